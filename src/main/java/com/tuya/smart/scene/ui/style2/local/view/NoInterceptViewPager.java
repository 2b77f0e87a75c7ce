/*
 * A ViewPager that never intercepts touch events, so its children always see a gesture first and
 * the pager only handles events that no child consumes.
 */
package com.tuya.smart.scene.ui.style2.local.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoInterceptViewPager extends ViewPager {

    public NoInterceptViewPager(@NonNull Context context) {
        super(context);
    }

    public NoInterceptViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
