// Stand-in for the cloud SDK's scene bean: a manual scene (no conditions) or an automation.
package com.tuya.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneBean {
    public String id;
    public String name;
    public String background;
    public boolean enabled = true;
    public boolean stickyOnTop;
    public List<SceneCondition> conditions = new ArrayList<>();
    /** What running the scene does: device id to the data points it publishes. */
    public Map<String, Map<String, Object>> actions;

    public String getId() {
        return id;
    }

    /** A condition of an automation; entityType "device" names a device by entityId. */
    public static class SceneCondition {
        public String entityType;
        public String entityId;

        public String getEntityType() {
            return entityType;
        }

        public String getEntityId() {
            return entityId;
        }
    }
}
