/*
 * Main screen activity: it hosts three bottom-tab fragments and runs the app's background chores.
 * During setup it starts a notification service, asks for phone-state permission to read a device
 * id, checks for updates and shows a privacy consent dialog until "isagree" is "1". It also fires
 * three HTTP requests: daily sign-in, the public video list and the remote config. The sign-in,
 * video and config callbacks report back by sending a Message whose arg1 selects a branch of the
 * shared handler. The config result (arg1 5) starts a 3-second device check loop, and the video
 * list (arg1 4) feeds a downloader. A separate one-second loop compares the clock with a saved
 * reminder time and posts a notification through an EventBus event; onDestroy cancels both loops.
 */
package com.quamezo.hxhj;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bean.PublicVideoBean;
import com.quarevex.HomeFragment;
import com.quarevex.MineFragment;
import com.quarevex.ReviewFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.myapp.MyApp;
import com.braberia.PrivacyDialog;
import com.service.NotifationService;
import com.util.DensityUtil;
import com.util.DownUtil;
import com.util.ExitAppUtil;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.PermissionUtils;
import com.util.RequestManager;
import com.util.ToastUtils;
import com.util.updateManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself, so the three tab containers share the single onClick
 * switch below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_review)
    LinearLayout ll_review;
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;
    @BindView(R.id.img_home)
    ImageView img_home;
    @BindView(R.id.img_review)
    ImageView img_review;
    @BindView(R.id.img_mine)
    ImageView img_mine;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_review)
    TextView tv_review;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.main_container_content)
    FrameLayout main_container_content;
    @BindView(R.id.layout_title)
    LinearLayout layout_title;
    /**
     * Set in initView and used by every hideOthersFragment transaction, so tab switching needs
     * initView to have run first.
     */
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private ReviewFragment reviewFragment;
    private MineFragment mineFragment;
    /**
     * Marks the visible tab: "1" home, "2" review, "3" mine. It stays null until a tab is clicked
     * or back is pressed, and onKeyDown treats null the same as any tab other than home.
     */
    private String fragmentitem;
    /**
     * Every fragment added to the container. hideOthersFragment hides all entries except the one
     * shown, so a fragment must be in this list to be hidden when another tab opens.
     */
    private List<Fragment> fragments;
    /**
     * True during the two-second window after the first back press on the home tab; a second press
     * inside it finishes the activity.
     */
    private boolean isExit = false;
    private String dateastr;
    private updateManager mUpdateManager;
    /**
     * Replaced wholesale by the video list callback before it sends arg1 4; the handler then reads
     * it on the main thread.
     */
    private List<PublicVideoBean.DataBean> videoList = new ArrayList<>();
    /**
     * Rebuilt on each arg1 4 message to hold only the file paths not yet recorded in user info;
     * handed to the downloader.
     */
    public List<String> videourllist = new ArrayList<>();
    private Dialog noticeDialog;
    private PopupWindow mPopupWindowexit;
    /**
     * Drives the repeating device check started by handler case 5; created in onCreate and cleared
     * in onDestroy.
     */
    private Handler handlerdelay;
    /**
     * Drives the once-a-second reminder-time check started in initView; may be null if initView
     * never ran, hence the check in onDestroy.
     */
    private Handler handlerdelaynotify;
    /**
     * Channel id used when building the channel and the notification on Android O and later; both
     * must use the same value or the notification has no channel.
     */
    public String CHANNEL_ID="1";
    public String CHANEL_NAME ="课程提醒";

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread
     * building the activity, the main thread. The network callbacks post here so that toasts,
     * navigation and scheduling run there. Codes 0, 11 and 12, which those callbacks also send,
     * fall into empty or default branches and do nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Branches on arg1 only; msg.what is never set by the senders in this class.
            switch (msg.arg1) {
                case 1:
                    ToastUtils.show("网络错误，请稍后重试！");
                    break;
                case 2:
                    //删除用户信息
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
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // Stores the current dateastr under "sinedate", then toasts the server's msg
                    // text that the sign-in callback placed in msg.obj.
                    saveUserInfo("sinedate", dateastr);
                    String msg1 = (String) msg.obj;
                    ToastUtils.show(msg1);
                    break;

                case 4://视频文件数据
                    // Each video is keyed in user info as "id=version", e.g. id 7 and version 2
                    // give "7=2". Only keys with no saved value count as new; they are saved with
                    // their file path and queued. A version bump produces a new key, so that video
                    // is queued again.
                    int size = videoList.size();
                    videourllist.clear();
                    for (int i = 0; i < size; i++) {
                        String file = videoList.get(i).getFile();
                        int s_id = videoList.get(i).getId();
                        int s_version = videoList.get(i).getVersion();
                        String userInfo = getUserInfo(s_id + "=" + s_version);
                        if (userInfo == null || "".equals(userInfo)) {
                            //没有信息
                            //获取数据库的key
                            //根据key清除缓存
                            //保存视频路径
                            String singleValuedata = getOneKey(userInfo);
                            clearSingleKey(singleValuedata);
                            saveUserInfo(s_id + "=" + s_version, file);
                            videourllist.add(file);
                        }
                    }
                    //开始下载视频
                    DownUtil downUtil = new DownUtil(videourllist, context);
                    break;
                case 5://轮播图时间
                    //发送异步通知
                    EventBus.getDefault().post(new InfoEventMessage("轮播图时间"));
                    //发送定时服务
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyLog.e("服务执行定时任务", "服务执行定时任务"+"3000");
                            //当前设备已登录
                            if(!"".equals(sharedPreferences.getString("token", ""))){
                                //允许请求
                                if(MyApp.isRequest){
                                    //请求接口
                                    getDataDevice();
                                }
                            }
                            // Reschedules on every tick whether or not a request was sent, so the
                            // loop keeps running while logged out and resumes checking once a
                            // token appears.
                            handlerdelay.postDelayed(this, Integer.parseInt("3000"));
                        }
                    }, Integer.parseInt("3000"));
                    break;
                case 6:
                    ToastUtils.show("收藏成功");
                    break;
                case 11://请重新登录
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; the tab views used by initListener,
        // onClick and onKeyDown stay null until this runs.
        ButterKnife.bind(this);
        handlerdelay = new Handler();
        // Starts the notification service on every creation of this activity.
        startService(new Intent(MainActivity.this, NotifationService.class));

        //获取设备信息
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            getDeviceId_2();
            //检查更新
            if (PermissionUtils.isGrantExternalRW(MainActivity.this, NOTIFICATION_FLAG)) {
                updateUtil();
            }
        }
    }

    public void getDeviceId_2() {
        String device_id;
        int android_version = android.os.Build.VERSION.SDK_INT;
        // SDK above 28 means Android 10 (API 29) or later, where ordinary apps cannot read the
        // hardware device id, so ANDROID_ID is used instead.
        if (android_version > 28) {
            device_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            MyLog.e("Android10以上获取设备ID", device_id + "    设备ID");
        } else {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(TELEPHONY_SERVICE));
            // This branch needs READ_PHONE_STATE, which is why both callers run it only after that
            // permission is granted.
            device_id = telephonyManager.getDeviceId();
            MyLog.e("Android10以下获取设备ID", device_id + "    设备ID");
        }
        // Stored on the application object so other screens and requests can read it.
        myapp.setDeviceId(device_id);
    }

    /**
     * Used both as the notification id in showNotify and as a permission request code in onCreate.
     */
    private static final int NOTIFICATION_FLAG = 1;

    //检查版本更新
    public void updateUtil() {
        // Falls back to "0" when the package lookup fails, so the update manager always receives a
        // non-null version string.
        String modelcode = "0";
        try {
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            // 当前应用的版本名称
            modelcode = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mUpdateManager = new updateManager(MainActivity.this, modelcode, true);
        mUpdateManager.checkUpdateInfo();
    }

    @Override
    protected void initListener() {
        // The three tab containers route to the shared onClick switch.
        ll_home.setOnClickListener(this);
        ll_review.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The consent dialog appears on every start until "isagree" equals "1"; a refusal stores
        // "0", so it shows again next time.
        if(!"1".equals(sharedPreferences.getString("isagree", ""))){
            showPrivacy();
        }
        // Three requests start in parallel and finish in any order; each answers through the
        // shared handler.
        getConfiger();
        changeTitle("首页");
        showRightView(false);
        hideTitleBar();
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        //获取数据
        getData();
        //获取视频文件
        getVideoData();
        //开启通知栏定时任务
        handlerdelaynotify = new Handler();
        handlerdelaynotify.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyLog.e("服务执行定时任务课程提醒", "服务执行定时任务课程提醒");
                Calendar instance = Calendar.getInstance();
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                // The reminder time is stored as "HH:mm", defaulting to "08:00".
                String tixingtime = sharedPreferences.getString("tixingtime", "08:00");
                // Pads hour and minute to two digits so the string matches the stored format, e.g.
                // 8:05 becomes "08:05".
                String hours = hour+"";
                if(hours.length()<2){
                    hours = "0"+hours;
                }
                String minutes = minute+"";
                if(minutes.length()<2){
                    minutes = "0"+minutes;
                }
                if(tixingtime .equals(hours+":"+minutes)){
                    //发送异步通知
                    EventBus.getDefault().post(new InfoEventMessage("时间通知栏"));
                    //发送定时服务
                    handlerdelaynotify.postDelayed(this, 60*1000);
                } else {
                    handlerdelaynotify.postDelayed(this, 1*1000);
                }
            }
        }, 0);
    }

    /**
     * Plain-text variant of the consent prompt; it writes "isagree" the same way as showPrivacy
     * and finishes the activity on refusal.
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("服务协议和隐私政策");
        String sta = "请你务必审慎阅读、充分理解\"服务协议”和“隐私政策”各条款，包括但不限于:" +
                "为了向你提供内容展示，图片保存等服务，我们需要收集你的设备信息、操作日志等个人信息。" +
                "你可以在“设置\"中查看、变更、删除个人信息并管理你的授权。\n\n" +
                "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        builder.setMessage(sta);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // commit() writes synchronously, so the flag is on disk before the dialog flow
                // continues.
                sharedPreferences.edit().putString("isagree", "1").commit();
            }
        });
        builder.setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sharedPreferences.edit().putString("isagree", "0").commit();
                finish();
            }
        });
        noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    private void showPrivacy(){
        // The dialog's views are looked up before show(); the listeners and text set afterwards
        // still apply because they go to the same view objects.
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        TextView tvtips = (TextView) privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView tvexit = (TextView) privacyDialog.findViewById(R.id.btn_exit);
        TextView tventer = (TextView) privacyDialog.findViewById(R.id.btn_enter);
        privacyDialog.show();
        //添加文字
        String tips = "  请你务必审慎阅读、充分理解\"服务协议”和“隐私政策”各条款，包括但不限于:" +
                "为了向你提供内容展示，图片保存等服务，我们需要收集你的设备信息、操作日志等个人信息。" +
                "你可以在“设置\"中查看、变更、删除个人信息并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。" +
                "如你同意，请点击“同意”开始接受我们的服务。";
        SpannableString spanableInfo = new SpannableString(tips);
        // The spans use fixed character offsets into tips: [114,120) and [121,127) each get blue
        // colour, 14dp size and a click handler. Any edit to the tips text before or inside those
        // ranges moves the linked words, and these numbers must be recounted.
        int startIndex = 114;
        int endIndex = 114 + 6;
        // endIndig is 120 + 7 = 127, the end of the second linked range, which starts one
        // character after the first range ends.
        int endIndig = endIndex + 7;
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), endIndex + 1, endIndig, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true argument makes the size 14 density-independent pixels rather than raw pixels.
        spanableInfo.setSpan(new AbsoluteSizeSpan(14, true), 114, 120, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new AbsoluteSizeSpan(14, true), 121, 127, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both clickable ranges open the same web page, the "/#/yinsi" path under
        // MyApp.getSiteurlweb(), in WebviewActivity.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Ignores a second tap that arrives too quickly, so one double tap does not open
                // two web pages.
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url",MyApp.getSiteurlweb() + "/#/yinsi");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉连接下划线
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url",MyApp.getSiteurlweb() + "/#/yinsi");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉连接下划线
                ds.setUnderlineText(false);
            }
        }, endIndex + 1, endIndig, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight avoids a coloured flash over the link when tapped;
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        tvtips.setHighlightColor(Color.TRANSPARENT);
        tvtips.setMovementMethod(LinkMovementMethod.getInstance());
        tvtips.setText(spanableInfo);
        //设置宽度
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        privacyDialog.getWindow().setAttributes(p);
        //退出
        tvexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal stores "0" and finishes the activity, so the dialog returns on the next
                // launch.
                privacyDialog.dismiss();
                sharedPreferences.edit().putString("isagree", "0").commit();
                finish();
            }
        });
        //同意
        tventer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Agreement stores "1", which stops initView from showing the dialog again.
                sharedPreferences.edit().putString("isagree", "1").commit();
            }
        });
    }

    @Override
    protected void initData() {
        //默认选中第一个设配器
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        hideOthersFragment(homeFragment, true);
    }

    private void hideOthersFragment(Fragment showFragment, boolean add) {
        // Shows one fragment and hides every other fragment in the list within a single
        // transaction, so two tabs are never visible together.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (add) {
            // add must be true only for a fresh instance; adding an instance already attached to
            // the manager throws an IllegalStateException.
            transaction.add(R.id.main_container_content, showFragment);
        }
        for (Fragment fragment : fragments) {
            if (showFragment.equals(fragment)) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commit() schedules the transaction asynchronously rather than applying it immediately.
        transaction.commit();
    }

    public void doubleClickExit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.show("再按一次退出");
            // The Timer runs on its own thread and clears the flag after 2000 ms, e.g. presses at
            // 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast twice.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On any tab other than home (including the initial null value), back returns to home;
        // only on home does it go through the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!"1".equals(fragmentitem)) {
                initBotton();
                img_home.setImageResource(R.mipmap.icon_subject_checked);
                tv_home.setTextColor(Color.parseColor("#FFAF06"));
                hideOthersFragment(homeFragment, false);
                fragmentitem = "1";
            } else {
                doubleClickExit();
            }
        }
        // Always returns false and never calls super, so the back key gets no handling from the
        // base class here.
        return false;
    }

    /**
     * Resets all three tabs to the grey, unchecked look before the caller highlights the chosen
     * one.
     */
    private void initBotton() {
        img_home.setImageResource(R.mipmap.icon_subject);
        img_review.setImageResource(R.mipmap.icon_review);
        img_mine.setImageResource(R.mipmap.icon_mine);
        tv_home.setTextColor(Color.parseColor("#9E9B9E"));
        tv_review.setTextColor(Color.parseColor("#9E9B9E"));
        tv_mine.setTextColor(Color.parseColor("#9E9B9E"));
    }

    @Override
    public void onClick(View v) {
        String token;
        switch (v.getId()) {
            case R.id.ll_home:
                initBotton();
                img_home.setImageResource(R.mipmap.icon_subject_checked);
                tv_home.setTextColor(Color.parseColor("#FFAF06"));
                hideOthersFragment(homeFragment, false);
                fragmentitem = "1";
                break;
            case R.id.ll_review:
                initBotton();
                img_review.setImageResource(R.mipmap.icon_review_checked);
                tv_review.setTextColor(Color.parseColor("#FFAF06"));
                //显示或隐藏
                if (reviewFragment == null) {
                    reviewFragment = new ReviewFragment();
                    fragments.add(reviewFragment);
                    hideOthersFragment(reviewFragment, true);
                } else {
                    hideOthersFragment(reviewFragment, false);
                }
                fragmentitem = "2";
                break;
            case R.id.ll_mine:
                // The token is read up front so the mine tab can decide between reusing and
                // rebuilding its fragment.
                token = getUserInfo("token");
                initBotton();
                img_mine.setImageResource(R.mipmap.icon_mine_checked);
                tv_mine.setTextColor(Color.parseColor("#FFAF06"));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragments.add(mineFragment);
                    hideOthersFragment(mineFragment, true);
                } else {
                    // Without a token each click builds a new MineFragment and adds it. Earlier
                    // instances stay in the list and the container and are hidden by
                    // hideOthersFragment, so the list grows by one per such click.
                    if ("".equals(token) || token == null) {
                        //无登录信息 - 重新创建页面
                        mineFragment = new MineFragment();
                        fragments.add(mineFragment);
                        hideOthersFragment(mineFragment, true);
                    } else {
                        //有登录信息 - 显示已有页面
                        hideOthersFragment(mineFragment, false);
                    }
                }
                fragmentitem = "3";
                break;
        }
    }

    //权限获取

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 from onCreate is handled; it asked for a single permission, so
        // grantResults[0] is its result. Code 10 from onRestart just reaches super.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getDeviceId_2();
            } else {
                // A denial leads to a dialog that either exits or sends the user to the system
                // settings page.
                showPermissionDialog();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        String sta = "当前应用需要读手机状态权限。";
        builder.setMessage(sta + "请点击\"设置\"-打开权限。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //启动app详情页面
                startAppSettings();
            }
        });
        // Not cancellable, so the user must pick exit or settings.
        builder.setCancelable(false);
        builder.show();
    }

    //启动app详情页面
    private void startAppSettings() {
        // Opens the system's detail page for this package, where permissions can be granted by
        // hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.e("主页面", "onrestart");
        // On API 23 and later, each return to this activity re-requests all four permissions,
        // under code 10, whenever any one of them is missing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager
                    .PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            }
        }
    }

    //显示通知栏
    public void showNotify() {
        NotificationChannel mChannel = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channels exist only from Android O, so on older versions mChannel stays null and is
            // never used.
            mChannel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(false);
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Tapping the notification reopens MainActivity; FLAG_UPDATE_CURRENT reuses the
        // PendingIntent for request code 0 with this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On O and later the builder needs the channel id, or the notification is not shown.
            notification = new Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle("记忆训练营")
                    .setContentText("训练时间到，赶快来提升自己的记忆力吧!")
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)//设置小图标，必须设置小图标，否则不会展示
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setTicker("记忆训练营")
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)//设置提示音和震动
                    .build();
        } else {
            // Below O the compat builder is used without a channel id, since channels do not exist
            // there.
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle("记忆训练营")
                    .setContentText("训练时间到，赶快来提升自己的记忆力吧!")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setTicker("记忆训练营")
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)//设置提示音和震动
                    .build();
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset settings the user changed
            // on it, so calling this on every notification is allowed.
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The fixed id 1 means a new reminder replaces any earlier one still on screen.
        mNotificationManager.notify(NOTIFICATION_FLAG, notification);
    }


    /**
     * Receives InfoEventMessage posts and picks the action by message text. With the default
     * thread mode it runs on the posting thread: main for the reminder event, and the network
     * callback thread for the device-change event.
     */
    @Subscribe
    @Override
    public void onEventMainThread(InfoEventMessage event) {
        String message = event.getMessage();
        if ("时间通知栏".equals(message)) {
            MyLog.e("网页", "   EVENTBUS     ");
            showNotify();
        } else if ("登录签到".equals(message)) {
            // Re-runs the daily sign-in request after a login.
            getData();
        } else if ("设备ID已更新退出登录".equals(message)) {
            // The event's type value is passed on as the device id argument of the logout popup
            // helper, with tv_home as the anchor view.
            String device_id = event.getType();
            ExitAppUtil.getInstance().popbyexit(device_id,context,this,tv_home);
        }
    }

    private void getData() {
        // The token may be empty when logged out; it is sent as is.
        String token = getUserInfo("token");
        //每日签到接口
        String publicUrl = myapp.getWebConfig()+"/api/score/sign";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        MyLog.e("每日签到", "token");
        RequestManager.getInstance(context).requestAsyn(publicUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Code "0" sends arg1 0, which the handler ignores; any other code forwards
                    // the server's msg text as arg1 3 for the toast. Unparsable JSON sends arg1 1,
                    // the network-error toast.
                    if (jsonObject.getString("code").equals("0")) {
                        msg.obj = jsonObject.getString("msg");
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    } else {
                        msg.obj = jsonObject.getString("msg");
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // "未登录" maps to 11 and any other failure to 12; the handler does nothing for
                // either.
                if (errorMsg.equals("未登录")) {
                    Message Message = new Message();
                    Message.arg1 = 11;
                    handler.sendMessage(Message);
                } else {
                    Message Message = new Message();
                    Message.arg1 = 12;
                    handler.sendMessage(Message);
                }
            }
        });
    }

    private void getVideoData() {
        //公网接口 - 获取所有公网视频
        String publicUrl = myapp.getWebConfig()+"/api/file_list/getList";
        HashMap<String, String> params = new HashMap<>();
        RequestManager.getInstance(context).requestAsyn(publicUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Code "0" is ignored by the handler; any other code is parsed as the video
                    // list.
                    if (jsonObject.getString("code").equals("0")) {
                        msg.obj = jsonObject.getString("msg");
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List element type, which Gson
                        // needs to build DataBean objects rather than generic maps.
                        videoList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PublicVideoBean.DataBean>>() {
                        }.getType());
                        msg.arg1 = 4;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message Message = new Message();
                    Message.arg1 = 11;
                    handler.sendMessage(Message);
                } else {
                    Message Message = new Message();
                    Message.arg1 = 12;
                    handler.sendMessage(Message);
                }
            }
        });
    }

    private void getConfiger() {
        //配置接口
        String publicUrl = myapp.getWebConfig()+"/api/index/config";
        HashMap<String, String> params = new HashMap<>();
        RequestManager.getInstance(context).requestAsyn(publicUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        msg.obj = jsonObject.getString("msg");
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    } else {
                        // Each getString throws JSONException when its key is missing. That aborts
                        // before any setter runs and sends arg1 1, so a partial config stores
                        // nothing and the 3-second loop does not start.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String pay_status = data.getString("pay_status");
                        String pay_status_msg = data.getString("pay_status_msg");
                        String yanchi_time = data.getString("yanchi_time");
                        String banner_time = data.getString("banner_time");
                        String appid = data.getString("appid");
                        String appsecret = data.getString("appsecret");
                        String device_time = data.getString("device_time");
                        String wx_h5_link = data.getString("wx_h5_link");
                        String vip_price = data.getString("vip_price");
                        String is_fenxiang = data.getString("is_fenxiang");
                        String fenxiang_link = data.getString("fenxiang_link");
                        String is_viplink = data.getString("is_viplink");
                        String vip_link = data.getString("vip_link");

                        //判断是不是空，给与默认时间3秒
                        String times = "";
                        // An empty device_time becomes "3000"; a non-empty value is stored exactly
                        // as received.
                        if ("".equals(device_time)) {
                            times = "3000";
                        } else {
                            times = device_time;
                        }
                        myapp.setDevice_time(times);
                        myapp.setAppId(appid);
                        myapp.setAppSecret(appsecret);
                        myapp.setPay_status(pay_status);
                        myapp.setPay_status_msg(pay_status_msg);
                        myapp.setYanchi_time(yanchi_time);
                        myapp.setBanner_time(banner_time);
                        myapp.setVip_price(vip_price);
                        myapp.setIs_fenxiang(is_fenxiang);
                        myapp.setFenxiang_link(fenxiang_link);
                        myapp.setIs_viplink(is_viplink);
                        myapp.setVip_link(vip_link);
                        myapp.setWx_h5_link(wx_h5_link);

                        // arg1 5 tells the handler that config is loaded and starts the periodic
                        // device check.
                        msg.arg1 = 5;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message Message = new Message();
                    Message.arg1 = 11;
                    handler.sendMessage(Message);
                } else {
                    Message Message = new Message();
                    Message.arg1 = 12;
                    handler.sendMessage(Message);
                }
            }
        });
    }

    private void popbyexit(String message) {
        //加载弹出框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.popup_exit_app, null);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        tv_des.setText(message);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        //确定
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowexit.dismiss();
                //删除本地登录信息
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
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        });
        /**
         *    public PopupWindow (View contentView, int width, int height)
         *    第一个参数contentView:PopupWindow内容区域的布局View对象
         *    第二个参数width:PopupWindow的width，可以是正数来指定大小(以像素为单位)，或者 WRAP_CONTENT，也可以是FILL_PARENT(API 8以上使用MATCH_PARENT代替)
         *    第三个参数height :高度与宽度一样
         */
        mPopupWindowexit = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //获取弹出内容区域的宽和高
        int popupWidth = mPopupWindowexit.getWidth();
        int popupHeight = mPopupWindowexit.getHeight();

        //设置popupWindow的背景为一个空BitmapDrawable，不设置的话点击外面区域无法dismiss
        mPopupWindowexit.setBackgroundDrawable(new BitmapDrawable());
        // Outside touch, touchable and focusable together let a tap outside dismiss the popup and
        // stop it reaching the views behind.
        mPopupWindowexit.setOutsideTouchable(true);
        mPopupWindowexit.setTouchable(true);
        //设置焦点，设置焦点后点击popupWindow外部与其它控件将不会有事件
        mPopupWindowexit.setFocusable(true);
        mPopupWindowexit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On API 24 and later the popup is placed with a y offset of half the display height from
        // the bottom; below 24 it sits at the bottom with no offset.
        if (Build.VERSION.SDK_INT >= 24) {
            int height1 = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(tv_home, Gravity.BOTTOM, 0, height1 / 2);
        } else {
            //屏幕高度
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(tv_home, Gravity.BOTTOM, 0, 0);
        }
        mPopupWindowexit.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    private void getDataDevice() {
        // Reads the token straight from shared preferences and builds the URL from the static
        // MyApp.siteurl, not from getWebConfig.
        String token = sharedPreferences.getString("token", "");
        HashMap<String, String> params = new HashMap<String, String>();
        String url = MyApp.siteurl + "/api/user/device";
        // 参数
        params.put("device_id", myapp.getDeviceId_2());
        params.put("token", token);
        //请求
        RequestManager.getInstance(this).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("服务定时请求任务", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    String code = jo.getString("code");
                    // Code "123" means the server rejected this device id. It posts the logout
                    // event with the server's message and sets MyApp.isRequest to false, so the
                    // 3-second loop stops sending requests.
                    if (code.equals("123")) {
                        msg.obj = jo.getString("msg");
                        String msg1 = jo.getString("msg");
                        msg.arg1 = 7;
                        //发送异步通知
                        EventBus.getDefault().post(new InfoEventMessage("设备ID已更新退出登录",msg1));
                        //停止请求
                        MyApp.setIsRequest(false);
                    } else {
                        //允许请求
                        MyApp.setIsRequest(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message Message = new Message();
                    Message.arg1 = 11;
                } else {
                    Message Message = new Message();
                    Message.arg1 = 12;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message, stopping the device check loop
        // and releasing its reference to this activity; handlerdelay is always set in onCreate.
        handlerdelay.removeCallbacksAndMessages(null);
        // The reminder handler exists only once initView has run, so it is null-checked before
        // clearing.
        if (handlerdelaynotify != null) {
            handlerdelaynotify.removeCallbacksAndMessages(null);
        }
        MyLog.e("主页面被销毁", "主页面被销毁");
    }
}
