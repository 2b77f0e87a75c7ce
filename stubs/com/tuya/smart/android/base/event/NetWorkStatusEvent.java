// Stand-in for the cloud SDK's subscriber interface of network status events.
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel event);
}
