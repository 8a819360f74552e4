/*
 * Each test queues replies on a MockWebServer in the order the screen will ask for them, builds
 * one activity with Robolectric, and waits until its views show the replies. It then takes the
 * recorded requests in that same order and checks their paths and fields. form reads a URL-encoded
 * body as a query, waitFor pumps the main looper, and assertLoadingHidden checks that a dialog
 * appeared and was closed. Two tests shut the server partway through to reach the screens' failure
 * handling.
 */
package cn.miteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.ApiService;
import cn.miteren.utils.PreferenceUtils;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product, cart-address, my-order and crowdfunding screens against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreensTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // No dispatcher is set, so replies are served first-in, first-out from the queue.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiService.setBaseUrl(server.url("/").toString());
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "username", "u1001");
    }

    @After
    public void tearDown() throws Exception {
        ApiService.setBaseUrl(null);
        server.shutdown();
    }

    @Test
    public void activationCodeShowsTheCodeThenItsProductsAndAsksForTheAddress() throws Exception {
        // The first queued reply answers the code request and carries the code in Data. The second
        // answers the product list request that uses that code.
        server.enqueue(new MockResponse().setBody("{\"State\":1,\"Message\":\"领取成功\",\"Data\":\"ZT2024A\"}"));
        server.enqueue(new MockResponse().setBody("{\"ResultCode\":0,\"Data\":{\"IsNeedAddress\":true,\"ProductsList\":"
                + "[{\"Title\":\"建设工程经济教材\"},{\"Title\":\"历年真题集\"}],"
                + "\"UserAddress\":{\"Consignee\":\"张三\",\"Mobile\":\"13800138000\"}}}"));
        Activity screen = Robolectric.buildActivity(ProductActivity.class,
                new Intent().putExtra("id", "bf1")).setup().get();
        TextView products = screen.findViewById(R.id.product_list);
        // Waits for the second reply, which only arrives after the code request has finished.
        waitFor(() -> products.getText().toString().contains("历年真题集"));

        assertEquals("激活码：ZT2024A", text(screen, R.id.product_code));
        assertEquals("建设工程经济教材\n历年真题集", products.getText().toString());
        // takeRequest returns requests in arrival order, so each path check also confirms the call
        // order.
        assertEquals("bf1", form(server.takeRequest(), "/BKCodeReceive.ashx").queryParameter("BlackFrameID"));
        assertEquals("ZT2024A", form(server.takeRequest(), "/BKCode/GetBKProductsList").queryParameter("Code"));
        // Called only after both replies are shown, so the loading dialog should already be
        // closed.
        assertLoadingHidden();

        Intent next = shadowOf(screen).getNextStartedActivity();
        // The next screen receives the product titles joined with commas.
        assertEquals("建设工程经济教材,历年真题集", next.getStringExtra("products"));
        Activity cart = Robolectric.buildActivity(CartAddressActivity.class, next).setup().get();
        // The reply has no address field, so the address box stays empty while name and mobile are
        // prefilled.
        assertEquals("张三|13800138000|", text(cart, R.id.cart_name) + "|" + text(cart, R.id.cart_mobile) + "|" + text(cart, R.id.cart_address));
    }

    @Test
    public void cartAddressSendsTheTypedAddressWithTheProducts() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"State\":1,\"Message\":\"地址已保存\"}"));
        Activity screen = Robolectric.buildActivity(CartAddressActivity.class,
                new Intent().putExtra("products", "pr1,pr2")).setup().get();
        ((EditText) screen.findViewById(R.id.cart_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.cart_address)).setText("北京市海淀区学院路1号");
        ((EditText) screen.findViewById(R.id.cart_mobile)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.cart_postcode)).setText("100083");
        screen.findViewById(R.id.cart_save).performClick();
        waitFor(() -> text(screen, R.id.cart_reply).equals("地址已保存"));

        RecordedRequest request = server.takeRequest();
        HttpUrl sent = request.getRequestUrl();
        // This call is a GET with its fields in the URL, so they are read from the URL and not
        // through form().
        assertEquals("GET /cart.ashx", request.getMethod() + " " + sent.encodedPath());
        assertEquals("张三", sent.queryParameter("Consignee"));
        assertEquals("北京市海淀区学院路1号", sent.queryParameter("Address"));
        assertEquals("13800138000", sent.queryParameter("Mobile"));
        assertEquals("100083", sent.queryParameter("Postcode"));
        assertEquals("pr1,pr2", sent.queryParameter("Products"));
        assertLoadingHidden();
    }

    @Test
    public void myOrdersShowsAPageAndCopesWithATransportFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ResultCode\":0,\"Data\":[{\"OrderNumber\":\"202401010001\","
                + "\"CreateTime\":\"2024-01-01 10:00:00\",\"Products\":[{\"Title\":\"网课季卡\"}]}]}"));
        Activity screen = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("pageIndex", "2").putExtra("pageSize", "5")).setup().get();
        waitFor(() -> text(screen, R.id.my_order_list).contains("网课季卡"));
        // Each order line is the number, two spaces and the time, followed by a line per product
        // indented by two spaces.
        assertEquals("202401010001  2024-01-01 10:00:00\n  网课季卡", text(screen, R.id.my_order_list));
        HttpUrl sent = form(server.takeRequest(), "/STExams/GetOrderList");
        assertEquals("2", sent.queryParameter("pageIndex"));
        assertEquals("5", sent.queryParameter("pageSize"));
        assertEquals("u1001", sent.queryParameter("username"));

        // Shutting the server turns the next screen's request into a transport failure. That
        // screen is built without paging extras.
        server.shutdown();
        Activity failed = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> text(failed, R.id.my_order_list).equals("暂无订单"));
        assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertLoadingHidden();
    }

    @Test
    public void crowdfundingShowsTermsLaunchesAProjectAndSurvivesAFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ResultCode\":0,\"Data\":{\"Remark\":\"筹满即可开课\","
                + "\"Explain\":\"未筹满原路退回\",\"ExpireTime\":[{\"Key\":7,\"Value\":\"7天\"}],"
                + "\"Deal\":{\"Title\":\"众筹服务协议\"}}}"));
        // The second reply answers the create call made when the launch button is clicked.
        server.enqueue(new MockResponse().setBody("{\"ResultCode\":0,\"Data\":{\"ProjectId\":\"CF1\"}}"));
        Activity screen = Robolectric.buildActivity(ZhongChouPayActivity.class,
                new Intent().putExtra("proId", "pr3").putExtra("schoolId", "s1")).setup().get();
        waitFor(() -> text(screen, R.id.zhongchou_terms).contains("筹满即可开课"));
        // The terms are the Deal title, Remark, Explain and then each ExpireTime value, one per
        // line.
        assertEquals("众筹服务协议\n筹满即可开课\n未筹满原路退回\n7天", text(screen, R.id.zhongchou_terms));

        ((EditText) screen.findViewById(R.id.zhongchou_title)).setText("一起学经济");
        ((EditText) screen.findViewById(R.id.zhongchou_content)).setText("帮我筹课");
        ((EditText) screen.findViewById(R.id.zhongchou_phone)).setText("13800138000");
        screen.findViewById(R.id.zhongchou_launch).performClick();
        waitFor(() -> text(screen, R.id.zhongchou_project).equals("众筹项目：CF1"));
        // The info call is only checked for its path.
        form(server.takeRequest(), "/Crowdfunding/GetCreateCFProjectInfo");
        HttpUrl sent = form(server.takeRequest(), "/Crowdfunding/CreateCFProject");
        assertEquals("pr3|s1|一起学经济|帮我筹课|13800138000", sent.queryParameter("ProductsId") + "|"
                + sent.queryParameter("SchoolId") + "|" + sent.queryParameter("Title") + "|"
                + sent.queryParameter("Content") + "|" + sent.queryParameter("Mobile"));

        // With the server gone, a second launch click fails and must show the network toast and
        // close the dialog.
        server.shutdown();
        screen.findViewById(R.id.zhongchou_launch).performClick();
        waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertLoadingHidden();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The request's path, checked, and its form fields as the query of a URL. */
    private static HttpUrl form(RecordedRequest request, String path) {
        // getPath includes any query string, so an exact match also shows that the fields travel
        // in the body.
        assertEquals(path, request.getPath());
        // A placeholder origin plus "?" lets HttpUrl decode the percent-encoded form. The body is
        // consumed by reading, so call this once per request.
        return HttpUrl.get("http://x/?" + request.getBody().readUtf8());
    }

    private static void assertLoadingHidden() {
        // Fails when no dialog was ever shown, so a screen that skipped its loading box does not
        // pass.
        assertTrue(ShadowDialog.getLatestDialog() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, up to 100 rounds of 50 ms, roughly 5 s. A
        // final idle and assert follow either way.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
