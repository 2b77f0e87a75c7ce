/*
 * Creates one DeviceListMultiStyleAdapter per room page and narrows the item list to one room. The
 * presenter is stored so later adapters receive it, and it is also pushed to every adapter already
 * held in the inherited mAdapterMap. filter returns the input list itself for room id -1. For any
 * other id it returns a new list of the items in that room, sorted by ascending room sort id.
 */
package com.tuya.smart.homepage.view.style2.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tuya.smart.homepage.view.base.adapter.BaseRoomDevAdapter;
import com.tuya.smart.homepage.view.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.HomepagePresenter;

public class RoomDevAdapter extends BaseRoomDevAdapter<HomeItemUIBean> {

    private HomepagePresenter mDeviceListFragmentPresenter;
    private static final int NUM_2 = 2;

    public RoomDevAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setPresenter(HomepagePresenter presenter) {
        mDeviceListFragmentPresenter = presenter;
        // Every value in mAdapterMap is cast to IHomeAdapter, so each one must implement that
        // interface.
        if (mAdapterMap.size() != 0) {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                ((IHomeAdapter) mAdapterMap.valueAt(i)).setPresenter(mDeviceListFragmentPresenter);
            }
        }
    }

    @Override
    public RecyclerView.Adapter generateListAdapter(int currentRoomPosition,long roomId) {
        DeviceListMultiStyleAdapter deviceListMultiStyleAdapter = new DeviceListMultiStyleAdapter(mContext);
        // If no presenter has been set yet, the adapter is returned without one. A later
        // setPresenter reaches it only through mAdapterMap.
        if (mDeviceListFragmentPresenter != null) {
            deviceListMultiStyleAdapter.setPresenter(mDeviceListFragmentPresenter);
        }
        return deviceListMultiStyleAdapter;
    }

    @Override
    public List<HomeItemUIBean> filter(List<HomeItemUIBean> data, long roomId) {
        // For -1 the caller receives the same list object, so changing the result changes data.
        if (-1 == roomId) {
            return data;
        } else {
            List<HomeItemUIBean> deviceAndGroupBeens = new ArrayList<>();
            for (HomeItemUIBean deviceAndGroupBean : data) {
                // An item listed in several rooms appears in the filtered list of each of those
                // rooms.
                if (deviceAndGroupBean.getRoomBelongList().contains(roomId)) {
                    deviceAndGroupBeens.add(deviceAndGroupBean);
                }
            }
            // Lists with fewer than two items are already in order and skip the sort.
            if (deviceAndGroupBeens.size() >= NUM_2) {
                Collections.sort(deviceAndGroupBeens, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareRoomSortId((HomeItemUIBean) o1, (HomeItemUIBean) o2);
                    }

                    public int compareRoomSortId(HomeItemUIBean deviceAndGroupInRoomBean1, HomeItemUIBean deviceAndGroupInRoomBean2) {
                        // Comparing explicitly yields -1, 0 or 1. For sort ids 5 and 2 this
                        // returns 1, so the item with id 2 comes first. Collections.sort is
                        // stable, so items with equal sort ids keep their input order.
                        if (deviceAndGroupInRoomBean1.getRoomSortId() > deviceAndGroupInRoomBean2.getRoomSortId()) {
                            return 1;
                        } else if (deviceAndGroupInRoomBean1.getRoomSortId() == deviceAndGroupInRoomBean2.getRoomSortId()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }

            return deviceAndGroupBeens;
        }
    }

    @Override
    protected boolean adapterTypePrepare(int type) {
        return false;
    }

}
