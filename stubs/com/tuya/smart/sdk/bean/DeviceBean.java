// Stand-in for the cloud SDK's device bean: its data points (dps) and their schema.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceBean {
    public String devId;
    public String name;
    public String iconUrl;
    public boolean online;
    /** A Bluetooth device: finding it nearby needs the location permission. */
    public boolean ble;
    public long time;
    public Map<String, Object> dps = new LinkedHashMap<>();
    public List<DpSchema> schema = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isBle() {
        return ble;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public List<DpSchema> getSchema() {
        return schema;
    }

    /** One data point: type "bool", "value" or "enum"; mode "rw" (controllable) or "ro". */
    public static class DpSchema {
        public String id;
        public String code;
        public String name;
        public String type;
        public String mode = "rw";
        public List<String> range = new ArrayList<>();
        public int min;
        public int max;
        public int step = 1;
    }
}
