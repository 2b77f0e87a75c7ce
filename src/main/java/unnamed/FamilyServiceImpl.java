package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current home, persisted with its name. At start it is the stored home while the cloud still
 * has it, else the cloud's first home.
 */
public class FamilyServiceImpl extends AbsFamilyService {

    private final SharedPreferences preferences;
    private final List<OnFamilyChangeExObserver> observers = new CopyOnWriteArrayList<>();

    public FamilyServiceImpl(Context context) {
        preferences = context.getSharedPreferences("family", Context.MODE_PRIVATE);
        HomeBean current = TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId());
        List<HomeBean> homes = TuyaHomeSdk.getHomeList();
        if (current == null) {
            current = homes.isEmpty() ? null : homes.get(0);
        }
        store(current);
    }

    private void store(HomeBean home) {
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
        store(home);
        for (OnFamilyChangeExObserver observer : observers) {
            observer.onFamilyShift(homeId, home.getName());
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
