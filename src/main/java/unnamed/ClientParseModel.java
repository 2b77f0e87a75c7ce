/*
 * Builds tile data from the SDK's device cache. A device is parsed on demand and its parse is not
 * kept. A group is parsed through its first cached device, then its switch state is recomputed
 * across all its members, and the result is stored by group id so getDeviceParse can return it
 * later. Each parse walks the schema once: read-only points become status text, and the others
 * become buttons.
 */
package unnamed;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns a device's or group's data points into what its tile shows: the quick switch (the
 * data point coded "switch"), one button per controllable data point, the read-only ones as text.
 * A group shows its first device's buttons and is on while one of its online devices is.
 */
public class ClientParseModel {

    /**
     * Matched against each schema's code; DpUiBinder uses the same constant to find the button
     * behind the quick switch.
     */
    public static final String SWITCH_CODE = "switch";

    /**
     * Concurrent, so one thread can store a group's parse while another reads it.
     */
    private final Map<Long, IClientParseBean> groupParses = new ConcurrentHashMap<>();

    /**
     * Group id 0 marks the parse as a single device; DpUiBinder relies on this to choose a device
     * publish.
     */
    public IClientParseBean parseDevice(DeviceBean device) {
        return parse(device, 0, device.isOnline());
    }

    /** Parses the group anew from its devices and keeps the result. */
    public IClientParseBean updateGroupParseData(GroupBean group) {
        DeviceBean first = null;
        boolean online = false;
        boolean on = false;
        for (String devId : group.getDevIds()) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // Group members missing from the cache are skipped rather than treated as offline.
            if (device == null) {
                continue;
            }
            first = first == null ? device : first;
            online |= device.isOnline();
            // Only online members count. For example, member A is offline but on and member B is
            // online but off: online is true, on is false, and the group shows SWITCH_OFF.
            on |= device.isOnline() && Boolean.TRUE.equals(device.getDps().get(switchDpId(device)));
        }
        // When no member is cached, the group gets an empty parse: offline, no buttons and
        // SWITCH_NONE.
        ParseBean bean = first == null ? new ParseBean(true, false) : parse(first, group.getId(), online);
        // The group's state is overridden only when the first device has a switch button;
        // otherwise the group stays SWITCH_NONE.
        if (bean.switchStatus != HomeItemUIBean.SWITCH_NONE) {
            bean.switchStatus = on ? HomeItemUIBean.SWITCH_ON : HomeItemUIBean.SWITCH_OFF;
        }
        // The parse is stored even when it is empty, which replaces the group's previous parse.
        groupParses.put(group.getId(), bean);
        return bean;
    }

    /** The group's last parse, or null. */
    public IClientParseBean getDeviceParse(long groupId) {
        return groupParses.get(groupId);
    }

    /**
     * Returns the id of the first schema entry whose code is "switch", or null when the device has
     * none.
     */
    private static String switchDpId(DeviceBean device) {
        for (DeviceBean.DpSchema schema : device.getSchema()) {
            if (SWITCH_CODE.equals(schema.code)) {
                return schema.id;
            }
        }
        return null;
    }

    private static ParseBean parse(DeviceBean device, long groupId, boolean online) {
        ParseBean bean = new ParseBean(groupId != 0, online);
        StringBuilder status = new StringBuilder();
        // Holds the device's monitor while reading its schema and data points, so code that locks
        // the same object cannot change them midway.
        synchronized (device) {
            for (DeviceBean.DpSchema schema : device.getSchema()) {
                Object value = device.getDps().get(schema.id);
                // A read-only point is only described in text. For example, points Temp 21 and Hum
                // 40 give "Temp: 21, Hum: 40". A read-only switch therefore sets no switch status.
                if ("ro".equals(schema.mode)) {
                    status.append(status.length() == 0 ? "" : ", ").append(schema.name).append(": ").append(value);
                    continue;
                }
                // Each writable point becomes a button carrying the device id, the group id, its
                // schema and its current value.
                bean.dpUiBeans.add(new ClientDpUiBean(device.getDevId(), groupId, schema, value));
                if (SWITCH_CODE.equals(schema.code)) {
                    // Only Boolean.TRUE counts as on; null or any other value reads as off.
                    bean.switchStatus = Boolean.TRUE.equals(value) ? HomeItemUIBean.SWITCH_ON : HomeItemUIBean.SWITCH_OFF;
                }
            }
        }
        bean.statusText = status.toString();
        return bean;
    }

    /**
     * The fields are package-visible and mostly mutable because updateGroupParseData rewrites
     * switchStatus after parse returns.
     */
    static class ParseBean implements IClientParseBean {
        final boolean group;
        final boolean online;
        /**
         * Stays SWITCH_NONE unless a writable switch point is seen.
         */
        int switchStatus = HomeItemUIBean.SWITCH_NONE;
        final List<ClientDpUiBean> dpUiBeans = new ArrayList<>();
        String statusText = "";

        ParseBean(boolean group, boolean online) {
            this.group = group;
            this.online = online;
        }

        @Override
        public boolean isGroup() {
            return group;
        }

        @Override
        public boolean isOnline() {
            return online;
        }

        @Override
        public int getSwitchStatus() {
            return switchStatus;
        }

        @Override
        public List<ClientDpUiBean> getDpUiBeans() {
            return dpUiBeans;
        }

        @Override
        public String getStatusText() {
            return statusText;
        }
    }
}
