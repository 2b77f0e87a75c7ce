/*
 * Holds one grid slot's data. The presenter fills the id, name and icon from a scene, and the
 * provider reads them, plus the status, on each redraw.
 */
package com.tuya.smart.scenewidget.bean;

import unnamed.SceneBroadcastReceiver;

/** One scene on the widget, with the status of its last run. */
public class WidgetItemBean {
    private String id;
    private String name;
    /**
     * Set from the scene's background field; the provider loads it as a 96×96 bitmap, and an empty
     * value shows the default icon instead.
     */
    private String icon;
    /**
     * Public and mutable. The provider treats null here as NORMAL, and NORMAL shows an empty
     * status text.
     */
    public SceneBroadcastReceiver.SceneItemStatus status = SceneBroadcastReceiver.SceneItemStatus.NORMAL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
