/*
 * Drives the lesson screen's hour list against the canned replies of LessonScreenBase. Each test
 * taps rows and checks which activity the screen starts next, with which extras, or what shared
 * state it records instead. The HOURS reply gives four rows that each reach a different branch.
 * The IsVisitor and username preferences, set before the screen opens, choose which kind of user
 * is tapping. The download test follows the started intent into ZhangjieKeDownLoadActivity, and
 * the last test calls StudyPresenterImpl.buildTree directly on trees made by hour().
 */
package cn.miteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miteren.bean.ClassHoursList;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.study.StudyPresenterImpl;
import cn.miteren.utils.ChildNode;
import cn.miteren.utils.ClassHourNode;
import cn.miteren.utils.ClassHourState;
import cn.miteren.utils.PreferenceUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** onClassHourClick's branches, openDownloadPage and buildTree, from the lesson screen's list. */
@RunWith(RobolectricTestRunner.class)
public class ClassHourRoutingTest extends LessonScreenBase {

    /** Rows: 0 share-to-unlock (UnlockWay 2), 1 type-0 hour not bought, 2 bought video hour, 3 whole-site share. */
    private static final String HOURS = "{\"ResultCode\":0,\"Data\":{\"ClassHours\":{\"Id\":\"v5\",\"Title\":\"视频\"},"
            + "\"JiangyiHtml\":\"<b>讲义内容</b>\",\"ClassHoursList\":["
            + "{\"Id\":\"u2\",\"Title\":\"分享课\",\"UnlockWay\":2,\"ClassHoursType\":5},"
            + "{\"Id\":\"t0\",\"Title\":\"试听课\",\"UnlockWay\":0,\"ClassHoursType\":0,\"HasBuy\":false},"
            + "{\"Id\":\"v5\",\"Title\":\"视频\",\"UnlockWay\":0,\"ClassHoursType\":5,\"HasBuy\":true},"
            + "{\"Id\":\"s1\",\"Title\":\"整站分享\",\"UnlockWay\":1,\"ClassHoursType\":5}]}}";

    /**
     * Replaces the default GetClassHours reply before open, so the screen's first load returns
     * HOURS.
     */
    private void openHours() {
        replies.put("/ZhangJieKeService/GetClassHours", HOURS);
        open("v5");
        // Tests tap only after all four rows are bound, so each row position matches the HOURS
        // order.
        await(() -> rows().getCount() == 4);
    }

    /**
     * Builds a bare node whose Title equals its id and which has no Children; callers attach
     * children afterwards.
     */
    private ClassHoursList hour(String id, int unlockWay, int type) {
        ClassHoursList hour = new ClassHoursList();
        hour.Id = id;
        hour.Title = id;
        hour.UnlockWay = unlockWay;
        hour.ClassHoursType = type;
        return hour;
    }

    @Test
    public void withAuthorityALessonOpensAndShareUnlockedOnesWithLockType2() {
        // Runs with the base setup's user u1001 and no IsVisitor flag. Row 0 has UnlockWay 2 and
        // row 2 is a bought hour; both open the detail screen.
        openHours();
        tapRow(0);
        Intent intent = next();
        assertEquals(ZhangJieDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u2", intent.getStringExtra("id"));
        assertEquals(2, intent.getIntExtra("lockType", 0));

        tapRow(2);
        intent = next();
        assertEquals(ZhangJieDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v5", intent.getStringExtra("id"));
        // hasExtra is checked because getIntExtra would return the default 0 for an extra that was
        // never sent.
        assertFalse(intent.hasExtra("lockType"));
    }

    @Test
    public void aVisitorHasNoAuthoritySoShareToUnlockIsRecordedAndABoughtHourShowsItsHandout() {
        // The visitor flag is set before the screen opens, and the same rows then route
        // differently.
        PreferenceUtils.put(context, "IsVisitor", true);
        openHours();
        // The static share record is cleared so the asserts see only this tap's values, not ones
        // left from an earlier test.
        ClassHourState.sharedClassHourId = null;
        ClassHourState.shareTime = 0;
        tapRow(0);
        assertEquals("u2", ClassHourState.sharedClassHourId);
        assertTrue(ClassHourState.shareTime > 0);
        // The share-to-unlock row only records the share and starts no activity.
        assertNull(next());

        tapRow(3); // whole-site share
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());

        tapRow(2);
        Intent intent = next();
        // For a visitor, the bought hour leads to the handout page rather than the lesson detail.
        assertEquals(HandOutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v5", intent.getStringExtra("id"));
        // request() returns the first match, so old entries are dropped to make it find the
        // handout page's own GetClassHours call.
        requests.clear();
        HandOutActivity page = Robolectric.buildActivity(HandOutActivity.class, intent).setup().get();
        TextView handout = (TextView) page.findViewById(R.id.handout_text);
        // The expected text is the ClassHours Title, a newline, and JiangyiHtml with its bold tags
        // no longer visible.
        await(() -> handout.getText().toString().equals("视频\n讲义内容"));
        assertEquals("v5", request("/ZhangJieKeService/GetClassHours").getRequestUrl().queryParameter("ClassHoursId"));
    }

    @Test
    public void aMemberGetsTheBuyPopupWhoseButtonsDismissItAndContinueBuyOpensTheBuyPage() {
        // The flag is written as false explicitly, marking a member rather than a visitor.
        PreferenceUtils.put(context, "IsVisitor", false);
        openHours();
        // All four controls, the root view included, must dismiss the popup, and row 1 is tapped
        // again for each one. Only continue_buy starts an activity, so exactly one intent is
        // queued after the loop and the following null proves the other three started nothing.
        int[] buttons = {R.id.cancel_study_pop, R.id.turnto_newversion_pop, R.id.study_pop_rootview, R.id.continue_buy_pop};
        for (int button : buttons) {
            tapRow(1);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(button).performClick();
            assertFalse(popup.isShowing());
        }
        Intent intent = next();
        assertEquals(EstimateBuyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("t0", intent.getStringExtra("id"));
        assertNull(next());
    }

    @Test
    public void aVisitorGoesToTheTrialPageAndNoUserDoesNothing() {
        PreferenceUtils.put(context, "IsVisitor", true);
        openHours();
        // Row 1 is the type-0 hour that has not been bought.
        tapRow(1);
        assertEquals(EstimateBuyActivity.class.getName(), next().getComponent().getClassName());
        // A null latest popup shows that no popup was shown at any point in this test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // An empty username counts as no user. The earlier intent was already taken by next(), so
        // the final null means none of these three taps started anything.
        PreferenceUtils.put(context, "username", "");
        tapRow(0);
        tapRow(1);
        tapRow(2);
        assertNull(next());
    }

    @Test
    public void downloadPageGetsTheListAndPositionDownloadsATappedHourOrAnEmptyListSaysSo() {
        openHours();
        screen.findViewById(R.id.zhangjie_download_list).performClick();
        Intent intent = next();
        assertEquals(ZhangjieKeDownLoadActivity.class.getName(), intent.getComponent().getClassName());
        // The previousYear extra carries 2, the index of v5 (the hour that was opened) among the
        // four HOURS rows.
        assertEquals(2, intent.getExtras().get("previousYear"));
        ZhangjieKeDownLoadActivity page = Robolectric.buildActivity(ZhangjieKeDownLoadActivity.class, intent).setup().get();
        // The download page's list is the first child of its content root.
        ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, list.getCount());
        assertEquals("视频", list.getItemAtPosition(2));
        // The letv.ashx reply is registered before the tap, so the download lookup gets State 1.
        replies.put("/letv.ashx", "{\"State\":1,\"Data\":{\"UserUnique\":\"uu1\",\"VideoUnique\":\"vu5\"}}");
        list.performItemClick(null, 2, 2);
        await(() -> "视频开始下载...".equals(ShadowToast.getTextOfLatestToast()));
        // The lookup posts the tapped hour's id in its form body.
        assertTrue(request("/letv.ashx").getBody().readUtf8().contains("ClassHoursId=v5"));

        // A reply with no ClassHoursList opens a second screen, and screen now points at it.
        replies.put("/ZhangJieKeService/GetClassHours", "{\"ResultCode\":0,\"Data\":{\"ClassHours\":{\"Id\":\"e1\",\"Title\":\"空章\"}}}");
        open("e1");
        // Waiting for the title ensures the empty reply is bound before the download button is
        // clicked.
        await(() -> text(R.id.zhangjie_title).equals("空章"));
        screen.findViewById(R.id.zhangjie_download_list).performClick();
        assertEquals("暂无章节课", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void buildTreeFlattensDepthFirstWithTheNodeFlags() {
        // The tree is A with children B and C, and C holds D. Types 0 and 5 are mixed.
        ClassHoursList a = hour("A", 0, 0), b = hour("B", 0, 5), c = hour("C", 0, 0), d = hour("D", 0, 5);
        c.Children = Arrays.asList(d);
        a.Children = Arrays.asList(b, c);
        List<ChildNode> nodes = new StudyPresenterImpl().buildTree(Arrays.asList(a));
        String got = "";
        for (ChildNode node : nodes) {
            ClassHourNode n = (ClassHourNode) node;
            got += n.id + (n.isChild ? "c" : "-") + (n.hasLine ? "l" : "-") + " ";
        }
        // Depth-first order puts D directly after its parent C. Only the root A lacks the child
        // flag, and only B, the one child with a sibling after it, has the line flag.
        assertEquals("A-- Bcl Cc- Dc- ", got);
    }
}
