/*
 * Reads both flags from boolean resources on every call and returns a new immutable bean; only
 * this class can build one, through the package-private constructor.
 */
package com.tuyasmart.stencil.config;

import android.content.Context;

import com.tuya.smart.homepage.R;

/** The app's build configuration, read from its resources. */
public class TuyaAppConfig {

    public static AppConfigBean getAppConfigBean(Context context) {
        return new AppConfigBean(context.getResources().getBoolean(R.bool.is_support_speech),
                context.getResources().getBoolean(R.bool.is_support_dashboard));
    }

    public static class AppConfigBean {
        private final boolean supportSpeech;
        private final boolean supportDashboard;

        AppConfigBean(boolean supportSpeech, boolean supportDashboard) {
            this.supportSpeech = supportSpeech;
            this.supportDashboard = supportDashboard;
        }

        public boolean isSupportDashboard() {
            return supportDashboard;
        }

        public boolean isSupportSpeech() {
            return supportSpeech;
        }
    }
}
