// Stand-in for the cloud SDK's group bean: a named set of devices controlled together.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupBean {
    public long id;
    public String name;
    public String iconUrl;
    public int displayOrder;
    public boolean share;
    public long time;
    public List<String> devIds = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public boolean isShare() {
        return share;
    }

    public long getTime() {
        return time;
    }

    public List<String> getDevIds() {
        return devIds;
    }
}
