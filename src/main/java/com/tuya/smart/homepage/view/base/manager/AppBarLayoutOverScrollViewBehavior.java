package com.tuya.smart.homepage.view.base.manager;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/** An AppBarLayout behavior that lets the header be dragged only while its callback allows it. */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    public interface DragCallback {
        boolean canDrag();
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs, final DragCallback callback) {
        super(context, attrs);
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return callback.canDrag();
            }
        });
    }
}
