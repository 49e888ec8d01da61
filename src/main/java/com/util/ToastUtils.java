/*
 * Shows short toasts by reusing Toast objects, so repeated calls replace the visible text rather
 * than stacking new toasts.
 */
package com.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast;
    private static Toast	toast;

    /**
     * This must run before any show or showContext call, or mToast is null and those calls throw.
     */
    public static void init(Context context) {
        mToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
    }

    public static void show(int stringResId) {
        mToast.setText(stringResId);
        mToast.show();
    }

    public static void show(CharSequence text) {
        mToast.setText(text);
        mToast.show();
    }

    /**
     * The context argument is ignored, and the toast built by init is used.
     */
    public static void showContext(Context context, CharSequence text) {
        mToast.setText(text);
        mToast.show();
    }

    public static void showToast(Context context,
                                 String msg) {

        // The first call creates the toast from this context. Later calls only change its text.
        if (toast == null) {

            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

        } else {

            toast.setText(msg);

        }

        toast.show();

    }

}
