/*
 * Shared harness for lesson-screen tests. Before each test it starts a MockWebServer on loopback;
 * its dispatcher records every request and answers from replies by encoded path, and any other
 * path gets a 404. The harness also points ApiService at that server and stores a logged-in
 * username. Subclasses put replies before open(), which builds ZhangJieDetailActivity; tapRow,
 * next, request and await then drive and inspect the latest screen. After each test the base URL
 * is cleared and the server is shut down.
 */
package cn.miteren.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.ApiService;
import cn.miteren.utils.PreferenceUtils;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The lesson screen against a MockWebServer that answers by path (unknown paths: 404). */
abstract class LessonScreenBase {

    /**
     * Default reply: current hour ch1 with an hour tree A holding B and C, where C holds D.
     */
    static final String LESSON = "{\"ResultCode\":0,\"Data\":{\"ClassHours\":{\"Id\":\"ch1\",\"Title\":\"第一讲\",\"MP4Url\":\"http://127.0.0.1/ch1.mp4\"},"
            + "\"ClassHoursList\":[{\"Id\":\"A\",\"Title\":\"A\",\"Children\":[{\"Id\":\"B\",\"Title\":\"B\"},"
            + "{\"Id\":\"C\",\"Title\":\"C\",\"Children\":[{\"Id\":\"D\",\"Title\":\"D\"}]}]}]}}";

    final MockWebServer server = new MockWebServer();
    /**
     * Both collections are concurrent because the dispatcher runs on server threads while tests
     * read and write them on the test thread.
     */
    final Map<String, String> replies = new ConcurrentHashMap<>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    final Context context = RuntimeEnvironment.getApplication();
    ActivityController<ZhangJieDetailActivity> controller;
    /**
     * Set by open(), so every helper acts on the screen opened most recently.
     */
    ZhangJieDetailActivity screen;

    @Before
    public void startServer() throws Exception {
        // Replies for calls the screen makes while starting up.
        replies.put("/GetAppConfigs", "{\"ResultCode\":0,\"Data\":{\"Appliaction\":{\"WXAppID\":\"wx1\"}}}");
        replies.put("/Concern/Get", "{\"ResultCode\":1}");
        replies.put("/TimeNode/GetTimeNodes", "{\"ResultCode\":0,\"Data\":[]}");
        replies.put("/ZhangJieKeService/GetClassHours", LESSON);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // encodedPath leaves out the query, so GET parameters never change which reply is
                // picked.
                String body = replies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Cleared in stopServer so no later code targets a server that has been shut down.
        ApiService.setBaseUrl(server.url("/").toString());
        // Default logged-in user; tests overwrite the preference to model a visitor or no user.
        PreferenceUtils.put(context, "username", "u1001");
    }

    @After
    public void stopServer() throws Exception {
        ApiService.setBaseUrl(null);
        server.shutdown();
    }

    /** Opens the lesson with this id. */
    void open(String id) {
        // setup() runs the activity through create, start and resume with the given id and title
        // extras.
        controller = Robolectric.buildActivity(ZhangJieDetailActivity.class,
                new Intent(context, ZhangJieDetailActivity.class).putExtra("id", id).putExtra("title", "课")).setup();
        screen = controller.get();
    }

    ListView rows() {
        return (ListView) screen.findViewById(R.id.zhangjie_classhour_list);
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The next activity the lesson screen started, or null. */
    Intent next() {
        // Each call removes the started intent it returns, so consecutive calls walk through the
        // started activities in order.
        return shadowOf(screen).getNextStartedActivity();
    }

    void tapRow(int position) {
        // The click passes no view and uses the position as the row id.
        rows().performItemClick(null, position, position);
        // Runs the work the click posted on the main thread, so popups and started activities
        // exist before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecordedRequest request(String path) {
        // Returns the earliest request on that path; tests clear requests to reach a later one.
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most about 5 s). */
    static void await(BooleanSupplier condition) {
        // 250 rounds of 20 ms give roughly 5 s. Idling first lets callbacks posted from network
        // threads run before the condition is checked.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only on timeout, and fails with a message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
