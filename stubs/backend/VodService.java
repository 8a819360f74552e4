/*
 * Stand-in for the play-info server of the video service (what PlayAuthRequest, SourceRequest
 * and the downloader ask) and for the report server (what EventUtils.sendUrl calls). Contexts
 * added to a JDK HttpServer by register(server); data from stubs/backend/vod.json (read relative
 * to the project directory):
 * - /vod/playauth?vid&accessKeyId&securityToken&timestamp&signature: checks the STS account and
 *   the HMAC-SHA1 signature (Base64) with the account's secret over
 *   "GET&/vod/playauth&" + the other parameters sorted and URL-encoded; answers {requestId,
 *   playAuth}. The token is URL-safe Base64 of {videoId, url, format, encryptKey, saveName}, where
 *   encryptKey = HMAC-SHA1 of the video id with the service secret.
 * - /vod/playinfo?vid&auth: checks the token (its encryptKey, and that it is for vid); answers
 *   {requestId, videoId, title, format, errorCount, sources: [...]} with each source's media URL
 *   on this server.
 * - /vod/downloadmode?videoId&url&format&encryptKey&saveName&vid: checks the token's fields (its
 *   encryptKey, and that it is for vid); answers {requestId, mode} with the video's "downloadMode"
 *   ("off", "on-normal" or "on-encryption"; on-normal when the video names none).
 * - /vod/media/<vid>_<definition>.<format>: the media of a source, its "size" bytes (a fixed
 *   pattern; the player stand-in does not decode); "Range: bytes=N-" gives the rest from N (206).
 * - /report: takes an event report (answers 204) and keeps its query in REPORTS.
 * Refusals are HTTP 403/404 with {code, msg, requestId}.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VodService {

    static final String DATA_FILE = "stubs/backend/vod.json";
    /** Query strings of the reports received, oldest first. */
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    private final JsonObject data;

    VodService(JsonObject data) {
        this.data = data;
    }

    public static void register(HttpServer server) throws IOException {
        VodService vod = new VodService(BackendServer.load(DATA_FILE));
        server.createContext("/vod/playauth", vod::playAuth);
        server.createContext("/vod/playinfo", vod::playInfo);
        server.createContext("/vod/downloadmode", vod::downloadMode);
        server.createContext("/vod/media/", vod::media);
        server.createContext("/report", exchange -> {
            REPORTS.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
    }

    private void playAuth(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        JsonObject account = null;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("accessKeyId").getAsString().equals(q.get("accessKeyId"))
                    && a.get("securityToken").getAsString().equals(q.get("securityToken"))) {
                account = a;
            }
        }
        if (account == null) {
            refuse(ex, 403, "InvalidAccessKeyId", "unknown access key or security token");
            return;
        }
        TreeMap<String, String> signed = new TreeMap<>(q);
        String signature = signed.remove("signature");
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            canonical.append(canonical.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String expected = Base64.getEncoder().encodeToString(
                hmac(account.get("accessKeySecret").getAsString(), "GET&/vod/playauth&" + canonical));
        if (!expected.equals(signature)) {
            refuse(ex, 403, "SignatureDoesNotMatch", "signature does not match");
            return;
        }
        JsonObject video = video(ex, q.get("vid"));
        if (video == null) {
            return;
        }
        JsonObject token = new JsonObject();
        token.addProperty("videoId", q.get("vid"));
        token.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        token.addProperty("format", video.get("format").getAsString());
        token.addProperty("encryptKey", encryptKey(q.get("vid")));
        token.addProperty("saveName", video.get("title").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", UUID.randomUUID().toString());
        answer.addProperty("playAuth", Base64.getUrlEncoder().encodeToString(
                token.toString().getBytes(StandardCharsets.UTF_8)));
        send(ex, 200, answer);
    }

    private void playInfo(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String vid = q.get("vid");
        JsonObject token = decodeToken(q.get("auth"));
        if (token == null || !token.has("videoId") || !token.get("videoId").getAsString().equals(vid)
                || !encryptKey(vid).equals(token.get("encryptKey").getAsString())) {
            refuse(ex, 403, "InvalidAuth", "play auth is not valid for " + vid);
            return;
        }
        JsonObject video = video(ex, vid);
        if (video == null) {
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", UUID.randomUUID().toString());
        answer.addProperty("videoId", vid);
        answer.addProperty("title", video.get("title").getAsString());
        answer.addProperty("format", video.get("format").getAsString());
        answer.addProperty("errorCount", video.get("errorCount").getAsInt());
        com.google.gson.JsonArray sources = new com.google.gson.JsonArray();
        for (JsonElement e : video.getAsJsonArray("sources")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/vod/media/" + vid
                    + "_" + s.get("definition").getAsString() + "." + s.get("format").getAsString());
            s.addProperty("durationMs", video.get("durationMs").getAsLong());
            sources.add(s);
        }
        answer.add("sources", sources);
        send(ex, 200, answer);
    }

    private void downloadMode(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String vid = q.get("videoId");
        if (vid == null || !vid.equals(q.get("vid")) || !encryptKey(vid).equals(q.get("encryptKey"))) {
            refuse(ex, 403, "InvalidAuth", "play auth is not valid for " + q.get("vid"));
            return;
        }
        JsonObject video = video(ex, vid);
        if (video == null) {
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", UUID.randomUUID().toString());
        answer.addProperty("mode", video.has("downloadMode") ? video.get("downloadMode").getAsString() : "on-normal");
        send(ex, 200, answer);
    }

    private void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/vod/media/".length());
        for (Map.Entry<String, JsonElement> v : data.getAsJsonObject("videos").entrySet()) {
            for (JsonElement e : v.getValue().getAsJsonObject().getAsJsonArray("sources")) {
                JsonObject s = e.getAsJsonObject();
                if (name.equals(v.getKey() + "_" + s.get("definition").getAsString() + "."
                        + s.get("format").getAsString())) {
                    String range = ex.getRequestHeaders().getFirst("Range");
                    int size = s.get("size").getAsInt();
                    int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
                    from = from < size ? from : 0;
                    byte[] body = new byte[size - from];
                    for (int i = 0; i < body.length; i++) {
                        body[i] = (byte) ((from + i) % 251);
                    }
                    if (from > 0) {
                        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
                    }
                    ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(body);
                    }
                    return;
                }
            }
        }
        refuse(ex, 404, "InvalidMedia.NotFound", "no media " + name);
    }

    /** The video with this id, or null after refusing the request with 404. */
    private JsonObject video(HttpExchange ex, String vid) throws IOException {
        JsonObject videos = data.getAsJsonObject("videos");
        if (vid != null && videos.has(vid)) {
            return videos.getAsJsonObject(vid);
        }
        refuse(ex, 404, "InvalidVideo.NotFound", "no video " + vid);
        return null;
    }

    private String encryptKey(String vid) {
        return Base64.getEncoder().encodeToString(hmac(data.get("secret").getAsString(), vid));
    }

    private static JsonObject decodeToken(String token) {
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new TreeMap<>();
        BackendServer.form(ex.getRequestURI().getRawQuery(), q);
        return q;
    }

    private static void refuse(HttpExchange ex, int status, String code, String msg) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("requestId", UUID.randomUUID().toString());
        send(ex, status, answer);
    }

    private static void send(HttpExchange ex, int status, JsonObject answer) throws IOException {
        BackendServer.send(ex, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
