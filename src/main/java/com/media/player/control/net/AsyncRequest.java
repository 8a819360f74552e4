/*
 * Subclasses supply doRequest, which builds a query and calls getJson. getJson assembles the URL,
 * performs a blocking GET, parses the JSON and turns every expected failure into a
 * RequestException that carries an AliyunErrorCode number. execute then posts either onSuccess or
 * onError to the main looper, so callbacks may touch UI state. The request id from the latest
 * answer is kept in a field and travels with the success callback.
 */
package com.media.player.control.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alivc.player.AliyunErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the requests to the play-info server (the string resource vod_base_url, read by name,
 * unless setBaseUrl points elsewhere). execute() runs doRequest() on a background thread and
 * delivers exactly one callback on the main thread.
 */
public abstract class AsyncRequest<T> {

    public interface RequestCallback<T> {
        void onError(int code, String msg, String requestId);

        void onSuccess(T result, String requestId);
    }

    /**
     * A failed request: an AliyunErrorCode code, the message to show and the server's request id.
     */
    public static class RequestException extends Exception {
        final int code;
        final String requestId;

        public RequestException(int code, String msg, String requestId) {
            super(msg);
            this.code = code;
            this.requestId = requestId;
        }
    }

    /**
     * A cached pool shared by all requests. Each execute gets a thread, and idle threads are
     * reused, so concurrent requests do not wait on one another.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static volatile String baseUrl;

    protected final Context context;
    private final RequestCallback<T> callback;
    /**
     * The request id of the last server answer; doRequest's result is delivered with it.
     */
    protected String requestId = "";

    public AsyncRequest(Context context, RequestCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Points every request at another server (tests give their loopback server); null goes back
     * to the vod_base_url setting. The URL ends in "/".
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** Nothing is cached, so there is nothing to refresh. */
    public void setForceRefresh(boolean forceRefresh) {
    }

    public void execute() {
        // The Handler is bound to the main looper, so execute may be called from any thread and
        // callbacks still arrive on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = doRequest();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, requestId);
                        }
                    });
                } catch (final RequestException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.code, e.getMessage(), e.requestId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs off the main thread.
     */
    protected abstract T doRequest() throws RequestException;

    /**
     * The query as key=value pairs joined by '&', in the map's order; values URL-encoded, null as
     * "".
     */
    protected static String encodeQuery(Map<String, String> query) throws IOException {
        // For example, {a=1, b=x y} gives "a=1&b=x+y", since URLEncoder writes a space as '+'.
        // Keys are appended unencoded.
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            out.append(out.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return out.toString();
    }

    /**
     * GETs path with the query parameters and returns the JSON answer. An answer carrying "code"
     * or an HTTP error status is the server refusing: REQUEST_SAAS_SERVER_ERROR with the server's
     * message and request id. No answer gives REQUEST_ERROR, an unreadable one DATA_ERROR.
     */
    protected JSONObject getJson(String path, Map<String, String> query) throws RequestException {
        // path is appended directly, so the base must end in "/", giving base + "vod/playauth".
        StringBuilder url = new StringBuilder(serverUrl()).append(path);
        try {
            url.append(query.isEmpty() ? "" : "?" + encodeQuery(query));
        } catch (IOException e) {
            throw error(AliyunErrorCode.ALIVC_ERR_INVALID_PARAM, "");
        }
        String body;
        int status;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            status = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream so that the server's JSON
            // error body can still be parsed for a message. If getErrorStream gives null, the body
            // stays empty, which then fails parsing and gives DATA_ERROR.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            conn.disconnect();
            body = out.toString("UTF-8");
        } catch (IOException e) {
            // Connection failures, timeouts (10 s each for connect and read) and read errors all
            // map to REQUEST_ERROR with no request id, since no answer was parsed.
            throw error(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR, "");
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            throw error(AliyunErrorCode.ALIVC_ERR_DATA_ERROR, "");
        }
        // Read before the failure check, so an error and a success both carry the server's id; a
        // missing id gives "".
        requestId = json.optString("requestId", "");
        // For example, status 200 with {"code":"X","msg":"denied"} fails with the message
        // "denied". An error body without msg falls back to the localized
        // REQUEST_SAAS_SERVER_ERROR text.
        if (status >= 400 || json.has("code")) {
            throw new RequestException(AliyunErrorCode.ALIVC_ERR_REQUEST_SAAS_SERVER_ERROR.getCode(),
                    json.optString("msg", AliyunErrorCode.ALIVC_ERR_REQUEST_SAAS_SERVER_ERROR.getDescription(context)),
                    requestId);
        }
        return json;
    }

    protected RequestException error(AliyunErrorCode code, String requestId) {
        return new RequestException(code.getCode(), code.getDescription(context), requestId);
    }

    private String serverUrl() {
        String url = baseUrl;
        if (url == null && context != null) {
            int id = context.getResources().getIdentifier("vod_base_url", "string", context.getPackageName());
            url = id == 0 ? null : context.getString(id);
        }
        // With neither an override nor the resource, the base is "" and the URL is just the path.
        // Opening that URL throws, which surfaces as REQUEST_ERROR.
        return url == null ? "" : url;
    }
}
