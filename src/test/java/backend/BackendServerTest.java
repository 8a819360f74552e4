package backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.miteren.retrofit.AccountHelper;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.VerifyContracts;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.adapter.rxjava.Result;
import rx.Observable;

/** The stand-in's computed rules, reached through the app's facades. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private HttpServer server;
    private final Map<String, Object[]> calls = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiService.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        ApiService.setBaseUrl(null);
        server.stop(0);
    }

    @Test
    public void loginChecksPasswordAndTheSmsCodeIssuedIsTheOneAccepted() throws Exception {
        assertEquals(0, reply(ApiService.login("u1001", "wrong")).get("State").getAsInt());
        assertEquals("u1001", reply(ApiService.login("u1001", "123456")).get("Data").getAsString());

        VerifyContracts.VerifyCodeViewContract view = (VerifyContracts.VerifyCodeViewContract) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{VerifyContracts.VerifyCodeViewContract.class},
                (proxy, method, args) -> calls.put(method.getName(), args));
        AccountHelper.loadVerifyImage(view);
        String url = (String) await("showImageUrl")[0];
        String key = url.substring(url.indexOf("validatekey=") + 12);
        AccountHelper.requestVerifyCode(view, url, "13700137000", BackendServer.CAPTCHAS.get(key));
        await("onVerifyCodeSent");

        Map<String, String> params = new HashMap<>();
        params.put("t", "mobilelogin");
        params.put("mobile", "13700137000");
        params.put("password", "pw1");
        params.put("code", "x" + BackendServer.SMS_OUTBOX.get("13700137000"));
        assertEquals(0, reply(ApiService.mobileLogin(params)).get("State").getAsInt());
        params.put("code", BackendServer.SMS_OUTBOX.get("13700137000"));
        JsonObject first = reply(ApiService.mobileLogin(params));
        assertEquals(1, first.get("State").getAsInt());
        assertEquals(1, first.get("IsFirst").getAsInt());
    }

    @Test
    public void signingMovesProtocolsFromUnsignedToSigned() {
        String signed = ",\"RealName\":\"张三\",\"UserSign\":\"张三\"}";
        assertEquals(2, protocols(0));
        assertEquals(0, sign("{\"username\":\"u1001\",\"Id\":\"p1\"}")); // the text to sign only
        assertEquals(2, protocols(0));
        assertEquals(0, sign("{\"username\":\"u1001\",\"Id\":\"p1\"" + signed));
        assertEquals(1, protocols(0));
        assertEquals(0, sign("{\"username\":\"u1001\"" + signed));
        assertEquals(0, protocols(0));
        assertEquals(3, protocols(1));
        assertEquals(9, sign("{\"username\":\"u1001\"}"));
    }

    private int sign(String json) {
        return reply(ApiService.signUserProtocol(json)).get("ResultCode").getAsInt();
    }

    private int protocols(int status) {
        return reply(ApiService.getUserProtocolList("{\"username\":\"u1001\",\"status\":" + status + "}"))
                .getAsJsonArray("Data").size();
    }

    private static JsonObject reply(Observable<Result<String>> call) {
        return JsonParser.parseString(call.toBlocking().first().response().body()).getAsJsonObject();
    }

    private Object[] await(String method) throws InterruptedException {
        for (int i = 0; i < 50 && !calls.containsKey(method); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return calls.get(method);
    }
}
