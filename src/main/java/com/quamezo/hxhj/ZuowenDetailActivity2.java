/*
 * Shows one article fetched by its id and moves a highlight bar down the text line by line as a
 * speed-reading pace. initView reads the id and screen size, finds the views and calls getData.
 * The request callback stores the title, source and body in fields and posts an outcome code to
 * handlerData, which shows the text, closes the loading dialog and may open the popup for
 * characters per line. The start button toggles a runnable on handlerdelay that reposts itself,
 * moving view_line_bg one line lower each tick and also scrolling once the bar is below
 * mid-screen. The seek bar sets the speed num1 and the popup stores the characters per line; both
 * feed the tick interval. The play state lives in img_start's tag (0 stopped, 1 running), and
 * every stop path resets it and clears handlerdelay.
 */
package com.quamezo.hxhj;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braberia.CustomProgressDialog;
import com.braberia.MarqueTextView;
import com.braberia.MySeekBar;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited members from BaseActivity and its supertypes: context, sharedPreferences, myapp,
 * changeTitle, and the getUserInfo/saveUserInfo pair that keeps linenumcount between sessions.
 */
public class ZuowenDetailActivity2 extends BaseActivity {

    private TextView tv_text;
    private TextView tv_progress_tv;
    private ImageView img_start;
    private LinearLayout ll_rebackf;
    private ImageView tv_set;
    private View view_line_bg;
    private int screenwidth, screenheight;
    private ScrollView scrollView;
    private long contentlength = 0;
    /**
     * Pixel height of one text line. The 33 holds only until handlerData replaces it with
     * tv_text's real line height. It sizes both the highlight bar and each scroll step.
     */
    private int lineHeight = 33;
    /**
     * Number of the line the bar moves to next; the bar's top margin becomes lineHeight *
     * addcount. It is not reset when reading stops, so a restart continues from the current line.
     */
    private int addcount = 1;
    private MarqueTextView tv_titlebook;
    private String bookid = "";
    private String id = "";
    private String bookname = "";
    private String bookauthor = "";
    private String contentobj;
    private String content;
    private String file = "";
    private JSONArray minute_num;
    /**
     * Last seek bar position from a user drag; it is turned into a speed only when the touch ends.
     */
    private int changeprogress = 0;
    /**
     * Runs the highlight runnable that reposts itself. Calling removeCallbacksAndMessages(null) on
     * it is how every stop path ends reading.
     */
    private Handler handlerdelay;
    private MySeekBar seek_progress;
    /**
     * Reading speed in characters per minute, 300 until the seek bar is first released. It divides
     * the tick time and stays at least 300 because seek progress is not negative.
     */
    private int num1 = 300;
    /**
     * Pause between highlight steps in ms, computed again on each start.
     */
    private int timeting = 1000;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_freespeed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading dialog is shown before the layout data is fetched; handlerData closes it on
        // every outcome.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams attributes = customProgressDialog.getWindow().getAttributes();
        attributes.alpha = (float) 0.7; // 设置透明度为0.7
        attributes.dimAmount = 0; // 背景不变暗
        customProgressDialog.getWindow().setAttributes(attributes);
        customProgressDialog.show();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Reading stops before the popup opens, so a changed per-line count is read at the next
        // start rather than mixed into a running pace.
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调节速读数量
                img_start.setImageResource(R.mipmap.icon_start);
                img_start.setTag(0);
                handlerdelay.removeCallbacksAndMessages(null);
                popbysettime();//打开速读数量设置弹窗
            }
        });
        ll_rebackf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tag cast depends on the 0 set in initView; a tap before that tag exists would fail
        // on the cast.
        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始速读
                if ((Integer) img_start.getTag() == 0) {//动画未开始,开始 动画
                    img_start.setImageResource(R.mipmap.icon_stop);
                    img_start.setTag(1);

                    // linenumcount holds the characters per line saved by the popup; 20 is used
                    // when nothing has been saved.
                    String info_a = getUserInfo("linenumcount");
                    if ("".equals(info_a)) {
                        info_a = "20";
                    }
                    // The popup saves only a positive whole number.
                    int info = Integer.parseInt(info_a);//每行显示的字数
                    // Pause per highlighted line in ms is the time one line takes at num1
                    // characters a minute: chars per line * 60000 / num1. With num1 = 300 and 20
                    // chars per line: 20 * 60000 = 1200000, then / 300 = 4000 ms.
                    timeting = info * 60000;
                    timeting = timeting / num1;
                    MyLog.e("停顿时间", timeting + "    停顿时间");

                    // Runs at once (delay 0), then reposts itself after timeting. Each tick moves
                    // the bar one line until the end test or a stop clears handlerdelay.
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] arrayOfInt = new int[2];
                            // The bar's y position in the window decides the branch. Below half
                            // the screen height, each step also scrolls the text by one line;
                            // above it, only the bar moves.
                            view_line_bg.getLocationInWindow(arrayOfInt);
                            if (arrayOfInt[1] > (screenheight / 2)) {
                                //超过屏幕垂直中心后，移动高亮行的同时滚动内容
                                if (lineHeight * addcount > tv_text.getHeight()) {//已到文本末尾
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_start);
                                    img_start.setTag(0);
                                    return;
                                }
                                RelativeLayout.LayoutParams abslayoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                                int height = lineHeight;
                                int top = arrayOfInt[1];
                                // Margin inside the RelativeLayout parent: with 33 px lines,
                                // addcount 1 puts the bar at 33 px and addcount 2 at 66 px.
                                abslayoutParams.setMargins(0, lineHeight * addcount, 0, 0);
                                view_line_bg.setLayoutParams(abslayoutParams);
                                addcount++;
                                scrollView.scrollBy(0, lineHeight);
                                handlerdelay.postDelayed(this, timeting);
                            } else {
                                // Same end test as the scrolling branch, so reading also stops
                                // here when the bar has passed the text's height.
                                if (lineHeight * addcount > tv_text.getHeight()) {//已到文本末尾
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_start);
                                    img_start.setTag(0);
                                    return;
                                }
                                RelativeLayout.LayoutParams abslayoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                                int height = lineHeight;
                                int top = arrayOfInt[1];
                                abslayoutParams.setMargins(0, lineHeight * addcount, 0, 0);
                                view_line_bg.setLayoutParams(abslayoutParams);
                                addcount++;
                                handlerdelay.postDelayed(this, timeting);
                            }
                        }
                    }, 0);
                } else {
                    // Second tap: the tag is 1, so reading stops and the button shows the start
                    // icon again.
                    handlerdelay.removeCallbacksAndMessages(null);
                    img_start.setImageResource(R.mipmap.icon_start);
                    img_start.setTag(0);
                }
            }
        });
    }

    @Override
    protected void initView() {
        changeTitle("陈一鸣");
        // Sent as articleId by getData; a missing extra leaves it null.
        bookid = getIntent().getStringExtra("id");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenwidth = displayMetrics.widthPixels;
        // Only the height is used, by the runnable's mid-screen test.
        screenheight = displayMetrics.heightPixels;

        tv_set = findViewById(R.id.tv_set);
        tv_progress_tv = findViewById(R.id.tv_progress_tv);
        ll_rebackf = findViewById(R.id.ll_rebackf);
        scrollView = findViewById(R.id.scrollView);
        tv_titlebook = findViewById(R.id.tv_titlebook);
        tv_text = findViewById(R.id.tv_text);
        img_start = findViewById(R.id.img_start);
        // Tag 0 marks the stopped state, which the start button's click handler reads.
        img_start.setTag(0);
        view_line_bg = findViewById(R.id.view_line_bg);

        seek_progress = findViewById(R.id.seek_progress);
        seek_progress.setOnSeekBarChangeListener(mSeekBarListener);


        // Bound to the looper of the thread running initView, which is also the thread the
        // runnable runs on when it changes the views.
        handlerdelay = new Handler();

        // The request is asynchronous; its outcome reaches handlerData as a message.
        getData();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout.LayoutParams abslayoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
        abslayoutParams.height = lineHeight;
        int topmargin = abslayoutParams.topMargin;
        view_line_bg.setLayoutParams(abslayoutParams);

        int top = view_line_bg.getTop();

        int[] arrayOfInt = new int[2];
        view_line_bg.getLocationInWindow(arrayOfInt);
        System.out.println("getLocationInWindow:" + arrayOfInt[0] + "," + arrayOfInt[1]);


        MyLog.e("红色背景的位置", top + "=top    位置    topMargin= " + topmargin);
    }

    /**
     * Requests url with OkHttp from a new thread and passes the raw body to handlerData as obj
     * with arg1 10; onFailure does nothing.
     */
    private void GetByHttpClient(String url) {
        new Thread() {
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    final okhttp3.Request request = new okhttp3.Request.Builder()
                            .url(url)
                            .build();
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String str = response.body().string();
                            MyLog.e("jorli=====>", str);
                            Message msg = new Message();
                            msg.arg1 = 10;
                            msg.obj = str;
                            if (handlerData != null) {
                                handlerData.sendMessage(msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created as a field, so it binds to the looper of the thread that builds the activity, and
     * the views change on that thread. arg1 carries the outcome: 0 server message, 1 and 12
     * network error, 2 content ready, 11 not logged in.
     */
    public Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every outcome but 2 closes the loading dialog here; 2 closes it once the text is in.
            if (msg.arg1 != 2 && customProgressDialog != null && customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            switch (msg.arg1) {
                case 0:
                    //异常
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1:
                case 12:
                    ToastUtils.show(R.string.net_error);
                    break;
                case 2:
                    //内容
                    SpannableString spannableString = new SpannableString(bookname + " 出处：" + bookauthor);
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, bookname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(36), 0, bookname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    tv_titlebook.setText(spannableString);
                    // HTML tags are removed before display; a null content becomes an empty string
                    // through deleteHtml.
                    content = deleteHtml(content);
                    tv_text.setText(content);
                    // Read after setText, so the bar height and scroll steps use the real line
                    // height from here on.
                    lineHeight = tv_text.getLineHeight();
                    MyLog.e("文章内容字数", contentlength + "   字数   lineHeight=" + lineHeight);
                    view_line_bg.setVisibility(View.VISIBLE);

                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    String linenumcount = getUserInfo("linenumcount");
                    // The line-count popup opens automatically only when no count has been saved
                    // yet.
                    // Not once the screen is closing: its window can no longer hold a popup.
                    if (("".equals(linenumcount) || linenumcount == null) && !isFinishing()) {
                        popbysettime();//打开速读数量设置弹窗
                    }
                    break;
                case 3:
                    MyLog.e("上传图片异常", "上传图片异常");
                    break;
                case 11:
                    //未登录
                    //移除所有数据
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();//头像
                    sharedPreferences.edit().putString("score", "").commit();//积分
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    sharedPreferences.edit().putString("token", "").commit();//令牌

                    finish();
                    break;
                default:
                    break;
            }
        }


    };

    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user are recorded, so changes to the progress made in code leave
            // the speed alone.
            if (fromUser) {
                MyLog.e("进度条拖动", progress + "   进度条");
                changeprogress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging pauses reading. The new speed takes effect at the next start, because
            // timeting is computed only there.
            img_start.setImageResource(R.mipmap.icon_start);
            img_start.setTag(0);
            handlerdelay.removeCallbacksAndMessages(null);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyLog.e("进度条拖动", "   通知用户触摸手势已经结束");
            //通知用户触摸手势已经结束
            num1 = changeprogress * 47;
            num1 = 300 + num1;
            int i = num1 / 100;
            tv_progress_tv.setText((i * 100) + "~" + ((i + 1) * 100) + "字/分钟");
        }
    };

    private PopupWindow mPopupWindowtime;

    /**
     * Each call builds a fresh full-screen popup (-1 is MATCH_PARENT for width and height) and
     * stores it in mPopupWindowtime, which the cancel and confirm handlers dismiss.
     */
    private void popbysettime() {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_set_zi, null);
        final EditText et_zishu = contentView.findViewById(R.id.et_zishu);
        TextView tv_cancle = contentView.findViewById(R.id.tv_cancle);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowtime.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_zishu.getText().toString().trim();
                // Empty, zero and counts of five digits or more (whose pause would overflow an
                // int) are refused alike.
                if (!s.matches("0*[1-9][0-9]{0,3}")) {
                    ToastUtils.show("请输入每行字数");
                } else {
                    // Leading zeros pass the pattern and are stored as typed: "0020" is saved and
                    // later parsed to 20.
                    saveUserInfo("linenumcount", "" + s);
                    mPopupWindowtime.dismiss();
                }
            }
        });
        // 设置宽度和高度
        mPopupWindowtime = new PopupWindow(contentView, -1, -1);
        // 获得popupwindow的宽度
        int mPopupWidthPopup = mPopupWindowtime.getWidth();
        int mPopupHeight = mPopupWindowtime.getHeight();
        // A background drawable combined with setOutsideTouchable lets a tap outside the popup
        // close it.
        mPopupWindowtime.setBackgroundDrawable(new BitmapDrawable());// 设置背景
        mPopupWindowtime.setOutsideTouchable(true);// 点击外部消失
        mPopupWindowtime.setFocusable(true); // 设置popupwindow可获取焦点
        mPopupWindowtime.setTouchable(true); // 设置popupwindow可触摸
        mPopupWindowtime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On API 24 and above the popup is raised by half the display height from the bottom;
        // below that it sits at the bottom.
        if (Build.VERSION.SDK_INT >= 24) {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, height / 2);
        } else {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, 0);
        }
        // 弹窗关闭监听
        mPopupWindowtime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 过滤掉html标签
     *
     * @param html 原始内容
     * @return 去掉标签后的内容，出错时返回空字符串
     */
    public static String deleteHtml(String html) {
        // Starts as the empty result that is returned when matching throws, for example when html
        // is null and toString fails.
        String res = "";
        try {
            // Removes every run from "<" to the next ">", so "<p>a</p>" becomes "a". Entities such
            // as &nbsp; are left as they are.
            String regEx = "<[^>]+>";
            Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(html.toString());
            res = matcher.replaceAll("");
        } catch (Exception e) {

        }

        return res;
    }

    /**
     * Posts articleId to the article detail endpoint. A code of "0" counts as failure and its msg
     * is shown; any other code counts as success and the data object is read. Bad JSON or a
     * missing field becomes arg1 1.
     */
    private void getData() {

        String token = sharedPreferences.getString("token", "");

        String url = myapp.getWebConfig() + "/api/index/articleDetail";
        Map<String, String> params = new HashMap<>();
        params.put("articleId", bookid);
        MyLog.e("速读详情", bookid + "   ");

        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        msg.obj = jsonObject.getString("msg");
                        msg.arg1 = 0;
                        handlerData.sendMessage(msg);
                    } else {
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                        // These fields are written on the callback's thread before sendMessage, so
                        // handlerData reads them only after they are set, when it handles case 2.
                        id = jsonObject_data.getString("id");
                        bookname = jsonObject_data.getString("title");
                        bookauthor = jsonObject_data.getString("school");
                        content = jsonObject_data.getString("content");
                        msg.arg1 = 2;
                        handlerData.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handlerData.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only the exact text "未登录" leads to the logout path; any other failure shows the
                // network error toast.
                if (errorMsg.equals("未登录")) {
                    Message msg = new Message();
                    msg.arg1 = 11;
                    handlerData.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.arg1 = 12;
                    handlerData.sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending highlight step so the runnable does not touch the views of a destroyed
        // activity.
        handlerdelay.removeCallbacksAndMessages(null);
    }
}
