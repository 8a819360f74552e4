/*
 * fromAuthInfo decodes the token and reads its fields into a holder that exposes only getters. It
 * returns null on any failure, so callers such as DownloadItemsPreparer only test for null.
 */
package com.media.player.control.net.auth.model;

import android.text.TextUtils;
import android.util.Base64;

import com.a.b.config.MediaPlayerApi;
import com.a.b.config.PlayerOptions;

import org.json.JSONObject;

/**
 * What a play-auth token says. The token (PlayerOptions.getCacheDir(), issued by the play-info
 * server, see SourceRequest) is URL-safe Base64 of a JSON object with videoId, url (the server
 * that issued it), format, encryptKey (the server's check value) and saveName (the title).
 */
public class DownloadSource {
    private String videoId;
    private String url;
    private String format;
    private String encryptKey;
    private String saveName;

    /**
     * Null when there are no options, no token, or the token cannot be decoded.
     */
    public static DownloadSource fromAuthInfo(PlayerOptions options) {
        if (options == null || TextUtils.isEmpty(options.getCacheDir())) {
            return null;
        }
        try {
            // URL_SAFE expects '-' and '_' in place of '+' and '/', and NO_WRAP means the text has
            // no line breaks. The decoded bytes are read as UTF-8 JSON.
            byte[] raw = Base64.decode(options.getCacheDir(), Base64.URL_SAFE | Base64.NO_WRAP);
            JSONObject json = new JSONObject(new String(raw, "UTF-8"));
            DownloadSource source = new DownloadSource();
            // videoId and encryptKey are required: getString throws when either is absent, which
            // lands in the catch. The other fields default to "" when missing.
            source.videoId = json.getString("videoId");
            source.url = json.optString("url");
            source.format = json.optString("format");
            source.encryptKey = json.getString("encryptKey");
            source.saveName = json.optString("saveName");
            // A videoId that is present but empty is rejected as well.
            return TextUtils.isEmpty(source.videoId) ? null : source;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDefaultQuality(PlayerOptions options) {
        return MediaPlayerApi.PlayerQuality.ORIGINAL;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }

    public String getFormat() {
        return format;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getSaveName() {
        return saveName;
    }
}
