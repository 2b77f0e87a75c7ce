package com.tuya.smart.statapi;

/** Records analytics events. */
public abstract class StatService {

    public abstract void event(String eventId);
}
