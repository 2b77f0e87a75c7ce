package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current home, persisted with its name. At start it is the stored home while the cloud still
 * has it, else the cloud's first home; it is set again, with its location told to the dashboard,
 * once the cloud's home list arrives. It follows the cloud: a renamed current home tells the
 * observers its new name; a removed one is replaced by the first home left, or by none.
 */
public class FamilyServiceImpl extends AbsFamilyService implements TuyaHomeSdk.HomeDataListener {

    private final SharedPreferences preferences;
    private final List<OnFamilyChangeExObserver> observers = new CopyOnWriteArrayList<>();
    private HomeBean currentHome;

    public FamilyServiceImpl(Context context) {
        preferences = context.getSharedPreferences("family", Context.MODE_PRIVATE);
        HomeBean current = TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId());
        List<HomeBean> homes = TuyaHomeSdk.getHomeList();
        if (current == null) {
            current = homes.isEmpty() ? null : homes.get(0);
        }
        store(current);
        TuyaHomeSdk.registerHomeDataListener(this);
        TuyaHomeSdk.queryHomeList(new ITuyaResultCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> result) {
                HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId());
                setCurrent(home != null || result.isEmpty() ? home : result.get(0));
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /** Sets the current home and tells the dashboard its location. */
    private void setCurrent(HomeBean home) {
        store(home);
        AbsDashboardService dashboard = (AbsDashboardService) ServiceManager.getInstance().findService(AbsDashboardService.class.getName());
        if (dashboard != null && home != null) {
            dashboard.onFamilyLocationChanged(home.lat, home.lon, home.country, home.province, home.city, home.district);
        }
    }

    private void store(HomeBean home) {
        currentHome = home;
        preferences.edit().putLong("current_home_id", home == null ? 0 : home.getHomeId())
                .putString("current_home_name", home == null ? "" : home.getName()).apply();
    }

    @Override
    public long getCurrentHomeId() {
        return preferences.getLong("current_home_id", 0);
    }

    @Override
    public String getCurrentHomeName() {
        return preferences.getString("current_home_name", "");
    }

    @Override
    public void shiftFamily(long homeId) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home == null || homeId == getCurrentHomeId()) {
            return;
        }
        setCurrent(home);
        for (OnFamilyChangeExObserver observer : observers) {
            observer.onFamilyShift(homeId, home.getName());
        }
    }

    @Override
    public void onHomeDataChanged(long homeId) {
        if (currentHome == null || homeId != currentHome.getHomeId()) {
            return;
        }
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home == null) {
            HomeBean removed = currentHome;
            List<HomeBean> homes = TuyaHomeSdk.getHomeList();
            setCurrent(homes.isEmpty() ? null : homes.get(0));
            for (OnFamilyChangeExObserver observer : observers) {
                // A home its admin no longer has was dissolved by them; a member was removed from it.
                observer.onCurrentFamilyRemoved(removed.getHomeId(), removed.getName(), removed.isAdmin());
                if (currentHome == null) {
                    observer.onNotifyNoneFamily();
                } else {
                    observer.onFamilyShift(currentHome.getHomeId(), currentHome.getName());
                }
            }
        } else if (!home.getName().equals(getCurrentHomeName())) {
            store(home);
            for (OnFamilyChangeExObserver observer : observers) {
                observer.onCurrentFamilyNameChanged(home.getName());
            }
        }
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeExObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeExObserver observer) {
        observers.remove(observer);
    }
}
