/*
 * Holds the activity and the attached MvpView for account screens, and runs the third-party login.
 * thirdPartyLogin subscribes to ApiService.thirdPartyLogin, moves to the main thread and parses
 * the body into Third3rdBean with Gson. On State 1 it stores username, token and visitor flag,
 * notifies AccountHelper and navigates. attachView must come before thirdPartyLogin, because the
 * success action calls the view; detachView unsubscribes the pending call and clears the view.
 */
package cn.miteren.retrofit.login;

import android.app.Activity;
import android.support.annotation.NonNull;

import cn.miteren.bean.Third3rdBean;
import cn.miteren.retrofit.AccountHelper;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.PreferenceUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the account presenters: keeps the activity and, between attachView and detachView, the
 * view; logs in or binds a third-party (WeChat/QQ) account through third.ashx.
 */
public class BasePresenter {

    protected Activity activity;
    private MvpView mvpView;
    /**
     * Only the latest call is kept: a second thirdPartyLogin replaces the reference, and
     * detachView unsubscribes only that one.
     */
    private Subscription thirdSubscription;

    public BasePresenter(Activity activity) {
        this.activity = activity;
    }

    public void attachView(@NonNull MvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        // Unsubscribing first stops a pending result from reaching its actions after the view is
        // cleared.
        AppUtils.unsubscribe(thirdSubscription);
        mvpView = null;
    }

    /**
     * 第三方登录. type 1 binds the third-party account to the account userName/pwd; on State 1 the
     * user, token and visitor flag are stored as the password login stores them.
     */
    protected void thirdPartyLogin(int type, String userName, String pwd, String openId,
                                   String nickName, String icon) {
        // observeOn moves the result to the main thread because the actions touch views; the
        // request itself runs on the io scheduler set in ApiService.
        thirdSubscription = ApiService.thirdPartyLogin(type, userName, pwd, openId, nickName, icon)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        MvpView view = mvpView;
                        view.hideLoading();
                        // A transport failure (no response) throws here and ends in the error action.
                        Third3rdBean bean = new Gson().fromJson(stringResult.response().body(), Third3rdBean.class);
                        // Any State other than 1 leaves preferences untouched and shows the
                        // server's Message.
                        if (bean.State == 1) {
                            // These are the keys AppUtils.getUsername and getKey read, so every
                            // later request carries the new user.
                            PreferenceUtils.put(AppUtils.getContext(), "username", bean.Data.username);
                            PreferenceUtils.put(AppUtils.getContext(), "loginToken", bean.Data.Token);
                            // PreferenceUtils.put stores a Boolean as a boolean and anything else
                            // as its string.
                            PreferenceUtils.put(AppUtils.getContext(), "IsVisitor", bean.IsVisitor);
                            view.showMessage("登录成功");
                            // Called after the puts; apply updates the in-memory preferences at
                            // once, so anything read from preferences already holds the new user.
                            AccountHelper.onLoginSuccess();
                            view.onNavigate(1);
                        } else {
                            view.showMessage("" + bean.Message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // handleRequestError skips a null view, so a failure after detachView only
                        // prints the trace.
                        AppUtils.handleRequestError(mvpView);
                    }
                });
    }
}
