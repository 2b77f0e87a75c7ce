/*
 * A footer row whose fixed id lets DiffUtil treat it as the same row across refreshes.
 */
package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/** The list's footer. */
public class HomeUILastTip implements IHomeUIItem {
    @Override
    public String getId() {
        return "last_tip";
    }
}
