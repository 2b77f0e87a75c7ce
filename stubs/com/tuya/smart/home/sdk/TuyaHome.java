// Stand-in for the cloud SDK's handle of one home: its calls read and change the cloud
// stand-in's store and answer on the main thread; without network they fail.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SceneBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TuyaHome {

    public static final String NETWORK_ERROR = "NETWORK_ERROR";
    public static final String HOME_NOT_FOUND = "11100123";

    private final long homeId;

    TuyaHome(long homeId) {
        this.homeId = homeId;
    }

    public HomeBean getHomeBean() {
        return TuyaHomeSdk.findHome(homeId);
    }

    /** The home with its rooms, devices and groups, as the cloud holds it now. */
    public void getHomeDetail(final ITuyaResultCallback<HomeBean> callback) {
        final HomeBean home = getHomeBean();
        if (fails(home, callback)) {
            return;
        }
        TuyaHomeSdk.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(home);
            }
        });
    }

    public void updateHome(String name, IResultCallback callback) {
        HomeBean home = getHomeBean();
        if (fails(home, callback)) {
            return;
        }
        home.name = name;
        succeed(callback);
    }

    /** Removes the home from the cloud. */
    public void dismissHome(IResultCallback callback) {
        HomeBean home = getHomeBean();
        if (fails(home, callback)) {
            return;
        }
        TuyaHomeSdk.homes.remove(home);
        succeed(callback);
    }

    /**
     * Dashboard type 3 is the home's weather, converted to the units asked for in extra: tempUnit
     * 1 Celsius or 2 Fahrenheit; pressureUnit hPa, inHg or mmHg; windspeedUnit m/s, km/h or mph
     * (metric when left out or unknown).
     */
    public void getDashboard(int type, JSONObject extra, final ITuyaResultCallback<JSONObject> callback) {
        HomeBean home = getHomeBean();
        if (fails(home, callback)) {
            return;
        }
        if (type != 3 || home.weather == null) {
            error(callback, "NOT_FOUND", "No dashboard " + type + " for home " + homeId);
            return;
        }
        WeatherBean weather = home.weather;
        final JSONObject answer = new JSONObject();
        answer.put("condition", weather.condition);
        boolean fahrenheit = extra.getIntValue("tempUnit") == 2;
        answer.put("temp", round(fahrenheit ? weather.temp * 9 / 5 + 32 : weather.temp));
        answer.put("tempUnit", fahrenheit ? "°F" : "°C");
        answer.put("humidity", weather.humidity);
        String pressureUnit = extra.getString("pressureUnit");
        double pressureFactor = "inHg".equals(pressureUnit) ? 0.02953 : "mmHg".equals(pressureUnit) ? 0.750062 : 1;
        answer.put("pressure", round(weather.pressure * pressureFactor));
        answer.put("pressureUnit", pressureFactor == 1 ? "hPa" : pressureUnit);
        String windUnit = extra.getString("windspeedUnit");
        double windFactor = "km/h".equals(windUnit) ? 3.6 : "mph".equals(windUnit) ? 2.23694 : 1;
        answer.put("windSpeed", round(weather.windSpeed * windFactor));
        answer.put("windspeedUnit", windFactor == 1 ? "m/s" : windUnit);
        TuyaHomeSdk.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(answer);
            }
        });
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    public void getSceneList(final ITuyaResultCallback<List<SceneBean>> callback) {
        final HomeBean home = getHomeBean();
        if (fails(home, callback)) {
            return;
        }
        final List<SceneBean> scenes = new ArrayList<>(home.scenes);
        TuyaHomeSdk.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(scenes);
            }
        });
    }

    /** Runs a scene: publishes its actions' data points to each online device of the home. */
    public void executeScene(String sceneId, IResultCallback callback) {
        SceneBean scene = findScene(sceneId);
        if (fails(scene, callback)) {
            return;
        }
        if (scene.actions != null) {
            for (Map.Entry<String, Map<String, Object>> action : scene.actions.entrySet()) {
                apply(TuyaHomeSdk.findDevice(getHomeBean(), action.getKey()), action.getValue());
            }
        }
        succeed(callback);
    }

    public void enableScene(String sceneId, boolean enable, IResultCallback callback) {
        SceneBean scene = findScene(sceneId);
        if (fails(scene, callback)) {
            return;
        }
        scene.enabled = enable;
        succeed(callback);
    }

    /** Publishes data points to a device; an offline device refuses them. */
    public void publishDps(String devId, Map<String, Object> dps, IResultCallback callback) {
        HomeBean home = getHomeBean();
        DeviceBean device = home == null ? null : TuyaHomeSdk.findDevice(home, devId);
        if (fails(device, callback)) {
            return;
        }
        if (!device.online) {
            error(callback, "DEVICE_OFFLINE", device.name + " is offline");
            return;
        }
        apply(device, dps);
        succeed(callback);
    }

    /** Publishes data points to every online device of a group. */
    public void publishGroupDps(long groupId, Map<String, Object> dps, IResultCallback callback) {
        HomeBean home = getHomeBean();
        GroupBean group = home == null ? null : TuyaHomeSdk.findGroup(home, groupId);
        if (fails(group, callback)) {
            return;
        }
        for (String devId : group.devIds) {
            apply(TuyaHomeSdk.findDevice(home, devId), dps);
        }
        succeed(callback);
    }

    /** Sets data points on a device that is there and online. */
    private static void apply(DeviceBean device, Map<String, Object> dps) {
        if (device != null && device.online) {
            synchronized (device) {
                device.dps.putAll(dps);
            }
        }
    }

    private SceneBean findScene(String sceneId) {
        HomeBean home = getHomeBean();
        if (home != null) {
            for (SceneBean scene : home.scenes) {
                if (scene.id.equals(sceneId)) {
                    return scene;
                }
            }
        }
        return null;
    }

    private boolean fails(Object target, Object callback) {
        if (!TuyaHomeSdk.online()) {
            error(callback, NETWORK_ERROR, "Network error");
            return true;
        }
        if (getHomeBean() == null) {
            error(callback, HOME_NOT_FOUND, "No home " + homeId);
            return true;
        }
        if (target == null) {
            error(callback, "NOT_FOUND", "Not found in home " + homeId);
            return true;
        }
        return false;
    }

    private void succeed(final IResultCallback callback) {
        TuyaHomeSdk.notifyChanged(homeId);
        TuyaHomeSdk.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void error(final Object callback, final String code, final String message) {
        TuyaHomeSdk.post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof IResultCallback) {
                    ((IResultCallback) callback).onError(code, message);
                } else {
                    ((ITuyaResultCallback<?>) callback).onError(code, message);
                }
            }
        });
    }
}
