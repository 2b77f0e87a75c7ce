package com.tuya.smart.commonbiz.api.family;

/** Told of changes to the current home. */
public interface OnFamilyChangeExObserver {
    void onNotifyNoneFamily();

    void onCurrentFamilyRemoved(long homeId, String homeName, boolean isDissolved);

    void onCurrentFamilyNameChanged(String newName);

    void onFamilyShift(long homeId, String homeName);
}
