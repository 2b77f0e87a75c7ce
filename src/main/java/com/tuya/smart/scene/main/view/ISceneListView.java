/*
 * Callbacks a scene presenter uses to refresh the list, confirm running a scene, drop an entry,
 * report failures and missing permission, and show progress or toasts.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

/** What ScenePresenter tells a view that lists scenes. */
public interface ISceneListView {
    void updateSceneList();

    void showExecuteDialog(SmartSceneBean bean);

    void removeScene(SceneMenuBean bean);

    void updateFail(String msg);

    void loadStart();

    void loadFinish();

    void showToast(String msg);

    void showToast(int resId);

    void showNoPermissionDialog();
}
