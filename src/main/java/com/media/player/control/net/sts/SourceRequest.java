/*
 * Runs through AsyncRequest.execute, so doRequest happens off the main thread and the callback
 * receives the play-auth string.
 */
package com.media.player.control.net.sts;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.signature.SignatureUtil;
import com.media.player.control.net.AsyncRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * Swaps STS credentials (access key id and secret, security token) for a play-auth token of one
 * video. The request is signed: HMAC-SHA1 (SignatureUtil) with the secret over
 * "GET&/vod/playauth&" + the sorted, URL-encoded query; the secret itself is never sent.
 */
public class SourceRequest extends AsyncRequest<String> {
    private final String vid;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public SourceRequest(Context context, String vid, String accessKeyId, String accessKeySecret,
                         String securityToken, RequestCallback<String> callback) {
        super(context, callback);
        this.vid = vid;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    @Override
    protected String doRequest() throws RequestException {
        // A TreeMap keeps the keys sorted, so the signed string and the sent query list the
        // parameters in the same alphabetical order: accessKeyId, securityToken, timestamp, vid.
        Map<String, String> query = new TreeMap<>();
        query.put("accessKeyId", accessKeyId == null ? "" : accessKeyId);
        query.put("securityToken", securityToken == null ? "" : securityToken);
        query.put("timestamp", String.valueOf(System.currentTimeMillis()));
        query.put("vid", vid == null ? "" : vid);
        try {
            // The signature is computed before it is added, so it covers only the four other
            // parameters. Once added, the TreeMap places it between securityToken and timestamp in
            // the sent URL.
            query.put("signature", SignatureUtil.sign("GET&/vod/playauth&" + encodeQuery(query), accessKeySecret));
        } catch (Exception e) {
            throw error(AliyunErrorCode.ALIVC_ERR_INVALID_PARAM, "");
        }
        // A successful answer with no non-empty playAuth is treated as malformed data, and the
        // server's request id is kept.
        String playAuth = getJson("vod/playauth", query).optString("playAuth", "");
        if (playAuth.isEmpty()) {
            throw error(AliyunErrorCode.ALIVC_ERR_DATA_ERROR, requestId);
        }
        return playAuth;
    }
}
