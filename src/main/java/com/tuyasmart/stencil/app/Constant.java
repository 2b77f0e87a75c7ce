/*
 * ACTIVITY_TRACKER fills the list only once it is registered with the Application's lifecycle
 * callbacks. Activities join on create and leave on destroy, so the list is in creation order.
 * Both finishing loops read it while destroy callbacks remove from it.
 */
package com.tuyasmart.stencil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the app's live activities, oldest first, so they can be finished together. */
public class Constant {

    /**
     * Copy-on-write: each loop iterates a snapshot, so removals from onActivityDestroyed during it
     * don't throw.
     */
    private static final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static final Application.ActivityLifecycleCallbacks ACTIVITY_TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    /** The newest live activity, or null. */
    public static Activity getTopActivity() {
        // The most recently created activity still alive, which is not necessarily the one in the
        // foreground.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every activity except the one with that local class name. */
    public static void finishOtherActivity(String localClassName) {
        for (Activity activity : activities) {
            // Compares class names relative to the package, so every instance of that class is
            // kept; a null name keeps none.
            if (!activity.getLocalClassName().equals(localClassName)) {
                activity.finish();
            }
        }
    }

    public static void exitApplication() {
        for (Activity activity : activities) {
            // finish only requests the close; each activity leaves the list when its destroy
            // callback arrives.
            activity.finish();
        }
    }
}
