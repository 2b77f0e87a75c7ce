/*
 * Declares the callbacks a home presenter drives: load progress, the family name, network tips,
 * toasts, and the room pages with their tiles.
 */
package com.tuya.smart.homepage.view.api;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/** What the home presenter tells the home screen. */
public interface IHomeListView {
    void loadStart();

    void loadFinish();

    void showUpdateBt(boolean show);

    void updateFamilyName(String name);

    void clearUICache();

    void updateNoneDataByError();

    /**
     * The rooms become the pages and the items become the tiles shown on them.
     */
    void updateData(List<RoomUIBean> rooms, List<HomeItemUIBean> items);

    void showNetWorkTipView(int tipResId);

    void hideNetWorkTipView();

    void showToast(String msg);

    void showToast(int resId);
}
