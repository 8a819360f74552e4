/*
 * Drives the login screen under Robolectric against a local MockWebServer. setUp installs a
 * dispatcher that records every request, answers by path and by the "t" operation, and points
 * ApiService at the server. Each test opens the screen, types into fields and clicks, then waits
 * for toasts, stored preferences, recorded requests or the screen finishing. Opening the screen
 * always triggers a picture-code request, and the helpers wait for it so every test starts from
 * the same state.
 */
package cn.miteren.activity;

import static cn.miteren.activity.LessonScreenBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.ApiService;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.PreferenceUtils;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen's jobs against a MockWebServer playing user.ashx, third.ashx and the protocol page. */
@RunWith(RobolectricTestRunner.class)
public class Activity_LoginTest {

    private final MockWebServer server = new MockWebServer();
    /** Each request as "path?query&form", in arrival order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Activity_Login activity;
    /** When set, the picture code's reply waits for it. */
    private volatile CountDownLatch pictureHeld;

    @Before
    public void setUp() throws Exception {
        // The dispatcher runs on the server's threads while tests read requests, which is why that
        // list copies on write.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The body is read once here and reused both for the record and for the parameter
                // lookup.
                String form = request.getBody().readUtf8();
                HttpUrl url = request.getRequestUrl();
                requests.add(url.encodedPath() + "?" + url.encodedQuery() + "&" + form);
                // Query and form are parsed together as one query string, so t and password are
                // found wherever the client put them; the host only serves to make a parsable URL.
                HttpUrl all = HttpUrl.get("http://x/?" + (url.encodedQuery() == null ? "" : url.encodedQuery() + "&") + form);
                String operation = all.queryParameter("t");
                switch (url.encodedPath()) {
                    case "/STExams/GetProtocolHTML":
                        return json("{\"ResultCode\":0,\"Data\":{\"HTML\":\"<p>注册协议</p>\"}}");
                    case "/third.ashx":
                        return json("{\"State\":1,\"Message\":\"绑定成功\",\"Data\":{\"Token\":\"t3\",\"username\":\"u1\"},\"IsVisitor\":false}");
                    case "/user.ashx":
                        if ("validateimage".equals(operation)) {
                            if (pictureHeld != null) {
                                // Blocks this server thread until the test releases the latch,
                                // holding back only the picture-code reply.
                                pictureHeld.await();
                            }
                            // The picture URL points back at this server; a test later expects it
                            // as the image view's tag.
                            return json("{\"State\":1,\"Data\":{\"CodeUrl\":\"" + server.url("/code.png?validatekey=k1") + "\",\"validatekey\":\"k1\"}}");
                        } else if ("login".equals(operation)) {
                            // Only the password pw succeeds; any other gives State 0 with a
                            // message the screen must show.
                            return "pw".equals(all.queryParameter("password"))
                                    ? json("{\"State\":1,\"Data\":\"u1\",\"Token\":\"t1\",\"IsVisitor\":true}")
                                    : json("{\"State\":0,\"Message\":\"用户名或密码错误\"}");
                        } else if ("sendcode".equals(operation)) {
                            return json("{\"State\":1,\"Message\":\"验证码已发送\",\"IsRegister\":true}");
                        } else if ("mobilelogin".equals(operation)) {
                            return json("{\"State\":1,\"username\":\"u2\",\"Token\":\"t2\",\"IsFirst\":1,\"IsVisitor\":false}");
                        }
                }
                // Unmatched paths and operations get an empty object.
                return json("{}");
            }
        });
        // Port 0 picks a free port on loopback.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiService.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clears the override before the server stops, so no later test points at a closed port.
        ApiService.setBaseUrl(null);
        server.shutdown();
    }

    @Test
    public void passwordLoginValidatesThenStoresTheUserAndLeaves() throws Exception {
        open(new Intent());
        Button login = activity.findViewById(R.id.login_button);
        assertTrue(login.getText().toString().contains("登录"));
        // Validation toasts are checked right after each click without waiting, so empty fields
        // are rejected before any request is sent.
        login.performClick();
        assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());
        type(R.id.login_username, "u1");
        login.performClick();
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(R.id.login_password, "pw");
        login.performClick();
        // The screen finishes only after the login reply has been handled.
        await(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("u1", PreferenceUtils.getParam(activity, "username", ""));
        assertEquals("t1", PreferenceUtils.getParam(activity, "loginToken", ""));
        // IsVisitor comes from the reply's top level and is true for this account.
        assertEquals(true, PreferenceUtils.get(activity, "IsVisitor", false));
        assertLauncherStarted();
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        open(new Intent());
        type(R.id.login_username, "u1");
        type(R.id.login_password, "bad");
        activity.findViewById(R.id.login_button).performClick();
        // The toast must show the server's own Message text.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void transportFailureShowsTheNetworkMessageAndHidesTheLoadingBox() throws Exception {
        open(new Intent());
        // Stopped after open, so the first picture code has already loaded and only the login call
        // fails at the transport level.
        server.shutdown();
        type(R.id.login_username, "u1");
        type(R.id.login_password, "pw");
        activity.findViewById(R.id.login_button).performClick();
        String netMessage = activity.getString(R.string.check_net);
        await(() -> netMessage.equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown for the login must be gone once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thirdPartySignInBindsThroughThirdAshx() throws Exception {
        // These extras make this a third-party bind, so the button no longer reads as a plain
        // login.
        open(new Intent().putExtra("openId", "wx-1").putExtra("nickName", "nick").putExtra("icon", "http://icon"));
        Button login = activity.findViewById(R.id.login_button);
        assertFalse(login.getText().toString().contains("登录"));
        type(R.id.login_username, "u1");
        type(R.id.login_password, "pw");
        login.performClick();
        await(activity::isFinishing);
        String bind = find("/third.ashx");
        // The bind must carry the openId extra, type 1 and the typed user name; on failure the
        // message prints the recorded request.
        assertTrue(bind, bind.contains("openid=wx-1") && bind.contains("type=1") && bind.contains("username=u1"));
        assertEquals("t3", PreferenceUtils.getParam(activity, "loginToken", ""));
        assertLauncherStarted();
    }

    @Test
    public void smsCodeLoginWithPictureCodeAndProtocol() throws Exception {
        open(new Intent());
        TextView protocol = activity.findViewById(R.id.login_protocol);
        // The protocol page loads on its own after opening.
        await(() -> protocol.getText().toString().contains("注册协议"));
        String imageUrl = server.url("/code.png?validatekey=k1").toString();
        await(() -> imageUrl.equals(activity.findViewById(R.id.login_image_code_view).getTag()));

        Button getCode = activity.findViewById(R.id.login_get_code);
        // Each click checks one rule in order: picture code, then a present mobile number, then a
        // valid one, where "123" is rejected and "13800138000" accepted. Only the last click sends
        // a request.
        getCode.performClick();
        assertEquals("请输入图片验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.login_image_code, "1234");
        getCode.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.login_mobile, "123");
        getCode.performClick();
        assertEquals("无效的手机号!", ShadowToast.getTextOfLatestToast());
        type(R.id.login_mobile, "13800138000");
        getCode.performClick();
        await(() -> getCode.getText().toString().equals(activity.getString(R.string.login_code_sent)));
        String sms = find("t=sendcode");
        // The send request must carry the validatekey from the picture reply and the typed picture
        // code.
        assertTrue(sms, sms.contains("validatekey=k1") && sms.contains("validatecode=1234"));

        type(R.id.login_sms_code, "654321");
        activity.findViewById(R.id.login_dynamic_button).performClick();
        // mobilelogin answers with user u2, which must end up stored.
        await(activity::isFinishing);
        assertEquals("u2", PreferenceUtils.getParam(activity, "username", ""));
        assertLauncherStarted();
    }

    @Test
    public void presenterPassThroughsFillAndRefreshTheForm() throws Exception {
        // Stored before opening, so the form is filled from preferences.
        PreferenceUtils.put(AppUtils.getContext(), "username", "u9");
        open(new Intent());
        assertEquals("u9", text(R.id.login_username));
        assertEquals("", text(R.id.login_password));
        assertEquals(activity.getString(R.string.login_button), text(R.id.login_button));
        type(R.id.login_image_code, "1234");
        type(R.id.login_sms_code, "5678");
        // Counted before the click, so the wait below needs a new picture request and not the one
        // made at opening.
        int before = count("t=validateimage");
        activity.findViewById(R.id.login_image_code_view).performClick();
        // Refreshing the picture empties both code fields at once, before the reply arrives.
        assertEquals("", text(R.id.login_image_code));
        assertEquals("", text(R.id.login_sms_code));
        await(() -> count("t=validateimage") > before);
    }

    @Test
    public void aPictureCodeThatArrivesAfterTheScreenClosedIsNotShown() throws Exception {
        // Set before the screen is built, so its first picture reply is held.
        pictureHeld = new CountDownLatch(1);
        ActivityController<Activity_Login> controller = Robolectric.buildActivity(Activity_Login.class).setup();
        await(() -> count("t=validateimage") > 0); // the protocol request started after it
        // Destroyed while that reply is still held.
        controller.destroy();
        pictureHeld.countDown();
        // Several short sleeps, each followed by a main-looper idle, give the late reply time to
        // arrive and any posted work time to run.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A tag here would mean the held reply reached the destroyed screen.
        assertNull(controller.get().findViewById(R.id.login_image_code_view).getTag());
    }

    // ---- helpers

    private void open(Intent intent) throws Exception {
        // The intent is aimed at the login screen, whatever extras the caller set.
        intent.setClass(AppUtils.getContext(), Activity_Login.class);
        activity = Robolectric.buildActivity(Activity_Login.class, intent).setup().get();
        // The screen asks for a picture code at start; waiting for it keeps later counts and
        // toasts predictable.
        await(() -> count("t=validateimage") > 0);
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Substring match over the recorded lines, so "t=validateimage" counts whether t came in the
     * query or in the form.
     */
    private int count(String part) {
        int n = 0;
        for (String request : requests) {
            if (request.contains(part)) n++;
        }
        return n;
    }

    /**
     * Returns the first match in arrival order, or an empty string, which makes the caller's
     * contains checks fail.
     */
    private String find(String part) {
        for (String request : requests) {
            if (request.contains(part)) return request;
        }
        return "";
    }

    /**
     * The next started activity must be the app's launch entry, and the login screen must be
     * finishing.
     */
    private void assertLauncherStarted() {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(launcher.getComponent(), next.getComponent());
        assertTrue(activity.isFinishing());
    }

    private static MockResponse json(String body) {
        // The JSON content type with UTF-8 keeps the non-ASCII message text intact when the client
        // decodes it.
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
