/*
 * Declares the playback contract that MediaPlayerDelegate implements: lifecycle commands (prepare,
 * start, pause, stop, reset, release, destroy), setters for the surface, source, options, tracks
 * and callbacks, and getters for position, size, buffering and statistics. The nested listener
 * interfaces each group one or more callbacks, and the setters hand them to the implementation.
 * PlayerState lists the values getState can return. VideoScalingMode and PlayerQuality hold the
 * scaling and quality codes used alongside it. The interface itself sets no call order.
 */
package com.a.b.config;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public interface MediaPlayerApi {
    /**
     * MediaPlayerDelegate.getVersion returns this constant without needing a player instance.
     */
    String VERSION = "3.2.0";

    void start();

    void setSpeed(float speed);

    void seekTo(int position);

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setPlayerInfo(PlayerInfo playerInfo);

    /**
     * setDataSource(String, PlayerOptions) also accepts a PlayerOptions, together with the url.
     */
    @Deprecated
    void setPlayerOptions(PlayerOptions playerOptions);

    void setMediaSource(MediaSourceInfo mediaSourceInfo);

    void setTrackInfo(TrackInfo trackInfo);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnStateChangedListener(OnStateChangedListener onStateChangedListener);

    void setOnInfoListener(OnInfoListener onInfoListener);

    void setOnPauseListener(OnPauseListener onPauseListener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnReleaseListener(OnReleaseListener onReleaseListener);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnSnapshotListener(OnSnapshotListener onSnapshotListener);

    void setOnDataListener(OnDataListener onDataListener);

    void setOnResetListener(OnResetListener onResetListener);

    void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void setOnStopListener(OnStopListener onStopListener);

    void setOnStartListener(OnStartListener onStartListener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    /**
     * The parameter is a VideoScalingMode. The delegate passes it unchanged to the controller
     * method of the same name.
     */
    void setOnErrorListener(VideoScalingMode videoScalingMode);

    void setDataSource(String url);

    void setDataSource(String url, PlayerOptions playerOptions);

    void setExecutor(ExecutorService executorService);

    void setLooping(boolean looping);

    void reportStatus(boolean success, String info, int code, long time);

    void pause();

    void setVolume(int volume);

    void setMuted(boolean muted);

    void stop();

    void setMirror(boolean mirror);

    void setBrightness(int brightness);

    void reset();

    void setRotation(int rotation);

    void setScreenOn(boolean screenOn);

    void release();

    void setScalingMode(int scalingMode);

    void resume();

    void destroy();

    /**
     * After destroy, the delegate answers 0 here, and -1 from getDuration.
     */
    int getCurrentPosition();

    void snapshot();

    Map<String, String> getStatistics();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    int getBufferedPercent();

    long getBitrate();

    long getNetworkSpeed();

    boolean isPlaying();

    PlayerState getState();

    PlayerStats getStats();

    String getUrl();

    void prepare();

    void prepareAsync();

    Bitmap getCurrentFrame();

    /**
     * The delegate reports Idle once its player has been destroyed. It does not report Released in
     * that case.
     */
    enum PlayerState {
        Idle,
        Prepared,
        Started,
        Paused,
        Stopped,
        Completed,
        Released,
        ChangeQuality,
        Replay,
        Error
    }

    interface OnCompletionListener {
        void onAutoPlayStarted();
    }

    interface OnStateChangedListener {
        /**
         * percent is a plain int, 0..100, not a PlayerState value.
         */
        void onBufferingUpdate(int percent);
    }

    interface OnReleaseListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        int ERROR_TYPE_1 = 1;
        int ERROR_TYPE_2 = 2;

        void onError(int error);
    }

    /**
     * The MSG_* values come from DownloadErrorResources.Messages, so they are fixed there and not
     * in this interface.
     */
    interface OnInfoListener {
        int MSG_ILLEGAL_STATE = DownloadErrorResources.Messages.alivc_cannot_change_quality;
        int INFO_TYPE_1 = 1;
        int INFO_TYPE_2 = 2;
        int INFO_TYPE_3 = 3;
        int MSG_PLAYER_NOT_CREATED = DownloadErrorResources.Messages.alivc_no_mediaplayer;
        int MSG_SAME_QUALITY = DownloadErrorResources.Messages.alivc_quality_same;

        /**
         * Two callbacks: a failure code (1 no player, 2 refused state, 3 same quality) with its
         * message, and the new quality on success.
         */
        void onChangeQualityFail(int code, String message);

        void onChangeQualitySuccess(String quality);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnPreparedListener {
        void onInfo(int what, int extra);
    }

    interface OnSnapshotListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent);

        void onLoadingEnd();
    }

    interface OnBufferingUpdateListener {
        void onError(int what, int extra, String message);
    }

    interface OnSeekCompleteListener {
        void onReplaySuccess();
    }

    interface OnStopListener {
        void onSeekComplete();
    }

    interface OnStartListener {
        void onSeek();
    }

    interface OnPauseListener {
        void onCompletion();
    }

    interface OnDataListener {
        void onAudioData(byte[] data, int length);
    }

    interface OnResetListener {
        void onPrepared();
    }

    /**
     * Each constant keeps an int code, 0 or 1, in its private value field. setScalingMode takes a
     * plain int rather than this enum.
     */
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT(0),
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING(1);

        private int value;

        VideoScalingMode(int value) {
            this.value = value;
        }
    }

    /**
     * Quality codes are plain strings. PlayerConfigBuilder starts with "OD", the same text as
     * ORIGINAL. Because NONE is empty, PlayerOptions.getQuality treats it like null and
     * substitutes a default.
     */
    class PlayerQuality {
        public static final String FLUENT = "FD";
        public static final String FOUR_K = "4K";
        public static final String HIGH = "HD";
        public static final String LOW = "LD";
        public static final String NONE = "";
        public static final String ORIGINAL = "OD";
        public static final String STANDARD = "SD";
        public static final String TWO_K = "2K";
    }
}
