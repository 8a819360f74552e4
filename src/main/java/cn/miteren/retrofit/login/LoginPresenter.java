/*
 * Presenter for name-and-password login that also sends other login buttons to thirdPartyLogin. It
 * forwards login data and refresh calls straight to its view and checks the input. On success it
 * stores the user name, token and visitor flag, runs AccountHelper.onLoginSuccess and navigates
 * with start type 1. Only the latest requestLogin subscription is kept, and detachView cancels it
 * and drops the view.
 */
package cn.miteren.retrofit.login;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.miteren.bean.LoginDataBean;
import cn.miteren.cjtjszhuntiku.R;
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

public class LoginPresenter extends BasePresenter implements LoginContracts.LoginPresenterContract {

    /**
     * Holds the view cast to the login contract for the login-specific calls; attachView sets it
     * after the base class receives the view, and detachView nulls it.
     */
    private LoginContracts.LoginViewContract view;
    private Subscription subscription;

    public LoginPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(@NonNull MvpView mvpView) {
        super.attachView(mvpView);
        view = (LoginContracts.LoginViewContract) mvpView;
    }

    @Override
    public void showLoginData(String userName, String pwd, String loginText) {
        view.showLoginData(userName, pwd, loginText);
    }

    @Override
    public void refreshContent() {
        view.refreshContent();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing a request still in flight stops its callback from later reaching the
        // nulled view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }


    /*
     * 区分哪个按钮发起的登录
     */
    @Override
    public void login(String userName, String pwd, String loginText,String openId,
                      String nickName,String icon) {
        if (validateInput(userName, pwd)){
            view.showLoading();
            // The button text picks the path. Text containing 登录 logs in with name and password.
            // Any other text calls thirdPartyLogin with type 1 and the openId, nickname and icon.
            if (loginText.contains("登录")) {
                //正常登录
                requestLogin(userName, pwd);
            }else {
                thirdPartyLogin(1,userName,pwd,openId, nickName, icon);
            }

        }
    }

    /**
     * 请求登录
     */
    private void requestLogin(String userName, String pwd) {
        view.showLoading();
        subscription = ApiService.login(userName,pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        view.hideLoading();
                        if (stringResult.response()
                                .isSuccessful()) {
                            LoginDataBean loginData = new Gson().fromJson(stringResult.response()
                                    .body(), LoginDataBean.class);
                            // A State other than 1 shows the server Message; a non-successful HTTP
                            // response and a thrown error both show the check_net string.
                            if (loginData.State == 1) {
                                PreferenceUtils.put(AppUtils.getContext(),"username",loginData.Data);
                                PreferenceUtils.put(AppUtils.getContext(),"loginToken",loginData.Token);
                                PreferenceUtils.put(AppUtils.getContext(),"IsVisitor",loginData.IsVisitor);
                                view.showMessage("登录成功");

                                AccountHelper.onLoginSuccess();
                                view.onNavigate(1);
                            }else {
                                view.showMessage(loginData.Message);
                            }
                        } else {
                            view.showMessage(AppUtils.getString(R.string.check_net));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.showMessage(AppUtils.getString(R.string.check_net));
                    }
                });
    }


    /**
     * Checks the name before the password and reports only the first empty field. For example, an
     * empty name with an empty password shows just the name message.
     */
    private boolean validateInput(String userName, String pwd) {
        boolean validate = true;
        if (TextUtils.isEmpty(userName)) {
            view.showMessage("用户名不能为空!");
            validate = false;
        }
        else if (TextUtils.isEmpty(pwd)) {
            view.showMessage("密码不能为空!");
            validate = false;
        }
        return validate;
    }
}
