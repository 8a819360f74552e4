/*
 * Runs two independent requests for the product screen. loadClassCode fetches a ClassCodeBean for
 * a frame id, and loadProducts fetches a BKProductsList for a class code. Each shows loading,
 * calls ApiService, hides loading on the main thread and passes the Gson-parsed bean to its
 * ProductView callback. Failures go to AppUtils.handleRequestError.
 */
package cn.miteren.retrofit.purchase;

import android.support.annotation.NonNull;

import cn.miteren.bean.BKProductsList;
import cn.miteren.bean.ClassCodeBean;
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

public class ProductPresenter implements MvpPresenter {

    private PurchaseContracts.ProductView view;
    /**
     * Both loads write this one field. If one request starts while the other is still running, the
     * reference is replaced, and detachView then cancels only the later request.
     */
    private Subscription subscription;

    @Override
    public void attachView(@NonNull MvpView mvpView) {
        this.view = (PurchaseContracts.ProductView) mvpView;
    }

    @Override
    public void detachView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view = null;
    }

    public void loadClassCode(String blackFrameID) {
        view.showLoading();
        subscription = ApiService.getClassCode(blackFrameID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // hideLoading runs for any completed response, but onClassCodeLoaded is
                        // called only for a 2xx status.
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            ClassCodeBean bean = new Gson().fromJson(result.response().body(), ClassCodeBean.class);
                            view.onClassCodeLoaded(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtils.log("激活码："+e.getMessage());
                        // Failures never reach onClassCodeLoaded; the view learns of them only
                        // through handleRequestError.
                        AppUtils.handleRequestError(view);
                    }
                });
    }

    public void loadProducts(String classCode) {
        view.showLoading();
        subscription = ApiService.getProducts(classCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        view.hideLoading();
                        // Same rule as loadClassCode: a non-2xx reply hides loading but produces
                        // no products callback.
                        if (result.response().isSuccessful()) {
                            BKProductsList bean = new Gson().fromJson(result.response().body(), BKProductsList.class);
                            view.onProductsLoaded(bean);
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
