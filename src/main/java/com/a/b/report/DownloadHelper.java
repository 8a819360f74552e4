/*
 * Builds and sends the download report events. Each method formats its own key=value arguments,
 * URL-encodes the whole argument string as one value, passes it with an event id to
 * PublicPraram.getFinalUrl, and queues the result through EventUtils.sendUrl. initParams must run
 * on the shared PublicPraram before any report call so that module and ui carry the download
 * values; every other common field comes from that same object.
 */
package com.a.b.report;

import android.text.TextUtils;

import com.alivc.player.logreport.EventUtils;
import com.alivc.player.logreport.PublicPraram;

import java.util.List;

/**
 * 说明:  下载事件上报. Events 3001 (media list prepared), 3002 (download started, with its
 * stats), 3003 (error), 3004 (complete), 3005 (stop) and 3006 (files cleared).
 **/
public class DownloadHelper {

    public static class DownloadStats {
        public boolean autoSelect;
        public String definition;
        public boolean hasDefinitionIndex;
    }

    public static class DownloadErrorInfo {
        public int code;
        public String message;
    }

    /**
     * Primes the download fields that every event of this request carries.
     */
    public static void initParams(PublicPraram publicParams) {
        publicParams.module = "player";
        publicParams.ui = "download";
    }

    /**
     * The keys are joined with commas, e.g. vids=v1,v2.
     */
    public static void reportDownloadMedia(List<String> keys, PublicPraram publicParams) {
        // keys must not be null. For example, [v1, v2] gives "vids=v1,v2", which is encoded to
        // vids%3Dv1%2Cv2 before it reaches getFinalUrl; an empty list gives "vids=".
        EventUtils.sendUrl(publicParams.getFinalUrl("3001", EventUtils.urlEncode("vids=" + TextUtils.join(",", keys))));
    }

    public static void reportStats(DownloadStats stats, PublicPraram publicParams) {
        // Booleans print as true or false and a null definition prints as "null", for example
        // auto_select=true&definition=HD&has_definition_index=false.
        String args = "auto_select=" + stats.autoSelect + "&definition=" + stats.definition
                + "&has_definition_index=" + stats.hasDefinitionIndex;
        EventUtils.sendUrl(publicParams.getFinalUrl("3002", EventUtils.urlEncode(args)));
    }

    public static void reportError(DownloadErrorInfo error, PublicPraram publicParams) {
        String args = "error_code=" + error.code + "&error_msg=" + error.message;
        EventUtils.sendUrl(publicParams.getFinalUrl("3003", EventUtils.urlEncode(args)));
    }

    public static void reportComplete(PublicPraram publicParams) {
        // Events without arguments pass an empty string, so the args field of the URL is left
        // empty.
        EventUtils.sendUrl(publicParams.getFinalUrl("3004", ""));
    }

    public static void reportStop(PublicPraram publicParams) {
        EventUtils.sendUrl(publicParams.getFinalUrl("3005", ""));
    }

    /**
     * complete says whether a download had finished before its files were cleared.
     */
    public static void reportClear(boolean complete, PublicPraram publicParams) {
        EventUtils.sendUrl(publicParams.getFinalUrl("3006", EventUtils.urlEncode("complete=" + complete)));
    }
}
