/*
 * Lays out HomeItemUIBean entries as tiles in a flow layout, two tiles per row, and sends taps on
 * a tile back to the caller. onCreateViewHolder inflates one tile and sets its width once.
 * onBindViewHolder takes the bean at the position from mDataList, hands it to the holder to draw,
 * and attaches three click handlers. The handlers pass that bean to whichever of the three
 * optional listeners is set. Each listener field is read when the tap happens, not when the tile
 * is bound, so a listener set after binding still receives clicks, and a tap with no listener set
 * does nothing.
 */
package com.tuya.smart.homepage.view.style2.adapter.nativedelegate;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.style2.R;
import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;

import unnamed.AppContext;
import unnamed.DensityUtil;
import unnamed.ViewUtil;

public class MultDevFlowAdapter extends FlowAdapter<HomeItemUIBean, MultDevFlowAdapter.DevItemViewHolder> {
    /**
     * Computed once when the class loads, from the application context, and shared by every tile.
     * Later screen-size changes are not picked up.
     */
    private static final int screenWidth = DensityUtil.getScreenWidth(AppContext.getAppContext());
    /**
     * A 40dp gap in pixels, subtracted from the screen width before it is split between the two
     * tiles of a row.
     */
    private static final int itemSpacing = DensityUtil.dp2px(AppContext.getAppContext(), 40.0f);

    /**
     * Supplied by the owner and used for every tile this adapter inflates.
     */
    private LayoutInflater inflater;

    public MultDevFlowAdapter(LayoutInflater layoutInflater) {
        inflater = layoutInflater;
    }

    @Override
    protected int getItemAdjust() {
        return 0;
    }

    @Override
    public DevItemViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the flow layout can add the view itself.
        View view = inflater.inflate(R.layout.homepage_style2_flow_item_dev_mult, parent, false);
        return new DevItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DevItemViewHolder holder, int position) {
        // The bean is captured in a final local, so every listener below reports the bean bound at
        // this position. Rebinding the holder replaces all three listeners with ones holding the
        // new bean.
        final HomeItemUIBean item = mDataList.get(position);
        holder.update(item);
        holder.ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check happens at tap time, so taps before setSwitchClickListener are
                // ignored rather than failing.
                if (switchClickListener != null) {
                    switchClickListener.onSwitchClick(item);
                }
            }
        });
        holder.ivFuncIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usefulToolsListener != null) {
                    usefulToolsListener.onShowUsefulTools(item);
                }
            }
        });
        holder.rlStyle2Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * The three callbacks stay null until their setters are called; each tap handler checks for
     * null before calling.
     */
    private OnShowUsefulToolsListener usefulToolsListener;
    private OnSwitchClickListener switchClickListener;
    private OnItemClickListener itemClickListener;

    public void setUsefulToolsListener(OnShowUsefulToolsListener onShowUsefulToolsListener) {
        this.usefulToolsListener = onShowUsefulToolsListener;
    }

    public void setSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.switchClickListener = onSwitchClickListener;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }


    public interface OnShowUsefulToolsListener {
        void onShowUsefulTools(HomeItemUIBean homeItemUIBean);
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(HomeItemUIBean homeItemUIBean);
    }

    public interface OnItemClickListener {
        void onItemClick(HomeItemUIBean homeItemUIBean);
    }

    /**
     * Looks up the tile's child views once in the constructor, then redraws them from a bean on
     * each bind.
     */
    static final class DevItemViewHolder extends FlowAdapter.ViewHolder<HomeItemUIBean> {
        private TextView tvDevName;
        private TextView tvDevStatus;
        private SimpleDraweeView ivDevIcon;
        private ImageView ivGroupIcon;
        private ImageView ivFuncIcon;
        private ImageView ivSwitch;
        private RelativeLayout rlStyle2Item;

        @Override
        protected void updateUI(HomeItemUIBean data) {
            bindData(data);
        }

        private DevItemViewHolder(View itemView) {
            super(itemView);
            tvDevName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            tvDevStatus = (TextView) itemView.findViewById(R.id.tv_dev_status);
            ivDevIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_dev_icon);
            ivGroupIcon = (ImageView) itemView.findViewById(R.id.iv_group_icon);
            ivFuncIcon = (ImageView) itemView.findViewById(R.id.iv_func_icon);
            ivSwitch = (ImageView) itemView.findViewById(R.id.iv_switch);
            rlStyle2Item = (RelativeLayout) itemView.findViewById(R.id.rl_style2_item);

            // two items per row
            ViewGroup.LayoutParams layoutParams = rlStyle2Item.getLayoutParams();
            // Worked example: a 1080px screen at density 3 gives itemSpacing 120px, so each tile
            // is (1080 - 120) / 2 = 480px wide. Integer division drops any odd pixel.
            layoutParams.width = (screenWidth - itemSpacing) / 2;
            rlStyle2Item.setLayoutParams(layoutParams);
        }

        protected void bindData(final HomeItemUIBean bean) {
            // Offline devices are drawn at half opacity. A group is always fully opaque, whatever
            // its online flag.
            rlStyle2Item.setAlpha((bean.isOnline() || bean.isGroup()) ? 1f : 0.5f);
            tvDevName.setText(bean.getTitle());
            tvDevStatus.setText(bean.getStatusTip());
            if (bean.isGroup()) {
                ViewUtil.show(ivGroupIcon);
            } else {
                ViewUtil.hide(ivGroupIcon);
            }
            // The function icon, which opens the tools callback, shows only when the bean has
            // sub-items and its item map's strong-tip flag is false.
            if (bean.hasSubItems() && !bean.getItemMap().isStrongTipBg()) {
                ViewUtil.show(ivFuncIcon);
            } else {
                ViewUtil.hide(ivFuncIcon);
            }
            // Only a null URL falls back to the bundled default icon. Any non-null string, even an
            // empty one, is parsed and passed to the image view.
            if (bean.getIconUrl() == null) {
                ivDevIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                Uri uri = Uri.parse(bean.getIconUrl());
                ivDevIcon.setImageURI(uri);
            }
            // The switch replaces the status text only when a switch status exists and the item is
            // a group or online. Otherwise the status text is shown and the switch is hidden.
            if (bean.getSwitchStatus() == HomeItemUIBean.SWITCH_NONE || !(bean.isGroup() || bean.isOnline())) {
                ViewUtil.hide(ivSwitch);
                ViewUtil.show(tvDevStatus);
            } else {
                ViewUtil.show(ivSwitch);
                ViewUtil.hide(tvDevStatus);
                // The "on" image needs both SWITCH_ON and online. For example, an offline group
                // whose status is SWITCH_ON gets past the check above but still shows the "off"
                // image.
                ivSwitch.setImageResource((bean.getSwitchStatus() == HomeItemUIBean.SWITCH_ON && bean.isOnline()) ? R.drawable.homepage_style2_switch_on : R.drawable.homepage_style2_switch_off);
            }
        }
    }
}
