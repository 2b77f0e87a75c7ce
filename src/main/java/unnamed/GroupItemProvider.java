/*
 * Supplies the home list with group items, reading the current home's own and shared groups from
 * the SDK data cache and giving each a string key of "group-" plus its numeric id. The
 * Object-typed overrides of the base provider cast to GroupBean and forward to GroupBean
 * overloads, which subclasses can override to change visibility, timing, icons or status text.
 * findGroupByKey and parseGroupId read back the keys that buildKey makes. Room membership is
 * filled by scanning every room of the current home for a group with the same id.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupItemProvider extends BaseHomeItemProvider {
    /**
     * Every group sorts with time 0 unless a subclass overrides this; getSortTime forwards here.
     */
    protected long getDefaultTime(GroupBean item) {
        return 0;
    }

    protected boolean isVisible(GroupBean item) {
        return true;
    }

    /**
     * Groups are not selectable by default; isSelectable(Object) forwards here.
     */
    protected boolean isSelectable(GroupBean item) {
        return false;
    }

    protected String getIconUrl(GroupBean item) {
        return item.getIconUrl();
    }

    protected int getDisplayOrder(GroupBean item) {
        return item.getDisplayOrder();
    }

    protected boolean isShared(GroupBean item) {
        return item.isShare();
    }

    protected String getGroupName(GroupBean item) {
        return item.getName();
    }

    protected long getCreateTime(GroupBean item) {
        return item.getTime();
    }

    @Override
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        // Keys come out in getGroups order: own groups first, then shared ones.
        List<GroupBean> groupList = getGroups();
        for (GroupBean item : groupList) {
            keys.add(buildKey(item));
        }
        return keys;
    }

    /**
     * Example: group id 42 gives the key "group-42".
     */
    public String buildKey(GroupBean item) {
        return "group-" + getIdString(item);
    }

    @Override
    public List<GroupBean> getGroups() {
        // A new list is built on every call; it stays empty when the current home has no cached
        // bean.
        List<GroupBean> groups = new CopyOnWriteArrayList<>();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
        if (homeBean != null) {
            // Own groups are added before shared groups.
            groups.addAll(homeBean.getGroupList());
            groups.addAll(homeBean.getSharedGroupList());
        }
        return groups;
    }

    @Override
    protected void fillRoomBelong(HomeItemUIBean homeItemUIBean, Object item) {
        GroupBean groupBean = (GroupBean) item;
        fillRoomBelong(homeItemUIBean, groupBean);
    }

    /**
     * With no current home the bean is left as it was. Otherwise the old membership is cleared,
     * then the id of every room holding a group with the same id is added, and the display name is
     * set to each matching room in turn, so the last match wins. Example: a group in rooms A and B
     * gets both ids and the name of B; with no match the name stays null.
     */
    protected void fillRoomBelong(HomeItemUIBean homeItemUIBean, GroupBean groupBean) {
        if (HomeManager.getCurrentHome() == null) {
            return;
        }
        homeItemUIBean.getRoomBelongList().clear();
        homeItemUIBean.setRoomBelong(null);
        List<RoomBean> roomBeans = HomeManager.getCurrentHome().getHomeBean().getRooms();
        for (RoomBean roomBean : roomBeans) {
            boolean flag = false;
            for (GroupBean item : roomBean.getGroupList()) {
                if (item.getId() == groupBean.getId()) {
                    homeItemUIBean.getRoomBelongList().add(roomBean.getRoomId());
                    flag = true;
                    break;
                }
            }
            if (flag) {
                homeItemUIBean.setRoomBelong(roomBean.getName());
            }
        }
    }

    @Override
    protected void bindParseBean(Object item, IClientParseBean clientParseBean, HomeItemUIBean homeItemUIBean) {
        GroupBean groupBean = (GroupBean) item;
        bindParseBean(groupBean, clientParseBean, homeItemUIBean);
    }

    protected void bindParseBean(GroupBean groupBean, IClientParseBean clientParseBean, HomeItemUIBean homeItemUIBean) {
        // The group argument is not used; binding goes through the base bindParseData.
        bindParseData(clientParseBean, homeItemUIBean);
    }

    @Override
    protected void applyStatusTip(Object item, HomeItemUIBean homeItemUIBean) {
        GroupBean groupBean = (GroupBean) item;
        applyStatusTip(groupBean, homeItemUIBean);
    }

    /**
     * When a subclass hides status through isStatusHidden, the tip is empty; otherwise the base
     * provider computes it.
     */
    protected void applyStatusTip(GroupBean groupBean, HomeItemUIBean homeItemUIBean) {
        if (isStatusHidden(groupBean)) {
            homeItemUIBean.setStatusTip("");
        } else {
            super.applyStatusTip(groupBean, homeItemUIBean);
        }
    }

    public boolean isGroupKey(String key) {
        // The key must be non-null.
        return key.startsWith("group-");
    }

    public GroupBean findGroupByKey(String key) {
        if (key != null) {
            // The length of the prefix is dropped from the front and the rest is compared as text
            // with each group id, so "group-42" matches id 42; a null key returns null.
            String id = key.substring("group-".length(), key.length());
            for (GroupBean group : getGroups()) {
                if (TextUtils.equals(id, String.valueOf(group.getId()))) {
                    return group;
                }
            }
        }
        return null;
    }

    public String getIdString(GroupBean item) {
        return String.valueOf(item.getId());
    }

    public Object parseGroupId(String groupIdKey) {
        // Returns a boxed Long, the type that findGroupById unboxes; a suffix that is not a number
        // throws NumberFormatException.
        return Long.parseLong(groupIdKey.substring("group-".length()));
    }

    @Override
    public Object findGroup(Object id) {
        return this.findGroupById(id);
    }

    public GroupBean findGroupById(Object groupId) {
        // The argument must be a Long, such as one from parseGroupId; another boxed type throws
        // ClassCastException, and null throws NullPointerException.
        long id = (long) groupId;
        for (GroupBean groupBean : getGroups()) {
            if (id == groupBean.getId()) {
                return groupBean;
            }
        }
        return null;
    }

    @Override
    public Object getItemForKey(String key) {
        return findGroupByKey(key);
    }

    @Override
    protected long getSortTime(Object item) {
        return getDefaultTime((GroupBean) item);
    }

    @Override
    protected boolean isVisible(Object item) {
        return isVisible((GroupBean) item);
    }

    @Override
    protected boolean isSelectable(Object item) {
        return isSelectable((GroupBean) item);
    }

    @Override
    protected boolean isSharedGroup(Object item) {
        return isShared((GroupBean) item);
    }

    @Override
    protected String getGroupName(Object item) {
        return getGroupName((GroupBean) item);
    }

    @Override
    protected long getGroupTime(Object item) {
        return getCreateTime((GroupBean) item);
    }

    @Override
    protected int getDisplayOrder(Object item) {
        return getDisplayOrder((GroupBean) item);
    }

    @Override
    protected String getIconUrl(Object item) {
        return getIconUrl((GroupBean) item);
    }

    @Override
    public String getIdString(Object item) {
        return getIdString((GroupBean) item);
    }

    @Override
    protected IClientParseBean getUpdatedParseBean(Object item) {
        return getUpdatedParseBean((GroupBean) item);
    }

    protected IClientParseBean getUpdatedParseBean(GroupBean groupBean) {
        // Returns null when no model is set; getDeviceParseBean behaves the same way.
        if (model != null) {
            return model.updateGroupParseData(groupBean);
        }
        return null;
    }

    @Override
    protected IClientParseBean getDeviceParseBean(Object item) {
        return getDeviceParseBean((GroupBean) item);
    }

    protected IClientParseBean getDeviceParseBean(GroupBean groupBean) {
        if (model != null) {
            // Parse data is looked up by the group's id through the device parse lookup.
            return model.getDeviceParse(groupBean.getId());
        }
        return null;
    }

    @Override
    public String getKey(Object item) {
        return buildKey((GroupBean) item);
    }
}
