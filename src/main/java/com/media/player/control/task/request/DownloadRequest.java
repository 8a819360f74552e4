/*
 * Fetches the download mode for one source on AsyncRequest's background path. The constructor
 * keeps the six query values, and doRequest sends them as a sorted query. It then either turns the
 * reply's mode into a DownloadModeInfo or fails with a data error.
 */
package com.media.player.control.task.request;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.media.player.control.net.AsyncRequest;
import com.media.player.control.task.model.DownloadModeInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Asks the play-info server which download mode a source allows (path vod/downloadmode with the
 * play-auth token's videoId, url, format, encryptKey and saveName plus the vid); the answer's
 * "mode" is "off", "on-normal" or "on-encryption".
 */
public class DownloadRequest extends AsyncRequest<DownloadModeInfo> {
    private final String videoId;
    private final String url;
    private final String format;
    private final String encryptKey;
    private final String saveName;
    private final String vid;

    public DownloadRequest(Context context, String videoId, String url, String format, String encryptKey,
                           String saveName, String vid, RequestCallback<DownloadModeInfo> callback) {
        super(context, callback);
        this.videoId = videoId;
        this.url = url;
        this.format = format;
        this.encryptKey = encryptKey;
        this.saveName = saveName;
        this.vid = vid;
    }

    @Override
    protected DownloadModeInfo doRequest() throws RequestException {
        // TreeMap puts the keys in alphabetical order (encryptKey, format, saveName, url, vid,
        // videoId), so the query is built the same way on every call.
        Map<String, String> query = new TreeMap<>();
        query.put("videoId", videoId);
        query.put("url", url);
        query.put("format", format);
        query.put("encryptKey", encryptKey);
        query.put("saveName", saveName);
        query.put("vid", vid);
        // A missing mode becomes the empty string, so an absent mode and an empty one take the
        // same error path below.
        String mode = getJson("vod/downloadmode", query).optString("mode", "");
        if (mode.isEmpty()) {
            throw error(AliyunErrorCode.ALIVC_ERR_DATA_ERROR, requestId);
        }
        // The value is not checked against the three known modes; any non-empty string is
        // returned.
        return new DownloadModeInfo(mode);
    }
}
