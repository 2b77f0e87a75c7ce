package unnamed;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/** The application: sets the app context, starts Fresco and the cloud SDK, registers the services. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setAppContext(this);
        Fresco.initialize(this);
    }
}
