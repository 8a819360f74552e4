/*
 * Drives the lesson screen through LessonScreenBase and checks each job by the requests the server
 * recorded and by the views, toasts and dialogs left on screen. As used here, replies maps a
 * request path to the body the server returns for it, so a test that needs a non-default answer
 * fills it before open. The screen's requests finish in the background, so await polls a condition
 * until it holds, and only then do the assertions read the screen. Toasts and dialogs are read
 * through Robolectric shadows, which expose only the most recent one.
 */
package cn.miteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.utils.ApiConstants;
import cn.miteren.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The lesson screen's jobs, each from the screen against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class ZhangJieDetailActivityTest extends LessonScreenBase {

    /**
     * Only the latest toast is visible here, so a later toast hides an earlier one; that is why
     * the checks wait for an exact text rather than any toast.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counts as shown only while the latest dialog exists and is showing; before any dialog has
     * been created the latest is null and this gives false.
     */
    private static boolean loadingShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void playInfoPlaysAndShowsTheLessonAndItsClassHoursFlattened() {
        open("ch1");
        // Four rows plus a recorded /Concern/Get mean both the lesson reply and the follow-up
        // request have arrived; the next wait keeps the assertions from running while the loading
        // dialog is still up.
        await(() -> rows().getCount() == 4 && request("/Concern/Get") != null);
        await(() -> !loadingShown());
        assertEquals("第一讲", text(R.id.zhangjie_title));
        for (int i = 0; i < 4; i++) {
            // The class hours come out flattened into single rows: with the reply used here,
            // positions 0 to 3 hold A, B, C and D, so substring(i, i + 1) gives the expected item,
            // e.g. i = 2 gives C.
            assertEquals("ABCD".substring(i, i + 1), rows().getItemAtPosition(i));
        }
        // The class-hour id passed to open goes out as the ClassHoursId query parameter.
        assertEquals("ch1", request("/ZhangJieKeService/GetClassHours").getRequestUrl().queryParameter("ClassHoursId"));
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.zhangjie_video));
        assertEquals("http://127.0.0.1/ch1.mp4", video.getVideoURIString());
        // Checks that playback was started, not only that the URI was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void playInfoErrorsShowTheServerMessageAndAnEmptyIdSendsNothing() {
        // A ResultCode other than 0 makes the screen show the reply's Message as the toast.
        replies.put("/ZhangJieKeService/GetClassHours", "{\"ResultCode\":2,\"Message\":\"课时不存在\"}");
        open("ch9");
        await(() -> "课时不存在".equals(toast()) && !loadingShown());

        // Because the lesson failed to load there is no id, so the download must stop at once with
        // the interruption toast, no loading dialog and no request to /letv.ashx.
        screen.findViewById(R.id.zhangjie_download).performClick(); // no lesson loaded: no id
        assertEquals("下载中断，请稍后重试", toast());
        assertFalse(loadingShown());
        assertNull(request("/letv.ashx"));
    }

    @Test
    public void watchTimeIsPostedWhenTheLessonIsLeft() {
        open("ch1");
        await(() -> rows().getCount() == 4);
        // Pausing through the controller is how leaving the lesson is simulated here; the
        // watch-time post follows the pause.
        controller.pause();
        await(() -> request("/ZhangJieKeService/UpdateClassHoursHistory") != null);
        okhttp3.HttpUrl url = request("/ZhangJieKeService/UpdateClassHoursHistory").getRequestUrl();
        assertEquals("ch1", url.queryParameter("ClassHoursId"));
        // Times depends on the clock, so it is only checked to be a non-negative whole number.
        assertTrue(Long.parseLong(url.queryParameter("Times")) >= 0);
    }

    @Test
    public void concernIsCheckedRemovedAndAdded() {
        // With all three concern calls answering ResultCode 0, the Get makes the button read as
        // followed, and each click then toggles it.
        replies.put("/Concern/Get", "{\"ResultCode\":0}");
        replies.put("/Concern/Delete", "{\"ResultCode\":0}");
        replies.put("/Concern/Insert", "{\"ResultCode\":0}");
        open("ch1");
        await(() -> text(R.id.zhangjie_concern).equals("已关注"));

        screen.findViewById(R.id.zhangjie_concern).performClick();
        await(() -> "取消关注成功".equals(toast()));
        assertEquals("关注", text(R.id.zhangjie_concern));

        screen.findViewById(R.id.zhangjie_concern).performClick();
        await(() -> "关注成功".equals(toast()));
        assertEquals("已关注", text(R.id.zhangjie_concern));
        // The Insert body is JSON carrying the lesson id as FKID.
        assertTrue(request("/Concern/Insert").getBody().readUtf8().contains("\"FKID\":\"ch1\""));
    }

    @Test
    public void aRefusedConcernShowsTheServerMessageNotSuccess() {
        // When the Insert is refused, the toast shows the server's Message and the button keeps
        // its unfollowed text.
        replies.put("/Concern/Insert", "{\"ResultCode\":3,\"Message\":\"关注失败\"}");
        open("ch1");
        await(() -> request("/Concern/Get") != null && !loadingShown());
        screen.findViewById(R.id.zhangjie_concern).performClick();
        await(() -> "关注失败".equals(toast()));
        assertEquals("关注", text(R.id.zhangjie_concern));
    }

    @Test
    public void videoPointsReachTheScreen() {
        // Two time nodes come back; the screen lists their names one per line in reply order, and
        // the Time values do not appear in the text.
        replies.put("/TimeNode/GetTimeNodes", "{\"ResultCode\":0,\"Data\":[{\"Name\":\"概念\",\"Time\":60},{\"Name\":\"计算\",\"Time\":600}]}");
        open("ch1");
        await(() -> text(R.id.zhangjie_points).equals("概念\n计算"));
        assertEquals("ch1", request("/TimeNode/GetTimeNodes").getRequestUrl().queryParameter("ClassHoursId"));
    }

    @Test
    public void shareSendsTheLessonLinkAndReportsTheOutcome() {
        open("ch1");
        await(() -> rows().getCount() == 4);
        screen.findViewById(R.id.zhangjie_share).performClick();
        // The next started intent is a chooser that wraps the real ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent chooser = next();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text carries SHARE_URL with subjectID set to the lesson id and a sign parameter
        // whose value is not checked, plus the lesson title.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(ApiConstants.SHARE_URL + "?subjectID=ch1&sign="));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("第一讲"));
        // The success toast is already there right after the click, without any waiting.
        assertEquals("分享成功", toast());
    }

    @Test
    public void downloadHandsTheLessonToDownloadCenter() {
        // State 1 with both unique ids lets the download go ahead; the request body is
        // form-encoded and holds ClassHoursId=ch1.
        replies.put("/letv.ashx", "{\"State\":1,\"Data\":{\"UserUnique\":\"uu1\",\"VideoUnique\":\"vu1\"}}");
        open("ch1");
        await(() -> rows().getCount() == 4);
        screen.findViewById(R.id.zhangjie_download).performClick();
        await(() -> "视频开始下载...".equals(toast()));
        assertTrue(request("/letv.ashx").getBody().readUtf8().contains("ClassHoursId=ch1"));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // Exactly one DownloadManager request is enqueued, and its URI carries the reply's
        // VideoUnique as vu.
        assertTrue(shadowOf(shadowOf(manager).getRequest(0)).getUri().toString().contains("vu=vu1"));
    }

    @Test
    public void loadDataKeepsTheAppConfigAtStart() {
        open("ch1");
        // Opening the screen also stores the app config, so WXAppID ending up as wx1 shows that
        // the config reply was saved to preferences.
        await(() -> "wx1".equals(PreferenceUtils.get(context, "WXAppID", "")));
    }
}
