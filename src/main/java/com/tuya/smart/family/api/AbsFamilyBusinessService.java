package com.tuya.smart.family.api;

public abstract class AbsFamilyBusinessService {

    /** Whether the page shown when the user has no home is already on top. */
    public abstract boolean noFamilyActivityInTop();
}
