/*
 * Turns a tile's data points into function buttons inside a flow layout. Each button is inflated
 * from one layout, is labelled with the point's name and value, and on a tap hands that point to
 * the registered listener. The listener may be set at any time, because the click handler reads
 * the field only when clicked; with none set, taps do nothing.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.style2.R;
import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;

/** A tile's function buttons: one per data point, showing its name and value; a tap reports it. */
public class BaseFuncFlowAdapter extends FlowAdapter<ClientDpUiBean, BaseFuncFlowAdapter.FuncViewHolder> {

    public interface OnDpClickViewListener {
        void onDpClick(ClientDpUiBean dpBean);
    }

    private final LayoutInflater inflater;
    private OnDpClickViewListener listener;

    public BaseFuncFlowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setOnDpClickViewListener(OnDpClickViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemAdjust() {
        return 0;
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FuncViewHolder(inflater.inflate(R.layout.homepage_item_func_dp, parent, false));
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, int position) {
        // Captured so the click handler reports the point bound here; rebinding the holder
        // installs a new handler with its new point.
        final ClientDpUiBean dp = mDataList.get(position);
        holder.update(dp);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDpClick(dp);
                }
            }
        });
    }

    static final class FuncViewHolder extends FlowAdapter.ViewHolder<ClientDpUiBean> {
        FuncViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The inflated item view is cast to TextView, so the layout's root must be a TextView; a
         * point named Mode with value cold reads "Mode: cold".
         */
        @Override
        protected void updateUI(ClientDpUiBean dp) {
            ((TextView) itemView).setText(dp.getName() + ": " + dp.getValue());
        }
    }
}
