/*
 * Tells DiffUtil how to compare two snapshots of home list rows. Two rows match when they are of
 * the same class and have equal ids, so a header and a footer never match each other. A matched
 * row then counts as unchanged unless the new one is a MistHomeBean, which makes each tile row
 * rebind.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.support.v7.util.DiffUtil;

import com.tuya.smart.homepage.view.base.bean.MistHomeBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/** Rows are the same row when their kind and id match; tile rows are always redrawn. */
public class HomeUIBeanDiffCallBack extends DiffUtil.Callback {

    private final List<IHomeUIItem> oldList;
    private final List<IHomeUIItem> newList;

    public HomeUIBeanDiffCallBack(List<IHomeUIItem> oldList, List<IHomeUIItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        IHomeUIItem oldItem = oldList.get(oldPosition);
        IHomeUIItem newItem = newList.get(newPosition);
        // The old row's id must not be null, since equals is called on it.
        return oldItem.getClass() == newItem.getClass() && oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return !(newList.get(newPosition) instanceof MistHomeBean);
    }
}
