/*
 * Sets the activity's requested orientation to portrait, so the activity stays portrait when the
 * device rotates.
 */
package cn.miteren.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen setup every BaseActivity gets before its content: portrait.
 */
public class ScreenUtils {

    public static void setupScreen(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
