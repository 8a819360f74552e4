/*
 * Runs StudyActivity against a MockWebServer dispatcher. The dispatcher answers by path from
 * replies, logs the order of paths in paths, keeps the last Times query value, and can hold the
 * subjects reply on a latch. The shared /ad.ashx path is split into three keys by body content, so
 * the banner, the ad and the study ad get separate replies and can be told apart. Tests launch the
 * screen, await views filled through its presenters, and check request order, toasts, the loading
 * dialog and visibility. settle lets late replies arrive before a test checks that a view stays
 * hidden.
 */
package cn.miteren.activity;

import static cn.miteren.activity.LessonScreenBase.await;
import static org.junit.Assert.assertEquals;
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
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The study home screen driven through its presenters against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    private final MockWebServer server = new MockWebServer();
    /** Path (without query) -> reply body; a missing path gets a 404, "DROP" a dropped connection. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Arrival order of paths and ad keys; tests compare positions with indexOf and lastIndexOf.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written on a server thread and read by the test, hence volatile. It keeps its previous value
     * when a request has no Times.
     */
    private volatile String times;
    /** When set, the subjects reply waits for it. */
    private volatile CountDownLatch subjectsHeld;

    @Before
    public void setUp() throws Exception {
        replies.put("/Category/GetSubjects", "{\"ResultCode\":0,\"Data\":[{\"ID\":\"201\",\"Name\":\"建设工程经济\"},{\"ID\":\"202\",\"Name\":\"建设工程法规\"}]}");
        replies.put("/SysClassEstimate/GetUpGrades", "{\"ResultCode\":0,\"Data\":{\"IsShow\":true,\"Progress\":60,\"Content\":\"升级套卷\"}}");
        replies.put("/Course/GetAPPRelatedConfiguration", "{\"ResultCode\":0,\"Data\":{\"IsShowLive\":true}}");
        replies.put("/JF/JFTaskFinish", "{\"ResultCode\":0,\"Message\":\"分享积分+5\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                // The body can be read only once, so it is kept for the ad checks.
                String body = request.getBody().readUtf8();
                if (path.equals("/ad.ashx")) { // the banner, the ad and the study ad share the path
                    // A body with t=banner maps to banner, a body with the study-ad identifier
                    // maps to studyAd, and any other body maps to ad.
                    path = body.contains("t=banner") ? "banner" : body.contains("20161103100444923") ? "studyAd" : "ad";
                    paths.add(path);
                    // Without a registered reply, each key answers with its own name as ID and
                    // name-title as Title, so tests can see which key filled which view.
                    return new MockResponse().setBody(replies.containsKey(path) ? replies.get(path)
                            : "{\"State\":1,\"Data\":[{\"ID\":\"" + path + "\",\"Title\":\"" + path + "-title\",\"img\":\"i.png\"}]}");
                }
                paths.add(path);
                if (subjectsHeld != null && path.equals("/Category/GetSubjects")) {
                    // Blocks this server thread until the test counts down, which delays the
                    // subjects reply.
                    subjectsHeld.await();
                }
                times = request.getRequestUrl().queryParameter("Times") == null ? times : request.getRequestUrl().queryParameter("Times");
                String reply = replies.get(path);
                if ("DROP".equals(reply)) {
                    // The request is read and the connection is then closed with no response,
                    // which the client sees as a transport failure.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ApiService.setBaseUrl(server.url("/").toString());
        PreferenceUtils.put(context, "username", "u1001");
    }

    @After
    public void tearDown() throws Exception {
        ApiService.setBaseUrl(null);
        server.shutdown();
    }

    @Test
    public void subjectsAreShownThenTheUpgradeTipAndTheAdAreAsked() throws Exception {
        StudyActivity activity = launch().get();
        ListView list = activity.findViewById(R.id.study_subjects);
        TextView tip = activity.findViewById(R.id.study_upgrade_tip);
        // Waits for both subjects, the visible tip and the filled ad together.
        await(() -> list.getCount() == 2 && tip.isShown() && text(activity, R.id.study_ad).contains("ad-title"));
        assertEquals("建设工程法规", list.getItemAtPosition(1));
        assertEquals("升级套卷", tip.getText().toString());
        // The upgrade tip is asked for only after the subjects request.
        assertTrue(paths.indexOf("/SysClassEstimate/GetUpGrades") > paths.indexOf("/Category/GetSubjects"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyListShowsTheServerMessageAndAFailureLeavesNoLoadingBox() throws Exception {
        replies.put("/Category/GetSubjects", "{\"ResultCode\":0,\"Message\":\"暂无科目\",\"Data\":[]}");
        StudyActivity activity = launch().get();
        // Any HTTP reply is followed by the ad; the upgrade tip is asked only after subjects.
        await(() -> ShadowToast.showedToast("暂无科目") && text(activity, R.id.study_ad).contains("ad-title"));
        // An empty subject list never leads to an upgrade request.
        assertTrue(!paths.contains("/SysClassEstimate/GetUpGrades"));

        // The second launch gets a dropped connection on subjects. showedToast searches every
        // toast shown in this test.
        replies.put("/Category/GetSubjects", "DROP");
        launch();
        await(() -> ShadowToast.showedToast("获取不到当前科目，请检查网络..."));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSubjectsReplyAfterTheScreenClosedReachesNoView() throws Exception {
        // The latch is set before launch, so the subjects reply can only arrive after the screen
        // is destroyed.
        subjectsHeld = new CountDownLatch(1);
        ActivityController<StudyActivity> controller = launch();
        // Destroying only after the subjects request reached the server and the banner was asked
        // makes the held reply arrive late.
        await(() -> paths.contains("/Category/GetSubjects") && paths.contains("banner"));
        controller.destroy(); // later loads have replaced the subjects' subscription
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Collects anything thrown on the test thread, where the main looper runs while settle
        // idles it. The handler is reset in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            subjectsHeld.countDown();
            settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Compares with an empty list, so any recorded exception shows in the failure message.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void liveFlagBannerAndSharePointsReachTheScreenAndAFailedUpgradeHidesTheTip() throws Exception {
        // ResultCode 1 with IsShow true: the tip must still stay hidden.
        replies.put("/SysClassEstimate/GetUpGrades", "{\"ResultCode\":1,\"Data\":{\"IsShow\":true,\"Content\":\"升级套卷\"}}");
        StudyActivity activity = launch().get();
        await(() -> activity.findViewById(R.id.study_live).isShown() && text(activity, R.id.study_ad).contains("banner-title")
                && !activity.findViewById(R.id.study_loading_panel).isShown() && paths.contains("/SysClassEstimate/GetUpGrades")
                && activity.findViewById(R.id.study_share_live).isShown());
        // Gives a late upgrade reply time to arrive before the tip is checked.
        settle();
        assertTrue(!activity.findViewById(R.id.study_upgrade_tip).isShown());

        activity.findViewById(R.id.study_share_live).performClick();
        // The toast carries the JFTaskFinish reply's Message.
        await(() -> ShadowToast.showedToast("分享积分+5"));
    }

    @Test
    public void studyAdShareLiveAndWatchTimeOnRecreate() throws Exception {
        ActivityController<StudyActivity> controller = launch();
        StudyActivity activity = controller.get();
        await(() -> text(activity, R.id.study_study_ad).equals("studyAd-title") && activity.findViewById(R.id.study_share_live).isShown());
        activity.findViewById(R.id.study_share_live).performClick();
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the study ad's ID, which the default reply sets to its key.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("ClassHoursId=studyAd"));
        assertTrue(ShadowToast.showedToast("分享成功"));
        // No watch-time update is sent before the screen is recreated.
        assertTrue(!paths.contains("/ZhangJieKeService/UpdateClassHoursHistory"));

        // Recreated with a saved state: the watch time is sent in seconds; an ad without image is not shown.
        replies.put("studyAd", "{\"State\":1,\"Data\":[{\"ID\":\"s2\",\"Title\":\"无图\"}]}");
        // The clock moves 5 s between launch and recreate, so the expected Times value is "5".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        StudyActivity recreated = controller.recreate().get();
        // A second studyAd request after the first proves the recreated screen loaded the ad
        // again, this time with the image-less reply.
        await(() -> paths.contains("/ZhangJieKeService/UpdateClassHoursHistory") && paths.lastIndexOf("studyAd") > paths.indexOf("studyAd"));
        settle();
        assertEquals("5", times);
        assertTrue(!recreated.findViewById(R.id.study_study_ad).isShown());
    }

    @Test
    public void tappingASubjectOpensItThroughOpenChapter() throws Exception {
        // The default user with no visitor flag opens the chapter detail.
        assertEquals(ZhangJieDetailActivity.class.getName(), tapFirstSubject().getComponent().getClassName());
        PreferenceUtils.put(context, "IsVisitor", true);
        Intent handout = tapFirstSubject();
        assertEquals(HandOutActivity.class.getName(), handout.getComponent().getClassName());
        // A visitor gets the handout page with the first subject's ID, 201.
        assertEquals("讲义", handout.getStringExtra("title"));
        assertEquals("201", handout.getStringExtra("id"));
        // With no username, the tap leads to the login screen.
        PreferenceUtils.put(context, "username", null);
        assertEquals(Activity_Login.class.getName(), tapFirstSubject().getComponent().getClassName());
    }

    private Intent tapFirstSubject() throws Exception {
        // Each call launches a fresh screen and taps its first subject once both rows are in.
        StudyActivity activity = launch().get();
        ListView list = activity.findViewById(R.id.study_subjects);
        await(() -> list.getCount() == 2);
        list.performItemClick(list, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private ActivityController<StudyActivity> launch() {
        return Robolectric.buildActivity(StudyActivity.class).setup();
    }

    private static String text(StudyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets replies already asked for reach the screen, where a test checks that nothing shows. */
    private static void settle() throws InterruptedException {
        // Five rounds of idling and 100 ms sleeps, about half a second in total.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
