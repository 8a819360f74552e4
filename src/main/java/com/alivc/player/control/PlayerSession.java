package com.alivc.player.control;

import com.a.b.config.MediaSourceInfo;
import com.a.b.config.PlayerInfo;
import com.a.b.config.PlayerOptions;
import com.a.b.config.TrackInfo;

/**
 * 保存播放信息
 */

public class PlayerSession {

    /**
     * Plain holder for one playback's objects. Setters keep the reference they are given, null
     * included, and getters return it as is.
     */
    private PlayerInfo mediaInfo;
    private MediaSourceInfo stats;
    private PlayerOptions config;
    private TrackInfo callback;

    public PlayerOptions getConfig() {
        return config;
    }

    public void setMediaInfo(PlayerInfo mediainfo){
        this.mediaInfo = mediainfo;
    }

    public void setConfig(PlayerOptions config) {
        this.config = config;
    }

    public void setStats(MediaSourceInfo stats) {
        this.stats = stats;
    }

    public void setCallback(TrackInfo callback) {
        this.callback = callback;
    }

    public MediaSourceInfo getStats() {
        return stats;
    }

    public PlayerInfo getMediaInfo() {
        return mediaInfo;
    }

    public TrackInfo getCallback() {
        return callback;
    }
}
