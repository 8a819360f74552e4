package com.media.player.control.task.request;

import android.content.Context;
import android.net.Uri;

import com.media.player.control.net.AsyncRequest;
import com.media.player.control.task.model.DownloadModeInfo;

import org.json.JSONObject;

/**
 * Asks the VOD server which download mode a source allows: GET download-mode with the source's
 * videoId, url, format, encryptKey and saveName plus the vid, answered by {"mode":...}.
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
    protected DownloadModeInfo doRequest() throws Exception {
        String query = Uri.parse("download-mode").buildUpon()
                .appendQueryParameter("videoId", videoId)
                .appendQueryParameter("url", url)
                .appendQueryParameter("format", format)
                .appendQueryParameter("encryptKey", encryptKey)
                .appendQueryParameter("saveName", saveName)
                .appendQueryParameter("vid", vid)
                .build().toString();
        JSONObject answer = new JSONObject(getText(query));
        return new DownloadModeInfo(answer.getString("mode"));
    }
}
