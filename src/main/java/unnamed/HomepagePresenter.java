/*
 * Drives the home list screen. It subscribes to SDK event bus events, family change callbacks and
 * homepage service callbacks, and it delegates loading to a model that receives this presenter's
 * handler. handleMessage reacts to load success, load failure, timeout, permission and panel
 * messages. refresh and reload arm a 15 second timeout that success and failure messages cancel.
 * onDestroy unregisters from the event bus and the family service, and destroys the model, the
 * panel caller and the homepage service.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.presenter.IClientListPresenter;
import com.tuya.smart.homepage.presenter.IRouterPresenter;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.app.Constant;
import com.tuyasmart.stencil.event.GroupDeviceJumpEvent;
import com.tuyasmart.stencil.event.MyDeviceUpdateEvent;
import com.tuyasmart.stencil.event.OpenDevControlPanelEvent;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;
import com.tuyasmart.stencil.event.type.GroupDeviceJumpEventModel;
import com.tuyasmart.stencil.event.type.MyDeviceListUpdateModel;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.List;

/**
 * 首页控制器
 */
public class HomepagePresenter extends BasePresenter implements NetWorkStatusEvent , HomepageServiceListener, IClientListPresenter
        , GroupDeviceJumpEvent, MyDeviceUpdateEvent, OpenDevControlPanelEvent {

    private HomeSceneManager sceneHelper;

    /**
     * Counts item-click misses that led to an item rebuild.
     */
    private int retryCount = 0;
    private Activity activity;
    private Fragment fragment;

    private IHomepageModel model;
    private HomeListUi uiView;
    private IRouterPresenter router;
    private AbsPanelCallerService panelCaller;
    private CheckPermissionUtils permissionUtils;

    private HomepageServiceImpl homepageService;
    private AbsFamilyService familyService;

    /**
     * Shared by every confirm dialog here; confirming does nothing further.
     */
    private FamilyDialogUtils.ConfirmListener confirmListener = new FamilyDialogUtils.ConfirmListener() {
        @Override
        public void onConfirmClick() {
        }
    };

    public HomepagePresenter(Fragment fragment, IHomeListView listView) {
        super(fragment.getContext());
        this.activity = fragment.getActivity();
        this.fragment = fragment;

        uiView = new HomeListUi();
        uiView.init(0, listView, null);
        router = new HomeRouter(activity);
        // Paired with the unregister call in onDestroy.
        TuyaSdk.getEventBus().register(this);

        permissionUtils = new CheckPermissionUtils(activity);
        // The model gets this presenter's handler, whose messages are processed in handleMessage.
        model = new HomepageModelImpl(fragment.getContext(), activity, mHandler, permissionUtils);
        // Looked up by class name and may be null; openPanel, cancelPendingLoad and onDestroy
        // check it.
        panelCaller = (AbsPanelCallerService) ServiceManager.getInstance().findService(AbsPanelCallerService.class.getName());

        familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        // Both services may be absent; each is null-checked here and again in onDestroy.
        if (familyService != null) {
            familyService.registerFamilyShiftObserver(familyChangeObserver);
        }
        homepageService = (HomepageServiceImpl) ServiceManager.getInstance().findService(AbsHomepageService.class.getName());
        if (homepageService != null) {
            homepageService.setHomepageServiceListener(this);
        }
        sceneHelper = new HomeSceneManager();
    }

    private OnFamilyChangeExObserver familyChangeObserver = new OnFamilyChangeExObserver() {
        @Override
        public void onNotifyNoneFamily() {
            // Cancels any pending load timeout so that no timeout toast appears after leaving for
            // the no-home screen.
            mHandler.removeMessages(RESPONSE_TIMEOUT_MSG);
            AbsFamilyBusinessService service = (AbsFamilyBusinessService) ServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
            // Routing happens only when the family business service exists and reports that the
            // no-family screen is not on top; other activities are finished first.
            if (service != null && !service.noFamilyActivityInTop()) {
                Constant.finishOtherActivity(activity.getLocalClassName());
                router.gotoNoHome();
            }
        }

        @Override
        public void onCurrentFamilyRemoved(long homeId, String homeName, boolean isDissolved) {
            // A dissolved home shows no dialog; otherwise the removal message is built with the
            // home name.
            if (!isDissolved) {
                FamilyDialogUtils.showConfirmDialog(activity, "", ResourceStringHelper.getFormattedString(AppContext.getAppContext(), R.string.ty_remove_out_family, homeName), confirmListener);
            }
        }

        @Override
        public void onCurrentFamilyNameChanged(String newName) {
            uiView.updateFamilyName(newName);
        }

        @Override
        public void onFamilyShift(long homeId, String homeName) {
            // Only a home id different from model.getHomeId() triggers a reload. The cached UI is cleared
            // and loading is shown before model.shiftHome(homeId) runs.
            if (homeId != model.getHomeId()) {
                uiView.clearUICache();
                uiView.loadStart();
                model.shiftHome(homeId);
            }
        }
    };

    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        boolean isAvailable = event.isAvailable();
        handleNetState(isAvailable);
    }

    @Override
    public void onEvent(GroupDeviceJumpEventModel event) {
        // The group id travels in message.obj and is unboxed as a long when OPEN_ROOM_PANEL_MSG is
        // handled one second later.
        Message message = Message.obtain();
        message.obj = event.getGroupId();
        message.what = OPEN_ROOM_PANEL_MSG;
        mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void onRoomRelationChanged() {
        // Shows loading and reloads without arming the response timeout, unlike reload.
        uiView.loadStart();
        model.reloadHome();
    }

    @Override
    public void onCreateFamilySuccess() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the exact pair of request code 12340 and result code -2 exits the application;
        // other results are ignored.
        if (requestCode == 12340 && resultCode == -2) {
            Constant.exitApplication();
        }
    }

    public void checkNetwork() {
        // Reads connectivity once and applies the same tip logic that network events use.
        boolean available = NetworkUtil.isNetworkAvailable(activity);
        handleNetState(available);
    }

    public void cancelPendingLoad() {
        if (panelCaller != null) {
            panelCaller.cancel();
        }
    }

    private void showNetTip(boolean netIsOk, int tipId) {
        if (netIsOk) {
            uiView.hideNetWorkTipView();
        } else {
            uiView.showNetWorkTipView(tipId);
        }
    }

    private boolean handleNetState(boolean netIsOk) {
        if (netIsOk) {
            // A tip id of -1 is passed when the network is up; showNetTip does not use it in that
            // branch.
            showNetTip(true, -1);
        } else {
            showNetTip(false, com.tuyasmart.stencil.R.string.ty_no_net_info);
        }
        return false;
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The else branch runs on denial and also for any request code other than 222; it stores
        // the flag that stops ASK_LOCATION_PERMISSION_MSG from asking again.
        if (requestCode == 222 && permissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
            model.startLocationWork(model.needsLocationPermission(), true);
        } else {
            ToastUtils.showToast(activity, R.string.ty_ble_permission_tip);
            PreferencesGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
        }
    }

    /**
     * Message codes for this presenter's handler; resetTimeout arms RESPONSE_TIMEOUT_MSG.
     */
    private static final int RESPONSE_TIMEOUT_MSG = 10214;
    private static final int LOAD_SUCCESS_MSG = 9091;
    private static final int LOAD_FAIL_MSG = 9093;
    private static final int OPEN_ROOM_PANEL_MSG = 10212;
    private static final int ASK_LOCATION_PERMISSION_MSG = 9092;

    /**
     * Hides loading and the update button, cancels the timeout, then pushes the model's rooms and
     * items and the current home name to the UI.
     */
    private void handleLoadSuccess(Message msg) {
        uiView.loadFinish();
        uiView.showUpdateBt(false);
        mHandler.removeMessages(RESPONSE_TIMEOUT_MSG);
        uiView.updateData(model.getRooms(), model.getItems());
        if (familyService != null) {
            uiView.updateFamilyName(familyService.getCurrentHomeName());
        }
        // msg.obj must be a non-null Long, otherwise this cast throws. When model.refreshGroup(groupId) is
        // not -1, a further LOAD_SUCCESS_MSG with that id is sent 500 ms later, and this method
        // runs again.
        long groupId = (long) msg.obj;
        long deviceGroupId = model.refreshGroup(groupId);
        if (deviceGroupId != -1) {
            Message msgRefreshOneGroup = MessageUtil.getMessage(LOAD_SUCCESS_MSG, deviceGroupId);
            mHandler.sendMessageDelayed(msgRefreshOneGroup, 500);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_SUCCESS_MSG:
                handleLoadSuccess(msg);
                break;
            case ASK_LOCATION_PERMISSION_MSG:
                // Skipped once onPermissionResult has stored the prohibit flag; 222 is the request
                // code that onPermissionResult checks for.
                if (!PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    permissionUtils.checkSinglePermissionWhitFragment(fragment, "android.permission.ACCESS_COARSE_LOCATION", 222);
                }
                break;
            case LOAD_FAIL_MSG:
                uiView.loadFinish();
                mHandler.removeMessages(RESPONSE_TIMEOUT_MSG);
                // msg.obj may be null. Neither a null result nor one whose error code equals that
                // literal shows a toast.
                Result result = (Result) msg.obj;
                if (result != null && !"11100123".equals(result.getErrorCode())) {
                    uiView.showToast(result.getError());
                }
                // Only when no items are loaded does the error empty state replace the list, so
                // existing items stay visible.
                if (model.getItems() == null || model.getItems().isEmpty()) {
                    uiView.updateNoneDataByError();
                }
                break;
            case RESPONSE_TIMEOUT_MSG:
                // Reached when neither success nor failure cancelled the message within 15000 ms
                // of resetTimeout; the update button shown here is hidden again by
                // handleLoadSuccess.
                uiView.showToast(R.string.load_error);
                uiView.loadFinish();
                uiView.showUpdateBt(true);
                break;
            case OPEN_ROOM_PANEL_MSG:
                // msg.obj is the boxed group id from onEvent(GroupDeviceJumpEventModel).
                long groupId = (long) msg.obj;
                openGroupPanel(groupId);
                break;
            default:
                // Unknown codes go to the base presenter; only the codes handled here return true
                // directly.
                return super.handleMessage(msg);
        }
        return true;
    }

    private void openGroupPanel(long groupId) {
        // Reads the group from the SDK data cache; a missing group opens nothing.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            this.openPanel(groupBean);
        }
    }

    public void refresh() {
        uiView.loadStart();
        // refresh shows loading before loading the home; reload does not.
        model.loadHome();
        resetTimeout();
    }

    public void reload() {
        model.reloadHome();
        resetTimeout();
    }

    private void resetTimeout() {
        mHandler.removeMessages(RESPONSE_TIMEOUT_MSG);
        // Removing first keeps at most one timeout pending, so repeated refresh calls restart the
        // 15000 ms window instead of stacking timeouts.
        mHandler.sendEmptyMessageDelayed(RESPONSE_TIMEOUT_MSG, 15000);
    }

    public void onItemClick(HomeItemUIBean itemUIBean) {
        Object itemBean = model.getItemBean(itemUIBean);
        if (itemBean != null) {
            this.openPanel(itemBean);
            EventTracker.track("4f3nbUVR1c9H3ofCcpRen");
        } else {
            // retryCount starts at 0 and is incremented only inside this branch. It becomes 1
            // after the first miss, so model.rebuildItems() runs at most once per presenter.
            if (retryCount % 3 == 0) {
                model.rebuildItems();
                retryCount++;
            }
        }
    }

    private void openPanel(Object itemBean) {
        // Does nothing without the panel caller service; items that are neither groups nor devices
        // are ignored.
        if (itemBean == null || panelCaller == null) return;
        if (itemBean instanceof GroupBean) {
            GroupBean groupBean = (GroupBean) itemBean;
            // Groups also pass the model's admin flag to the panel caller.
            panelCaller.goPanel(activity, groupBean, model.isAdmin());
        } else if (itemBean instanceof DeviceBean) {
            panelCaller.goPanel(activity, (DeviceBean) itemBean);
        }
    }

    public void updateDp(ClientDpUiBean clientDpUiBean) {
        DpUiBinder.operateDp(clientDpUiBean, model.isAdmin());
    }

    public void refreshItemUi(HomeItemUIBean itemUIBean) {
        DpUiBinder.operateItem(itemUIBean, model.isAdmin());
    }

    public void onSubItemsToggle(List<HomeItemUIBean> dataSet, HomeItemUIBean homeItemBean) {
        // Passes the opposite of the item's current show-all state, so each tap toggles it.
        model.showSubItems(dataSet, homeItemBean, !homeItemBean.isShowAllSubItems());
        EventTracker.track("473ajM1zSfIb4SynsxVOv");
    }

    @Override
    public void onEventMainThread(DevControlPanelEventModel event) {
        // The polling runs in doInBackground off the main thread, and onPostExecute handles the
        // result on the main thread.
        AsyncTask task = new AsyncTask() {
            // Counts sleeps; reaching 500 ends polling after roughly 50 s with a null device.
            int cir = 0;

            @Override
            protected Object doInBackground(Object[] params) {
                return loadDevice((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onDeviceLoaded((DeviceBean) o);
            }

            // Polls for the device every 100 ms, at most 500 times
            protected DeviceBean loadDevice(Void... params) {
                DeviceBean deviceBean;
                do {
                    deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(event.getGwId());
                    if (deviceBean != null) {
                        return deviceBean;
                    }

                    try {
                        cir++;
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // Do nothing
                    }
                } while (cir < 500);
                return deviceBean;
            }

            protected void onDeviceLoaded(DeviceBean deviceBean) {
                if (deviceBean != null) {
                    openPanel(deviceBean);
                }
                // Loading is hidden whether or not the device appeared.
                LoadingHelper.hideLoading();
            }
        };
        task.execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the panel caller, the model and the services are released.
        super.onDestroy();
        if (panelCaller != null) {
            panelCaller.onDestroy();
        }
        if (model != null) {
            // The scene helper is released only when both model.needsLocationPermission() and model.isLocationWorkStarted() are true.
            if (model.needsLocationPermission() && model.isLocationWorkStarted()) {
                sceneHelper.release();
            }
            ((BaseModel) model).onDestroy();
        }
        if (familyService != null) {
            familyService.unRegisterFamilyShiftObserver(familyChangeObserver);
        }
        if (homepageService != null) {
            homepageService.onDestroy();
        }
        // Ends the event bus subscription made in the constructor.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(MyDeviceListUpdateModel event) {
        model.rebuildItems();
    }

    public void onAddRoomClick() {
        // When model.isAdmin() is false, a no-permission dialog is shown instead of routing.
        if (model.isAdmin()) {
            router.gotoRoomManage();
        } else {
            FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.ty_room_none_permission_title),
                    activity.getString(R.string.ty_room_none_permission_tip), confirmListener);
        }
    }

    public void onAddDeviceClick() {
        router.gotoAddDevice();
    }

    public void onAddMemberClick() {
        // Non-admins get a dialog instead of member management.
        if (model.isAdmin()) {
            router.gotoMemberManage();
        } else {
            FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.ty_member_not_operate),
                    activity.getString(R.string.ty_contact_manager), confirmListener);
        }
    }

    public void onSceneClick() {
        router.refreshSceneList();
    }

    public void onManageClick() {
        router.gotoNetworkSettings();
    }

    public void openHomeDetail() {
        // Falls back to home id 0 when the family service is missing.
        long homeId = 0L;
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        }

        router.gotoHomeDetail(homeId);
    }
}
