/*
 * Builds the home page's tiles for one kind of item. buildItems filters getGroups by isVisible,
 * sorts the result and runs buildItem on each item. buildItem fills a HomeItemUIBean from the
 * subclass hooks, then from a parse bean, then sets the status tip. A subclass supplies every
 * per-item value, and ClientParseModel, set through setModel, supplies the data points.
 */
package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns the current home's items of one kind (devices, groups) into tiles: key, title, icon,
 * order, rooms, the parsed data points and the status tip.
 */
public abstract class BaseHomeItemProvider {

    /**
     * Looked up once, when the provider is constructed, so the family service must already be
     * registered, as App.onCreate does.
     */
    protected AbsFamilyService familyService =
            (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
    /**
     * Null until setModel is called; DeviceItemProvider then returns no parse, and tiles carry no
     * data points.
     */
    protected ClientParseModel model;

    public void setModel(ClientParseModel model) {
        this.model = model;
    }

    public abstract List<String> getKeys();

    /** The current home's items of this kind, owned first. */
    public abstract List<?> getGroups();

    protected abstract void fillRoomBelong(HomeItemUIBean homeItemUIBean, Object item);

    protected abstract void bindParseBean(Object item, IClientParseBean clientParseBean, HomeItemUIBean homeItemUIBean);

    public abstract Object findGroup(Object id);

    public abstract Object getItemForKey(String key);

    /**
     * The primary sort key, in ascending order; getGroupTime breaks ties.
     */
    protected abstract long getSortTime(Object item);

    protected abstract boolean isVisible(Object item);

    protected abstract boolean isSelectable(Object item);

    protected abstract boolean isSharedGroup(Object item);

    protected abstract String getGroupName(Object item);

    protected abstract long getGroupTime(Object item);

    protected abstract int getDisplayOrder(Object item);

    protected abstract String getIconUrl(Object item);

    public abstract String getIdString(Object item);

    protected abstract IClientParseBean getUpdatedParseBean(Object item);

    protected abstract IClientParseBean getDeviceParseBean(Object item);

    public abstract String getKey(Object item);

    /** The tiles of the visible items, by sort time, then by creation time. */
    public List<HomeItemUIBean> buildItems() {
        List<Object> items = new ArrayList<>();
        for (Object item : getGroups()) {
            if (isVisible(item)) {
                items.add(item);
            }
        }
        // Collections.sort is stable, so items with equal keys keep their getGroups order. For
        // example, with sort times all 0 and creation times 30 and 10, the item created at 10
        // comes first.
        Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                // Long.compare avoids the overflow that subtracting two long values and casting to
                // int could cause.
                int bySortTime = Long.compare(getSortTime(o1), getSortTime(o2));
                return bySortTime != 0 ? bySortTime : Long.compare(getGroupTime(o1), getGroupTime(o2));
            }
        });
        List<HomeItemUIBean> beans = new ArrayList<>();
        for (Object item : items) {
            beans.add(buildItem(item));
        }
        return beans;
    }

    public HomeItemUIBean buildItem(Object item) {
        HomeItemUIBean bean = new HomeItemUIBean();
        bean.setId(getKey(item));
        bean.setTitle(getGroupName(item));
        bean.setIconUrl(getIconUrl(item));
        bean.setShared(isSharedGroup(item));
        bean.setRoomSortId(getDisplayOrder(item));
        fillRoomBelong(bean, item);
        // A fresh parse is preferred; the fallback lets a subclass serve a stored parse instead.
        IClientParseBean parseBean = getUpdatedParseBean(item);
        if (parseBean == null) {
            parseBean = getDeviceParseBean(item);
        }
        // With no parse at all, the tile keeps the bean's default data-point fields.
        if (parseBean != null) {
            bindParseBean(item, parseBean, bean);
        }
        // Must come after bindParseBean, because the tip depends on the online and group flags
        // that bindParseData sets.
        applyStatusTip(item, bean);
        return bean;
    }

    /**
     * A helper for subclasses to call from bindParseBean; it copies every field a parse provides
     * onto the tile.
     */
    protected void bindParseData(IClientParseBean parseBean, HomeItemUIBean bean) {
        bean.setGroup(parseBean.isGroup());
        bean.setOnline(parseBean.isOnline());
        bean.setSwitchStatus(parseBean.getSwitchStatus());
        bean.setDeviceUiBeanList(parseBean.getDpUiBeans());
        bean.setStatusTip(parseBean.getStatusText());
    }

    /** An offline device says so; otherwise the tile keeps its data points' text. */
    protected void applyStatusTip(Object item, HomeItemUIBean bean) {
        // Only an offline single device is replaced with the offline text; an offline group keeps
        // its data-point text.
        if (!bean.isOnline() && !bean.isGroup()) {
            bean.setStatusTip(AppContext.getAppContext().getString(R.string.homepage_offline));
        } else if (bean.getStatusTip() == null) {
            // A missing tip becomes an empty string, so the tile never shows null.
            bean.setStatusTip("");
        }
    }

    /** Whether the item's status tip is left empty. */
    protected boolean isStatusHidden(Object item) {
        return false;
    }
}
