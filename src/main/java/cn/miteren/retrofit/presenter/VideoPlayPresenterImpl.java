/*
 * Presenter for the video playback screen. It fetches play info and play URLs, reports watch time,
 * loads video points, checks and toggles whether a video is followed, starts downloads and shares
 * a video link. Each network method subscribes to an ApiService Observable, moves results to the
 * Android main thread, parses the raw body with Gson and hands a bean or a message to the attached
 * view. attachView must come before any other call, because the methods use the view without a
 * null check. detachView cancels the stored subscription and drops the view.
 */
package cn.miteren.retrofit.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.miteren.bean.AppointmentInfo;
import cn.miteren.bean.ConCern;
import cn.miteren.bean.VideoPlayBean;
import cn.miteren.bean.VideoPlayingBean;
import cn.miteren.bean.VideoPointBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.AccountHelper;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.utils.ApiConstants;
import cn.miteren.utils.AppConstants;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;

import com.google.gson.Gson;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoPlayPresenterImpl implements VideoPlayContract.VideoPresenter {

    /**
     * Set by the cast in attachView and cleared to null by detachView.
     */
    private VideoPlayContract.VideoView view;

    /**
     * Holds only the most recently started request. Each network method overwrites it, so
     * detachView can cancel only that latest one.
     */
    private Subscription subscription;

    @Override
    public void attachView(@NonNull MvpView view) {
        // The cast throws ClassCastException if the given view does not implement
        // VideoPlayContract.VideoView.
        this.view = (VideoPlayContract.VideoView) view;
    }

    @Override
    public void detachView() {
        // The guard skips unsubscribing when no request has been made yet or the last one has
        // already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        view = null;
    }

    @Override
    public void loadVideoPlayUrl(String videoId, String letvId, final int currentPosition) {
        view.showLoading();
        // Outcomes are handled in three steps. A non-2xx response shows the check-network text. A
        // 2xx body with a ResultCode other than 0 shows the server's Message. Only ResultCode 0
        // passes the bean and the caller's position on, so position 120000 gives
        // showVideoPlaying(bean, 120000).
        subscription = ApiService.getVideoPlaying(videoId, letvId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // Hiding the loading indicator before branching clears it for every
                        // delivered result. Thrown errors go to errorHandler instead.
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            VideoPlayingBean bean = new Gson().fromJson(result.response().body(), VideoPlayingBean.class);
                            if (bean.ResultCode == 0) {
                                view.showVideoPlaying(bean, currentPosition);
                            } else {
                                // Concatenating with an empty string turns Message into text even
                                // when it is null.
                                view.showMessage("" + bean.Message);
                            }
                        } else {
                            view.showMessage(AppUtils.getString(R.string.check_net));
                        }
                    }
                }, errorHandler);
    }

    @Override
    public void uploadWatchTime(String VideoID, long viewTime) {
        // Runs silently: no loading indicator is shown, the body is only logged, and failures are
        // printed rather than shown, so the view is never touched.
        subscription = ApiService.submitWatchTime(VideoID, viewTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        if (result.response().isSuccessful()) {
                            LogUtils.log("提交时间:" + result.response().body());

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void loadVideoPlay(String videoId) {
        // A null or empty id skips the request and only shows the interrupted-download message.
        if (!TextUtils.isEmpty(videoId)) {
            view.showLoading();
            subscription = ApiService.getVideoPlay(videoId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> result) {
                            view.hideLoading();
                            if (result.response().isSuccessful()) {
                                // Unlike loadVideoPlayUrl, no ResultCode is checked here; the
                                // parsed bean goes to the view as is.
                                VideoPlayBean bean = new Gson().fromJson(result.response().body(), VideoPlayBean.class);
                                view.showVideoPlay(bean);
                            } else {
                                view.showMessage(AppUtils.getString(R.string.check_net));
                            }

                        }
                    }, errorHandler);
        } else {
            view.showMessage("下载中断，请稍后重试");
        }

    }

    @Override
    public void shareVideo(Activity activity, final String VideoName, String vID) {
        // The share link appends subjectID and the sign from AppUtils.getShareSign to SHARE_URL.
        // The listener reports success, failure or cancel to both the log and the view.
        AppUtils.share(
                activity,
                "给你分享个不错的视频课:" + VideoName,
                "我正在" + AppUtils.getString(com.lecloud.skin.R.string.app_name) + "学习" + VideoName + "课程，和我一起来听课吧！",
                ApiConstants.SHARE_URL + "?subjectID=" + vID + "&sign=" + AppUtils.getShareSign(),//分享地址
                new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtils.log("分享成功");
                        view.showMessage("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        LogUtils.log("分享失败");
                        view.showMessage("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        LogUtils.log("分享取消");
                        view.showMessage("分享取消");
                    }
                },
                AppConstants.SHARE_IMAGE,
                null,
                VideoName);
    }

    /**
     * 获取起始Data数据
     */
    @Override
    public void loadData() {
        // The returned subscription replaces the stored one, so detachView cancels this load if it
        // is still running.
        subscription = AccountHelper.loadData(
                view,
                0,
                2);
    }

    @Override
    public void downloadVideo(String userUnique, final String videoUnique) {
        LogUtils.log("uu:"+userUnique+";vu:"+videoUnique);
        try {
            // The first argument is passed as an empty string. Any exception is only printed, and
            // the download-started message appears only when this call returns without throwing.
            DownloadCenter.getInstances(AppUtils.getContext()).downloadVideo("", userUnique, videoUnique);
            view.showMessage("视频开始下载...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeConcern(boolean cancel, String vID, String Type) {
        view.showLoading();
        // cancel true removes the concern, and false adds it.
        if (cancel) {
            // The removal handles its result inline and shows the not-followed state only when
            // ResultCode is 0. Any other code leaves the shown state as it was and displays the
            // server message.
            subscription = ApiService.cancelConcern(vID, Type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> result) {
                            view.hideLoading();
                            if (result.response().isSuccessful()) {
                                AppointmentInfo info = new Gson().fromJson(result.response().body(), AppointmentInfo.class);
                                if (info.ResultCode == 0) {
                                    view.showConcernState(false);
                                    view.showMessage("取消关注成功");
                                } else {
                                    view.showMessage("" + info.Message);
                                }
                            } else {
                                view.showMessage("请检查网络设置");
                            }
                        }
                    }, errorHandler);
        } else {
            // The add path delegates to showConcernResult, which sets the follow state from
            // ResultCode in both the success and failure cases.
            subscription = ApiService.addConcern(vID, Type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> result) {
                            showConcernResult(result);
                        }
                    }, errorHandler);
        }
    }

    @Override
    public void checkConcern(String vID, String Type) {
        view.showLoading();
        subscription = ApiService.checkConcern(vID, Type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        view.hideLoading();
                        // There is no isSuccessful check here; the body is parsed directly.
                        // ResultCode 0 is shown as followed and any other code as not followed.
                        ConCern concern = new Gson().fromJson(result.response().body(), ConCern.class);
                        view.showConcernState(concern.ResultCode == 0);
                    }
                }, errorHandler);
    }

    public void loadVideoPoints(final String vID) {
        // A null or empty id does nothing. Unlike the other loads, this request shows no loading
        // indicator.
        if(!TextUtils.isEmpty(vID)) {
            subscription = ApiService.getVideoPoints(vID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> result) {
                            VideoPointBean bean = new Gson().fromJson(result.response().body(), VideoPointBean.class);
                            // Points reach the view only for a non-null bean with ResultCode 0 and
                            // a non-empty Data list. vID is passed along so the view knows which
                            // video they belong to.
                            if (bean != null && bean.ResultCode == 0 && bean.Data != null && bean.Data.size() > 0) {
                                view.showVideoPoints(vID, bean.Data);
                            }
                        }
                    }, errorHandler);
        }
    }


    /**
     * Handles the result of adding a follow. ResultCode 0 shows the followed state with the
     * success text. For example, ResultCode 1 calls showConcernState(false) and shows the server
     * Message.
     */
    private void showConcernResult(Result<String> result) {
        view.hideLoading();
        if (result.response().isSuccessful()) {
            AppointmentInfo info = new Gson().fromJson(result.response().body(), AppointmentInfo.class);
            view.showConcernState(info.ResultCode == 0);
            view.showMessage(info.ResultCode == 0 ? "关注成功" : "" + info.Message);
        } else {
            view.showMessage(AppUtils.getString(R.string.check_net));
        }
    }

    /**
     * Shared failure path for Observable errors: it prints the trace and lets
     * AppUtils.handleRequestError report to the view. The view field is read when an error
     * arrives, not when this handler is created.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            AppUtils.handleRequestError(view);
        }
    };

}
