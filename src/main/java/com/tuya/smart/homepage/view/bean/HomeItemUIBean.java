/*
 * Holds what one tile shows and how it is drawn. The setters for online and group both recompute
 * ItemMap's strongTipBg, so the flag equals "offline and not a group" whatever order they are
 * called in. The tile's function buttons come from deviceUiBeanList, and showAllSubItems is the
 * flag MistHomeBean scans to find a row's open panel.
 */
package com.tuya.smart.homepage.view.bean;

import java.util.ArrayList;
import java.util.List;

/** One tile of the home screen: a device or a group. */
public class HomeItemUIBean {
    /** 0: the tile has no quick switch. */
    public static final int SWITCH_NONE = 0;
    /**
     * Values for switchStatus; the setter stores whatever it is given without checking it against
     * these.
     */
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    private String id;
    private String title;
    private String iconUrl;
    private boolean online;
    private boolean group;
    private boolean shared;
    /**
     * Final and exposed by its getter, so callers add rooms to this list directly instead of
     * replacing it.
     */
    private final List<Long> roomBelongList = new ArrayList<>();
    private String roomBelong;
    private int roomSortId;
    private String statusTip;
    private int switchStatus;
    private List<ClientDpUiBean> deviceUiBeanList = new ArrayList<>();
    private boolean showAllSubItems;
    /**
     * Created with the tile; only setOnline and setGroup change its flag.
     */
    private final ItemMap itemMap = new ItemMap();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
        // Example: a device set offline gets true, and a later setGroup(true) turns it back to
        // false.
        itemMap.strongTipBg = !online && !group;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
        itemMap.strongTipBg = !online && !group;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    public String getRoomBelong() {
        return roomBelong;
    }

    public void setRoomBelong(String roomBelong) {
        this.roomBelong = roomBelong;
    }

    public int getRoomSortId() {
        return roomSortId;
    }

    public void setRoomSortId(int roomSortId) {
        this.roomSortId = roomSortId;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public List<ClientDpUiBean> getDeviceUiBeanList() {
        return deviceUiBeanList;
    }

    public void setDeviceUiBeanList(List<ClientDpUiBean> deviceUiBeanList) {
        this.deviceUiBeanList = deviceUiBeanList;
    }

    public boolean hasSubItems() {
        // Replacing the list with an empty one makes this false; a null list would throw here.
        return !deviceUiBeanList.isEmpty();
    }

    public boolean isShowAllSubItems() {
        return showAllSubItems;
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        this.showAllSubItems = showAllSubItems;
    }

    public ItemMap getItemMap() {
        return itemMap;
    }

    /** How the tile is drawn: an offline device gets the strong tip background and no functions. */
    public static class ItemMap {
        /**
         * Defaults to false; a new tile starts with online and group both false, yet reads false
         * until setOnline or setGroup runs.
         */
        private boolean strongTipBg;

        public boolean isStrongTipBg() {
            return strongTipBg;
        }
    }
}
