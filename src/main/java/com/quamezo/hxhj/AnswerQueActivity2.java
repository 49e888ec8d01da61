package com.quamezo.hxhj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.util.DensityUtil;
import com.util.GlideUtils;
import com.util.JsonParser;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer screen covering several question kinds: a nine-cell grid, listening, number and letter
 * recall, and drawing. A single click listener handles every bound view, and per-question answer
 * state lives in fields that are reset whenever a question ends.
 *
 * Quiz screen for one course. Each question's type picks which sub-page is shown, and the click
 * handler keeps that page's visibility, playback and timer state in step with subjectitem, the
 * index into answerqueList.
 *
 * Activity that loads the practice questions for one catalog entry, its message text, the sign-in
 * statistics and the collect action. Every request reports back only through handler by arg1, so
 * each new request type needs an unused arg1 value and a matching case there.
 *
 * The player is static, so all instances share one playback and stopPlay() can reach it without an
 * instance.
 *
 * Screen that walks through one question at a time from answerqueList, switching which panel is
 * visible and which countdown runs according to the type key passed to setViewData.
 *
 * Question screen that plays a sequence of audio clips, reveals a digit string one character at a
 * time and collects speech recognition results into voiceContent.
 */
public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Floor image of the listening panel. onBeginOfSpeech makes it visible with the first-floor
     * picture when splashtypes is "6", and releasing img_record hides it again.
     */
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    /**
     * Shows the words that changePlay appends while clips play, and the joined standard answer
     * after a spoken attempt. It is cleared when a chain ends or when a replay is stopped.
     */
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    /**
     * Floor image of the number panel. onBeginOfSpeech makes it visible for splashtypes "4", "5"
     * and "10", and releasing img_rember_num_record hides it again.
     */
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;
    //看记数字
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    /**
     * Created and shown in onCreate. The handler cases that end a request dismiss it, and
     * onDestroy dismisses it if it is still showing.
     */
    private CustomProgressDialog customProgressDialog;
    //答题计时
    private Handler handlerdelay;
    /**
     * A successful getData reply replaces this list wholesale with the Gson result, so the clear()
     * before a request only empties the old instance. Every question read in this class indexes it
     * with subjectitem.
     */
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    //题目索引
    public int subjectitem = 0;
    /**
     * printResult rebuilds it from every partial result of the current utterance. initDefault and
     * the listening navigation branches reset it to "", so a new question starts with no spoken
     * text.
     */
    public String voiceContent = "";
    /**
     * The int returned by getType for the current question, set by setQuestion. The prompt and
     * chain code builds a string from it with subjectType + "" before matching codes such as "7",
     * "8" or "10".
     */
    private int subjectType = -1;//专项训练类型
    /**
     * Gate for the three press-and-hold recording buttons: their down and up handlers do nothing
     * while it is false. It becomes true when an a27 or a28 prompt finishes, when a clip chain or
     * a digit reveal ends, when a countdown that asks for recall ends, or when a replay button is
     * tapped. Navigation sets it back to false.
     */
    private boolean iscanvoice = false;//是否可以录音
    /**
     * The types string of the current question, set by setQuestion. It chooses the panel there,
     * the setViewData key in the tv_splash_known branch of onClick, and the floor image that
     * onBeginOfSpeech shows.
     */
    private String splashtypes = "";
    /**
     * The answers of the current question joined in order, built by setQuestion for types "4", "5"
     * and "10". MyTimerTask reveals it one character per tick, and the second stage of spoken
     * recall prints it above what was heard.
     */
    public String numberstr = "";
    /**
     * When empty, the next final recognition result is taken as the forward recall. Once it is
     * set, the following result is taken as the backward recall and this field is emptied again,
     * so recall alternates forward, then backward.
     */
    public String voicenumberstr = "";//录正背的数字
    /**
     * Written by the second stage of digit recall and printed as the third line of
     * tv_rember_num_content. The number panel's navigation resets it.
     */
    public String voicenumberstrback = "";//录倒背的数字
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.tv_shan_question)
    TextView tv_shan_question;
    @BindView(R.id.tv_shan_answer)
    TextView tv_shan_answer;
    /**
     * The opt_answer texts of the current question, filled by the a15 branch of setViewData.
     * changePlay reads the entry at the same index as the clip it starts, so this list needs to be
     * at least as long as medialists when a word chain plays. mRecognizerListener and the
     * img_record release handler join it with two spaces to form the standard answer.
     */
    private List<String> unitlists = new ArrayList<>();//听听背单位表
    @BindView(R.id.ll_reback_endshare)
    LinearLayout ll_reback_endshare;
    @BindView(R.id.ll_reback_enddaka)
    LinearLayout ll_reback_enddaka;
    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka;
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_study_day)
    TextView tv_study_day;
    @BindView(R.id.tv_daka_day)
    TextView tv_daka_day;
    @BindView(R.id.tv_rember_num_remark)
    TextView tv_rember_num_remark;
    @BindView(R.id.tv_jycontent)
    TextView tv_jycontent;
    @BindView(R.id.tv_jyname)
    TextView tv_jyname;
    @BindView(R.id.tv_listener_remark)
    TextView tv_listener_remark;
    @BindView(R.id.tv_share_wxp)
    TextView tv_share_wxp;
    /**
     * clickitemstr records the accepted grid positions as "i-j-", for example "4-0-" after correct
     * taps on cell 4 and then cell 0. clickitemstrTemp lists the positions of the correct cells in
     * the same format; once it is non-empty, rightcount is not counted again within the same
     * attempt.
     */
    public String clickitemstr = "", clickitemstrTemp = "";
    /**
     * rightcount is the number of correct cells, computed on the first tap of an attempt.
     * sequenceflag counts distinct taps in the ordered grid so that the n-th tap is compared with
     * answer n. Both go back to 0 when an attempt ends.
     */
    public int rightcount = 0, sequenceflag = 0;
    /**
     * Messages are routed by msg.arg1, as getData, getJyData, getShareData and collectData send
     * them: 0 server refusal (msg text in obj), 1 unparsable reply, 2 practice list, 3 message
     * text, 5 sign-in statistics, 6 collected, 11 not logged in, 12 any other failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:// 失败
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    String errorstr = (String) msg.obj;
                    ToastUtils.show(errorstr);
                    // A refusal whose text contains this phrase also closes the screen. Other
                    // refusal texts are only shown as a toast, and the screen stays open.
                    if (errorstr.contains("暂未录入")) {
                        finish();
                    }
                    break;
                case 1:// 解析异常
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    break;
                case 2:// 获取答题数据接口成功
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // The clips of this screen are bundled and the question audio is streamed,
                    // so nothing is downloaded here. If the intro clip has already ended (or start
                    // was tapped) while the list was still empty, no question was set then, so
                    // the first one is set now.
                    if (!isintosplash && answerqueList.size() > 0 && rl_start.getVisibility() == View.GONE) {
                        // The flag is set before setQuestion runs. The a01 completion listener and
                        // the start button test the same flag, so neither shows question 0 a
                        // second time.
                        isintosplash = true;
                        subjectitem = 0;
                        setQuestion(subjectitem);
                    }
                    break;
                case 3://获取父节点的内容
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    tv_jyname.setText(jyname);
                    tv_jycontent.setText(jycontent);
                    break;
                case 5:
                    // getShareData assigns these three strings before it sends this message, so
                    // they are already filled when this case reads them.
                    tv_score.setText(studyscore);
                    tv_study_day.setText(studyday);
                    tv_daka_day.setText(dakaday);
                    break;
                case 6:
                    if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                        mPopupResultWindow.dismiss();
                    }
                    ToastUtils.show("收藏成功");
                    break;
                case 11:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Each key gets its own edit() and a synchronous commit(), so every stored
                    // account field is blank before finish() closes the screen.
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();//头像
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();//学员id
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    sharedPreferences.edit().putString("token", "").commit();
                    sharedPreferences.edit().putString("is_agent", "").commit();
                    sharedPreferences.edit().putString("vip_expire", "").commit();//到期时间
                    sharedPreferences.edit().putString("is_vip", "").commit();
                    finish();
                    break;
                case 12:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    break;
            }
        }
    };

    // 语音听写初始化回调
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A nonzero init code is only logged. mIat is still used afterwards, and a later
            // startListening that fails reports its own code in a toast.
            if (code != 0) {
                MyLog.e("初始化失败，错误码：" + code, ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if ("6".equals(subjectType)) {
                if (volume > 15)
                    img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
                else
                    img_listener_floor.setImageResource(R.mipmap.icon_first_floor);
            } else if ("7".equals(subjectType)) {
                if (volume > 15)
                    img_num_floor.setImageResource(R.mipmap.icon_second_floor);
                else
                    img_num_floor.setImageResource(R.mipmap.icon_first_floor);
            } else if ("14".equals(subjectType)) {
                if (volume > 15)
                    img_shannum_floor.setImageResource(R.mipmap.icon_second_floor);
                else
                    img_shannum_floor.setImageResource(R.mipmap.icon_first_floor);

            }
            MyLog.d(TAG, volume + "   返回音频数据：" + data.length);
        }

        @Override
        public void onBeginOfSpeech() {
            // Picks the floor image from splashtypes: "6" for the listening panel, "4", "5" and
            // "10" for the number panel, and "9" for the flash panel. Any other type shows none,
            // and each image starts on the first-floor picture.
            if ("6".equals(splashtypes)) {
                img_listener_floor.setVisibility(View.VISIBLE);
                img_listener_floor.setImageResource(R.mipmap.icon_first_floor);
            } else if ("4".equals(splashtypes) || "5".equals(splashtypes) || "10".equals(splashtypes)) {
                img_num_floor.setVisibility(View.VISIBLE);
                img_num_floor.setImageResource(R.mipmap.icon_first_floor);
            } else if ("9".equals(splashtypes)) {
                img_shannum_floor.setVisibility(View.VISIBLE);
                img_shannum_floor.setImageResource(R.mipmap.icon_first_floor);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }

        @Override
        public void onEndOfSpeech() {        }

        @Override
        public void onError(SpeechError error) {
            // Every recognizer error, including silence, gives this same toast. voiceContent and
            // the recall strings stay as they were, so the user can hold the button and try again.
            ToastUtils.show("还未听到您说话呢");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // printResult runs for each partial result, so voiceContent holds the whole text heard
            // so far. The branches below run only once the final result has arrived.
            printResult(results);
            if (isLast) {// 最后的结果
                MyLog.e("慧学慧记音频识别", isLast + "   结束");
                // Branches on the question's own getType rather than on splashtypes, turned into a
                // string for the comparisons.
                int type = answerqueList.get(subjectitem).getType();
                //a27  请先录入正背的数字    a28  请录入非正背的数字
                if (("6").equals(type + "") || ("7").equals(type + "") || ("15").equals(type + "")) {// 听力拼写    数字识别
                    String stringContent = voiceContent;//所说的内容
                    // split("") yields the characters one by one; any empty piece is not a digit
                    // and is skipped. The loop keeps only ASCII digits, so a result such as "ok 1
                    // 2,3" becomes "123", while digits spoken as words produce nothing.
                    String[] split = stringContent.split("");
                    String no_split = "";
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (s.equals("0") || s.equals("1") || s.equals("2") || s.equals("3") || s.equals("4") ||
                                s.equals("5") || s.equals("6") || s.equals("7") || s.equals("8") || s.equals("9")) {
                            no_split += s;
                        }
                    }
                    // First stage: the digits become the forward recall. If no digits were heard,
                    // a27 plays again and voicenumberstr stays empty, so the next attempt is still
                    // the forward one. Otherwise a28 asks for the backward recall. Both clips set
                    // iscanvoice back to true when they finish.
                    if ("".equals(voicenumberstr)) {
                        voicenumberstr = no_split;
                        if ("".equals(voicenumberstr)) {//听不到数字
                            ToastUtils.show("还未听到您说话呢");
                            initMusicplay("a27", subjectType + "", "");
                        } else {
                            initMusicplay("a28", subjectType + "", "");
                        }
                    } else {
                        // Second stage. An attempt without digits only shows a toast and keeps the
                        // forward recall, so the user can try the backward recall again.
                        if ("".equals(no_split)) {
                            ToastUtils.show("还未听到你说数字哦");
                        } else {
                            voicenumberstrback = no_split;
                            // The text colour is set back to color333 because MyTimerTask sets it
                            // to 0, which draws any text outside a span invisibly.
                            tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Three lines: the expected digits, then what was heard
                                    // forward and backward. For example, answers 3, 8, 1 with
                                    // correct recitals give "381", then the forward line with 381,
                                    // then the backward line with 183.
                                    String rember_content = numberstr + "\n正背：" + voicenumberstr + "\n倒背：" + voicenumberstrback;
                                    tv_rember_num_content.setText(rember_content);
                                    initMusicplay("a12", subjectType + "", "");
                                    iscanvoice = false;
                                    // Emptying the forward recall makes the next spoken round
                                    // start again at the forward stage. iscanvoice false blocks
                                    // recording until a replay button or a prompt turns it on
                                    // again.
                                    voicenumberstr = "";
                                }
                            });
                        }
                    }
                    MyLog.e("是否可以录音", iscanvoice + "   2128行");
                } else if ("10".equals(type + "") || ("11").equals(type + "") || ("8").equals(type + "") || ("9").equals(type + "")) {//听听背公式///听听背单位//听写古诗词截字///听力拼句子
                    // Word and sentence types do no marking. Any non-empty result shows the joined
                    // standard answers and plays a12; for example, unitlists ["m", "kg"] gives the
                    // label followed by "  m  kg".
                    if ("".equals(voiceContent)) {
                        ToastUtils.show("还未听到您说话呢");
                    } else {
                        String t = "";
                        for (int i = 0; i < unitlists.size(); i++) {
                            t += "  " + unitlists.get(i);
                        }
                        if (!"".equals(voiceContent)) {
                            tv_listener_rember.setText("标准答案：" + t);
                            initMusicplay("a12", type + "", "");
                        }
                    }
                } else if (("14").equals(type + "")) {//单位换算

                    // Unit conversion: the spoken digits are shown under the concatenated answers
                    // (answers "1" and "000" form "1000") without being compared with them. The
                    // early returns leave iscanvoice as it is, so another attempt can be made.
                    if ("".equals(voiceContent)) {
                        ToastUtils.show("还未听到您说话呢");
                        return;
                    }


                    String stringContent = voiceContent;//所说的内容
                    String[] split = stringContent.split("");
                    String no_split = "";
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (s.equals("0") || s.equals("1") || s.equals("2") || s.equals("3") || s.equals("4") ||
                                s.equals("5") || s.equals("6") || s.equals("7") || s.equals("8") || s.equals("9")) {
                            no_split += s;
                        }
                    }
                    if ("".equals(no_split)) {
                        ToastUtils.show("还未听到您说数字呢");
                        return;
                    }
                    List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                    int length = answer.size();
                    String title = "";
                    for (int i = 0; i < length; i++) {
                        title += answer.get(i).getOpt_answer();
                    }
                    ll_shan_content.setVisibility(View.VISIBLE);
                    tv_shan_question.setText(title);
                    tv_shan_answer.setText(no_split);
                    iscanvoice = false;
                    initMusicplay("a12", type + "", "");
                } else {
                    // Any other question type only plays a12. The completion listener in
                    // initMusicplay has no case for that key, so nothing follows the clip.
                    initMusicplay("a12", type + "", "");
                }
            }
        }

    };

    /**
     * startindex and endindex move together from -1, so each MyTimerTask tick spans exactly one
     * character of numberstr. The a10 branch resets both to -1 before it schedules a new task.
     */
    int startindex = -1;
    int endindex = -1;
    /**
     * The UI part of MyTimerTask sets it once the reveal has passed the end, and the next tick's
     * check then cancels mTask. The a10 branch clears it before a new run.
     */
    boolean iscancle = false;
    /**
     * Created lazily and reused. Question changes and recording cancel only its tasks; the Timer
     * itself is cancelled in onDestroy.
     */
    Timer timer = null;
    /**
     * The current digit-reveal task. initDefault, the number-record button, the replay toggle and
     * the number panel's next button cancel it before another one can be scheduled.
     */
    private MyTimerTask mTask = null;
    /**
     * changePlay stores the index of the clip it is about to start here, and a call with -1
     * returns without playing. Navigation sets it to -1 alongside stopping audio.
     */
    public int currentposi = 0;

    /**
     * Builds the loading dialog before any request has been sent, so it is already showing while
     * getData and getJyData wait for replies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        // An alpha of 0.7 makes the dialog window partly transparent, and a dimAmount of 0 leaves
        // the activity behind it undimmed, so the page stays visible while loading.
        WindowManager.LayoutParams wl = customProgressDialog.getWindow().getAttributes();
        wl.alpha = 0.7f;
        wl.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(wl);
        customProgressDialog.show();

        // Created on the main thread and bound to its looper, so runnables posted here can update
        // views directly.
        handlerdelay = new Handler();

    }

    @BindView(R.id.ll_lastquestion)
    LinearLayout ll_lastquestion;

    @BindView(R.id.ll_nextquestion)
    LinearLayout ll_nextquestion;

    @BindView(R.id.tv_splash_known)
    TextView tv_splash_known;

    @BindView(R.id.ll_start_jump)
    LinearLayout ll_start_jump;

    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;

    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;

    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;

    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;

    @BindView(R.id.img_record)
    ImageView img_record;

    @BindView(R.id.img_rember_num_record)
    ImageView img_rember_num_record;

    @BindView(R.id.img_shannum_record)
    ImageView img_shannum_record;

    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;

    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;

    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;

    @BindView(R.id.ll_rember_num_next_subject)
    ImageView ll_rember_num_next_subject;

    @BindView(R.id.img_listener_bowen)
    ImageView img_listener_bowen;

    @BindView(R.id.img_num_bowen)
    ImageView img_num_bowen;

    @BindView(R.id.img_shannum_bowen)
    ImageView img_shannum_bowen;

    @BindView(R.id.ll_listener_next_subject)
    ImageView ll_listener_next_subject;

    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;

    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;

    @BindView(R.id.ll_reback_two)
    LinearLayout ll_reback_two;

    @BindView(R.id.ll_reback_start)
    LinearLayout ll_reback_start;

    @BindView(R.id.ll_reback_end)
    LinearLayout ll_reback_end;

    @BindView(R.id.ll_rember_last_subject)
    ImageView ll_rember_last_subject;

    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;

    @BindView(R.id.ll_lastquestion_nineimg)
    LinearLayout ll_lastquestion_nineimg;

    @BindView(R.id.ll_nextquestion_nineimg)
    LinearLayout ll_nextquestion_nineimg;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;

    @BindView(R.id.ll_rember_num_last_subject)
    ImageView ll_rember_num_last_subject;

    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;

    @BindView(R.id.ll_chexiao)
    LinearLayout ll_chexiao;

    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;

    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;

    @BindView(R.id.tv_redraw)
    TextView tv_redraw;

    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;

    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;

    @BindView(R.id.img_draw_last_subject)
    ImageView img_draw_last_subject;

    @BindView(R.id.img_draw_next_subject)
    ImageView img_draw_next_subject;

    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;

    //闪数
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;

    @BindView(R.id.img_shannum_next_subject)
    ImageView img_shannum_next_subject;

    @BindView(R.id.img_shannum_last_subject)
    ImageView img_shannum_last_subject;

    @BindView(R.id.tv_longnum_sure)
    TextView tv_longnum_sure;

    @BindView(R.id.img_longnum_next_subject)
    ImageView img_longnum_next_subject;

    @BindView(R.id.img_longnum_last_subject)
    ImageView img_longnum_last_subject;

    @BindView(R.id.tv_study_over)
    TextView tv_study_over;

    /**
     * Created in initView. setParam is called before every startListening, so each press begins
     * with a cleared result map.
     */
    private SpeechRecognizer mIat;

    /**
     * Turned on only after a grid's or an option question's memorize phase ends in setViewData. It
     * is turned off on the first wrong tap or on completion, so taps during the countdown and
     * after an attempt are ignored.
     */
    private boolean isNineTableClick = false;//判断点击的是不是九宫格

    private NineTableAdapter nineTableAdapter;

    private NineTableNumAdapter nineTableNunAdapter;

    /**
     * Return code of the last startListening call. Zero shows the start-speaking toast; any other
     * value is shown in an error toast.
     */
    int ret = 0;

    /**
     * Routes every button to onClick, and also registers the grid tap logic plus three touch
     * listeners that start recognition on press and stop it on release.
     */
    @Override
    protected void initListener() {
        ll_lastquestion.setOnClickListener(this);
        ll_nextquestion.setOnClickListener(this);
        tv_splash_known.setOnClickListener(this);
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

        // Answers are matched by adapter position, so innerposition indexes straight into the
        // question's answer list. The cells laid out by the adapter are taken to match that list
        // one to one.
        gridview_ninetable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int innerposition, long l) {

                // type 3: cells must be tapped in the order given by their answer numbers
                if ("3".equals(answerqueList.get(subjectitem).getTypes())){
                    if (isNineTableClick){
                        // A cell already tapped in this attempt is ignored. clicknineitems holds
                        // the tapped positions, and initDefault clears it whenever a question is
                        // set.
                        boolean isfirstclick=true;
                        for (int i = 0; i < clicknineitems.size(); i++) {
                            if (clicknineitems.get(i).equals(""+innerposition)){
                                isfirstclick=false;
                                break;
                            }
                        }
                        if (isfirstclick){
                            clicknineitems.add(""+innerposition);
                            sequenceflag++;
                            List<AnswerQuesBean.DataBean.AnswerBean> answers=answerqueList.get(subjectitem).getAnswer();
                            int answerlength=answers.size();
                            // Computed once per attempt: rightcount counts the cells whose answer
                            // is not "0". Example: answers "2","0","1","0","3","0","0","0","0"
                            // give rightcount 3 and clickitemstrTemp "0-2-4-".
                            if ("".equals(clickitemstrTemp)){
                                for (int i = 0; i <answerlength; i++) {
                                    if (!"0".equals(answers.get(i).getOpt_answer())){
                                        rightcount++;
                                        if ("".equals(clickitemstrTemp)) {
                                            clickitemstrTemp = i + "-";
                                        } else {
                                            clickitemstrTemp = clickitemstrTemp + i + "-";
                                        }
                                    }

                                }
                            }
                            // A tap is right when the cell's number equals the tap count. With the
                            // answers above, tapping cell 2 first (number "1", sequenceflag 1) is
                            // right, while tapping cell 0 first (number "2") ends the attempt.
                            if (answers.get(innerposition).getOpt_answer().equals(""+sequenceflag)){
                                boolean nohavenum = true;
                                String[] strings = clickitemstr.split("-");
                                for (int i = 0; i < strings.length; i++) {
                                    if (strings[i].equals(""+innerposition)) {
                                        nohavenum = false;
                                        break;
                                    }
                                }
                                // nohavenum keeps a position from entering the accepted list
                                // twice, so the string the adapter receives has no repeats.
                                if (nohavenum) {
                                    if ("".equals(clickitemstr)) {
                                        clickitemstr = innerposition + "-";
                                    } else {
                                        clickitemstr = clickitemstr + innerposition + "-";
                                    }

                                    nineTableNunAdapter.setCheckedItem(innerposition, clickitemstr, true);

                                    // Reaching the last expected number ends the attempt as a
                                    // success: the state is reset for the next question, a03 plays
                                    // and the praise text shows. The next-question text stays
                                    // hidden.
                                    if (sequenceflag==rightcount){
                                        isNineTableClick=false;
                                        clickitemstrTemp="";
                                        clickitemstr="";
                                        sequenceflag=0;
                                        rightcount=0;
                                        initMusicplay("a03","6","");
                                        tv_remark.setText("全部正确，你的回答真棒！");
                                        tv_remark.setVisibility(View.VISIBLE);
                                        tv_next_subject.setVisibility(View.GONE);
                                    }

                                }

                            }else {
                                // A tap out of order ends the attempt. The adapter marks the
                                // tapped cell with false and every counter is reset; the grid
                                // accepts taps again only after a countdown sets isNineTableClick
                                // anew.
                                nineTableNunAdapter.setCheckedItem(innerposition, clickitemstr, false);
                                isNineTableClick=false;
                                clickitemstrTemp="";
                                clickitemstr="";
                                sequenceflag=0;
                                rightcount=0;
                                initMusicplay("a04","6","");
                                tv_remark.setText("没关系的，继续努力!");
                                tv_remark.setVisibility(View.VISIBLE);
                                tv_next_subject.setVisibility(View.GONE);
                            }
                        }
                    }

                }else {
                    // Unordered grid: any cell whose answer is not "0" is accepted, in any order.
                    if (isNineTableClick){
                        List<AnswerQuesBean.DataBean.AnswerBean> answers=answerqueList.get(subjectitem).getAnswer();
                        int questiontype=answerqueList.get(subjectitem).getType();
                        int answerlength=answers.size();
                        // Here rightcount counts only the cells whose answer is exactly "1", and
                        // that count ends the attempt below. For answers "1","0","1","0",... it is
                        // 2, with clickitemstrTemp "0-2-".
                        if ("".equals(clickitemstrTemp)){
                            for (int i = 0; i <answerlength; i++) {
                                if ("1".equals(answers.get(i).getOpt_answer())){
                                    rightcount++;
                                    if ("".equals(clickitemstrTemp)) {
                                        clickitemstrTemp = i + "-";
                                    } else {
                                        clickitemstrTemp = clickitemstrTemp + i + "-";
                                    }
                                }

                            }
                        }

                        if (!"0".equals(answers.get(innerposition).getOpt_answer())){
                            boolean nohavenum = true;
                            String[] strings = clickitemstr.split("-");
                            for (int i = 0; i < strings.length; i++) {
                                if (strings[i].equals(""+innerposition)) {
                                    nohavenum = false;
                                    break;
                                }
                            }
                            if (nohavenum) {
                                if ("".equals(clickitemstr)) {
                                    clickitemstr = innerposition + "-";
                                } else {
                                    clickitemstr = clickitemstr + innerposition + "-";
                                }

                                // The number of accepted taps. split drops trailing empty strings,
                                // so "4-0-".split("-") has length 2.
                                int srttemplength=clickitemstr.split("-").length;
                                nineTableAdapter.setCheckedItem(innerposition, clickitemstr, true);

                                // When the accepted count reaches rightcount, the attempt
                                // succeeds: it plays a03 with the question type and shows the
                                // praise text.
                                if (srttemplength==rightcount){
                                    isNineTableClick=false;
                                    clickitemstrTemp="";
                                    clickitemstr="";
                                    rightcount=0;
                                    initMusicplay("a03",""+questiontype,"");
                                    tv_remark.setText("全部正确，你的回答真棒！");
                                    tv_remark.setVisibility(View.VISIBLE);
                                    tv_next_subject.setVisibility(View.GONE);
                                }

                            }

                        }else {
                            clickitemstr="";

                            // The adapter receives the correct-cell list with the wrong tap
                            // appended, together with false; for example, "0-2-" and a tap on cell
                            // 7 give "0-2-7". clickitemstr is emptied again right after.
                            clickitemstr=clickitemstrTemp+innerposition;
                            nineTableAdapter.setCheckedItem(innerposition, clickitemstr, false);
                            clickitemstrTemp="";
                            isNineTableClick=false;
                            rightcount=0;
                            initMusicplay("a04",""+questiontype,"");
                            tv_remark.setText("没关系的，继续努力!");
                            tv_remark.setVisibility(View.VISIBLE);
                            tv_next_subject.setVisibility(View.GONE);
                            clickitemstr="";
                        }
                    }
                }

            }
        });


        //听一听录音
        img_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each handler returns false at the end, so the event is not consumed. onClick has
                // no case for the three record buttons.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+438+"行");
                        // Pressing while a prompt or a word chain plays stops it first. The replay
                        // button's tag goes back to 0, so its next tap replays from the start.
                        if (iscanvoice){
                            closeMediaplayer();
                            img_listener_relistener.setTag(0);
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            tv_listener_rember.setText("");
                            img_listener_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_listener_bowen);
                            closeMediaplayer();
                            // setParam empties the recognizer's result map, so printResult builds
                            // voiceContent only from this press.
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != 0) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                ToastUtils.show("请开始说话");
                            }
                        }

                        break;
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    // Releasing stops listening, and the final text still arrives later through
                    // onResult. The standard answer shown here appears only if some text was
                    // already recognized during the press.
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+459+"行");
                        if (iscanvoice){
                            mIat.stopListening();
                            img_listener_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音",""+iscanvoice+"   "+""+65+"行");
                            img_listener_bowen.setVisibility(View.GONE);
                            String dataanswer = "";
                            for (int i = 0; i < unitlists.size(); i++) {
                                dataanswer = dataanswer + "  " + unitlists.get(i);
                            }
                            if (!"".equals(voiceContent)) {
                                tv_listener_rember.setText("标准答案：" + dataanswer);
                            }
                        }
                        break;
                }
                return false;
            }
        });


        //记忆无序数字符录音
        img_rember_num_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+478+"行");
                        if (iscanvoice){
                            closeMediaplayer();
                            // Stops the digit reveal so that no highlighting changes the number
                            // text while the user speaks. The Timer itself is kept for later
                            // tasks.
                            if (timer==null){
                                timer=new Timer();
                            }
                            if (timer!=null&&mTask!=null){
                                mTask.cancel();
                            }
                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            img_see_num_resee.setTag(0);
                            tv_rember_num_content.setText("");
                            img_num_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_num_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != 0) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+503+"行");
                        if (iscanvoice){
                            // isListening is checked first, because the recognizer can already
                            // have stopped by itself after the end-of-speech silence set in
                            // setParam.
                            if (mIat.isListening()){
                                mIat.stopListening();
                            }
                            img_num_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音",""+iscanvoice+"   "+""+511+"行");
                            img_num_bowen.setVisibility(View.GONE);
                        }

                        break;


                }
                return false;
            }
        });

        //记忆无序短字母数字录音
        img_shannum_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+626+"行");
                        if (iscanvoice){
                            closeMediaplayer();
                            // Removes any pending flash runnable, so no further digits appear
                            // while the user recites.
                            handlerdelay.removeCallbacksAndMessages(null);
                            tv_shannum_num.setText("");
                            img_shannum_resee.setImageResource(R.mipmap.icon_start);
                            img_shannum_resee.setTag(0);
                            img_shannum_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_shannum_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != 0) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+659+"行");
                        if (iscanvoice){
                            if (mIat.isListening()){
                                mIat.stopListening();
                            }
                            img_shannum_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音",""+iscanvoice+"   "+""+667+"行");
                            img_shannum_bowen.setVisibility(View.GONE);
                        }

                        break;


                }
                return false;
            }
        });

    }

    /**
     * The catalog id sent with every request. initView reads it from the intent together with
     * course_id, course_title and course_content.
     */
    private String catelog_id;

    private String course_content;

    private String course_id;

    private String course_title;

    private String token;

    @BindView(R.id.rl_start)
    RelativeLayout rl_start;

    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;

    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;

    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;

    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;

    @BindView(R.id.ll_end_share)
    LinearLayout ll_end_share;//结束的分享页面

    @BindView(R.id.ll_contrast)
    LinearLayout ll_contrast;//对比的布局

    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;

    @BindView(R.id.tv_kc_name)
    TextView tv_kc_name;//开始的名字

    @BindView(R.id.tv_kc_content)
    TextView tv_kc_content;//开始的内容

    @BindView(R.id.tv_username)
    TextView tv_username;//分享的名字

    @BindView(R.id.img_userlogo)
    ImageView img_userlogo;//分享的头像

    @BindView(R.id.img_draw)
    PaletteView img_draw;

    @BindView(R.id.img_show_stand_pic)
    ImageView img_show_stand_pic;//标准图片

    @BindView(R.id.img_show_draw_pic)
    ImageView img_show_draw_pic;//自己画的图片

    //标题
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;//画的阶段的顶部

    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;

    /**
     * Set once on the first "a01" completion so later "a01" plays do not restart the questions
     * from item 0.
     */
    //是否进去过splash
    public boolean isintosplash = false;

    private boolean isvoice = false;

    public String numberstrback = "";

    float codeLen = 6.0F;

    float codeLentemp = 6.0F;

    int longqueitem = 0;

    private RecognizerDialog mIatDialog;

    @Override
    protected void initView() {
        getScreenDen();
        changeTitle("首页");
        showRightView(false);
        hideTitleBar();
        // The stored login token, sent with getData, getShareData and collectData but not with
        // getJyData.
        token = getUserInfo("token");
        //获取传递过来的id  title  和内容
        course_id = getIntent().getStringExtra("course_id");
        catelog_id = getIntent().getStringExtra("catelog_id");
        course_title = getIntent().getStringExtra("course_title");
        course_content = getIntent().getStringExtra("course_content");

        tv_kc_name.setText(course_title);
        tv_kc_content.setText(course_content);

        // The tags have to be set before any tap, because the replay branches of onClick unbox
        // getTag() to int and a missing tag would throw there.
        img_see_num_resee.setTag(0);//设置播放按钮为未播放的
        img_listener_relistener.setTag(0);//设置播放按钮为未播放的
        img_shannum_resee.setTag(0);//设置播放按钮为未播放的


        // The font from assets is applied to tv_nine_title only; every other text keeps the
        // default typeface.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/kai.ttf");
        tv_nine_title.setTypeface(typeface);

        //播放开始的音乐
        initMusicplay("a01", "", "");

        //获取答题数据
        getData();

        // getData and getJyData run side by side and both report through handler, so their replies
        // can arrive in either order. The a01 clip started above can also end before or after the
        // question list arrives, which is why both handler case 2 and the clip's completion
        // listener can show question 0.
        getJyData();

        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more_sart: {
                popbygrade(ll_more_sart);
                break;
            }
            case R.id.ll_more_subject: {
                popbygrade(ll_more_subject);
                break;
            }
            case R.id.ll_more_splash: {
                popbygrade(ll_more_splash);
                break;
            }
            case R.id.ll_more_end: {
                popbygrade(ll_more_end);
                break;
            }

            case R.id.ll_start_jump: {
                //开始按钮
                if (codeLen != 0) {
                    codeLen = 0;
                }
                // Releasing the intro clip here also drops its completion listener, so only this
                // branch leaves the start page.
                closeMediaplayer();
                rl_start.setVisibility(View.GONE);
                ll_splash.setVisibility(View.VISIBLE);
                // Same guard as in handler case 2 and in the a01 completion: question 0 is shown
                // once, by whichever of the three runs first after the list has arrived. With an
                // empty list, showing waits for the reply.
                if (!isintosplash && answerqueList.size() > 0) {
                    //只在第一次进入时调用
                    isintosplash = true;
                    subjectitem = 0;
                    setQuestion(0);
                }
                break;
            }

            //返回的控件
            case R.id.ll_rebacka:
            case R.id.ll_reback_start:
            case R.id.ll_reback_two:
            case R.id.ll_reback_end: {
                finish();
                break;
            }
            //撤销的按钮
            case R.id.ll_chexiao: {
                // undo and clear act only on the drawing canvas; the countdown and the visible
                // panels stay as they are.
                img_draw.undo();
                break;
            }
            //重置按钮
            case R.id.ll_retry_draw: {
                img_draw.clear();
                break;
            }
            //现在开始去画
            case R.id.tv_draw_now: {
                // Skips the rest of the memorize countdown: the pending runnable is removed and
                // the canvas is cleared before it is shown, so strokes from an earlier attempt do
                // not remain.
                rl_draw_subject.setVisibility(View.GONE);
                rl_draw.setVisibility(View.VISIBLE);
                ll_contrast.setVisibility(View.GONE);
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                img_draw.clear();
                tv_nine_title.setText("请画出刚才所看到的图形");
                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.GONE);
                tv_seeimg_try.setVisibility(View.VISIBLE);
                tv_draw_ok.setVisibility(View.VISIBLE);
                break;
            }
            //对比自己画的和标准的图片
            case R.id.tv_draw_ok: {
                // The canvas bitmap is saved and then read back by getImagePath from PATH. When
                // that file cannot be read, the method returns null and the user's picture stays
                // empty beside the standard image.
                ll_contrast.setVisibility(View.VISIBLE);
                rl_draw_subject.setVisibility(View.GONE);
                rl_draw.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                tv_seeimg_try.setVisibility(View.GONE);
                //保存画板的图片
                img_draw.saveImg(img_draw.buildBitmap());
                ll_draw_btn.setVisibility(View.VISIBLE);
                tv_redraw.setVisibility(View.VISIBLE);
                //设置标准图片
                String url2 = answerqueList.get(subjectitem).getImage();//图片的url
                // The standard image URL comes from the current question's getImage, the same
                // image that was shown during the memorize phase.
                GlideUtils.loadImage(context, url2, img_show_stand_pic);
                //设置自己的图片
                Bitmap bitmap = getImagePath();
                img_show_draw_pic.setImageBitmap(bitmap);
                //语音提示
                initMusicplay("a12", subjectType + "", "");
                break;
            }
            //【重画】的按钮
            case R.id.tv_redraw: {
                // Goes back to the memorize view. Pending runnables are removed before setQuestion
                // posts a fresh countdown, so two countdowns do not decrement the same codeLen.
                closeMediaplayer();
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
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
            }
            //【试一试】的按钮
            case R.id.tv_seeimg_try: {
                // Works like redraw but leaves the redraw button and any playing audio untouched,
                // then restarts the memorize countdown through setQuestion.
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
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
            }
            //下一题和上一题
            case R.id.ll_nextquestion_nineimg: {
                // No upper bound check: moving past the last question makes setQuestion show the
                // end page and play a21.
                iscanvoice = false;
                currentposi = -1;
                codeLen = 0;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                closeMediaplayer();
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.ll_lastquestion_nineimg: {
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                iscanvoice = false;
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            case R.id.tv_study_over: {
                //显示分享页面
                getShareData();
                // The stats are requested first. Handler case 5 fills the score and day counts
                // into this page when the reply arrives, while the name and avatar come from
                // stored user info straight away.
                ll_end_daka.setVisibility(View.GONE);
                ll_end_share.setVisibility(View.VISIBLE);
                String name = getUserInfo("nickname");
                String img = getUserInfo("avatar");
                tv_username.setText("Hi，" + name);
                GlideUtils.loadCircleImage(context, img, img_userlogo);
                break;
            }
            case R.id.ll_listener_next_subject: {
                //听记的下一题
                currentposi = -1;
                // Listening navigation clears the spoken text and any pending countdown before
                // moving on, so the next question starts with empty recall state.
                isvoice = false;
                iscanvoice = false;
                voiceContent = "";
                tv_rember_num_content.setText("");//语音转文字删除
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.ll_rember_last_subject: {
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                currentposi = -1;
                isvoice = false;
                iscanvoice = false;
                voiceContent = "";
                tv_rember_num_content.setText("");//语音转文字删除
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            //=====数字记忆的部分======
            case R.id.tv_longnum_sure: {
                // The answer must not be blank, and DensityUtil.isFastDoubleClick debounces
                // repeated taps. The input is never compared with the answer; the tap only moves
                // to the next sub-question.
                if ("".equals(et_longnum_input.getText().toString().trim())) {
                    ToastUtils.show("请先输入你的答案");
                    return;
                }
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                // Once longqueitem passes the last answer, setLongNumQuestion shows a toast
                // instead of a sub-question.
                longqueitem++;
                setLongNumQuestion(longqueitem);
                break;
            }
            case R.id.img_longnum_next_subject: {
                // Next and previous leave longqueitem as it is. The a33 branch of setViewData
                // resets it to 0 when the new question's countdown ends.
                et_longnum_input.setText("");
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                closeMediaplayer();
                iscanvoice = false;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.img_longnum_last_subject: {
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                et_longnum_input.setText("");
                iscanvoice = false;
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            //=====画画的部分=====
            //画画的上一题
            case R.id.img_draw_last_subject: {
                // Audio is stopped before the first-question check, so tapping previous on
                // question 0 still silences the current clip.
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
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
            }
            //画画的下一题
            case R.id.img_draw_next_subject: {
                closeMediaplayer();
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            //擅长记数的再看一遍
            case R.id.img_see_num_resee: {
                closeMediaplayer();
                iscanvoice = true;
                tv_rember_num_content.setText("");
                // The tag works as a two-state toggle. With 0 the question is replayed, the stop
                // icon shows and the tag becomes 1. With 1 the reveal stops, the start icon shows
                // and the tag goes back to 0.
                int codetag = (int) img_see_num_resee.getTag();
                // setQuestion runs the current question again from its beginning, which restarts
                // its digit reveal or its countdown.
                if (codetag == 0) {
                    //未播放状态
                    currentposi = -1;
                    setQuestion(subjectitem);
                    img_see_num_resee.setTag(1);
                    img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                } else if (codetag == 1) {
                    img_see_num_resee.setImageResource(R.mipmap.icon_start);
                    img_see_num_resee.setTag(0);
                    if (timer == null) {
                        timer = new Timer();
                    }
                    if (timer != null && mTask != null) {
                        mTask.cancel();
                    }
                    tv_rember_num_content.setText("");//语音转文字删除
                    currentposi = -1;
                }
                break;
            }
            //擅长记数的上一条下一条
            case R.id.ll_rember_num_last_subject: {
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                // Previous on the number panel also clears numberstr and every recall string, so
                // the two-stage recall of the revisited question starts at the forward stage.
                iscanvoice = false;
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                isvoice = false;
                tv_rember_num_content.setText("");//语音转文字删除
                voiceContent = "";
                numberstr = "";
                numberstrback = "";
                voicenumberstr = "";
                voicenumberstrback = "";
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            case R.id.ll_rember_num_next_subject: {
                // Next on the number panel also cancels the reveal task. Unlike the previous
                // branch it has no upper bound check, so passing the last question leads to the
                // end page.
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                if (timer != null && mTask != null) {
                    mTask.cancel();
                }
                iscanvoice = false;
                codeLen = 0;
                closeMediaplayer();
                isvoice = false;
                tv_rember_num_content.setText("");//语音转文字删除
                voiceContent = "";
                numberstr = "";
                numberstrback = "";
                voicenumberstr = "";
                voicenumberstrback = "";
                subjectitem++;
                setQuestion(subjectitem);

                break;
            }
            //听记的重播
            case R.id.img_listener_relistener: {
                closeMediaplayer();
                iscanvoice = true;
                // Same two-state tag as the number replay. With 0, setQuestion restarts the word
                // or digit chain from its first clip. With 1, the button returns to its idle icon
                // and the shown words are cleared.
                int codetag = (int) img_listener_relistener.getTag();
                if (codetag == 0) {
                    currentposi = -1;
                    handlerdelay.removeCallbacksAndMessages(null);
                    codeLen = 0;
                    closeMediaplayer();
                    isvoice = false;
                    tv_rember_num_content.setText("");//语音转文字删除
                    voiceContent = "";
                    setQuestion(subjectitem);
                    img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                    img_listener_relistener.setTag(1);
                } else if (codetag == 1) {
                    img_listener_relistener.setTag(0);
                    img_listener_relistener.setImageResource(R.mipmap.icon_start);
                    currentposi = -1;
                    tv_listener_rember.setText("");//语音转文字删除
                }

                break;
            }
            case R.id.img_shannum_next_subject: {
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                closeMediaplayer();
                iscanvoice = false;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.img_shannum_last_subject: {
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                iscanvoice = false;
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            case R.id.img_shannum_resee: {
                // Replays the flash sequence. Pending flash runnables are removed first, so a new
                // run does not overlap the old one. Tag 0 restarts it with the answer panel
                // hidden; tag 1 clears the shown number.
                iscanvoice = true;
                closeMediaplayer();
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                int codetag = (int) img_shannum_resee.getTag();
                if (codetag == 0) {
                    ll_shan_content.setVisibility(View.GONE);
                    currentposi = -1;
                    setQuestion(subjectitem);
                    img_shannum_resee.setTag(1);
                    img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                } else if (codetag == 1) {
                    img_shannum_resee.setImageResource(R.mipmap.icon_start);
                    img_shannum_resee.setTag(0);
                    tv_shannum_num.setText("");
                }
                break;
            }
            //根据闪念类型切换到对应的页面
            case R.id.tv_splash_known: {
                // Closes the intro page. Releasing the intro clip drops its completion listener,
                // so the panel is opened here with the same setViewData key that clip would have
                // passed. Type "7" opens no panel, and type "8" is absent because setQuestion
                // hides the intro page for drawing.
                if ("1".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a08", "" + subjectType);
                } else if ("2".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a26", "" + subjectType);
                } else if ("3".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a06", "" + subjectType);
                } else if ("4".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a10", "" + subjectType);
                } else if ("5".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a29", "" + subjectType);
                } else if ("6".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a15", "" + subjectType);
                } else if ("7".equals(splashtypes)) {
                    break;
                } else if ("9".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a32", "" + subjectType);
                } else if ("10".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a10", "" + subjectType);
                } else if ("11".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a33", "" + subjectType);
                }
                break;
            }
            case R.id.ll_nextquestion://下一题
            {
                iscanvoice = false;
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                // On the main panel, next stops at the last question with a toast instead of
                // moving on to the end page.
                if (subjectitem == answerqueList.size() - 1) {
                    ToastUtils.show("当前已是最后一题");
                    break;
                }
                handlerdelay.removeCallbacksAndMessages(null);
                // codeLen gets its full value back here, and setQuestion then resets both values
                // from the next question's seconds.
                codeLen = codeLentemp;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.ll_lastquestion://上一题
            {
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                iscanvoice = false;
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = codeLentemp;
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            default:
                break;
        }
    }

    private PopupWindow mPopupResultWindow;

    //记录学习分数 打卡天数 学习天数
    private String studyscore,dakaday,studyday;

    /**
     * Folder on external storage where getImagePath expects the saved drawing.
     */
    private String PATH = Environment.getExternalStorageDirectory().getPath()+"/huiduji_img/";

    /**
     * Returns null when the file is missing or cannot be decoded, because every exception is
     * caught and only logged. The caller passes the result straight to an ImageView.
     */
    private Bitmap getImagePath(){
        Bitmap bitmap=null;
        try {
            MyLog.e("找到图片路径",PATH+"/"+"drawpicxzj.PNG    图片名字");
            String  strpath=PATH+"/"+"drawpicxzj.PNG";
            FileInputStream fis=new FileInputStream(strpath);
            bitmap= BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取图片路径","抛异常");
        }
        return bitmap;
    }

    //显示pop
    private void popbygrade(View view) {
        // Builds a new popup on each call, with collect and exit entries. Collect dismisses the
        // popup and calls collectData, and handler case 6 shows the success toast.
        View mPopeResultView = LayoutInflater.from(context).inflate(R.layout.layout_pop_bg,
                null);
        /**
         * 加载 PopupWindow布局
         */
        LinearLayout ll_pop_collect =  mPopeResultView.findViewById(R.id.ll_pop_collect);
        LinearLayout ll_pop_exit =  mPopeResultView.findViewById(R.id.ll_pop_exit);

        ll_pop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // -2 is WRAP_CONTENT for both width and height, so the popup takes the size of its layout.
        mPopupResultWindow = new PopupWindow(mPopeResultView,-2,-2);
        int wid=mPopupResultWindow.getWidth();
        int hig=mPopupResultWindow.getHeight();

        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions as well.
        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupResultWindow.setOutsideTouchable(true);
        mPopupResultWindow.setTouchable (true);
        // 设置弹出窗体需要软键盘
        mPopupResultWindow.setFocusable(true);
        // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int height2 = this.getWindowManager().getDefaultDisplay().getHeight();
            // The popup opens below the anchor view, shifted 100 pixels to the left. Both branches
            // of the version check do the same.
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        } else {
            int height2 = this.getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        }
        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    private void getData(){
        answerqueList.clear();
        String url = myapp.getWebConfig()+"/api/practices/index";
        HashMap<String,String> params=new HashMap<>();
        params.put("catelog_id",catelog_id);
        params.put("token",token);
        MyLog.e("课程题目","catelog_id="+catelog_id+"   token="+token);
        // On a reply, code "0" is a refusal whose msg goes to case 0. Any other code has its data
        // array parsed into answerqueList before case 2 is sent, so the handler sees the new list.
        // A reply missing "code", "msg" or "data" ends in case 1.
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message=new Message();
                try {
                    JSONObject obj=new JSONObject(result.toString());;
                    if (obj.getString("code").equals("0")) {
                        message.obj=obj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        JSONArray array = obj.getJSONArray("data");
                        answerqueList = new Gson().fromJson(array.toString(), new TypeToken<List<AnswerQuesBean.DataBean>>() {
                        }.getType());

                        message.arg1=2;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only this exact failure text is treated as logged out, leading to case 11, which
                // clears the stored account fields and closes the screen. Any other failure text
                // leads to case 12.
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private String jyname,jycontent;

    /**
     * Fetches the entry's name and content. They are stored in jyname and jycontent before case 3
     * puts them into tv_jyname and tv_jycontent.
     */
    private void getJyData(){
        answerqueList.clear();
        String url = myapp.getWebConfig()+"/api/practice/message";
        HashMap<String,String> params=new HashMap<>();
        params.put("catelog_id",catelog_id);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message=new Message();
                try {
                    JSONObject obj=new JSONObject(result.toString());;
                    if (obj.getString("code").equals("0")) {
                        message.obj=obj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        JSONObject object = obj.getJSONObject("data");
                        jyname = object.getString("name");
                        jycontent = object.getString("content");

                        message.arg1=3;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Sends catelog_id, course_id and token. On success the score and the two day counts are
     * stored in fields before case 5 displays them.
     */
    private void getShareData(){
        answerqueList.clear();
        String url = myapp.getWebConfig()+"/api/Leesign/signInfo";
        HashMap<String,String> params=new HashMap<>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message=new Message();
                try {
                    JSONObject obj=new JSONObject(result.toString());;
                    if (obj.getString("code").equals("0")) {
                        message.obj=obj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        JSONObject object = obj.getJSONObject("data");
                        studyscore = object.getString("num");
                        dakaday =  object.getString("sign_num");
                        studyday =  object.getString("study_num");

                        message.arg1=5;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void collectData(){
        // Leaves the question list as it is, so collecting from the popup keeps the loaded
        // questions.
        String url = myapp.getWebConfig()+"/api/collect/collect";
        HashMap<String,String> params=new HashMap<>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message=new Message();
                try {
                    JSONObject obj=new JSONObject(result.toString());;
                    // Any code other than "0" counts as collected; the reply's data is not read.
                    if (obj.getString("code").equals("0")) {
                        message.obj=obj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        message.arg1=6;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @BindView(R.id.tv_draw_title)
    TextView tv_draw_title;

    @BindView(R.id.ll_see_img)
    LinearLayout ll_see_img;

    //看记数字
    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;

    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;

    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;

    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;

    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;

    //视图记忆
    @BindView(R.id.img_answerA)
    ImageView img_answerA;

    @BindView(R.id.img_answerB)
    ImageView img_answerB;

    @BindView(R.id.img_answerC)
    ImageView img_answerC;

    @BindView(R.id.img_stand_pic)
    ImageView img_stand_pic;

    @BindView(R.id.ll_draw_pic)
    LinearLayout ll_draw_pic;

    //九宫格
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;

    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;

    //题目父布局
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;

    @BindView(R.id.pb_main_downloadone)
    ProgressBar pb_main_downloadone;

    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;

    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;

    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;

    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;

    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;

    @BindView(R.id.tv_splash_tv)
    TextView tv_splash_tv;

    /**
     * Width in pixels of one grid cell. setQuestion computes it for the grid types, and
     * setViewData passes it to the adapters.
     */
    private int itemwidth;

    private int screenwidth;

    /**
     * The types string of the previous question. initDefault compares it with splashtypes to
     * decide whether an intro page is due; it is empty until the first question.
     */
    private String splashtypeslast = "";

    @BindView(R.id.ll_end)
    LinearLayout ll_end;

    /**
     * Ids of the questions shown at least once. A revisited drawing question lets the user leave
     * the countdown early.
     */
    private List<String> drawids = new ArrayList<>();

    /**
     * Positions tapped during the current grid attempt, used to ignore a second tap on the same
     * cell.
     */
    private List<String> clicknineitems=new ArrayList<>();

    /**
     * True when setQuestion has just added the question's id to drawids, that is, on its first
     * visit. The drawing countdown hides its buttons in that case and offers "draw now" on later
     * visits.
     */
    private boolean isaddflag = true;

    /**
     * The types strings whose intro page has already been shown, checked by initDefault.
     */
    private List<String> recordlist = new ArrayList<>();

    /**
     * answerqueList must not be empty when this is called, because the progress step is 100 / size
     * and integer division by zero throws.
     */
    private void setQuestion(int idx) {
        int numquestion = answerqueList.size();
        // Integer progress per question: with 7 questions bili is 14, so index 2 shows 42. The
        // last index is set to 100 to cover the rounding loss.
        int bili = 100 / numquestion;
        int progress = (idx + 1) * bili;
        pb_main_downloadone.setProgress(progress);
        if (idx == (numquestion - 1)) {
            pb_main_downloadone.setProgress(100);
        }
        // One past the last question ends the run: the panels are hidden and a21 plays, and its
        // completion shows ll_end_daka.
        if (idx > (numquestion - 1)) {
            ll_end.setVisibility(View.VISIBLE);
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.GONE);
            initMusicplay("a21", "", "");
        } else {
            subjectType = answerqueList.get(idx).getType();
            splashtypes = answerqueList.get(idx).getTypes();
            String second = answerqueList.get(idx).getSecond();
            // A missing or blank seconds value defaults to 0.5 for types 6 and 14 and to 2 for all
            // others. A value that does not parse as a number makes parseFloat throw.
            if ("".equals(second) || second == null) {
                if ("6".equals(String.valueOf(subjectType)) || "14".equals(String.valueOf(subjectType))) {
                    second = "0.5";
                } else {
                    second = "2";
                }
            }
            // codeLen counts down during the memorize phase, while codeLentemp keeps the full
            // value so it can be restored afterwards.
            codeLen = Float.parseFloat(second);
            codeLentemp = Float.parseFloat(second);
            int grid = answerqueList.get(idx).getGrid();
            int subjectid = answerqueList.get(idx).getId();
            isaddflag = true;
            for (int li = 0; li < drawids.size(); li++) {
                if (drawids.get(li).equals(subjectid + "")) {
                    isaddflag = false;
                    break;
                }
            }
            if (isaddflag) {
                drawids.add(subjectid + "");
            }
            String course_list_name = answerqueList.get(idx).getCourse_list_name();
            String image = answerqueList.get(idx).getImage();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(idx).getAnswer();
            int ansersize = answer.size();
            // Each known type first hides every panel through initDefault. If that left the intro
            // page visible, the type's intro clip plays and its completion calls setViewData;
            // otherwise setViewData opens the panel at once.
            if ("1".equals(splashtypes)) {//图片联想记忆
                initDefault();
                ll_see_img_question.setVisibility(View.GONE);
                tv_select_answerA.setText("");
                tv_select_answerB.setText("");
                tv_select_answerC.setText("");
                img_answerA.setVisibility(View.GONE);
                img_answerB.setVisibility(View.GONE);
                img_answerC.setVisibility(View.GONE);
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("图片联想记忆");
                    initMusicplay("a08", subjectType + "", "");
                }else{
                    setViewData("a08", subjectType + "");
                }
            } else if ("2".equals(splashtypes)) { //九宫格位置记忆
                // Grid sizing: the grid is a square whose side is the screen width minus 104 dp.
                // Cells take a third of that side minus 18 dp, or a quarter minus 22 dp when grid
                // is 2. Example: 1080 px at a density of 3 gives a side of 1080 - 312 = 768 px and
                // cells of (768 - 54) / 3 = 238 px.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
                int ninetablewidth = screenwidth - DensityUtil.dip2px(context, 104);
                if (grid == 1) {
                    gridview_ninetable.setNumColumns(3);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,18)) / 3;
                } else if (grid == 2) {
                    gridview_ninetable.setNumColumns(4);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,22)) / 4;
                } else {
                    gridview_ninetable.setNumColumns(3);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,18)) / 3;
                }
                layoutParams.width = ninetablewidth;
                layoutParams.height = ninetablewidth;
                gridview_ninetable.setLayoutParams(layoutParams);
                // A new adapter is made for each question, so cell state from an earlier question
                // is not carried over.
                nineTableAdapter = new NineTableAdapter(context, answerqueList.get(idx).getAnswer());
                gridview_ninetable.setAdapter(nineTableAdapter);
                initDefault();
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("九宫格图形位置记忆");
                    initMusicplay("a26", subjectType + "", "");
                }else{
                    setViewData("a26", subjectType + "");
                }

            } else if ("3".equals(splashtypes)) {//九宫格的数字位置记忆
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
                int ninetablewidth = screenwidth - DensityUtil.dip2px(context, 104);
                if (grid == 1) {
                    gridview_ninetable.setNumColumns(3);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,18)) / 3;
                } else if (grid == 2) {
                    gridview_ninetable.setNumColumns(4);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,22)) / 4;
                } else {
                    gridview_ninetable.setNumColumns(3);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,18)) / 3;
                }
                layoutParams.width = ninetablewidth;
                layoutParams.height = ninetablewidth;
                gridview_ninetable.setLayoutParams(layoutParams);
                initDefault();
                nineTableNunAdapter = new NineTableNumAdapter(context, answerqueList.get(idx).getAnswer());
                gridview_ninetable.setAdapter(nineTableNunAdapter);
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("九宫格数字位置记忆");
                    initMusicplay("a06", subjectType + "", "");
                }else{
                    setViewData("a06", subjectType + "");
                }
            } else if ("4".equals(splashtypes)) { //单个看记数字
                initDefault();
                // numberstr keeps the answers in order and numberstrback keeps them reversed:
                // answers "3", "8", "1" give "381" and "183".
                numberstr = "";
                for (int i = 0; i < ansersize; i++) {
                    String number = answer.get(i).getOpt_answer();
                    numberstr = numberstr + number;
                }
                numberstrback = "";
                for (int i = ansersize - 1; i > -1; i--) {
                    String number = answer.get(i).getOpt_answer();
                    numberstrback = numberstrback + number;
                }
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("单个看记数字");
                    initMusicplay("a10", subjectType + "", "");
                }else{
                    setViewData("a10", subjectType + "");
                }
            } else if ("5".equals(splashtypes)) { //听记数字记忆
                initDefault();
                numberstr = "";
                for (int i = 0; i < ansersize; i++) {
                    String number = answer.get(i).getOpt_answer();
                    numberstr = numberstr + number;
                }
                numberstrback = "";
                for (int i = ansersize - 1; i > -1; i--) {
                    String number = answer.get(i).getOpt_answer();
                    numberstrback = numberstrback + number;
                }
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("听记数字");
                    initMusicplay("a29", subjectType + "", "");
                }else{
                    setViewData("a29", subjectType + "");
                }
            } else if ("6".equals(splashtypes)) { //词语联想记忆
                initDefault();
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("课内词语看记联想记忆\n课内词语听记联想记忆\n课外词语看记联想记忆\n课外好句听记\n");
                    initMusicplay("a15", subjectType + "", "");
                }else{
                    setViewData("a15", subjectType + "");
                }
            } else if ("7".equals(splashtypes)) {
                // 此类型不做处理
            } else if ("8".equals(splashtypes)) {//默画
                // Drawing has no intro clip: the page is shown directly and a countdown starts on
                // handlerdelay.
                initDefault();
                ll_splash.setVisibility(View.GONE);
                ll_subject_content.setVisibility(View.VISIBLE);
                ll_draw_pic.setVisibility(View.VISIBLE);
                tv_draw_title.setText(course_list_name);
                GlideUtils.loadImage(context, image, img_stand_pic);
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick subtracts one before displaying. With 3 seconds the title
                        // reads 2, 1, 0, one second apart, and the canvas opens on the following
                        // tick. With 0.5 the first tick already shows 0 and the next one ends the
                        // phase.
                        if (codeLen > 0) {
                            codeLen = codeLen - 1;

                            int timemp = (int) codeLen;
                            String content = "请在" + timemp + "s记忆以下图形";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                            String conleng = timemp + "";
                            // 要让一行字体显示多个颜色
                            builder.setSpan(redSpan, 0 + 2, conleng.length() + 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builder);

                            // On a first visit the draw buttons stay hidden during the countdown.
                            // On a revisit "draw now" is offered at once.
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
                            int timemp = (int) codeLen;
                            String content = "请在" + timemp + "s记忆以下图形";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                            String conleng = timemp + "";
                            ll_draw_btn.setVisibility(View.VISIBLE);
                            // 要让一行字体显示多个颜色
                            builder.setSpan(redSpan, 0 + 1, conleng.length() + 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builder);
                            handler.removeCallbacks(this);
                            // Restored to the full value so that redraw and try again can count
                            // down again; setQuestion would set it anyway.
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
            } else if ("9".equals(splashtypes)) { //数字轮播
                initDefault();
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("数字轮播");
                    initMusicplay("a32", subjectType + "", "");
                }else{
                    setViewData("a32", subjectType + "");
                }
            } else if ("10".equals(splashtypes)) { //整体看记数字
                initDefault();
                numberstr = "";
                for (int i = 0; i < ansersize; i++) {
                    String number = answer.get(i).getOpt_answer();
                    numberstr = numberstr + number;
                }
                numberstrback = "";
                for (int i = ansersize - 1; i > -1; i--) {
                    String number = answer.get(i).getOpt_answer();
                    numberstrback = numberstrback + number;
                }
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("整体看记数字");
                    initMusicplay("a10", subjectType + "", "");
                }else{
                    setViewData("a10", subjectType + "");
                }

            } else if ("11".equals(splashtypes)) { //找数字游戏
                initDefault();
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("找数字游戏");
                    initMusicplay("a33", subjectType + "", "");
                }else{
                    setViewData("a33", subjectType + "");
                }
            }else{
                // An unknown types value skips to the next question. Several in a row recurse, and
                // running past the last one shows the end page.
                subjectitem++;
                setQuestion(subjectitem);
            }
        }
    }

    /**
     * Called at the start of each typed question. It cancels the digit reveal, hides every panel,
     * resets the option colours and decides whether this type's intro page is shown.
     */
    public void initDefault() {
        if (timer == null) {
            timer = new Timer();
        }

        if(timer!=null){
            if(mTask!=null){
                mTask.cancel();
            }

        }
        tv_ninetable_desc.setVisibility(View.GONE);
        tv_remark.setVisibility(View.GONE);
        tv_next_subject.setVisibility(View.GONE);
        ll_subject_content.setVisibility(View.GONE);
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
        voiceContent="";
        //恢复背景
        ll_selectA.setBackgroundResource(R.drawable.white_re);
        tv_select_answerA.setTextColor(getResources().getColor(R.color.color333));
        ll_selectB.setBackgroundResource(R.drawable.white_re);
        tv_select_answerB.setTextColor(getResources().getColor(R.color.color333));
        ll_selectC.setBackgroundResource(R.drawable.white_re);
        tv_select_answerC.setTextColor(getResources().getColor(R.color.color333));
        //如果不相等或是第一次进来显示splash
        boolean isbool = true;
        if ("".equals(splashtypeslast)) {
            //第一题要显示讲解咯
            ll_splash.setVisibility(View.VISIBLE);
            splashtypeslast=splashtypes;
        }else{
            //之后的题目
            if(!splashtypeslast.equals(splashtypes)){
                //判断是否以前存在
                for(int l=0;l<recordlist.size();l++){
                    String record = recordlist.get(l);
                    if(record.equals(splashtypes)){
                        isbool=false;
                    }
                }
                // A type that differs from the previous one shows its intro page only if
                // recordlist lacks it. Example for types 2, 2, 3, 2: the first shows it, the
                // second hides it (same as last), the third shows it and the fourth hides it
                // because "2" is already recorded.
                if(isbool){
                    ll_splash.setVisibility(View.VISIBLE);
                }else{
                    ll_splash.setVisibility(View.GONE);
                }
            }else{
                ll_splash.setVisibility(View.GONE);
            }
            splashtypeslast = splashtypes;
        }

        //缓存处理
        if(isbool){
            // The type is added whenever isbool stays true, which includes a repeat of the
            // previous type, so duplicates can build up; they only lengthen the scan.
            recordlist.add(splashtypes);
        }

    }

    private static MediaPlayer mediaPlayer;

    /**
     * Plays one clip by key. Each known key maps to a resource URI, but a non-empty path is played
     * instead of it, which the a08 phase uses for the question's own audio. Playback starts once
     * prepareAsync finishes, and the completion listener releases the player and then moves the
     * flow on according to the key.
     */
    public  void initMusicplay(final String music, final String type, String path) {
        // Releasing the previous clip first also drops its completion listener, so starting a new
        // clip cancels whatever the old one would have triggered.
        stopPlay();
        try {
            Uri uri = null;
            // Each key names a numeric resource id of this package in the URI. A key not listed
            // leaves uri null.
            if (music.equals("a01")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558400");
            } else if (music.equals("a02")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558401");
            } else if (music.equals("a03")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558402");
            } else if (music.equals("a04")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558403");
            } else if (music.equals("a05")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558404");
            } else if (music.equals("a06")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558405");
            } else if (music.equals("a07")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558406");
            } else if (music.equals("a08")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558407");
            } else if (music.equals("a09")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558408");
            } else if (music.equals("a10")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558409");
            } else if (music.equals("a11")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558420");
            } else if (music.equals("a12")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558421");
            } else if (music.equals("a13")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558422");
            } else if (music.equals("a14")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558423");
            } else if (music.equals("a15")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558424");
            } else if (music.equals("a16")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558425");
            } else if (music.equals("a17")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558426");
            } else if (music.equals("a18")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558427");
            } else if (music.equals("a19")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558428");
            } else if (music.equals("a20")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558429");
            } else if (music.equals("a21")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558430");
            } else if (music.equals("a22")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558431");
            } else if (music.equals("a23")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558432");
            } else if (music.equals("a24")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558433");
            } else if (music.equals("a25")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558434");
            } else if (music.equals("a26")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558435");
            } else if (music.equals("a27")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558436");
            }else if (music.equals("a28")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558437");
            }else if (music.equals("a29")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558438");
            }else if (music.equals("a30")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558439");
            }else if (music.equals("a31")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558440");
            }
            else if (music.equals("a32")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558441");
            }
            else if (music.equals("a33")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558442");
            }
            mediaPlayer = new MediaPlayer();
            if ("".equals(path)) {
                mediaPlayer.setDataSource(context, uri);
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // prepareAsync returns at once. Playback starts only in onPrepared, so the completion
            // listener set just after is in place before the clip can end.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    AnswerQueActivity2.mediaPlayer.release();
                    AnswerQueActivity2.mediaPlayer = null;
                    MyLog.e("音频播放完毕", "音频播放完毕");
                    // a01 leaves the start page the same way the start button does.
                    if ("a01".equals(music)) {
                        rl_start.setVisibility(View.GONE);
                        ll_splash.setVisibility(View.VISIBLE);
                        if (!isintosplash){
                            if (answerqueList.size() > 0) {
                                isintosplash = true;
                                subjectitem = 0;
                                setQuestion(subjectitem);
                            }
                        }
                    } else {
                        // The intro keys open the question panel through setViewData, passing
                        // along the type given when the clip was started.
                        if ("a08".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a26".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a06".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a10".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a27".equals(music)) {
                            // a27 and a28 prompt for a spoken answer, and recording is allowed
                            // only once they have finished playing.
                            iscanvoice = true;
                            MyLog.e("是否可以录音", iscanvoice+"   1374行");
                            MyLog.e("音频播放完毕", "可以录音27"+iscanvoice);
                        }
                        else  if ("a28".equals(music)) {
                            iscanvoice = true;
                            MyLog.e("是否可以录音", iscanvoice+"   1378行");
                            MyLog.e("音频播放完毕", "可以录音28"+iscanvoice);
                        }
                        else  if ("a29".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a15".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a32".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a33".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a21".equals(music)) {
                            // a21 is the end-of-run clip; when it finishes, the panel area gives
                            // way to ll_end_daka.
                            ll_end_daka.setVisibility(View.VISIBLE);
                            ll_subject_content.setVisibility(View.GONE);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    // 关闭播放的音乐
    public void closeMediaplayer() {
        // Stops, then releases. An error from a player in the wrong state is caught and printed,
        // and in that case the field is not nulled.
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

    // 停止音乐播放
    public static void stopPlay() {
        // Pauses, resets and releases the shared player. initMusicplay and changePlay call it
        // before building a new one.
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

    @BindView(R.id.img_see_img_content)
    ImageView img_see_img_content;                         //图片

    @BindView(R.id.ll_select_item)
    LinearLayout ll_select_item;

    //长数速记
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;

    @BindView(R.id.tv_see_img_question_title)
    TextView tv_see_img_question_title;

    /**
     * Clip keys or URLs of the current chain: the keys a100 to a109 for spoken digits, or the
     * question's video_url entries for words. changePlay plays them in order.
     */
    private List<String> medialists = new ArrayList<>();

    /**
     * Index of the last option row whose result is not "0". Each row built overwrites it, so by
     * the time a row is tapped it points at the last correct row.
     */
    int temprightitem = -1;

    /**
     * Position of the next answer to flash in the a32 phase; that branch resets it to 0.
     */
    int shanitem = 0;

    private String opt_result;

    /**
     * type is a clip key and subject_num is the question type as text. The key decides which panel
     * opens and how its memorize phase runs; the empty branches do nothing.
     */
    public void setViewData(String type, String subject_num) {

        // a01 shows the shape grid for a fixed 2 seconds, then plays a02, hides the shapes and
        // enables taps.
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
            ll_nine_table.setVisibility(View.VISIBLE);

            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), subject_num, itemwidth);

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMusicplay("a02", subject_num, "");

                    tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                    tv_ninetable_desc.setVisibility(View.GONE);
                    if (nineTableAdapter != null) {
                        nineTableAdapter.setGone();
                    }
                    isNineTableClick = true;

                }
            }, 2000);

        } else if ("a02".equals(type)) {

        } else if ("a03".equals(type)) {


        } else if ("a04".equals(type)) {

        } else if ("a05".equals(type)) {

        } else if ("a06".equals(type)) {
            // Numbered grid: the numbers stay visible for codeLen seconds, then a07 plays, the
            // numbers are hidden and taps are accepted.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_nine_table.setVisibility(View.VISIBLE);

            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
                nineTableNunAdapter.setData(answerqueList.get(subjectitem).getAnswer(), itemwidth);
            }


            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The countdown pattern used throughout this method: subtract one, show the
                    // whole seconds and repost after 1000 ms; once codeLen is 0 or below, restore
                    // codeLentemp and end the phase.
                    if (codeLen > 0) {

                        codeLen = codeLen - 1;

                        int a1 = (int) codeLen;
                        String content = "请" + a1 + "s记忆以下图形所在位置";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        // Colours the digits and the character after them, starting after the
                        // one-character prefix. For a1 = 5 that covers characters 1 and 2.
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handlerdelay.postDelayed(this, 1000);

                    } else if (codeLen == 0 || codeLen < 0) {

                        int a1 = (int) codeLen;
                        String content = "请" + a1 + "s记忆以下图形所在位置";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handler.removeCallbacks(this);

                        codeLen = codeLentemp;

                        initMusicplay("a07", subject_num, "");
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);

                        nineTableNunAdapter.setGone();

                        isNineTableClick = true;
                    }

                }
            }, 0);


        } else if ("a07".equals(type)) {

        } else if ("a08".equals(type)) {

            // The image is 270 dp tall for subject "1" and 178 dp for "0"; any other type keeps
            // the layout's height.
            RelativeLayout.LayoutParams params_see_img = (RelativeLayout.LayoutParams) img_see_img_content.getLayoutParams();

            if ("1".equals(subject_num)) {

                params_see_img.height = DensityUtil.dip2px(context, 270);
            } else if ("0".equals(subject_num)) {

                params_see_img.height = DensityUtil.dip2px(context, 178);

            }
            img_see_img_content.setLayoutParams(params_see_img);

            String image = answerqueList.get(subjectitem).getImage();
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            final List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();
            // The first video_url entry, if there is one, plays as the question audio once the
            // image is hidden.
            final List<String> video_url = answerqueList.get(subjectitem).getVideo_url();

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_see_img.setVisibility(View.VISIBLE);

            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            img_see_img_content.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCircleImage(context, image, img_see_img_content);

            // Same countdown. When it ends, the image gives way to the question and to one option
            // row per answer.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (codeLen > 0) {

                        codeLen = codeLen - 1;

                        int a1 = (int) codeLen;
                        String content = "请" + a1 + "s内记忆以下图形";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handlerdelay.postDelayed(this, 1000);

                    } else if (codeLen == 0 || codeLen < 0) {

                        int a1 = (int) codeLen;
                        String content = "请" + a1 + "s内记忆以下图形";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;

                        tv_nine_title.setText("请回忆上图内容并回答以下问题");
                        String voiceurl = "";
                        if (video_url.size() > 0) {
                            voiceurl = video_url.get(0);
                        }
                        // With no video_url the path is empty, so the bundled a25 clip plays
                        // instead.
                        initMusicplay("a25", subject_num, voiceurl);

                        // Rows are cleared first, so returning to the question does not stack old
                        // rows under new ones.
                        ll_select_item.removeAllViews();

                        //动态添加
                        int size = answer.size();
                        for (int i = 0; i < size; i++) {

                            View inflate = View.inflate(context, R.layout.item_selectitem, null);
                            LinearLayout ll_select = inflate.findViewById(R.id.ll_select);
                            TextView tv_select_answer = inflate.findViewById(R.id.tv_select_answer);
                            ImageView img_answer = inflate.findViewById(R.id.img_answer);
                            tv_select_answer.setText(answer.get(i).getOpt_answer());
                            // Each row keeps its own result in this local, so the listener below
                            // judges the row that was actually tapped.
                            String opt_result = answer.get(i).getOpt_result();
                            if ("0".equals(opt_result)) {
                                img_answer.setImageResource(R.mipmap.icon_error_x);
                            } else {
                                temprightitem = i;
                                img_answer.setImageResource(R.mipmap.icon_right_g);
                            }

                            ll_select.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //判断对错
                                    if ("0".equals(opt_result)) {
                                        ll_select.setBackgroundResource(R.drawable.red_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));

                                        // A wrong pick also marks the correct row green, using the
                                        // index left in temprightitem, and then plays a04.
                                        if (temprightitem != -1) {
                                            LinearLayout ll_select1 = ll_select_item.getChildAt(temprightitem).findViewById(R.id.ll_select);
                                            TextView tv_select_answer1 = ll_select_item.getChildAt(temprightitem).findViewById(R.id.tv_select_answer);
                                            ImageView img_answer1 = ll_select_item.getChildAt(temprightitem).findViewById(R.id.img_answer);
                                            ll_select1.setBackgroundResource(R.drawable.green_answer_bg);
                                            img_answer1.setVisibility(View.VISIBLE);
                                            tv_select_answer1.setTextColor(getResources().getColor(R.color.colorfff));
                                        }
                                        ToastUtils.show("没关系的，继续努力");

                                        //语音
                                        initMusicplay("a04", subjectType + "", "");

                                    } else {
                                        ll_select.setBackgroundResource(R.drawable.green_answer_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        ToastUtils.show("全部正确，你的回答真棒！");
                                        //语音
                                        initMusicplay("a03", subjectType + "", "");

                                    }
                                }
                            });
                            ll_select_item.addView(inflate);
                        }

                        tv_ninetable_desc.setVisibility(View.GONE);
                        img_see_img_content.setVisibility(View.GONE);
                        ll_see_img_question.setVisibility(View.VISIBLE);
                        if (nineTableNunAdapter != null) {
                            nineTableNunAdapter.setGone();
                        }
                        isNineTableClick = true;
                        tv_see_img_question_title.setText(course_list_name);
                        // The fixed A, B and C views are also filled from answers 0 to 2, so this
                        // phase expects at least three answers.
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

        } else if ("a09".equals(type)) {

        } else if ("a10".equals(type)) {

            //隐藏九宫格，显示看图记数
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            if ("4".equals(splashtypes)) {

                //开始播放计时
                iscancle = false;
                // Type 4 reveals one digit per period with MyTimerTask, type 5 plays a11, and type
                // 10 shows all the digits under a countdown.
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
                // The period is codeLen seconds in milliseconds, so 2 gives 2000 ms. codeLen must
                // be above 0 here, because Timer rejects a period that is not positive;
                // setQuestion sets it from the question's seconds before this branch runs.
                float len = codeLen * 1000;
                long delay = (long) len;
                timer.schedule(mTask, 0, delay);

            } else if ("5".equals(splashtypes)) {

                //语音播报
                initMusicplay("a11", subjectType + "", "");
            } else if ("10".equals(splashtypes)) {

                //显示数字
                final List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                String rember_num = "";
                int size = answer.size();
                for (int i = 0; i < size; i++) {
                    rember_num += answer.get(i).getOpt_answer();
                }
                tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                tv_rember_num_content.setText(rember_num);
                MyLog.e("看记数字全部显示", rember_num + "   数字");
                // Type 10 countdown. When it ends, the digits are cleared, recording is allowed
                // and a27 prompts for the forward recall.
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (codeLen > 0) {

                            codeLen = codeLen - 1;

                            int a1 = (int) codeLen;
                            String content = "请在" + a1 + "s内记忆以下数字";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                            builder.setSpan(foregroundColorSpan, 2, ("" + a1).length() + 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builder);

                            handlerdelay.postDelayed(this, 1000);

                        } else if (codeLen == 0 || codeLen < 0) {

                            tv_nine_title.setText("请回忆刚才所记忆数字并背诵");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            tv_listener_rember.setText("");
                            iscanvoice = true;
                            initMusicplay("a27", subjectType + "", "");
                            tv_rember_num_content.setText("");
                        }

                    }
                }, 0);
            }

        } else if ("a11".equals(type)) {

        } else if ("a12".equals(type)) {

        } else if ("a13".equals(type)) {

            // a13 shows the image for a fixed 5000 ms before the options appear; the image height
            // depends on whether subject is "7" or "8".
            LinearLayout.LayoutParams params_see_img = (LinearLayout.LayoutParams) img_see_img_content.getLayoutParams();

            if ("7".equals(subject_num)) {

                params_see_img.height = DensityUtil.dip2px(context, 270);
            } else if ("8".equals(subject_num)) {

                params_see_img.height = DensityUtil.dip2px(context, 178);

            }
            img_see_img_content.setLayoutParams(params_see_img);
            String image = answerqueList.get(subjectitem).getImage();
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            final List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_see_img.setVisibility(View.VISIBLE);

            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            tv_nine_title.setText("请对下图进行联想记忆");

            img_see_img_content.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCircleImage(context, image, img_see_img_content);


            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    initMusicplay("a14", subject_num, "");

                    tv_ninetable_desc.setVisibility(View.GONE);
                    img_see_img_content.setVisibility(View.GONE);
                    ll_see_img_question.setVisibility(View.VISIBLE);
                    if (nineTableNunAdapter != null) {
                        nineTableNunAdapter.setGone();
                    }
                    isNineTableClick = true;
                    tv_see_img_question_title.setText(course_list_name + "联想记忆");

                    // The option text is opt_answer written twice with a dot between, so "A"
                    // becomes "A.A".
                    tv_select_answerA.setText(answer.get(0).getOpt_answer() + "." + answer.get(0).getOpt_answer());
                    if ("0".equals(answer.get(0).getOpt_result())) {
                        img_answerA.setImageResource(R.mipmap.icon_error_x);
                    } else {
                        img_answerA.setImageResource(R.mipmap.icon_right_g);
                    }

                    tv_select_answerB.setText(answer.get(1).getOpt_answer() + "." + answer.get(1).getOpt_answer());
                    if ("0".equals(answer.get(1).getOpt_result())) {
                        img_answerB.setImageResource(R.mipmap.icon_error_x);
                    } else {
                        img_answerB.setImageResource(R.mipmap.icon_right_g);
                    }

                    tv_select_answerC.setText(answer.get(2).getOpt_answer() + "." + answer.get(2).getOpt_answer());
                    if ("0".equals(answer.get(2).getOpt_result())) {
                        img_answerC.setImageResource(R.mipmap.icon_error_x);
                    } else {
                        img_answerC.setImageResource(R.mipmap.icon_right_g);
                    }

                }
            }, 5000);

        } else if ("a14".equals(type)) {

        } else if ("a15".equals(type)) {

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_splash.setVisibility(View.GONE);
                    ll_subject_content.setVisibility(View.VISIBLE);
                    ll_listener_rember.setVisibility(View.VISIBLE);

                    if (nineTableAdapter != null) {
                        nineTableAdapter.setGone();
                    }

                    String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
                    String title = answerqueList.get(subjectitem).getTitle();
                    tv_listener_rember_title.setText(title);

                    // The lists are rebuilt from the answers on each run of this runnable, so a
                    // reposted run repeats the same entries rather than adding to them.
                    medialists.clear();
                    unitlists.clear();
                    String str = "";
                    List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                    for (int i = 0; i < answer.size(); i++) {

                        String anwserRes = answer.get(i).getOpt_answer();
                        MyLog.e("词语跟读", anwserRes + "   词语跟读" + subjectType);
                        unitlists.add(anwserRes);
                        str += "\n" + anwserRes;
                    }
                    // Type 10 shows every sentence at once and reposts this runnable each second
                    // as its countdown. Every other type plays the clip chain and shows the words
                    // one by one.
                    if ("10".equals(subjectType + "")) {  //句子速记显示
                        tv_nine_title.setText("好句速记");
                        tv_listener_rember.setText(str);
                        //单元记忆时间
                        if (codeLen > 0) {

                            codeLen = codeLen - 1;

                            int a1 = (int) codeLen;
                            String content = "好句速记（" + a1 + "s）";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                            // The span starts after the five-character prefix and covers the
                            // digits plus one more character. For 12 that is characters 5 to 7.
                            builder.setSpan(foregroundColorSpan, 5, ("" + a1).length() + 5 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builder);

                            handlerdelay.postDelayed(this, 1000);

                        } else if (codeLen == 0 || codeLen < 0) {
                            tv_nine_title.setText("好句速记");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            tv_listener_rember.setText("");
                            iscanvoice = true;

                            initMusicplay("a31", subjectType + "", "");
                        }
                    } else {//词语跟读 语音阅读

                        List<String> video_url = answerqueList.get(subjectitem).getVideo_url();
                        for (int i = 0; i < video_url.size(); i++) {
                            String videourl = video_url.get(i);
                            MyLog.e("词语跟读", videourl + "   词语跟读");
                            medialists.add(videourl);
                        }

                        MyLog.e("changeplay", "1864行");
                        // changePlay(0, "1") starts the word chain. Playing position "1" means the
                        // entries are URLs, and each word is appended to tv_listener_rember as its
                        // clip starts.
                        changePlay(0, "1");
                    }

                    // Types 8, 9 and 11 replace the title with a string resource after the chain
                    // has been started.
                    if ("8".equals(subjectType + "")) {
                        tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                    } else if ("9".equals(subjectType + "")) {
                        tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                    } else if ("11".equals(subjectType + "")) {
                        tv_nine_title.setText(getResources().getString(R.string.haojusuting));
                    }
                }
            }, 0);

        } else if ("a16".equals(type)) {

        } else if ("a17".equals(type)) {
            // a17, a18 and a19 build the same read-aloud view: the question title plus the first
            // answer's text, or no text when there are no answers.
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_listener_rember.setVisibility(View.VISIBLE);

            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            tv_nine_title.setText("请朗读下面的内容");
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();

            tv_listener_rember_title.setText(title);
            if (answer.size() > 0) {
                String opt_answer = answer.get(0).getOpt_answer();
                tv_listener_rember.setText(opt_answer);
            }

        } else if ("a18".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_listener_rember.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            tv_nine_title.setText("请朗读下面的内容");
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();


            tv_listener_rember_title.setText(title);
            if (answer.size() > 0) {
                String opt_answer = answer.get(0).getOpt_answer();
                tv_listener_rember.setText(opt_answer);
            }
        } else if ("a19".equals(type)) {

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_listener_rember.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            tv_nine_title.setText("请朗读下面的内容");
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();

            tv_listener_rember_title.setText(title);
            if (answer.size() > 0) {
                String opt_answer = answer.get(0).getOpt_answer();
                tv_listener_rember.setText(opt_answer);
            }

        } else if ("a22".equals(type)) {

            // a22 reveals the three fixed options without a countdown, in the "text.text" form,
            // and expects at least three answers.
            img_see_img_content.setVisibility(View.GONE);
            ll_see_img_question.setVisibility(View.VISIBLE);
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            tv_select_answerA.setText(answer.get(0).getOpt_answer() + "." + answer.get(0).getOpt_answer());
            if ("0".equals(answer.get(0).getOpt_result())) {
                img_answerA.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerA.setImageResource(R.mipmap.icon_right_g);
            }

            tv_select_answerB.setText(answer.get(1).getOpt_answer() + "." + answer.get(1).getOpt_answer());
            if ("0".equals(answer.get(1).getOpt_result())) {
                img_answerB.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerB.setImageResource(R.mipmap.icon_right_g);
            }

            tv_select_answerC.setText(answer.get(2).getOpt_answer() + "." + answer.get(2).getOpt_answer());
            if ("0".equals(answer.get(2).getOpt_result())) {
                img_answerC.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerC.setImageResource(R.mipmap.icon_right_g);
            }
        } else if ("a26".equals(type)) {

            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
            }

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_nine_table.setVisibility(View.VISIBLE);

            // The shape grid is filled with the answers, the type and the cell width before the
            // countdown hides the shapes.
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), subject_num, itemwidth);

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    String content = "";
                    if (codeLen > 0) {

                        codeLen = codeLen - 1;

                        int a1 = (int) codeLen;
                        content = "请" + a1 + "s记忆以下图形所在位置";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handlerdelay.postDelayed(this, 1000);

                    } else if (codeLen == 0 || codeLen < 0) {

                        int a1 = (int) codeLen;
                        content = "请" + a1 + "s记忆以下图形所在位置";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handler.removeCallbacks(this);

                        codeLen = codeLentemp;

                        initMusicplay("a02", subject_num, "");
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);

                        if (nineTableAdapter != null) {
                            nineTableAdapter.setGone();
                        }

                        isNineTableClick = true;
                    }

                }
            }, 0);


        } else if ("a29".equals(type)) {
            tv_nine_title.setText("请按顺序背出所听到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            // Each answer digit maps to a key from a100 to a109. An answer that is not a single
            // digit is skipped, so "12" adds no clip.
            medialists.clear();
            //播放语音数字记数
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            for (int i = 0; i < answer.size(); i++) {

                String str = answer.get(i).getOpt_answer();
                MyLog.e("听记数字", str + "   听记数字");
                if ("0".equals(str)) {
                    medialists.add("a100");
                } else if ("1".equals(str)) {
                    medialists.add("a101");
                } else if ("2".equals(str)) {
                    medialists.add("a102");
                } else if ("3".equals(str)) {
                    medialists.add("a103");
                } else if ("4".equals(str)) {
                    medialists.add("a104");
                } else if ("5".equals(str)) {
                    medialists.add("a105");
                } else if ("6".equals(str)) {
                    medialists.add("a106");
                } else if ("7".equals(str)) {
                    medialists.add("a107");
                } else if ("8".equals(str)) {
                    medialists.add("a108");
                } else if ("9".equals(str)) {
                    medialists.add("a109");
                }
            }
            MyLog.e("changeplay", "2027行");

            // Playing position "0" means the entries are bundled digit keys, and no text is
            // appended while they play.
            changePlay(0, "0");
        } else if ("a32".equals(type)) {
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            rl_shan_num.setVisibility(View.VISIBLE);
            final List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            final int size = answer.size();
            shanitem = 0;

            // Flashes one answer per period. Each run clears the previous animation, shows the
            // next answer fading from opaque to clear, and reposts itself after the same period.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    tv_shannum_num.clearAnimation();
                    if (shanitem < size) {
                        // The period is codeLen seconds in milliseconds. With the 0.5 default of
                        // type 14 that is 500 ms, so four answers take about 2 s.
                        float countdowntime = (float) (codeLen * 1000);
                        long shantime = (long) countdowntime;

                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(shantime);//设置动画的过渡时间
                        // With one repeat the fade would run twice, but the next run clears it
                        // after a single period, so each answer gets one fade.
                        alphaAnimation.setRepeatCount(1);
                        alphaAnimation.setFillAfter(true);//动画结束后停留在透明状态

                        tv_shannum_num.startAnimation(alphaAnimation); //给数字设置动画效果
                        tv_shannum_num.setText(answer.get(shanitem).getOpt_answer());
                        shanitem = shanitem + 1;
                        handlerdelay.postDelayed(this, shantime);

                    } else {
                        // After the last answer the number is cleared, recording is allowed and
                        // a27 prompts for the spoken recall.
                        tv_shannum_num.setText("");
                        iscanvoice = true;

                        img_shannum_resee.setImageResource(R.mipmap.icon_start);
                        img_shannum_resee.setTag(0);
                        initMusicplay("a27", subjectType + "", "");
                    }

                }
            }, 0);

        } else if ("a33".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            rl_long_num.setVisibility(View.VISIBLE);
            // The long number comes from course_list_name and scrolls when it does not fit the
            // view.
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            tv_longnum_num.setText(course_list_name);
            //设置文本框为可滚动的
            tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (codeLen > 0) {

                        codeLen = codeLen - 1;
                        int a1 = (int) codeLen;
                        String content1 = "请在" + a1 + "s记忆以下数字";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content1);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 2, ("" + a1).length() + 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {

                        int a1 = (int) codeLen;
                        String content = "请在" + a1 + "s记忆以下数字";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 2, ("" + a1).length() + 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆上图内容回答以下问题");
                        tv_longnum_num.setText("");
                        ll_longnum_question.setVisibility(View.VISIBLE);
                        // Sub-questions start from the first answer, and tv_longnum_sure then
                        // steps through the rest.
                        longqueitem = 0;
                        setLongNumQuestion(longqueitem);
                    }
                }
            }, 0);
        }

    }

    @BindView(R.id.tv_longnum_question_title)
    TextView tv_longnum_question_title;

    private int screenheightPixels;

    /**
     * The parameter shadows the field of the same name: the field picks the question, and the
     * parameter picks which of its answers is shown as the sub-question.
     */
    public void setLongNumQuestion(int subjectitem) {
        List<AnswerQuesBean.DataBean.AnswerBean> answerqueList2 = answerqueList.get(AnswerQueActivity2.this.subjectitem).getAnswer();
        if (subjectitem < answerqueList2.size()) {
            et_longnum_input.setText("");
            tv_longnum_question_title.setText(answerqueList2
                    .get(subjectitem).getOpt_answer());

        } else {
            // Past the last answer a completion toast is shown, and the view keeps the last
            // sub-question on screen.
            ToastUtils.show("\u5df2\u5168\u90e8\u505a\u5b8c");
        }
    }

    private String mEngineType = SpeechConstant.TYPE_CLOUD;

    private String resultType = "json";

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIatResults.clear();
        // Passing null for PARAMS clears the recognizer's earlier parameters, so each press starts
        // from exactly the settings below.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        String lag = "mandarin";
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, lag);
        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "15000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each session overwrites the same wav file on external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Keyed by each result's sn. The LinkedHashMap keeps arrival order, so the joined text follows
     * the utterance, and a repeated sn replaces its earlier text. Example: sn 1 "12" followed by
     * sn 2 "3" joins to "123".
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * 获取识别内容
     *
     * @param recognizerResult 识别内容json
     */
    private void printResult(RecognizerResult recognizerResult) {
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());
        //text为 语音识别的结果
        String sn = null;
        // 读取json结果中的sn字段
        try {
            // If the result string is not JSON, sn stays null and the text is stored under the
            // null key, which a LinkedHashMap accepts.
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);


        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        voiceContent = resultBuffer.toString();
        MyLog.e("\u8bc6\u522b\u5185\u5bb9", resultBuffer.toString());
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_answerque2;
    }

    @Override
    protected void initData() {

    }

    /**
     * Stores the screen width and height in pixels; setQuestion uses the width to size the grid.
     */
    private void getScreenDen() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenwidth = outMetrics.widthPixels;
        screenheightPixels = outMetrics.heightPixels;
        MyLog.e("\u83b7\u53d6\u5c4f\u5e55\u9ad8\u5ea6", screenheightPixels + "    \u9ad8\u5ea6   " + screenwidth);

    }

    /**
     * Plays medialists from the given index onward: each completion releases the player, moves to
     * the next index and calls this method again. When the index reaches the size, recording is
     * allowed, the replay buttons return to idle and the type's prompt plays: a27 for 7, a30 for 8
     * and 9, a31 for 10 and 11.
     */
    public void changePlay(int number, String playPosi) {
        MyLog.e("\u987a\u5e8f\u64ad\u653e\u97f3\u9891", number + "\u987a\u5e8f\u64ad\u653e\u97f3\u9891");
        currentposi = number;
        stopPlay();
        int size = medialists.size();
        if (currentposi == -1) {
            return;
        }
        if (currentposi < size) {
            try {
                // For word chains, each clip's word is appended as the clip starts, except for
                // type 11.
                if ("1".equals(playPosi) && !"11".equals(subjectType + "")) {
                    String remberstr = tv_listener_rember.getText().toString();
                    tv_listener_rember.setText(remberstr + "  " + unitlists.get(number));
                }

                // Any exception in this block, for example from an index past the end of
                // unitlists, is swallowed, and the chain stops there without a prompt.
                final String videourl = medialists.get(currentposi);
                // stopPlay above normally leaves the player null, so a new player is built for
                // this clip.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    Uri mp3Uri = null;
                    if ("0".equals(playPosi)) {
                        if (videourl.equals("a100")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a100);
                        } else if (videourl.equals("a101")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a101);
                        } else if (videourl.equals("a102")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a102);
                        } else if (videourl.equals("a103")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a103);
                        } else if (videourl.equals("a104")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a104);
                        } else if (videourl.equals("a105")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a105);
                        } else if (videourl.equals("a106")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a106);
                        } else if (videourl.equals("a107")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a107);
                        } else if (videourl.equals("a108")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a108);
                        } else if (videourl.equals("a109")) {
                            mp3Uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.a109);
                        }
                        mediaPlayer.setDataSource(context, mp3Uri);
                    } else if ("1".equals(playPosi)) {

                        // An empty URL is skipped after blocking the calling thread for one
                        // second, and the chain moves to the next index.
                        if (!"".equals(videourl)) {
                            mediaPlayer.setDataSource(videourl);
                        } else {
                            try {
                                Thread. currentThread ();
                                Thread. sleep (1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                            currentposi++;
                            MyLog.e("changeplay", "3339\u884c");
                            changePlay(currentposi, playPosi);
                            MyLog.e("\u97f3\u9891\u64ad\u653e\u5b8c\u6bd5", "\u97f3\u9891\u64ad\u653e\u5b8c\u6bd5");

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
                    // The completion listener continues the chain. A clip stopped through stopPlay
                    // or closeMediaplayer is released first, so it does not advance the chain.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.release();
                            mediaPlayer = null;

                            currentposi++;
                            MyLog.e("changeplay", "2420\u884c");
                            changePlay(currentposi, playPosi);
                            MyLog.e("\u97f3\u9891\u64ad\u653e\u5b8c\u6bd5", "\u97f3\u9891\u64ad\u653e\u5b8c\u6bd5");

                        }
                    });

                }
            } catch (Exception e) {
            }
        } else {
            iscanvoice = true;
            tv_listener_rember.setText("");
            img_see_num_resee.setImageResource(R.mipmap.icon_start);
            img_see_num_resee.setTag(0);
            img_listener_relistener.setTag(0);
            img_listener_relistener.setImageResource(R.mipmap.icon_start);
            if("7".equals(subjectType + "")){
                initMusicplay("a27", subjectType + "", "");

            }else  if ("8".equals(subjectType + "")||"9".equals(subjectType + "")) {
                initMusicplay("a30", subjectType + "", "");
            } else if ("10".equals(subjectType + "")) {
                tv_listener_rember.setText("");
                initMusicplay("a31", subjectType + "", "");
            }else if ("11".equals(subjectType + "")) {
                tv_listener_rember.setText("");
                initMusicplay("a31", subjectType + "", "");
            }
        }

    }

    /**
     * Releases the shared player, pending runnables, the Timer with its tasks and the recognizer,
     * and dismisses the loading dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (handlerdelay != null) {
            handlerdelay.removeCallbacksAndMessages(null);
        }
        // Timer.cancel stops every scheduled MyTimerTask, so no further reveal ticks are queued
        // once the screen closes.
        if (timer != null) {
            timer.cancel();
        }
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (customProgressDialog != null&&customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Runs on the Timer thread, so its view work is posted with runOnUiThread; each tick shows one
     * more character of numberstr.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // iscancle was set by the previous tick's UI part once the reveal had passed the end.
            if (iscancle) {
                mTask.cancel();
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    startindex++;
                    endindex++;
                    // Colour 0 is fully transparent, so only the character under the opaque black
                    // span is visible. For "381" the ticks show 3, then 8, then 1.
                    tv_rember_num_content.setTextColor(0);
                    if (startindex < numberstr.length()) {
                        SpannableStringBuilder numsb = new SpannableStringBuilder(numberstr);
                        numsb.setSpan(new ForegroundColorSpan(0xff000000), startindex, endindex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_rember_num_content.setText(numsb);
                        iscancle = false;
                    } else {
                        // Past the end the text is cleared, the replay button goes back to idle
                        // and a27 prompts for the forward recall.
                        iscancle = true;
                        tv_rember_num_content.setText("");
                        img_see_num_resee.setImageResource(R.mipmap.icon_start);
                        img_see_num_resee.setTag(0);

                        initMusicplay("a27", subjectType + "", "");
                        iscanvoice = true;
                        MyLog.e("\u662f\u5426\u53ef\u4ee5\u5f55\u97f3", iscanvoice + "   2258\u884c");
                    }

                }
            });
        }


    }
}
