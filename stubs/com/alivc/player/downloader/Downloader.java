// Stand-in for the native media downloader (com.alivc.player.downloader.Downloader): copies a
// file:// URL, a plain path or an http(s):// URL to the save path on a worker thread, an m3u8
// playlist with its segments to the m3u8 path, and reports through IDownloadHandler.onStatus.
package com.alivc.player.downloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Downloader {
    private static final int EVENT = 19, PROGRESS = 24, ERROR = 25, STATUS = 26;
    private static final int DONE = 12, STARTED = 13, STOPPED = 14, SEGMENT = 16;
    private static final int SOURCE_OPEN_FAIL = 102, DEST_OPEN_FAIL = 103, DISK_FULL = 104,
            URL_SIZE = 105, TRANSFER = 107;

    private final IDownloadHandler handler;
    private String mp4Path;
    private String m3u8Name;
    private String m3u8Dir;
    private volatile boolean stopRequested;
    private Thread worker;
    private final List<File> written = new ArrayList<>();

    public Downloader(IDownloadHandler handler) {
        this.handler = handler;
    }

    public void setSaveMp4Path(String path) {
        mp4Path = path;
    }

    public void setSaveM3u8Path(String name, String dir) {
        m3u8Name = name;
        m3u8Dir = dir;
    }

    /** An encrypted source's key: unused, this stand-in writes the bytes as they come. */
    public void setDownloadSourceKey(String key, int circleCount) {
    }

    /** Returns 0 when the download thread started, -1 for an empty url or one already running. */
    public synchronized int startDownloadMedia(final String url, final String format, final int m3u8Index) {
        if (url == null || url.isEmpty() || (worker != null && worker.isAlive())) {
            return -1;
        }
        stopRequested = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, "m3u8".equalsIgnoreCase(format), m3u8Index);
            }
        }, "Downloader");
        worker.start();
        return 0;
    }

    /** The worker reports 14 when it stops; with none running, 14 is reported at once. */
    public synchronized void stopDownloadMedia() {
        stopRequested = true;
        if (worker == null || !worker.isAlive()) {
            handler.onStatus(EVENT, STATUS, STOPPED, null);
        }
    }

    /** Stops any running download and deletes every file written. */
    public void clearDownloadMedias() {
        Thread running;
        synchronized (this) {
            stopRequested = true;
            running = worker;
        }
        if (running != null) {
            try {
                running.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (written) {
            for (File f : written) {
                f.delete();
            }
            written.clear();
        }
    }

    private void download(String url, boolean m3u8, int index) {
        handler.onStatus(EVENT, STATUS, STARTED, url);
        try {
            boolean finished = m3u8 ? copyPlaylist(url, index) : copy(url, new File(mp4Path), true, url);
            handler.onStatus(EVENT, STATUS, finished ? DONE : STOPPED, url);
        } catch (Failure f) {
            handler.onStatus(EVENT, ERROR, f.code, "{\"url\":" + quote(url) + ",\"msg\":" + quote(f.getMessage()) + "}");
        }
    }

    /** Fetches the playlist, saves it as dir/name.m3u8 pointing at the local segments, then the segments from index on. */
    private boolean copyPlaylist(String url, int index) throws Failure {
        File playlist = new File(m3u8Dir, m3u8Name + ".m3u8");
        String text;
        try (InputStream in = open(url, 0).stream) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new Failure(SOURCE_OPEN_FAIL, e.toString());
        }
        List<String> segments = new ArrayList<>();
        StringBuilder local = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(resolve(url, line.trim()));
                line = m3u8Name + "_" + (segments.size() - 1) + ".ts";
            }
            local.append(line).append('\n');
        }
        try (OutputStream out = new FileOutputStream(playlist)) {
            remember(playlist);
            out.write(local.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Failure(DEST_OPEN_FAIL, e.toString());
        }
        for (int i = Math.max(index, 0); i < segments.size(); i++) {
            File segment = new File(m3u8Dir, m3u8Name + "_" + i + ".ts");
            segment.delete();
            if (!copy(segments.get(i), segment, false, url)) {
                return false;
            }
            handler.onStatus(EVENT, STATUS, SEGMENT, "{\"url\":" + quote(url) + ",\"index\":" + (i + 1) + "}");
            progress(url, (i + 1) * 100 / segments.size());
        }
        return true;
    }

    /** Copies src to dest, resuming after the bytes already there. False when stopped first. */
    private boolean copy(String src, File dest, boolean report, String url) throws Failure {
        long done = dest.isFile() ? dest.length() : 0;
        Source source;
        try {
            source = open(src, done);
        } catch (IOException e) {
            throw new Failure(SOURCE_OPEN_FAIL, e.toString());
        }
        try (InputStream in = source.stream) {
            if (source.total < 0) {
                throw new Failure(URL_SIZE, "size of " + src + " unknown");
            }
            if (source.skipped < done) {
                done = 0; // the source cannot resume: start over
            }
            OutputStream out;
            try {
                out = new FileOutputStream(dest, done > 0);
                remember(dest);
            } catch (IOException e) {
                throw new Failure(DEST_OPEN_FAIL, e.toString());
            }
            try (OutputStream o = out) {
                byte[] buf = new byte[8192];
                int last = -1;
                while (true) {
                    if (stopRequested) {
                        return false;
                    }
                    int n;
                    try {
                        n = in.read(buf);
                    } catch (IOException e) {
                        throw new Failure(TRANSFER, e.toString());
                    }
                    if (n < 0) {
                        break;
                    }
                    try {
                        o.write(buf, 0, n);
                    } catch (IOException e) {
                        throw new Failure(DISK_FULL, e.toString());
                    }
                    done += n;
                    int percent = source.total == 0 ? 100 : (int) (done * 100 / source.total);
                    if (report && percent != last) {
                        last = percent;
                        progress(url, percent);
                    }
                }
                if (report && last < 0) {
                    progress(url, 100);
                }
            }
            return true;
        } catch (IOException e) {
            throw new Failure(TRANSFER, e.toString());
        }
    }

    private void progress(String url, int percent) {
        handler.onStatus(EVENT, PROGRESS, 0, "{\"url\":" + quote(url) + ",\"progress\":" + percent + "}");
    }

    private void remember(File f) {
        synchronized (written) {
            if (!written.contains(f)) {
                written.add(f);
            }
        }
    }

    private static final class Source {
        InputStream stream;
        long total;   // whole size in bytes, -1 when unknown
        long skipped; // bytes of the start left out
    }

    /** Opens a stream at offset (when the source allows it). */
    private static Source open(String src, long offset) throws IOException {
        Source s = new Source();
        if (src.startsWith("http://") || src.startsWith("https://")) {
            HttpURLConnection c = (HttpURLConnection) new URL(src).openConnection();
            if (offset > 0) {
                c.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = c.getResponseCode();
            if (code >= 400) {
                c.disconnect();
                throw new IOException("HTTP " + code);
            }
            long length = c.getContentLengthLong();
            s.skipped = code == 206 ? offset : 0;
            s.total = length < 0 ? -1 : length + s.skipped;
            s.stream = c.getInputStream();
        } else {
            File f = new File(src.startsWith("file:") ? new URL(src).getPath() : src);
            s.stream = new FileInputStream(f);
            s.total = f.length();
            s.skipped = s.stream.skip(Math.min(offset, f.length()));
        }
        return s;
    }

    /** A segment line relative to the playlist's URL or path. */
    private static String resolve(String base, String ref) throws Failure {
        if (ref.contains("://") || (ref.startsWith("/") && !base.contains("://"))) {
            return ref;
        }
        try {
            return new URL(new URL(base.contains("://") ? base : "file://" + base), ref).toString();
        } catch (IOException e) {
            throw new Failure(SOURCE_OPEN_FAIL, e.toString());
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
