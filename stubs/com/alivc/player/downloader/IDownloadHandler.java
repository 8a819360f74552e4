// Stand-in for the native downloader library's callback interface (com.alivc.player.downloader).
package com.alivc.player.downloader;

/**
 * Receives the downloader's events on its worker thread: eventId 19 with type 24 (progress, extra
 * 0, msg {"url","progress"}), 25 (error, extra = error code 100-109, msg {"url","msg"}) or 26
 * (status, extra 12 done / 13 started / 14 stopped with the url as msg, 16 m3u8 segment with msg
 * {"url","index"}).
 */
public interface IDownloadHandler {
    int onStatus(int eventId, int type, int extra, String msg);
}
