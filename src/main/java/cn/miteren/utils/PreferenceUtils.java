/*
 * Reads and writes the private "config" preferences file. put picks the editor call by the value's
 * type and saves with apply, which updates the in-memory copy at once, so an immediate get sees
 * the new value. get picks getBoolean or getString by the default's type, so the caller's default
 * decides how a key is read.
 */
package cn.miteren.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store over the app's SharedPreferences for the strings and booleans the app keeps: the type comes
 * from the value on put and from the default on get. get and getParam are the same read under the
 * two names the callers use.
 */
public class PreferenceUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so a later get answers the caller's default.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            // Numbers and other objects are stored through toString, so they read back as strings.
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A null default reads the key as a string, with null as the fallback.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }
}
