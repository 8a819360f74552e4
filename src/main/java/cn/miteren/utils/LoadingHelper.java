/*
 * Keeps one ProgressDialog per helper. show creates it on first use and shows it only if it is
 * hidden, and hide dismisses it only if it is showing, so repeated show or hide calls change
 * nothing.
 */
package cn.miteren.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading box: a progress dialog shown while a request runs.
 */
public class LoadingHelper {

    private final Context context;
    private ProgressDialog dialog;

    public LoadingHelper(Context context) {
        this.context = context;
    }

    public void show() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(context.getString(cn.miteren.cjtjszhuntiku.R.string.loading));
            // Touching outside the dialog does not close it, but this setting alone leaves the
            // back key able to cancel it.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
