/*
 * Shows a horizontal row of pinned manual scenes on a home screen and forwards taps to a
 * ScenePresenter. A single shared instance gets its activity through a static weak reference.
 * getInstance stores that reference, and createView copies it into a strong field, inflates the
 * layout, creates the presenter, sets up the recycler and starts a load. The presenter calls back
 * through ISceneListView, mainly updateSceneList. release destroys the presenter, clears the
 * reference and drops the instance, so the next getInstance builds a new one.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.style2.widget.R;
import com.tuya.smart.scene.ui.style2.widget.adapter.HomeSceneAdapter;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.config.TuyaAppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SceneHomeView implements ISceneListView {

    private static SceneHomeView instance;

    private static WeakReference<Activity> activityRef;

    private Activity activity;

    private View rootView;

    private RelativeLayout sceneLayout;

    private ScenePresenter presenter;

    private HomeSceneAdapter sceneAdapter;

    private RecyclerView sceneRecycler;

    public static SceneHomeView getInstance(Activity activity) {
        // Replaced on every call, even when the instance already exists, so createView uses the
        // activity from the latest getInstance call.
        activityRef = new WeakReference<>(activity);
        if (instance == null) {
            instance = new SceneHomeView();
        }
        return instance;
    }

    private SceneHomeView() {
    }

    public void refresh() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * The order matters: initViews must run before initRecyclerView, which uses sceneRecycler, and
     * initPresenter must run before loadData. The presenter is kept across createView calls
     * because it is created only when null.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        activity = activityRef.get();
        rootView = inflater.inflate(R.layout.scene_house_home_round_view, container, attachToRoot);
        initViews();
        initPresenter();
        initRecyclerView();
        presenter.loadData();
        return rootView;
    }

    private void initViews() {
        sceneLayout = (RelativeLayout) rootView.findViewById(R.id.home_scene_lay);
        sceneRecycler = (RecyclerView) rootView.findViewById(R.id.sceneRv);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sceneRecycler.setLayoutManager(layoutManager);
        sceneAdapter = new HomeSceneAdapter(activity);
        sceneRecycler.setAdapter(sceneAdapter);

        // The lookup may return null, in which case taps still work but no event is recorded.
        final StatService statService = (StatService) ServiceManager.getInstance().findService(StatService.class.getName());
        sceneAdapter.setmOnItemClickListener(new HomeSceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SmartSceneBean smartSceneBean, int position) {
                // With speech support, position 0 opens the voice route instead of a scene.
                // Otherwise an item with an id is executed, passing the admin flag; an item
                // without an id opens the editor for admins and shows the no-permission dialog to
                // other users.
                if (position == 0 && TuyaAppConfig.getAppConfigBean(activity).isSupportSpeech()) {
                    VoiceSpeechHelper.open(VoiceSpeechHelper.buildRoute(activity, "speech"));
                } else {
                    HomeBean homeBean = TuyaHomeSdk.newHomeInstance(AppContextProvider.getCurrentHomeId()).getHomeBean();
                    if (smartSceneBean.getId() != null) {
                        if (statService != null)
                            statService.event("41edqSThSxiNGInOJr2Rg");
                        presenter.executeScene(smartSceneBean, homeBean.isAdmin());
                    } else if (homeBean.isAdmin()) {
                        presenter.editScene(smartSceneBean);
                    } else {
                        showNoPermissionDialog();
                    }
                }
            }
        });
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new ScenePresenter(activity, this);
        }
    }

    public void release() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // activity is set only by createView, so the reference is cleared only after a view was
        // created.
        if (activity != null) {
            activityRef.clear();
            activityRef = null;
        }
        instance = null;
    }

    @Override
    public void updateSceneList() {
        List<SmartSceneBean> sceneBeans = SceneDataModelManager.getInstance().getManualScenes();
        List<SmartSceneBean> homeSceneBeans = new ArrayList<>();
        for (SmartSceneBean sceneBean : sceneBeans) {
            if (sceneBean.isTop()) {
                if (homeSceneBeans.size() < 120) {
                    homeSceneBeans.add(sceneBean);
                }
            }
        }

        if (sceneAdapter.resetData(homeSceneBeans)) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExecuteDialog(SmartSceneBean bean) {
        presenter.showExecuteDialog(bean);
    }

    @Override
    public void removeScene(SceneMenuBean sceneMenuBean) {

    }

    @Override
    public void updateFail(String msg) {

    }

    @Override
    public void loadStart() {

    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void showToast(String msgShow) {
        ToastUtils.showToast(activity, msgShow);
    }

    @Override
    public void showToast(int id) {
        ToastUtils.showToast(activity, id);
    }

    @Override
    public void showNoPermissionDialog() {
        // Skipped when the activity is gone or finishing, so no dialog is attached to a closing
        // window; the confirm listener does nothing, and the dialog only informs the user.
        if (activity == null || activity.isFinishing())
            return;

        FamilyDialogUtils.ConfirmListener confirmListener = new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {

            }
        };
        FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.ty_member_not_operate), activity.getString(R.string.ty_contact_manager), confirmListener);
    }
}
