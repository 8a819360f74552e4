/*
 * Gives each numeric download error code, 100 through 109, one shared DownloadError instance that
 * pairs the code with a string resource id. fromCode looks up the instance for a code coming from
 * the downloader. getMessage then turns the resource id into text using a Context supplied by the
 * caller. Every code outside 100–109 maps to UNKNOWN, so fromCode never returns null.
 */
package com.media.player.control.task;

import android.content.Context;

import com.a.b.config.DownloadErrorResources.Strings;

public class DownloadError {

    public static final DownloadError STOPPED = new DownloadError(100,
            Strings.download_error_stopped);
    public static final DownloadError UNKNOWN = new DownloadError(101,
            Strings.download_error_unkown);
    public static final DownloadError SOURCE_OPEN_FAIL = new DownloadError(102,
            Strings.download_error_source_open_fail);
    public static final DownloadError DEST_OPEN_FAIL = new DownloadError(103,
            Strings.download_error_dest_open_fail);
    public static final DownloadError DISK_FULL = new DownloadError(104,
            Strings.download_error_disk_full);
    public static final DownloadError URL_SIZE = new DownloadError(105,
            Strings.download_error_url_size);
    public static final DownloadError CURL_INIT = new DownloadError(106,
            Strings.download_error_curl_init);
    public static final DownloadError CURL_DOWNLOAD = new DownloadError(107,
            Strings.download_error_curl_download);
    public static final DownloadError CURL_OPT = new DownloadError(108,
            Strings.download_error_curl_opt);
    public static final DownloadError INVALID_SECRET_IMAGE = new DownloadError(109,
            Strings.download_error_invalid_secret_image);

    private int code;
    private int messageResId;

    /**
     * Package-private, so instances can only be created inside this package. Outside it, only the
     * ten constants above are available.
     */
    DownloadError(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    /**
     * Example: 104 returns DISK_FULL. Codes such as 42, 110 or -1 fall to the default branch and
     * return UNKNOWN, which carries code 101.
     */
    public static DownloadError fromCode(int code) {
        DownloadError error;
        switch (code) {
            case 100:
                error = STOPPED;
                break;
            case 101:
                error = UNKNOWN;
                break;
            case 102:
                error = SOURCE_OPEN_FAIL;
                break;
            case 103:
                error = DEST_OPEN_FAIL;
                break;
            case 104:
                error = DISK_FULL;
                break;
            case 105:
                error = URL_SIZE;
                break;
            case 106:
                error = CURL_INIT;
                break;
            case 107:
                error = CURL_DOWNLOAD;
                break;
            case 108:
                error = CURL_OPT;
                break;
            case 109:
                error = INVALID_SECRET_IMAGE;
                break;
            default:
                error = UNKNOWN;
        }

        return error;
    }

    public String getMessage(Context context) {
        // Returns null for a null context. DownloadManager treats that as empty and falls back to
        // the downloader's own message.
        return context == null ? null : context.getResources().getString(messageResId);
    }
}
