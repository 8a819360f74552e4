/*
 * Loads a server page into a WebView and lets that page call back into the activity. initViews
 * turns on JavaScript and registers the bridge. initNetData loads the base URL plus pagePath,
 * which subclasses override to point at another page, and the JSInteractive callbacks below answer
 * the page's calls.
 */
package cn.miteren.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.interf.JSInteractive;
import cn.miteren.interf.SelfJavascriptInterface;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;

/**
 * Self-study course page (extra "productId"): a WebView page that talks to the app through
 * SelfJavascriptInterface, exposed to the page as "android".
 */
public class SelfExamCourseDetailActivity extends BaseActivity implements JSInteractive {

    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_exam;
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.self_exam_webview);
        // JavaScript must be on for the page to reach the object registered under the name
        // android.
        webView.getSettings().setJavaScriptEnabled(true);
        SelfJavascriptInterface bridge = new SelfJavascriptInterface(this, webView);
        bridge.setOnJSInteractive(this);
        webView.addJavascriptInterface(bridge, "android");
    }

    @Override
    public void initEvents() {
    }

    @Override
    protected void initNetData() {
        // The URL is the API base string followed directly by the path that pagePath returns.
        webView.loadUrl(getString(R.string.api_base_url) + pagePath());
    }

    protected String pagePath() {
        return getString(R.string.self_exam_course_path, getIntent().getStringExtra("productId"));
    }

    @Override
    public void jSInteractive(int position) {
        // Bridge calls arrive on a WebView background thread, so the dialog here and the reload
        // below are posted back to the UI thread.
        AppUtils.runOnUiThread(() -> dialogHelper.show(getString(R.string.self_exam_test_count, position)));
    }

    @Override
    public void PauseAudio() {
        LogUtils.log("page asks to pause audio; this page plays none");
    }

    @Override
    public void changeLabel() {
        AppUtils.runOnUiThread(() -> webView.reload());
    }

    @Override
    public void openImage(String img) {
        // The image address sent by the page is handed to whichever app can view it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(img)));
    }
}
