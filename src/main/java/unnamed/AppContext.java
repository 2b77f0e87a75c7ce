/*
 * Keeps the Application that App.onCreate stores; getAppContext returns null before then.
 */
package unnamed;

import android.app.Application;

/** Holds the process-wide application context. */
public class AppContext {

    private static Application application;

    static void setAppContext(Application app) {
        application = app;
    }

    public static Application getAppContext() {
        return application;
    }
}
