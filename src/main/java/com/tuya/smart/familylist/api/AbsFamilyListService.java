/*
 * Declares the home switcher's contract: show it for a context and an activity, and release it
 * with onDestroy.
 */
package com.tuya.smart.familylist.api;

import android.app.Activity;
import android.content.Context;

/** The home switcher. */
public abstract class AbsFamilyListService {

    public abstract void show(Context context, Activity activity);

    public abstract void onDestroy();
}
