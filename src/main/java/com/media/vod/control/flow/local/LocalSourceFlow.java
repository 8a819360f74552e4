/*
 * Plays a single path or URL without asking a server. requestPlayInfo builds one OD source and
 * matching PlayerStats at once. It then reports readiness through a post to the main looper, so
 * the listener still hears only after the call returns, as on the network path.
 */
package com.media.vod.control.flow.local;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.a.b.config.PlayerInfo;
import com.a.b.config.PlayerStats;
import com.alivc.player.control.QualitySelector;
import com.media.vod.control.flow.PlayAuthRequest;
import com.player.core.control.source.playinfo.model.MediaSource;
import com.player.core.control.source.playinfo.model.MediaSourceList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The local source: PlayerInfo's accessKeyId is a file path or URL played as it is (one
 * unencrypted "OD" source, format from the extension, mp4 by default). No server is asked.
 */
public class LocalSourceFlow extends PlayAuthRequest {
    private final String url;

    public LocalSourceFlow(PlayerInfo playerInfo) {
        // No context is kept, since nothing here needs one.
        super(null);
        this.url = playerInfo == null ? null : playerInfo.getAccessKeyId();
    }

    @Override
    protected boolean hasSource() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void requestPlayInfo() {
        // Expects the non-empty url that hasSource checks. Lowercasing with a fixed locale makes
        // the extension test ignore case: "A.M3U8" gives m3u8, "b.Flv" gives flv, and "c.mov", or
        // a URL ending in a query string, falls back to mp4.
        String path = url.toLowerCase(Locale.US);
        String format = path.endsWith(".m3u8") ? "m3u8" : path.endsWith(".flv") ? "flv" : "mp4";
        MediaSource source = new MediaSource();
        source.setUrl(url);
        source.setFormat(format);
        source.setDefinition("OD");
        List<MediaSource> sources = new ArrayList<>();
        sources.add(source);
        // A local source has no play-auth token.
        qualitySelector = new QualitySelector(new MediaSourceList(sources), null);
        mediaStats = new PlayerStats();
        mediaStats.setName(url);
        mediaStats.setUrl(url);
        mediaStats.setFormat(format);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // No request was made, so the request id is empty.
                    listener.onSourceReady("");
                }
            }
        });
    }
}
