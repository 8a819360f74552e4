/*
 * Computes an HMAC-SHA1 of a string under a string key and returns it as one line of Base64. Both
 * strings become bytes in the platform default charset. Any failure, including a null argument, is
 * rethrown as SignatureException with only the cause's message.
 */
package com.alivc.player.signature;

import android.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名工具类
 */

public class SignatureUtil {

    public static String sign(String stringToSign, String stringKey) throws SignatureException {
        String result;

        try {
            SecretKeySpec key = new SecretKeySpec(stringKey.getBytes(), "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);

            byte[] rawHmac = mac.doFinal(stringToSign.getBytes());

            result = toBase64(rawHmac);
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
        return result;
    }

    public static String toBase64(byte[] raw) {
        // NO_WRAP leaves out line breaks, so a 20-byte HMAC becomes a single 28-character string.
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }

}
