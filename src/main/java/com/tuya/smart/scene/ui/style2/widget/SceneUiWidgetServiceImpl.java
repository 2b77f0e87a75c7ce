/*
 * Implements SceneService by forwarding each call to the SceneHomeView returned by getInstance for
 * the given activity. getView builds its view, getSceneList asks it to refresh, and onDestroy
 * releases it. This class keeps no state of its own.
 */
package com.tuya.smart.scene.ui.style2.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.scene.api.SceneService;

import unnamed.SceneHomeView;

public class SceneUiWidgetServiceImpl extends SceneService {
    @Override
    public View getView(final Activity context, LayoutInflater inflater, ViewGroup container,
                        boolean attachToRoot) {
        return SceneHomeView.getInstance(context).createView(inflater, container, attachToRoot);
    }

    @Override
    public void getSceneList(Activity context) {
        SceneHomeView.getInstance(context).refresh();
    }

    @Override
    public void onDestroy(Activity context) {
        SceneHomeView.getInstance(context).release();
    }
}
