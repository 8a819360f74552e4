/*
 * Holds the download settings that DownloadManager.applyConfig reads: a save directory, a worker
 * thread count of at least one, and an optional encryption file path.
 */
package com.media.download;

public class DownloadConfig {
    private String saveDir;
    private int threadCount = 1;
    private String encryptPath;

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir==null?"":saveDir;
    }
    
    public int getThreadCount() {
        return this.threadCount;
    }

    public void setThreadCount(int threadCount) {
        // For example, 0 or -5 is stored as 1.
        this.threadCount = threadCount < 1 ? 1:threadCount;
    }

    public void setEncryptPath(String path) {
        encryptPath = path;
    }

    public String getEncryptPath() {
        return encryptPath;
    }
}
