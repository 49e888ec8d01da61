/*
 * Runs a timed memory test. It fetches the questions of one catalogue and walks them by index, and
 * each question's types string picks a mode: a grid to recall, heard, seen or flashed digits,
 * words or sentences, an image with options, a long number, or a drawing. Network callbacks post
 * Messages whose arg1 picks a step on the main-thread handler, and loading the list can start
 * question 0. setQuestion resets the screen through initDefault, then either plays an intro prompt
 * whose completion calls setViewData, or calls setViewData itself. setViewData runs the mode's
 * countdown on handlerdelay from codeLen. Correct answers add points to counters on myapp, and
 * their totals appear after the last index.
 */
package com.quamezo.hxhj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.adapter.NineTableAdapter;
import com.adapter.NineTableNumAdapter;
import com.bean.AnswerQuesBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.braberia.CustomProgressDialog;
import com.braberia.MyGraidView;
import com.braberia.PaletteView;
import com.util.DensityUtil;
import com.util.DownUtil;
import com.util.ExitAppUtil;
import com.util.GlideUtils;
import com.util.InfoEventMessage;
import com.util.JsonParser;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记忆力测试活动
 */
public class MemoryTestActivity extends BaseActivity implements View.OnClickListener {



    /**
     * ButterKnife fills each of these fields from the view with the given id in the activity's
     * layout. Until that binding has run they hold null, so no code may touch them earlier.
     */
    @BindView(R.id.img_stand_pic)
    ImageView img_stand_pic;
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    @BindView(R.id.img_show_stand_pic)
    ImageView img_show_stand_pic;
    @BindView(R.id.img_show_draw_pic)
    ImageView img_show_draw_pic;
    //手写板画笔
    @BindView(R.id.img_draw)
    PaletteView img_draw;
    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;
    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;
    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;
    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;
    @BindView(R.id.img_answerA)
    ImageView img_answerA;
    @BindView(R.id.img_answerB)
    ImageView img_answerB;
    @BindView(R.id.img_answerC)
    ImageView img_answerC;
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka;
    @BindView(R.id.ll_more_endend)
    LinearLayout ll_more_endend;
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare;
    @BindView(R.id.img_userlogo)
    ImageView img_userlogo;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;
    @BindView(R.id.ll_end_share)
    LinearLayout ll_end_share;
    @BindView(R.id.ll_end_end)
    LinearLayout ll_end_end;
    @BindView(R.id.ll_end_memory)
    LinearLayout ll_end_memory;
    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;
    @BindView(R.id.ll_reback_two)
    LinearLayout ll_reback_two;
    @BindView(R.id.ll_reback_start)
    LinearLayout ll_reback_start;
    @BindView(R.id.ll_reback_end)
    LinearLayout ll_reback_end;
    @BindView(R.id.ll_reback_enddaka)
    LinearLayout ll_reback_enddaka;
    @BindView(R.id.ll_reback_endshare)
    LinearLayout ll_reback_endshare;
    @BindView(R.id.ll_chexiao)
    LinearLayout ll_chexiao;
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;
    @BindView(R.id.ll_scros)
    LinearLayout ll_scros;
    @BindView(R.id.ll_start_jump)
    LinearLayout ll_start_jump;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;
    /**
     * One grid serves both grid modes. Per question, setQuestion gives it a NineTableAdapter for
     * types "2" or a NineTableNumAdapter for types "3", sets 3 or 4 columns and makes it square.
     */
    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;
    /**
     * setQuestion fills it with the share of questions reached as a percentage, and sets it
     * straight to 100 on the last question.
     */
    @BindView(R.id.pb_main_downloadone)
    ProgressBar pb_main_downloadone;
    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;
    @BindView(R.id.ll_select_item)
    LinearLayout ll_select_item;
    @BindView(R.id.ll_long_num_ques_fu)
    LinearLayout ll_long_num_ques_fu;
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;
    @BindView(R.id.tv_check_course)
    TextView tv_check_course;
    @BindView(R.id.tv_daka_day)
    TextView tv_daka_day;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.tv_jycontent)
    TextView tv_jycontent;
    @BindView(R.id.tv_jyname)
    TextView tv_jyname;
    @BindView(R.id.tv_kc_content)
    TextView tv_kc_content;
    @BindView(R.id.tv_kc_name)
    TextView tv_kc_name;
    @BindView(R.id.tv_listener_remark)
    TextView tv_listener_remark;
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_score_ciyu)
    TextView tv_score_ciyu;
    @BindView(R.id.tv_score_danci)
    TextView tv_score_danci;
    @BindView(R.id.tv_score_kanji)
    TextView tv_score_kanji;
    @BindView(R.id.tv_score_num)
    TextView tv_score_num;
    @BindView(R.id.tv_score_tingji)
    TextView tv_score_tingji;
    @BindView(R.id.tv_score_total)
    TextView tv_score_total;
    @BindView(R.id.tv_see_img_question_title)
    TextView tv_see_img_question_title;
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;
    @BindView(R.id.tv_share_wxp)
    TextView tv_share_wxp;
    @BindView(R.id.tv_splash_known)
    TextView tv_splash_known;
    /**
     * Shows the current question's title_desc while the intro panel ll_splash is up.
     */
    @BindView(R.id.tv_splash_tv)
    TextView tv_splash_tv;
    @BindView(R.id.tv_study_day)
    TextView tv_study_day;
    @BindView(R.id.tv_study_over)
    TextView tv_study_over;

    /**
     * initDefault sets its visibility, and setQuestion reads that visibility to choose between
     * playing an intro prompt first and opening the question at once.
     */
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.et_ci_input)
    EditText et_ci_input;
    @BindView(R.id.et_num_input)
    EditText et_num_input;
    @BindView(R.id.ll_see_img)
    LinearLayout ll_see_img;
    @BindView(R.id.img_see_img_content)
    ImageView img_see_img_content;
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;
    @BindView(R.id.tv_ciyu_title)
    TextView tv_ciyu_title;
    @BindView(R.id.tv_ciyu_content)
    TextView tv_ciyu_content;
    @BindView(R.id.tv_ciyu_known)
    TextView tv_ciyu_known;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    @BindView(R.id.img_listener_bowen)
    ImageView img_listener_bowen;
    @BindView(R.id.ll_listener_next_subject)
    ImageView ll_listener_next_subject;
    @BindView(R.id.ll_contrast)
    LinearLayout ll_contrast;
    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;
    @BindView(R.id.ll_draw_pic)
    LinearLayout ll_draw_pic;
    @BindView(R.id.tv_draw_title)
    TextView tv_draw_title;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    /**
     * Shows the digits of seen-digit questions and the one-at-a-time reveal done by MyTimerTask.
     * After two spoken recitals it shows the expected digits together with both recognized
     * strings.
     */
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;
    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;
    /**
     * Holds one digit at a time while setViewData's "7" branch flashes the answer list.
     */
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.ll_num_answer)
    LinearLayout ll_num_answer;
    @BindView(R.id.ll_ci_answer)
    LinearLayout ll_ci_answer;
    @BindView(R.id.tv_ci_sure)
    TextView tv_ci_sure;
    @BindView(R.id.tv_num_sure)
    TextView tv_num_sure;
    /**
     * Push-to-talk control. The touch listener starts recognition on press and stops it on
     * release, but only while iscanvoice is true.
     */
    @BindView(R.id.img_record)
    ImageView img_record;
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;
    @BindView(R.id.tv_long_num_que)
    TextView tv_long_num_que;
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;
    @BindView(R.id.tv_longnum_sure)
    TextView tv_longnum_sure;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.tv_shan_answer)
    TextView tv_shan_answer;
    @BindView(R.id.tv_shan_question)
    TextView tv_shan_question;
    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;
    @BindView(R.id.tv_longnum_question_title)
    TextView tv_longnum_question_title;
    @BindView(R.id.tv_start_answer)
    TextView tv_start_answer;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    RelativeLayout ll_subject_content2;
    private boolean isExit = false;
    /**
     * Gate for taps on the grid. It is set true when a grid question's memorizing countdown ends.
     * It is cleared when the taps complete the answer or a tap is wrong, so later taps do nothing
     * until the next question arms it again.
     */
    private boolean isNineTableClick = false;
    private boolean isp;
    private String opt_result;
    private String opt_result1;
    /**
     * 九宫格适配器
     */
    private NineTableAdapter nineTableAdapter;
    /**
     * 数字九宫格
     */
    private NineTableNumAdapter nineTableNunAdapter;
    /**
     * 所有题目
     */
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    /**
     * Index into answerqueList of the current question. Previous handlers stop at 0, but most next
     * handlers have no upper check. An index equal to the list size makes setQuestion show the
     * results page instead of a question.
     */
    public int subjectitem = 0;
    /**
     * Dash-terminated list of the grid positions tapped correctly so far, e.g. "2-5-". It is
     * passed to the adapters with each mark and emptied when a question is decided.
     */
    public String clickitemstr = "";
    /**
     * Dash-terminated indices of the grid cells that belong to the answer, built on the first
     * counted tap of a question. An empty string means it has not been built yet for this
     * question.
     */
    public String clickitemstrTemp = "";
    /**
     * Number of cells that belong to the answer, counted while clickitemstrTemp is built. The
     * question is complete once this many correct taps have been made.
     */
    public int rightcount = 0;
    /**
     * Count of distinct cells tapped so far in a numbered grid. The n-th tap is right only when
     * the tapped cell's opt_answer equals n.
     */
    public int sequenceflag = 0;

    // 语音转写文字
    private String mEngineType = "cloud";
    private String resultType = "json";

    /**
     * Created in initView and destroyed in onDestroy. Each press of img_record calls setParam on
     * it and then starts listening.
     */
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private RecognizerDialog mIatDialog;
    // 记录识别的文字（语音输入）
    public String voiceContent = "";
    /**
     * Makes question 0 start exactly once, from whichever path comes first: the question list
     * arriving, the intro audio finishing, or the skip button.
     */
    public boolean isintosplash = false;
    /**
     * Return code of the last startListening call. A nonzero value means listening did not start,
     * and a toast shows the code.
     */
    int ret = 0;

    // 识别结果
    private StringBuffer buffer = new StringBuffer();

    /**
     * The question's type minus one, set by setQuestion. It picks sub-branches and prompt ids, and
     * it stays -1 until the first question opens.
     */
    private int subjectType = -1;
    private boolean isvoice = false;
    /**
     * Allows the push-to-talk control to record. setQuestion sets it and navigation clears it. The
     * end of a presentation (audio list, flash sequence, digit reveal, some prompts) sets it
     * again, and a judged final result usually clears it.
     */
    private boolean iscanvoice = false;

    /**
     * The current question's types string. setQuestion, the intro button and setViewData all
     * branch on it to choose the mode.
     */
    private String splashtypes = "";
    /**
     * Intro key of the previous question. initDefault compares it with the current key to decide
     * whether the intro panel shows again.
     */
    private String splashtypeslast = "";
    /**
     * Answer digits joined in order: answers "3", "7", "1" give "371", and numberstrback holds the
     * reverse, "173". setQuestion builds both for types "4", "5" and "10", and MyTimerTask reveals
     * numberstr.
     */
    public String numberstr = "";
    public String numberstrback = "";
    /**
     * Digits of the first spoken recital for a digit question. While this is empty, the next final
     * result counts as the forward recital. Otherwise it counts as the backward one and goes into
     * voicenumberstrback.
     */
    public String voicenumberstr = "";
    public String voicenumberstrback = "";
    /**
     * Playlist that changePlay consumes by index, holding local file names or URLs. It is cleared
     * and refilled before each use.
     */
    private List<String> medialists = new ArrayList<>();
    /**
     * Answer texts of a word or sentence question, filled in setViewData and shown as the standard
     * answer after speaking. changePlay reads it by the same index as medialists.
     */
    private List<String> unitlists = new ArrayList<>();
    /**
     * Ids of the questions opened so far in this run. setQuestion checks it, so a drawing question
     * behaves differently the second time it is shown.
     */
    private List<String> drawids = new ArrayList<>();
    /**
     * Positions already tapped in a numbered grid, so a repeated tap on one cell is ignored.
     * initDefault clears it.
     */
    private List<String> clicknineitems = new ArrayList<>();
    /**
     * 当前题目是否首次出现
     */
    private boolean isaddflag = true;
    /**
     * 题目视频地址列表
     */
    private List<String> videourllist = new ArrayList<>();
    /**
     * SD卡文件夹地址
     */
    private String PATH = Environment.getExternalStorageDirectory().getPath() + "/huiduji_img/";
    /**
     * Full-screen exit confirmation, created anew by each popbyexit call.
     */
    private PopupWindow mPopupWindowexit;
    /**
     * Screen width in pixels from getScreenDen, used to size the grid. The height next to it is
     * only logged.
     */
    private int screenwidth;
    private int screenheightPixels;
    /**
     * Width in pixels of one grid cell. It is computed for each grid question and passed to the
     * adapters' setData.
     */
    private int itemwidth;
    /**
     * Catalogue and course ids come from the launching Intent, and token comes from stored user
     * info. The request methods send these as parameters.
     */
    private String catelog_id;
    private String token;
    private String jyname;
    private String jycontent;
    /**
     * Loading dialog shown in onCreate. Most handler cases dismiss it, and onDestroy dismisses it
     * if it is still showing.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Set in getShareData's success callback, together with studyday and dakaday, and put on
     * screen by handler case 5.
     */
    private String studyscore;
    private String studyday;
    private String dakaday;
    /**
     * Small menu opened under one of the "more" buttons. Handler case 6 dismisses it after
     * collecting succeeds.
     */
    private PopupWindow mPopupResultWindow;
    private String course_id;
    private String course_title;
    private String course_content;
    /**
     * All network callbacks report through this handler, which switches on msg.arg1 rather than
     * msg.what. It is created while the activity is constructed, so it handles messages on the
     * main thread, where views may be touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes in use: 0 server message, 1 unreadable reply, 2 questions loaded, 3 catalogue
            // message, 5 share counts, 6 collected, 11 logged out, 12 request failed.
            int what = msg.arg1;
            switch (what) {
                case 0:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // A reply whose code is "0" carries a text for the user in msg, and that text
                    // is shown as a toast.
                    String obj = (String) msg.obj;
                    ToastUtils.show(obj);
                    // If that text contains "暂未录入", the activity closes after the toast. This
                    // applies to a code-"0" reply from any of the four requests.
                    if(obj.contains("暂未录入"))
                    {
                        finish();
                    }
                    break;
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 11:
                    //重新登录
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // A "未登录" failure from any request clears the stored login fields one key at a
                    // time, each with its own commit, and then closes the activity.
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
                case 12:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 3:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Puts the name and content fetched by getJyData on the start screen.
                    tv_jyname.setText(jyname);
                    tv_jycontent.setText(jycontent);
                    break;
                case 4:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 5:
                    // Writes getShareData's three counts. This case leaves the loading dialog as
                    // it is.
                    tv_score.setText(studyscore);
                    tv_study_day.setText(studyday);
                    tv_daka_day.setText(dakaday);
                    break;
                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Questions have arrived. Every non-empty prompt_file and every video URL is
                    // collected for DownUtil, and question 0 opens here if the start screen is
                    // already gone.
                    int size = answerqueList.size();
                    for (int i = 0; i < size; i++) {
                        String prompt_file = answerqueList.get(i).getPrompt_file();
                        if (!"".equals(prompt_file)) {
                            videourllist.add(prompt_file);
                        }
                        List<String> video_url = answerqueList.get(i).getVideo_url();
                        // getVideo_url must not return null for any question, or this size call
                        // throws.
                        if (video_url.size() > 0) {
                            videourllist.addAll(video_url);
                        }
                    }
                    // DownUtil receives the accumulated list together with the context.
                    new DownUtil(videourllist, MemoryTestActivity.this.context);
                    // rl_start being gone means the intro prompt finished, or was skipped, before
                    // the data arrived. Otherwise the same start happens later, from that prompt's
                    // completion or from the skip button.
                    if (rl_start.getVisibility() == View.GONE && isintosplash == false && answerqueList.size() > 0) {
                        isintosplash = true;
                        subjectitem = 0;
                        setQuestion(0);
                    }

                    break;
                case 6:
                    if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                        mPopupResultWindow.dismiss();
                    }
                    // Collecting the course succeeded.
                    ToastUtils.show("收藏成功");
                    break;
            }
        }
    };
    /**
     * Intro keys already shown in this run. initDefault consults it so that a mode's intro is not
     * repeated when the mode comes back later.
     */
    private List<String> recordlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and shown before any request, so the screen stays covered while the first data
        // loads.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams layoutParams = customProgressDialog.getWindow().getAttributes();
        // alpha makes the dialog window 70% opaque, and dimAmount 0 leaves the activity behind it
        // undimmed.
        layoutParams.alpha = 0.7f;//0~1
        layoutParams.dimAmount = 0;
        customProgressDialog.getWindow().setAttributes(layoutParams);
        customProgressDialog.show();
        // Every countdown and delayed step posts to this handler. Clearing it with
        // removeCallbacksAndMessages(null) therefore stops whatever countdown or pending move is
        // running.
        handlerdelay = new Handler();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_memorytest;
    }

    @Override
    protected void initListener() {
        // Most controls route to onClick, which dispatches on the view id.
        tv_splash_known.setOnClickListener(this);
        ll_start_jump.setOnClickListener(this);
        ll_more_end.setOnClickListener(this);
        ll_more_sart.setOnClickListener(this);
        ll_more_splash.setOnClickListener(this);
        ll_more_subject.setOnClickListener(this);
        img_record.setOnClickListener(this);
        ll_selectA.setOnClickListener(this);
        ll_selectB.setOnClickListener(this);
        ll_selectC.setOnClickListener(this);
        ll_listener_next_subject.setOnClickListener(this);
        ll_rebacka.setOnClickListener(this);
        ll_reback_two.setOnClickListener(this);
        ll_reback_start.setOnClickListener(this);
        ll_reback_end.setOnClickListener(this);
        ll_chexiao.setOnClickListener(this);
        ll_retry_draw.setOnClickListener(this);
        tv_longnum_sure.setOnClickListener(this);
        tv_study_over.setOnClickListener(this);
        tv_start_answer.setOnClickListener(this);
        tv_check_course.setOnClickListener(this);
        tv_num_sure.setOnClickListener(this);
        tv_ci_sure.setOnClickListener(this);
        ll_end_end.setOnClickListener(this);
        tv_draw_now.setOnClickListener(this);
        tv_seeimg_try.setOnClickListener(this);
        tv_redraw.setOnClickListener(this);
        tv_draw_ok.setOnClickListener(this);
        // These controls have no bound field, so they are looked up directly to share the same
        // onClick.
        findViewById(R.id.ll_lastquestion).setOnClickListener(this);
        findViewById(R.id.ll_nextquestion).setOnClickListener(this);
        findViewById(R.id.ll_lastquestion_nineimg).setOnClickListener(this);
        findViewById(R.id.ll_nextquestion_nineimg).setOnClickListener(this);
        findViewById(R.id.ll_rember_num_last_subject).setOnClickListener(this);
        findViewById(R.id.ll_rember_num_next_subject).setOnClickListener(this);
        findViewById(R.id.ll_rember_last_subject).setOnClickListener(this);
        findViewById(R.id.img_shannum_last_subject).setOnClickListener(this);
        findViewById(R.id.img_shannum_next_subject).setOnClickListener(this);
        findViewById(R.id.img_longnum_last_subject).setOnClickListener(this);
        findViewById(R.id.img_longnum_next_subject).setOnClickListener(this);
        findViewById(R.id.img_draw_last_subject).setOnClickListener(this);
        findViewById(R.id.img_draw_next_subject).setOnClickListener(this);

        // Grid taps are judged in one of two ways. Numbered grids (types "3") must be tapped in
        // the order given by each cell's opt_answer, while colour grids accept the answer cells in
        // any order.
        gridview_ninetable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //每次点击记录点击item 并获取答案，将答案与记录比较是否一样，一样保存

                String types = answerqueList.get(subjectitem).getTypes();
                if ("3".equals(types)) {
                    // Taps made before the memorizing countdown ends, or after the question is
                    // decided, are ignored.
                    if (isNineTableClick) {
                        boolean isnoclick = true;
                        // A cell already in clicknineitems is skipped entirely, so tapping it
                        // again neither counts nor fails.
                        for (int i = 0; i < clicknineitems.size(); i++) {
                            if (clicknineitems.get(i).equals("" + position)) {
                                isnoclick = false;
                                break;
                            }
                        }
                        if (isnoclick) {
                            clicknineitems.add("" + position);
                            sequenceflag++;
                            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                            int answersize = answer.size();
                            //先将题目记录为答案
                            if ("".equals(clickitemstrTemp)) {
                                // On the first counted tap, every cell whose opt_answer is not "0"
                                // is recorded as part of the answer. Example: opt_answers "0",
                                // "2", "0", "1" give rightcount 2 and clickitemstrTemp "1-3-".
                                for (int i = 0; i < answersize; i++) {
                                    String opt_answer = answer.get(i).getOpt_answer();
                                    if (!"0".equals(opt_answer)) {
                                        rightcount++;
                                        if ("".equals(clickitemstrTemp)) {
                                            clickitemstrTemp = i + "-";
                                        } else {
                                            clickitemstrTemp = clickitemstrTemp + i + "-";
                                        }
                                    }
                                }
                            }
                            // sequenceflag has already been raised for this tap, so the n-th
                            // distinct tap must hit the cell labelled n. In the example above,
                            // tapping cell 3 first ("1" equals 1) and then cell 1 ("2" equals 2)
                            // completes the question.
                            if (answer.get(position).getOpt_answer().equals("" + sequenceflag)) {
                                boolean isno = true;
                                // A position already in clickitemstr is neither recorded again nor
                                // treated as wrong.
                                String[] split = clickitemstr.split("-");
                                for (int i = 0; i < split.length; i++) {
                                    if (split[i].equals("" + position)) {
                                        isno = false;
                                        break;
                                    }
                                }
                                if (isno) {
                                    //记录点击图标
                                    if ("".equals(clickitemstr)) {
                                        clickitemstr = position + "-";
                                    } else {
                                        clickitemstr = clickitemstr + position + "-";
                                    }
                                    // true marks the cell as a correct tap, and clickitemstr
                                    // carries every correct position so far.
                                    nineTableNunAdapter.setCheckedItem(position, clickitemstr, true);
                                    // All answer cells were found in order. Every tracking field
                                    // is reset so the next grid question starts from scratch, taps
                                    // are disabled, and prompt 14 plays.
                                    if (sequenceflag == rightcount) {
                                        isNineTableClick = false;
                                        clickitemstrTemp = "";
                                        clickitemstr = "";
                                        sequenceflag = 0;
                                        rightcount = 0;
                                        setMusicUrl("6", "", "14");
                                        tv_remark.setText("全部正确，你的回答真棒！");
                                        tv_remark.setVisibility(View.VISIBLE);

                                    }
                                }
                            } else {
                                // The tap is out of order or not an answer cell. The cell is shown
                                // as wrong, tracking is reset and the grid is disabled, so one
                                // mistake decides the question.
                                nineTableNunAdapter.setCheckedItem(position, clickitemstr, false);
                                isNineTableClick = false;
                                clickitemstrTemp = "";
                                clickitemstr = "";
                                sequenceflag = 0;
                                rightcount = 0;
                                setMusicUrl("6", "", "30");
                                tv_remark.setText("没关系的，继续努力!");
                                tv_remark.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } else {
                    // Colour grid branch, where no order is checked.
                    if (isNineTableClick) {
                        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                        // Local value that shadows the field. It is only used as the type argument
                        // passed to setMusicUrl below.
                        int subjectType = answerqueList.get(subjectitem).getType() - 1;
                        int size = answer.size();
                        // Only cells whose opt_answer is exactly "1" are counted here. For
                        // example, "1", "0", "1", "0" give rightcount 2 and clickitemstrTemp
                        // "0-2-".
                        if ("".equals(clickitemstrTemp)) {
                            for (int i = 0; i < size; i++) {
                                String opt_answer = answer.get(i).getOpt_answer();
                                if ("1".equals(opt_answer)) {
                                    rightcount++;
                                    if ("".equals(clickitemstrTemp)) {
                                        clickitemstrTemp = i + "-";
                                    } else {
                                        clickitemstrTemp = clickitemstrTemp + i + "-";
                                    }
                                }
                            }
                        }
                        // A tap counts as a hit when the cell's opt_answer is anything other than
                        // "0".
                        if (!"0".equals(answer.get(position).getOpt_answer())) {
                            boolean isclick = true;
                            // A repeated tap on a cell already in clickitemstr does nothing.
                            String[] split = clickitemstr.split("-");
                            for (int i = 0; i < split.length; i++) {
                                if (split[i].equals("" + position)) {
                                    isclick = false;
                                    break;
                                }
                            }
                            if (isclick) {
                                //记录点击图标
                                if ("".equals(clickitemstr)) {
                                    clickitemstr = position + "-";
                                } else {
                                    clickitemstr = clickitemstr + position + "-";
                                }
                                // split drops the trailing empty piece, so "0-2-" gives two
                                // elements and i1 is the number of distinct hits. With rightcount
                                // 2, the second hit completes the question.
                                String[] mysplit = clickitemstr.split("-");
                                int i1 = mysplit.length;
                                nineTableAdapter.setCheckedItem(position, clickitemstr, true);
                                if (i1 == rightcount) {
                                    isNineTableClick = false;
                                    clickitemstrTemp = "";
                                    clickitemstr = "";
                                    rightcount = 0;
                                    setMusicUrl(subjectType + "", "", "14");
                                    tv_remark.setText("全部正确，你的回答真棒！");
                                    tv_remark.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // For a miss, the adapter is handed the answer cells followed by the
                            // missed position, e.g. "0-2-" + 3 gives "0-2-3". The string is
                            // emptied again once the adapter has it.
                            clickitemstr = "";
                            clickitemstr = clickitemstrTemp + position;
                            nineTableAdapter.setCheckedItem(position, clickitemstr, false);
                            clickitemstrTemp = "";
                            isNineTableClick = false;
                            rightcount = 0;
                            setMusicUrl(subjectType + "", "", "30");
                            tv_remark.setText("没关系的，继续努力!");
                            tv_remark.setVisibility(View.VISIBLE);
                            clickitemstr = "";
                        }

                    }
                }
            }
        });
        // Press-and-hold recording on img_record.
        img_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   438行");
                        // When recording is not allowed, the press is only logged.
                        if (iscanvoice) {
                            closeMediaplayer();
                            tv_listener_rember.setText("");
                            img_listener_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).
                                    into(img_listener_bowen);
                            closeMediaplayer();
                            //设置参数
                            setParam();
                            //开始听写
                            ret = mIat.startListening(mRecognizerListener);
                            // startListening reports failure through its return code, and a
                            // nonzero value is shown in a toast.
                            if (ret != 0) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    // Releasing ends audio capture. The recognized text is delivered to
                    // mRecognizerListener.
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   459行");
                        if (iscanvoice) {
                            //结束听写
                            mIat.stopListening();
                            //录音波纹图像
                            img_listener_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   65行");
                            img_listener_bowen.setVisibility(View.GONE);
                            // Joins unitlists with two spaces before each item. Units "a" and "b"
                            // give the label "标准答案：  a  b".
                            String str = "";
                            for (int i = 0; i < unitlists.size(); i++) {
                                str = str + "  " + unitlists.get(i);
                            }
                            // On release, the standard answer appears only when some text has
                            // already been recognized for this question.
                            if (!"".equals(voiceContent)) {
                                tv_listener_rember.setText("标准答案：" + str);
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the view. img_record also has a click
                // listener, so it is clickable and claims the gesture on ACTION_DOWN, and
                // ACTION_UP still reaches this listener.
                return false;
            }
        });
    }

    @Override
    protected void initData() {


    }

    /**
     * Prepares the session in order. It reads the token and the Intent extras, zeroes the five
     * score counters, plays prompt 1 (whose completion can open question 0), requests the
     * questions and the catalogue message, and creates the recognizer.
     */
    @Override
    protected void initView() {
        getScreenDen();
        changeTitle("首页");
        showRightView(false);
        hideTitleBar();
        token = getUserInfo("token");
        Intent intent = getIntent();
        course_id = intent.getStringExtra("course_id");
        catelog_id = intent.getStringExtra("catelog_id");
        course_title = intent.getStringExtra("course_title");
        course_content = intent.getStringExtra("course_content");
        tv_kc_name.setText(course_title);
        tv_kc_content.setText(course_content);
        // Scores live on the shared application object, so they are zeroed here; otherwise a
        // previous run's points would carry over.
        myapp.scoretingji = 0;
        myapp.scorekanji = 0;
        myapp.scorenum = 0;
        myapp.scoreciyu = 0;
        myapp.scoredanci = 0;

        // With an empty type and URL, initMusicplay plays prompt 1 from its local file or from its
        // stored URL.
        setMusicUrl("", "", "1");
        // Both requests are asynchronous, and their results come back through handler.
        getData();
        getJyData();
        // 语音识别
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);

        // From API 26 the long-number text scales uniformly between 10 and 44 dip in 2 dip steps.
        // Below that, only the compat default auto-size is applied.
        if (Build.VERSION.SDK_INT >= 26) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            tv_longnum_num.setAutoSizeTextTypeUniformWithConfiguration(10, 44, 2, TypedValue.COMPLEX_UNIT_DIP);
        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        // Lets a long word list in this view scroll.
        tv_listener_rember.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    /**
     * Dispatch for every registered control. The navigation cases share one pattern: stop the
     * countdown on handlerdelay, close audio, clear per-question input, then move subjectitem and
     * call setQuestion.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each of these closes the activity without touching the scores.
            case R.id.ll_end_end:
            case R.id.tv_check_course:
            case R.id.ll_reback_end:
                finish();
                break;
            // Removes the last stroke from the drawing pad.
            case R.id.ll_chexiao:
                img_draw.undo();
                break;
            // Previous from a drawing question. It refuses at index 0, then stops the countdown,
            // wipes the pad and shows the memorizing panel again before the earlier question
            // opens.
            case R.id.img_draw_last_subject:
                //画图记忆力
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);
                subjectitem--;
                setQuestion(subjectitem);

                break;

            // Next has no upper check. From the last index, setQuestion receives the list size and
            // shows the results page.
            case R.id.img_draw_next_subject:
                //画图记忆力
                closeMediaplayer();
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);
                subjectitem++;
                setQuestion(subjectitem);
                break;
            // Long-number navigation also clears the typed answer, so it does not carry over to
            // another question.
            case R.id.img_longnum_last_subject:
                //长数字记忆力
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }
                et_longnum_input.setText("");
                iscanvoice = false;
                subjectitem--;
                setQuestion(subjectitem);
                break;
            case R.id.img_longnum_next_subject:
                et_longnum_input.setText("");
                //长数字记忆力
                closeMediaplayer();
                iscanvoice = false;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            case R.id.img_shannum_last_subject:
                //闪数字记忆力
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }
                iscanvoice = false;
                subjectitem--;
                setQuestion(subjectitem);
                break;
            case R.id.img_shannum_next_subject:
                //闪数字记忆力
                closeMediaplayer();
                iscanvoice = false;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            // All three back buttons ask for confirmation through popbyexit.
            case R.id.ll_reback_start:
            case R.id.ll_reback_two:
            case R.id.ll_rebacka:
                popbyexit();
                break;
            // Each "more" button anchors the same menu under itself.
            case R.id.ll_more_end:
                popbygrade(ll_more_end);
                break;
            case R.id.ll_more_sart:
                popbygrade(ll_more_sart);
                break;
            case R.id.ll_more_splash:
                popbygrade(ll_more_splash);
                break;
            case R.id.ll_more_subject:
                popbygrade(ll_more_subject);
                break;
            // Clears the whole drawing, unlike undo, which removes one stroke.
            case R.id.ll_retry_draw:
                img_draw.clear();
                break;
            // Previous from a listening question. Besides the usual reset, it clears the displayed
            // digits and voiceContent so the earlier question starts without the last recognition.
            case R.id.ll_rember_last_subject:
                //听录记忆力
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                closeMediaplayer();
                isvoice = false;
                iscanvoice = false;

                tv_rember_num_content.setText("");
                voiceContent = "";

                subjectitem--;
                setQuestion(subjectitem);


                break;
            // Digit-question navigation also empties the four digit strings, so the next spoken
            // result is again treated as the forward recital.
            case R.id.ll_rember_num_last_subject:
                //听数字记忆力
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }
                iscanvoice = false;
                currentposi = -1;
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                closeMediaplayer();
                isvoice = false;
                tv_rember_num_content.setText("");
                voiceContent = "";
                numberstr = "";
                numberstrback = "";
                voicenumberstr = "";
                voicenumberstrback = "";
                subjectitem--;
                setQuestion(subjectitem);

                break;
            // Next from a digit question also cancels the reveal task scheduled on timer, so
            // digits of the old question stop appearing.
            case R.id.ll_rember_num_next_subject:
                //听数字记忆力
                currentposi = -1;
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                if (timer != null) {
                    if (mTask != null) {
                        mTask.cancel();
                    }
                }
                iscanvoice = false;
                codeLen = 0;
                closeMediaplayer();
                isvoice = false;
                tv_rember_num_content.setText("");
                voiceContent = "";
                numberstr = "";
                numberstrback = "";
                voicenumberstr = "";
                voicenumberstrback = "";
                subjectitem++;
                setQuestion(subjectitem);
                break;
            // Typed word answer. Spaces are removed from both the input and the joined opt_result
            // values before comparing.
            case R.id.tv_ci_sure:
                //单词和词语，语音记忆力
                if (isanswersubmit) {
                    // Blocks a second submit during the two-second delay. setQuestion clears the
                    // flag for the next question.
                    return;
                }
                String str = et_ci_input.getText().toString().trim().replace(" ", "");
                // For words the expected text is built from opt_result, whereas the number answer
                // joins opt_answer.
                List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                int size = answer.size();
                String aStr = "";
                for (int i = 0; i < size; i++) {
                    aStr = aStr + answer.get(i).getOpt_result();
                }
                aStr = aStr.replace(" ", "");
                // Type 8 or 9 needs an exact match and adds 4 to scoreciyu. Type 17 ignores letter
                // case and adds 4 to scoredanci. For example, "Apple" typed against "apple" scores
                // only under type 17.
                int type = answerqueList.get(subjectitem).getType() - 1;
                if (type == 8 || type == 9) {
                    if (str.equals(aStr)) {
                        myapp.scoreciyu = myapp.scoreciyu + 4;
                    }
                } else if (type == 17) {
                    MyLog.e("单词", str + "输入" + "    答案" + aStr);
                    if (str.equalsIgnoreCase(aStr)) {
                        myapp.scoredanci = myapp.scoredanci + 4;
                    }
                }
                // Only non-empty input is submitted. After 2000 ms the keyboard is hidden, audio
                // and countdown stop, and the next index opens.
                if (!"".equals(str)) {
                    isanswersubmit = true;
                    ToastUtils.show("答案已提交");
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSoftKeyboard(MemoryTestActivity.this);
                            currentposi = -1;
                            // 停止计时器
                            handlerdelay.removeCallbacksAndMessages(null);
                            codeLen = 0;
                            closeMediaplayer();
                            isvoice = false;
                            iscanvoice = false;

                            tv_rember_num_content.setText("");
                            voiceContent = "";

                            // The move happens in a delayed runnable on handlerdelay. Any
                            // navigation tap in those two seconds calls
                            // removeCallbacksAndMessages(null) and cancels it.
                            subjectitem++;
                            setQuestion(subjectitem);

                        }
                    }, 2000);
                } else {
                    ToastUtils.show("请先输入您的答案");
                }
                break;
            // Grid next, which has no upper check, like most next buttons.
            case R.id.ll_nextquestion_nineimg:
                //九宫格图片记忆力
                iscanvoice = false;
                currentposi = -1;
                codeLen = 0;
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                closeMediaplayer();
                subjectitem++;
                setQuestion(subjectitem);
                break;
            case R.id.ll_lastquestion_nineimg:
                //九宫格图片记忆力
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }
                iscanvoice = false;
                currentposi = -1;
                codeLen = 0;
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                closeMediaplayer();
                subjectitem--;
                setQuestion(subjectitem);
                break;
            // This next button is the one that checks for the last question; there it stays put
            // and shows a toast.
            case R.id.ll_nextquestion:
                //九宫格图片记忆力
                iscanvoice = false;
                currentposi = -1;
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                closeMediaplayer();
                // size1 - 1 is the last valid index. For a list of 5, index 4 is refused here.
                int size1 = answerqueList.size();
                if (subjectitem == size1 - 1) {
                    ToastUtils.show("当前已是最后一题");
                    return;
                }
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                // codeLen is set back to the full time here, and setQuestion then reloads it from
                // the new question.
                codeLen = codeLentemp;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            // Previous for the grid-with-image controls, with the same reset as next.
            case R.id.ll_lastquestion:

                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }
                iscanvoice = false;
                currentposi = -1;
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = codeLentemp;

                subjectitem--;
                setQuestion(subjectitem);
                break;
            // Next from a listening question. Recognized text and the display are cleared before
            // moving on.
            case R.id.ll_listener_next_subject:
                //听数字记忆力、听词语记忆
                currentposi = -1;
                // 停止计时器
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                closeMediaplayer();
                isvoice = false;
                iscanvoice = false;
                tv_rember_num_content.setText("");
                voiceContent = "";
                subjectitem++;
                setQuestion(subjectitem);
                break;
            // Skip button on the start screen. It stops the intro prompt, shows the intro panel,
            // and opens question 0 if the questions are loaded and no other path has done so.
            case R.id.ll_start_jump:
                codeLen = 0;
                closeMediaplayer();
                rl_start.setVisibility(View.GONE);
                ll_splash.setVisibility(View.VISIBLE);

                // isintosplash shares this guard with handler case 2 and the prompt-1 completion,
                // so only the first of the three opens question 0.
                if (isintosplash == false&&answerqueList.size()>0) {
                    isintosplash = true;
                    subjectitem = 0;
                    setQuestion(0);
                }
                break;
            // Intro-panel button that opens the question at once. Each types value maps to the
            // setViewData key its mode uses elsewhere, so cutting the intro short lands on the
            // same screen.
            case R.id.tv_splash_known:
                // The mapping is "1"→"32", "2"→"4", "3"→"5", "4" and "10"→"6", "5"→"8", "6"→"a15",
                // "9"→"7" and "11"→"2". "7" does nothing.
                if ("1".equals(this.splashtypes)) {
                    closeMediaplayer();
                    setViewData("32", subjectType + "");
                } else if ("2".equals(this.splashtypes)) {
                    //九宫格（格子数量，位置不同，位置用色块表示）
                    closeMediaplayer();
                    setViewData("4", subjectType + "");
                } else if ("3".equals(this.splashtypes)) {
                    //数字九宫格（格子数量，位置不同，位置用数字表示）
                    closeMediaplayer();
                    setViewData("5", subjectType + "");
                } else if ("4".equals(this.splashtypes)) {
                    //听数字记忆力（正序数字长度）
                    closeMediaplayer();
                    setViewData("6", subjectType + "");
                } else if ("5".equals(this.splashtypes)) {
                    //听数字记忆力（长度，正序背，倒序背）
                    closeMediaplayer();
                    setViewData("8", subjectType + "");
                } else if ("6".equals(this.splashtypes)) {
                    closeMediaplayer();
                    // "a15" lands in the same setViewData branch as "9", "10", "11" and "12". That
                    // branch then splits on subjectType, so one key serves every word and sentence
                    // question.
                    setViewData("a15", subjectType + "");
                } else if ("7".equals(this.splashtypes)) {
                    //单词记忆力测试
                } else if ("9".equals(this.splashtypes)) {
                    closeMediaplayer();
                    setViewData("7", subjectType + ""); //显示题目视图
                } else if ("10".equals(this.splashtypes)) {
                    closeMediaplayer();
                    setViewData("6", subjectType + "");
                } else if ("11".equals(this.splashtypes)) {
                    closeMediaplayer();
                    setViewData("2", subjectType + "");
                }
                break;
            // Long number: each sure tap with non-empty input moves to the next sub-question.
            case R.id.tv_longnum_sure:
                //长数字记忆力
                String et_longnum_inputstr = et_longnum_input.getText().toString().trim();
                if ("".equals(et_longnum_inputstr)) {
                    ToastUtils.show("请先输入你的答案");
                    return;
                }
                // Taps that DensityUtil.isFastDoubleClick flags are dropped, so one answer cannot
                // move longqueitem twice.
                boolean isFastDoubleClick = DensityUtil.isFastDoubleClick();
                if (isFastDoubleClick) {
                    return;
                }
                // longqueitem steps through a long-number question's answers, where each answer is
                // one sub-question. Past the last one it only shows a toast. It is reset when each
                // long-number question opens.
                longqueitem++;
                String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
                List<AnswerQuesBean.DataBean.AnswerBean> answer1 = answerqueList.get(subjectitem).getAnswer();
                int size2 = answer1.size();
                // The sub-question text is opt_answer at longqueitem, and the number to study is
                // course_list_name. With three answers, the second sure tap raises longqueitem to
                // 2 and shows "问题3:" with answer index 2.
                if (size2 > 0) {
                    if (longqueitem < size2) {
                        String que = answer1.get(longqueitem).getOpt_answer();
                        tv_long_num_que.setText("问题" + (longqueitem + 1) + ":" + que);
                        tv_longnum_num.setText(course_list_name);
                        tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());
                        tv_nine_title.setText("根据问题观察下面数字");
                        ll_longnum_question.setVisibility(View.GONE);
                        ll_long_num_ques_fu.setVisibility(View.VISIBLE);
                        tv_start_answer.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("已全部做完");
                    }
                }
                break;
            // Course finished. It requests the share counts and swaps the check-in panel for the
            // share panel, filled with the stored nickname and avatar.
            case R.id.tv_study_over:
                getShareData();
                ll_end_daka.setVisibility(View.GONE);
                ll_end_share.setVisibility(View.VISIBLE);

                String nickname1 = getUserInfo("nickname");
                String avatar = getUserInfo("avatar");

                tv_username.setText("Hi，" + nickname1);
                GlideUtils.loadCircleImage(context, avatar, img_userlogo);
                break;
            // Hides the number and shows the text of the current sub-question through
            // setLongNumQuestion.
            case R.id.tv_start_answer:
                //立即做题

                tv_nine_title.setText("请回答下面问题");
                tv_longnum_num.setText("");

                ll_long_num_ques_fu.setVisibility(View.GONE);
                ll_longnum_question.setVisibility(View.VISIBLE);
                setLongNumQuestion(longqueitem);
                tv_start_answer.setVisibility(View.GONE);
                break;
            // Number answer. The input must equal all opt_answer values joined in order, e.g.
            // answers "4", "0", "9" need "409", to add 4 to scorenum.
            case R.id.tv_num_sure:
                //数字记忆力
                if (isanswersubmit) {
                    return;
                }
                String num_input = et_num_input.getText().toString().trim();
                List<AnswerQuesBean.DataBean.AnswerBean> answer2 = answerqueList.get(subjectitem).getAnswer();
                int size3 = answer2.size();
                String aStr2 = "";
                for (int i = 0; i < size3; i++) {
                    aStr2 = aStr2 + answer2.get(i).getOpt_answer();
                }
                if (num_input.equals(aStr2)) {
                    myapp.scorenum = myapp.scorenum + 4;
                }
                // Uses the same two-second submit-then-advance as the word answer.
                if (!"".equals(num_input)) {
                    isanswersubmit = true;
                    ToastUtils.show("答案已提交");
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSoftKeyboard(MemoryTestActivity.this);
                            currentposi = -1;
                            // 停止计时器
                            handlerdelay.removeCallbacksAndMessages(null);
                            codeLen = 0;
                            closeMediaplayer();
                            isvoice = false;
                            iscanvoice = false;

                            tv_rember_num_content.setText("");
                            voiceContent = "";

                            subjectitem++;
                            setQuestion(subjectitem);
                        }
                    }, 2000);
                } else {
                    ToastUtils.show("请先输入您的答案");
                }
                break;
            // Skips the rest of the memorizing time and opens an empty drawing pad.
            case R.id.tv_draw_now:
                //立即记忆
                rl_draw_subject.setVisibility(View.GONE);
                rl_draw.setVisibility(View.VISIBLE);
                ll_contrast.setVisibility(View.GONE);
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();

                tv_nine_title.setText("请画出刚才所看到的图形");


                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.GONE);
                tv_seeimg_try.setVisibility(View.VISIBLE);
                tv_draw_ok.setVisibility(View.VISIBLE);
                break;
            // Back to memorizing the same figure. setQuestion restarts the countdown. The id is
            // already in drawids, so that countdown shows the draw-now button instead of hiding
            // all buttons.
            case R.id.tv_seeimg_try:
                //重新记忆
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);


                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.VISIBLE);
                tv_seeimg_try.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                setQuestion(subjectitem);

                break;
            // Like the retry above, but it also stops audio and hides the redraw button of the
            // comparison view.
            case R.id.tv_redraw:
                //重新绘图
                closeMediaplayer();
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);

                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.VISIBLE);
                tv_seeimg_try.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);

                setQuestion(subjectitem);

                break;
            // Shows the drawing next to the standard image. img_draw.saveImg is called with the
            // pad's bitmap first. getImagePath then reads PATH + "/drawpicxzj.PNG", so the
            // right-hand image is whatever that file holds after saving.
            case R.id.tv_draw_ok:
                ll_contrast.setVisibility(View.VISIBLE);
                rl_draw_subject.setVisibility(View.GONE);
                rl_draw.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                tv_seeimg_try.setVisibility(View.GONE);
                img_draw.saveImg(img_draw.buildBitmap());
                ll_draw_btn.setVisibility(View.VISIBLE);
                tv_redraw.setVisibility(View.VISIBLE);
                //显示对比图片
                String url1 = answerqueList.get(subjectitem).getImage();
                // The standard picture comes from the question's image URL.
                GlideUtils.loadImage(MemoryTestActivity.this.context, url1, img_show_stand_pic);

                Bitmap savebitmap = getImagePath();
                img_show_draw_pic.setImageBitmap(savebitmap);
                // Prompt 31 plays, with the current subjectType as its type.
                setMusicUrl(subjectType + "", "", "31");
                break;
        }
    }

    /**
     * Exit confirmation. Confirming zeroes the five score counters before closing; the other close
     * paths leave them as they are.
     */
    private void popbyexit() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_exit_course, null);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindowexit.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowexit.dismiss();
                myapp.scoretingji = 0;
                myapp.scorekanji = 0;
                myapp.scorenum = 0;
                myapp.scoreciyu = 0;
                myapp.scoredanci = 0;
                finish();
            }
        });
        // The popup covers the whole window. It gets a background drawable so that touches outside
        // it can dismiss it.
        mPopupWindowexit = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int weight = mPopupWindowexit.getWidth();
        int height = mPopupWindowexit.getHeight();
        mPopupWindowexit.setBackgroundDrawable(new BitmapDrawable());
        // 设置点其他地方消失
        mPopupWindowexit.setOutsideTouchable(true);
        mPopupWindowexit.setTouchable(true);
        mPopupWindowexit.setFocusable(true);
        mPopupWindowexit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int version_code = Build.VERSION.SDK_INT;
        // From API 24 it is placed with a y offset of half the display height. Below that, the
        // offset is 0.
        if (version_code >= 24) {
            int measuredHeight = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(tv_ciyu_content, Gravity.BOTTOM, 0, measuredHeight / 2);
        } else {
            int measuredHeight = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(tv_ciyu_content, Gravity.BOTTOM, 0, 0);
        }
        mPopupWindowexit.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Reads the saved drawing back from disk. Any failure, such as a missing file, is logged and
     * null is returned, and setImageBitmap(null) then leaves img_show_draw_pic empty.
     */
    private Bitmap getImagePath() {
        Bitmap bitmap = null;
        try {
            //文件夹 + 图片名字
            MyLog.e("找到图片路径", PATH + "/drawpicxzj.PNG" + "    图片名字");
            String imgpaht = PATH + "/drawpicxzj.PNG";
            // PATH already ends in "/", so the path holds a double slash, which the file system
            // accepts.
            bitmap = BitmapFactory.decodeStream(new FileInputStream(imgpaht));

        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取图片路径", "抛异常");
        }
        return bitmap;
    }

    /**
     * Anchored menu offering collect and exit. Collect closes the menu and calls collectData. Exit
     * closes the activity without resetting scores.
     */
    private void popbygrade(View view) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.layout_pop_bg, null);
        LinearLayout ll_pop_collect = (LinearLayout) view1.findViewById(R.id.ll_pop_collect);
        LinearLayout ll_pop_exit = (LinearLayout) view1.findViewById(R.id.ll_pop_exit);
        ll_pop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                collectData();
            }
        });

        ll_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                finish();
            }
        });

        // Sized to its content and shown 100 px left of the anchor's lower-left corner.
        mPopupResultWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int weight = mPopupResultWindow.getWidth();
        int height = mPopupResultWindow.getHeight();
        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点其他地方消失
        mPopupResultWindow.setOutsideTouchable(true);
        mPopupResultWindow.setTouchable(true);
        mPopupResultWindow.setFocusable(true);
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int version_code = Build.VERSION.SDK_INT;
        if (version_code >= 24) {
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        } else {
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        }
        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * Loads the catalogue's questions. The list is cleared at once and replaced in the callback,
     * so answerqueList stays empty until handler case 2 runs.
     */
    private void getData() {
        answerqueList.clear();
        String url = myapp.getWebConfig() + "/api/practices/index";
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("token", token);
        MyLog.e("课程题目", "catelog_id=" + catelog_id + "   token=" + token);
        RequestManager.getInstance(context).requestAsyn(url,
                2, params, new RequestManager.ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        MyLog.e("code--result", result.toString());
                        Message message = new Message();
                        try {
                            JSONObject object = new JSONObject(result.toString());
                            String code = object.getString("code");
                            // A code of "0" is the server's failure reply and carries its message
                            // in msg. Any other code is read as success.
                            if (code.equals("0")) {
                                String msg = object.getString("msg");
                                message.obj = msg;
                                message.arg1 = 0;
                                handler.sendMessage(message);
                                return;
                            }
                            JSONArray datas = object.getJSONArray("data");
                            // Gson builds a new list from the data array, and the field is pointed
                            // at it.
                            answerqueList = new Gson().fromJson(datas.toString(), new TypeToken<List<AnswerQuesBean.DataBean>>() {
                            }.getType());
                            message.arg1 = 2;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON or a missing field only dismisses the dialog through
                            // case 1, and no question opens.
                            message.arg1 = 1;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // The error text "未登录" leads to case 11, which logs out and closes. Every
                        // other failure goes to case 12, which only dismisses the dialog.
                        if (errorMsg.equals("未登录")) {
                            Message message = new Message();
                            message.arg1 = 11;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.arg1 = 12;
                            handler.sendMessage(message);
                        }
                    }
                });
    }


    /**
     * Fetches the catalogue's message name and content for the start screen. Case 3 displays them.
     */
    private void getJyData() {
        String url = myapp.getWebConfig() + "/api/practice/message";
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        RequestManager.getInstance(context).requestAsyn(url,
                2, params, new RequestManager.ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        MyLog.e("code--result", result.toString());
                        Message message = new Message();
                        try {
                            JSONObject object = new JSONObject(result.toString());
                            String code = object.getString("code");
                            if (code.equals("0")) {
                                String msg = object.getString("msg");
                                message.obj = msg;
                                message.arg1 = 0;
                                handler.sendMessage(message);
                                return;
                            }
                            JSONObject datas = object.getJSONObject("data");
                            jyname = datas.getString("name");
                            jycontent = datas.getString("content");
                            message.arg1 = 3;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message.arg1 = 1;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (errorMsg.equals("未登录")) {
                            Message message = new Message();
                            message.arg1 = 11;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.arg1 = 12;
                            handler.sendMessage(message);
                        }
                    }
                });
    }


    /**
     * Fetches the counts for the share panel: num, sign_num and study_num go to studyscore,
     * dakaday and studyday.
     */
    private void getShareData() {
        String url = myapp.getWebConfig() + "/api/Leesign/signInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("course_id", course_id);
        params.put("token", token);
        RequestManager.getInstance(context).requestAsyn(url,
                2, params, new RequestManager.ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        MyLog.e("code--result", result.toString());
                        Message message = new Message();
                        try {
                            JSONObject object = new JSONObject(result.toString());
                            String code = object.getString("code");
                            if (code.equals("0")) {
                                String msg = object.getString("msg");
                                message.obj = msg;
                                message.arg1 = 0;
                                handler.sendMessage(message);
                                return;
                            }
                            JSONObject datas = object.getJSONObject("data");
                            studyscore = datas.getString("num");
                            dakaday = datas.getString("sign_num");
                            studyday = datas.getString("study_num");
                            message.arg1 = 5;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message.arg1 = 1;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (errorMsg.equals("未登录")) {
                            Message message = new Message();
                            message.arg1 = 11;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.arg1 = 12;
                            handler.sendMessage(message);
                        }
                    }
                });
    }


    // 收藏课程
    private void collectData() {
        // Collects the course for the user. Success has no payload and only triggers case 6.
        String url = myapp.getWebConfig() + "/api/collect/collect";
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("course_id", course_id);
        params.put("token", token);
        RequestManager.getInstance(context).requestAsyn(url,
                2, params, new RequestManager.ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        MyLog.e("code--result", result.toString());
                        Message message = new Message();
                        try {
                            JSONObject object = new JSONObject(result.toString());
                            String code = object.getString("code");
                            if (code.equals("0")) {
                                String msg = object.getString("msg");
                                message.obj = msg;
                                message.arg1 = 0;
                                handler.sendMessage(message);
                                return;
                            }
                            message.arg1 = 6;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message.arg1 = 1;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (errorMsg.equals("未登录")) {
                            Message message = new Message();
                            message.arg1 = 11;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.arg1 = 12;
                            handler.sendMessage(message);
                        }
                    }
                });
    }


    /**
     * Returns 100 divided by v2, rounded half up to scale decimals. For example, v2 = 7 with scale
     * 3 gives 14.286. A negative scale throws IllegalArgumentException, and a v2 of zero makes
     * BigDecimal.divide throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString gives BigDecimal the short decimal form, e.g. "7.0",
        // rather than the exact binary value of the double.
        BigDecimal b1 = new BigDecimal(Double.toString(100));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 初始化语音识别监听。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A nonzero init code is only logged. Later recording attempts show their own code
            // when startListening fails.
            if (code != 0) {
                MyLog.e("初始化失败，错误码：" + code, ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * Opens question questionitem, or the results page when the index equals the list size. It
     * first enables recording and clears the submit flag, and each mode's screen is left to
     * setViewData.
     */
    private void setQuestion(final int questionitem) {
        iscanvoice = true;
        isanswersubmit = false;
        int size = answerqueList.size();
        // Progress per question is 100 / size to three decimals. With 7 questions, the third shows
        // (int)(3 × 14.286) = 42.
        double i1 = div(100, size, 3);
        int i2 = questionitem + 1;
        double i3 = i2 * i1;
        MyLog.e("进度条", i3 + "=i3" + "   进度条  i1=" + i1 + "   i2=" + i2);
        pb_main_downloadone.setProgress((int) (i3));
        // Truncation can fall short on the last question: 3 × 33.333 = 99.999 becomes 99, so the
        // last question is set to 100 directly.
        if (questionitem == size - 1) {
            pb_main_downloadone.setProgress(100);
        }
        //结束页面
        if (questionitem > size - 1) {
            // The end check comes before any list access, so an index equal to the size does not
            // throw. The scores shown are the counters on myapp.
            hideSoftKeyboard(this);
            ll_end_memory.setVisibility(View.VISIBLE);
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.GONE);
            ll_subject_content2.setVisibility(View.GONE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            tv_score_ciyu.setText(myapp.scoreciyu + "");
            tv_score_num.setText(myapp.scorenum + "");
            tv_score_kanji.setText(myapp.scorekanji + "");
            tv_score_tingji.setText(myapp.scoretingji + "");
            tv_score_danci.setText(myapp.scoredanci + "");
            // Total of the five counters. Its band picks the closing prompt: up to 20, 21–40,
            // 41–60, 61–80 or 81–100. A total above 100 plays none.
            int i = myapp.scoreciyu + myapp.scorenum + myapp.scorekanji + myapp.scoretingji + myapp.scoredanci;
            tv_score_total.setText(i + "");

            if (i <= 20) {
                setMusicUrl("", "", "28");
            } else if (i >= 21 && i <= 40) {
                setMusicUrl("", "", "29");
            } else if (i >= 41 && i <= 60) {
                setMusicUrl("", "", "34");
            } else if (i >= 61 && i <= 80) {
                setMusicUrl("", "", "35");
            } else if (i >= 81 && i <= 100) {
                setMusicUrl("", "", "36");
            }
            return;
        }
        hideSoftKeyboard(this);
        //题目类型（type类型）
        subjectType = answerqueList.get(questionitem).getType();
        // Stored minus one. Every subjectType comparison in this class uses this shifted value.
        subjectType--;
        //题目类型
        splashtypes = answerqueList.get(questionitem).getTypes();
        // Seconds to memorize. A missing or empty value defaults to 0.5 for subjectType 6 and 14,
        // and to 2 otherwise.
        String second = answerqueList.get(questionitem).getSecond();
        if ("".equals(second) || second == null) {
            if (("6").equals(subjectType + "") || ("14").equals(subjectType + "")) {
                second = "0.5";
            } else {
                second = "2";
            }
        }
        // codeLen counts down, and codeLentemp keeps the full time so that countdowns can restore
        // it. A non-numeric value throws NumberFormatException.
        codeLen = Float.parseFloat(second);
        codeLentemp = Float.parseFloat(second);
        // grid picks the cell layout: 2 gives 4 columns, and 1 or any other value gives 3.
        int grid = answerqueList.get(questionitem).getGrid();
        //重新绘图（画图记忆）
        int id = answerqueList.get(questionitem).getId();
        // isaddflag becomes true only the first time this id is opened in the run.
        boolean flag = true;
        for (int i = 0; i < drawids.size(); i++) {
            if (drawids.get(i).equals(id + "")) {
                flag = false;
                break;
            }
        }
        if (flag) {
            drawids.add(id + "");
        }
        isaddflag = flag;
        //题目标题
        final String course_list_name = answerqueList.get(questionitem).getCourse_list_name();

        //图片地址(例如九宫格图片)
        String image = answerqueList.get(questionitem).getImage();
        //题目提示（例如听数字记忆力）
        final String title_desc = answerqueList.get(questionitem).getTitle_desc();
        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(questionitem).getAnswer();
        int size1 = answer.size();
        // Each mode first prepares its state. If initDefault left the intro panel up, the intro
        // text shows and a prompt plays, and most of those prompts call setViewData with the same
        // key on completion. Otherwise setViewData runs at once.
        if ("1".equals(splashtypes)) {
            //看图记忆力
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
            //九宫格（格子数量，位置不同，位置用色块表示）

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
            // The grid is a square w pixels wide: the screen width minus 104 dp. If 104 dp and 18
            // dp come to 312 and 54 px on a 1080 px screen, then w = 768 and three columns give
            // (768 − 54) / 3 = 238 px per cell.
            int w = screenwidth - DensityUtil.dip2px(context, 104);
            if (grid == 1) {
                gridview_ninetable.setNumColumns(3);
                int width = (w - DensityUtil.dip2px(context, 6 * 3)) / 3;
                itemwidth = width;
            } else if (grid == 2) {
                gridview_ninetable.setNumColumns(4);
                int width = (w - DensityUtil.dip2px(context, 11 * 2)) / 4;
                itemwidth = width;
            } else {
                gridview_ninetable.setNumColumns(3);
                int width = (w - DensityUtil.dip2px(context, 6 * 3)) / 3;
                itemwidth = width;
            }
            layoutParams.width = w;
            layoutParams.height = w;
            gridview_ninetable.setLayoutParams(layoutParams);
            // A new adapter is built per question from its answer list, so no tap marks from an
            // earlier grid remain.
            nineTableAdapter = new NineTableAdapter(context, answerqueList.get(questionitem).getAnswer());
            gridview_ninetable.setAdapter(nineTableAdapter);
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "4");
            } else {
                setViewData("4", subjectType + "");
            }
        } else if ("3".equals(splashtypes)) {
            //数字九宫格（格子数量，位置不同，位置用数字表示）

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
            int w = screenwidth - DensityUtil.dip2px(context, 104);
            if (grid == 1) {
                gridview_ninetable.setNumColumns(3);
                int width = (w - DensityUtil.dip2px(context, 6 * 3)) / 3;
                itemwidth = width;
            } else if (grid == 2) {
                gridview_ninetable.setNumColumns(4);
                int width = (w - DensityUtil.dip2px(context, 11 * 2)) / 4;
                itemwidth = width;
            } else {
                gridview_ninetable.setNumColumns(3);
                int width = (w - DensityUtil.dip2px(context, 6 * 3)) / 3;
                itemwidth = width;
            }
            layoutParams.width = w;
            layoutParams.height = w;
            gridview_ninetable.setLayoutParams(layoutParams);
            initDefault();
            // Same sizing as the colour grid, with the numbered adapter instead.
            nineTableNunAdapter = new NineTableNumAdapter(context, answerqueList.get(questionitem).getAnswer());
            gridview_ninetable.setAdapter(nineTableNunAdapter);
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "5");
            } else {
                setViewData("5", subjectType + "");
            }
        } else if ("4".equals(splashtypes)) {
            //听数字记忆力（长度，正序背，倒序背）
            initDefault();
            // The digits are computed in advance so the reveal task and the result display can
            // both use them.
            numberstr = "";
            for (int i = 0; i < size1; i++) {
                String opt_answer = answer.get(i).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            numberstrback = "";
            for (int i = size1 - 1; i > -1; i--) {
                String opt_answer = answer.get(i).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "6");
            } else {
                setViewData("6", subjectType + "");
            }
        } else if ("5".equals(splashtypes)) {
            //听数字记忆力（长度，正序背，倒序背）
            initDefault();
            numberstr = "";
            for (int i = 0; i < size1; i++) {
                String opt_answer = answer.get(i).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            numberstrback = "";
            for (int i = size1 - 1; i > -1; i--) {
                String opt_answer = answer.get(i).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "8");
            } else {
                setViewData("8", subjectType + "");
            }
        } else if ("6".equals(splashtypes)) {
            //词语记忆力、英文词汇
            initDefault();
            // Word and sentence intro. Subtype 8 shows the text without a prompt, and 17 plays
            // with an empty prompt id; neither completion opens the question, so the user taps the
            // intro button. Subtypes 9, 11, 10 and 18 play prompts 9, 11, 10 and 12, whose
            // completion opens it.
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
                } else if ("17".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "");
                }
            } else {
                // Without the intro, each subtype maps directly to its setViewData key, and 8 and
                // 17 both use "a15".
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
                } else if ("17".equals(subjectType + "")) {
                    setViewData("a15", subjectType + "");
                }
            }

        } else if ("7".equals(splashtypes)) {
            //单词记忆力测试

        } else if ("8".equals(splashtypes)) {
            //脑中记图
            initDefault();
            // Drawing mode does not use the intro panel. It shows the figure and starts the
            // countdown right away.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_draw_pic.setVisibility(View.VISIBLE);
            tv_draw_title.setText(course_list_name);
            GlideUtils.loadImage(MemoryTestActivity.this.context, image, img_stand_pic);
            // The runnable reposts itself every second until codeLen reaches zero, then switches
            // to the drawing pad.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (codeLen > 0) {
                        // Shown seconds are truncated. With second "0.5", the first tick shows 0
                        // and sets codeLen to −0.5, and the next tick ends the countdown.
                        int second = (int) codeLen;
                        String str = "请在" + second + "s" + "内记忆以下图形";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        String color_str = "" + second;
                        // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        // "请在" is two characters, so the red span starts at index 2 and covers the
                        // digits plus "s": indices 2–3 for "请在5s…".
                        spannableStringBuilder.setSpan(foregroundColorSpan, 2, 2 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(spannableStringBuilder);
                        codeLen--;
                        // On the first showing, all buttons stay hidden for the whole countdown.
                        // On a repeat showing, the draw-now button appears so memorizing can be
                        // cut short.
                        if (isaddflag) {
                            ll_draw_btn.setVisibility(View.GONE);
                        } else {
                            ll_draw_btn.setVisibility(View.VISIBLE);
                            tv_draw_now.setVisibility(View.VISIBLE);
                            tv_seeimg_try.setVisibility(View.GONE);
                            tv_draw_ok.setVisibility(View.GONE);
                        }
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        // The countdown has ended. The time is restored from codeLentemp for a
                        // retry, and the drawing pad opens with the finish and retry buttons.
                        int second = (int) codeLen;
                        String str = "请在" + second + "s" + "记忆以下图形";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        String color_str = "" + second;
                        ll_draw_btn.setVisibility(View.VISIBLE);
                        // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 1, 2 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(spannableStringBuilder);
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
        } else if ("9".equals(splashtypes)) {

            initDefault();

            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "7");
            } else {
                setViewData("7", subjectType + "");
            }
        } else if ("10".equals(splashtypes)) {
            //看数字记忆力 背数字
            initDefault();
            numberstr = "";
            for (int i = 0; i < size1; i++) {
                String opt_answer = answer.get(i).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            numberstrback = "";
            for (int i = size1 - 1; i > -1; i--) {
                String opt_answer = answer.get(i).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "6");
            } else {
                setViewData("6", subjectType + "");
            }

        } else if ("11".equals(splashtypes)) {

            //长数字记忆力
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "2");
            } else {
                setViewData("2", subjectType + "");
            }
        } else {
            // An unknown types value is skipped by opening the next index. Past the end, that
            // lands on the results page.
            subjectitem++;
            setQuestion(subjectitem);
            return;
        }
    }

    /**
     * Resets the screen before a question. It cancels any digit-reveal task, hides every question
     * panel, clears inputs, option highlights and grid taps, and decides whether the intro panel
     * shows.
     */
    public void initDefault() {
        // The Timer is created once on first use and kept. Only its task is replaced.
        if (timer == null) {
            timer = new Timer();
        }
        if (timer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }
        // Every mode panel is hidden here, so each mode only needs to show its own.
        tv_ninetable_desc.setVisibility(View.GONE);
        tv_remark.setVisibility(View.GONE);
        ll_subject_content.setVisibility(View.GONE);
        ll_subject_content2.setVisibility(View.GONE);
        ll_ciyu_jiaocheng.setVisibility(View.GONE);
        ll_nine_table.setVisibility(View.GONE);
        ll_listener_rember.setVisibility(View.GONE);
        ll_rember_num.setVisibility(View.GONE);
        ll_see_img.setVisibility(View.GONE);
        ll_draw_pic.setVisibility(View.GONE);
        rl_shan_num.setVisibility(View.GONE);
        ll_num_answer.setVisibility(View.GONE);
        ll_ci_answer.setVisibility(View.GONE);
        img_record.setVisibility(View.GONE);
        //单词输入框
        et_ci_input.setText("");
        et_num_input.setText("");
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
        // The intro key is the types value for most questions. Subtypes 8, 9, 11 and 17 get their
        // own key, "a" + subjectType, and 10 and 18 share "a10", so the word and sentence kinds
        // get separate intros.
        String splashType = splashtypes;
        if ("8".equals(subjectType + "") || "9".equals(subjectType + "") || "11".equals(subjectType + "") || "17".equals(subjectType + "")) {
            splashType = "a" + subjectType;
        } else if ("10".equals(subjectType + "") || "18".equals(subjectType + "")) {
            splashType = "a10";
        }
        boolean isno = true;
        // The intro shows for the first question. It is hidden when the key matches the previous
        // question's, and otherwise shows only if the key was never seen before. For keys "2",
        // "2", "4", "2" it is shown, hidden, shown, hidden.
        if ("".equals(splashtypeslast)) {
            ll_splash.setVisibility(View.VISIBLE);
            splashtypeslast = splashType;
        } else if (!splashtypeslast.equals(splashType)) {
            // Linear search of the keys already recorded.
            for (int i = 0; i < recordlist.size(); i++) {
                if (recordlist.get(i).equals(splashType)) {
                    isno = false;
                    break;
                }
            }
            if (isno) {
                ll_splash.setVisibility(View.VISIBLE);
            } else {
                ll_splash.setVisibility(View.GONE);
            }
        } else {
            ll_splash.setVisibility(View.GONE);
        }

        // The current key becomes the previous one for the next call.
        splashtypeslast = splashType;
        if (isno) {
            recordlist.add(splashType);
        }
    }


    /**
     * Plays one prompt or one question's audio, then moves the flow on according to musicId when
     * it finishes. Any earlier playback is stopped first. With an empty voiceUrl, musicFileName
     * names a local file under test_music and urlfile is the fallback; otherwise voiceUrl is
     * question audio.
     */
    public void initMusicplay(String musicFileName, final String type, String voiceUrl, final String musicId, String urlfile) {
        stopPlay();
        try {
            mediaPlayer = new MediaPlayer();
            // Prompt audio prefers a local copy under test_music and otherwise streams the stored
            // URL.
            if ("".equals(voiceUrl)) {
                //本地提示音，不存在时使用网络地址
                File file = new File(Environment.getExternalStorageDirectory()+"/test_music/", musicFileName + ".mp3");
                if (file.exists()) {
                    MyLog.e("打印路径", file.getPath() + "   打印路径");
                    mediaPlayer.setDataSource(file.getPath());
                } else {
                    mediaPlayer.setDataSource(urlfile);
                }


            } else {
                //题目音频
                String musicname = getUserInfo(voiceUrl);
                if (musicname == null && "".equals(musicname)) {
                    mediaPlayer.setDataSource(voiceUrl);
                } else {
                    // Question audio uses voiceUrl as a key in stored user info to find a local
                    // file name. That file plays if it exists; otherwise voiceUrl is streamed.
                    File file = new File(Environment.getExternalStorageDirectory()+"/test_music/", musicname + ".mp3");
                    if (file.exists()) {
                        MyLog.e("打印路径", file.getPath() + "   打印路径");
                        mediaPlayer.setDataSource(file.getPath());
                    } else {
                        MyLog.e("打印路径", "   文件不存在");
                        mediaPlayer.setDataSource(voiceUrl);
                    }

                }
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            mediaPlayer.prepareAsync();
            // On completion the player is released and the static field nulled before dispatching,
            // so the next step can build a new player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    MyLog.e("音频播放完毕", "音频播放完毕");
                    // The intro prompt finished. The start screen is hidden and question 0 opens,
                    // if the questions are loaded and it has not opened already.
                    if ("1".equals(musicId)) {
                        rl_start.setVisibility(View.GONE);
                        ll_splash.setVisibility(View.VISIBLE);
                        if (isintosplash == false&&answerqueList.size()>0) {
                            isintosplash = true;
                            subjectitem = 0;
                            setQuestion(0);
                        }
                    } else {

                        // Each of these ids is also a setViewData key, so an intro prompt that
                        // finishes opens its question.
                        if ("32".equals(musicId)) {
                            setViewData(musicId, type);
                        } else if ("4".equals(musicId)) {
                            setViewData(musicId, type);
                        } else if ("5".equals(musicId)) {
                            setViewData(musicId, type);
                        } else if ("6".equals(musicId)) {
                            setViewData(musicId, type);
                        } else if ("15".equals(musicId)) {

                            // Prompts 15 and 16 end by allowing recording.
                            iscanvoice = true;
                            MyLog.e("是否可以录音", iscanvoice + "   1374行");
                            MyLog.e("音频播放完毕", "可以录音27" + iscanvoice);
                        } else if ("16".equals(musicId)) {

                            iscanvoice = true;
                            MyLog.e("是否可以录音", iscanvoice + "   1378行");
                            MyLog.e("音频播放完毕", "可以录音28" + iscanvoice);
                        } else if ("8".equals(musicId)) {
                            setViewData(musicId, type);
                        } else if ("a15".equals(musicId) || "9".equals(musicId) || "11".equals(musicId) || "10".equals(musicId) || "12".equals(musicId)) {
                            setViewData(musicId, type);

                        } else if ("7".equals(musicId)) {
                            setViewData(musicId, type);
                        } else if ("2".equals(musicId)) {

                            setViewData(musicId, type);
                        } else if ("a21".equals(musicId)) {
                            //完成课程，显示签到
                            ll_end_daka.setVisibility(View.VISIBLE);
                            // Prompt a21 ends the flow by showing the check-in panel and hiding
                            // the question panels.
                            ll_subject_content.setVisibility(View.GONE);
                            ll_subject_content2.setVisibility(View.GONE);
                            ll_ciyu_jiaocheng.setVisibility(View.GONE);


                        }
                    }
                    // After question audio (non-empty voiceUrl) for subtypes 8 and 9, the word
                    // panel opens. The question's video URLs then play in order through
                    // changePlay.
                    if (!"".equals(voiceUrl)) {
                        //词语题目自动播放
                        if ("8".equals(subjectType + "") || "9".equals(subjectType + "")) {
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.VISIBLE);
                            ll_ciyu_jiaocheng.setVisibility(View.GONE);
                            ll_listener_rember.setVisibility(View.VISIBLE);
                            if (nineTableAdapter != null) {
                                nineTableAdapter.setGone();
                            }
                            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
                            String title = answerqueList.get(subjectitem).getTitle();
                            tv_listener_rember_title.setText(title);
                            medialists.clear();
                            List<String> video_url = answerqueList.get(subjectitem).getVideo_url();
                            for (int i = 0; i < video_url.size(); i++) {
                                String videoitemurl = video_url.get(i);
                                MyLog.e("词语跟读", videoitemurl + "   词语跟读");
                                medialists.add(videoitemurl);
                            }
                            MyLog.e("changeplay", "1864行");
                            // Mode "1" makes changePlay append each word's text as its audio
                            // plays.
                            changePlay(0, "1");
                            if ("8".equals(subjectType + "")) {
                                tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                            } else if ("9".equals(subjectType + "")) {
                                tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception while setting the source happens before the listeners are attached. It
            // is only printed, and the step that would follow this audio does not run.
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Stops and frees the shared player. If stop throws in a state that does not allow it, the
     * catch leaves the field set.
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
     * Static counterpart used before new audio starts: pause, reset, release, then null. An
     * exception leaves the field as it was.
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
     * Shows the question part of the current mode, keyed by musicId, with type carrying the
     * subjectType string. Most branches show the question panels, then post a runnable to
     * handlerdelay that ticks every second from codeLen and switches the screen when it reaches
     * zero.
     */
    public void setViewData(String musicId, String type) {
        if ("1".equals(musicId)) {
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
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), type, itemwidth);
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
        } else if ("5".equals(musicId)) {
            // Numbered grid. The labels show for codeLen seconds, then are hidden and taps are
            // enabled.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_nine_table.setVisibility(View.VISIBLE);
            // The adapter is created in setQuestion for types "3". The null check skips setData
            // when none exists.
            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
                nineTableNunAdapter.setData(answerqueList.get(subjectitem).getAnswer(), itemwidth);
            }
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int second = (int) codeLen;
                        String str = "请" + second + "s" + "记忆以下图形所在位置";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        String color_str = "" + second;
                        // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        // "请" is one character, so the red span starts at index 1 and covers the
                        // digits plus "s".
                        spannableStringBuilder.setSpan(foregroundColorSpan, 1, 1 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(spannableStringBuilder);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        int second = (int) codeLen;
                        String str = "请" + second + "s" + "记忆以下图形所在位置";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        String color_str = "" + second;
                        // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 1, 1 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(spannableStringBuilder);
                        handler.removeCallbacks(this);
                        // The time is restored, so a later countdown on this question starts at
                        // full length.
                        codeLen = codeLentemp;

                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);
                        nineTableNunAdapter.setGone();
                        // From here on, grid taps are judged by the listener set up in
                        // initListener.
                        isNineTableClick = true;
                    }
                }
            }, 0);
        } else if ("32".equals(musicId)) {
            // Image height depends on type: "1" gives 270 dp and "0" gives 178 dp. Any other value
            // keeps the layout's height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_see_img_content.getLayoutParams();
            // type is subjectType as text, so only subjectType 0 or 1 resizes the image.
            if ("1".equals(type)) {
                layoutParams.height = (DensityUtil.dip2px(context, 270));
            } else if ("0".equals(type)) {
                layoutParams.height = (DensityUtil.dip2px(context, 178));
            }
            img_see_img_content.setLayoutParams(layoutParams);
            String image = answerqueList.get(subjectitem).getImage();
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();
            List<String> video_url = answerqueList.get(subjectitem).getVideo_url();
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_see_img.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            img_see_img_content.setVisibility(View.VISIBLE);

            GlideUtils.loadRoundCircleImage(MemoryTestActivity.this.context, image, img_see_img_content);


            // A single runnable does the countdown and, once it reaches zero, builds the options.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int second = (int) codeLen;
                        String str = "请" + second + "s" + "内记忆以下图形";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        String color_str = "" + second;
                        // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 1, 1 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(spannableStringBuilder);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        int second = (int) codeLen;
                        String str = "请" + second + "s" + "内记忆以下图形";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        String color_str = "" + second;
                        // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 1, 1 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(spannableStringBuilder);
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆上图内容并回答以下问题");
                        String musicurl = "";
                        if (video_url.size() > 0) {
                            musicurl = video_url.get(0);
                        }
                        // Plays the question audio (the first video URL, if any) with prompt id 7.
                        setMusicUrl(type, musicurl, "7");
                        //立即将所有选项加载出来
                        ll_select_item.removeAllViews();
                        // One row per answer. Each row is judged by its own opt_result, where "0"
                        // means wrong.
                        int answersize = answer.size();
                        for (int i = 0; i < answersize; i++) {
                            View viewController = View.inflate(context, R.layout.item_selectitem, null);
                            LinearLayout ll_select = (LinearLayout) viewController.findViewById(R.id.ll_select);
                            TextView tv_select_answer = (TextView) viewController.findViewById(R.id.tv_select_answer);
                            ImageView img_answer = (ImageView) viewController.findViewById(R.id.img_answer);
                            tv_select_answer.setText(answer.get(i).getOpt_answer());
                            String opt_result = answer.get(i).getOpt_result();
                            if ("0".equals(opt_result)) {
                                img_answer.setImageResource(R.mipmap.icon_error_x);
                            } else {
                                // Records the last correct option, so a wrong tap can reveal it
                                // too.
                                temprightitem = i;
                                img_answer.setImageResource(R.mipmap.icon_right_g);
                            }
                            ll_select.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A wrong tap marks its row red and the recorded correct row
                                    // green. A right tap marks only its own row green.
                                    if ("0".equals(opt_result)) {
                                        ll_select.setBackgroundResource(R.drawable.red_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        if (temprightitem != -1) {
                                            LinearLayout ll_select = (LinearLayout) ll_select_item.getChildAt(temprightitem).findViewById(R.id.ll_select);
                                            TextView tv_select_answer = (TextView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.tv_select_answer);
                                            ImageView img_answer = (ImageView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.img_answer);
                                            ll_select.setBackgroundResource(R.drawable.green_answer_bg);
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
                            ll_select_item.addView(viewController);
                        }


                        tv_ninetable_desc.setVisibility(View.GONE);
                        img_see_img_content.setVisibility(View.GONE);
                        ll_see_img_question.setVisibility(View.VISIBLE);
                        if (nineTableNunAdapter != null) {
                            nineTableNunAdapter.setGone();
                        }
                        isNineTableClick = true;

                        tv_see_img_question_title.setText(course_list_name);

                        // The fixed A/B/C views read answers 0 to 2, so this mode needs at least
                        // three answers; with fewer, get throws inside the runnable.
                        tv_select_answerA.setText(answer.get(0).getOpt_answer());
                        if ("0".equals(answer.get(0).getOpt_result())) {
                            img_answerA.setImageResource(R.mipmap.icon_error_x);
                        } else {
                            img_answerA.setImageResource(R.mipmap.icon_right_g);
                        }
                        tv_select_answerB.setText(answer.get(1).getOpt_answer());
                        if ("0".equals(answer.get(1).getOpt_result())) {
                            img_answerB.setImageResource(R.mipmap.icon_error_x);
                        } else {
                            img_answerB.setImageResource(R.mipmap.icon_right_g);
                        }
                        tv_select_answerC.setText(answer.get(2).getOpt_answer());
                        if ("0".equals(answer.get(2).getOpt_result())) {
                            img_answerC.setImageResource(R.mipmap.icon_error_x);
                        } else {
                            img_answerC.setImageResource(R.mipmap.icon_right_g);
                        }

                    }
                }
            }, 0);
        } else if ("6".equals(musicId)) {
            // Digit modes: types "4" reveals the digits one by one, "5" speaks them, and "10"
            // shows them all at once.
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            // A fresh MyTimerTask is made each time, because a cancelled TimerTask cannot be
            // scheduled again.
            if ("4".equals(splashtypes)) {
                iscancle = false;
                startindex = -1;
                endindex = -1;
                if (timer == null) {
                    timer = new Timer();
                }
                if (timer != null) {
                    if (mTask != null) {
                        mTask.cancel();
                    }
                }
                mTask = new MyTimerTask();
                //定时任务时间
                long rate = (long) (codeLen * 1000);
                // The period is codeLen in milliseconds; 0.5 s gives one digit every 500 ms.
                // Timer.schedule rejects a period of zero or less, so codeLen must be positive
                // here.
                timer.schedule(mTask, 0, rate);

            } else {
                // Types "5" first plays prompt 8, whose completion calls this method with key "8".
                if ("5".equals(splashtypes)) {
                    setMusicUrl(subjectType + "", "", "8");
                } else if ("10".equals(splashtypes)) {
                    //看数字记忆力 背数字
                    String numstrall = "";
                    // The full number is joined from opt_answer, in the same way as numberstr.
                    List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                    int size1 = answer.size();
                    for (int i = 0; i < size1; i++) {
                        String opt_answer = answer.get(i).getOpt_answer();
                        numstrall = numstrall + opt_answer;
                    }
                    // The digits stay visible for codeLen seconds, and then the input row replaces
                    // them.
                    tv_rember_num_content.setVisibility(View.VISIBLE);
                    tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                    tv_rember_num_content.setText(numstrall);
                    MyLog.e("看记数字全部显示", numstrall + "   数字");
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (codeLen > 0) {
                                int second = (int) codeLen;
                                String str = "请在" + second + "s" + "内记忆以下数字";
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                                String color_str = "" + second;
                                // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                                // "请在" is two characters, so the red span starts at index 2.
                                spannableStringBuilder.setSpan(foregroundColorSpan, 2, 2 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_nine_title.setText(spannableStringBuilder);
                                codeLen--;
                                handlerdelay.postDelayed(this, 1000);
                            } else if (codeLen == 0 || codeLen < 0) {
                                tv_nine_title.setText("请回忆刚才所记忆数字并填写");
                                handler.removeCallbacks(this);
                                codeLen = codeLentemp;
                                tv_listener_rember.setText("");
                                tv_rember_num_content.setText("");
                                tv_rember_num_content.setVisibility(View.GONE);
                                ll_num_answer.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 0);


                }

            }

        } else if ("4".equals(musicId)) {
            //九宫格（位置用色块表示）
            if (nineTableAdapter != null) {
                // Colour grid. It follows the same flow as the numbered grid, but setData also
                // takes the type.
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
            // nineTableAdapter must already exist; setQuestion creates it for types "2".
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), type, itemwidth);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int second = (int) codeLen;
                        String str = "请" + second + "s" + "记忆以下图形所在位置";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        String color_str = "" + second;
                        // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 1, 1 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(spannableStringBuilder);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        int second = (int) codeLen;
                        String str = "请" + second + "s" + "记忆以下图形所在位置";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        String color_str = "" + second;
                        // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 1, 1 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(spannableStringBuilder);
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
        } else if ("8".equals(musicId)) {
            //听数字记忆力
            tv_nine_title.setText("请按顺序背出所听到的数字");
            // Heard digits. Each digit is mapped to stored audio, and the list plays in order.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            // The playlist is rebuilt from this question's answers.
            medialists.clear();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            for (int i = 0; i < answer.size(); i++) {
                String opt_answer = answer.get(i).getOpt_answer();
                MyLog.e("听记数字", opt_answer + "   听记数字");
                String musicUrl;
                String musicFileName;
                // Digits 0–9 map to prompt ids 17–26, so "3" uses id 20. The id leads to a stored
                // URL, and that URL to a local file name.
                if ("0".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("17"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("1".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("18"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("2".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("19"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("3".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("20"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("4".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("21"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("5".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("22"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("6".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("23"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("7".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("24"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("8".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("25"));
                    musicFileName = getUserInfo(musicUrl);
                } else if ("9".equals(opt_answer)) {
                    musicUrl = getUserInfo(getOneKeyForId("26"));
                    musicFileName = getUserInfo(musicUrl);
                } else {
                    // A non-digit answer adds an empty entry.
                    musicUrl = "";
                    musicFileName = "";
                }
                //本地存在时使用本地文件名，否则使用网络地址
                if (new File(Environment.getExternalStorageDirectory()+"/test_music/", musicFileName + ".mp3").exists()) {
                    // The local name is used when its file exists, else the URL. changePlay with
                    // "0" turns the name back into the file path.
                    medialists.add(musicFileName);
                } else {
                    medialists.add(musicUrl);
                }
            }
            MyLog.e("changeplay", "2027行");
            // When the list ends, changePlay allows recording and plays a prompt chosen by
            // subjectType.
            changePlay(0, "0");
        } else if ("a15".equals(musicId) || "9".equals(musicId) || "11".equals(musicId) || "10".equals(musicId) || "12".equals(musicId)) {
            // Word and sentence branch. The runnable reruns its whole body on every tick of a
            // countdown, so the answer list and the title are rebuilt each second.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_splash.setVisibility(View.GONE);
                    // unitlists is refilled from opt_answer, and str puts each answer on its own
                    // line, each preceded by a newline.
                    unitlists.clear();
                    List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                    String str = "";
                    String sb = "";
                    for (int i = 0; i < answer.size(); i++) {
                        String opt_answer = answer.get(i).getOpt_answer();
                        MyLog.e("词语跟读", opt_answer + "   词语跟读" + subjectType);
                        unitlists.add(opt_answer);
                        str = str + "\n" + opt_answer;
                        sb = sb + "  " + opt_answer;
                    }
                    ll_subject_content.setVisibility(View.VISIBLE);
                    ll_subject_content2.setVisibility(View.VISIBLE);
                    ll_ciyu_jiaocheng.setVisibility(View.GONE);
                    ll_listener_rember.setVisibility(View.VISIBLE);
                    if (nineTableAdapter != null) {
                        nineTableAdapter.setGone();
                    }
                    tv_listener_rember.setVisibility(View.VISIBLE);
                    String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
                    String title = answerqueList.get(subjectitem).getTitle();
                    tv_listener_rember_title.setText(title);
                    medialists.clear();
                    if ("10".equals(subjectType + "")) {
                        //语句记忆力
                        img_record.setVisibility(View.VISIBLE);
                        // Subtype 10: the sentence shows for codeLen seconds. It is then hidden,
                        // recording is allowed and prompt 33 plays.
                        tv_nine_title.setText("好句速记");
                        tv_listener_rember.setText(str);
                        // While codeLen is above zero the runnable reposts itself, so the whole
                        // body runs again one second later.
                        if (codeLen > 0) {
                            int second = (int) codeLen;
                            String str1 = "好句速记" + "（" + second + "s）";
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str1);
                            String color_str = "" + second;
                            // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                            // "好句速记（" is five characters, so the red span starts at index 5.
                            spannableStringBuilder.setSpan(foregroundColorSpan, 5, 5 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(spannableStringBuilder);
                            codeLen--;
                            handlerdelay.postDelayed(this, 1000);
                        } else if (codeLen == 0 || codeLen < 0) {
                            // Once the count is over, this branch does not repost, so no further
                            // ticks run.
                            tv_nine_title.setText("好句速记");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            tv_listener_rember.setText("");
                            iscanvoice = true;
                            setMusicUrl(subjectType + "", "", "33");
                        }
                    } else {
                        // Subtypes other than 8 and 9 go on here, and 8 and 9 get the word
                        // countdown below.
                        if (!("8".equals(subjectType + "") || "9".equals(subjectType + ""))) {
                            // Subtype 17: the words show during the countdown, then the
                            // typed-answer row appears.
                            if ("17".equals(subjectType + "")) {
                                tv_nine_title.setText("单词记忆测试");
                                tv_listener_rember.setText(str);
                                if (codeLen > 0) {
                                    int second = (int) codeLen;
                                    String str1 = "单词记忆测试" + "（" + second + "s）";
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str1);
                                    String color_str = "" + second;
                                    // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                                    // "单词记忆测试（" is seven characters, so the red span starts at
                                    // index 7.
                                    spannableStringBuilder.setSpan(foregroundColorSpan, 7, 7 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tv_nine_title.setText(spannableStringBuilder);
                                    codeLen--;
                                    handlerdelay.postDelayed(this, 1000);
                                } else if (codeLen == 0 || codeLen < 0) {
                                    tv_nine_title.setText("单词记忆测试");
                                    handler.removeCallbacks(this);
                                    codeLen = codeLentemp;
                                    tv_listener_rember.setText("");
                                    tv_listener_rember.setVisibility(View.GONE);
                                    ll_ci_answer.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Subtype 18: the text shows with recording allowed and no
                                // countdown, and the runnable does not repost.
                                if ("18".equals(subjectType + "")) {
                                    iscanvoice = true;
                                    tv_nine_title.setText(getResources().getString(R.string.meiwensuji));
                                    tv_listener_rember.setText(str);
                                } else {
                                    // The remaining subtypes, 11 among them, play the question's
                                    // video URLs through changePlay without reposting.
                                    List<String> video_url = answerqueList.get(subjectitem).getVideo_url();
                                    for (int i = 0; i < video_url.size(); i++) {
                                        String videoitemurl = video_url.get(i);
                                        MyLog.e("词语跟读", videoitemurl + "   词语跟读");
                                        medialists.add(videoitemurl);
                                    }
                                    MyLog.e("changeplay", "1864行");
                                    changePlay(0, "1");
                                }

                            }

                        } else {
                            // Subtypes 8 and 9: the word list shows for codeLen seconds and is
                            // then replaced by the typed-answer row.
                            tv_nine_title.setText("词语记忆测试");

                            tv_listener_rember.setText(str);

                            // This branch also ticks by reposting this runnable, and the span
                            // starts at index 7 as for "单词记忆测试（".
                            if (codeLen > 0) {
                                int second = (int) codeLen;
                                String str1 = "词语记忆测试" + "（" + second + "s）";
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str1);
                                String color_str = "" + second;
                                // 参数1：颜色；参数2：开始下标；参数3：结束下标；参数4：标志
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                                spannableStringBuilder.setSpan(foregroundColorSpan, 7, 7 + color_str.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_nine_title.setText(spannableStringBuilder);
                                codeLen--;
                                handlerdelay.postDelayed(this, 1000);
                            } else if (codeLen == 0 || codeLen < 0) {
                                tv_nine_title.setText("词语记忆测试");
                                handler.removeCallbacks(this);
                                codeLen = codeLentemp;
                                tv_listener_rember.setText("");
                                tv_listener_rember.setVisibility(View.GONE);
                                ll_ci_answer.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    // Runs on every tick after the branches above. For subtype 9, this title
                    // replaces the countdown text each second.
                    if ("9".equals(subjectType + "")) {
                        tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                    } else if ("11".equals(subjectType + "")) {
                        tv_nine_title.setText(getResources().getString(R.string.haojusuting));
                        img_record.setVisibility(View.VISIBLE);
                    }
                }
            }, 0);
        } else if ("7".equals(musicId)) {
            //闪数字记忆力
            tv_nine_title.setText("请按顺序背出所看到的数字");
            // Flash digits. Each answer digit appears alone and fades out over codeLen seconds;
            // after the last, prompt 15 plays and recording is allowed.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_shan_num.setVisibility(View.VISIBLE);

            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            final int size2 = answer.size();
            // shanitem starts again at 0 for this question.
            shanitem = 0;
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the last animation at each tick lets the new fade start from full
                    // opacity.
                    tv_shannum_num.clearAnimation();
                    if (shanitem < size2) {

                        long codetime = (long) (codeLen * 1000);

                        // Fades from 1 to 0 over codetime. The next tick comes after one codetime
                        // and clears it, so each digit shows a single fade.
                        Animation aa = new AlphaAnimation(1f, 0f);
                        aa.setDuration(codetime);
                        aa.setRepeatCount(1);
                        aa.setFillAfter(true);
                        //数字渐隐
                        tv_shannum_num.startAnimation(aa);
                        tv_shannum_num.setText(answer.get(shanitem).getOpt_answer());

                        shanitem++;
                        // Example: codeLen 0.5 with answers "5", "2", "8" shows one digit every
                        // 500 ms, and the fourth tick clears the view.
                        handlerdelay.postDelayed(this, codetime);
                    } else {
                        tv_shannum_num.setText("");
                        iscanvoice = true;
                        setMusicUrl(subjectType + "", "", "15");
                    }
                }
            }, 0);

        } else if ("2".equals(musicId)) {
            // Long number. The number stays on screen with the first sub-question until the user
            // taps start.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_long_num.setVisibility(View.VISIBLE);
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String que = "";
            int size2 = answer.size();
            if (size2 > 0) {
                que = answer.get(0).getOpt_answer();
            }
            // Each long-number question begins at sub-question 0.
            longqueitem = 0;
            tv_long_num_que.setText("问题1：" + que);
            tv_longnum_num.setText(course_list_name);
            tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_nine_title.setText("根据问题观察下面数字");
        }

    }

    /**
     * 长数字答题
     */
    public void setLongNumQuestion(int longqueitem) {
        // Shows the text of sub-question longqueitem and clears the input. Past the last one, only
        // a toast appears.
        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
        int size2 = answer.size();
        if (longqueitem < size2) {
            et_longnum_input.setText("");
            String que = answer.get(longqueitem).getOpt_answer();
            tv_longnum_question_title.setText(que);
        } else {
            ToastUtils.show("已全部做完");
        }
    }

    /**
     * Called right before each startListening, so every recording starts from a freshly set list
     * of parameters.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);

        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);


        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        Log.e(TAG, "last language:" + mIat.getParameter("language"));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "15000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    /**
     * Teardown: pending countdowns, the shared player, the recognizer and the loading dialog are
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops countdown runnables from touching views after the activity
        // is gone.
        if (handlerdelay != null) {
            handlerdelay.removeCallbacksAndMessages(null);
        }
        if (null != mediaPlayer) {
            // reset, unlike stop, is allowed in every state, such as the idle one a source that
            // failed to load leaves.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // cancel drops any session in progress before destroy frees the engine.
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }

    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            img_listener_floor.setVisibility(View.VISIBLE);
            img_listener_floor.setImageResource(R.mipmap.icon_second_floor);

        }

        @Override
        public void onError(SpeechError error) {
            // Every recognition error shows the same toast, whatever its code.
            ToastUtils.show("还未听到您说话呢");

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }


        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every partial result updates voiceContent before the isLast check, so voiceContent
            // holds the whole text when it is judged.
            printResult(results);

            if (isLast) {
                //重置
                mIatResults.clear();
                // The segment map has just been emptied for the next session, while voiceContent
                // keeps this session's text for the judging below.
                MyLog.e("慧学慧记音频识别", isLast + "   结束");
                // type is the question's type minus one, the same shift as subjectType.
                final int type = answerqueList.get(subjectitem).getType() - 1;
                List<AnswerQuesBean.DataBean.AnswerBean> answerData = answerqueList.get(subjectitem).getAnswer();
                String answerstr = "";
                int answerDataSize = answerData.size();
                for (int i = 0; i < answerDataSize; i++) {
                    answerstr = answerstr + (answerData.get(i)).getOpt_answer();
                }
                // Similarity of the spoken text to the joined answers. Above 0.75, type 10 adds 4
                // to scorekanji and type 11 adds 4 to scoretingji. Example: answer "今天天气好" against
                // spoken "今天天气好。" has distance 1 over length 6, giving about 0.83.
                float score = xiangsimain(voiceContent, answerstr);
                MyLog.e("语音录音", voiceContent + "  =  " + answerstr + "   相似度=" + score);

                //相似度
                if (score > 0.75) {
                    if (type == 10) {
                        myapp.scorekanji = myapp.scorekanji + 4;
                    } else if (type == 11) {
                        myapp.scoretingji = myapp.scoretingji + 4;
                    }
                }

                // Digit types 6, 7 and 15. Only the characters 0–9 are kept, so "3，7，1。" gives
                // "371". Two final results are expected, the forward recital first and the
                // backward one second.
                if ("6".equals(type + "") || "7".equals(type + "") || "15".equals(type + "")) {
                    //提取识别结果中的数字
                    String[] split = voiceContent.split("");
                    // With an empty separator, split yields one string per character, so each
                    // character is tested on its own.
                    String sum = "";
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (s.equals("0") || s.equals("1") || s.equals("2") || s.equals("3") || s.equals("4") || s.equals("5") || s.equals("6") || s.equals("7") || s.equals("8") || s.equals("9")) {
                            sum = sum + s;
                        }
                    }
                    // An empty voicenumberstr means this result is the forward recital.
                    if ("".equals(voicenumberstr)) {
                        //正背
                        voicenumberstr = sum;
                        // If no digits were heard, prompt 15 plays again for a retry. Otherwise
                        // prompt 16 plays.
                        if ("".equals(voicenumberstr)) {
                            ToastUtils.show("还未听到您说话呢");
                            setMusicUrl(subjectType + "", "", "15");

                        } else {
                            setMusicUrl(subjectType + "", "", "16");


                        }
                    } else if ("".equals(sum)) {
                        // A backward recital without digits leaves the forward one in place and
                        // waits for another try.
                        ToastUtils.show("还未听到你说数字哦");
                    } else {
                        //倒背
                        voicenumberstrback = sum;
                        // Both recitals are in, and the expected digits are shown with both heard
                        // strings.
                        tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With numberstr "371", forward "371" and backward "173", the view
                                // shows "371", "正背：371" and "倒背：173" on three lines.
                                String content = numberstr + "\n正背：" + voicenumberstr + "\n倒背：" + voicenumberstrback;
                                tv_rember_num_content.setText(content);

                                // Types 6 and 15 end with prompt 13, and type 7 with prompt 30.
                                // Recording is then disabled and voicenumberstr emptied for the
                                // next question.
                                if ("6".equals(type + "") || "15".equals(type + "")) {
                                    setMusicUrl(type + "", "", "13");
                                } else {
                                    //语音反馈弹出提示语
                                    setMusicUrl(type+"","","30");
                                }
                                iscanvoice = false;
                                voicenumberstr = "";
                            }
                        });
                    }
                    MyLog.e("是否可以录音", iscanvoice + "   2128行");
                } else if ("10".equals(type + "") || "11".equals(type + "") || "8".equals(type + "") || "9".equals(type + "")) {
                    //语音识别答题

                    if ("".equals(voiceContent)) {
                        // Word and sentence types 8–11. If something was heard, the standard
                        // answer is shown and recording is disabled.
                        ToastUtils.show("还未听到您说话呢");
                    } else {

                        String str = "";
                        for (int i = 0; i < unitlists.size(); i++) {
                            str = str + "  " + unitlists.get(i);
                        }
                        tv_listener_rember.setText("标准答案：" + str);

                        iscanvoice = false;
                    }
                } else if ("14".equals(type + "")) {
                    // Type 14: the heard digits are shown under the expected ones, then prompt 31
                    // plays.
                    if ("".equals(voiceContent)) {
                        ToastUtils.show("还未听到您说话呢");
                    } else {
                        String[] split = voiceContent.split("");
                        String sum = "";
                        for (int i = 0; i < split.length; i++) {
                            String s = split[i];
                            if (s.equals("0") || s.equals("1") || s.equals("2") || s.equals("3") || s.equals("4") || s.equals("5") || s.equals("6") || s.equals("7") || s.equals("8") || s.equals("9")) {
                                sum = sum + s;
                            }
                        }
                        if ("".equals(sum)) {
                            ToastUtils.show("还未听到您说数字呢");
                        } else {
                            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                            int answersize = answer.size();
                            String answerStr = "";
                            for (int i = 0; i < answersize; i++) {
                                answerStr = answerStr + answer.get(i).getOpt_answer();
                            }
                            ll_shan_content.setVisibility(View.VISIBLE);
                            tv_shan_question.setText(answerStr);
                            tv_shan_answer.setText(sum);
                            iscanvoice = false;
                            setMusicUrl(subjectType + "", "", "31");
                        }
                    }

                } else {
                    // Any other type only plays prompt 31.
                    setMusicUrl(subjectType + "", "", "31");
                }

            }


        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (volume > 15) {
                img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
            } else {
                img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
            }
            // The volume level and the buffer size are only logged.
            MyLog.d(TAG, volume + "   返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Rebuilds voiceContent from all result segments of the current session.
     */
    private void printResult(RecognizerResult results) {
        // JsonParser turns the result JSON into text, and the sn field numbers the segment.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keyed by sn in a LinkedHashMap: a repeated sn replaces its text but keeps its place, and
        // segments join in first-arrival order. If the JSON cannot be read, sn stays null, which
        // the map accepts as a key.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // voiceContent is the whole text so far, not only the newest segment.
        voiceContent = resultBuffer.toString();
        MyLog.e("识别内容", resultBuffer.toString());
    }


    /*
     * 获取屏幕尺寸
     */
    private void getScreenDen() {
        // Reads the default display's size in pixels, and widthPixels sizes the grids.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenheightPixels = dm.heightPixels;

        MyLog.e("获取屏幕高度", screenheightPixels + "    高度   " + screenwidth);
    }

    /**
     * 按顺序播放音频列表
     */

    public int currentposi = 0;

    /**
     * Plays medialists from index i to the end, one item at a time; each completion releases the
     * player and calls changePlay with the next index. Videotype "0" lists file names or URLs of
     * digit sounds. "1" lists question URLs whose local copies are found through stored user info.
     */
    public void changePlay(int i, final String videotype) {
        MyLog.e("顺序播放音频", i + "顺序播放音频");
        this.currentposi = i;
        // Stops whatever was playing, so only one item sounds at a time.
        stopPlay();
        int size = medialists.size();
        // An index of -1 ends the chain without playing.
        if (currentposi == -1) {
            return;
        }
        if (currentposi < size) {
            try {
                // In mode "1", each unit's text is appended to the on-screen list as it plays,
                // except for subtype 11. unitlists must hold at least i + 1 items, or get throws
                // and the empty catch ends the chain.
                if ("1".equals(videotype)) {
                    if (!"11".equals(subjectType + "")) {
                        String str = tv_listener_rember.getText().toString();
                        tv_listener_rember.setText(str + "  " + unitlists.get(i));
                    }
                }
                final String musicFileName = medialists.get(this.currentposi);
                // stopPlay normally leaves the field null, so a new player is built here.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    if ("0".equals(videotype)) {
                        File file = new File(Environment.getExternalStorageDirectory()+"/test_music/", musicFileName + ".mp3");
                        if (file.exists()) {
                            MyLog.e("打印路径", file.getPath() + "   打印路径");
                            mediaPlayer.setDataSource(file.getPath());
                        } else {
                            mediaPlayer.setDataSource(musicFileName);
                        }
                    } else if ("1".equals(videotype)) {
                        // An empty URL in the list is skipped after a one-second pause.
                        if (!"".equals(musicFileName)) {
                            String musicname = getUserInfo(musicFileName);
                            if (musicname == null && "".equals(musicname)) {
                                mediaPlayer.setDataSource(musicFileName);
                            } else {
                                File file = new File(Environment.getExternalStorageDirectory()+"/test_music/", musicname + ".mp3");
                                if (file.exists()) {
                                    MyLog.e("打印路径", file.getPath() + "   打印路径");
                                    mediaPlayer.setDataSource(file.getPath());
                                } else {
                                    MyLog.e("打印路径", "   文件不存在");
                                    mediaPlayer.setDataSource(musicFileName);
                                }

                            }
                        } else {
                            // 空地址延时后跳到下一条
                            try {
                                Thread.currentThread();
                                // The sleep blocks the calling thread for that whole second.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                            currentposi++;
                            MyLog.e("changeplay", "3339行");
                            // Recursion moves straight on to the next entry.
                            changePlay(currentposi, videotype);
                            MyLog.e("音频播放完毕", "音频播放完毕");
                            return;
                        }
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });

                    mediaPlayer.prepareAsync();
                    // Completion frees the player and plays the next index, so the list advances
                    // only as each item finishes.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            currentposi++;
                            MyLog.e("changeplay", "2420行");
                            changePlay(currentposi, videotype);
                            MyLog.e("音频播放完毕", "音频播放完毕");

                        }
                    });
                }

            } catch (Exception e) {

            }

        } else {

            // End of the list. Recording is allowed and a prompt chosen by subtype plays: 15 for
            // 7, and 33 for 8 to 11. Other subtypes play nothing.
            iscanvoice = true;
            tv_listener_rember.setText("");
            if ("7".equals(subjectType + "")) {
                setMusicUrl(subjectType + "", "", "15");
            } else if ("8".equals(subjectType + "") || "9".equals(subjectType + "")) {
                setMusicUrl(subjectType + "", "", "33");
            } else if ("10".equals(subjectType + "")) {
                tv_listener_rember.setText("");
                setMusicUrl(subjectType + "", "", "33");
            } else if ("11".equals(subjectType + "")) {
                tv_listener_rember.setText("");
                setMusicUrl(subjectType + "", "", "33");
            }
        }

    }

    /**
     * Wrapper that also prints the score to standard output.
     */
    public static float xiangsimain(String str1, String str2) {
        float score = getSimilarityRatio(str1, str2);
        System.out.println("相似度：" + score);
        return score;
    }


    /**
     * Score is 1 − distance / longer length. "abc" against "abd" has distance 1 and gives 1 − 1/3
     * ≈ 0.67, and identical strings give 1. Two empty strings make 0/0, which is NaN in float and
     * fails any > comparison.
     */
    public static float getSimilarityRatio(String str, String target) {
        int maxLen = Math.max(str.length(), target.length());
        //1 减去编辑距离占最大长度的比例
        return 1 - (float) compare(str, target) / maxLen;
    }

    // 编辑距离（Levenshtein Distance），英文字母忽略大小写
    private static int compare(String str, String target) {

        // Edit distance: d[i][j] is the cost of turning the first i characters of str into the
        // first j of target.
        int d[][]; // 矩阵
        int n = str.length();  //字符串1的长度
        int m = target.length(); // 字符串2的长度
        int i; // 遍历str
        int j; // 遍历target
        char ch1; // str
        char ch2; // target
        int temp;  // 记录相同字符，在某个矩阵位置值的增量，不是0，就是1.
        // When one side is empty, the cost is the full length of the other.
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }
        // The first column and the first row are the costs of deleting or inserting everything.
        d = new int[n + 1][m + 1];  // 矩阵
        for (i = 0; i <= n; i++) { // 初始化第一列
            d[i][0] = i;
        }
        for (j = 0; j <= m; j++) { // 初始化第一行
            d[0][j] = j;
        }
        for (i = 1; i <= n; i++) { // 遍历str
            ch1 = str.charAt(i - 1);
            // 去和target字符串的每一个字符作比较。
            for (j = 1; j <= m; j++) {
                // Two characters count as equal when their codes match or differ by exactly 32.
                // For ASCII letters that makes "A" and "a" equal, and it also pairs other
                // characters 32 apart, such as "@" and "`".
                ch2 = target.charAt(j - 1);
                // 相等，temp赋值为0，否则为1
                if (ch1 == ch2 || ch1 == ch2 + 32 || ch1 + 32 == ch2) {
                    temp = 0;
                } else {
                    temp = 1;
                }
                // 取左边+1、上边+1、左上+temp中的最小值
                d[i][j] = min(d[i - 1][j] + 1, d[i][j - 1] + 1,
                        d[i - 1][j - 1] + temp);
            }
        }
        // The bottom-right cell is the distance for the full strings. "cat" against "Cut" gives 1:
        // c and C match, a and u differ, t and t match.
        return d[n][m];

    }

    /**
     * Smallest of three values; on a tie, the earlier argument is kept.
     */
    private static int min(int one, int two, int three) {
        int min = one;
        if (two < min) {
            min = two;
        }
        if (three < min) {
            min = three;
        }
        return min;
    }

    /**
     * Hides the keyboard only when some view in the activity has focus; with none focused, nothing
     * happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Turns a prompt id into audio for initMusicplay. The id maps through getOneKeyForId to a key,
     * the key to a stored URL, and the URL to a stored local file name. initMusicplay makes the
     * local-or-remote choice, and a non-empty url argument is treated there as question audio.
     */
    public void setMusicUrl(String type, String url, String musicid) {
        // An empty id passes empty names and an empty musicId, so the completion matches none of
        // its cases.
        if ("".equals(musicid)) {
            String musicFileName = "";
            String vioceUrl = "";
            String musicIds = "";
            initMusicplay(musicFileName, type, vioceUrl, musicIds, "");
        } else {
            String musicIds = getOneKeyForId(musicid);
            //提示音网络地址
            String musicUrl = getUserInfo(musicIds);
            //提示音本地文件名
            String musicFileName = getUserInfo(musicUrl);
            File file = new File(Environment.getExternalStorageDirectory()+"/test_music/", musicFileName + ".mp3");
            if (file.exists()) {
                initMusicplay(musicFileName, type, url, musicid, musicUrl);
            } else {
                initMusicplay(musicFileName, type, url, musicid, musicUrl);
            }
        }
    }

    /**
     * Returns the local file name for a prompt id, using the same two lookups, without playing
     * anything.
     */
    public String setMusicUrlName(String musicid) {
        String key = getOneKeyForId(musicid);
        String nameno = getUserInfo(key);
        String voiceUrl = getUserInfo(nameno);
        return voiceUrl;
    }

    /**
     * EventBus delivery. Only the "设备ID已更新退出登录" message acts; its type goes to ExitAppUtil with
     * tv_check_course as the anchor view.
     */
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage event) {
        if ("设备ID已更新退出登录".equals(event.getMessage())) {
            String object = event.getType();
            ExitAppUtil.getInstance().popbyexit(object, context, this, tv_check_course);
        }
    }

    /**
     * Seconds left in the running countdown, a float so that 0.5 s timings work. The 6 only
     * applies until the first question sets it.
     */
    float codeLen = 6;
    /**
     * Full time of the current question, copied back into codeLen when a countdown ends.
     */
    float codeLentemp = 6;
    /**
     * Row index of the last correct option of an image question, so a wrong tap can highlight it.
     */
    int temprightitem = -1;//有一个正确答案
    /**
     * Index of the next digit to flash.
     */
    int shanitem = 0;
    /**
     * Current sub-question of a long-number question.
     */
    int longqueitem = 0;
    /**
     * Set by a typed submit to block repeats, and cleared by setQuestion.
     */
    boolean isanswersubmit = false;

    /**
     * Created in onCreate. All countdown runnables post here, so one
     * removeCallbacksAndMessages(null) stops them all.
     */
    private Handler handlerdelay;

    /**
     * The reveal task sets it after the last digit, and the next run then cancels the task.
     */
    boolean iscancle = false;
    /**
     * Created lazily. Its background thread runs MyTimerTask.
     */
    Timer timer = null;

    /**
     * Static, so shared by every instance of this activity. closeMediaplayer, stopPlay and
     * onDestroy each release it and set it to null.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Advanced together, so the black span covers exactly one character.
     */
    int startindex = -1;
    int endindex = -1;
    // 定时器任务
    private class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer thread and posts the view work to the UI thread. With numberstr "371",
         * the first three runs show 3, 7 and 1, each in black while the rest stays transparent.
         * The fourth run clears the text, plays prompt 15 and allows recording.
         */
        @Override
        public void run() {
            // Once the last digit has been handled, this cancels the task, so no run after this
            // one happens.
            if (iscancle) {
                mTask.cancel();
            }
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    startindex++;
                    endindex++;

                    // Transparent text hides every digit except the one under the span, while all
                    // digits keep their places in the layout.
                    tv_rember_num_content.setTextColor(Color.TRANSPARENT);
                    if (startindex < numberstr.length()) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(numberstr);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), startindex, endindex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_rember_num_content.setText(spannableStringBuilder);
                        iscancle = false;
                    } else {
                        iscancle = true;
                        tv_rember_num_content.setText("");
                        setMusicUrl(subjectType + "", "", "15");
                        iscanvoice = true;
                        MyLog.e("是否可以录音", iscanvoice + "   2258行");
                    }
                }
            });
        }
    }

    /**
     * Current reveal task. It is replaced for each seen-digit question and cancelled by
     * initDefault and by next from a digit question.
     */
    private MyTimerTask mTask = null;

}
