package com.tuyasmart.stencil.base.fragment;

import android.support.v4.app.Fragment;

/** The app's fragment base: each page names itself for analytics. */
public abstract class BaseFragment extends Fragment {

    protected abstract String getPageName();
}
