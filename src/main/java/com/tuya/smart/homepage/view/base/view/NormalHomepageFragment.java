/*
 * Base home-page fragment: the subclass chooses the layout, and this class implements the loading
 * and toast parts of IHomeListView, leaving the rest to the subclass. Loading shows or hides the
 * view with id pb_loading in that layout, looked up again on each call.
 */
package com.tuya.smart.homepage.view.base.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuyasmart.stencil.base.fragment.BaseFragment;
import com.tuyasmart.stencil.config.TuyaAppConfig;

import unnamed.ToastUtils;
import unnamed.ViewUtil;

/** The home page's base: inflates the page's layout and shows its loading state. */
public abstract class NormalHomepageFragment extends BaseFragment implements IHomeListView {

    protected Toolbar mToolBar;

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    private View loadingView() {
        // Null before onCreateView returns or after the view is destroyed; ViewUtil is then handed
        // null.
        return getView() == null ? null : getView().findViewById(R.id.pb_loading);
    }

    @Override
    public void loadStart() {
        ViewUtil.show(loadingView());
    }

    @Override
    public void loadFinish() {
        ViewUtil.hide(loadingView());
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(getContext(), resId);
    }

    /** Whether the app config shows the dashboard in the home header. */
    protected boolean hasSupportDashboard() {
        return TuyaAppConfig.getAppConfigBean(getContext()).isSupportDashboard();
    }
}
