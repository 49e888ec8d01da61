/*
 * Displays a text downloaded from the server and moves a highlight bar down it line by line, at a
 * pace set by a words-per-minute seek bar. The bar scrolls the text once the bar is below
 * mid-screen. The load chain is getData, then handlerData case 2 (title), then GetByHttpClient,
 * then handlerData case 10 (text and bar sizing), then initLoca, which restores the saved position
 * after layout. The start button drives a self-reposting Runnable on handlerdelay that advances
 * addcount, the shared current-line index. The menu popups change the font size or save a bookmark
 * through savelable under locationkey.
 */
package com.quamezo.hxhj;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.util.DensityUtil;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reading screen whose state lives in fields shared by the listeners, the two handlers and the
 * layout listener, so every callback reads and writes the same addcount, lineHeight and bar layout
 * params.
 */
public class FreeSpeedActivity2 extends BaseActivity {

    private ImageView tv_set;
    private LinearLayout ll_rebackf;
    private CustomProgressDialog customProgressDialog;
    private ScrollView scrollView;//滚动到当前行
    private String contentobj;
    private long contentlength=0;
    private TextView tv_text;
    /**
     * Pixel height of the highlight bar and of one scroll step; 33 is only used until case 10
     * replaces it with the TextView's line height plus any extra spacing.
     */
    private int lineHeight=33;
    /**
     * Index of the line the bar moves to on the next tick; initLoca sets it from the saved offset
     * and savelable reads it back.
     */
    private int addcount=1;
    private MarqueTextView tv_titlebook;
    private MySeekBar seek_progress;
    private ImageView img_start;
    private String bookid="";
    private String id="";
    private String bookname= "";
    private String bookauthor="";
    private String file="";
    private JSONArray minute_num;
    /**
     * Last progress value the user dragged to; it only becomes a speed in onStopTrackingTouch.
     */
    private int changeprogress=0;
    private TextView tv_progress_tv;
    private TextView view_line_bg;
    /**
     * Words per minute: 300 at start, then 300 + 47 × progress after each seek.
     */
    private int num1=300;
    private PopupWindow mPopupWindowtime;
    private PopupWindow mPopupResultWindow;
    /**
     * Milliseconds the bar stays on one line, recomputed on every start press from num1 and the
     * stored characters per line.
     */
    private int timeting=1000;
    private int screenwidth;
    private int screenheight;
    private boolean islongscreen=false;
    public int readline=1;
    @Override
    protected int initLayout() {
        return R.layout.activity_freespeed2;
    }

    /**
     * Key passed to saveUserInfo/getUserInfo for this book's bookmark, a character offset into the
     * text; it is built from the book id in initView.
     */
    private String locationkey="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams params = customProgressDialog.getWindow().getAttributes();
        params.alpha = 0.7f;
        params.dimAmount = 0.0f;
        customProgressDialog.getWindow().setAttributes(params);
        customProgressDialog.show();
    }


    @Override
    protected void initListener() {
        // Opening the menu always stops playback first, so a font change or bookmark never races a
        // pending tick.
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_start.setImageResource(R.mipmap.icon_yellow_start);
                img_start.setTag(0);
                handlerdelay.removeCallbacksAndMessages(null);

                popbygrade(tv_set);
            }
        });
        ll_rebackf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the play state: 0 means stopped (set in initView) and 1 means
                // running.
                if((Integer) img_start.getTag()==0){
                    img_start.setImageResource(R.mipmap.icon_yellow_stop);
                    img_start.setTag(1);
                    //1、获取每行字数，换算出每分钟行数
                    String linenum=getUserInfo("linenumcount");
                    // Without a stored value, 20 characters per line is assumed.
                    linenum="".equals(linenum)?"20":linenum;
                    int line=Integer.parseInt(linenum);
                    // Integer arithmetic, for example num1 300 with 20 per line gives 300/20 = 15
                    // lines per minute, then 60000/15 = 4000 ms per line.
                    timeting=num1/line;
                    timeting=60000/timeting;
                    //2、每行停留时间，每多少毫秒执行一次
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] view_line_bgxy=new int[2];
                            // The bar's y position in the window decides below whether the text
                            // scrolls or only the bar moves.
                            view_line_bg.getLocationInWindow(view_line_bgxy);
                            Layout layout = tv_text.getLayout();
                            // Ends playback once addcount reaches the line count, before
                            // getLineBounds is asked for a line that does not exist.
                            if(addcount>=layout.getLineCount()){
                                //最后一行，停止
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_yellow_start);
                                img_start.setTag(0);
                                return;
                            }
                            Rect bounds = new Rect();//当前行再在textview中的高度
                            // Bounds of line addcount in tv_text coordinates; its top becomes the
                            // bar's top margin and its height is the scroll step.
                            layout.getLineBounds(addcount,bounds);
                            int bottom = bounds.bottom;
                            int top = bounds.top;

                            int one_line_height=bottom-top;
                            MyLog.e("当前行再textview中的位置",bottom+"   "+top);
                            // Past half the screen height the bar is moved and the view is also
                            // scrolled by one line, so the bar stays near that height while the
                            // text flows up; above it, only the bar moves.
                            if(view_line_bgxy[1]>(screenheight/2)){
                                //滚动
                                if(lineHeight*addcount>tv_text.getHeight()){
                                    //最后一行，停止
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                                    img_start.setTag(0);
                                    return;
                                }

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                                // Putting the line's top offset into the bar's top margin lays the
                                // bar over line addcount.
                                layoutParams.setMargins(0, top,0,0);
                                view_line_bg.setLayoutParams(layoutParams);

                                addcount++;
                                // With extra spacing over 2, the scroll step is the measured
                                // bounds height, which includes the spacing; otherwise it is
                                // lineHeight.
                                if(lineSpacingExtra>2f){
                                    //具体滑动距离
                                    MyLog.e("滑动距离",one_line_height+"   滑动距离-------------");
                                    scrollView.scrollBy(0,one_line_height);
                                }else {
                                    scrollView.scrollBy(0,lineHeight);
                                }

                                handlerdelay.postDelayed(this,timeting);
                            }else {
                                // Same end check and bar move as the scrolling branch, without
                                // scrolling.
                                if(lineHeight*addcount>tv_text.getHeight()){
                                    //最后一行，停止
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                                    img_start.setTag(0);
                                    return;
                                }

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                                layoutParams.setMargins(0, top,0,0);
                                view_line_bg.setLayoutParams(layoutParams);

                                addcount++;
                                handlerdelay.postDelayed(this,timeting);

                            }
                        }
                    },timeting);
                }else {
                    //停止
                    handlerdelay.removeCallbacksAndMessages(null);
                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                    img_start.setTag(0);
                }
            }
        });
    }

    @Override
    protected void initView(){
        changeTitle("李明");
        // Book id from the launching Intent; it is sent with the detail request and keys the
        // bookmark.
        bookid=getIntent().getStringExtra("id");
        //根据id获取保存到sp中的数据
        locationkey="sudulocation"+bookid;
        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        // Screen size in pixels; only the height is used, as the half-screen threshold for
        // scrolling.
        screenwidth = dm2.widthPixels;
        screenheight = dm2.heightPixels;
        tv_set= (ImageView) findViewById(R.id.tv_set);
        tv_progress_tv= (TextView) findViewById(R.id.tv_progress_tv);
        ll_rebackf= (LinearLayout) findViewById(R.id.ll_rebackf);
        scrollView= (ScrollView) findViewById(R.id.scrollView);
        tv_titlebook= (MarqueTextView) findViewById(R.id.tv_titlebook);
        tv_text= (TextView) findViewById(R.id.tv_text);
        img_start= (ImageView) findViewById(R.id.img_start);
        img_start.setTag(0);
        view_line_bg= (TextView) findViewById(R.id.view_line_bg);
        seek_progress= (MySeekBar) findViewById(R.id.seek_progress);
        seek_progress.setOnSeekBarChangeListener(mSeekBarListener);
        // The handler must exist before getData and before any listener can call
        // removeCallbacksAndMessages on it.
        handlerdelay=new Handler();
        getData();
    }
    /**
     * Extra line spacing read in case 10; the runnable and initLoca use it. The size popup keeps
     * its own local of the same name, so this field keeps the case 10 value.
     */
    private float lineSpacingExtra=0;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
        layoutParams.height=lineHeight;
        int topMargin = layoutParams.topMargin;
        view_line_bg.setLayoutParams(layoutParams);
        int top = view_line_bg.getTop();

        int[] view_line_bgxy=new int[2];
        view_line_bg.getLocationInWindow(view_line_bgxy);
        System.out.println("getLocationInWindow:"+view_line_bgxy[0]+","+view_line_bgxy[1]);
    }
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 每分钟字数 = 300 + 进度 * 47
            num1=300+changeprogress*47;
            int temp=num1/100;
            tv_progress_tv.setText(temp*100+"~"+(temp+1)*100+"字/分钟");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            img_start.setImageResource(R.mipmap.icon_yellow_start);
            img_start.setTag(0);
            handlerdelay.removeCallbacksAndMessages(null);
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only user drags are recorded; programmatic progress changes leave the speed alone.
            if(fromUser){
                changeprogress=progress;
            }
        }
    };

    /**
     * Downloads the text at the given URL with OkHttp and hands the body to handlerData as arg1
     * 10, or arg1 1 on failure.
     */
    private void GetByHttpClient(final String url) {
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        // A failed content request is reported as a network error through arg1 1.
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message msg = new Message();
                            msg.arg1=1;
                            if(handlerData!=null){
                                // The callback runs off the main thread; handlerData was created
                                // with the activity's main looper, so the UI work in handleMessage
                                // runs on the main thread.
                                handlerData.sendMessage(msg);
                            }
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A single left-to-right pass turns each double CRLF into one, so
                            // "a\r\n\r\n\r\nb" becomes "a\r\n\r\nb" and some blank lines remain.
                            String rest =response.body().string().replace("\r\n\r\n","\r\n");
                            Message msg = new Message();
                            msg.arg1=10;
                            msg.obj = rest;
                            if(handlerData!=null){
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
     * Requests the book details with the id and stored token; the outcome is reported only through
     * handlerData messages.
     */
    private void getData() {
        String token=sharedPreferences.getString("token","");
        String reqUrl = myapp.getWebConfig() + "/api/speed/detail";
        HashMap<String, String> map= new HashMap<>();
        map.put("id", bookid);
        map.put("token",token);
        MyLog.e("速读详情",bookid+"   ");
        RequestManager.getInstance(context).requestAsyn(reqUrl,2,map,new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                JSONObject jsonObject;
                Message msg = new Message();
                try {
                    jsonObject = new JSONObject(result.toString());
                    // A code of "0" carries an error text to show (case 0); any other code is
                    // treated as success and must contain a data object.
                    if(jsonObject.getString("code").equals("0")){
                        msg.obj=jsonObject.getString("msg");
                        msg.arg1=0;
                        handlerData.sendMessage(msg);
                    }else {
                        jsonObject = jsonObject.getJSONObject("data");
                        // The fields are filled before the message is sent, so case 2 reads them
                        // already set.
                        id = jsonObject.getString("id");
                        bookname = jsonObject.getString("name");
                        bookauthor = jsonObject.getString("author");
                        file = jsonObject.getString("file");//文章内容地址
                        minute_num=jsonObject.getJSONArray("minute_num");
                        msg.arg1 = 2;
                        handlerData.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed or incomplete JSON reply is shown as a network error.
                    msg.arg1 = 1;
                    handlerData.sendMessage(msg);
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                // A not-logged-in failure clears the stored session in case 11. Other failures use
                // arg1 12, shown like a network error.
                if (errorMsg.equals("未登录")){
                    Message msg = new Message();
                    msg.arg1=11;
                    handlerData.sendMessage(msg);
                }else {
                    Message msg = new Message();
                    msg.arg1=12;
                    handlerData.sendMessage(msg);
                }
            }
        });
    }
    /**
     * Main-thread dispatcher keyed on arg1: 0 shows the server message, 1 and 12 show a network
     * error, 2 shows the title and fetches the text, 10 lays out the text, and 11 logs out.
     */
    public Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1:
                case 12:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    break;
                case 2:
                    String mtime="";
                    // Only the first minute_num entry is used, glued directly after the book name.
                    if(minute_num.length()>0){
                        try {
                            mtime=minute_num.getString(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String ttsstr=bookname+mtime+" "+"作者："+bookauthor;
                    SpannableString style = new SpannableString(ttsstr);
                    // Colour and a 36 px size apply only to the book-name prefix of the title.
                    style.setSpan(new ForegroundColorSpan(Color.BLACK), 0,bookname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    style.setSpan(new AbsoluteSizeSpan(36), 0, bookname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_titlebook.setText(style);
                    //获取内容file并显示
                    GetByHttpClient(file);
                    break;
                case 10:
                    // The font size stored by the size popup overrides the layout's size before
                    // the text is set.
                    String sudusize=getUserInfo("sudusize");
                    if(!"".equals(sudusize)){
                        int sudusizeint=Integer.parseInt(sudusize);
                        tv_text.setTextSize(sudusizeint);
                    }
                    contentobj= (String) msg.obj;
                    contentlength=contentobj.length();
                    tv_text.setText(contentobj);
                    // getLineHeight comes from the font metrics, so it is usable before the text
                    // is laid out.
                    lineHeight=tv_text.getLineHeight();
                    MyLog.e("初始值行高",lineHeight+"   初始值行高");
                    view_line_bg.setVisibility(View.VISIBLE);
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    //定位当前读到XX了
                    lineSpacingExtra = tv_text.getLineSpacingExtra();
                    float lineSpacingMultiplier = tv_text.getLineSpacingMultiplier();
                    MyLog.e("行距和倍数",lineSpacingExtra+"    "+lineSpacingMultiplier);

                    int lineSpacingMultiplier1 = (int) tv_text.getLineSpacingMultiplier();
                    // With extra spacing over 2, the bar grows by the spacing minus 2, truncated;
                    // for example spacing 10.5 on a 40 px line gives 40 + 8 = 48.
                    if(lineSpacingExtra>2f){
                        islongscreen=true;
                        int xianshicha=(int)(lineSpacingExtra-2f);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        lineHeight=lineHeight+xianshicha;
                        MyLog.e("初始值行高+行距",lineHeight+"   初始值行高+行距");
                        layoutParams.height=lineHeight;
                        view_line_bg.setLayoutParams(layoutParams);
                    }else {
                        islongscreen=false;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        layoutParams.height=lineHeight;
                        view_line_bg.setLayoutParams(layoutParams);
                    }

                    // The saved position can only be mapped to a line after layout, so initLoca
                    // defers the work to a global layout listener.
                    initLoca();


                    break;


                case 11://未登录状态
                    // A not-logged-in reply wipes each stored account field and the token, then
                    // closes the screen.
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    sharedPreferences.edit().putString("token", "").commit();
                    sharedPreferences.edit().putString("is_agent", "").commit();
                    sharedPreferences.edit().putString("vip_expire", "").commit();
                    sharedPreferences.edit().putString("is_vip", "").commit();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    protected void initData() {

    }

    /**
     * Shows the full-screen font size dialog; confirming saves the bookmark, applies the size,
     * resizes the bar and re-anchors the saved position.
     */
    private void popbysettime() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_set_zi, null);
        // 设置按钮的点击事件
        final EditText et_zishu = (EditText) view.findViewById(R.id.et_zishu);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        et_zishu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is highlighted only while the trimmed input is non-empty.
                String trim = et_zishu.getText().toString().trim();
                if(trim.length()>0){
                    tv_sure.setTextColor(context.getResources().getColor(R.color.color4272DB));
                }else {
                    tv_sure.setTextColor(context.getResources().getColor(R.color.color999));
                }
                if (start >= 0 && 1 != -1 && 100 != -1) {
                    try {
                        // Clamps the input to 1..100; typing 150 sets "100", and that setText
                        // re-enters this method, finds 100 in range and stops. Non-numeric input
                        // is only logged.
                        int num = Integer.parseInt(trim);
                        if (num > 100) {//大于最大值
                            String temp = String.valueOf(100);
                            et_zishu.setText(temp);
                        } else if (num < 1) {//小于最小值
                            String temp = String.valueOf(1);
                            et_zishu.setText(temp);
                        }
                    } catch (NumberFormatException e) {
                        MyLog.e("ontextchanged", "==" + e.toString());
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowtime.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = et_zishu.getText().toString().trim();
                // Empty input does nothing, and the dialog stays open.
                if("".equals(trim)){
                }else {
                //保存信息到本地
                    savelable();
                    saveUserInfo("sudusize",trim);
                    //重新刷新定位

                    int sudusizeint=Integer.parseInt(trim);
                    // Re-arms initLoca's layout listener so the next layout pass re-anchors the
                    // bar.
                    isfirst=true;
                    tv_text.setTextSize(sudusizeint);
                    lineHeight=tv_text.getLineHeight();
                    view_line_bg.setVisibility(View.VISIBLE);
                    float lineSpacingExtra = tv_text.getLineSpacingExtra();
                    float lineSpacingMultiplier = tv_text.getLineSpacingMultiplier();

                    if(lineSpacingExtra>2f){
                        islongscreen=true;
                        int xianshicha=(int)(lineSpacingExtra-2f);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        // Here the bar height is the already increased lineHeight plus the
                        // difference once more.
                        lineHeight=lineHeight+xianshicha;
                        layoutParams.height=(lineHeight+xianshicha);
                        view_line_bg.setLayoutParams(layoutParams);
                    }else {
                        islongscreen=false;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        layoutParams.height=lineHeight;
                        view_line_bg.setLayoutParams(layoutParams);
                    }


                    //读取本地保存的阅读位置
                    int integer=Integer.parseInt(getUserInfo(locationkey));
                    Layout layout = tv_text.getLayout();
                    String showtx=tv_text.getText().toString();

                    int tempstar=0;
                    for (int i=0;i<tv_text.getLineCount();i++){
                        //也就是索引范围
                        int lineEnd = layout.getLineEnd(i);
                        String temp = showtx.substring(tempstar, lineEnd);
                        if(!(integer<tempstar||integer>lineEnd)){
                            //包含范围，保存该行起始位置
                            int lineWidth = (int) layout.getLineWidth(i);
                            isfirst=true;
                            // Stores the start of the matching line and re-anchors the bar on it.
                            saveUserInfo(locationkey,""+tempstar);
                            initLoca();
                            break;
                        }else {
                            int lineWidth = (int) layout.getLineWidth(i);
                        }
                        tempstar = lineEnd;

                    }

                    mPopupWindowtime.dismiss();
                }
            }
        });

        // Full-screen, focusable popup, so the EditText gets the keyboard; ADJUST_RESIZE lets the
        // window resize when the keyboard shows.
        mPopupWindowtime = new PopupWindow(view,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int mScreenWidth = mPopupWindowtime.getWidth();
        int mScreenHeight = mPopupWindowtime.getHeight();
        mPopupWindowtime.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowtime.setOutsideTouchable(true);
        mPopupWindowtime.setTouchable(true);
        mPopupWindowtime.setFocusable(true);
        mPopupWindowtime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // From API 24 the dialog is shown half the display height up from the bottom; on older
        // versions it sits at the bottom.
        if (Build.VERSION.SDK_INT >= 24)
        {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, height/2);

        }else {
            int height= getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, 0);
         }

        mPopupWindowtime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the Runnable cannot touch the views after the activity is
        // destroyed.
        handlerdelay.removeCallbacksAndMessages(null);
    }
    private Handler handlerdelay;
    /**
     * Menu popup shown below the given view, shifted 100 px left; its two entries open the font
     * size dialog or save a bookmark. Any menu already showing is dismissed first.
     */
    private void popbygrade(View view) {
        if(mPopupResultWindow!=null&&mPopupResultWindow.isShowing()){
            mPopupResultWindow.dismiss();
        }
        View view1 = LayoutInflater.from(context).inflate(R.layout.layout_pop_sudu, null);
        LinearLayout ll_pop_setsize = (LinearLayout) view1.findViewById(R.id.ll_pop_setsize);
        LinearLayout ll_pop_saveshuqian = (LinearLayout) view1.findViewById(R.id.ll_pop_saveshuqian);
        // 设置按钮的点击事件
        ll_pop_setsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupResultWindow!=null&&mPopupResultWindow.isShowing()){
                    mPopupResultWindow.dismiss();
                }
                // 防止重复点击
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                popbysettime();
            }
        });
        ll_pop_saveshuqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bookmark entry closes the menu and stores the current line start, without
                // stopping or moving anything else.
                if(mPopupResultWindow!=null&&mPopupResultWindow.isShowing()){
                    mPopupResultWindow.dismiss();
                }


                savelable();

            }
        });
        mPopupResultWindow = new PopupWindow(view1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int mScreenWidth = mPopupResultWindow.getWidth();
        int mScreenHeight = mPopupResultWindow.getHeight();
        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupResultWindow.setOutsideTouchable(true);
        mPopupResultWindow.setTouchable(true);
        mPopupResultWindow.setFocusable(true);
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= 24)
        {
            int height = getWindowManager().getDefaultDisplay().getHeight();

            mPopupResultWindow.showAsDropDown(view, -100, 0);

        }else {
            int height= getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        }

        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

            }
        });
    }

    public void savelable(){
        Layout layout = tv_text.getLayout();
        int lineWidth = (int) layout.getLineWidth(addcount);
        int lineEnd=layout.getLineEnd(addcount-1);
        int lineEnd1=layout.getLineEnd(addcount);
        String temp = tv_text.getText().toString().substring(lineEnd,lineEnd1);
        saveUserInfo(locationkey,""+lineEnd);
    }
    /**
     * Lets the layout listener act once per re-arm; each initLoca call adds one more listener, but
     * only the first layout pass after isfirst is set to true does the work.
     */
    boolean isfirst=true;
    /**
     * Restores the bar and scroll position from the saved offset once tv_text has a layout.
     */
    public void initLoca() {
        //定位当前读到XX了
        tv_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isfirst) {
                    isfirst = false;
                    //tv_text布局完成后读取保存的阅读位置
                    String userInfo = getUserInfo(locationkey);
                    int viewlinlfirvisible = 0;
                    if(!"".equals(userInfo)){
                        viewlinlfirvisible = Integer.parseInt(userInfo);
                    }
                    if("".equals(viewlinlfirvisible)){

                    }else {
                        Layout layout = tv_text.getLayout();
                        String showtx=tv_text.getText().toString();

                        int tempstar=0;
                        // Finds the line whose range [start, end] holds the saved offset and makes
                        // it addcount; with no match, addcount keeps its previous value.
                        for (int i=0;i<tv_text.getLineCount();i++){
                            //也就是索引范围
                            int lineEnd = layout.getLineEnd(i);
                            String temp = showtx.substring(tempstar, lineEnd);
                            if(!(viewlinlfirvisible<tempstar||viewlinlfirvisible>lineEnd)){
                                //包含范围，记下所在行
                                int lineWidth = (int) layout.getLineWidth(i);
                                addcount=i;
                                break;
                            }else {
                                int lineWidth = (int) layout.getLineWidth(i);
                            }
                            tempstar = lineEnd;
                        }

                        int[]  view_line_bgxy = new int[2];
                        view_line_bg.getLocationInWindow(view_line_bgxy);
                        Rect bounds = new Rect();
                        if(addcount==0){
                            layout.getLineBounds(addcount, bounds);
                        }else {
                            layout.getLineBounds(addcount-1, bounds);
                        }
                        int bottom = bounds.bottom;
                        int top = bounds.top;

                        // Both branches place the bar at that line's top and scroll to the top
                        // plus the truncated extra spacing; top 660 with spacing 10.8 scrolls to
                        // 670.
                        if(view_line_bgxy[1]>(screenheight/2)){
                            //滚动
                            if(lineHeight*addcount>tv_text.getHeight()){
                                //最后一行，停止
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_yellow_start);
                                img_start.setTag(0);
                                return;
                            }

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            int top1 = lineHeight;
                            int y = view_line_bgxy[1];
                            MyLog.e("初始值行高+加载完成",lineHeight+"   初始值行高+加载完成");
                            if(islongscreen){
                                int i = lineHeight;
                                MyLog.e("初始值行高+加载完成+3",lineHeight+"   初始值行高+加载完成+3");
                            }


                            int addcount=FreeSpeedActivity2.this.addcount;
                            MyLog.e("view据顶部margin",lineHeight+"   view据顶部margin");

                            layoutParams.setMargins(0, top,0,0);

                            view_line_bg.setLayoutParams(layoutParams);

                            int topMargin = layoutParams.topMargin;
                            int top1111 = view_line_bg.getTop();

                            int a  = (int) lineSpacingExtra;
                            int b = top+a;

                            MyLog.e("1111111111111",top+"    "+lineSpacingExtra+"    "+b);
                            scrollView.scrollTo(0, b);
                        }else {
                            // The same end check applies when the bar is above mid-screen.
                            if(lineHeight*addcount>tv_text.getHeight()){
                                //最后一行，停止
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_yellow_start);
                                img_start.setTag(0);
                                return;
                            }
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            int top1 = lineHeight;
                            int y = view_line_bgxy[1];
                            MyLog.e("初始值行高+加载完成",lineHeight+"   初始值行高+加载完成");
                            if(islongscreen){
                                int i = lineHeight;

                                MyLog.e("初始值行高+加载完成+3",lineHeight+"   初始值行高+加载完成+3");
                            }

                            int addcount=FreeSpeedActivity2.this.addcount;
                            MyLog.e("view据顶部margin",lineHeight+"   view据顶部margin");

                            // As in the other branch, the bar is moved over the line's top and the
                            // view scrolls to that top plus the truncated extra spacing.
                            layoutParams.setMargins(0, top,0,0);
                            view_line_bg.setLayoutParams(layoutParams);
                            int topMargin = layoutParams.topMargin;
                            int top1111 = view_line_bg.getTop();
                            int a  = (int) lineSpacingExtra;
                            int b = top+a;
                            scrollView.scrollTo(0, b);
                        }
                    }
                }
            }
        });
    }
}
