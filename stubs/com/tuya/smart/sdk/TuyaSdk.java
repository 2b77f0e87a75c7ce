// Stand-in for the cloud SDK's entry point: its event bus is TuyaSmartSdk's.
package com.tuya.smart.sdk;

import com.tuya.smart.android.base.TuyaSmartSdk;

import de.greenrobot.event.EventBus;

public class TuyaSdk {

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }
}
