/*
 * Holds the description of one media item: source url, title, cover, subtitle, format, codec, MIME
 * type, language, an extra string and an autoplay flag. It is handed to
 * MediaPlayerApi.setMediaSource. Strings default to null and autoPlay to false. Setters store
 * values as given, without validation.
 */
package com.a.b.config;

public class MediaSourceInfo {
    private String sourceUrl;
    private String title;
    private String coverUrl;
    private String subtitle;
    private String format;
    private String codec;
    private boolean autoPlay;
    private String mimeType;
    private String language;
    private String extra;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Stays false unless set, so a freshly built source does not request autoplay.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * A free-form string, stored and returned unchanged.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
