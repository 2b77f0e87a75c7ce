/*
 * Hosts the scene page: a two-tab TabLayout bound to a ViewPager of ManualAndSmartFragment pages,
 * plus edit and add buttons. onCreateView inflates the layout, builds the views and pager, creates
 * the ScenePresenter and starts loading, and only then binds menu and tab listeners, because the
 * menu handlers read mPresenter and mViewpager. The edit and add actions pass the current page
 * index to the presenter. As the ISceneListView it shows toasts, failure toasts and a
 * no-permission dialog, and leaves its other callbacks empty. onDestroyView releases the presenter
 * and calls onDestroy on the SceneDataModelManager singleton.
 */
package com.tuya.smart.scene.ui.style2.local.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.style2.local.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScenePresenter;
import unnamed.ToastUtils;

public class HouseSceneFragment extends BaseFragment implements ISceneListView{
    private View mContentView;
    private ImageView mEditScene;
    private ImageView mAddScene;
    private ScenePresenter mPresenter;
    private TabLayout mTb_layout;
    private ViewPager mViewpager;
    /**
     * Holds the instance most recently made by newInstance and is cleared in onDestroyView.
     */
    private static HouseSceneFragment mFragment;
    private List<List<SmartSceneBean>> mItemList = new ArrayList<>();

    public static HouseSceneFragment newInstance() {
        mFragment = new HouseSceneFragment();
        Bundle bundle = new Bundle();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected String getPageName(){
        return "HouseSceneFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.scene_fragment_tab_house_scene, container, false);
        initView();
        initPresenter();
        initMenu();
        setListener();
        return mContentView;
    }

    protected void initMenu() {
        mEditScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is 0 for the scene tab and 1 for the automation tab, the same value
                // each page receives as "type".
                mPresenter.openEditScene(mViewpager.getCurrentItem());
            }
        });

        mAddScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openAddScene(mViewpager.getCurrentItem());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mEditScene =  (ImageView) mContentView.findViewById(R.id.edit_scene);
        mAddScene =  (ImageView) mContentView.findViewById(R.id.add_scene);
        mViewpager = mContentView.findViewById(R.id.vp);
        mTb_layout = mContentView.findViewById(R.id.tb_layout);

        // setupWithViewPager creates the tabs from this adapter's count, so getTabAt(0) and
        // getTabAt(1) are non-null in the loop below only because this runs first.
        ScenePagerAdapter pagerAdapter = new ScenePagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        mTb_layout.setupWithViewPager(mViewpager);
        // The fixed 2 matches ScenePagerAdapter.getCount.
        for (int i=0; i<2; i++) {
            TabLayout.Tab tab = mTb_layout.getTabAt(i);
            TextView tabTextView = (TextView) LayoutInflater.from(getContext()).inflate
                    (R.layout.scene_tab_text, mTb_layout, false);
            tabTextView.setText(i==0?R.string.ty_scene:R.string.ty_automatic);
            // Starts tab 0 at full opacity and tab 1 at 0.2; the tab listener keeps this pairing
            // in step as the selection changes.
            tabTextView.setAlpha(i==0? 1f : 0.2f);
            tab.setCustomView(tabTextView);
        }

        mTb_layout.setSelectedTabIndicatorColor(0xffffff);
        // A zero height hides the selection indicator, so the text alpha is the only selection
        // cue.
        mTb_layout.setSelectedTabIndicatorHeight(0);

        // Selecting tab 0 and page 0 explicitly matches the initial alpha set above.
        mTb_layout.getTabAt(0).select();
        mViewpager.setCurrentItem(0);

    }

    private void initPresenter() {
        // The presenter gets the hosting activity and this fragment as its view, and loading
        // starts as soon as the view is created.
        mPresenter = new ScenePresenter(getActivity(), this);
        mPresenter.loadData();
    }

    private void setListener() {
        // Switches a tab's custom text between 1 and 0.2 alpha as it gains or loses selection;
        // reselecting does nothing.
        mTb_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tabTextView = (TextView) tab.getCustomView();
                if (null != tabTextView) {
                    tabTextView.setAlpha(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabTextView = (TextView) tab.getCustomView();
                if (null != tabTextView) {
                    tabTextView.setAlpha(0.2f);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    class ScenePagerAdapter extends FragmentPagerAdapter {

        public ScenePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ManualAndSmartFragment fragment = new ManualAndSmartFragment();
            Bundle bundle = new Bundle();
            // Stores the page position under "type": page 0 sits under the ty_scene tab label and
            // page 1 under ty_automatic.
            bundle.putInt("type", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on a data set change, so
            // it drops and re-instantiates each item instead of keeping it in place.
            return POSITION_NONE;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void updateSceneList() {}

    @Override
    public void showExecuteDialog(final SmartSceneBean bean) {}

    @Override
    public void updateFail(String error) {
        ToastUtils.showFailToast(getActivity(), error);
    }

    @Override
    public void removeScene(SceneMenuBean sceneMenuBean) {}

    @Override
    public void showNoPermissionDialog() {
        // The dialog tells a member who lacks permission to contact a manager; its confirm
        // callback takes no further action.
        FamilyDialogUtils.showConfirmDialog(getActivity(), getString(R.string.ty_member_not_operate),
                getString(R.string.ty_contact_manager), new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
    }


    public void showSelectSortDialog() {
        FamilyDialogUtils.showSingleChooseDialog(getActivity(), "", "",new String[]{getString(R.string.ty_update_scene), getString(R.string.ty_update_smart)}, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int pos) {
                // Only choices 0 and 1 reach the presenter as sort types; cancelling changes
                // nothing.
                if(pos == 0){
                    mPresenter.changeSortType(0);
                }else if(pos == 1){
                    mPresenter.changeSortType(1);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void checkDefaultSceneTip() {

    }

    @Override
    public void showToast(int id) {
        ToastUtils.showToast(getActivity(), id);
    }

    @Override
    public void loadStart() {

    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static reference, the presenter and the shared data manager are all released here,
        // after the superclass runs, so they do not outlive the view.
        mFragment = null;
        mPresenter.onDestroy();
        SceneDataModelManager.getInstance().onDestroy();
    }


}
