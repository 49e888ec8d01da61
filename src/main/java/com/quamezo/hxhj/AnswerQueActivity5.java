/*
 * Runs a memory-training lesson. It fetches a catalog's questions and walks them by the index
 * subjectitem: setQuestion resets the screen through initDefault, then plays an intro narration or
 * calls setViewData, which builds the exercise and runs one-second countdowns on handlerdelay.
 * Narrations go through setMusicUrl and initMusicplay, whose completion opens the next stage by
 * music id, and changePlay plays clip lists in sequence. printResult joins push-to-talk speech
 * into voiceContent, and onResult scores it by an edit-distance ratio above 0.5. Server callbacks
 * post Messages whose arg1 picks a UI update in handler.
 */
package com.quamezo.hxhj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import com.adapter.NineTableAdapter;
import com.adapter.NineTableNumAdapter;
import com.bean.AnswerQuesBean;
import com.braberia.CustomProgressDialog;
import com.braberia.MyGraidView;
import com.braberia.PaletteView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.myapp.MyApp;
import com.util.DensityUtil;
import com.util.DownUtil;
import com.util.GlideUtils;
import com.util.InfoEventMessage;
import com.util.JsonParser;
import com.util.MyLog;
import com.util.PermissionUtils;
import com.util.RequestManager;
import com.util.ShareUtil;
import com.util.ToastUtils;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Question screen that drives several exercise modes: nine-grid answering, push-to-talk speech
 * recognition and navigation between subjects. Every view registered here is handled by this
 * class's onClick.
 *
 * 上课点答题
 */
public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {
    /**
     * Being static, the player is shared by every instance of this activity and outlives any
     * single one, so whoever starts it must also release it.
     */
    //音频
    private static MediaPlayer mediaPlayer;
    /**
     * Folder on external storage from which getImagePath reads the learner's drawing file after
     * tv_draw_ok has asked the palette to save it.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/huiduji_img/";
    /**
     * Taken from the launching intent in initView and sent with every one of the five server
     * requests here, so it must be read before getData runs.
     */
    private String catelog_id;
    private String course_content;
    //上课三个数据
    private String course_id;
    private String course_title;
    /**
     * Created and shown in initView. Every handler case except 5 and 6 dismisses it when it is
     * showing, so the first server reply, success or failure, clears the loading overlay.
     */
    private CustomProgressDialog customProgressDialog;
    private String dakaday;
    /**
     * Whole seconds of extra countdown taken from the question's count_down in setQuestion,
     * dropping anything after a dot: "3.5" gives 3. changePlay counts it down on the title after a
     * clip list ends.
     */
    private int exraDownTime;
    // 用于延时任务的Handler
    private Handler handlerdelay;
    private boolean isp;
    /**
     * Pixel width of one grid cell, computed in setQuestion and handed to the adapters' setData.
     * Example: if 104 dp is 312 px on a 1080 px screen, the grid is 768 px wide, and three columns
     * give (768 - 54) / 3 = 238 px per cell.
     */
    private int itemwidth;
    private String jycontent;
    private String jyname;
    // 语音识别对象
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音识别UI
    private RecognizerDialog mIatDialog;
    /**
     * Holds the most recent popup built by popbygrade, so its own buttons and handler case 6 can
     * dismiss it after the collect request answers.
     */
    private PopupWindow mPopupResultWindow;
    /**
     * Holds the exit-confirmation popup from popbyexit so its cancel and confirm listeners can
     * dismiss it.
     */
    private PopupWindow mPopupWindowexit;
    /**
     * Built for question types "2" in setQuestion and null until then. The "4" and "a01" stages in
     * setViewData call setData on it without a null check, so they rely on that branch having run
     * first.
     */
    private NineTableAdapter nineTableAdapter;
    /**
     * Built for question types "3". The "5" stage fills it, and the grid click listener reports
     * ordered taps to it through setCheckedItem.
     */
    private NineTableNumAdapter nineTableNunAdapter;
    private String opt_result;
    private String opt_result1;
    private int screenheightPixels;
    /**
     * Screen width in pixels from getScreenDen. setQuestion subtracts 104 dp from it to size the
     * square grid.
     */
    private int screenwidth;
    private String studyday;
    private String studyscore;
    private String token;
    @BindView(R.id.ll_reback_start)
    LinearLayout ll_reback_start;//返回首页
    @BindView(R.id.ll_reback_end)
    LinearLayout ll_reback_end;//返回结束页面
    @BindView(R.id.ll_reback_enddaka)
    LinearLayout ll_reback_enddaka;
    @BindView(R.id.ll_start_jump)
    LinearLayout ll_start_jump;//跳过首页到第一题
    @BindView(R.id.ll_lastquestion)
    ImageView ll_lastquestion;//上一题
    @BindView(R.id.ll_nextquestion)
    ImageView ll_nextquestion;//下一题
    @BindView(R.id.ll_select_item)
    LinearLayout ll_select_item;//选择题
    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;//答案A
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;//答案B
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;//答案C
    @BindView(R.id.tv_kc_name)
    TextView tv_kc_name;//课程名称
    @BindView(R.id.tv_kc_content)
    TextView tv_kc_content;//课程内容
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;//记数字题目
    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;//答案A
    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;//答案B
    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;//答案C
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;//长数字输入框
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;//当前第几题
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;//当前第几题/闪数字
    @BindView(R.id.img_rember_num_record)
    ImageView img_rember_num_record;//记住数字播放题目音频
    @BindView(R.id.img_longnum_next_subject)
    ImageView img_longnum_next_subject;//长数字下一题
    @BindView(R.id.img_longnum_last_subject)
    ImageView img_longnum_last_subject;//长数字上一题
    @BindView(R.id.tv_rember_num_remark)
    TextView tv_rember_num_remark;//记数字备注
    @BindView(R.id.ll_rember_last_subject)
    ImageView ll_rember_last_subject;//记数字上一题
    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;//记住数字
    @BindView(R.id.ll_rember_num_last_subject)
    ImageView ll_rember_num_last_subject;//上一题
    @BindView(R.id.ll_rember_num_next_subject)
    ImageView ll_rember_num_next_subject;//下一题
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;//长数字题目
    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;//长数字题目
    @BindView(R.id.ll_long_num_ques_fu)
    LinearLayout ll_long_num_ques_fu;//长数字题目副本
    @BindView(R.id.tv_longnum_question_title)
    TextView tv_longnum_question_title;//长数字题目题干
    @BindView(R.id.tv_long_num_que)
    TextView tv_long_num_que;//长数字题目题干复本
    @BindView(R.id.tv_ciyu_title)
    TextView tv_ciyu_title;//词语题干
    @BindView(R.id.tv_ciyu_content)
    LinearLayout tv_ciyu_content;//词语
    //控件
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;//词语提示框
    @BindView(R.id.tv_ciyu_known)
    TextView tv_ciyu_known;//词语某某步骤
    @BindView(R.id.tv_longnum_sure)
    TextView tv_longnum_sure;//确认长数字
    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;//闪数字
    @BindView(R.id.img_shannum_last_subject)
    ImageView img_shannum_last_subject;//上一题
    @BindView(R.id.img_shannum_next_subject)
    ImageView img_shannum_next_subject;//下一题
    @BindView(R.id.img_shannum_bowen)
    ImageView img_shannum_bowen;//播放图文
    @BindView(R.id.img_shannum_record)
    ImageView img_shannum_record;//播放录音
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;//重新闪一次
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;//跳楼
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;//闪数字布局
    @BindView(R.id.tv_shan_answer)
    TextView tv_shan_answer;//闪数字答案
    @BindView(R.id.tv_shan_question)
    TextView tv_shan_question;//闪数字题干
    @BindView(R.id.img_num_bowen)
    ImageView img_num_bowen;//记字播放图文
    @BindView(R.id.img_listener_bowen)
    ImageView img_listener_bowen;//听觉播放图文
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;//听觉播放录音
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;//听觉跳楼
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;//听觉题干
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.tv_listener_remark)
    TextView tv_listener_remark;//听觉题干备注
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;//记数字跳楼
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;
    // 九宫格
    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;
    //控件
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.tv_splash_tv)
    TextView tv_splash_tv;
    @BindView(R.id.img_see_img_content)
    ImageView img_see_img_content;
    @BindView(R.id.tv_see_img_question_title)
    TextView tv_see_img_question_title;//四选一题干
    @BindView(R.id.img_mem)
    ImageView img_mem;//看图记忆图文按钮
    @BindView(R.id.ll_end)
    LinearLayout ll_end;//结束页面
    @BindView(R.id.img_record)
    ImageView img_record;
    @BindView(R.id.tv_study_day)
    TextView tv_study_day;//学习天数
    @BindView(R.id.tv_score)
    TextView tv_score;//学习积分
    @BindView(R.id.tv_study_over)
    TextView tv_study_over;
    /********************************** textview  **********************************************/
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;
    @BindView(R.id.tv_share_wxp)
    TextView tv_share_wxp;
    @BindView(R.id.ll_end_share)
    LinearLayout ll_end_share;//结束分享
    @BindView(R.id.ll_reback_endshare)
    LinearLayout ll_reback_endshare;//返回结束分享
    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;
    @BindView(R.id.ll_see_img)
    RelativeLayout ll_see_img;//看图记忆
    @BindView(R.id.img_answerA)
    ImageView img_answerA;
    @BindView(R.id.img_answerB)
    ImageView img_answerB;
    @BindView(R.id.img_answerC)
    ImageView img_answerC;
    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;//下一题
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    @BindView(R.id.ll_contrast)
    LinearLayout ll_contrast;
    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;
    @BindView(R.id.img_draw_last_subject)
    ImageView img_draw_last_subject;
    @BindView(R.id.img_draw_next_subject)
    ImageView img_draw_next_subject;
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;
    @BindView(R.id.tv_daka_day)
    TextView tv_daka_day;
    @BindView(R.id.img_userlogo)
    ImageView img_userlogo;//用户头像
    @BindView(R.id.tv_username)
    TextView tv_username;//用户名称
    @BindView(R.id.img_pyqdaka)
    ImageView img_pyqdaka;//朋友圈打卡
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare;
    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka;
    @BindView(R.id.ll_reback_two)
    LinearLayout ll_reback_two;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_lastquestion_nineimg)
    ImageView ll_lastquestion_nineimg;
    @BindView(R.id.ll_nextquestion_nineimg)
    ImageView ll_nextquestion_nineimg;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;
    @BindView(R.id.tv_splash_known)
    TextView tv_splash_known;
    @BindView(R.id.tv_start_answer)
    TextView tv_start_answer;
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    //view等
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.ll_chexiao)
    LinearLayout ll_chexiao;//长数字撤销
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    @BindView(R.id.tv_draw_title)
    TextView tv_draw_title;
    /**
     * Drawing canvas of the drawing stage; onClick uses its clear, undo, buildBitmap and saveImg.
     */
    @BindView(R.id.img_draw)
    PaletteView img_draw;
    /**
     * setQuestion sets this bar to the share of questions reached so far, from 0 to 100.
     */
    @BindView(R.id.pb_main_downloadone)
    ProgressBar pb_main_downloadone;//下载视频进度条
    @BindView(R.id.tv_jyname)
    TextView tv_jyname;
    @BindView(R.id.tv_jycontent)
    TextView tv_jycontent;
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;
    @BindView(R.id.ll_draw_pic)
    LinearLayout ll_draw_pic;
    @BindView(R.id.img_show_stand_pic)
    ImageView img_show_stand_pic;
    @BindView(R.id.img_stand_pic)
    ImageView img_stand_pic;
    @BindView(R.id.img_show_draw_pic)
    ImageView img_show_draw_pic;
    /**
     * Long-number mode result. It starts true and turns false on the first wrong sub-answer. It
     * stays false until the last sub-answer is checked; the closing narration is then chosen and
     * it is set back to true.
     */
    boolean isGameRight = true;
    private boolean isExit = false;
    /**
     * Gate for the grid listener. Taps are ignored until a memorize countdown ends and sets it
     * true. The first wrong tap or the completing right tap sets it false again.
     */
    private boolean isNineTableClick = false;
    /**
     * The list starts empty and is never null, so the size checks in the handler are enough before
     * calling get(0).
     */
    //习题
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    //当前题目，做几次
    public int subjectitem = 0;
    //第几次点击
    public String clickitemstr = "";
    /**
     * clickitemstr lists correctly tapped cell positions, each followed by "-", for example
     * "2-5-". This field lists the answer indices of the right cells. It is filled once per
     * attempt, and being non-empty tells the grid listener that rightcount is already counted.
     */
    public String clickitemstrTemp = "";
    //答对的题目数，判断得几颗星星
    public int rightcount = 0;
    //序列题哪一关的试题  1扬声器
    public int sequenceflag = 0;

    /**
     * Engine type handed to the recognizer in setParam.
     */
    private String mEngineType = "cloud";
    /**
     * Result format requested from the recognizer. printResult parses each result as JSON to read
     * its sn field, so the two must agree.
     */
    private String resultType = "json";
    /**
     * LinkedHashMap keeps the recognition results in the order they were put in, so joining the
     * values rebuilds the spoken text in sequence.
     */
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    //接收语音内容
    //语音转换后的文字
    public String voiceContent = "";
    //是否进入过闪卡
    public boolean isintosplash = false;

    /**
     * Status code returned by the latest startListening call. Anything but ErrorCode.SUCCESS
     * produces a toast carrying the code.
     */
    int ret = 0;
    private StringBuffer buffer = new StringBuffer();
    /**
     * The current question's type minus one, set in setQuestion; it is -1 until the first question
     * loads. Many branches compare its string form, for example subjectType + "" against "10".
     */
    private int subjectType = -1;
    private boolean isvoice = false;
    /**
     * Gate for all three push-to-talk buttons: their touch handlers do nothing while it is false.
     * It is set true by countdown ends, by narrations "15" and "16" finishing, and by the end of a
     * clip list. onResult sets it false once an answer is scored.
     */
    private boolean iscanvoice = false;
    /**
     * The current question's types string. setQuestion, tv_splash_known and several setViewData
     * branches choose the layout from it.
     */
    private String splashtypes = "";
    /**
     * Splash key of the previous question. initDefault compares against it to decide whether the
     * intro splash shows again.
     */
    private String splashtypeslast = "";
    /**
     * The current question's answer digits joined in order, built in setQuestion; numberstrback
     * holds the same digits reversed. Example: answers 3, 8, 1 give "381" and "183".
     */
    public String numberstr = "";
    public String numberstrback = "";
    /**
     * The first recognized recitation, in forward order. An empty value tells onResult that the
     * next result is the forward pass; voicenumberstrback holds the backward pass.
     */
    public String voicenumberstr = "";
    public String voicenumberstrback = "";
    /**
     * Queue of clip sources that changePlay plays one by one. Entries are URLs or local file names
     * depending on the mode.
     */
    private List<String> medialists = new ArrayList<>();
    /**
     * Answer words of the current listening question, filled by the word-mode stage. onResult
     * joins them to score speech, and changePlay shows one word per clip, so in online mode the
     * list must be at least as long as medialists.
     */
    private List<String> unitlists = new ArrayList<>();
    /**
     * Ids of questions already opened. setQuestion adds each id once and sets isaddflag to false
     * on a revisit.
     */
    private List<String> drawids = new ArrayList<>();
    /**
     * Cell positions already tapped in ordered grid mode, so a repeated tap on the same cell is
     * ignored. initDefault clears it for each question.
     */
    private List<String> clicknineitems = new ArrayList<>();
    /**
     * True when the current question is opened for the first time. The draw stage hides its
     * buttons during the first countdown and shows a "draw now" button on revisits.
     */
    private boolean isaddflag = true;
    /**
     * When true, word questions (subjectType 8 or 9) show the tutorial panel first. The replay
     * button sets it false, so a replay goes straight to the content.
     */
    private boolean isshowJiaoCheng = true;
    /**
     * Collects every prompt file and video URL of the loaded list in handler case 2 before they
     * are passed to DownUtil.
     */
    private List<String> videourllist = new ArrayList<>();
    private String PATHVIDEO = Environment.getExternalStorageDirectory().getPath() + "/Music/";
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread whichever thread sends. msg.arg1 picks the update: 0 server message, 1 unparsable
     * reply, 2 questions loaded, 3 tip loaded, 5 share stats, 6 collected, 11 not logged in, 12
     * other failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // The server's message text is shown as a toast. A message containing one
                // particular phrase also closes the screen.
                case 0:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    String tips = (String) msg.obj;
                    ToastUtils.show(tips);
                    if (tips.contains("暂未录入")) {
                        finish();
                    }
                    break;
                // Case 1 comes from a reply that failed JSON parsing; only the dialog is
                // dismissed.
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;

                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Course and chapter names come from the first question only; an empty list
                    // blanks both labels.
                    if (answerqueList.size() > 0) {
                        String course_name_text = answerqueList.get(0).getCourse_name_text();
                        String course_catelog_name_text = answerqueList.get(0).getCourse_catelog_name_text();
                        tv_kc_name.setText(course_name_text);
                        tv_kc_content.setText(course_catelog_name_text);
                    } else {
                        tv_kc_name.setText("");
                        tv_kc_content.setText("");
                    }
                    int j = answerqueList.size();
                    // Each question must carry a non-null video_url list, since addAll is called
                    // on it. prompt_file is added as it is, even when empty.
                    for (int i = 0; i < j; i++) {
                        String prompt_file = answerqueList.get(i).getPrompt_file();
                        videourllist.add(prompt_file);
                        List<String> video_url = answerqueList.get(i).getVideo_url();
                        videourllist.addAll(video_url);
                    }
                    // The DownUtil object is created for what its constructor does with the list
                    // and is not kept.
                    new DownUtil(videourllist, context);
                    break;
                // Case 3 shows the tip name and content that getJyData stored in jyname and
                // jycontent before sending.
                case 3:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    tv_jyname.setText(jyname);
                    tv_jycontent.setText(jycontent);

                    break;
                case 4:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                // Case 5 shows the score, study days and sign-in days stored by getShareData, and
                // leaves the progress dialog as it is.
                case 5:
                    tv_score.setText(studyscore);
                    tv_study_day.setText(studyday);
                    tv_daka_day.setText(dakaday);
                    break;
                // Case 6 follows a successful collect request and closes the menu popup that
                // started it.
                case 6:
                    if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                        mPopupResultWindow.dismiss();

                    }
                    ToastUtils.show("收藏成功");
                    break;
                // Case 11 follows a request rejected as not logged in. Every stored user field is
                // blanked, each with its own synchronous commit, and the screen closes.
                case 11:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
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
                // Case 12 covers any other request failure and only dismisses the dialog.
                case 12:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Splash keys already shown during this session. initDefault skips the splash for any key
     * found here.
     */
    private List<String> recordlist = new ArrayList<>();

    /**
     * Seconds left in the current memorize countdown, lowered by 1 on each one-second tick. It is
     * a float because the question's second field may be fractional. With "0.5", the first tick
     * shows 0 s and drops it to -0.5, and the next tick ends the countdown.
     */
    float codeLen = 6.0F;

    /**
     * Full countdown length for the current question. Each countdown copies it back into codeLen
     * when it ends, so a replay starts from the full time.
     */
    float codeLentemp = 6.0F;

    /**
     * Index of the row whose opt_result is not "0" in the picture question, recorded while the
     * rows are built. A wrong tap uses it to paint the right row green; when several rows qualify,
     * the last one wins.
     */
    int temprightitem = -1;

    /**
     * Index of the next digit to flash in the flash-number stage, reset to 0 when that stage
     * starts.
     */
    int shanitem = 0;

    /**
     * Index of the current sub-question in long-number mode. initdef resets it and tv_longnum_sure
     * advances it.
     */
    int longqueitem = 0;

    /**
     * Only logs a non-zero init code; nothing else here reacts to a failed init.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                MyLog.e("初始化失败，错误码：" + code, ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * Receives recognition events for all three push-to-talk buttons; onResult is where the spoken
     * answer is scored.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // Shows the recording icon for the active mode. splashtypes 6 uses the listening icon,
            // 4, 5 and 10 use the recite-number icon, and 9 uses the flash-number icon.
            if ("6".equals(splashtypes)) {
                img_listener_floor.setVisibility(View.VISIBLE);
                img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
            } else if ("4".equals(splashtypes) || "5".equals(splashtypes) || "10".equals(splashtypes)) {
                img_num_floor.setVisibility(View.VISIBLE);
                img_num_floor.setImageResource(R.mipmap.icon_second_floor);
            } else if ("9".equals(splashtypes)) {
                img_shannum_floor.setVisibility(View.VISIBLE);
                img_shannum_floor.setImageResource(R.mipmap.icon_second_floor);
            }
        }

        // A recognition error only shows a toast. iscanvoice keeps its value, so the learner can
        // press again and retry.
        @Override
        public void onError(SpeechError error) {
            ToastUtils.show("还未听到您说话呢");
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every partial result, the last included, is added to mIatResults, and voiceContent
            // is rebuilt before the final-result checks below.
            printResult(results);
            if (isLast) {
                // Clearing after printResult keeps voiceContent for scoring while the next session
                // starts from an empty map.
                mIatResults.clear();

                MyLog.e("慧学慧记音频识别", isLast + "   结束");
                // Recomputed from the current question the way setQuestion computes subjectType.
                // Types 6, 7 and 15 are recite-number modes, 8, 9, 10, 11 and 18 are listening
                // modes, and 14 is flash-number mode; any other type is counted as correct.
                int type = answerqueList.get(subjectitem).getType() - 1;
                if ("6".equals(type + "") || "7".equals(type + "") || "15".equals(type + "")) {
                    // keep only the digits of the recognized text
                    String records = "";
                    // split("") yields one string per character, so only the ASCII digits 0 to 9
                    // survive. Punctuation and Chinese numeral characters are dropped: "381。"
                    // gives "381".
                    for (String st : voiceContent.split("")) {
                        if (st.equals("0") || st.equals("1") || st.equals("2") || st.equals("3") || st.equals("4") || st.equals("5") ||
                                st.equals("6") || st.equals("7") || st.equals("8") || st.equals("9")) {
                            records = records + st;
                        }
                    }

                    // Two-pass recitation: an empty voicenumberstr means this result is the
                    // forward pass. It is stored and narration "16" plays, whose completion sets
                    // iscanvoice true for the backward pass. If no digits were heard, narration
                    // "15" replays instead.
                    if ("".equals(voicenumberstr)) {
                        voicenumberstr = records;
                        if ("".equals(voicenumberstr)) {
                            ToastUtils.show("还未听到您说话呢");
                            MyLog.e("请正背语音", "3333333");
                            setMusicUrl(subjectType + "", "", "15");
                        } else {
                            setMusicUrl(subjectType + "", "", "16");
                        }
                    } else {
                        // Backward pass with no digits heard: voicenumberstr is kept, so only the
                        // backward pass needs to be repeated.
                        if ("".equals(records)) {
                            ToastUtils.show("还未听到你说数字哦");
                        } else {
                            // Both passes are scored together, voicenumberstr + voicenumberstrback
                            // against numberstr + numberstrback. Example: standard "381" and
                            // "183", heard "381" and "138", gives distance 2 over length 6, a
                            // ratio of 0.67, so narration "14" plays.
                            voicenumberstrback = records;
                            tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));

                            // runOnUiThread runs the block at once when already on the main thread
                            // and posts it otherwise, so the view updates run on the main thread
                            // whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String numberinfo = "正背：" + numberstr + "\n\n倒背：" + numberstrback;
                                    tv_rember_num_content.setText("正背标准答案：" + numberstr + "\n倒背标准答案：" + numberstrback);

                                    if (xiangsimain(voicenumberstr + voicenumberstrback, numberstr + numberstrback) > 0.5) {
                                        setMusicUrl(type + "", "", "14");
                                    } else {
                                        // A failed score plays narration "13" for types 6 and 15
                                        // and "30" for type 7.
                                        if ("6".equals(type + "") || "15".equals(type + "")) {
                                            setMusicUrl(type + "", "", "13");
                                        } else {
                                            setMusicUrl(type + "", "", "30");
                                        }
                                    }
                                    // Clearing iscanvoice and voicenumberstr ends the attempt. A
                                    // replay must reopen recording, and the next result is then
                                    // taken as a forward pass.
                                    iscanvoice = false;
                                    voicenumberstr = "";
                                }
                            });
                        }
                    }

                    MyLog.e("是否可以录音", iscanvoice + "   2128行");
                } else if ("10".equals(type + "") || "8".equals(type + "") || "11".equals(type + "") || "9".equals(type + "") || "18".equals(type + "")) {
                    // Listening modes score the whole recognized text against the answer words
                    // joined without spaces. answerback holds the same words with two spaces
                    // before each, for display.
                    if ("".equals(voiceContent)) {
                        ToastUtils.show("还未听到您说话呢");
                    } else {
                        iscanvoice = false;

                        String answerback = "";
                        String answercopy = "";
                        for (int i = 0; i < unitlists.size(); i++) {
                            answerback = answerback + "  " + unitlists.get(i);
                            answercopy = answercopy + unitlists.get(i);
                        }

                        if (!"".equals(voiceContent)) {
                            tv_listener_rember.setText("标准答案：" + answerback);
                            MyLog.e("比较相似度", "正确答案=" + answercopy + "    识别内容=" + voiceContent);
                            // Failure plays "30" for type 11 and "13" for the other listening
                            // types. setParam asks for punctuation, so the text may carry marks
                            // the answer lacks: "好句。" against "好句" is distance 1 over length 3, a
                            // ratio of 0.67.
                            if (xiangsimain(voiceContent, answercopy) > 0.5) {
                                setMusicUrl(type + "", "", "14");
                            } else {
                                if ("11".equals(type + "")) {
                                    setMusicUrl(type + "", "", "30");
                                } else {
                                    setMusicUrl(type + "", "", "13");
                                }
                            }
                        }
                    }
                } else if ("14".equals(type + "")) {
                    // Flash-number mode: the digits extracted below only decide whether any number
                    // was heard. The score compares the full recognized text with the answer
                    // digits joined in order.
                    if ("".equals(voiceContent)) {
                        ToastUtils.show("还未听到您说话呢");
                    } else {
                        // keep only the digits of the recognized text
                        String records = "";
                        for (String st : voiceContent.split("")) {
                            if (st.equals("0") || st.equals("1") || st.equals("2") || st.equals("3") || st.equals("4") || st.equals("5") ||
                                    st.equals("6") || st.equals("7") || st.equals("8") || st.equals("9")) {
                                records = records + st;
                            }
                        }
                        if ("".equals(records)) {
                            ToastUtils.show("还未听到您说数字呢");
                        } else {
                            List<AnswerQuesBean.DataBean.AnswerBean> anserlist = answerqueList.get(subjectitem).getAnswer();

                            String anser = "";
                            String answercopy = "";
                            int listsize = anserlist.size();

                            for (int j = 0; j < listsize; j++) {
                                String opt_answer = anserlist.get(j).getOpt_answer();
                                anser += opt_answer;
                                answercopy += opt_answer;
                            }

                            // The flash panel is reused to show the standard answer after each
                            // scored attempt.
                            ll_shan_content.setVisibility(View.VISIBLE);
                            tv_shan_question.setText("");
                            tv_shan_answer.setText("正背标准答案：" + anser);

                            iscanvoice = false;
                            MyLog.e("比较相似度", "正确答案=" + answercopy + "    识别内容=" + voiceContent);

                            if (xiangsimain(voiceContent, anser) > 0.5) {
                                setMusicUrl(type + "", "", "14");
                            } else {
                                setMusicUrl(type + "", "", "13");
                            }
                        }
                    }
                } else {
                    // Types outside the groups above are not checked and get narration "14".
                    setMusicUrl(type + "", "", "14");
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if ("6".equals(subjectType)) {
                if (volume > 15) {
                    img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
                } else {
                    img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
                }
            } else if ("7".equals(subjectType)) {
                if (volume > 15) {
                    img_num_floor.setImageResource(R.mipmap.icon_second_floor);
                } else {
                    img_num_floor.setImageResource(R.mipmap.icon_second_floor);
                }
            } else if ("14".equals(subjectType)) {
                if (volume > 15) {
                    img_shannum_floor.setImageResource(R.mipmap.icon_second_floor);
                } else {
                    img_shannum_floor.setImageResource(R.mipmap.icon_second_floor);
                }
            }
            MyLog.d(TAG, volume + "   返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Position of the digit MyTimerTask currently shows. It and endindex start at -1 and both rise
     * by one per tick, so the highlighted span is one character wide.
     */
    int startindex = -1;

    int endindex = -1;

    /**
     * Set by MyTimerTask once it has passed the last digit. The next run on the timer thread then
     * cancels the task first.
     */
    boolean iscancle = false;

    /**
     * One Timer reused for every MyTimerTask. Tasks are cancelled when a question changes, while
     * the Timer itself is kept.
     */
    Timer timer = null;

    /**
     * The currently scheduled digit task. It is cancelled before a new one is scheduled, so two
     * tasks never advance startindex together.
     */
    private MyTimerTask mTask = null;

    /**
     * Index of the clip changePlay is on. Each clip's completion increments it before the next
     * call.
     */
    public int currentposi = 0;

    /**
     * Asks for both storage permissions at once with request code 10, which
     * onRequestPermissionsResult checks. Below API 23 nothing is asked, since the permissions come
     * with the install.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
            }
        }
    }

    //权限需要重写onRequestPermissionsResult（:请求结果的回调方法）
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10 is handled. A result with fewer than two entries, as when the
        // request is interrupted, is treated like a denial and shows the settings dialog.
        if (requestCode == 10) {
            if (grantResults.length > 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                }
            } else {
                showPermissionDialog();
            }
        }

    }

    /**
     * The dialog cannot be cancelled, so the learner must either leave the screen or open the
     * app's settings page.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用需要读手机存储和录音权限。请点击\"设置\"-打开权限。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme with this app's package name makes the settings screen open on
        // this app's details.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Next-question button of the listening mode. onClick also resets the replay state and turns
     * the tutorial back on.
     */
    @BindView(R.id.ll_listener_next_subject)
    ImageView ll_listener_next_subject;

    /**
     * Every button is routed to onClick; the grid and the three push-to-talk buttons get their own
     * listeners below.
     */
    @Override
    protected void initListener() {
        //上一题
        ll_lastquestion.setOnClickListener(this);
        //下一题
        ll_nextquestion.setOnClickListener(this);
        //题目整理好了
        tv_splash_known.setOnClickListener(this);
        //教学视频跳过
        ll_start_jump.setOnClickListener(this);
        ll_more_end.setOnClickListener(this);
        ll_more_sart.setOnClickListener(this);
        ll_more_splash.setOnClickListener(this);
        ll_more_subject.setOnClickListener(this);


        img_rember_num_record.setOnClickListener(this);
        img_shannum_record.setOnClickListener(this);
        img_record.setOnClickListener(this);

        ll_selectA.setOnClickListener(this);
        ll_selectB.setOnClickListener(this);
        ll_selectC.setOnClickListener(this);

        ll_rember_num_next_subject.setOnClickListener(this);
        ll_listener_next_subject.setOnClickListener(this);
        ll_rember_last_subject.setOnClickListener(this);

        img_listener_relistener.setOnClickListener(this);

        ll_rebacka.setOnClickListener(this);
        ll_reback_two.setOnClickListener(this);
        ll_reback_start.setOnClickListener(this);
        ll_reback_end.setOnClickListener(this);
        tv_next_subject.setOnClickListener(this);
        ll_lastquestion_nineimg.setOnClickListener(this);
        ll_nextquestion_nineimg.setOnClickListener(this);

        ll_rember_num_last_subject.setOnClickListener(this);
        img_see_num_resee.setOnClickListener(this);

        ll_chexiao.setOnClickListener(this);
        ll_retry_draw.setOnClickListener(this);

        tv_seeimg_try.setOnClickListener(this);
        tv_redraw.setOnClickListener(this);
        tv_draw_ok.setOnClickListener(this);
        tv_draw_now.setOnClickListener(this);
        img_draw_last_subject.setOnClickListener(this);
        img_draw_next_subject.setOnClickListener(this);

        img_shannum_last_subject.setOnClickListener(this);
        img_shannum_next_subject.setOnClickListener(this);
        img_shannum_resee.setOnClickListener(this);

        tv_longnum_sure.setOnClickListener(this);
        img_longnum_last_subject.setOnClickListener(this);
        img_longnum_next_subject.setOnClickListener(this);
        tv_study_over.setOnClickListener(this);

        tv_start_answer.setOnClickListener(this);

        ll_reback_enddaka.setOnClickListener(this);
        ll_more_enddaka.setOnClickListener(this);
        ll_reback_endshare.setOnClickListener(this);
        ll_more_endshare.setOnClickListener(this);

        tv_ciyu_known.setOnClickListener(this);
        tv_share_wxp.setOnClickListener(this);
        // One listener serves both grid adapters. Question types "3" are ordered taps, checked
        // against each cell's order number; all other types ask for the marked cells.
        gridview_ninetable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ordered mode: each answer's opt_answer is "0" for a cell outside the sequence,
                // or else its place in the order, such as "1", "2", "3".
                if ("3".equals(answerqueList.get(subjectitem).getTypes())) {//长文
                    if (isNineTableClick) {
                        boolean selectNinetable = true;
                        // 遍历所有已经被点击位置的个体
                        // 查看当前位置是否存在与已被点击位置的集合
                        for (int i = 0; i < clicknineitems.size(); i++) {
                            // clicknineitems rejects a second tap on the same cell, so
                            // sequenceflag counts only distinct cells.
                            if (clicknineitems.get(i).equals(position + "")) {
                                selectNinetable = false;
                                break;
                            }
                        }
                        if (selectNinetable) {
                            //将已经被点击位置添加到列表中
                            clicknineitems.add(position + "");
                            // sequenceflag is the order number this tap must match: the first new
                            // cell expects "1", the second "2", and so on.
                            sequenceflag++;
                            List<AnswerQuesBean.DataBean.AnswerBean> answerbean = answerqueList.get(subjectitem).getAnswer();
                            int answernum = answerbean.size();
                            if ("".equals(clickitemstrTemp)) {
                                // Counted once per attempt: rightcount becomes the number of cells
                                // in the sequence, and clickitemstrTemp becomes non-empty so later
                                // taps skip the count.
                                for (int i = 0; i < answernum; i++) {
                                    //依次遍历正确答案，如果正确答案为非0
                                    if (!"0".equals(answerbean.get(i).getOpt_answer())) {
                                        rightcount++;
                                        if ("".equals(clickitemstrTemp)) {
                                            clickitemstrTemp = i + "-";
                                        } else {
                                            clickitemstrTemp = clickitemstrTemp + i + "-";
                                        }
                                    }
                                }
                            }
                            //获取正确答案在gridview中对应的点击顺序
                            if (answerbean.get(position).getOpt_answer().equals(sequenceflag + "")) {//点击正确
                                // Example with answers "0","2","0","1","3": tapping position 3
                                // matches order 1, position 1 matches 2, and position 4 matches 3.
                                // sequenceflag then equals rightcount 3 and the attempt succeeds.
                                String[] clickitem = clickitemstr.split("-");
                                int itemflag = 0;
                                for (int i = 0; i < clickitem.length; i++) {
                                    if (clickitem[i].equals(position + "")) {
                                        itemflag = 1;
                                        break;
                                    }
                                }
                                // The split check keeps a position from being added twice. The
                                // number adapter gets the cell together with the full list of
                                // right taps so far.
                                if (itemflag == 0) {
                                    if ("".equals(clickitemstr)) {
                                        clickitemstr = position + "-";
                                    } else {
                                        clickitemstr = clickitemstr + position + "-";
                                    }
                                    nineTableNunAdapter.setCheckedItem(position, clickitemstr, true);
                                    //当前点击次数与正确次数一致时
                                    if (sequenceflag == rightcount) {
                                        // All counters are cleared before the success narration,
                                        // so a replay starts a fresh attempt. Setting
                                        // isNineTableClick false locks the grid.
                                        isNineTableClick = false;
                                        clickitemstrTemp = "";
                                        clickitemstr = "";
                                        sequenceflag = 0;
                                        rightcount = 0;
                                        setMusicUrl("", "", "14");
                                        tv_remark.setText("全部正确，你的回答真棒！");
                                        tv_remark.setVisibility(View.VISIBLE);
                                        tv_next_subject.setVisibility(View.GONE);
                                    }
                                }
                            } else {//点击错误
                                // A tap on a "0" cell, or out of order, ends the attempt at once
                                // with narration "30". The counters are reset the same way as on
                                // success.
                                nineTableNunAdapter.setCheckedItem(position, clickitemstr, false);
                                isNineTableClick = false;
                                clickitemstrTemp = "";
                                clickitemstr = "";
                                sequenceflag = 0;
                                rightcount = 0;
                                setMusicUrl("6", "", "30");
                                tv_remark.setText("没关系的，继续努力!");
                                tv_remark.setVisibility(View.VISIBLE);
                                tv_next_subject.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {//单选 多选 判断
                    // Marked-cell mode: the cells with opt_answer "1" are the ones to find, in any
                    // order.
                    if (isNineTableClick) {
                        List<AnswerQuesBean.DataBean.AnswerBean> answerbean = answerqueList.get(subjectitem).getAnswer();
                        //当前题目的类型
                        int type = answerqueList.get(subjectitem).getType();
                        //答案类型
                        int answertype = type - 1;
                        int answercount = answerbean.size();
                        // The empty first branch skips recounting once clickitemstrTemp holds this
                        // attempt's right indices.
                        if (!"".equals(clickitemstrTemp)) {
                            //answerbean中的多个0和一个1，遍历1
                        } else {
                            for (int j = 0; j < answercount; j++) {
                                if ("1".equals(answerbean.get(j).getOpt_answer())) {
                                    rightcount++;
                                    if ("".equals(clickitemstrTemp)) {
                                        clickitemstrTemp = j + "-";
                                    } else {
                                        clickitemstrTemp = clickitemstrTemp + j + "-";
                                    }
                                }
                            }
                        }
                        //判断gridview position对应的是否为0
                        if (!"0".equals(answerbean.get(position).getOpt_answer())) {//不等于0
                            // Any cell whose opt_answer is not "0" is accepted. A repeated tap on
                            // an accepted cell changes nothing, because of the split check.
                            String[] clickitem = clickitemstr.split("-");
                            int itemflag = 0;
                            for (int i = 0; i < clickitem.length; i++) {
                                if (clickitem[i].equals(position + "")) {
                                    itemflag = 1;
                                    break;
                                }
                            }
                            if (itemflag == 0) {
                                if ("".equals(clickitemstr)) {
                                    clickitemstr = position + "-";
                                } else {
                                    clickitemstr = clickitemstr + position + "-";
                                }
                                // Counts distinct accepted cells: "1-3-".split("-") gives two
                                // items, since trailing empty strings are dropped. Example:
                                // answers "0","1","0","1" give rightcount 2, so tapping 1 then 3
                                // completes the attempt.
                                int clickidcount = clickitemstr.split("-").length;
                                nineTableAdapter.setCheckedItem(position, clickitemstr, true);
                                //当前点击次数与正确次数一致时
                                if (clickidcount == rightcount) {
                                    isNineTableClick = false;
                                    clickitemstrTemp = "";
                                    clickitemstr = "";
                                    rightcount = 0;
                                    setMusicUrl(answertype + "", "", "14");
                                    tv_remark.setText("全部正确，你的回答真棒！");
                                    tv_remark.setVisibility(View.VISIBLE);
                                    tv_next_subject.setVisibility(View.GONE);
                                }
                            }

                        } else {//gridview对应的为0
                            clickitemstr = "";
                            // On a wrong tap the adapter gets the right indices followed by the
                            // wrong position, for example "1-3-2", together with false.
                            // clickitemstr is cleared afterwards.
                            clickitemstr = clickitemstrTemp + position;
                            nineTableAdapter.setCheckedItem(position, clickitemstr, false);
                            clickitemstrTemp = "";
                            isNineTableClick = false;
                            rightcount = 0;
                            setMusicUrl(answertype + "", "", "30");
                            tv_remark.setText("没关系的，继续努力!");
                            tv_remark.setVisibility(View.VISIBLE);
                            tv_next_subject.setVisibility(View.GONE);
                            clickitemstr = "";
                        }
                    }
                }
            }
        });


        // Press and hold to record: ACTION_DOWN starts listening and ACTION_UP stops it. The
        // result arrives later in mRecognizerListener.onResult.
        img_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   438行");
                        // Nothing happens until iscanvoice is true, so pressing during a narration
                        // or countdown is ignored.
                        if (iscanvoice) {
                            img_record.setImageResource(R.mipmap.icon_green_stop);
                            // Playback stops before the microphone opens. The replay button is put
                            // in its start state (tag 0), so its next tap replays the question.
                            closeMediaplayer();
                            img_listener_relistener.setTag(0);
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            tv_listener_rember.setText("");
                            img_listener_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_listener_bowen);
                            closeMediaplayer();
                            // setParam clears and then sets every recognizer parameter, which is
                            // why it is called before each startListening.
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS){
                                ToastUtils.show("听写失败,错误码：" + ret +",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   459行");
                        if (iscanvoice) {
                            img_record.setImageResource(R.mipmap.icon_sound_record);
                            // Stopping ends capture; the final result is delivered to onResult
                            // with isLast true.
                            mIat.stopListening();
                            img_listener_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   65行");
                            img_listener_bowen.setVisibility(View.GONE);
                            String listenerrember = "";
                            for (int i = 0; i < unitlists.size(); i++) {
                                listenerrember = listenerrember + "  " + unitlists.get(i);
                            }
                            // The standard answer is shown here only when an earlier result has
                            // already filled voiceContent; onResult shows it again after scoring.
                            if (!"".equals(voiceContent)) {
                                tv_listener_rember.setText("标准答案：" + listenerrember);
                            }
                        }
                        break;
                }
                // Returning false lets the view keep handling the event, so a tap also reaches
                // onClick. onClick has no case for this button or for the other two record
                // buttons.
                return false;
            }
        });
        img_rember_num_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   478行");
                        if (iscanvoice) {
                            img_rember_num_record.setImageResource(R.mipmap.icon_green_stop);
                            closeMediaplayer();
                            // The digit task is cancelled so the highlighted digits stop changing
                            // while the learner speaks. The Timer is created if missing, so later
                            // scheduling finds one.
                            if (timer == null) {
                                timer = new Timer();
                            }
                            if (timer != null) {
                                if (mTask != null) {
                                    mTask.cancel();
                                }
                            }

                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            img_see_num_resee.setTag(0);
                            tv_rember_num_content.setText("");
                            img_num_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_num_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS){
                                ToastUtils.show("听写失败,错误码：" + ret +",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   503行");
                        if (iscanvoice) {
                            img_rember_num_record.setImageResource(R.mipmap.icon_sound_record);
                            // isListening is checked first because the session may already have
                            // ended on its own.
                            if (mIat.isListening()) {
                                mIat.stopListening();
                            }
                            img_num_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   511行");
                            img_num_bowen.setVisibility(View.GONE);
                        }
                        break;

                }
                return false;
            }
        });
        img_shannum_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   626行");
                        if (iscanvoice) {
                            img_shannum_record.setImageResource(R.mipmap.icon_green_stop);
                            closeMediaplayer();
                            // Clearing handlerdelay stops the flashing-digit loop, since each
                            // flash posts the next one on that handler.
                            handlerdelay.removeCallbacksAndMessages(null);
                            tv_shannum_num.setText("");
                            img_shannum_resee.setImageResource(R.mipmap.icon_start);
                            img_shannum_resee.setTag(0);
                            img_shannum_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_shannum_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS){
                                ToastUtils.show("听写失败,错误码：" + ret +",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   659行");
                        if (iscanvoice) {
                            img_shannum_record.setImageResource(R.mipmap.icon_sound_record);
                            if (mIat.isListening()) {
                                mIat.stopListening();
                            }
                            img_shannum_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   667行");
                            img_shannum_bowen.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        });


    }

    /**
     * Builds the loading dialog, asks for permissions, registers for events and reads the intent,
     * then starts the intro narration and both requests. The order matters because later steps use
     * handlerdelay, screenwidth and catelog_id.
     */
    @Override
    protected void initView() {

        /**
         * 初始化加载效果
         */
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        Window mWindow = customProgressDialog.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.alpha = 0.7f;//设置背景的透明度
        mParams.dimAmount = 0.0f;//背景不变暗
        mWindow.setAttributes(mParams);
        customProgressDialog.show(); // 加载
        // handlerdelay must exist before any countdown or initdef runs, since they post to it and
        // clear it.
        handlerdelay = new

                Handler();
        //申请存储读取权限
        PermissionUtils.isGrantExternalRW(this, 1

        );
        // PermissionUtils asks with code 1 and verifyStoragePermissions with code 10; only code 10
        // is answered by onRequestPermissionsResult here.
        verifyStoragePermissions(this);
        /**
         * 注册事件订阅对象。
         */
        EventBus.getDefault().

                register(this);
        // The screen width must be known before setQuestion sizes the grid.
        getScreenDen();
        changeTitle("首页");
        showRightView(false);
        hideTitleBar();

        token = getUserInfo("token");
        course_id = getIntent().getStringExtra("course_id");
        catelog_id = getIntent().getStringExtra("catelog_id");
        course_title = getIntent().getStringExtra("course_title");
        course_content = getIntent().getStringExtra("course_content");

        // Tag 1 marks the three replay buttons as being in their stop state. onClick reads these
        // tags as Integer and unboxes them, so they must be set before any tap.
        img_see_num_resee.setTag(1);
        img_listener_relistener.setTag(1);
        img_shannum_resee.setTag(1);
        // Narration "1" is the intro. When it completes, initMusicplay hides the start page, shows
        // the splash and opens question 0 if the list has loaded.
        setMusicUrl("", "", "1");
        // getData and getJyData are asynchronous; their results come back through handler.
        getData();
        getJyData();
        // The recognizer is created here and used only from the push-to-talk handlers; onDestroy
        // cancels and destroys it.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);
        // On API 26 and above, the answer-number label shrinks from 44 dp down to 10 dp in 2 dp
        // steps to fit. Older versions get the default uniform sizing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            tv_longnum_num.setAutoSizeTextTypeUniformWithConfiguration(
                    10, 44, 2, TypedValue.COMPLEX_UNIT_DIP);

        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        tv_listener_rember.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 初始化数据
     */
    public void initdef() {
        // Stops any running digit task before the question changes.
        if (timer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }
        // Re-enables the long-number input, which tv_longnum_sure disables after the last
        // sub-answer.
        et_longnum_input.setFocusable(true);
        et_longnum_input.setFocusableInTouchMode(true);
        iscanvoice = false;
        // Resets the shared countdown and playback state; setQuestion then reloads codeLen from
        // the question. Navigation buttons therefore call this only after changing subjectitem.
        currentposi = -1;
        codeLen = 0;
        longqueitem = 0;
        // Cancels every pending countdown and flash on handlerdelay, so the old question's
        // runnables cannot update the new question's views.
        handlerdelay.removeCallbacksAndMessages(null);
        closeMediaplayer();
        setQuestion(subjectitem);
    }

    /**
     * Look-again button of the drawing stage; it restarts the memorize countdown for the same
     * question.
     */
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;

    /**
     * Dispatches on the view id for every button registered in initListener. Previous buttons stop
     * at index 0 with a toast. Next buttons have no upper check, because setQuestion shows the end
     * page for any index past the list.
     */
    @Override
    public void onClick(View v) {
        Integer tag;
        String course_list_name;
        List<AnswerQuesBean.DataBean.AnswerBean> answerlist;
        int size;
        switch (v.getId()) {
            case R.id.img_draw_last_subject:
                this.tv_nine_title.setVisibility(View.VISIBLE);
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                // The canvas is cleared and the panels set back to the memorize view before
                // moving.
                this.img_draw.clear();
                this.rl_draw_subject.setVisibility(View.VISIBLE);
                this.rl_draw.setVisibility(View.GONE);
                this.ll_contrast.setVisibility(View.GONE);
                this.tv_redraw.setVisibility(View.GONE);
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.img_draw_next_subject:
                this.tv_nine_title.setVisibility(View.VISIBLE);
                this.img_draw.clear();
                this.rl_draw_subject.setVisibility(View.VISIBLE);
                this.rl_draw.setVisibility(View.GONE);
                this.ll_contrast.setVisibility(View.GONE);
                this.tv_redraw.setVisibility(View.GONE);
                ++this.subjectitem;
                this.initdef();
                break;
            // Replay toggle for listening questions: tag 0 replays the question, and tag 1 only
            // resets the button and clears the shown answer.
            case R.id.img_listener_relistener:
                // Setting isshowJiaoCheng false makes a replayed word question skip the tutorial
                // and play its clips directly.
                this.isshowJiaoCheng = false;
                this.closeMediaplayer();
                this.iscanvoice = true;
                tag = (Integer) this.img_listener_relistener.getTag();
                // Replay path: clears playback, countdown and recognition state, reruns
                // setQuestion for the same index and marks the button as stoppable.
                if (tag == 0) {
                    this.currentposi = -1;
                    this.handlerdelay.removeCallbacksAndMessages(null);
                    this.codeLen = 0.0F;
                    this.closeMediaplayer();
                    this.isvoice = false;
                    this.tv_rember_num_content.setText("");
                    this.voiceContent = "";
                    this.setQuestion(this.subjectitem);
                    this.img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                    this.img_listener_relistener.setTag(1);
                } else if (tag == 1) {
                    this.img_listener_relistener.setTag(0);
                    this.img_listener_relistener.setImageResource(R.mipmap.icon_start);
                    this.currentposi = -1;
                    this.tv_listener_rember.setText("");
                }
                break;
            case R.id.img_longnum_last_subject:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.et_longnum_input.setText("");
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.img_longnum_next_subject:
                this.et_longnum_input.setText("");
                ++this.subjectitem;
                this.initdef();
                break;
            // Replay toggle for recite-number questions. voicenumberstr is cleared first, so the
            // next recording is taken as a forward pass.
            case R.id.img_see_num_resee:
                this.closeMediaplayer();
                this.voicenumberstr = "";
                this.iscanvoice = true;
                this.tv_rember_num_content.setText("");
                tag = (Integer) this.img_see_num_resee.getTag();
                if (tag == 0) {
                    this.currentposi = -1;
                    this.setQuestion(this.subjectitem);
                    this.img_see_num_resee.setTag(1);
                    this.img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                } else if (tag == 1) {
                    this.img_see_num_resee.setImageResource(R.mipmap.icon_start);
                    this.img_see_num_resee.setTag(0);
                    // Stop path: cancels the digit task so highlighting ends, leaving the button
                    // ready to replay.
                    if (this.timer == null) {
                        this.timer = new Timer();
                    }

                    if (this.timer != null && this.mTask != null) {
                        this.mTask.cancel();
                    }

                    this.tv_rember_num_content.setText("");
                    this.currentposi = -1;
                }
                break;
            case R.id.img_shannum_last_subject:
                this.img_shannum_resee.setTag(1);
                this.img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                --this.subjectitem;
                this.initdef();
                break;
            case R.id.img_shannum_next_subject:
                this.img_shannum_resee.setTag(1);
                this.img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                ++this.subjectitem;
                this.initdef();
                break;
            // Replay toggle for flash-number questions. Pending flashes are removed first in both
            // paths, so a replay never runs two flash loops.
            case R.id.img_shannum_resee:
                this.closeMediaplayer();
                this.iscanvoice = true;
                this.handlerdelay.removeCallbacksAndMessages(null);
                tag = (Integer) this.img_shannum_resee.getTag();
                if (tag == 0) {
                    this.ll_shan_content.setVisibility(View.GONE);
                    this.currentposi = -1;
                    this.setQuestion(this.subjectitem);
                    this.img_shannum_resee.setTag(1);
                    this.img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                } else if (tag == 1) {
                    this.img_shannum_resee.setImageResource(R.mipmap.icon_start);
                    this.img_shannum_resee.setTag(0);
                    this.tv_shannum_num.setText("");
                }
                break;
            // Removes the last stroke from the drawing.
            case R.id.ll_chexiao:
                this.img_draw.undo();
                break;
            case R.id.ll_lastquestion:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.codeLen = this.codeLentemp;
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_lastquestion_nineimg:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                --this.subjectitem;
                this.initdef();
                break;
            // Leaving a listening question turns the tutorial back on and puts the replay button
            // in its stop state before moving.
            case R.id.ll_listener_next_subject:
                this.isshowJiaoCheng = true;
                this.img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                this.img_listener_relistener.setTag(1);
                this.isvoice = false;
                this.tv_rember_num_content.setText("");
                this.voiceContent = "";
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_more_end:
                this.popbygrade(this.ll_more_end);
                break;
            case R.id.ll_more_enddaka:
                this.popbygrade(this.ll_more_enddaka);
                break;
            case R.id.ll_more_endshare:
                this.popbygrade(this.ll_more_endshare);
                break;
            case R.id.ll_more_sart:
                this.popbygrade(this.ll_more_sart);
                break;
            case R.id.ll_more_splash:
                this.popbygrade(this.ll_more_splash);
                break;
            case R.id.ll_more_subject:
                this.popbygrade(this.ll_more_subject);
                break;
            case R.id.ll_nextquestion:
                this.answerqueList.size();
                this.codeLen = this.codeLentemp;
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_nextquestion_nineimg:
                ++this.subjectitem;
                this.initdef();
                break;
            // The three back buttons on the end pages close the screen at once.
            case R.id.ll_reback_end:
            case R.id.ll_reback_enddaka:
            case R.id.ll_reback_endshare:
                this.finish();
                break;
            // The back buttons on the start page and the question pages ask for confirmation
            // first, through popbyexit.
            case R.id.ll_reback_start:
            case R.id.ll_reback_two:
            case R.id.ll_rebacka:
                this.popbyexit();
                break;
            case R.id.ll_rember_last_subject:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.isshowJiaoCheng = true;
                this.img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                this.img_listener_relistener.setTag(1);
                this.isvoice = false;
                this.tv_rember_num_content.setText("");
                this.voiceContent = "";
                --this.subjectitem;
                this.initdef();
                break;
            // Recite-number navigation clears both standard strings and both recognized passes, so
            // a stale forward pass cannot be paired with the next question's backward pass.
            case R.id.ll_rember_num_last_subject:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                this.img_see_num_resee.setTag(1);
                this.isvoice = false;
                this.tv_rember_num_content.setText("");
                this.voiceContent = "";
                this.numberstr = "";
                MyLog.e("排查问题", "numberstr=" + this.numberstr + "     964行");
                this.numberstrback = "";
                this.voicenumberstr = "";
                this.voicenumberstrback = "";
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_rember_num_next_subject:
                this.img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                this.img_see_num_resee.setTag(1);
                this.isvoice = false;
                this.tv_rember_num_content.setText("");
                this.voiceContent = "";
                this.numberstr = "";
                MyLog.e("排查问题", "numberstr=" + this.numberstr + "     949行");
                this.numberstrback = "";
                this.voicenumberstr = "";
                this.voicenumberstrback = "";
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_retry_draw:
                this.img_draw.clear();
                break;
            // Skipping the intro does what the intro narration's completion does. isintosplash
            // keeps question 0 from being opened twice.
            case R.id.ll_start_jump:
                this.codeLen = 0.0F;
                this.closeMediaplayer();
                this.rl_start.setVisibility(View.GONE);
                this.ll_splash.setVisibility(View.VISIBLE);
                if (!this.isintosplash && this.answerqueList.size() > 0) {
                    this.isintosplash = true;
                    this.subjectitem = 0;
                    this.setQuestion(0);
                }
                break;
            // Closes the word tutorial: shows the content panel, queues the question's clips and
            // starts them online with changePlay(0, "1").
            case R.id.tv_ciyu_known:
                this.img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                this.img_listener_relistener.setTag(1);
                this.ll_subject_content.setVisibility(View.VISIBLE);
                this.ll_subject_content2.setVisibility(View.VISIBLE);
                this.ll_ciyu_jiaocheng.setVisibility(View.GONE);
                this.ll_listener_rember.setVisibility(View.VISIBLE);
                if (this.nineTableAdapter != null) {
                    this.nineTableAdapter.setGone();
                }

                String course_name = this.answerqueList.get(this.subjectitem).getCourse_list_name();
                course_list_name = this.answerqueList.get(this.subjectitem).getTitle();
                this.tv_listener_rember_title.setText(course_list_name);
                this.medialists.clear();
                List<String> videoUrls = this.answerqueList.get(this.subjectitem).getVideo_url();

                for (size = 0; size < videoUrls.size(); ++size) {
                    String media_file = videoUrls.get(size);
                    MyLog.e("词语跟读", media_file + "   词语跟读");
                    this.medialists.add(media_file);
                }

                MyLog.e("changeplay", "1864行");
                this.changePlay(0, "1");
                // The title depends on subjectType: 8 and 9 pick two different string resources.
                if ("8".equals("" + this.subjectType)) {
                    this.tv_nine_title.setText(this.getResources().getString(R.string.keneiciyu));
                } else if ("9".equals("" + this.subjectType)) {
                    this.tv_nine_title.setText(this.getResources().getString(R.string.kewaiciyu));
                }
                break;
            // Switches from the memorize view to the canvas and stops any countdown, so it cannot
            // switch the panels back.
            case R.id.tv_draw_now:
                this.rl_draw_subject.setVisibility(View.GONE);
                this.rl_draw.setVisibility(View.VISIBLE);
                this.ll_contrast.setVisibility(View.GONE);
                this.handlerdelay.removeCallbacksAndMessages(null);
                this.codeLen = 0.0F;
                this.img_draw.clear();
                this.tv_nine_title.setText("请画出刚才所看到的图形");
                this.ll_retry_draw.setVisibility(View.VISIBLE);
                this.tv_draw_now.setVisibility(View.GONE);
                this.tv_seeimg_try.setVisibility(View.VISIBLE);
                this.tv_draw_ok.setVisibility(View.VISIBLE);
                break;
            // Compare view: the drawing is saved first and then read back by getImagePath to show
            // beside the reference image. A failed read yields null, which leaves that image
            // empty.
            case R.id.tv_draw_ok:
                this.ll_contrast.setVisibility(View.VISIBLE);
                this.rl_draw_subject.setVisibility(View.GONE);
                this.rl_draw.setVisibility(View.GONE);
                this.tv_draw_ok.setVisibility(View.GONE);
                this.tv_seeimg_try.setVisibility(View.GONE);
                this.img_draw.saveImg(this.img_draw.buildBitmap());
                this.ll_draw_btn.setVisibility(View.VISIBLE);
                this.tv_redraw.setVisibility(View.VISIBLE);
                this.tv_nine_title.setVisibility(View.INVISIBLE);
                String image = this.answerqueList.get(this.subjectitem).getImage();
                GlideUtils.loadImage(this.context, image, this.img_show_stand_pic);
                Bitmap courseImage = this.getImagePath();
                this.img_show_draw_pic.setImageBitmap(courseImage);
                // Narration "31" plays for the comparison; initMusicplay has no follow-up stage
                // for it.
                this.setMusicUrl("" + this.subjectType, "", "31");
                break;
            // Checks one long-number sub-answer. Empty input, a fast second tap, or an index past
            // the last sub-question ends the handler without checking.
            case R.id.tv_longnum_sure:
                course_list_name = this.et_longnum_input.getText().toString().trim();
                if ("".equals(course_list_name)) {
                    ToastUtils.show("请先输入你的答案");
                    return;
                }

                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }

                if (this.longqueitem >= this.answerqueList.get(this.subjectitem).getAnswer().size()) {
                    return;
                }

                String opt_result = this.answerqueList.get(this.subjectitem).getAnswer().get(this.longqueitem).getOpt_result();
                // isGameRight only moves from true to false, so a later right answer does not
                // restore it. Example with three sub-answers right, wrong, right: it is false
                // after the second, and "30" plays at the end.
                if (this.isGameRight) {
                    if (opt_result.equals(course_list_name)) {
                        this.isGameRight = true;
                    } else {
                        this.isGameRight = false;
                    }
                }

                // After advancing, either the next sub-question is shown together with the number
                // again, or, past the last one, input is locked and the result narration plays.
                ++this.longqueitem;
                course_name = this.answerqueList.get(this.subjectitem).getCourse_list_name();
                answerlist = this.answerqueList.get(this.subjectitem).getAnswer();
                size = answerlist.size();
                if (size > 0) {
                    if (this.longqueitem < size) {
                        course_list_name = answerlist.get(this.longqueitem).getOpt_answer();
                        this.tv_long_num_que.setText("问题" + (this.longqueitem + 1) + ":" + course_list_name);
                        this.tv_longnum_num.setText(course_name);
                        this.tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());
                        this.tv_nine_title.setText("根据问题观察下面数字");
                        this.ll_longnum_question.setVisibility(View.GONE);
                        this.ll_long_num_ques_fu.setVisibility(View.VISIBLE);
                        this.tv_start_answer.setVisibility(View.VISIBLE);
                    } else {
                        // The input is made unfocusable so no more answers can be typed; initdef
                        // turns focus back on for the next question.
                        this.et_longnum_input.setFocusable(false);
                        this.et_longnum_input.setFocusableInTouchMode(false);
                        ToastUtils.show("已全部做完");
                        if (this.isGameRight) {
                            this.setMusicUrl("" + this.subjectType, "", "14");
                        } else {
                            this.setMusicUrl("" + this.subjectType, "", "30");
                        }

                        // Reset so the next long-number question starts as right.
                        this.isGameRight = true;
                    }
                }
                break;
            // Redraw: clears the canvas and reruns setQuestion for the same index, which restarts
            // the memorize countdown.
            case R.id.tv_redraw:
                this.tv_nine_title.setVisibility(View.VISIBLE);
                this.closeMediaplayer();
                this.handlerdelay.removeCallbacksAndMessages(null);
                this.codeLen = 0.0F;
                this.img_draw.clear();
                this.rl_draw_subject.setVisibility(View.VISIBLE);
                this.rl_draw.setVisibility(View.GONE);
                this.ll_contrast.setVisibility(View.GONE);
                this.ll_retry_draw.setVisibility(View.VISIBLE);
                this.tv_draw_now.setVisibility(View.VISIBLE);
                this.tv_seeimg_try.setVisibility(View.GONE);
                this.tv_draw_ok.setVisibility(View.GONE);
                this.tv_redraw.setVisibility(View.GONE);
                this.setQuestion(this.subjectitem);
                break;
            // Same reset as redraw, but it leaves tv_redraw, the title visibility and any playing
            // narration alone before restarting the countdown.
            case R.id.tv_seeimg_try:
                this.handlerdelay.removeCallbacksAndMessages(null);
                this.codeLen = 0.0F;
                this.img_draw.clear();
                this.rl_draw_subject.setVisibility(View.VISIBLE);
                this.rl_draw.setVisibility(View.GONE);
                this.ll_contrast.setVisibility(View.GONE);
                this.ll_retry_draw.setVisibility(View.VISIBLE);
                this.tv_draw_now.setVisibility(View.VISIBLE);
                this.tv_seeimg_try.setVisibility(View.GONE);
                this.tv_draw_ok.setVisibility(View.GONE);
                this.setQuestion(this.subjectitem);
                break;
            // Records the sign-in through getDaka, then shares a lesson link built from course_id
            // and catelog_id. The share does not wait for the sign-in reply.
            case R.id.tv_share_wxp:
                this.getDaka();
                Log.e("分享朋友圈打卡", "   分享朋友圈打卡");
                String appid = this.myapp.getAppId();
                String url = MyApp.getSiteurlweb() + "/index.html#/dakaH5?course_id=" + this.course_id + "&catelog_id=" + this.catelog_id;
                String title = this.getString(R.string.app_name);
                Log.e("分享链接title", title + "   链接");
                Log.e("分享链接description", "快来与我一起学习吧   链接");
                ShareUtil.shareToweixinp(this, url, title, "快来与我一起学习吧", BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), appid);
                break;
            // Closing the splash opens the stage its narration would open on completion.
            // splashtypes 1 maps to "32", 2 to "4", 3 to "5", 4 and 10 to "6", 5 to "8", 6 to
            // "a15", 8 to "3", 9 to "7" and 11 to "2"; type 7 does nothing.
            case R.id.tv_splash_known:
                if ("1".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("32", "" + this.subjectType);
                } else if ("2".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("4", "" + this.subjectType);
                } else if ("3".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("5", "" + this.subjectType);
                } else if ("4".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("6", "" + this.subjectType);
                } else if ("5".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("8", "" + this.subjectType);
                } else if ("6".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    // "a15" here covers every listening subtype, since setViewData handles "a15",
                    // "9", "10", "11" and "12" in one branch.
                    this.setViewData("a15", "" + this.subjectType);
                } else if ("7".equals(this.splashtypes)) {
                    ;
                } else if ("8".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("3", "" + this.subjectType);
                } else if ("9".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("7", "" + this.subjectType);
                } else if ("10".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("6", "" + this.subjectType);
                } else if ("11".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("2", "" + this.subjectType);
                }
                break;
            // Hides the number and shows the sub-question at longqueitem, which the learner
            // answers from memory.
            case R.id.tv_start_answer:
                this.tv_nine_title.setText("请回答下面问题");
                this.tv_longnum_num.setText("");
                this.ll_long_num_ques_fu.setVisibility(View.GONE);
                this.ll_longnum_question.setVisibility(View.VISIBLE);
                this.setLongNumQuestion(this.longqueitem);
                this.tv_start_answer.setVisibility(View.GONE);
                break;
            // Moves from the sign-in end page to the share end page and asks the server for the
            // study statistics that handler case 5 shows there.
            case R.id.tv_study_over:
                this.getShareData();
                this.ll_end_daka.setVisibility(View.GONE);
                this.ll_end_share.setVisibility(View.VISIBLE);
                String nickname = this.getUserInfo("nickname");
                String avatar = this.getUserInfo("avatar");
                this.tv_username.setText("Hi，" + nickname);
                GlideUtils.loadCircleImage(this.context, avatar, this.img_userlogo);
        }

    }

    /**
     * 获取存在本地的图片
     * @return Bitmap，读取失败时为 null
     */
    private Bitmap getImagePath() {
        Bitmap map = null;
        try {
            MyLog.e("找到图片路径",PATH + "/drawpicxzj.PNG    "+"图片名字");
            map = BitmapFactory.decodeStream(
                    new FileInputStream(PATH + "/drawpicxzj.PNG"));
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取图片路径","抛异常");
        }
        return map;
    }

    /**
     * Menu popup with two actions, collect and leave. It is stored in mPopupResultWindow so
     * handler case 6 can close it.
     */
    private void popbygrade(View v) {
        View conentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_bg, null);
        LinearLayout ll_pop_colleect=conentView.findViewById(R.id.ll_pop_collect);
        LinearLayout ll_pop_exit=conentView.findViewById(R.id.ll_pop_exit);


        final PopupWindow mPopupWindow = new PopupWindow(conentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int popupWidth = mPopupWindow.getWidth();
        final int popupHeight = mPopupWindow.getHeight();

        mPopupResultWindow = mPopupWindow;

        ll_pop_colleect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the double-click check, so a quick second tap still
                // closes it but sends no second collect request.
                if(null!=mPopupResultWindow&&mPopupResultWindow.isShowing()){
                    mPopupResultWindow.dismiss();
                }
                if(DensityUtil.isFastDoubleClick()){
                    return;
                }
                collectData();
            }
        });
        ll_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mPopupResultWindow&&mPopupResultWindow.isShowing()){
                    mPopupResultWindow.dismiss();
                }
                finish();
            }
        });



        // 点击其他地方消失
        // 设置背景图片
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true); // 触摸PopupWindow外部，PopupWindow消失
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT >= 24) {
            // 适配 android 7.0
            int h = getWindowManager().getDefaultDisplay().getHeight();
            // Shown below the anchor, shifted 100 px to the left.
            mPopupWindow.showAsDropDown(v, -100, 0);
        } else {
            int h = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindow.showAsDropDown(v, -100, 0);
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });


    }

    /**
     * Full-screen exit confirmation: cancel only closes it, while confirm closes it and the
     * activity.
     */
    private void popbyexit() {
        View conentView = LayoutInflater.from(context).inflate(R.layout.popup_exit_course, null);
        TextView tv_cancle=conentView.findViewById(R.id.tv_cancle);
        TextView tv_sure=conentView.findViewById(R.id.tv_sure);


        final PopupWindow mPopupWindow = new PopupWindow(conentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final int popupWidth = mPopupWindow.getWidth();
        final int popupHeight = mPopupWindow.getHeight();

        mPopupWindowexit = mPopupWindow;
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowexit.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowexit.dismiss();
                finish();
            }
        });



        // 点击其他地方消失
        // 设置背景图片
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true); // 触摸PopupWindow外部，PopupWindow消失
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT >= 24) {
            // 适配 android 7.0
            int h = getWindowManager().getDefaultDisplay().getHeight();
            // On API 24 and above the popup is placed at the bottom of the window, raised by half
            // the display height; on older versions it has no offset.
            mPopupWindow.showAtLocation(tv_ciyu_content,Gravity.BOTTOM,0,h/2);
        } else {
            int h = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindow.showAtLocation(tv_ciyu_content,Gravity.BOTTOM,0,0);
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });


    }

    /**
     * Loads the question list for catelog_id. A JSON code of "0" means the server refused, and its
     * message goes to handler case 0. Otherwise the data is parsed with Gson into the list and
     * case 2 runs.
     */
    private void getData() {
        // Cleared so the list is empty until the reply arrives; the success path then replaces the
        // reference with a new list.
        answerqueList.clear();
        String strUrl = myapp.getWebConfig() + "/api/practices/index";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        params.put("token",token);
        MyLog.e("课程题目","catelog_id="+catelog_id+"   token="+token);

        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    if(json.getString("code").equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else{
                        JSONArray js=json.getJSONArray("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AnswerQuesBean.DataBean>>() {}.getType();
                        answerqueList = gson.fromJson(js.toString(), type);
                        msg.arg1=2;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or lacks code or data, goes to case 1.
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // errorMsg is compared by content, so it must not be null. A not-logged-in failure
                // goes to case 11, which clears the stored login.
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Loads the tip name and content for the catalog; unlike getData, it sends no token.
     */
    private void getJyData() {
        String strUrl = myapp.getWebConfig() + "/api/practice/message";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    if(json.getString("code").equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else{
                        // The fields are stored before the message is sent, so handler case 3
                        // reads the new values.
                        JSONObject js=json.getJSONObject("data");
                        jyname=js.getString("name");
                        jycontent=js.getString("content");
                        msg.arg1=3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Loads study statistics. num, sign_num and study_num are stored as strings for case 5.
     */
    private void getShareData() {
        String strUrl = myapp.getWebConfig() + "/api/Leesign/signInfo";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);
        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    if(json.getString("code").equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else{
                        JSONObject js=json.getJSONObject("data");
                        studyscore=js.getString("num");
                        dakaday=js.getString("sign_num");
                        studyday=js.getString("study_num");
                        msg.arg1=5;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //打卡
    private void getDaka() {
        // Sends the sign-in. A successful reply is only logged and changes no view.
        String strUrl = myapp.getWebConfig() + "/api/Leesign/sign";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);
        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Adds the lesson to the collection. Any code other than "0" counts as success and closes the
     * menu through case 6.
     */
    private void collectData() {
        String strUrl = myapp.getWebConfig() + "/api/collect/collect";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);

        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    if(json.getString("code").equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else{
                       msg.arg1=6;
                       handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 用 100 除以 v2，由scale参数指定精度，以后的数字四舍五入。
     * v2 为 0 时按 1 计算。
     * @param v1 未使用
     * @param v2 除数
     * @param scale 表示需要精确到小数点以后几位。
     * @return 100 除以 v2 的商
     */
    public static double div(double v1,double v2,int scale){
        // Example: div(100, 3, 3) gives 33.333, and div(100, 7, 3) gives 14.286 after half-up
        // rounding of 14.2857.
        if(scale<0){ throw new IllegalArgumentException("The scale must be a positive integer or zero"); }
        BigDecimal b1 = new BigDecimal(Double.toString(100));
        if(v2==0){
            v2=1;
        }
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Opens question i: updates the progress bar, reads the question's timing, then sets up the
     * layout for its types string. An index past the list shows the end page instead.
     */
    private void setQuestion(int i) {
        int length = answerqueList.size();
        // step is the share of the bar per question, and progress covers the questions up to and
        // including i. Example: 3 questions give step 33.333, and index 2 gives 99.999, cast to
        // 99; that is why the last index is set to 100.
        double step = div(100, length, 3);
        int position = i + 1;
        double progress = position * step;
        MyLog.e("进度条",progress+"=i3   进度条  i1="+step+"   i2="+position);
        pb_main_downloadone.setProgress((int) progress);
        if(i == length - 1){
            pb_main_downloadone.setProgress(100);
        }
        // Past the list, the end page shows and narration "27" plays, whose completion brings up
        // the sign-in page. An empty list reaches here at once, with div treating the zero count
        // as 1.
        if (i > length-1) {
            ll_end.setVisibility(View.VISIBLE);
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.GONE);
            ll_subject_content2.setVisibility(View.GONE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            setMusicUrl("", "", "27");
            return;
        }
        subjectType = answerqueList.get(i).getType();
        subjectType = subjectType - 1;
        splashtypes = answerqueList.get(i).getTypes();
        String count_down = answerqueList.get(i).getCount_down();
        exraDownTime = 0;
        // count_down must be a number, optionally with a fractional part, because parseInt gets
        // the text before the dot; null or empty text throws.
        exraDownTime = Integer.parseInt(count_down.contains(".") ? count_down.substring(0, count_down.indexOf(".")) : count_down);
        String title_desc = answerqueList.get(i).getTitle_desc();
        String second = answerqueList.get(i).getSecond();
        String memory_image = answerqueList.get(i).getMemory_image();
        MyLog.e("记忆小贴士", memory_image + "   记忆小贴士");
        GlideUtils.loadImage(context, memory_image, img_mem);
        // A missing per-item time defaults to 0.5 s for subjectTypes 6 and 14 and to 2 s for all
        // others.
        if ("".equals(second) || second == null) {
            if ("6".equals(subjectType + "") || "14".equals(subjectType + "")) {
                second = "0.5";
            } else {
                second = "2";
            }
        }
        // Both copies start at the question's time: codeLen is counted down and codeLentemp
        // restores it.
        codeLen = Float.parseFloat(second);
        codeLentemp = Float.parseFloat(second);
        int grid = answerqueList.get(i).getGrid();
        int id = answerqueList.get(i).getId();
        boolean isadd = true;
        // Repeats are detected by question id, so going back to a question keeps isaddflag false.
        for (int j = 0; j < drawids.size(); j++) {
            if (drawids.get(j).equals("" + id)) {
                isadd = false;
                break;
            }
        }
        if (isadd) {
            drawids.add("" + id);
        }
        isaddflag = isadd;
        answerqueList.get(i).getCourse_list_name();
        answerqueList.get(i).getImage();
        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(i).getAnswer();
        int answersize = answer.size();
        // Each known branch follows one pattern. initDefault decides the splash; a visible splash
        // gets the title text and an intro narration, whose completion calls setViewData with the
        // same key. With the splash hidden, setViewData runs at once.
        if ("1".equals(splashtypes)) {
            initDefault();
            ll_see_img_question.setVisibility(View.GONE);
            tv_select_answerA.setText("");
            tv_select_answerB.setText("");
            tv_select_answerC.setText("");

            img_answerA.setVisibility(View.GONE);
            img_answerB.setVisibility(View.GONE);
            img_answerC.setVisibility(View.GONE);
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "32");
            } else {
                setViewData("32", subjectType + "");
            }
        } else if ("2".equals(splashtypes)) {
            // Grid types 2 and 3 share sizing: the grid is square, screen width less 104 dp. grid
            // 2 gives 4 columns with 22 dp taken for gaps; any other value gives 3 columns with 18
            // dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
            int gridview_ninetablewidth = screenwidth - DensityUtil.dip2px(context, 104);
            if (grid == 1) {
                gridview_ninetable.setNumColumns(3);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 18)) / 3;
            } else if (grid == 2) {
                gridview_ninetable.setNumColumns(4);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 22)) / 4;
            } else {
                gridview_ninetable.setNumColumns(3);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 18)) / 3;
            }
            layoutParams.width = gridview_ninetablewidth;
            layoutParams.height = gridview_ninetablewidth;
            gridview_ninetable.setLayoutParams(layoutParams);
            // A new adapter is made each time the question opens and replaces the grid's previous
            // one.
            nineTableAdapter = new NineTableAdapter(context, answerqueList.get(i).getAnswer());
            gridview_ninetable.setAdapter(nineTableAdapter);
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "4");
            } else {
                setViewData("4", subjectType + "");
            }
        } else if ("3".equals(splashtypes)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
            int gridview_ninetablewidth = screenwidth - DensityUtil.dip2px(context, 104);
            if (grid == 1) {
                gridview_ninetable.setNumColumns(3);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 18)) / 3;
            } else if (grid == 2) {
                gridview_ninetable.setNumColumns(4);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 22)) / 4;
            } else {
                gridview_ninetable.setNumColumns(3);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 18)) / 3;
            }
            layoutParams.width = gridview_ninetablewidth;
            layoutParams.height = gridview_ninetablewidth;
            gridview_ninetable.setLayoutParams(layoutParams);
            initDefault();
            // Type 3 uses the numbered adapter, to which the grid listener reports ordered taps.
            nineTableNunAdapter = new NineTableNumAdapter(context, answerqueList.get(i).getAnswer());
            gridview_ninetable.setAdapter(nineTableNunAdapter);

            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "5");
            } else {
                setViewData("5", subjectType + "");
            }
        } else if ("4".equals(splashtypes)) {
            // Types 4, 5 and 10 fill numberstr and numberstrback before their stage, since
            // onResult scores against both.
            initDefault();
            numberstr = "";
            for (int k = 0; k < answersize; k++) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            MyLog.e("排查问题", "numberstr=" + numberstr + "     1983行");
            numberstrback = "";
            for (int k = answersize - 1; k > -1; k--) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "6");
            } else {
                setViewData("6", subjectType + "");
            }
        } else if ("5".equals(splashtypes)) {
            initDefault();
            numberstr = "";
            for (int k = 0; k < answersize; k++) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            MyLog.e("排查问题", "numberstr=" + numberstr + "     2009行");
            numberstrback = "";
            for (int k = answersize - 1; k > -1; k--) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "8");
            } else {
                setViewData("8", subjectType + "");
            }
        } else if ("6".equals(splashtypes)) {
            // Type 6 groups the listening subtypes, and subjectType picks the splash narration and
            // stage key. 8 gives "a15" with no splash narration, 9, 10 and 11 keep their number,
            // and 18 gives "12".
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                if ("8".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                } else if ("9".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "9");
                } else if ("11".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "11");
                } else if ("10".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "10");
                } else if ("18".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "12");
                }
            } else {
                if ("8".equals(subjectType + "")) {
                    setViewData("a15", subjectType + "");
                } else if ("9".equals(subjectType + "")) {
                    setViewData("9", subjectType + "");
                } else if ("11".equals(subjectType + "")) {
                    setViewData("11", subjectType + "");
                } else if ("10".equals(subjectType + "")) {
                    setViewData("10", subjectType + "");
                } else if ("18".equals(subjectType + "")) {
                    setViewData("12", subjectType + "");
                }
            }
        } else if ("7".equals(splashtypes)) {
            // type 7 needs no setup here
        } else if ("8".equals(splashtypes)) {
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "3");
            } else {
                setViewData("3", subjectType + "");
            }
        } else if ("9".equals(splashtypes)) {
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "7");
            } else {
                setViewData("7", subjectType + "");
            }
        } else if ("10".equals(splashtypes)) {
            initDefault();
            numberstr = "";
            for (int k = 0; k < answersize; k++) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            MyLog.e("排查问题", "numberstr=" + numberstr + "     2117行");
            numberstrback = "";
            for (int k = answersize - 1; k > -1; k--) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "6");
            } else {
                setViewData("6", subjectType + "");
            }
        } else if ("11".equals(splashtypes)) {
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "2");
            } else {
                setViewData("2", subjectType + "");
            }
        } else {
            // unknown type: skip to the next question
            subjectitem++;
            // The recursion stops at the first index whose types value is known, or at the end
            // page.
            setQuestion(subjectitem);
        }
    }

    /**
     * Resets the screen between questions: cancels the digit task, hides every mode panel, clears
     * recognition text and option colors, then decides whether the splash is shown.
     */
    public void initDefault() {

        if (timer == null) {
            timer = new Timer();
        }
        if (timer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }

        tv_ninetable_desc.setVisibility(View.GONE);
        tv_remark.setVisibility(View.GONE);
        tv_next_subject.setVisibility(View.GONE);
        ll_subject_content.setVisibility(View.GONE);
        ll_subject_content2.setVisibility(View.GONE);

        ll_ciyu_jiaocheng.setVisibility(View.GONE);
        ll_nine_table.setVisibility(View.GONE);
        ll_listener_rember.setVisibility(View.GONE);
        ll_rember_num.setVisibility(View.GONE);
        ll_see_img.setVisibility(View.GONE);
        ll_draw_pic.setVisibility(View.GONE);
        rl_shan_num.setVisibility(View.GONE);
        tv_shannum_num.setText("");
        ll_shan_content.setVisibility(View.GONE);
        rl_long_num.setVisibility(View.GONE);
        ll_longnum_question.setVisibility(View.GONE);


        clicknineitems.clear();
        tv_listener_rember_title.setText("");
        tv_listener_rember.setText("");

        voiceContent = "";
        ll_selectA.setBackgroundResource(R.drawable.white_re);
        tv_select_answerA.setTextColor(getResources().getColor(R.color.color333));
        ll_selectB.setBackgroundResource(R.drawable.white_re);
        tv_select_answerB.setTextColor(getResources().getColor(R.color.color333));
        ll_selectC.setBackgroundResource(R.drawable.white_re);
        tv_select_answerC.setTextColor(getResources().getColor(R.color.color333));
        String splashtypesTemp = splashtypes;
        // Listening subtypes share types "6", so they get their own keys "a8", "a9", "a11", "a10"
        // and "a18", and each gets its own first-time splash.
        if ("8".equals(subjectType + "") || "9".equals(subjectType + "") || "11".equals(subjectType + "")) {
            splashtypesTemp = "a" + (subjectType + "");
        } else if ("10".equals(subjectType + "")) {
            splashtypesTemp = "a10";
        } else if ("18".equals(subjectType + "")) {
            splashtypesTemp = "a18";
        }
        // the splash is shown only the first time a question type comes up
        boolean flag = true;
        // Example with keys "2", "2", "4", "2": the first shows the splash, and the second matches
        // the last key and hides it. "4" is new and shows it, and the last "2" is found in
        // recordlist and hides it.
        if ("".equals(splashtypeslast)) {
            ll_splash.setVisibility(View.VISIBLE);
            splashtypeslast = splashtypesTemp;
        } else if (!splashtypeslast.equals(splashtypesTemp)) {
            for (int i = 0; i < recordlist.size(); i++) {
                if (recordlist.get(i).equals(splashtypesTemp)) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                ll_splash.setVisibility(View.VISIBLE);
            } else {
                ll_splash.setVisibility(View.GONE);
            }
        } else {
            ll_splash.setVisibility(View.GONE);
        }
        // Updated on every call, so the comparison is always with the question opened just before.
        splashtypeslast = splashtypesTemp;
        if (flag) {
            recordlist.add(splashtypesTemp);
        }

    }

    /**
     * Plays one narration and, on completion, moves to the stage chosen by musicId. An empty url
     * plays musicname from the local test_music folder. Otherwise the name getUserInfo returns for
     * the url is tried as a local file first, and the url is streamed when that file is absent.
     */
    public void initMusicplay(String musicname, final String imgname, String url,final String musicId) {
        // Any current player is released first, since mediaPlayer is a single shared field.
        stopPlay();
        try {
            mediaPlayer = new MediaPlayer();

            // When the local file is missing, no data source is set, and the exception from
            // prepareAsync is printed by the catch below.
            if ("".equals(url)) {
                File objfile = new File( "/storage/emulated/0/test_music/", musicname + ".mp3");
                if (objfile.exists()) {
                    MyLog.e("打印路径", objfile.getPath() + "   打印路径");
                    mediaPlayer.setDataSource(objfile.getPath());
                }
            }else{

                String ossurl = getUserInfo(url);
                if (ossurl != null || !"".equals(ossurl)) {

                    File objfile = new File( "/storage/emulated/0/test_music/", ossurl + ".mp3");
                    if (objfile.exists()) {
                        MyLog.e("打印路径",objfile.getPath() + "   打印路径");
                        mediaPlayer.setDataSource(objfile.getPath());
                    }else{
                        MyLog.e("打印路径","   文件不存在");
                        mediaPlayer.setDataSource(url);
                    }
                } else {
                    mediaPlayer.setDataSource(url);
                }


            }

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The prepared listener starts playback; it is attached before prepareAsync, so the
            // callback cannot be missed.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player releases itself before the next stage, because that stage may
                    // start another narration through setMusicUrl.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    // "1" opens the first question, "15" and "16" open recording, and "27" shows
                    // the sign-in page. The stage keys "32", "4", "5", "6", "8", "a15", "9", "11",
                    // "10", "12", "7", "2" and "3" call setViewData with the same key.
                    if ("1".equals(musicId)) {
                        rl_start.setVisibility(View.GONE);
                        ll_splash.setVisibility(View.VISIBLE);
                        if (!isintosplash && answerqueList.size()>0)
                        {
                            isintosplash = true;
                            subjectitem = 0;
                            setQuestion(subjectitem);
                        }

                    }else if ("32".equals(musicId))
                    {
                        setViewData(musicId,imgname);
                    }else if ("4".equals(musicId))
                    {
                        setViewData(musicId,imgname);
                    }else if ("5".equals(musicId))
                    {
                        setViewData(musicId,imgname);
                    }else if ("6".equals(musicId))
                    {
                        setViewData(musicId,imgname);
                    }
                    else if ("15".equals(musicId)) {
                        iscanvoice = true;
                        MyLog.e("是否可以录音",iscanvoice+"   1374行");
                    }else if ("16".equals(musicId)){
                        iscanvoice = true;
                        MyLog.e("是否可以录音",iscanvoice+"   1378行");
                    }else if ("8".equals(musicId)){
                        setViewData(musicId,imgname);
                    }else if ("a15".equals(musicId)||"9".equals(musicId)||"11".equals(musicId)||"10".equals(musicId)||"12".equals(musicId)) {
                        setViewData(musicId, imgname);
                    }else if ("7".equals(musicId)){
                        setViewData(musicId, imgname);
                    }else if ("2".equals(musicId)){
                        setViewData(musicId, imgname);
                    }else if ("27".equals(musicId)){
                        ll_end_daka.setVisibility(View.VISIBLE);
                        ll_subject_content.setVisibility(View.GONE);
                        ll_subject_content2.setVisibility(View.GONE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                    }else if ("3".equals(musicId)){
                        setViewData(musicId, imgname);
                    }
                    // After a tutorial prompt played from a URL in word modes 8 and 9, the content
                    // panel replaces the tutorial and the question's clips start, as tv_ciyu_known
                    // does.
                    if(!"".equals(url) && ("8".equals(""+subjectType) || "9".equals(""+subjectType)))
                    {

                        ll_subject_content.setVisibility(View.VISIBLE);
                        ll_subject_content2.setVisibility(View.VISIBLE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                        ll_listener_rember.setVisibility(View.VISIBLE);
                        if(nineTableAdapter!=null)
                        {
                            nineTableAdapter.setGone();
                        }
                        answerqueList.get(subjectitem).getCourse_list_name();
                        String tagname = answerqueList.get(subjectitem).getTitle();
                        tv_listener_rember_title.setText(tagname);
                        medialists.clear();
                       List<String> videourls = answerqueList.get(subjectitem).getVideo_url();
                        for (int i = 0; i < videourls.size(); i++) {
                            String musicname = videourls.get(i);
                            MyLog.e("词语跟读",musicname+"   词语跟读");
                            medialists.add(musicname);
                        }
                        MyLog.e("changeplay","1864行");
                        changePlay(0,"1");


                        if(("8"+"").equals(""+subjectType))
                        {
                            tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                        }else if (("9"+"").equals(""+subjectType))
                        {
                            tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                        }

                    }

                }
            });
        } catch (Exception e) {
            // Setup failures are printed and otherwise ignored.
            e.getMessage();
            e.printStackTrace();

        }

    }

    /**
     * Stops and releases the shared player and sets the field to null. An exception, such as stop
     * called in a state that does not allow it, is printed and ignored.
     */
    public void closeMediaplayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static counterpart used before each new playback: pause, reset and release, then the field
     * is set to null.
     */
    public static void stopPlay() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the exercise for a stage key. examId carries the type string given to setMusicUrl,
     * which the picture stage "32" reads as "1" or "0" for the image height. Countdown stages post
     * a runnable on handlerdelay that posts itself again every second while codeLen is above 0.
     */
    public void setViewData(String type, String examId) {

        if ("a01".equals(type)) {
            tv_nine_title.setText("请2秒记忆以下图形所在位置");
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
            }
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);


            ll_nine_table.setVisibility(View.VISIBLE);

            // setData needs nineTableAdapter, built by setQuestion's type 2 branch.
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), examId, itemwidth);
            // After 2 s the shapes hide and taps are enabled.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                    tv_ninetable_desc.setVisibility(View.GONE);
                    if (nineTableAdapter != null) {
                        nineTableAdapter.setGone();
                    }
                    isNineTableClick = true;

                }
            }, 2000);
        } else if ("a02".equals(type) || "a03".equals(type) || "a04".equals(type) || "a05".equals(type)) {

        } else if ("5".equals(type)) {
            // Stage "5", ordered grid: shows the numbered cells for codeLen seconds, then hides
            // them and enables ordered taps.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);


            ll_nine_table.setVisibility(View.VISIBLE);
            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
                nineTableNunAdapter.setData(answerqueList.get(subjectitem).getAnswer(), itemwidth);
            }

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int codetemp = (int) codeLen;
                        String wordcode = "请在" + codetemp + "s内记忆以下图形所在位置";
                        SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                        // The red span starts after the two leading characters and covers the
                        // digits plus "s": with codeLen 3 the text begins "请在3s" and the span is
                        // [2, 4).
                        ssb.setSpan(fcs, 2, 2 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        tv_nine_title.setText(ssb);
                        // Example with codeLen 2: the title shows 2 at once and 1 a second later.
                        // At 2 s codeLen reaches 0 and the end branch runs.
                        codeLen = codeLen - 1;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        // The loop ends because this branch does not post again. codeLen is reset
                        // from codeLentemp for the next replay.
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);
                        nineTableNunAdapter.setGone();
                        isNineTableClick = true;
                    }
                }
            }, 0);
        } else if ("32".equals(type)) {//看图回忆
            // Stage "32", picture question: the image is 270 dp high for examId "1" and 178 dp for
            // "0", and keeps its layout height otherwise.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_see_img_content.getLayoutParams();
            if ("1".equals(examId)) {
                layoutParams.height = DensityUtil.dip2px(context, 270);
            } else if ("0".equals(examId)) {
                layoutParams.height = DensityUtil.dip2px(context, 178);
            }
            img_see_img_content.setLayoutParams(layoutParams);
            String imgurl = answerqueList.get(subjectitem).getImage();
            String courename = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answerlists = answerqueList.get(subjectitem).getAnswer();
            answerqueList.get(subjectitem).getTitle();
            List<String> videoUrllists = answerqueList.get(subjectitem).getVideo_url();

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_see_img.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            img_see_img_content.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCircleImage(context, imgurl, img_see_img_content);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int codetemp = (int) codeLen;
                        String wordcode = "请" + codetemp + "s内记忆以下图形";

                        SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                        // Here the prefix is one character, so the span starts at 1.
                        ssb.setSpan(fcs, 1, 1 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        tv_nine_title.setText(ssb);

                        codeLen = codeLen - 1;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆上图内容并回答以下问题");

                        // When the countdown ends, the first video URL, if any, plays under music
                        // id "7", and one tappable row is built per answer.
                        String musicurl = "";
                        if (videoUrllists.size() > 0) {
                            musicurl = videoUrllists.get(0);
                        }
                        setMusicUrl(examId, musicurl, "7");
                        ll_select_item.removeAllViews();

                        int alllistssize = answerlists.size();

                        for (int m = 0; m < alllistssize; m++) {
                            View item_selectitemA = View.inflate(context, R.layout.item_selectitem, null);
                            LinearLayout ll_select = (LinearLayout) item_selectitemA.findViewById(R.id.ll_select);
                            TextView tv_select_answer = (TextView) item_selectitemA.findViewById(R.id.tv_select_answer);
                            ImageView img_answer = (ImageView) item_selectitemA.findViewById(R.id.img_answer);

                            tv_select_answer.setText(answerlists.get(m).getOpt_answer());


                            // opt_result "0" marks a wrong option and any other value a right one.
                            // The matching icon is set now and made visible by the tap.
                            String opt_result = answerlists.get(m).getOpt_result();
                            if ("0".equals(opt_result)) {
                                img_answer.setImageResource(R.mipmap.icon_error_x);
                            } else {
                                temprightitem = m;
                                img_answer.setImageResource(R.mipmap.icon_right_g);

                            }
                            ll_select.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A wrong tap paints this row red, paints the row at
                                    // temprightitem green and plays "30". A right tap paints this
                                    // row green and plays "14".
                                    if ("0".equals(opt_result)) {
                                        ll_select.setBackgroundResource(R.drawable.red_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        if (temprightitem != -1) {//显示正确答案
                                            LinearLayout ll_selecttemp = (LinearLayout) ll_select_item.getChildAt(temprightitem).findViewById(R.id.ll_select);
                                            TextView tv_select_answer = (TextView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.tv_select_answer);
                                            ImageView img_answer = (ImageView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.img_answer);
                                            ll_selecttemp.setBackgroundResource(R.drawable.green_answer_bg);
                                            img_answer.setVisibility(View.VISIBLE);
                                            tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        }
                                        ToastUtils.show("没关系的，继续努力");
                                        setMusicUrl(subjectType + "", "", "30");
                                    } else {
                                        ll_select.setBackgroundResource(R.drawable.green_answer_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        ToastUtils.show("全部正确，你的回答真棒！");
                                        setMusicUrl(subjectType + "", "", "14");
                                    }

                                }
                            });
                            ll_select_item.addView(item_selectitemA);
                        }


                        tv_ninetable_desc.setVisibility(View.GONE);
                        img_see_img_content.setVisibility(View.GONE);
                        ll_see_img_question.setVisibility(View.VISIBLE);
                        if (nineTableNunAdapter != null) {
                            nineTableNunAdapter.setGone();
                        }
                        isNineTableClick = true;


                        tv_see_img_question_title.setText(courename);
                    }
                }
            }, 0);
        } else if ("a09".equals(type)) {

        }else if ("6".equals(type)) {
            // Stage "6", recite number. splashtypes 4 shows the digits one at a time, and 10 shows
            // them all during a countdown. 5 plays narration "8", whose completion opens the
            // listening-digit stage.
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }


            if ("4".equals(splashtypes)) {
                iscancle = false;
                startindex = -1;
                endindex = -1;
                if (timer == null) {
                    timer = new Timer();
                }
                if (timer != null) {
                    if (mTask != null) {//检查之前的定时器
                        mTask.cancel();
                    }
                }
                mTask = new MyTimerTask();
                // The period is codeLen seconds in milliseconds, for example 500 ms for 0.5.
                // Timer.schedule rejects a period of 0 or less, so codeLen must be positive here.
                long interval = (long) (codeLen * 1000);
                timer.schedule(mTask, 0, interval);
            } else if ("5".equals(splashtypes)) {
                setMusicUrl(subjectType + "", "", "8");
            } else if ("10".equals(splashtypes)) {
                String wordcode = "";
                List<AnswerQuesBean.DataBean.AnswerBean> alllistsize = answerqueList.get(subjectitem).getAnswer();
                for (int m = 0; m < alllistsize.size(); m++) {
                    wordcode += alllistsize.get(m).getOpt_answer();
                }

                tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                tv_rember_num_content.setText(wordcode);
                MyLog.e("看记数字全部显示", wordcode + "   数字");

                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (codeLen > 0) {
                            int codetemp = (int) codeLen;
                            String wordcode = "请在" + codetemp + "s内记忆以下数字";
                            SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                            ssb.setSpan(fcs, 2, 2 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                            tv_nine_title.setText(ssb);
                            codeLen = codeLen - 1;
                            handlerdelay.postDelayed(this, 1000);
                        } else if (codeLen == 0 || codeLen < 0) {
                            // After the countdown the digits hide, the replay button is put in its
                            // start state, recording opens and the forward prompt "15" plays.
                            img_see_num_resee.setTag(0);
                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            tv_nine_title.setText("请回忆刚才所记忆数字并背诵");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            tv_listener_rember.setText("");
                            iscanvoice = true;
                            MyLog.e("请正背语音", "111111");
                            setMusicUrl(subjectType + "", "", "15");
                            tv_rember_num_content.setText("");
                        }
                    }
                }, 0);
            }
        }
        else if ("a12".equals(type) || "a13".equals(type) || "a14".equals(type)) {

        } else if ("a15".equals(type) || "9".equals(type) || "11".equals(type) || "10".equals(type) || "12".equals(type)) {
            // Listening stage for keys "a15", "9", "10", "11" and "12". The runnable builds
            // unitlists and the two display strings from the answers, then lays out the screen by
            // subjectType.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_splash.setVisibility(View.GONE);
                    unitlists.clear();
                    List<AnswerQuesBean.DataBean.AnswerBean> answers = answerqueList.get(subjectitem).getAnswer();

                    String contentitem = "";
                    String wordcodetemp = "";
                    for (int k = 0; k < answers.size(); k++) {
                        String tempword = answers.get(k).getOpt_answer();
                        MyLog.e("词语跟读", tempword + "   词语跟读" + subjectType);
                        unitlists.add(tempword);
                        contentitem = contentitem + "\n" + tempword;
                        wordcodetemp = wordcodetemp + "  " + tempword;
                    }

                    if ("8".equals(subjectType + "") || "9".equals(subjectType + "")) {
                        MyLog.e("是否显示教程", isshowJiaoCheng + "   是否显示教程");
                        // Word modes 8 and 9 show the tutorial unless a replay turned
                        // isshowJiaoCheng off. The tutorial plays the prompt file, and that
                        // narration's completion brings in the content.
                        if (!isshowJiaoCheng) {//不显示教程时，显示题目内容
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.VISIBLE);
                            ll_ciyu_jiaocheng.setVisibility(View.GONE);
                            ll_listener_rember.setVisibility(View.VISIBLE);
                            if (nineTableAdapter != null) {
                                nineTableAdapter.setGone();
                            }
                            answerqueList.get(subjectitem).getCourse_list_name();
                            String answer = answerqueList.get(subjectitem).getTitle();
                            tv_listener_rember_title.setText(answer);
                            medialists.clear();
                            List<String> videoUrllists = answerqueList.get(subjectitem).getVideo_url();
                            for (int m = 0; m < videoUrllists.size(); m++) {
                                String tempmedion = videoUrllists.get(m);
                                MyLog.e("词语跟读", tempmedion + "   词语跟读");
                                medialists.add(tempmedion);
                            }
                            MyLog.e("changeplay", "1864行");
                            changePlay(0, "1");
                            if ("8".equals(subjectType + "")) {
                                tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                            } else if ("9".equals(subjectType + "")) {
                                tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                            }
                        } else {
                            ll_ciyu_jiaocheng.setVisibility(View.VISIBLE);
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.GONE);
                            answerqueList.get(subjectitem).getPrompt_content();
                            String promptfile = answerqueList.get(subjectitem).getPrompt_file();
                            if (promptfile != null && !"".equals(promptfile)) {
                                initMusicplay("", "", promptfile, "");
                            }
                            tv_ciyu_title.setText(wordcodetemp);

                        }
                    } else {
                        ll_subject_content.setVisibility(View.VISIBLE);
                        ll_subject_content2.setVisibility(View.VISIBLE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                        ll_listener_rember.setVisibility(View.VISIBLE);
                        if (nineTableAdapter != null) {
                            nineTableAdapter.setGone();
                        }
                        answerqueList.get(subjectitem).getCourse_list_name();
                        String answer = answerqueList.get(subjectitem).getTitle();
                        tv_listener_rember_title.setText(answer);
                        medialists.clear();
                        // Mode 10 shows the whole text for codeLen seconds; each tick re-runs this
                        // whole runnable, rebuilding unitlists and the texts, before updating the
                        // countdown. When it ends, the text hides, recording opens and narration
                        // "33" plays.
                        if ("10".equals(subjectType + "")) {
                            tv_nine_title.setText("好句速记");
                            tv_listener_rember.setText(contentitem);
                            if (codeLen > 0) {
                                iscanvoice = false;
                                int codetemp = (int) codeLen;
                                String wordcode = "好句速记（" + codetemp + "s）";
                                SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                                // The span starts after the five-character prefix: with codeLen 4
                                // the title is "好句速记（4s）" and [5, 7) covers "4s".
                                ssb.setSpan(fcs, 5, 5 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                                tv_nine_title.setText(ssb);
                                codeLen = codeLen - 1;
                                handlerdelay.postDelayed(this, 1000);
                            } else if (codeLen == 0 || codeLen < 0) {


                                img_listener_relistener.setImageResource(R.mipmap.icon_start);
                                img_listener_relistener.setTag(0);
                                tv_nine_title.setText("好句速记");
                                handler.removeCallbacks(this);
                                codeLen = codeLentemp;
                                tv_listener_rember.setText("");
                                iscanvoice = true;
                                setMusicUrl(subjectType + "", "", "33");

                            }
                        } else if ("18".equals(subjectType + "")) {
                            // Mode 18 opens recording at once and leaves the text on screen.
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            img_listener_relistener.setTag(0);
                            iscanvoice = true;
                            tv_nine_title.setText(getResources().getString(R.string.meiwensuji));
                            tv_listener_rember.setText(contentitem);
                        } else {
                            // Other subtypes, 11 among them, play the question's clips in order.
                            // For 11, recording stays closed until changePlay reaches the end of
                            // the list.
                            List<String> videoUrllists = answerqueList.get(subjectitem).getVideo_url();
                            for (int m = 0; m < videoUrllists.size(); m++) {
                                String tempmedion = videoUrllists.get(m);
                                MyLog.e("词语跟读", tempmedion + "   词语跟读");
                                medialists.add(tempmedion);

                            }
                            MyLog.e("changeplay", "1864行");
                            changePlay(0, "1");
                        }

                        if ("8".equals(subjectType + "")) {
                            tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                        } else if ("9".equals(subjectType + "")) {
                            tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                        } else if ("11".equals(subjectType + "")) {
                            tv_nine_title.setText(getResources().getString(R.string.haojusuting));
                            iscanvoice = false;
                        }
                    }


                }
            }, 0);

        } else if ("a16".equals(type)) {

        } else if ("a17".equals(type) || "a18".equals(type) || "a19".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_listener_rember.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            // Read-aloud stages show the question title and the first answer's text.
            tv_nine_title.setText("请朗读下面的内容");
            answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answers = answerqueList.get(subjectitem).getAnswer();
            String answer = answerqueList.get(subjectitem).getTitle();
            tv_listener_rember_title.setText(answer);

            if (answers.size() > 0) {
                String answercontent = answers.get(0).getOpt_answer();
                tv_listener_rember.setText(answercontent);
            }


        } else if ("a22".equals(type)) {
            img_see_img_content.setVisibility(View.GONE);
            ll_see_img_question.setVisibility(View.VISIBLE);
            List<AnswerQuesBean.DataBean.AnswerBean> answerlists = answerqueList.get(subjectitem).getAnswer();

            // Stage "a22" needs at least three answers, since it reads indexes 0, 1 and 2 without
            // a size check.
            tv_select_answerA.setText(answerlists.get(0).getOpt_answer() + "." + answerlists.get(0).getOpt_answer());

            String opt_resultA = answerlists.get(0).getOpt_result();
            if ("0".equals(opt_resultA)) {
                img_answerA.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerA.setImageResource(R.mipmap.icon_right_g);

            }

            tv_select_answerB.setText(answerlists.get(1).getOpt_answer() + "." + answerlists.get(1).getOpt_answer());
            String opt_resultB = answerlists.get(1).getOpt_result();
            if ("0".equals(opt_resultB)) {
                img_answerB.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerB.setImageResource(R.mipmap.icon_right_g);

            }

            tv_select_answerC.setText(answerlists.get(2).getOpt_answer() + "." + answerlists.get(2).getOpt_answer());
            String opt_resultC = answerlists.get(2).getOpt_result();
            if ("0".equals(opt_resultC)) {
                img_answerC.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerC.setImageResource(R.mipmap.icon_right_g);

            }


        } else if ("4".equals(type)) {
            // Stage "4", marked-cell grid: shows the cells for codeLen seconds with examId, then
            // hides them and enables taps. setData here needs nineTableAdapter from the type 2
            // branch.
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
            }
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);


            ll_nine_table.setVisibility(View.VISIBLE);

            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), examId, itemwidth);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int codetemp = (int) codeLen;
                        String wordcode = "请在" + codetemp + "s内记忆以下图形所在位置";
                        SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                        ssb.setSpan(fcs, 2, 2 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        tv_nine_title.setText(ssb);
                        codeLen = codeLen - 1;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);
                        if (nineTableAdapter != null) {
                            nineTableAdapter.setGone();
                        }
                        isNineTableClick = true;

                    }
                }
            }, 0);

        } else if ("8".equals(type)) {
            // Stage "8", listen to digits: each digit 0 to 9 maps to narration id digit + 17, so
            // "381" queues ids 20, 25 and 18. Other values are skipped.
            tv_nine_title.setText("请按顺序背出所听到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            medialists.clear();
            List<AnswerQuesBean.DataBean.AnswerBean> alllistsize = answerqueList.get(subjectitem).getAnswer();
            for (int m = 0; m < alllistsize.size(); m++) {
                String opt_answer = alllistsize.get(m).getOpt_answer();
                MyLog.e("听记数字", opt_answer + "   听记数字");
                if ("0".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("17");
                    medialists.add(mediourl);
                } else if ("1".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("18");

                    medialists.add(mediourl);
                } else if ("2".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("19");

                    medialists.add(mediourl);
                } else if ("3".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("20");

                    medialists.add(mediourl);
                } else if ("4".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("21");

                    medialists.add(mediourl);
                } else if ("5".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("22");

                    medialists.add(mediourl);
                } else if ("6".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("23");

                    medialists.add(mediourl);
                } else if ("7".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("24");

                    medialists.add(mediourl);
                } else if ("8".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("25");

                    medialists.add(mediourl);
                } else if ("9".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("26");

                    medialists.add(mediourl);
                }
            }
            MyLog.e("changeplay", "2027行");
            // "0" makes changePlay play the resolved names as local files from test_music.
            changePlay(0, "0");


        } else if ("7".equals(type)) {//闪数字
            // Stage "7", flash digits: each digit is shown for codeLen seconds while fading from
            // opaque to clear, then the next replaces it. After the last digit, recording opens
            // and prompt "15" plays.
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_shan_num.setVisibility(View.VISIBLE);
            List<AnswerQuesBean.DataBean.AnswerBean> answerlists = answerqueList.get(subjectitem).getAnswer();
            int answersize = answerlists.size();
            // Reset so a replay flashes from the first digit.
            shanitem = 0;

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the running animation before the next digit cuts off the repeat set
                    // below, so each digit fades once per blinkTime. Example: 6 digits at codeLen
                    // 0.5 finish in 3 s.
                    tv_shannum_num.clearAnimation();
                    if (shanitem < answersize) {
                        //闪烁展现的时间
                        long blinkTime = (long) (codeLen * 1000);
                        //设置动画
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(blinkTime);
                        alphaAnimation.setRepeatCount(1);
                        alphaAnimation.setFillAfter(true);
                        tv_shannum_num.startAnimation(alphaAnimation);
                        tv_shannum_num.setText(answerlists.get(shanitem).getOpt_answer());
                        shanitem = shanitem + 1;
                        handlerdelay.postDelayed(this, blinkTime);
                    } else {
                        tv_shannum_num.setText("");
                        iscanvoice = true;
                        img_shannum_resee.setImageResource(R.mipmap.icon_start);
                        img_shannum_resee.setTag(0);

                        MyLog.e("请正背语音", "22222222");
                        setMusicUrl(subjectType + "", "", "15");

                    }
                }
            }, 0);


        } else if ("2".equals(type)) {

            // Stage "2", long number: shows the number with the first sub-question.
            // tv_start_answer later hides the number for answering.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_long_num_ques_fu.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_long_num.setVisibility(View.VISIBLE);
            tv_start_answer.setVisibility(View.VISIBLE);
            String courename = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answerlists = answerqueList.get(subjectitem).getAnswer();

            String wordcode = "";
            if (answerlists.size() > 0) {
                wordcode = answerlists.get(0).getOpt_answer();
            }

            tv_long_num_que.setText("问题1：" + wordcode);

            tv_longnum_num.setText(courename);
            tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());//可滚动
            tv_nine_title.setText("根据问题观察下面数字");


        } else if ("3".equals(type)) {//画一画
            // Stage "3", drawing: shows the reference image for codeLen seconds, then opens the
            // canvas with look-again and done buttons.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);

            ll_draw_pic.setVisibility(View.VISIBLE);

            String courename = answerqueList.get(subjectitem).getCourse_list_name();
            tv_draw_title.setText(courename);

            String image = answerqueList.get(subjectitem).getImage();
            GlideUtils.loadImage(context, image, img_stand_pic);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int codetemp = (int) codeLen;
                        String wordcode = "请在" + codetemp + "s内记忆以下图形";
                        SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                        ssb.setSpan(fcs, 2, 2 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        tv_nine_title.setText(ssb);
                        // A first visit hides the buttons during the countdown; a revisit shows
                        // "draw now" so the learner can go to the canvas early.
                        if (isaddflag) {
                            ll_draw_btn.setVisibility(View.GONE);

                        } else {
                            ll_draw_btn.setVisibility(View.VISIBLE);
                            tv_draw_now.setVisibility(View.VISIBLE);
                            tv_seeimg_try.setVisibility(View.GONE);
                            tv_draw_ok.setVisibility(View.GONE);
                        }
                        codeLen = codeLen - 1;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        ll_draw_btn.setVisibility(View.VISIBLE);
                        tv_draw_now.setVisibility(View.GONE);
                        tv_seeimg_try.setVisibility(View.VISIBLE);
                        tv_draw_ok.setVisibility(View.VISIBLE);
                        tv_nine_title.setText("请画出刚才所看到的图形");
                        rl_draw_subject.setVisibility(View.GONE);
                        rl_draw.setVisibility(View.VISIBLE);

                    }
                }
            }, 0);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * The parameter is the sub-question index, while the question itself is this.subjectitem. An
     * index past the last sub-question only shows the finished toast.
     */
    public void setLongNumQuestion(int subjectitem) {
        List<AnswerQuesBean.DataBean.AnswerBean> answer1 = answerqueList.get(this.subjectitem).getAnswer();
        if(subjectitem< answer1.size()){
            et_longnum_input.setText("");
            tv_longnum_question_title.setText( answer1.get(subjectitem).getOpt_answer());
        }else{
            ToastUtils.show("已全部做完");
        }
    }

    /**
     * Sets the recognizer options: cloud engine, JSON results, Chinese in Mandarin accent,
     * punctuation on and WAV output.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");

        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点、后端点静音检测时间，单位毫秒
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
              // Silence limits in milliseconds: 4 s allowed before speech starts and 15 s after it
              // stops. With such a long tail, the stopListening on ACTION_UP is what normally ends
              // the session.
              mIat.setParameter(SpeechConstant.VAD_EOS,"15000");

        // 设置标点符号，设置为"0"返回结果无标点，设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频保存路径，保存录音文件名，如果不再需要，需要自己删除录音文件
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each session writes its audio to this WAV path on external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_answerque;
    }

    /**
     * Tears down the shared resources; the EventBus unregister matches the register in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止音频播放
        if (mediaPlayer != null) {
            // mediaPlayer is static, so it is shared across instances. Releasing it and nulling it
            // here lets the next instance create a fresh player. reset, unlike stop, is allowed in
            // every state, such as the idle one a source that failed to load leaves.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Pending countdowns are removed, so none of them runs against the destroyed views.
        if (handlerdelay != null) {
            handlerdelay.removeCallbacksAndMessages(null);
        }
        // 停止语音听写
        if (mIat != null) {
            // cancel drops any running session before destroy frees the recognizer.
            mIat.cancel();
            mIat.destroy();
        }
        if(customProgressDialog!=null) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);
    }

//获取语音识别文本
    private void printResult(RecognizerResult results) {
        // text is this result's fragment, produced by JsonParser from the raw result string.
        String text = JsonParser.parseIatResult(results.getResultString());
        MyLog.e("录音转换",text+"   录音转换");
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // sn numbers the fragment within the session, so a fragment with the same sn replaces
            // the earlier one. If parsing fails, sn stays null and the fragment is stored under
            // the null key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        MyLog.e("长度",resultBuffer.length()+"   长度");
       // The fragments are joined in insertion order, so voiceContent holds the whole session so
       // far.
       for (String key : mIatResults.keySet()) {
           resultBuffer.append(mIatResults.get(key));
       }
        MyLog.e("长度",resultBuffer.length()+"   长度2");
        voiceContent = resultBuffer.toString();
        MyLog.e("识别内容",resultBuffer.toString());
    }

    /**
     * Reads the display size in pixels; screenwidth feeds the grid layout.
     */
    private void getScreenDen() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenwidth = displayMetrics.widthPixels;
        screenheightPixels = displayMetrics.heightPixels;
        MyLog.e("获取屏幕高度",screenheightPixels+"    高度   "+screenwidth);
    }

    /*
     * 连续播放语音
     * @param currentposi
     * @param onlinemusic 在线获取音频标识 1  0 本地音频
     */
    public void changePlay(int currentposi, final String onlinemusic) {
        // Plays medialists from index currentposi to the end: each clip's completion releases the
        // player, increments currentposi and calls this method again. Past the end, it opens
        // recording directly for subtypes 11 and 7, and after an exraDownTime countdown for the
        // others.
        this.currentposi = currentposi;
        stopPlay();
        int size = medialists.size();
        // An index of -1 plays nothing.
        if(currentposi==(-1)){
            return;
        }
        if (currentposi < size) {
            try {
                // Online mode appends the current word to the shown answer, except for subtype 11,
                // so the words appear as they are heard.
                if ("1".equals(onlinemusic)&&!"11".equals(subjectType+"")) {
                    String temp = tv_listener_rember.getText().toString();
                    tv_listener_rember.setText(temp + "  " + unitlists.get(currentposi));
                }
                String onlinemediatemp = medialists.get(this.currentposi);
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    if ("0".equals(onlinemusic)) {
                        String musicfile = onlinemediatemp;
                        File filetemp = new File("/storage/emulated/0/test_music/", musicfile + ".mp3");
                        if (filetemp.exists()) {
                            MyLog.e("打印路径", filetemp.getPath() + "   打印路径");
                            mediaPlayer.setDataSource(filetemp.getPath());
                        }
                    }else if ("1".equals(onlinemusic)) {
                        //播放在线音频
                        if (!"".equals(onlinemediatemp)) {
                            // The name getUserInfo returns for the URL is tried as a local file
                            // first; without a name, or without that file, the URL is streamed.
                            String musicname = getUserInfo(onlinemediatemp);
                            if (musicname == null || "".equals(musicname)) {
                                mediaPlayer.setDataSource(onlinemediatemp);
                            } else {
                                File filetemp = new File("/storage/emulated/0/test_music/", musicname + ".mp3");
                                if (filetemp.exists()) {
                                    MyLog.e("打印路径", filetemp.getPath() + "   打印路径");
                                    mediaPlayer.setDataSource(filetemp.getPath());
                                } else {
                                    MyLog.e("打印路径", "   文件不存在");
                                    mediaPlayer.setDataSource(onlinemediatemp);
                                }
                            }
                        } else {
                            // An empty URL waits one second on the calling thread and then moves
                            // on to the next clip.
                            try {
                                Thread.currentThread().sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                            this.currentposi++;
                            changePlay(this.currentposi, onlinemusic);
                        }
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            AnswerQueActivity5.this.currentposi++;
                            changePlay(AnswerQueActivity5.this.currentposi, onlinemusic);
                            MyLog.e("音频播放完毕","音频播放完毕");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The first test covers 11 and 7; inside it, 7 plays prompt "15".
            if ("11".equals(subjectType + "")||"7".equals(subjectType+"")) {
                iscanvoice = true;
                tv_listener_rember.setText("");
                img_see_num_resee.setImageResource(R.mipmap.icon_start);
                img_see_num_resee.setTag(0);
                img_listener_relistener.setTag(0);
                img_listener_relistener.setImageResource(R.mipmap.icon_start);
                if("7".equals(subjectType+"")){
                    MyLog.e("请正背诵语音","55555555");
                    setMusicUrl(subjectType+"","","15");
                }else if("7".equals(subjectType+"")){
                    tv_listener_rember.setText("");
                    setMusicUrl(subjectType+"","","33");
                }
            } else {
                // Other subtypes get an extra countdown of exraDownTime seconds on the title, then
                // recording opens. Subtypes 8, 9 and 10 also hear narration "33".
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String temptile = "";
                         if("8".equals(subjectType+"")){
                            temptile = getResources().getString(R.string.keneiciyu);
                         }else if("9".equals(subjectType+"")){
                             temptile = getResources().getString(R.string.kewaiciyu);
                         }else if("10".equals(subjectType+"")){
                             temptile = getResources().getString(R.string.haojusuji);
                       }
                         if (exraDownTime > 0) {
                            String stringdown = temptile + "(" + exraDownTime + "s)";
                            SpannableStringBuilder builderasdf = new SpannableStringBuilder(stringdown);
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.RED);
                            // The span starts at the end of the title and covers "(", the digits,
                            // "s" and ")": a 4-character title with 5 s left gives "xxxx(5s)" and
                            // [4, 8).
                            builderasdf.setSpan(blueSpan, temptile.length(), temptile.length() + (exraDownTime + "").length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builderasdf);
                            exraDownTime--;
                            handlerdelay.postDelayed(this, 1000);
                        } else if (exraDownTime == 0 || exraDownTime < 0) {
                            handler.removeCallbacks(this);
                            iscanvoice = true;
                            tv_nine_title.setText(temptile);
                            tv_listener_rember.setText("");
                           img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            img_see_num_resee.setTag(0);
                            img_listener_relistener.setTag(0);
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            if("8".equals(subjectType+"")||"9".equals(subjectType+"")){
                                setMusicUrl(subjectType+"","","33");
                            }else if("10".equals(subjectType+"")){
                                tv_listener_rember.setText("");
                                setMusicUrl(subjectType+"","","33");
                            }
                        }
                    }
                },0);
            }
        }
    }

    /**
     * Called by EventBus for each posted InfoEventMessage; only one specific message text marks
     * the share icon as done.
     */
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage event) {
        if ("分享得积分".equals(event.getMessage())) {
            img_pyqdaka.setBackgroundResource(R.mipmap.icon_duigou);
        }
    }

    /**
     * Logs and returns getSimilarityRatio; callers count a value above 0.5 as a right answer.
     */
    public static float xiangsimain(String str1, String str2) {
        float result = getSimilarityRatio(str1,str2);;
        System.out.println("相似度：" + result);
        return result;
    }

    /**
     * Returns 1 minus the edit distance over the longer length. Example: "381" against "391" is
     * distance 1 over 3, giving 0.67. Two empty strings give 0/0, which is NaN as a float, and NaN
     * > 0.5 is false.
     */
    public static float getSimilarityRatio(String str, String target) {
        int maxLevel = Math.max(str.length(), target.length());
        int result = compare(str, target);
        float similarityRatio = 1 - (float) result / maxLevel;
        return similarityRatio;
    }

    // 编辑距离，大小写字母视为相同
    private static int compare(String str, String target) {
        // Dynamic-programming edit distance: d[i][j] is the cost of turning the first i chars of
        // str into the first j of target, with insert, delete and substitute each costing 1.
        int d[][];
        int n = str.length();
        int m = target.length();

        int i;
        int j;
        char ch1;
        int cost;
        // An empty side costs the other side's length.
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }

        d = new int[n + 1][m + 1];
        for (i = 0; i <= n; i++) {
            d[i][0] = i;
        }

        for (j = 0; j <= m; j++) {
            d[0][j] = j;
        }

        for (i = 1; i <= n; i++) {
            ch1 = str.charAt(i - 1);
            for (j = 1; j <= m; j++) {
                char ch2 = target.charAt(j - 1);
                // Characters whose codes differ by exactly 32 count as equal, which covers ASCII
                // case pairs such as 'A' (65) and 'a' (97).
                if (ch1 == ch2 || ch1 == ch2+32 || ch1+32 == ch2) {
                    cost = 0;
                } else {
                    cost = 1;
                }

                d[i][j] = min(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + cost);
            }
        }
        return d[n][m];
    }

    private static int min(int one, int two, int three) {
        // Reuses one to hold the smaller of the first two, then compares that with three.
        return (one = one < two ? one : two) < three ? one : three;
    }

    /**
     * Pauses playback when leaving the screen; onRestart does not resume it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyLog.e("课程页面","onPause");
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            int silence=mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.e("课程页面","onRestart");
    }

    /**
     * Resolves a narration id in three steps: getOneKeyForId maps the id to a key, and two
     * getUserInfo lookups turn that into a local file name. A non-empty onlinemusic URL takes
     * priority in initMusicplay. type is passed on as imgname and reaches setViewData as examId.
     */
    public void setMusicUrl(String type, String onlinemusic, String musicid) {
        String url = getOneKeyForId(musicid);
        String resultedyear = getUserInfo(url);
        String resulted = getUserInfo(resultedyear);
        initMusicplay(resulted,type,onlinemusic,musicid);
    }

    /**
     * Same lookup as setMusicUrl, but it returns the name instead of playing it; the listen-digit
     * stage queues these names.
     */
    public String setMusicUrlName(String url) {
        String resultedyear = getUserInfo(getOneKeyForId(url));
        String resulted = getUserInfo(resultedyear);
        return resulted;
    }

    /**
     * Scheduled by the "6" stage with a period of codeLen seconds. It runs on the Timer thread and
     * does its view work on the main thread.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // iscancle is set on the main thread by the last-digit branch, which also cancels the
            // task itself.
            if(iscancle){
                mTask.cancel();
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    startindex++;
                    endindex++;
                    // Colour 0 is fully transparent, so digits outside the black span stay
                    // invisible and one digit shows at a time. Example "381": the first run shows
                    // 3, then 8, then 1, and the fourth run ends the task.
                    tv_rember_num_content.setTextColor(00000000);
                    if(startindex<numberstr.length()){
                        SpannableStringBuilder builder = new SpannableStringBuilder(numberstr);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);
                        builder.setSpan(redSpan, startindex, endindex+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_rember_num_content.setText(builder);
                        iscancle = false;
                    }else{
                        // Past the last digit: the text clears, the replay button resets, the
                        // forward prompt "15" plays and recording opens.
                        iscancle = true;
                        tv_rember_num_content.setText("");
                        img_see_num_resee.setImageResource(R.mipmap.icon_start);
                        img_see_num_resee.setTag(0);
                        MyLog.e("请正背诵语音","4444444");
                        setMusicUrl(subjectType+"","","15");
                        iscanvoice = true;
                        MyLog.e("是否可以录音",iscanvoice+"   2258行");
                        mTask.cancel();
                    }
                }
            });
        }
    }
}
