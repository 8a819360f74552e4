/*
 * Drives the study screen. It keeps the attached StudyView, fetches a study ad, posts a watch time
 * and hands a live-class share request to AppUtils.share. The network calls are ApiService
 * observables observed on the Android main thread, so their callbacks may touch the view directly.
 * The ad and share callbacks dereference view without a check, so attachView has to come before
 * loadStudyAd or shareLive.
 */
package cn.miteren.retrofit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.miteren.bean.StudyADBean;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.utils.AppConstants;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StudyPresenter implements StudyContracts.StudyPresenterContract {

    private StudyContracts.StudyView view;
    /**
     * Set only by loadStudyAd; recordSubmitTime does not keep its subscription.
     */
    private Subscription subscription;

    /**
     * Used as the failure callback of the ad request; it only prints the stack trace, so a failed
     * load leaves the view untouched.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            e.printStackTrace();
        }
    };

    @Override
    public void attachView(@NonNull MvpView mvpView) {
        // The cast throws ClassCastException if the view passed in does not implement StudyView.
        this.view = (StudyContracts.StudyView) mvpView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void loadStudyAd() {
        subscription = ApiService.getStudyAd("20161103100444923")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        StudyADBean bean = new Gson().fromJson(result.response().body(), StudyADBean.class);
                        // The view hears about the ad only when State is 1, Data is not null and
                        // its first entry has a non-empty img; any other response is dropped
                        // without a callback.
                        if (bean.State == 1 && bean.Data != null && !TextUtils.isEmpty(bean.Data.get(0).img)) {
                            view.onStudyAdLoaded(bean);
                        }
                    }
                }, errorHandler);
    }

    public void recordSubmitTime(Bundle savedInstanceState, String userId, long time) {
        // Nothing is posted when the bundle is null, so the caller's saved-state argument decides
        // whether the time is sent at all.
        if (savedInstanceState != null) {
            ApiService.saveWatchTime(userId, time)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> result) {
                            // A non-2xx reply is ignored; only a successful body is logged.
                            if (result.response().isSuccessful()) {
                                LogUtils.log("提交时间:" +result.response().body());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    public void shareLive(Activity activity, String title, String teacher, String classHourId) {
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Only success and cancel show a message to the user; the onError callback below
                // does nothing.
                view.showMessage("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                view.showMessage("分享取消");
            }
        };
        String shareTitle = "给你分享个不错的直播课:"+title;
        String shareTeacher = teacher+"正在示例课堂直播"+title+"，快来听课吧！";
        // The link puts the class id from AppUtils and the given class-hour id into its query
        // string.
        String url = "http://wap.example/Live/Index/?sysClassId=" + AppUtils.getSysClassId() + "&ClassHoursId=" + classHourId;
        AppUtils.share(activity, shareTitle, shareTeacher, url, listener, AppConstants.SHARE_LIVE,classHourId,title,teacher);
    }
}
