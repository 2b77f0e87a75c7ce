// Stand-in for the cloud SDK's cached data of the homes: reads the cloud stand-in's store.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class TuyaHomeDataManager {

    public HomeBean getHomeBean(long homeId) {
        return TuyaHomeSdk.findHome(homeId);
    }

    public GroupBean getGroupBean(long groupId) {
        for (HomeBean home : TuyaHomeSdk.homes) {
            GroupBean group = TuyaHomeSdk.findGroup(home, groupId);
            if (group != null) {
                return group;
            }
        }
        return null;
    }

    public DeviceBean getDeviceBean(String devId) {
        for (HomeBean home : TuyaHomeSdk.homes) {
            DeviceBean device = TuyaHomeSdk.findDevice(home, devId);
            if (device != null) {
                return device;
            }
        }
        return null;
    }
}
