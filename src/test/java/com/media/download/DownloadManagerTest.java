package com.media.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.a.b.config.PlayerOptions;
import com.a.b.config.TrackInfo;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.logreport.PublicPraram;
import com.media.download.DownloadMediaInfo.DownloadStatus;
import com.media.player.control.net.AsyncRequest;
import com.media.player.control.net.sts.SourceRequest;
import com.media.player.control.task.DownloadError;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import backend.VodService;

/**
 * The download API, driven through DownloadManager.getInstance2 with the stand-ins of stubs/ and
 * the play-info server stand-in (stubs/backend/vod.json) on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private Context context;
    private DownloadManager manager;
    private HttpServer server;
    private File saveDir;
    private final Recorder events = new Recorder();

    /** Records every event as text ("wait", "error:4007", ...) and the last records seen. */
    static class Recorder implements DownloadInfoListener {
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final List<Integer> percents = Collections.synchronizedList(new ArrayList<Integer>());
        List<DownloadMediaInfo> prepared;

        public void onStart(DownloadMediaInfo info) { log.add("start"); }
        public void onProgress(DownloadMediaInfo info, int percent) { log.add("progress"); percents.add(percent); }
        public void onError(DownloadMediaInfo info, int code, String msg, String detail) { log.add("error:" + code); }
        public void onPrepared(List<DownloadMediaInfo> infos) { prepared = infos; log.add("prepared"); }
        public void onStop(DownloadMediaInfo info) { log.add("stop"); }
        public void onM3u8IndexUpdate(DownloadMediaInfo info, int index) { log.add("index"); }
        public void onCompletion(DownloadMediaInfo info) { log.add("complete"); }
        public void onWait(DownloadMediaInfo info) { log.add("wait"); }
    }

    @Before
    public void setUp() throws Exception {
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        manager = DownloadManager.getInstance2(context);
        manager.setDownloadInfoListener2(events);
        saveDir = new File(context.getFilesDir(), "videos/a");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        VodService.register(server);
        server.start();
        AsyncRequest.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        PublicPraram.setReportUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/report");
    }

    @After
    public void tearDown() {
        server.stop(0);
        AsyncRequest.setBaseUrl(null);
        PublicPraram.setReportUrl(null);
    }

    private static TrackInfo sts(String vid) {
        TrackInfo track = new TrackInfo();
        track.setAudioTrack(vid);
        track.setSubtitleTrack("STS.demo");
        track.setDataTrack("demo-secret");
        track.setDefaultTrack("demo-token");
        return track;
    }

    /** A play-auth token for vid, as the app gets it from the server. */
    private String token(String vid) throws InterruptedException {
        final String[] token = new String[1];
        new SourceRequest(context, vid, "STS.demo", "demo-secret", "demo-token", new AsyncRequest.RequestCallback<String>() {
            public void onError(int code, String msg, String requestId) { token[0] = "error " + code; }
            public void onSuccess(String result, String requestId) { token[0] = result; }
        }).execute();
        waitFor(() -> token[0] != null);
        return token[0];
    }

    private static PlayerOptions options(String vid, String token, String quality, String format, boolean encrypted) {
        PlayerOptions.PlayerOptionsBuilder b = new PlayerOptions.PlayerOptionsBuilder();
        b.setPlayerName(vid);
        b.setCacheDir(token);
        b.setUserAgent(quality);
        b.setTag(format);
        b.setTimeout(encrypted ? 1 : 0);
        return b.build();
    }

    /** The bytes the server stand-in serves for a source of this size. */
    private static byte[] media(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i % 251);
        }
        return bytes;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void configure() {
        DownloadConfig config = new DownloadConfig();
        config.setSaveDir(saveDir.getPath());
        config.setThreadCount(2);
        manager.setDownloadConfig2(config);
    }

    /** Prepares vid over STS and returns its record of that quality. */
    private DownloadMediaInfo prepare(String vid, String quality) throws InterruptedException {
        configure();
        manager.prepareDownloadMedia2(sts(vid));
        waitFor(() -> events.prepared != null);
        for (DownloadMediaInfo info : events.prepared) {
            if (quality.equals(info.getQuality())) {
                events.prepared = null;
                return info;
            }
        }
        throw new AssertionError("no " + quality + " record");
    }

    private DownloadStatus storedStatus(DownloadMediaInfo info) {
        for (DownloadMediaInfo stored : manager.getStoredDownloadInfos()) {
            if (info.getVid().equals(stored.getVid()) && info.getQuality().equals(stored.getQuality())) {
                return stored.getStatus();
            }
        }
        return null;
    }

    private static int code(AliyunErrorCode code) {
        return code.getCode();
    }

    @Test
    public void configureMakesTheSaveDirAndWithoutItPrepareAndStartFail() throws Exception {
        manager.prepareDownloadMedia(options("v1001", "x", null, null, false));
        assertEquals("[error:" + code(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH) + "]", events.log.toString());
        assertEquals(code(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH), manager.startDownloadMedia(new DownloadMediaInfo()));

        configure();
        assertTrue(saveDir.isDirectory());
        assertEquals(saveDir.getAbsolutePath(), manager.getSaveDir());
        assertNotNull(manager.getExecutor());
        assertEquals(0, manager.getStoredDownloadInfos().size());
    }

    @Test
    public void aGoodConfigAfterABadOneLetsDownloadsStart() throws Exception {
        manager.setStsProvider((vid, quality, format, title, encrypted) -> sts(vid));
        manager.setDownloadConfig2(null);
        DownloadMediaInfo sd = prepare("v1002", "SD"); // applies a good config
        manager.addDownloadInfo(sd);
        assertEquals(0, manager.startDownloadMedia(sd));
        waitFor(() -> events.log.contains("complete"));
    }

    @Test
    public void preparesOneRecordPerDefinitionFromOptionsAndFromSts() throws Exception {
        configure();
        manager.prepareDownloadMedia(options("v1001", token("v1001"), null, null, false));
        waitFor(() -> events.prepared != null);
        assertEquals(3, events.prepared.size());
        for (DownloadMediaInfo info : events.prepared) {
            assertEquals(new File(saveDir, "v1001_" + info.getQuality() + "_mp4.mp4").getAbsolutePath(), info.getFilePath());
            assertEquals(DownloadStatus.Prepare, info.getStatus());
        }
        assertEquals(1, prepare("v1001", "HD").getEncryptMode());

        manager.prepareDownloadMedia(options("v1001", "not a token", null, null, false));
        assertEquals("error:" + code(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED), events.log.get(events.log.size() - 1));
    }

    @Test
    public void addAndStartDownloadsTheSourceToItsFile() throws Exception {
        final String token = token("v1001");
        manager.setMediaProvider((vid, quality, format, title, encrypted) -> options(vid, token, quality, format, encrypted));
        DownloadMediaInfo hd = prepare("v1001", "HD");
        manager.addDownloadInfo(hd);
        assertEquals(0, manager.startDownloadMedia(hd));
        waitFor(() -> events.log.contains("complete"));
        assertEquals("wait", events.log.get(1));
        assertTrue(events.log.contains("start") && events.log.contains("progress"));
        assertArrayEquals(media(163840), Files.readAllBytes(new File(hd.getFilePath()).toPath()));
        assertEquals(DownloadStatus.Complete, storedStatus(hd));
        waitFor(() -> VodService.REPORTS.toString().contains("e=3004")); // the completion report
    }

    @Test
    public void startFailsWithoutPermissionEncryptFileOrSpace() throws Exception {
        manager.setStsProvider((vid, quality, format, title, encrypted) -> sts(vid));
        DownloadMediaInfo off = prepare("v1003", "SD"); // download mode off
        manager.addDownloadInfo(off);
        manager.startDownloadMedia(off);
        String noPermission = "error:" + code(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION);
        waitFor(() -> events.log.contains(noPermission));
        assertEquals(DownloadStatus.Error, storedStatus(off));

        DownloadMediaInfo encrypted = prepare("v1004", "SD"); // on-encryption, no encrypt file set
        manager.addDownloadInfo(encrypted);
        manager.startDownloadMedia(encrypted);
        String noEncryptFile = "error:" + code(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE);
        waitFor(() -> events.log.contains(noEncryptFile));

        // 60 MB free: the 64 KB left to download would leave less than the reserve
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 15000, 15000);
        assertEquals(code(AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE), manager.startDownloadMedia(off));
    }

    @Test
    public void stoppedDownloadIsStoredAsStopAndResumesOnStart() throws Exception {
        manager.setStsProvider((vid, quality, format, title, encrypted) -> sts(vid));
        DownloadMediaInfo sd = prepare("v1002", "SD");
        manager.addDownloadInfo(sd);
        manager.startDownloadMedia(sd);
        manager.stopDownloadMediaList(Collections.singletonList(sd)); // the list form (recordsAndListeners stops one)
        waitFor(() -> events.log.contains("stop"));
        assertEquals(DownloadStatus.Stop, storedStatus(sd));
        for (int i = 0; i < 20; i++) { // lets the stopped task's requests come back and end
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(events.log.contains("start"));

        // half of the file is already there, as a stopped download leaves it
        byte[] expected = media(65536);
        File file = new File(sd.getFilePath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(expected, 0, expected.length / 2);
        }
        manager.startDownloadMedia(sd);
        waitFor(() -> events.log.contains("complete"));
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertTrue(events.percents.get(0) > 50); // it went on after the bytes already there

        events.log.clear();
        manager.stopDownloadMediaList(manager.getAllDownloadInfos());
        assertFalse(events.log.contains("stop")); // a completed download stays complete
    }

    @Test
    public void removeDeletesTheFileAndTheRecord() throws Exception {
        manager.setStsProvider((vid, quality, format, title, encrypted) -> sts(vid));
        DownloadMediaInfo sd = prepare("v1002", "SD");
        manager.addDownloadInfo(sd);
        manager.startDownloadMedia(sd);
        waitFor(() -> events.log.contains("complete"));
        assertTrue(new File(sd.getFilePath()).exists());
        manager.removeDownloadMedia2(sd);
        assertFalse(new File(sd.getFilePath()).exists());
        assertEquals(null, storedStatus(sd));
        assertEquals(0, manager.getAllDownloadInfos().size());
    }

    @Test
    public void recordsAndListeners() throws Exception {
        manager.setStsProvider((vid, quality, format, title, encrypted) -> sts(vid));
        DownloadMediaInfo sd = prepare("v1002", "SD");
        manager.addDownloadInfo(sd);
        manager.addDownloadInfo(sd);
        assertEquals(Collections.singletonList(sd), manager.getAllDownloadInfos());
        manager.stopDownloadMedia2(sd);
        assertEquals(DownloadStatus.Stop, storedStatus(sd));

        Recorder second = new Recorder();
        manager.addDownloadInfoListener2(second);
        manager.removeDownloadInfoListener(events);
        manager.startDownloadMedia(sd);
        assertEquals("[wait]", second.log.toString());
        manager.clearDownloadInfoListeners();
        waitFor(() -> storedStatus(sd) == DownloadStatus.Complete);
        assertEquals("[wait]", second.log.toString());
        assertFalse(events.log.contains("wait"));
    }

    @Test
    public void downloadErrorMapsEachCodeToItsMessage() {
        String[] names = {"stopped", "unkown", "source_open_fail", "dest_open_fail", "disk_full", "url_size",
                "curl_init", "curl_download", "curl_opt", "invalid_secret_image"};
        for (int code = 100; code <= 109; code++) {
            int id = context.getResources().getIdentifier("download_error_" + names[code - 100], "string", context.getPackageName());
            assertEquals(context.getString(id), DownloadError.fromCode(code).getMessage(context));
        }
        assertEquals(context.getString(context.getResources().getIdentifier("download_error_unkown", "string",
                context.getPackageName())), DownloadError.fromCode(7).getMessage(context));
    }
}
