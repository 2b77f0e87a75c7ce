package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.homepage.R;

/**
 * The tab styling the app configures in its resources: the title string tab_title_KEY, an
 * optional icon drawable tab_icon_KEY, and the tint of the bundled icons.
 */
public class SceneTabResources {

    private static final SceneTabResources instance = new SceneTabResources();

    public static SceneTabResources getInstance() {
        return instance;
    }

    public ITabItemUi createTabItemUi(Context context) {
        return new TabItemUi(context);
    }

    public String getTitle(Context context, String key) {
        int id = context.getResources().getIdentifier("tab_title_" + key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    /** The configured icon, or null when the app configures none. */
    public Drawable getIconDrawable(Context context, String key) {
        int id = context.getResources().getIdentifier("tab_icon_" + key, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public int getIconColor() {
        return ContextCompat.getColor(AppContext.getAppContext(), R.color.tab_icon_color);
    }

    public PorterDuff.Mode getIconColorFilterMode() {
        return PorterDuff.Mode.SRC_IN;
    }
}
