package cn.miteren.utils;

/**
 * App-wide constants: share types and RxBus tags.
 */
public class AppConstants {

    /** Share type: a page shared with the app's picture (video lessons, whole-site share). */
    public static final int SHARE_IMAGE = 1;
    /** Share type: a live lesson. */
    public static final int SHARE_LIVE = 2;

    /** RxBus tag: the unsigned protocol list reloads when this is posted. */
    public static final String SIGN_PROTOCOL_REFRESH = "sign_protocol_refresh";
}
