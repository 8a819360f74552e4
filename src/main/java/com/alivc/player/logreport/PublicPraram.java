/*
 * One instance goes with a playback or download session. Callers set module, ui and submodule
 * directly, refresh the request id with changeRequestId, and record the definition and video url
 * as they change. Each getFinalUrl call then copies those fields into a fresh URL. The report
 * server address is a static shared by all instances.
 */
package com.alivc.player.logreport;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * The fields every report carries (app, device, module, submodule, ui, request id, definition,
 * video url) and the report URL they are sent to: the string resource report_url (read by name,
 * this package does not import the app's R) unless setReportUrl points elsewhere.
 */
public class PublicPraram {
    private static String reportUrl;

    public String module = "";
    public String ui = "";
    public String submodule = "";

    private final Context context;
    private final String appId;
    /**
     * Empty until changeRequestId is called, so reports sent before that carry r= with no value.
     */
    private String requestId = "";
    private String definition = "";
    private String videoUrl = "";

    public PublicPraram(Context context) {
        // Only the application context is kept, so a long-lived instance does not hold on to a
        // shorter-lived context. The package name becomes app_id.
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = context == null ? "" : context.getPackageName();
    }

    /**
     * Points every report at another server (tests give their loopback server); null goes back
     * to the report_url setting.
     */
    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    public void changeRequestId() {
        requestId = UUID.randomUUID().toString();
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * args is already URL-encoded by the caller (or empty).
     */
    public String getFinalUrl(String eventId, String args) {
        String base = reportUrl;
        // The resource is looked up on every call, so a setReportUrl override applies at once and
        // clearing it falls back to the resource without a restart.
        if (base == null && context != null) {
            int id = context.getResources().getIdentifier("report_url", "string", context.getPackageName());
            base = id == 0 ? null : context.getString(id);
        }
        if (base == null) {
            return null;
        }
        // A base that already holds a query is continued with '&'; otherwise '?' starts one. args
        // is inserted as given and every other field is encoded here. t is the send time in
        // milliseconds, and dm and os_ver come from the device build.
        return base + (base.contains("?") ? "&" : "?")
                + "t=" + System.currentTimeMillis()
                + "&e=" + eventId
                + "&args=" + (args == null ? "" : args)
                + "&app_id=" + EventUtils.urlEncode(appId)
                + "&module=" + EventUtils.urlEncode(module)
                + "&sub_module=" + EventUtils.urlEncode(submodule)
                + "&ui=" + EventUtils.urlEncode(ui)
                + "&r=" + EventUtils.urlEncode(requestId)
                + "&definition=" + EventUtils.urlEncode(definition)
                + "&vu=" + EventUtils.urlEncode(videoUrl)
                + "&dm=" + EventUtils.urlEncode(Build.MODEL)
                + "&os_ver=" + EventUtils.urlEncode(Build.VERSION.RELEASE);
    }
}
