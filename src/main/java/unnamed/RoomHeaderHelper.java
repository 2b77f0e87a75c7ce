/*
 * Ties the room tab bar found in rootView to a pager. setAdapter stores the room adapter, and
 * bindViewPager puts it on the pager and links the tabs to it.
 */
package unnamed;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tuya.smart.homepage.view.base.adapter.BaseRoomDevAdapter;
import com.tuya.smart.homepage.view.style2.R;

/** The room tabs above the room pager: a tab per page title; a tap switches pages. */
public class RoomHeaderHelper {

    private final TabLayout roomTabs;
    private BaseRoomDevAdapter adapter;

    /**
     * The activity is not used; only the tab layout is looked up.
     */
    public RoomHeaderHelper(Activity activity, View rootView) {
        roomTabs = rootView.findViewById(R.id.tl_rooms);
    }

    public void setAdapter(BaseRoomDevAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViewPager(ViewPager viewPager) {
        // Skips setting an adapter the pager already has, which would make it rebuild its pages.
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
        // Runs on each bind, so the tabs follow the adapter's current titles.
        roomTabs.setupWithViewPager(viewPager);
    }
}
