package com.tuya.smart.commonbiz.api.family;

/** Owns the current home and tells its observers when it changes. */
public abstract class AbsFamilyService {

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    /** Makes another home the current one. */
    public abstract void shiftFamily(long homeId);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeExObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeExObserver observer);
}
