/*
 * Static helpers every layer calls: the application Context from SysApplication, user values and
 * settings read through PreferenceUtils, request-error handling for an MvpView, main-thread
 * posting, dp-to-px conversion, Rx unsubscription and sharing. The getters read preferences on
 * every call, so a value the login presenters store is used by the next request ApiService builds.
 */
package cn.miteren.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

import java.util.Arrays;
import java.util.regex.Pattern;

import cn.miteren.application.SysApplication;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.MvpView;
import rx.Subscription;

/**
 * Application-wide helpers. The logged-in user is read where the login presenters write it:
 * "username" (the user id) and "loginToken" (sent as key). SysClassId, SubjectId, ExamId and the
 * sign are one setting each, read from preferences with the default from resources.
 */
public class AppUtils {

    /**
     * Eleven digits, a 1 followed by 3 to 9: "13800000000" matches, while "12800000000" and any
     * ten-digit number do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Created on the first off-thread runOnUiThread call and reused after that.
     */
    private static Handler mainHandler;

    public static Context getContext() {
        return SysApplication.getInstance();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * A stored value wins; the resource default applies only when the key was never stored or was
     * removed by a null put.
     */
    private static String getSetting(String key, int defaultResId) {
        return (String) PreferenceUtils.get(getContext(), key, getString(defaultResId));
    }

    public static String getUsername() {
        // Empty when nothing is stored under "username".
        return (String) PreferenceUtils.get(getContext(), "username", "");
    }

    public static String getUserId() {
        return getUsername();
    }

    public static String getKey() {
        return (String) PreferenceUtils.get(getContext(), "loginToken", "");
    }

    public static String getSysClassId() {
        return getSetting("SysClassId", R.string.default_sys_class_id);
    }

    public static String getSubjectId() {
        return getSetting("SubjectId", R.string.default_subject_id);
    }

    public static String getExamId() {
        return getSetting("ExamId", R.string.default_exam_id);
    }

    public static String getSign() {
        return getSetting("sign", R.string.default_sign);
    }

    public static String getShareSign() {
        return getSign();
    }

    /**
     * Null and empty input are rejected before the matcher runs, so the pattern never sees null.
     */
    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && MOBILE.matcher(number).matches();
    }

    /**
     * A request failed: the loading box goes away and the network message is shown. A detached
     * (null) view is left alone.
     */
    public static void handleRequestError(MvpView view) {
        if (view != null) {
            view.hideLoading();
            view.showMessage(getString(R.string.check_net));
        }
    }

    public static void hideLoading(LoadingHelper loadingHelper) {
        if (loadingHelper != null) {
            loadingHelper.hide();
        }
    }

    /**
     * Inflates with the application context under the application's theme (AppCompat views such
     * as TabLayout need it).
     */
    public static View inflate(int layoutId) {
        Context context = getContext();
        return View.inflate(new ContextThemeWrapper(context, context.getApplicationInfo().theme), layoutId, null);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static int toPx(double dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.0 + 0.5, so 15, and 3 dp at 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    public static void unsubscribe(Subscription subscription) {
        // A null or already-unsubscribed subscription is skipped, so callers may call this
        // repeatedly, as detachView does.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Shares title, text and url through the share SDK; the outcome goes to listener. type is one
     * of AppConstants' share types; extra carries what the caller adds (ids, names) and is logged.
     */
    public static void share(Activity activity, String title, String text, String url,
                             UMShareListener listener, int type, String... extra) {
        // type and extra reach only this log line; the share itself is the same for every type.
        LogUtils.log("share type " + type + " " + Arrays.toString(extra) + ": " + url);
        new ShareAction(activity).withTitle(title).withText(text).withTargetUrl(url)
                .setCallback(listener).open();
    }
}
