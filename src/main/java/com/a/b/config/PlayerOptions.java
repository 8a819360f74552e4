/*
 * Groups per-source playback options: player name, user agent, cache directory and switch, tag,
 * buffer size, timeout and quality. Values come from PlayerOptionsBuilder through a private
 * constructor. Only timeout and quality can be changed after building. Reading quality applies a
 * fallback when none was set.
 */
package com.a.b.config;

import android.text.TextUtils;

public class PlayerOptions {
    private String playerName = null;
    private String userAgent = null;
    private String cacheDir = null;
    private boolean cacheEnabled = false;
    private String tag = null;
    private String quality = null;
    private int bufferSize = 0;
    private int timeout = 0;

    /**
     * Copies the builder's fields at build time. Unset values stay null, 0 or false.
     */
    private PlayerOptions(PlayerOptionsBuilder builder) {
        playerName = builder.playerName;
        userAgent = builder.userAgent;
        cacheDir = builder.cacheDir;
        cacheEnabled = builder.cacheEnabled;
        tag = builder.tag;
        bufferSize = builder.bufferSize;
        timeout = builder.timeout;
        quality = builder.quality;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * timeout and quality are the only fields with setters after construction.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Null and empty quality both count as unset. In that case the options object itself is passed
     * to DownloadSource.getDefaultQuality. For example, setQuality("HD") returns "HD", while
     * setQuality("") returns the default.
     */
    public String getQuality() {
        return TextUtils.isEmpty(this.quality) ? com.media.player.control.net.auth.model.DownloadSource.getDefaultQuality(this) : this.quality;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public String getTag() {
        return tag;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public static class PlayerOptionsBuilder {
        private String playerName = null;
        private String userAgent = null;
        private String cacheDir = null;
        private boolean cacheEnabled = false;
        private String tag = null;
        private int bufferSize = 0;
        private int timeout = 0;
        private String quality = null;

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }


        /**
         * Returns the raw stored value, which may be null, with none of the fallback that
         * PlayerOptions.getQuality applies.
         */
        public String getQuality() {
            return quality;
        }

        public void setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        /**
         * Each call creates a new PlayerOptions from the builder's current fields.
         */
        public PlayerOptions build() {
            return new PlayerOptions(this);
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
