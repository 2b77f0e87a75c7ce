/*
 * The constructor installs one platform refresh listener for good, and it forwards to whichever
 * listener is set later. setTargetView replaces the default check of whether the content can still
 * scroll up. setRefreshing(false) is delayed by completeDelay when that is positive.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh container: a pull on the target view, while enabled, calls onRefresh. Ending a
 * refresh hides the indicator after the configured delay.
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    private View targetView;
    private int completeDelay;
    private com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener listener;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forwards to the field, so a listener set later needs no re-registration; with none set,
        // a pull only shows the indicator.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    // Named in full: the inherited SwipeRefreshLayout.OnRefreshListener would shadow an import.
    public void setOnRefreshListener(com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setRefreshCompleteDelayDuration(int millis) {
        completeDelay = millis;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Starting a refresh, or ending it with no positive delay, applies at once. With a 500 ms
        // delay, ending hides the indicator 500 ms later.
        if (refreshing || completeDelay <= 0) {
            super.setRefreshing(refreshing);
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls SwipeRefreshLayout directly; going through this override would post the
                // delay again on every run.
                SwipeToLoadLayout.super.setRefreshing(false);
            }
        }, completeDelay);
    }

    @Override
    public boolean canChildScrollUp() {
        // While the target can still scroll up (direction -1), a pull scrolls it instead of
        // starting a refresh.
        return targetView != null ? targetView.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
