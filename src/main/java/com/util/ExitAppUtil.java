/*
 * Shows a full-screen logout popup. Its confirm button blanks the saved user fields in "userinfo",
 * opens LoginActivity and finishes every activity tracked by ActivityCollector. getInstance lazily
 * creates one shared instance. popbyexit needs a context for preferences and inflation, an
 * activity whose display height sets the offset, and an anchor view in a shown window.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamezo.hxhj.LoginActivity;
import com.quamezo.hxhj.R;

public class ExitAppUtil {

    public  Context context;
    public Activity activity;
    public View view;
    private static ExitAppUtil singleton = null;
    private SharedPreferences sharedPreferences;
    private ExitAppUtil() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ExitAppUtil getInstance() {
        if (singleton == null) {
            singleton = new ExitAppUtil();
        }
        return singleton;
    }

    /**
     * Kept in a field so the confirm listener can dismiss it. Each popbyexit call replaces it with
     * a new popup.
     */
    private PopupWindow mPopupWindowexit;
    public void popbyexit(String desc,Context context, Activity activity, View view) {
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences=context.getSharedPreferences("userinfo", 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_exit_app, null);
        TextView tv_des = layout.findViewById(R.id.tv_des);
        TextView tv_sure = layout.findViewById(R.id.tv_sure);
        tv_des.setText(desc);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each key is set to "" rather than removed, so a reader using getString with a ""
                // default sees the same value as on a fresh install.
                mPopupWindowexit.dismiss();
                sharedPreferences.edit().putString("user_id", "").commit();
                sharedPreferences.edit().putString("username", "").commit();
                sharedPreferences.edit().putString("nickname", "").commit();
                sharedPreferences.edit().putString("mobile", "").commit();
                sharedPreferences.edit().putString("avatar", "").commit();
                sharedPreferences.edit().putString("score", "").commit();
                sharedPreferences.edit().putString("student_id", "").commit();
                sharedPreferences.edit().putString("is_bind_wx", "").commit();
                sharedPreferences.edit().putString("token", "").commit();
                sharedPreferences.edit().putString("is_agent","").commit();
                sharedPreferences.edit().putString("vip_expire","").commit();
                sharedPreferences.edit().putString("is_vip","").commit();
                // The login screen is started before finishAll, so the app still has an activity
                // in front when the others close.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                // Set after the user fields are cleared, and read elsewhere by the same key.
                sharedPreferences.edit().putString("isRestarApp","true").commit();
                ActivityCollector.finishAll();
            }
        });
        mPopupWindowexit = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int width = mPopupWindowexit.getWidth();
        int height = mPopupWindowexit.getHeight();
        mPopupWindowexit.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        mPopupWindowexit.setOutsideTouchable(true);// 设置点击其他位置，窗口会消失
        mPopupWindowexit.setTouchable(true); // 设置窗口可点击
        mPopupWindowexit.setFocusable(true); // 获取焦点
        mPopupWindowexit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Example: with a display height of 1920, API 24 and above place the popup 960 pixels up
        // from the bottom, and older versions place it at offset 0.
        if (Build.VERSION.SDK_INT >= 24) {
            int h=activity.getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(view, Gravity.BOTTOM, 0, h/2);
        } else {
            int h=activity.getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        mPopupWindowexit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }
}
