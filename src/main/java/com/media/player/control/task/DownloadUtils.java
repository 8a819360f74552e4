/*
 * Static helpers for download records. They build a fresh or an error DownloadMediaInfo, derive
 * save paths from the download manager's save dir, check free storage and persist records with
 * DownloadInfoStore.
 */
package com.media.player.control.task;

import android.content.Context;

import com.alivc.player.VcPlayerLog;
import com.alivc.player.control.QualitySelector;
import com.media.download.DownloadManager;
import com.media.download.DownloadMediaInfo;
import com.media.download.DownloadMediaInfo.DownloadStatus;
import com.media.player.util.StorageUtils;
import com.player.core.control.source.playinfo.model.MediaSource;

/**
 * 工具类
 *
 */
public class DownloadUtils {

    private static final String logTag = DownloadUtils.class.getSimpleName();


    /**
     * Builds a placeholder record for a vid that could not be prepared: Error status, progress 0
     * and no quality.
     */
    public static DownloadMediaInfo createErrorMediaInfo(String vid) {
        DownloadMediaInfo errorInfo = new DownloadMediaInfo();
        errorInfo.setStatus(DownloadStatus.Error);
        errorInfo.setProgress(0);
        errorInfo.setQuality(null);
        errorInfo.setVid(vid);
        VcPlayerLog.d(logTag, "newErrorDownloadMediaInfoByVid ..title = " + errorInfo.getTitle());
        return errorInfo;
    }

    /**
     * The download record of a play-info source, with its file path.
     */
    public static DownloadMediaInfo createMediaInfo(MediaSource source, String vid, String format, Context context) {
        DownloadMediaInfo mediaInfo = new DownloadMediaInfo();
        // Encrypt mode is stored as 1 or 0, which DownloadTask later tests with == 1 and != 0.
        mediaInfo.setStatus(DownloadStatus.Prepare);
        mediaInfo.setProgress(0);
        mediaInfo.setQualityLabel(QualitySelector.qualityLabelOfInfo(source));
        mediaInfo.setTitle(source.getTitle());
        mediaInfo.setSize(source.getSize());
        mediaInfo.setQuality(source.getDefinition());
        mediaInfo.setEncryptMode(source.isEncrypted() ? 1 : 0);
        mediaInfo.setFormat(format);
        mediaInfo.setVid(vid);
        // The path is set last because getFilePath reads the vid, quality and format set just
        // above.
        mediaInfo.setFilePath(getFilePath(mediaInfo, context));
        return mediaInfo;
    }

    /**
     * Joins the save dir with vid, quality and format and always appends .mp4. For example, /d,
     * v1, HD and m3u8 give /d/v1_HD_m3u8.mp4.
     */
    public static String getFilePath(DownloadMediaInfo info, Context context) {
        return DownloadUtils.getDownloadDir(context)
                + "/" + info.getVid() + "_" +
                info.getQuality() + "_" +
                info.getFormat() + ".mp4";
    }

    public static boolean isOutOfSpace(Context context) {
        String savePath = getDownloadDir(context);
        long freeSpace = StorageUtils.isExternalStorage(savePath) ? StorageUtils
                .getExternalFreeSpace() : StorageUtils
                .getInternalFreeSpace();
        // Gives true only when free space is positive and below LOW_SPACE. Zero or negative free
        // space reports false.
        return freeSpace > 0 && freeSpace < StorageUtils.LOW_SPACE;
    }

    /**
     * Estimates the remaining download from the task's progress. It reports true when free space
     * minus that estimate falls to RESERVED_SPACE or below.
     */
    public static boolean lacksSpaceFor(Context context, DownloadTask downloadTask) {
        String savePath = getDownloadDir(context);
        long freeSpace = StorageUtils.isExternalStorage(savePath) ? StorageUtils
                .getExternalFreeSpace() : StorageUtils
                .getInternalFreeSpace();
        long requireSpace = StorageUtils.RESERVED_SPACE;
        // 剩余待下载大小，按 long 计算以免大文件溢出
        long size = 100 - downloadTask.getProgress();
        // With progress 40 and total size 2048000, the result is 60 * 2048000 / 100 / 1024 = 1200.
        size = size * downloadTask.getTotalSize() / 100 / (1024);
        // Free space of zero or less gives false, exactly as in isOutOfSpace.
        return freeSpace > 0 && (freeSpace - size) <= requireSpace;
    }

    public static String getDownloadDir(Context context) {
        return DownloadManager.getInstance2(context).getSaveDir();
    }

    /**
     * Writes the record into a DownloadInfoStore rooted at the download dir.
     */
    public static void saveMediaInfo(DownloadMediaInfo info, Context context) {
        String savePath = getDownloadDir(context);
        DownloadInfoStore store = new DownloadInfoStore(savePath);
        store.saveMediaInfo(info);
    }
}
