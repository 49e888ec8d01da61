/*
 * Runs a timed reading drill: it loads a book's details and then its plain text from the server,
 * shows the text in a scroll view, and moves a highlighted reading-line view down the text at a
 * pace derived from a target words-per-minute value. getData posts its result to handlerData,
 * which builds the title and downloads the text with GetByHttpClient. Once the text is set,
 * handlerData sizes the reading line and restores the saved position through initLoca. The start
 * button toggles a Handler-driven runnable that advances addcount, the index of the line under the
 * reading line, by the stored step count on each tick. Font size, lines per step and the bookmark
 * are kept as user settings, and the settings popups rewrite them and reposition the line.
 */
package com.quamezo.hxhj;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeSpeedActivity extends BaseActivity {

    private LinearLayout ll_topback,ll_rebackf;
    private ImageView tv_set,img_start;
    private TextView tv_progress_tv,tv_text,view_line_bg;
    private MarqueTextView tv_titlebook;
    private ScrollView scrollView;
    /**
     * Book text and details from the server; bookid comes from the launching intent and keys the
     * saved position, and file is the address the text is downloaded from.
     */
    private String contentobj,bookid="",id="", bookname="",bookauthor="", file="";
    private long contentlength=0;
    /**
     * Extra line spacing read from tv_text after the text loads; above 2 pixels the tick scrolls
     * by the measured line bounds instead of lineHeight.
     */
    private float lineSpacingExtra =0;//行间距
    /**
     * lineHeight holds 33 until the text loads, then tv_text's line height, with 8 pixels added
     * when the extra spacing exceeds 2; screenwidth and screenheight are the display size in
     * pixels, read in initView.
     */
    private int lineHeight =33,screenwidth,screenheight;
    private MySeekBar seek_progress;
    /**
     * changeprogress is the last seek position set by the user; num1 is the target words per
     * minute, 300 until the seek bar is released; timeting is the delay in milliseconds between
     * reading-line steps, recomputed on each start.
     */
    private int changeprogress=0, num1 = 300,timeting=1000;
    private Handler handlerdelay;
    /**
     * Index of the text line the reading line sits on. It starts at 1, is set by initLoca from the
     * bookmark, grows by the step count each tick and drops to 0 at the end, which makes the next
     * start call initLine.
     */
    private int addcount=1;
    private boolean islongscreen=false;
    public int readline=1;
    private PopupWindow mPopupWindowtime,mPopupResultWindow;
    /**
     * Preference key for this book's bookmark, a character offset stored as a string; built in
     * initView from the book id so each book keeps its own position.
     */
    private String locationkey="";
    /**
     * Lines the reading line spans and advances per tick, kept as a string and parsed at each use;
     * set to 1 when the stored setting is empty or absent.
     */
    private String suduline="";
    private CustomProgressDialog customProgressDialog;
    /**
     * Array from the book details; its first element, when present, is appended to the book name
     * in the title.
     */
    private JSONArray minute_num;

    @Override
    protected int initLayout() {
        return R.layout.activity_freespeed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before any data arrives. It is dismissed in the text-loaded
        // branch (arg1 10) and the error branches (arg1 0, 1 and 12) of handlerData.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        // Makes the dialog window 70 percent opaque and removes the dimming behind it, so the page
        // stays visible while loading.
        WindowManager.LayoutParams lp2 = customProgressDialog.getWindow().getAttributes();
        lp2.alpha = 0.7f;      //透明度
        lp2.dimAmount = 0.0f;  //黑暗度
        customProgressDialog.getWindow().setAttributes(lp2);
        customProgressDialog.show();
    }

    @Override
    protected void initListener() {


        //点击设置
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the settings menu stops auto-advance first: the icon and tag return to
                // the stopped state and the pending step runnable is removed, so the line does not
                // move while settings change.
                img_start.setImageResource(R.mipmap.icon_yellow_start);
                img_start.setTag(0);
                handlerdelay.removeCallbacksAndMessages(null);
                popbygrade( ll_topback);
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
                // The tag is the run state: 0 stopped, 1 running. The int cast relies on initView
                // having set an Integer tag before any click.
                if((int)img_start.getTag()==0){
                    img_start.setImageResource(R.mipmap.icon_yellow_stop);
                    img_start.setTag(1);

                    // addcount is 0 after the previous run reached the end, so the reading line
                    // and scroll go back to the top before a new run.
                    if(addcount==0){
                        initLine();
                    }
                    String lineSetting = getUserInfo("suduline");
                    int lineint=1;
                    if(lineSetting!=null&&!"".equals(lineSetting)){
                        lineint = Integer.parseInt(lineSetting);
                    }
                    // Characters per line are estimated as the usable width divided by the font
                    // size, both as pixel values from DensityUtil.dip2px; lines per minute are the
                    // target words divided by that, kept at least 1.
                    int linedp = FreeSpeedActivity.this.getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 20);
                    String sudusize = getUserInfo("sudusize");
                    if(sudusize==null||"".equals(sudusize)){
                        sudusize="14";
                    }
                    int linezi =linedp/ DensityUtil.dip2px(context, Integer.parseInt(sudusize));;//每一行字数

                    int minutelinte = Math.max(1, num1/linezi);

                    // Delay per step is one minute times the step line count divided by lines per
                    // minute. For example, if the usable width is 1020 px and the font converts to
                    // 42 px, linezi is 24; at 300 words per minute that gives 12 lines per minute
                    // and a 5000 ms delay for a one-line step, or 10000 ms for two.
                    timeting = 1000*60*lineint/(minutelinte);

                    // The step count read at startup or on text load is reused here; only an empty
                    // value is reset to 1.
                    if(suduline==null||"".equals(suduline)){
                        suduline="1";
                    }
                    // The runnable re-posts itself with the same delay after each step, so one
                    // start produces a chain of steps that ends when callbacks are removed or a
                    // branch returns without re-posting.
                    handlerdelay.postDelayed(new Runnable() {//控制滚动距离、时间间隔
                        @Override
                        public void run() {
                            // End of text: addcount has reached the text's line count. The run
                            // stops before that line's bounds are read, and addcount is set to 0,
                            // so the next start begins from the top.
                            if(addcount>=tv_text.getLineCount()){
                                handlerdelay.removeCallbacksAndMessages(null);
                                img_start.setImageResource(R.mipmap.icon_yellow_start);
                                img_start.setTag(0);
                                addcount=0;
                                return;
                            }
                            // Reads the reading line's window position and the bounds of the
                            // current line; heightrule is that line's height in pixels and sets
                            // the margin jump and, with extra spacing, the scroll distance.
                            int[] location = new int[2];
                            view_line_bg.getLocationInWindow(location);//获取阅读线在窗口中的坐标x,y
                            Layout layout = tv_text.getLayout();
                            int line = addcount;
                            Rect rect = new Rect();
                            layout.getLineBounds(line, rect);
                            int heightrule = (rect.bottom-rect.top);
                            // When the reading line is below the middle of the screen, the view
                            // also scrolls by the step height so the line stays visible; above the
                            // middle only the line moves and nothing scrolls.
                            if(location[1]>screenheight/2){
                                // The run also stops once the estimated height of the lines
                                // passed so far exceeds the text view height.
                                if((lineHeight)*(addcount)>tv_text.getHeight()){//当前总行高大于文本高度
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                                    img_start.setTag(0);
                                    addcount=0;
                                    return;
                                }else{
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                                    // The new top margin is the current line's top plus one line
                                    // height per step line, so with a step of 2 and 40 px lines
                                    // starting at 400 the line moves to 480 and addcount grows by
                                    // 2.
                                    layoutParams.setMargins(0, rect.top+Integer.parseInt(suduline)*heightrule, 0, 0);
                                    view_line_bg.setLayoutParams(layoutParams);
                                    addcount = addcount+Integer.parseInt(suduline);
                                    // Scroll distance equals the margin jump when the extra
                                    // spacing is above 2; otherwise lineHeight is used, the text
                                    // view's reported line height.
                                    if(lineSpacingExtra >2){
                                        int x=0;
                                        int y=x+heightrule*Integer.parseInt(suduline);
                                        scrollView.scrollBy(x, y);
                                    }else{
                                        int x=0;
                                        int y=x+lineHeight*Integer.parseInt(suduline);
                                        scrollView.scrollBy(x, y);
                                    }
                                    handlerdelay.postDelayed(this, timeting);
                                }
                            }else{
                                if((lineHeight)*(addcount)>tv_text.getHeight()){//当前总行高大于文本高度
                                    handlerdelay.removeCallbacksAndMessages(null);
                                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                                    img_start.setTag(0);
                                    addcount=0;
                                    return;
                                }else{
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                                    layoutParams.setMargins(0, rect.top+heightrule*Integer.parseInt(suduline), 0, 0);
                                    view_line_bg.setLayoutParams(layoutParams);
                                    addcount = addcount+Integer.parseInt(suduline);

                                    handlerdelay.postDelayed(this, timeting);
                                }
                            }
                        }
                    }, timeting);
                }else{
                    // A click while running stops the chain and restores the start icon; addcount
                    // is kept, so the next start resumes from the same line.
                    handlerdelay.removeCallbacksAndMessages(null);
                    img_start.setImageResource(R.mipmap.icon_yellow_start);
                    img_start.setTag(0);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Maps the seek bar to the target reading speed. Dragging pauses auto-advance, and releasing
     * converts the position to words per minute and shows a range label.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are recorded, so programmatic progress changes do not alter the
            // speed.
            if (fromUser == true) {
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
            // Speed is 300 plus 47 per progress step. For progress 10, num1 is 770, h is 7 and the
            // label reads 700~800 per minute; progress 0 gives 300 and 300~400. The new speed
            // takes effect at the next start, which recomputes timeting.
            num1=changeprogress*47;
            num1=300+num1;
            int h=num1/100;
            tv_progress_tv.setText((h*100)+"~"+((h+1)*100)+"字"+"/分钟");
        }
    };
    @Override
    protected void initView() {
        changeTitle("陈思远");

        // The book id from the launching intent is sent with the details request and also forms
        // the per-book bookmark key.
        bookid=getIntent().getStringExtra("id");
        locationkey ="sudulocation"+bookid;
        // Display size in pixels; half of screenheight is the threshold that decides whether a
        // step also scrolls.
        DisplayMetrics dm = new DisplayMetrics();
        FreeSpeedActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenheight = dm.heightPixels;

        ll_topback= (LinearLayout) findViewById(R.id.ll_topback);
        tv_set= (ImageView) findViewById(R.id.tv_set);
        tv_progress_tv= (TextView) findViewById(R.id.tv_progress_tv);
        ll_rebackf= (LinearLayout) findViewById(R.id.ll_rebackf);
        scrollView= (ScrollView) findViewById(R.id.scrollView);
        tv_titlebook= (MarqueTextView) findViewById(R.id.tv_titlebook);
        tv_text= (TextView) findViewById(R.id.tv_text);
        img_start= (ImageView) findViewById(R.id.img_start);
        // The start button's tag has to be set before any click handler casts it.
        img_start.setTag(0);
        view_line_bg = (TextView) findViewById(R.id.view_line_bg);
        seek_progress = (MySeekBar) findViewById(R.id.seek_progress);
        seek_progress.setOnSeekBarChangeListener(mSeekBarListener);
        handlerdelay = new Handler();

        suduline = getUserInfo("suduline");
        if(suduline==null||"".equals(suduline)){
            suduline="1";
        }

        // Starts the details request; the text, reading-line size and position are all set later,
        // when handlerData receives the results.
        getData();
    }

    /**
     * Gate for initLoca's layout listener: the listener repositions only while this is true and
     * then clears it, so setting it back to true makes the next layout pass restore the bookmark
     * again.
     */
    boolean isfirst=true;
    /**
     * Results posted from network callbacks are handled here on the main thread. arg1 selects the
     * case: 0 is a server message, 1 is a parse or network error, 2 means book details arrived, 10
     * means the text arrived, 11 means the login expired, and 12 is any other request failure.
     */
    public Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    if(customProgressDialog!=null&&customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show( (String) msg.obj);
                    break;
                case 1:
                case 12:
                    if(customProgressDialog!=null&&customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    break;
                case 2:
                    // 设置书名标题
                    String listage = "";
                    // The title is the book name plus the first minute_num entry, a space and the
                    // author; only the book name's characters get black color and a 36 px absolute
                    // size.
                    if(minute_num.length()>0){
                        try {
                            listage = minute_num.getString(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String matchstr = bookname + listage + " " + "作者：" + bookauthor;
                    SpannableString spannableString2 = new SpannableString(matchstr);//书名设置不同颜色和字号
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.BLACK);
                    spannableString2.setSpan(foregroundColorSpan2, 0, bookname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new AbsoluteSizeSpan(36),0,bookname.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_titlebook.setText(spannableString2);
                    // With the details stored, the text is downloaded from the file address; the
                    // result comes back as arg1 10 or 1.
                    GetByHttpClient(file);
                    break;
                case 10://正文获取成功
                    // Applies the saved font size before the text is set, so the line height read
                    // just after reflects that size.
                    String DP=getUserInfo("sudusize");
                    if(!"".equals(DP)){
                        int DPint = Integer.parseInt(DP);
                        tv_text.setTextSize((float) DPint);
                    }
                    contentobj = (String) msg.obj;
                    contentlength = contentobj.length();
                    tv_text.setText(contentobj);
                    lineHeight = tv_text.getLineHeight() ;
                    view_line_bg.setVisibility(View.VISIBLE);
                    if(customProgressDialog!=null&&customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                    lineSpacingExtra = tv_text.getLineSpacingExtra();
                    float lineSpacingMultiplier = tv_text.getLineSpacingMultiplier();

                    suduline = getUserInfo("suduline");
                    if(suduline==null||"".equals(suduline)){
                        suduline="1";
                    }
                    // With extra spacing above 2, 8 px are added to lineHeight. The reading line's
                    // height is lineHeight times the step count: 40 px lines and a step of 3 give
                    // 120 px, or 144 px with the added 8.
                    if(lineSpacingExtra >2){
                        islongscreen=true;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        lineHeight =lineHeight+7+1;
                        layoutParams.height = lineHeight* Integer.parseInt(suduline);
                        view_line_bg.setLayoutParams(layoutParams);
                    }else{
                        islongscreen=false;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        layoutParams.height = lineHeight* Integer.parseInt(suduline);
                        view_line_bg.setLayoutParams(layoutParams);
                    }

                    // Registers the layout listener that scrolls to the saved position once the
                    // new text has been laid out; isfirst is still true here on first load.
                    initLoca();
                    break;

                case 11://登录失效
                    // Login expired: each stored account field, the token included, is written as
                    // empty with its own commit, and the screen closes.
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx","").commit();
                    sharedPreferences.edit().putString("token", "").commit();
                    FreeSpeedActivity.this.finish();
                    break;
            }
        }
    };


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on each focus gain and loss and resizes the reading line to the measured height of
        // one line times the step count.
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
        suduline = getUserInfo("suduline");
        if(suduline==null||"".equals(suduline)){
            suduline="1";
        }
        lineHeight = tv_text.getLineHeight();
        float lineSpacingExtra = tv_text.getLineSpacingExtra();
        Layout layout = tv_text.getLayout();
        Rect rect = new Rect();
        if(addcount==0){
            layout.getLineBounds(addcount, rect);
        }else{
            layout.getLineBounds(addcount-1, rect);
        }
        int heightrule = (rect.bottom-rect.top);

        if(lineSpacingExtra >2){
            islongscreen=true;
            lineHeight =lineHeight+7+1;
            // layoutParams and layoutParams1 both hold the object returned by getLayoutParams, so
            // the height set on either is applied by the setLayoutParams call below.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
            layoutParams1.height = heightrule*Integer.parseInt(suduline);
        }else{
            islongscreen=false;
            layoutParams.height = heightrule* Integer.parseInt(suduline);
        }
        view_line_bg.setLayoutParams(layoutParams);
        int[] location = new int[2];
        view_line_bg.getLocationInWindow(location);//获取阅读线在窗口中的坐标x,y
        System.out.println("getLocationInWindow:"+location[0]+","+location[1]);
    }
    /**
     * Downloads the text body. The thread only enqueues an OkHttp call, whose callbacks run on
     * OkHttp's own threads; both outcomes reach the main thread as messages to handlerData.
     */
    private void GetByHttpClient(String url) {
        new Thread() {
            public void run() {
                try {
                    OkHttpClient okhttp = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    okhttp.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message message = new Message();
                            message.arg1 = 1;
                            if(handlerData!=null){
                                handlerData.sendMessage(message);
                            }
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = response.body().string();
                            // 去除制表符和多余空行
                            result = result.replace("\t", "");
                            // Each pass replaces non-overlapping pairs of CRLF breaks, turning a
                            // run of n into n/2 rounded up; five passes reduce any run of up to 32
                            // consecutive CRLFs to one. For example, 6 becomes 3, then 2, then 1.
                            result = result.replace("\r\n\r\n", "\r\n");
                            result = result.replace("\r\n\r\n", "\r\n");
                            result = result.replace("\r\n\r\n", "\r\n");
                            result = result.replace("\r\n\r\n", "\r\n");
                            result = result.replace("\r\n\r\n", "\r\n");
                            // Each check removes one leading CRLF, so at most three are stripped
                            // from the start.
                            if(result.startsWith("\r\n")){
                                result=result.substring(2, result.length());
                            }
                            if(result.startsWith("\r\n")){
                                result=result.substring(2, result.length());
                            }
                            if(result.startsWith("\r\n")){
                                result=result.substring(2, result.length());
                            }
                            Message message = new Message();
                            message.arg1 = 10;
                            message.obj= result;
                            if(handlerData!=null){
                                handlerData.sendMessage(message);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    /**
     * Requests the book details with the id and the stored token. A code of "0" is reported as a
     * server message; any other code must carry a data object, and a missing field or bad JSON is
     * reported as arg1 1.
     */
    private void getData() {
        String token=sharedPreferences.getString("token","");
        String url = myapp.getWebConfig()+"/api/speed/detail";
        HashMap<String,String> map = new HashMap<>();
        map.put("id",bookid);
        map.put("token",token);
        MyLog.e("速读详情",bookid+"   ");
        RequestManager.getInstance(context).requestAsyn(url,2,map, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handlerData.sendMessage(message);
                    }else {
                        // These fields are written before the message is sent, so case 2 of
                        // handlerData reads them already set.
                        JSONObject data = jsonObject.getJSONObject("data");
                        id = data.getString("id");
                        bookname = data.getString("name");
                        bookauthor = data.getString("author");
                        file = data.getString("file");
                        minute_num = data.getJSONArray("minute_num");

                        message.arg1 = 2;
                        handlerData.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                    handlerData.sendMessage(message);
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                // One particular error text marks an expired login and leads to arg1 11; every
                // other failure becomes arg1 12.
                if (errorMsg.equals("未登录")){
                    Message message = new Message();
                    message.arg1 = 11;
                    handlerData.sendMessage(message);

                }else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handlerData.sendMessage(message);
                }
            }
        });
    }
    //弹出设置窗口，type==1代表调整字号，2代表调整阅读线行数
    private void popbysettime(final int type) {
        // Builds a full-screen input popup shared by both settings; type picks the title, hint,
        // allowed range and what the confirm button saves.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_set_zi, null);
        final EditText et_zishu = (EditText) contentView.findViewById(R.id.et_zishu);
        final TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        final TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        if(type==1){
            tv_title.setText("设置字号");
            et_zishu.setHint("需要设置的字号");
        }else if (type==2){
            tv_title.setText("设置行数");
            et_zishu.setHint("需要设置的行数");
        }
        et_zishu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                // The confirm text turns to the active color once the field holds non-blank text.
                String s = et_zishu.getText().toString().trim();
                int num1=1;
                if(s.length()>0){
                    tv_sure.setTextColor(context.getResources().getColor(R.color.color4272DB));
                }else {
                    tv_sure.setTextColor(context.getResources().getColor(R.color.color999));
                }
                // Font size is clamped to 1..100 and lines per step to 1..10 by rewriting the
                // field. setText calls this watcher again, but the rewritten value is in range, so
                // it stops there. Empty or non-numeric text throws NumberFormatException, which is
                // only logged.
                if(type==1){//调整字号
                    if(start >= 0 && num1 != -1 && s != null) {
                        try {
                            int A = Integer.parseInt(s.toString());
                            if( A> 100){
                                s = String.valueOf(100);
                                et_zishu.setText(s);
                            }else if(A < 1 ) {
                                s = String.valueOf(1);
                                et_zishu.setText(s);
                            }
                        } catch(NumberFormatException nfe) {
                            MyLog.e("ontextchanged", "=="+nfe.toString());
                        }
                    }
                }else if (type==2){//设置行数

                    if(start >= 0 && num1 != -1 && s != null) {
                        try {
                            int A = Integer.parseInt(s.toString());
                            if( A> 10){
                                s = String.valueOf(10);
                                et_zishu.setText(s);
                            }else if(A < 1 ) {
                                s = String.valueOf(1);
                                et_zishu.setText(s);
                            }
                        } catch(NumberFormatException nfe) {
                            MyLog.e("ontextchanged", "=="+nfe.toString());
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
            public void onClick(View v) {
                mPopupWindowtime.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input leaves the popup open and changes nothing.
                String s = et_zishu.getText().toString().trim();
                if("".equals(s)){
                    return;
                }

                // The current line end is saved as the bookmark first, and heightrule is measured
                // from the layout before any size change, so the new reading-line height uses the
                // old line bounds.
                savelable();
                lineHeight = tv_text.getLineHeight();
                Layout layout = tv_text.getLayout();
                Rect rect = new Rect();
                layout.getLineBounds(addcount, rect);
                int heightrule = (rect.bottom-rect.top);
                if(type==1){//调整字号
                    saveUserInfo("sudusize", s);
                    int sudusize = Integer.parseInt(s);
                    // Re-arms the layout listener that initLoca registered earlier, so the
                    // bookmark is restored after the text reflows at the new size; nothing removes
                    // that listener, so it is still registered.
                    isfirst=true;
                    tv_text.setTextSize((float) sudusize );
                    view_line_bg.setVisibility(View.VISIBLE);
                    // With spacing above 2 the reading line spans heightrule times the step count;
                    // otherwise it is set to one line high whatever the step count.
                    if(tv_text.getLineSpacingExtra() >2){
                        islongscreen=true;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        lineHeight =lineHeight+7+1;
                        layoutParams.height = heightrule*Integer.parseInt(suduline);
                        view_line_bg.setLayoutParams(layoutParams);
                    }else{
                        islongscreen=false;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        layoutParams.height = heightrule;
                        view_line_bg.setLayoutParams(layoutParams);
                    }
                }else if (type==2){
                    // The new step count is saved, and the height below uses the typed value
                    // directly; the suduline field is reread from settings in onWindowFocusChanged
                    // and on text load, not here.
                    saveUserInfo("suduline", s);
                    view_line_bg.setVisibility(View.VISIBLE);
                    float lineSpacingExtra =tv_text.getLineSpacingExtra();
                    float lineSpacingMultiplier = tv_text.getLineSpacingMultiplier();
                    if(lineSpacingExtra >2){
                        islongscreen=true;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        lineHeight =lineHeight+7+1;
                        layoutParams.height = heightrule*Integer.parseInt(s);
                        view_line_bg.setLayoutParams(layoutParams);
                    }else{
                        islongscreen=false;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                        layoutParams.height = heightrule*Integer.parseInt(s);
                        view_line_bg.setLayoutParams(layoutParams);
                    }
                    //设置行数后，获取滚动的位置
                    String readprocess = getUserInfo(locationkey)+"";
                    int rpcount = Integer.parseInt(readprocess);
                    String content = tv_text.getText().toString();
                    int countline=tv_text.getLineCount();
                    int startLine=0;
                    for (int i = 0; i < countline; i++) {
                        int lineEnd = layout.getLineEnd(i);  //第i行的结尾位置，相对整个文章

                        if(rpcount>=startLine&&rpcount<=lineEnd ){
                            isfirst=true;
                            saveUserInfo(locationkey, lineEnd+"");
                            initLoca();
                            break;
                        }
                        startLine=lineEnd;
                    }

                }
                mPopupWindowtime.dismiss();
            }
        });
        // The popup covers the whole window; it has a background drawable and touches outside it
        // are allowed, and being focusable lets the edit field take keyboard input.
        mPopupWindowtime = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int mPopupWindowWidth = mPopupWindowtime.getWidth();
        int mPopupWidowHeight = mPopupWindowtime.getHeight();

        mPopupWindowtime.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow外部区域是否可触摸
        mPopupWindowtime.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        mPopupWindowtime.setTouchable(true); //设置PopupWindow可触摸
        mPopupWindowtime.setFocusable(true);
        mPopupWindowtime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // From API 24 the popup is placed with a bottom offset of half the display height; on
        // lower APIs it sits at the bottom edge.
        if (Build.VERSION.SDK_INT >= 24) {
            int height3 ;
            height3 = this.getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, height3/2);
        } else {
            int height3 ;
            height3 = this.getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_set, Gravity.BOTTOM, 0, 0);
        }
        mPopupWindowtime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending step runnables so none runs after the activity is destroyed.
        handlerdelay.removeCallbacksAndMessages(null);
    }



    /**
     * Shows the settings menu anchored to the given view, first closing any menu still open. Each
     * option closes the menu; font size and line count open the input popup unless the tap counts
     * as a fast double click, and the bookmark option saves at once.
     */
    private void popbygrade(View vieww1) {
        if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
            mPopupResultWindow.dismiss();
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_sudu, null);
        LinearLayout ll_pop_setsize = (LinearLayout) contentView.findViewById(R.id.ll_pop_setsize);
        LinearLayout ll_pop_setline = (LinearLayout) contentView.findViewById(R.id.ll_pop_setline);
        LinearLayout ll_pop_saveshuqian = (LinearLayout) contentView.findViewById(R.id.ll_pop_saveshuqian);
        ll_pop_setline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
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
                savelable();
                ToastUtils.show("书签保存成功");
            }
        });

        mPopupResultWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int mPopupWindowWidth = mPopupResultWindow.getWidth();
        int mPopupWidowHeight = mPopupResultWindow.getHeight();

        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置PopupWindow外部区域是否可触摸
        mPopupResultWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        mPopupResultWindow.setTouchable(true); //设置PopupWindow可触摸
        mPopupResultWindow.setFocusable(true);
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= 24) {
            int height3 = getWindowManager().getDefaultDisplay().getHeight();
            // Both API branches place the menu at the same fixed bottom offset in pixels.
            mPopupResultWindow.showAtLocation(vieww1, Gravity.BOTTOM, 0, 572);

        } else {
            int height3 = getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAtLocation(vieww1, Gravity.BOTTOM, 0, 572);
        }
        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    //保存书签位置
    public void savelable(){
        // The bookmark is the character offset at the end of line addcount, stored as a string
        // under this book's key; initLoca and the line-count popup map it back to a line.
        Layout layout = tv_text.getLayout();
        int  line =addcount;
        int start = layout.getLineEnd(line);
        saveUserInfo(locationkey,start+"");
    }

    //给界面滚动到上次滚动的位置
    public void initLoca(){
        // A global-layout listener is used so the position is restored only once tv_text has a
        // layout for the current text; the listener stays registered and acts only while isfirst
        // is true.
        ViewTreeObserver vto = tv_text.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //isfirst为true时才重新定位
                if(isfirst){
                    isfirst=false;
                    String readprocess = getUserInfo(locationkey)+"";
                    int rpcount=0;
                    if(!"".equals(readprocess)){
                        rpcount = Integer.parseInt(readprocess);
                    }
                    Layout layout = tv_text.getLayout();
                    String content = tv_text.getText().toString();
                    int countline=tv_text.getLineCount();
                    int startLine=0;
                    // Finds the line whose range holds the offset, with the same inclusive bounds
                    // as the line-count popup; if no line matches, addcount keeps its previous
                    // value.
                    for (int i = 0; i < countline; i++) {
                        int lineEnd = layout.getLineEnd(i);  //第i行的结尾位置，相对整个文章
                        if(rpcount>=startLine&&rpcount<=lineEnd ){
                            addcount = i;
                            break;
                        }
                        //计算每行宽度
                        float lineWidth = layout.getLineWidth(i);
                        startLine=lineEnd;
                    }
                    int[] location = new int[2];
                    view_line_bg.getLocationInWindow(location);//获取阅读线在窗口中的坐标x,y

                    Rect rect = new Rect();
                    layout.getLineBounds(addcount, rect);
                    int heightrule = (rect.bottom-rect.top);
                    if(location[1]>screenheight/2){
                        if((heightrule)*(addcount)>tv_text.getHeight()){//当前总行高大于文本高度
                            handlerdelay.removeCallbacksAndMessages(null);
                            img_start.setImageResource(R.mipmap.icon_yellow_start);
                            img_start.setTag(0);
                            addcount=0;
                            return;
                        }else{

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            layoutParams.setMargins(0, rect.top+heightrule*2, 0, 0);
                            view_line_bg.setLayoutParams(layoutParams);
                            int scroll= (int) rect.top+(int)lineSpacingExtra;
                            scrollView.scrollTo(0, scroll);
                        }
                    }else{
                        if((lineHeight)*(addcount)>tv_text.getHeight()){//当前总行高大于文本高度
                            handlerdelay.removeCallbacksAndMessages(null);
                            img_start.setImageResource(R.mipmap.icon_yellow_start);
                            img_start.setTag(0);
                            addcount=0;
                            return;
                        }else{

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
                            layoutParams.setMargins(0, rect.top, 0, 0);
                            view_line_bg.setLayoutParams(layoutParams);
                            int scroll= (int) rect.top+(int)lineSpacingExtra;
                            scrollView.scrollTo(0, scroll);
                        }

                    }
                }

            }

        });
    }
    /**
     * 获取字符长度，化为像素
     * */
    public float getCharacterWidth(TextView textView) {
        // Returns the average width of one character at the saved font size, scaled by the view's
        // horizontal scale; a null view gives 0.
        if (null == textView)
            return 0;
        String text = textView.getText().toString();
        return getCharacterWidth(text) * textView.getScaleX();
    }

    public float getCharacterWidth(String text) {
        String sudulength = getUserInfo("sudusize");
        // The saved font size is used directly as the paint size in pixels; the width of a fixed
        // seven-character sample divided by 7 gives the per-character width, and both values are
        // shown as toasts.
        float DP = Float.parseFloat(sudulength);

        Paint paint = new Paint();
        paint.setTextSize(DP);
        String text1 = "中华人民共和国";
        float width = paint.measureText(text1);// 测试得到长度
        float fDP = width /7;
        Toast.makeText(this,fDP+"",Toast.LENGTH_SHORT).show();
        Toast.makeText(this,width+"",Toast.LENGTH_SHORT).show();
        return fDP;
    }

    @Override
    protected void onPause() {
        // Pausing stops auto-advance and shows the start icon, so the screen comes back in the
        // stopped state with addcount unchanged.
        super.onPause();
        handlerdelay.removeCallbacksAndMessages(null);
        img_start.setImageResource(R.mipmap.icon_yellow_start);
        img_start.setTag(0);
    }

    /********时间触发线重新移动到第一行********/
    public void initLine(){
        addcount = 0;
        Layout layout = tv_text.getLayout();
        Rect rect = new Rect();
        layout.getLineBounds(addcount, rect);
        int lineHeight = rect.bottom;
        int top = rect.top;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line_bg.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        view_line_bg.setLayoutParams(layoutParams);
        scrollView.scrollTo(0, 0);
    }

    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage messageEvent) {
        // Handles an event-bus message; only one specific message text triggers the exit flow,
        // which receives the message type, the context, this activity and tv_progress_tv.
        String message = messageEvent.getMessage();
        if("设备ID已更新退出登录".equals(message)){
            String messageType = messageEvent.getType();
            ExitAppUtil.getInstance().popbyexit(messageType,context,this,tv_progress_tv);
        }
    }
}
