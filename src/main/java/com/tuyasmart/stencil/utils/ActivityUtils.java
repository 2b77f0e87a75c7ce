package com.tuyasmart.stencil.utils;

import android.app.Activity;

public class ActivityUtils {

    /** Finishes the activity with the back transition of the given animation type. */
    public static void back(Activity activity, int animType) {
        activity.finish();
        if (animType != 0) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
