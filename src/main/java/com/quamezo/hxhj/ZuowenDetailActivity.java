/*
 * Shows one article fetched by id and moves a highlight bar down its lines at a pace set by a
 * target reading speed. initView starts the request through getData. The callback stores the
 * title, source and text in fields and posts a message to handlerData, which cleans the text,
 * shows it, and calls initLoca so the bar lands on the saved bookmark once layout is done. The
 * start button computes a step interval and posts a Runnable on handlerdelay that reposts itself
 * and moves the bar by suduline lines per step; settings, seek bar drags, onPause and onDestroy
 * cancel it. The shared state is addcount (the bar's line index), suduline, num1, timeting and a
 * bookmark. The bookmark is stored as a character offset under locationkey, so it still points at
 * the same text after a size change reflows the lines.
 */
package com.quamezo.hxhj;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import android.widget.Toast;

import com.braberia.CustomProgressDialog;
import com.braberia.MarqueTextView;
import com.braberia.MySeekBar;
import com.util.DensityUtil;
import com.util.ExitAppUtil;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class ZuowenDetailActivity extends BaseActivity{
    private PopupWindow mPopupWindowtime;
    private TextView tv_text;
    private LinearLayout ll_topback;
    private LinearLayout ll_rebackf;
    private ScrollView scrollView;
    private MarqueTextView tv_titlebook;
    private long contentlength=0;    //字数size
    /**
     * Fallback scroll step in pixels for each line. It is refreshed from tv_text.getLineHeight()
     * on focus change, after the article loads and in the settings dialog, and gets 8 added when
     * the line spacing extra exceeds 2.
     */
    private int lineHeight=33;
    /**
     * Index of the text line the bar sits on. Each step advances it by suduline, and initLoca sets
     * it from the bookmark. It returns to 0 when the end is reached, and 0 makes the start button
     * call initLine first.
     */
    private int addcount=0;

    private PopupWindow mPopupResultWindow;
    /**
     * Highlight bar. Its top margin is set from line tops in tv_text's Layout, and its height
     * spans suduline lines.
     */
    private TextView view_line_bg;           //线条进入的布局
    /**
     * The tag holds the play state: 0 means stopped and 1 means stepping. The start listener reads
     * it to decide between starting and pausing.
     */
    private ImageView img_start;        //开始暂停
    private ImageView tv_set;           //设置
    private TextView tv_progress_tv;
    private MySeekBar seek_progress;

    private int screenwidth;
    private int screenheight;
    private Handler handlerdelay;
    private String bookid="";
    private String id = "";
    private String bookname="";
    private String bookauthor="";
    private String file="";
    /**
     * Last seek bar position set by a user drag. It is only turned into a speed when the drag
     * ends.
     */
    private int changeprogress=0;//滑动的距离
    /**
     * Target speed in characters per minute, computed as 300 + 47 × seek position. It only affects
     * the interval the next time start is pressed.
     */
    private int num1=300;//当前的字数每分钟
    private JSONArray minute_num;
    private String suduline;
    private CustomProgressDialog  customProgressDialog;
    private String content;
    private String contentobj;
    /**
     * Milliseconds between bar steps. It is recomputed each time stepping starts, and the running
     * Runnable reposts itself with it.
     */
    private int timeting=1000;
    private boolean islongscreen=false;
    public int readline=1;
    /**
     * Preference key scoped to the article id. It holds the character offset where the bookmarked
     * line ends.
     */
    private String locationkey="";
    private float lineSpacingExtra=0;
    /**
     * When this intent extra is "0", all spaces are stripped from the article text before it is
     * shown.
     */
    private String is_english ;

    @Override
    protected int initLayout() {
        return R.layout.activity_freespeed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up until handlerData receives a result. Outcome 2 dismisses it only
        // after the text is set.
        customProgressDialog = new CustomProgressDialog(context,
                "", R.style.CommProgressDialog);

        WindowManager.LayoutParams lp =  customProgressDialog.getWindow().getAttributes();
        // 设置背景层透明度
        lp.alpha = 0.7f;

        // A dim amount of zero leaves the screen behind the dialog undimmed, while alpha 0.7 makes
        // the dialog itself translucent.
        lp.dimAmount=0f;

        customProgressDialog.getWindow().setAttributes(lp);
        customProgressDialog.show();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Opening settings pauses stepping first, so no pending step moves the bar while the menu
        // or dialogs are changing size or line count.
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_start.setImageResource(R.mipmap.icon_yellow_start);
                img_start.setTag(0);
                handlerdelay.removeCallbacksAndMessages(null);
                popbygrade(ll_topback);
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
                // The tag is read as an Integer, so it must be set before the first click;
                // initView sets it to 0.
                if((Integer)img_start.getTag()==0){
                    img_start.setImageResource(R.mipmap.icon_yellow_stop);
                    img_start.setTag(1);
                    // An addcount of 0 means a fresh start or a finished pass. In that case the
                    // bar is reset to the first line and the scroll view returns to the top.
                    if(addcount==0){
                        initLine();
                    }
                    // The stored lines-per-step value scales the interval, so a step of two lines
                    // waits twice as long as a step of one.
                    String sudu = getUserInfo("suduline");
                    int time=1;
                    if(sudu!=null&&!"".equals(sudu)){
                        time = Integer.parseInt(sudu);
                    }

                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    int scrWidth = screenWidth - DensityUtil.dip2px(context ,20);
                    String usersize = getUserInfo("sudusize");
                    if(usersize==null||"".equals(usersize)){
                        usersize="14";
                    }
                    // Estimates the characters per line as the usable width divided by the font
                    // size converted from dp, with 14 as the default size.
                    int ziwidth = scrWidth /DensityUtil.dip2px(context, Integer.parseInt(usersize));
                    // Interval = lines × 60000 / (num1 / chars per line). Example: width 1080 px
                    // at density 3 gives 1020 usable px; size 14 is 42 px, so 24 chars per line.
                    // 300 chars per minute is 12 lines per minute, giving 1 × 60000 / 12 = 5000
                    // ms. A zero quotient is treated as 1.
                    int shijan= time*60*1000/(num1/ziwidth==0?1:num1/ziwidth);
                    timeting = shijan;
                    if(suduline==null||"".equals(suduline)){
                        suduline="1";
                    }
                    // The first step waits one full interval. Each run then reposts itself until
                    // an end check clears the handler.
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int linecount = tv_text.getLineCount();
                            // Stops, resets the button and rewinds addcount once the bar index
                            // reaches the line count.
                            if(addcount >=linecount){
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_yellow_start);
                                img_start.setTag(0);
                                addcount=0;
                                return;
                            }
                            int[] location = new int[2];
                            // The bar's on-screen y is compared with half the screen height. Below
                            // the middle, the text is scrolled along with the bar so the bar stays
                            // visible; above it, only the bar moves.
                            view_line_bg.getLocationInWindow(location);      //获取在当前窗口内的绝对坐标
                            Layout layout = tv_text.getLayout();
                            Rect bound = new Rect();
                            layout.getLineBounds(addcount, bound);
                            int bottom = bound.bottom;
                            int top = bound.top;
                            int height = bottom - top;
                            if(location[1]>screenheight/2){
                                // Second end check: the line count times the current line's height
                                // has passed the full text height.
                                if(addcount*height>tv_text.getHeight()){
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                                    img_start.setTag(0);
                                    addcount=0;
                                    return;
                                }
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                                // Moves the bar to the top of the current line plus suduline line
                                // heights. Example: top 0, height 50, suduline 2 gives margin 100
                                // and addcount + 2.
                                layoutParams.setMargins(0, top+Integer.parseInt(suduline)*height, 0, 0);
                                view_line_bg.setLayoutParams(layoutParams);
                                addcount=addcount+Integer.parseInt(suduline);

                                // The scroll distance matches the bar's move: the measured line
                                // height when the lineSpacingExtra field exceeds 2, otherwise the
                                // cached lineHeight.
                                if(lineSpacingExtra > 2){
                                    Integer.parseInt(suduline);
                                    scrollView.scrollBy(0, height*Integer.parseInt(suduline));
                                }
                                else{
                                    Integer.parseInt(suduline);
                                    scrollView.scrollBy(0, lineHeight*Integer.parseInt(suduline));
                                }

                                handlerdelay.postDelayed(this,timeting);

                            }else {
                                if(addcount*height>tv_text.getHeight()){
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                                    img_start.setTag(0);
                                    addcount=0;
                                    return;
                                }

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                                layoutParams.setMargins(0, top+height*Integer.parseInt(suduline), 0, 0);
                                view_line_bg.setLayoutParams(layoutParams);
                                addcount=addcount+Integer.parseInt(suduline);
                                handlerdelay.postDelayed(this,timeting);
                            }
                        }
                    },timeting);
                }else {
                    // Pausing only clears pending steps and keeps addcount, so the next start
                    // continues from the current line instead of calling initLine.
                    handlerdelay.removeCallbacksAndMessages(null);
                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                    img_start.setTag(0);
                }
            }
        });
    }
    /**
     * Changes speed only when a drag ends. Touching the bar pauses stepping, and the new num1
     * takes effect on the next start.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Programmatic progress changes are ignored, so only user drags set the pending
                // position.
                changeprogress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            img_start.setImageResource(R.mipmap.icon_yellow_start);
            img_start.setTag(0);
            handlerdelay.removeCallbacksAndMessages(null);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Example: position 10 gives 10 × 47 + 300 = 770. Then i = 7 and the label reads
            // 700~800.
            num1 = changeprogress * 47;
            num1 = num1 + 300;
            int i = num1 / 100;
            tv_progress_tv.setText(i*100+"~"+(i+1)*100+"字/分钟");
        }
    };
    @Override
    protected void initView() {
        changeTitle("陈思远");
        // The article id drives both the request and the bookmark key, so each article keeps its
        // own saved position.
        bookid = getIntent().getStringExtra("id");
        is_english = getIntent().getStringExtra("is_english");
        locationkey ="sudulocation"+bookid;


        // screenheight is used later for the half-screen test that decides whether a step also
        // scrolls.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenheight = dm.heightPixels;

        ll_topback = findViewById(R.id.ll_topback);
        tv_set = findViewById(R.id.tv_set);
        tv_progress_tv = findViewById(R.id.tv_progress_tv);
        ll_rebackf = findViewById(R.id.ll_rebackf);
        scrollView = findViewById(R.id.scrollView);
        tv_titlebook = findViewById(R.id.tv_titlebook);

        tv_text = (TextView) findViewById(R.id.tv_text);

        img_start = findViewById(R.id.img_start);
        // Starts in the stopped state. The start listener casts this tag, so it must be set before
        // any click.
        img_start.setTag(0);
        view_line_bg = findViewById(R.id.view_line_bg);
        seek_progress = findViewById(R.id.seek_progress);
        seek_progress.setOnSeekBarChangeListener(mSeekBarListener);

        // The Handler binds to the looper of the thread running initView. Posted steps therefore
        // touch the views on that same thread.
        handlerdelay = new Handler();
        suduline = getUserInfo("suduline");
        if(suduline==null||"".equals(suduline)){
            suduline="1";
        }
        getData();
    }

    /**
     * Each focus change re-reads the lines-per-step setting and resizes the bar to that many line
     * heights. Any exception, such as a null Layout before the text is laid out, is only printed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();

            suduline = getUserInfo("suduline");
            if(suduline==null||"".equals(suduline)){
                suduline="1";
            }

            lineHeight = tv_text.getLineHeight();                //行高
            float lineSpacingExtra = tv_text.getLineSpacingExtra();       //行距

            Layout layout = tv_text.getLayout();
            Rect bound = new Rect();
            if(addcount==0){
                layout.getLineBounds(addcount, bound);
            }else {
                layout.getLineBounds(addcount-1, bound);
            }
            int height =bound.bottom - bound.top;          //单行高度

            // Both branches set the same bar height. The spacing test only changes islongscreen
            // and the 8 px added to lineHeight.
            if(lineSpacingExtra>2){
                islongscreen=true;
                lineHeight = lineHeight+8;
                layoutParams.height = height*Integer.parseInt(suduline);
            }else {
                islongscreen=false;
                layoutParams.height = height*Integer.parseInt(suduline);
            }

            view_line_bg.setLayoutParams(layoutParams);
            int[] location = new int[2];
            view_line_bg.getLocationInWindow(location);  //获取在当前窗口内的绝对坐标
            System.out.println("getLocationInWindow:" + location[0] +","+ location[1]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Built while the activity is constructed, so it binds to that thread's looper. Request
     * callbacks post here, and all view changes for a result run on that thread.
     */
    public Handler handlerData = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // arg1 selects the outcome. 0 is a server message, 1 is a parse failure, 2 means the
            // article loaded, and 11 means the user is not logged in, which clears the stored
            // session and closes the screen. Every outcome but 2 closes the progress dialog; any
            // other value, including the 12 sent on other request failures, does nothing more.
            if(msg.arg1!=2&&customProgressDialog!=null&&customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
            switch (msg.arg1) {
                case 0:
                    ToastUtils.show((String)msg.obj);
                    break;
                case 1:
                    ToastUtils.show(R.string.net_error);
                    break;
                case 11: //退出登录
                    // Each session key is blanked with its own commit before the screen closes.
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    sharedPreferences.edit().putString("token", "").commit();
                    finish();
                    break;
                case 2:
                    //添加数据
                                    String bookauth=bookname+" "+"出处："+bookauthor;
                                    SpannableString stringaut = new SpannableString(bookauth);
                                    stringaut.setSpan(new ForegroundColorSpan(Color.BLACK), 0, bookname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    stringaut.setSpan(new AbsoluteSizeSpan(36), 0, bookname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tv_titlebook.setText(stringaut);
                    // The text is normalized before display: tabs are removed, and spaces are
                    // removed only for non-English articles.
                    content = content.replace("\t","");
                    if("0".equals(is_english)){
                        content=content.replace(" ","");
                    }
                    // Each pass turns a run of n CRLFs into ceil(n/2). Five passes reduce any run
                    // of up to 32 to a single break; for example, 4 becomes 2, then 1.
                    content=content.replace("\r\n\r\n","\r\n");
                    content=content.replace("\r\n\r\n","\r\n");
                    content=content.replace("\r\n\r\n","\r\n");
                    content=content.replace("\r\n\r\n","\r\n");
                    content=content.replace("\r\n\r\n","\r\n");
                    // Each check strips one leading CRLF, so up to three are removed from the
                    // start of the text.
                    if(content.startsWith("\r\n")) {
                        content = content.substring(2, content.length());
                    }
                    if(content.startsWith("\r\n")) {
                        content = content.substring(2, content.length());
                    }
                    if(content.startsWith("\r\n")) {
                        content = content.substring(2, content.length());
                    }
                    // The saved size is the one the start button times the steps with.
                    String usersize = getUserInfo("sudusize");
                    // An empty stored size leaves the layout's default text size in place.
                    if(!"".equals(usersize)){
                        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(usersize));
                    }
                    tv_text.setText(content);
                    // Caches the line height for the current size, used as the scroll step when
                    // line spacing is small.
                    lineHeight=tv_text.getLineHeight();


                                    MyLog.e("文章内容字数",contentlength+"   字数   lineHeight="+lineHeight);
                                    view_line_bg.setVisibility(View.VISIBLE);
                                    // This dismissal is needed because the general dismissal above
                                    // skips outcome 2.
                                    if(customProgressDialog!=null&&customProgressDialog.isShowing()){
                                        customProgressDialog.dismiss();
                                    }
                    // Puts the line on the saved bookmark once the text is laid out; the same
                    // listener re-places it after a size change (isfirst).
                    initLoca();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests the article by id. A code "0" reply posts its message as outcome 0, and any other
     * code is read as data and posted as outcome 2. A JSON error, such as a missing field, becomes
     * outcome 1.
     */
    private void getData() {
        sharedPreferences.getString("token", "");

        String url=myapp.getWebConfig()+"/api/index/articleDetail";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("articleId", bookid);
        MyLog.e("速读详情",bookid+"   ");
        RequestManager.getInstance(context).requestAsyn(url, 2,params,  new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject object18 = new JSONObject(result.toString());
                    String code = object18.getString("code");
                    // The code is compared as a string, so only "0" counts as a failure message.
                    // Every other value is read as article data.
                    if(code.equals("0")){
                        String mess = object18.getString("msg");
                        msg.obj=mess;
                        msg.arg1=0;
                        handlerData.sendMessage(msg);
                    }else {
                        JSONObject dataobj = object18.getJSONObject("data");
                        id = dataobj.getString("id");
                        String title = dataobj.getString("title");
                        String school = dataobj.getString("school");
                        String content = dataobj.getString("content");

                        bookname=title;
                        bookauthor=school;
                        // Assigns the field, not the local variable shadowing it, so handlerData
                        // can read the text when it handles outcome 2.
                        ZuowenDetailActivity.this.content=content;
                        msg.arg1=2;
                        handlerData.sendMessage(msg);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handlerData.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only the exact "未登录" error text triggers the logout outcome 11. Every other
                // failure sends 12, which closes the dialog and does nothing more.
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
    /**
     * Dialog for one numeric setting: type 1 sets the font size, type 2 sets the lines per step.
     * Either one reflows or resizes the bar and keeps the bookmark in place.
     */
    private void popbysettime(final int type) {
        final View conentView = LayoutInflater.from(context).inflate(R.layout.popup_set_zi, null);
        final EditText et_zishu = (EditText)conentView.findViewById(R.id.et_zishu);
        TextView tv_cancle = conentView.findViewById(R.id.tv_cancle);
        final TextView tv_sure = conentView.findViewById(R.id.tv_sure);
        TextView tv_title = conentView.findViewById(R.id.tv_title);
        if(type==1){
            tv_title.setText("设置字号");
            et_zishu.setHint("需要设置的字号");
        }else if(type==2){
            tv_title.setText("设置行数");
            et_zishu.setHint("需要设置的行数");
        }
        et_zishu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm button is colored as active only while the trimmed input is not
                // empty.
                String trim = et_zishu.getText().toString().trim();
                if(trim.length()>0){
                    tv_sure.setTextColor(context.getResources().getColor(R.color.color4272DB));
                }else {
                    tv_sure.setTextColor(context.getResources().getColor(R.color.color999));
                }
                // Clamps as the user types: size stays within 1–100 and lines within 1–10. For
                // example, "150" is replaced by "100" and "0" by "1". setText fires this watcher
                // again with the now-valid value. Non-numeric input, including empty input, is
                // only logged.
                if(type==1){
                    int lengthBegin = i;
                    int min = Integer.valueOf( ""+ 1);//最小字号
                    int max = Integer.valueOf( ""+ 100);//最大字号
                    if (lengthBegin >= 0&&min!=-1&&max!=-1) {
                        try {
                            int valueNum = Integer.parseInt(trim);
                            if (valueNum > max&&max!=-1) {
                                String newc =String.valueOf(max);
                                et_zishu.setText(newc);
                            }else if(valueNum < min&&min!=-1){
                                String newc =String.valueOf(min);
                                et_zishu.setText(newc);
                            }
                        } catch (NumberFormatException e) {
                            MyLog.e("ontextchanged", "==" + e.toString());
                        }
                    }
                }else if(type==2){
                    int lengthBegin = i;
                    int min = Integer.valueOf( ""+ 1);//最小行数
                    int max = Integer.valueOf( ""+ 10);//最大行数
                    if (lengthBegin >= 0&&min!=-1&&max!=-1) {
                        try {
                            int valueNum = Integer.parseInt(trim);
                            if (valueNum > max&&max!=-1) {
                                String newc =String.valueOf(max);
                                et_zishu.setText(newc);
                            }else if(valueNum < min&&min!=-1){
                                String newc =String.valueOf(min);
                                et_zishu.setText(newc);
                            }
                        } catch (NumberFormatException e) {
                            MyLog.e("ontextchanged", "==" + e.toString());
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindowtime.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored and the dialog stays open.
                final String trim = et_zishu.getText().toString().trim();
                if("".equals(trim)){
                   return;
                }else {
                    // Saves the current line's end offset before anything reflows. A character
                    // offset still finds the right line after a size change, while a line index
                    // would not.
                    savelable();
                    lineHeight=tv_text.getLineHeight();
                    if(addcount==0){
                        initLine();
                    }
                                            // The line height is measured from the current layout,
                                            // before any new size is applied.
                                            Layout layout = tv_text.getLayout();
                                            Rect bound = new Rect();
                                            layout.getLineBounds(addcount, bound);
                                            int height =bound.bottom - bound.top;
                    if(type==1){
                        // Setting isfirst arms the global layout listener that initLoca left on
                        // tv_text. The reflow caused by the new size then moves the bar back to
                        // the bookmark.
                        saveUserInfo("sudusize",trim);
                        int zishu = Integer.parseInt(trim);
                        isfirst=true;
                        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,zishu);
                        view_line_bg.setVisibility(View.VISIBLE);
                        float lineSpacingExtra1 = tv_text.getLineSpacingExtra();       //行距
                        // With extra spacing above 2 the bar spans suduline lines; otherwise it
                        // spans exactly one line.
                        if(lineSpacingExtra1>2){
                            islongscreen=true;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            lineHeight = lineHeight+8;
                            layoutParams.height = height*Integer.parseInt(suduline);
                            view_line_bg.setLayoutParams(layoutParams);
                        }else {
                            islongscreen=false;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            layoutParams.height = height;
                            view_line_bg.setLayoutParams(layoutParams);
                        }

                    }else if(type==2){
                        // The new line count is saved first, so later steps and focus changes read
                        // it. The bar height here uses the typed value directly.
                        saveUserInfo("suduline",trim);
                        view_line_bg.setVisibility(View.VISIBLE);
                        float lineSpacingExtra1 = tv_text.getLineSpacingExtra();       //行距
                        tv_text.getLineSpacingMultiplier();
                        if(lineSpacingExtra1>2){
                            islongscreen=true;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            lineHeight = lineHeight+8;
                            layoutParams.height = height*Integer.parseInt(trim);
                            view_line_bg.setLayoutParams(layoutParams);
                        }else {
                            islongscreen=false;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            layoutParams.height = height*Integer.parseInt(trim);
                            view_line_bg.setLayoutParams(layoutParams);
                        }
                        //目前定位的位置
                        int userInfo = Integer.parseInt(getUserInfo(locationkey));
                        tv_text.getText().toString();
                        int lineStart=0;
                        for (int index1 = 0; index1  < tv_text.getLineCount(); index1++) {
                            int lineEnd = layout.getLineEnd(index1);      // 某一行结束位置
                            if(userInfo>=lineStart&&userInfo<=lineEnd){
                                isfirst=true;
                                saveUserInfo(locationkey,""+lineEnd);
                                    initLoca();
                                break;
                            }
                            lineStart=lineEnd;
                        }

                    }

                    mPopupWindowtime.dismiss();
                }
            }
        });
        // -1 is MATCH_PARENT, so the popup's content fills the window.
        mPopupWindowtime = new PopupWindow(conentView,
                -1,-1);
        mPopupWindowtime.getWidth();
        mPopupWindowtime.getHeight();

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or the back key dismiss the popup.
        mPopupWindowtime.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowtime.setOutsideTouchable(true);
        mPopupWindowtime.setTouchable(true);
        mPopupWindowtime.setFocusable(true);
        mPopupWindowtime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On API 24 and above the dialog is offset upward by half the screen height from the
        // bottom; on older versions it sits at the bottom.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, height/2);
        } else {
            getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, 0);
        }
        //添加pop窗口关闭事件
        mPopupWindowtime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
         // Clears pending steps so no queued Runnable touches the views after the activity is
         // destroyed.
         handlerdelay.removeCallbacksAndMessages(null);
    }

    /**
     * Settings menu with three choices: font size, lines per step, and save bookmark. Any earlier
     * copy of the menu is dismissed first, so only one shows at a time.
     */
    private void popbygrade(View parent_view) {
        if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
            mPopupResultWindow.dismiss();
        }
        final View conentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_sudu, null);
        LinearLayout ll_pop_setsize = conentView.findViewById(R.id.ll_pop_setsize);
        LinearLayout ll_pop_saveshuqian = conentView.findViewById(R.id.ll_pop_saveshuqian);
        LinearLayout ll_pop_setline = conentView.findViewById(R.id.ll_pop_setline);

        ll_pop_setline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                // The menu is dismissed before the fast-click guard, so a rejected second tap
                // still closes it without opening a dialog.
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                popbysettime(2);
            }
        });
        ll_pop_setsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                popbysettime(1);
            }
        });
        ll_pop_saveshuqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                // Saves the bar's current line as the bookmark. It needs the text to be laid out
                // and addcount to be within the line count.
                savelable();
                ToastUtils.show("书签保存成功");
        }
    });
        mPopupResultWindow = new PopupWindow(conentView,
                -1,-1);

        mPopupResultWindow.getWidth();
        mPopupResultWindow.getHeight();

        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupResultWindow.setOutsideTouchable(true);
        mPopupResultWindow.setTouchable(true);
        mPopupResultWindow.setFocusable(true);
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            getWindowManager().getDefaultDisplay().getHeight();
            // Both API branches place the menu at the same fixed bottom offset.
            mPopupResultWindow.showAtLocation(parent_view, Gravity.BOTTOM, 0, 572);
        } else {
            getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAtLocation(parent_view, Gravity.BOTTOM, 0, 572);
        }
        //添加pop窗口关闭事件
        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Stores the character offset where line addcount ends, not the line number, so the position
     * still matches after reflow.
     */
    public void savelable() {
        Layout layout = tv_text.getLayout();
        int lineEnd = layout.getLineEnd(addcount);      // 某一行结束位置
        saveUserInfo(locationkey,""+lineEnd);
    }
    /**
     * Gate for initLoca's layout listeners, which are never removed. Only the first layout after
     * it is set to true repositions the bar, and that listener clears it so scrolls and bar moves
     * don't snap back.
     */
    boolean isfirst=true;
    /**
     * Each call adds another listener. Because of the shared isfirst gate, only one of them acts
     * per arming.
     */
    public void initLoca() {

        tv_text.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(isfirst){
                            isfirst=false;
                        }else {
                            return;
                        }
                        String userInfo = getUserInfo(locationkey);
                        int savedEnd=0;
                        if(!"".equals(userInfo)){
                            savedEnd = Integer.parseInt(userInfo);
                        }

                        Layout layout = tv_text.getLayout();
                        tv_text.getText().toString();
                        int lineStart=0;
                        for (int index1 = 0; index1  < tv_text.getLineCount(); index1++) {
                            int lineEnd = layout.getLineEnd(index1);      // 某一行结束位置
                            if(savedEnd>=lineStart&&savedEnd<=lineEnd){
                                addcount=index1;
                                break;
                            }
                            layout.getLineWidth(index1);
                            lineStart=lineEnd;
                        }
                        int[] location = new int[2];
                        view_line_bg.getLocationInWindow(location);      //获取在当前窗口内的绝对坐标
                        Rect bound = new Rect();
                        layout.getLineBounds(addcount, bound);
                        int top = bound.top;
                        int bottom = bound.bottom;
                        int height =bottom-top;
                        // Below mid-screen the bar is placed two line heights under the line top;
                        // otherwise it is placed at the line top. In both cases the scroll view
                        // jumps to the line top plus the lineSpacingExtra field.
                        if(location[1]>screenheight/2){
                            if(addcount*height>tv_text.getHeight()){
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_yellow_start);
                                img_start.setTag(0);
                                addcount=0;
                                return;
                            }
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            layoutParams.setMargins(0, top+height*2, 0, 0);
                            view_line_bg.setLayoutParams(layoutParams);
                            int finalHeight = top +(int) lineSpacingExtra;
                            scrollView.scrollTo(0, finalHeight);
                        }else{
                            if(addcount*height>tv_text.getHeight()){
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_yellow_start);
                                img_start.setTag(0);
                                addcount=0;
                                return;
                            }

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            layoutParams.setMargins(0, top, 0, 0);
                            view_line_bg.setLayoutParams(layoutParams);
                            int finalHeight = top +(int) lineSpacingExtra;
                            scrollView.scrollTo(0, finalHeight);
                        }
                    }
                });

    }
    /**
     * Scales the per-character estimate by the view's horizontal scale. A null view gives 0.
     */
    public float getCharacterWidth(TextView tv) {
        if (null == tv) {
            return 0;
        }
        String text = tv.getText().toString();
        float scaleX = tv.getScaleX();
        float characterWidth = getCharacterWidth( text) * scaleX;
        return characterWidth;
    }

    /**
     * Requires a numeric "sudusize" preference, which is used as the Paint text size in pixels.
     * Both results are shown as toasts.
     */
    public float getCharacterWidth(String text) {
        float sudusize = Float.parseFloat(getUserInfo("sudusize"));
        float len = 0;
        Paint paint = new Paint();
        paint.setTextSize(sudusize);
        // Averages over the seven characters of the sample string to get one character's width.
        float textWidth = paint.measureText("中华人民共和国");

        len = textWidth/7;

        Toast.makeText(this,""+len,Toast.LENGTH_SHORT).show();
        Toast.makeText(this,""+textWidth,Toast.LENGTH_SHORT).show();
        return len;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses stepping. addcount is kept, so resuming continues from the
        // same line.
        handlerdelay.removeCallbacksAndMessages(null);
        img_start.setImageResource(R.mipmap.icon_yellow_start);
        img_start.setTag(0);
    }

    /***
     * 从第一行开始
     */
    public void initLine() {
        addcount=0;
        Layout layout = tv_text.getLayout();
        Rect bound = new Rect();
        layout.getLineBounds(addcount, bound);
        int top = bound.top;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        view_line_bg.setLayoutParams(layoutParams);
        scrollView.scrollTo(0, 0);

    }
    /**
     * 事件订阅者
     */
    @Subscribe
    @Override
    public void onEventMainThread(InfoEventMessage eventMessage) {
        // Only the matching message text triggers the exit flow, which gets the event type and
        // this activity, with tv_progress_tv as its anchor view.
        if("设备ID已更新退出登录".equals(eventMessage.getMessage())){
            String type = eventMessage.getType();
            ExitAppUtil.getInstance().popbyexit(type,context,this,tv_progress_tv);
        }
    }

}
