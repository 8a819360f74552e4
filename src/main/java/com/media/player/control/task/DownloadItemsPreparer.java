/*
 * prepare first checks that the token in the options decodes. It then asks PlayAuthRequest for the
 * play info and, once the source is ready, maps the media sources filtered by EncryptionNormal to
 * DownloadMediaInfo records delivered through MediaListCallback. Failures reach the same
 * callback's onError. setCallback must be called before prepare, which uses the callback without a
 * null check.
 */
package com.media.player.control.task;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.a.b.config.PlayerOptions;
import com.a.b.config.PlayerStats;
import com.alivc.player.control.QualitySelector.EncryptionPolicy;
import com.media.download.DownloadMediaInfo;
import com.media.player.control.net.auth.model.DownloadSource;
import com.media.vod.control.flow.PlayAuthRequest;
import com.player.core.control.source.playinfo.model.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns PlayerOptions into the list of downloadable media: one record per definition the play
 * info offers (encrypted or not), each with the file path it will be saved to.
 */
public class DownloadItemsPreparer {
    protected Context context;
    protected PlayerOptions options;
    protected MediaListCallback callback;

    public DownloadItemsPreparer(Context context, PlayerOptions options) {
        this.context = context;
        this.options = options;
    }

    public void setCallback(MediaListCallback callback) {
        this.callback = callback;
    }

    public void prepare() {
        if (DownloadSource.fromAuthInfo(options) == null) {
            // A token that fails to decode is reported at once with code 4003 and an empty request
            // id, before any network request is made.
            callback.onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(context), "");
            return;
        }
        final PlayAuthRequest request = PlayAuthRequest.fromOptions(context, options);
        request.setListener(new PlayAuthRequest.SourceFlowListener() {
            @Override
            public void onError(int code, String msg, String requestId) {
                callback.onError(code, msg, requestId);
            }

            @Override
            public void onSourceReady(String requestId) {
                callback.onMediaListLoaded(toMediaInfos(request));
            }
        });
        request.requestPlayInfo();
    }

    private List<DownloadMediaInfo> toMediaInfos(PlayAuthRequest request) {
        List<DownloadMediaInfo> infos = new ArrayList<>();
        PlayerStats stats = request.getMediaStats();
        // The vid put on every record comes from the stats name, falling back to
        // options.getPlayerName() when stats are missing or the name is empty.
        String vid = stats != null && !TextUtils.isEmpty(stats.getName()) ? stats.getName() : options.getPlayerName();
        List<MediaSource> sources = request.getQualitySelector().filterPlayInfos(EncryptionPolicy.EncryptionNormal);
        // A null list gives an empty list, so onMediaListLoaded still runs, with nothing to
        // download, instead of reporting an error.
        if (sources == null) {
            return infos;
        }
        for (MediaSource source : sources) {
            infos.add(DownloadUtils.createMediaInfo(source, vid, source.getFormat(), context));
        }
        return infos;
    }
}
