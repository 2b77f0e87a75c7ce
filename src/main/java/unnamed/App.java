/*
 * Sets up the process at launch: the shared context, image loading, both cloud SDKs, activity
 * tracking, and the service registry that the rest of the app queries by interface name. Later
 * steps read what earlier ones set, so the order matters.
 */
package unnamed;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.dashboard.view.style2.service.Style2DashboardServiceImpl;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.style2.Style2HomepageViewServiceImpl;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.scene.ui.style2.local.SceneUiServiceImpl;
import com.tuya.smart.scene.ui.style2.widget.SceneUiWidgetServiceImpl;
import com.tuya.smart.statapi.StatService;
import com.tuyasmart.stencil.app.Constant;

/** The application: sets the app context, starts Fresco and the cloud SDK, registers the services. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because static helpers such as PreferencesUtil and the item providers
        // read the context through AppContext, which is null until this line.
        AppContext.setAppContext(this);
        Fresco.initialize(this);
        TuyaSmartSdk.init(this);
        // Both SDKs start before any service is built, because FamilyServiceImpl's constructor
        // reads the home cache and queries the home list.
        TuyaHomeSdk.init(this);
        registerActivityLifecycleCallbacks(Constant.ACTIVITY_TRACKER);
        // Each service is stored under its interface's fully qualified name, so lookups such as
        // findService(AbsFamilyService.class.getName()) must pass exactly that string.
        ServiceManager services = ServiceManager.getInstance();
        services.register(StatService.class.getName(), new StatServiceImpl());
        services.register(AbsDashboardService.class.getName(), new Style2DashboardServiceImpl());
        // The dashboard service is already registered here, so FamilyServiceImpl's home-list
        // callback can find it to report the home's location.
        services.register(AbsFamilyService.class.getName(), new FamilyServiceImpl(this));
        services.register(AbsFamilyBusinessService.class.getName(), new FamilyBusinessServiceImpl());
        services.register(AbsHomepageService.class.getName(), new HomepageServiceImpl());
        services.register(AbsPanelCallerService.class.getName(), new PanelCallerServiceImpl());
        services.register(AbsFamilyListService.class.getName(), new FamilyListServiceImpl());
        services.register(SceneMainService.class.getName(), new SceneUiServiceImpl());
        services.register(SceneService.class.getName(), new SceneUiWidgetServiceImpl());
        services.register(AbsHomePageViewService.class.getName(), new Style2HomepageViewServiceImpl());
    }
}
