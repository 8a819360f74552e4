package cn.miteren.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.miteren.utils.AppUtils;
import cn.miteren.utils.PreferenceUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.adapter.rxjava.Result;

/** ApiService (AppApi) through MockWebServer: paths and fields of the presenters' calls, and failures. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiService.setBaseUrl(server.url("/").toString());
        PreferenceUtils.put(AppUtils.getContext(), "username", "u1001");
    }

    @After
    public void tearDown() throws Exception {
        ApiService.setBaseUrl(null);
        server.shutdown();
    }

    @Test
    public void callsReachTheirPathsWithTheirFields() throws Exception {
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("{\"State\":1}"));
        }
        assertEquals("{\"State\":1}", ApiService.login("u1001", "123456").toBlocking().first().response().body());
        RecordedRequest login = server.takeRequest();
        assertEquals("POST /user.ashx", login.getMethod() + " " + login.getPath());
        String form = login.getBody().readUtf8();
        assertTrue(form, form.contains("t=login") && form.contains("username=u1001") && form.contains("password=123456"));

        // DynamicLoginPresenter may put a null password (hasRegCode): it goes out empty.
        Map<String, String> params = new HashMap<>();
        params.put("t", "mobilelogin");
        params.put("mobile", "13800138000");
        params.put("password", null);
        ApiService.mobileLogin(params).toBlocking().first();
        String mobile = "&" + server.takeRequest().getBody().readUtf8() + "&";
        assertTrue(mobile, mobile.contains("&password=&") && mobile.contains("&mobile=13800138000&"));

        ApiService.addConcern("ch1", "1").toBlocking().first();
        RecordedRequest concern = server.takeRequest();
        assertEquals("/Concern/Insert", concern.getPath());
        JsonObject data = JsonParser.parseString(concern.getBody().readUtf8()).getAsJsonObject().getAsJsonObject("Data");
        assertEquals("ch1", data.get("FKID").getAsString());
        assertEquals(1, data.get("ConcernType").getAsInt());
        assertEquals("u1001", data.get("username").getAsString());

        ApiService.getSubjects().toBlocking().first();
        RecordedRequest subjects = server.takeRequest();
        assertEquals("GET", subjects.getMethod());
        assertEquals("u1001", subjects.getRequestUrl().queryParameter("username"));
        assertEquals("/Category/GetSubjects", subjects.getRequestUrl().encodedPath());
    }

    @Test
    public void transportFailureArrivesAsAnErrorResult() throws Exception {
        server.shutdown();
        Result<String> result = ApiService.getVideoPlaying("ch1", "vu-ch1").toBlocking().first();
        assertTrue(result.isError());
        assertNull(result.response());
    }
}
