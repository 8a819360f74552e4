/*
 * Saves a delivery address along with the given products and reports the server's reply to a
 * CartView. saveAddress shows loading and posts through ApiService. On the main thread it hides
 * loading and passes the Gson-parsed CartMessBean to onCartLoaded. Failures go to
 * AppUtils.handleRequestError instead. detachView unsubscribes a pending save before dropping the
 * view.
 */
package cn.miteren.retrofit.purchase;

import android.support.annotation.NonNull;

import cn.miteren.bean.CartMessBean;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CartPresenter implements MvpPresenter {

    private PurchaseContracts.CartView view;
    private Subscription subscription;

    @Override
    public void attachView(@NonNull MvpView mvpView) {
        this.view = (PurchaseContracts.CartView) mvpView;
    }

    @Override
    public void detachView() {
        // The isUnsubscribed check skips the call when the stored request has already finished or
        // been cancelled; a null field means no save was started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view = null;
    }

    public void saveAddress(String receiptName, String receiptAddress, String receiptMobile, String receiptPostCode, String products) {
        view.showLoading();
        subscription = ApiService.saveAddress(receiptName,receiptAddress,receiptMobile,receiptPostCode,products)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // Loading is hidden before the status check, so a non-2xx reply clears the
                        // indicator but calls no other view method.
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            LogUtils.log("保存地址："+result.response().body());
                            CartMessBean bean = new Gson().fromJson(result.response().body(), CartMessBean.class);
                            view.onCartLoaded(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtils.log("激活码："+e.getMessage());
                        AppUtils.handleRequestError(view);
                    }
                });
    }
}
