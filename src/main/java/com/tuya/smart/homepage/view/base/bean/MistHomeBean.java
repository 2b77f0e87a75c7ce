/*
 * Row used in diffing by its id, carrying a type and its tile list. Which tile has its panel open
 * is read from the tiles themselves, not stored here.
 */
package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.ArrayList;
import java.util.List;

/** A row of at most two tiles (type 0). */
public class MistHomeBean implements IHomeUIItem {
    private final String id;
    private int type;
    private List<HomeItemUIBean> deviceItemList = new ArrayList<>();

    public MistHomeBean(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HomeItemUIBean> getDeviceItemList() {
        return deviceItemList;
    }

    public void setDeviceItemList(List<HomeItemUIBean> deviceItemList) {
        // The list is kept, not copied, so later changes the caller makes to it show in this row.
        this.deviceItemList = deviceItemList;
    }

    /** The tile whose function panel is open, or -1. */
    public int getCurChooseIndex() {
        // Returns the first flagged tile; tiles [closed, open] give 1.
        for (int i = 0; i < deviceItemList.size(); i++) {
            if (deviceItemList.get(i).isShowAllSubItems()) {
                return i;
            }
        }
        return -1;
    }
}
