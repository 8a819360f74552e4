/*
 * Wraps one AliVcMediaPlayer and gives callers play, pause, seek and query methods. The player is
 * created on the first prepare, or on the first prepare after destroy. Before that, guarded
 * methods do nothing and getters return 0 or the supplied default. Settings that arrive before the
 * player exists (surface, public parameters, cache, circle play, the native-log flag) wait in
 * fields until initPlayer applies them. Anonymous adapters route the library's callbacks to
 * listener fields that are read at event time, so listeners can be replaced whenever needed. The
 * usual order is setMediaSource, optionally setStartPosition, then prepare, then play, and finally
 * destroy.
 */
package com.media.player.control.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.PublicPraram;
import com.a.b.config.MediaPlayerApi.OnBufferingUpdateListener;
import com.a.b.config.MediaPlayerApi.OnDataListener;
import com.a.b.config.MediaPlayerApi.OnPauseListener;
import com.a.b.config.MediaPlayerApi.OnPreparedListener;
import com.a.b.config.MediaPlayerApi.OnResetListener;
import com.a.b.config.MediaPlayerApi.OnStartListener;
import com.a.b.config.MediaPlayerApi.OnStateChangedListener;
import com.a.b.config.MediaPlayerApi.OnStopListener;
import com.a.b.config.MediaPlayerApi.OnVideoSizeChangedListener;
import com.player.core.control.source.playinfo.model.MediaSource;

import java.lang.ref.WeakReference;

public class PlayerCore {

    private static final String logTag = PlayerCore.class.getSimpleName();

    /**
     * Static, so the flag is shared by every PlayerCore. It is read only in initPlayer, so a
     * change affects players created afterwards, not one that already exists.
     */
    private static boolean nativeLogEnabled = false;

    /**
     * 上下文
     */
    private Context context = null;
    /**
     * AliVcMediaPlayer
     */
    private AliVcMediaPlayer player = null;

    /**
     * Passed to player.prepare as the format argument. Nothing in this class changes it, so every
     * prepare here sends 1.
     */
    private int formatType = 1;

    // 播放源
    /**
     * 当前播放源url
     */
    private String sourceUrl = null;
    /**
     * 解密key
     */
    private String decryptKey = null;

    /**
     * Sent to player.prepare. setMediaSource sets it from TBMPlayer.getCircleCount for encrypted
     * sources and back to 10 for unencrypted ones.
     */
    private int circleCount = 10;

    /**
     * Remembered so initPlayer can build the player with the latest surface, even if
     * setVideoSurface was called before prepare.
     */
    private Surface surface = null;

    /**
     * Used once: prepareSource passes it to the player and then resets it to 0, so a later prepare
     * starts from 0 unless it is set again.
     */
    private int startPosition = 0;

    /**
     * This and the next three fields hold setPlayingCache arguments only while no player exists.
     * initPlayer applies them only when this flag is true.
     */
    private boolean cacheEnabled = false;

    private String cachePath = null;

    private int cacheMaxDuration = 0;

    private long cacheMaxSize = 0;

    private boolean circlePlay = false;

    /**
     * 公共参数
     */
    PublicPraram publicParams = null;

    private OnVideoSizeChangedListener videoSizeListener = null;

    private OnStateChangedListener bufferingListener = null;

    private OnStopListener seekCompleteListener = null;

    private OnPauseListener completedListener = null;

    private OnResetListener preparedListener = null;

    private OnBufferingUpdateListener errorListener = null;

    private OnPreparedListener infoListener = null;

    private OnStartListener stoppedListener = null;

    private OnDataListener pcmDataListener = null;

    /**
     * Starts as the library's success code. No method in this class assigns it again.
     */
    private int lastErrorCode = AliyunErrorCode.ALIVC_SUCCESS.getCode();

    /**
     * Calls the library's static init with this context each time a PlayerCore is constructed. No
     * player object exists until prepare.
     */
    public PlayerCore(Context context) {
        this.context = context;
        AliVcMediaPlayer.init(this.context, "");
    }

    /**
     * Reached through PcmDataForwarder. The listener is read on each call, so setPcmDataListener
     * takes effect from the next audio buffer on.
     */
    private void dispatchPcmData(byte[] pcmData, int size) {
        if (pcmDataListener != null) {
            pcmDataListener.onAudioData(pcmData, size);
        }
    }

    public static void enableNativeLog() {
        nativeLogEnabled = true;
    }

    public static void disableNativeLog() {
        nativeLogEnabled = false;
    }

    /**
     * Creates the player with the remembered surface and public parameters, and installs one
     * adapter per library event. Each adapter looks up its listener field when the event fires and
     * drops the event if the field is null. It then applies the native-log flag, the stored cache
     * settings and circle play, so the new player matches everything set earlier.
     */
    private void initPlayer() {
        VcPlayerLog.d(logTag, "initAlivcMediaPlayer surface = " + surface);
        player = new AliVcMediaPlayer(context, surface);
        player.setPublicParameter(publicParams);

        player.setVideoSizeChangeListener(new MediaPlayer.MediaPlayerVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(int width, int height) {
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(width, height);
                }
            }
        });

        player.setBufferingUpdateListener(new MediaPlayer.MediaPlayerBufferingUpdateListener() {
            @Override
            public void onBufferingUpdateListener(int percent) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(percent);
                }
            }
        });

        player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });

        player.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                if (completedListener != null) {
                    completedListener.onCompletion();
                }
            }
        });

        player.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });

        player.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                if (errorListener != null) {
                    // The library reports a single error code, and it is passed as both of the
                    // first two arguments.
                    errorListener.onError(errorCode, errorCode, message);
                }
            }
        });

        player.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
            }
        });

        player.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
            @Override
            public void onStopped() {
                if (stoppedListener != null) {
                    // The library's stopped event is delivered through the onSeek method of
                    // stoppedListener.
                    stoppedListener.onSeek();
                }
            }
        });


        // Goes through a static class holding a weak reference, so the registration inside the
        // player does not keep this PlayerCore strongly reachable.
        player.setPcmDataListener(new PcmDataForwarder(this));

        // 设置底层日志
        if (nativeLogEnabled) {
            player.enableNativeLog();
        } else {
            player.disableNativeLog();
        }

        // With cacheEnabled false, nothing about caching is sent to the new player, whatever
        // cachePath and the limits hold.
        if (cacheEnabled) {
            player.setPlayingCache(true, cachePath, cacheMaxDuration, cacheMaxSize);
        }

        // Always sent, so a rebuilt player gets the last setCirclePlay value, or false if it was
        // never called.
        player.setCirclePlay(circlePlay);
    }

    /**
     * Clears the eight event listener fields before destroying the player, so later events find
     * null and are dropped. pcmDataListener keeps its value. Callers must set the event listeners
     * again before reusing this object.
     */
    private void destroyPlayer() {
        videoSizeListener = null;
        bufferingListener = null;
        seekCompleteListener = null;
        completedListener = null;
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        stoppedListener = null;

        if (player != null) {
            VcPlayerLog.w(logTag, "innerDestroy start");
            player.destroy();
            // With player null, every guarded method becomes a no-op and the next prepare builds a
            // fresh player.
            player = null;
            VcPlayerLog.w(logTag, "innerDestroy end");
        }
    }

    private void stopPlayer() {
        if (player != null) {
            VcPlayerLog.d(logTag, "innerStop");
            player.stop();
        }
    }

    private void pausePlayer() {
        if (player != null) {
            VcPlayerLog.d(logTag, "innerPause");
            player.pause();
        }
    }

    /**
     * Calls resume when the player reports it is already playing, and play otherwise.
     */
    private void playOrResume() {
        if (player != null) {
            VcPlayerLog.d(logTag, "innerPlay");
            if (player.isPlaying()) {
                player.resume();
            } else {
                player.play();
            }
        }
    }

    private void resumePlayer() {
        if (player != null) {
            VcPlayerLog.d(logTag, "innerResume");
            player.resume();
        }
    }

    /**
     * Creates the player on first use, or after destroy, before handing it the current source, key
     * and counts. Only whether a key is present is logged, never the key itself.
     */
    private void prepareSource() {
        if (player == null) {
            initPlayer();
        }
        // 不在日志中输出key的内容
        VcPlayerLog.d(logTag, "innerPrepare，" + " hasKey = " + (decryptKey != null));
        player.prepare(sourceUrl, startPosition, formatType, decryptKey, circleCount);
        // Example: setStartPosition(5000) then prepare passes 5000. A second prepare without
        // another setStartPosition passes 0.
        startPosition = 0;
    }

    /**
     * 获取双精度类型属性
     *
     * @param what 属性id
     * @return 返回属性值。
     */
    public double getDoubleProperty(int what, double defaultValue) {
        // Returns defaultValue unchanged when no player exists. getLongProperty below behaves the
        // same way.
        return this.player != null ? this.player.getPropertyDouble(what, defaultValue) : defaultValue;
    }

    /**
     * 获取长整型类型属性
     *
     * @param what 属性id
     * @return 返回属性值。
     */
    public long getLongProperty(int what, long defaultValue) {
        return this.player != null ? this.player.getPropertyLong(what, defaultValue) : defaultValue;
    }

    /**
     * Requires a live player, meaning prepare was called and destroy was not since.
     */
    public Bitmap snapShot() {
        return player.snapShot();
    }

    /**
     * 设置当前播放器的音量
     */
    public void setVolume(float volume) {
        if (player != null) {
            // Scales 0.0–1.0 to the player's integer volume, with the cast truncating. For
            // example, 0.5f becomes 50 and 0.555f becomes 55. Nothing happens while no player
            // exists.
            player.setVolume((int) (volume * 100));
        }
    }

    /**
     * Has no effect on a running player. The value is only read by the next prepare.
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * 设置视频输出窗口
     *
     * @param surface 视频窗口
     */

    public void setVideoSurface(Surface surface) {
        // Stored even when no player exists, so the next initPlayer creates the player on this
        // surface.
        this.surface = surface;
        if (player != null) {
            VcPlayerLog.d(logTag, "setVideoSurface surface = " + surface);
            player.setVideoSurface(surface);
        }
    }

    /**
     * Must be called before prepare. The URL is always replaced. For encrypted sources, the key
     * and circle count are derived from authInfoEncrypted, the media id and the key parameter.
     * Unencrypted sources reset them to null and 10, so values left from an earlier encrypted
     * source are not reused.
     */
    public void setMediaSource(MediaSource mediaSource, String authInfoEncrypted) {
        sourceUrl = mediaSource.getUrl();
        if (mediaSource.isEncrypted()) {
            String mediaId = mediaSource.getMediaId();
            decryptKey = TBMPlayer.getKey(authInfoEncrypted, mediaId, mediaSource.getKeyParam());
            circleCount = TBMPlayer.getCircleCount(authInfoEncrypted, mediaId, "");
        } else {
            decryptKey = null;
            circleCount = 10;
        }
    }

//==================================================播放器监听器==================================================

    /**
     * 设置缓冲进度回调
     */
    public void setBufferingListener(OnStateChangedListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    /**
     * 设置播放完成回调
     */
    public void setCompletedListener(OnPauseListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * 设置错误回调
     */
    public void setErrorListener(OnBufferingUpdateListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * 设置信息回调
     */
    public void setInfoListener(OnPreparedListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * 设置PCM数据回调
     */
    public void setPcmDataListener(OnDataListener pcmDataListener) {
        this.pcmDataListener = pcmDataListener;
    }

    /**
     * 设置准备完成回调
     */
    public void setPreparedListener(OnResetListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * 设置seek完成回调
     */
    public void setSeekCompleteListener(OnStopListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    /**
     * 设置停止回调
     */
    public void setStoppedListener(OnStartListener stopListener) {
        this.stoppedListener = stopListener;
    }

    /**
     * 设置视频尺寸变化回调
     */
    public void setVideoSizeChangeListener(OnVideoSizeChangedListener videoSizeChangeListener) {
        this.videoSizeListener = videoSizeChangeListener;
    }

    //================================================播放器控制方法===============================================

    /**
     * 设置公共参数
     *
     * @param publicParams 公共参数
     */
    public void setPublicParams(PublicPraram publicParams) {
        // Also kept in the field, so a player rebuilt after destroy receives the same parameters.
        this.publicParams = publicParams;
        if (player != null) {
            player.setPublicParameter(this.publicParams);
        }
    }

    /**
     * 设置是否循环播放
     */
    public void setCirclePlay(boolean bCirclePlay) {
        // Kept in the field as well, so a rebuilt player gets the same setting in initPlayer.
        this.circlePlay = bCirclePlay;
        if (player != null) {
            player.setCirclePlay(this.circlePlay);
        }
    }

    /**
     * When a player exists, the arguments go straight to it and the stored fields are left
     * unchanged. Example: setPlayingCache(true, …) before prepare, then setPlayingCache(false, …)
     * while playing, then destroy and prepare. The new player gets the first, enabled settings.
     */
    public void setPlayingCache(boolean enabled, String cachePath, int maxDuration, long maxSize) {
        if (player == null) {
            cacheEnabled = enabled;
            this.cachePath = cachePath;
            this.cacheMaxDuration = maxDuration;
            this.cacheMaxSize = maxSize;
        } else {
            player.setPlayingCache(enabled, cachePath, maxDuration, maxSize);
        }
    }

    public void prepare() {
        prepareSource();
    }

    /**
     * 设置播放速度
     */
    public void setPlaySpeed(float fSpeed) {
        if (player != null) {
            this.player.setPlaySpeed(fSpeed);
        }
    }

    /**
     * 设置当前播放器的播放位置
     *
     * @param nSeekPos 播放位置
     */
    public void seekTo(int nSeekPos) {
        seekInner(nSeekPos);
    }

    /**
     * 播放
     */
    public void play() {
        playOrResume();
    }

    public void seekInner(int pos) {
        if (player != null) {
            VcPlayerLog.d(logTag, "innerSeekTo " + pos);
            player.seekTo(pos);
        }
    }

    public void resume() {
        resumePlayer();
    }

    /**
     * 设置最大缓冲时间
     *
     * @param nSeconds 最大缓冲时间
     */
    public void setMaxBufferDuration(int nSeconds) {
        if (player != null) {
            this.player.setMaxBufferDuration(nSeconds);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        pausePlayer();
    }

    /**
     * 设置视频缩放模式
     */
    public void setScalingMode(int nMode) {
        if (player != null) {

            MediaPlayer.VideoScalingMode mode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
            // Only the ordinal of VIDEO_SCALING_MODE_SCALE_TO_FIT selects fit. Any other int,
            // including values like -1 or 99, selects fit-with-cropping.
            if (nMode == MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal()) {
                mode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
            } else {
                mode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
            }
            this.player.setVideoScalingMode(mode);
        }
    }

    /**
     * 停止
     */
    public void stop() {
        stopPlayer();
    }

    /**
     * 设置超时时间
     *
     * @param time 时间
     */
    public void setTimeout(int time) {
        if (player != null) {
            this.player.setTimeout(time);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        destroyPlayer();
    }


    /**
     * 得到当前播放器的音量
     *
     * @return 返回音量值
     */
    public float getVolume() {
        // Inverse of setVolume: a player volume of 50 reads back as 0.5f. Returns 0 when no player
        // exists.
        return player == null ? 0 : ((float) player.getVolume()) / 100;
    }


    /**
     * 得到视频宽度
     *
     * @return 视频的宽度
     */
    public int getVideoWidth() {
        // This and the next four getters return 0 when no player exists. That includes before the
        // first prepare and after destroy.
        return player == null ? 0 : this.player.getVideoWidth();
    }

    /**
     * 得到视频的高度
     *
     * @return 视频的高度
     */
    public int getVideoHeight() {
        return player == null ? 0 : this.player.getVideoHeight();
    }

    /**
     * 获取当前播放位置
     *
     * @return 当前播放位置
     */
    public int getCurrentPosition() {
        return player == null ? 0 : this.player.getCurrentPosition();
    }

    /**
     * 获取视频时长
     *
     * @return 视频时长
     */
    public int getDuration() {
        return player == null ? 0 : this.player.getDuration();
    }

    public int getBufferPosition() {
        return player == null ? 0 : this.player.getBufferPosition();
    }

    /**
     * 刷新系统解码器显示surface
     */
    public void refreshSurface() {
        if (player != null) {
            this.player.setSurfaceChanged();
        }
    }

    /**
     * Static nested class, so it holds no implicit reference to PlayerCore, only the weak one
     * below. Once the PlayerCore has been collected, PCM buffers are ignored.
     */
    private static class PcmDataForwarder implements MediaPlayer.MediaPlayerPcmDataListener {

        private WeakReference<PlayerCore> playerRef;

        public PcmDataForwarder(PlayerCore playerCore) {
            this.playerRef = new WeakReference<PlayerCore>(playerCore);
        }

        @Override
        public void onPcmData(byte[] pcmData, int dataSize) {
            PlayerCore playerCore = playerRef.get();
            if (playerCore != null) {
                playerCore.dispatchPcmData(pcmData, dataSize);
            }
        }
    }
}
