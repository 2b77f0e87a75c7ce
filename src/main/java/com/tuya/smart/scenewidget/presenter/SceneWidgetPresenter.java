/*
 * One presenter exists per process, made by attach. The constructor registers it with
 * SceneControlExecutor and fetches scenes if SceneWidgetCache is empty. loadScenes asks the SDK
 * for the current home's scenes, keeps only the manual ones in the cache, and clears the loading
 * flag. A first load then continues through the executor's COMMAND_LOAD path, while a refresh
 * calls loadWidget directly. loadWidget pushes the title and grid items to the executor.
 * executeScene reports EXECUTING and then SUCCESS or FAIL through SceneBroadcastReceiver.
 */
package com.tuya.smart.scenewidget.presenter;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SceneBean;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.iview.SceneContract;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.SceneBroadcastReceiver;
import unnamed.SceneControlExecutor;
import unnamed.SceneDataManager;
import unnamed.SceneWidgetCache;
import unnamed.SceneWidgetConstants;

/**
 * The widget's presenter: the current home's name and manual scenes, or no home; runs a tapped
 * scene and reports how it went. It hands itself to the executor when made, and fills an empty
 * scene cache from the cloud so the executor takes the widget's commands.
 */
public class SceneWidgetPresenter implements SceneContract.Presenter {

    /**
     * Created once by attach and never cleared, so later callers share the first presenter.
     */
    private static SceneWidgetPresenter instance;

    private final Context context;
    private final SceneControlExecutor executor;

    /**
     * Synchronized so that concurrent first calls build only one presenter; after that, the
     * context argument is ignored.
     */
    public static synchronized SceneWidgetPresenter attach(Context context) {
        if (instance == null) {
            // Keeps the application context so that the long-lived singleton does not hold a
            // short-lived receiver or activity context.
            instance = new SceneWidgetPresenter(context.getApplicationContext());
        }
        return instance;
    }

    private SceneWidgetPresenter(Context context) {
        this.context = context;
        executor = SceneControlExecutor.getInstance(context);
        // Registers before loadScenes starts, so the executor already has this presenter when the
        // fetch callback sends it COMMAND_LOAD.
        executor.setPresenter(this);
        if (SceneWidgetCache.getSceneList().isEmpty()) {
            // True sends the result through the executor's command path rather than calling
            // loadWidget directly.
            loadScenes(true);
        }
    }

    /**
     * A scene counts as manual when its conditions are null or empty. For example, from three
     * scenes where one has a condition list, the other two are returned in their original order.
     * The result is a new list.
     */
    private static List<SceneBean> manualScenes(List<SceneBean> scenes) {
        List<SceneBean> manual = new ArrayList<>();
        for (SceneBean scene : scenes) {
            if (scene.conditions == null || scene.conditions.isEmpty()) {
                manual.add(scene);
            }
        }
        return manual;
    }

    /**
     * thenLoadWidget picks how success continues. True posts COMMAND_LOAD to the executor (the
     * constructor's first load). False calls loadWidget here (refreshWidget).
     */
    private void loadScenes(final boolean thenLoadWidget) {
        TuyaHomeSdk.newHomeInstance(AppContextProvider.getCurrentHomeId()).getSceneList(new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> scenes) {
                SceneWidgetCache.setSceneList(manualScenes(scenes));
                // The loading flag is cleared on both success and error, so the widget can leave
                // its loading state either way.
                SceneDataManager.getInstance().setDataLoading(false);
                if (thenLoadWidget) {
                    executor.sendCommand(new Intent().putExtra(SceneWidgetConstants.EXTRA_COMMAND_TYPE, SceneWidgetConstants.COMMAND_LOAD));
                } else {
                    loadWidget();
                }
            }

            @Override
            public void onError(String code, String error) {
                SceneDataManager.getInstance().setDataLoading(false);
                // The cache is left unchanged on error; the grid is only redrawn with what the
                // executor already has.
                executor.refreshGridView();
            }
        });
    }

    @Override
    public void loadWidget() {
        // Reads the SDK's locally held home data, not the cloud. Null means there is no home to
        // show.
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(AppContextProvider.getCurrentHomeId());
        if (home == null) {
            executor.updateNoneContentTip();
            return;
        }
        List<WidgetItemBean> items = new ArrayList<>();
        // The items come from the home bean's scenes, filtered again, not from SceneWidgetCache.
        for (SceneBean scene : manualScenes(home.scenes)) {
            WidgetItemBean item = new WidgetItemBean();
            item.setId(scene.id);
            item.setName(scene.name);
            item.setIcon(scene.background);
            items.add(item);
        }
        executor.updateTitle(home.getName());
        executor.updateGridView(items);
    }

    @Override
    public void refreshWidget() {
        loadScenes(false);
    }

    @Override
    public void executeScene(final ShortcutCommandBean command) {
        // Sent before the cloud call so that the slot shows its running text while the request is
        // in flight.
        SceneBroadcastReceiver.sendStatus(context, command.getId(), SceneBroadcastReceiver.SceneItemStatus.EXECUTING);
        // Runs the scene in the home named by the command, which the provider set from the home
        // that was current when it drew.
        TuyaHomeSdk.newHomeInstance(command.getHomeId()).executeScene(command.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                SceneBroadcastReceiver.sendStatus(context, command.getId(), SceneBroadcastReceiver.SceneItemStatus.FAIL);
            }

            @Override
            public void onSuccess() {
                SceneBroadcastReceiver.sendStatus(context, command.getId(), SceneBroadcastReceiver.SceneItemStatus.SUCCESS);
            }
        });
    }
}
