package cn.miteren.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.miteren.bean.ZhongChouZHifuFaQiBean;
import cn.miteren.retrofit.presenter2.ZhongChouPresenter;
import cn.miteren.retrofit.view.ZhongChouPayContract;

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

/** OrderService and ApiClient (SysApi) through MockWebServer; ApiClient as ZhongChouPresenter calls it. */
@RunWith(RobolectricTestRunner.class)
public class SysFacadesTest {

    private final MockWebServer server = new MockWebServer();
    /** View method name -> arguments of its last call. */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private final ZhongChouPayContract.ZhongChouPayView view = (ZhongChouPayContract.ZhongChouPayView) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{ZhongChouPayContract.ZhongChouPayView.class},
            (proxy, method, args) -> calls.put(method.getName(), args == null ? new Object[0] : args));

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
    public void ordersAndCrowdfundingReachTheirPaths() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ResultCode\":0,\"Data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"ResultCode\":0,\"Data\":{\"ProjectId\":\"CF1\"}}"));
        OrderService.getMyOrders("sc1", "1", "10", "u1001").toBlocking().first();
        RecordedRequest orders = server.takeRequest();
        assertEquals("POST /STExams/GetOrderList", orders.getMethod() + " " + orders.getPath());
        String fields = "&" + orders.getBody().readUtf8() + "&";
        assertTrue(fields, fields.contains("&SysClassId=sc1&") && fields.contains("&pageIndex=1&")
                && fields.contains("&pageSize=10&") && fields.contains("&username=u1001&"));

        // ZhongChouPresenter's launch: the fields reach the path, the reply reaches the view.
        ZhongChouPresenter presenter = new ZhongChouPresenter();
        presenter.attachView(view);
        presenter.launchZhongChou("pr3", "s1", "T", null, "13800138000");
        assertEquals("CF1", ((ZhongChouZHifuFaQiBean) await("showZhongChouFaQiPay")[0]).Data.ProjectId);
        RecordedRequest launch = server.takeRequest();
        assertEquals("/Crowdfunding/CreateCFProject", launch.getPath());
        String form = "&" + launch.getBody().readUtf8() + "&";
        assertTrue(form, form.contains("&ProductsId=pr3&") && form.contains("&Content=&") && form.contains("&Mobile=13800138000&"));
    }

    @Test
    public void transportFailureArrivesAsAnErrorResult() throws Exception {
        server.shutdown();
        ZhongChouPresenter presenter = new ZhongChouPresenter();
        presenter.attachView(view);
        presenter.loadZhongChou();
        assertEquals("请检查网络", await("showMessage")[0]);
        assertTrue(OrderService.getMyOrders("sc1", "1", "10", "u1001").toBlocking().first().isError());
    }

    private Object[] await(String method) throws InterruptedException {
        for (int i = 0; i < 50 && !calls.containsKey(method); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(method + " not called; calls: " + calls.keySet(), calls.containsKey(method));
        return calls.get(method);
    }
}
