/*
 * Checks input for mobile login and code requests, sends them through AccountHelper and
 * ApiService, and reports results back to the attached view on the main thread. Every request's
 * subscription goes into one CompositeSubscription, so attachView must come before any request.
 * detachView both cancels any requests still running and drops the view. A successful login stores
 * the visitor flag, user name and token in preferences before the view is told to navigate.
 */
package cn.miteren.retrofit.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.miteren.bean.DynamicLoginBean;
import cn.miteren.bean.RegisterProtocolBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.AccountHelper;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.PreferenceUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for mobile number plus code login. Unlike LoginPresenter it has no base class and
 * keeps only the view and the subscriptions of its requests.
 */
public class DynamicLoginPresenter implements DynamicLoginContracts.DynamicLoginPresenterContract {

    /**
     * Set by attachView and cleared by detachView; every method uses it without a null check, so
     * they must run while a view is attached.
     */
    private DynamicLoginContracts.DynamicLoginViewContract view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    public void attachView(@NonNull MvpView mvpView) {
        this.view = (DynamicLoginContracts.DynamicLoginViewContract) mvpView;
    }

    @Override
    public void detachView() {
        // clear, unlike unsubscribe, leaves the composite usable, so the same presenter can be
        // attached again and take new requests.
        subscriptions.clear();
        this.view = null;
    }


    @Override
    public void loadVerifyImage() {
        // Image, code, protocol and login requests are all kept, so detachView cancels each one
        // still running.
        subscriptions.add(AccountHelper.loadVerifyImage(view));
    }

    @Override
    public void requestVerifyCode(String verifyId, String... args) {
        // args[0] is the mobile number and args[1] the image code, and the image code is required
        // only when verifyId is non-empty. Example: verifyId "abc" with an empty second argument
        // stops here, while an empty verifyId skips straight to the number checks.
        if (!TextUtils.isEmpty(verifyId) && TextUtils.isEmpty(args[1])) {
            view.showMessage("请输入图片验证码");
            return;
        }
        if (TextUtils.isEmpty(args[0])) {
            view.showMessage("手机号不能为空");
            return;
        }
        if (!AppUtils.isMobileNumber(args[0])) {
            view.showMessage("无效的手机号!");
            return;
        }
        subscriptions.add(AccountHelper.requestVerifyCode(view, verifyId, args));
    }

    @Override
    public void loadProtocol() {
        subscriptions.add(ApiService.getRegisterProtocol()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        // A failed HTTP response, a ResultCode other than 0 or an empty HTML all
                        // leave the view unchanged, and errors are only printed.
                        if (stringResult.response().isSuccessful()) {
                            RegisterProtocolBean protocolBean = new Gson().fromJson(stringResult.response()
                                            .body(),
                                    RegisterProtocolBean.class);
                            if (protocolBean.ResultCode == 0 && !TextUtils.isEmpty(protocolBean.Data.HTML)) {
                                view.showProtocolHtml(protocolBean.Data.HTML);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * @param mobile    手机号
     * @param regCode   验证码
     * @param password  密码
     * @param hasRegCode 为 true 时可不填密码
     * @param hasThAccount 是否带第三方account
     * @param thAccount 第三方 account
     * @param thirdSign 第三方 sign
     */
    @Override
    public void dynamicLogin(String mobile, String regCode, String password,
                             boolean hasRegCode,
                             boolean hasThAccount, String thAccount, String thirdSign) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(regCode)) {
            view.showMessage("手机号或验证码不能为空!");
            return;
        }
        if (!AppUtils.isMobileNumber(mobile)) {
            view.showMessage("无效的手机号!");
            return;
        }
        // For a code-only login (hasRegCode true) the password may be empty, and it is still put
        // in the map as given.
        if (!hasRegCode && TextUtils.isEmpty(password)) {
            view.showMessage("密码不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("t", "mobilelogin");
        params.put("SysClassId", AppUtils.getSysClassId());
        params.put("sign", AppUtils.getSign());
        params.put("mobile", mobile);
        params.put("code", regCode);
        params.put("password", password);
        params.put("from", "zhuntiku_android");
        // The third-party account and sign are sent only when hasThAccount is true; otherwise
        // those keys are absent from the request.
        if (hasThAccount) {
            params.put("ThAccount", thAccount);
            params.put("ThirdSign", thirdSign);
        }
        // Loading is shown only after validation passes, and the success callback hides it; the
        // error path hands the view to AppUtils.handleRequestError.
        view.showLoading();
        subscriptions.add(ApiService.mobileLogin(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        view.hideLoading();
                        if (stringResult.response()
                                .isSuccessful()) {
                            DynamicLoginBean loginBean = new Gson().fromJson(stringResult.response()
                                            .body(),
                                    DynamicLoginBean.class);
                            // State 1 is success: the visitor flag, user name and token are stored
                            // first, then the message is shown and navigation follows.
                            if (loginBean.State == 1) {
                                PreferenceUtils.put(AppUtils.getContext(), "IsVisitor", loginBean.IsVisitor);
                                PreferenceUtils.put(AppUtils.getContext(), "username", loginBean.username);
                                // 保存登录token
                                PreferenceUtils.put(AppUtils.getContext(), "loginToken", loginBean.Token);
                                view.showMessage("登录成功");
                                // IsFirst 1 navigates with start type 110, and any other value
                                // navigates with 1.
                                if (loginBean.IsFirst == 1) {// 首次登录
                                    view.onNavigate(110);
                                } else {
                                    view.onNavigate(1);
                                }
                            } else {
                                // The concatenation turns a null Message into the text "null"
                                // rather than passing null to showMessage.
                                view.showMessage("" + loginBean.Message);
                            }
                        } else {
                            view.showMessage(AppUtils.getString(R.string.check_net));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        AppUtils.handleRequestError(view);
                    }
                }));
    }
}
