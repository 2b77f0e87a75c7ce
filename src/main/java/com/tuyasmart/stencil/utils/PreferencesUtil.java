/*
 * Reads and writes strings in the app's private "user" preferences file; set() uses apply(), so
 * the write is queued to disk without blocking the caller.
 */
package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContext;

/** The signed-in user's own settings. */
public class PreferencesUtil {

    /**
     * The file is looked up on every call through AppContext, so nothing here works before
     * App.onCreate has set the context.
     */
    private static SharedPreferences preferences() {
        return AppContext.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return preferences().getString(key, def);
    }
}
