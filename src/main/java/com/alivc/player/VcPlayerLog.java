/*
 * Wraps android.util.Log so that debug, warning and error lines are written only while one static
 * switch is on. The switch starts off and is shared by every thread, so calls made before
 * enableLog are dropped.
 */
package com.alivc.player;

import android.util.Log;

/**
 * The player's log: android.util.Log behind one process-wide switch, off until enableLog
 * (PlayerController.prepare() turns it on, prepareAsync() off).
 */
public class VcPlayerLog {
    private static volatile boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
