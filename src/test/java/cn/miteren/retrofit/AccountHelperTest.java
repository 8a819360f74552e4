/*
 * Points ApiService at a port that has just been closed, so the picture-code request fails in
 * transport. The view is a dynamic proxy that records each call the presenter makes. The loop
 * idles the main looper until two calls arrive, because the callbacks need that looper to run.
 */
package cn.miteren.retrofit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.miteren.retrofit.login.DynamicLoginContracts;
import cn.miteren.retrofit.login.DynamicLoginPresenter;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AccountHelper's error path (the login screen's test covers its requests): with no server, the
 * picture-code load that DynamicLoginPresenter starts ends in the view's network message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @After
    public void tearDown() {
        // Clears the base URL set in the test so that it does not carry over into other tests.
        ApiService.setBaseUrl(null);
    }

    @Test
    public void transportFailureReachesTheViewAsAMessage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiService.setBaseUrl(server.url("/").toString());
        // Shutting down right after taking the URL leaves a real address that refuses connections.
        server.shutdown();
        final List<String> calls = new CopyOnWriteArrayList<>();
        DynamicLoginPresenter presenter = new DynamicLoginPresenter();
        // Every view method is recorded as its name plus its first argument, if any, e.g.
        // showMessage with the network text becomes one entry.
        presenter.attachView((DynamicLoginContracts.DynamicLoginViewContract) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DynamicLoginContracts.DynamicLoginViewContract.class},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : " " + args[0]))));
        presenter.loadVerifyImage();
        // Up to 50 passes of 100 ms each, stopping as soon as two calls are in.
        for (int i = 0; i < 50 && calls.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // hideLoading comes first, then the network message; any extra or reordered call breaks
        // the exact list.
        assertEquals("[hideLoading, showMessage 请检查网络设置]", calls.toString());
    }
}
