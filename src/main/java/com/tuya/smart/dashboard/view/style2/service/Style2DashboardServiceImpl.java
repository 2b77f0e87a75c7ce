/*
 * Wraps a Style2DashboardView. init builds the view, getView inflates it, and getData asks it to
 * load a home's data along with the user's unit preferences. onFamilyLocationChanged posts the new
 * location as an event on the SDK event bus, then reloads data for the current home. init must run
 * before getView, which uses the view directly. getData and onDestroy do nothing when the view is
 * null.
 */
package com.tuya.smart.dashboard.view.style2.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuyasmart.stencil.manager.FamilyManager;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import unnamed.FamilyLocationEvent;
import unnamed.Style2DashboardView;
import unnamed.WeatherUnitHelper;

public class Style2DashboardServiceImpl extends AbsDashboardService {

    private Style2DashboardView dashboardView;

    @Override
    public void init(Activity activity) {
        dashboardView = new Style2DashboardView(activity);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, boolean forQuickFun) {
        // The forQuickFun argument is not passed on; createView always receives false.
        return dashboardView.createView(inflater, container, false);
    }

    @Override
    public void getData(long homeId) {
        // A home id of 0 is treated as no home, so nothing is loaded.
        if (homeId == 0) return;

        if (dashboardView != null) {
            JSONObject extra = new JSONObject();
            // 2 = Fahrenheit, 1 = Celsius
            int tempUnit = TemperatureUtils.isFahrenheit() ? 2 : 1;
            String pressureUnit = WeatherUnitHelper.getPressureUnit();
            String windspeedUnit = WeatherUnitHelper.getWindspeedUnit();
            extra.put("tempUnit", tempUnit);
            // Null or empty units are left out of the extra JSON. For example, an empty pressure
            // unit with windspeed "km/h" yields only the tempUnit and windspeedUnit keys.
            if (!TextUtils.isEmpty(pressureUnit)) {
                extra.put("pressureUnit", pressureUnit);
            }
            if (!TextUtils.isEmpty(windspeedUnit)) {
                extra.put("windspeedUnit", windspeedUnit);
            }
            dashboardView.loadData(homeId, 3, extra);
        }
    }

    @Override
    public void onFamilyLocationChanged(double lat, double lon, String country, String province, String city, String district) {
        FamilyLocationEvent event = new FamilyLocationEvent();
        event.setLatitude(lat);
        event.setLongitude(lon);
        event.setCountry(country);
        event.setProvince(province);
        event.setCity(city);
        event.setDistrict(district);
        TuyaSmartSdk.getEventBus().post(event);

        // The event is posted before the reload. If the current home id is 0, getData returns
        // without loading.
        getData(FamilyManager.getInstance().getCurrentHomeId());
    }

    @Override
    public void onDestroy() {
        if (dashboardView != null) {
            // The view exists only if init ran, hence the null check.
            dashboardView.release();
        }
    }
}
