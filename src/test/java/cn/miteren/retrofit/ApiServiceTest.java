/*
 * Starts a MockWebServer for each test and routes ApiService to it, then calls dynamicLogin with a
 * null among its arguments and reads the recorded form body. The view is a proxy that does
 * nothing, so only the outgoing request is checked.
 */
package cn.miteren.retrofit;

import static org.junit.Assert.assertTrue;

import cn.miteren.retrofit.login.DynamicLoginContracts;
import cn.miteren.retrofit.login.DynamicLoginPresenter;

import java.lang.reflect.Proxy;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiService's rule that no null reaches a @FieldMap (the screens' tests cover its paths and
 * failures): DynamicLoginPresenter puts the password as given, null included.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * JUnit makes one instance per test, so each test gets a fresh server, which tearDown shuts
     * down.
     */
    private final MockWebServer server = new MockWebServer();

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
    public void aNullPasswordGoesOutEmpty() throws Exception {
        // One queued reply gives the login call an answer; its content is not examined.
        server.enqueue(new MockResponse().setBody("{\"State\":0}"));
        DynamicLoginPresenter presenter = new DynamicLoginPresenter();
        presenter.attachView((DynamicLoginContracts.DynamicLoginViewContract) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DynamicLoginContracts.DynamicLoginViewContract.class}, (proxy, method, args) -> null));
        presenter.dynamicLogin("13800138000", "123456", null, true, false, null, null);
        // takeRequest blocks until the login request reaches the server.
        RecordedRequest login = server.takeRequest();
        // Wrapping the body in & lets each check match a whole field, e.g. &password=& matches
        // only an empty password value, not a field that merely begins that way.
        String form = "&" + login.getBody().readUtf8() + "&";
        // The form is the failure message; path, t, mobile and password are checked together.
        assertTrue(form, login.getPath().equals("/user.ashx") && form.contains("&password=&")
                && form.contains("&t=mobilelogin&") && form.contains("&mobile=13800138000&"));
    }
}
