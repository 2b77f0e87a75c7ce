/*
 * Tracks how far the collapsible header's app bar has scrolled and updates the look to match: it
 * fades the app bar and toolbar backgrounds to white while collapsing, and it shows the family
 * name and shadow once the header is fully collapsed. The constructor registers an offset listener
 * that writes a shared three-way state. The drag callback on the app bar behavior and the
 * RecyclerView scroll listener both read that state, along with the list-at-top query, to decide
 * whether dragging and pull-to-refresh are allowed.
 */
package com.tuya.smart.homepage.view.style2.manager;

import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.homepage.view.base.manager.AppBarLayoutOverScrollViewBehavior;
import com.tuya.smart.homepage.view.style2.R;

/**
 * 头部滑动的Manager
 */
public class SwipeSlideManager {

    /**
     * OPEN means fully expanded, CLOSE means fully collapsed, and ING means anywhere in between.
     */
    enum SlideState {
        OPEN, CLOSE, ING
    }

    private AppBarLayout appBarLayout;
    private View shadowView;
    private Toolbar toolbar;
    private TextView familyNameView;
    private View rootView;
    private OnSwipeRefreshEnable refreshEnable;
    private OnListStatusListener listStatusListener;

    /**
     * Starts as OPEN before any offset callback arrives; only the offset listener changes it.
     */
    private SlideState state = SlideState.OPEN;

    private AppBarLayoutOverScrollViewBehavior.DragCallback dragCallback = new AppBarLayoutOverScrollViewBehavior.DragCallback() {

        @Override
        public boolean canDrag() {
            // An expanded or partly collapsed header can always be dragged; a collapsed one only
            // when the list sits at its top, so the list keeps its own scrolling.
            switch (state) {
                case OPEN:
                case ING:
                    return true;
                case CLOSE:
                    return listStatusListener.isListAtTop();
            }
            return false;
        }
    };

    public SwipeSlideManager(View view, AppBarLayout appBarLayout, OnSwipeRefreshEnable refreshEnable, OnListStatusListener listListener) {
        this.appBarLayout = appBarLayout;
        this.refreshEnable = refreshEnable;
        rootView = view;
        listStatusListener = listListener;

        // These ids must exist under rootView; if one is missing, its field stays null and the
        // offset listener fails later.
        shadowView = rootView.findViewById(R.id.line_shadow);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_top_view);
        familyNameView = (TextView) rootView.findViewById(R.id.tv_top_family_name);

        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset [-Range,0]

                int i = appBarLayout.getTotalScrollRange() + verticalOffset;
                // Each callback first resets both backgrounds to transparent; the branches below
                // repaint them white where needed.
                SwipeSlideManager.this.appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.transparent));
                toolbar.setBackgroundColor(rootView.getResources().getColor(R.color.transparent));
                // i is the header height still showing: with range 300, offset 0 gives i 300
                // (OPEN) and offset -300 gives i 0 (CLOSE).
                if (i >= appBarLayout.getTotalScrollRange()) {
                    state = SlideState.OPEN;
                    shadowView.setVisibility(View.GONE);
                    familyNameView.setVisibility(View.GONE);
                } else if (i == 0) {
                    state = SlideState.CLOSE;
                    SwipeSlideManager.this.appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    toolbar.setBackgroundResource(R.color.white);
                    familyNameView.setVisibility(View.VISIBLE);
                    // The shadow is shown only on API 16 or newer; older devices never show it.
                    if (Build.VERSION.SDK_INT >= 16) {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                } else {
                    state = SlideState.ING;
                    // With range 300 and offset -150, i is 150, so f is 0.5 and alpha is 127.5,
                    // cast to 127, which is half-opaque white.
                    float f = (float) (appBarLayout.getTotalScrollRange() - i) / appBarLayout.getTotalScrollRange();
                    float alpha = f * 255;
                    SwipeSlideManager.this.appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    SwipeSlideManager.this.appBarLayout.getBackground().setAlpha((int) alpha);
                    toolbar.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    toolbar.getBackground().setAlpha((int) alpha);
                    shadowView.setVisibility(View.GONE);
                    familyNameView.setVisibility(View.GONE);
                }
                // Refresh is enabled only when the header is fully expanded and the list is at its
                // top.
                refreshEnable.setRefreshEnabled(state == SlideState.OPEN && listStatusListener.isListAtTop());
            }
        });
        setupAppBarBehavior();

    }

    /**
     * The caller must add this listener to its RecyclerView, or the idle check below never runs.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops at the list's top, refresh follows the header state alone.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.computeVerticalScrollOffset() <= 0) {
                refreshEnable.setRefreshEnabled(state == SlideState.OPEN);
            }
        }
    };

    private void setupAppBarBehavior() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The behavior consults dragCallback to decide whether the app bar may be dragged.
        AppBarLayoutOverScrollViewBehavior behavior = new AppBarLayoutOverScrollViewBehavior(appBarLayout.getContext(), null, dragCallback);
        params.setBehavior(behavior);
        // The params are set back on the app bar so the new behavior is applied.
        appBarLayout.setLayoutParams(params);
    }

    /**
     * Implemented by the owner of the pull-to-refresh control, which this class switches on and
     * off.
     */
    public interface OnSwipeRefreshEnable {
        void setRefreshEnabled(boolean enabled);
    }

    /**
     * Answers whether the list is scrolled to its top; both the drag and refresh decisions depend
     * on it.
     */
    public interface OnListStatusListener {
        boolean isListAtTop();
    }
}
