/*
 * Resolves one video into playable sources. A factory method first reads the id and credentials
 * out of the chosen holder. requestPlayInfo then obtains a play-auth token if only STS credentials
 * were given, and fetchPlayInfo asks the server for the video's sources in the background.
 * parsePlayInfo fills mediaStats and qualitySelector, which callers read once the listener hears
 * onSourceReady; every failure goes through notifyError instead.
 */
package com.media.vod.control.flow;

import android.content.Context;
import android.text.TextUtils;

import com.a.b.config.MediaSourceInfo;
import com.a.b.config.PlayerInfo;
import com.a.b.config.PlayerOptions;
import com.a.b.config.PlayerStats;
import com.a.b.config.TrackInfo;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.control.QualitySelector;
import com.media.player.control.net.AsyncRequest;
import com.media.player.control.net.sts.SourceRequest;
import com.media.vod.control.flow.local.LocalSourceFlow;
import com.player.core.control.source.playinfo.model.MediaSource;
import com.player.core.control.source.playinfo.model.MediaSourceList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Source flow: turns a source holder into the play info of one video (its sources, a
 * QualitySelector over them, the PlayerStats and the quality to aim for), asking the play-info
 * server (AsyncRequest's base URL, path vod/playinfo with the video id and a play-auth token).
 *
 * Field mapping of the holders (their names do not say what they carry):
 * - PlayerOptions: playerName = video id, cacheDir = play-auth token, getQuality() = target
 *   quality (default OD).
 * - TrackInfo: audioTrack = video id, subtitleTrack = access key id, dataTrack = access key
 *   secret, defaultTrack = security token (STS, swapped for a token by SourceRequest first),
 *   videoTrack = target quality (default OD).
 * - MediaSourceInfo: sourceUrl = video id, extra = play-auth token; target quality OD.
 * - PlayerInfo: a local source, see LocalSourceFlow (accessKeyId = file path or URL).
 */
public class PlayAuthRequest {

    /**
     * The listener is read when the answer arrives, not when the request starts, and one request
     * ends in either onError or onSourceReady.
     */
    public interface SourceFlowListener {
        void onError(int code, String msg, String requestId);

        void onSourceReady(String requestId);
    }

    protected Context context;
    private String videoId;
    /**
     * Empty means the STS credentials must be exchanged first; requestPlayInfo fills this with the
     * received token.
     */
    private String playAuth;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Stays OD unless a factory overrides it; fromSourceInfo never does.
     */
    protected String targetQuality = "OD";
    private boolean forceRefresh = false;

    protected SourceFlowListener listener;
    protected PlayerStats mediaStats;
    /**
     * Built only by a successful parse and null until then.
     */
    protected QualitySelector qualitySelector;

    protected PlayAuthRequest(Context context) {
        this.context = context;
    }

    /**
     * Null-safe wrapper, so callers can test a flow that was never created.
     */
    public static boolean hasSetSource(PlayAuthRequest flow) {
        return flow != null && flow.hasSource();
    }

    protected boolean hasSource() {
        // A video id is always required, plus either a play-auth token or both the key id and the
        // secret; the security token is not checked. Example: id "v", no token, key id "k" and an
        // empty secret give false.
        return !TextUtils.isEmpty(videoId) && (!TextUtils.isEmpty(playAuth)
                || (!TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret)));
    }

    public static PlayAuthRequest fromOptions(Context context, PlayerOptions options) {
        PlayAuthRequest flow = new PlayAuthRequest(context);
        if (options != null) {
            flow.videoId = options.getPlayerName();
            flow.playAuth = options.getCacheDir();
            // Taken as it is, replacing the OD default.
            flow.targetQuality = options.getQuality();
        }
        return flow;
    }

    public static PlayAuthRequest fromPlayerInfo(PlayerInfo playerInfo) {
        // Local playback needs no context and no server, so none is passed.
        return new LocalSourceFlow(playerInfo);
    }

    public static PlayAuthRequest fromSourceInfo(Context context, MediaSourceInfo info) {
        PlayAuthRequest flow = new PlayAuthRequest(context);
        if (info != null) {
            flow.videoId = info.getSourceUrl();
            // The target quality stays at the OD default here.
            flow.playAuth = info.getExtra();
        }
        return flow;
    }

    public static PlayAuthRequest fromTrackInfo(Context context, TrackInfo trackInfo) {
        PlayAuthRequest flow = new PlayAuthRequest(context);
        if (trackInfo != null) {
            flow.videoId = trackInfo.getAudioTrack();
            flow.accessKeyId = trackInfo.getSubtitleTrack();
            flow.accessKeySecret = trackInfo.getDataTrack();
            flow.securityToken = trackInfo.getDefaultTrack();
            // An empty videoTrack keeps OD instead of clearing the target.
            if (!TextUtils.isEmpty(trackInfo.getVideoTrack())) {
                flow.targetQuality = trackInfo.getVideoTrack();
            }
        }
        return flow;
    }

    /**
     * When set, the selector takes the target quality as it is instead of the nearest available.
     */
    public boolean needsRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public PlayerStats getMediaStats() {
        return mediaStats;
    }

    public QualitySelector getQualitySelector() {
        return qualitySelector;
    }

    public String getTargetQuality() {
        return targetQuality;
    }

    public void setListener(SourceFlowListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches the play info in the background; the listener hears once, on the main thread.
     * STS credentials are first swapped for a play-auth token.
     */
    public void requestPlayInfo() {
        // The token, not the credentials, decides the path: once an exchange has stored a token, a
        // later call goes straight to fetchPlayInfo.
        if (TextUtils.isEmpty(playAuth)) {
            new SourceRequest(context, videoId, accessKeyId, accessKeySecret, securityToken,
                    new AsyncRequest.RequestCallback<String>() {
                        @Override
                        public void onError(int code, String msg, String requestId) {
                            notifyError(code, msg, requestId);
                        }

                        @Override
                        public void onSuccess(String token, String requestId) {
                            // Stored before fetching because doRequest reads this field for its
                            // auth parameter.
                            playAuth = token;
                            fetchPlayInfo();
                        }
                    }).execute();
        } else {
            fetchPlayInfo();
        }
    }

    private void fetchPlayInfo() {
        new AsyncRequest<JSONObject>(context, new AsyncRequest.RequestCallback<JSONObject>() {
            @Override
            public void onError(int code, String msg, String requestId) {
                notifyError(code, msg, requestId);
            }

            @Override
            public void onSuccess(JSONObject result, String requestId) {
                // A reply that arrives but cannot be parsed is reported as a data error, not as a
                // network error.
                if (parsePlayInfo(result)) {
                    if (listener != null) {
                        listener.onSourceReady(requestId);
                    }
                } else {
                    notifyError(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                            AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(context), requestId);
                }
            }
        }) {
            @Override
            protected JSONObject doRequest() throws RequestException {
                // TreeMap orders the keys, so auth is sent before vid.
                Map<String, String> query = new TreeMap<>();
                query.put("vid", videoId);
                query.put("auth", playAuth);
                return getJson("vod/playinfo", query);
            }
        }.execute();
    }

    /**
     * Answer: {requestId, videoId, title, format, errorCount, sources: [{url, definition, format,
     * width, size, encrypted, mediaId, keyParam, durationMs}]}.
     */
    private boolean parsePlayInfo(JSONObject json) {
        JSONArray array = json.optJSONArray("sources");
        // A reply without a sources array, or with an empty one, counts as a failed parse.
        if (array == null || array.length() == 0) {
            return false;
        }
        PlayerStats stats = new PlayerStats();
        // The server's videoId wins; the requested id is only the fallback.
        stats.setName(json.optString("videoId", videoId));
        stats.setFormat(json.optString("format"));
        stats.setErrorCount(json.optInt("errorCount"));
        List<MediaSource> sources = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // One non-object entry rejects the whole reply, not just that entry.
            if (item == null) {
                return false;
            }
            MediaSource source = new MediaSource();
            source.setUrl(item.optString("url"));
            source.setDefinition(item.optString("definition"));
            source.setFormat(item.optString("format"));
            source.setWidth(item.optInt("width"));
            source.setSize(item.optInt("size"));
            source.setEncrypted(item.optBoolean("encrypted"));
            // The null fallbacks keep an absent mediaId or keyParam null instead of empty; missing
            // numbers and booleans above default to 0 and false.
            source.setMediaId(item.optString("mediaId", null));
            source.setKeyParam(item.optString("keyParam", null));
            // The title belongs to the video, so every source gets the same top-level value.
            source.setTitle(json.optString("title"));
            // Durations are stored per definition name, in milliseconds.
            stats.putDuration(source.getDefinition(), item.optLong("durationMs"));
            sources.add(source);
        }
        // The array was non-empty and every entry became a source, so the first source always
        // exists; its URL stands for the whole video.
        stats.setUrl(sources.get(0).getUrl());
        // Both results are assigned only here at the end, so a rejected reply leaves earlier
        // values untouched.
        mediaStats = stats;
        qualitySelector = new QualitySelector(new MediaSourceList(sources), playAuth);
        return true;
    }

    private void notifyError(int code, String msg, String requestId) {
        // Without a listener the error is dropped.
        if (listener != null) {
            listener.onError(code, msg, requestId);
        }
    }
}
