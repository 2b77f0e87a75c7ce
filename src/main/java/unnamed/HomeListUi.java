/*
 * Forwards each presenter call to the stored IHomeListView, but only while that view is usable.
 * init stores the view, and every forwarding method first asks view() whether it is still there. A
 * view that is a Fragment counts as gone once it is no longer added, so calls made after it is
 * detached are dropped without notice. init must run before any call, or every call does nothing.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/** Passes the presenter's calls to the home view, dropping them once a fragment view is gone. */
public class HomeListUi {

    private IHomeListView view;

    /**
     * Only the view is kept; style and extra are ignored.
     */
    public void init(int style, IHomeListView view, Object extra) {
        this.view = view;
    }

    /**
     * Returns null when no view was set or the fragment is not added, for example after it was
     * removed from its activity.
     */
    private IHomeListView view() {
        if (view instanceof Fragment && !((Fragment) view).isAdded()) {
            return null;
        }
        return view;
    }

    public void loadStart() {
        if (view() != null) view.loadStart();
    }

    public void loadFinish() {
        if (view() != null) view.loadFinish();
    }

    public void showUpdateBt(boolean show) {
        if (view() != null) view.showUpdateBt(show);
    }

    public void updateFamilyName(String name) {
        if (view() != null) view.updateFamilyName(name);
    }

    public void clearUICache() {
        if (view() != null) view.clearUICache();
    }

    public void updateNoneDataByError() {
        if (view() != null) view.updateNoneDataByError();
    }

    public void updateData(List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        if (view() != null) view.updateData(rooms, items);
    }

    public void showNetWorkTipView(int tipResId) {
        if (view() != null) view.showNetWorkTipView(tipResId);
    }

    public void hideNetWorkTipView() {
        if (view() != null) view.hideNetWorkTipView();
    }

    public void showToast(String msg) {
        if (view() != null) view.showToast(msg);
    }

    public void showToast(int resId) {
        if (view() != null) view.showToast(resId);
    }
}
