/*
 * Renders each MistHomeBean row of the home list as a block with two flow layouts. The first is a
 * grid of device tiles driven by MultDevFlowAdapter; the second is a function panel for one chosen
 * device, driven by BaseFuncFlowAdapter. isForViewType claims a position when its item is a
 * MistHomeBean. onCreateViewHolder builds a holder that owns one adapter of each kind for its
 * lifetime. On each bind, the holder first loads both adapters from the bean, then the delegate
 * installs fresh callbacks that forward switch taps, tool-icon taps, tile taps and dp taps to the
 * inherited presenter.
 */
package com.tuya.smart.homepage.view.style2.adapter.nativedelegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tuya.smart.homepage.view.base.adapter.BaseFuncFlowAdapter;
import com.tuya.smart.homepage.view.base.bean.MistHomeBean;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.style2.R;
import com.tuya.smart.uispecs.component.FlowLayout;

import java.util.List;

import unnamed.BaseHomeDelegate;
import unnamed.ViewUtil;

public class NaMultStyleDevDelegate extends BaseHomeDelegate {

    @Override
    protected boolean isForViewType(@NonNull Object data, int position) {
        // Treats the opaque data object as the home item list. Matching depends only on the
        // runtime type of the item at this position.
        return isMistHomeBean((List<IHomeUIItem>) data, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List list) {
        // Runs only for positions that isForViewType accepted, so the item there is a
        // MistHomeBean.
        bindMultDevHolder((List<IHomeUIItem>) data, position, holder, list);
    }

    public NaMultStyleDevDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    protected boolean isMistHomeBean(@NonNull List<IHomeUIItem> data, int position) {
        return data.get(position) instanceof MistHomeBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every holder gets the same inflater, and the holder uses it to create its two child
        // adapters.
        View view = inflater.inflate(R.layout.homepage_item_dev_mult_na, parent, false);
        return new ViewHolder(view, inflater);
    }


    protected void bindMultDevHolder(final @NonNull List<IHomeUIItem> data, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> list) {
        // The cast holds because holders for this view type come from onCreateViewHolder above.
        ViewHolder devHolder = (ViewHolder) holder;
        // The data is loaded before the listeners are replaced. A tap arriving between the two
        // steps would reach the previous bind's listeners.
        devHolder.update((MistHomeBean) data.get(position), position);
        devHolder.mMultDevFlowAdapter.setSwitchClickListener(new MultDevFlowAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(HomeItemUIBean homeItemUIBean) {
                presenter.refreshItemUi(homeItemUIBean);
            }
        });
        devHolder.mMultDevFlowAdapter.setUsefulToolsListener(new MultDevFlowAdapter.OnShowUsefulToolsListener() {
            @Override
            public void onShowUsefulTools(HomeItemUIBean homeItemUIBean) {
                // The list and position captured at bind are read again when the tap happens, and
                // the tile's bean is passed together with the full device list of that row.
                presenter.onSubItemsToggle(((MistHomeBean) data.get(position)).getDeviceItemList(), homeItemUIBean);
            }
        });
        devHolder.mMultDevFlowAdapter.setItemClickListener(new MultDevFlowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeItemUIBean homeItemUIBean) {
                presenter.onItemClick(homeItemUIBean);
            }
        });
        devHolder.mBaseFuncFlowAdapter.setOnDpClickViewListener(new BaseFuncFlowAdapter.OnDpClickViewListener() {
            @Override
            public void onDpClick(ClientDpUiBean dpBean) {
                presenter.updateDp(dpBean);
            }
        });
    }

    /**
     * Holds the two flow layouts and their adapters. The adapters are created once and only get
     * new data and listeners on later binds.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        private FlowLayout mFLDevList;
        private FlowLayout mFlFuncList;
        private RelativeLayout mRlFuncList;

        private MultDevFlowAdapter mMultDevFlowAdapter;
        private BaseFuncFlowAdapter mBaseFuncFlowAdapter;

        private ViewHolder(View itemView, LayoutInflater inflater) {
            super(itemView);
            mFLDevList = (FlowLayout) itemView.findViewById(R.id.fl_mult_dev);
            mFlFuncList = (FlowLayout) itemView.findViewById(R.id.fl_dev_func);
            mRlFuncList = (RelativeLayout) itemView.findViewById(R.id.rl_dev_func);
            // Each holder owns its own adapters, so rows never share tile state.
            mMultDevFlowAdapter = new MultDevFlowAdapter(inflater);
            mFLDevList.setAdapter(mMultDevFlowAdapter);
            mBaseFuncFlowAdapter = new BaseFuncFlowAdapter(inflater);
            mFlFuncList.setAdapter(mBaseFuncFlowAdapter);
        }

        private void update(MistHomeBean data, int position){
            mMultDevFlowAdapter.updateData(data.getDeviceItemList());
            // An index of -1 means no device is chosen, and the whole function panel is hidden.
            if(data.getCurChooseIndex() == -1){
                ViewUtil.hide(mRlFuncList);
            }else {
                ViewUtil.show(mRlFuncList);
                // The background side follows the chosen tile's column in the two-per-row grid:
                // index 0 is left, 1 is right, 2 is left again, by even and odd index.
                mRlFuncList.setBackgroundResource(data.getCurChooseIndex() % 2 == 0 ? R.drawable.homepage_item_sub_bg_left : R.drawable.homepage_item_sub_bg_right);
                // Uses the same dimming rule as the tiles: half opacity unless the chosen device
                // is online or a group.
                mRlFuncList.setAlpha(data.getDeviceItemList().get(data.getCurChooseIndex()).isOnline() || data.getDeviceItemList().get(data.getCurChooseIndex()).isGroup() ? 1f : 0.5f);
                // The panel lists the dp entries of the device at the chosen index.
                mBaseFuncFlowAdapter.updateData(data.getDeviceItemList().get(data.getCurChooseIndex()).getDeviceUiBeanList());
            }
        }
    }
}
