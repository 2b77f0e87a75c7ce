/*
 * On each touch it asks the manager; when the answer is false, both intercepting and handling
 * return false without reaching ViewPager, so no swipe starts.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose swiping its scroll manager allows or stops. */
public class ScrollViewPager extends ViewPager {

    private IScrollManager scrollManager;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIScrollManager(IScrollManager scrollManager) {
        this.scrollManager = scrollManager;
    }

    private boolean canScroll() {
        // With no manager set, swiping is allowed.
        return scrollManager == null || scrollManager.canScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips ViewPager's handling entirely while swiping is blocked.
        return canScroll() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll() && super.onTouchEvent(ev);
    }
}
