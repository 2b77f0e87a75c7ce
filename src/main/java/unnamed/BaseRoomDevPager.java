/*
 * Builds a paged screen from a layout and pager id that subclasses supply, attaches a scroll
 * manager to the pager and keeps a title in step with the selected page. The constructor calls the
 * abstract getLayoutId and getViewPagerId, so subclasses must answer them before their own fields
 * are set. setAdapter then installs an adapter and returns the pager to its first page.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.homepage.view.base.adapter.BaseRoomDevAdapter;
import com.tuya.smart.uispecs.component.IScrollManager;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.lang.ref.WeakReference;

public abstract class BaseRoomDevPager {

    protected View rootView;
    public ScrollViewPager viewPager;
    /**
     * Dereferenced only in the constructor, while the caller still holds the activity.
     */
    private WeakReference<Activity> activityRef;
    private IScrollManager scrollManager;

    public BaseRoomDevPager(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Inflated with a null parent, so no container layout params are applied at this point.
        rootView = LayoutInflater.from(activityRef.get()).inflate(getLayoutId(),null);
        viewPager = (ScrollViewPager) rootView.findViewById(getViewPagerId());
        scrollManager = new ScrollManagerImpl(viewPager);
        viewPager.setIScrollManager(scrollManager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter !=null ){
                    // String concatenation turns a null page title into the text "null" instead of
                    // passing null to setTitle.
                    setTitle(adapter.getPageTitle(position)+"");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected abstract int getViewPagerId();

    public View getRootView() {
        return rootView;
    }

    protected abstract int getLayoutId();

    public abstract void setTitle(String title);

    public void setAdapter(BaseRoomDevAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Resetting after every adapter change leaves the pager on page 0.
        resetPage();
    }

    public void onAttach() {

    }

    public void clearViews() {
        viewPager.removeAllViews();
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public void resetPage() {
        this.viewPager.setCurrentItem(0);
    }
}
