/*
 * Bridge for a WebView page. openImage posts a bean holding the image URL and status 2 on RxBus
 * under the tag "NewTestPaPerFragment", and resize only logs the height.
 */
package cn.miteren.interf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.miteren.bean.NewTestRxBusBean;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;
import cn.miteren.utils.RxBus;

public class NewTestPaPerJavaScriptInterface {

    private final WebView webView;

    public NewTestPaPerJavaScriptInterface(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void openImage(String img) {
        LogUtils.log("点击图片openImage：" + img);
        NewTestRxBusBean bean = new NewTestRxBusBean();
        bean.setImageUrl(img);
        bean.setStatus(2);
        // Only subscribers to this exact tag receive the bean.
        RxBus.getDefault().post("NewTestPaPerFragment", bean);
    }

    @JavascriptInterface
    public void resize(final float height) {
        LogUtils.log("高度啊：resize：" + height);
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
