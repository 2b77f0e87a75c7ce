/*
 * Shows one category of scenes, manual or automatic depending on the "type" argument, as a
 * two-column grid inside a pull-to-refresh layout. When the list is empty it shows an empty panel
 * with an add button. A ScenePresenter loads, edits, runs and enables scenes. The fragment serves
 * as its ISceneListView: updateSceneList refills the grid from the shared SceneDataModelManager,
 * and loadStart and loadFinish drive the refresh spinner. Taps that edit or open a scene depend on
 * the current home's HomeBean admin flag; without it a no-permission dialog appears.
 */
package com.tuya.smart.scene.ui.style2.local.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.style2.local.R;
import com.tuya.smart.scene.ui.style2.local.adapter.HomeSceneGridAdapter;
import com.tuya.smart.scene.ui.style2.local.event.FragmentRefreshEvent;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.FragmentRefreshData;
import unnamed.ScenePresenter;
import unnamed.ToastUtils;

public class ManualAndSmartFragment extends Fragment implements ISceneListView, FragmentRefreshEvent {

    /**
     * These are the values of the "type" argument. Any other value leaves the empty-state texts at
     * their layout defaults and keeps the list permanently empty.
     */
    private static final int SCENE_TYPE_MAUNAL = 0;
    private static final int SCENE_TYPE_SMART = 1;

    private RecyclerView mSceneList;
    private TextView mTvNoScene;
    private TextView mTvAddScene;
    private RelativeLayout mRlEmpty;
    private SwipeToLoadLayout mSwipeRefreshLayout;

    /**
     * Boxed copy of the "type" argument, set in onCreateView before anything reads it. Comparing
     * it with the int constants unboxes it.
     */
    private Integer type;

    private HomeSceneGridAdapter mAdapter;
    private Context mContext;

    private ScenePresenter mPresenter;
    /**
     * Backing list for the grid, cleared and refilled in place by each updateSceneList call.
     */
    private List<SmartSceneBean> mData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scene_fragment_manual_and_smart, container, false);
        // getInt falls back to 0 when the key is absent, so a missing type behaves as manual. The
        // order below matters: initView creates the adapter and refresh layout that setListener
        // and initSwipeRefreshLayout use, and initPresenter must set mPresenter before any of the
        // registered callbacks can call it.
        type = getArguments().getInt("type");
        mContext = getContext();
        initView(rootView);

        initPresenter();
        initSwipeRefreshLayout();
        setListener();
        return rootView;
    }

    private void setListener() {
        mAdapter.setOnClickListener(new HomeSceneGridAdapter.ManualAndSmartClickListener() {
            @Override
            public void onExecuteClick(SmartSceneBean bean) {
                // The admin flag is read from the current home on every tap rather than cached.
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(AppContextProvider.getCurrentHomeId()).getHomeBean();
                // A scene with an id is run, and the admin flag is passed on to the presenter. A
                // scene with no id is opened for editing, but only for an admin.
                if(bean.getId() != null){
                    mPresenter.executeScene(bean, homeBean.isAdmin());
                }else{
                    if(homeBean.isAdmin()){
                        mPresenter.editScene(bean);
                    }else{
                        showNoPermissionDialog();
                    }
                }

            }

            @Override
            public void onSwitchClick(SmartSceneBean bean, int position) {
                // The toggle is applied locally and the card is redrawn before the presenter sends
                // the change, so the switch flips at once. The payload argument makes this a
                // partial rebind of that single item.
                bean.setEnabled(!bean.isEnabled());
                mAdapter.notifyItemChanged(position,"sdcsdc");
                mPresenter.updateSceneEnabled(bean);
            }

            @Override
            public void onItemClick(SmartSceneBean bean) {
                if (TuyaHomeSdk.newHomeInstance(AppContextProvider.getCurrentHomeId()).getHomeBean().isAdmin()) {
                    // This check is null-safe. Only type 1 goes to the smart-scene editor; every
                    // other type goes to the ordinary scene editor.
                    if(null != type && type == SCENE_TYPE_SMART){
                        mPresenter.editSmartScene(bean);
                    } else {
                        mPresenter.editScene(bean);
                    }
                }else{
                    showNoPermissionDialog();
                }
            }
        });

    }

    private void initPresenter() {
        mPresenter = new ScenePresenter(getActivity(), this);
        // Loading starts as soon as the presenter exists, which is why the adapter and views must
        // already be built by initView.
        mPresenter.loadData();
    }

    private void initView(View rootView) {
        mRlEmpty = rootView.findViewById(R.id.rl_empty);
        mTvNoScene = rootView.findViewById(R.id.tv_no_scene);
        mTvAddScene = rootView.findViewById(R.id.tv_add_scene);
        mSwipeRefreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_layout_container);

        // The list is inflated on its own, added as a child of the swipe layout and set as its
        // target, so the pull gesture is measured against this list.
        mSceneList = (RecyclerView) View.inflate(getActivity(), R.layout.scene_scene_list, null);
        mSwipeRefreshLayout.addView(mSceneList);
        mSwipeRefreshLayout.setTargetView(mSceneList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mSceneList.setLayoutManager(gridLayoutManager);
        mAdapter = new HomeSceneGridAdapter(mContext,type);
        mSceneList.setAdapter(mAdapter);

        rootView.findViewById(R.id.tv_add_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openAddScene(type);
            }
        });

        // Unboxes type and picks the empty-state tip and add-button text for each category.
        if(type == SCENE_TYPE_MAUNAL){
            mTvNoScene.setText(R.string.ty_scene_empty_tip);
            mTvAddScene.setText(R.string.ty_add_scene_button);
        } else if(type == SCENE_TYPE_SMART){
            mTvNoScene.setText(R.string.ty_auto_empty_tip);
            mTvAddScene.setText(R.string.ty_add_auto_button);
        }
    }

    private void initSwipeRefreshLayout(){
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the refresh ends at once through loadFinish, so the spinner does
                // not wait on a request that was never sent.
                if (NetworkUtil.isNetworkAvailable(getContext()))
                    mPresenter.refreshSceneList(true);
                else
                    loadFinish();
            }
        });
    }

    @Override
    public void updateSceneList() {
        // Rebuilds mData from the shared manager for this fragment's type; an unknown type leaves
        // it empty. The empty panel is visible exactly when the rebuilt list has no items.
        mData.clear();
        if(type == SCENE_TYPE_MAUNAL){
            mData.addAll(SceneDataModelManager.getInstance().getManualScenes());
        }else if(type == SCENE_TYPE_SMART){
            mData.addAll(SceneDataModelManager.getInstance().getSmartScenes());
        }
        mAdapter.setData(mData);
        if(mData.isEmpty())
            mRlEmpty.setVisibility(View.VISIBLE);
        else {
            mRlEmpty.setVisibility(View.GONE);
        }

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void showToast(int msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void loadStart() {
        // The null checks keep these callbacks harmless if they arrive while the refresh layout is
        // unassigned.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadFinish() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showExecuteDialog(SmartSceneBean scene) {
        mPresenter.showExecuteDialog(scene);
    }

    public void checkDefaultSceneTip() {

    }

    @Override
    public void updateFail(String msg) {
        ToastUtils.showFailToast(getActivity(), msg);
    }


    public void showSelectSortDialog() {

    }

    @Override
    public void removeScene(SceneMenuBean bean) {

    }

    @Override
    public void showNoPermissionDialog() {
        // The confirm listener has an empty body, so this dialog is only a notice with no
        // follow-up action.
        FamilyDialogUtils.showConfirmDialog(mContext
                , mContext.getString(R.string.ty_member_not_operate)
                , mContext.getString(R.string.ty_contact_manager)
                , new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed first, then the shared SceneDataModelManager singleton. A new
        // view builds a fresh presenter in onCreateView.
        mPresenter.onDestroy();
        SceneDataModelManager.getInstance().onDestroy();
    }

    @Override
    public void onEvent(FragmentRefreshData event) {
    }
}
