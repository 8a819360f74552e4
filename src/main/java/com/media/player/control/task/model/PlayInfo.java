/*
 * Plain holder for one resolved download source, filled through setters; the strings stay null and
 * circleCount stays 0 until they are set.
 */
package com.media.player.control.task.model;

import com.media.download.DownloadMediaInfo;

/**
 * What a download engine needs for one resolved source: its URL, the key and circle count of the
 * decryptor, and the record made for it.
 */
public class PlayInfo {
    private String url;
    private String key;
    /**
     * Goes with key for the decryptor; it stays 0 if never set.
     */
    private int circleCount;
    private DownloadMediaInfo mediaInfo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setMediaInfo(DownloadMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
