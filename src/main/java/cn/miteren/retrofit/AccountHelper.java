/*
 * Static request helpers for account and start-up calls, shared by presenters. Most loaders build
 * a parameter map and pass the call to request. request switches to the main thread and sends a
 * missing or unsuccessful HTTP response to AppUtils.handleRequestError; otherwise it parses the
 * body with Gson into the given class and hands it to the loader's callback. Each loader returns
 * its Subscription so the presenter can unsubscribe. loadBanner subscribes by hand because it must
 * hide the loading panel on every outcome, and onLoginSuccess ignores the reply.
 */
package cn.miteren.retrofit;

import android.text.TextUtils;

import cn.miteren.bean.AppConfigBean;
import cn.miteren.bean.PictureValidateBean;
import cn.miteren.bean.StudyADBean;
import cn.miteren.bean.VerifyBean;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.retrofit.base.VerifyContracts;
import cn.miteren.retrofit.study.StudyContract;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.PreferenceUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Account and start-up loaders shared by several presenters. Each loader returns its Subscription
 * (the presenter keeps it for detachView) and reports to the view it is given on the main thread;
 * errors go to AppUtils.handleRequestError.
 */
public class AccountHelper {

    /**
     * After a password login: binds the push tags of this device to the user. The reply is not
     * needed.
     */
    public static void onLoginSuccess() {
        // Subscribed without observeOn, since no view is touched; a failure is only printed.
        ApiService.app().updatePushTags(ApiService.params("username", AppUtils.getUsername(),
                "SysClassId", AppUtils.getSysClassId()))
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Loads a picture code. The image URL handed to the view carries its key as the
     * "validatekey" parameter; requestVerifyCode takes either that key or the URL as verifyId.
     */
    public static Subscription loadVerifyImage(final VerifyContracts.VerifyCodeViewContract view) {
        return request(ApiService.app().getUserInfo(ApiService.params("t", "validateimage",
                "SysClassId", AppUtils.getSysClassId())), view, PictureValidateBean.class, bean -> {
            // Only State 1 with Data shows the image; any other reply shows its Message.
            if (bean.State == 1 && bean.Data != null) {
                view.showImageUrl(bean.Data.CodeUrl);
            } else {
                view.showMessage("" + bean.Message);
            }
        });
    }

    /**
     * Asks for an SMS code: args[0] is the mobile number, args[1] the picture code (sent only with
     * a verifyId, which is the picture's key or its URL).
     */
    public static Subscription requestVerifyCode(final VerifyContracts.VerifyCodeViewContract view, String verifyId,
                                                 String... args) {
        // args must hold the mobile number at index 0, and also index 1 when verifyId is set, or
        // the array access throws.
        Map<String, String> params = ApiService.params("t", "sendcode", "mobile", args[0],
                "SysClassId", AppUtils.getSysClassId(), "sign", AppUtils.getSign());
        if (!TextUtils.isEmpty(verifyId)) {
            // Example: "img?validatekey=k1&t=2" yields "k1" (the text after the marker, cut at the
            // next &), while a bare "k1" has no marker and is used as it is.
            int at = verifyId.indexOf("validatekey=");
            String key = at < 0 ? verifyId : verifyId.substring(at + "validatekey=".length()).split("&")[0];
            // The key and the typed picture code are added only here, so a request without a
            // verifyId carries neither.
            params.putAll(ApiService.params("validatekey", key, "validatecode", args[1]));
        }
        return request(ApiService.app().submitUserRequest(params), view, VerifyBean.class, bean -> {
            // The view gets the whole reply first, then either the sent signal for State 1 or the
            // reply's message.
            view.showVerifyCode(bean);
            if (bean.State == 1) {
                view.onVerifyCodeSent();
            } else {
                view.showMessage("" + bean.Message);
            }
        });
    }

    /**
     * Loads a page of the study banner (pageIndex from 0, pageSize ads) and shows its first
     * picture; the loading panel is hidden whatever the outcome.
     */
    public static Subscription loadBanner(final StudyContract.StudyView view, int pageIndex, int pageSize) {
        return ApiService.app().getAd(ApiService.params("t", "banner", "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize), "SysClassId", AppUtils.getSysClassId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // Hidden before the reply is examined, so even a failed or empty reply
                        // clears the panel.
                        view.hideLoadingPanel();
                        if (succeeded(result)) {
                            StudyADBean bean = new Gson().fromJson(result.response().body(), StudyADBean.class);
                            // Only the first ad's picture is passed, together with the whole
                            // reply; an empty or failed reply shows nothing and reports no error.
                            if (bean.State == 1 && bean.Data != null && !bean.Data.isEmpty()) {
                                view.showAdInfo(true, bean.Data.get(0).img, bean);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Unlike request, a thrown error here is not passed to handleRequestError;
                        // the panel is only hidden.
                        view.hideLoadingPanel();
                    }
                });
    }

    /**
     * 获取起始Data数据: the app configuration (Flag, AppType). Keeps what later screens read from
     * the preferences (the app's sign, the WeChat app id).
     */
    public static Subscription loadData(final MvpView view, int flag, int appType) {
        Map<String, Object> params = new HashMap<>();
        params.put("Flag", flag);
        params.put("AppType", appType);
        params.put("SysClassId", AppUtils.getSysClassId());
        return request(ApiService.sys().getAppConfigs(params), view, AppConfigBean.class, bean -> {
            // A ResultCode other than 0, or a reply without Data, stores nothing and leaves
            // earlier preference values in place.
            if (bean.ResultCode != 0 || bean.Data == null) {
                return;
            }
            // Each value is written only when present, so a reply that omits one keeps the value
            // stored before.
            if (bean.Data.sign != null) {
                PreferenceUtils.put(AppUtils.getContext(), "sign", bean.Data.sign);
            }
            if (bean.Data.Appliaction != null && bean.Data.Appliaction.WXAppID != null) {
                PreferenceUtils.put(AppUtils.getContext(), "WXAppID", bean.Data.Appliaction.WXAppID);
            }
        });
    }

    /**
     * Observes the call on the main thread: a failed reply goes to AppUtils.handleRequestError,
     * a successful one is parsed as type and handed to onReply.
     */
    private static <T> Subscription request(Observable<Result<String>> call, final MvpView view, final Class<T> type,
                                            final Action1<T> onReply) {
        // observeOn moves delivery to the main thread, so the callback touches the view there.
        return call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        if (!succeeded(result)) {
                            AppUtils.handleRequestError(view);
                            return;
                        }
                        // Gson maps the raw body string onto type; fields missing from the JSON
                        // keep their Java defaults.
                        onReply.call(new Gson().fromJson(result.response().body(), type));
                    }
                }, errorHandler(view));
    }

    /**
     * A transport failure comes as a Result without a response.
     */
    private static boolean succeeded(Result<String> result) {
        // isSuccessful is true only for HTTP codes 200 to 299, so a 404 or 500 reply also counts
        // as a failure.
        return result.response() != null && result.response().isSuccessful();
    }

    private static Action1<Throwable> errorHandler(final MvpView view) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Printed, then reported through the same handleRequestError as an unsuccessful
                // reply, so the view sees one kind of error.
                throwable.printStackTrace();
                AppUtils.handleRequestError(view);
            }
        };
    }
}
