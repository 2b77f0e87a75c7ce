package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/** The header above the tiles shared with the user. */
public class HomeUIShareTip implements IHomeUIItem {
    @Override
    public String getId() {
        return "share_tip";
    }
}
