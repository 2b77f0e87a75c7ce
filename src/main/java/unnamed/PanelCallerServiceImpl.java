/*
 * Turns panel requests into the panel/group and panel/device pages through PageRouter. A group
 * panel gets the group id and whether the user is an admin; a device panel gets the device id.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/** Opens the panel page of the device or group; the page opens at once, so nothing is pending. */
public class PanelCallerServiceImpl extends AbsPanelCallerService {

    @Override
    public void goPanel(Activity activity, GroupBean group, boolean isAdmin) {
        Bundle extras = new Bundle();
        extras.putLong("groupId", group.getId());
        extras.putBoolean("isAdmin", isAdmin);
        PageRouter.open(activity, PageRouter.build("panel/group", extras));
    }

    @Override
    public void goPanel(Activity activity, DeviceBean device) {
        Bundle extras = new Bundle();
        // Devices go by their string devId, groups by a long id.
        extras.putString("devId", device.getDevId());
        PageRouter.open(activity, PageRouter.build("panel/device", extras));
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onDestroy() {
    }
}
