/*
 * Carries one widget scene tap: the provider fills it from a grid slot and sends it as JSON in the
 * tap intent, and the presenter's executeScene reads the id and home id to run the scene.
 */
package com.tuya.smart.scenewidget.bean;

/** A tapped widget scene, as the command that runs it. */
public class ShortcutCommandBean {
    private String id;
    /**
     * Chooses which home's SDK instance runs the scene, rather than whatever home is current when
     * the command runs.
     */
    private long homeId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ShortcutCommandBean{id=" + id + ", homeId=" + homeId + ", name=" + name + "}";
    }
}
