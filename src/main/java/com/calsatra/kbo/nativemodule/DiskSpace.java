/*
 * Measures storage through StatFs, either for the external storage directory or for the system
 * root directory. It returns total bytes, available bytes and used megabytes. Each public method
 * builds a fresh StatFs through getStats and then picks the int getters or the long getters by API
 * level.
 */
package com.calsatra.kbo.nativemodule;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.math.BigInteger;

public class DiskSpace {
    /**
     * Divisor of 1,048,576 bytes that busySpace uses to turn bytes into megabytes.
     */
    private static final long MEGA_BYTE = 1024 * 1024;

    public static long totalSpace(boolean 외부) {
        StatFs stats = getStats(외부);

        long total;
        // Before JELLY_BEAN_MR2 only the int getters exist, so the block count is cast to long
        // before multiplying. Without the cast, 2,000,000 blocks × 4096 bytes = 8,192,000,000
        // would overflow int.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            total = (long) stats.getBlockCount() * stats.getBlockSize();
        } else {
            total = stats.getBlockCountLong() * stats.getBlockSizeLong();
        }

        return total;
    }

    public static long availableSpace(boolean 외부) {
        StatFs stats = getStats(외부);

        // Counts only the blocks available to the app, whereas busySpace subtracts free blocks,
        // which can include reserved ones, so the two can disagree.
        long SdAvailSize;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SdAvailSize = (long) stats.getAvailableBlocks() * stats.getBlockSize();
        } else {
            SdAvailSize = stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
        }

        return SdAvailSize;
    }

    public static int busySpace(boolean 외부) {
        StatFs stats = getStats(외부);

        // BigInteger keeps both products exact. For example, 64 GiB total minus 16 GiB free is
        // 51,539,607,552 bytes, which divided by 1,048,576 gives 49,152, truncated toward zero.
        BigInteger total;
        BigInteger free;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            total = BigInteger.valueOf(stats.getBlockCount()).multiply(BigInteger.valueOf(stats.getBlockSize()));
            free = BigInteger.valueOf(stats.getFreeBlocks()).multiply(BigInteger.valueOf(stats.getBlockSize()));
        } else {
            total = BigInteger.valueOf(stats.getBlockCountLong()).multiply(BigInteger.valueOf(stats.getBlockSizeLong()));
            free = BigInteger.valueOf(stats.getFreeBlocksLong()).multiply(BigInteger.valueOf(stats.getBlockSizeLong()));
        }

        // Used space in megabytes
        return total.subtract(free).divide(BigInteger.valueOf(MEGA_BYTE)).intValue();
    }

    private static StatFs getStats(boolean 외부) {
        String path;
        // When 외부 is true the external storage directory is measured, otherwise the system root
        // directory.
        if(외부) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = Environment.getRootDirectory().getAbsolutePath();
        }

        return new StatFs(path);
    }
}
