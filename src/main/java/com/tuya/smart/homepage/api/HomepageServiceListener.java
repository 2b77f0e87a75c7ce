/*
 * Callbacks the home screen gets when room relations change or a home is created.
 */
package com.tuya.smart.homepage.api;

public interface HomepageServiceListener {
    void onRoomRelationChanged();

    void onCreateFamilySuccess();
}
