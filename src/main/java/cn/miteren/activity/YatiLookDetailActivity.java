/*
 * Shows a document page in a WebView: the screen title comes from the "title" extra and the page
 * address from the "downloadUrl" extra.
 */
package cn.miteren.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;

/**
 * Shows the document at the extra "downloadUrl" (a signed protocol) under the extra "title".
 */
public class YatiLookDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_yati_look_detail;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.yati_look_webview);
        // A plain WebViewClient keeps pages the user follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("downloadUrl"));
    }

    @Override
    public void initEvents() {
    }

    @Override
    protected void initNetData() {
    }
}
