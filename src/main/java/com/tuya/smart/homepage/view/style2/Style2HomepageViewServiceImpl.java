/*
 * Supplies the style-2 home page. One fragment is created with the service and serves both as the
 * homepage fragment and as the home list view. The bottom tab indicator is built from
 * SceneTabResources. After onDestroy clears the field, getHomepageFragment returns a new fragment
 * on every call, while getFamilyHomeListFragmentView returns null.
 */
package com.tuya.smart.homepage.view.style2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.style2.fragment.HomepageStyle2Fragment;

import unnamed.SceneTabResources;

public class Style2HomepageViewServiceImpl extends AbsHomePageViewService {

    /**
     * The fragment is created eagerly, when the service is constructed, not on first request.
     */
    private HomepageStyle2Fragment homepageFragment = HomepageStyle2Fragment.newInstance();

    public Style2HomepageViewServiceImpl() {

    }

    @Override
    public Fragment getHomepageFragment() {
        if (homepageFragment != null) {
            return homepageFragment;
        }
        // This new instance is not stored, so each call after onDestroy creates another one.
        return HomepageStyle2Fragment.newInstance();
    }

    @Override
    public IHomeListView getFamilyHomeListFragmentView() {
        return homepageFragment;
    }

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi itemUi = SceneTabResources.getInstance().createTabItemUi(context);
        itemUi.setTitle(SceneTabResources.getInstance().getTitle(context, "home"));

        Drawable drawable = SceneTabResources.getInstance().getIconDrawable(context, "home");
        // If the resources give no custom "home" drawable, the bundled home_tab icon is used,
        // tinted with the configured colour and filter mode.
        if (drawable != null) {
            itemUi.setIconDrawable(drawable);
        } else {
            itemUi.setIconImageResource(R.drawable.home_tab);
            itemUi.setIconColorFilter(SceneTabResources.getInstance().getIconColor(), SceneTabResources.getInstance().getIconColorFilterMode());
        }
        return itemUi.getContentView();
    }

    @Override
    public void onDestroy() {
        homepageFragment = null;
    }

}
