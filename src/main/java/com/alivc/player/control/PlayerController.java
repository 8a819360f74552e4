/*
 * Wraps a native PlayerCore behind the MediaPlayerApi interface and drives it from a source flow
 * and a PlayerStateMachine. A source setter such as setPlayerOptions builds a PlayAuthRequest, and
 * startPlayFlow asks it for play info. The flow's callback is held only weakly and leads to
 * handleSourceReady, which copies the stats, quality chooser and target quality, then calls
 * prepareActual. prepareActual picks a MediaSource, creates the core if needed, applies cache and
 * looping settings and prepares it. Core events come back through the inner listener classes,
 * which update the state machine before forwarding to the caller's listeners, so quality changes
 * and replays finish in onPrepared. Most control calls check the state machine first and do
 * nothing without a core, and destroy nulls the core, machine and flow so that later callbacks are
 * dropped.
 */
package com.alivc.player.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.media.player.control.playback.PlayerCore;
import com.media.vod.control.flow.PlayAuthRequest;
import com.media.vod.control.flow.local.LocalSourceFlow;
import com.player.core.control.source.playinfo.model.MediaSource;
import com.a.b.config.MediaPlayerApi;
import com.a.b.config.MediaSourceInfo;
import com.a.b.config.PlayerInfo;
import com.a.b.config.PlayerOptions;
import com.a.b.config.PlayerStats;
import com.a.b.config.TrackInfo;
import com.a.b.report.DefinitionEventReporter;
import com.a.b.report.PrepareEventReporter;
import com.a.b.report.ReplayEventReporter;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.ErrorEvent;
import com.alivc.player.logreport.PublicPraram;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放器客户端，播放器核心
 */
public class PlayerController implements MediaPlayerApi {
    private static final String logTag = "lfj0913" + PlayerController.class.getSimpleName();
    // 后台线程
    private static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * 播放流程管理
     */
    private PlayAuthRequest sourceFlow;
    /**
     * 当前的画质选择器
     */
    private QualitySelector qualityChooser;

    /**
     * Quality name passed to the chooser on a normal prepare. It is reread from sourceFlow after
     * each successful play-info request, each one-argument quality switch and each replay.
     */
    private String targetQuality;

    // 播放信息
    private PlayerStats mediaInfo;

    /**
     * 保存设置的自动播放状态值
     */
    private boolean autoPlay = false;
    /**
     * 待设置的缓存播放参数
     */
    private boolean pendingCacheEnabled = false;

    /**
     * The cache settings below are the last ones reportStatus was given. prepareActual applies
     * them on the next prepare.
     */
    private String pendingCacheDir = null;

    private int pendingCacheMaxDuration = 0;

    private long pendingCacheMaxSize = 0L;
    /**
     * 服务端请求ID
     */
    private String requestId = "";
    // 状态机
    private PlayerStateMachine stateMachine = null;

    /**
     * A new PlayerCore is created lazily by prepareActual. It is set back to null only by destroy.
     */
    private PlayerCore mediaPlayer = null;
    /**
     * 回调监听
     */
    private MediaPlayerApi.OnPreparedListener infoListener = null;
    /**
     * Each of these fields holds the caller's listener from the matching setter and may stay null;
     * every call site checks for null before calling. The field names tell which callback is
     * forwarded, for example errorListener receives onError and preparedListener receives
     * onPrepared.
     */
    private MediaPlayerApi.OnBufferingUpdateListener errorListener = null;
    private MediaPlayerApi.OnSeekCompleteListener replayListener = null;
    private MediaPlayerApi.OnCompletionListener autoStartListener = null;
    private MediaPlayerApi.OnResetListener preparedListener = null;
    private MediaPlayerApi.OnPauseListener completionListener = null;
    private MediaPlayerApi.OnStartListener seekListener = null;
    private MediaPlayerApi.OnDataListener audioDataListener = null;
    private MediaPlayerApi.OnStopListener seekCompleteListener = null;
    private MediaPlayerApi.OnStateChangedListener bufferingUpdateListener = null;
    private MediaPlayerApi.OnVideoSizeChangedListener videoSizeListener = null;
    private MediaPlayerApi.OnSnapshotListener cacheListener = null;
    private MediaPlayerApi.OnInfoListener changeQualityListener = null;
    private MediaPlayerApi.OnReleaseListener firstFrameListener = null;

    /**
     * Used to build error descriptions and listener messages, and to choose between window and
     * system brightness.
     */
    private Context context = null;

    // 上报公共参数
    private PublicPraram reportParams = null;

    /**
     * 切换的目标清晰度
     */
    private String changeQualityTarget = null;

    // 切换前的清晰度
    private String previousQuality = null;

    /**
     * 切换清晰度时，保留切换时的进度
     */
    private long changeQualityPosition = 0;

    /**
     * Kept so that a core created later receives it in initMediaPlayer; setSurface also passes it
     * straight to a live core.
     */
    private Surface surface = null;

    // 播放完成
    private boolean completed = false;

    // 正在准备播放源
    private boolean preparing = false;

    /**
     * 是否开启日志
     */
    private boolean logEnabled = false;
    /**
     * 是否循环播放
     */
    private boolean looping = false;

    /**
     * Only the report parameters are set up here, with a fresh request id. No core or state
     * machine exists until the first prepare, so getState reports Idle until then.
     */
    public PlayerController(Context context) {
        this.context = context;
        this.reportParams = new PublicPraram(context);
        this.reportParams.module = "saas_player";
        this.reportParams.changeRequestId();
        VcPlayerLog.e(logTag, "切换清晰度 $ new player  ");
    }

    /**
     * 选择播放地址并准备播放
     */
    private void prepareActual() {
        VcPlayerLog.d(logTag, "prepareAsyncActual（）。。。。");
        // Cleared so that getNetworkSpeed reports the live position again, rather than the
        // duration, once a new prepare starts.
        completed = false;
        // initMediaPlayer also creates a new state machine in Idle, unless a quality change is in
        // progress, in which case the running machine is kept.
        if (mediaPlayer == null) {
            initMediaPlayer();
        }
        // 状态机不允许Prepare时不准备
        if (stateMachine == null) {
            preparing = false;
            return;
        } else if (!stateMachine.canPerform(PlayerStateMachine.Action.Prepare)) {
            preparing = false;
            return;
        }
        VcPlayerLog.d(logTag, "prepareAsync（）。。。。");
        // 是否需要刷新
        boolean needRefresh = (sourceFlow == null ? false : sourceFlow.needsRefresh());
        MediaSource playInfo = null;
        VcPlayerLog.d("lfj1018", "mQualityChooser = " + qualityChooser + " , mTargetQuality = " + targetQuality);
        // In ChangeQuality the chooser gets the target saved by setDataSource, otherwise
        // targetQuality from the flow. Without a chooser playInfo stays null and the prepare fails
        // just below.
        if (null != qualityChooser && (stateMachine.getState() == PlayerState.ChangeQuality)) {
            // 切换清晰度，按照目标清晰度选择
            playInfo = qualityChooser.selectPlayInfo(changeQualityTarget, needRefresh);
        } else if (null != qualityChooser) {
            playInfo = qualityChooser.selectPlayInfo(targetQuality, needRefresh);
        }
        VcPlayerLog.d("lfj0915" + logTag, "playInfo = " + playInfo);
        String url = null;
        AliyunErrorCode aliyunErrorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
        // Failure path: the caller's onError gets the no-input-file code with extra 2, and an
        // error event carrying the stored server request id is sent.
        if (null == playInfo) {
            preparing = false;
            if (errorListener != null) {
                errorListener.onError(aliyunErrorCode.getCode(), 2,
                        aliyunErrorCode.getDescription(context));
            }
            // 上报 error event
            ErrorEvent.ErrorEventArgs errMessage = new ErrorEvent.ErrorEventArgs();
            errMessage.error_code = aliyunErrorCode.getCode();
            errMessage.error_msg = aliyunErrorCode.getDescription(context);
            errMessage.servier_requestID = requestId;
            ErrorEvent.sendEvent(errMessage, reportParams);
            return;
        } else {
            url = playInfo.getUrl();
            // The definition recorded in the report parameters is the chooser's current quality,
            // or OD when no chooser exists.
            if (null != qualityChooser) {
                reportParams.setDefinition(qualityChooser.getCurrentQuality());
                VcPlayerLog.w(logTag, "prepareAsync  url  Definition = " + qualityChooser.getCurrentQuality());
            } else {
                // 默认OD
                reportParams.setDefinition("OD");
                VcPlayerLog.w(logTag, "prepareAsync  url  Definition = " + "OD");
            }
            VcPlayerLog.w(logTag, "prepareAsync  url  = " + url);
            // A MediaSource whose url is empty fails the same way, with the error event's video
            // timestamp set to 0.
            if (TextUtils.isEmpty(url)) {
                preparing = false;
                if (errorListener != null) {
                    errorListener.onError(aliyunErrorCode.getCode(), 2,
                            aliyunErrorCode.getDescription(context));
                }
                // 发一个错误上报
                ErrorEvent.ErrorEventArgs errMessage = new ErrorEvent.ErrorEventArgs();
                errMessage.error_code = aliyunErrorCode.getCode();
                errMessage.error_msg = aliyunErrorCode.getDescription(context);
                errMessage.videoTimeStampMs = 0L;
                errMessage.servier_requestID = requestId;
                ErrorEvent.sendEvent(errMessage, reportParams);
                return;
            }
            // 准备Media数据
            if (null != qualityChooser) {
                mediaPlayer.setMediaSource(playInfo, qualityChooser.getVideoId());
            } else {
                mediaPlayer.setMediaSource(playInfo, null);
            }
            // The pending cache settings from reportStatus are applied to each new source.
            // Settings given while the core could not take them therefore still reach it here.
            startCachedPlayback(pendingCacheEnabled, pendingCacheDir, pendingCacheMaxDuration,
                    pendingCacheMaxSize);
            // Reapplies the stored looping flag, which matters when the core has just been
            // created.
            setScreenOn(looping);
            // 准备播放
            mediaPlayer.prepare();
        }
    }

    /**
     * Handles the core's completion callback. It marks the machine Completed and sets completed,
     * so getNetworkSpeed then returns the duration, and forwards onCompletion to
     * completionListener.
     */
    private class CompletionListener implements OnPauseListener {

        @Override
        public void onCompletion() {
            VcPlayerLog.d(logTag, " InnerCompletionListener $ onCompletion");
            // destroy nulls the state machine. A late callback after that is dropped.
            if (stateMachine == null) {
                return;
            }
            stateMachine.setState(PlayerState.Completed);
            completed = true;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    }

    /**
     * Finishes every prepare. The branch taken depends on why the prepare started, as recorded in
     * the state machine. preparing is cleared first, even after destroy, so that a new play flow
     * can start.
     */
    private class PreparedListener implements OnResetListener {

        @Override
        public void onPrepared() {
            VcPlayerLog.d(logTag, "InnerPreparedListener $ onPrepared");
            preparing = false;
            if (stateMachine == null) {// 已经release播放器
                VcPlayerLog.w(logTag, "InnerPreparedListener $ onPrepared released, return");
                return;
            }
            // Quality change: the state moves to Prepared before stop(), because stop() starts
            // playback only if the machine allows Start. The saved position is then cleared, and
            // getUrl() now gives the new current quality for the success callback and for the
            // report against previousQuality.
            if (stateMachine.getState() == PlayerState.ChangeQuality) {
                VcPlayerLog.d(logTag, "切换清晰度 $ onPrepared");
                stateMachine.setState(PlayerState.Prepared);
                PlayerController.this.stop(); // 切换清晰度准备好后，自动播放
                changeQualityPosition = 0;
                VcPlayerLog.e(logTag, "切换清晰度 $ onPrepared mOutChangeQualityListener = "
                        + changeQualityListener);
                if (changeQualityListener != null) {
                    changeQualityListener.onChangeQualitySuccess(getUrl());
                }
                // DefinitionChange事件上报
                DefinitionEventReporter.reportDefinitionChange(reportParams, previousQuality,
                        getUrl());
            } else if (stateMachine.getState().equals(PlayerState.Replay)) { //重播
                // Replay started by snapshot: playback starts again the same way and the replay is
                // reported as a success.
                VcPlayerLog.d(logTag, "重播 $ onPrepared");
                stateMachine.setState(PlayerState.Prepared);
                PlayerController.this.stop(); // 重播准备好后，也自动播放
                if (replayListener != null) {
                    replayListener.onReplaySuccess();
                }
                // Replay事件上报
                ReplayEventReporter.reportReplay(reportParams, true);
            } else {// 正常播放, 是否准备后播放
                // A normal prepare notifies preparedListener first. Playback starts only if
                // setLooping gave true, and in that case autoStartListener hears of it.
                stateMachine.setState(PlayerState.Prepared);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay) { //外部设置了自动播放
                    PlayerController.this.stop();
                    if (autoStartListener != null) {
                        autoStartListener.onAutoPlayStarted();
                    }
                }
            }

        }
    }

    /**
     * Maps core info codes to the caller's callbacks. Code 3 (MEDIA_INFO_VIDEO_RENDERING_START)
     * goes to firstFrameListener, 101 and 102 go to cacheListener's loading begin and end, and 105
     * goes to loading progress with extra as the percent. Every code, mapped or not, is then also
     * forwarded to infoListener.
     */
    private class InfoListener implements OnPreparedListener {

        @Override
        public void onInfo(int what, int extra) {
            VcPlayerLog.d(logTag, "InnerInfoListener $ onInfo == arg0 = " + what + ", arg1 = " + extra);
            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) { // 首帧
                // During a quality change the first frame is only logged; the switch itself is
                // reported from onPrepared.
                if (stateMachine != null && stateMachine.getState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(logTag, "切换清晰度 $ 首帧播放");
                }
                // 首帧渲染回调
                if (firstFrameListener != null) {
                    firstFrameListener.onFirstFrameStart();
                }
            } else if (101 == what) {
                VcPlayerLog.d(logTag, "开始缓冲");
                if (cacheListener != null) {
                    cacheListener.onLoadingBegin();
                }
            } else if (102 == what) {
                VcPlayerLog.d(logTag, "缓冲结束");
                if (cacheListener != null) {
                    cacheListener.onLoadingEnd();
                }
            } else if (105 == what) {
                VcPlayerLog.d(logTag, "缓冲进度  " + extra + "%");
                if (cacheListener != null) {
                    cacheListener.onLoadingProgress(extra);
                }
            }
            if (infoListener != null) {
                infoListener.onInfo(what, extra);
            }
        }
    }

    private class ErrorListener implements OnBufferingUpdateListener {

        @Override
        public void onError(int what, int extra, String message) {
            // The Error state is set before the caller is told, so a listener that reads
            // getState() sees Error. Whether a replay failed is read before that.
            boolean wasReplay = stateMachine != null && stateMachine.getState() == PlayerState.Replay;
            // Cleared even when the player was destroyed, so the flag never stays set after a late
            // error.
            preparing = false;
            if (stateMachine == null) {
                return;
            }
            stateMachine.setState(PlayerState.Error);
            VcPlayerLog.w(logTag, "InnerErrorListener $ onError == arg0 = " + what + ", arg1 = " + extra);
            if (errorListener != null) {
                errorListener.onError(what, extra, message);
            }
            if (wasReplay) {
                // 重播失败上报
                ReplayEventReporter.reportReplay(reportParams, false);
            }
        }
    }

    /**
     * Passes the buffering percentage from the core unchanged to bufferingUpdateListener.
     */
    private class BufferingUpdateListener implements OnStateChangedListener {
        // 获得缓冲的百分比
        @Override
        public void onBufferingUpdate(int percent) {
            VcPlayerLog.d(logTag, "InnerBufferingUpdateListener $ onBufferingUpdate == percent = " + percent);
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(percent);
            }
        }
    }

    /**
     * Hands each decoded audio buffer and its size straight to audioDataListener.
     */
    private class AudioDataListener implements OnDataListener {
        // 获得解码数据
        @Override
        public void onAudioData(byte[] data, int dataSize) {
            if (audioDataListener != null) {
                audioDataListener.onAudioData(data, dataSize);
            }
        }
    }

    /**
     * Registered with the core through setStoppedListener. Its onSeek callback is relayed to
     * seekListener.
     */
    private class SeekListener implements OnStartListener {

        @Override
        public void onSeek() {
            if (null != seekListener) {
                seekListener.onSeek();
            }
        }

    }

    /**
     * Relays the core's seek completion to seekCompleteListener.
     */
    private class SeekCompleteListener implements OnStopListener {

        @Override
        public void onSeekComplete() {
            VcPlayerLog.d(logTag, "InnerSeekCompleteListener $ onSeekComplete  ");
            if (null != seekCompleteListener) {
                seekCompleteListener.onSeekComplete();
            }
        }

    }

    /**
     * Relays width and height changes from the core to videoSizeListener.
     */
    private class VideoSizeListener implements OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(int width, int height) {
            VcPlayerLog.d(logTag, "InnerVideoSizeChangedListener $ onVideoSizeChanged "
                    + " width = " + width + " , height = " + height);
            if (null != videoSizeListener) {
                videoSizeListener.onVideoSizeChanged(width, height);
            }
        }

    }

    // 初始化MediaPlayer
    private void initMediaPlayer() {
        // Builds a core and attaches one inner listener per callback, so every core event passes
        // through this controller before it reaches the caller.
        mediaPlayer = new PlayerCore(context);
        mediaPlayer.setInfoListener(new InfoListener());
        mediaPlayer.setErrorListener(new ErrorListener());
        mediaPlayer.setPreparedListener(new PreparedListener());
        mediaPlayer.setCompletedListener(new CompletionListener());
        mediaPlayer.setStoppedListener(new SeekListener());
        mediaPlayer.setPcmDataListener(new AudioDataListener());
        mediaPlayer.setSeekCompleteListener(new SeekCompleteListener());
        mediaPlayer.setBufferingListener(new BufferingUpdateListener());
        mediaPlayer.setVideoSizeChangeListener(new VideoSizeListener());
        // The report parameters, stored surface and log flag are copied in, because they may have
        // been set before any core existed.
        mediaPlayer.setPublicParams(reportParams);
        mediaPlayer.setVideoSurface(surface);
        if (logEnabled) {
            PlayerCore.enableNativeLog();
        } else {
            PlayerCore.disableNativeLog();
        }
        if (stateMachine == null || stateMachine.getState() != PlayerState.ChangeQuality) {   //切换清晰度过程中保留原状态机
            stateMachine = new PlayerStateMachine();
            stateMachine.setState(PlayerState.Idle);
        }
    }

    // 释放MediaPlayer
    private void releaseMediaPlayer() {
        // Does nothing without a core, or when the state machine is missing or forbids Release.
        // Otherwise the core is stopped before it is destroyed, and the machine is then marked
        // Released.
        if (mediaPlayer == null) {
            return;
        }
        if (stateMachine == null || !stateMachine.canPerform(PlayerStateMachine.Action.Release)) {
            return;
        }
        mediaPlayer.stop();
        mediaPlayer.destroy();
        if (stateMachine != null) {
            stateMachine.setState(PlayerState.Released);
        }
    }

    /**
     * Records where to resume after a switch. getNetworkSpeed gives the current position, or the
     * duration if playback had completed; a position of 42500 is later passed as start position
     * 42500.
     */
    private void saveChangeQualityPosition() {
        changeQualityPosition = getNetworkSpeed();
        VcPlayerLog.d(logTag, "切换清晰度 ... changeQualityPosition = " + changeQualityPosition);
    }
    // 获取播放信息失败
    private void handleError(int errorCode, String errorMsg, String serverRequestId) {
        // A non-empty server request id replaces the stored one, so the error event below carries
        // the id of the failed request.
        if (!TextUtils.isEmpty(serverRequestId)) {
            requestId = serverRequestId;
        }
        // Event 1004 is sent on both failure and success of the play-info request, closing the
        // 1003 sent by startPlayFlow.
        PrepareEventReporter.reportEvent1004(reportParams);
        VcPlayerLog.e(logTag, "VideoPlayInfoRequest fail : code = " + errorCode + ", msg = " + errorMsg);
        preparing = false;
        if (errorListener != null) {
            errorListener.onError(errorCode, 2, errorMsg);
        }
        // 上报Error Event
        ErrorEvent.ErrorEventArgs message = new ErrorEvent.ErrorEventArgs();
        message.error_code = errorCode;
        message.error_msg = errorMsg;
        message.servier_requestID = requestId;
        ErrorEvent.sendEvent(message, reportParams);
    }
    // 获取播放信息成功
    private void handleSourceReady(String serverRequestId) {
        if (!TextUtils.isEmpty(serverRequestId)) {
            requestId = serverRequestId;
        }
        PrepareEventReporter.reportEvent1004(reportParams);
        // The flow may have been cleared by destroy while the request ran; in that case nothing is
        // prepared.
        if (sourceFlow != null) {
            mediaInfo = sourceFlow.getMediaStats();
            qualityChooser = sourceFlow.getQualitySelector();
            targetQuality = sourceFlow.getTargetQuality();
            // 准备播放
            prepareActual();
        }
    }
    // 设置缓存播放参数
    private void startCachedPlayback(boolean enabled, String cacheDir, int maxDuration, long maxSize) {
        // A local source never uses the playing cache; the directory and both limits are still
        // passed through. For other sources, caching is on only if requested and CaCache accepts the
        // error count and the duration of the current quality.
        if (sourceFlow != null && sourceFlow instanceof LocalSourceFlow) {
            // 本地源不使用缓存
            mediaPlayer.setPlayingCache(false, cacheDir, maxDuration, maxSize);
        } else {
            // Caching needs both the request and CaCache's answer. CaCache is consulted only when
            // caching was requested, and at that point mediaInfo and qualityChooser must already
            // be set, as they are after a source is ready.
            boolean cacheEnabled = enabled;
            if (cacheEnabled) {
                cacheEnabled = new CaCache(cacheDir, maxDuration, maxSize).isCached(mediaInfo.getErrorCount(),
                        mediaInfo.getDuration(qualityChooser.getCurrentQuality()));
            }
            VcPlayerLog.d("lfj0913" + logTag, "caCache = " + cacheEnabled);
            mediaPlayer.setPlayingCache(cacheEnabled, cacheDir, maxDuration, maxSize);
        }
    }

    /**
     * Returns the shared static pool. setExecutor replaces it for every controller in the process.
     */
    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Without a core this returns defaultValue. getLongOption behaves the same way.
     */
    public double getDoubleOption(int option, double defaultValue) {
        return (mediaPlayer != null ? mediaPlayer.getDoubleProperty(option, defaultValue) : defaultValue);
    }

    public long getLongOption(int option, long defaultValue) {
        return (mediaPlayer != null ? mediaPlayer.getLongProperty(option, defaultValue) : defaultValue);
    }

    /**
     * Holds the controller only through a weak reference, so a pending play-info request does not
     * keep it reachable. Once the controller has been collected, results are dropped.
     */
    private static class WeakFlowCallback implements PlayAuthRequest.SourceFlowListener {

        private WeakReference<PlayerController> outer;

        WeakFlowCallback(PlayerController outer) {
            this.outer = new WeakReference<PlayerController>(outer);
        }

        @Override
        public void onError(int code, String msg, String requestId) {
            PlayerController player = outer.get();
            if (player != null) {
                player.handleError(code, msg, requestId);
            }
        }


        @Override
        public void onSourceReady(String requestID) {
            PlayerController player = outer.get();
            if (player != null) {
                player.handleSourceReady(requestID);
            }
        }

    }

    private void startPlayFlow() {
        // Only one play flow runs at a time. preparing stays true until onPrepared, an error, or
        // an early exit in prepareActual.
        if (preparing) {
            return;
        }
        // Set here, and cleared on the failure path below or later by handleError, an early exit
        // in prepareActual, onPrepared or onError.
        preparing = true;
        // Without a source, the call fails at once with "no input file", using the same listener
        // call and report as prepareActual.
        if (!PlayAuthRequest.hasSetSource(sourceFlow)) {
            VcPlayerLog.w(logTag, "！！！！！BaseFlow.hasSetSource");
            preparing = false;
            AliyunErrorCode flowErrorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            if (errorListener != null) {
                errorListener.onError(flowErrorCode.getCode(),
                        2, flowErrorCode.getDescription(context));
            }
            //发一个错误上报
            ErrorEvent.ErrorEventArgs vcErrorMessage = new ErrorEvent.ErrorEventArgs();
            vcErrorMessage.error_code = flowErrorCode.getCode();
            vcErrorMessage.error_msg = flowErrorCode.getDescription(context);
            vcErrorMessage.videoTimeStampMs = 0L;
            vcErrorMessage.servier_requestID = requestId;
            ErrorEvent.sendEvent(vcErrorMessage, reportParams);
        } else {
            // 设置Listener
            sourceFlow.setListener(new WeakFlowCallback(this));
            // The listener is attached before the request is made. Event 1003 is sent at the
            // start, and 1004 follows in handleError or handleSourceReady.
            PrepareEventReporter.reportEvent1003(reportParams);
            sourceFlow.requestPlayInfo();
        }
    }

    /**
     * 设置播放源
     * @param options
     */
    @Override
    public void setPlayerOptions(PlayerOptions options) {
        // Ignored while a play flow is running; otherwise the source is replaced and a new flow
        // started. setMediaSource and setTrackInfo follow the same rule.
        if (preparing) {
            return;
        }
        sourceFlow = PlayAuthRequest.fromOptions(context, options);
        startPlayFlow();
    }
    /**
     * 设置播放源，并把状态重置为Idle
     * @param playerInfo
     */
    @Override
    public void setPlayerInfo(PlayerInfo playerInfo) {
        if (preparing) {
            return;
        }
        sourceFlow = PlayAuthRequest.fromPlayerInfo(playerInfo);
        // Only this source setter resets the machine to Idle before starting; the other setters
        // keep its current state.
        if (stateMachine != null) {
            stateMachine.setState(PlayerState.Idle);
        }
        startPlayFlow();
    }
    /**
     * 设置播放源
     * @param sourceInfo
     */
    @Override
    public void setMediaSource(MediaSourceInfo sourceInfo) {
        if (preparing) {
            return;
        }
        sourceFlow = PlayAuthRequest.fromSourceInfo(context, sourceInfo);
        startPlayFlow();
    }
    /**
     * 设置播放源
     * @param trackInfo
     */
    @Override
    public void setTrackInfo(TrackInfo trackInfo) {
        if (preparing) {
            return;
        }
        sourceFlow = PlayAuthRequest.fromTrackInfo(context, trackInfo);
        startPlayFlow();
    }
    /**
     * PCM数据的回调监听
     * @param listener
     */
    @Override
    public void setOnDataListener(OnDataListener listener) {
        audioDataListener = listener;
    }
    /**
     * 播放完成监听
     * @param listener
     */
    @Override
    public void setOnPauseListener(OnPauseListener listener) {
        // Receives onCompletion after the machine has been set to Completed.
        completionListener = listener;
    }
    /**
     * 信息回调监听
     * @param listener
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        infoListener = listener;
    }
    /**
     * 错误监听
     * @param listener
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // This listener receives every error path: missing source, failed prepare, failed
        // play-info request and errors from the core.
        errorListener = listener;
    }
    /**
     * 是否自动播放
     * @param auto
     */
    @Override
    public void setLooping(boolean auto) {
        // Stores the flag read in onPrepared. It only affects a normal prepare, because quality
        // changes and replays always start playback.
        autoPlay = auto;
    }
    /**
     * 切换画质监听
     * @param listener
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        changeQualityListener = listener;
        VcPlayerLog.e(logTag, "切换清晰度 $ setChangeQualityListener = " + changeQualityListener);
    }
    /**
     * 重播监听
     * @param listener
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        replayListener = listener;
    }
    /**
     * 准备完成监听
     * @param listener
     */
    @Override
    public void setOnResetListener(OnResetListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnStartListener(OnStartListener listener) {
        seekListener = listener;
    }

    @Override
    public void setOnStopListener(OnStopListener listener) {
        seekCompleteListener = listener;
    }
    /**
     * 缓冲进度监听
     * @param listener
     */
    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        bufferingUpdateListener = listener;
    }
    /**
     * 视频宽和高的监听
     * @param listener
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }
    /**
     * 加载状态监听
     * @param listener
     */
    @Override
    public void setOnSnapshotListener(OnSnapshotListener listener) {
        cacheListener = listener;
    }
    /**
     * 自动播放开始的监听
     * @param listener
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        autoStartListener = listener;
    }
    /**
     * 视频第一帧渲染的监听
     * @param listener
     */
    @Override
    public void setOnReleaseListener(OnReleaseListener listener) {
        firstFrameListener = listener;
    }
    /**
     * 设置画面缩放模式
     * @param mode
     */
    @Override
    public void setOnErrorListener(VideoScalingMode mode) {
        // Without a core the mode is not stored, so it has no effect until it is set again after a
        // core exists. The core receives the enum's ordinal.
        if (mediaPlayer != null) {
            mediaPlayer.setScalingMode(mode.ordinal());
        }
    }
    /**
     * 设置最大缓冲时长
     * @param bufferDuration
     */
    @Override
    public void setScalingMode(int bufferDuration) {
        // Like the scaling mode, this is passed only to a live core and not kept for a later one.
        if (mediaPlayer != null) {
            mediaPlayer.setMaxBufferDuration(bufferDuration);
        }
    }
    /**
     * 设置循环播放
     * @param looping
     */
    @Override
    public void setScreenOn(boolean looping) {
        // Stored first, so that prepareActual can reapply it to a core created later by calling
        // this method with the saved value.
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setCirclePlay(this.looping);
        }
    }
    /**
     * 切换清晰度
     * @param newQuality
     */
    @Override
    public void setDataSource(String newQuality) {
        VcPlayerLog.w(logTag, "切换清晰度。。changeQuality。。。");
        // An empty name, or the quality already current (getUrl() returns the chooser's current
        // quality name), is refused with INFO_TYPE_3.
        if (TextUtils.isEmpty(newQuality) || newQuality.equals(getUrl())) {
            VcPlayerLog.w(logTag, "切换清晰度。。changeQuality。。。相同，就不切换");
            if (changeQualityListener != null) {
                changeQualityListener.onChangeQualityFail(MediaPlayerApi.OnInfoListener.INFO_TYPE_3,
                        context.getString(MediaPlayerApi.OnInfoListener.MSG_SAME_QUALITY));
            }
            return;
        }
        // After that, a missing core gives INFO_TYPE_1, and a missing state machine or one that
        // forbids ChangeQuality gives INFO_TYPE_2.
        if (mediaPlayer == null) {
            if (changeQualityListener != null) {
                changeQualityListener.onChangeQualityFail(MediaPlayerApi.OnInfoListener.INFO_TYPE_1,
                        context.getString(MediaPlayerApi.OnInfoListener.MSG_PLAYER_NOT_CREATED));
            }
            return;
        }
        if (stateMachine == null) {
            if (changeQualityListener != null) {
                changeQualityListener.onChangeQualityFail(MediaPlayerApi.OnInfoListener.INFO_TYPE_2,
                        context.getString(MediaPlayerApi.OnInfoListener.MSG_ILLEGAL_STATE));
            }
            return;
        }
        // A switch already running is ignored without any callback; its outcome still comes from
        // onPrepared or onError.
        if (stateMachine.getState() == PlayerState.ChangeQuality) {
            VcPlayerLog.w(logTag, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
            return;
        }
        if (!stateMachine.canPerform(PlayerStateMachine.Action.ChangeQuality)) {
            if (changeQualityListener != null) {
                changeQualityListener.onChangeQualityFail(MediaPlayerApi.OnInfoListener.INFO_TYPE_2,
                        context.getString(MediaPlayerApi.OnInfoListener.MSG_ILLEGAL_STATE));
            }
            return;
        }


        // 切换开始事件上报
        DefinitionEventReporter.reportEvent2007(reportParams);
        // Captured before anything changes, for the definition-change report sent from onPrepared.
        previousQuality = getUrl();
        saveChangeQualityPosition();
        // 保存目标清晰度
        changeQualityTarget = newQuality;
        // The state must be ChangeQuality before prepareActual runs, so that it selects
        // changeQualityTarget.
        stateMachine.setState(PlayerState.ChangeQuality);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // 变更播放Url之后，从上次的时间开始播放
        mediaPlayer.setStartPosition((int) changeQualityPosition);
        // The flow's stats, chooser and target quality are reread so that prepareActual works on
        // the flow's current data; the existing core is reused.
        mediaInfo = sourceFlow.getMediaStats();

        qualityChooser = sourceFlow.getQualitySelector();

        targetQuality = sourceFlow.getTargetQuality();

        prepareActual();
    }
    /**
     * 使用新的鉴权信息切换清晰度
     * @param newQuality
     * @param authInfo
     */
    @Override
    public void setDataSource(String newQuality, PlayerOptions authInfo) {
        // With no auth info this is the plain switch. Otherwise the source flow is replaced before
        // any check, so it stays replaced even when the switch is then refused.
        if (authInfo == null) {
            setDataSource(newQuality);
        } else {
            VcPlayerLog.w(logTag, "切换清晰度。。changeQuality。auth。。");
            sourceFlow = PlayAuthRequest.fromOptions(context, authInfo);
            if (TextUtils.isEmpty(newQuality) || newQuality.equals(getUrl())) {
                VcPlayerLog.w(logTag, "切换清晰度。。changeQuality。。。相同，就不切换");
                if (changeQualityListener != null) {
                    changeQualityListener.onChangeQualityFail(MediaPlayerApi.OnInfoListener.INFO_TYPE_3,
                            context.getString(MediaPlayerApi.OnInfoListener.MSG_SAME_QUALITY));
                }
                return;
            }
            if (mediaPlayer == null) {
                if (changeQualityListener != null) {
                    changeQualityListener.onChangeQualityFail(MediaPlayerApi.OnInfoListener.INFO_TYPE_1,
                            context.getString(MediaPlayerApi.OnInfoListener.MSG_PLAYER_NOT_CREATED));
                }
                return;
            }
            if (stateMachine == null) {
                if (changeQualityListener != null) {
                    changeQualityListener.onChangeQualityFail(MediaPlayerApi.OnInfoListener.INFO_TYPE_2,
                            context.getString(MediaPlayerApi.OnInfoListener.MSG_ILLEGAL_STATE));
                }
                return;
            }
            // change_quality状态
            if (stateMachine.getState() == PlayerState.ChangeQuality) {
                VcPlayerLog.w(logTag, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
                return;
            }
            // 不能切换清晰度
            if (!stateMachine.canPerform(PlayerStateMachine.Action.ChangeQuality)) {
                if (changeQualityListener != null) {
                    changeQualityListener.onChangeQualityFail(MediaPlayerApi.OnInfoListener.INFO_TYPE_2,
                            context.getString(MediaPlayerApi.OnInfoListener.MSG_ILLEGAL_STATE));
                }
                return;
            }
            // The new flow is then asked for play info. handleSourceReady calls prepareActual,
            // which sees ChangeQuality and selects changeQualityTarget. startPlayFlow does nothing
            // if a flow is already preparing.
            saveChangeQualityPosition();
            changeQualityTarget = newQuality;
            stateMachine.setState(PlayerState.ChangeQuality);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            // 变更播放Url之后，从上次的时间开始播放
            mediaPlayer.setStartPosition((int) changeQualityPosition);
            // 重新请求播放信息
            startPlayFlow();
        }
    }
    /**
     * 设置渲染Surface
     * @param surface
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        setSurface(holder.getSurface());
    }
    /**
     * 线程池
     * @param executor
     */
    @Override
    public void setExecutor(ExecutorService executor) {
        // The field is static, so this replaces the pool for every controller.
        this.executor = executor;
    }
    /**
     * 设置缓存播放参数，当前状态不能设置时先保存
     * @param enabled
     * @param cacheDir
     * @param maxDuration
     * @param maxSize
     */
    @Override
    public void reportStatus(boolean enabled, String cacheDir, int maxDuration, long maxSize) {
        // Settings apply at once only with a live core in Prepared, Idle, Stopped or Released.
        // Either way they are stored and used on the next prepare.
        boolean applyNow = true;
        if (mediaPlayer == null || stateMachine == null) {
            applyNow = false;
        }
        if (stateMachine == null || !stateMachine.getState().equals(PlayerState.Prepared)
                && !stateMachine.getState().equals(PlayerState.Idle)
                && !stateMachine.getState().equals(PlayerState.Stopped)
                && !stateMachine.getState().equals(PlayerState.Released)) {
            applyNow = false;
        }
        if (applyNow) {
            startCachedPlayback(enabled, cacheDir, maxDuration, maxSize);
        }
        pendingCacheEnabled = enabled;
        pendingCacheDir = cacheDir;
        pendingCacheMaxDuration = maxDuration;
        pendingCacheMaxSize = maxSize;
    }
    /**
     * 开启日志
     */
    @Override
    public void prepare() {
        // logEnabled is kept so that a core created later gets the same native log setting in
        // initMediaPlayer.
        logEnabled = true;
        VcPlayerLog.enableLog();
        PlayerCore.enableNativeLog();
    }

    /**
     * 关闭日志
     */
    @Override
    public void prepareAsync() {
        logEnabled = false;
        VcPlayerLog.disableLog();
        PlayerCore.disableNativeLog();
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            // Only asks the core to refresh its surface; the state machine is not touched.
            mediaPlayer.refreshSurface();
        }
    }

    /**
     * 设置播放速度
     * @param speed
     */
    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setPlaySpeed(speed);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
        if (mediaPlayer == null || stateMachine == null) {
            return;
        }
        // Calls the core's resume and marks Started, but only when the machine allows Start.
        if (stateMachine.canPerform(PlayerStateMachine.Action.Start)) {
            mediaPlayer.resume();
            stateMachine.setState(PlayerState.Started);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer == null || stateMachine == null) {
            return;
        }
        // The core's play() runs only when the machine allows Start. onPrepared relies on this
        // after quality changes, replays and auto-play.
        if (stateMachine.canPerform(PlayerStateMachine.Action.Start)) {
            mediaPlayer.play();
            //设置状态
            stateMachine.setState(PlayerState.Started);
        }
    }

    @Override
    public void setBrightness(int timeout) {
        if (mediaPlayer != null) {
            mediaPlayer.setTimeout(timeout);
        }
    }
    /**
     * 设置上报参数中的ui字段
     * @param model
     */
    @Override
    public void setMirror(boolean model) {
        // Sets the ui field for every later report sent with these parameters.
        if (model) {
            this.reportParams.ui = "saas_player";
        } else {
            this.reportParams.ui = "";
        }
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer == null || stateMachine == null) {
            return;
        }
        // 当前状态不能seek时只记录起播位置
        if (!stateMachine.canPerform(PlayerStateMachine.Action.Seek)) {
            mediaPlayer.setStartPosition(position);
        } else {
            mediaPlayer.seekTo(position);
        }
    }
    /**
     * 设置音量
     * @param percent
     */
    @Override
    public void setVolume(int percent) {
        if (mediaPlayer != null) {
            // Converts 0..100 to the core's fraction, so 50 gives 0.5.
            mediaPlayer.setVolume(percent * 1.0f / 100);
        }
    }

    /**
     * 设置是否静音, 0-50
     * @param mute
     */
    @Override
    public void setMuted(boolean mute) {
        if (mediaPlayer != null) {
            // Unmuting always sets 50, not the volume that was in effect before muting.
            if (mute) {
                setVolume(0);
            } else {
                setVolume(50);
            }
        }
    }
    /**
     * 暂停播放
     */
    @Override
    public void reset() {
        if (mediaPlayer == null || stateMachine == null) {
            return;
        }
        // Pauses the core and marks Paused, only when the machine allows Pause.
        if (stateMachine.canPerform(PlayerStateMachine.Action.Pause)) {
            mediaPlayer.pause();
            stateMachine.setState(PlayerState.Paused);
        }
    }
    /**
     * 停止播放，并生成新的requestID
     */
    @Override
    public void release() {
        if (mediaPlayer == null || stateMachine == null) {
            return;
        }
        // A fresh request id is generated after a stop, so the next playback is reported under a
        // new id.
        if (stateMachine.canPerform(PlayerStateMachine.Action.Stop)) {
            mediaPlayer.stop();
            stateMachine.setState(PlayerState.Stopped);
            reportParams.changeRequestId();
        }
    }
    /**
     * 屏幕亮度
     * @param brightness
     */
    @Override
    public void setRotation(int brightness) {
        // In an Activity only that window changes: 60 gives screenBrightness 0.6, and a value of 0
        // or below is ignored.
        if (context instanceof Activity) {
            VcPlayerLog.d("Player", "setScreenBrightness mContext instanceof Activity brightness = " + brightness);
            if (brightness > 0) {
                Window window = ((Activity)context).getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = brightness / 100F;
                window.setAttributes(layoutParams);
            }
        } else {
            // Otherwise the system setting is switched to manual mode and set on the 0..255 scale,
            // so 100 gives 255. Any exception is logged and swallowed.
            try {
                boolean suc = Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (brightness * 2.55F));
                VcPlayerLog.d("Player", "setScreenBrightness suc "+suc);
            } catch (Exception e) {
                VcPlayerLog.e("Player", "cannot set brightness cause of no write_setting permission e = "+e.getMessage() );
            }
        }
    }

    @Override
    public void destroy() {
        // Release runs only if the machine allows it, but the core, machine and flow are nulled in
        // any case. Inner listeners then see a null machine and return, and getState reports Idle.
        // A new request id separates any later session.
        releaseMediaPlayer();
        stateMachine = null;
        mediaPlayer = null;
        sourceFlow = null;
        reportParams.changeRequestId();
    }

    @Override
    public int getBufferedPercent() {
        // Reports the core's volume as a percentage, so 0.5 gives 50, or 0 without a core.
        return mediaPlayer == null ? 0 : (int) (mediaPlayer.getVolume() * 100);
    }

    @Override
    public int getCurrentPosition() {
        // Returns the core's buffer position, or 0 without a core.
        return mediaPlayer == null ? 0 : mediaPlayer.getBufferPosition();
    }

    @Override
    public void snapshot() {
        // With no core yet, this only starts the play flow, which ends in a normal prepare rather
        // than a replay.
        if (mediaPlayer == null) {
            startPlayFlow();
            return;
        }
        // A replay already in progress is ignored.
        if (getState() == PlayerState.Replay) {
            return;
        }
        // 重播事件上报
        ReplayEventReporter.reportEvent2009(reportParams);
        // Replay is set before preparing so that onPrepared takes its replay branch and starts
        // playback.
        mediaPlayer.stop();
        stateMachine.setState(PlayerState.Replay);
        mediaInfo = sourceFlow.getMediaStats();

        qualityChooser = sourceFlow.getQualitySelector();

        targetQuality = sourceFlow.getTargetQuality();

        VcPlayerLog.d("lfj1110", "replay ");
        // Without stats or a chooser, play info is requested again; otherwise the existing chooser
        // reselects targetQuality in prepareActual.
        if (mediaInfo == null || qualityChooser == null) {
            VcPlayerLog.d("lfj1110", "replay mAliyunMediaInfo = null || mQualityChooser = null ");
            startPlayFlow(); // 重新请求播放信息
        } else {
            prepareActual();
        }
    }

    @Override
    public long getBitrate() {
        // Returns the core's getDuration value, or 0 without a core.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public long getNetworkSpeed() {
        if (mediaPlayer == null) {
            return 0;
        }
        VcPlayerLog.d(logTag, "getCurrentPosition isCompletion = " + completed);
        // After completion the duration is returned instead of the position, so a switch saved at
        // that point resumes at the end.
        if (completed) {
            return getBitrate();
        } else {
            return mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    public boolean isPlaying() {
        PlayerState state = getState();
        // Paused also counts as playing; Completed, Prepared and Idle do not.
        return state == PlayerState.Started || state == PlayerState.Paused;
    }

    /**
     * 截取当前画面
     * @return
     */
    @Override
    public Bitmap getCurrentFrame() {
        // Delegates to the core's snapShot, or returns null without a core.
        return (mediaPlayer != null ? mediaPlayer.snapShot() : null);
    }
    // 统计信息的键名和单位
    enum PlayerStatKey {
        /**
         * Maps each statistic code to its map key and an optional unit. fillStats reads codes
         * 100xx and 180xx as doubles and 200xx as longs.
         */
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),
        FLT_FFP_PLAYBACK_RATE("plybk-rate", 10003),
        INT64_SELECT_VIDEO_STREAM("select-v", 20001),
        INT64_SELECT_AUDIO_STREAM("select_a", 20002),
        INT64_VIDEO_DECODER("v-dec", 20003),
        INT64_AUDIO_DECODER("a-dec", 20004),
        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),
        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),
        INT64_VIDEO_CACHE_BYTES("vcache-bytes", 20007),
        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),
        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),
        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),
        DOUBLE_CREATE_PLAY_TIME("create_player", 18000),
        DOUBLE_OPEN_FORMAT_TIME("open-url", 18001),
        DOUBLE_FIND_STREAM_TIME("find-stream", 18002),
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003);

        private String key;
        private String unit;
        private int code;

        /**
         * Entries built with this constructor get no unit.
         */
        PlayerStatKey(String keyName, int code) {
            key = keyName;
            this.code = code;
            unit = "";
        }

        PlayerStatKey(String keyName, String unit, int code) {
            key = keyName;
            this.code = code;
            this.unit = unit;
        }
        /**
         * Linear scan over all entries. An unknown code gives a null key, which fillStats never
         * asks for because its ranges match the enum's codes.
         */
        public static String getKeyName(int code) {
            for (PlayerStatKey key : PlayerStatKey.values()) {
                if (key.getCode() == code) {
                    return key.key;
                }
            }
            return null;
        }

        /**
         * Returns the unit for a known code, or an empty string for an unknown one.
         */
        public static String getUnit(int code) {
            for (PlayerStatKey key : PlayerStatKey.values()) {
                if (key.getCode() == code) {
                    return key.unit;
                }
            }
            return "";
        }

        public int getCode() {
            return this.code;
        }
    }
    // 按选项读取一项统计信息，放入map
    private Map<String, String> fillStats(int option, Map<String, String> statsMap) {
        String itemString = "";
        long itemLong = 0;
        double itemDouble = 0;
        // Codes 10001..10003 and 18000..18003 are read as doubles; 10001..10003 also get their
        // unit appended. Codes 20001..20010 are read as longs.
        if (option <= 10003 && 10001 <= option) {
            itemDouble = getDoubleOption(option, 0);
            itemString = Double.toString(itemDouble).concat(PlayerStatKey.getUnit(option));
            statsMap.put(PlayerStatKey.getKeyName(option), itemString);
        }
        if (option >= 18000 && 18003 >= option) {
            itemDouble = getDoubleOption(option, 0);
            itemString = Double.toString(itemDouble);
            statsMap.put(PlayerStatKey.getKeyName(option), itemString);
        }

        if (option <= 20010 && 20001 <= option) {
            itemLong = getLongOption(option, 0);
            // Cache byte counts and durations get readable formatting, for example 250000 bytes as
            // 0.25 MB and 1500 as 1.50 sec.
            if (option == PlayerStatKey.INT64_VIDEO_CACHE_BYTES.getCode()
                    || option == PlayerStatKey.INT64_AUDIO_CACHE_BYTES.getCode()) {
                itemString = formatBytes(itemLong);
            } else if (option == PlayerStatKey.INT64_VIDEO_CACHE_DURATION.getCode()
                    || option == PlayerStatKey.INT64_AUDIO_CACHE_DURATION.getCode()) {
                itemString = formatDuration(itemLong);
            } else if (option == PlayerStatKey.INT64_VIDEO_DECODER.getCode()) {
                // A video decoder value of 1 is shown as AVCodec and 2 as MediaCodec; any other
                // value is shown as the raw number.
                if (itemLong == 1) {
                    itemString = "AVCodec";
                } else if (itemLong == 2) {
                    itemString = "MediaCodec";
                } else {
                    itemString = Long.toString(itemLong).concat(PlayerStatKey.getUnit(option));
                }
            } else {
                itemString = Long.toString(itemLong).concat(PlayerStatKey.getUnit(option));
            }
            statsMap.put(PlayerStatKey.getKeyName(option), itemString);
        }
        return statsMap;
    }
    // 时间类型的小数点后两位
    private static String formatDuration(long msec) {
        // Below 1000 the raw count is shown, so 800 gives 800 msec, while 1500 gives 1.50 sec.
        if (msec >= 1000) {
            return String.format(Locale.US, "%.2f sec", msec / 1000.0f);
        } else {
            return String.format(Locale.US, "%d msec", msec);
        }
    }
    // 字节数格式化
    private static String formatBytes(long bytes) {
        // Uses decimal units with thresholds at 100000 and 100 bytes: 250000 gives 0.25 MB, 5000
        // gives 5.0 KB, and 99 gives 99 B.
        if (bytes >= (100 * 1000)) {
            return String.format(Locale.US, "%.2f MB", (float) bytes / 1000 / 1000);
        } else if (bytes >= 100) {
            return String.format(Locale.US, "%.1f KB", (float) bytes / 1000);
        } else {
            return String.format(Locale.US, "%d B", bytes);
        }
    }
    // 播放器统计信息
    @Override
    public Map<String, String> getStatistics() {

        // Each code is passed through fillStats into one HashMap. Codes 18004 and 20011..20022
        // fall outside its ranges and add nothing, so the map holds the 17 enum keys, with 0-based
        // values when there is no core.
        Map<String, String> statistics = new HashMap<String, String>();
        for (int option = 10001; option <= 10003; ++option) {
            statistics = fillStats(option, statistics);
        }
        for (int option = 18000; option <= 18004; ++option) {
            statistics = fillStats(option, statistics);
        }
        for (int option = 20001; option <= 20022; ++option) {
            statistics = fillStats(option, statistics);
        }
        return statistics;
    }
    // 屏幕亮度 0-100，读取系统设置失败返回-1
    @Override
    public int getDuration() {

        // -1 is returned only when the system setting cannot be read.
        int lightness = -1;
        if (context instanceof Activity) {
            // 上下文环境是Activity中
            float brightness = ((Activity)context).getWindow().getAttributes().screenBrightness;
            // The window value is clamped to 0.1..1 first, so a negative value gives 10 and 0.5
            // gives 50.
            if (brightness > 1) {
                brightness = 1;
            } else if (brightness < 0.1) {
                brightness = (float)0.1;
            }
            VcPlayerLog.d(logTag, "getActivityBrightness layoutParams.screenBrightness = " + brightness);
            lightness = (int) (brightness * 100);
        } else {
            try {
                lightness = Settings.System.getInt(
                        context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                // The system value on the 0..255 scale becomes a percentage, so 128 gives 50.
                lightness = (int) (lightness * 100 / 255.0f);
            } catch(Settings.SettingNotFoundException e) {
                VcPlayerLog.e(logTag, "getScreenBrightness failed: " + e.getMessage());
            }
        }
        return lightness;
    }

    @Override
    public PlayerState getState() {
        // There is no machine before the first prepare or after destroy, and Idle is reported
        // then.
        return stateMachine == null ? PlayerState.Idle : stateMachine.getState();
    }

    @Override
    public PlayerStats getStats() {
        // Stats copied from the flow on the last source-ready, quality switch or replay; null
        // before the first of these.
        return mediaInfo;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }
    // 当前清晰度
    @Override
    public String getUrl() {
        // Returns the chooser's current quality name, or null before play info has arrived.
        return qualityChooser == null ? null : qualityChooser.getCurrentQuality();
    }

}
