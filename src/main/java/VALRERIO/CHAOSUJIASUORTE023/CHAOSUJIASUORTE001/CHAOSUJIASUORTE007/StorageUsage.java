/*
 * Turns the volumes from StorageVolumes into a used/total pair of byte counts, and formats such a
 * pair into a string resource.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import android.content.Context;
import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class StorageUsage {
    /**
     * 格式化存储空间
     */
    public static String formatUsage(Context context, long a, long b) {
        // Both sizes go through SystemUtils.formatSize before they fill the two placeholders of
        // storage_used_total.
        String s1 = SystemUtils.formatSize(a);
        String s2 = SystemUtils.formatSize(b);
        String text = String.format(Locale.US, context.getResources().getString(R.string.storage_used_total), "" + s1, "" + s2);
        return text;
    }

    /**
     * 使用、总空间
     */
    public static long[] getStorageUsage(Context context) {
        List<StorageVolumes.StorageVolume> volumes = StorageVolumes.getAllStorageVolumes(context);
        // Returns {used, total}; both stay 0 when no volume has type 1, the type that
        // getExternalStorageVolume assigns.
        long use = 0L;
        long total = 0L;
        if (volumes != null && !volumes.isEmpty()) {
            Iterator<StorageVolumes.StorageVolume> iterator = volumes.iterator();

            while (iterator.hasNext()) {
                StorageVolumes.StorageVolume volume = iterator.next();
                if (volume.type == 1) { // 内置存储
                    StorageVolumes.StorageVolume v = null;
                    try {
                        v = StorageVolumes.getExternalStorageVolume(context);
                    } catch (Exception ignored) {
                    }
                    if (v != null && v.stats != null) {
                        // Below API 26 the StatFs total is rounded up to a power of two, e.g.
                        // 60000000000 becomes 68719476736; otherwise the StorageStatsManager total
                        // is used. Used space is that total minus the StatFs free bytes.
                        if (Build.VERSION.SDK_INT < 26) {
                            total = MediaUtils.roundUpToPowerOfTwo(v.stats.totalBytes);
                        } else {
                            total = MediaUtils.getTotalStorageBytes(context);
                        }
                        use = total - v.stats.freeBytes;
                    }
                }
            }
        }

        return new long[]{use, total};
    }

}
