/*
 * Adds an app bar header, a tools strip, room settings and add-device buttons, and a current room
 * name label to the base room pager. The fields are looked up after super returns, because the
 * base constructor inflates the layout this class names through getLayoutId. Setting an adapter
 * also hands the adapter and the pager to a room header helper. Page selection updates the room
 * name label through setTitle.
 */
package unnamed;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.homepage.view.base.adapter.BaseRoomDevAdapter;
import com.tuya.smart.homepage.view.style2.R;

public class RoomDevPager extends BaseRoomDevPager {

    private AppBarLayout appBarLayout;
    private LinearLayout toolsLayout;
    private View roomSetView;
    private View addDeviceView;
    private TextView roomNameView;

    private RoomHeaderHelper roomHeader;

    public RoomDevPager(Activity activity) {
        super(activity);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.abl_header);
        toolsLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools);
        roomSetView = rootView.findViewById(R.id.iv_room_set);
        addDeviceView = rootView.findViewById(R.id.iv_add_device);

        roomNameView = (TextView) rootView.findViewById(R.id.tv_cur_room_name);
        roomHeader = new RoomHeaderHelper(activity, rootView);
    }

    @Override
    protected int getViewPagerId(){
        return R.id.viewpager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_style2_layout_family_dev_list;
    }


    public void setRoomSetListener(View.OnClickListener listener) {
        // The settings button becomes visible only once a listener is set.
        roomSetView.setVisibility(View.VISIBLE);
        roomSetView.setOnClickListener(listener);
    }

    public void setAddDeviceListener(View.OnClickListener listener) {
        addDeviceView.setOnClickListener(listener);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public void addToolsView(View view) {
        // The strip is shown when a view is added, and added views build up in call order.
        toolsLayout.setVisibility(View.VISIBLE);
        toolsLayout.addView(view);
    }

    @Override
    public void setAdapter(BaseRoomDevAdapter adapter) {
        // The base call runs first, installing the adapter and resetting to page 0 before the
        // header helper is bound.
        super.setAdapter(adapter);
        roomHeader.setAdapter(adapter);
        roomHeader.bindViewPager(viewPager);
    }

    @Override
    public void setTitle(String title) {
        roomNameView.setText(title);
    }
}
