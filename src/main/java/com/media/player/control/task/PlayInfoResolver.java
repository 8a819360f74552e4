/*
 * Turns PlayerOptions into a PlayInfo holding the download URL, key and circle count. start()
 * first checks that the options parse into a DownloadSource, then requests play info through
 * PlayAuthRequest. When the source is ready, the media stats and quality selector are stored, the
 * first source matching the options' format, encryption flag and definition is picked, and a new
 * DownloadMediaInfo is built and saved. setCallback should come before start(), because some error
 * and result paths call the callback unchecked.
 */
package com.media.player.control.task;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.a.b.config.PlayerOptions;
import com.a.b.config.PlayerStats;
import com.alivc.player.control.QualitySelector;
import com.alivc.player.control.QualitySelector.EncryptionPolicy;
import com.media.vod.control.flow.PlayAuthRequest;
import com.media.player.control.net.auth.model.DownloadSource;
import com.player.core.control.source.playinfo.model.MediaSource;
import com.media.player.control.task.model.PlayInfo;
import com.media.download.DownloadMediaInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 播放信息解析器
 *
 */
public class PlayInfoResolver {

    /**
     * The resolver reports through this callback, with either a resolved PlayInfo or an error
     * code, message and detail.
     */
    public static interface ResolveCallback {

        void onResolved(PlayInfo data);

        void onError(int code, String msg, String detail);
    }

    private WeakReference<Context> contextRef;
    private PlayerOptions authInfo;
    /**
     * mediaStats and qualitySelector are filled in onSourceReady, so findMatchingMedia can run
     * only after a successful request.
     */
    private PlayerStats mediaStats;
    private QualitySelector qualitySelector;
    /**
     * May be null when the caller's mode set no policy. It is passed to filterPlayInfos unchanged.
     */
    private EncryptionPolicy encryptionMode;
    private ResolveCallback callback;

    public PlayInfoResolver(Context context, PlayerOptions authInfo, EncryptionPolicy mode) {
        // The weak reference holds the application context instead of the context given.
        this.contextRef = new WeakReference<Context>(context.getApplicationContext());
        this.authInfo = authInfo;
        this.encryptionMode = mode;
    }

    private void requestPlayInfo() {
        final PlayAuthRequest request = PlayAuthRequest.fromOptions(contextRef.get(), authInfo);
        request.setListener(new PlayAuthRequest.SourceFlowListener() {
            @Override
            public void onError(int code, String msg, String detail) {
                if (callback != null) {
                    callback.onError(code, msg, detail);
                }
            }

            @Override
            public void onSourceReady(String requestId) {
                // Both fields are stored before notifyMatch because findMatchingMedia reads them.
                mediaStats = request.getMediaStats();
                qualitySelector = request.getQualitySelector();
                notifyMatch(requestId);
            }
        });
        request.setForceRefresh(false);
        request.requestPlayInfo();
    }

    /**
     * No match reports NO_MATCH with the request id as detail. callback is used here without
     * a null check.
     */
    private void notifyMatch(String requestId) {
        PlayInfo info = findMatchingMedia();
        if (info == null) {
            callback.onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(contextRef.get()),
                    requestId);
        } else {
            callback.onResolved(info);
        }
    }

    private PlayInfo findMatchingMedia() {
        List<MediaSource> sources = qualitySelector.filterPlayInfos(encryptionMode);
        // A null or empty filtered list gives null, which notifyMatch reports as NO_MATCH.
        if (sources == null || sources.isEmpty()) return null;
        MediaSource match = null;
        // 根据格式、加密模式和清晰度匹配数据源
        for (MediaSource source : sources) {
            // The first source in list order wins. Options with tag mp4, timeout 1 and user agent
            // HD match the first encrypted mp4 source of definition HD.
            if (source.getFormat().equals(authInfo.getTag())
                    && source.isEncrypted() == (authInfo.getTimeout() == 1)
                    && source.getDefinition().equals(authInfo.getUserAgent())) {
                match = source;
                break;
            }
        }
        if (match == null) return null;
        String mediaId = match.getMediaId();
        String keyParam = match.getKeyParam();
        String authVideoId = qualitySelector.getVideoId();
        // The key combines the selector's video id with the source's media id and key parameter.
        // The circle count call passes an empty string in place of the key parameter.
        String playKey = TBMPlayer.getKey(authVideoId, mediaId, keyParam);
        int circleCount = TBMPlayer.getCircleCount(authVideoId, mediaId, "");
        PlayInfo info = new PlayInfo();
        info.setCircleCount(circleCount);
        info.setKey(playKey);
        info.setUrl(match.getUrl());
        // The stats name fills the record's vid and the stats format its format, so the saved file
        // path is built from those two values.
        DownloadMediaInfo mediaInfo = DownloadUtils.createMediaInfo(match, mediaStats.getName(), mediaStats.getFormat(), contextRef.get());
        // The record is written to the download dir before the PlayInfo is returned.
        DownloadUtils.saveMediaInfo(mediaInfo, contextRef.get());
        info.setMediaInfo(mediaInfo);
        return info;
    }

    public void start() {
        DownloadSource downloadSource = DownloadSource.fromAuthInfo(authInfo);
        // Options that don't parse report PLAYAUTH_PARSE_FAILED when a callback is set and nothing
        // at all when none is set.
        if (downloadSource == null) {
            if (callback != null) {
                Context context = contextRef.get();
                callback.onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                        AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(context),
                        "");
            }
        } else {
            requestPlayInfo();
        }
    }

    public void setCallback(ResolveCallback callback) {
        this.callback = callback;
    }
}
