/*
 * Holds fixed integer string-resource ids for player messages and download error texts, grouped
 * into two nested holders so that code can resolve text through a Context by id alone. Each value
 * must equal the id the resource build assigns to that name. Changing one here without changing
 * the pinned resource leaves a lookup pointing at another string, or at none.
 */
package com.a.b.config;

/**
 * String-resource ids read by the player and downloader. This package does not import the app's
 * R, so the ids are pinned by res/values/public.xml: Messages fill the three gaps of
 * AlivcResourceIds.StringIds, Strings follow right after that range.
 */
public final class DownloadErrorResources {

    public static final class Messages {
        public static final int alivc_cannot_change_quality = 2131296367;
        public static final int alivc_no_mediaplayer = 2131296411;
        public static final int alivc_quality_same = 2131296412;
    }

    public static final class Strings {
        public static final int download_error_stopped = 2131296414;
        public static final int download_error_unkown = 2131296415;
        public static final int download_error_source_open_fail = 2131296416;
        public static final int download_error_dest_open_fail = 2131296417;
        public static final int download_error_disk_full = 2131296418;
        public static final int download_error_url_size = 2131296419;
        public static final int download_error_curl_init = 2131296420;
        public static final int download_error_curl_download = 2131296421;
        public static final int download_error_curl_opt = 2131296422;
        public static final int download_error_invalid_secret_image = 2131296423;
    }
}
