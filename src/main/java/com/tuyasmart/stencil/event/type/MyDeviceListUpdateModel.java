package com.tuyasmart.stencil.event.type;

/** The user's device list changed. */
public class MyDeviceListUpdateModel {
}
