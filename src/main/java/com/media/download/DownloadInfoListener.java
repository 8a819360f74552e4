/*
 * Callbacks for download lifecycle events, each given the affected media info. DownloadManager
 * sets the info's status before it forwards start, stop, error, wait and completion events.
 */
package com.media.download;

import java.util.List;

public interface DownloadInfoListener {
    void onStart(DownloadMediaInfo info);

    void onProgress(DownloadMediaInfo info, int percent);

    void onError(DownloadMediaInfo info, int code, String msg, String detail);

    void onPrepared(List<DownloadMediaInfo> infos);

    void onStop(DownloadMediaInfo info);

    void onM3u8IndexUpdate(DownloadMediaInfo info, int index);

    void onCompletion(DownloadMediaInfo info);

    void onWait(DownloadMediaInfo info);
}
