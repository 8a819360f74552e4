/*
 * Bridge object through which a WebView page drives the app. resize sets the WebView's height on
 * the UI thread from the height the page reports. freeStudy and selfCourseDetail start detail
 * activities with the ids as extras, using the Context given at construction. The remaining bridge
 * calls go to an optional JSInteractive listener set through setOnJSInteractive; while no listener
 * is set, those calls are dropped silently.
 */
package cn.miteren.interf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.miteren.activity.SelfExamCourseDetailActivity;
import cn.miteren.activity.SelfExamSectionDetailActivity;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;

public class SelfJavascriptInterface {

    private Context context;
    private JSInteractive onJSInteractive;
    private WebView self_section_content_webview;

    public SelfJavascriptInterface(Context context, WebView view) {
        this.context=context;
        self_section_content_webview=view;
    }
    /**
     * Uses the WebView's own context for starting activities.
     */
    public SelfJavascriptInterface(WebView view) {
        this(view.getContext(), view);
    }

    @JavascriptInterface
    public void resize(final float height) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("高度啊：resize：" + height);
                // The parent's layout type decides the new params: under a LinearLayout the height
                // is AppUtils.toPx(height) plus AppUtils.toPx(12.0) of extra space; with any other
                // params type the height is left unchanged.
                if (self_section_content_webview.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    self_section_content_webview.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AppUtils.toPx(height) + AppUtils.toPx(12.0)));
                }
                // Reached after the first branch has already run, but LinearLayout params never
                // pass this check, so at most one branch applies.
                if (self_section_content_webview.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    // Under a RelativeLayout the height is exactly the converted page height, with
                    // no extra space.
                    self_section_content_webview.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AppUtils.toPx(height)));
                }
            }
        });
    }
    @JavascriptInterface
    public void freeStudy(String productID,String sectionID){
        LogUtils.log("SelfJavascriptInterface selfCourseDetail productID:"+productID+";sectionID:"+sectionID);
        Intent intent=new Intent(AppUtils.getContext(),SelfExamSectionDetailActivity.class);
        // The receiving activity must read these exact keys; the course-detail call below uses the
        // key "productId" instead.
        intent.putExtra("ProductsId",productID);
        intent.putExtra("SectionId",sectionID);
        context.startActivity(intent);
    }
    @JavascriptInterface
    public void selfCourseDetail(String productID){
        LogUtils.log("SelfJavascriptInterface selfCourseDetail productID:"+productID);
        Intent intent=new Intent(AppUtils.getContext(),SelfExamCourseDetailActivity.class);
        intent.putExtra("productId",productID);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void startLoadingTest(int count){
        LogUtils.log("SelfJavascriptInterface 调用方法 startLoadingTest");
        // The page's count is passed to jSInteractive unchanged.
        if (onJSInteractive!=null){
            onJSInteractive.jSInteractive(count);
        }
    }
    /**
     * Set this before the page can call the forwarding methods; a later call replaces the earlier
     * listener.
     */
    public void setOnJSInteractive(JSInteractive onJSInteractive) {
        this.onJSInteractive=onJSInteractive;
    }

    @JavascriptInterface
    public void openImage(String img) {
        LogUtils.log("点击图片openImage："+img);
        if (onJSInteractive !=null){
            onJSInteractive.openImage(img);
        }
    }

    @JavascriptInterface
    public void changeLabel() {
        if (onJSInteractive !=null){
            onJSInteractive.changeLabel();
        }
    }

    @JavascriptInterface
    public void PauseAPPAudio() {
        LogUtils.log("SelfJavascriptInterface PauseAPPAudio");
        if (onJSInteractive !=null){
            onJSInteractive.PauseAudio();
        }
    }
}
