/*
 * Prepares a download whose source is given by STS credentials. It first exchanges the track's
 * credentials for a play-auth token through SourceRequest, then builds PlayerOptions from that
 * token and only then hands over to the parent's prepare. The parent starts with null options, so
 * the exchange has to finish before any of the parent's work runs.
 */
package com.media.player.control.task;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.a.b.config.PlayerOptions.PlayerOptionsBuilder;
import com.a.b.config.TrackInfo;
import com.media.player.control.net.AsyncRequest;
import com.media.player.control.net.sts.SourceRequest;

/**
 * The STS form of DownloadItemsPreparer: first swaps the track's STS credentials (vid = audio
 * track, key id, secret, token) for a play-auth token, then prepares as its parent does.
 */
public class StsItemsPreparer extends DownloadItemsPreparer {
    private TrackInfo trackInfo;

    public StsItemsPreparer(Context context, TrackInfo trackInfo) {
        // No options exist yet; they are built in onSuccess once the token arrives.
        super(context, null);
        this.trackInfo = trackInfo;
    }

    @Override
    public void prepare() {
        SourceRequest request = new SourceRequest(context, trackInfo.getAudioTrack(), trackInfo.getSubtitleTrack(),
                trackInfo.getDataTrack(), trackInfo.getDefaultTrack(), new AsyncRequest.RequestCallback<String>() {
            @Override
            public void onError(int code, String msg, String requestId) {
                // Whatever the exchange reports, the caller sees the generic request error code
                // and its localized text; only the requestId is passed through unchanged.
                callback.onError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(context), requestId);
            }

            @Override
            public void onSuccess(String playAuth, String requestId) {
                // The same PlayerOptions slots DownloadTask fills on its STS path.
                PlayerOptionsBuilder builder = new PlayerOptionsBuilder();
                builder.setCacheEnabled(trackInfo.isAutoSwitch());
                builder.setCacheDir(playAuth);
                builder.setPlayerName(trackInfo.getAudioTrack());
                options = builder.build();
                // Runs only after options has been assigned, since the parent was constructed with
                // null.
                StsItemsPreparer.super.prepare();
            }
        });
        request.execute();
    }
}
