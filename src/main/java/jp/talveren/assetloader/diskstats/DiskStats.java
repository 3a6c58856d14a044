/*
 * Reports the total, free and used space of the file system holding a given path, in mebibytes.
 * Each getter builds a fresh StatFs for the path, so every call reflects the current state, and -1
 * stands for a path that StatFs rejects.
 */
package jp.talveren.assetloader.diskstats;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StatFs;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DiskStats {

    private String          path;

    public DiskStats(String path) {
        this.path = path;
    }

    public long getTotalMemory() {
        StatFs s = getStats();
        return totalMegabytes(s);
    }

    public long getFreeMemory() {
        StatFs s = getStats();
        return freeMegabytes(s);
    }

    public long getBusyMemory() {
        StatFs s = getStats();
        // Used space is total minus free, both rounded down separately, so the difference can be
        // off by one mebibyte.
        return s==null?-1:totalMegabytes(s) - freeMegabytes(s);
    }

    private static long totalMegabytes(StatFs stats) {
        // Both branches divide bytes by 1048576 to give whole mebibytes. The older branch widens
        // the block count to long before multiplying, so the product doesn't overflow int:
        // 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes, which gives 7812.
        return stats == null ? -1
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? (int) (stats
                        .getTotalBytes() / 1048576L) : ((long) stats.getBlockCount() * stats
                        .getBlockSize()) / 1048576L;
    }

    private static long freeMegabytes(StatFs stats) {
        return stats == null ? -1
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? (int) (stats
                        .getFreeBytes() / 1048576L) : ((long) stats.getAvailableBlocks() * stats
                        .getBlockSize()) / 1048576L;
    }

    protected StatFs getStats() {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat. Returning null
            // makes the public getters answer -1 instead of throwing.
            return new StatFs(path);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

}
