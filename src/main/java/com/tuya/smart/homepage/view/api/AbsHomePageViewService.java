package com.tuya.smart.homepage.view.api;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/** The home bottom-tab service: its tab cell and its page. */
public abstract class AbsHomePageViewService {

    public abstract Fragment getHomepageFragment();

    public abstract IHomeListView getFamilyHomeListFragmentView();

    public abstract View getIndicatorView(Context context);

    public abstract void onDestroy();
}
