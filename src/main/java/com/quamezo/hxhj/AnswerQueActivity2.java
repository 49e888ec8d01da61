package com.quamezo.hxhj;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bean.AnswerQuesBean;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.braberia.CustomProgressDialog;
import com.util.MyLog;
import com.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    private CustomProgressDialog customProgressDialog;
    private Handler handlerdelay;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem = 0;
    public String voiceContent = "";
    private int subjectType = -1;//专项训练类型
    private boolean iscanvoice = false;//是否可以录音
    private String splashtypes = "";
    public String numberstr = "";
    public String voicenumberstr = "";//录正背的数字
    public String voicenumberstrback = "";//录倒背的数字
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.tv_shan_question)
    TextView tv_shan_question;
    @BindView(R.id.tv_shan_answer)
    TextView tv_shan_answer;
    private List<String> unitlists = new ArrayList<>();//听听背单位表

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if ("6".equals(subjectType)) {
                // Volumes above 15 show the second-level image and anything lower shows the first
                // level, giving a two-step level indicator.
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
            // The indicator chosen at speech start is keyed on the string splashtypes codes, while
            // the volume updates above use subjectType.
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
            // Every recognizer error is reported to the user as no speech being heard, whatever
            // the error code.
            ToastUtils.show("还未听到您说话呢");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
            // Partial results only pass through printResult. Scoring and prompts run once, on the
            // last result of a session.
            if (isLast) {// 最后的结果
                MyLog.e("慧学慧记音频识别", isLast + "   结束");
                // The type is read from the current question, so subjectitem must be a valid index
                // into answerqueList whenever a final result arrives.
                int type = answerqueList.get(subjectitem).getType();
                //a27  请先录入正背的数字    a28  请录入非正背的数字
                if (("6").equals(type + "") || ("7").equals(type + "") || ("15").equals(type + "")) {// 听力拼写    数字识别
                    String stringContent = voiceContent;//所说的内容
                    // Splitting on the empty string yields one-character strings, and only ASCII
                    // digits 0 to 9 are kept, so "我说12a3" becomes "123". Chinese numerals and
                    // full-width digits are dropped.
                    String[] split = stringContent.split("");
                    String no_split = "";
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (s.equals("0") || s.equals("1") || s.equals("2") || s.equals("3") || s.equals("4") ||
                                s.equals("5") || s.equals("6") || s.equals("7") || s.equals("8") || s.equals("9")) {
                            no_split += s;
                        }
                    }
                    // This is a two-pass flow. The first final result with no stored forward
                    // digits becomes the forward recitation, and the next one becomes the backward
                    // recitation.
                    if ("".equals(voicenumberstr)) {
                        voicenumberstr = no_split;
                        // If no digits are heard on the first pass, the field stays empty, so the
                        // next result is treated as the forward attempt again after the a27
                        // prompt.
                        if ("".equals(voicenumberstr)) {//听不到数字
                            ToastUtils.show("还未听到您说话呢");
                            initMusicplay("a27", subjectType + "", "");
                        } else {
                            initMusicplay("a28", subjectType + "", "");
                        }
                    } else {
                        // On the backward pass, a result without digits only shows a toast. The
                        // stored forward digits are kept, so the user can retry the backward part
                        // alone.
                        if ("".equals(no_split)) {
                            ToastUtils.show("还未听到你说数字哦");
                        } else {
                            voicenumberstrback = no_split;
                            tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The displayed text is the target numbers, then the forward
                                    // attempt, then the backward attempt, each on its own line.
                                    String rember_content = numberstr + "\n正背：" + voicenumberstr + "\n倒背：" + voicenumberstrback;
                                    tv_rember_num_content.setText(rember_content);
                                    initMusicplay("a12", subjectType + "", "");
                                    iscanvoice = false;
                                    // Clearing the forward digits here makes the next final result
                                    // start a new forward pass. This runs inside the posted
                                    // runnable, after the text has been built from the old value.
                                    voicenumberstr = "";
                                }
                            });
                        }
                    }
                    MyLog.e("是否可以录音", iscanvoice + "   2128行");
                } else if ("10".equals(type + "") || ("11").equals(type + "") || ("8").equals(type + "") || ("9").equals(type + "")) {//听听背公式///听听背单位//听写古诗词截字///听力拼句子
                    if ("".equals(voiceContent)) {
                        ToastUtils.show("还未听到您说话呢");
                    } else {
                        String t = "";
                        // Every unit is prefixed with two spaces, so the shown standard answer
                        // starts with a separator, for example "  米  厘米".
                        for (int i = 0; i < unitlists.size(); i++) {
                            t += "  " + unitlists.get(i);
                        }
                        // This repeats the empty check from the enclosing branch, so it always
                        // holds here.
                        if (!"".equals(voiceContent)) {
                            tv_listener_rember.setText("标准答案：" + t);
                            initMusicplay("a12", type + "", "");
                        }
                    }
                } else if (("14").equals(type + "")) {//单位换算

                    // Returning early leaves iscanvoice unchanged, so recording stays allowed
                    // after an empty recognition.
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
                    // Only the digits of the spoken answer are shown. Units and words in the
                    // speech are not compared or displayed.
                    if ("".equals(no_split)) {
                        ToastUtils.show("还未听到您说数字呢");
                        return;
                    }
                    List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                    int length = answer.size();
                    String title = "";
                    // The question text is all option answers of the current question joined with
                    // no separator. An empty answer list gives an empty title.
                    for (int i = 0; i < length; i++) {
                        title += answer.get(i).getOpt_answer();
                    }
                    ll_shan_content.setVisibility(View.VISIBLE);
                    tv_shan_question.setText(title);
                    tv_shan_answer.setText(no_split);
                    iscanvoice = false;
                    initMusicplay("a12", type + "", "");
                } else {
                    initMusicplay("a12", type + "", "");
                }
            }
        }

    };

    int startindex = -1;
    int endindex = -1;
    boolean iscancle = false;
    Timer timer = null;
    private MyTimerTask mTask = null;
    public int currentposi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams wl = customProgressDialog.getWindow().getAttributes();
        // The loading dialog is drawn at 70% opacity with no dimming of the activity behind it.
        wl.alpha = 0.7f;
        wl.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(wl);
        // The dialog is shown as soon as the activity is created, before any data is loaded.
        customProgressDialog.show();

        handlerdelay = new Handler();

    }


}
