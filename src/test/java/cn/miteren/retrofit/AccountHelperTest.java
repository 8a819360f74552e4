package cn.miteren.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.miteren.retrofit.base.VerifyContracts;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AccountHelper's loaders through MockWebServer, driving a recording view on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    private final MockWebServer server = new MockWebServer();
    /** View method name -> arguments of its last call. */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private final VerifyContracts.VerifyCodeViewContract view = (VerifyContracts.VerifyCodeViewContract) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{VerifyContracts.VerifyCodeViewContract.class},
            (proxy, method, args) -> {
                calls.put(method.getName(), args == null ? new Object[0] : args);
                return null;
            });

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiService.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        ApiService.setBaseUrl(null);
        server.shutdown();
    }

    @Test
    public void pictureCodeKeyTravelsWithTheSmsRequest() throws Exception {
        String image = server.url("/user.ashx?t=codeimage&validatekey=k1").toString();
        server.enqueue(new MockResponse().setBody("{\"State\":1,\"Data\":{\"CodeUrl\":\"" + image + "\",\"validatekey\":\"k1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"State\":1,\"Message\":\"sent\",\"IsRegister\":true}"));

        AccountHelper.loadVerifyImage(view);
        await("showImageUrl");
        assertEquals(image, calls.get("showImageUrl")[0]);
        assertEquals("validateimage", server.takeRequest().getRequestUrl().queryParameter("t"));

        // The presenter hands on what the view got: the image URL as verifyId, then mobile and code.
        AccountHelper.requestVerifyCode(view, image, new String[]{"13800138000", "4096"});
        await("onVerifyCodeSent");
        RecordedRequest sms = server.takeRequest();
        String form = "&" + sms.getBody().readUtf8() + "&";
        assertTrue(form, sms.getPath().equals("/user.ashx") && form.contains("&t=sendcode&") && form.contains("&validatekey=k1&")
                && form.contains("&validatecode=4096&") && form.contains("&mobile=13800138000&"));
        assertTrue(calls.containsKey("showVerifyCode"));
    }

    @Test
    public void transportFailureReachesTheViewAsAMessage() throws Exception {
        server.shutdown();
        AccountHelper.loadVerifyImage(view);
        await("showMessage");
    }

    private void await(String method) throws InterruptedException {
        for (int i = 0; i < 50 && !calls.containsKey(method); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(method + " not called; calls: " + calls.keySet(), calls.containsKey(method));
    }
}
