/*
 * Carries out the home screen's navigation for the presenter. Each goto method turns its target
 * into a page path, with any ids in a Bundle, and hands it to PageRouter with the activity given
 * at construction. Network settings use the system wireless settings Intent instead.
 * refreshSceneList asks the scene service, when one is registered, to reload scenes for that
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.tuya.smart.homepage.presenter.IRouterPresenter;
import com.tuya.smart.scene.api.SceneService;

/** Opens the pages the home screen leads to; those of other modules by an Intent naming them. */
public class HomeRouter implements IRouterPresenter {

    private final Activity activity;

    public HomeRouter(Activity activity) {
        this.activity = activity;
    }

    private void open(String page, Bundle extras) {
        PageRouter.open(activity, PageRouter.build(page, extras));
    }

    @Override
    public void gotoNetworkSettings() {
        PageRouter.open(activity, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public void gotoHomeDetail(long homeId) {
        Bundle extras = new Bundle();
        // The detail page gets the home under the key homeId.
        extras.putLong("homeId", homeId);
        open("family/detail", extras);
    }

    @Override
    public void gotoMemberManage() {
        open("family/member/add", null);
    }

    @Override
    public void gotoAddDevice() {
        open("device/add", null);
    }

    @Override
    public void gotoRoomManage() {
        open("room/manage", null);
    }

    @Override
    public void gotoNoHome() {
        open("family/none", null);
    }

    @Override
    public void refreshSceneList() {
        // When no scene service is registered, the refresh request is skipped.
        SceneService sceneService = (SceneService) ServiceManager.getInstance().findService(SceneService.class.getName());
        if (sceneService != null) {
            sceneService.getSceneList(activity);
        }
    }
}
