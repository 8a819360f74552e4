/*
 * Holds the download mode that DownloadRequest read from the server, which may be any non-empty
 * string it received.
 */
package com.media.player.control.task.model;

/**
 * The server's answer on whether a source may be downloaded: mode "off", "on-normal" or
 * "on-encryption".
 */
public class DownloadModeInfo {
    private String mode;

    public DownloadModeInfo(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
