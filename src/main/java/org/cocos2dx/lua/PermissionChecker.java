/*
 * Reports whether any of the given runtime permissions is denied for a stored application context.
 * PermissionsChecker must be called first to set that context.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker extends ContextCompat {
    public void PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true at the first denied permission; with no arguments it returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    private Context mContext;
}
