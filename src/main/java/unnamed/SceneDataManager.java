/*
 * Holds the state shared by the widget code: the scene item list, a title and a home name, a
 * data-ready flag and the icon files for each item. Items are mirrored into global preferences as
 * JSON plus a count, so an empty list can be restored after the process restarts. For icons,
 * getBitmap first checks a memory LRU cache keyed by the Base64 MD5 of the URL, then getIconPath
 * finds or creates a persisted IconPathBean record. A missing file starts downloadIcon, which
 * records the icon as DOWNLOADING and fetches it through Fresco on a shared executor. A successful
 * fetch writes a PNG, marks the record DONE, saves the config and schedules a debounced
 * icon-update broadcast to the widget provider.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.scenewidget.bean.IconPathBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneDataManager {

    /**
     * Static, so every caller shares the value; it is written by setHomeName and read by
     * getHomeName, and it never holds a path.
     */
    private static String cacheDir;
    /**
     * Static; it stores the value given to setTitle and returned by getTitle, and holds no
     * directory.
     */
    private static String iconDir;

    private List<WidgetItemBean> widgetItems = new ArrayList<>();
    private List<IconPathBean> iconItems = new ArrayList<>();

    /**
     * Starts true. setDataLoading sets it to the opposite of its argument, and setWidgetItems sets
     * it back to true when the list switches between empty and non-empty.
     */
    private static AtomicBoolean dataReady = new AtomicBoolean(true);
    private static SceneDataManager instance;

    /**
     * Bound to the main looper, so the update broadcast is sent from the main thread, and pending
     * sends can be cancelled in notifyWidgetUpdate.
     */
    private Handler mainHandler;

    private LruCache<String, Bitmap> bitmapCache;

    private SceneDataManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        // Capacity in KB: one eighth of the maximum heap, with a floor of 4096. A 256 MB heap
        // gives 262144 / 8 = 32768 KB; a 16 MB heap gives 2048, so the floor of 4096 applies.
        int cacheSize = Math.max((int) (Runtime.getRuntime().maxMemory() / 1024) / 8, 1024 * 4);
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }

            // Measured in KB to match the capacity; a 48x48 ARGB_8888 bitmap is 9216 bytes, which
            // counts as 9. Because the division rounds down, a bitmap under 1024 bytes counts as
            // 0.
            protected int bitmapSize(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized SceneDataManager getInstance() {
        if (instance == null) {
            instance = new SceneDataManager();
        }
        return instance;
    }

    /**
     * A null list is treated as empty. The items are copied into the existing list, and the new
     * list is written to preferences each time.
     */
    public void setWidgetItems(List<WidgetItemBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (widgetItems.size() > 0 && items.size() == 0) {
            dataReady.set(true);
        }
        if (widgetItems.size() == 0 && items.size() > 0) {
            dataReady.set(true);
        }

        this.widgetItems.clear();
        this.widgetItems.addAll(items);
        saveWidgetItems(items);
    }

    public void saveWidgetItems(List<WidgetItemBean> items) {
        String data = JSON.toJSONString(items);
        // The count is stored next to the JSON so restoreWidgetItems can decide whether to parse
        // without reading the JSON first.
        PreferencesGlobalUtil.set("key_pre_cache_beans_scene.size", items.size());
        PreferencesGlobalUtil.set("key_pre_cache_beans_scene", data);
    }

    public void restoreWidgetItems() {
        // Restores only while the in-memory list is empty and a count above zero was saved; the
        // parsed list replaces the field's list object.
        if (widgetItems.size() == 0 && PreferencesGlobalUtil.getInt("key_pre_cache_beans_scene.size") > 0) {
            String data = PreferencesGlobalUtil.getString("key_pre_cache_beans_scene");
            widgetItems = JSONArray.parseArray(data, WidgetItemBean.class);
        }
    }

    public List<WidgetItemBean> getWidgetItems() {
        restoreWidgetItems();
        return widgetItems;
    }

    public void applyItemStatus(HashMap<String, SceneBroadcastReceiver.SceneItemStatus> statusMap) {
        if (statusMap == null) {
            statusMap = new HashMap<>();
        }
        // Loads any saved items first, so restored items also receive status. Items whose id is
        // missing from the map keep their current status, and a null map changes nothing.
        getWidgetItems();
        for (WidgetItemBean widgetItemBean : widgetItems) {
            SceneBroadcastReceiver.SceneItemStatus sceneItemStatus = statusMap.get(widgetItemBean.getId());
            if (sceneItemStatus != null) {
                widgetItemBean.status = sceneItemStatus;
            }
        }
    }

    public boolean isDataReady() {
        return dataReady.get();
    }

    public void setDataLoading(boolean showLoading) {
        dataReady.set(!showLoading);
    }

    public void setTitle(String homeName) {
        iconDir = homeName;
    }

    public void setHomeName(String homeName) {
        cacheDir = homeName;
    }

    public String getTitle() {
        return iconDir;
    }

    public String getHomeName() {
        return cacheDir;
    }

    private void loadIconConfig() {
        String jsonString = PreferencesUtil.getString("preferance_scene_widget_icon_config", "");

        // An empty saved string leaves iconItems as it is, and a null parse result becomes an
        // empty list.
        if (!TextUtils.isEmpty(jsonString)) {
            iconItems = JSONArray.parseArray(jsonString, IconPathBean.class);
            if (iconItems == null) {
                iconItems = new ArrayList<>();
            }
        }
    }

    private synchronized void saveIconConfig() {
        String str = JSONArray.toJSONString(iconItems);
        PreferencesUtil.set("preferance_scene_widget_icon_config", str);
    }

    private void addIconPath(IconPathBean bean) {
        iconItems.add(bean);
        saveIconConfig();
    }

    /**
     * Records are matched on the Base64 MD5 of the icon URL alone, so ids sharing a URL share one
     * file. A matched record whose file is missing is replaced by a new download.
     */
    public synchronized IconPathBean getIconPath(String id, String icon) {
        // The config is read lazily, and only while no records are held, so with nothing saved it
        // is read again on each call.
        if (iconItems.isEmpty()) {
            loadIconConfig();
        }
        IconPathBean iconPathBean = null;
        for (IconPathBean iconItem : iconItems) {
            if (TextUtils.equals(iconItem.getIdMd5(), MD5Util.md5AsBase64(icon))) {
                iconPathBean = iconItem;
                break;
            }
        }
        if (iconPathBean == null) {
            iconPathBean = downloadIcon(icon, id);
        } else {
            // Whether the file exists, not the stored status, decides if a record is reused; an
            // existing file upgrades the record to DONE.
            File cache = new File(iconPathBean.getPath());
            if (cache.exists()) {
                iconPathBean.setStatus(IconPathBean.STATUS.DONE);
            } else {
                iconItems.remove(iconPathBean);
                iconPathBean = downloadIcon(icon, id);
            }
        }
        return iconPathBean;
    }

    /**
     * The file path is the deletable cache directory, then the Base64 MD5 of the URL, then ".png".
     * The record is added and saved before the fetch runs, so the caller gets DOWNLOADING back,
     * and getBitmap returns null until a later call after the file exists.
     */
    private IconPathBean downloadIcon(final String url, final String id) {
        Log.d("SceneDataManager", "downloadIcon() called with: url = [" + url + "], id = [" + id + "]");
        final IconPathBean bean = new IconPathBean();
        bean.setIdMd5(MD5Util.md5AsBase64(url));
        bean.setStatus(IconPathBean.STATUS.DOWNLOADING);
        final String dir = StorageUtil.getTuyaDeletableCacheDirectory();
        final String filePath = dir + bean.getIdMd5() + ".png";
        bean.setPath(filePath);
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                fetchIcon(url, id, dir, filePath);
            }
        });
        addIconPath(bean);
        return bean;
    }

    public Bitmap getBitmap(String id, String iconUrl, int reqWidth, int reqHeight) {
        // A cache hit skips the record lookup and the file decode.
        Bitmap cacheBitmap = bitmapCache.get(MD5Util.md5AsBase64(iconUrl));
        if (cacheBitmap != null) {
            return cacheBitmap;
        }

        IconPathBean iconPath = getIconPath(id, iconUrl);
        // A decoded bitmap is cached only when it is not null; an icon that is still downloading
        // yields null.
        if (iconPath.getStatus() == IconPathBean.STATUS.DONE) {
            Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(iconPath.getPath(), reqWidth, reqHeight);
            if (bitmap != null) {
                bitmapCache.put(MD5Util.md5AsBase64(iconUrl), bitmap);
            }
            return bitmap;
        }
        return null;
    }

    /**
     * The argument is compared to the stored MD5, so callers pass the hashed URL, not an item id;
     * only the first match is updated.
     */
    private synchronized void markIconDone(String id) {
        for (IconPathBean iconItem : iconItems) {
            if (iconItem.getIdMd5().equals(id)) {
                iconItem.setStatus(IconPathBean.STATUS.DONE);
                break;
            }
        }
    }

    /**
     * Returns true for an empty list as well, because only a DOWNLOADING record makes it false.
     */
    private synchronized boolean isAllIconsDone() {
        boolean isAllIconsDone = true;
        for (IconPathBean iconItem : iconItems) {
            if (iconItem.getStatus() == IconPathBean.STATUS.DOWNLOADING) {
                isAllIconsDone = false;
                return isAllIconsDone;
            }
        }
        return isAllIconsDone;
    }

    private void fetchIcon(final String url, final String id, final String dir, final String finalFilePath) {
        Uri imageUri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(false)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, AppContext.getAppContext());

        // CallerThreadExecutor runs the callbacks on the thread that delivers the result. The
        // bitmap given to onNewResultImpl is only usable during the callback, so it is saved to
        // disk inside the callback.
        dataSource.subscribe(
                new BaseBitmapDataSubscriber() {

                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        Log.d("SceneDataManager", "onNewResultImpl() called with: url = [" + url + "]");
                        if (bitmap != null) {
                            Boolean aBoolean = saveBitmap(bitmap, dir, finalFilePath);
                            if (aBoolean) {
                                // icons are keyed by the MD5 of their URL
                                markIconDone(MD5Util.md5AsBase64(url));
                                Log.d("SceneDataManager", "notify update list!!!");
                                saveIconConfig();
                                notifyWidgetUpdate();
                            } else {
                                Log.e("SceneDataManager", "load icon fail. save fail. ");
                            }
                        } else {
                            Log.e("SceneDataManager", "load icon fail. bitmap fail. ");
                        }
                    }


                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        Log.e("SceneDataManager", "load icon fail.");
                    }
                },
                CallerThreadExecutor.getInstance());
    }

    /**
     * Removing all pending callbacks collapses bursts of completions into one broadcast. Example:
     * icon A finishes at 0 ms while B and C still download, so a send is queued for 1000 ms; B
     * finishes at 300 ms, so that send is replaced by one at 1300 ms; C finishes at 600 ms with
     * nothing left downloading, so a single broadcast goes out at once.
     */
    private void notifyWidgetUpdate() {
        mainHandler.removeCallbacksAndMessages(null);
        long delay = isAllIconsDone() ? 0 : 1000;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w("SceneDataManager", "run: real update UI");
                Intent dataUpdateIntent = new Intent(SceneWidgetConstants.ACTION_UPDATE_WIDGET);
                dataUpdateIntent.setClass(AppContext.getAppContext(), SceneControlWidgetProvider.class);
                dataUpdateIntent.putExtra(SceneWidgetConstants.EXTRA_UPDATE_TYPE, SceneWidgetConstants.UPDATE_TYPE_ICON);
                AppContext.getAppContext().sendBroadcast(dataUpdateIntent);
            }
        }, delay);
    }

    public synchronized Boolean saveBitmap(Bitmap bitmap, String dir, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File fileDir = new File(dir);

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(path);
        // An existing final file counts as success and is not rewritten.
        if (file.exists()) {
            return true;
        }

        // Writing to a .tmp file and renaming it keeps a partial PNG from ever appearing at the
        // final path, whose existence getIconPath takes to mean DONE.
        File filetmp = new File(path + ".tmp");
        try {
            // A failed create is only logged; writing and renaming the file decide the result.
            filetmp.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean saved;
        try (FileOutputStream fos = new FileOutputStream(filetmp)) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // True only when compression succeeded and the rename to the final name also succeeded.
        return saved && filetmp.renameTo(file);
    }
}
