package unnamed;

import com.tuya.smart.uispecs.component.IScrollManager;
import com.tuya.smart.uispecs.component.ScrollViewPager;

/** The room pager swipes only when there is another room to swipe to. */
public class ScrollManagerImpl implements IScrollManager {

    private final ScrollViewPager viewPager;

    public ScrollManagerImpl(ScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean canScroll() {
        return viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
    }
}
