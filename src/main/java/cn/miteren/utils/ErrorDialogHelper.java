/*
 * Wraps a Toast: each show call builds a new short toast on the stored context, and it must run on
 * a thread with a Looper.
 */
package cn.miteren.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public class ErrorDialogHelper {

    private final Context context;

    public ErrorDialogHelper(Context context) {
        this.context = context;
    }

    public void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
