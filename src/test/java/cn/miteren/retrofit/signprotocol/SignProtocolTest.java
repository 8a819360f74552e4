/*
 * Drives the sign-protocol screen end to end under Robolectric, with a MockWebServer on loopback
 * answering every backend call. setUp routes requests by path: list calls are answered by the
 * status in their JSON body and recorded in listed, and every other call is recorded in signed and
 * answered with signReply. Tests change the volatile fields between steps and use the sizes of
 * listed and signed as progress counters. They poll with waitFor, which keeps running the main
 * looper so that posted responses get handled. launch must run first, because list, tab and
 * started all read the host activity it sets.
 */
package cn.miteren.retrofit.signprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.miteren.activity.SignProtocolActivity;
import cn.miteren.activity.UserSignProtocolActivity;
import cn.miteren.activity.YaTiProtocolActivity;
import cn.miteren.activity.YatiLookDetailActivity;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.ApiService;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.PreferenceUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-protocol screen from its host activity, against a MockWebServer playing the backend. */
@RunWith(RobolectricTestRunner.class)
public class SignProtocolTest {

    /**
     * Answer for status 0 list requests unless a test swaps unsignedList: two unsigned protocols,
     * so the unsigned tab shows two rows with p1 first.
     */
    private static final String LIST_UNSIGNED = "{\"ResultCode\":0,\"Data\":[{\"Id\":\"p1\",\"Title\":\"课程服务协议\",\"Url\":\"u/p1.html\"},{\"Id\":\"p2\",\"Title\":\"押题班协议\",\"Url\":\"u/p2.html\"}]}";
    /**
     * Answer for any non-zero status; its Url is absolute, and the signed-tab test expects the web
     * view to load it unchanged.
     */
    private static final String LIST_SIGNED = "{\"ResultCode\":0,\"Data\":[{\"Id\":\"p3\",\"Title\":\"隐私协议\",\"Url\":\"http://127.0.0.1/p3.html\"}]}";
    /**
     * Default reply to every sign call; signIn expects the form to show its ProtocolTitle and
     * RealName, and the one-key test expects the RealName back in the submit body.
     */
    private static final String SIGN_OK = "{\"ResultCode\":0,\"Data\":{\"RealName\":\"张三\",\"ProtocolTitle\":\"课程服务协议\",\"ProtocolContent\":\"甲乙双方……\"}}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Status of each list request in arrival order, added on the server thread and read on the
     * test thread, hence the copy-on-write list.
     */
    private final List<Integer> listed = new CopyOnWriteArrayList<>();
    /**
     * Parsed bodies of all non-list calls, both the call sent on a tap and the form submit, so
     * index 0 is the tap and index 1 the submit.
     */
    private final List<JsonObject> signed = new CopyOnWriteArrayList<>();
    /**
     * Volatile because tests change these between steps while the dispatcher thread reads them.
     */
    private volatile String unsignedList = LIST_UNSIGNED;
    private volatile String signReply = SIGN_OK;
    /**
     * While true, every request is cut off after it is read, which the client sees as a transport
     * failure.
     */
    private volatile boolean down;
    private ActivityController<SignProtocolActivity> controller;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (down) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                // Every request is parsed as a JSON object before routing, so each call the screen
                // makes is expected to carry such a body.
                JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                if (request.getPath().equals("/Protocol/UserProtocol")) {
                    int status = body.get("status").getAsInt();
                    listed.add(status);
                    // Status 0 means the unsigned tab; any other value gets the fixed signed list.
                    return new MockResponse().setBody(status == 0 ? unsignedList : LIST_SIGNED);
                }
                signed.add(body);
                return new MockResponse().setBody(signReply);
            }
        });
        // Port 0 picks a free port; the base URL can only be built after start, once the port is
        // known.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiService.setBaseUrl(server.url("/").toString());
        // The username is stored before any activity is built.
        PreferenceUtils.put(AppUtils.getContext(), "username", "u1001");
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test failed before launch.
        if (controller != null) {
            controller.destroy(); // the unsigned tab leaves the (static) RxBus
        }
        // Cleared so that later tests do not reach this stopped server.
        ApiService.setBaseUrl(null);
        server.shutdown();
    }

    /**
     * Up to 100 rounds 50 ms apart, about 5 s; each round idles the main looper before testing, so
     * callbacks posted by network responses have already run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached in 5 s");
    }

    private SignProtocolListFragment list() {
        return (SignProtocolListFragment) ((SignProtocolActivity) host).getSupportFragmentManager()
                .findFragmentById(R.id.sign_protocol_container);
    }

    private SignProtocolDetailFragment tab(int index) {
        // Page 0 is the unsigned tab and page 1 the signed one.
        return (SignProtocolDetailFragment) list().pagerAdapter.getItem(index);
    }

    private SignProtocolDetailFragment launch() throws InterruptedException {
        // setup drives create, start and resume, which sends the first list request.
        controller = Robolectric.buildActivity(SignProtocolActivity.class).setup();
        host = controller.get();
        // && binds tighter than ||: either the first list call was seen and rows are laid out, or
        // the no-data view shows, which covers an empty list.
        waitFor(() -> listed.size() == 1 && tab(0).sign_protocol_detail_recycleview.getChildCount() > 0
                || tab(0).sign_detail_nodata.getVisibility() == View.VISIBLE);
        return tab(0);
    }

    private static void clickItem(SignProtocolDetailFragment fragment, int position) {
        // The view holder is null for a row not yet laid out, so only positions on screen can be
        // clicked.
        fragment.sign_protocol_detail_recycleview.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent started() throws InterruptedException {
        // getNextStartedActivity consumes the intent, so it is captured into this one-element
        // array in the same poll that sees it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Fills the sign form of a started activity, submits it and hands its result back to the host. */
    private Activity signIn(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        // The intent from started() carries the protocol into the form; its title and name fields
        // come prefilled from SIGN_OK.
        Activity form = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals("课程服务协议", ((TextView) form.findViewById(R.id.sign_form_title)).getText().toString());
        assertEquals("张三", ((EditText) form.findViewById(R.id.sign_form_name)).getText().toString());
        ((EditText) form.findViewById(R.id.sign_form_sign)).setText("张三签");
        form.findViewById(R.id.sign_form_submit).performClick();
        waitFor(form::isFinishing);
        // 100 is the result code the host acts on; tests pass it back with receiveResult.
        assertEquals(100, shadowOf(form).getResultCode());
        return form;
    }

    /**
     * Each tab loads its own list when first shown: status 0 on launch, and status 1 only after
     * paging to tab 1, so listed reads [0, 1]. The one-key button shows only on the unsigned tab.
     */
    @Test
    public void tabsListProtocolsByStatus() throws Exception {
        SignProtocolDetailFragment unsigned = launch();
        assertEquals("未签署", list().signprotocol_tablayout.getTabAt(0).getText().toString());
        assertEquals(2, unsigned.adapter.getItemCount());
        // Each row is a TextView holding the protocol Title.
        assertEquals("课程服务协议", ((TextView) unsigned.sign_protocol_detail_recycleview.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, unsigned.onekey_sign_detail.getVisibility());
        assertEquals(View.GONE, unsigned.sign_detail_nodata.getVisibility());

        list().signprotocol_viewpager.setCurrentItem(1);
        waitFor(() -> tab(1).adapter.getItemCount() == 1);
        assertEquals(List.of(0, 1), listed);
        assertEquals(View.GONE, tab(1).onekey_sign_detail.getVisibility());
        assertEquals(View.VISIBLE, tab(1).sign_detail_ll.getVisibility());
    }

    /**
     * An empty Data array and a dropped connection both end in the no-data view; the failure also
     * toasts check_net and leaves the loading dialog closed.
     */
    @Test
    public void emptyListAndTransportFailureShowNoData() throws Exception {
        unsignedList = "{\"ResultCode\":0,\"Data\":[]}";
        SignProtocolDetailFragment unsigned = launch();
        assertEquals(View.VISIBLE, unsigned.sign_detail_nodata.getVisibility());
        assertEquals(View.GONE, unsigned.sign_detail_ll.getVisibility());

        down = true;
        list().signprotocol_viewpager.setCurrentItem(1);
        waitFor(() -> AppUtils.getString(R.string.check_net).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, tab(1).sign_detail_nodata.getVisibility());
        assertEquals(View.GONE, tab(1).sign_detail_ll.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        down = false; // the failed tab loads again when it is shown again
        // Paging away and back shows tab 1 again, which triggers the reload.
        list().signprotocol_viewpager.setCurrentItem(0);
        list().signprotocol_viewpager.setCurrentItem(1);
        waitFor(() -> tab(1).adapter.getItemCount() == 1);
    }

    /**
     * A tap first sends a sign call with the row Id, then opens YaTiProtocolActivity when
     * ResultCode is 0; the submit goes out with IsSignAll false, and result 100 reloads the list.
     * ResultCode 9 reloads the list without opening anything, and ResultCode 3 toasts its Message,
     * opens nothing and closes the dialog.
     */
    @Test
    public void tappingAnUnsignedProtocolSignsItByResultCode() throws Exception {
        SignProtocolDetailFragment unsigned = launch();
        clickItem(unsigned, 0);
        Intent started = started();
        assertEquals(YaTiProtocolActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", signed.get(0).get("Id").getAsString());

        signIn(YaTiProtocolActivity.class, started);
        JsonObject submit = signed.get(1);
        assertEquals("p1", submit.get("Id").getAsString());
        assertEquals("张三签", submit.get("UserSign").getAsString());
        assertFalse(submit.get("IsSignAll").getAsBoolean());
        shadowOf(host).receiveResult(started, 100, null);
        waitFor(() -> listed.size() == 2);

        signReply = "{\"ResultCode\":9}";
        clickItem(unsigned, 1);
        waitFor(() -> listed.size() == 3);

        signReply = "{\"ResultCode\":3,\"Message\":\"协议已过期\"}";
        clickItem(unsigned, 1);
        waitFor(() -> "协议已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Also shows that the ResultCode 9 tap opened nothing, since no intent is waiting.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The one-key button sends a sign call without an Id and opens UserSignProtocolActivity;
     * submitting sends IsSignAll true with the RealName from the reply. The list reloads twice,
     * once from the refresh event after the submit and once from result 100, both with status 0.
     */
    @Test
    public void oneKeySignReloadsTheUnsignedTab() throws Exception {
        SignProtocolDetailFragment unsigned = launch();
        unsigned.onekey_sign_detail.performClick();
        Intent started = started();
        assertEquals(UserSignProtocolActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(signed.get(0).has("Id"));

        signIn(UserSignProtocolActivity.class, started);
        assertTrue(signed.get(1).get("IsSignAll").getAsBoolean());
        assertEquals("张三", signed.get(1).get("RealName").getAsString());
        waitFor(() -> listed.size() == 2); // the refresh event
        shadowOf(host).receiveResult(started, 100, null);
        waitFor(() -> listed.size() == 3);
        assertEquals(List.of(0, 0, 0), listed);
    }

    /**
     * A signed row opens YatiLookDetailActivity at once with no sign call, so the intent is read
     * without waiting and signed stays empty.
     */
    @Test
    public void tappingASignedProtocolShowsItsDocument() throws Exception {
        launch();
        list().signprotocol_viewpager.setCurrentItem(1);
        waitFor(() -> tab(1).adapter.getItemCount() == 1);
        clickItem(tab(1), 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(YatiLookDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity look = Robolectric.buildActivity(YatiLookDetailActivity.class, intent).setup().get();
        assertEquals("查看协议", look.getTitle().toString());
        WebView web = (WebView) look.findViewById(R.id.yati_look_webview);
        // The Url from LIST_SIGNED is loaded as it is.
        assertEquals("http://127.0.0.1/p3.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(signed.isEmpty());
    }
}
