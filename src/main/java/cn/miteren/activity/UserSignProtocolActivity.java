/*
 * Shows one sign reply's protocol in a form, copies the trimmed real name and signature into the
 * submit bean and posts the bean as JSON through ApiService.signUserProtocol. Both beans come from
 * the intent built by start or intent, and the form is filled from the reply's Data. Before the
 * request, prepare lets a subclass adjust the bean; after a ResultCode 0 reply, onSigned decides
 * what the caller hears, and YaTiProtocolActivity overrides both. The single request subscription
 * is replaced on each submit, dropped in onDestroy, and its replies are handled on the main
 * thread.
 */
package cn.miteren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.miteren.bean.UserSignProtocolSubmitBean;
import cn.miteren.bean.UserSignResultBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.utils.AppConstants;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.RxBus;
import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One-key sign of all the user's unsigned protocols: shows the protocol text of the sign reply,
 * takes the real name and signature and submits them (signUserProtocol, IsSignAll). On ResultCode 0
 * it posts AppConstants.SIGN_PROTOCOL_REFRESH on RxBus and finishes with result 100.
 */
public class UserSignProtocolActivity extends BaseActivity {

    /**
     * Read from the intent in initViews, where its Data is used straight away, so the extra must
     * be present.
     */
    protected UserSignResultBean signResult;
    /**
     * Filled in place on submit, so this same object is what onSigned posts on RxBus.
     */
    protected UserSignProtocolSubmitBean submitBean;
    private EditText nameView;
    private EditText signView;
    private Subscription subscription;

    /**
     * Starts the one-key sign for a result: from caller, or from fragment when caller is null.
     */
    public static void start(Activity caller, Fragment fragment, UserSignResultBean signResult,
                             UserSignProtocolSubmitBean submitBean, int requestCode) {
        // When caller is null, fragment must be non-null and attached, since its activity becomes
        // the intent's context.
        Context from = caller != null ? caller : fragment.getActivity();
        Intent intent = intent(from, UserSignProtocolActivity.class, signResult, submitBean);
        if (caller != null) {
            caller.startActivityForResult(intent, requestCode);
        } else {
            // Starting through the fragment sends the result back to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Package-level so that subclasses in this package build the same two extras; both beans
     * travel as serializable extras.
     */
    static Intent intent(Context from, Class<?> target, UserSignResultBean signResult, UserSignProtocolSubmitBean submitBean) {
        return new Intent(from, target).putExtra("signResult", signResult).putExtra("submitBean", submitBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_form;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.sign_onekey);
        signResult = (UserSignResultBean) getIntent().getSerializableExtra("signResult");
        submitBean = (UserSignProtocolSubmitBean) getIntent().getSerializableExtra("submitBean");
        nameView = findViewById(R.id.sign_form_name);
        signView = findViewById(R.id.sign_form_sign);
        UserSignResultBean.UserSignResultData data = signResult.Data;
        // Without Data the form stays empty and the user types both values.
        if (data != null) {
            ((TextView) findViewById(R.id.sign_form_title)).setText(data.ProtocolTitle);
            ((TextView) findViewById(R.id.sign_form_content)).setText(data.ProtocolContent);
            nameView.setText(data.RealName);
            signView.setText(data.UserSign);
        }
    }

    @Override
    public void initEvents() {
        findViewById(R.id.sign_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initNetData() {
    }

    /** The one-key sign covers every unsigned protocol. */
    protected void prepare(UserSignProtocolSubmitBean bean) {
        // Subclasses replace this to leave IsSignAll as it came in.
        bean.IsSignAll = true;
    }

    private void submit() {
        String name = nameView.getText().toString().trim();
        String sign = signView.getText().toString().trim();
        // Empty or whitespace-only input stops here with a prompt, before the bean is changed.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sign)) {
            dialogHelper.show(getString(R.string.sign_fill_in));
            return;
        }
        submitBean.RealName = name;
        submitBean.UserSign = sign;
        prepare(submitBean);
        // The loading view stays up until one of the two callbacks below hides it.
        loadingHelper.show();
        // Any earlier request still running is dropped first, so after a double tap only the
        // latest reply is handled.
        AppUtils.unsubscribe(subscription);
        // observeOn moves the reply to the main thread, where the dialogs and finish run.
        subscription = ApiService.signUserProtocol(new Gson().toJson(submitBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> res) {
                        AppUtils.hideLoading(loadingHelper);
                        // A transport failure has no response; an HTTP error has no body.
                        UserSignResultBean bean = res.isError() ? null
                                : new Gson().fromJson(res.response().body(), UserSignResultBean.class);
                        if (bean == null) {
                            dialogHelper.show(getString(R.string.check_net));
                        } else if (bean.ResultCode == 0) {
                            onSigned();
                        } else {
                            // Prefixing an empty string shows a missing Message as the text null.
                            dialogHelper.show("" + bean.Message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any other error in the stream ends the same way as a failed request: the
                        // loading view is hidden and the network message is shown.
                        throwable.printStackTrace();
                        AppUtils.hideLoading(loadingHelper);
                        dialogHelper.show(getString(R.string.check_net));
                    }
                });
    }

    /** Signed: the unsigned list reloads (refresh event and result 100). */
    protected void onSigned() {
        // The submitted bean is posted along with the refresh event.
        RxBus.get().post(AppConstants.SIGN_PROTOCOL_REFRESH, submitBean);
        setResult(100);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the subscription is dropped, a reply that arrives later is not handled.
        AppUtils.unsubscribe(subscription);
    }
}
