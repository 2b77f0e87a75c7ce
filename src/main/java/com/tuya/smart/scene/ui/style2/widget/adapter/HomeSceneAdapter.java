/*
 * Feeds a RecyclerView with scene cards that show only a background image and report taps to one
 * optional listener. resetData replaces the contents. When the app config enables speech support,
 * a blank SmartSceneBean is put first and drawn with a bundled logo instead of a scene background,
 * so real scenes start at index 1. The item count is the list size, placeholder included.
 */
package com.tuya.smart.scene.ui.style2.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.style2.widget.R;
import com.tuyasmart.stencil.config.TuyaAppConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.HomeSceneViewHolder> {
    private List<SmartSceneBean> mData;
    private Context mContext;
    /**
     * Static, so one lock is shared by every adapter instance. It only guards the clear-and-refill
     * in resetData, not reads during binding.
     */
    private static final Object LOCK_RESETDATA = new Object();
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SmartSceneBean bean, int position);
    }


    public HomeSceneAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public boolean resetData(List<SmartSceneBean> list) {
        synchronized (LOCK_RESETDATA) {
            mData.clear();
            if (TuyaAppConfig.getAppConfigBean(mContext).isSupportSpeech()) {
                // Example: three scenes with speech support give four items, the blank bean at 0
                // and the scenes at 1 to 3. Inserting at index 1 here is the same as appending.
                mData.add(new SmartSceneBean());
                mData.addAll(1, list);
            } else {
                mData.addAll(list);
            }
        }
        // Always notifies. Returns false only when there are no items. With speech support it
        // always returns true because of the placeholder.
        notifyDataSetChanged();
        if (mData.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public HomeSceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.scene_list_item_rv, parent, false);
        HomeSceneViewHolder holder = new HomeSceneViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeSceneViewHolder holder, final int position) {
        if (mData.size() > 0) {
            final SmartSceneBean bean = mData.get(position);
            // The placeholder is drawn from a res URI built on the drawable id, the form
            // SimpleDraweeView uses for bundled resources.
            if (position == 0 && TuyaAppConfig.getAppConfigBean(mContext).isSupportSpeech()) {
                String scheme = "res";
                holder.img.setImageURI(new Uri.Builder().scheme(scheme).path(String.valueOf(R.drawable.scene_house_home_first_logo)).build());
            } else {
                holder.img.setImageURI(bean.getBackground());
            }
            // The bean and position are captured at bind time, so the listener receives those
            // values. A tap on the speech placeholder passes the blank bean at position 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class HomeSceneViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img;
        public HomeSceneViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
