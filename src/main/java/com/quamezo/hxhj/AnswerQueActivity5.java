package com.quamezo.hxhj;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.braberia.CustomProgressDialog;
import com.braberia.MyGraidView;
import com.braberia.PaletteView;
import com.util.DownUtil;
import com.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {
    /**
     * Being static, the player is shared by every instance of this activity and outlives any
     * single one, so whoever starts it must also release it.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * The path is built once, when the class loads, from the external storage root with a trailing
     * slash, so file names can be appended directly.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/huiduji_img/";
    private String catelog_id;
    private String course_content;
    private String course_id;
    private String course_title;
    private CustomProgressDialog customProgressDialog;
    private String dakaday;
    private int exraDownTime;
    private Handler handlerdelay;
    private boolean isp;
    private int itemwidth;
    private String jycontent;
    private String jyname;
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private PopupWindow mPopupResultWindow;
    private PopupWindow mPopupWindowexit;
    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    private String opt_result;
    private String opt_result1;
    private int screenheightPixels;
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
    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;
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
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.ll_chexiao)
    LinearLayout ll_chexiao;//长数字撤销
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    @BindView(R.id.tv_draw_title)
    TextView tv_draw_title;
    @BindView(R.id.img_draw)
    PaletteView img_draw;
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
    boolean isGameRight = true;
    private boolean isExit = false;
    private boolean isNineTableClick = false;
    /**
     * The list starts empty and is never null, so the size checks in the handler are enough before
     * calling get(0).
     */
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    //当前题目，做几次
    public int subjectitem = 0;
    //第几次点击
    public String clickitemstr = "";
    public String clickitemstrTemp = "";
    //答对的题目数，判断得几颗星星
    public int rightcount = 0;
    //序列题哪一关的试题  1扬声器
    public int sequenceflag = 0;

    private String mEngineType = "cloud";
    private String resultType = "json";
    /**
     * LinkedHashMap keeps the recognition results in the order they were put in, so joining the
     * values rebuilds the spoken text in sequence.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    //接收语音内容
    public String voiceContent = "";
    public boolean isintosplash = false;

    int ret = 0;
    private StringBuffer buffer = new StringBuffer();
    private int subjectType = -1;
    private boolean isvoice = false;
    private boolean iscanvoice = false;
    private String splashtypes = "";
    private String splashtypeslast = "";
    public String numberstr = "";
    public String numberstrback = "";
    public String voicenumberstr = "";
    public String voicenumberstrback = "";
    private List<String> medialists = new ArrayList<>();
    private List<String> unitlists = new ArrayList<>();
    private List<String> drawids = new ArrayList<>();
    private List<String> clicknineitems = new ArrayList<>();
    private boolean isaddflag = true;
    private boolean isshowJiaoCheng = true;
    private List<String> videourllist = new ArrayList<>();
    /**
     * Unlike PATH, this path is built when each instance is created.
     */
    private String PATHVIDEO = Environment.getExternalStorageDirectory().getPath() + "/Music/";
    /**
     * Dispatches on msg.arg1, not msg.what, so senders must set arg1; an arg1 with no case here is
     * dropped silently. Being a non-static inner Handler, it holds the activity until every queued
     * message has been handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    // Nearly every case closes the progress dialog first; the null and isShowing
                    // checks let a case arrive before the dialog was created or after it was
                    // already closed without failing.
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Case 0 carries a message string in obj; it is cast unchecked, so a
                    // non-String obj throws here, and a null obj fails at the contains call below.
                    String tips = (String) msg.obj;
                    ToastUtils.show(tips);
                    // Only a message containing this exact text closes the screen; every other
                    // message is just shown and the user stays on this page.
                    if (tips.contains("暂未录入")) {
                        finish();
                    }
                    break;
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;

                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // With an empty list the title views are cleared so no text from a previous
                    // course stays visible.
                    if (answerqueList.size() > 0) {
                        // The course name and catalog name are read from the first entry only, so
                        // all entries are taken to belong to the same course.
                        String course_name_text = answerqueList.get(0).getCourse_name_text();
                        String course_catelog_name_text = answerqueList.get(0).getCourse_catelog_name_text();
                        tv_kc_name.setText(course_name_text);
                        tv_kc_content.setText(course_catelog_name_text);
                    } else {
                        tv_kc_name.setText("");
                        tv_kc_content.setText("");
                    }
                    // For each entry the prompt file goes in before its video urls, so the
                    // download list keeps each entry's prompt first and its videos after it.
                    int j = answerqueList.size();
                    for (int i = 0; i < j; i++) {
                        String prompt_file = answerqueList.get(i).getPrompt_file();
                        // A null prompt file is added as is; whatever handles the list must accept
                        // null entries.
                        videourllist.add(prompt_file);
                        List<String> video_url = answerqueList.get(i).getVideo_url();
                        // addAll throws if getVideo_url returns null, which stops this case before
                        // the download starts.
                        videourllist.addAll(video_url);
                    }
                    // videourllist is never cleared here, so a second message with arg1 2 appends
                    // the same urls again and passes the grown list to DownUtil.
                    new DownUtil(videourllist, context);
                    break;
                case 3:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // jyname and jycontent must be assigned before this message is sent, because
                    // the handler only copies the fields into the views.
                    tv_jyname.setText(jyname);
                    tv_jycontent.setText(jycontent);

                    break;
                case 4:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 5:
                    // The score, study days and check-in days are read from fields when the
                    // message is handled, so they must be set before it is sent.
                    tv_score.setText(studyscore);
                    tv_study_day.setText(studyday);
                    tv_daka_day.setText(dakaday);
                    break;
                case 6:
                    // The result popup may already be closed or may never have been created; the
                    // checks keep the success toast from depending on it.
                    if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                        mPopupResultWindow.dismiss();

                    }
                    ToastUtils.show("收藏成功");
                    break;
                case 11:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Each key gets its own edit and commit, so these are twelve separate
                    // synchronous writes on the main thread rather than one transaction, and a
                    // failure partway leaves some keys cleared and others not.
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    // The token is cleared along with the profile fields, so later requests that
                    // read it from preferences will send an empty token.
                    sharedPreferences.edit().putString("token", "").commit();
                    sharedPreferences.edit().putString("is_agent", "").commit();
                    sharedPreferences.edit().putString("vip_expire", "").commit();
                    sharedPreferences.edit().putString("is_vip", "").commit();
                    // The screen closes only after the preferences are cleared, so the next screen
                    // reads the emptied values.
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




}
