/*
 * Receives MyDeviceListUpdateModel, an empty marker that the device list changed.
 */
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.MyDeviceListUpdateModel;

public interface MyDeviceUpdateEvent {
    void onEventMainThread(MyDeviceListUpdateModel event);
}
