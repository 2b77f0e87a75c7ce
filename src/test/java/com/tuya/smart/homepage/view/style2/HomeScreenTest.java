/*
 * Exercises the home page of the main activity under Robolectric. The tests cover the header, room
 * tabs and scene strip, the device tiles on each room page, tile taps, and pull-to-refresh with
 * and without a network. They also cover the home switcher and admin gates, the collapsing header,
 * and the adapters that shape rows and filter rooms. Helpers find views by id, read a room page as
 * a child of the view pager, and look up a tile by its device name. UI checks idle the main looper
 * first, so that queued loads and callbacks have run.
 */
package com.tuya.smart.homepage.view.style2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.base.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.base.bean.HomeUILastTip;
import com.tuya.smart.homepage.view.base.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.base.bean.MistHomeBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.style2.adapter.DeviceListMultiStyleAdapter;
import com.tuya.smart.homepage.view.style2.adapter.RoomDevAdapter;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MainActivity;
import unnamed.ServiceManager;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Runs only the tasks already due; tests that need time to pass use idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Room pages are RecyclerView children of the pager in tab order, and this relies on the pager
     * having created the page at that index.
     */
    private RecyclerView page(int index) {
        return (RecyclerView) ((ViewGroup) view(R.id.viewpager)).getChildAt(index);
    }

    private static List<IHomeUIItem> rows(RecyclerView list) {
        return ((DeviceListMultiStyleAdapter) list.getAdapter()).getItems();
    }

    /**
     * Depth first: children are searched before the view itself, and a view counts only if it has
     * the tile id and its name label equals the name exactly. Returns null when nothing matches,
     * which tests use to assert that a name is absent.
     */
    private static View tile(View root, String name) {
        View found = null;
        if (root instanceof ViewGroup) {
            for (int i = 0; found == null && i < ((ViewGroup) root).getChildCount(); i++) {
                found = tile(((ViewGroup) root).getChildAt(i), name);
            }
        }
        if (found == null && root.getId() == R.id.rl_style2_item
                && name.equals(((TextView) root.findViewById(R.id.tv_dev_name)).getText().toString())) {
            found = root;
        }
        return found;
    }

    /**
     * SwipeRefreshLayout has no public way to fire its listener, so the private mListener field is
     * read by reflection and onRefresh is called directly.
     */
    private void pullToRefresh() throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.swipe_layout_container))).onRefresh();
        idle();
    }

    @Test
    public void homeTabComesFirstAndShowsTheHomesRoomsTilesAndSceneStrip() {
        start();
        assertEquals("Home", text(com.tuya.smart.homepage.R.id.tv_tab_title));
        assertEquals("Sunny Home", text(R.id.tv_family_name));
        assertEquals("Sunny Home", text(R.id.tv_top_family_name));
        TabLayout rooms = view(R.id.tl_rooms);
        // Four tabs, of which tab 3 is later selected and must be the Garage room.
        assertEquals(4, rooms.getTabCount());
        assertEquals("All devices", text(R.id.tv_cur_room_name));
        RecyclerView strip = view(com.tuya.smart.scene.ui.style2.widget.R.id.sceneRv);
        // The strip's count includes its speech cell as well as the scenes.
        assertEquals(3, strip.getAdapter().getItemCount());

        List<IHomeUIItem> all = rows(page(0));
        // Six rows on the all-devices page. Row 0 pairs two tiles and row 2 holds a single one.
        // The share tip sits at index 3, ahead of the shared tiles, and the footer comes last.
        assertEquals(6, all.size());
        assertEquals(2, ((MistHomeBean) all.get(0)).getDeviceItemList().size());
        assertEquals(1, ((MistHomeBean) all.get(2)).getDeviceItemList().size());
        assertTrue(all.get(3) instanceof HomeUIShareTip);
        assertTrue(all.get(5) instanceof HomeUILastTip);

        View plug = tile(page(0), "Kitchen Plug");
        // An offline tile is drawn at half opacity and labelled Offline.
        assertEquals(0.5f, plug.getAlpha(), 0.001);
        assertEquals("Offline", ((TextView) plug.findViewById(R.id.tv_dev_status)).getText().toString());
        // Only a group tile shows the group icon; a single device hides it.
        assertEquals(View.VISIBLE, tile(page(0), "All Lights").findViewById(R.id.iv_group_icon).getVisibility());
        assertEquals(View.GONE, tile(page(0), "Ceiling Lamp").findViewById(R.id.iv_group_icon).getVisibility());

        // Selecting a room tab moves the pager to the same index.
        rooms.getTabAt(3).select();
        idle();
        assertEquals("Garage", text(R.id.tv_cur_room_name));
        assertEquals(3, ((ScrollViewPager) view(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void tileTapsFlipTheSwitchOpenTheFunctionPanelPublishAButtonAndOpenThePanel() {
        start();
        // The lamp starts on: the switch tap stores false in its dp "1" in the shared device
        // cache.
        tile(page(0), "Ceiling Lamp").findViewById(R.id.iv_switch).performClick();
        idle();
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("1"));
        // The tile is looked up again because the list rebinds after the change, and the new view
        // shows the off drawable.
        ImageView lampSwitch = tile(page(0), "Ceiling Lamp").findViewById(R.id.iv_switch);
        assertEquals(R.drawable.homepage_style2_switch_off, shadowOf(lampSwitch.getDrawable()).getCreatedFromResId());

        // The function icon expands a button panel that belongs to the row, two levels above the
        // tile.
        tile(page(0), "Ceiling Lamp").findViewById(R.id.iv_func_icon).performClick();
        idle();
        View row = (View) tile(page(0), "Ceiling Lamp").getParent().getParent();
        ViewGroup buttons = row.findViewById(R.id.fl_dev_func);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_dev_func).getVisibility());
        // Three buttons, of which the second shows the current brightness, 60.
        assertEquals(3, buttons.getChildCount());
        assertEquals("Brightness: 60", ((TextView) buttons.getChildAt(1)).getText().toString());
        // Tapping it moves dp "2" from 60 to 70.
        buttons.getChildAt(1).performClick();
        idle();
        assertEquals(70, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("2"));

        // A second tap on the same icon collapses the panel again.
        tile(page(0), "Ceiling Lamp").findViewById(R.id.iv_func_icon).performClick();
        idle();
        row = (View) tile(page(0), "Ceiling Lamp").getParent().getParent();
        assertEquals(View.GONE, row.findViewById(R.id.rl_dev_func).getVisibility());

        // Clearing first makes getNextStartedActivity report only what the tile tap starts.
        shadowOf(activity).clearNextStartedActivities();
        tile(page(0), "Bedroom Fan").performClick();
        Intent panel = shadowOf(activity).getNextStartedActivity();
        // A tile tap opens the device panel route, with the device id as the devId extra.
        assertEquals("smarthome://panel/device", panel.getDataString());
        assertEquals("dev_fan", panel.getStringExtra("devId"));
    }

    @Test
    public void pullToRefreshReloadsOnlyWithNetworkAndTheRetryAndNetworkTipWork() throws Exception {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The renamed fan only shows up once the list reloads, which tells whether a refresh
        // really happened.
        TuyaHomeSdk.getDataInstance().getDeviceBean("dev_fan").name = "Desk Fan";
        // The page learns of the lost network through the CONNECTIVITY_ACTION broadcast, which
        // shows the network tip.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, view(R.id.tv_network_tip).getVisibility());
        pullToRefresh();
        // Without a network the pull reloads nothing, so no tile carries the new name yet.
        assertEquals(null, tile(page(0), "Desk Fan"));
        shadowOf(activity).clearNextStartedActivities();
        // The tip leads to the system wireless settings.
        view(R.id.tv_network_tip).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With the network back, the same pull reloads and the renamed fan appears.
        pullToRefresh();
        assertEquals(View.GONE, view(R.id.tv_network_tip).getVisibility());
        assertNotNull(tile(page(0), "Desk Fan"));

        // With cloud.latency at 20000, the refresh is still pending after 15 s of idling and the
        // page reports failure. The property is cleared in finally so that later loads are not
        // delayed.
        System.setProperty("cloud.latency", "20000");
        try {
            pullToRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        } finally {
            System.clearProperty("cloud.latency");
        }
        assertEquals("Loading failed. Tap to try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.iv_update).getVisibility());
        // The retry button is shown after the failure, and a successful retry hides it.
        view(R.id.iv_update).performClick();
        // 21 s also runs past the earlier 20000 delay, so nothing from that load is still queued
        // when visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.GONE, view(R.id.iv_update).getVisibility());
    }

    @Test
    public void homeSwitcherReloadsTheChosenHomeWhoseNonAdminGetsTheGates() {
        start();
        view(R.id.iv_home_shift).performClick();
        AlertDialog switcher = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Two homes are listed, and item 1 is the second one.
        assertEquals(2, switcher.getListView().getAdapter().getCount());
        shadowOf(switcher).clickOnItem(1);
        idle();
        assertEquals("Lake House", text(R.id.tv_family_name));
        assertEquals(2, ((TabLayout) view(R.id.tl_rooms)).getTabCount());
        // The page reloads for the chosen home, including its tiles.
        assertNotNull(tile(page(0), "Boiler"));

        shadowOf(activity).clearNextStartedActivities();
        // In this home, room settings and add device each open a dialog and no page, so no
        // activity is started.
        view(R.id.iv_room_set).performClick();
        AlertDialog gate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No permission", shadowOf(gate).getTitle().toString());
        view(R.id.iv_add_device).performClick();
        assertEquals("Ask an administrator of this home.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void collapsedHeaderTurnsWhiteShowsTheNameAndStopsPullToRefresh() {
        start();
        AppBarLayout header = view(R.id.abl_header);
        SwipeRefreshLayout swipe = view(R.id.swipe_layout_container);
        // Changing state without animation lets one idle settle the offset listener.
        header.setExpanded(false, false);
        idle();
        // Collapsed: the header is opaque white, the top name and the shadow line show, and
        // pull-to-refresh is disabled.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(View.VISIBLE, view(R.id.tv_top_family_name).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.line_shadow).getVisibility());
        assertFalse(swipe.isEnabled());

        // Expanding again undoes each change: a transparent colour 0, a hidden top name, and swipe
        // enabled.
        header.setExpanded(true, false);
        idle();
        assertEquals(0, ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(View.GONE, view(R.id.tv_top_family_name).getVisibility());
        assertTrue(swipe.isEnabled());
    }

    @Test
    public void withoutASceneServiceTheHeaderOffersSpeech() {
        // Registering null under the scene service's class name makes findService return null, and
        // the header then shows the speech button.
        ServiceManager.getInstance().register(SceneService.class.getName(), null);
        start();
        assertEquals(View.VISIBLE, view(R.id.iv_speech).getVisibility());
    }

    /**
     * sort is the tile's order inside a room, and rooms are the ids of the rooms it belongs to.
     */
    private static HomeItemUIBean item(String id, boolean shared, int sort, Long... rooms) {
        HomeItemUIBean bean = new HomeItemUIBean();
        bean.setId(id);
        bean.setShared(shared);
        bean.setRoomSortId(sort);
        bean.getRoomBelongList().addAll(Arrays.asList(rooms));
        return bean;
    }

    @Test
    public void rowsPairTilesThenTheShareTipAndAlwaysEndWithTheFooter() {
        DeviceListMultiStyleAdapter adapter = new DeviceListMultiStyleAdapter(RuntimeEnvironment.getApplication());
        // Three unshared tiles and one shared tile give five rows. The rows with ids b and c come
        // first, then the share tip, then the row with id s, then the footer.
        adapter.setData(Arrays.asList(item("a", false, 0), item("b", false, 0), item("c", false, 0), item("s", true, 0)));
        List<IHomeUIItem> rows = adapter.getItems();
        assertEquals(5, rows.size());
        assertEquals("b", rows.get(0).getId());
        assertEquals("c", rows.get(1).getId());
        assertTrue(rows.get(2) instanceof HomeUIShareTip);
        assertEquals("s", rows.get(3).getId());
        assertTrue(rows.get(4) instanceof HomeUILastTip);

        // With no tiles, an empty-state row takes the place of the tile rows, and the footer still
        // comes last.
        adapter.setData(new ArrayList<HomeItemUIBean>());
        assertTrue(adapter.getItems().get(0) instanceof HomeUIEmpty);
        assertTrue(adapter.getItems().get(1) instanceof HomeUILastTip);
    }

    @Test
    public void aRoomKeepsItsOwnTilesByTheirSortOrderAndTheAllPageKeepsEveryTile() {
        // The activity is built but not set up; it only serves as the adapter's context.
        RoomDevAdapter adapter = new RoomDevAdapter(Robolectric.buildActivity(MainActivity.class).get());
        List<HomeItemUIBean> items = Arrays.asList(item("x", false, 2, 11L), item("y", false, 0, 12L), item("z", false, 1, 11L, 12L));
        // Room -1 means every tile, and the same list instance comes back.
        assertTrue(adapter.filter(items, -1) == items);
        List<String> room11 = new ArrayList<>();
        for (HomeItemUIBean bean : adapter.filter(items, 11)) {
            room11.add(bean.getId());
        }
        // Room 11 holds x (sort 2) and z (sort 1, also in room 12). Ascending sort gives z, then
        // x, and y is dropped because it is only in room 12.
        assertEquals(Arrays.asList("z", "x"), room11);
    }
}
