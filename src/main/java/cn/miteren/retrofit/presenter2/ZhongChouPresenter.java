/*
 * Runs two crowdfunding payment requests for a view that implements
 * ZhongChouPayContract.ZhongChouPayView, and hands each parsed reply to that view. attachView must
 * come before either load method, because both call the view straight away. Each request is
 * observed on the Android main thread, shows loading first and hides it on success or error. A
 * successful HTTP reply is parsed with Gson into a bean and passed to a view callback. The one
 * subscription field is shared by both methods and is cancelled by detachView.
 */
package cn.miteren.retrofit.presenter2;

import android.support.annotation.NonNull;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.bean.ZhongChouZHifuBean;
import cn.miteren.bean.ZhongChouZHifuFaQiBean;
import cn.miteren.retrofit.ApiClient;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.retrofit.view.ZhongChouPayContract;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

public class ZhongChouPresenter implements MvpPresenter {
    public ZhongChouPayContract.ZhongChouPayView view;
    public Subscription subscription;

    @Override
    public void attachView(@NonNull MvpView view) {
        // Casting here throws ClassCastException if the attached view does not implement
        // ZhongChouPayView.
        this.view = (ZhongChouPayContract.ZhongChouPayView) view;
    }

    @Override
    public void detachView() {
        // Cancels only the subscription stored by the most recent load call, since each call
        // overwrites the field.
        AppUtils.unsubscribe(subscription);
        // After this, any callback still delivered would call methods on a null view.
        this.view = null;
    }

    public void loadZhongChou() {
        view.showLoading();
        // Switching to the main thread lets the view callbacks below touch UI widgets.
        subscription = ApiClient.getZhongChouPay().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object result) {
                onZhongChouSuccess((Result<String>) result);
            }

            public void onZhongChouSuccess(Result<String> res) {
                view.hideLoading();
                // A non-successful HTTP status hides the loading indicator and returns without
                // showing a message or calling a view callback.
                if (!res.response().isSuccessful()) {
                    return;
                }
                // The raw string body is deserialized into ZhongChouZHifuBean and handed to
                // showZhongChouPay.
                ZhongChouZHifuBean bean = new Gson().fromJson(res.response().body(), ZhongChouZHifuBean.class);
                view.showZhongChouPay(bean);
            }

        }, new Action1() {
            @Override
            public void call(Object error) {
                onZhongChouError((Throwable) error);
            }

            public void onZhongChouError(Throwable responseThrowable) {
                // On a stream error it logs the message, hides loading, shows a generic network
                // message and cancels the stored subscription.
                LogUtils.log("众筹支付报错了：" + responseThrowable.getMessage());
                view.hideLoading();
                view.showMessage("请检查网络");
                AppUtils.unsubscribe(subscription);
            }
        });
    }

    /**
     * The five arguments are passed unchanged to ApiClient.launchZhongChou, and a successful reply
     * reaches showZhongChouFaQiPay.
     */
    public void launchZhongChou(String proId, String schoolId, String requireTitle, String requireContent, String phone) {
        LogUtils.log("我是谁：" + phone);
        view.showLoading();
        subscription = ApiClient.launchZhongChou(proId, schoolId, requireTitle, requireContent, phone).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object result) {
                onLaunchSuccess((Result<String>) result);
            }

            public void onLaunchSuccess(Result<String> res) {
                view.hideLoading();
                if (!res.response().isSuccessful()) {
                    return;
                }
                // This matches loadZhongChou, but the body is parsed as ZhongChouZHifuFaQiBean.
                ZhongChouZHifuFaQiBean bean = new Gson().fromJson(res.response().body(), ZhongChouZHifuFaQiBean.class);
                view.showZhongChouFaQiPay(bean);
            }

        }, new Action1() {
            @Override
            public void call(Object error) {
                onLaunchError((Throwable) error);
            }

            public void onLaunchError(Throwable responseThrowable) {
                LogUtils.log("发起众筹报错了：" + responseThrowable.getMessage());
                view.hideLoading();
                view.showMessage("请检查网络");
                AppUtils.unsubscribe(subscription);
            }
        });
    }
}
