/*
 * Adapts a PlayerController to MediaPlayerApi by forwarding each call to the controller it creates
 * in its constructor. Every method first checks that the controller reference is still set. Once
 * destroy clears that reference, commands do nothing and getters return fixed fallbacks: 0, -1,
 * false, Idle or null. The controller is the only state the class holds.
 */
package com.a.b.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.control.PlayerController;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class MediaPlayerDelegate implements MediaPlayerApi {
    /**
     * Set once by the constructor and cleared only by destroy. release and reset leave it in
     * place.
     */
    private PlayerController player;

    /**
     * Each delegate owns its own controller, built from the given context.
     */
    public MediaPlayerDelegate(Context context) {
        player = new PlayerController(context);
    }

    public static String getVersion() {
        return VERSION;
    }

    @Override
    public void start() {
        // Like every forwarding method here, this is a silent no-op after destroy has nulled the
        // player.
        if (player != null) {
            this.player.start();
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            this.player.setSpeed(speed);
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            this.player.seekTo(position);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            this.player.setSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (player != null) {
            this.player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setPlayerInfo(PlayerInfo playerInfo) {
        if (player != null) {
            this.player.setPlayerInfo(playerInfo);
        }
    }

    @Override
    public void setPlayerOptions(PlayerOptions playerOptions) {
        if (player != null) {
            this.player.setPlayerOptions(playerOptions);
        }
    }

    @Override
    public void setMediaSource(MediaSourceInfo mediaSourceInfo) {
        if (player != null) {
            this.player.setMediaSource(mediaSourceInfo);
        }
    }

    @Override
    public void setTrackInfo(TrackInfo trackInfo) {
        if (player != null) {
            this.player.setTrackInfo(trackInfo);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        if (player != null) {
            this.player.setOnCompletionListener(onCompletionListener);
        }
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        if (player != null) {
            this.player.setOnStateChangedListener(onStateChangedListener);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        if (player != null) {
            this.player.setOnInfoListener(onInfoListener);
        }
    }

    @Override
    public void setOnPauseListener(OnPauseListener onPauseListener) {
        if (player != null) {
            this.player.setOnPauseListener(onPauseListener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        if (player != null) {
            this.player.setOnBufferingUpdateListener(onBufferingUpdateListener);
        }
    }

    @Override
    public void setOnReleaseListener(OnReleaseListener onReleaseListener) {
        if (player != null) {
            this.player.setOnReleaseListener(onReleaseListener);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        if (player != null) {
            this.player.setOnPreparedListener(onPreparedListener);
        }
    }

    @Override
    public void setOnSnapshotListener(OnSnapshotListener onSnapshotListener) {
        if (player != null) {
            this.player.setOnSnapshotListener(onSnapshotListener);
        }
    }

    @Override
    public void setOnDataListener(OnDataListener onDataListener) {
        if (player != null) {
            this.player.setOnDataListener(onDataListener);
        }
    }

    @Override
    public void setOnResetListener(OnResetListener onResetListener) {
        if (player != null) {
            this.player.setOnResetListener(onResetListener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        if (player != null) {
            this.player.setOnSeekCompleteListener(onSeekCompleteListener);
        }
    }

    @Override
    public void setOnStopListener(OnStopListener onStopListener) {
        if (player != null) {
            this.player.setOnStopListener(onStopListener);
        }
    }

    @Override
    public void setOnStartListener(OnStartListener onStartListener) {
        if (player != null) {
            this.player.setOnStartListener(onStartListener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        if (player != null) {
            this.player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        }
    }

    @Override
    public void setOnErrorListener(VideoScalingMode videoScalingMode) {
        if (player != null) {
            this.player.setOnErrorListener(videoScalingMode);
        }
    }

    /**
     * The single-argument form forwards only the url. The two-argument form also passes the
     * options on to the controller.
     */
    @Override
    public void setDataSource(String url) {
        if (player != null) {
            this.player.setDataSource(url);
        }
    }

    @Override
    public void setDataSource(String url, PlayerOptions playerOptions) {
        if (player != null) {
            this.player.setDataSource(url, playerOptions);
        }
    }

    @Override
    public void setExecutor(ExecutorService executorService) {
        if (player != null) {
            this.player.setExecutor(executorService);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (player != null) {
            this.player.setLooping(looping);
        }
    }

    @Override
    public void reportStatus(boolean success, String info, int code, long time) {
        if (player != null) {
            this.player.reportStatus(success, info, code, time);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            this.player.stop();
        }
    }

    @Override
    public void setVolume(int volume) {
        if (player != null) {
            this.player.setVolume(volume);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (player != null) {
            this.player.setMuted(muted);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            this.player.stop();
        }
    }

    @Override
    public void setMirror(boolean mirror) {
        if (player != null) {
            this.player.setMirror(mirror);
        }
    }

    @Override
    public void setBrightness(int brightness) {
        if (player != null) {
            this.player.setBrightness(brightness);
        }
    }

    @Override
    public void reset() {
        if (player != null) {
            this.player.reset();
        }
    }

    @Override
    public void setRotation(int rotation) {
        if (player != null) {
            this.player.setRotation(rotation);
        }
    }

    @Override
    public void setScreenOn(boolean screenOn) {
        if (player != null) {
            this.player.setScreenOn(screenOn);
        }
    }

    /**
     * Only the controller is released. The reference stays set, so later calls still reach the
     * controller, and getState asks it rather than falling back to Idle.
     */
    @Override
    public void release() {
        if (player != null) {
            this.player.release();
        }
    }

    @Override
    public void setScalingMode(int scalingMode) {
        if (player != null) {
            this.player.setScalingMode(scalingMode);
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            this.player.resume();
        }
    }

    /**
     * The reference is cleared even when it was already null, so a second destroy just repeats the
     * assignment and causes no error. From then on, every method takes its fallback branch.
     */
    @Override
    public void destroy() {
        if (player != null) {
            this.player.destroy();
        }
        this.player = null;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 after destroy, which is indistinguishable from a real position at the start.
        return player != null ? this.player.getCurrentPosition() : 0;
    }

    @Override
    public void snapshot() {
        if (player != null) {
            this.player.snapshot();
        }
    }

    @Override
    public Map<String, String> getStatistics() {
        // Callers receive null, not an empty map, once the player is gone.
        return player != null ? this.player.getStatistics() : null;
    }

    @Override
    public int getDuration() {
        // Unlike the other numeric getters, this one falls back to -1 rather than 0 after destroy.
        return player != null ? this.player.getDuration() : -1;
    }

    @Override
    public int getVideoWidth() {
        // Width and height both fall back to 0 after destroy.
        return player != null ? this.player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null ? this.player.getVideoHeight() : 0;
    }

    @Override
    public int getBufferedPercent() {
        return player != null ? this.player.getBufferedPercent() : 0;
    }

    @Override
    public long getBitrate() {
        return player != null ? this.player.getBitrate() : 0;
    }

    @Override
    public long getNetworkSpeed() {
        return player != null ? this.player.getNetworkSpeed() : 0;
    }

    @Override
    public boolean isPlaying() {
        // Returns false after destroy, matching the Idle fallback of getState.
        return player != null ? this.player.isPlaying() : false;
    }

    @Override
    public PlayerState getState() {
        return player != null ? this.player.getState() : PlayerState.Idle;
    }

    @Override
    public PlayerStats getStats() {
        // getStats, getUrl and getCurrentFrame all return null after destroy, so callers must
        // check for null.
        return player != null ? this.player.getStats() : null;
    }

    @Override
    public String getUrl() {
        return player != null ? this.player.getUrl() : null;
    }

    @Override
    public void prepare() {
        if (player != null) {
            this.player.prepare();
        }
    }

    @Override
    public void prepareAsync() {
        if (player != null) {
            this.player.prepareAsync();
        }
    }

    @Override
    public Bitmap getCurrentFrame() {
        return player != null ? this.player.getCurrentFrame() : null;
    }
}
