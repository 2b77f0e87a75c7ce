/*
 * Builds the scene tab's indicator view and page for the main scene service. getIndicatorView
 * takes a tab item, its title and its icon from SceneTabResources under the key "scene". When no
 * icon drawable comes back, it uses a bundled drawable tinted with the shared icon colour.
 * getFragment supplies a new HouseSceneFragment each call.
 */
package com.tuya.smart.scene.ui.style2.local;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.ui.style2.local.fragment.HouseSceneFragment;

import unnamed.SceneTabResources;

public class SceneUiServiceImpl extends SceneMainService {

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi tabItemUi = SceneTabResources.getInstance().createTabItemUi(context);
        tabItemUi.setTitle(SceneTabResources.getInstance().getTitle(context, "scene"));

        Drawable iconDrawable = SceneTabResources.getInstance().getIconDrawable(context, "scene");
        if (iconDrawable != null){
            tabItemUi.setIconDrawable(iconDrawable);
        }else {
            // Only the fallback drawable gets the shared colour filter; a drawable from
            // SceneTabResources is set without one.
            tabItemUi.setIconImageResource(R.drawable.scene_tab_style2);
            tabItemUi.setIconColorFilter(SceneTabResources.getInstance().getIconColor(), SceneTabResources.getInstance().getIconColorFilterMode());
        }
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment getFragment() {
        return HouseSceneFragment.newInstance();
    }

    @Override
    public String getSceneExecuteActivity() {
        return null;
    }
}
