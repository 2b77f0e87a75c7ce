/*
 * Keeps the tile and room lists for the home with id homeId and rebuilds them from the SDK's
 * cached HomeBean. loadHome takes the current home id, builds from the cache at once when that
 * home is known, and then asks the cloud for details. A successful answer rebuilds again and then
 * either asks for location permission or records whether local work started. Each rebuild and each
 * sub-item toggle ends with a message to the presenter's handler. The listener registration made
 * in the constructor lasts until onDestroy.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the current home: a page per room after the "all" page, a tile per device and group
 * (owned first, then shared). Results reach the presenter's handler as 9091 (a Long: a group to
 * refresh, or -1), 9092 (location permission needed) and 9093 (a Result). A change the cloud
 * reports for the loaded home rebuilds the tiles.
 */
public class HomepageModelImpl extends BaseModel implements IHomepageModel, TuyaHomeSdk.HomeDataListener {

    private static final int LOAD_SUCCESS = 9091;
    private static final int ASK_LOCATION_PERMISSION = 9092;
    private static final int LOAD_FAIL = 9093;

    private final CheckPermissionUtils permissionUtils;
    /**
     * One parse model, set on both providers in the constructor.
     */
    private final ClientParseModel parseModel = new ClientParseModel();
    private final DeviceItemProvider deviceProvider = new DeviceItemProvider();
    private final GroupItemProvider groupProvider = new GroupItemProvider();
    /**
     * Set by loadHome and shiftHome; home(), needsLocationPermission and onHomeDataChanged read
     * it.
     */
    private long homeId;
    /**
     * rebuildItems swaps in new lists rather than editing these, while refreshGroup edits items in
     * place.
     */
    private List<HomeItemUIBean> items = new ArrayList<>();
    private List<RoomUIBean> rooms = new ArrayList<>();
    /**
     * Set by startLocationWork and reported by isLocationWorkStarted; nothing else changes it.
     */
    private boolean localStarted;

    public HomepageModelImpl(Context context, Activity activity, Handler handler, CheckPermissionUtils permissionUtils) {
        super(context, handler);
        this.permissionUtils = permissionUtils;
        deviceProvider.setModel(parseModel);
        groupProvider.setModel(parseModel);
        // Until onDestroy, each reported change to the loaded home rebuilds the lists.
        TuyaHomeSdk.registerHomeDataListener(this);
    }

    /**
     * Null when the SDK cache has no home with homeId, e.g. before anything is loaded.
     */
    private HomeBean home() {
        return TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
    }

    @Override
    public boolean isAdmin() {
        // Reads the app's current home, not homeId, so after shiftHome to another home the two can
        // differ.
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(AppContextProvider.getCurrentHomeId());
        return home != null && home.isAdmin();
    }

    @Override
    public long refreshGroup(long groupId) {
        // -1 means no single group; a group the provider no longer finds leaves items unchanged.
        GroupBean group = groupId == -1 ? null : (GroupBean) groupProvider.findGroup(groupId);
        if (group != null) {
            HomeItemUIBean tile = groupProvider.buildItem(group);
            // Puts the rebuilt tile into each slot with the same id, carrying over whether its
            // sub-items were expanded.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(tile.getId())) {
                    tile.setShowAllSubItems(items.get(i).isShowAllSubItems());
                    items.set(i, tile);
                }
            }
        }
        // Always -1, whether or not a tile was replaced.
        return -1;
    }

    @Override
    public Object getItemBean(HomeItemUIBean item) {
        // The group provider is asked first, for group keys only; when that gives null, the device
        // provider answers.
        Object bean = groupProvider.isGroupKey(item.getId()) ? groupProvider.getItemForKey(item.getId()) : null;
        return bean != null ? bean : deviceProvider.getItemForKey(item.getId());
    }

    @Override
    public void startLocationWork(boolean need, boolean granted) {
        // Started only when both are true; need true with granted false leaves it false.
        localStarted = need && granted;
    }

    @Override
    public void showSubItems(List<HomeItemUIBean> row, HomeItemUIBean item, boolean show) {
        // Every tile of the row is collapsed first, so afterwards only item can be expanded in
        // that row.
        for (HomeItemUIBean tile : row) {
            tile.setShowAllSubItems(false);
        }
        item.setShowAllSubItems(show);
        // Asks the presenter to redraw the whole list; the lists are not rebuilt.
        mHandler.sendMessage(MessageUtil.getMessage(LOAD_SUCCESS, -1L));
    }

    @Override
    public long getHomeId() {
        return homeId;
    }

    @Override
    public void shiftHome(long homeId) {
        // Unlike loadHome there is no build from cache first; the lists change once the cloud
        // answers or a change for the new home is reported.
        this.homeId = homeId;
        reloadHome();
    }

    @Override
    public void loadHome() {
        homeId = AppContextProvider.getCurrentHomeId();
        // A cached home gives tiles right away; the cloud reload below then refreshes them.
        if (home() != null) {
            rebuildItems();
        }
        reloadHome();
    }

    @Override
    public void reloadHome() {
        // The result itself is not used; rebuildItems reads the SDK cache again through home().
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaResultCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean result) {
                rebuildItems();
                // A home with a Bluetooth device and no coarse location permission makes the
                // presenter ask for it; otherwise startLocationWork(need, true) sets the flag to
                // need, so it is true only when such a device exists.
                if (needsLocationPermission() && !permissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    mHandler.sendEmptyMessage(ASK_LOCATION_PERMISSION);
                } else {
                    startLocationWork(needsLocationPermission(), true);
                }
            }

            @Override
            public void onError(String code, String error) {
                // The error code and text reach the presenter in a Result as the message object.
                mHandler.sendMessage(MessageUtil.getMessage(LOAD_FAIL, new Result(code, error)));
            }
        });
    }

    @Override
    public void rebuildItems() {
        HomeBean home = home();
        List<RoomUIBean> newRooms = new ArrayList<>();
        List<HomeItemUIBean> newItems = new ArrayList<>();
        // With no cached home both lists become empty, and the success message is still sent.
        if (home != null) {
            // The all-devices page comes first with room id -1, so room pages start at index 1.
            newRooms.add(new RoomUIBean(-1, mContext.getString(R.string.homepage_all_devices)));
            for (RoomBean room : home.getRooms()) {
                newRooms.add(new RoomUIBean(room.getRoomId(), room.getName()));
            }
            // Device and group tiles are merged, then the two passes below put unshared tiles
            // before shared ones, keeping order within each pass: [shared A, own B, shared C]
            // becomes [B, A, C].
            List<HomeItemUIBean> all = deviceProvider.buildItems();
            all.addAll(groupProvider.buildItems());
            for (boolean shared : new boolean[]{false, true}) {
                for (HomeItemUIBean tile : all) {
                    if (tile.isShared() == shared) {
                        newItems.add(tile);
                    }
                }
            }
            // A tile whose id existed before keeps its expanded state; new tiles keep the state
            // the provider gave them.
            for (HomeItemUIBean tile : newItems) {
                for (HomeItemUIBean old : items) {
                    if (old.getId().equals(tile.getId())) {
                        tile.setShowAllSubItems(old.isShowAllSubItems());
                    }
                }
            }
        }
        // Both lists are replaced only after they are fully built, then the presenter is told to
        // redraw with -1.
        rooms = newRooms;
        items = newItems;
        mHandler.sendMessage(MessageUtil.getMessage(LOAD_SUCCESS, -1L));
    }

    @Override
    public List<HomeItemUIBean> getItems() {
        return items;
    }

    @Override
    public List<RoomUIBean> getRooms() {
        return rooms;
    }

    @Override
    public boolean needsLocationPermission() {
        HomeBean home = home();
        if (home != null) {
            // Returns at the first Bluetooth device; a home with none, or no cached home, needs no
            // permission.
            for (DeviceBean device : home.getDeviceList()) {
                if (device.isBle()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isLocationWorkStarted() {
        return localStarted;
    }

    @Override
    public void onHomeDataChanged(long changedHomeId) {
        // Changes to other homes are ignored.
        if (changedHomeId == homeId) {
            rebuildItems();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the registration made in the constructor; without it, reported changes would keep
        // rebuilding this model's lists.
        TuyaHomeSdk.unRegisterHomeDataListener(this);
    }
}
