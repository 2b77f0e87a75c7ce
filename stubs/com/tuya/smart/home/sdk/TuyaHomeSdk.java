// Stand-in for the cloud SDK and its cloud: an in-memory store of homes (rooms, devices with their
// data points, groups, scenes, weather) seeded from a JSON file. Its calls change that store,
// answer on the main thread like the SDK does, and fail when the device has no network. A home
// the cloud does not have answers error code 11100123.
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaHomeSdk {

    /** Told when a home's data changed in the cloud (a data point, a scene's state). */
    public interface HomeDataListener {
        void onHomeDataChanged(long homeId);
    }

    static final List<HomeBean> homes = new CopyOnWriteArrayList<>();
    static final List<HomeDataListener> listeners = new CopyOnWriteArrayList<>();
    static Context context;
    static Handler mainHandler;

    /** Loads the seed named by the system property app.seed, else the bundled seed.json. */
    public static void init(Context appContext) {
        context = appContext;
        listeners.clear();
        mainHandler = new Handler(Looper.getMainLooper());
        String seed = System.getProperty("app.seed", "");
        try (InputStream in = seed.isEmpty() ? TuyaHomeSdk.class.getResourceAsStream("/seed.json") : new FileInputStream(seed)) {
            load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seed, e);
        }
    }

    static void load(String json) {
        List<HomeBean> loaded = JSON.parseObject(json).getJSONArray("homes").toJavaList(HomeBean.class);
        for (HomeBean home : loaded) {
            for (RoomBean room : home.rooms) {
                for (String devId : room.devIds) {
                    room.getDeviceList().add(findDevice(home, devId));
                }
                for (Long groupId : room.groupIds) {
                    room.getGroupList().add(findGroup(home, groupId));
                }
            }
        }
        homes.clear();
        homes.addAll(loaded);
    }

    public static List<HomeBean> getHomeList() {
        return new ArrayList<>(homes);
    }

    /** The user's homes, as the cloud holds them now. */
    public static void queryHomeList(final ITuyaResultCallback<List<HomeBean>> callback) {
        if (!online()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(TuyaHome.NETWORK_ERROR, "Network error");
                }
            });
            return;
        }
        final List<HomeBean> list = getHomeList();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public static TuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static TuyaHomeDataManager getDataInstance() {
        return new TuyaHomeDataManager();
    }

    public static void registerHomeDataListener(HomeDataListener listener) {
        listeners.add(listener);
    }

    public static void unRegisterHomeDataListener(HomeDataListener listener) {
        listeners.remove(listener);
    }

    static HomeBean findHome(long homeId) {
        for (HomeBean home : homes) {
            if (home.homeId == homeId) {
                return home;
            }
        }
        return null;
    }

    static DeviceBean findDevice(HomeBean home, String devId) {
        List<DeviceBean> all = new ArrayList<>(home.devices);
        all.addAll(home.sharedDevices);
        for (DeviceBean device : all) {
            if (device.devId.equals(devId)) {
                return device;
            }
        }
        return null;
    }

    static GroupBean findGroup(HomeBean home, long groupId) {
        List<GroupBean> all = new ArrayList<>(home.groups);
        all.addAll(home.sharedGroups);
        for (GroupBean group : all) {
            if (group.id == groupId) {
                return group;
            }
        }
        return null;
    }

    static boolean online() {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /** Answers after the cloud's latency: the system property cloud.latency in ms, 0 by default. */
    static void post(Runnable answer) {
        mainHandler.postDelayed(answer, Long.getLong("cloud.latency", 0));
    }

    static void notifyChanged(final long homeId) {
        post(new Runnable() {
            @Override
            public void run() {
                for (HomeDataListener listener : listeners) {
                    listener.onHomeDataChanged(homeId);
                }
            }
        });
    }
}
