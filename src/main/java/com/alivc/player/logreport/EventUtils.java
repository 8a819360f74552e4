/*
 * Also supplies urlEncode, which the report builders use for their argument strings and for the
 * common fields.
 */
package com.alivc.player.logreport;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the player's event reports. Each report is one HTTP GET of the URL that
 * PublicPraram.getFinalUrl built; it goes out on one background thread, in order, and any
 * failure is ignored.
 */
public class EventUtils {
    /**
     * A single daemon thread makes reports leave in the order sendUrl was called, and the thread
     * never keeps the process alive.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "event-report");
        t.setDaemon(true);
        return t;
    });

    public static void sendUrl(final String url) {
        // getFinalUrl returns null when no report URL is configured, so in that case nothing is
        // queued.
        if (url == null) {
            return;
        }
        sender.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                try (InputStream in = conn.getInputStream()) {
                    // The answer body is read to its end and thrown away; only the request itself
                    // matters.
                    while (in.read() != -1) {
                        // drain
                    }
                }
            } catch (Exception ignored) {
                // A report that cannot be sent is dropped.
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public static String urlEncode(String value) {
        try {
            // Null is encoded as an empty string. Every Java platform must support UTF-8, so the
            // "" fallback is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
