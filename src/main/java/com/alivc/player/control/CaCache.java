/*
 * Holds the three cache settings and answers one yes/no question per source. Asking can create the
 * cache directory as a side effect.
 */
package com.alivc.player.control;

import android.text.TextUtils;

import java.io.File;

/**
 * Decides whether the playing cache may be used, from the reportStatus cache settings: the cache
 * directory, the longest video (in seconds) worth caching and the cache size limit.
 */
class CaCache {
    private final String cacheDir;
    private final int maxDuration;
    private final long maxSize;

    CaCache(String cacheDir, int maxDuration, long maxSize) {
        this.cacheDir = cacheDir;
        this.maxDuration = maxDuration;
        this.maxSize = maxSize;
    }

    /**
     * True when the directory is usable, both limits are set, the source has had no errors and
     * its duration (ms) fits within the limit.
     */
    boolean isCached(int errorCount, long duration) {
        if (TextUtils.isEmpty(cacheDir) || maxDuration <= 0 || maxSize <= 0 || errorCount != 0) {
            return false;
        }
        File dir = new File(cacheDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // The limit is in seconds and the duration in milliseconds, so the limit is scaled by 1000
        // as a long. For example, maxDuration 300 allows durations up to 300000 ms. The directory
        // must also be writable.
        return dir.canWrite() && duration <= maxDuration * 1000L;
    }
}
