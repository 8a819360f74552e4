package cn.miteren.interf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.widget.TitleBar;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.ErrorDialogHelper;
import cn.miteren.utils.LogUtils;
import cn.miteren.utils.PreferenceUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 关注微信公众号送积分页面
 */

public class Activity_Jifengongzhonghao extends Activity implements View.OnClickListener {

    private TitleBar titleBar;
    private WebView jifenGongzhong;
    private ProgressBar jifenGongzhong_progress;
    /**
     * Created in onCreate from the app id stored in preferences; the link handler uses it only to
     * check whether the app is installed, and onDestroy drops it.
     */
    private IWXAPI msgApi;
    private String url;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private ErrorDialogHelper myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_jifengongzhong);
        // Read once; later page navigations do not update this field.
        url = getIntent().getStringExtra("url");
        LogUtils.log("公众号url::" + url);
        titleBar = new TitleBar(this);
        titleBar.getBackButton().setOnClickListener(this);
        titleBar.setTitle("关注微信送积分");

        jifenGongzhong = (WebView) findViewById(R.id.jifengongzhong_webview);
        jifenGongzhong_progress = (ProgressBar) findViewById(R.id.jifengongzhong_progress);

        WebSettings webSetting = jifenGongzhong.getSettings();

        // 最大进度
        final int mMaxProgress = 100;
        // WebChromeClient reports progress from 0 to 100, so this maximum lets the bar fill
        // exactly and lets the check below detect the end of loading.
        jifenGongzhong_progress.setMax(mMaxProgress);
        jifenGongzhong.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                jifenGongzhong_progress.setProgress(newProgress);//设置进度值
                LogUtils.log("Loading... newProgress:" + newProgress);
                // Nothing makes the bar visible again, so after the first page finishes, later
                // navigations show no progress.
                if (newProgress == mMaxProgress) {//加载完毕进度条消失
                    jifenGongzhong_progress.setVisibility(View.GONE);
                }
            }
        });
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes every load go to the network, so the page is never served from an
        // earlier copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        jifenGongzhong.loadUrl(url);
        jifenGongzhong.setWebViewClient(new webViewClient());
        jifenGongzhong.setVerticalScrollBarEnabled(false);
        jifenGongzhong.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean result = false;
                // While history exists, the back key is consumed for both DOWN and UP, but goBack
                // runs only on DOWN, so one press moves back one page; with no history it returns
                // false and the Activity handles back normally.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && jifenGongzhong.canGoBack()) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        jifenGongzhong.goBack();
                    }
                    result = true;
                }
                return result;
            }
        });
        // The page reaches MyJsObject as the global "android", for example by calling
        // android.settitle("...").
        jifenGongzhong.addJavascriptInterface(new MyJsObject(), "android");
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The app id comes from stored preferences under "WXAppID", with the given default used
        // when nothing has been stored.
        String appID = (String) PreferenceUtils.getParam(AppUtils.getContext(),"WXAppID","");
        msgApi = WXAPIFactory.createWXAPI(this, appID, false);
        msgApi.registerApp(appID);
        myToast = new ErrorDialogHelper(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title bar's back image is registered with this listener, so this is the
            // only case that is handled.
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }

    /**
     * 销毁前执行
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgApi != null) {
            msgApi = null;
        }
        if (jifenGongzhong != null) {
            // Passing true also removes cached files on disk, not just the in-memory cache.
            jifenGongzhong.clearCache(true);
        }
        // Drops cookies that were set without an expiry, so a new visit starts without the
        // previous session.
        CookieManager.getInstance().removeSessionCookie();
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Returning true for this scheme stops the WebView from trying to load it itself;
                // the clipboard is set before the external app is opened.
                if (url.startsWith("weixin://")) {
                    if (msgApi.isWXAppInstalled()) {
                        myClip = ClipData.newPlainText("text", "zhuntiku");
                        myClipboard.setPrimaryClip(myClip);
                        LogUtils.log("赋值：" + myClipboard.getPrimaryClip().toString());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        myToast.show("请安装微信");
                    }
                    return true;
                }
            } catch (Exception e) {
            }

            // Every other URL goes through the default handling, so the WebView loads it in place.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 对外提供统一Jaba接口
     */
    public class MyJsObject {
        @JavascriptInterface
        public void settitle(final String name) {
            // Bridge methods are called on a WebView background thread, so the title change is
            // posted to the UI thread.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(name + ",,我是后台追加的");
                    // Concatenating with "" turns a null name from the page into the text "null"
                    // rather than passing null.
                    titleBar.setTitle(name + "");
                }
            });

        }
    }
}
