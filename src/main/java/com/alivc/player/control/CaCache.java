package com.alivc.player.control;

import android.text.TextUtils;

import java.io.File;

/**
 * Decides whether the playing cache may be used, from the reportStatus cache settings: key is
 * the cache directory, index the longest video (in seconds) worth caching, offset the cache
 * size limit.
 */
class CaCache {
    private final String key;
    private final int index;
    private final long offset;

    CaCache(String key, int index, long offset) {
        this.key = key;
        this.index = index;
        this.offset = offset;
    }

    /**
     * True when the directory is usable, both limits are set, the source has had no errors and
     * its duration (ms) fits within the limit.
     */
    boolean isCached(int errorCount, long duration) {
        if (TextUtils.isEmpty(key) || index <= 0 || offset <= 0 || errorCount != 0) {
            return false;
        }
        File dir = new File(key);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        return dir.canWrite() && duration <= index * 1000L;
    }
}
