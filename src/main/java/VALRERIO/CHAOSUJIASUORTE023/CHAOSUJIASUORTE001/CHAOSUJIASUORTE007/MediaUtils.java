/*
 * Static file-system and storage helpers used by the storage-volume code: total bytes via
 * StorageStatsManager, path canonicalization, trailing-slash normalization and a power-of-two
 * round-up. Class loading also builds a static set of strings from byte tables.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 工具包
 */
public class MediaUtils {
    public static final byte[] VIDEO_SUFFIX_1 = {46, 109, 112, 52};
    public static final byte[] VIDEO_SUFFIX_2 = {46, 109, 112, 101, 103};
    public static final byte[] VIDEO_SUFFIX_3 = {46, 109, 112, 101};
    public static final byte[] VIDEO_SUFFIX_4 = {46, 51, 103, 112};
    public static final byte[] VIDEO_SUFFIX_5 = {46, 119, 101, 98, 109};
    public static final byte[] VIDEO_SUFFIX_6 = {46, 109, 107, 118};
    /**
     * The static block fills this set by turning each byte table into a String with the platform
     * default charset; being a HashSet, insertion order does not matter.
     */
    public static Set<String> videoSuffixes = new HashSet<String>();
    public static boolean suffixesLoaded = true;

    static {
        videoSuffixes.add(new String(VIDEO_SUFFIX_1));
        videoSuffixes.add(new String(VIDEO_SUFFIX_3));
        videoSuffixes.add(new String(VIDEO_SUFFIX_2));
        videoSuffixes.add(new String(VIDEO_SUFFIX_4));
        videoSuffixes.add(new String(VIDEO_SUFFIX_5));
        videoSuffixes.add(new String(VIDEO_SUFFIX_6));
    }

    /**
     * Returns 0 below API 26, where StorageStatsManager does not exist, and on any Throwable from
     * the lookup.
     */
    public static final long getTotalStorageBytes(Context context) {
        final long b;
        try {
            if (Build.VERSION.SDK_INT < 26) {
                return 0L;
            }

            StorageStatsManager ssm = context.getSystemService(StorageStatsManager.class);
            b = ssm.getTotalBytes(StorageManager.UUID_DEFAULT);

            return b;
        } catch (Throwable localThrowable) {
        }

        return 0;
    }

    /**
     * Returns null for an empty path, a path that does not exist, or when canonicalization throws.
     */
    public static String getCanonicalPathOrNull(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        try {
            return f.getCanonicalPath();
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Only an existing directory without a trailing slash changes: "/storage/emulated/0" becomes
     * "/storage/emulated/0/". "/", files and missing paths come back as given, and empty input
     * gives null.
     */
    public static String appendSlash(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!("/".equals(path))) {
            File file = new File(path);
            if ((file.isDirectory()) && (!(path.endsWith("/")))) {
                return (path + "/");
            }
        }

        return path;
    }

    /**
     * Returns the smallest power of two at or above v, and 1 for v ≤ 1. n1 doubles up to 512; once
     * it passes 512, n2 grows 1024-fold and n1 restarts at 1, so the product runs 1, 2, …, 512,
     * 1024, 2048 and so on. For v = 60000000000 the result is 68719476736 (2^36).
     */
    public static final long roundUpToPowerOfTwo(long v) {
        long n1 = 1L;
        long n2 = 1L;

        while (true) {
            if (n1 * n2 >= v) {
                return n1 * n2;
            }
            n1 = n1 + n1;
            if (n1 > 512) {
                n2 = n2 << 10;
                n1 = 1L;
            }
        }
    }
}
