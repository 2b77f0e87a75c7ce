/*
 * Checks permissions against the given activity and requests missing ones through a fragment,
 * whose callback then receives the answer.
 */
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class CheckPermissionUtils {

    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission through the fragment when it is missing; true when it is granted. */
    public boolean checkSinglePermissionWhitFragment(Fragment fragment, String permission, int requestCode) {
        if (hasPermission(permission)) {
            return true;
        }
        // False means a request has started, not that it was denied; the answer comes later
        // through the fragment's callback with requestCode.
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /** True when every requested permission was granted. */
    public boolean onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Empty results, as when the request was interrupted, count as not granted. Only
        // grantResults is read, not permissions.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
