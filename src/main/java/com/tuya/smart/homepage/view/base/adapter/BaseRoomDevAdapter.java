/*
 * Backs a ViewPager with one RecyclerView page per room. Rooms arrive through updateRoomUIData and
 * items through updateHomeUIBeanData. A pager notifyDataSetChanged rebuilds every page because
 * getItemPosition reports each page as changed, while notifyContentDataChanged only refills the
 * pages that exist. Each live page's adapter and list are kept in sparse arrays keyed by position.
 * Subclasses supply the adapter, which fill and onDestroy cast to IHomeAdapter, and the room
 * filter.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomepagePresenter;

/**
 * One page per room, each a list of that room's items. Every data change rebuilds the pages
 * (POSITION_NONE) or refills each page's list.
 */
public abstract class BaseRoomDevAdapter<T> extends PagerAdapter {

    protected final Activity mContext;
    /**
     * Adapters of the pages now instantiated, keyed by page position.
     */
    protected SparseArray<RecyclerView.Adapter> mAdapterMap = new SparseArray<>();
    /**
     * Lists of the live pages, read by hasCurrentListOnTop.
     */
    private final SparseArray<RecyclerView> mListMap = new SparseArray<>();
    private List<RoomUIBean> mRooms = new ArrayList<>();
    private List<T> mItems = new ArrayList<>();
    /**
     * Added to each list created after it is set; pages already instantiated don't get it.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    public BaseRoomDevAdapter(Activity activity) {
        mContext = activity;
    }

    public abstract void setPresenter(HomepagePresenter presenter);

    public abstract RecyclerView.Adapter generateListAdapter(int roomPosition, long roomId);

    /** The items of the room; room id -1 is every item. */
    public abstract List<T> filter(List<T> data, long roomId);

    protected abstract boolean adapterTypePrepare(int type);

    @Override
    public int getCount() {
        return mRooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mRooms.size() ? mRooms.get(position).getName() : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        // The subclass builds the adapter for this room; the cast in fill requires it to implement
        // IHomeAdapter.
        RecyclerView.Adapter adapter = generateListAdapter(position, mRooms.get(position).getRoomId());
        list.setAdapter(adapter);
        if (mScrollListener != null) {
            list.addOnScrollListener(mScrollListener);
        }
        mAdapterMap.put(position, adapter);
        mListMap.put(position, list);
        // Runs after the adapter is registered, because fill looks it up in mAdapterMap; without
        // this call a new page would stay empty until the next notifyContentDataChanged.
        fill(position);
        container.addView(list);
        return list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Entries are removed only while they still belong to the view being destroyed, so a page
        // created again at the same position keeps its own list and adapter.
        if (mListMap.get(position) == object) {
            mListMap.remove(position);
            mAdapterMap.remove(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so any notifyDataSetChanged destroys and recreates all
        // pages.
        return POSITION_NONE;
    }

    /**
     * Gives a page the items of its room. It is skipped when the page isn't instantiated or its
     * position is past the room list, for example after the rooms shrank from 4 to 2 while page 3
     * still exists.
     */
    private void fill(int position) {
        RecyclerView.Adapter adapter = mAdapterMap.get(position);
        if (adapter != null && position < mRooms.size()) {
            ((IHomeAdapter<T>) adapter).setData(filter(mItems, mRooms.get(position).getRoomId()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops rooms, items and page maps without calling the adapters' onDestroy; the pager sees a
     * count of 0 only once it is notified.
     */
    public void clear() {
        mRooms = new ArrayList<>();
        mItems = new ArrayList<>();
        mAdapterMap.clear();
        mListMap.clear();
    }

    /** True when that page's list can't scroll further up, or isn't there. */
    public boolean hasCurrentListOnTop(int page) {
        RecyclerView list = mListMap.get(page);
        return list == null || !list.canScrollVertically(-1);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void onDestroy() {
        // Only the pages now instantiated have their adapters destroyed.
        for (int i = 0; i < mAdapterMap.size(); i++) {
            ((IHomeAdapter<?>) mAdapterMap.valueAt(i)).onDestroy();
        }
    }

    /** Takes the rooms; true when they differ from the pages shown, which must then be rebuilt. */
    public boolean updateRoomUIData(List<RoomUIBean> rooms) {
        // Example: old rooms [(-1, All), (5, Kitchen)] and new [(-1, All), (5, Cooking)] have
        // equal size and ids, but the second name differs, so changed becomes true.
        boolean changed = rooms.size() != mRooms.size();
        for (int i = 0; !changed && i < rooms.size(); i++) {
            changed = rooms.get(i).getRoomId() != mRooms.get(i).getRoomId()
                    || !rooms.get(i).getName().equals(mRooms.get(i).getName());
        }
        // Copied, so later changes to the caller's list don't alter the pages.
        mRooms = new ArrayList<>(rooms);
        return changed;
    }

    public void updateHomeUIBeanData(List<T> items) {
        // Copied for the same reason; nothing is shown until a page is filled.
        mItems = new ArrayList<>(items);
    }

    public void notifyContentDataChanged() {
        for (int i = 0; i < mAdapterMap.size(); i++) {
            // keyAt gives the page position, because the live pages may be sparse, for example
            // only 2, 3 and 4 while the pager keeps neighbours.
            fill(mAdapterMap.keyAt(i));
        }
    }
}
