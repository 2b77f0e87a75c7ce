/*
 * Turns a flat list of homes into display rows. Owned homes come first in pairs. If any homes are
 * shared, a share tip follows with their pairs. A last tip always ends the list, and an empty
 * input gives an empty placeholder before it. Delegates from DelegateFactory are registered once
 * in the constructor; each one receives the presenter from setPresenter and is destroyed in
 * onDestroy. calcDiffResult groups the old and new inputs the same way, so DiffUtil compares rows
 * rather than single homes.
 */
package com.tuya.smart.homepage.view.style2.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.view.base.adapter.HomeUIBeanDiffCallBack;
import com.tuya.smart.homepage.view.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.base.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.base.bean.HomeUILastTip;
import com.tuya.smart.homepage.view.base.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.base.bean.MistHomeBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.DelegateFactory;
import unnamed.HomeUIItemDelegate;
import unnamed.HomepagePresenter;

public class DeviceListMultiStyleAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {

    protected final Context mActivity;
    private final LayoutInflater mLayoutInflater;
    protected HomepagePresenter mPresenter;
    /**
     * The delegates are kept here as well as in delegatesManager so setPresenter and onDestroy can
     * reach each one.
     */
    private List<HomeUIItemDelegate> mDelegateList;
    /**
     * The number of homes per row.
     */
    private static final int NUM_2 = 2;

    public DeviceListMultiStyleAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mActivity = context;
        mDelegateList = new ArrayList<>();
        mDelegateList.addAll(DelegateFactory.createDelegates(mActivity, mLayoutInflater));
        for (HomeUIItemDelegate delegate : mDelegateList) {
            delegatesManager.addDelegate(delegate);
        }
    }
	
    @Override
    public void setData(List<HomeItemUIBean> data) {
        List<IHomeUIItem> dataList = generateShowDataFromOriginalData(data);
        setItems(dataList);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a HomepagePresenter or this cast throws ClassCastException.
        mPresenter = (HomepagePresenter) presenter;
        // Delegates are created before any presenter exists, so the presenter is pushed to each of
        // them here.
        for (HomeUIItemDelegate delegate : mDelegateList) {
            delegate.setPresenter(mPresenter);
        }
    }

    public DiffUtil.DiffResult calcDiffResult(List<HomeItemUIBean> oldList, List<HomeItemUIBean> newList) {
        // Both lists pass through the same grouping, so row ids and row types line up between old
        // and new.
        List<IHomeUIItem> oldDataList = generateShowDataFromOriginalData(oldList);
        List<IHomeUIItem> newDataList = generateShowDataFromOriginalData(newList);
        HomeUIBeanDiffCallBack diffCallBack = new HomeUIBeanDiffCallBack(oldDataList,newDataList);
        return DiffUtil.calculateDiff(diffCallBack);
    }

    // Groups items into rows of two; a trailing single item forms its own row
    private List<MistHomeBean> generateLineData(List<HomeItemUIBean> dataList) {
        List<MistHomeBean> lineData = new ArrayList<>();
        List<HomeItemUIBean> itemList = null;
        for (HomeItemUIBean bean : dataList) {
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            itemList.add(bean);

            // A full row takes the id of its second home. For homes A, B, C: row (A,B) gets B's
            // id, and C stays pending.
            if (itemList.size() == NUM_2) {
                MistHomeBean mistBean = new MistHomeBean(bean.getId());
                mistBean.setType(0);
                mistBean.setDeviceItemList(itemList);
                lineData.add(mistBean);
                itemList = null;
            }
        }
        // itemList is non-null only when an odd home is left over. In the A, B, C example, row (C)
        // gets C's id.
        if (!dataList.isEmpty() && itemList != null) {
            MistHomeBean mistBean = new MistHomeBean(itemList.get(0).getId());
            mistBean.setType(0);
            mistBean.setDeviceItemList(itemList);
            lineData.add(mistBean);
        }

        return lineData;
    }

    private List<IHomeUIItem> generateShowDataFromOriginalData(List<HomeItemUIBean> dataList) {
        List<IHomeUIItem> rstList = new ArrayList<>();

        // Empty input gives a placeholder row and no share tip.
        if (dataList.isEmpty()) {
            rstList.add(new HomeUIEmpty());
        } else {
            List<HomeItemUIBean> normalHomeList = new ArrayList<>();
            List<HomeItemUIBean> sharedHomeList = new ArrayList<>();
            // The split keeps the input order within the owned group and within the shared group.
            for (HomeItemUIBean bean : dataList) {
                if (bean.isShared()) {
                    sharedHomeList.add(bean);
                } else {
                    normalHomeList.add(bean);
                }
            }
            List<MistHomeBean> normalGroupList = generateLineData(normalHomeList);
            rstList.addAll(normalGroupList);

            // The share tip and the shared rows appear only when at least one home is shared.
            if (!sharedHomeList.isEmpty()) {
                rstList.add(new HomeUIShareTip());
                List<MistHomeBean> sharedGroupList = generateLineData(sharedHomeList);
                rstList.addAll(sharedGroupList);
            }
        }
        // The last tip is added in both branches, so the result always has at least two entries.
        rstList.add(new HomeUILastTip());

        return rstList;
    }

    @Override
    public void onDestroy() {
        for (HomeUIItemDelegate delegate : mDelegateList) {
            delegate.onDestroy();
        }
        // After clearing, a second onDestroy or a later setPresenter reaches no delegates.
        mDelegateList.clear();
    }

}
