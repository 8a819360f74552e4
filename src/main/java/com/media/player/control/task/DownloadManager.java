/*
 * Drives a native Downloader and turns its raw status callbacks into typed listener calls on the
 * main thread. onStatus copies each event into a Message for a main-looper Handler. The Handler
 * sends event 19 to the progress, status or error routine according to its type. Each routine
 * parses the JSON or plain info, reports through DownloadHelper, and calls an inner listener that
 * logs and forwards to the listener set by the caller. maxProgress, lastState, downloadComplete,
 * publicParams and downloadStats are shared between these routines. Typical order: set paths, key
 * and quality, call startDownload, then stopDownload or clearDownloads.
 */
package com.media.player.control.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;
import com.alivc.player.downloader.Downloader;
import com.alivc.player.downloader.IDownloadHandler;
import com.alivc.player.logreport.PublicPraram;
import com.a.b.report.DownloadHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();
    //下载对象
    private Downloader downloader;

    /**
     * Weak, so the manager does not keep the Context alive. If the Context is collected, error
     * messages fall back to the downloader's text.
     */
    private WeakReference<Context> contextRef;

    /**
     * 公共参数
     */
    private PublicPraram publicParams;
    private DownloadHelper.DownloadStats downloadStats;

    /**
     * Largest progress seen since the last startDownload, so the value given to listeners never
     * decreases within one download.
     */
    private int maxProgress = 0;

    // 是否下载完整视频
    boolean downloadComplete = false;

    /**
     * Becomes 13 the first time stats are reported, and nothing in this class sets it back.
     * DownloadHelper.reportStats therefore runs at most once per manager, on the first progress
     * event or the first type-13 status, whichever comes first.
     */
    int lastState = 0;

    /**
     * May run on the downloader's thread. It only posts a Message and returns 0, leaving all
     * handling to the main thread. messageHandler is declared further down, but all field
     * initializers run before the constructor creates the Downloader, so it is set before any
     * callback.
     */
    private IDownloadHandler downloadCallback = new IDownloadHandler() {
        @Override
        public int onStatus(int eventId, int type, int extra, String msg) {
            messageHandler.sendMessage(messageHandler.obtainMessage(eventId, type, extra, msg));

            return 0;
        }
    };

    /**
     * Expects JSON with url and progress. Example: progress 30, 25, 40 is forwarded as 30, 30, 40.
     * Malformed JSON is printed and the event is dropped without calling any listener.
     */
    private void onProgressInfo(int type, String info) {
        try {
            JSONObject object = new JSONObject(info);
            String url = object.getString("url");
            int progress = object.getInt("progress");
            if (progress > maxProgress) {
                maxProgress = progress;
            }
            innerProgressListener.onProgress(url, maxProgress);

            if (lastState != 13) {
                lastState = 13;
                DownloadHelper.reportStats(downloadStats, publicParams);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * type is the native error code. The raw native message is reported as-is, while listeners get
     * the localized DownloadError text when the Context is alive. Example: type 104 gives the
     * disk-full string, and with the Context gone getMessage returns null, so msg is passed
     * instead.
     */
    private void onErrorInfo(int type, String info) {
        try {
            JSONObject object = new JSONObject(info);
            String url = object.getString("url");
            String msg = object.getString("msg");
            DownloadHelper.DownloadErrorInfo errorInfo = new DownloadHelper.DownloadErrorInfo();
            errorInfo.code = type;
            errorInfo.message = msg;
            DownloadHelper.reportError(errorInfo, publicParams);
            String errorMsg = DownloadError.fromCode(type).getMessage(contextRef.get());
            errorMsg = TextUtils.isEmpty(errorMsg) ? msg : errorMsg;

            innerErrorListener.onError(url, type, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 12 marks the download complete, which clearDownloads later reports. Type 13 may report
     * stats once, then signals start. Type 14 signals stop. For these three, the info string is
     * passed to listeners unparsed. Type 16 parses url and index from JSON. Any other type is only
     * logged.
     */
    private void onStatusInfo(int type, String info) {
        if (type == 12) {
            downloadComplete = true;
            DownloadHelper.reportComplete(publicParams);
            innerCompletionListener.onCompletion(info);
        } else if (type == 13) {
            if (lastState != 13) {
                lastState = 13;
                DownloadHelper.reportStats(downloadStats, publicParams);
            }
            innerStartListener.onStart(info);
        } else if (type == 14) {
            DownloadHelper.reportStop(publicParams);
            innerStopListener.onStop(info);
        } else if (type == 16) {
            try {
                JSONObject object = new JSONObject(info);
                String url = object.getString("url");
                int index = object.getInt("index");
                innerM3u8IndexListener.onIndexUpdate(url, index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            VcPlayerLog.w(TAG, "没有处理的Info消息：" + ": errorType = " + type);
        }
    }

    /**
     * Each manager gets its own public parameters, tagged with the download submodule and a fresh
     * request id, plus empty stats that setDownloadQuality fills in.
     */
    public DownloadManager(Context context) {
        contextRef = new WeakReference<>(context);
        downloader = new Downloader(downloadCallback);
        publicParams = new PublicPraram(context);
        publicParams.submodule = "download";
        publicParams.changeRequestId();
        downloadStats = new DownloadHelper.DownloadStats();
    }

    /**
     * 开始下载
     *
     * @param videoUrl   视频地址
     * @param format     格式
     * @param m3u8Index  m3u8索引
     */
    public int startDownload(String videoUrl, String format, int m3u8Index) {
        // Reset so that progress from an earlier download does not hold back the values reported
        // for this one.
        maxProgress = 0;
        VcPlayerLog.d(TAG,"sourceUrl = " + videoUrl + " , fromat = "
                + format + " , m3u8Index = " + m3u8Index);

        // Set before starting, so reports triggered by this download's events carry its URL. The
        // downloader's return value is passed back unchanged.
        publicParams.setVideoUrl(videoUrl);
        return downloader.startDownloadMedia(videoUrl, format, m3u8Index);
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        downloader.stopDownloadMedia();
    }

    /**
     * 下载状态处理handler
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int eventId = msg.what;
            int type = msg.arg1;
            int extra = msg.arg2;
            // String concatenation turns a null obj into the text "null" rather than a null
            // reference.
            String info = "" + msg.obj;
            VcPlayerLog.w(TAG, "底层返回出来的消息消息：" + ": what = "
                    + eventId + " , arg0 = " + type
                    + " , arg1 = " + extra + "，" + " customData = " + info);

            // 事件分类处理
            switch (eventId) {
                // Only event 19 is handled. Its type chooses progress (24), status (26) or error
                // (25), and extra carries the sub-type passed to those routines.
                case 19: // 底层消息通知
                    // 消息分类
                    if (type == 24) { // 进度通知
                        DownloadManager.this.onProgressInfo(extra, info);
                    } else if (type == 26) { // 状态通知
                        DownloadManager.this.onStatusInfo(extra, info);
                    } else if (type == 25) { // 错误通知
                        DownloadManager.this.onErrorInfo(extra, info);
                    } else {
                        VcPlayerLog.w(TAG, "没有处理的底层状态消息：" + ": what = "
                                + eventId + " , arg0 = " + type
                                + " , arg1 = " + extra);
                    }
                    break;
                default:
                    VcPlayerLog.w(TAG, "没有处理的底层消息：" + ": what = "
                            + eventId + " , arg0 = " + type
                            + " , arg1 = " + extra);
                    break;
            }
        }
    };

    //===========================下载的状态会话事件======================================================================================
    private StartListener innerStartListener = new StartListener() {
        @Override
        public void onStart(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStartListener , url = " + url);

            if (DownloadManager.this.startListener != null) {
                DownloadManager.this.startListener.onStart(url);
            }
        }
    };

    /**
     * This and the other caller-set listener fields may be null. Each inner listener checks its
     * field on every event, so setters take effect for the next event on the main thread.
     */
    private StartListener startListener = null;

    private ProgressListener innerProgressListener = new ProgressListener() {
        @Override
        public void onProgress(String url, int progress) {
            VcPlayerLog.d(TAG, "innerDownloadProgressListener , url = " + url + " , progress = " + progress + "kb/s");

            if (DownloadManager.this.progressListener != null) {
                DownloadManager.this.progressListener.onProgress(url, progress);
            }
        }
    };

    private ProgressListener progressListener = null;

    private ErrorListener innerErrorListener = new ErrorListener() {
        @Override
        public void onError(String url, int code, String msg) {
            VcPlayerLog.d(TAG, "innerDownloadErrorListener , url = " + url + ", code = " + code + ", msg = " + msg);

            {
                if (DownloadManager.this.errorListener != null) {
                    DownloadManager.this.errorListener.onError(url, code, msg);
                }
            }
        }
    };

    private ErrorListener errorListener = null;

    private StopListener innerStopListener = new StopListener() {
        @Override
        public void onStop(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStopListener , url = " + url);

            if (DownloadManager.this.stopListener != null) {
                DownloadManager.this.stopListener.onStop(url);
            }
        }
    };

    private StopListener stopListener = null;

    private CompletionListener innerCompletionListener = new CompletionListener() {
        @Override
        public void onCompletion(String url) {
            VcPlayerLog.d(TAG, "innerDownloadCompletionListener , url = " + url);

            {
                if (DownloadManager.this.completionListener != null) {
                    DownloadManager.this.completionListener.onCompletion(url);
                }
            }
        }
    };

    private CompletionListener completionListener = null;

    private M3u8IndexListener innerM3u8IndexListener = new M3u8IndexListener() {
        @Override
        public void onIndexUpdate(String url, int index) {
            VcPlayerLog.d(TAG, "innerOnDownloadM3u8IndexUpdateListener , url = " + url + "  , index = " + index);
            if (DownloadManager.this.m3u8IndexListener != null) {
                DownloadManager.this.m3u8IndexListener.onIndexUpdate(url, index);
            }
        }
    };

    private M3u8IndexListener m3u8IndexListener;

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setM3u8IndexListener(M3u8IndexListener listener) {
        this.m3u8IndexListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setStartListener(StartListener listener) {
        this.startListener = listener;
    }

    public void setStopListener(StopListener listener) {
        this.stopListener = listener;
    }

    //=================================下载器基本设置==================================================================================

    /**
     * 设置MP4保存的文件夹
     */
    public void setSaveMp4Path(String path) {
        downloader.setSaveMp4Path(path);
    }

    /**
     * 设置下载源的key
     */
    public void setDownloadSourceKey(String key, int circleCount) {
        downloader.setDownloadSourceKey(key, circleCount);
    }

    /**
     * 设置M3U8格式下载的保存路径
     *
     * @param path m3u8的保存路径
     */
    public void setSaveM3u8Path(String path, String dir) {
        downloader.setSaveM3u8Path(path, dir);
    }

    //=========================监听器========================================================================

    /**
     * 下载状态事件会话
     */
    public interface CompletionListener {
        /**
         * 下载完成
         *
         * @param url 视频地址
         */
        void onCompletion(String url);
    }

    /**
     * 下载状态事件会话
     */
    public interface ErrorListener {
        /**
         * 下载错误
         *
         * @param url  视频地址
         * @param code 错误码
         * @param msg  错误信息
         */
        void onError(String url, int code, String msg);
    }

    /**
     * 下载状态事件会话
     */
    public interface M3u8IndexListener {
        /**
         * m3u8索引更新
         *
         * @param url   视频地址
         * @param index 索引
         */
        void onIndexUpdate(String url, int index);
    }

    /**
     * 下载状态事件会话
     */
    public interface ProgressListener {
        /**
         * 当前下载进度
         *
         * @param url 视频地址
         */
        void onProgress(String url, int progress);
    }

    /**
     * 下载状态事件会话
     */
    public interface StartListener {
        /**
         * 开始下载
         *
         * @param url 视频地址
         */
        void onStart(String url);
    }

    /**
     * 下载状态事件会话
     */
    public interface StopListener {
        /**
         * 停止下载
         *
         * @param url 视频地址
         */
        void onStop(String url);
    }

    //===================================================UI相关======================================================
    /**
     * 设置下载的清晰度
     */
    public void setDownloadQuality(boolean autoSelect, String definition, int defIndex) {
        // hasDefinitionIndex is true only for defIndex above 0. Both 0 and negative indexes give
        // false.
        downloadStats.autoSelect = autoSelect;
        publicParams.setDefinition(definition);
        downloadStats.definition = definition;
        downloadStats.hasDefinitionIndex = defIndex > 0;
    }

    /**
     * 清空所有下载的视频文件
     */
    public void clearDownloads() {
        // Reports whether any download has completed on this manager before clearing.
        // downloadComplete becomes true on the first type-12 status and is never reset here.
        DownloadHelper.reportClear(downloadComplete, publicParams);
        downloader.clearDownloadMedias();
    }

}
