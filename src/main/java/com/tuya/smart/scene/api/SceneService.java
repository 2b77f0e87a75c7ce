/*
 * Declares the header's scene strip: build its view, load the activity's scene list, and release
 * it with the same activity.
 */
package com.tuya.smart.scene.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The scene strip of the home header. */
public abstract class SceneService {

    public abstract View getView(Activity activity, LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    public abstract void getSceneList(Activity activity);

    public abstract void onDestroy(Activity activity);
}
