/*
 * Checks whether storage, phone-state and camera permissions are all granted, and otherwise asks
 * the system for all four at once.
 */
package com.util;

import android.app.Activity;
import android.os.Build;

public class PermissionUtils {
    private static   String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA"
    };

    public PermissionUtils() {
    }


    /**
     * Below API 23, permissions are granted at install time, so true is returned with no check.
     */
    public static boolean isGrantExternalRW(Activity activity, int reqCode) {
        int SDK_INT = Build.VERSION.SDK_INT;
        if(SDK_INT < 23) {
            return true;
        } else {
            int state = activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            int state1 = activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            int state2 = activity.checkSelfPermission("android.permission.READ_PHONE_STATE");
            int state3 = activity.checkSelfPermission("android.permission.CAMERA");
            // A value of 0 is PackageManager.PERMISSION_GRANTED. All four must be granted for
            // true.
            if(state == 0 && state1 == 0&&state2 == 0&&state3 == 0) {
                return true;
            } else {

                // The user's answer arrives asynchronously in the activity's
                // onRequestPermissionsResult with reqCode. False means "not yet".
                activity.requestPermissions(PERMISSIONS_CAMERA_AND_STORAGE, reqCode);
                return false;
            }
        }
    }
}
