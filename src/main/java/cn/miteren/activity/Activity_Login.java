/*
 * Drives two login paths from one screen: the account form goes through LoginPresenter and the
 * mobile form through DynamicLoginPresenter, and both are attached to this activity as their view
 * and detached in onDestroy. initViews reads the third-party extras, initNetData creates the
 * presenters and asks for the first form values, the picture code and the protocol, and onClick
 * turns each button into one presenter call. The presenters answer through the view callbacks
 * below. Those callbacks fill the fields, keep the picture code's URL and the registered flag for
 * the later SMS steps, and leave the screen once a login has finished.
 */
package cn.miteren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import cn.miteren.bean.VerifyBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.login.DynamicLoginContracts;
import cn.miteren.retrofit.login.DynamicLoginPresenter;
import cn.miteren.retrofit.login.LoginContracts;
import cn.miteren.retrofit.login.LoginPresenter;
import cn.miteren.utils.AppUtils;

/**
 * The login screen: account and password login (or, opened after a third-party sign-in with
 * "openId", "nickName" and "icon" extras, binding that account), and SMS-code login with a
 * picture code and the registration protocol.
 */
public class Activity_Login extends BaseActivity implements LoginContracts.LoginViewContract,
        DynamicLoginContracts.DynamicLoginViewContract, View.OnClickListener {

    /**
     * Both presenters are created in initNetData, so the click handlers and onDestroy depend on it
     * having run first; this one also gets the activity as a constructor argument.
     */
    private LoginPresenter loginPresenter;
    private DynamicLoginPresenter dynamicLoginPresenter;

    private EditText userNameEdit, passwordEdit, mobileEdit, imageCodeEdit, smsCodeEdit;
    private Button loginButton, getCodeButton, dynamicLoginButton;
    private ImageView imageCodeView;
    private TextView protocolText;

    /**
     * A null or empty openId means a plain login; a non-empty one switches the button text and
     * makes the dynamic login bind that account.
     */
    private String openId, nickName, icon;
    /** The picture code's URL; it carries the key requestVerifyCode sends back. */
    private String imageUrl;
    /** From the SMS code reply: a registered mobile logs in without a password. */
    private boolean hasRegCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        userNameEdit = findViewById(R.id.login_username);
        passwordEdit = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login_button);
        mobileEdit = findViewById(R.id.login_mobile);
        imageCodeEdit = findViewById(R.id.login_image_code);
        imageCodeView = findViewById(R.id.login_image_code_view);
        smsCodeEdit = findViewById(R.id.login_sms_code);
        getCodeButton = findViewById(R.id.login_get_code);
        protocolText = findViewById(R.id.login_protocol);
        dynamicLoginButton = findViewById(R.id.login_dynamic_button);
        openId = getIntent().getStringExtra("openId");
        nickName = getIntent().getStringExtra("nickName");
        icon = getIntent().getStringExtra("icon");
    }

    @Override
    public void initEvents() {
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        imageCodeView.setOnClickListener(this);
        dynamicLoginButton.setOnClickListener(this);
    }

    @Override
    protected void initNetData() {
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);
        dynamicLoginPresenter = new DynamicLoginPresenter();
        dynamicLoginPresenter.attachView(this);
        // After a third-party sign-in the button binds that account instead of logging in.
        String loginText = getString(TextUtils.isEmpty(openId) ? R.string.login_button : R.string.login_bind_button);
        // The user name starts from AppUtils.getUsername() and the password always starts empty;
        // the button text chosen above is also what login later receives from onClick.
        loginPresenter.showLoginData(AppUtils.getUsername(), "", loginText);
        // The picture code's URL only arrives later through showImageUrl; until then imageUrl
        // stays null, and that is what requestVerifyCode would receive.
        dynamicLoginPresenter.loadVerifyImage();
        dynamicLoginPresenter.loadProtocol();
    }

    @Override
    protected void onDestroy() {
        // Both presenters were attached in initNetData, so both are detached here, before the base
        // class tears down.
        loginPresenter.detachView();
        dynamicLoginPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            // The button text, set from openId in initNetData, is sent along with the third-party
            // values, which are null when the screen was opened without those extras.
            loginPresenter.login(userNameEdit.getText().toString(), passwordEdit.getText().toString(),
                    loginButton.getText().toString(), openId, nickName, icon);
        } else if (id == R.id.login_get_code) {
            // The picture URL is sent together with the mobile and the typed picture code; once a
            // code has been sent, onVerifyCodeSent relabels this button.
            dynamicLoginPresenter.requestVerifyCode(imageUrl, mobileEdit.getText().toString(),
                    imageCodeEdit.getText().toString());
        } else if (id == R.id.login_image_code_view) {
            // Tapping the picture goes through loginPresenter rather than calling refreshContent
            // below directly.
            loginPresenter.refreshContent();
        } else if (id == R.id.login_dynamic_button) {
            // The password field is shared with the account form. hasRegCode comes from the last
            // showVerifyCode and stays false until one arrives. The bind flag is true exactly when
            // openId is non-empty.
            dynamicLoginPresenter.dynamicLogin(mobileEdit.getText().toString(), smsCodeEdit.getText().toString(),
                    passwordEdit.getText().toString(), hasRegCode, !TextUtils.isEmpty(openId), openId, "");
        }
    }

    @Override
    public void showLoginData(String userName, String pwd, String loginText) {
        userNameEdit.setText(userName);
        passwordEdit.setText(pwd);
        loginButton.setText(loginText);
    }

    /** Clears the entered codes and loads a new picture code. */
    @Override
    public void refreshContent() {
        imageCodeEdit.setText("");
        smsCodeEdit.setText("");
        dynamicLoginPresenter.loadVerifyImage();
    }

    /** 1 and 110 (first login) both leave for the app's start screen. */
    @Override
    public void onNavigate(int startType) {
        // Any other startType is ignored and the screen stays open.
        if (startType == 1 || startType == 110) {
            // The launcher intent restarts the app at its entry screen; when the package has none,
            // the screen still finishes.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void showVerifyCode(VerifyBean data) {
        // A missing IsRegister counts as not registered, since Boolean.TRUE.equals(null) is false.
        hasRegCode = Boolean.TRUE.equals(data.IsRegister);
    }

    @Override
    public void onVerifyResult(String public_key, String password) {
    }

    @Override
    public void showImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
        // The tag marks the latest requested URL, so a slower earlier download cannot overwrite a
        // newer picture.
        imageCodeView.setTag(imageUrl);
        // The download runs on a plain thread because network access is not allowed on the main
        // thread; only the finished bitmap is handed back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    // decodeStream returns null for data it cannot decode, and setting that null
                    // clears the picture.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imageUrl.equals(imageCodeView.getTag())) {
                                imageCodeView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed download leaves the previous picture in place and only logs the
                    // stack trace.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onVerifyCodeSent() {
        getCodeButton.setText(R.string.login_code_sent);
    }

    @Override
    public void showProtocolHtml(String html) {
        // Html.fromHtml turns the reply's markup into styled spans, so its formatting shows in a
        // plain TextView.
        protocolText.setText(Html.fromHtml(html));
    }
}
