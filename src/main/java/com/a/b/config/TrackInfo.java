/*
 * Holds the selected video, audio, subtitle and data tracks, plus default and current track names
 * and an auto-switch flag. It is passed to MediaPlayerApi.setTrackInfo. All strings start null and
 * autoSwitch starts false. Setters store values as given, with no check that currentTrack or
 * defaultTrack match any of the other tracks.
 */
package com.a.b.config;

public class TrackInfo {
    private String videoTrack;
    private String audioTrack;
    private String subtitleTrack;
    private String dataTrack;
    private String defaultTrack;
    private String currentTrack;
    private boolean autoSwitch;

    public TrackInfo() {
    }

    public void setVideoTrack(String videoTrack) {
        this.videoTrack = videoTrack;
    }

    /**
     * Defaults to false until set.
     */
    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    public String getVideoTrack() {
        return videoTrack;
    }

    public void setAudioTrack(String audioTrack) {
        this.audioTrack = audioTrack;
    }

    public String getAudioTrack() {
        return audioTrack;
    }

    public void setSubtitleTrack(String subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    public String getSubtitleTrack() {
        return subtitleTrack;
    }

    public void setDataTrack(String dataTrack) {
        this.dataTrack = dataTrack;
    }

    public String getDataTrack() {
        return dataTrack;
    }

    public void setDefaultTrack(String defaultTrack) {
        this.defaultTrack = defaultTrack;
    }

    public String getDefaultTrack() {
        return defaultTrack;
    }

    public void setCurrentTrack(String currentTrack) {
        this.currentTrack = currentTrack;
    }

    public String getCurrentTrack() {
        return currentTrack;
    }
}
