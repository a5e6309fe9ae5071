/*
 * Reads free and total bytes for a file-system path with StatFs and returns them in a small
 * StorageStats holder.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import android.os.StatFs;

/**
 * 存储空间信息获取
 */
public class StorageStatsReader {
    /**
     * 获取可用空间和总空间（字节）
     */
    public static StorageStats getStorageStats(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSizeLong();

        StorageStats stats = new StorageStats();
        // Free space counts the blocks available to applications times block size, while total
        // counts all blocks.
        stats.freeBytes = stat.getAvailableBlocksLong() * blockSize;
        stats.totalBytes = stat.getBlockCountLong() * blockSize;
        stats.path = path;
        return stats;
    }

    public static class StorageStats {
        public long freeBytes;
        public long totalBytes;
        public String path = null;
    }
}
