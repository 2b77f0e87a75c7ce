/*
 * Acts for the scene list view. loadData fetches the current home's scenes, wraps each SceneBean
 * in a SmartSceneBean, stores them in the manager and the widget cache, and tells the view to
 * redraw. Running and enabling go straight to the home's cloud calls and report back through
 * toasts or updateFail. Page openings pass a type, the current home id and, for edits, the scene
 * id. onDestroy unsubscribes from home switches, closes the running dialog and clears view and
 * activity, which the callbacks check before use.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.home.sdk.TuyaHome;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.style2.local.R;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.uispecs.component.loading.dialog.LoadingStyleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the current home's scenes into the shared SceneDataModelManager, runs and enables scenes
 * through the cloud, and opens the scene module's editor, add and sort pages. Several views each
 * have their own presenter; an answer that arrives after onDestroy is dropped. A home switch
 * reloads the list.
 */
public class ScenePresenter {

    /**
     * Cleared in onDestroy; openScenePage then falls back to the application context.
     */
    private Activity activity;
    private ISceneListView view;
    /**
     * Set only by showExecuteDialog and closed by finishExecute or onDestroy.
     */
    private LoadingStyleDialog executeDialog;
    private AbsFamilyService familyService;

    /**
     * Only a home switch acts; the other family events are ignored.
     */
    private final OnFamilyChangeExObserver familyChangeObserver = new OnFamilyChangeExObserver() {
        @Override
        public void onNotifyNoneFamily() {
        }

        @Override
        public void onCurrentFamilyRemoved(long homeId, String homeName, boolean isDissolved) {
        }

        @Override
        public void onCurrentFamilyNameChanged(String newName) {
        }

        @Override
        public void onFamilyShift(long homeId, String homeName) {
            loadData();
        }
    };

    public ScenePresenter(Activity activity, ISceneListView view) {
        this.activity = activity;
        this.view = view;
        // Without a family service the presenter does not hear of home switches.
        familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerFamilyShiftObserver(familyChangeObserver);
        }
    }

    /**
     * A new TuyaHome for the current home on each call, so each request goes to whichever home is
     * current at that moment.
     */
    private static TuyaHome home() {
        return TuyaHomeSdk.newHomeInstance(AppContextProvider.getCurrentHomeId());
    }

    private static boolean isAdmin() {
        // False when the SDK has no bean for the current home.
        HomeBean homeBean = home().getHomeBean();
        return homeBean != null && homeBean.isAdmin();
    }

    public void loadData() {
        // After onDestroy nothing is loaded and the view gets no calls.
        if (view == null) {
            return;
        }
        view.loadStart();
        home().getSceneList(new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                List<SmartSceneBean> scenes = new ArrayList<>();
                // Keeps the order of the cloud's answer.
                for (SceneBean bean : result) {
                    scenes.add(new SmartSceneBean(bean));
                }
                SceneDataModelManager.getInstance().setScenes(scenes);
                // The widget cache stores a copy of the manual scenes the manager returns.
                SceneWidgetCache.setSceneList(SceneDataModelManager.getInstance().getManualScenes());
                // The view may have been cleared while the request was pending.
                if (view != null) {
                    view.loadFinish();
                    view.updateSceneList();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    view.loadFinish();
                    view.showToast(error);
                }
            }
        });
    }

    /**
     * force is ignored; each refresh reloads from the cloud.
     */
    public void refreshSceneList(boolean force) {
        loadData();
    }

    /**
     * isAdmin is ignored; the run goes to the cloud whoever asks.
     */
    public void executeScene(final SmartSceneBean bean, boolean isAdmin) {
        if (view == null) {
            return;
        }
        // finishExecute later closes whatever dialog this leads to, after either success or
        // failure.
        view.showExecuteDialog(bean);
        home().executeScene(bean.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The cloud's error text becomes the toast.
                finishExecute(error);
            }

            @Override
            public void onSuccess() {
                // The success toast names the scene through the string's format argument.
                finishExecute(AppContext.getAppContext().getString(R.string.scene_execute_success, bean.getName()));
            }
        });
    }

    /**
     * Runs for both outcomes; after onDestroy the dialog is already gone and no toast is shown.
     */
    private void finishExecute(String message) {
        if (executeDialog != null) {
            executeDialog.dismiss();
            executeDialog = null;
        }
        if (view != null) {
            view.showToast(message);
        }
    }

    /** Shows the running dialog itself; the views call this from their showExecuteDialog. */
    public void showExecuteDialog(SmartSceneBean bean) {
        // A finishing or cleared activity gets no dialog, so finishExecute then only shows the
        // toast.
        if (activity != null && !activity.isFinishing()) {
            executeDialog = new LoadingStyleDialog(activity, bean.getName());
            executeDialog.show();
        }
    }

    /** The bean was already flipped; a refusal flips it back and reports the failure. */
    public void updateSceneEnabled(final SmartSceneBean bean) {
        // Sends the state the bean now holds; a bean just switched off asks the cloud to disable
        // the scene.
        home().enableScene(bean.getId(), bean.isEnabled(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Restores the earlier state locally, so the redrawn list shows the scene as
                // before the switch.
                bean.setEnabled(!bean.isEnabled());
                if (view != null) {
                    view.updateSceneList();
                    view.updateFail(error);
                }
            }

            // Nothing to do on success, as the bean already holds the new state.
            @Override
            public void onSuccess() {
            }
        });
    }

    public void editScene(SmartSceneBean bean) {
        // editScene passes type 0 and editSmartScene type 1, each with the scene id; admin rights
        // are not checked here, unlike the pages opened through openAdminPage.
        openScenePage("scene/edit", 0, bean.getId());
    }

    public void editSmartScene(SmartSceneBean bean) {
        openScenePage("scene/edit", 1, bean.getId());
    }

    public void openEditScene(int pageIndex) {
        openAdminPage("scene/edit", pageIndex);
    }

    public void openAddScene(int pageIndex) {
        openAdminPage("scene/add", pageIndex);
    }

    public void changeSortType(int type) {
        openAdminPage("scene/sort", type);
    }

    /**
     * Non-admins get the no-permission dialog instead, and after onDestroy they get nothing.
     */
    private void openAdminPage(String page, int type) {
        if (isAdmin()) {
            openScenePage(page, type, null);
        } else if (view != null) {
            view.showNoPermissionDialog();
        }
    }

    private void openScenePage(String page, int type, String sceneId) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        // The home that is current when the page opens, which may differ from the one the scenes
        // were loaded for.
        extras.putLong("homeId", AppContextProvider.getCurrentHomeId());
        if (sceneId != null) {
            extras.putString("sceneId", sceneId);
        }
        // After onDestroy the page still opens, from the application context, to which PageRouter
        // adds the new task flag.
        PageRouter.open(activity != null ? activity : AppContext.getAppContext(), PageRouter.build(page, extras));
    }

    public void onDestroy() {
        if (familyService != null) {
            familyService.unRegisterFamilyShiftObserver(familyChangeObserver);
        }
        if (executeDialog != null) {
            executeDialog.dismiss();
            executeDialog = null;
        }
        // With these cleared, pending callbacks find a null view and skip their view calls.
        view = null;
        activity = null;
    }
}
