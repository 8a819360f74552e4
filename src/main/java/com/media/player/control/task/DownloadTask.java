/*
 * Runs one media download as a chain of steps, each gated by the volatile stopped flag. start()
 * queues the task on the shared executor from DownloadManager.getInstance2. run() builds
 * PlayerOptions, either from the STS provider through an async SourceRequest or directly from the
 * media provider. checkDownloadMode then asks for the permission mode, resolvePlayInfo turns the
 * options into a PlayInfo, and startDownloadEngine builds the engine and starts it. The engine
 * listeners update the shared mediaInfo and forward each event to the DownloadInfoListener, while
 * every failure before the engine exists goes through notifyError on the main looper. setListener
 * must be called before start(), because the listener is used without null checks.
 */
package com.media.player.control.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.a.b.config.PlayerOptions;
import com.a.b.config.PlayerOptions.PlayerOptionsBuilder;
import com.a.b.config.TrackInfo;
import com.alivc.player.control.QualitySelector.EncryptionPolicy;
import com.media.player.control.net.AsyncRequest;
import com.media.player.control.net.auth.model.DownloadSource;
import com.media.player.control.net.sts.SourceRequest;
import com.media.player.control.task.model.DownloadModeInfo;
import com.media.player.control.task.model.PlayInfo;
import com.media.player.control.task.request.DownloadRequest;
import com.media.download.DownloadInfoListener;
import com.media.download.DownloadManager;
import com.media.download.DownloadMediaInfo;
import com.media.download.DownloadMediaInfo.DownloadStatus;
import com.media.download.MediaInfoProvider;
import com.media.download.StsMediaProvider;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 下载作业
 *
 */
public class DownloadTask implements Runnable {
    private static final String logTag = DownloadTask.class.getSimpleName();
    /**
     * One handler on the main looper, shared by every task, carries both notifyError callbacks and
     * the first start notification.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by setListener. start(), notifyError and every engine listener call it without a
     * null check.
     */
    private DownloadInfoListener listener;
    private DownloadMediaInfo mediaInfo;
    /**
     * Built in run() and read later. checkDownloadMode sends its player name, and PlayInfoResolver
     * matches sources against its tag, timeout and user agent.
     */
    private PlayerOptions authInfo;
    /**
     * Stays null until startDownloadEngine reaches construction. stop() and cancel() branch on
     * that null to tell whether an engine exists.
     */
    private com.media.player.control.task.DownloadManager downloader;
    private WeakReference<Context> contextRef;
    /**
     * stop() and start() write this flag, and run() reads it on the executor thread. volatile
     * makes each write visible to the step that checks it next.
     */
    private volatile boolean stopped = false;
    /**
     * Holds the mode from the permission response. It is kept in a field so the resolver callback
     * can hand it on to startDownloadEngine.
     */
    private String downloadMode;
    /**
     * Only the on-encryption and on-normal modes set this field. Otherwise it keeps its earlier
     * value, which is null on a fresh task, and goes to the resolver as is.
     */
    private EncryptionPolicy encryptionMode;
    /**
     * Holds the detail of the last notifyError. errorListener reuses it for engine errors, and it
     * is null if notifyError never ran.
     */
    private String errorDetail;

    /**
     * Leaves the record's status untouched. The listener has to be attached afterwards with
     * setListener.
     */
    public DownloadTask(DownloadMediaInfo mediaInfo, Context context) {
        this.mediaInfo = mediaInfo;
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * The detail is stored at once. The Error status and the callback are both applied inside the
     * posted runnable, so the listener always sees Error when it fires.
     */
    private void notifyError(final int code, final String msg, final String detail) {
        this.errorDetail = detail;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInfo.setStatus(DownloadStatus.Error);
                listener.onError(mediaInfo, code, msg, detail);
            }
        });
    }

    /**
     * Last step. It checks for the encryption file, then builds and starts the engine. Status
     * becomes Start here, before the engine is built; listeners hear it once the posted
     * startListener runs.
     */
    private void startDownloadEngine(final PlayInfo playInfo, String downloadMode) {
        // A stop() that lands while the permission or resolve requests are pending ends the chain
        // here silently, with no error and no start callback.
        if (!stopped) {
            if ("on-encryption".equals(downloadMode)) {
                // The encryption file is checked only in on-encryption mode. A missing file fails
                // with an empty detail before any status change.
                if (!DownloadManager.getInstance2(contextRef.get()).isEncryptFileExists()) {
                    //增加了加密模式但未发现加密文件
                    notifyError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode(),
                            AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getDescription(contextRef.get()),
                            "");
                    return;
                }
            }
            // 准备启动下载，更新状态，创建下载引擎，设置回调,启动下载
            mediaInfo.setStatus(DownloadStatus.Start);
            // Start is set above, not left to this posted call, so stop() sees Start from here on
            // and stops the engine below; before the downloader exists it handles that null case.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startListener.onStart(playInfo.getUrl());
                }
            });

            // All listeners are attached before startDownload, so no engine event can fire without
            // a receiver.
            downloader = new com.media.player.control.task.DownloadManager(contextRef.get());
            downloader.setErrorListener(errorListener);//设置错误监听
            downloader.setProgressListener(progressListener);//设置进度监听
            downloader.setCompletionListener(completeListener);//设置完成监听
            downloader.setStartListener(startListener);
            downloader.setStopListener(stopListener);
            downloader.setM3u8IndexListener(m3u8IndexListener);//更新M3u8 对应的进度信息
            // The key and circle count come from PlayInfo, where PlayInfoResolver computed them
            // through TBMPlayer.
            downloader.setDownloadSourceKey(playInfo.getKey(), playInfo.getCircleCount());
            // The first argument is true for any encrypt mode other than 0. The stored progress is
            // handed to the engine together with the quality.
            downloader.setDownloadQuality(mediaInfo.getEncryptMode() != 0, mediaInfo.getQuality(), mediaInfo.getProgress());

            //实际存放下载的路径
            File downloadFile = new File(mediaInfo.getFilePath());
            // Paths from DownloadUtils.getFilePath end in .mp4. For example, /dir/v1_HD_m3u8.mp4
            // gives the m3u8 name v1_HD_m3u8 in /dir. A name with no dot would make substring
            // throw.
            if ("m3u8".equalsIgnoreCase(mediaInfo.getFormat())) {
                String filename = downloadFile.getName();
                filename = filename.substring(0, filename.lastIndexOf("."));
                downloader.setSaveM3u8Path(filename, downloadFile.getParentFile().getAbsolutePath());
            }
            downloader.setSaveMp4Path(downloadFile.getAbsolutePath());
            // This is checked again because stop() may arrive while the engine is being
            // configured. Once status is Start and downloader is set, stop() calls stopDownload
            // itself.
            if (!stopped) {
                VcPlayerLog.e(logTag, "startDownloadMedia  url = " + playInfo.getUrl());
                // The return code is only logged. Failures reach the caller through the engine's
                // errorListener.
                int errorCode = downloader.startDownload(playInfo.getUrl(), mediaInfo.getFormat(), mediaInfo.getDownloadType());
                VcPlayerLog.e(logTag, "startDownloadMedia ret = " + errorCode + " , url = " + playInfo.getUrl());
            }
        }
    }

    /**
     * Sends the parsed source fields plus the options' player name in a DownloadRequest. The mode
     * in the reply decides whether resolving goes on.
     */
    private void checkDownloadMode(DownloadSource source) {
        if (!stopped) {
            // 检查下载权限
            DownloadRequest request = new DownloadRequest(contextRef.get(), source.getVideoId(), source.getUrl(),
                    source.getFormat(), source.getEncryptKey(), source.getSaveName(), authInfo.getPlayerName(),
                    new AsyncRequest.RequestCallback<DownloadModeInfo>() {
                        @Override
                        public void onError(int code, String msg, String detail) {
                            notifyError(code, msg, detail);
                        }

                        @Override
                        public void onSuccess(DownloadModeInfo result, String requestId) {
                            // off 表示当前播放鉴权不能下载
                            downloadMode = result.getMode();
                            VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);
                            // The "off" mode reports no-permission with the request id as detail
                            // and stops the chain.
                            if (downloadMode.equals("off")) {
                                // 没权限,notifyError
                                notifyError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(), AliyunErrorCode
                                        .ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(contextRef.get()), requestId);
                            } else {
                                if (downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")) {
                                    encryptionMode = EncryptionPolicy.EncryptionNormal;
                                }
                                // Every mode other than off, including unknown ones, is passed to
                                // TBMPlayer and then moves on to resolving.
                                TBMPlayer.setDownloadMode(downloadMode);
                                // 有权限,下一步,解析播放地址
                                resolvePlayInfo(encryptionMode);
                            }
                        }
                    });
            // 是否强制刷新
            request.setForceRefresh(false);
            request.execute();
        }
    }

    /**
     * Hands authInfo and the chosen policy to a new PlayInfoResolver. A resolved PlayInfo goes to
     * startDownloadEngine along with the stored downloadMode.
     */
    private void resolvePlayInfo(EncryptionPolicy mode) {
        if (!stopped) {
            PlayInfoResolver resolver = new PlayInfoResolver(contextRef.get(), authInfo, mode);
            resolver.setCallback(new PlayInfoResolver.ResolveCallback() {
                @Override
                public void onError(int code, String msg, String detail) {
                    notifyError(code, msg, detail);
                }

                @Override
                public void onResolved(PlayInfo playInfo) {
                    startDownloadEngine(playInfo, downloadMode);
                }
            });
            resolver.start();
        }
    }


    /**
     * Marks the record Error and calls the listener directly, without mainHandler, using
     * errorDetail from the last notifyError.
     */
    private com.media.player.control.task.DownloadManager.ErrorListener errorListener = new com.media.player.control.task.DownloadManager.ErrorListener() {
        @Override
        public void onError(String url, int errorCode, final String msg) {
            final DownloadMediaInfo info = mediaInfo;
            if (null != info) {
                info.setStatus(DownloadStatus.Error);
                listener.onError(info, errorCode, msg, errorDetail);
            }
        }
    };
    /**
     * Forces progress to 100 whatever was last reported. Unlike the other engine listeners, it has
     * no null check on mediaInfo.
     */
    private com.media.player.control.task.DownloadManager.CompletionListener completeListener = new com.media.player.control.task.DownloadManager.CompletionListener() {
        @Override
        public void onCompletion(String url) {
            final DownloadMediaInfo info = mediaInfo;
            info.setProgress(100);
            info.setStatus(DownloadStatus.Complete);
            listener.onCompletion(info);
        }
    };
    /**
     * Stored progress only ever rises, yet the listener still gets the raw value. With 60 stored
     * and 40 reported, the record keeps 60 and onProgress receives 40.
     */
    private com.media.player.control.task.DownloadManager.ProgressListener progressListener = new com.media.player.control.task.DownloadManager.ProgressListener() {
        @Override
        public void onProgress(String url, final int progress) {
            DownloadMediaInfo info = mediaInfo;
            if (null != info) {
                if (progress > info.getProgress()) {
                    info.setProgress(progress);
                }
                listener.onProgress(info, progress);
            }
        }
    };
    /**
     * Besides being set on the engine, this listener is also invoked once through mainHandler from
     * startDownloadEngine.
     */
    private com.media.player.control.task.DownloadManager.StartListener startListener = new com.media.player.control.task.DownloadManager.StartListener() {
        @Override
        public void onStart(String url) {
            final DownloadMediaInfo info = mediaInfo;
            if (null != info) {
                info.setStatus(DownloadStatus.Start);
                listener.onStart(info);
            }
        }
    };
    /**
     * stop() also calls this listener directly, with a null url, when no engine is running.
     */
    private com.media.player.control.task.DownloadManager.StopListener stopListener = new com.media.player.control.task.DownloadManager.StopListener() {
        @Override
        public void onStop(String url) {
            DownloadMediaInfo info = mediaInfo;
            if (null != info) {
                info.setStatus(DownloadStatus.Stop);
                listener.onStop(info);
            }
        }
    };
    /**
     * Records the m3u8 segment index reached and forwards it.
     */
    private com.media.player.control.task.DownloadManager.M3u8IndexListener m3u8IndexListener = new com.media.player.control.task.DownloadManager.M3u8IndexListener() {
        @Override
        public void onIndexUpdate(String url, final int index) {
            DownloadMediaInfo info = mediaInfo;
            if (null != info) {
                // 段下载信息刷新
                info.setM3u8Index(index);
                listener.onM3u8IndexUpdate(info, index);
            }
        }
    };

    public int getProgress() {
        return mediaInfo.getProgress();
    }

    public void setListener(DownloadInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Compares only vid, quality, format and encrypt mode, so a record differing in progress,
     * title or path still counts as the same. A null argument gives false.
     */
    public boolean isSameMedia(DownloadMediaInfo mediaInfo) {
        return (mediaInfo != null && this.mediaInfo != null && mediaInfo.getVid().equals(this.mediaInfo.getVid())
                && mediaInfo.getQuality().equals(this.mediaInfo.getQuality())
                && mediaInfo.getFormat().equals(this.mediaInfo.getFormat())
                && mediaInfo.getEncryptMode() == this.mediaInfo.getEncryptMode());
    }

    /**
     * Returns the record's stored size. lacksSpaceFor uses it to estimate what is left to
     * download.
     */
    public int getTotalSize() {
        return this.mediaInfo.getSize();
    }

    /**
     * A task already in Start or Complete returns with no callback. Any other status, such as
     * Stop, Error or Prepare, is requeued.
     */
    public void start() {
        VcPlayerLog.d(logTag, "startDownloadMedia vid = " + mediaInfo.getVid() + " , status  = " + mediaInfo.getStatus());
        DownloadStatus status = mediaInfo.getStatus();
        if (status == DownloadStatus.Start || status == DownloadStatus.Complete) {
            //正在下载中的直接返回,下载完成的也不再重复下载
            return;
        }
        // Clears a stop from an earlier run so that run() doesn't exit at once.
        stopped = false;
        this.listener.onWait(mediaInfo);
        // Only queues the task. run() executes later on the executor, and stop() can still pull it
        // out before then.
        DownloadManager.getInstance2(contextRef.get()).getExecutor().execute(this);
    }

    public void stop() {
        //当任务刚被加入队列之后并一直等待并没有运行起来之前，需要停止这个任务
        stopped = true;
        // Pulls the task out of the queue if it hasn't started. If it has, the stopped flag
        // already set ends it at the next step.
        DownloadManager.getInstance2(contextRef.get()).getExecutor().remove(this);
        DownloadStatus status = mediaInfo.getStatus();
        VcPlayerLog.d(logTag, "stopDownloadMedia vid = " + mediaInfo.getVid() + " , status  = " + mediaInfo.getStatus());
        // While status is Start, an existing engine is told to stop. Before the engine exists, the
        // task marks itself Stop and notifies directly.
        if (status == DownloadStatus.Start) {
            if (downloader != null) {
                downloader.stopDownload();
            } else {
                //url准备信息还在获取中
                mediaInfo.setStatus(DownloadStatus.Stop);
                stopListener.onStop(null);
            }
        } else if (status != DownloadStatus.Complete) {
            mediaInfo.setStatus(DownloadStatus.Stop);
            stopListener.onStop(null);
        }
    }

    /**
     * Stops first and then clears the engine's downloads. A task cancelled before its engine
     * existed has nothing to clear.
     */
    public void cancel() {
        stop();
        if (downloader != null) {
            downloader.clearDownloads();
        }
    }

    public DownloadMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * Takes the STS provider route when one is registered. Otherwise it falls back to the media
     * provider, and if neither yields options it fails with PLAYAUTH_PARSE_FAILED.
     */
    @Override
    public void run() {
        VcPlayerLog.d(logTag, "run() vid = " + mediaInfo.getVid() + " , wantStop  = " + stopped);
        if (stopped) {
            return;
        }
        StsMediaProvider stsProvider = DownloadManager.getInstance2(contextRef.get()).getStsProvider();
        if (stsProvider != null) {
            //构造下载任务
            final TrackInfo trackInfo = stsProvider.createMedia(mediaInfo.getVid(), mediaInfo.getQuality(), mediaInfo
                    .getFormat(), mediaInfo.getTitle(), mediaInfo.getEncryptMode() == 1);
            // A null track description fails at once with REQUEST_ERROR and an empty detail.
            if (trackInfo == null) {
                notifyError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()),
                        "");
                return;
            }
            // Any request failure becomes REQUEST_ERROR with an empty detail, and the request's
            // own code and message are dropped.
            SourceRequest request = new SourceRequest(contextRef.get(), trackInfo.getAudioTrack(),
                    trackInfo.getSubtitleTrack(), trackInfo.getDataTrack(), trackInfo.getDefaultTrack(), new AsyncRequest.RequestCallback<String>() {
                @Override
                public void onError(int code, String msg, String detail) {
                    notifyError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                            AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()),
                            "");
                }

                @Override
                public void onSuccess(String playAuth, String requestId) {
                    // The builder carries the format in tag, the encrypt mode in timeout and the
                    // quality in user agent, which PlayInfoResolver matches sources against. The
                    // audio track fills player name.
                    PlayerOptionsBuilder builder = new PlayerOptionsBuilder();
                    builder.setCacheEnabled(trackInfo.isAutoSwitch());
                    builder.setCacheDir(playAuth);
                    builder.setUserAgent(mediaInfo.getQuality());
                    builder.setPlayerName(trackInfo.getAudioTrack());
                    builder.setTag(mediaInfo.getFormat());
                    builder.setTimeout(mediaInfo.getEncryptMode());
                    authInfo = builder.build();
                    DownloadSource downloadSource = DownloadSource.fromAuthInfo(authInfo);
                    if (downloadSource == null) {
                        // 解析信息错误,fastFailure
                        notifyError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                                AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()),
                                "");
                        return;
                    }
                    checkDownloadMode(downloadSource);
                }
            });
            request.setForceRefresh(false);
            request.execute();
            // The rest of the chain runs in the SourceRequest callback, so returning here keeps
            // the media-provider route from also running.
            return;
        }
        MediaInfoProvider provider = DownloadManager.getInstance2(contextRef.get()).getMediaProvider();
        if (provider == null) {
            notifyError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(contextRef.get()),
                    "");
            return;
        }
        // On this route the provider's options are used directly, with no network request before
        // the permission check.
        this.authInfo = provider.createMedia(mediaInfo.getVid(), mediaInfo.getQuality(), mediaInfo.getFormat(),
                mediaInfo.getTitle(), mediaInfo.getEncryptMode() == 1);
        DownloadSource source = DownloadSource.fromAuthInfo(authInfo);
        if (source == null) {
            // 解析信息错误,fastFailure
            notifyError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(contextRef.get()),
                    "");
            return;
        }

        // 检查下载权限
        checkDownloadMode(source);
    }
}
