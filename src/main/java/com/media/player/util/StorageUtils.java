/*
 * Reports free space in KB for the external storage root or for the data directory, and tells
 * whether a path lies under the external root. Callers compare these figures with LOW_SPACE and
 * RESERVED_SPACE.
 */
package com.media.player.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Free space of the storage a download goes to. Every figure is in KB.
 */
public class StorageUtils {
    /**
     * Below this much free space (KB) a running download is out of space.
     */
    public static final long LOW_SPACE = 50 * 1024;
    /**
     * Free space (KB) that must remain after the rest of a download is written.
     */
    public static final long RESERVED_SPACE = 100 * 1024;

    public static boolean isExternalStorage(String path) {
        File external = Environment.getExternalStorageDirectory();
        // A plain prefix test on the absolute path; a null path or a missing external directory
        // gives false.
        return path != null && external != null && path.startsWith(external.getAbsolutePath());
    }

    public static long getExternalFreeSpace() {
        return freeSpace(Environment.getExternalStorageDirectory());
    }

    public static long getInternalFreeSpace() {
        return freeSpace(Environment.getDataDirectory());
    }

    private static long freeSpace(File dir) {
        // A missing directory and a path that StatFs rejects both read as 0 KB free.
        if (dir == null) {
            return 0;
        }
        try {
            // Bytes are divided by 1024 with truncation, so 2,097,152 available bytes give 2048
            // KB, and anything under 1024 bytes gives 0.
            return new StatFs(dir.getPath()).getAvailableBytes() / 1024;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
