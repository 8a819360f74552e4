/*
 * Opens the share panel for a class hour with the given title, text and link, and sends the
 * outcome to listener. id, position, count and type reach only the debug log line, so they do not
 * change what is shared.
 */
package cn.miteren.utils;

import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

/**
 * Whole-site share of a class hour (UnlockWay 1).
 */
public class ShareUtils {

    /**
     * id is the class hour shared; position and count are the two markers the callers pass
     * (0, 1) and are only logged; listener may be null; type is one of AppConstants' share types.
     */
    public static void share(Context context, String id, int position, int count, UMShareListener listener,
                             String title, String text, String url, int type) {
        LogUtils.log("share class hour " + id + " (" + position + "," + count + ") type " + type + ": " + url);
        new ShareAction(context).withTitle(title).withText(text).withTargetUrl(url)
                .setCallback(listener).open();
    }
}
