/*
 * Stand-in for the native decryptor of the player SDK (com.alivc.player.TBMPlayer): derives the
 * decryption key of an encrypted stream from the auth info, media id and key parameter.
 */
package com.alivc.player;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;

public class TBMPlayer {
    /** The encrypt file and download mode change nothing in this stand-in. */
    public static void setEncryptFile(String path, Context context) {
    }

    public static void setDownloadMode(String mode) {
    }

    /**
     * Null without a media id or key parameter; otherwise the same inputs always give the same
     * key (Base64 of SHA-1 over them).
     */
    public static String getKey(String authInfo, String mediaId, String keyParam) {
        if (mediaId == null || mediaId.isEmpty() || keyParam == null || keyParam.isEmpty()) {
            return null;
        }
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest = sha1.digest((authInfo + "|" + mediaId + "|" + keyParam).getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getCircleCount(String authInfo, String mediaId, String extra) {
        return 10;
    }
}
