/*
 * Every operation reads the whole file, edits the array in memory and writes it back. The file is
 * the only state, and nothing is cached between calls. LOCK is static and covers every instance
 * and the static removeMediaInfo, so no two stores can interleave a read and a write. Read
 * failures become an empty list, and write failures are only logged.
 */
package com.media.player.control.task;

import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;
import com.media.download.DownloadMediaInfo;
import com.media.download.DownloadMediaInfo.DownloadStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The download records of one save directory, kept as a JSON array in one file there. A record is
 * keyed by vid, quality, format and encrypt mode, as DownloadTask.isSameMedia compares them. Used
 * from the main thread and from the executor, so every access holds one lock.
 */
public class DownloadInfoStore {
    private static final String TAG = DownloadInfoStore.class.getSimpleName();
    private static final String FILE_NAME = "download_infos.json";
    private static final Object LOCK = new Object();

    private final String saveDir;

    public DownloadInfoStore(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * Replaces the stored record of the same media, or adds one.
     */
    public void saveMediaInfo(DownloadMediaInfo info) {
        synchronized (LOCK) {
            // Any match is dropped before the new record is added, so each identity appears once
            // and moves to the end of the array on every save.
            JSONArray all = read(saveDir);
            JSONArray kept = without(all, info);
            kept.put(toJson(info));
            write(saveDir, kept);
        }
    }

    public List<DownloadMediaInfo> loadAll() {
        List<DownloadMediaInfo> infos = new ArrayList<>();
        synchronized (LOCK) {
            JSONArray all = read(saveDir);
            for (int i = 0; i < all.length(); i++) {
                // Records come back in file order, which is least recently saved first, since
                // saveMediaInfo appends.
                infos.add(fromJson(all.optJSONObject(i)));
            }
        }
        return infos;
    }

    /**
     * Deletes the stored record of the same media. A null dir does nothing.
     */
    public static void removeMediaInfo(DownloadMediaInfo info, String saveDir) {
        if (saveDir == null) {
            return;
        }
        synchronized (LOCK) {
            write(saveDir, without(read(saveDir), info));
        }
    }

    private static JSONArray without(JSONArray all, DownloadMediaInfo info) {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            // optString with a null default lets a missing key compare equal to a null field, and
            // an absent encryptMode compares as 0. For example, a record without "format" matches
            // an info whose format is null.
            boolean match = TextUtils.equals(o.optString("vid", null), info.getVid())
                    && TextUtils.equals(o.optString("quality", null), info.getQuality())
                    && TextUtils.equals(o.optString("format", null), info.getFormat())
                    && o.optInt("encryptMode") == info.getEncryptMode();
            if (!match) {
                kept.put(o);
            }
        }
        return kept;
    }

    private static JSONObject toJson(DownloadMediaInfo info) {
        JSONObject o = new JSONObject();
        try {
            o.put("vid", info.getVid());
            o.put("quality", info.getQuality());
            o.put("qualityLabel", info.getQualityLabel());
            o.put("title", info.getTitle());
            o.put("format", info.getFormat());
            o.put("encryptMode", info.getEncryptMode());
            o.put("size", info.getSize());
            o.put("progress", info.getProgress());
            // Putting a null value removes the key, so a null status, like any null string field,
            // is left out and read back as null by fromJson.
            o.put("status", info.getStatus() == null ? null : info.getStatus().name());
            o.put("filePath", info.getFilePath());
            o.put("m3u8Index", info.getIndex());
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "toJson " + e);
        }
        return o;
    }

    private static DownloadMediaInfo fromJson(JSONObject o) {
        DownloadMediaInfo info = new DownloadMediaInfo();
        info.setVid(o.optString("vid", null));
        info.setQuality(o.optString("quality", null));
        info.setQualityLabel(o.optString("qualityLabel", null));
        info.setTitle(o.optString("title", null));
        info.setFormat(o.optString("format", null));
        info.setEncryptMode(o.optInt("encryptMode"));
        info.setSize(o.optInt("size"));
        info.setProgress(o.optInt("progress"));
        String status = o.optString("status", null);
        // Stored by enum name, so the text must match a DownloadStatus constant; valueOf throws on
        // any other.
        info.setStatus(status == null ? null : DownloadStatus.valueOf(status));
        info.setFilePath(o.optString("filePath", null));
        info.setM3u8Index(o.optInt("m3u8Index"));
        return info;
    }

    private static JSONArray read(String dir) {
        File file = new File(dir, FILE_NAME);
        if (!file.isFile()) {
            return new JSONArray();
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The file is read whole into one array sized by its length. A short read stops at the
            // end of the stream, and only the bytes actually read are parsed.
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new JSONArray(new String(bytes, 0, n, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            VcPlayerLog.e(TAG, "read " + e);
            // An unreadable or corrupt file counts as empty, so the next save replaces its
            // contents with only the new record.
            return new JSONArray();
        }
    }

    private static void write(String dir, JSONArray all) {
        // FileOutputStream truncates the file, so each write replaces the whole array. The
        // directory must already exist.
        try (FileOutputStream out = new FileOutputStream(new File(dir, FILE_NAME))) {
            out.write(all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            VcPlayerLog.e(TAG, "write " + e);
        }
    }
}
