/*
 * Writes debug-level messages under one tag; String.valueOf turns a null message into the text
 * "null", which Log.d accepts.
 */
package cn.miteren.utils;

import android.util.Log;

/**
 * Debug log of the app under one tag.
 */
public class LogUtils {

    private static final String TAG = "cjtjszhuntiku";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
