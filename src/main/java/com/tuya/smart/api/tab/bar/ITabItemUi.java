package com.tuya.smart.api.tab.bar;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

/** One bottom-tab cell: an icon and a title. */
public interface ITabItemUi {
    void setTitle(String title);

    void setIconDrawable(Drawable drawable);

    void setIconImageResource(int resId);

    void setIconColorFilter(int color, PorterDuff.Mode mode);

    View getContentView();
}
