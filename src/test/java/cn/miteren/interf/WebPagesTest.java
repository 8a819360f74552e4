/*
 * Exercises the web-based pages and their JavaScript bridges. Activity_Jifengongzhonghao and
 * SelfExamCourseDetailActivity are built through Robolectric, and the tests call the WebView's
 * chrome client, web client, key listener and the object registered under the name android
 * directly, as the page's script would. Bridge calls made off the main thread are checked to wait
 * until the main looper is idled. The file also covers the test-paper bridge posting to RxBus, the
 * GestureListener swipe rule, the WXEntryActivity screens and the restart and status-bar helpers.
 */
package cn.miteren.interf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.miteren.activity.SelfExamCourseDetailActivity;
import cn.miteren.activity.SelfExamSectionDetailActivity;
import cn.miteren.bean.NewTestRxBusBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.utils.RxBus;
import rx.Observable;

/**
 * Robolectric supplies the Android framework, so activities, WebViews and toasts run on the JVM
 * and can be inspected through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Opens the course page for product P1. setup() runs create through resume, so the WebView has
     * already loaded its URL when a test reads it.
     */
    private static SelfExamCourseDetailActivity openSelfExamPage() {
        Intent intent = new Intent().putExtra("productId", "P1");
        return Robolectric.buildActivity(SelfExamCourseDetailActivity.class, intent).setup().get();
    }

    /**
     * The follow page takes its address from the url extra.
     */
    private static Activity_Jifengongzhonghao openFollowPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Jifengongzhonghao.class)
                .putExtra("url", "http://127.0.0.1:8089/follow");
        return Robolectric.buildActivity(Activity_Jifengongzhonghao.class, intent).setup().get();
    }

    @Test
    public void followPageLoadsTheUrlTakesItsTitleFromTheScriptAndGoesBack() throws Exception {
        Activity_Jifengongzhonghao page = openFollowPage();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.jifengongzhong_webview));
        assertEquals("http://127.0.0.1:8089/follow", web.getLastLoadedUrl());
        View progress = page.findViewById(R.id.jifengongzhong_progress);
        // Progress below 100 keeps the bar visible, and 100 hides it.
        web.getWebChromeClient().onProgressChanged(null, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The bridge is found by its registered name and called reflectively; settitle sets the
        // title bar text.
        Object js = web.getJavascriptInterface("android");
        js.getClass().getMethod("settitle", String.class).invoke(js, "公众号");
        assertEquals("公众号", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());

        page.findViewById(R.id.imageview_title_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void oneBackPressOnTheFollowPageGoesBackOnePage() {
        WebView webView = (WebView) openFollowPage().findViewById(R.id.jifengongzhong_webview);
        shadowOf(webView).setCanGoBack(true); // two or more pages behind
        // The key listener is read from View's internal mListenerInfo field, because View offers
        // no getter for it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        // Both the down and the up event are consumed, yet goBack runs only once, so a single back
        // press moves back one page, not two.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void weixinLinkCopiesTheNameAndOpensWeChatOnlyWhenInstalled() {
        Activity_Jifengongzhonghao page = openFollowPage();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.jifengongzhong_webview));
        // A weixin: link is always taken over by the page; without the package installed, it shows
        // the install toast and starts nothing.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(null, "weixin://follow"));
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once com.tencent.mm is installed, the same link copies the name zhuntiku to the
        // clipboard and starts an activity with the link as its data.
        shadowOf(page.getPackageManager()).installPackage(weChat);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(null, "weixin://follow"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zhuntiku", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("weixin://follow", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void selfStudyBridgeOpensPagesResizesAndReachesThePage() {
        SelfExamCourseDetailActivity page = openSelfExamPage();
        WebView webView = (WebView) page.findViewById(R.id.self_exam_webview);
        // The course page appends the productId extra to its URL.
        assertEquals("http://127.0.0.1:8089/selfexam/course?productId=P1", shadowOf(webView).getLastLoadedUrl());
        SelfJavascriptInterface bridge = (SelfJavascriptInterface) shadowOf(webView).getJavascriptInterface("android");

        // freeStudy opens the section page and passes the product and section ids as ProductsId
        // and SectionId; selfCourseDetail then opens a course page with a new productId.
        bridge.freeStudy("P1", "S2");
        Intent section = shadowOf(page).getNextStartedActivity();
        assertEquals(SelfExamSectionDetailActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("P1", section.getStringExtra("ProductsId"));
        assertEquals("S2", section.getStringExtra("SectionId"));
        bridge.selfCourseDetail("P9");
        assertEquals("P9", shadowOf(page).getNextStartedActivity().getStringExtra("productId"));

        bridge.resize(100f);
        assertTrue(webView.getLayoutParams() instanceof LinearLayout.LayoutParams);
        // The height is in pixels: an input of 100 gives 112 times density plus 1, truncated, e.g.
        // 113 at density 1.0. The delta of 1 absorbs rounding.
        assertEquals((int) (112 * page.getResources().getDisplayMetrics().density + 1), webView.getLayoutParams().height, 1);

        bridge.startLoadingTest(10);
        assertEquals("开始测试，共 10 题", ShadowToast.getTextOfLatestToast());
        // openImage starts an activity with the image URL as its data.
        bridge.openImage("http://127.0.0.1:8089/img/a.png");
        assertEquals("http://127.0.0.1:8089/img/a.png", shadowOf(page).getNextStartedActivity().getDataString());

        final List<String> calls = new ArrayList<>();
        // The listener is registered after the calls above, so only the two calls below are
        // recorded, in call order.
        bridge.setOnJSInteractive(new JSInteractive() {
            public void jSInteractive(int position) { calls.add("test " + position); }
            public void PauseAudio() { calls.add("pause"); }
            public void changeLabel() { calls.add("label"); }
            public void openImage(String img) { calls.add("image " + img); }
        });
        bridge.changeLabel();
        bridge.PauseAPPAudio();
        assertEquals("[label, pause]", calls.toString());

        // A bridge built from the WebView alone still reaches the page through the view and starts
        // the course page.
        new SelfJavascriptInterface(webView).selfCourseDetail("P3");
        assertEquals("P3", shadowOf(page).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void selfStudyBridgeCallsFromTheBridgeThreadRunOnTheUiThread() throws Exception {
        SelfExamCourseDetailActivity page = openSelfExamPage();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.self_exam_webview));
        SelfJavascriptInterface bridge = (SelfJavascriptInterface) web.getJavascriptInterface("android");
        // The calls come from a plain thread, as the WebView's bridge thread would make them; join
        // makes sure they have returned before any check.
        Thread javaBridge = new Thread(() -> { bridge.changeLabel(); bridge.startLoadingTest(3); });
        javaBridge.start();
        javaBridge.join();
        // Nothing has happened yet, because both calls only queued work for the main looper.
        assertEquals(0, web.getReloadInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs the queued work: changeLabel reloads the WebView once, and
        // the test toast appears with the count 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, web.getReloadInvocations());
        assertEquals("开始测试，共 3 题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testPaperImageTapIsPostedOnTheBus() {
        final List<NewTestRxBusBean> got = new ArrayList<>();
        // Subscribes under the tag NewTestPaPerFragment. The event is already in the list when
        // unregister runs, so exactly one is counted.
        Observable<NewTestRxBusBean> events = RxBus.getDefault().register("NewTestPaPerFragment", NewTestRxBusBean.class);
        events.subscribe(got::add);
        // Built with null, since openImage needs only the bus here; the event carries the URL and
        // status 2.
        new NewTestPaPerJavaScriptInterface(null).openImage("http://img/q1.png");
        RxBus.getDefault().unregister("NewTestPaPerFragment", events);
        assertEquals(1, got.size());
        assertEquals("http://img/q1.png", got.get(0).getImageUrl());
        assertEquals(2, got.get(0).getStatus());
    }

    @Test
    public void onlyLongFastHorizontalFlingsCountAsSwipes() {
        final List<String> swipes = new ArrayList<>();
        GestureListener listener = new GestureListener(RuntimeEnvironment.getApplication()) {
            // left and right return the result of add, which is true, as the listener's handled
            // flag.
            @Override public boolean left() { return swipes.add("left"); }
            @Override public boolean right() { return swipes.add("right"); }
        };
        // The cases in order: 200 pixels left in 100 ms counts; 200 right counts; mostly vertical,
        // 300 down against 20 across, does not; 50 pixels is too short; 150 pixels over 1000 ms is
        // too slow. So only left and right are recorded.
        swipe(listener, 300, 100, 100, 110, 100);
        swipe(listener, 100, 100, 300, 90, 100);
        swipe(listener, 100, 100, 120, 400, 100);
        swipe(listener, 300, 100, 250, 100, 100);
        swipe(listener, 300, 100, 150, 100, 1000);
        assertEquals("[left, right]", swipes.toString());
    }

    /** A finger moving from (x1, y1) to (x2, y2) in ms milliseconds, as the view hands it to the listener. */
    private static void swipe(GestureListener listener, float x1, float y1, float x2, float y2, long ms) {
        // All events share downTime 1000. The 20 moves are evenly spaced, so move i sits at i/20
        // of both the time and the distance, e.g. move 10 of a 100 ms swipe is at 1050 ms, halfway
        // along.
        long t = 1000;
        listener.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 20; i++) {
            listener.onTouch(null, MotionEvent.obtain(t, t + ms * i / 20, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20, 0));
        }
        // The up event ends the gesture at the end point and the full duration.
        listener.onTouch(null, MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void weChatCallbacksStartAndFinish() {
        // Both WXEntryActivity screens finish during create, so building them with create alone is
        // enough to see isFinishing.
        assertTrue(Robolectric.buildActivity(cn.miteren.zzysztkyoutiku.wxapi.WXEntryActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(cn.miteren.zzysztkzhuntiku.wxapi.WXEntryActivity.class).create().get().isFinishing());
    }

    @Test
    public void restartKeepsTheExtrasWithoutAnimationAndStatusBarIsTinted() {
        SelfExamCourseDetailActivity page = openSelfExamPage();
        // restartActivity finishes the page and starts it again with the same extras and
        // FLAG_ACTIVITY_NO_ANIMATION.
        page.restartActivity();
        assertTrue(page.isFinishing());
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals("P1", again.getStringExtra("productId"));
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);

        page = openSelfExamPage();
        // Sets the translucent-status window flag and puts the given colour as a background
        // somewhere under the decor view, where hasColor finds it.
        page.setStatusBarColor(android.R.color.holo_red_dark);
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(hasColor(page.getWindow().getDecorView(), page.getResources().getColor(android.R.color.holo_red_dark)));
    }

    /**
     * Depth-first search for any view whose background is a ColorDrawable of exactly this colour;
     * other drawable types never match.
     */
    private static boolean hasColor(View view, int color) {
        if (view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == color) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasColor(((ViewGroup) view).getChildAt(i), color)) {
                    return true;
                }
            }
        }
        return false;
    }
}
