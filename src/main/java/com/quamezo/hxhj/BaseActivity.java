/*
 * Abstract base for the app's screens. onCreate sets the layout from initLayout, makes the status
 * bar transparent, keeps the screen on, registers with EventBus, opens the "userinfo"
 * SharedPreferences, adds itself to ActivityCollector and binds ButterKnife. It then finds the
 * shared title-bar views and calls initView, initData and initListener in that order. onDestroy
 * removes the collector entry and the EventBus registration. Helper methods read and write single
 * preference strings, look up stored keys by the part before "=", and show a reused Toast and a
 * logout popup.
 */
package com.quamezo.hxhj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.myapp.MyApp;
import com.util.ActivityCollector;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.StatusBarUtil;
import com.util.SystemStatusManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    //数据获取
    public SharedPreferences sharedPreferences;
    /**
     * One Editor shared by every save helper; each put or remove is followed by commit(), which
     * writes synchronously.
     */
    public SharedPreferences.Editor edit;

    //全局活动

    public MyApp myapp;
    public Context context;
    /**
     * Holds the simple name of the runtime subclass, such as "BandPhoneActivity", not
     * "BaseActivity".
     */
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    //布局初始化前
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.e("BaseActivity被创建", "BaseActivity被创建");

        //页面布局的获取
        setContentView(initLayout());


        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The cast below needs the application class to be MyApp, or it throws ClassCastException.
        context = this;

        if (myapp == null) {
            myapp = (MyApp) getApplicationContext();
        }

        //全局透明的状态,识别状态栏,防止重叠
        setTranslucentStatus();

        //注册EventBus
        EventBus.getDefault().register(this);

        //保存用户信息
        sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Subclasses may use sharedPreferences and edit from initView onward, since both are set
        // before the init calls.
        edit = sharedPreferences.edit();

        //把创建的活动添加到储存activitylist
        ActivityCollector.addActivity(this);

        //进行了ButterKnife绑定
        ButterKnife.bind(this);
        //初始化控件
        ll_top = ((LinearLayout) findViewById(R.id.ll_top));
        //返回键,触发返回键的onbackpressed事件
        LinearLayout ll_reback = (LinearLayout) findViewById(R.id.ll_reback);
        // These lookups run after setContentView; changeTitle, showRightView and hideTitleBar
        // depend on them, so the layout must contain ll_top, tv_title and tv_save.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_save = (TextView) findViewById(R.id.tv_save);
        // The listener is set unconditionally, so every subclass layout must contain ll_reback.
        ll_reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //抽象方法
        initView();
        // initView runs first so initData and initListener see the views it assigned.
        initData();
        initListener();
    }

    //抽象方法
    //设置布局的id,就是setContentView()
    protected abstract int initLayout();

    //初始化布局,根据id取得组件
    protected abstract void initView();


    //处理业务逻辑,或者从前一个界面接受数据
    protected abstract void initData();

    //所有点击事件监听
    protected abstract void initListener();


    //Toast的show,点击之后快速执行
    public static Toast toast;

    /**
     * One static Toast is reused, so rapid calls replace the shown text instead of queueing new
     * toasts. The first call creates it with this activity's context.
     */
    public void showToast(final String content) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            } else {
                toast.setText(content);
            }
            // Posting through runOnUiThread lets network callbacks call this from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });

        } catch (Exception e) { //避免部分机型setText或者show报出异常
            e.printStackTrace();
            // The fallback posts a fresh Toast to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    //隐藏输入框
    public void hideSoftInput() {
        // Does nothing when no view has focus or the service is unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    //开启输入框
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }


    @Override
    //销毁后的执行
    protected void onDestroy() {
        super.onDestroy();
        //活动摧毁
        ActivityCollector.removeActivity(this);
        //取消注册EventBus,已关闭的页面不再收到事件
        EventBus.getDefault().unregister(this);
    }


    //全局透明,调用状态栏颜色
    public void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS is applied only from API 19; the tint manager is enabled on
        // every version with resource 0.
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);//通知栏所需颜色
    }

    //保存通知列表
    public void saveNoticeList(String text, String text2) {
        // Same store as saveUserInfo: text is the key and text2 the value.
        edit.putString(text, text2).commit();
    }


    //得到语音列表
    public String getVoiceList(String name) {

        // Returns "" when the key is absent.
        return sharedPreferences.getString(name, "");
    }

    //返回键,触发返回键的onbackpressed事件
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Example: clicks at 0, 400 and 1200 ms after a first accepted click run onSingleClick for the
     * first and third, because 1200 - 0 ≥ 1000. The 400 ms click is dropped without updating
     * lastClickTime, so the gap is measured from the last accepted click. lastClickTime starts at
     * 0, so the first click always passes.
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        //两次点击按钮之间的点击间隔不能少于_毫秒
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        //具体的逻辑
        public abstract void onSingleClick(View v);
    }


    /**
     * Forwards every click with no delay check.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        //具体的逻辑
        public abstract void onMultiClick(View v);
    }

    private LinearLayout ll_top;
    private TextView tv_title;
    private TextView tv_save;

    //修改标题文本
    public void changeTitle(String title) {
        // null leaves the title unchanged, while "" clears it.
        if (title != null) {
            tv_title.setText(title);
        }
    }

    //是否显示右操作按钮
    public void showRightView(Boolean ShowRight) {
        // The Boolean is unboxed, so the argument must not be null.
        if (ShowRight) {
            tv_save.setVisibility(View.VISIBLE);
        } else {
            tv_save.setVisibility(View.GONE);
        }
    }

    //隐藏标题栏
    public void hideTitleBar() {
        ll_top.setVisibility(View.GONE);
    }

    //保存用户信息
    public void saveUserInfo(String userid, String userinfo) {
        edit.putString(userid, userinfo).commit();
    }

    //获取用户的信息
    public String getUserInfo(String value) {
        // Returns "" when the key is absent.
        String data = sharedPreferences.getString(value, "");
        return data;
    }

    //单个键值对退出
    public void clearSingleKey(String key) {
        edit.remove(key).commit();
    }


    //查找"="前部分与key中"="前部分相同的键,没有则返回空串
    public String getOneKey(String key) {
        // Example: "abc=5" gives realKey "abc" and matches a stored "abc=7". Stored keys without
        // "=" are skipped. When several stored keys share the prefix, the one returned depends on
        // the map's iteration order.
        String realKey = key.split("=")[0];
        Map<String, ?> allData = sharedPreferences.getAll();
        //遍历map中的键
        String returndata = "";
        for (String key1 : allData.keySet()) {
            if (key1 != null && key1.contains("=")) {
                String localKey = key1.split("=")[0];
                if (localKey.equals(realKey)) {
                    returndata = key1;
                    break;
                }
            }
        }
        return returndata;
    }

    //查找"="前部分等于key的键,没有则返回空串
    public String getOneKeyForId(String key) {

        // Compares the whole argument with each stored prefix. "abc" matches a stored "abc=7", but
        // an argument containing "=" never matches, because a prefix taken before the first "="
        // cannot contain one.
        Map<String, ?> allData = sharedPreferences.getAll();
        //遍历map中的键
        String returndata = "";
        for (String key1 : allData.keySet()) {
            if (key1 != null && key1.contains("=")) {
                String localKey = key1.split("=")[0];
                if (localKey.equals(key)) {
                    returndata = key1;
                    break;
                }
            }
        }
        return returndata;
    }

    /**
     * 接收EventBus消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InfoEventMessage event) {
        // Only reads the message; no action follows from it.
        event.getMessage();
    }

    private PopupWindow mPopupWindowexit;

    /**
     * Shows a full-screen popup with the given text. Confirming dismisses it, writes "" to the
     * listed user keys, and starts LoginActivity.
     */
    private void popbyexit(String text) {

        View conentView = LayoutInflater.from(context).inflate(
                R.layout.popup_exit_app, null);
        TextView tv_des = (TextView) conentView.findViewById(R.id.tv_des);
        TextView tv_sure = (TextView) conentView.findViewById(R.id.tv_sure);
        tv_des.setText(text);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowexit.dismiss();
                saveUserInfo("user_id", "");
                saveUserInfo("username", "");
                saveUserInfo("nickname", "");
                saveUserInfo("mobile", "");
                saveUserInfo("avatar", "");
                saveUserInfo("score", "");
                saveUserInfo("student_id", "");
                saveUserInfo("is_bind_wx", "");
                saveUserInfo("token", "");
                saveUserInfo("is_agent", "");
                saveUserInfo("vip_expire", "");
                saveUserInfo("is_vip", "");

                //跳转至登录界面
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        });
        mPopupWindowexit = new PopupWindow(conentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindowexit.getWidth();
        mPopupWindowexit.getHeight();

        // 设置PopupWindow的背景
        mPopupWindowexit.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能响应外部点击事件
        mPopupWindowexit.setOutsideTouchable(true);
        // 设置PopupWindow是否能响应点击事件
        mPopupWindowexit.setTouchable(true);
        // 设置PopupWindow是否能获取focus
        mPopupWindowexit.setFocusable(true);
        //解决弹出窗口会遮住输入框：用这句话，不会遮住
        mPopupWindowexit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 获取屏幕高度
            int height = getWindowManager().getDefaultDisplay().getHeight();
            // From API 24 (N) it is offset upward by half the screen height from the bottom edge;
            // on earlier versions it sits at the bottom edge.
            mPopupWindowexit.showAtLocation(this.tv_title, Gravity.BOTTOM, 0, height / 2);
        } else {
            getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(this.tv_title, Gravity.BOTTOM,
                    0, 0);
        }
        mPopupWindowexit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
