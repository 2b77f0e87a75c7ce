/*
 * Every call opens the same private preferences file, named "global", through the app context.
 * Setters use apply, so the value is visible in memory at once and written to disk later. The
 * defaults are false, 0 and null.
 */
package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContext;

/** App-wide settings that outlive the user's session. */
public class PreferencesGlobalUtil {

    private static SharedPreferences preferences() {
        return AppContext.getAppContext().getSharedPreferences("global", Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void set(String key, int value) {
        // Keys share one file across types: reading a key with a getter of another type throws
        // ClassCastException.
        preferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }
}
