/*
 * Shows scene background images in a RecyclerView, with a leading placeholder row when the app
 * config supports speech. resetData rebuilds the backing list under a static lock and then
 * notifies the adapter. onBindViewHolder loads either a local drawable, for the placeholder, or
 * the bean's background into a Fresco view. It forwards item taps to the registered listener with
 * the bean and its position.
 */
package com.tuya.smart.scene.ui.style2.local.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.style2.local.R;
import com.tuyasmart.stencil.config.TuyaAppConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.HomeSceneViewHolder> {

    private Context mContext;
    private List<SmartSceneBean> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Static, so resetData calls on any instance of this adapter share this one lock.
     */
    private static final Object LOCK_RESETDATA = new Object();

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public HomeSceneAdapter(Context context) {
        this.mContext = context;
        // The list starts empty, so getItemCount is 0 until resetData runs.
        mData = new ArrayList<SmartSceneBean>();
    }

    /**
     * Replaces the list with serverBeans. With speech support, an empty placeholder bean sits at
     * index 0 and server scenes start at index 1, so the result is never empty and true is always
     * returned. Returns false only when speech is off and serverBeans is empty; the list is
     * notified either way.
     */
    public boolean resetData(final List<SmartSceneBean> serverBeans){
        synchronized (LOCK_RESETDATA) {
            mData.clear();
            if (TuyaAppConfig.getAppConfigBean(mContext).isSupportSpeech()){
                SmartSceneBean firstBean=new SmartSceneBean();//语音等第一个假数据
                mData.add(firstBean);
                // Inserting at index 1 keeps the placeholder first: with 3 server scenes the list
                // holds 4 entries and server scene k sits at index k+1. A null serverBeans throws
                // here.
                mData.addAll(1, serverBeans);
            }else {
                mData.addAll(serverBeans);
            }
        }
        // The notify is outside the synchronized block, so the lock covers only the list rebuild.
        notifyDataSetChanged();
        if (mData.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public HomeSceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_list_item_rv, parent, false);
        HomeSceneAdapter.HomeSceneViewHolder vh = new HomeSceneAdapter.HomeSceneViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(HomeSceneAdapter.HomeSceneViewHolder holder, final int position) {
        // Skips binding while the list is empty.
        if (mData.size() > 0) {
            final SmartSceneBean bean = mData.get(position);
            // The speech flag is read again on every bind, so position 0 gets the placeholder logo
            // only under the same condition that made resetData insert the placeholder.
            if (position==0 && TuyaAppConfig.getAppConfigBean(mContext).isSupportSpeech()){//语音等第一个假数据
                // A res-scheme URI built from the drawable id lets the same Fresco view load a
                // local resource instead of a remote background.
                holder.img.setImageURI(new Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                        .path(String.valueOf(R.drawable.scene_house_home_first_logo))
                        .build());
            }else {
                holder.img.setImageURI(bean.getBackground());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The bean and position are captured at bind time; for the placeholder row
                        // the listener receives the empty bean at position 0.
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
            img = (SimpleDraweeView) itemView.findViewById(R.id.img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SmartSceneBean bean, int position);
    }

}
