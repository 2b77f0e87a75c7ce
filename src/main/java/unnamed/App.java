package unnamed;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.scene.ui.style2.local.SceneUiServiceImpl;
import com.tuya.smart.scene.ui.style2.widget.SceneUiWidgetServiceImpl;
import com.tuya.smart.statapi.StatService;

/** The application: sets the app context, starts Fresco and the cloud SDK, registers the services. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setAppContext(this);
        Fresco.initialize(this);
        TuyaHomeSdk.init(this);
        ServiceManager services = ServiceManager.getInstance();
        services.register(StatService.class.getName(), new StatServiceImpl());
        services.register(AbsFamilyService.class.getName(), new FamilyServiceImpl(this));
        services.register(SceneMainService.class.getName(), new SceneUiServiceImpl());
        services.register(SceneService.class.getName(), new SceneUiWidgetServiceImpl());
    }
}
