/*
 * onUpdate draws and asks the executor to load. onReceive handles three actions:
 * ACTION_UPDATE_WIDGET redraws with the given type, ACTION_OPERATE forwards a slot's JSON command,
 * and ACTION_REFRESH marks loading, draws, and asks for a refresh. send attaches the presenter
 * before each command, so the executor always has one. draw builds a fresh RemoteViews from
 * SceneDataManager on every call and wires each click back to this provider as an explicit
 * broadcast.
 */
package com.tuya.smart.scenewidget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.scenewidget.R;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;

import java.util.List;

import unnamed.AppContextProvider;
import unnamed.SceneControlExecutor;
import unnamed.SceneDataManager;
import unnamed.SceneWidgetConstants;

/**
 * The home-screen scene widget: the home's name, up to four of its scenes with the status of their
 * last run, and a refresh button. Taps become commands for SceneControlExecutor; its broadcasts
 * redraw the widget from SceneDataManager.
 */
public class SceneControlWidgetProvider extends AppWidgetProvider {

    /**
     * broadcast() sends both actions back to this class explicitly; onReceive tells them apart by
     * these strings.
     */
    static final String ACTION_OPERATE = "com.tuya.smart.scenewidget.ACTION_OPERATE";
    static final String ACTION_REFRESH = "com.tuya.smart.scenewidget.ACTION_REFRESH";
    /**
     * These four arrays run in parallel: index i names slot i's container, icon, name and status
     * views. All of them must match SLOTS in length, because draw indexes them with the same i.
     * Items past the fourth are not shown.
     */
    private static final int[] SLOTS = {R.id.widget_item_0, R.id.widget_item_1, R.id.widget_item_2, R.id.widget_item_3};
    private static final int[] ICONS = {R.id.widget_icon_0, R.id.widget_icon_1, R.id.widget_icon_2, R.id.widget_icon_3};
    private static final int[] NAMES = {R.id.widget_name_0, R.id.widget_name_1, R.id.widget_name_2, R.id.widget_name_3};
    private static final int[] STATUSES = {R.id.widget_status_0, R.id.widget_status_1, R.id.widget_status_2, R.id.widget_status_3};

    /**
     * attach runs first: it builds the presenter on first use, and the presenter's constructor
     * registers it with the executor that then takes this intent. shortcut is null for load and
     * refresh; only operate carries the JSON command.
     */
    private static void send(Context context, String command, String shortcut) {
        Context app = context.getApplicationContext();
        SceneWidgetPresenter.attach(app);
        Intent intent = new Intent().putExtra(SceneWidgetConstants.EXTRA_COMMAND_TYPE, command);
        if (shortcut != null) {
            intent.putExtra(SceneWidgetConstants.EXTRA_SHORTCUT_COMMAND, shortcut);
        }
        SceneControlExecutor.getInstance(app).sendCommand(intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Draws at once from whatever SceneDataManager already holds, so the widget shows cached
        // or loading content while the load runs.
        draw(context, SceneWidgetConstants.UPDATE_TYPE_GRID);
        send(context, SceneWidgetConstants.COMMAND_LOAD, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts, such as APPWIDGET_UPDATE to
        // onUpdate; the custom actions are handled below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (SceneWidgetConstants.ACTION_UPDATE_WIDGET.equals(action)) {
            // Any type other than UPDATE_TYPE_NO_CONTENT, including null, draws the loading text
            // or the grid.
            draw(context, intent.getStringExtra(SceneWidgetConstants.EXTRA_UPDATE_TYPE));
        } else if (ACTION_OPERATE.equals(action)) {
            send(context, SceneWidgetConstants.COMMAND_OPERATE, intent.getStringExtra(SceneWidgetConstants.EXTRA_SHORTCUT_COMMAND));
        } else if (ACTION_REFRESH.equals(action)) {
            // The flag is set before drawing so that this draw already reflects the loading state;
            // the presenter clears the flag when its fetch finishes.
            SceneDataManager.getInstance().setDataLoading(true);
            draw(context, SceneWidgetConstants.UPDATE_TYPE_GRID);
            send(context, SceneWidgetConstants.COMMAND_REFRESH, null);
        }
    }

    private static PendingIntent broadcast(Context context, int requestCode, Intent intent) {
        // Makes the intent explicit to this provider, so the tap returns here whatever its action.
        intent.setClass(context, SceneControlWidgetProvider.class);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. Request codes 0 to
        // 3 for the slots and 100 for refresh keep the four ACTION_OPERATE intents distinct, so
        // each slot keeps its own command JSON.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Redraws the whole widget; a NO_CONTENT update shows the no-home text instead of the scenes. */
    private static void draw(Context context, String updateType) {
        SceneDataManager data = SceneDataManager.getInstance();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_scene_control);
        boolean noHome = SceneWidgetConstants.UPDATE_TYPE_NO_CONTENT.equals(updateType);
        // Blank when there is no home or no title yet.
        views.setTextViewText(R.id.tv_widget_title, noHome || data.getTitle() == null ? "" : data.getTitle());
        views.setTextViewText(R.id.tv_widget_no_home, data.getHomeName());
        views.setViewVisibility(R.id.tv_widget_no_home, noHome ? View.VISIBLE : View.GONE);
        // Together with the lines on either side, exactly one of the no-home text, the loading
        // text and the grid is visible: no home shows the text, not ready shows loading, and ready
        // shows the grid.
        views.setViewVisibility(R.id.tv_widget_loading, !noHome && !data.isDataReady() ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.ll_widget_grid, !noHome && data.isDataReady() ? View.VISIBLE : View.GONE);
        views.setOnClickPendingIntent(R.id.tv_widget_refresh, broadcast(context, 100, new Intent(ACTION_REFRESH)));
        List<WidgetItemBean> items = data.getWidgetItems();
        for (int i = 0; i < SLOTS.length; i++) {
            // INVISIBLE keeps the empty slots' space. For example, with two items, slots 0 and 1
            // show and slots 2 and 3 keep their place in the layout.
            views.setViewVisibility(SLOTS[i], i < items.size() ? View.VISIBLE : View.INVISIBLE);
            if (i >= items.size()) {
                continue;
            }
            WidgetItemBean item = items.get(i);
            views.setTextViewText(NAMES[i], item.getName());
            views.setTextViewText(STATUSES[i], statusText(context, item));
            // getBitmap is skipped when the icon string is empty; a null bitmap from either path
            // falls back to the default drawable.
            Bitmap icon = TextUtils.isEmpty(item.getIcon()) ? null : data.getBitmap(item.getId(), item.getIcon(), 96, 96);
            if (icon != null) {
                views.setImageViewBitmap(ICONS[i], icon);
            } else {
                views.setImageViewResource(ICONS[i], R.drawable.widget_scene_default_icon);
            }
            ShortcutCommandBean command = new ShortcutCommandBean();
            command.setId(item.getId());
            command.setName(item.getName());
            // Stamped with the home that is current at draw time; executeScene later runs the
            // scene in that home.
            command.setHomeId(AppContextProvider.getCurrentHomeId());
            Intent operate = new Intent(ACTION_OPERATE).putExtra(SceneWidgetConstants.EXTRA_SHORTCUT_COMMAND, JSON.toJSONString(command));
            views.setOnClickPendingIntent(SLOTS[i], broadcast(context, i, operate));
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The same views are applied to every placed instance of this widget.
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, SceneControlWidgetProvider.class)), views);
    }

    private static String statusText(Context context, WidgetItemBean item) {
        // A null status is read as NORMAL. NORMAL, and any value without a case below, shows empty
        // text.
        switch (item.status == null ? unnamed.SceneBroadcastReceiver.SceneItemStatus.NORMAL : item.status) {
            case EXECUTING:
                return context.getString(R.string.widget_scene_running);
            case SUCCESS:
                return context.getString(R.string.widget_scene_done);
            case FAIL:
                return context.getString(R.string.widget_scene_failed);
            default:
                return "";
        }
    }
}
