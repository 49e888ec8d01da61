/*
 * Colors the status bar from a color resource, but only once tinting is enabled and only on API 21
 * and up; the flag starts false, so setStatusBarTintEnabled(true) must come first.
 */
package com.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import androidx.core.content.ContextCompat;

//状态栏着色
public class SystemStatusManager {
    private Activity activity;
    private boolean mStatusBarTintEnabled;

    public SystemStatusManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    //资源为0时状态栏不着色（透明）
    public void setStatusBarTintResource(int res) {
        if (mStatusBarTintEnabled && Build.VERSION.SDK_INT >= 21) {
            int color = res == 0 ? Color.TRANSPARENT : ContextCompat.getColor(activity, res);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
