/*
 * Turns tile taps into data-point publishes for the current home. Both entry points go through
 * publish, which picks a group or device publish based on the group id that ClientParseModel put
 * on each button. A failure shows the server's message in a toast; a success does nothing visible.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHome;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Collections;
import java.util.Map;

/** Sends the data points behind a tile's quick switch and function buttons to the cloud. */
public class DpUiBinder {

    /** Publishes the button's next value. */
    public static void operateDp(ClientDpUiBean dp, boolean isAdmin) {
        publish(dp.getDevId(), dp.getGroupId(), Collections.singletonMap(dp.getDpId(), dp.getNextValue()));
    }

    /** Flips the tile's quick switch: its switch button, turned to the opposite state. */
    public static void operateItem(HomeItemUIBean item, boolean isAdmin) {
        // A tile without a switch button has nothing to flip.
        if (item.getSwitchStatus() == HomeItemUIBean.SWITCH_NONE) {
            return;
        }
        for (ClientDpUiBean dp : item.getDeviceUiBeanList()) {
            // The first button coded "switch" is used; if none is found, nothing is sent.
            if (ClientParseModel.SWITCH_CODE.equals(dp.getCode())) {
                // Sends the opposite of the shown state: a tile showing ON sends false, and one
                // showing OFF sends true.
                boolean on = item.getSwitchStatus() != HomeItemUIBean.SWITCH_ON;
                publish(dp.getDevId(), dp.getGroupId(), Collections.<String, Object>singletonMap(dp.getDpId(), on));
                return;
            }
        }
    }

    private static void publish(String devId, long groupId, Map<String, Object> dps) {
        // A home instance is created on each call for whichever home is current at that moment.
        TuyaHome home = TuyaHomeSdk.newHomeInstance(AppContextProvider.getCurrentHomeId());
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showFailToast(AppContext.getAppContext(), error);
            }

            @Override
            public void onSuccess() {
            }
        };
        // A non-zero group id sends the values to the whole group; 0 sends them to the single
        // device.
        if (groupId != 0) {
            home.publishGroupDps(groupId, dps, callback);
        } else {
            home.publishDps(devId, dps, callback);
        }
    }
}
