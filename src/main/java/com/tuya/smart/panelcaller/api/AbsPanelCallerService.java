package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/** Opens the control panel of a device or a group. */
public abstract class AbsPanelCallerService {

    public abstract void goPanel(Activity activity, GroupBean group, boolean isAdmin);

    public abstract void goPanel(Activity activity, DeviceBean device);

    public abstract void cancel();

    public abstract void onDestroy();
}
