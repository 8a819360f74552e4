/*
 * Mutable record of one stream. A source flow fills it through setters, and QualitySelector
 * receives it inside a MediaSourceList; toString gives a short readable summary.
 */
package com.player.core.control.source.playinfo.model;

/**
 * One playable stream of a video: its URL, definition (FD..OD), format, width, size, title, and,
 * for an encrypted stream, the media id and key parameter the decryptor needs.
 */
public class MediaSource {
    private String url;
    private String definition;
    private String format;
    private int width;
    private int size;
    private boolean encrypted;
    /**
     * Null when the server reply carries no mediaId, as PlayAuthRequest parses it; keyParam
     * behaves the same way.
     */
    private String mediaId;
    private String keyParam;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getKeyParam() {
        return keyParam;
    }

    public void setKeyParam(String keyParam) {
        this.keyParam = keyParam;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Joins definition, format and URL, adding an encrypted marker when needed. HD, m3u8,
        // encrypted and URL u give "HD/m3u8/encrypted u"; unencrypted, the same values give
        // "HD/m3u8 u". Null fields print as "null".
        return definition + "/" + format + (encrypted ? "/encrypted " : " ") + url;
    }
}
