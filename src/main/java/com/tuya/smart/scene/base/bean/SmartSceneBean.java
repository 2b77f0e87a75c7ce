/*
 * Copies the shown fields of an SDK SceneBean into a scene the app lists; the no-argument
 * constructor leaves every field unset. Only enabled can be changed afterwards.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.SceneBean;

import java.util.List;

/** One scene of the home: a manual scene, or an automation when it has conditions. */
public class SmartSceneBean {
    private String id;
    private String name;
    private String background;
    private boolean enabled;
    private boolean top;
    private List<SceneBean.SceneCondition> conditions;

    public SmartSceneBean() {
    }

    public SmartSceneBean(SceneBean bean) {
        id = bean.id;
        name = bean.name;
        background = bean.background;
        enabled = bean.enabled;
        // The SDK's stickyOnTop becomes top.
        top = bean.stickyOnTop;
        // The conditions list is shared with the SceneBean, not copied; SceneDataModelManager
        // treats a null or empty list as a manual scene.
        conditions = bean.conditions;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBackground() {
        return background;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isTop() {
        return top;
    }

    public List<SceneBean.SceneCondition> getConditions() {
        return conditions;
    }
}
