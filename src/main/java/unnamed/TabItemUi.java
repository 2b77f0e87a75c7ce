/*
 * A bottom-tab cell that inflates its layout once in the constructor and keeps the icon and title
 * views it finds. Each setter forwards to the matching ImageView or TextView, and getContentView
 * returns the same root on every call. The layout is inflated with no parent, so the tab bar that
 * adds the root supplies its layout params.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.homepage.R;

/** A bottom-tab cell: an icon above a title. */
public class TabItemUi implements ITabItemUi {

    private final View contentView;
    private final ImageView icon;
    private final TextView title;

    public TabItemUi(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        icon = contentView.findViewById(R.id.iv_tab_icon);
        title = contentView.findViewById(R.id.tv_tab_title);
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    @Override
    public void setIconImageResource(int resId) {
        icon.setImageResource(resId);
    }

    @Override
    public void setIconColorFilter(int color, PorterDuff.Mode mode) {
        icon.setColorFilter(color, mode);
    }

    @Override
    public View getContentView() {
        return contentView;
    }
}
