/*
 * Converts dp to pixels by the display density, so 10 dp at density 2 is 20 px, and reports the
 * screen width.
 */
package com.util;

import android.content.Context;

public class UIUtil {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    //屏幕宽度
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
