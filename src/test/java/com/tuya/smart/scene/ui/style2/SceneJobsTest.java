/*
 * Exercises the scenes tab of the main activity. start opens the tab by clicking the second cell
 * of the bottom tab bar. Helpers reach its manual (type 0) and smart (type 1) pages through the
 * tab's child fragment manager, find each page's RecyclerView and look up a card by its name. The
 * tests cover tab titles and the editor route, running and enabling scenes, stale scenes, a
 * refused enable, and the non-admin gates and empty tips. They also cover a home switch, the
 * header scene strip, a replaced tab, and an adapter built without speech. Scene state is read
 * back from the SDK's stored home list.
 */
package com.tuya.smart.scene.ui.style2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SceneBean;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.scene.ui.style2.local.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.style2.local.adapter.HomeSceneAdapter;
import com.tuya.smart.scene.ui.style2.local.fragment.HouseSceneFragment;
import com.tuya.smart.scene.ui.style2.local.fragment.ManualAndSmartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MainActivity;
import unnamed.ServiceManager;

@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(com.tuya.smart.homepage.R.id.main_tab_bar)).getChildAt(1).performClick();
        // Idling lets the tab's fragments attach and their pages load before the caller looks for
        // them.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throwing AssertionError turns a missing tab into a test failure with a message, not a null
     * to dereference later.
     */
    private static Fragment scenesTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HouseSceneFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no scenes tab");
    }

    /** The scenes tab's pages live in the tab's own fragment manager. */
    private static List<Fragment> pages(MainActivity activity) {
        return scenesTab(activity).getChildFragmentManager().getFragments();
    }

    private static RecyclerView page(MainActivity activity, int type) {
        for (Fragment fragment : pages(activity)) {
            // Pages are told apart by their int type argument, not by their position.
            if (fragment instanceof ManualAndSmartFragment && fragment.getArguments().getInt("type") == type) {
                return findRecycler(fragment.getView());
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    /**
     * Depth first, so the first RecyclerView found in child order wins; returns null if there is
     * none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the list's current children are searched, so the card must already be laid out; a
     * missing card fails the test.
     */
    private static View card(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no card " + name);
    }

    /**
     * Searches every home's scenes for the id and returns null if none has it.
     */
    private static SceneBean storedScene(String id) {
        for (HomeBean home : TuyaHomeSdk.getHomeList()) {
            for (SceneBean scene : home.scenes) {
                if (scene.id.equals(id)) {
                    return scene;
                }
            }
        }
        return null;
    }

    /**
     * Switches the current home through the family service registered under AbsFamilyService's
     * class name.
     */
    private static void switchHome(long homeId) {
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).shiftFamily(homeId);
    }

    @Test
    public void scenesTabShowsTwoPagesWhoseTitlesFollowSelectionAndOpensEditor() {
        MainActivity activity = start();
        View tabCell = ((ViewGroup) activity.findViewById(com.tuya.smart.homepage.R.id.main_tab_bar)).getChildAt(1);
        assertEquals("Smart", ((TextView) tabCell.findViewById(com.tuya.smart.homepage.R.id.tv_tab_title)).getText().toString());
        // The tab cell that was clicked in start is marked selected.
        assertTrue(tabCell.isSelected());
        TabLayout tabs = activity.findViewById(R.id.tb_layout);
        assertEquals("Scenes", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        tabs.getTabAt(1).select();
        idle();
        // The selected page title is drawn at full alpha and the other one at 0.2.
        assertEquals(1f, tabs.getTabAt(1).getCustomView().getAlpha(), 0.001);
        assertEquals(0.2f, tabs.getTabAt(0).getCustomView().getAlpha(), 0.001);

        // The edit button opens the editor with the current page's type, which is 1 after the
        // smart tab is selected.
        activity.findViewById(R.id.edit_scene).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("smarthome://scene/edit", intent.getDataString());
        assertEquals(1, intent.getIntExtra("type", -1));
    }

    @Test
    public void scenePagesListRunToggleAndEditTheHomesScenes() {
        MainActivity activity = start();
        RecyclerView manual = page(activity, 0);
        assertEquals(3, manual.getAdapter().getItemCount());
        // Running the scene turns the lamp's dp "1" off and toasts the scene name in quotes.
        card(manual, "Movie Night").findViewById(R.id.tv_excute).performClick();
        idle();
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("1"));
        assertEquals("Ran \"Movie Night\"", ShadowToast.getTextOfLatestToast());

        RecyclerView smart = page(activity, 1);
        assertEquals(3, smart.getAdapter().getItemCount());
        // The switch tap turns the stored scene a1 from enabled to disabled.
        card(smart, "Door Opened").findViewById(R.id.iv_excute).performClick();
        idle();
        assertFalse(storedScene("a1").enabled);

        // A tap on the card body, not its switch, opens the editor for that scene id, with type 1.
        card(smart, "Night Fan").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("smarthome://scene/edit", intent.getDataString());
        assertEquals("a2", intent.getStringExtra("sceneId"));
        assertEquals(1, intent.getIntExtra("type", -1));
    }

    @Test
    public void sceneWhoseConditionNamesAMissingDeviceIsDimmedAndItsSwitchTakesNoClicks() {
        RecyclerView smart = page(start(), 1);
        View stale = card(smart, "Old Sensor");
        // The card of a scene whose condition names a missing device is drawn at 0.6 alpha and its
        // switch takes no clicks, while a normal card stays at 1.
        assertEquals(0.6f, stale.getAlpha(), 0.001);
        assertFalse(stale.findViewById(R.id.iv_excute).isClickable());
        View live = card(smart, "Door Opened");
        assertEquals(1f, live.getAlpha(), 0.001);
        assertTrue(live.findViewById(R.id.iv_excute).isClickable());
    }

    @Test
    public void refusedEnableFlipsTheSwitchBackAndShowsTheFailure() {
        MainActivity activity = start();
        RecyclerView smart = page(activity, 1);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the enable request for a2 is refused.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The switch flips on the tap, then returns to off when the request fails; the stored
        // scene stays disabled and a Network error toast shows.
        card(smart, "Night Fan").findViewById(R.id.iv_excute).performClick();
        idle();

        assertFalse(storedScene("a2").enabled);
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        View fan = card(smart, "Night Fan").findViewById(R.id.iv_excute);
        assertEquals(R.drawable.scene_switch_off, shadowOf(((android.widget.ImageView) fan).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nonAdminGetsTheNoPermissionDialogAndAnEmptyPageShowsItsTip() {
        // Switching to home 1002 before start means the activity opens on that home, where the
        // user is not an admin.
        switchHome(1002);
        MainActivity activity = start();
        // The add button shows the permission dialog and starts nothing.
        activity.findViewById(R.id.add_scene).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Ask an administrator of this home.", shadowOf(dialog).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        RecyclerView manual = page(activity, 0);
        // Resetting first ensures that the dialog found next came from the card tap.
        ShadowAlertDialog.reset();
        card(manual, "Warm Up").performClick();
        assertNotNull(ShadowAlertDialog.getLatestDialog());

        // Home 1002 has no smart scenes, so that page shows its empty tip, and its add button is
        // gated like the header one.
        for (Fragment fragment : pages(activity)) {
            if (fragment instanceof ManualAndSmartFragment && fragment.getArguments().getInt("type") == 1) {
                View empty = fragment.getView().findViewById(R.id.rl_empty);
                assertEquals(View.VISIBLE, empty.getVisibility());
                assertEquals("No automations yet", ((TextView) empty.findViewById(R.id.tv_no_scene)).getText().toString());
                fragment.getView().findViewById(R.id.tv_add_scene).performClick();
            }
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPageThatTurnsEmptyDropsItsOldCards() {
        // The strip is one static view: drop the one that an earlier test's activity left.
        ((SceneService) ServiceManager.getInstance().findService(SceneService.class.getName())).onDestroy(null);
        MainActivity activity = start();
        RecyclerView smart = page(activity, 1);
        RecyclerView strip = activity.findViewById(com.tuya.smart.scene.ui.style2.widget.R.id.sceneRv);
        // Switching homes while the page is open must also clear its adapter, not only load the
        // new home.
        switchHome(1002);
        idle();
        assertEquals(0, smart.getAdapter().getItemCount());
        // The strip follows the switch: the speech cell, then the second home's one top scene.
        assertEquals(2, strip.getAdapter().getItemCount());
        ((ViewGroup) activity.findViewById(com.tuya.smart.homepage.R.id.main_tab_bar)).getChildAt(0).performClick();
        // The strip lives on the home tab, so that tab is shown before its cells are tapped.
        idle();
        strip.getChildAt(1).performClick();
        idle();
        // Cell 1 is the first scene after the speech cell, and running it toasts its name.
        assertEquals("Ran \"Warm Up\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerStripListsTopScenesAfterSpeechAndRunsTheTappedOne() {
        MainActivity activity = start();
        SceneService service = (SceneService) ServiceManager.getInstance().findService(SceneService.class.getName());
        ViewGroup parent = activity.findViewById(com.tuya.smart.homepage.R.id.main_container);
        // Builds the strip from the scene service and adds it to the main container so that it is
        // laid out. Its three cells are speech and then two scenes.
        View strip = service.getView(activity, LayoutInflater.from(activity), parent, false);
        parent.addView(strip);
        idle();
        RecyclerView list = strip.findViewById(com.tuya.smart.scene.ui.style2.widget.R.id.sceneRv);
        assertEquals(3, list.getAdapter().getItemCount());

        // The last cell runs a scene that turns the lamp's dp "1" off.
        list.getChildAt(2).performClick();
        idle();
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("1"));

        // Speech is opened with the application context, so the route is found on the application
        // rather than on the activity.
        list.getChildAt(0).performClick();
        Intent speech = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smarthome://speech", speech.getDataString());
        // Releases the strip, which is one static view, so that later tests do not see it.
        service.onDestroy(activity);
    }

    @Test
    public void aReplacedScenesTabShowsItsPagesAgainAndLeavesNoneBehind() {
        MainActivity activity = start();
        FragmentManager manager = activity.getSupportFragmentManager();
        // The old tab is removed and a fresh one is added in one synchronous commit.
        Fragment fresh = HouseSceneFragment.newInstance();
        manager.beginTransaction().remove(scenesTab(activity))
                .add(com.tuya.smart.homepage.R.id.main_container, fresh).commitNow();
        idle();
        // Pages are child fragments of the tab, so none may show up in the activity's own manager.
        for (Fragment fragment : manager.getFragments()) {
            assertFalse(fragment instanceof ManualAndSmartFragment);
        }
        RecyclerView manual = findRecycler(fresh.getView());
        assertNotNull(manual);
        // The fresh tab reloads the manual page, and the card lookup fails if Movie Night is not
        // shown.
        card(manual, "Movie Night");
    }

    @Test
    public void sceneRowsWithoutSpeechGoWhenTheListTurnsEmpty() {
        MainActivity activity = start();
        final Resources base = activity.getResources();
        // This wrapper's Resources report false for is_support_speech and defer to the real value
        // for every other boolean, so the adapter is built as if speech were unsupported.
        Context noSpeech = new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id != com.tuya.smart.homepage.R.bool.is_support_speech && super.getBoolean(id);
                    }
                };
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeSceneAdapter adapter = new HomeSceneAdapter(noSpeech);
        list.setAdapter(adapter);
        // Setting the list as content attaches it, so its children are laid out and can be
        // counted.
        activity.setContentView(list);
        // resetData returns true when the new list is non-empty, and two scenes give exactly two
        // rows, with no speech row added.
        assertTrue(adapter.resetData(Arrays.asList(new SmartSceneBean(), new SmartSceneBean())));
        idle();
        assertEquals(2, list.getChildCount());

        // An empty list returns false and leaves no rows, because there is no speech row to keep.
        assertFalse(adapter.resetData(new ArrayList<SmartSceneBean>()));
        idle();
        assertEquals(0, list.getChildCount());
    }
}
