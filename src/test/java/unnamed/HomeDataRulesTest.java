/*
 * Exercises HomepagePresenter against a recording fragment. The fragment logs each view call as a
 * string and keeps the latest rooms, tiles and family name. setUp hosts the fragment in a resumed
 * FragmentActivity and builds the presenter on it. Most tests trigger the presenter, a
 * family-service switch or an event-bus post, then run the main looper and assert on four things:
 * the recorded calls, the tiles, device datapoints read back through TuyaHomeSdk, and the intents
 * or dialogs the activity received. Timing rules are checked with idleFor, which advances the
 * looper's clock without real waiting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The presenter side of the home screen, through the real presenter, model, services and cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataRulesTest {

    /** A home view that records what the presenter tells it. */
    public static class RecordingView extends Fragment implements IHomeListView {
        /**
         * Kept in call order; most tests check membership, while one checks the last two entries.
         */
        final List<String> calls = new ArrayList<>();
        List<RoomUIBean> rooms;
        List<HomeItemUIBean> items;
        String familyName;

        public void loadStart() { calls.add("loadStart"); }
        public void loadFinish() { calls.add("loadFinish"); }
        public void showUpdateBt(boolean show) { calls.add("showUpdateBt " + show); }
        public void updateFamilyName(String name) { familyName = name; }
        public void clearUICache() { calls.add("clearUICache"); }
        public void updateNoneDataByError() { calls.add("updateNoneDataByError"); }
        /**
         * Replaced wholesale on each update; tile() reads from the latest list.
         */
        public void updateData(List<RoomUIBean> rooms, List<HomeItemUIBean> items) { this.rooms = rooms; this.items = items; }
        public void showNetWorkTipView(int tipResId) { calls.add("showNetWorkTip"); }
        public void hideNetWorkTipView() { calls.add("hideNetWorkTip"); }
        public void showToast(String msg) { calls.add("toast " + msg); }
        /**
         * getString needs the fragment attached to its activity, which setUp ensures through
         * commitNow before any presenter call.
         */
        public void showToast(int resId) { calls.add("toast " + getString(resId)); }

        /**
         * Linear search by tile id. A missing id throws AssertionError naming it, so the test
         * fails with a clear message; it needs updateData to have run at least once.
         */
        HomeItemUIBean tile(String id) {
            for (HomeItemUIBean item : items) {
                if (item.getId().equals(id)) {
                    return item;
                }
            }
            throw new AssertionError("no tile " + id);
        }
    }

    private FragmentActivity activity;
    private RecordingView view;
    private HomepagePresenter presenter;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        view = new RecordingView();
        // commitNow attaches the fragment synchronously, so it is usable as soon as the presenter
        // is constructed.
        activity.getSupportFragmentManager().beginTransaction().add(view, "view").commitNow();
        presenter = new HomepagePresenter(view, view);
    }

    /**
     * Runs only tasks already due; it does not advance the clock the way idleFor does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the family service registered under its class name and switches the current home to
     * the given id; callers idle afterwards so the switch reaches the view.
     */
    private static void shiftHome(long homeId) {
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).shiftFamily(homeId);
    }

    @Test
    public void loadBuildsRoomsAndTilesWithSwitchStateAndFunctionButtons() {
        presenter.refresh();
        idle();

        assertEquals("Sunny Home", view.familyName);
        List<String> rooms = new ArrayList<>();
        for (RoomUIBean room : view.rooms) {
            rooms.add(room.getRoomId() + " " + room.getName());
        }
        // The list starts with a room of id -1 named "All devices", followed by the home's rooms
        // in order.
        assertEquals(Arrays.asList("-1 All devices", "11 Living Room", "12 Bedroom", "13 Garage"), rooms);
        List<String> ids = new ArrayList<>();
        for (HomeItemUIBean item : view.items) {
            ids.add(item.getId());
        }
        assertEquals(Arrays.asList("device-dev_lamp", "device-dev_plug", "device-dev_fan", "device-dev_sensor",
                "group-501", "device-dev_heater", "group-502"), ids);

        HomeItemUIBean lamp = view.tile("device-dev_lamp");
        assertEquals(HomeItemUIBean.SWITCH_ON, lamp.getSwitchStatus());
        assertEquals(3, lamp.getDeviceUiBeanList().size());
        // The lamp is on, has three function buttons and belongs to room 11; the offline plug
        // reads off with the "Offline" tip; the sensor has no switch and no sub-items.
        assertEquals(Arrays.asList(11L), lamp.getRoomBelongList());
        HomeItemUIBean plug = view.tile("device-dev_plug");
        assertFalse(plug.isOnline());
        assertEquals(HomeItemUIBean.SWITCH_OFF, plug.getSwitchStatus());
        assertEquals("Offline", plug.getStatusTip());
        assertEquals(1, plug.getRoomSortId());
        HomeItemUIBean sensor = view.tile("device-dev_sensor");
        assertEquals(HomeItemUIBean.SWITCH_NONE, sensor.getSwitchStatus());
        assertFalse(sensor.hasSubItems());
        assertEquals("Door: closed", sensor.getStatusTip());
        HomeItemUIBean group = view.tile("group-501");
        assertTrue(group.isGroup());
        assertEquals(HomeItemUIBean.SWITCH_ON, group.getSwitchStatus());
        assertEquals("Living Room", group.getRoomBelong());
        assertTrue(view.tile("group-502").isShared());
        assertTrue(view.calls.contains("loadFinish"));
    }

    @Test
    public void tilesFollowTheSwitchTheFunctionButtonsAndThePanelToggle() {
        presenter.refresh();
        idle();
        // Toggling the lamp writes false to its datapoint "1"; group 501 then reads off as well,
        // so the group's switch follows its member.
        presenter.refreshItemUi(view.tile("device-dev_lamp"));
        idle();
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("1"));
        assertEquals(HomeItemUIBean.SWITCH_OFF, view.tile("device-dev_lamp").getSwitchStatus());
        assertEquals(HomeItemUIBean.SWITCH_OFF, view.tile("group-501").getSwitchStatus());

        // The second function button on the lamp tile is expected to set datapoint "2" to 70.
        ClientDpUiBean brightness = view.tile("device-dev_lamp").getDeviceUiBeanList().get(1);
        presenter.updateDp(brightness);
        idle();
        assertEquals(70, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("2"));

        List<HomeItemUIBean> row = Arrays.asList(view.tile("device-dev_lamp"), view.tile("device-dev_plug"));
        // Expanding the plug, then the lamp, in the same row leaves only the lamp expanded, so at
        // most one tile per row shows all its sub-items.
        presenter.onSubItemsToggle(row, row.get(1));
        idle();
        assertTrue(view.tile("device-dev_plug").isShowAllSubItems());
        presenter.onSubItemsToggle(row, view.tile("device-dev_lamp"));
        idle();
        assertTrue(view.tile("device-dev_lamp").isShowAllSubItems());
        assertFalse(view.tile("device-dev_plug").isShowAllSubItems());

        presenter.onItemClick(view.tile("group-501"));
        Intent panel = shadowOf(activity).getNextStartedActivity();
        assertEquals("smarthome://panel/group", panel.getDataString());
        // getLongExtra returns a long, so 501 is widened and compared as a long.
        assertEquals(501, panel.getLongExtra("groupId", 0));
    }

    @Test
    public void noAnswerIn15SecondsShowsTheLoadErrorAndTheRetryButton() {
        // Set to 20000 and cleared in finally, so later tests run without the delay.
        System.setProperty("cloud.latency", "20000");
        try {
            presenter.reload();
            // At 14900 ms of simulated time no retry button has appeared; by 15100 ms the failure
            // toast and the retry button are both shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
            assertFalse(view.calls.contains("showUpdateBt true"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(view.calls.contains("toast Loading failed. Tap to try again."));
            assertTrue(view.calls.contains("showUpdateBt true"));
        } finally {
            System.clearProperty("cloud.latency");
        }
    }

    @Test
    public void aFailedLoadToastsUnlessTheHomeIsGoneAndShowsRetryWhenNothingLoaded() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The current network info is saved before being nulled so it can be restored below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        presenter.reload();
        idle();
        assertTrue(view.calls.contains("toast Network error"));
        assertTrue(view.calls.contains("updateNoneDataByError"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Clearing the log means the asserts below see only this message's effects.
        view.calls.clear();
        // Sends message 9093 carrying a HOME_NOT_FOUND result straight to the presenter: loading
        // still finishes, but no toast is recorded.
        presenter.handleMessage(com.tuyasmart.stencil.utils.MessageUtil.getMessage(9093,
                new com.tuya.smart.android.mvp.bean.Result(com.tuya.smart.home.sdk.TuyaHome.HOME_NOT_FOUND, "No home 1002")));
        // Passes the recorded calls as the failure message so a mismatch shows the full log.
        assertTrue(view.calls.toString(), view.calls.contains("loadFinish"));
        assertFalse(view.calls.toString(), view.calls.toString().contains("toast"));
    }

    @Test
    public void onlyAdminsReachRoomAndMemberManagement() {
        presenter.refresh();
        idle();
        // Clears intents from earlier steps so the next reads see only those the clicks start.
        shadowOf(activity).clearNextStartedActivities();
        presenter.onAddRoomClick();
        assertEquals("smarthome://room/manage", shadowOf(activity).getNextStartedActivity().getDataString());
        presenter.onAddMemberClick();
        assertEquals("smarthome://family/member/add", shadowOf(activity).getNextStartedActivity().getDataString());

        // After switching to home 1002, room management starts nothing and shows the
        // administrators-only dialog; member management also starts nothing.
        shiftHome(1002);
        idle();
        presenter.onAddRoomClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Only the home's administrators can manage rooms.", shadowOf(dialog).getMessage().toString());
        presenter.onAddMemberClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void groupKeysAreTheDecimalIdAfterTheGroupPrefix() {
        GroupItemProvider provider = new GroupItemProvider();
        assertEquals(Arrays.asList("group-501", "group-502"), provider.getKeys());
        GroupBean group = provider.findGroupByKey("group-501");
        assertEquals(501, group.getId());
        // "group-0501" finds nothing, so lookup matches the exact key string rather than parsing
        // the number; an unknown id also returns null.
        assertNull(provider.findGroupByKey("group-0501"));
        assertNull(provider.findGroupByKey("group-999"));
        assertTrue(provider.isGroupKey("group-501"));
        assertFalse(provider.isGroupKey("device-dev_lamp"));
        assertEquals(502L, provider.parseGroupId("group-502"));
        assertEquals(group, provider.findGroupById(501L));
    }

    /**
     * A no-op callback; the outcome of each home operation is checked through the view instead.
     */
    private static final com.tuya.smart.sdk.api.IResultCallback IGNORE = new com.tuya.smart.sdk.api.IResultCallback() {
        public void onError(String code, String error) { }

        public void onSuccess() { }
    };

    @Test
    public void familyChangesReachTheViewAndTheNoHomePage() {
        presenter.refresh();
        idle();
        // Renaming the current home reaches the view's family name.
        TuyaHomeSdk.newHomeInstance(1001).updateHome("Sunny Flat", IGNORE);
        idle();
        assertEquals("Sunny Flat", view.familyName);

        // Switching homes clears the cached UI, then shows Lake House with the boiler as its first
        // tile.
        shiftHome(1002);
        idle();
        assertTrue(view.calls.contains("clearUICache"));
        assertEquals("Lake House", view.familyName);
        assertEquals("device-dev_boiler", view.items.get(0).getId());

        // Dismissing the current home shows the removed-from-home dialog and falls back to home
        // 1001, which now carries the new name.
        TuyaHomeSdk.newHomeInstance(1002).dismissHome(IGNORE);
        idle();
        AlertDialog removed = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("You were removed from the home \"Lake House\".", shadowOf(removed).getMessage().toString());
        assertEquals("Sunny Flat", view.familyName);

        shadowOf(activity).clearNextStartedActivities();
        // Once the last home is dismissed, the presenter opens the no-home page.
        TuyaHomeSdk.newHomeInstance(1001).dismissHome(IGNORE);
        idle();
        assertEquals("smarthome://family/none", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void busEventsToggleTheNetworkTipAndOpenPanelsAndTheLocationAskIsRememberedWhenDeclined() {
        presenter.refresh();
        idle();
        assertEquals("android.permission.ACCESS_COARSE_LOCATION", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 222 with result -1, Android's PERMISSION_DENIED, stores the declined flag
        // in global preferences.
        presenter.onPermissionResult(222, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new int[]{-1});
        assertTrue(com.tuyasmart.stencil.utils.PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE"));

        // Checked without idling, so the bus delivers these posts on the posting thread; offline
        // shows the tip and online hides it.
        com.tuya.smart.sdk.TuyaSdk.getEventBus().post(new com.tuya.smart.android.base.event.NetWorkStatusEventModel(false));
        com.tuya.smart.sdk.TuyaSdk.getEventBus().post(new com.tuya.smart.android.base.event.NetWorkStatusEventModel(true));
        assertEquals(Arrays.asList("showNetWorkTip", "hideNetWorkTip"), view.calls.subList(view.calls.size() - 2, view.calls.size()));

        shadowOf(activity).clearNextStartedActivities();
        com.tuya.smart.sdk.TuyaSdk.getEventBus().post(new com.tuyasmart.stencil.event.type.GroupDeviceJumpEventModel(502));
        // No panel is open at 900 ms; by 1100 ms the group panel has opened with groupId 502, so
        // the jump is delayed by somewhere in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(502, shadowOf(activity).getNextStartedActivity().getLongExtra("groupId", 0));
    }
}
