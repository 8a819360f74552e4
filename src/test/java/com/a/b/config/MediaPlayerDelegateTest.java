/*
 * Exercises MediaPlayerDelegate, and PlayerController directly, under Robolectric against the
 * VodService HTTP handlers on a loopback server shared by the whole class. AsyncRequest and
 * PublicPraram are pointed at that server, so play-auth lookups and status reports both go there;
 * reports are read back from VodService.REPORTS with awaitReport. Playback time moves only when
 * advance pushes the main looper clock forward, so asserted positions follow directly from seeks
 * plus advanced milliseconds. Every callback a delegate fires is appended to events as a label,
 * and tests assert on the exact sequence.
 */
package com.a.b.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;


import com.a.b.config.MediaPlayerApi.PlayerState;
import com.alivc.player.control.PlayerController;
import com.alivc.player.logreport.PublicPraram;
import com.media.player.control.net.AsyncRequest;
import com.media.player.control.net.sts.SourceRequest;
import com.media.player.control.playback.PlayerCore;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.VodService;

/** The player jobs, through MediaPlayerDelegate, against the VodService stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerDelegateTest {
    /**
     * One server for the whole class, started once in startServer; the static base URLs point at
     * it until stopServer.
     */
    private static HttpServer server;
    private Application app;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose; the base URL is built from the port after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        VodService.register(server);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AsyncRequest.setBaseUrl(base);
        PublicPraram.setReportUrl(base + "report");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Reset so that other test classes do not reach the stopped server.
        AsyncRequest.setBaseUrl(null);
        PublicPraram.setReportUrl(null);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Emptied for each test so that awaitReport matches only reports from this test.
        VodService.REPORTS.clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds 20 ms apart, about 5 s; the condition is tested before each idle, and
        // the final assertTrue evaluates it once more so a timeout fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void advance(long ms) {
        // Moves the main looper clock ahead by ms and runs what falls due; for example, position
        // 2000 plus advance(1000) reads 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void awaitReport(String part) throws InterruptedException {
        // Matches a substring of any recorded report, such as an event code.
        await(() -> VodService.REPORTS.stream().anyMatch(r -> r.contains(part)));
    }

    private String token(String vid) throws InterruptedException {
        String[] token = new String[1];
        // Requests a play-auth token for vid with fixed STS credentials; onError is empty, so a
        // failed request shows only as an await timeout.
        new SourceRequest(app, vid, "STS.demo", "demo-secret", "demo-token", new AsyncRequest.RequestCallback<String>() {
            @Override
            public void onError(int code, String msg, String requestId) {
            }

            @Override
            public void onSuccess(String result, String requestId) {
                token[0] = result;
            }
        }).execute();
        await(() -> token[0] != null);
        return token[0];
    }

    /** A local file's PlayerInfo (the path goes in as the access key id). */
    private static PlayerInfo local(String path) {
        PlayerInfo.PlayerInfoBuilder b = new PlayerInfo.PlayerInfoBuilder();
        b.setAccessKeyId(path);
        return b.build();
    }

    private PlayerOptions options(String vid, String token, String quality) {
        PlayerOptions.PlayerOptionsBuilder b = new PlayerOptions.PlayerOptionsBuilder();
        // The vid goes in as the player name and the token as the cache dir; getStats().getName()
        // later returns this vid.
        b.setPlayerName(vid);
        b.setCacheDir(token);
        b.setQuality(quality);
        return b.build();
    }

    private String localFile() throws Exception {
        // Only three bytes, yet the tests expect it to prepare and play 640 wide with a 10000 ms
        // duration.
        File f = File.createTempFile("lesson", ".mp4");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f.getAbsolutePath();
    }

    /** A delegate whose callbacks are written to events. */
    private MediaPlayerDelegate player(android.content.Context context, boolean autoPlay) {
        // Each callback is recorded under the label the test gives it, whatever the setter is
        // called; for example, setOnResetListener's callback is recorded as prepared, and
        // setOnBufferingUpdateListener's (what, extra, msg) as an error line.
        MediaPlayerDelegate p = new MediaPlayerDelegate(context);
        p.setOnResetListener(() -> events.add("prepared"));
        p.setOnReleaseListener(() -> events.add("firstFrame"));
        p.setOnCompletionListener(() -> events.add("autoStart"));
        p.setOnBufferingUpdateListener((what, extra, msg) -> events.add("error " + what + " " + msg));
        p.setOnPauseListener(() -> events.add("completion"));
        p.setOnStopListener(() -> events.add("seekComplete"));
        p.setOnSeekCompleteListener(() -> events.add("replayed"));
        p.setOnInfoListener(new MediaPlayerApi.OnInfoListener() {
            @Override
            public void onChangeQualityFail(int code, String message) {
                events.add("qualityFail " + code + " " + message);
            }

            @Override
            public void onChangeQualitySuccess(String quality) {
                events.add("quality " + quality);
            }
        });
        // With true, the tests expect playback to begin by itself after preparing, adding
        // autoStart and reaching Started with no start call.
        p.setLooping(autoPlay);
        return p;
    }

    /**
     * The loop index picks the source: player options asking for SD, a TrackInfo with LD as its
     * video track, a MediaSourceInfo asking for nothing, and a local file, which give the
     * qualities in expected. Each must fire exactly prepared, autoStart and firstFrame, and end
     * Started at width 640.
     */
    @Test
    public void playsFromEachOfTheFourSources() throws Exception {
        String token = token("v1001");
        TrackInfo sts = new TrackInfo();
        // The vid, the STS id, the secret, the token and the quality go into the track fields in
        // this order.
        sts.setAudioTrack("v1001");
        sts.setSubtitleTrack("STS.demo");
        sts.setDataTrack("demo-secret");
        sts.setDefaultTrack("demo-token");
        sts.setVideoTrack("LD");
        MediaSourceInfo server = new MediaSourceInfo();
        server.setSourceUrl("v1001");
        // The token travels in the extra field, next to the vid in the source URL.
        server.setExtra(token);
        String file = localFile();

        String[] expected = {"SD", "LD", "HD", "OD"};
        for (int i = 0; i < 4; i++) {
            events.clear();
            MediaPlayerDelegate p = player(app, true);
            if (i == 0) {
                p.setPlayerOptions(options("v1001", token, "SD"));
            } else if (i == 1) {
                p.setTrackInfo(sts);
            } else if (i == 2) {
                p.setMediaSource(server); // OD asked, HD (encrypted) is the nearest there is
            } else {
                p.setPlayerInfo(local(file));
            }
            await(() -> events.contains("firstFrame"));
            assertEquals(List.of("prepared", "autoStart", "firstFrame"), events);
            assertEquals(PlayerState.Started, p.getState());
            assertEquals(expected[i], p.getUrl());
            assertEquals(640, p.getVideoWidth());
        }
        awaitReport("e=1003");
        awaitReport("e=1004");

        // No source, then a token the server refuses: the error callback and the error report.
        events.clear();
        MediaPlayerDelegate p = player(app, true);
        p.setPlayerOptions(options(null, null, null));
        // With no vid, the 4001 error arrives synchronously, so events can be read without
        // awaiting.
        assertEquals("error 4001 没有设置播放源", events.get(0));
        // v1002 with a token issued for v1001 is refused by the server, giving a 4005 error later
        // and a 4001 report carrying error_code=4005, URL-encoded as %3D.
        p.setPlayerOptions(options("v1002", token, null));
        await(() -> events.size() == 2);
        assertTrue(events.get(1), events.get(1).startsWith("error 4005 play auth is not valid"));
        awaitReport("e=4001&args=error_code%3D4005");
    }

    /**
     * Starts Prepared because autoPlay is false, then steps the clock exactly: seek to 2000, play
     * 1000 ms for 3000, paused time adds nothing, and 7000 more reaches the 10000 duration, giving
     * Completed at 10000.
     */
    @Test
    public void controlsFollowTheirComments() throws Exception {
        MediaPlayerDelegate p = player(app, false);
        p.setPlayerInfo(local(localFile()));
        await(() -> events.contains("prepared"));
        assertEquals(PlayerState.Prepared, p.getState());
        p.seekTo(2000);
        await(() -> events.contains("seekComplete"));
        p.stop(); // plays
        assertEquals(PlayerState.Started, p.getState());
        advance(1000);
        assertEquals(3000, p.getNetworkSpeed());
        p.reset(); // pauses
        assertEquals(PlayerState.Paused, p.getState());
        advance(1000);
        assertEquals(3000, p.getNetworkSpeed());
        p.pause(); // as written: forwards to stop(), which plays
        assertEquals(PlayerState.Started, p.getState());
        assertEquals(10000, p.getBitrate()); // duration
        assertEquals(10000, p.getCurrentPosition()); // buffered position
        advance(7000);
        assertTrue(events.contains("completion"));
        assertEquals(PlayerState.Completed, p.getState());
        assertEquals(10000, p.getNetworkSpeed());

        awaitReport("e=1003");
        // The greedy .* skips to the last &r= and keeps its value up to the next &, giving the
        // request id of the first 1003 report.
        String firstId = VodService.REPORTS.stream().filter(r -> r.contains("e=1003")).findFirst().get()
                .replaceAll(".*&r=([^&]*).*", "$1");
        p.release(); // stops, with a new request id
        assertEquals(PlayerState.Stopped, p.getState());
        p.seekTo(4000); // not seekable when stopped: kept as the start position
        p.snapshot();
        // Replay starts from the kept 4000, not from 0.
        await(() -> events.contains("replayed"));
        assertEquals(4000, p.getNetworkSpeed());
        awaitReport("e=2009");
        String report = VodService.REPORTS.stream().filter(r -> r.contains("e=2009")).findFirst().get();
        // The replay report must carry a new request id, followed by another parameter.
        assertFalse(report.contains("&r=" + firstId + "&"));
    }

    /**
     * Quality changes fail synchronously with code 1 when no source was set, code 2 in Prepared
     * and code 3 for the current quality. Once playing, a change reports success, keeps Started
     * and keeps the position: 3000, then 4000 after one more second.
     */
    @Test
    public void changesQuality() throws Exception {
        String token = token("v1001");
        MediaPlayerDelegate none = player(app, false);
        none.setDataSource("HD");
        assertEquals("qualityFail 1 播放器未创建", events.get(0));

        events.clear();
        MediaPlayerDelegate p = player(app, false);
        p.setPlayerOptions(options("v1001", token, "SD"));
        await(() -> events.contains("prepared"));
        p.setDataSource("LD"); // Prepared refuses a change
        p.setDataSource("SD");
        assertEquals(List.of("prepared", "qualityFail 2 当前状态不能切换清晰度", "qualityFail 3 清晰度相同，不需要切换"), events);

        p.stop();
        advance(3000);
        events.clear();
        p.setDataSource("LD");
        await(() -> events.contains("quality LD"));
        assertEquals(PlayerState.Started, p.getState());
        assertEquals("LD", p.getUrl());
        assertEquals(3000, p.getNetworkSpeed());
        awaitReport("e=2007");
        // The args decode to before_definition=SD&after_definition=LD, with %3D for = and %26 for
        // &.
        awaitReport("e=2008&args=before_definition%3DSD%26after_definition%3DLD");

        advance(1000);
        // The two-argument form takes fresh options with a new token along with the target
        // quality.
        p.setDataSource("HD", options("v1001", token("v1001"), "HD")); // with new auth info
        await(() -> events.contains("quality HD"));
        assertEquals(4000, p.getNetworkSpeed());
    }

    /**
     * Autoplayed to the end, advance(10000) reaches Completed; replay then restarts from 0 and
     * reports replay_sucess true. Deleting the file makes the next replay fail with 4400, enter
     * Error and report replay_sucess false.
     */
    @Test
    public void replays() throws Exception {
        MediaPlayerDelegate p = player(app, true);
        String path = localFile();
        p.setPlayerInfo(local(path));
        await(() -> events.contains("autoStart"));
        advance(10000);
        assertEquals(PlayerState.Completed, p.getState());

        p.snapshot();
        await(() -> events.contains("replayed"));
        assertEquals(PlayerState.Started, p.getState());
        assertEquals(0, p.getNetworkSpeed());
        awaitReport("e=2009");
        awaitReport("e=2025&args=replay_sucess%3Dtrue");

        new File(path).delete();
        p.snapshot();
        await(() -> events.stream().anyMatch(e -> e.startsWith("error 4400")));
        assertEquals(PlayerState.Error, p.getState());
        awaitReport("e=2025&args=replay_sucess%3Dfalse");
    }

    @Test
    public void playsAgainAfterANativeError() throws Exception {
        MediaPlayerDelegate p = player(app, false);
        p.setPlayerInfo(local(app.getCacheDir() + "/missing.mp4"));
        await(() -> events.stream().anyMatch(e -> e.startsWith("error 4400")));
        p.release();
        p.setPlayerInfo(local(localFile()));
        await(() -> events.contains("prepared"));
    }

    /** The core's error or completion callback of a native player, arriving after destroy. */
    @Test
    public void aCoreCallbackAfterDestroyIsDropped() throws Exception {
        // Uses PlayerController without the delegate, so that its private core can be reached by
        // reflection.
        PlayerController c = new PlayerController(app);
        c.setOnBufferingUpdateListener((what, extra, msg) -> events.add("error " + what));
        c.setPlayerInfo(local(localFile()));
        await(() -> c.getState() == PlayerState.Prepared);
        // The private field names must match exactly, or getDeclaredField throws and the test
        // errors.
        Field core = PlayerController.class.getDeclaredField("mediaPlayer");
        Field error = PlayerCore.class.getDeclaredField("errorListener");
        Field completion = PlayerCore.class.getDeclaredField("completedListener");
        core.setAccessible(true);
        error.setAccessible(true);
        completion.setAccessible(true);
        // Both listeners are read before destroy, so they can be fired after it as a late native
        // callback would be.
        Object pc = core.get(c);
        MediaPlayerApi.OnBufferingUpdateListener onError = (MediaPlayerApi.OnBufferingUpdateListener) error.get(pc);
        MediaPlayerApi.OnPauseListener onCompletion = (MediaPlayerApi.OnPauseListener) completion.get(pc);
        c.destroy();
        onError.onError(4400, 4400, "late");
        onCompletion.onCompletion();
        // The late calls must change neither the state nor events.
        assertEquals(PlayerState.Idle, c.getState());
        assertTrue(events.isEmpty());
    }

    /**
     * reportStatus given before a player exists is applied once one is prepared, as both log lines
     * show; given in Prepared, it applies at once. Also checks statistics values, volume and mute,
     * looping past the end, and brightness for an Application context versus an Activity.
     */
    @Test
    public void settingsAndStatistics() throws Exception {
        MediaPlayerDelegate p = player(app, false);
        p.prepareAsync(); // log off
        // Cleared after the log switch, so the next check sees only later logs.
        ShadowLog.clear();
        p.reportStatus(true, app.getCacheDir() + "/play-cache", 60, 1 << 20); // no player yet: kept
        p.setScreenOn(true); // looping
        p.setOnInfoListener(null);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("setChangeQualityListener")));
        p.prepare(); // log on
        p.setPlayerOptions(options("v1001", token("v1001"), "SD"));
        await(() -> events.contains("prepared"));
        p.setOnErrorListener(MediaPlayerApi.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        p.setBrightness(15); // timeout
        List<String> logs = new ArrayList<>();
        ShadowLog.getLogs().forEach(l -> logs.add(l.msg));
        assertTrue(logs.contains("caCache = true")); // the player's log
        assertTrue(logs.contains("cache true " + app.getCacheDir() + "/play-cache")); // the native log
        assertTrue(logs.contains("loop true"));
        assertTrue(logs.contains("scaling VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING"));
        assertTrue(logs.contains("timeout 15"));

        ShadowLog.clear();
        p.reportStatus(false, null, 0, 0); // Prepared: applied at once
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("caCache = false")));

        Map<String, String> stats = p.getStatistics();
        assertEquals("AVCodec", stats.get("v-dec"));
        // The 10000 ms duration is formatted as seconds with two decimals; dec-fps reads 0.0 while
        // still Prepared.
        assertEquals("10.00 sec", stats.get("vcache-dur"));
        assertEquals("0.0", stats.get("dec-fps"));
        assertEquals("v1001", p.getStats().getName());

        p.setVolume(40);
        assertEquals(40, p.getBufferedPercent());
        p.setMuted(true);
        // Muted reads 0; after unmuting, the test expects 50, not the 40 set before.
        assertEquals(0, p.getBufferedPercent());
        p.setMuted(false);
        assertEquals(50, p.getBufferedPercent());

        p.stop();
        // With looping on, the 10000 ms duration wraps once: 12000 - 10000 leaves 2000, and no
        // completion fires.
        advance(12000); // looping: no completion
        assertFalse(events.contains("completion"));
        assertEquals(2000, p.getNetworkSpeed());

        p.setRotation(40); // system brightness outside an Activity
        // With no Activity, 40 percent is written to the system setting on its 0..255 scale: 40 *
        // 255 / 100 = 102.
        assertEquals(102, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(40, p.getDuration());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPlayerDelegate inActivity = new MediaPlayerDelegate(activity);
        inActivity.setRotation(50);
        // In an Activity the window brightness is set instead, 50 percent as 0.5.
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(50, inActivity.getDuration());
        // Null for a delegate with no player; p has prepared one.
        assertNull(inActivity.getCurrentFrame());
        assertNotNull(p.getCurrentFrame());
    }
}
