package com.tuya.smart.dashboard.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The dashboard card of the home header. */
public abstract class AbsDashboardService {

    public abstract void init(Activity activity);

    public abstract View getView(LayoutInflater inflater, ViewGroup container, boolean forQuickFun);

    public abstract void getData(long homeId);

    /** The current home's location; the card reloads for the current home. */
    public abstract void onFamilyLocationChanged(double lat, double lon, String country, String province, String city, String district);

    public abstract void onDestroy();
}
