/*
 * Reads free space on external storage and on the data partition through StatFs, either as a raw
 * byte count or as text scaled to KB, MB or GB.
 */
package com.torbevio.video.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 存储相关的辅助类，方便查看内存、SDcard，-查看SD卡的大小
 *
 */
public final class StorageUtil {
    /**
     * Checks if is external storage mounted.
     *
     * @return true, if is external storage mounted
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 取SD卡可用空间
     *
     * @return the available external storage
     */
    public static long getAvailableStorage() {
        // Remains 0 when storage is not mounted or StatFs throws, so 0 stands for both no space
        // and unknown.
        long available = 0;
        if (isExternalStorageMounted()) {
            try {
                String storageDirectory = Environment.getExternalStorageDirectory().toString();
                StatFs stat = new StatFs(storageDirectory);
                long avaliableBlocks = stat.getAvailableBlocks();
                // An int block size times a long block count multiplies in long, so large volumes
                // do not overflow int.
                available = stat.getBlockSize() * avaliableBlocks;
            } catch (RuntimeException ex) {
            }
        }
        return available;
    }

    /**
     * Gets the storage info.
     *
     * @return the storage info
     */
    public static String[] getStorageInfo() {
        // Index 0 holds external storage and index 1 the data directory; this method does not
        // check the mount state first.
        String[] info = new String[2];

        // 内置sdCard空间
        File path1 = Environment.getExternalStorageDirectory();
        StatFs stat1 = new StatFs(path1.getPath());
        long blockSize1 = stat1.getBlockSize();
        String availableBlocksString1 = filesize(stat1.getAvailableBlocks() * blockSize1);
        info[0] = availableBlocksString1;

        // 手机自身空间
        File path2 = Environment.getDataDirectory();
        StatFs stat2 = new StatFs(path2.getPath());
        long blockSize2 = stat2.getBlockSize();
        String availableBlocksString2 = filesize(stat2.getAvailableBlocks() * blockSize2);
        info[1] = availableBlocksString2;

        return info;
    }

    /**
     * Filesize.
     *
     * @param size the size
     * @return the string
     */
    private static String filesize(long size) {
        long s = size;
        String unit = "";
        // Each step divides by 1024 with truncation and stops at GB. For example, 1536 bytes gives
        // "1KB" and 5,368,709,120 bytes gives "5GB", while 500 bytes gets no unit and prints
        // "500".
        if (s >= 1024) { // KB
            unit = "KB";
            s = s / 1024;
            if (s >= 1024) { // M
                unit = "MB";
                s = s / 1024;
                if (s >= 1024) { // GB
                    unit = "GB";
                    s = s / 1024;
                }
            }
        }
        DecimalFormat f = new DecimalFormat();
        // Groups digits in threes with the default locale's separator, so 2048 GB prints as
        // "2,048GB" in an English locale.
        f.setGroupingSize(3);
        unit = f.format(s) + unit;
        return unit;
    }

}
