/*
 * Holds a private copy of the data. updateData replaces that copy and makes the attached
 * FlowLayout rebuild. The layout calls getCount, onCreateViewHolder and onBindViewHolder for each
 * item, and getItemGap for spacing.
 */
package com.tuya.smart.uispecs.component.flowLayout;

import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.component.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/** Supplies a FlowLayout's item views; new data rebuilds the layout's children. */
public abstract class FlowAdapter<T, VH extends FlowAdapter.ViewHolder<T>> {

    protected List<T> mDataList = new ArrayList<>();
    private FlowLayout flowLayout;

    public void attach(FlowLayout layout) {
        flowLayout = layout;
    }

    public void updateData(List<T> data) {
        // Copies the caller's list, so changes to it don't alter the count without a rebuild; null
        // becomes an empty list.
        mDataList = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        // Before attach, the data is only stored; setAdapter's first rebuild picks it up.
        if (flowLayout != null) {
            flowLayout.rebuild();
        }
    }

    public int getCount() {
        return mDataList.size();
    }

    /** The gap between items, in pixels. */
    protected abstract int getItemAdjust();

    /**
     * FlowLayout uses this both between items on a line and between wrapped lines.
     */
    public int getItemGap() {
        return getItemAdjust();
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);

    public static abstract class ViewHolder<T> {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected abstract void updateUI(T data);

        public void update(T data) {
            updateUI(data);
        }
    }
}
