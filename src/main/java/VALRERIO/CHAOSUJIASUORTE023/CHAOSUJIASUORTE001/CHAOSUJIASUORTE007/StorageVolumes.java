/*
 * Collects storage volumes as path, type and stats records. getExternalStorageVolume describes the
 * primary external storage as type 1. getMountedVolumes lists each mounted path returned by
 * StorageManager methods looked up through reflection, as type 2. getAllStorageVolumes merges the
 * two, with the type-1 volume first and duplicates of its path removed. Paths from both sources go
 * through MediaUtils canonicalization and slash normalization before StatFs is read, which lets
 * the merge compare them by plain string equality.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageVolumes {
    /**
     * Set once the reflective lookup has run, whether or not it found the methods, so a failed
     * lookup is not retried and later calls keep returning null.
     */
    public static boolean reflectionResolved;
    public static Method getVolumeListMethod;
    public static Method getVolumePathsMethod;
    public static Method getVolumeStateMethod;

    /**
     * 获取全部存储空间信息
     */
    public static List<StorageVolume> getAllStorageVolumes(Context context) {
        List<StorageVolume> mounted = getMountedVolumes(context);
        StorageVolume external = getExternalStorageVolume(context);
        ArrayList<StorageVolume> list = new ArrayList<StorageVolume>();
        // When either source is missing or empty, whatever exists is concatenated without
        // filtering.
        if (external == null || mounted == null || mounted.isEmpty()) {
            if (external != null) {
                list.add(external); // 内置存储信息
            }

            if (mounted != null && !mounted.isEmpty()) {
                list.addAll(mounted); // 添加SD卡过滤信息
            }
        } else {
            list.add(external); // 具体在这里去重
            Iterator<StorageVolume> it = mounted.iterator();
            while (it.hasNext()) {
                StorageVolume v = it.next();
                // Example: external "/storage/emulated/0/" and mounted ["/storage/emulated/0/",
                // "/storage/sdcard1/"] give the type-1 external record followed by the sdcard1
                // record alone.
                if (!v.path.equals(external.path)) {
                    list.add(v);
                }
            }
        }

        return list;
    }

    /**
     * 使用反射获取全部存储空间信息(包括sdcard)
     */
    public static List<StorageVolume> getMountedVolumes(Context context) {
        // Returns null when context is null, the storage service is missing, the path or state
        // method was not found, or getVolumePaths throws; otherwise returns a list, possibly
        // empty.
        ArrayList<StorageVolume> list = null;
        if (context != null) {
            Object service = context.getSystemService("storage");
            if (service != null) {
                String[] volumePaths = null;

                StorageManager storageManager = (StorageManager) service;
                // Locking on the class lets only one thread resolve and store the static Method
                // fields.
                synchronized (StorageVolumes.class) {
                    if (!reflectionResolved) {
                        // The lookups run in order inside one try, so a failure on one leaves that
                        // Method and every later one null.
                        try {
                            getVolumeListMethod = storageManager.getClass().getMethod("getVolumeList");
                            getVolumeListMethod.setAccessible(true);
                            getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                            getVolumePathsMethod.setAccessible(true);
                            getVolumeStateMethod = storageManager.getClass().getMethod("getVolumeState",
                                    String.class);
                            getVolumeStateMethod.setAccessible(true);
                        } catch (Exception ignored) {
                        }
                        reflectionResolved = true;
                    }
                }
                if (getVolumePathsMethod == null) {
                    return null;
                }
                try {
                    volumePaths = (String[]) getVolumePathsMethod.invoke(service);
                } catch (Exception ignored) {
                }

                if (volumePaths != null) {
                    if (getVolumeStateMethod == null) {
                        return null;
                    }

                    list = new ArrayList<StorageVolume>();

                    for (String volumePath : volumePaths) {
                        if (TextUtils.isEmpty(volumePath)) {
                            continue;
                        }
                        // An exception for one path skips only that path, and the loop goes on
                        // with the next.
                        try {
                            String status = (String) getVolumeStateMethod.invoke(service, volumePath);
                            if (Environment.MEDIA_MOUNTED.equals(status)) {
                                StorageVolume info = new StorageVolume();
                                // path is replaced below by its canonical, slash-terminated form,
                                // and the volume is dropped if either step gives an empty result.
                                info.type = 2;
                                info.path = volumePath;

                                String str = MediaUtils.getCanonicalPathOrNull(volumePath);
                                if (TextUtils.isEmpty(str)) { // 获取规范的路径
                                    continue;
                                }

                                String s = MediaUtils.appendSlash(str);
                                if (TextUtils.isEmpty(s)) {
                                    continue;
                                }
                                info.path = s;
                                info.stats = StorageStatsReader.getStorageStats(s);

                                list.add(info);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取应用内置存储信息
     */
    public static StorageVolume getExternalStorageVolume(Context context) {
        // Returns null unless the external storage state is MEDIA_MOUNTED and both
        // canonicalization and slash normalization yield a non-empty path.
        StorageVolume volume = null;

        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) { // 判断内置存储是否可读写
                volume = new StorageVolume();

                String str = file.getAbsolutePath();
                volume.path = str;
                volume.type = 1;

                str = MediaUtils.getCanonicalPathOrNull(str);
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                str = MediaUtils.appendSlash(str);
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                volume.path = str;
                volume.stats = StorageStatsReader.getStorageStats(str);
                return volume;
            }
        }

        return null;
    }

    public static class StorageVolume {
        public int type = -1; // 存储空间的 类型[内置存储和外置存储]
        public String path; // 存储空间的 路径信息
        public StorageStatsReader.StorageStats stats = null; // 存储信息的 变量
    }
}
