/*
 * Holds four playback objects in plain fields, each reached through one setter/getter pair whose
 * name does not match its type: MediaInfo for PlayerInfo, Stats for MediaSourceInfo, Callback for
 * TrackInfo, and Config for PlayerOptions. Nothing is checked, so each getter returns null until
 * its setter has run.
 */
package com.alivc.player.control;

import com.a.b.config.MediaSourceInfo;
import com.a.b.config.PlayerInfo;
import com.a.b.config.PlayerOptions;
import com.a.b.config.TrackInfo;

/**
 * 保存播放信息
 */

public class PlayerSession {

    private PlayerInfo playerInfo;
    private MediaSourceInfo sourceInfo;
    private PlayerOptions options;
    private TrackInfo trackInfo;

    public PlayerOptions getConfig() {
        return options;
    }

    public void setMediaInfo(PlayerInfo playerInfo){
        this.playerInfo = playerInfo;
    }

    public void setConfig(PlayerOptions options) {
        this.options = options;
    }

    public void setStats(MediaSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void setCallback(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public MediaSourceInfo getStats() {
        return sourceInfo;
    }

    public PlayerInfo getMediaInfo() {
        return playerInfo;
    }

    public TrackInfo getCallback() {
        return trackInfo;
    }
}
