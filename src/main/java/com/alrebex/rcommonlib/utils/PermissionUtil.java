/*
 * Reports whether every requested runtime permission is granted, stopping at the first one that is
 * denied.
 */
package com.alrebex.rcommonlib.utils;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

    public static boolean hasPermissions(final Context context, final String... permissions) {
        // Below Android M permissions are granted at install, so the answer is true without
        // looking at the context or the list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            RXLogUtil.INSTANCE.d("API version < M, returning true by default", PermissionUtil.class.getName());
            return true;
        }

        if (context == null) {
            RXLogUtil.INSTANCE.e("API version >= M, returning false by null context" + new NullPointerException("Can't check permissions for null context").getMessage(), PermissionUtil.class.getName());
            return false;
        }
        // An empty permissions list skips the loop and yields true.
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
