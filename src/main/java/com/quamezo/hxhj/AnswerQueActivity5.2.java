package com.quamezo.hxhj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import com.bean.AnswerQuesBean;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.util.MyLog;
import com.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    public int subjectitem = 0;
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    public String voiceContent = "";
    private int subjectType = -1;
    private boolean iscanvoice = false;

    private String splashtypes = "";

    public String numberstr = "";
    public String numberstrback = "";

    public String voicenumberstr = "";
    public String voicenumberstrback = "";

    private List<String> unitlists = new ArrayList<>();
    private List<String> recordlist = new ArrayList<>();

    float codeLen = 6.0F;
    float codeLentemp = 6.0F;
    int temprightitem = -1;
    int shanitem = 0;
    int longqueitem = 0;

    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                MyLog.e("初始化失败，错误码：" + code, ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    @BindView(R.id.tv_shan_question)
    TextView tv_shan_question;
    @BindView(R.id.tv_shan_answer)
    TextView tv_shan_answer;

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // splashtypes selects which overlay shows the listening indicator; types 4, 5 and 10
            // share the number overlay.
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

        @Override
        public void onError(SpeechError error) {
            // Every recognizer error, not only silence, is reported to the user as not having
            // heard any speech.
            ToastUtils.show("还未听到您说话呢");
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
            if (isLast) {
                // Per-utterance partial results are discarded once the last chunk arrives;
                // voiceContent is what the scoring below reads.
                mIatResults.clear();

                MyLog.e("慧学慧记音频识别", isLast + "   结束");
                // This throws if subjectitem is outside answerqueList, so the list must already
                // hold the current question when recognition ends.
                int type = answerqueList.get(subjectitem).getType() - 1;
                if ("6".equals(type + "") || "7".equals(type + "") || "15".equals(type + "")) {
                    // keep only the digits of the recognized text
                    String records = "";
                    // Splitting on the empty string yields one string per character, so this keeps
                    // only ASCII digits in their spoken order; for example "一2三45" gives "245".
                    for (String st : voiceContent.split("")) {
                        if (st.equals("0") || st.equals("1") || st.equals("2") || st.equals("3") || st.equals("4") || st.equals("5") ||
                                st.equals("6") || st.equals("7") || st.equals("8") || st.equals("9")) {
                            records = records + st;
                        }
                    }

                    // Two-pass flow: an empty voicenumberstr means this result is the forward
                    // recitation, so it is stored and prompt "16" is played; the next result is
                    // then treated as the backward recitation.
                    if ("".equals(voicenumberstr)) {
                        voicenumberstr = records;
                        if ("".equals(voicenumberstr)) {
                            ToastUtils.show("还未听到您说话呢");
                            MyLog.e("请正背语音", "3333333");
                            // Nothing usable was heard on the forward pass, so voicenumberstr
                            // stays empty and the next result is again taken as the forward
                            // recitation.
                            setMusicUrl(subjectType + "", "", "15");
                        } else {
                            setMusicUrl(subjectType + "", "", "16");
                        }
                    } else {
                        // An attempt with no digits is ignored without scoring, so the stored
                        // forward answer is kept for a retry.
                        if ("".equals(records)) {
                            ToastUtils.show("还未听到你说数字哦");
                        } else {
                            voicenumberstrback = records;
                            tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String numberinfo = "正背：" + numberstr + "\n\n倒背：" + numberstrback;
                                    tv_rember_num_content.setText("正背标准答案：" + numberstr + "\n倒背标准答案：" + numberstrback);

                                    // Forward and backward answers are judged together: the spoken
                                    // forward and backward digit strings are concatenated and
                                    // compared against the concatenated standard answers, and
                                    // anything above a 0.5 similarity counts as a pass.
                                    if (xiangsimain(voicenumberstr + voicenumberstrback, numberstr + numberstrback) > 0.5) {
                                        setMusicUrl(type + "", "", "14");
                                    } else {
                                        if ("6".equals(type + "") || "15".equals(type + "")) {
                                            setMusicUrl(type + "", "", "13");
                                        } else {
                                            setMusicUrl(type + "", "", "30");
                                        }
                                    }
                                    iscanvoice = false;
                                    // Clearing voicenumberstr after scoring makes the next
                                    // question start again with a forward recitation.
                                    voicenumberstr = "";
                                }
                            });
                        }
                    }

                    MyLog.e("是否可以录音", iscanvoice + "   2128行");
                } else if ("10".equals(type + "") || "8".equals(type + "") || "11".equals(type + "") || "9".equals(type + "") || "18".equals(type + "")) {
                    if ("".equals(voiceContent)) {
                        ToastUtils.show("还未听到您说话呢");
                    } else {
                        iscanvoice = false;

                        String answerback = "";
                        String answercopy = "";
                        // answerback spaces the units for display, while answercopy joins them
                        // with no separators so it lines up with unspaced recognized text when
                        // measuring similarity.
                        for (int i = 0; i < unitlists.size(); i++) {
                            answerback = answerback + "  " + unitlists.get(i);
                            answercopy = answercopy + unitlists.get(i);
                        }

                        // This always holds here because the empty case was handled above.
                        if (!"".equals(voiceContent)) {
                            tv_listener_rember.setText("标准答案：" + answerback);
                            MyLog.e("比较相似度", "正确答案=" + answercopy + "    识别内容=" + voiceContent);
                            if (xiangsimain(voiceContent, answercopy) > 0.5) {
                                setMusicUrl(type + "", "", "14");
                            } else {
                                // Type 11 plays prompt "30" on a failed attempt, where the other
                                // types in this group play "13".
                                if ("11".equals(type + "")) {
                                    setMusicUrl(type + "", "", "30");
                                } else {
                                    setMusicUrl(type + "", "", "13");
                                }
                            }
                        }
                    }
                } else if ("14".equals(type + "")) {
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
                            // The standard answer is the concatenation of every option answer for
                            // the current question, in list order.
                            List<AnswerQuesBean.DataBean.AnswerBean> anserlist = answerqueList.get(subjectitem).getAnswer();

                            String anser = "";
                            String answercopy = "";
                            int listsize = anserlist.size();

                            for (int j = 0; j < listsize; j++) {
                                String opt_answer = anserlist.get(j).getOpt_answer();
                                anser += opt_answer;
                                answercopy += opt_answer;
                            }

                            ll_shan_content.setVisibility(View.VISIBLE);
                            tv_shan_question.setText("");
                            tv_shan_answer.setText("正背标准答案：" + anser);

                            iscanvoice = false;
                            MyLog.e("比较相似度", "正确答案=" + answercopy + "    识别内容=" + voiceContent);

                            // The full recognized text, not just its digits, is compared with the
                            // standard answer; the digits only decide whether the attempt is
                            // scored at all.
                            if (xiangsimain(voiceContent, anser) > 0.5) {
                                setMusicUrl(type + "", "", "14");
                            } else {
                                setMusicUrl(type + "", "", "13");
                            }
                        }
                    }
                } else {
                    // Any other question type is treated as passed as soon as speech ends, with no
                    // comparison.
                    setMusicUrl(type + "", "", "14");
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // subjectType is an int, so comparing it with these strings is never true and none of
            // these branches runs.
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
            // This assumes data is never null.
            MyLog.d(TAG, volume + "   返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    int startindex = -1;
    int endindex = -1;
    boolean iscancle = false;
    Timer timer = null;
    private MyTimerTask mTask = null;
    public int currentposi = 0;

    /**
     * The activity argument is not used; the request goes through this activity with request code
     * 10, which onRequestPermissionsResult matches.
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
        if (requestCode == 10) {
            // Both storage permissions must be granted; a shorter result array, for example from a
            // cancelled request, is treated as a denial too.
            if (grantResults.length > 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                }
            } else {
                showPermissionDialog();
            }
        }

    }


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
        // The dialog cannot be dismissed, so the user must either leave the activity or open the
        // settings screen.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI scheme opens the settings page for this particular app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

}
