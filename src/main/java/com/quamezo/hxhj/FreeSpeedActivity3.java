/*
 * Runs a timed speed-reading screen for one book. initView builds a per-book storage key and calls
 * getData, which posts result codes to handlerData; code 2 starts GetByHttpClient, whose reply
 * arrives as code 10 carrying the text. Code 10 displays the text, sizes the highlight bar
 * view_line_bg to one line and calls initLoca to restore the saved position. The start button then
 * steps the bar down one line per timed interval, and the page scrolls along once the bar passes
 * mid-screen. The current line index addcount is shared by the stepping Runnable, savelable,
 * initLoca and the font-size dialog, and the saved position is stored as a character offset under
 * locationkey.
 */
package com.quamezo.hxhj;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.braberia.RegionNumberEditText;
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

public class FreeSpeedActivity3 extends BaseActivity {

    /**
     * Character count of the downloaded text, set when code 10 arrives.
     */
    private long contentlength=0;
    /**
     * Pixel height of one text line. It sets the highlight bar's height and the step per line;
     * case 10 and the font-size dialog replace the initial 33 with the TextView's measured line
     * height plus any extra spacing above 2.
     */
    private int lineHeight=33;
    /**当前阅读到的行*/
    private int addcount=1;
    //接口返回信息用到的相关参数
    private String bookid="";
    private String id="";
    private String bookname="";
    private String bookauthor="";
    /**
     * URL of the book's text file, read from the detail response and passed to GetByHttpClient.
     */
    private String file="";
    private String contentobj;//正文文件内容
    /**
     * Last progress the user dragged the seek bar to; onStopTrackingTouch turns it into num1.
     */
    private int changeprogress =0;
    /**
     * Words-per-minute pace, computed as 300 + 47 × progress. For example, progress 10 gives 770.
     */
    private int num1 = 300;
    /**
     * Milliseconds between highlight steps, recomputed from num1 each time playback starts.
     */
    private int timeting = 1000;
    private int screenwidth;
    private int screenheight;
    //弹窗
    private PopupWindow mPopupResultWindow, mPopupWindowtime;
    //控件
    private ScrollView scrollView;
    private TextView tv_text,view_line_bg;
    private MarqueTextView tv_titlebook;
    private ImageView img_start;
    private ImageView tv_set;
    private CustomProgressDialog customProgressDialog;
    private LinearLayout ll_rebackf;
    private TextView tv_progress_tv;
    private MySeekBar seek_progress;
    private Handler handlerdelay;//逐行移动阅读背景
    /**
     * Array from the detail response; its first entry, if any, is inserted into the title line.
     */
    private JSONArray minute_num;
    /**
     * True when the text's extra line spacing exceeds 2. The bar then moves lineHeight + 1 pixels
     * per line instead of lineHeight.
     */
    private boolean islongscreen=false;
    public int readline=1;

    /**
     * 用来定位阅读的地方的
     * */
    private String locationkey= "";//用来定位阅读的地方的

    /**
     * Supplies the layout resource that the base activity inflates.
     */
    @Override
    protected int initLayout() {

        return R.layout.activity_freespeed2;
    }

    /**
     * Shows the loading dialog as soon as the activity is created. Setting dimAmount to 0 leaves
     * the screen behind undimmed, and alpha 0.7 makes the dialog translucent. handlerData closes
     * it on codes 0, 1, 12 and 10.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customProgressDialog = new CustomProgressDialog(context, "",
                R.style.CommProgressDialog);
        WindowManager.LayoutParams lp = customProgressDialog.getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        lp.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(lp);
        customProgressDialog.show();


    }

    @Override
    protected void initData() {
    }

    /**
     * Dereferences views assigned in initView, so initView must have run before this method.
     */
    @Override
    protected void initListener() {

        // Opening the settings menu first stops playback: the icon and tag return to the stopped
        // state, and every pending step is cleared from handlerdelay.
        tv_set.setOnClickListener(new View.OnClickListener() {   @Override public void onClick(View v) {


            //暂停阅读滚动
            img_start.setImageResource(R.mipmap.icon_start);
            img_start.setTag(0);
            handlerdelay.removeCallbacksAndMessages(null);


            popbygrade(tv_set);
        }
        }
        );


        ll_rebackf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //开始/暂停逐行移动阅读背景
        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag acts as the play state: 0 means stopped (start icon shown) and 1 means
                // running (stop icon shown).
                if ((Integer) img_start.getTag() == 0) {
                    img_start.setImageResource(R.mipmap.icon_stop);
                    img_start.setTag(1);
                    String linenumcount = getUserInfo("linenumcount");
                    // Lines setting read from user info; an empty value falls back to 20.
                    int linecount = Integer.parseInt("".equals(linenumcount) ? "20" : linenumcount);
                    //每分钟字数换算成每行的间隔毫秒
                    timeting = num1/linecount;
                    timeting = 60000/timeting;
                    // Each run of this Runnable reposts itself with the same delay, so one post
                    // drives the whole loop until handlerdelay is cleared by an end check, the
                    // stop tap, the settings menu, a seek-bar touch or onDestroy.
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the bar's current Y position in the window, which decides
                            // whether the content must scroll along with it.
                            int[] location = new int[2];
                            view_line_bg.getLocationInWindow(location);
                            Layout layout = tv_text.getLayout();
                            // Stops at the last laid-out line, since addcount indexes into the
                            // text Layout.
                            if(addcount>=layout.getLineCount()){
                                //最后一行，停止
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_start);
                                img_start.setTag(0);
                                return;
                            }
                            Rect rect = new Rect();
                            layout.getLineBounds(addcount, rect);
                            MyLog.e("当前行再textview中的位置", rect.bottom+"   "+rect.top);
                            // When the bar sits below half the screen height, each step also
                            // scrolls the ScrollView by one step, which keeps the bar from running
                            // off the bottom. Above that point, only the bar moves.
                            if (location[1] > screenheight/2) {
                                // Second end check, based on pixels: stop once addcount lines of
                                // lineHeight would extend past the TextView's height.
                                if ((lineHeight* addcount)>tv_text.getHeight()){
                                    //已到末尾，暂停阅读滚动
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_start);
                                    img_start.setTag(0);
                                    return;
                                }
                                RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();
                                int moveheight = lineHeight;
                                MyLog.e("跳转行高", moveheight+"    跳转行高");
                                if (islongscreen) {
                                    moveheight = lineHeight+1;
                                }
                                MyLog.e("跳转行高+ 3", moveheight+"    跳转行高+ 3");
                                // The top margin is absolute, addcount × step, not added onto the
                                // previous margin. For example, lineHeight 40 with islongscreen
                                // true gives a step of 41; at addcount 5 the margin is 205 px.
                                int addcountheight = addcount*moveheight;
                                MyLog.e("11跳转行高+ 3*addcount", addcountheight+"    跳转行高+ 3*addcount");
                                layoutParams.setMargins(0, addcountheight, 0, 0);
                                view_line_bg.setLayoutParams(layoutParams);
                                // Advances to the next line before the content scrolls and the
                                // next step is posted.
                                addcount++;
                                //超过屏幕一半后内容跟着滚动一行
                                scrollView.scrollBy(0,moveheight);
                                handlerdelay.postDelayed(this, timeting);
                            }else {
                                if ((lineHeight* addcount)>tv_text.getHeight()){
                                    //已到末尾，暂停阅读滚动
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_start);
                                    img_start.setTag(0);
                                    return;
                                }
                                RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();
                                int moveheight = lineHeight;
                                MyLog.e("跳转行高", moveheight+"    跳转行高");
                                if (islongscreen) {
                                    moveheight = lineHeight+1;
                                }
                                MyLog.e("跳转行高+ 3", moveheight+"    跳转行高+ 3");
                                // Same absolute margin as in the scrolling branch. For example,
                                // step 40 at addcount 3 gives a margin of 120 px.
                                int addcountheight = moveheight*addcount;
                                MyLog.e("11跳转行高+ 3*addcount", addcountheight+"    跳转行高+ 3*addcount");
                                layoutParams.setMargins(0, addcountheight, 0, 0);
                                view_line_bg.setLayoutParams(layoutParams);
                                addcount++;
                                handlerdelay.postDelayed(this, timeting);
                            }
                        }
                    }, timeting);
                } else {
                    handlerdelay.removeCallbacksAndMessages(null);
                    img_start.setImageResource(R.mipmap.icon_start);
                    img_start.setTag(0);
                }
            }
        });

    }

    /**
     * Reads the book id from the launching Intent, records the screen size, finds the views and
     * creates handlerdelay before getData starts loading. Passing in no id would give the key
     * "sudulocationnull".
     */
    @Override
    protected void initView() {


        changeTitle("林若溪");

        Intent it = getIntent();
        bookid = it.getStringExtra("id");
        // Saved positions are stored per book. For example, id "15" gives the key
        // "sudulocation15", which savelable, initLoca and the font-size dialog read or write.
        locationkey = "sudulocation"+bookid;


        //获取当前手机的宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        // Half of this height is the threshold that decides whether stepping scrolls the content.
        screenheight = dm.heightPixels;


        tv_set =  (ImageView) findViewById(R.id.tv_set);
        tv_progress_tv =  (TextView) findViewById(R.id.tv_progress_tv);
        ll_rebackf =  (LinearLayout) findViewById(R.id.ll_rebackf);
        scrollView =  (ScrollView) findViewById(R.id.scrollView);
        tv_titlebook = (MarqueTextView) findViewById(R.id.tv_titlebook);
        tv_text =  (TextView) findViewById(R.id.tv_text);
        img_start = (ImageView) findViewById(R.id.img_start);
        img_start.setTag(0);//默认的状态是播放图标
        view_line_bg = (TextView) findViewById(R.id.view_line_bg);

        seek_progress = (MySeekBar) findViewById(R.id.seek_progress);
        // The seek bar changes the reading pace; see mSeekBarListener.
        seek_progress.setOnSeekBarChangeListener(mSeekBarListener);


        //实例化延时处理工具类
        handlerdelay = new Handler();
        //接口请求
        getData();

    }



    /**
     * Runs on each focus change, both gained and lost, and resets the bar's height to the current
     * lineHeight. The location it reads is only printed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        //window获取焦点时View已绘制完成，才能获取到尺寸

        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();
        layoutParams.height=lineHeight;
        int topmargin = layoutParams.topMargin;


        view_line_bg.setLayoutParams(layoutParams);
        int top1=view_line_bg.getTop();
        int[] location = new int[2];
        view_line_bg.getLocationInWindow(location);
        System.out.println("getLocationInWindow:" + location[0] + "," + location[1]);

    }

    //获取正文文本内容进行解析
    private void GetByHttpClient(final String url) {
        // Starts a thread that only enqueues an OkHttp call, so the callbacks run on OkHttp's
        // dispatcher thread and reach the UI only through handlerData messages. A failure posts
        // code 12. A response posts code 10 with the body as a string; the HTTP status is not
        // inspected.
        new Thread(){

            @Override
            public void run() {


                try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                Call call = client.newCall(request);
                //请求加入调度
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msg = new Message();
                        msg.arg1 = 12;
                        if (handlerData!=null){
                            handlerData.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        String textcontent = response.body().string();
                        Message msg = new Message();
                        msg.arg1 = 10;
                        msg.obj = textcontent;
                        if (handlerData!=null){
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

    //请求速读书籍详情
    private void getData() {
        // Requests the book detail using the id and the saved token (empty if none).
        // RequestManager is assumed to call back with the raw result, which is parsed here.
        String token = sharedPreferences.getString("token", "");
        String url = myapp.getWebConfig() + "/api/speed/detail";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", bookid);
        params.put("token", token);
        MyLog.e("速读详情", bookid + "   ");
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // A server code of "0" is the failure path: the server's msg text goes to case
                    // 0 for a toast. Any other code continues on to read the data object.
                    if (object.getString("code").equals("0")) {
                        msg.obj = object.getString("msg");
                        msg.arg1 = 0;
                        handlerData.sendMessage(msg);
                        return;
                    }
                    // Reads every field the later steps need; a missing key throws JSONException,
                    // which sends code 1 instead of 2.
                    JSONObject jsonObject = object.getJSONObject("data");
                    id = jsonObject.getString("id");
                    bookname = jsonObject.getString("name");
                    bookauthor = jsonObject.getString("author");
                    file = jsonObject.getString("file");
                    minute_num = jsonObject.getJSONArray("minute_num");
                    msg.arg1 = 2;
                    handlerData.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handlerData.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only this exact error text maps to code 11, which logs the user out; every other
                // failure becomes code 12.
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


    //handler处理 网络返回结果
    public Handler handlerData = new Handler() {
        // Created on the main thread as a field of the activity, so all UI work for the network
        // results happens here even though the callbacks run on background threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 codes used in this activity: 0 is a server message, 1 is a JSON parse error, 2
            // means the detail loaded, 10 means the text content arrived, and 11 means not logged
            // in. Code 12, any other request failure, is shown like 1.
            switch (msg.arg1) {
                case 0:
                    ToastUtils.show((String) msg.obj);
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 1:
                case 12:
                    ToastUtils.show(R.string.net_error);
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                // Builds the title as name + first minute_num entry + " 作者：" + author. Only the
                // name span is made black and 36 px. For example, a 4-character name styles
                // characters 0 to 4, while the rest keeps the view's own style.
                case 2: {

                    String minute = "";
                    // An empty array leaves the minute text empty rather than throwing.
                    if (minute_num.length()>0) {
                        try {
                            minute = minute_num.getString(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    String bookall = bookname+minute+" 作者："+bookauthor;
                    SpannableString msp= new SpannableString(bookall);
                    msp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, bookname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new AbsoluteSizeSpan(36), 0, bookname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_titlebook.setText(msp);
                    //获取内容文本
                    GetByHttpClient(file);//请求文本内容

                }
                    break;

                case 10:

                    // A saved font size is applied in sp before the text is set, so the line
                    // height read below matches it.
                    String sudusize = getUserInfo("sudusize");
                    if (!"".equals(sudusize)) {
                        int mysudusize = Integer.parseInt(sudusize);
                        tv_text.setTextSize(mysudusize);
                    }

                    //获取总字数
                    contentobj = (String)msg.obj;
                    // The whole response body becomes the reading text.
                    contentlength = contentobj.length();
                    tv_text.setText(contentobj);

                //获取行高度用来确定阅读背景的高度
                lineHeight = tv_text.getLineHeight();
                // The line height is taken from the font metrics right after the text is set; the
                // extra spacing is added next.
                MyLog.e("初始值行高", lineHeight+"   初始值行高");
                view_line_bg.setVisibility(View.VISIBLE);

                // The loading dialog opened in onCreate is closed here once the text content
                // has arrived, or by the error cases above.
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }

                // Extra line spacing above 2 px is added onto the bar height. For example, spacing
                // 8.5 gives (int)(8.5 − 2) = 6, so a 40 px line becomes 46.
                float spacingAdd = tv_text.getLineSpacingExtra();//行距值

                float spacingMulti = tv_text.getLineSpacingMultiplier();//行距倍数

                MyLog.e("行距和倍数", spacingAdd+"    "+spacingMulti);
                spacingMulti = tv_text.getLineSpacingMultiplier();
                //有额外行距时，背景高度加上超出2的部分
                if (spacingAdd>2f){

                    islongscreen =true;
                    int outlh = (int) (spacingAdd-2f);
                    RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();

                    lineHeight = lineHeight + outlh;
                    MyLog.e("初始值行高+行距", lineHeight+"   初始值行高+行距");
                    layoutParams.height = (lineHeight);
                    view_line_bg.setLayoutParams(layoutParams);

                }else {
                    // Without large extra spacing, the bar height is just the font line height and
                    // each step moves lineHeight.
                    islongscreen =false;
                    RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();
                    layoutParams.height = lineHeight;
                    view_line_bg.setLayoutParams(layoutParams);
                }

                //定位到上次阅读的位置
                initLoca();

                    // initLoca, called just above, positions the bar only after the next layout
                    // pass.
                    break;

                // On code 11, each stored user field and the token are blanked with separate
                // commits, and then the screen closes.
                case 11:{
                    sharedPreferences.edit().putString("user_id","").commit();
                    sharedPreferences.edit().putString("username","").commit();
                    sharedPreferences.edit().putString("nickname","").commit();
                    sharedPreferences.edit().putString("mobile","").commit();
                    sharedPreferences.edit().putString("avatar","").commit();
                    sharedPreferences.edit().putString("score","").commit();
                    sharedPreferences.edit().putString("student_id","").commit();
                    sharedPreferences.edit().putString("is_bind_wx","").commit();
                    sharedPreferences.edit().putString("token","").commit();
                    sharedPreferences.edit().putString("is_agent","").commit();
                    sharedPreferences.edit().putString("vip_expire","").commit();
                    sharedPreferences.edit().putString("is_vip","").commit();

                    finish();

                } break;


            }
        }
    };


    /**
     * seekbar moved listener.
     * 根据进度设置每分钟阅读字数
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        // Only changes made by the user are recorded; programmatic progress changes leave
        // changeprogress as it was.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {

                changeprogress = progress;

            }

        }

        // Touching the seek bar stops playback in the same way as the stop button, so the running
        // interval is never left at the old pace.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //暂停阅读滚动
            img_start.setImageResource(R.mipmap.icon_start);
            img_start.setTag(0);
            handlerdelay.removeCallbacksAndMessages(null);

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Maps progress to a pace and shows it as a 100-word band. For example, progress 4
            // gives 4 × 47 + 300 = 488, count 4, and the label "400~500字/分钟". Progress 0 gives 300
            // and "300~400字/分钟".
            num1 = changeprogress*47;
            num1 = num1+300;
            int count = num1/100;
            tv_progress_tv.setText((count*100)+"~"+((count+1)*100)+"字/分钟");


        }
    };



    //类似弹窗的视图事件，设置字体大小
    private void popbysettime() {
        // Builds and shows the font-size popup. On confirm, it stores the new size, re-measures
        // the line and bar heights, and moves the saved position to the start of the line that
        // holds it under the new layout, so initLoca can restore the reading place.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_set_zi, null);

        final RegionNumberEditText  et_zishu = (RegionNumberEditText) contentView.findViewById(R.id.et_zishu);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);


        et_zishu.setRegion(100,1);
        et_zishu.setTextWatcher();



        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindowtime.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry leaves everything unchanged and shows a toast.
                String size = et_zishu.getText().toString().trim();

                if (!"".equals(size)) {


                    //先保存当前阅读位置，再按新字号重新定位
                    savelable();
                    // The current position is saved just before this line, while addcount still
                    // refers to the old layout, and then the new size is stored for later loads.
                    saveUserInfo("sudusize", size);

                    // Re-arms initLoca's layout listener, since the size change triggers a new
                    // layout pass.
                    isfirst = true;
                    tv_text.setTextSize(Integer.parseInt(size));
                    // The new line height replaces the old one, so the bar height and the step
                    // follow the new font.
                    lineHeight = tv_text.getLineHeight();

                    view_line_bg.setVisibility(View.VISIBLE);

                    float spacingAdd = tv_text.getLineSpacingExtra();//行距值

                    float spacingMulti = tv_text.getLineSpacingMultiplier();//
                    spacingMulti = tv_text.getLineSpacingMultiplier();//

                    // Same spacing rule as in case 10: spacing above 2 px adds (int)(spacing − 2)
                    // to lineHeight.
                    if (spacingAdd>2f){
                        islongscreen =true;
                        int outlh = (int) (spacingAdd-2f);
                        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();
                        lineHeight = lineHeight + outlh;
                        layoutParams.height = (lineHeight+outlh);
                        view_line_bg.setLayoutParams(layoutParams);

                    }else {
                        islongscreen =false;
                        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();
                        layoutParams.height = lineHeight;
                        view_line_bg.setLayoutParams(layoutParams);

                    }


                    //获取当前保存的阅读位置，找到它所在行的起始位置重新保存
                    int rowcount = Integer.parseInt(getUserInfo(locationkey));
                    // The saved offset was just written by savelable, so it is not empty when
                    // parsed.
                    Layout layout = tv_text.getLayout();


                    //获取内容
                    String content = tv_text.getText().toString();
                    // poit holds the start offset of line i; each pass moves it to that line's
                    // end.
                    int poit = 0;
                    int poitlength = 0;

                    for (int i = 0; i < tv_text.getLineCount(); i++) {
                        String str = content.substring(poit, layout.getLineEnd(i));//当前行文字内容
                        poitlength = layout.getLineEnd(i) - poit;//内容长度
                        float lineWidth = layout.getLineWidth(i);//当前行占宽

                        if (rowcount >= poit && rowcount <= layout.getLineEnd(i)) {
                            isfirst = true;//重绘

                            //再次存入位置参数
                            saveUserInfo(locationkey,""+poit);
                            // The line start is saved under the book's key, and initLoca then
                            // repositions the bar after the next layout.
                            initLoca();


                            //找到对应的条目数后跳出循环
                            break;
                        }
                        //字符偏移量增加
                        poit = layout.getLineEnd(i);


                    }

                    // Reached only when a size was entered; the popup stays open after an empty
                    // entry.
                    mPopupWindowtime.dismiss();

                } else {
                    ToastUtils.show("请输入需要设置的字号");
                }
            }
        });

        // A full-screen, focusable popup so the number field gets the keyboard. The background
        // drawable lets outside touches dismiss it.
        mPopupWindowtime = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int pwidth = mPopupWindowtime.getWidth();

        int pheight = mPopupWindowtime.getHeight();

        mPopupWindowtime.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowtime.setOutsideTouchable(true);
        mPopupWindowtime.setTouchable(true);
        mPopupWindowtime.setFocusable(true);
        mPopupWindowtime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On API 24 and later, the popup is shown offset upward by half the display height from
        // the bottom. Earlier versions anchor it at the bottom with no offset.
        if (Build.VERSION.SDK_INT >= 24) {
            int top  = getWindowManager().getDefaultDisplay().getHeight();

            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, top/2);
        } else {
            int top  = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, 0);
        }
        mPopupWindowtime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }




    /**
     * Clears pending steps so the Runnable cannot touch views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerdelay.removeCallbacksAndMessages(null);
    }

    //设置菜单弹窗：设置字号、保存书签
    private void popbygrade(View tv_title_right) {


        // Inflates the settings menu. Both entries close the menu before acting: one opens the
        // font-size popup unless DensityUtil.isFastDoubleClick() reports a rapid repeat, and the
        // other saves the current line as a bookmark through savelable.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_sudu, null);
        LinearLayout ll_pop_setsize = (LinearLayout) contentView.findViewById(R.id.ll_pop_setsize);
        LinearLayout ll_pop_saveshuqian = (LinearLayout) contentView.findViewById(R.id.ll_pop_saveshuqian);


        ll_pop_setsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                popbysettime();



            }
        });


        ll_pop_saveshuqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                savelable();

            }
        });



        // A full-screen, focusable popup with a background drawable so that touches outside it
        // dismiss it.
        mPopupResultWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int pwidth = mPopupResultWindow.getWidth();

        int pheight = mPopupResultWindow.getHeight();

        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupResultWindow.setOutsideTouchable(true);
        mPopupResultWindow.setTouchable(true);
        mPopupResultWindow.setFocusable(true);
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= 24) {
            int top  = getWindowManager().getDefaultDisplay().getHeight();

            // Both version branches show the menu as a dropdown under the anchor view, shifted 100
            // px left.
            mPopupResultWindow.showAsDropDown(tv_title_right,-100,0);
        } else {
            int top  = getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAsDropDown(tv_title_right,-100,0);
        }
        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }





    //保存当前阅读行的起始字符位置
    public void savelable() {
        Layout layout = tv_text.getLayout();
        float linewidth = layout.getLineWidth(addcount);

        //获取每一行的结束符号的位置
        int linentpoint = layout.getLineEnd(addcount-1);
        int linentpoint2 = layout.getLineEnd(addcount);
        //读取阅读到的字符范围，当前的行
        String content = tv_text.getText().toString();

        String substring = content.substring(linentpoint, linentpoint2);//当前阅读的行内容

        //使用书籍对应的key存储这个位置
        saveUserInfo(locationkey,""+linentpoint);


    }
    /**
     * One-shot guard for initLoca's layout listener: the first layout pass after it is set does
     * the positioning and clears it. Callers set it back to true before asking for a new
     * positioning.
     */
    boolean isfirst = true;
    //初始化设置，定位到上次阅读的位置
    public void initLoca() {

        //通过OnGlobalLayoutListener监听布局完成
        ViewTreeObserver vto = tv_text.getViewTreeObserver();
        // Each initLoca call adds one more listener; because the flag is cleared on entry, only
        // one positioning runs per arming, whichever listener fires first.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isfirst) {
                    isfirst = false;
                    //首先获取存储的阅读位置
                    int myloca = 0;
                    String saveloca = getUserInfo(locationkey);
                    if (!"".equals(saveloca)) {
                        myloca=Integer.parseInt(saveloca);
                    }
                    if (!"".equals(myloca)) {

                        Layout layout = tv_text.getLayout();


                        //获取内容
                        String content = tv_text.getText().toString();
                        // Walks the lines to convert the saved character offset into a line index,
                        // using the same inclusive range as the font-size dialog.
                        int poit = 0;
                        int poitlength = 0;

                        //找到保存位置所在的行
                        for (int i = 0; i < tv_text.getLineCount(); i++) {
                            String str = content.substring(poit, layout.getLineEnd(i));//当前行文字内容
                            poitlength = layout.getLineEnd(i) - poit;//内容长度
                            float lineWidth = layout.getLineWidth(i);//当前行占宽
                            if (myloca >= poit && myloca <= layout.getLineEnd(i)) {
                                // The line found becomes the current line, so the next start or
                                // bookmark continues from here. If no line matches, addcount keeps
                                // its previous value.
                                addcount = i;
                                //找到对应的条目数后跳出循环
                                break;
                            }
                            //字符偏移量增加
                            poit = layout.getLineEnd(i);


                        }

                        // The bar's window Y chooses a branch, as in the stepping Runnable; both
                        // branches then place the bar at margin addcount × step.
                        int[] location = new int[2];
                        view_line_bg.getLocationInWindow(location);

                        //滚动到当前行位置
                        if (location[1] > screenheight/2) {
                            // If the resolved line lies beyond the TextView's height, playback is
                            // stopped and the bar is left where it was.
                            if ((lineHeight* addcount)>tv_text.getHeight()){
                                //暂停阅读滚动
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_start);
                                img_start.setTag(0);
                                return;
                            }
                            RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();
                            int margintop = lineHeight;
                            int topmargin = location[1];
                            int moveheight =    lineHeight;

                            MyLog.e("初始值行高+加载完成", lineHeight+"   初始值行高+加载完成");

                            if (islongscreen) {
                                moveheight =    lineHeight+1;
                                MyLog.e("初始值行高+加载完成+3", lineHeight+"   初始值行高+加载完成+3");
                            }

                            //跳转隔行距离
                            int addcountheight = moveheight*addcount;
                            MyLog.e("view据顶部margin", lineHeight+"   view据顶部margin");

                            layoutParams.setMargins(0, addcountheight, 0, 0);
                            view_line_bg.setLayoutParams(layoutParams);

                            scrollView.scrollBy(0,moveheight);

                            //获取到目前的行位置
                            int mlr = layoutParams.topMargin;
                            int top1=view_line_bg.getTop();
                            // Scrolls so that the bar's margin sits at the top of the visible
                            // area. For example, a margin of 492 gives scrollTo(0, 492).
                            scrollView.scrollTo(0,mlr);
                        }else {
                            // Upper-half branch: the same range check and margin placement as the
                            // branch above.
                            if ((lineHeight* addcount)>tv_text.getHeight()){
                                //暂停阅读滚动
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_start);
                                img_start.setTag(0);
                                return;
                            }
                            RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)view_line_bg.getLayoutParams();
                            int margintop = lineHeight;
                            int topmargin = location[1];
                            int moveheight =    lineHeight;
                            MyLog.e("初始值行高+加载完成", lineHeight+"   初始值行高+加载完成");

                            if (islongscreen) {
                                moveheight =    lineHeight+1;
                                MyLog.e("初始值行高+加载完成+3", lineHeight+"   初始值行高+加载完成+3");
                            }

                            int addcountheight = moveheight*addcount;
                            MyLog.e("view据顶部margin", lineHeight+"   view据顶部margin");

                            layoutParams.setMargins(0, addcountheight, 0, 0);
                            view_line_bg.setLayoutParams(layoutParams);
                            //获取到目前的行位置
                            int mlr = layoutParams.topMargin;
                            int top1=view_line_bg.getTop();
                            // Same absolute scroll as above, so the restored line appears at the
                            // top of the ScrollView.
                            scrollView.scrollTo(0,mlr);
                        }
                    }

                }



            }

        } );
    }
}
