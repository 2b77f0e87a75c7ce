package com.tuyasmart.stencil.config;

import android.content.Context;

import com.tuya.smart.homepage.R;

/** The app's build configuration, read from its resources. */
public class TuyaAppConfig {

    public static AppConfigBean getAppConfigBean(Context context) {
        return new AppConfigBean(context.getResources().getBoolean(R.bool.is_support_speech));
    }

    public static class AppConfigBean {
        private final boolean supportSpeech;

        AppConfigBean(boolean supportSpeech) {
            this.supportSpeech = supportSpeech;
        }

        public boolean isSupportSpeech() {
            return supportSpeech;
        }
    }
}
