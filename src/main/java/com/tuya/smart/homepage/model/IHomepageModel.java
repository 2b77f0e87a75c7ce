package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/**
 * The home screen's data. Loads end in a handler message: 9091 with a Long (a group to refresh,
 * or -1), 9093 with a Result on failure, 9092 when the location permission is needed.
 */
public interface IHomepageModel {
    /** Whether the user administers the current home. */
    boolean isAdmin();

    /** Refreshes that group's tile (-1: none) and returns the next group waiting, or -1. */
    long refreshGroup(long groupId);

    /** The device or group behind a tile, or null. */
    Object getItemBean(HomeItemUIBean item);

    /** Starts the work that needed the location permission. */
    void startLocationWork(boolean need, boolean granted);

    /** Opens or closes a tile's function panel; one per row. */
    void showSubItems(List<HomeItemUIBean> row, HomeItemUIBean item, boolean show);

    /** The home that was loaded. */
    long getHomeId();

    /** Switches to a home and loads it. */
    void shiftHome(long homeId);

    /** First load: the cached home, then the cloud. */
    void loadHome();

    /** Reload from the cloud. */
    void reloadHome();

    /** Rebuilds the tiles from the cached data. */
    void rebuildItems();

    List<HomeItemUIBean> getItems();

    List<RoomUIBean> getRooms();

    /** The home has devices that need the location permission. */
    boolean needsLocationPermission();

    /** The work that needed it was started. */
    boolean isLocationWorkStarted();
}
