/*
 * Receives DevControlPanelEventModel, which carries the gwId of the device.
 */
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;

public interface OpenDevControlPanelEvent {
    void onEventMainThread(DevControlPanelEventModel event);
}
