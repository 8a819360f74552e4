/*
 * Coordinates media downloads through a lazily created singleton. A DownloadConfig applied through
 * setDownloadConfig2 fixes the save directory, the on-disk info store and the worker pool, and it
 * must succeed before startDownloadMedia will run anything. Media lists are prepared from
 * PlayerOptions or TrackInfo by preparer classes, and the results reach listeners through
 * onPrepared. Each item must then be registered with addDownloadInfo before it can be started;
 * stop and remove act only on matching registered tasks. Every DownloadTask reports to one inner
 * listener, which records the new status, saves the info when a store exists and passes the event
 * on to the registered listeners.
 */
package com.media.download;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.PublicPraram;
import com.media.player.control.task.DownloadInfoStore;
import com.media.player.control.task.DownloadItemsPreparer;
import com.media.player.control.task.DownloadTask;
import com.media.player.control.task.DownloadUtils;
import com.media.player.control.task.MediaListCallback;
import com.media.player.control.task.StsItemsPreparer;
import com.a.b.report.DownloadHelper;
import com.a.b.config.PlayerOptions;
import com.a.b.config.TrackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadManager {
    /**
     * Registered external listeners, called in insertion order by every inner callback; a listener
     * added twice is called twice. If a listener adds or removes a listener from inside a
     * callback, the running iterator throws ConcurrentModificationException.
     */
    private List<DownloadInfoListener> listeners = new ArrayList();
    private MediaInfoProvider mediaProvider = null;
    private StsMediaProvider stsProvider = null;
    /**
     * Registered tasks. addDownloadInfo keeps at most one task per media, as judged by
     * isSameMedia, and lookups return the first match.
     */
    private List<DownloadTask> downloaders = new ArrayList();
    /**
     * Set only when applyConfig succeeds; startDownloadMedia refuses to run while it is null.
     */
    private DownloadConfig config;
    private PublicPraram params;
    /**
     * Time in milliseconds of the last free-space check. Zero means no check has run yet, so the
     * first progress event always checks.
     */
    private long lastProgressTime = 0L;
    /**
     * Result of the most recent setDownloadConfig2 call; a failed config blocks starts even if an
     * earlier config succeeded.
     */
    private AliyunErrorCode lastError;
    /**
     * Volatile, so the double-checked creation in getInstance2 publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DownloadManager instance;
    private Context appContext;
    private ThreadPoolExecutor executor;
    /**
     * Absolute path of the configured directory, null until a config succeeds; the prepare methods
     * test it before doing any work.
     */
    private String saveDir;
    private DownloadInfoStore infoStore;
    /**
     * The single listener given to every DownloadTask, so each task event passes through the
     * manager before it reaches external listeners.
     */
    private DownloadInfoListener innerListener;
    private String encryptFilePath;
    private static final String TAG = DownloadManager.class
            .getSimpleName();

    private DownloadManager(Context context) {
        this.lastError = AliyunErrorCode.ALIVC_SUCCESS;
        // Each state callback sets the matching status on the info, saves the info when a store
        // exists (the store is null before a successful config) and then notifies listeners, so
        // listeners already see the updated status.
        this.innerListener = new DownloadInfoListener() {
            public void onStart(DownloadMediaInfo info) {
                VcPlayerLog.d(TAG, "innerDownloadListener onStart , vid = " + info.getVid());
                info.setStatus(DownloadMediaInfo.DownloadStatus.Start);
                if (DownloadManager.this.infoStore != null) {
                    DownloadManager.this.infoStore.saveMediaInfo(info);
                }

                Iterator iterator = DownloadManager.this.listeners.iterator();

                while(iterator.hasNext()) {
                    DownloadInfoListener listener = (DownloadInfoListener)iterator.next();
                    listener.onStart(info);
                }

            }

            // Progress changes no status and does not touch the store. Listeners get the event
            // first; the free-space check that follows may then stop every task.
            public void onProgress(DownloadMediaInfo info, int percent) {
                VcPlayerLog.d(TAG, "innerDownloadListener onProgress (" + percent + "), vid = " + info.getVid());
                Iterator iterator = DownloadManager.this.listeners.iterator();

                while(iterator.hasNext()) {
                    DownloadInfoListener listener = (DownloadInfoListener)iterator.next();
                    listener.onProgress(info, percent);
                }

                // free space is checked at most once every two seconds
                if (DownloadManager.this.lastProgressTime == 0L ||
                        (new Date()).getTime() - DownloadManager.this.lastProgressTime > 2000L) {
                    // The check runs once the gap exceeds 2000 ms. With the last check at 10000,
                    // an event at 11500 skips it, one at 12100 runs it, and one at exactly 12000
                    // still skips it.
                    if (DownloadUtils.isOutOfSpace(DownloadManager.this.appContext)) {
                        Iterator taskIterator = DownloadManager.this.downloaders.iterator();

                        // Running out of space stops every registered task, not only the one
                        // reporting. Each listener then gets one NO_SPACE error naming this info,
                        // with an empty detail.
                        while(taskIterator.hasNext()) {
                            DownloadTask downloadTask = (DownloadTask)taskIterator.next();
                            downloadTask.stop();
                        }

                        taskIterator = DownloadManager.this.listeners.iterator();

                        while(taskIterator.hasNext()) {
                            DownloadInfoListener listener = (DownloadInfoListener)taskIterator.next();
                            listener.onError(info, AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode(), AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getDescription(DownloadManager.this.appContext), "");
                        }
                    }

                    // The time is updated whether or not space ran out, so a full disk is reported
                    // at most once per two-second window.
                    DownloadManager.this.lastProgressTime = (new Date()).getTime();
                }

            }

            public void onError(DownloadMediaInfo info, int error, String description, String fullDescription) {
                VcPlayerLog.d(TAG, "innerDownloadListener onError (" + error + "," + description + ",), vid = " + info.getVid());
                info.setStatus(DownloadMediaInfo.DownloadStatus.Error);
                if (DownloadManager.this.infoStore != null) {
                    DownloadManager.this.infoStore.saveMediaInfo(info);
                }

                Iterator iterator = DownloadManager.this.listeners.iterator();

                while(iterator.hasNext()) {
                    DownloadInfoListener listener = (DownloadInfoListener)iterator.next();
                    listener.onError(info, error, description, fullDescription);
                }

            }

            // This only forwards; the prepared infos are not turned into tasks here, so each one
            // still needs addDownloadInfo before it can start. infos must be non-null because its
            // size is logged.
            public void onPrepared(List<DownloadMediaInfo> infos) {
                VcPlayerLog.d(TAG, "innerDownloadListener onPrepared infos.size = " + infos.size());
                Iterator iterator = DownloadManager.this.listeners.iterator();

                while(iterator.hasNext()) {
                    DownloadInfoListener listener = (DownloadInfoListener)iterator.next();
                    listener.onPrepared(infos);
                }

            }

            public void onStop(DownloadMediaInfo info) {
                VcPlayerLog.d(TAG, "innerDownloadListener onStop , vid = " + info.getVid());
                // A stop for media with no registered task, such as one already taken out by
                // removeDownloadMedia2, is dropped: no status change, no save and no listener
                // call.
                DownloadTask downloader = DownloadManager.this.findDownloader(info);
                if (downloader != null) {
                    info.setStatus(DownloadMediaInfo.DownloadStatus.Stop);
                    if (DownloadManager.this.infoStore != null) {
                        DownloadManager.this.infoStore.saveMediaInfo(info);
                    }

                    Iterator iterator = DownloadManager.this.listeners.iterator();

                    // The outer loop runs once: each listener is notified, then the method
                    // returns.
                    while(true) {
                        while(iterator.hasNext()) {
                            DownloadInfoListener listener = (DownloadInfoListener)iterator.next();
                            listener.onStop(info);
                        }

                        return;
                    }
                }

            }

            // Index updates are only saved; listeners are not notified of them.
            public void onM3u8IndexUpdate(DownloadMediaInfo info, int index) {
                VcPlayerLog.d(TAG, "innerDownloadListener onM3u8IndexUpdate, vid = " + info.getVid() + ", index = " + index + " , info.index = " + info.getIndex());
                if (DownloadManager.this.infoStore != null) {
                    DownloadManager.this.infoStore.saveMediaInfo(info);
                }

            }

            public void onCompletion(DownloadMediaInfo info) {
                VcPlayerLog.d(TAG, "innerDownloadListener onCompletion , vid = " + info.getVid());
                info.setStatus(DownloadMediaInfo.DownloadStatus.Complete);
                if (DownloadManager.this.infoStore != null) {
                    DownloadManager.this.infoStore.saveMediaInfo(info);
                }

                Iterator iterator = DownloadManager.this.listeners.iterator();

                while(iterator.hasNext()) {
                    DownloadInfoListener listener = (DownloadInfoListener)iterator.next();
                    listener.onCompletion(info);
                }

            }

            public void onWait(DownloadMediaInfo info) {
                VcPlayerLog.d(TAG, "innerDownloadListener onWait , vid = " + info.getVid());
                info.setStatus(DownloadMediaInfo.DownloadStatus.Wait);
                if (DownloadManager.this.infoStore != null) {
                    DownloadManager.this.infoStore.saveMediaInfo(info);
                }

                Iterator iterator = DownloadManager.this.listeners.iterator();

                while(iterator.hasNext()) {
                    DownloadInfoListener listener = (DownloadInfoListener)iterator.next();
                    listener.onWait(info);
                }

            }
        };
        // Used for the space checks, task creation and error descriptions. The callbacks above
        // read it only when they run, which is after this assignment.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: only the first call's context is used, and later calls ignore their
     * argument. The lock is taken only while no instance exists.
     */
    public static DownloadManager getInstance2(Context context) {
        VcPlayerLog.d(TAG, "call getInstance()");
        if (instance == null) {
            synchronized(DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Returns ALIVC_SUCCESS or the reason the config was rejected. On rejection, the directory,
     * store, encrypt path and executor from any earlier success stay in place.
     */
    private AliyunErrorCode applyConfig(DownloadConfig config) {
        AliyunErrorCode status = AliyunErrorCode.ALIVC_SUCCESS;
        if (config != null) {
            String dir = config.getSaveDir();
            VcPlayerLog.d(TAG, "getDownloadDir = " + dir);
            // The save dir must be non-null, because new File(null) throws NullPointerException.
            // setSaveDir(null) stores an empty string instead, which never exists and cannot be
            // created, so it ends as INVALID_SAVE_PATH.
            File dirFile = new File(dir);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                // The result of mkdirs is ignored and the check below decides, so a path that
                // names an existing regular file also fails as INVALID_SAVE_PATH.
                dirFile.mkdirs();
            }

            if (dirFile.exists() && dirFile.isDirectory()) {
                this.saveDir = dirFile.getAbsolutePath();
                // The absolute path is written back into the caller's config, so later getSaveDir
                // calls on that config return the resolved form.
                config.setSaveDir(this.saveDir);
                this.infoStore = new DownloadInfoStore(this.saveDir);
                VcPlayerLog.d(TAG, "setDownloadDir mSaveDir = " + this.saveDir);
                this.encryptFilePath = config.getEncryptPath();
                // The encrypt file is passed to TBMPlayer only when it names an existing regular
                // file; a missing file is not treated as an error.
                if (this.isEncryptFileExists()) {
                    TBMPlayer.setEncryptFile(config.getEncryptPath(), this.appContext);
                }

                int threadCount = config.getThreadCount();
                // The thread count is kept at one or more. For example, 0 or -3 becomes a single
                // thread. The earlier pool is shut down; tasks already queued there still run.
                if (this.executor != null) {
                    this.executor.shutdown();
                }
                this.executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(threadCount >= 1 ? threadCount : 1);
            } else {
                status = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH;
            }
        } else {
            status = AliyunErrorCode.ALIVC_ERR_INVALID_PARAM;
        }

        return status;
    }

    /**
     * Results arrive through the callback and are reported via innerListener. A load failure
     * becomes an error info built from the player name, so it is marked Error and saved just like
     * a task failure.
     */
    private void prepareDownloadItems(final PlayerOptions options) {
        DownloadItemsPreparer preparer = new DownloadItemsPreparer(
                this.appContext, options);
        preparer.setCallback(new MediaListCallback() {
            public void onError(int code, String msg, String requestId) {
                VcPlayerLog.d(TAG, "prepareDownloadItems onFail : " + msg);
                DownloadMediaInfo errorInfo = DownloadUtils
                        .createErrorMediaInfo(options.getPlayerName());
                innerListener.onError(errorInfo, code, msg, requestId);
            }

            public void onMediaListLoaded(List<DownloadMediaInfo> infos) {
                // params is read when the callback runs, so if a newer prepareDownloadMedia call
                // happens in between, this report uses the newer params.
                if (params != null) {
                    // The map only removes duplicate media keys; its values are unused. For
                    // example, keys A, A, B are reported as the two keys A and B, in HashMap order
                    // rather than list order.
                    HashMap<String, Integer> keysCount = new HashMap();
                    Iterator iterator = infos.iterator();

                    while (iterator.hasNext()) {
                        DownloadMediaInfo info = (DownloadMediaInfo) iterator.next();
                        keysCount.put(info.getMediaKey(), 1);
                    }

                    List<String> keys = new ArrayList();
                    iterator = keysCount.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        keys.add(key);
                    }

                    DownloadHelper.reportDownloadMedia(keys, params);
                }

                innerListener.onPrepared(infos);
            }
        });
        preparer.prepare();
    }

    /**
     * Same flow as the PlayerOptions version, but with the STS preparer; on failure the error info
     * is built from getAudioTrack of the given TrackInfo.
     */
    private void prepareDownloadItems(final TrackInfo vidSts) {
        StsItemsPreparer preparer = new StsItemsPreparer(this.appContext, vidSts);
        preparer.setCallback(new MediaListCallback() {
            public void onError(int code, String msg, String requestId) {
                VcPlayerLog.d(TAG, "prepareDownloadItems onFail : " + msg);
                DownloadMediaInfo errorInfo = DownloadUtils
                        .createErrorMediaInfo(vidSts.getAudioTrack());
                innerListener.onError(errorInfo, code, msg, requestId);
            }


            public void onMediaListLoaded(List<DownloadMediaInfo> infos) {
                if (params != null) {
                    HashMap<String, Integer> keysCount = new HashMap();
                    Iterator iterator = infos.iterator();

                    while (iterator.hasNext()) {
                        DownloadMediaInfo info = (DownloadMediaInfo) iterator.next();
                        keysCount.put(info.getMediaKey(), 1);
                    }

                    List<String> keys = new ArrayList();
                    iterator = keysCount.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        keys.add(key);
                    }

                    DownloadHelper.reportDownloadMedia(keys, params);
                }

                innerListener.onPrepared(infos);

            }
        });
        preparer.prepare();
    }

    /**
     * Linear scan that returns the first task whose isSameMedia accepts the info, or null when
     * none matches or the list is empty.
     */
    private DownloadTask findDownloader(DownloadMediaInfo info) {
        DownloadTask found = null;
        Iterator iterator = this.downloaders.iterator();

        while (iterator.hasNext()) {
            DownloadTask downloader = (DownloadTask) iterator.next();
            if (downloader.isSameMedia(info)) {
                found = downloader;
                break;
            }
        }

        return found;
    }

    public MediaInfoProvider getMediaProvider() {
        return this.mediaProvider;
    }

    /**
     * lastError is overwritten on every call, whether it succeeds or fails, while the stored
     * config changes only on success. A failed call therefore blocks startDownloadMedia even
     * though the older config remains.
     */
    public void setDownloadConfig2(DownloadConfig config) {
        VcPlayerLog.d(TAG, "call setDownloadConfig()");
        AliyunErrorCode status = this.applyConfig(config);
        this.lastError = status;
        if (status.getCode() == AliyunErrorCode.ALIVC_SUCCESS.getCode()) {
            this.config = config;
        }

    }

    /**
     * Replaces all listeners; passing null leaves none registered.
     */
    public void setDownloadInfoListener2(DownloadInfoListener listener) {
        VcPlayerLog.d(TAG, "call setDownloadInfoListener()");
        this.listeners.clear();
        this.addDownloadInfoListener2(listener);
    }

    /**
     * Registers a task without starting it. Adding the same media a second time is only logged,
     * and the first task keeps its state.
     */
    public void addDownloadInfo(DownloadMediaInfo info) {
        DownloadTask existing = this.findDownloader(info);
        if (existing != null) {
            VcPlayerLog.d(TAG, "has add info .. " + info.getVid());
        } else {
            DownloadTask downloadTask = new DownloadTask(info, this.appContext);
            downloadTask.setListener(this.innerListener);
            this.downloaders.add(downloadTask);
        }
    }

    public void setMediaProvider(MediaInfoProvider provider) {
        this.mediaProvider = provider;
    }

    public void setStsProvider(StsMediaProvider stsProvider) {
        this.stsProvider = stsProvider;
    }

    /**
     * Requires a successful config. With no save dir, the error goes through innerListener to the
     * listeners instead of being returned; otherwise fresh report params with a new request id are
     * created before preparation starts.
     */
    public void prepareDownloadMedia(PlayerOptions options) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(playAuth)");
        if (TextUtils.isEmpty(this.saveDir)) {
            DownloadMediaInfo info = DownloadUtils.createErrorMediaInfo(options.getPlayerName());
            this.innerListener.onError(info, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(this.appContext), "");
        } else {
            this.params = new PublicPraram(this.appContext);
            this.params.submodule = "download";
            this.params.changeRequestId();
            DownloadHelper.initParams(this.params);
            this.prepareDownloadItems(options);
        }
    }

    /**
     * Same checks and params setup as the PlayerOptions version; only the preparer and the source
     * of the error info differ.
     */
    public void prepareDownloadMedia2(TrackInfo vidSts) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(vidSts)");
        if (TextUtils.isEmpty(this.saveDir)) {
            DownloadMediaInfo info = DownloadUtils.createErrorMediaInfo(vidSts.getAudioTrack());
            this.innerListener.onError(info, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(this.appContext), "");
        } else {
            this.params = new PublicPraram(this.appContext);
            this.params.submodule = "download";
            this.params.changeRequestId();
            DownloadHelper.initParams(this.params);
            this.prepareDownloadItems(vidSts);
        }
    }

    /**
     * Stops each item in turn, and stopDownloadMedia2 stops every task that matches.
     */
    public void stopDownloadMediaList(List<DownloadMediaInfo> mediaList) {
        Iterator iterator = mediaList.iterator();

        while (iterator.hasNext()) {
            DownloadMediaInfo info = (DownloadMediaInfo) iterator.next();
            this.stopDownloadMedia2(info);
        }

    }

    /**
     * Returns an int code rather than throwing. The checks run in order: no accepted config, then
     * the last config error, then unregistered media, then free space. For example, if the only
     * config call passed null, config is still null and the result is the INVALID_SAVE_PATH code,
     * not INVALID_PARAM; unregistered media also yields INVALID_SAVE_PATH.
     */
    public int startDownloadMedia(DownloadMediaInfo info) {
        int ret = 0;
        if (this.config == null) {
            ret = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode();
        } else if (this.lastError.getCode() != AliyunErrorCode.ALIVC_SUCCESS.getCode()) {
            ret = this.lastError.getCode();
        } else {
            DownloadTask downloader = this.findDownloader(info);
            if (downloader == null) {
                ret = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode();
            } else {
                // A lack of space is returned as NO_SPACE without any listener being called.
                if (DownloadUtils.lacksSpaceFor(this.appContext, downloader)) {
                    ret = AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode();
                } else {
                    // Re-attaches the inner listener before starting, so this task's callbacks
                    // update the status, the store and the listeners.
                    downloader.setListener(this.innerListener);
                    downloader.start();
                    ret = AliyunErrorCode.ALIVC_SUCCESS.getCode();
                }
            }
        }

        return ret;
    }

    public StsMediaProvider getStsProvider() {
        return this.stsProvider;
    }

    /**
     * Null is ignored. Duplicates are not checked, so a listener added twice hears each event
     * twice, and each call to removeDownloadInfoListener removes one copy.
     */
    public void addDownloadInfoListener2(DownloadInfoListener listener) {
        VcPlayerLog.d(TAG, "call addDownloadInfoListener()");
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    public void clearDownloadInfoListeners() {
        this.listeners.clear();
    }

    public void removeDownloadInfoListener(DownloadInfoListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }

    /**
     * Unlike findDownloader, this scans the whole list and stops every task that matches the info;
     * if none matches, nothing happens.
     */
    public void stopDownloadMedia2(DownloadMediaInfo info) {
        VcPlayerLog.d(TAG, "call stopDownloadMedia()");
        Iterator iterator = this.downloaders.iterator();

        while (iterator.hasNext()) {
            DownloadTask downloader = (DownloadTask) iterator.next();
            if (downloader.isSameMedia(info)) {
                downloader.stop();
            }
        }

    }

    /**
     * Builds a new list holding each registered task's media info, in registration order; the list
     * is empty when no task is registered.
     */
    public List<DownloadMediaInfo> getAllDownloadInfos() {
        List<DownloadMediaInfo> mediaList = new ArrayList();

        DownloadTask downloader;
        for (Iterator iterator = this.downloaders.iterator(); iterator.hasNext(); mediaList.add(downloader.getMediaInfo())) {
            downloader = (DownloadTask) iterator.next();
        }

        return mediaList;
    }

    /**
     * The first matching task is taken out of the list before it is cancelled, so any stop
     * callback that arrives afterwards finds no task and is dropped. The stored info is removed
     * under saveDir even when no task matched; saveDir is null before a successful config.
     */
    public void removeDownloadMedia2(DownloadMediaInfo info) {
        VcPlayerLog.d(TAG, "call removeDownloadMedia() , vid = " + info.getVid());
        DownloadTask downloader = null;
        Iterator iterator = this.downloaders.iterator();

        while (iterator.hasNext()) {
            DownloadTask t = (DownloadTask) iterator.next();
            if (t.isSameMedia(info)) {
                downloader = t;
                break;
            }
        }

        if (downloader != null) {
            this.downloaders.remove(downloader);
            downloader.cancel();
        }

        DownloadInfoStore.removeMediaInfo(info, this.saveDir);
    }

    /**
     * Null until a config succeeds; each later successful config replaces it with a new pool.
     */
    public ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    public String getSaveDir() {
        return this.saveDir;
    }

    /**
     * True only when a path is set and names an existing regular file; a directory gives false.
     */
    public boolean isEncryptFileExists() {
        if (this.encryptFilePath == null) {
            return false;
        }
        File encryptFile = new File(this.encryptFilePath);
        boolean exists = encryptFile.exists();
        exists = exists && encryptFile.isFile();
        return exists;
    }

    /**
     * Returns null, not an empty list, before a successful config, since the store is created
     * there.
     */
    public List<DownloadMediaInfo> getStoredDownloadInfos() {
        return this.infoStore != null ? this.infoStore.loadAll() : null;
    }
}
