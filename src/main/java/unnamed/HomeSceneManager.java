package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * The home's local scenes, which run on nearby Bluetooth devices once the location permission
 * lets the app find them; the cloud stand-in has no local scenes, so there is nothing to stop.
 */
public class HomeSceneManager {

    public void release() {
        L.i("HomeSceneManager", "release local scenes");
    }
}
