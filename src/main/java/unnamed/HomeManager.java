package unnamed;

import com.tuya.smart.home.sdk.TuyaHome;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class HomeManager {

    /** The family service's current home, or null when there is none. */
    public static TuyaHome getCurrentHome() {
        long homeId = AppContextProvider.getCurrentHomeId();
        return TuyaHomeSdk.getDataInstance().getHomeBean(homeId) == null ? null : TuyaHomeSdk.newHomeInstance(homeId);
    }
}
