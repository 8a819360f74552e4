package cn.miteren.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.adapter.rxjava.Result;

/** OrderService and ApiClient (SysApi) through MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class SysFacadesTest {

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
    public void ordersAndCrowdfundingReachTheirPaths() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ResultCode\":0,\"Data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"ResultCode\":0,\"Data\":{\"ProjectId\":\"CF1\"}}"));
        OrderService.getMyOrders("sc1", "1", "10", "u1001").toBlocking().first();
        RecordedRequest orders = server.takeRequest();
        assertEquals("POST /STExams/GetOrderList", orders.getMethod() + " " + orders.getPath());
        String fields = "&" + orders.getBody().readUtf8() + "&";
        assertTrue(fields, fields.contains("&SysClassId=sc1&") && fields.contains("&pageIndex=1&")
                && fields.contains("&pageSize=10&") && fields.contains("&username=u1001&"));

        Result<String> launched = ApiClient.launchZhongChou("pr3", "s1", "T", null, "13800138000").toBlocking().first();
        assertTrue(launched.response().body().contains("CF1"));
        RecordedRequest launch = server.takeRequest();
        assertEquals("/Crowdfunding/CreateCFProject", launch.getPath());
        String form = "&" + launch.getBody().readUtf8() + "&";
        assertTrue(form, form.contains("&ProductsId=pr3&") && form.contains("&Content=&") && form.contains("&Mobile=13800138000&"));
    }

    @Test
    public void transportFailureArrivesAsAnErrorResult() throws Exception {
        server.shutdown();
        assertTrue(ApiClient.getZhongChouPay().toBlocking().first().isError());
        assertTrue(OrderService.getMyOrders("sc1", "1", "10", "u1001").toBlocking().first().isError());
    }

}
