/*
 * Loads one page of the user's orders through OrderService and hands the parsed MyOrderZikaoBean
 * to a MyOrderView on the main thread. Unlike the other purchase presenters, its error path also
 * calls onMyOrderLoaded with null. The view therefore has to treat a null result as a failed load.
 * detachView cancels the stored request before clearing the view.
 */
package cn.miteren.retrofit.purchase;

import android.support.annotation.NonNull;

import cn.miteren.bean.MyOrderZikaoBean;
import cn.miteren.retrofit.OrderService;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyOrderPresenter implements MvpPresenter {

    private PurchaseContracts.MyOrderView view;
    private Subscription subscription;

    @Override
    public void attachView(@NonNull MvpView mvpView) {
        this.view = (PurchaseContracts.MyOrderView) mvpView;
    }

    @Override
    public void detachView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view = null;
    }


    /**
     * pageIndex and pageSize are forwarded unchanged as strings; no paging arithmetic happens
     * here.
     */
    public void loadMyOrders(String sysClassId, String pageIndex, String pageSize, String userId) {
        view.showLoading();
        subscription = OrderService.getMyOrders(sysClassId, pageIndex,pageSize,userId)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            LogUtils.log("我的订单数据："+result.response().body());
                            MyOrderZikaoBean bean = new Gson().fromJson(result.response().body(), MyOrderZikaoBean.class);
                            view.onMyOrderLoaded(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtils.log("我的订单数据："+e.getMessage());
                        AppUtils.handleRequestError(view);
                        // Runs after handleRequestError, so the view receives null once the shared
                        // error handling has been done.
                        view.onMyOrderLoaded(null);
                    }
                });
    }
}
