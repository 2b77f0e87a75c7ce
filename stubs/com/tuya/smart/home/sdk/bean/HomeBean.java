// Stand-in for the cloud SDK's home bean, as the cloud stand-in's seed holds it.
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {
    public long homeId;
    public String name;
    public boolean admin;
    public double lat;
    public double lon;
    public String country;
    public String province;
    public String city;
    public String district;
    public List<RoomBean> rooms = new ArrayList<>();
    public List<DeviceBean> devices = new ArrayList<>();
    public List<DeviceBean> sharedDevices = new ArrayList<>();
    public List<GroupBean> groups = new ArrayList<>();
    public List<GroupBean> sharedGroups = new ArrayList<>();
    public List<SceneBean> scenes = new ArrayList<>();
    public WeatherBean weather;

    public long getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public boolean isAdmin() {
        return admin;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public List<DeviceBean> getDeviceList() {
        return devices;
    }

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDevices;
    }

    public List<GroupBean> getGroupList() {
        return groups;
    }

    public List<GroupBean> getSharedGroupList() {
        return sharedGroups;
    }
}
