/*
 * Supplies the current home's devices to BaseHomeItemProvider. Each query looks up the home again
 * through the family service, so results follow home changes. Room membership and display order
 * come from scanning the home's rooms. Data points come from a fresh ClientParseModel parse on
 * every build.
 */
package unnamed;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/** The current home's devices, owned and shared, as tiles keyed "device-<devId>". */
public class DeviceItemProvider extends BaseHomeItemProvider {

    /**
     * Keys are this prefix plus the devId; getItemForKey strips it to find the device again.
     */
    private static final String PREFIX = "device-";

    @Override
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        // Keys come in getGroups order: owned devices first, then shared ones.
        for (DeviceBean device : getGroups()) {
            keys.add(getKey(device));
        }
        return keys;
    }

    @Override
    public List<DeviceBean> getGroups() {
        List<DeviceBean> devices = new ArrayList<>();
        HomeBean home = home();
        // With no current home in the cache, the list is empty, so the page shows no device tiles.
        if (home != null) {
            devices.addAll(home.getDeviceList());
            devices.addAll(home.getSharedDeviceList());
        }
        return devices;
    }

    private HomeBean home() {
        return TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
    }

    private List<RoomBean> rooms() {
        HomeBean home = home();
        // With no current home, the list of rooms is empty, so a device gets no room and display
        // order 0.
        return home == null ? new ArrayList<RoomBean>() : home.getRooms();
    }

    @Override
    protected void fillRoomBelong(HomeItemUIBean bean, Object item) {
        // Reset first, so the bean never keeps rooms from an earlier fill.
        bean.getRoomBelongList().clear();
        bean.setRoomBelong(null);
        for (RoomBean room : rooms()) {
            // Membership uses DeviceBean.equals. A device listed in several rooms gets every room
            // id, and the name of the last matching room.
            if (room.getDeviceList().contains(item)) {
                bean.getRoomBelongList().add(room.getRoomId());
                bean.setRoomBelong(room.getName());
            }
        }
    }

    @Override
    protected void bindParseBean(Object item, IClientParseBean parseBean, HomeItemUIBean bean) {
        bindParseData(parseBean, bean);
    }

    @Override
    public Object findGroup(Object devId) {
        for (DeviceBean device : getGroups()) {
            // The id is compared with equals, so an id that is not a String never matches.
            if (device.getDevId().equals(devId)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public Object getItemForKey(String key) {
        // For example, "device-abc" looks up devId "abc", while "group-1" or null yields null.
        return key != null && key.startsWith(PREFIX) ? findGroup(key.substring(PREFIX.length())) : null;
    }

    @Override
    protected long getSortTime(Object item) {
        // Every device has the same sort time, so buildItems orders devices by their time field
        // alone.
        return 0;
    }

    @Override
    protected boolean isVisible(Object item) {
        return true;
    }

    @Override
    protected boolean isSelectable(Object item) {
        return true;
    }

    @Override
    protected boolean isSharedGroup(Object item) {
        HomeBean home = home();
        // A device counts as shared only while it is in the home's shared list.
        return home != null && home.getSharedDeviceList().contains(item);
    }

    @Override
    protected String getGroupName(Object item) {
        return ((DeviceBean) item).getName();
    }

    @Override
    protected long getGroupTime(Object item) {
        return ((DeviceBean) item).time;
    }

    /** The device's place in its room's list. */
    @Override
    protected int getDisplayOrder(Object item) {
        // The first room whose list contains the device decides the order. A device in no room
        // gets 0, the same as the first device in a room.
        for (RoomBean room : rooms()) {
            int index = room.getDeviceList().indexOf(item);
            if (index >= 0) {
                return index;
            }
        }
        return 0;
    }

    @Override
    protected String getIconUrl(Object item) {
        return ((DeviceBean) item).getIconUrl();
    }

    @Override
    public String getIdString(Object item) {
        return ((DeviceBean) item).getDevId();
    }

    @Override
    protected IClientParseBean getUpdatedParseBean(Object item) {
        // The device is parsed anew on every build, so the tile reflects the current cache.
        return model == null ? null : model.parseDevice((DeviceBean) item);
    }

    @Override
    protected IClientParseBean getDeviceParseBean(Object item) {
        // Devices have no stored parse; only groups keep one in ClientParseModel.
        return null;
    }

    @Override
    public String getKey(Object item) {
        return PREFIX + getIdString(item);
    }
}
