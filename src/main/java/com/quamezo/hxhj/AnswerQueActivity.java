package com.quamezo.hxhj;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.braberia.CustomProgressDialog;
import com.braberia.MyGraidView;
import com.braberia.PaletteView;
import com.util.DownUtil;
import com.util.MyLog;
import com.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {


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
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.ll_end_share)
    LinearLayout ll_end_share;
    @BindView(R.id.ll_reback_end)
    LinearLayout ll_reback_end;
    @BindView(R.id.ll_reback_endshare)
    LinearLayout ll_reback_endshare;
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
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
    @BindView(R.id.ll_start_jump)
    LinearLayout ll_start_jump;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.ll_contrast)
    LinearLayout ll_contrast;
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
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;
    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka;
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare;
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_select_item)
    LinearLayout ll_select_item;
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;
    @BindView(R.id.tv_longnum_sure)
    TextView tv_longnum_sure;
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
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;
    @BindView(R.id.tv_long_num_que)
    TextView tv_long_num_que;
    @BindView(R.id.tv_shan_question)
    TextView tv_shan_question;
    @BindView(R.id.tv_shan_answer)
    TextView tv_shan_answer;
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;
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
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_start_answer)
    TextView tv_start_answer;
    @BindView(R.id.tv_share_wxp)
    TextView tv_share_wxp;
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
    @BindView(R.id.img_listener_bowen)
    ImageView img_listener_bowen;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.img_mem)
    ImageView img_mem;
    @BindView(R.id.img_rember_num_record)
    ImageView img_rember_num_record;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.img_shannum_record)
    ImageView img_shannum_record;
    @BindView(R.id.img_see_img_content)
    ImageView img_see_img_content;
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
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/huiduji_img/";
    /**
     * Because this field is static, one player is shared by every instance of this screen, not
     * owned by one.
     */
    private static MediaPlayer mediaPlayer;
    private PopupWindow mPopupResultWindow, mPopupWindowexit;
    private CustomProgressDialog customProgressDialog;
    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    private Handler handlerdelay, handlerdelaybowen;
    boolean isGameRight = true;
    /**
     * isExit and isNineTableClick start false; isp has no initializer and starts false by default.
     */
    private boolean isExit = false, isNineTableClick = false, isp;
    private String course_id, course_content, token, jyname, jycontent, studyscore, studyday, dakaday, opt_result, opt_result1, course_title, catelog_id;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    /**
     * subjectitem is the current position in answerqueList and starts at the first question.
     */
    public int subjectitem = 0;
    public String clickitemstr = "", clickitemstrTemp = "";
    /**
     * rightcount starts at zero and is meant to count correct answers.
     */
    public int rightcount = 0, sequenceflag = 0;
    private int screenwidth, screenheightPixels, exraDownTime, itemwidth;
    private SpeechRecognizer mIat;// 语音听写对象
    private RecognizerDialog mIatDialog;// 语音听写UI
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    public String voiceContent = "";
    /**
     * isintosplash starts false until the flash step is entered.
     */
    public boolean isintosplash = false;
    // 引擎类型
    private String mEngineType = "cloud";
    private String resultType = "json";
    /**
     * ret holds the last recognizer call result; 0 is its starting value before any call.
     */
    int ret = 0; // 函数调用返回值
    /**
     * StringBuffer is synchronized, so appends stay consistent even if callbacks reach it from
     * more than one thread.
     */
    private StringBuffer buffer = new StringBuffer();

    /**
     * -1 is outside every list position, so it marks that no question type has been chosen yet.
     */
    private int subjectType = -1;
    private boolean isvoice = false, iscanvoice = false;
    private String splashtypes = "", splashtypeslast = "";
    /**
     * Messages are routed by msg.arg1, not msg.what, so every sender must put its result code in
     * arg1. Codes 0 to 6, 11 and 12 are handled; any other value is ignored without closing the
     * progress dialog.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // The failure message must carry a String in msg.obj, because it is cast and shown
                // without a null check. If the text contains "暂未录入", the screen is closed instead
                // of staying on an empty page.
                case 0:// 失败
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    String errorstr = (String) msg.obj;
                    ToastUtils.show(errorstr);
                    if (errorstr.contains("暂未录入")) {
                        finish();
                    }
                    break;
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                // Course name and catalog name are taken from the first item only; an empty list
                // blanks both labels instead of leaving stale text.
                case 2:// 获取答题数据接口成功
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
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
                    // This loop queues every media address for download: the prompt file when it
                    // is not empty, then all video URLs of the item. For example, two items, each
                    // with one prompt and two videos, add six entries. getVideo_url() must not
                    // return null, since size() is called on it directly.
                    for (int h = 0, len = answerqueList.size(); h < len; h++) {
                        mediaurl = answerqueList.get(h).getPrompt_file();
                        if (!"".equals(mediaurl)) {
                            // videourllist is only appended to here, so a second success message
                            // adds the same addresses again after the first batch.
                            videourllist.add(mediaurl);
                        }
                        List<String> list = answerqueList.get(h).getVideo_url();
                        if (list.size() > 0) {
                            videourllist.addAll(list);
                        }
                    }

                    // The download helper is started with the whole accumulated list, even when no
                    // item added anything.
                    new DownUtil(videourllist, context);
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
                // The score and the day counts are set from fields that must be filled before this
                // message is sent; the message itself carries no data.
                case 5:
                    tv_score.setText(studyscore);
                    tv_study_day.setText(studyday);
                    tv_daka_day.setText(dakaday);
                    break;
                case 6:
                    // The result popup is closed before the toast, so the confirmation is not
                    // shown under the popup.
                    if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                        mPopupResultWindow.dismiss();
                    }
                    ToastUtils.show("收藏成功");
                    break;
                case 11:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    // Each stored login field is blanked with its own editor and a synchronous
                    // commit, so every value is written before finish() runs.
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

                    // Closing the screen only after the stored fields are cleared means whatever
                    // screen appears next reads the blanked values.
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
    private List<String> recordlist = new ArrayList<>();//录音文件列表
    /**
     * Both lengths start equal at 6.0f, so the working copy and the saved copy agree until one is
     * changed.
     */
    float codeLen = 6.0f, codeLentemp = 6.0f;
    /**
     * temprightitem starts at -1, meaning no index has been recorded yet; the other two counters
     * start at the first item.
     */
    int shanitem = 0, temprightitem = -1, longqueitem = 0;
    private List<String> medialists = new ArrayList<>();
    private List<String> unitlists = new ArrayList<>();
    private List<String> drawids = new ArrayList<>();
    private List<String> clicknineitems = new ArrayList<>();
    /**
     * Both flags start true, so adding is allowed and the tutorial is shown until they are
     * switched off.
     */
    private boolean isaddflag = true, isshowJiaoCheng = true;
    private List<Integer> scorelist = new ArrayList<>();
    private String share_text = "";

    /**
     * Each value has a matching "back" copy; both start empty so a comparison before any input
     * matches nothing.
     */
    public String numberstr = "", numberstrback = "";
    public String voicenumberstr = "", voicenumberstrback = "";

    private List<String> videourllist = new ArrayList<>();

    // 语音听写初始化回调
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero code means the recognizer did not initialize; the code is logged so the
            // failure can be traced, while the screen goes on without speech input.
            if (code != 0) {
                MyLog.e("初始化失败，错误码：" + code, ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };


}
