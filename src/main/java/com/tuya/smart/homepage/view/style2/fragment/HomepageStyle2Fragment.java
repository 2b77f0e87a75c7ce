/*
 * Hosts the style-2 homepage: a room-paged device list inside a pull-to-refresh layout, a toolbar,
 * an optional dashboard and a header view. HomepagePresenter drives loading and calls back into
 * this fragment's view methods. onCreateView has the superclass inflate the root view, then runs
 * initView, which creates the pager, presenter, refresh layout and adapter in that order, then
 * initMenu and initHeadViews. Loading starts once, on the first onResume. Later reloads come from
 * a pull, the update button or presenter callbacks. onDetach releases the family-list service,
 * header, adapter, dashboard and presenter, each only if it was created.
 */
package com.tuya.smart.homepage.view.style2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.homepage.view.base.adapter.BaseRoomDevAdapter;
import com.tuya.smart.homepage.view.base.view.NormalHomepageFragment;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.style2.R;
import com.tuya.smart.homepage.view.style2.adapter.RoomDevAdapter;
import com.tuya.smart.homepage.view.style2.manager.SwipeSlideManager;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

import java.util.List;

import unnamed.EventTracker;
import unnamed.HomeHeadViewHolder;
import unnamed.HomepagePresenter;
import unnamed.RoomDevPager;
import unnamed.ServiceManager;
import unnamed.ViewUtil;

@Keep
public class HomepageStyle2Fragment extends NormalHomepageFragment {
    /**
     * Stays null until initSwipeRefreshLayout runs. Callers such as loadFinish and the slide
     * callback check for null first.
     */
    private SwipeToLoadLayout mSwipeRefreshLayout = null;

    /**
     * Created in initView before the refresh layout, because its root view is added to that layout
     * as the refresh target.
     */
    private RoomDevPager mHomeFamilyDeviceListManager;

    /**
     * 房间adapter
     */
    private BaseRoomDevAdapter mRoomDevAdapter;

    /**
     * 家庭选择功能
     */
    private AbsFamilyListService mHomeFuncManager;

    /**
     * 列表header功能
     */
    private HomeHeadViewHolder mHomeHeadViewManager;

    /**
     * dashboard显示
     */
    private AbsDashboardService mDashboardService;

    private TextView mTvFamilyName;
    private View mBtUpdate;

    /**
     * Created in initView with this fragment passed as both constructor arguments. Every click and
     * refresh handler reads this field when it fires.
     */
    private HomepagePresenter mPresenter;

    //view创建填充(LayoutInflater)
    private LayoutInflater mInflater;
    /**
     * Saved along with mInflater so the header view can be built with the same parent.
     */
    private ViewGroup mContainer;

    // 网络提示
    private View mNetworkTip;

    /**
     * Attaches an empty arguments bundle; nothing is read from it in this class.
     */
    public static HomepageStyle2Fragment newInstance() {
        HomepageStyle2Fragment fragment = new HomepageStyle2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * 首次加载
     */
    private boolean mHasInit = false;

    /**
     * One listener serves three views and picks the action by view id; any other id does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_home_shift) {
                if (mHomeFuncManager != null) {
                    mHomeFuncManager.show(getContext(), getActivity());
                }

                EventTracker.track("4hmnKiS7Gkz0RpB9AIpfu");

            } else if (v.getId() == R.id.iv_update) {
                // The loading state is shown only while attached to an activity, but the reload is
                // requested either way.
                if (getActivity() != null) {
                    loadStart();
                }
                mPresenter.reload();
            } else if (v.getId() == R.id.tv_network_tip) {
                mPresenter.onManageClick();
            }

        }
    };

    private void initSwipeRefreshLayout(View rootView) {
        mSwipeRefreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_layout_container);
        // The refresh indicator's completion step is delayed 1000 ms after refreshing stops.
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onSceneClick runs on every pull. Without a network connection no reload is
                // requested, and loadFinish stops the spinner at once.
                mPresenter.onSceneClick();
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    mPresenter.reload();
                } else {
                    loadFinish();
                }
            }
        });

        // Relies on initView having created the pager before calling this method.
        mSwipeRefreshLayout.addView(mHomeFamilyDeviceListManager.getRootView());
        mSwipeRefreshLayout.setTargetView(mHomeFamilyDeviceListManager.getRootView());

    }

    @Override
    public void showUpdateBt(boolean active) {
        if (active) {
            ViewUtil.show(mBtUpdate);
        } else {
            ViewUtil.hide(mBtUpdate);
        }
    }

    @Override
    public void updateFamilyName(String name) {
        if (mHomeHeadViewManager != null) {
            mHomeHeadViewManager.setFamilyName(name);
        }
        // mTvFamilyName is set in initView, so this must not run before onCreateView.
        mTvFamilyName.setText(name);
    }

    protected void initMenu(View view) {
        // mToolBar is inherited and assigned here, after initView has already run on the same root
        // view.
        mToolBar = (Toolbar) view.findViewById(R.id.toolbar_top_view);
        mToolBar.setTitleTextColor(Color.BLACK);
        mToolBar.findViewById(R.id.iv_home_shift).setOnClickListener(mOnClickListener);
        mNetworkTip = view.findViewById(R.id.tv_network_tip);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every init step below looks its views up by id inside this root view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initView(rootView);

        // Assigned after initView but before initHeadViews, which passes mInflater to
        // HomeHeadViewHolder. Moving this line lower would pass null there.
        mInflater = inflater;
        mContainer = container;
        initMenu(rootView);
        initHeadViews(rootView, mInflater, mContainer);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; the mHasInit flag limits the actual refresh to the first one.
        initLoad();
    }

    @Override
    public void clearUICache() {
        // Empties the adapter, clears the pager's views and reattaches it, then notifies, so the
        // pager rebuilds its pages from the emptied adapter.
        mRoomDevAdapter.clear();
        mHomeFamilyDeviceListManager.clearViews();
        mHomeFamilyDeviceListManager.onAttach();
        mRoomDevAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.homepage_fragment_devlist;
    }

    private void initLoad() {
        // The flag is set before refresh and never cleared, so each fragment instance refreshes
        // this way once.
        if (!mHasInit) {
            //刷新
            mHasInit = true;
            mPresenter.refresh();
        }
    }

    private void initView(View view) {


        // Must come before initSwipeRefreshLayout, which adds this pager's root view.
        mHomeFamilyDeviceListManager = new RoomDevPager(getActivity());

        mPresenter = new HomepagePresenter(this, this);

        initSwipeRefreshLayout(view);

        mRoomDevAdapter = new RoomDevAdapter(getActivity());
        mRoomDevAdapter.setPresenter(mPresenter);
        mHomeFamilyDeviceListManager.setAdapter(mRoomDevAdapter);


        mHomeFamilyDeviceListManager.setRoomSetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAddRoomClick();
                EventTracker.track("4rOyhkMP5rJkl9SgraBRw");
            }
        });
        mHomeFamilyDeviceListManager.setAddDeviceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAddMemberClick();
            }
        });

        mHomeFuncManager = (AbsFamilyListService) ServiceManager.getInstance()
                .findService(AbsFamilyListService.class.getName());
        // The slide manager turns pull-to-refresh on or off as the app bar moves. It asks the
        // adapter whether the current page's list is scrolled to the top.
        SwipeSlideManager swipeSlideManager = new SwipeSlideManager(view, mHomeFamilyDeviceListManager.getAppBarLayout(), new SwipeSlideManager.OnSwipeRefreshEnable() {
            @Override
            public void setRefreshEnabled(boolean enabled) {
                // The callback may fire before the refresh layout exists, so it checks for null
                // first.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshEnabled(enabled);
                }
            }
        }, new SwipeSlideManager.OnListStatusListener() {
            @Override
            public boolean isListAtTop() {
                return mRoomDevAdapter.hasCurrentListOnTop(mHomeFamilyDeviceListManager.getCurrentPage());
            }
        });
        // The adapter forwards list scroll events to the slide manager.
        mRoomDevAdapter.setOnScrollListener(swipeSlideManager.getScrollListener());
        mTvFamilyName = (TextView) view.findViewById(R.id.tv_top_family_name);
        mBtUpdate = view.findViewById(R.id.iv_update);
        view.findViewById(R.id.iv_update).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tv_network_tip).setOnClickListener(mOnClickListener);
    }


    private void initHeadViews(View view, LayoutInflater inflater, ViewGroup container) {
        // 初始化dashboard
        if (hasSupportDashboard()) {
            initDashBoard(view, inflater, container);
        }

        mHomeHeadViewManager = new HomeHeadViewHolder(getActivity(), mInflater, container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAddDeviceClick();
            }
        });
        View headView = mHomeHeadViewManager.getHeadView(inflater, container, false);
        mHomeFamilyDeviceListManager.addToolsView(headView);

    }

    private void initDashBoard(View view, LayoutInflater inflater, ViewGroup container) {
        mDashboardService = (AbsDashboardService) ServiceManager.getInstance().findService(AbsDashboardService.class.getName());
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_dashboard);
        // If the dashboard service is not found, the service is neither initialised nor asked for
        // a view, and the ll_dashboard container stays empty.
        if (mDashboardService != null) {
            mDashboardService.init(getActivity());
        }
        if (mDashboardService != null) {
            View v = mDashboardService.getView(inflater, container, false);
            // A dashboard service that returns no view adds nothing.
            if (v != null) {
                linearLayout.addView(v);
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Each part is released only if it was created, so detaching before onCreateView finished
        // does not fail here.
        if (mHomeFuncManager != null) {
            mHomeFuncManager.onDestroy();
        }
        if (mHomeHeadViewManager != null) {
            mHomeHeadViewManager.destroy();
        }
        if (mRoomDevAdapter != null) {
            mRoomDevAdapter.onDestroy();
        }
        if (mDashboardService != null) {
            mDashboardService.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All permission results are forwarded unfiltered, and mPresenter must already exist.
        mPresenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void updateNoneDataByError() {
        // The update button is shown after an error only when nothing is displayed: either the
        // adapter does not exist or it has no pages.
        if (mRoomDevAdapter != null) {
            if (mRoomDevAdapter.getCount() == 0) {
                //加载失败显示数据为空
                showUpdateBt(true);
            }
        } else {
            showUpdateBt(true);
        }
    }

    @Override
    public void updateData(List<RoomUIBean> roomUIBeen, List<HomeItemUIBean> deviceItems) {
        if (mRoomDevAdapter != null) {
            // The count is taken before the update, so count == 0 marks the first time rooms
            // arrive.
            int count = mRoomDevAdapter.getCount();
            // The result of updateRoomUIData decides between rebuilding the pages and only
            // refreshing their content.
            boolean needRepage = mRoomDevAdapter.updateRoomUIData(roomUIBeen);
            mRoomDevAdapter.updateHomeUIBeanData(deviceItems);
            // 需要重新分页
            if (needRepage) {
                L.e("BaseRoomDevAdapter", "room update ... ");
                mHomeFamilyDeviceListManager.onAttach();
                mRoomDevAdapter.notifyDataSetChanged();
                if (count == 0) {
                    // On the first load the pager goes back to its first page. Later repaging
                    // keeps the current page.
                    mHomeFamilyDeviceListManager.resetPage();
                }
                // The page title is read after repaging, so it reflects the current page's new
                // data. The concatenation turns it into a String.
                mHomeFamilyDeviceListManager.setTitle(mRoomDevAdapter.getPageTitle(mHomeFamilyDeviceListManager.getCurrentPage()) + "");
            } else {
                // The rooms are unchanged, so only the list contents are refreshed and the pages
                // are kept.
                mRoomDevAdapter.notifyContentDataChanged();
            }

        }
    }

    @Override
    public void loadFinish() {
        // Stops the pull-to-refresh spinner before the superclass finishes its own load handling.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        super.loadFinish();
    }

    @Override
    public void showNetWorkTipView(int type) {
        // The type argument is ignored; every type shows the same tip view.
        ViewUtil.show(mNetworkTip);
    }

    @Override
    public void hideNetWorkTipView() {
        ViewUtil.hide(mNetworkTip);
    }


    @Override
    protected String getPageName() {
        // The page name this class reports to the superclass.
        return "MistDeviceListFragment";
    }
}
