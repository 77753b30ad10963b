/*
 * Wraps runtime permission checks and requests behind one lazily created shared instance. Each
 * check first looks at the SDK level and, below Marshmallow, returns a fixed answer without asking
 * the system. Otherwise the per-permission results are combined with OR, while grant results
 * require every entry to be granted.
 */
package com.mivinia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {
    private final String TAG = PermissionUtils.class.getSimpleName();

    private static PermissionUtils Instance;
    /**
     * API level from which Android grants dangerous permissions at run time instead of at install.
     */
    private static int             NEW_VERSION_SDK = Build.VERSION_CODES.M;

    /**
     * Request code passed with every request; the activity's onRequestPermissionsResult receives
     * it back to match the answer.
     */
    public static int REQUEST_PERMISSION = 0x00003B4;

    private PermissionUtils() {
    }

    public static PermissionUtils getInstance() {
        if (Instance == null) {
            Instance = new PermissionUtils();
        }
        return Instance;
    }

    public boolean checkSelfPermissions(Context context, String...permissions) {
        if (isOldVersionSdk()) {
            return true;
        }

        boolean result = false;
        for (String permission : permissions) {
            // True when any listed permission is not granted; with no permissions passed the
            // result stays false.
            result |= ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
        }
        return  result;
    }

    public boolean isShouldShowRequestPermission(Activity activity, String...permissions){
        if (isOldVersionSdk()) {
            return false;
        }

        boolean result = false;
        for (String permission : permissions) {
            // True when the system suggests showing a rationale for any listed permission.
            result |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return result;
    }

    public boolean verifyPermissions(int[] grantResults) {
        if (isOldVersionSdk()) {
            return false;
        }

        // An empty result array, which Android gives when the request was interrupted, counts as
        // not granted.
        if (grantResults.length < 1) {
            return false;
        }

        // Every entry must be granted; a single denial makes the whole request fail.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    private boolean isOldVersionSdk() {
        return Build.VERSION.SDK_INT < NEW_VERSION_SDK;
    }

    public void requestPermissions(Activity activity, String...permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION);
    }
}
