/*
 * A plain mutable record with no logic beyond getters and setters. DownloadInfoStore copies it
 * field by field into a JSON object and back, and DownloadItemsPreparer gets one per media source
 * from DownloadUtils. Every field starts as null or zero until set. A new field must also be added
 * to DownloadInfoStore's toJson and fromJson, or it is lost when the records are reloaded.
 */
package com.media.download;

/**
 * One downloadable media: a vid in one quality, format and encrypt mode (the identity DownloadTask
 * compares), with its status, progress, file path and m3u8 index.
 */
public class DownloadMediaInfo {

    /**
     * Stored by constant name in the download records. Renaming a constant makes older records
     * fail in DownloadInfoStore.fromJson, because valueOf throws on a name it does not know.
     */
    public enum DownloadStatus {
        Prepare, Wait, Start, Stop, Complete, Error
    }

    /**
     * Together with quality, format and encryptMode, this identifies the record. DownloadInfoStore
     * replaces or removes a stored record only when all four match.
     */
    private String vid;
    private String quality;
    private String qualityLabel;
    private String title;
    private String format;
    private int encryptMode;
    private int size;
    private int progress;
    /**
     * Null until set. A null status is stored without a value and is read back as null.
     */
    private DownloadStatus status;
    private String filePath;
    /**
     * Next m3u8 segment to fetch. getIndex and getDownloadType both read it; it is the third
     * argument of MediaDownloader.startDownload, so a restart resumes at this segment.
     */
    private int m3u8Index;

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQualityLabel() {
        return qualityLabel;
    }

    public void setQualityLabel(String qualityLabel) {
        this.qualityLabel = qualityLabel;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setM3u8Index(int m3u8Index) {
        this.m3u8Index = m3u8Index;
    }

    public int getIndex() {
        return m3u8Index;
    }

    public int getDownloadType() {
        return m3u8Index;
    }

    /**
     * The key a prepared list is reported under: the vid.
     */
    public String getMediaKey() {
        return vid;
    }
}
