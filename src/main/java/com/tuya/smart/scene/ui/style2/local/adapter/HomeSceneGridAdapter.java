/*
 * Renders scene cards for one tab, and the constructor's sceneType picks the mode. In mode 0 a
 * card shows an execute text button; in mode 1 it shows an on/off switch image that follows
 * isEnabled. setData replaces the whole list and refreshes every row, while a partial bind with
 * any payload redraws only the switch image. Taps on the execute text, the switch image and the
 * whole card go to the three ManualAndSmartClickListener callbacks. Cards whose conditions
 * AppContextProvider reports as disabled are dimmed and their switch is made unclickable.
 */
package com.tuya.smart.scene.ui.style2.local.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.style2.local.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextProvider;

public class HomeSceneGridAdapter extends RecyclerView.Adapter<HomeSceneGridAdapter.HomeSceneGridViewHolder>{

    private static final int SCENE_TYPE_MAUNAL = 0;
    private static final int SCENE_TYPE_SMART = 1;
    /**
     * Compared against the two constants in the full bind; for any other value neither branch
     * runs, so neither control's visibility is set.
     */
    private int type ;
    private Context mContext;
    private List<SmartSceneBean> mData;
    private ManualAndSmartClickListener mManualAndSmartClickListener;

    public HomeSceneGridAdapter(Context context, int sceneType) {
        this.mContext = context;
        this.type = sceneType;
        mData = new ArrayList<SmartSceneBean>();
    }

    public void setOnClickListener(ManualAndSmartClickListener listener) {
        this.mManualAndSmartClickListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller can change its list later
     * without affecting this one; a null argument throws at addAll.
     */
    public void setData(List<SmartSceneBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeSceneGridAdapter.HomeSceneGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_scene_list_item, parent, false);
        return new HomeSceneGridViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull HomeSceneGridAdapter.HomeSceneGridViewHolder holder,
            int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Any non-empty payload, whatever it holds, only
        // swaps the switch icon, so an item-changed notification with a payload leaves the image,
        // name, alpha and listeners as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SmartSceneBean bean = mData.get(position);
            if (bean.isEnabled()) {
                holder.ivExcute.setImageResource(R.drawable.scene_switch_on);
            } else {
                holder.ivExcute.setImageResource(R.drawable.scene_switch_off);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSceneGridAdapter.HomeSceneGridViewHolder holder, final
        int position) {
        final SmartSceneBean bean = mData.get(position);

        // An empty or null background leaves the image view untouched.
        if (!TextUtils.isEmpty(bean.getBackground())) {
            Uri uri = Uri.parse(bean.getBackground());
            holder.ivCircle.setImageURI(uri);
        }

        holder.sceneName.setText(bean.getName());

        // Mode 0 shows the execute text and removes the switch; mode 1 does the reverse and picks
        // the switch icon from isEnabled.
        if (type == SCENE_TYPE_MAUNAL) {
            holder.tvExcute.setVisibility(View.VISIBLE);
            holder.ivExcute.setVisibility(View.GONE);

        } else if (type == SCENE_TYPE_SMART){
            holder.tvExcute.setVisibility(View.GONE);
            holder.ivExcute.setVisibility(View.VISIBLE);
            if (bean.isEnabled()) {
                holder.ivExcute.setImageResource(R.drawable.scene_switch_on);
            } else {
                holder.ivExcute.setImageResource(R.drawable.scene_switch_off);
            }
        }

        // Both control listeners are attached in every mode; the control set to GONE in a given
        // mode receives no taps.
        holder.tvExcute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mManualAndSmartClickListener != null) {
                    mManualAndSmartClickListener.onExecuteClick(bean);
                }
            }
        });

        holder.ivExcute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mManualAndSmartClickListener != null) {
                    // The bound position is passed along so the caller can refer back to this row,
                    // for example with a payload refresh.
                    mManualAndSmartClickListener.onSwitchClick(bean, position);
                }
            }
        });

        // Recomputed only on a full bind; a payload bind does not re-check conditions.
        boolean isDisaled = AppContextProvider.isDisabled(bean.getConditions());
        // Disabled cards are drawn at 0.6 alpha and enabled cards at full alpha.
        holder.itemView.setAlpha(isDisaled ? 0.6f : 1.f);

        // Only the switch is blocked; the execute text and the card tap still reach the listener
        // when disabled.
        holder.ivExcute.setEnabled(!isDisaled);
        holder.ivExcute.setClickable(!isDisaled);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mManualAndSmartClickListener != null) {
                    mManualAndSmartClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

    public interface ManualAndSmartClickListener {
        void onExecuteClick(SmartSceneBean bean);
        void onSwitchClick(SmartSceneBean bean, int pos);
        void onItemClick(SmartSceneBean bean);
    }

    public class HomeSceneGridViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView ivCircle;
        private TextView sceneName, tvExcute;
        private ImageView ivExcute;

        public HomeSceneGridViewHolder(View itemView) {
            super(itemView);
            ivCircle = (SimpleDraweeView) itemView.findViewById(R.id.iv_circle);
            sceneName = (TextView) itemView.findViewById(R.id.tv_name);
            tvExcute = (TextView) itemView.findViewById(R.id.tv_excute);
            ivExcute = (ImageView) itemView.findViewById(R.id.iv_excute);
        }
    }
}
