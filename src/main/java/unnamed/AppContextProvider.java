package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SceneBean;

import java.util.List;

public class AppContextProvider {

    /** The family service's current home, or 0 when there is none. */
    public static long getCurrentHomeId() {
        AbsFamilyService service = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        return service == null ? 0 : service.getCurrentHomeId();
    }

    /** True when a scene's conditions can't run: one names a device the current home no longer has. */
    public static boolean isDisabled(List<SceneBean.SceneCondition> conditions) {
        if (conditions == null) {
            return false;
        }
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId());
        for (SceneBean.SceneCondition condition : conditions) {
            if ("device".equals(condition.getEntityType())
                    && (home == null || TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId()) == null)) {
                return true;
            }
        }
        return false;
    }
}
