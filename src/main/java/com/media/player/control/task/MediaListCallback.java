/*
 * Callback that receives either a loaded list of download records or an error code, message and
 * detail.
 */
package com.media.player.control.task;

import com.media.download.DownloadMediaInfo;

import java.util.List;

/**
 * 用于视频列表回调
 *
 */
public interface MediaListCallback {
    public void onMediaListLoaded(List<DownloadMediaInfo> infos);

    public void onError(int code, String msg, String detail);
}
