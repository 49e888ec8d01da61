package com.util;

import android.content.Context;

public class DensityUtil {
    /**
     * This is shared by every caller. A click anywhere within 500 ms of the last accepted one is
     * rejected.
     */
    private static long lastClickTime;

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values. For example, 5dp at density
        // 2.75 is 13.75, plus 0.5 is 14.25, so 14.
        return (int) (dpValue * scale + 0.5f);
    }

    //500毫秒内的重复点击
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The first click never counts, whatever the clock's starting value; a clock that did
        // not move (or went back) does not count either.
        if (lastClickTime > 0 && timeD > 0 && timeD < 500) {
            return true;
        }
        // Only accepted clicks move the window. Rejected ones do not extend it.
        lastClickTime = time;
        return false;
    }
}
