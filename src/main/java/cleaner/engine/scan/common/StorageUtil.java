package cleaner.engine.scan.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public final class StorageUtil {

    /**
     * Whether the app may read the whole of the shared storage.
     */
    public static boolean hasSdCardAccess(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                return Environment.isExternalStorageManager();
            } catch (RuntimeException noPackageForUid) {
                return false;
            }
        }
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The installed packages, or an empty list when the package manager fails.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
