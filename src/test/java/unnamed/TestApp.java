package unnamed;

import com.facebook.soloader.SoLoader;

/** The app as Robolectric runs it: SoLoader has no native library folder there. */
public class TestApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
