/*
 * Runs one catalog of memory exercises on a single screen. Question data fetched from the server
 * is shown one item at a time, and each item passes through an optional intro page, a timed
 * memorizing phase and an answer phase judged by grid taps, choices, typed input, drawing or
 * speech recognition. subjectitem, subjectType and splashtypes select the current flow, while
 * codeLen and codeLentemp drive every countdown posted on handlerdelay. Prompt tones go through
 * setMusicUrl and initMusicplay, whose completion listener calls setViewData to open the next
 * phase. Network callbacks report back through handler by arg1, and each judged answer lands in
 * scorelist through reckonScore, which the end page sums.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.myapp.MyApp;
import com.util.DensityUtil;
import com.util.DownUtil;
import com.util.ExitAppUtil;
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

//答题页面
public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {


    //新的点击跳过后界面
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;
    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;
    @BindView(R.id.ll_see_img)
    RelativeLayout ll_see_img;
    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;
    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    //作图界面
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    //图形打卡结束
    @BindView(R.id.ll_end_share)
    LinearLayout ll_end_share;
    @BindView(R.id.ll_reback_end)
    LinearLayout ll_reback_end;
    //结束分享界面;
    @BindView(R.id.ll_reback_endshare)
    LinearLayout ll_reback_endshare;
    //记忆图像打卡结束
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
    //讲解界面
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;
    @BindView(R.id.tv_ciyu_known)
    TextView tv_ciyu_known;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;
    @BindView(R.id.ll_reback_two)
    LinearLayout ll_reback_two;
    @BindView(R.id.ll_reback_start)
    LinearLayout ll_reback_start;
    //跳过
    @BindView(R.id.ll_start_jump)
    LinearLayout ll_start_jump;
    //图片
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    //对比对话框
    @BindView(R.id.ll_contrast)
    LinearLayout ll_contrast;
    //看图做题;
    @BindView(R.id.ll_lastquestion)
    ImageView ll_lastquestion;
    @BindView(R.id.ll_nextquestion)
    ImageView ll_nextquestion;
    @BindView(R.id.ll_lastquestion_nineimg)
    ImageView ll_lastquestion_nineimg;
    @BindView(R.id.ll_nextquestion_nineimg)
    ImageView ll_nextquestion_nineimg;
    @BindView(R.id.ll_long_num_ques_fu)
    LinearLayout ll_long_num_ques_fu;
    @BindView(R.id.tv_draw_title)
    TextView tv_draw_title;
    @BindView(R.id.ll_chexiao)
    LinearLayout ll_chexiao;
    @BindView(R.id.ll_reback_enddaka)
    LinearLayout ll_reback_enddaka;
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;
    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;
    //数字答案
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;
    //结束作答界面;
    //记忆数字结束打卡
    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka;
    //记忆图像分享
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare;
    //闪现页
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_select_item)
    LinearLayout ll_select_item;
    //作图题
    //重新作图
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;
    @BindView(R.id.tv_longnum_sure)
    TextView tv_longnum_sure;
    //对比界面按钮容器
    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    @BindView(R.id.ll_draw_pic)
    LinearLayout ll_draw_pic;
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;
    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_study_day)
    TextView tv_study_day;
    @BindView(R.id.tv_daka_day)
    TextView tv_daka_day;
    @BindView(R.id.pb_main_downloadone)
    ProgressBar pb_main_downloadone;
    @BindView(R.id.tv_study_over)
    TextView tv_study_over;
    @BindView(R.id.tv_splash_known)
    TextView tv_splash_known;
    @BindView(R.id.tv_see_img_question_title)
    TextView tv_see_img_question_title;
    @BindView(R.id.tv_longnum_question_title)
    TextView tv_longnum_question_title;
    @BindView(R.id.tv_ciyu_title)
    TextView tv_ciyu_title;
    @BindView(R.id.tv_ciyu_content)
    LinearLayout tv_ciyu_content;
    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;
    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;
    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;
    @BindView(R.id.img_userlogo)
    ImageView img_userlogo;
    @BindView(R.id.tv_splash_tv)
    TextView tv_splash_tv;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_rember_num_remark)
    TextView tv_rember_num_remark;
    //立即作图
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;
    //问题
    @BindView(R.id.tv_long_num_que)
    TextView tv_long_num_que;
    @BindView(R.id.tv_shan_question)
    TextView tv_shan_question;
    @BindView(R.id.tv_shan_answer)
    TextView tv_shan_answer;
    //看图形
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;
    //作图完成进对比界面
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.tv_jycontent)
    TextView tv_jycontent;
    @BindView(R.id.tv_jyname)
    TextView tv_jyname;
    @BindView(R.id.tv_listener_remark)
    TextView tv_listener_remark;
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.tv_kc_content)
    TextView tv_kc_content;
    @BindView(R.id.tv_kc_name)
    TextView tv_kc_name;
    //数字
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    // 听录中听记笔记
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_start_answer)
    TextView tv_start_answer;
    @BindView(R.id.tv_share_wxp)
    TextView tv_share_wxp;
    //重新作图
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;

    @BindView(R.id.img_draw)
    com.braberia.PaletteView img_draw;
    @BindView(R.id.img_stand_pic)
    ImageView img_stand_pic;
    @BindView(R.id.img_record)
    ImageView img_record;
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;
    @BindView(R.id.img_num_bowen)
    ImageView img_num_bowen;
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;
    @BindView(R.id.img_shannum_bowen)
    ImageView img_shannum_bowen;
    @BindView(R.id.img_answerA)
    ImageView img_answerA;
    @BindView(R.id.img_answerB)
    ImageView img_answerB;
    @BindView(R.id.img_answerC)
    ImageView img_answerC;
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    //听力
    @BindView(R.id.img_listener_bowen)
    ImageView img_listener_bowen;
    //听记忆
    //点击重新播放
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.img_mem)
    ImageView img_mem;
    @BindView(R.id.img_rember_num_record)
    ImageView img_rember_num_record;
    //数字
    //看图片
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    //控制录音显示隐藏
    @BindView(R.id.img_shannum_record)
    ImageView img_shannum_record;
    @BindView(R.id.img_see_img_content)
    ImageView img_see_img_content;
    //减法拖拽
    @BindView(R.id.img_draw_last_subject)
    ImageView img_draw_last_subject;
    @BindView(R.id.img_longnum_last_subject)
    ImageView img_longnum_last_subject;
    @BindView(R.id.img_shannum_last_subject)
    ImageView img_shannum_last_subject;
    @BindView(R.id.img_draw_next_subject)
    ImageView img_draw_next_subject;
    @BindView(R.id.img_longnum_next_subject)
    ImageView img_longnum_next_subject;
    //下一个题
    @BindView(R.id.img_shannum_next_subject)
    ImageView img_shannum_next_subject;
    @BindView(R.id.img_show_stand_pic)
    ImageView img_show_stand_pic;
    @BindView(R.id.img_show_draw_pic)
    ImageView img_show_draw_pic;
    @BindView(R.id.img_pyqdaka)
    ImageView img_pyqdaka;

    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;

    @BindView(R.id.ll_rember_last_subject)
    ImageView ll_rember_last_subject;
    @BindView(R.id.ll_rember_num_last_subject)
    ImageView ll_rember_num_last_subject;
    @BindView(R.id.ll_listener_next_subject)
    ImageView ll_listener_next_subject;
    @BindView(R.id.ll_rember_num_next_subject)
    ImageView ll_rember_num_next_subject;

    /**
     * The path is built once, when the class loads, from the external storage root, so a change of
     * storage state later is not seen here.
     */
    //生成图片的位置
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/huiduji_img/";
    /**
     * Because this field is static, one player is shared by every instance of this screen, not
     * owned by one.
     */
    //媒体对象
    private static MediaPlayer mediaPlayer;
    /**
     * mPopupResultWindow is the small menu built by popbygrade; it is kept in a field so its own
     * collect and exit items, and a successful collect reported as handler code 6, can dismiss it.
     * mPopupWindowexit is the full-screen confirmation built by popbyexit, dismissed by either of
     * its two buttons.
     */
    private PopupWindow mPopupResultWindow, mPopupWindowexit;
    private CustomProgressDialog customProgressDialog;
    /**
     * nineTableAdapter serves the position grids opened by splash type 2 and nineTableNunAdapter
     * the ordered-number grid of splash type 3. setQuestion builds a fresh instance for each grid
     * question, and each stays null until its first grid question, which is why most callers check
     * for null before calling setGone.
     */
    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    /**
     * handlerdelay carries every countdown and staged runnable of a question, so
     * removeCallbacksAndMessages(null) on it stops a running phase. handlerdelaybowen only delays
     * showing the level and waveform images after recording starts. Both are created in initView
     * before anything can post to them.
     */
    private Handler handlerdelay, handlerdelaybowen;
    /**
     * Stays false once any sub-question of a long-number item is answered wrongly; tv_longnum_sure
     * sets it back to true only after the last sub-question has been scored.
     */
    boolean isGameRight = true;
    /**
     * isNineTableClick gates grid taps. It turns true only when a memorize countdown ends and
     * false as soon as a round is judged, so taps made while memorizing or after the result are
     * ignored.
     */
    private boolean isExit = false, isNineTableClick = false, isp;
    /**
     * course_id, catelog_id, course_title and course_content come from the launching intent, and
     * the two ids go into every request. jyname, jycontent, studyscore, studyday and dakaday are
     * written by network callbacks and shown only when the matching handler code arrives.
     */
    private String course_id, course_content, token, jyname, jycontent, studyscore, studyday, dakaday, opt_result, opt_result1, course_title, catelog_id;
    /**
     * Cleared at the start of getData, then replaced by a new list parsed with Gson when the
     * response arrives, rather than being filled in place.
     */
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    /**
     * subjectitem is the current position in answerqueList and starts at the first question.
     */
    //题目下标
    //题目数
    //小题号下标
    public int subjectitem = 0;
    /**
     * clickitemstr collects the tapped cell indexes of a grid round as "i-" pieces, for example
     * "0-4-". clickitemstrTemp holds the target indexes in the same form and also acts as the
     * marker that rightcount has already been counted for this round: empty means not yet.
     */
    public String clickitemstr = "", clickitemstrTemp = "";
    /**
     * rightcount is the number of target cells in the current grid round and sequenceflag the
     * number of distinct taps so far in an ordered round. Both go back to 0 whenever a round is
     * judged, right or wrong.
     */
    public int rightcount = 0, sequenceflag = 0;
    //记录倒计时的秒数
    private int screenwidth, screenheightPixels, exraDownTime, itemwidth;
    //语音识别器
    private SpeechRecognizer mIat;// 语音听写对象
    // 语音识别动画
    private RecognizerDialog mIatDialog;// 语音听写UI
    // 用HashMap存储听写结果
    //识别听讲
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Text recognized so far for the current attempt. printResult rebuilds it on every partial
     * result, and it is cleared whenever a question or attempt is reset.
     */
    public String voiceContent = "";
    /**
     * isintosplash starts false until the flash step is entered.
     */
    //是否进入过闪现页
    public boolean isintosplash = false;
    // 引擎类型
    private String mEngineType = "cloud";
    //结果的返回格式
    private String resultType = "json";
    int ret = 0; // 函数调用返回值
    private StringBuffer buffer = new StringBuffer();

    /**
     * -1 is outside every list position, so it marks that no question type has been chosen yet.
     */
    //题目项目
    private int subjectType = -1;
    //是否弹出键盘或者不弹出
    //是否可以录音
    //是否可以点击录音按钮
    private boolean isvoice = false, iscanvoice = false;
    //小项
    //1-视听记忆 2-视听数字 3-短时记忆 4-顺背数字 5-倒背数字 6-小脑瓜听指令 7-长时记忆
    private String splashtypes = "", splashtypeslast = "";
    /**
     * The Handler is created in a field initializer, so it binds to the main thread that
     * constructs the activity. Network callbacks post here by arg1, which keeps all view work on
     * that thread. Codes 0, 1, 4 and 12 only dismiss the progress dialog, and code 0 also shows
     * the server message.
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
                    // errorstr is the msg field of a response whose code was "0", placed in
                    // msg.obj by the request callbacks.
                    String errorstr = (String) msg.obj;
                    ToastUtils.show(errorstr);
                    // A server message containing this text also closes the screen; any other
                    // message only shows the toast and leaves the screen open.
                    if (errorstr.contains("暂未录入")) {
                        finish();
                    }
                    break;
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 2:// 获取答题数据接口成功
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // The course and chapter labels come from the first question only. An empty
                    // list blanks both labels.
                    if (answerqueList.size() > 0) {
                        String kc = answerqueList.get(0).getCourse_name_text();
                        String subkc = answerqueList.get(0).getCourse_catelog_name_text();
                        tv_kc_name.setText(kc);
                        tv_kc_content.setText(subkc);
                    } else {
                        tv_kc_name.setText("");
                        tv_kc_content.setText("");
                    }
                    String mediaurl = "";
                    // Each question's prompt_file, when non-empty, and all of its video URLs are
                    // gathered into videourllist in question order.
                    for (int h = 0, len = answerqueList.size(); h < len; h++) {
                        mediaurl = answerqueList.get(h).getPrompt_file();
                        if (!"".equals(mediaurl)) {
                            videourllist.add(mediaurl);
                        }
                        List<String> list = answerqueList.get(h).getVideo_url();
                        if (list.size() > 0) {
                            videourllist.addAll(list);
                        }
                    }

                    // The gathered list is handed to a new DownUtil together with the context in a
                    // single call.
                    new DownUtil(videourllist, context);
                    // A skip tapped before the questions arrived opens the first one now.
                    if (rl_start.getVisibility() == View.GONE && !isintosplash && answerqueList.size() > 0) {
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
                case 4:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 5:
                    // Code 5 comes from getShareData and fills the totals on the end page from the
                    // fields that callback has just written.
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

                    // Reached when a request fails with the not-logged-in message. Every stored
                    // user field is blanked, each with its own commit, and the screen then closes.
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
                    break;
            }
        }
    };
    /**
     * recordlist holds the intro keys whose intro page has already been shown in this session;
     * initDefault checks it to decide whether an intro page shows again.
     */
    private List<String> recordlist = new ArrayList<>();//录音文件列表
    /**
     * Both lengths start equal at 6.0f, so the working copy and the saved copy agree until one is
     * changed.
     */
    //长数字展示的时间 codeLen秒
    //记忆时间备份
    //用于倒计时结束后恢复 codeLen
    float codeLen = 6.0f, codeLentemp = 6.0f;
    /**
     * shanitem is the next digit of the flash sequence, temprightitem the index of the right
     * option of a picture question, and longqueitem the current sub-question of a long-number
     * item.
     */
    int shanitem = 0, temprightitem = -1, longqueitem = 0;
    //音频集合
    private List<String> medialists = new ArrayList<>();
    /**
     * unitlists holds the answer texts of the current listening question. It is shown as the
     * standard answer, compared in onResult and appended word by word by changePlay; medialists
     * above is the playlist changePlay consumes.
     */
    private List<String> unitlists = new ArrayList<>();
    /**
     * drawids lists, as strings, the ids of every question shown so far; setQuestion uses it to
     * set isaddflag.
     */
    private List<String> drawids = new ArrayList<>();
    /**
     * clicknineitems holds, as strings, the cell indexes already tapped in an ordered grid round,
     * so a repeated tap on the same cell is ignored.
     */
    private List<String> clicknineitems = new ArrayList<>();
    /**
     * Both flags start true, so adding is allowed and the tutorial is shown until they are
     * switched off.
     */
    //是否展示教程
    private boolean isaddflag = true, isshowJiaoCheng = true;
    //存放每道题成绩的集合
    //分数集合
    private List<Integer> scorelist = new ArrayList<>();
    private String share_text = "";

    /**
     * Each value has a matching "back" copy; both start empty so a comparison before any input
     * matches nothing.
     */
    //展示需要 复述的数字
    public String numberstr = "", numberstrback = "";
    public String voicenumberstr = "", voicenumberstrback = "";

    /**
     * videourllist gathers every media URL of the session for DownUtil and is only ever appended
     * to.
     */
    private List<String> videourllist = new ArrayList<>();

    // 语音听写初始化回调
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero init code is only logged. Nothing here stops later recording attempts,
            // and those attempts check the return code of startListening themselves.
            if (code != 0) {
                MyLog.e("初始化失败，错误码：" + code, ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 保存权限
     */

    public void verifyStoragePermissions(Activity activity) {
        // Runtime permission checks exist only from API 23. Older versions grant manifest
        // permissions at install time, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Both storage permissions are requested together under request code 10, which
                // onRequestPermissionsResult matches. A denial of either one leads to the same
                // help dialog.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},10);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 10:
                // An array with fewer than two results, which the platform delivers when the
                // request is interrupted, is treated as a denial.
                if (grantResults.length>1){
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED||
                            grantResults[1] != PackageManager.PERMISSION_GRANTED){
                        showPermissionDialog();
                    }
                }else{
                    showPermissionDialog();
                }
                break;
        }
    }

    private void showPermissionDialog(){
        // The dialog is not cancelable, so the only ways out are closing the screen or opening
        // this app's settings page.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * 以相当于Activity的context跳转到系统应用权限设置页面
     */
    private void startAppSettings() {
        // The package: URI makes the settings action open this app's own details page. The answer
        // screen stays underneath.
        String packageName = getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + packageName);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * One listener is shared by all three record buttons. Which views it updates and how it scores
     * depend on splashtypes and on the current question's type.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        // Called once the recorder is ready. For listening questions the level image shows at
        // once. For the number and flash kinds it shows only after the configured delay, which
        // falls back to 1000 ms when myapp returns an empty string.
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            if ("6".equals(splashtypes)){
                //如果是听讲内容
                img_listener_floor.setVisibility(View.VISIBLE);
                img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
            }else if ("4".equals(splashtypes) ||"5".equals(splashtypes) ||"10".equals(splashtypes)){
                //如果是正倒背数字
                String yanchi_time = myapp.getYanchi_time();
                if ("".equals(yanchi_time)){
                    yanchi_time="1000";
                }
                int yanchi_times = Integer.parseInt(yanchi_time);
                handlerdelaybowen.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_num_floor.setVisibility(View.VISIBLE);
                        img_num_floor.setImageResource(R.mipmap.icon_second_floor);
                    }
                }, yanchi_times);
            }else if ("9".equals(splashtypes)){
                //如果是闪卡
                String yanchi_time = myapp.getYanchi_time();
                if ("".equals(yanchi_time)){
                    yanchi_time="1000";
                }
                int yanchi_times = Integer.parseInt(yanchi_time);
                handlerdelaybowen.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_shannum_floor.setVisibility(View.VISIBLE);
                        img_shannum_floor.setImageResource(R.mipmap.icon_second_floor);
                    }
                }, yanchi_times);
            }


        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            // printResult runs for every partial result, so voiceContent grows as speech arrives;
            // judging waits for isLast.
            printResult(results);
            if (isLast){
                // The partial map is emptied at the end of each utterance so the next recording
                // starts with no leftover parts, while voiceContent keeps the final text for the
                // checks below.
                mIatResults.clear();
                MyLog.e("慧学慧记音频识别",isLast+"   结束");
                // type is getType() minus one, the same value setQuestion stores in subjectType.
                final int type = answerqueList.get(subjectitem).getType()-1;
                if ("6".equals(type+"") ||"7".equals(type+"") ||"15".equals(type+"")){
                    //正背、倒背数字：只保留识别结果中的数字
                    String[] split = voiceContent.split("");
                    // split("") yields one element per character, so the loop keeps only ASCII
                    // digits and drops everything else: "5，8 2。" becomes "582". Full-width digits
                    // and spoken number words are not kept.
                    String voiceresult="";
                    for (int i = 0; i <split.length; i ++) {
                        String s = split[i];
                        if (s.equals("0") ||s.equals("1")||s.equals("2")||s.equals("3")||s.equals("4")
                                ||s.equals("5")||s.equals("6")||s.equals("7")||s.equals("8")||s.equals("9")){
                            voiceresult=voiceresult+s;
                        }
                    }
                    // An empty voicenumberstr means this utterance is the first of a forward and
                    // backward pair. The forward digits are stored and tone 16 plays; its
                    // completion sets iscanvoice again for the backward pass. If no digit was
                    // heard, tone 15 plays instead and the pair stays at its first half.
                    if ("".equals(voicenumberstr)){
                        //第一次识别为正背结果
                        voicenumberstr=voiceresult;
                        if ("".equals(voicenumberstr)){
                            ToastUtils.show("还未听到您说话呢");
                            MyLog.e("请正背语音","3333333");
                            setMusicUrl(subjectType+"","","15");
                        }else {
                            setMusicUrl(subjectType+"","","16");
                        }
                    }else if ("".equals(voiceresult)){
                        ToastUtils.show("还未听到你说数字哦");
                    }else {
                        //第二次识别为倒背结果
                        voicenumberstrback=voiceresult;
                        tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String content="正背："+numberstr+"\n\n倒背："+numberstrback;
                                tv_rember_num_content.setText("正背标准答案："+numberstr+"\n倒背标准答案："+numberstrback);
                                // Scoring needs an exact match of both halves joined. For
                                // numberstr "582" and numberstrback "285", saying "582" and then
                                // "285" gives "582285" on both sides and stores 2. The tone is
                                // picked separately by similarity, so a near miss can play tone 14
                                // while still scoring 0.
                                String voiceall=voicenumberstr+voicenumberstrback;
                                String numberall=numberstr+numberstrback;
                                if (voiceall.equals(numberall)){
                                    reckonScore(true,subjectitem);
                                }else {
                                    reckonScore(false,subjectitem);
                                }
                                // A similarity above 0.5 plays tone 14. Otherwise type 7 gets tone
                                // 30 and types 6 and 15 get tone 13.
                                if (xiangsimain(voiceall, numberall)>0.5){
                                    setMusicUrl(type+"","","14");
                                }else if (!"6".equals(type+"") && !"15".equals(type+"")){
                                    setMusicUrl(type+"","","30");
                                }else {
                                    setMusicUrl(type+"","","13");
                                }
                                iscanvoice=false;
                                // Clearing voicenumberstr returns the next attempt to the forward
                                // half of the pair.
                                voicenumberstr="";
                            }
                        });
                    }
                    MyLog.e("是否可以录音",iscanvoice+"   2128行");
                }else if ("10".equals(type+"") ||"11".equals(type+"")  ||"8".equals(type+"")||"9".equals(type+"")||"18".equals(type+"")){
                    //如果是正背、倒背内容
                    if ("".equals(voiceContent)){
                        ToastUtils.show("还未听到您说话呢");
                    }else {
                        iscanvoice=false;
                        // unit joins the units with two spaces for display, while with joins them
                        // directly for the comparison.
                        String unit="";
                        String with="";
                        for (int i = 0; i < unitlists.size(); i++) {
                            String str = unitlists.get(i);
                            unit=unit+"  "+str;
                            with=with+str;
                        }
                        if (!"".equals(voiceContent)){
                            tv_listener_rember.setText("标准答案："+unit);
                            MyLog.e("比较相似度","正确答案="+with+"    识别内容="+voiceContent);
                            // Punctuation is removed because setParam turns on recognizer
                            // punctuation with asr_ptt, and the answers are compared as bare text.
                            voiceContent=voiceContent.replace(",","");
                            voiceContent=voiceContent.replace("，","");
                            voiceContent=voiceContent.replace("。","");
                            voiceContent=voiceContent.replace(".","");
                            voiceContent=voiceContent.replace(" ","");
                            with=with.replace(",","");
                            with=with.replace("，","");
                            with=with.replace("。","");
                            with=with.replace(".","");
                            with=with.replace(" ","");
                            MyLog.e("比较相似度","正确答案="+with+" 去除标点符号   识别内容="+voiceContent);
                            float xiangsi = xiangsimain(voiceContent, with);
                            // A similarity above 0.7 counts as right. For a five-character answer
                            // that allows one edit, since one edit gives 0.8 and two give 0.6.
                            if (xiangsi>0.7){
                                reckonScore(true,subjectitem);
                                setMusicUrl(type+"","","14");
                            }else {
                                reckonScore(false,subjectitem);
                                // On a miss, type 11 plays tone 30 and the other content types
                                // play tone 13.
                                if ("11".equals(type+"")){
                                    setMusicUrl(type+"","","30");
                                }else {
                                    setMusicUrl(type+"","","13");
                                }
                            }
                        }
                    }
                }else if ("14".equals(type+"")){
                    if ("".equals(voiceContent)){
                        ToastUtils.show("还未听到您说话呢");
                    }else {
                        //循环遍历数组中的每一个元素
                        String[] split = voiceContent.split("");
                        // An utterance with no digits at all only shows a toast, and recording
                        // stays enabled.
                        String voiceresult="";
                        for (int i = 0; i <split.length; i ++) {
                            String s = split[i];
                            if (s.equals("0") ||s.equals("1")||s.equals("2")||s.equals("3")||s.equals("4")
                                    ||s.equals("5")||s.equals("6")||s.equals("7")||s.equals("8")||s.equals("9")){
                                voiceresult=voiceresult+s;
                            }
                        }
                        if ("".equals(voiceresult)){
                            ToastUtils.show("还未听到您说数字呢");
                        }else {
                            // optanswer and answerstr are built identically from every opt_answer
                            // in list order: one is used for display and similarity, the other for
                            // the log line.
                            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                            int size = answer.size();
                            String optanswer="";
                            String answerstr="";
                            for (int j = 0; j < size; j++) {
                                AnswerQuesBean.DataBean.AnswerBean answerBean = answer.get(j);
                                String opt_answer = answerBean.getOpt_answer();
                                optanswer=optanswer+opt_answer;
                                answerstr=answerstr+opt_answer;
                            }
                            ll_shan_content.setVisibility(View.VISIBLE);
                            tv_shan_question.setText("");
                            tv_shan_answer.setText("正背标准答案："+optanswer);
                            iscanvoice=false;
                            MyLog.e("比较相似度","正确答案="+answerstr+"    识别内容="+voiceContent);
                            float xiangsi = xiangsimain(voiceContent, optanswer);
                            // The score compares against the digit-only voiceresult, so
                            // punctuation added by the recognizer does not count.
                            if (optanswer.equals(voiceresult)){
                                reckonScore(true,subjectitem);
                            }else {
                                reckonScore(false,subjectitem);
                            }
                            // Tone 14 plays above 0.5 similarity and tone 13 otherwise. This
                            // choice does not change the score stored just above.
                            if (xiangsi>0.5){
                                setMusicUrl(type+"","","14");
                            }else {
                                setMusicUrl(type+"","","13");
                            }
                        }
                    }

                }else {
                    // Any other question type plays tone 14 on the final result without storing a
                    // score.
                    setMusicUrl(type+"","","14");
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Every recognizer error shows the same toast and leaves the answer state as it was.
            // iscanvoice is not touched, so the user can hold the button and try again.
            ToastUtils.show("还未听到您说话呢");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if ("6".equals(subjectType)){
                if (volume>15){
                    img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
                }else {
                    img_listener_floor.setImageResource(R.mipmap.icon_second_floor);
                }
            }else if ("7".equals(subjectType)){
                if (volume>15){
                    img_num_floor.setImageResource(R.mipmap.icon_second_floor);
                }else {
                    img_num_floor.setImageResource(R.mipmap.icon_second_floor);
                }
            }else if ("14".equals(subjectType)){
                if (volume>15){
                    img_shannum_floor.setImageResource(R.mipmap.icon_second_floor);
                }else {
                    img_shannum_floor.setImageResource(R.mipmap.icon_second_floor);
                }
            }
            MyLog.d(TAG, volume + "   返回音频数据：" + data.length);
        }


    };

    /***复述数字时当前应该高亮的位置**/
    int startindex = -1;

    /**
     * startindex and endindex move together, one step per timer tick, so the black span in
     * MyTimerTask always covers exactly one character; -1 means the first digit has not been shown
     * yet. iscancle, just below, is set by the final tick so a later tick cancels the task.
     */
    int endindex = -1;

    //是否取消定时器
    boolean iscancle = false;

    /**
     * One Timer is created lazily and reused. Only its task is replaced, because a TimerTask that
     * has been cancelled cannot be scheduled again.
     */
    Timer timer = null;

    //timertask定时器
    private MyTimerTask mTask = null;

    /**
     * Index in medialists of the audio changePlay is playing. Stopping paths set it to -1 together
     * with closing the player.
     */
    public int currentposi = 0;

    @Override
    protected void initListener() {

        // Every button goes to onClick. The grid tap judge and the press-and-hold behaviour of the
        // three record buttons are set up separately below.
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
        tv_start_answer.setOnClickListener(this);
        ll_reback_enddaka.setOnClickListener(this);
        ll_more_enddaka.setOnClickListener(this);
        ll_reback_endshare.setOnClickListener(this);
        ll_more_endshare.setOnClickListener(this);
        tv_ciyu_known.setOnClickListener(this);
        tv_share_wxp.setOnClickListener(this);
        // Judges each grid tap while isNineTableClick is true. Questions of types "3" must be
        // tapped in the order of their numbers; other grids only need every target cell tapped, in
        // any order. In both cases a single wrong tap ends the round, stores 0 and blocks further
        // taps until the question starts again.
        gridview_ninetable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if ("3".equals(answerqueList.get(subjectitem).getTypes())) {
                    boolean flag = true;
                    if (isNineTableClick) {
                        // A cell already tapped in this round is ignored. clicknineitems is
                        // cleared by initDefault when the question is set up again.
                        for (int loop = 0; loop < clicknineitems.size(); loop++) {
                            if (clicknineitems.get(loop).equals(i + "")) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {//点击的未点击过;
                            clicknineitems.add(i + "");
                            // sequenceflag is the number of this distinct tap, and the tapped cell
                            // must carry that number. With answers "0","2","0","1", the first tap
                            // must hit index 3 and the second index 1. Any other cell, a "0" cell
                            // included, fails the round at once.
                            sequenceflag++;
                            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                            int answerlength = answer.size();
                            // On the first tap of a round the targets are counted: every cell
                            // whose opt_answer is not "0". For the answers above, rightcount
                            // becomes 2 and clickitemstrTemp "1-3-".
                            if ("".equals(clickitemstrTemp)) {
                                for (int index = 0; index < answerlength; index++) {
                                    if (!"0".equals(answer.get(index).getOpt_answer())) {
                                        rightcount++;
                                        if ("".equals(clickitemstrTemp)) {
                                            clickitemstrTemp = index + "-";
                                        } else {
                                            clickitemstrTemp = clickitemstrTemp + index + "-";
                                        }
                                    }
                                }
                            }
                            //判断点击的下标是否想等；
                            if (answer.get(i).getOpt_answer().equals(sequenceflag + "")) {//如果此值等于当前的点击,数量相等就表示全部点击完成;
                                // The tap was the right next number. It is added to clickitemstr
                                // only if that index is not already present, which keeps the count
                                // of pieces equal to the number of distinct correct cells.
                                flag = true;
                                String[] depperstr = clickitemstr.split("-");
                                for (int loop = 0; loop < depperstr.length; loop++) {
                                    if (depperstr[loop].equals(i + "")) {
                                        flag = false;
                                        break;
                                    }
                                }
                                if (flag) {//点击的没有点击过
                                    if ("".equals(clickitemstr)) {
                                        clickitemstr = i + "-";
                                    } else {
                                        clickitemstr = clickitemstr + i + "-";
                                    }
                                    //得到点击的格子
                                    nineTableNunAdapter.setCheckedItem(i, clickitemstr, true);
                                    //判断数量是否相等;
                                    if (sequenceflag == rightcount) {
                                        // All targets tapped in order: the round state is reset so
                                        // the next round starts clean, tone 14 plays and the
                                        // question stores 2.
                                        isNineTableClick = false;
                                        clickitemstrTemp = "";
                                        clickitemstr = "";
                                        sequenceflag = 0;
                                        rightcount = 0;
                                        //九宫格播放语音
                                        setMusicUrl("", "", "14");
                                        tv_remark.setText("全部正确，你的回答真棒！");
                                        tv_remark.setVisibility(View.VISIBLE);
                                        tv_next_subject.setVisibility(View.GONE);
                                        reckonScore(true, subjectitem);
                                    }
                                }
                            } else {
                                // Wrong tap: the cell is marked wrong, every round counter is
                                // reset, taps are blocked and tone 30 plays before 0 is stored.
                                nineTableNunAdapter.setCheckedItem(i, clickitemstr, false);
                                isNineTableClick = false;
                                clickitemstrTemp = "";
                                clickitemstr = "";
                                sequenceflag = 0;
                                rightcount = 0;

                                setMusicUrl("6", "", "30");
                                reckonScore(false, subjectitem);
                                tv_remark.setText("没关系的，继续努力!");
                                tv_remark.setVisibility(View.VISIBLE);
                                tv_next_subject.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    // Position grids: the targets are the cells whose opt_answer is "1", counted
                    // on the first tap of the round in the same way.
                    if (isNineTableClick) {
                        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                        int types = answerqueList.get(subjectitem).getType() - 1;
                        int answerlength = answer.size();
                        if ("".equals(clickitemstrTemp)) {
                            for (int index = 0; index < answerlength; index++) {
                                if ("1".equals(answer.get(index).getOpt_answer())) {
                                    rightcount++;
                                    if ("".equals(clickitemstrTemp)) {
                                        clickitemstrTemp = index + "-";
                                    } else {
                                        clickitemstrTemp = clickitemstrTemp + index + "-";
                                    }
                                }
                            }
                        }
                        //判断点击空格里的opt_answer是否等于0;
                        if ("0".equals(answer.get(i).getOpt_answer())) {
                            // Tapping a non-target cell fails the round. The adapter receives
                            // clickitemstrTemp with the wrong index appended, so for targets
                            // "0-4-" and a tap on 2 it gets "0-4-2".
                            clickitemstr = "";
                            clickitemstr = clickitemstrTemp + i;
                            nineTableAdapter.setCheckedItem(i, clickitemstr, false);
                            clickitemstrTemp = "";
                            isNineTableClick = false;
                            rightcount = 0;
                            setMusicUrl(types + "", "", "30");
                            tv_remark.setText("没关系的，继续努力!");
                            reckonScore(false, subjectitem);
                            tv_remark.setVisibility(View.VISIBLE);
                            tv_next_subject.setVisibility(View.GONE);
                            clickitemstr = "";
                        } else {//点击的正确
                            boolean flag = true;
                            String[] depperstr = clickitemstr.split("-");
                            for (int loop = 0; loop < depperstr.length; loop++) {
                                if (depperstr[loop].equals(i + "")) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {//点击的没有点击过
                                if ("".equals(clickitemstr)) {
                                    clickitemstr = i + "-";
                                } else {
                                    clickitemstr = clickitemstr + i + "-";
                                }
                                // The number of "-" separated pieces counts distinct correct taps,
                                // because split drops the trailing empty piece. For targets 0, 4
                                // and 8, the third distinct correct tap gives "0-4-8-", three
                                // pieces, equal to rightcount, and the round ends as right.
                                int deppoint = clickitemstr.split("-").length;
                                nineTableAdapter.setCheckedItem(i, clickitemstr, true);
                                if (deppoint == rightcount) {
                                    isNineTableClick = false;
                                    clickitemstrTemp = "";
                                    clickitemstr = "";
                                    rightcount = 0;
                                    //九宫格播放语音
                                    setMusicUrl(types + "", "", "14");
                                    tv_remark.setText("全部正确，你的回答真棒！");
                                    reckonScore(true, subjectitem);
                                    tv_remark.setVisibility(View.VISIBLE);
                                    tv_next_subject.setVisibility(View.GONE);

                                }
                            }
                        }
                    } else {
                        return;
                    }
                }

            }
        });
        // Press and hold to record. ACTION_DOWN stops any tone and starts listening, ACTION_UP
        // stops it, and both do so only while iscanvoice is set. Returning false keeps the view's
        // own touch handling, so the tap also reaches onClick, which has no case for this view.
        img_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   438行");
                        if (iscanvoice) {
                            img_record.setImageResource(R.mipmap.icon_green_stop);
                            //执行关闭声音方法
                            closeMediaplayer();
                            // Tag 0 with the play icon marks the listening playback as stopped, so
                            // a later tap on the replay button restarts the question instead of
                            // stopping it.
                            img_listener_relistener.setTag(0);
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            tv_listener_rember.setText("");
                            img_listener_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_listener_bowen);
                            closeMediaplayer();
                            // setParam reapplies every recognizer option before each recording.
                            // startListening then returns a code other than SUCCESS when no
                            // session could be started.
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   459行");
                        if (iscanvoice) {
                            img_record.setImageResource(R.mipmap.icon_sound_record);
                            mIat.stopListening();
                            img_listener_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   65行");
                            img_listener_bowen.setVisibility(View.GONE);
                            // On release the standard answer is shown only if something has been
                            // recognized by then. A final result that arrives later shows it
                            // through onResult instead.
                            String standardanswers = "";
                            for (int loop = 0; loop < unitlists.size(); loop++) {
                                standardanswers = standardanswers + "  " + unitlists.get(loop);
                            }
                            if (!"".equals(voiceContent)) {
                                tv_listener_rember.setText("标准答案：" + standardanswers);
                            }
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        // The same press-and-hold pattern for the number exercises. On press it also cancels the
        // highlight timer task so the digits stop showing while the answer is spoken, and it shows
        // the waveform only after the configured delay.
        img_rember_num_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   478行");
                        if (iscanvoice) {
                            img_rember_num_record.setImageResource(R.mipmap.icon_green_stop);
                            //执行关闭声音方法
                            closeMediaplayer();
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
                            String delay = myapp.getYanchi_time();
                            // An empty delay setting falls back to 1000 ms, the same default
                            // onBeginOfSpeech uses.
                            int delays = Integer.parseInt("".equals(delay) ? "1000" : delay);
                            handlerdelaybowen.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //结束后做的事情;
                                    img_num_bowen.setVisibility(View.VISIBLE);
                                }
                            }, delays);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_num_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   503行");
                        if (iscanvoice) {
                            img_rember_num_record.setImageResource(R.mipmap.icon_sound_record);
                            // stopListening is called only while a session is still running; a
                            // session can already have ended on its own through the vad_eos
                            // setting.
                            if (mIat.isListening()) {
                                mIat.stopListening();
                            }
                            img_num_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   511行");
                            // Removing the pending runnable keeps the waveform from appearing
                            // after release when the press was shorter than the delay.
                            handlerdelaybowen.removeCallbacksAndMessages(null);
                            img_num_bowen.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        // The same pattern for the flash exercise. On press it also removes the pending flash
        // runnables from handlerdelay, so no further digit appears while the answer is spoken.
        img_shannum_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   626行");
                        if (iscanvoice) {
                            img_shannum_record.setImageResource(R.mipmap.icon_green_stop);
                            //执行关闭声音方法
                            closeMediaplayer();
                            handlerdelay.removeCallbacksAndMessages(null);
                            tv_shannum_num.setText("");
                            img_shannum_resee.setImageResource(R.mipmap.icon_start);
                            img_shannum_resee.setTag(0);
                            final String delay = myapp.getYanchi_time();
                            int delays = Integer.parseInt("".equals(delay) ? "1000" : delay);
                            handlerdelaybowen.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //结束后做的事情;
                                    img_shannum_bowen.setVisibility(View.VISIBLE);
                                }
                            }, delays);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_shannum_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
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
                            handlerdelaybowen.removeCallbacksAndMessages(null);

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
     * Stores 2 for right or 0 for wrong at position in scorelist, padding the list with zeros when
     * needed. For a size of 1 and position 3, indexes 1 to 3 are appended as 0 and index 3 is then
     * set. A later call for the same position overwrites it, so only the latest judgement of a
     * question counts.
     */
    private void reckonScore(boolean isright, int position) {
        MyLog.e("每道题的分数", isright + "   " + position);
        int listsize = scorelist.size();
        if (listsize == position) {
            if (isright) {
                scorelist.add(2);
            } else {
                scorelist.add(0);
            }
        } else if (listsize < position) {
            for (int i = listsize; i <= position; i++) {
                scorelist.add(0);
            }
            if (isright) {
                scorelist.set(position, 2);
            } else {
                scorelist.set(position, 0);
            }
        } else {
            if (isright) {
                scorelist.set(position, 2);
            } else {
                scorelist.set(position, 0);
            }
        }

    }

    /**
     * Shared reset used before setQuestion when moving between questions. It stops the highlight
     * task, the pending countdown runnables and the audio, makes the long-number input editable
     * again and disables recording. The pending runnables must go first, or an old countdown would
     * keep ticking on the new question's codeLen.
     */
    public void initdef() {
        if (timer != null) {
            if (mTask != null) {
                mTask.cancel();//将原任务从队列中移除
            }
        }
        et_longnum_input.setFocusable(true);
        et_longnum_input.setFocusableInTouchMode(true);
        iscanvoice = false;
        currentposi = -1;
        codeLen = 0;
        longqueitem = 0;
        handlerdelay.removeCallbacksAndMessages(null);
        closeMediaplayer();
        setQuestion(subjectitem);

    }

    @Override
    protected void initView() {
        // The progress dialog stays up until the first network result dismisses it. The handlers
        // are created before setMusicUrl("1") and the requests, because the tone's completion or a
        // response can start a question that posts to them.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams params = customProgressDialog.getWindow().getAttributes();
        params.alpha = 0.7f;
        params.dimAmount = 0;
        customProgressDialog.getWindow().setAttributes(params);
        customProgressDialog.show();
        handlerdelay = new Handler();
        handlerdelaybowen = new Handler();
        // The permission checks only start the request; loading carries on without waiting for the
        // user's answer.
        PermissionUtils.isGrantExternalRW(AnswerQueActivity.this, 1);
        verifyStoragePermissions(AnswerQueActivity.this);

        getScreenDen();

        changeTitle("首页");//设置标题

        showRightView(false);//不显示右边按钮

        hideTitleBar();
        token = getUserInfo("token");
        //获取课程详情页传值的地方
        course_id = getIntent().getStringExtra("course_id");
        catelog_id = getIntent().getStringExtra("catelog_id");
        course_title = getIntent().getStringExtra("course_title");
        course_content = getIntent().getStringExtra("course_content");
        //设置tag值
        img_see_num_resee.setTag(1);
        // Tag 1 marks each replay button as playing, with the stop icon. Their onClick cases
        // toggle the tag between 1 and 0 and read it to choose between restarting and stopping.
        img_listener_relistener.setTag(1);
        img_shannum_resee.setTag(1);
        // The intro tone's completion hides the start page and opens the first question if data
        // has arrived by then. Otherwise handler code 2 opens it when the data arrives, since the
        // start page is already gone.
        setMusicUrl("", "", "1");

        getData();
        getJyData();
        //语音听写
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);
        // Uniform auto-sizing with explicit bounds is called on the TextView itself, which needs
        // API 26; older versions get only the compat default sizing.
        if (Build.VERSION.SDK_INT >= 26) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            tv_longnum_num.setAutoSizeTextTypeUniformWithConfiguration(
                    10, // 최소 글자 크기 (단위:dp)
                    44, // 최대 글자 크기 (단위:dp)
                    2, // 2 단위씩 글자 크기 조정
                    TypedValue.COMPLEX_UNIT_DIP);
        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        tv_listener_rember.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        // Most navigation cases change subjectitem and call initdef. The replay buttons toggle
        // their tag between playing (1) and stopped (0), and the drawing buttons switch between
        // the question, canvas and comparison views.
        switch (view.getId()) {
            case R.id.ll_more_subject:
                popbygrade(ll_more_subject);
                break;
            case R.id.ll_more_sart:
                popbygrade(ll_more_sart);
                break;
            case R.id.ll_more_splash:
                popbygrade(ll_more_splash);
                break;
            case R.id.ll_more_end:
                popbygrade(ll_more_end);
                break;
            case R.id.ll_more_enddaka:
                popbygrade(ll_more_enddaka);
                break;
            case R.id.ll_more_endshare:
                popbygrade(ll_more_endshare);
                break;
        // getDaka sends the check-in without waiting for it. The link built from the web root and
        // the course and catalog ids is then shared, with share_text as its title. share_text
        // stays empty until getShareData has succeeded.
        case R.id.tv_share_wxp:
            getDaka();
            String appId=myapp.getAppId();
            String siteurlweb= MyApp.getSiteurlweb();
            String url=siteurlweb+"/index.html#/dakaH5?course_id="+course_id+"&catelog_id="+catelog_id;
            String sharetitle=share_text;
            String description="快来与我一起学习吧";
            Log.e("分享朋友圈打卡","   分享朋友圈打卡");
            Log.e("分享链接",siteurlweb+"/index.html#/dakaH5?course_id="+course_id+"&catelog_id="+catelog_id+"   链接");
            Log.e("分享链接title",sharetitle+"   链接");
            Log.e("分享链接description",description+"   链接");

            ShareUtil.shareToweixinp(this, url,sharetitle,description, BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher),appId);
                break;
            case R.id.ll_reback_end:
            case R.id.ll_reback_enddaka:
            case R.id.ll_reback_endshare:
                finish();
                break;
            case R.id.ll_reback_start:
                popbyexit();
                break;
            case R.id.ll_rebacka:
                popbyexit();
                break;
            case R.id.ll_reback_two:
                popbyexit();
                break;

            case R.id.ll_start_jump:
                // Setting codeLen to 0 and closing the intro tone ends the start page. The first
                // question opens here only if data has arrived and no other path has opened it;
                // isintosplash keeps it from starting twice.
                codeLen = 0;
                closeMediaplayer();
                rl_start.setVisibility(View.GONE);
                ll_splash.setVisibility(View.VISIBLE);
                if (!isintosplash) {
                    if (answerqueList.size() > 0) {
                        isintosplash = true;
                        subjectitem = 0;
                        setQuestion(subjectitem);
                    }
                }
                break;

            /*************************点击下一题 上一题**************************/
            case R.id.ll_nextquestion:
                // Moving past the last question is allowed, because setQuestion then shows the end
                // page.
                codeLen = codeLentemp;
                subjectitem++;
                initdef();
                break;
            case R.id.ll_lastquestion:
                // At index 0 a toast refuses to go back; otherwise the previous question is reset
                // and shown.
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                } else {
                    codeLen = codeLentemp;
                    subjectitem--;
                    initdef();
                }
                break;
            case R.id.ll_chexiao:
                img_draw.undo();
                break;
            // Look again: the drawing is cleared and the question restarts, so its memorize
            // countdown runs anew with the canvas hidden.
            case R.id.tv_seeimg_try:
                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.VISIBLE);
                tv_seeimg_try.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);
                setQuestion(subjectitem);
                break;
            // The same restart as tv_seeimg_try, started from the comparison page; it also stops
            // the tone and shows the title again.
            case R.id.tv_redraw:
                tv_nine_title.setVisibility(View.VISIBLE);
                closeMediaplayer();
                //重新作图
                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.VISIBLE);
                tv_seeimg_try.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);
                setQuestion(subjectitem);
                break;
            //立即作图
            case R.id.tv_draw_now:
                // Skips the rest of the memorize countdown and opens an empty canvas with the
                // drawing buttons.
                rl_draw_subject.setVisibility(View.GONE);
                rl_draw.setVisibility(View.VISIBLE);
                ll_contrast.setVisibility(View.GONE);
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();
                tv_nine_title.setTextColor(getResources().getColor(R.color.color8256FE));
                tv_nine_title.setText("请画出刚才所看到的图形");
                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.GONE);
                tv_seeimg_try.setVisibility(View.VISIBLE);
                tv_draw_ok.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_draw_ok://作图完成点击事件
                ll_contrast.setVisibility(View.VISIBLE);
                rl_draw_subject.setVisibility(View.GONE);
                rl_draw.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                tv_seeimg_try.setVisibility(View.GONE);
                // saveImg is called before getImagePath decodes the file under PATH for the
                // comparison view, next to the question's standard image.
                img_draw.saveImg(img_draw.buildBitmap());//保存图片
                ll_draw_btn.setVisibility(View.VISIBLE);
                tv_redraw.setVisibility(View.VISIBLE);
                tv_nine_title.setVisibility(View.INVISIBLE);
                String img = answerqueList.get(subjectitem).getImage();
                GlideUtils.loadImage(context, img, img_show_stand_pic);
                Bitmap bitmap1 = getImagePath();
                img_show_draw_pic.setImageBitmap(bitmap1);
                setMusicUrl(subjectType + "", "", "31");
                break;

            /*************************点击下一题 上一题**************************/
            case R.id.ll_nextquestion_nineimg:
                subjectitem++;
                initdef();
                break;
            case R.id.ll_lastquestion_nineimg:
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                } else {
                    subjectitem--;
                    initdef();
                }
                break;
            case R.id.tv_ciyu_known:
                // Leaves the word tutorial. The playlist is rebuilt from the question's non-empty
                // video URLs and played from the start with videotype "1", which also appends each
                // word to the listening text as its audio starts.
                long starttime = System.currentTimeMillis();
                closeMediaplayer();
                img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                img_listener_relistener.setTag(1);
                ll_subject_content.setVisibility(View.VISIBLE);
                ll_subject_content2.setVisibility(View.VISIBLE);
                ll_ciyu_jiaocheng.setVisibility(View.GONE);
                ll_listener_rember.setVisibility(View.VISIBLE);
                if (nineTableAdapter != null) {
                    nineTableAdapter.setGone();
                }
                long endtime = System.currentTimeMillis();
                MyLog.e("测试时间差", starttime + "   " + endtime + "   " + (endtime - starttime) + "   时间差");
                String title = answerqueList.get(subjectitem).getTitle();
                tv_listener_rember_title.setText(title);
                medialists.clear();
                List<String> urlList = answerqueList.get(subjectitem).getVideo_url();
                for (int cnt = 0; cnt < urlList.size(); cnt++) {
                    String urls = urlList.get(cnt);
                    if (!"".equals(urls)) {
                        medialists.add(urls);
                    }
                }
                changePlay(0, "1");
                //设置标题
                if ("8".equals(subjectType + "")) {    //课内词语
                    tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                } else if ("9".equals(subjectType + "")) {
                    tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                }
                break;
            case R.id.tv_splash_known:          //闪现页
                // Ends the intro page early by mapping each splash type to the setViewData code of
                // its answer phase, for example type 2 to grid code "4" and type 9 to code "7".
                // Splash type 7 opens nothing.
                if ("1".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("32", subjectType + "");
                } else if ("2".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("4", subjectType + "");
                } else if ("3".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("5", subjectType + "");
                } else if ("4".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("6", subjectType + "");
                } else if ("5".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("8", subjectType + "");
                } else if ("6".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a15", subjectType + "");
                } else if ("7".equals(splashtypes)) {
                } else if ("8".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("3", subjectType + "");
                } else if ("9".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("7", subjectType + "");
                } else if ("10".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("6", subjectType + "");
                } else if ("11".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("2", subjectType + "");
                }
                break;
            case R.id.ll_listener_next_subject://听记忆点击下一题
                // isshowJiaoCheng goes back to true so the next word question opens with its
                // tutorial again. The replay button is reset to playing before the move.
                isshowJiaoCheng = true;
                img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                img_listener_relistener.setTag(1);
                isvoice = false;
                tv_rember_num_content.setText("");
                voiceContent = "";
                subjectitem++;
                initdef();
                break;
            case R.id.ll_rember_last_subject://听记忆点击上一题
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                } else {
                    isshowJiaoCheng = true;
                    img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                    img_listener_relistener.setTag(1);
                    isvoice = false;
                    tv_rember_num_content.setText("");
                    voiceContent = "";
                    subjectitem--;
                    initdef();

                }
                break;
            case R.id.img_listener_relistener:      //点击重新播放
                // Replay skips the tutorial. Tag 0 (stopped) restarts the whole question. Tag 1
                // (playing) only flips the button to stopped and clears the text, because the
                // audio was closed just above.
                isshowJiaoCheng = false;
                closeMediaplayer();
                iscanvoice = true;
                int code = (int) img_listener_relistener.getTag();
                if (code == 0) {//正常听记忆 点击播放后
                    currentposi = -1;
                    handlerdelay.removeCallbacksAndMessages(null);
                    codeLen = 0;
                    closeMediaplayer();
                    isvoice = false;
                    tv_rember_num_content.setText("");
                    voiceContent = "";
                    setQuestion(subjectitem);
                    img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                    img_listener_relistener.setTag(1);
                } else if (code == 1) {
                    img_listener_relistener.setTag(0);
                    img_listener_relistener.setImageResource(R.mipmap.icon_start);
                    currentposi = -1;
                    tv_listener_rember.setText("");
                }
                break;

            case R.id.img_shannum_resee:    //看图
                // Flash replay: the pending flash runnables are removed first. Tag 0 then restarts
                // the sequence from the first digit, and tag 1 simply leaves it stopped with the
                // number cleared.
                closeMediaplayer();
                iscanvoice = true;
                handlerdelay.removeCallbacksAndMessages(null);
                int codess = (int) img_shannum_resee.getTag();
                if (codess == 0) {//停止
                    ll_shan_content.setVisibility(View.GONE);
                    currentposi = -1;
                    setQuestion(subjectitem);
                    img_shannum_resee.setTag(1);
                    img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                } else if (codess == 1) {//开始播放
                    img_shannum_resee.setImageResource(R.mipmap.icon_start);
                    img_shannum_resee.setTag(0);
                    tv_shannum_num.setText("");
                }
                break;
            //图像 下一题点击
            case R.id.img_shannum_next_subject:
                img_shannum_resee.setTag(1);
                img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                subjectitem++;
                initdef();
                break;
            //图像 上一题点击
            case R.id.img_shannum_last_subject:
                img_shannum_resee.setTag(1);
                img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                } else {
                    subjectitem--;
                    initdef();
                }
                break;
            //背记答案
            case R.id.tv_study_over:
                // The total starts at 52 and adds each stored question score, 2 per right answer.
                // With 7 right out of 10 it is 52 + 14 = 66, which is sent to getShareData.
                int score = 52;
                for (int cnt = 0; cnt < scorelist.size(); cnt++) {
                    int fen = scorelist.get(cnt);
                    score += fen;
                }
                MyLog.e("总分数", "分数=" + score);
                getShareData(score);

                ll_end_daka.setVisibility(View.GONE);
                ll_end_share.setVisibility(View.VISIBLE);
                String username = getUserInfo("nickname");
                String avatar = getUserInfo("avatar");
                tv_username.setText("Hi，" + username);
                GlideUtils.loadCircleImage(context, avatar, img_userlogo);
                break;
            /********************************答案*******************************/
            //数字图像 下一题点击
            case R.id.ll_rember_num_next_subject:
                // All forward and backward strings are cleared so the next number question is
                // never compared with this one's answers.
                img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                img_see_num_resee.setTag(1);
                isvoice = false;
                tv_rember_num_content.setText("");
                voiceContent = "";
                numberstr = "";
                MyLog.e("排查问题", "numberstr=" + numberstr + "     949行");
                numberstrback = "";
                voicenumberstr = "";
                voicenumberstrback = "";
                subjectitem++;
                initdef();
                break;
            //数字图像 上一题点击
            case R.id.ll_rember_num_last_subject:
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                } else {
                    img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                    img_see_num_resee.setTag(1);
                    isvoice = false;
                    tv_rember_num_content.setText("");
                    voiceContent = "";
                    numberstr = "";
                    MyLog.e("排查问题", "numberstr=" + numberstr + "     964行");
                    numberstrback = "";
                    voicenumberstr = "";
                    voicenumberstrback = "";
                    subjectitem--;
                    initdef();
                }
                break;
            case R.id.img_see_num_resee:            //看图也是输入
                closeMediaplayer();
                voicenumberstr = "";
                iscanvoice = true;
                tv_rember_num_content.setText("");
                // Tag 0 restarts the question and its highlight sequence. Tag 1 stops it by
                // cancelling the timer task and clearing the digits.
                int tag = (int) img_see_num_resee.getTag();
                if (tag == 0) {//0 不播放 1播放
                    currentposi = -1;
                    setQuestion(subjectitem);
                    img_see_num_resee.setTag(1);
                    img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                } else if (tag == 1) {//播放
                    img_see_num_resee.setImageResource(R.mipmap.icon_start);
                    img_see_num_resee.setTag(0);
                    if (timer == null) {
                        timer = new Timer();
                    }
                    if (timer != null) {
                        if (mTask != null) {
                            mTask.cancel();
                        }
                    }

                    tv_rember_num_content.setText("");
                    currentposi = -1;
                }
                break;
            /********************************长数字*******************************/
            case R.id.img_longnum_next_subject:
                et_longnum_input.setText("");
                subjectitem++;
                initdef();
                break;

            case R.id.img_longnum_last_subject:
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                } else {
                    et_longnum_input.setText("");
                    subjectitem--;
                    initdef();
                }
                break;
            case R.id.tv_start_answer:
                tv_nine_title.setText("请回答下面问题");
                tv_longnum_num.setText("");
                ll_long_num_ques_fu.setVisibility(View.GONE);
                ll_longnum_question.setVisibility(View.VISIBLE);
                setLongNumQuestion(longqueitem);
                tv_start_answer.setVisibility(View.GONE);
                break;
            case R.id.img_draw_next_subject:
                tv_nine_title.setVisibility(View.VISIBLE);
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);
                subjectitem++;
                initdef();
                break;
            case R.id.img_draw_last_subject:
                tv_nine_title.setVisibility(View.VISIBLE);
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                } else {
                    img_draw.clear();
                    rl_draw_subject.setVisibility(View.VISIBLE);
                    rl_draw.setVisibility(View.GONE);
                    ll_contrast.setVisibility(View.GONE);
                    tv_redraw.setVisibility(View.GONE);
                    subjectitem--;
                    initdef();
                }
                break;
            //随机数第一题点击点击sure
            case R.id.tv_longnum_sure:
                // Empty input is refused before the double-tap guard. Each submission checks the
                // current sub-question against its opt_result and advances longqueitem. It then
                // shows the next sub-question or, after the last one, scores the whole item: 2
                // only if every sub-answer matched.
                String userinput = et_longnum_input.getText().toString().trim();
                if ("".equals(userinput)) {
                    ToastUtils.show("请先输入你的答案");
                    return;
                }
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                if (longqueitem < answerqueList.get(subjectitem).getAnswer().size()) {
                    String result = answerqueList.get(subjectitem).getAnswer().get(longqueitem).getOpt_result();
                    //答错一次就不变
                    if (isGameRight) {
                        // The comparison is exact string equality, so "12" and "12.0" differ; trim
                        // above removes only surrounding whitespace.
                        if (result.equals(userinput)) {
                            isGameRight = true;
                        } else {
                            isGameRight = false;
                        }
                    }
                    longqueitem++;
                    String catelog_name1 = answerqueList.get(subjectitem).getCourse_list_name();
                    List<AnswerQuesBean.DataBean.AnswerBean> answerlist = answerqueList.get(subjectitem).getAnswer();
                    int num = answerlist.size();
                    if (num > 0) {
                        // With 3 sub-questions, longqueitem reaches 3 after the third submission,
                        // which leads to the scoring branch.
                        if (longqueitem < num) {
                            String que = answerlist.get(longqueitem).getOpt_answer();
                            tv_long_num_que.setText("问题" + (longqueitem + 1) + ":" + que);
                            tv_longnum_num.setText(catelog_name1);
                            tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());
                            tv_nine_title.setText("根据问题观察下面数字");
                            ll_longnum_question.setVisibility(View.GONE);
                            ll_long_num_ques_fu.setVisibility(View.VISIBLE);

                            tv_start_answer.setVisibility(View.VISIBLE);
                        } else {
                            // Input is locked once all sub-questions are done. initdef makes it
                            // focusable again for the next question.
                            et_longnum_input.setFocusable(false);
                            et_longnum_input.setFocusableInTouchMode(false);
                            ToastUtils.show("已全部做完");
                            if (isGameRight) {//全部做对
                                reckonScore(true, subjectitem);
                                setMusicUrl(subjectType + "", "", "14");
                            } else {    //有做错
                                reckonScore(false, subjectitem);
                                setMusicUrl(subjectType + "", "", "30");
                            }
                            isGameRight = true;
                        }
                    }
                }
                break;
            case R.id.ll_retry_draw:
                img_draw.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a small menu under the tapped view, with collect and exit actions. Collect dismisses
     * the menu first, then sends collectData unless the tap follows too closely on an earlier one.
     */
    private void popbygrade(View view) {
        //加载弹出框的布局
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.layout_pop_bg,
                null);
        LinearLayout ll_pop_collect = (LinearLayout)popupWindow_view.findViewById(R.id.ll_pop_collect);
        LinearLayout ll_pop_exit = (LinearLayout)popupWindow_view.findViewById(R.id.ll_pop_exit);
        ll_pop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                collectData();
            }
        });
        ll_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                finish();
            }
        });

        //创建PopupWindow
        mPopupResultWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //获取弹出框的宽高
        int pop_view_w = mPopupResultWindow.getWidth();
        int pop_view_h = mPopupResultWindow.getHeight();
        // 使其聚集
        mPopupResultWindow.setFocusable(true);
        // 设置允许在外点击消失
        mPopupResultWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可触摸
        mPopupResultWindow.setTouchable(true);
        //设置弹出方式  软键盘往上
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //适配
        if (Build.VERSION.SDK_INT >= 24) {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            // The menu is placed below the anchor and shifted 100 px to the left of its left edge.
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        } else {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        }

        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Full-screen confirmation before leaving: confirm closes the screen, cancel closes only the
     * popup.
     */
    private void popbyexit() {
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.popup_exit_course, null);
        TextView tv_cancle = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) popupWindow_view.findViewById(R.id.tv_sure);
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
        //第二个参数是View的宽；第三个参数是View的高
        mPopupWindowexit = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //获取弹出框的宽高
        int pop_view_w = mPopupWindowexit.getWidth();
        int pop_view_h = mPopupWindowexit.getHeight();
        mPopupWindowexit.setFocusable(true);
        mPopupWindowexit.setOutsideTouchable(true);
        mPopupWindowexit.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowexit.setTouchable(true);
        mPopupWindowexit.setFocusable(true);
        mPopupWindowexit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= 24) {
            //API 24 及以上：从底部弹出，向上偏移半个屏幕高度
            int height = getWindowManager().getDefaultDisplay().getHeight();
            // From API 24 the popup is placed from the bottom with a y offset of half the display
            // height; below 24 no offset is used.
            mPopupWindowexit.showAtLocation(tv_ciyu_content, Gravity.BOTTOM, 0, height / 2);
        } else {
            //API 24 以下展示的方式
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(tv_ciyu_content, Gravity.BOTTOM, 0, 0);
        }

        mPopupWindowexit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Requests the questions of catelog_id with the stored token. A code of "0" sends the server
     * message as handler code 0. Otherwise the data array becomes answerqueList and code 2 starts
     * the session. Unparseable JSON sends code 1, and a failed request sends 11 for the
     * not-logged-in message or 12 for anything else.
     */
    private void getData() {
        answerqueList.clear();
        String url = myapp.getWebConfig() + "/api/practices/index";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("token", token);
        MyLog.e("课程题目", "catelog_id=" + catelog_id);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msgstr = jsonObject.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }
                    JSONArray object = jsonObject.getJSONArray("data");
                    String content = object.toString();
                    Gson gson = new Gson();
                    answerqueList = gson.fromJson(content, new TypeToken<List<AnswerQuesBean.DataBean>>() {
                    }.getType());
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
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
     * Fetches the name and content shown in tv_jyname and tv_jycontent, reported as handler code
     * 3. Server and parse errors use the same codes as getData.
     */
    private void getJyData() {
        String url = myapp.getWebConfig() + "/api/practice/message";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msgstr = jsonObject.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    jyname = data.getString("name");
                    jycontent = data.getString("content");
                    msg.arg1 = 3;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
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
     * 获取打卡分享信息
     */
    private void getShareData(int score) {
        // Posts the final score and receives the totals shown on the end page as code 5, plus
        // share_text, which tv_share_wxp later uses as the share title.
        String url = myapp.getWebConfig() + "/api/Leesign/signInfo";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("course_id", course_id);
        params.put("token", token);
        params.put("score", score + "");
        MyLog.e("分享朋友圈打卡", "分数=" + score);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msgstr = jsonObject.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    studyscore = data.getString("num");
                    dakaday = data.getString("sign_num");
                    studyday = data.getString("study_num");
                    share_text = data.getString("num_text");
                    msg.arg1 = 5;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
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
     * The check-in request sends nothing back to the screen: a success is only logged, while
     * failures still go through handler codes 11 and 12.
     */
    private void getDaka() {
        String url = myapp.getWebConfig() + "/api/Leesign/sign";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("course_id", course_id);
        params.put("token", token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /*收藏*/
    private void collectData() {
        // Success is reported as handler code 6, which dismisses the menu if it is open and
        // confirms with a toast.
        String url = myapp.getWebConfig() + "/api/collect/collect";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("course_id", course_id);
        params.put("token", token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msgstr = jsonObject.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }
                    msg.arg1 = 6;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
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
     * Decodes a fixed file name under PATH. PATH already ends with a slash, and the doubled slash
     * resolves to the same file. Any exception, such as a missing file, is logged and null is
     * returned.
     */
    private Bitmap getImagePath() {
        Bitmap bitmap = null;
        try {
            MyLog.e("找到图片路径", PATH + "/" + "drawpicxzj.PNG" + "    图片名字");
            String filepath = PATH + "/" + "drawpicxzj.PNG";
            FileInputStream fis = new FileInputStream(filepath);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取图片路径", "抛异常");
        }
        return bitmap;
    }

    /**
     * Returns 100 divided by v2 at scale decimal places, rounded half up, with a v2 of zero
     * treated as one. setQuestion uses it as the share of the progress bar per question. A
     * negative scale throws IllegalArgumentException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(100));
            if (v2 == 0) {
                v2 = 1;
            }
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

    }

    /**
     * Shows question subjectitem. It sets the progress bar, shows the end page once the index
     * passes the last question, and loads the per-question values. It then picks the flow by
     * splashtypes: initDefault resets the views and decides on the intro page. With that page
     * visible the intro tone plays and its completion opens the phase; otherwise setViewData opens
     * it at once.
     */
    private void setQuestion(int subjectitem){
        tv_nine_title.setTextColor(getResources().getColor(R.color.colorfff));

        int sizes=answerqueList.size();
        double i1= div(100,sizes,3);
        int i2=subjectitem+1;
        // Progress is 100/size per question times the 1-based index, truncated. With 8 questions,
        // index 2 gives 12.5 × 3 = 37.5, shown as 37. The last question is forced to 100 so the
        // bar always ends full.
        double i3= i1*i2;
        MyLog.e("进度条",i3+"=i3   进度条  i1="+i1+"   i2="+i2);
        pb_main_downloadone.setProgress((int)i3);
        if(subjectitem==sizes-1){
            pb_main_downloadone.setProgress(100);
        }
        // Past the last question: every question view is hidden and tone 27 plays; its completion
        // in initMusicplay opens the check-in view.
        if(subjectitem>(sizes-1)){
            ll_end.setVisibility(View.VISIBLE);
            ll_splash.setVisibility(View.GONE);

            ll_subject_content.setVisibility(View.GONE);
            ll_subject_content2.setVisibility(View.GONE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            setMusicUrl("","","27");
            return;
        }
        // subjectType is the server type minus one, while splashtypes keeps the server's types
        // string unchanged.
        subjectType=answerqueList.get(subjectitem).getType();
        subjectType=subjectType-1;
        splashtypes=answerqueList.get(subjectitem).getTypes();
        int grid=0;

        String count_down=answerqueList.get(subjectitem).getCount_down();
        exraDownTime=0;
        // Only the whole-second part of count_down is used, so "3.5" gives 3. A value such as ".5"
        // leaves an empty string, which parseInt rejects with NumberFormatException.
        if(count_down.contains(".")){
            String count=count_down.substring(0,count_down.indexOf("."));
            exraDownTime=Integer.parseInt(count);
        }else{
            exraDownTime=Integer.parseInt(count_down);
        }

        String title_desc=answerqueList.get(subjectitem).getTitle_desc();
        String second=answerqueList.get(subjectitem).getSecond();
        String memory_image=answerqueList.get(subjectitem).getMemory_image();
        MyLog.e("记忆小贴士",memory_image+"   记忆小贴士");
        GlideUtils.loadImage(context,memory_image,img_mem);
        // A missing or empty second falls back to 0.5 s for types 6 and 14 and to 2 s for the
        // rest. Both codeLen and its backup get the value, so each countdown can restore it when
        // it ends.
        if("".equals(second)||second==null) {
            if("6".equals(subjectType+"")||"14".equals(subjectType+"")){
                second="0.5";
            }else {
                second = "2";
            }
        }
        codeLen=Float.parseFloat(second);
        codeLentemp=Float.parseFloat(second);
        grid=answerqueList.get(subjectitem).getGrid();

        // drawids records every question id shown. isaddflag is true only on the first visit to a
        // question, and the drawing countdown reads it to decide whether to offer the draw-now
        // button.
        int id=answerqueList.get(subjectitem).getId();
        boolean isadd=true;
        for(int i=0;i<drawids.size();i++){
            if(drawids.get(i).equals(""+id)){
                isadd=false;
                break;
            }
        }
        if(isadd){
            drawids.add(""+id);
        }
        isaddflag=isadd;
        answerqueList.get(subjectitem).getCourse_list_name();
        answerqueList.get(subjectitem).getImage();

        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
        int ansewrsize=answer.size();

        if ("1".equals(splashtypes)){//视听记忆
            initDefault();
            ll_see_img_question.setVisibility(View.GONE);
            tv_select_answerA.setText("");
            tv_select_answerB.setText("");
            tv_select_answerC.setText("");
            img_answerA.setVisibility(View.GONE);
            img_answerB.setVisibility(View.GONE);
            img_answerC.setVisibility(View.GONE);
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","32");
            }else {
                setViewData("32",subjectType+"");
            }
        }else if("2".equals(splashtypes)){//视听数字
            // The grid is square, its side the screen width minus 104 dp. For a 1080 px screen at
            // density 3 that is 1080 - 312 = 768 px. Three columns give (768 - 54) / 3 = 238 px
            // cells, four columns (768 - 66) / 4 = 175 px. grid 2 means four columns; any other
            // value means three.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams(); //取控件当前的布局参数
            int layoutwidth= screenwidth-DensityUtil.dip2px(context,104);//布局的宽度
            if(grid==1){
                gridview_ninetable.setNumColumns(3);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,18))/3;
            }else if(grid==2){
                gridview_ninetable.setNumColumns(4);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,22))/4;
            }else{
                gridview_ninetable.setNumColumns(3);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,18))/3;
            }

            linearParams.width = layoutwidth;
            linearParams.height = layoutwidth;
            gridview_ninetable.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            // A new adapter is built for every visit, so cells marked in an earlier attempt are
            // not carried over.
            nineTableAdapter=new NineTableAdapter(context,answerqueList.get(subjectitem).getAnswer());
            gridview_ninetable.setAdapter(nineTableAdapter);
            initDefault();
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","4");
            }else {
                setViewData("4",subjectType+"");
            }
        }else if("3".equals(splashtypes)){//短时记忆
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams(); //取控件当前的布局参数
            int layoutwidth= screenwidth-DensityUtil.dip2px(context,104);//布局的宽度
            if(grid==1){
                gridview_ninetable.setNumColumns(3);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,18))/3;
            }else if(grid==2){
                gridview_ninetable.setNumColumns(4);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,22))/4;
            }else{
                gridview_ninetable.setNumColumns(3);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,18))/3;
            }

            linearParams.width = layoutwidth;
            linearParams.height = layoutwidth;
            gridview_ninetable.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            initDefault();
            nineTableNunAdapter=new NineTableNumAdapter(context,answerqueList.get(subjectitem).getAnswer());

            gridview_ninetable.setAdapter(nineTableNunAdapter);
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","5");
            }else {
                setViewData("5",subjectType+"");
            }
        }else if("4".equals(splashtypes)){//顺背数字
            initDefault();
            // numberstr holds the digits in answer order and numberstrback the same digits
            // reversed: answers 5, 8, 2 give "582" and "285". onResult compares the two spoken
            // halves against these strings.
            numberstr="";
            for(int i=0;i<ansewrsize;i++){
                String answernum = answer.get(i).getOpt_answer();
                numberstr=numberstr+answernum;
            }
            MyLog.e("排查问题","numberstr="+numberstr+"     1983行");
            numberstrback="";
            for(int i=ansewrsize-1;i>-1;i--){
                String answernum = answer.get(i).getOpt_answer();
                numberstrback=numberstrback+answernum;
            }

            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","6");
            }else {
                setViewData("6",subjectType+"");
            }
        }else if("5".equals(splashtypes)){//倒背数字
            initDefault();
            numberstr="";
            for(int i=0;i<ansewrsize;i++){
                String answernum = answer.get(i).getOpt_answer();
                numberstr=numberstr+answernum;
            }
            MyLog.e("排查问题","numberstr="+numberstr+"     2009行");
            numberstrback="";
            for(int i=ansewrsize-1;i>-1;i--){
                String answernum = answer.get(i).getOpt_answer();
                numberstrback=numberstrback+answernum;
            }
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","8");
            }else {
                setViewData("8",subjectType+"");
            }
        }else if("6".equals(splashtypes)){//小脑瓜听指令
            initDefault();
            if(ll_splash.getVisibility()==View.VISIBLE) {
                // For splash type 6 the intro tone depends on subjectType: 9, 11 and 10 play tones
                // of the same number, 18 plays tone 12, and 8 plays none, waiting for
                // tv_splash_known.
                if ("8".equals(subjectType+"")) {
                    tv_splash_tv.setText(title_desc);
                } else if ("9".equals(subjectType+"")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType+"","","9");
                }else if("11".equals(subjectType+"")){
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType+"","","11");
                }else if("10".equals(subjectType+"")){
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType+"","","10");
                }else if("18".equals(subjectType+"")){
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType+"","","12");
                }
            }else {
                // Without the intro page, subjectType 8 opens code "a15", the word phase; the
                // other types use the codes of their tones above.
                if ("8".equals(subjectType+"")) {
                    setViewData("a15",subjectType+"");
                } else if ("9".equals(subjectType+"")) {
                    setViewData("9",subjectType+"");
                }else if("11".equals(subjectType+"")){
                    setViewData("11",subjectType+"");
                }else if("10".equals(subjectType+"")){
                    setViewData("10",subjectType+"");
                }else if("18".equals(subjectType+"")){
                    setViewData("12",subjectType+"");
                }
            }
        }else if ("7".equals(splashtypes)){//长时记忆

        }else if ("8".equals(splashtypes)){//听音识图
            initDefault();
            if(ll_splash.getVisibility()==View.VISIBLE) {

                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","3");
            }else {
                setViewData("3",subjectType+"");
            }
            // This type stores a right score as soon as it is set up, before any answer is given.
            reckonScore(true,this.subjectitem);
        }else if ("9".equals(splashtypes)){//小疑问

            initDefault();

            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","7");
            }else {
                setViewData("7",subjectType+"");
            }
        }else if ("10".equals(splashtypes)){//顺背符号
            initDefault();
            numberstr="";
            for(int i=0;i<ansewrsize;i++){
                String answernum = answer.get(i).getOpt_answer();
                numberstr=numberstr+answernum;
            }
            MyLog.e("排查问题","numberstr="+numberstr+"     2117行");
            numberstrback="";
            for(int i=ansewrsize-1;i>-1;i--){
                String answernum = answer.get(i).getOpt_answer();
                numberstrback=numberstrback+answernum;
            }
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","6");
            }else {
                setViewData("6",subjectType+"");
            }
        }else if ("11".equals(splashtypes)){//辨音识句
            initDefault();
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","2");
            }else {
                setViewData("2",subjectType+"");
            }

        }else {
            // Unknown types are skipped by moving to the next index recursively; the end-of-list
            // branch above stops the recursion.
            this.subjectitem++;
            setQuestion(this.subjectitem);
        }
    }

    /**
     * Resets the answer views of every exercise kind and decides whether the intro page shows. The
     * intro key is splashtypes, or "a" plus subjectType for types 8, 9, 10, 11 and 18. The page
     * shows for the first question and for a new key never shown before, and hides when the key
     * repeats. Types 1, 1, 4, 1 show it for the first and third questions only.
     */
    public void initDefault() {
        if(timer==null){
            timer=new Timer();
        }
        if(timer !=null){
            if(mTask!=null){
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
        // Clearing clicknineitems lets the ordered grid accept a tap on every cell again.
        clicknineitems.clear();
        tv_listener_rember_title.setText("");
        tv_listener_rember.setText("");
        voiceContent="";
        ll_selectA.setBackgroundResource(R.drawable.white_re);
        tv_select_answerA.setTextColor(getResources().getColor(R.color.color333));
        ll_selectB.setBackgroundResource(R.drawable.white_re);
        tv_select_answerB.setTextColor(getResources().getColor(R.color.color333));
        ll_selectC.setBackgroundResource(R.drawable.white_re);
        tv_select_answerC.setTextColor(getResources().getColor(R.color.color333));


        boolean isPlaysplash=true;
        String oldSplashtypes=splashtypes;
        if("8".equals(subjectType+"")||"9".equals(subjectType+"")||"11".equals(subjectType+"")){
            oldSplashtypes="a"+subjectType;

        }else if("10".equals(subjectType+"")){
            oldSplashtypes="a10";
        }else if("18".equals(subjectType+"")){
            oldSplashtypes="a18";
        }
        if("".equals(splashtypeslast)){
            ll_splash.setVisibility(View.VISIBLE);
            splashtypeslast=oldSplashtypes;

        }else if(!splashtypeslast.equals(oldSplashtypes)){
            isPlaysplash=true;
            for(int i=0;i<recordlist.size();i++){
                if(recordlist.get(i).equals(oldSplashtypes)){
                    isPlaysplash=false;
                    break;
                }
            }
            if (isPlaysplash){
                ll_splash.setVisibility(View.VISIBLE);
            }else {
                ll_splash.setVisibility(View.GONE);
            }
        }else{
            ll_splash.setVisibility(View.GONE);
        }

        splashtypeslast=oldSplashtypes;
        if(isPlaysplash) {
            // recordlist can receive the same key more than once, but only membership is ever
            // read, so duplicates change nothing.
            recordlist.add(oldSplashtypes);
        }
    }

    /**
     * 播放各种提示音
     */
    public void initMusicplay(final String audiopath, final String type, String videopath, final String musicid, String localpath) {

        // Plays one prompt tone or prompt file on a new static player, replacing any earlier one.
        // Playback starts when asynchronous preparation finishes. On completion the player is
        // released and musicid decides the next step, usually setViewData with the same code. Any
        // exception during setup is printed, and that tone does not play.
        stopPlay();
        try {
            mediaPlayer = new MediaPlayer();
            //获取sd卡下面的音频
            String musicPto;
            // An empty videopath means a prompt tone named by audiopath. A cached copy is
            // preferred, for example audiopath "x" maps to test_music/x.mp3 on external storage.
            // If that file is missing or zero-length, localpath is used instead.
            if ("".equals(videopath)) {
                File files = new File(Environment.getExternalStorageDirectory()+"/test_music/", audiopath + ".mp3");
                if (files.exists()) {
                    if (files.length() == 0) {
                        MyLog.e("打印路径333", localpath + "   打印路径1");
                        mediaPlayer.setDataSource(localpath);
                    } else {
                        MyLog.e("打印路径333", files.getPath() + "   打印路径2");
                        mediaPlayer.setDataSource(files.getPath());
                    }
                } else {
                    MyLog.e("打印路径333", localpath + "   打印路径21");
                    mediaPlayer.setDataSource(localpath);
                }

            } else {
                // For a non-empty videopath, the stored name under that key locates a cached copy.
                // With no stored name, a missing file or a zero-length file, the path itself is
                // played.
                musicPto = getUserInfo(videopath);
                if (musicPto == null || "".equals(musicPto)) {
                    MyLog.e("打印路径333", videopath + "   文件不存在41");
                    mediaPlayer.setDataSource(videopath);
                } else {
                    File files = new File(Environment.getExternalStorageDirectory()+"/test_music/", musicPto + ".mp3");
                    if (files.exists()) {
                        if (files.length() == 0) {
                            MyLog.e("打印路径333", videopath + "   打印路径3");
                            mediaPlayer.setDataSource(videopath);
                        } else {
                            MyLog.e("打印路径333", files.getPath() + "   打印路径4");
                            mediaPlayer.setDataSource(files.getPath());
                        }
                    } else {
                        MyLog.e("打印路径333", videopath + "   文件不存在");
                        mediaPlayer.setDataSource(videopath);
                    }
                }
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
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
                    // The static field is cleared here, so stopPlay and closeMediaplayer do not
                    // touch a player that is already released.
                    mediaPlayer.release();
                    mediaPlayer=null;
                    //按提示音编号切换播放结束后的界面
                    if ("1".equals(musicid)) {
                        // Tone 1 is the intro of the whole session. It hides the start page and
                        // opens the first question, unless no data has arrived yet or another path
                        // has already opened it.
                        rl_start.setVisibility(View.GONE);
                        ll_splash.setVisibility(View.VISIBLE);
                        if (!isintosplash&&answerqueList.size()>0)
                        {
                            isintosplash=true;
                            subjectitem=0;
                            setQuestion(subjectitem);
                        }
                    } else if ("32".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("4".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("5".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("6".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("15".equals(musicid)) {
                        // Tones 15 and 16 only turn recording on; the answer then comes from
                        // holding a record button.
                        iscanvoice=true;
                        MyLog.e("是否可以录音",iscanvoice+"   1374行");
                    } else if ("16".equals(musicid)) {
                        iscanvoice=true;
                        MyLog.e("是否可以录音",iscanvoice+"   1378行");
                    } else if ("8".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("a15".equals(musicid) || "9".equals(musicid) || "11".equals(musicid)||"10".equals(musicid)||"12".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("7".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("2".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("27".equals(musicid))
                    {
                        ll_end_daka.setVisibility(View.VISIBLE);
                        ll_subject_content.setVisibility(View.GONE);
                        ll_subject_content2.setVisibility(View.GONE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                    } else if ("3".equals(musicid)) {
                        setViewData(musicid,type);
                    }
                    // For word questions (subjectType 8 or 9), after a non-empty prompt file
                    // finishes, the word view opens and the word audio list starts playing from
                    // its first entry.
                    if (!"".equals(videopath)) {
                        if ("8".equals(subjectType + "")||"9".equals(subjectType + "")) {
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.VISIBLE);
                            ll_ciyu_jiaocheng.setVisibility(View.GONE);
                            ll_listener_rember.setVisibility(View.VISIBLE);
                            if (nineTableAdapter != null) {
                                nineTableAdapter.setGone();
                            }
                            String title = answerqueList.get(subjectitem).getCourse_list_name();
                            String uniname = answerqueList.get(subjectitem).getTitle();
                            tv_listener_rember_title.setText(uniname);
                            medialists.clear();
                            List<String> videourl_list = answerqueList.get(subjectitem).getVideo_url();
                            for (int i = 0; i < videourl_list.size(); i++) {
                                String url = videourl_list.get(i);
                                MyLog.e("词语跟读", url + "   词语跟读");
                                if (!"".equals(url)) {
                                    medialists.add(url);
                                }
                            }
                            MyLog.e("changeplay", "1864行");
                            changePlay(0, "1");
                            if ("8".equals(subjectType + "") )
                            {
                                tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                            }
                            else if("9".equals(subjectType + ""))
                            {
                                tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                            }
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * 关闭正在播放的音乐
     */
    public void closeMediaplayer() {
        // Stops and releases the shared player. Releasing also drops its completion listener, so a
        // closed tone never triggers the next phase. Errors are printed and ignored.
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
     * Static variant used before a new player is created: pause, reset and release, then clear the
     * field. Any exception is printed and ignored.
     */
    public static void stopPlay() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the answer phase named by subject for the current question, with types handed to the
     * adapters and tones. Most phases first run a countdown on handlerdelay: a runnable that
     * reposts itself every 1000 ms while codeLen is above zero and, at zero, restores codeLen from
     * codeLentemp and switches to answering. With codeLen 3 the title shows 3, 2 and 1, and
     * answering begins about 3 s later.
     */
    public void setViewData(String subject,String types) {
        if ("1".equals(subject)) {
            tv_nine_title.setText("请2秒记忆以下图形所在位置");
            if (nineTableAdapter!=null) {
                nineTableAdapter.setGone();
            }
            if (nineTableNunAdapter!=null) {
                nineTableNunAdapter.setGone();
            }
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_nine_table.setVisibility(View.VISIBLE);
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(),types,itemwidth);
            // Code 1 uses a fixed 2000 ms memorize time instead of codeLen, then hides the targets
            // and allows taps.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                    tv_ninetable_desc.setVisibility(View.GONE);
                    if (nineTableAdapter!=null) {
                        nineTableAdapter.setGone();
                    }
                    isNineTableClick = true;
                }
            }, 2000);
        } else if ("5".equals(subject)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_nine_table.setVisibility(View.VISIBLE);
            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
                // Number grid: the adapter receives the answers and the cell width, and the
                // countdown then runs before taps are allowed.
                nineTableNunAdapter.setData(answerqueList.get(subjectitem).getAnswer(),itemwidth);
            }
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen>0) {
                        int num = (int) codeLen;
                        String str = "请在" + num + "s内记忆以下图形所在位置";
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        String valueStr = num + "";
                        int start = 2;
                        // The red span starts after the two leading characters and covers the
                        // digits plus the "s". For num 6 the text is 请在6s..., so the span covers
                        // indexes 2 and 3.
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(span);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen==0||codeLen<0){
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);
                        nineTableNunAdapter.setGone();
                        isNineTableClick = true;
                    }
                }
            }, 0);
        } else if ("32".equals(subject)) {
            //看图选字
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_see_img_content.getLayoutParams();
            // The picture is 270 dp tall for types "1" and 178 dp for "0"; any other value keeps
            // the layout's height.
            if ("1".equals(types)) {
                layoutParams.height = DensityUtil.dip2px(context, 270);
            } else if ("0".equals(types)) {
                layoutParams.height = DensityUtil.dip2px(context, 178);
            }
            img_see_img_content.setLayoutParams(layoutParams);
            String imageurl = answerqueList.get(subjectitem).getImage();
            String question = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> questionanswer = answerqueList.get(subjectitem).getAnswer();
            answerqueList.get(subjectitem).getTitle();
            List<String> fileUrl = answerqueList.get(subjectitem).getVideo_url();
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_see_img.setVisibility(View.VISIBLE);
            if (nineTableAdapter!=null) {
                nineTableAdapter.setGone();
            }
            img_see_img_content.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCircleImage(context, imageurl, img_see_img_content);

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen>0) {
                        int num = (int) codeLen;
                        String  str = "请" + num + "s内记忆以下图形";
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        String valueStr = num + "";
                        int start = 1;
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(span);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen==0||codeLen<0){
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆上图内容并回答以下问题");
                        String filename = "";
                        if (fileUrl.size() > 0) {
                            filename = fileUrl.get(0);
                        }
                        // After memorizing, the first video URL, if there is one, is passed as the
                        // prompt file of tone 7, while the options are built below.
                        setMusicUrl(types, filename,"7");
                        ll_select_item.removeAllViews();
                        int count = questionanswer.size();
                        for (int i = 0; i < count; i++) {
                            View v = View.inflate(context, R.layout.item_selectitem, null);
                            LinearLayout ll_select = (LinearLayout) v.findViewById(R.id.ll_select);
                            TextView tv_select_answer = (TextView) v.findViewById(R.id.tv_select_answer);
                            ImageView img_answer = (ImageView) v.findViewById(R.id.img_answer);
                            tv_select_answer.setText(questionanswer.get(i).getOpt_answer());
                            // temprightitem ends as the index of the last option whose opt_result
                            // is not "0", so a wrong pick can highlight that option as well.
                            final String opt_result = questionanswer.get(i).getOpt_result();
                            if ("0".equals(opt_result)) {
                                img_answer.setImageResource(R.mipmap.icon_error_x);
                            } else {
                                temprightitem = i;
                                img_answer.setImageResource(R.mipmap.icon_right_g);
                            }
                            // Options stay tappable after a choice, and each tap calls reckonScore
                            // again, so the last option tapped decides the question's score.
                            ll_select.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("0".equals(opt_result)) {
                                        ll_select.setBackgroundResource(R.drawable.red_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        if (temprightitem != -1) {
                                            // highlight the right answer as well
                                            LinearLayout rightlllayout = (LinearLayout) ll_select_item.getChildAt(temprightitem).findViewById(R.id.ll_select);
                                            TextView rightselectanswer = (TextView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.tv_select_answer);
                                            ImageView rightimganswer = (ImageView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.img_answer);
                                            rightlllayout.setBackgroundResource(R.drawable.green_answer_bg);
                                            rightimganswer.setVisibility(View.VISIBLE);
                                            rightselectanswer.setTextColor(getResources().getColor(R.color.colorfff));
                                        }
                                        reckonScore(false, subjectitem);
                                        ToastUtils.show("没关系的，继续努力");
                                        setMusicUrl(subjectType+"", "", "30");
                                    } else {
                                        ll_select.setBackgroundResource(R.drawable.green_answer_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        reckonScore(true, subjectitem);
                                        ToastUtils.show("全部正确，你的回答真棒！");
                                        setMusicUrl(subjectType+"", "", "14");
                                    }
                                }
                            });
                            ll_select_item.addView(v);
                        }
                        tv_ninetable_desc.setVisibility(View.GONE);
                        img_see_img_content.setVisibility(View.GONE);
                        ll_see_img_question.setVisibility(View.VISIBLE);
                        if (nineTableNunAdapter != null) {
                            nineTableNunAdapter.setGone();
                        }
                        isNineTableClick = true;
                        tv_see_img_question_title.setText(question);
                    }


                }
            },0);

        }  else if ("6".equals(subject)) {
            // 看记数字测试
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            // Type 4: MyTimerTask shows the digits one at a time, one every codeLen seconds. The
            // period is codeLen in milliseconds, so 2.0 gives 2000, and Timer rejects a period of
            // zero or less. A new task is made each time, because a cancelled TimerTask cannot be
            // scheduled again.
            if ("4".equals(splashtypes)) {
                iscancle = false;
                startindex = -1;
                endindex = -1;

                if (timer == null) {
                    timer = new Timer();
                }
                if (timer != null && mTask != null) {
                    mTask.cancel();
                }
                mTask = new MyTimerTask();//新建一个任务
                long timerTaskTime = (long) (codeLen * 1000.0f);
                timer.schedule(mTask, 0, timerTaskTime);//开启定时任务
            } else if ("5".equals(splashtypes)) {
                //看记数字测试

                setMusicUrl(subjectType+"", "","8");


            }  else if ("10".equals(splashtypes)) {
               //高级看数字顺序记忆
                String strall = "";
                // Type 10 shows every digit at once during the countdown. At zero it hides them,
                // sets the replay button to stopped, enables recording and plays tone 15.
                List<AnswerQuesBean.DataBean.AnswerBean> answerBeanlist = answerqueList.get(subjectitem).getAnswer();
                for (int i = 0; i < answerBeanlist.size(); i++) {
                    strall += answerBeanlist.get(i).getOpt_answer();
                }
                tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                tv_rember_num_content.setText(strall);
                MyLog.e("看记数字全部显示", strall+"   数字");
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (codeLen > 0) {
                            int num = (int) codeLen;
                            String str = "请在" + num + "s内记忆以下数字";
                            SpannableStringBuilder span = new SpannableStringBuilder(str);
                            String valueStr = num + "";
                            int start = 2;
                            span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(span);
                            codeLen--;
                            handlerdelay.postDelayed(this, 1000);
                        } else if (codeLen == 0 || codeLen < 0) {
                            img_see_num_resee.setTag(0);
                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            tv_nine_title.setText("请回忆刚才所记忆数字并背诵");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            tv_listener_rember.setText("");
                            iscanvoice = true;
                            MyLog.e("请正背语音", "111111");
                            setMusicUrl(subjectType+"", "","15");
                            tv_rember_num_content.setText("");
                        }
                    }
                }, 0);

            }
        } else if ("a15".equals(subject) || "9".equals(subject) || "11".equals(subject) || "10".equals(subject) || "12".equals(subject)) {
            // Posted with no delay, so it runs after the current message. For subjectType 10 it
            // reposts itself each second, rebuilding unitlists and the views on every tick while
            // the countdown runs.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_splash.setVisibility(View.GONE);
                    unitlists.clear();
                    String include = "";
                    String unit = "";
                    List<AnswerQuesBean.DataBean.AnswerBean> unitanswer = answerqueList.get(subjectitem).getAnswer();
                    for (int i = 0; i < unitanswer.size(); i++) {
                        String opt_answer = unitanswer.get(i).getOpt_answer();
                        MyLog.e("词语跟读", opt_answer+"   词语跟读"+subjectType);
                        // include lists the answers one per line for display; unit joins them with
                        // two spaces for the tutorial title.
                        unitlists.add(opt_answer);
                        include = include + "\n" + opt_answer;
                        unit = unit + "  " + opt_answer;
                    }


                    // Types other than 8 and 9 open the listening view directly. Type 10 is a
                    // timed read-then-recite, 18 shows the text and allows recording at once, and
                    // the rest play the question's audio list.
                    if (!"8".equals(subjectType+"") && !"9".equals(subjectType+"")) {
                        ll_subject_content.setVisibility(View.VISIBLE);
                        ll_subject_content2.setVisibility(View.VISIBLE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                        ll_listener_rember.setVisibility(View.VISIBLE);
                        if (nineTableAdapter != null) {
                            nineTableAdapter.setGone();
                        }
                        answerqueList.get(subjectitem).getCourse_list_name();
                        String subjectonlinemusic = answerqueList.get(subjectitem).getTitle();
                        tv_listener_rember_title.setText(subjectonlinemusic);
                        medialists.clear();
                        if ("10".equals(subjectType + "")) {
                            tv_nine_title.setText("好句速记");
                            tv_listener_rember.setText(include);
                            if (codeLen>0) {
                                iscanvoice = false;
                                int num = (int) codeLen;
                                String str = "好句速记" + "（" + num + "s）";
                                SpannableStringBuilder span = new SpannableStringBuilder(str);
                                String valueStr = num + "";
                                int start = 5;
                                span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_nine_title.setText(span);
                                codeLen--;
                                handlerdelay.postDelayed(this, 1000);
                            } else if(codeLen==0||codeLen<0){
                                img_listener_relistener.setImageResource(R.mipmap.icon_start);
                                img_listener_relistener.setTag(0);
                                tv_nine_title.setText("好句速记");
                                handler.removeCallbacks(this);
                                codeLen = codeLentemp;
                                tv_listener_rember.setText("");
                                iscanvoice = true;
                                setMusicUrl(subjectType+"", "","33");
                            }

                        }
                        else if ("18".equals(subjectType+"")) {
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            img_listener_relistener.setTag(0);
                            iscanvoice = true;
                            tv_nine_title.setText(getResources().getString(R.string.meiwensuji));
                            tv_listener_rember.setText(include);
                        } else {
                            List<String> fileUrl = answerqueList.get(subjectitem).getVideo_url();
                            for (int i = 0; i < fileUrl.size(); i++) {
                                String filename = fileUrl.get(i);
                                MyLog.e("词语跟读", filename+"   词语跟读");
                                if (!"".equals(filename)) {
                                    medialists.add(filename);
                                }
                            }
                            MyLog.e("changeplay","1864行");
                            changePlay(0, "1");
                        }
                        if ("8".equals(subjectType+"")) {
                            tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                        } else if ("9".equals(subjectType+"")) {
                            tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                        } else if ("11".equals(subjectType+"")) {
                            tv_nine_title.setText(getResources().getString(R.string.haojusuting));
                            iscanvoice = false;
                        }
                    } else {
                        //加词
                        MyLog.e("是否显示教程",isshowJiaoCheng+"   是否显示教程");
                        // Words (8 and 9): without the tutorial the word audio starts at once.
                        // Otherwise the tutorial shows the word list and plays prompt_file, whose
                        // completion in initMusicplay opens the word view.
                        if (!isshowJiaoCheng) {
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.VISIBLE);
                            ll_ciyu_jiaocheng.setVisibility(View.GONE);
                            ll_listener_rember.setVisibility(View.VISIBLE);
                            if (nineTableAdapter != null) {
                                nineTableAdapter.setGone();
                            }
                            answerqueList.get(subjectitem).getCourse_list_name();
                            String subjectonlinemusic = answerqueList.get(subjectitem).getTitle();
                            tv_listener_rember_title.setText(subjectonlinemusic);
                            medialists.clear();
                            List<String> fileUrl = answerqueList.get(subjectitem).getVideo_url();
                            for (int i = 0; i < fileUrl.size(); i++) {
                                String filename = fileUrl.get(i);
                                MyLog.e("词语跟读", filename+"   词语跟读");
                                if (!"".equals(filename)) {
                                    medialists.add(filename);
                                }
                            }
                            changePlay(0, "1");
                            if ("8".equals(subjectType+"")) {
                                tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                            } else if ("9".equals(subjectType+"")) {
                                tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                            }
                        } else {
                            ll_ciyu_jiaocheng.setVisibility(View.VISIBLE);
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.GONE);
                            answerqueList.get(subjectitem).getPrompt_content();
                            String prompt_file = answerqueList.get(subjectitem).getPrompt_file();
                            if (!("".equals(prompt_file)||prompt_file==null)) {
                                initMusicplay("", "", prompt_file, "", "");
                            }
                            tv_ciyu_title.setText(unit);
                        }
                    }
                }
            }, 0);
        }
        else if ("4".equals(subject)) {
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
            // Position grid: the targets show during the codeLen countdown and are then hidden,
            // with taps allowed from that point.
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(),types,itemwidth);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen>0) {
                        int num = (int) codeLen;
                        String str = "请在" + num + "s内记忆以下图形所在位置";
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        String valueStr = num + "";
                        int start = 2;
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(span);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen==0||codeLen<0){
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
        }
        else if ("8".equals(subject)) {
            //考听记数字
            tv_nine_title.setText("请按顺序背出所听到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            // Heard digits: each answer becomes one playlist entry. A value other than a single
            // digit adds an empty entry. The list is played with videotype "0", which tries each
            // entry as a cached file name first.
            medialists.clear();
            List<AnswerQuesBean.DataBean.AnswerBean> numlist = answerqueList.get(subjectitem).getAnswer();
            for (int i = 0; i < numlist.size(); i++) {
                String opt_answer = numlist.get(i).getOpt_answer();
                MyLog.e("听记数字", opt_answer+"   听记数字");
                String userInfo;
                String userInfoLocal;
                // each digit 0-9 maps to the stored audio of id 17-26
                if ("0".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("17"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("1".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("18"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("2".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("19"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("3".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("20"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("4".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("21"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("5".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("22"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("6".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("23"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("7".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("24"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("8".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("25"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("9".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("26"));
                    userInfoLocal = getUserInfo(userInfo);
                } else {
                    userInfo = "";
                    userInfoLocal = "";
                }
                // prefer the downloaded local file when it exists
                if (new File(Environment.getExternalStorageDirectory()+"/test_music/", userInfoLocal + ".mp3").exists()) {
                    medialists.add(userInfoLocal);
                } else {
                    medialists.add(userInfo);
                }
            }
            MyLog.e("changeplay","2027行");
            changePlay(0, "0");
        }
        else if ("7".equals(subject)) {
            //闪数
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_shan_num.setVisibility(View.VISIBLE);
            final List<AnswerQuesBean.DataBean.AnswerBean> numplaylist = answerqueList.get(subjectitem).getAnswer();
            final int size = numplaylist.size();
            // shanitem walks the digits. Each tick shows one digit and fades it over codeLen
            // seconds, and the next tick, posted after the same time, clears that animation before
            // the next digit. After the last digit, recording is enabled and tone 15 plays.
            shanitem = 0;
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_shannum_num.clearAnimation();
                    if (shanitem < size) {
                        long times = (long) (codeLen * 1000);
                        AlphaAnimation alphaani = new AlphaAnimation(1.0f, 0.0f);
                        alphaani.setDuration(times);
                        alphaani.setRepeatCount(1);
                        alphaani.setFillAfter(true);
                        tv_shannum_num.startAnimation(alphaani);
                        tv_shannum_num.setText(numplaylist.get(shanitem).getOpt_answer());
                        shanitem += 1;

                        handlerdelay.postDelayed(this, times);
                    } else {
                        tv_shannum_num.setText("");
                        iscanvoice = true;
                        img_shannum_resee.setImageResource(R.mipmap.icon_start);
                        img_shannum_resee.setTag(0);
                        MyLog.e("请正背语音","22222222");
                        setMusicUrl(subjectType+"", "","15");
                    }
                }
            }, 0);
        } else if ("2".equals(subject)) {
            //读问题长数字记忆
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_long_num_ques_fu.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_long_num.setVisibility(View.VISIBLE);
            tv_start_answer.setVisibility(View.VISIBLE);
            String question = answerqueList.get(subjectitem).getCourse_list_name();
            final List<AnswerQuesBean.DataBean.AnswerBean> longnumlist = answerqueList.get(subjectitem).getAnswer();
            String answerquestion = "";
            // The first sub-question is shown with the number text; later ones are shown by
            // tv_longnum_sure and tv_start_answer.
            if (longnumlist.size() > 0) {
                answerquestion = longnumlist.get(0).getOpt_answer();
            }
            tv_long_num_que.setText("问题1：" + answerquestion);
            tv_longnum_num.setText(question);
            tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_nine_title.setText("根据问题观察下面数字");
        }   else if ("3".equals(subject)) {
            //看图画记忆（画临摹）
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_draw_pic.setVisibility(View.VISIBLE);
            String question = answerqueList.get(subjectitem).getCourse_list_name();
            tv_draw_title.setText(question);
            String imguser = answerqueList.get(subjectitem).getImage();
            GlideUtils.loadImage(context,imguser,img_stand_pic);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen>0) {
                        int num = (int) codeLen;
                        String str = "请在" + num + "s内记忆以下图形";
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        String valueStr = num + "";
                        int start = 2;
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(span);

                        // On a revisit, with isaddflag false, the draw-now button is offered
                        // during the countdown so the wait can be skipped. The first visit hides
                        // the buttons until the countdown ends.
                        if (isaddflag) {
                            ll_draw_btn.setVisibility(View.GONE);
                        } else {
                            ll_draw_btn.setVisibility(View.VISIBLE);
                            tv_draw_now.setVisibility(View.VISIBLE);
                            tv_seeimg_try.setVisibility(View.GONE);
                            tv_draw_ok.setVisibility(View.GONE);
                        }
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen==0||codeLen<0){
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        ll_draw_btn.setVisibility(View.VISIBLE);
                        tv_draw_now.setVisibility(View.GONE);
                        tv_seeimg_try.setVisibility(View.VISIBLE);
                        tv_draw_ok.setVisibility(View.VISIBLE);

                        tv_nine_title.setTextColor(getResources().getColor(R.color.color8256FE));
                        tv_nine_title.setText("请画出刚才所看到的图形");
                        rl_draw_subject.setVisibility(View.GONE);
                        rl_draw.setVisibility(View.VISIBLE);
                    }
                }
            }, 0);
        }

    }

    /**
     * Shows sub-question item of the current long-number question and clears the input; an index
     * past the end only shows a toast.
     */
    public void setLongNumQuestion(int item) {
        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
        if(item<answer.size()){
            et_longnum_input.setText("");
            tv_longnum_question_title.setText(answer.get(item).getOpt_answer());
        }else{
            ToastUtils.show("已全部做完");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_answerque;
    }

    @Override
    protected void initData() {

    }

    /**
     * Clearing params first drops any earlier settings before the fixed set is applied. Because
     * punctuation is turned on, onResult strips punctuation before comparing answers.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置识别引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);

        //设置语言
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

        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown runnables are removed so none of them runs against a destroyed screen.
        handlerdelay.removeCallbacksAndMessages(null);
        // The player is static, so it is stopped and released here so a later activity does not
        // inherit a finished player. reset, unlike stop, is allowed in every state, such as the
        // idle one a source that failed to load leaves.
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            // cancel ends any running session before destroy frees the recognizer.
            mIat.destroy();
        }
        if(customProgressDialog!=null && customProgressDialog.isShowing()){
            customProgressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 语音识别结果解析
     */
    private void printResult(RecognizerResult results) {
        // Merges one partial recognition result: the parsed text is stored under the result's sn,
        // then voiceContent is rebuilt by joining every stored part in insertion order. A repeated
        // sn replaces its earlier text in place. If the JSON cannot be read, sn stays null and the
        // text goes under a null key, which LinkedHashMap allows.
        String text = JsonParser.parseIatResult(results.getResultString());
        MyLog.e("录音转换",text+"   录音转换");
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        MyLog.e("长度",resultBuffer.length()+"   长度");
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        MyLog.e("长度",resultBuffer.length()+"   长度2");
        voiceContent=resultBuffer.toString();
        MyLog.e("识别内容",resultBuffer.toString());
    }

    /**
     * Reads the display size in pixels; screenwidth feeds the grid size in setQuestion.
     */
    private void getScreenDen() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenheightPixels = dm.heightPixels;
        MyLog.e("获取屏幕高度",screenheightPixels+"    高度   "+screenwidth);
    }

    /**
     * Returns getSimilarityRatio of the two strings, 1 for strings that compare equal, and also
     * prints the value.
     */
    public static float xiangsimain(String wordorwrite, String realword) {
        String str1 = wordorwrite;
        String str2 = realword;
        float ratio = getSimilarityRatio(str1, str2);
        System.out.println("相似度：" + ratio);
        return ratio;
    }

    /**
     * One minus the edit distance divided by the longer length. "1234" against "1243" has distance
     * 2, so the ratio is 1 - 2/4 = 0.5, which does not pass the strict > 0.5 checks. Two empty
     * strings give 0/0 in float arithmetic, which is NaN, and NaN fails every comparison.
     */
    public static float getSimilarityRatio(String str, String target) {
        int maxLen = Math.max(str.length(), target.length());
        float ratio = 1 - (float) compare(str, target) / maxLen;
        return ratio;
    }

    /**
     * Levenshtein edit distance over the full (n+1) × (m+1) table. Each cell is the cheapest of a
     * deletion, an insertion, or a substitution that costs 0 when the characters match. An empty
     * side returns the other side's length directly.
     */
    private static int compare(String str, String target) {
        int n = str.length();
        int m = target.length();
        int i;
        int j;
        char ch1;
        char ch2;
        int temp;
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }
        int[][] arr = new int[n + 1][m + 1];

        for (i = 0; i <= n; i++) {
            arr[i][0] = i;
        }
        for (j = 0; j <= m; j++) {
            arr[0][j] = j;
        }
        for (i = 1; i <= n; i++) {
            ch1 = str.charAt(i - 1);
            for (j = 1; j <= m; j++) {
                ch2 = target.charAt(j - 1);
                // Characters whose codes differ by exactly 32, such as 'a' and 'A', count as
                // equal, so ASCII letter case is ignored.
                if (ch1 == ch2 || ch1 == ch2 + 32 || ch1 + 32 == ch2) {
                    temp = 0;
                } else {
                    temp = 1;
                }
                arr[i][j] = min(arr[i - 1][j] + 1, arr[i][j - 1] + 1, arr[i - 1][j - 1] + temp);
            }
        }

        return arr[n][m];
    }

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

    @Override
    protected void onPause() {
        super.onPause();
        MyLog.e("课程页面", "onPause");
        // Only a player that is currently playing is paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.e("课程页面", "onRestart");
    }

    /**
     * 按顺序播放 medialists 中的音频
     */
    public void changePlay(final int posi, final String videotype) {
        // Plays medialists from posi onward, one entry at a time: each completion releases the
        // player, advances currentposi and calls itself. Past the end it hands over to
        // setciyuData, after a codeLen countdown when the list is empty for word type 8 or 9.
        // videotype "0" treats entries as cached file names with the entry itself as fallback; "1"
        // treats them as URLs whose stored name locates the cached copy.
        this.currentposi = posi;
        stopPlay();
        int size =  medialists.size();
        if(currentposi ==-1){
            return;
        }
        if (currentposi< size) {
            try {
                // With videotype "1" each word is appended to the listening text as its audio
                // starts, except for type 11. unitlists is indexed by the audio position, so it
                // must hold at least as many entries as medialists.
                if("1".equals(videotype) && !"11".equals(""+subjectType)){
                    String ciyutag=tv_listener_rember.getText().toString();
                    tv_listener_rember.setText(ciyutag+"  "+unitlists.get(posi));
                }
                final String medialistVideo = medialists.get(currentposi);
                // A player is set up only when none exists; stopPlay above has just cleared it.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    /**
                     * 如果是 0 就按名称找本地文件，找不到直接播放
                     * 如果是 1 则先取保存的文件名再找本地文件
                     * */
                    if("0".equals(videotype)){
                        File filevideo=new File(Environment.getExternalStorageDirectory()+"/test_music/",medialistVideo+".mp3");
                        if(filevideo.exists()){
                            MyLog.e("打印路径",filevideo.getPath()+"   打印路径");
                            mediaPlayer.setDataSource(filevideo.getPath());
                        }else{
                            mediaPlayer.setDataSource(medialistVideo);
                        }
                    }else if("1".equals(videotype)){
                        if(!"".equals(medialistVideo)) {
                            String videoname=getUserInfo(medialistVideo);
                            if(videoname!=null && !"".equals(videoname)){
                                File file = new File(Environment.getExternalStorageDirectory()+"/test_music/", videoname + ".mp3");
                                if (file.exists()) {
                                    MyLog.e("打印路径", file.getPath() + "   打印路径");
                                    mediaPlayer.setDataSource(file.getPath());
                                } else {
                                    MyLog.e("打印路径",  "   文件不存在");
                                    mediaPlayer.setDataSource(medialistVideo);
                                }
                            }else{
                                mediaPlayer.setDataSource(medialistVideo);
                            }
                        }else {
                            // An empty entry is skipped after a one-second pause, and playback
                            // moves on to the next entry.
                            try {
                                Thread.currentThread().sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                            currentposi ++;
                            changePlay(currentposi, videotype);
                        }
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            //播放准备完成
                            mediaPlayer.start();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            currentposi ++;
                            changePlay(currentposi, videotype);
                            MyLog.e("音频播放完毕","音频播放完毕");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every entry has played, so setciyuData starts the answer phase.
            if(medialists.size()>0 ){
                //设置背诵数据 然后设置时间 然后播放音频
                setciyuData();
            }else if(("8".equals(""+subjectType) || "9".equals(""+subjectType))){
                if("1".equals(videotype) && !"11".equals(""+subjectType)) {
                    String ciyutag = tv_listener_rember.getText().toString();
                    if(unitlists.size()>0) {
                        tv_listener_rember.setText(ciyutag + "  " + unitlists.get(0));
                    }
                }
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (codeLen > 0) {
                            int temp=(int)codeLen;
                            String content="";
                            String contenttwo1="";
                            if("8".equals(""+subjectType)){
                                content=getResources().getString(R.string.keneiciyu);
                                String keciting=getResources().getString(R.string.keneiciyu);
                                contenttwo1=keciting+"("+temp+"s)";
                            }else if("9".equals(""+subjectType)){
                                content=getResources().getString(R.string.kewaiciyu);
                                String kewaiciyu=getResources().getString(R.string.kewaiciyu);
                                contenttwo1=kewaiciyu+"("+temp+"s)";
                            }
                            SpannableStringBuilder style = new SpannableStringBuilder(contenttwo1);
                            // The red span covers the digits and the "s" after the "(". For a
                            // 4-character content and 12 s, the text is content(12s) and the span
                            // runs from index 5 up to 8.
                            style.setSpan(new ForegroundColorSpan(Color.RED), content.length()+1, content.length()+1+(temp+"").length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(style);
                            codeLen--;
                            handlerdelay.postDelayed(this, 1000);
                        } else if (codeLen == 0 || codeLen < 0) {
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            if("8".equals(""+subjectType)){
                                tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                            }else if("9".equals(""+subjectType)){
                                tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                            }
                            setciyuData();
                        }
                    }
                }, 0);
            }else{
                setciyuData();
            }


        }
    }

    /**
     * 倒计时结束后允许录音并播放提示音频
     */
    private void setciyuData() {
        // Opens recording after the listening part. Types 11 and 7 enable it at once, with tone 33
        // or 15. Types 8, 9 and 10 first count down exraDownTime, the whole seconds of count_down,
        // then enable recording and play tone 33. exraDownTime is not restored afterwards;
        // setQuestion reloads it for each question.
        if("11".equals(""+subjectType) || "7".equals(""+subjectType)){
            iscanvoice=true;
            tv_listener_rember.setText("");
            img_see_num_resee.setImageResource(R.mipmap.icon_start);
            img_see_num_resee.setTag(0);
            img_listener_relistener.setTag(0);
            img_listener_relistener.setImageResource(R.mipmap.icon_start);
            if("7".equals(""+subjectType)) {
                MyLog.e("请正背语音", "55555555");
                setMusicUrl(""+subjectType,"","15");//放音频
            }else{
                tv_listener_rember.setText("");
                setMusicUrl(""+subjectType,"","33");//放音频
            }
        }else{
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String content="";
                    if("8".equals(""+subjectType)){
                        content=getResources().getString(R.string.keneiciyu);
                    }else if("9".equals(""+subjectType)){
                        content=getResources().getString(R.string.kewaiciyu);
                    }else if("10".equals(""+subjectType)){
                        content=getResources().getString(R.string.haojusuji);
                    }
                    if (exraDownTime > 0) {
                        int temp=(int)exraDownTime;
                        String content1=content+"("+temp+"s)";
                        SpannableStringBuilder style = new SpannableStringBuilder(content1);
                        style.setSpan(new ForegroundColorSpan(Color.RED), content.length()+1, content.length()+1+(temp+"").length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(style);
                        exraDownTime--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (exraDownTime == 0 || exraDownTime<0) {
                        handler.removeCallbacks(this);
                        iscanvoice=true;
                        tv_nine_title.setText(content);
                        tv_listener_rember.setText("");
                        img_see_num_resee.setImageResource(R.mipmap.icon_start);
                        img_see_num_resee.setTag(0);
                        img_listener_relistener.setTag(0);
                        img_listener_relistener.setImageResource(R.mipmap.icon_start);
                        if("8".equals(""+subjectType)|| "9".equals(""+subjectType)){
                            setMusicUrl(""+subjectType,"","33");//放音频
                        }else if("10".equals(""+subjectType)){
                            tv_listener_rember.setText("");
                            setMusicUrl(""+subjectType,"","33");//放音频
                        }
                    }
                }
            }, 0);
        }
    }

    /**
     * 前端通知刷新内容
     */
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage msg) {
        // Handles app-wide events. The share-reward message marks the share icon as done, and the
        // device-change message hands the new device id and this screen to ExitAppUtil.popbyexit.
        String temp = msg.getMessage();
        if ("分享得积分".equals(temp)) {
            img_pyqdaka.setBackgroundResource(R.mipmap.icon_duigou);
        } else if ("设备ID已更新退出登录".equals(temp)) {
            String newdeviceId = msg.getType();
            ExitAppUtil.getInstance().popbyexit(newdeviceId,context,this,tv_ciyu_content);
        }
    }

    /**
     * 逐个高亮显示要复述的数字的定时任务
     */
    private class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer thread and posts its work to the UI thread. Each tick paints the whole
         * text transparent and only the current digit black, so digits keep their places while one
         * is visible. For "582", three ticks show 5, 8 and 2. The fourth clears the text, sets the
         * replay button to stopped, plays tone 15, enables recording and cancels the task.
         */
        public void run() {
                // A sequence already marked finished cancels the task before any more work is
                // posted.
                if(iscancle){
                    mTask.cancel();//关闭定时器
                }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startindex++;
                    endindex++;
                    tv_rember_num_content.setTextColor(Color.TRANSPARENT);
                    if (startindex < numberstr.length()) {
                        SpannableStringBuilder style = new SpannableStringBuilder(numberstr);
                        style.setSpan(new ForegroundColorSpan(Color.BLACK), startindex, endindex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_rember_num_content.setText(style);
                        iscancle=false;
                    } else {
                        iscancle=true;
                        tv_rember_num_content.setText("");
                        img_see_num_resee.setImageResource(R.mipmap.icon_start);
                        img_see_num_resee.setTag(0);
                        MyLog.e("请正背语音", "4444444");
                        setMusicUrl(""+subjectType,"","15");
                        iscanvoice=true;
                        MyLog.e("是否可以录音",iscanvoice+"   2258行");
                        mTask.cancel();//关闭定时器
                    }

                }
            });
        }
    }

    /**
     * Resolves a tone code in three lookups: getOneKeyForId gives a key, getUserInfo on that key
     * gives the value passed as the fallback source, and getUserInfo on that value gives the
     * cached file name. initMusicplay then plays it with resource as musicid, which decides what
     * follows the tone. A non-empty localAddress takes precedence as the file to play.
     */
    public void setMusicUrl(final String subjectype , String localAddress, String resource) {
        String downloadId = getOneKeyForId(resource);
        String downloadUrl = getUserInfo(downloadId);
        String obtainMusicName = getUserInfo(downloadUrl);
        initMusicplay(obtainMusicName, subjectype, localAddress, resource, downloadUrl);
    }

    /**
     * Same three lookups as setMusicUrl, returning only the cached file name without playing
     * anything.
     */
    public String setMusicUrlName(final String resource) {
        String downloadId = getOneKeyForId(resource);
        String downloadUrl = getUserInfo(downloadId);
        String obtainMusicName = getUserInfo(downloadUrl);
        return obtainMusicName;
    }
}
