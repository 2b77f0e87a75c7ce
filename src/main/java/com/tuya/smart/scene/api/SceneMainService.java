package com.tuya.smart.scene.api;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/** The scenes bottom-tab service: its tab cell and its page. */
public abstract class SceneMainService {

    public abstract View getIndicatorView(Context context);

    public abstract Fragment getFragment();

    public abstract String getSceneExecuteActivity();
}
