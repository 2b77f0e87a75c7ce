// Stand-in for the cloud SDK's base: owns the app's event bus and posts a NetWorkStatusEventModel
// on it whenever the system reports a connectivity change.
package com.tuya.smart.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

public class TuyaSmartSdk {

    private static EventBus eventBus = new EventBus();

    public static void init(Context context) {
        eventBus = new EventBus();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                eventBus.post(new NetWorkStatusEventModel(NetworkUtil.isNetworkAvailable(context)));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static EventBus getEventBus() {
        return eventBus;
    }
}
