/*
 * Drives the scene widget end to end under Robolectric and checks the scene data manager on its
 * own. Each test first nulls the static instances of the executor, data manager and presenter
 * through reflection, so no state carries over between tests. Widget tests call addWidget, which
 * creates a widget through the shadow AppWidgetManager and stores its id. widget() and text() then
 * read views rendered for that id. await is the sync point: it drains the main looper between
 * short sleeps so work handed back from other threads reaches the views before anything is
 * asserted.
 */
package com.tuya.smart.scenewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scenewidget.bean.IconPathBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.SceneControlExecutor;
import unnamed.SceneDataManager;

/** The widget as Android runs it: the provider, the executor's thread and the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SceneWidgetTest {

    private Application app;
    private AppWidgetManager manager;
    /**
     * Zero until addWidget assigns it, so widget() and text() are only meaningful after addWidget.
     */
    private int widgetId;

    /**
     * Writes a static field by name: the null receiver in set means it only works on static
     * fields, and getDeclaredField throws NoSuchFieldException if the class has no such field.
     */
    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        // The instances are cleared before getInstance is called below, so setDataLoading acts on
        // a fresh data manager rather than on one left by an earlier test.
        reset(SceneControlExecutor.class, "instance", null);
        reset(SceneDataManager.class, "instance", null);
        reset(SceneWidgetPresenter.class, "instance", null);
        SceneDataManager.getInstance().setDataLoading(false);
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
    }

    /**
     * Polls up to 300 rounds, each idling the main looper and then sleeping 10 ms, roughly three
     * seconds in all. The final assertTrue re-checks the condition, so a timeout fails the test
     * instead of passing silently.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            // Runs tasks posted to the main thread, such as results handed back from a background
            // thread, so the next check can see them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private View widget() {
        return shadowOf(manager).getViewFor(widgetId);
    }

    private String text(int id) {
        // Casts to TextView, so the id must name a TextView in the rendered layout.
        return ((TextView) widget().findViewById(id)).getText().toString();
    }

    private void addWidget() throws InterruptedException {
        widgetId = shadowOf(manager).createWidget(SceneControlWidgetProvider.class, R.layout.widget_scene_control);
        // Waiting for both the home title and the first scene name means loading has finished, not
        // just that the layout was inflated.
        await(() -> "Sunny Home".equals(text(R.id.tv_widget_title)) && "Good Morning".equals(text(R.id.widget_name_0)));
    }

    @Test
    public void loadDrawsTheHomesNameAndItsManualScenes() throws Exception {
        addWidget();
        assertEquals("Good Morning", text(R.id.widget_name_0));
        assertEquals("Movie Night", text(R.id.widget_name_1));
        assertEquals("Leave Home", text(R.id.widget_name_2));
        // Three scenes fill slots 0 to 2; the unused fourth slot is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, widget().findViewById(R.id.widget_item_3).getVisibility());
    }

    @Test
    public void tappingASceneRunsItAndShowsItsStatus() throws Exception {
        addWidget();
        widget().findViewById(R.id.widget_item_1).performClick();
        await(() -> "Done".equals(text(R.id.widget_status_1)));
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("1"));
        // Only the tapped row shows a status; slot 0's status text stays empty.
        assertEquals("", text(R.id.widget_status_0));
    }

    @Test
    public void refreshShowsLoadingUntilTheScenesAreBack() throws Exception {
        addWidget();
        // Dropping the third scene from the first home means the refreshed widget should show two
        // scenes, leaving slot 2 invisible.
        TuyaHomeSdk.getHomeList().get(0).scenes.remove(2);
        widget().findViewById(R.id.tv_widget_refresh).performClick();
        // Processes the click before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> widget().findViewById(R.id.ll_widget_grid).getVisibility() == View.VISIBLE
                && widget().findViewById(R.id.widget_item_2).getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, widget().findViewById(R.id.tv_widget_loading).getVisibility());
    }

    @Test
    public void withNoHomeLeftTheWidgetSaysSo() throws Exception {
        addWidget();
        IResultCallback ignore = new IResultCallback() {
            public void onError(String code, String error) { }

            public void onSuccess() { }
        };
        // Both homes, 1001 and 1002, are dismissed, so no home remains.
        TuyaHomeSdk.newHomeInstance(1001).dismissHome(ignore);
        TuyaHomeSdk.newHomeInstance(1002).dismissHome(ignore);
        shadowOf(Looper.getMainLooper()).idle();
        // Calls onUpdate directly to redraw the widget after the homes are gone.
        new SceneControlWidgetProvider().onUpdate(app, manager, new int[]{widgetId});
        await(() -> widget().findViewById(R.id.tv_widget_no_home).getVisibility() == View.VISIBLE);
        assertEquals("Create a home to add scenes", text(R.id.tv_widget_no_home));
        assertEquals(View.GONE, widget().findViewById(R.id.ll_widget_grid).getVisibility());
    }

    /**
     * Builds a bare item with the given id and the name "scene " plus the id, for tests that use
     * the data manager without a widget.
     */
    private static WidgetItemBean item(String id) {
        WidgetItemBean item = new WidgetItemBean();
        item.setId(id);
        item.setName("scene " + id);
        return item;
    }

    @Test
    public void dataReadyFlipsOnlyWhenTheListTurnsEmptyOrNonEmpty() {
        SceneDataManager data = SceneDataManager.getInstance();
        // Trace: loading, then a one-item list, gives ready true. Loading again with another
        // one-item list gives false, because the list stayed non-empty. Setting null then gives
        // true, because the list turned empty.
        data.setDataLoading(true);
        data.setWidgetItems(Arrays.asList(item("a")));
        assertTrue(data.isDataReady());
        data.setDataLoading(true);
        data.setWidgetItems(Arrays.asList(item("b")));
        assertFalse(data.isDataReady());
        data.setWidgetItems(null);
        assertTrue(data.isDataReady());
    }

    @Test
    public void itemsAreRestoredAfterARestart() throws Exception {
        SceneDataManager.getInstance().setWidgetItems(Arrays.asList(item("a"), item("b")));
        // Dropping the singleton forces the next getInstance to build a new manager, which must
        // still return both items in their original order.
        reset(SceneDataManager.class, "instance", null);
        List<WidgetItemBean> restored = SceneDataManager.getInstance().getWidgetItems();
        assertEquals(2, restored.size());
        assertEquals("scene b", restored.get(1).getName());
    }

    @Test
    public void iconRecordsAreSharedByUrlAndADownloadedFileIsDone() throws Exception {
        // A file URL that does not exist, so the icon is never fetched from it.
        String url = "file:///no/such/icon.png";
        IconPathBean first = SceneDataManager.getInstance().getIconPath("s1", url);
        assertEquals(IconPathBean.STATUS.DOWNLOADING, first.getStatus());
        // The record's path points into local storage, not at the URL's own path.
        assertFalse(first.getPath().contains("/no/such"));
        // The parent directories must exist first, or createNewFile would throw.
        new File(first.getPath()).getParentFile().mkdirs();
        new File(first.getPath()).createNewFile();
        // Another scene with the same URL gets the same record path, and the file now on disk
        // makes it report DONE.
        IconPathBean second = SceneDataManager.getInstance().getIconPath("s2", url);
        assertEquals(first.getPath(), second.getPath());
        assertEquals(IconPathBean.STATUS.DONE, second.getStatus());
    }

    @Test
    public void saveBitmapKeepsAnExistingFileAndWritesANewOneThroughATempFile() throws Exception {
        File dir = new File(app.getCacheDir(), "icons");
        dir.mkdirs();
        File existing = new File(dir, "old.png");
        try (FileWriter writer = new FileWriter(existing)) {
            writer.write("kept");
        }
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Returns true for a path that already exists, yet leaves its content "kept" untouched.
        assertTrue(SceneDataManager.getInstance().saveBitmap(bitmap, dir.getPath(), existing.getPath()));
        assertEquals("kept", new String(Files.readAllBytes(existing.toPath())));

        // The "new" subdirectory is not created beforehand.
        File fresh = new File(dir, "new/new.png");
        assertTrue(SceneDataManager.getInstance().saveBitmap(bitmap, fresh.getParent(), fresh.getPath()));
        assertTrue(fresh.length() > 0);
        // No ".tmp" sibling is left behind once the new file is written.
        assertFalse(new File(fresh.getPath() + ".tmp").exists());
    }
}
