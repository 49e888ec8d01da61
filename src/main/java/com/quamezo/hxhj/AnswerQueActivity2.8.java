package com.quamezo.hxhj;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.bean.AnswerQuesBean;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.braberia.CustomProgressDialog;
import com.util.JsonParser;
import com.util.MyLog;
import com.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Question screen that plays a sequence of audio clips, reveals a digit string one character at a
 * time and collects speech recognition results into voiceContent.
 */
public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_longnum_question_title)
    TextView tv_longnum_question_title;
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem = 0;
    private static MediaPlayer mediaPlayer;
    private CustomProgressDialog customProgressDialog;
    public String numberstr = "";

    private int screenwidth;
    private int screenheightPixels;

    public void setLongNumQuestion(int subjectitem) {
        // The outer list is indexed by the field subjectitem, while the parameter picks the answer
        // inside it; the two share a name but are different values.
        List<AnswerQuesBean.DataBean.AnswerBean> answerqueList2 = answerqueList.get(AnswerQueActivity2.this.subjectitem).getAnswer();
        // When the parameter reaches the answer count, the input is left unchanged and only a
        // toast is shown.
        if (subjectitem < answerqueList2.size()) {
            et_longnum_input.setText("");
            tv_longnum_question_title.setText(answerqueList2
                    .get(subjectitem).getOpt_answer());

        } else {
            ToastUtils.show("\u5df2\u5168\u90e8\u505a\u5b8c");
        }
    }

    private SpeechRecognizer mIat;
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private String resultType = "json";


    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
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
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    public String voiceContent = "";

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
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Results are keyed by the sn field, so a repeated sn replaces the earlier fragment
        // instead of appending it. When parsing fails, sn stays null and every such result shares
        // the null key.
        mIatResults.put(sn, text);


        // The map is a LinkedHashMap, so fragments are joined in first-arrival order. voiceContent
        // is rebuilt in full on every callback rather than appended to.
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

    private int subjectType = -1;
    private boolean iscanvoice = false;


    private void getScreenDen() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenwidth = outMetrics.widthPixels;
        screenheightPixels = outMetrics.heightPixels;
        MyLog.e("\u83b7\u53d6\u5c4f\u5e55\u9ad8\u5ea6", screenheightPixels + "    \u9ad8\u5ea6   " + screenwidth);

    }

    /**
     * Plays medialists from index number onward, one clip at a time. Each completion increments
     * currentposi and calls this method again. An index of -1 stops playback, and an index past
     * the end runs the end-of-sequence branch.
     */
    public void changePlay(int number, String playPosi) {
        MyLog.e("\u987a\u5e8f\u64ad\u653e\u97f3\u9891", number + "\u987a\u5e8f\u64ad\u653e\u97f3\u9891");
        currentposi = number;
        // Any running clip is stopped before currentposi is checked, so even a call with -1 halts
        // the current audio.
        stopPlay();
        int size = medialists.size();
        if (currentposi == -1) {
            return;
        }
        if (currentposi < size) {
            try {
                // In the "1" mode, each clip appends its unit label to the reminder text, except
                // for subject type 11.
                if ("1".equals(playPosi) && !"11".equals(subjectType + "")) {
                    String remberstr = tv_listener_rember.getText().toString();
                    tv_listener_rember.setText(remberstr + "  " + unitlists.get(number));
                }

                final String videourl = medialists.get(currentposi);
                // A new player is built only when the shared static player is null. The completion
                // handler clears it before recursing, so each clip gets a fresh instance.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    Uri mp3Uri = null;
                    // In mode "0", the entry names a bundled raw resource. A name outside a100 to
                    // a109 leaves mp3Uri null.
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

                        // An empty URL is skipped after a one second pause on the calling thread.
                        // The recursion then moves to the next index, and control falls through to
                        // the listener setup below with mediaPlayer already null.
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
                    // The completion listener is attached after prepareAsync. Preparation
                    // completes through a callback, so the listener is normally in place before
                    // playback ends.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The field, not mp, is released here. This relies on the field still
                            // pointing to the same player that fired the callback.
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
            // Runs once every clip has played: recording is enabled, both buttons return to the
            // start icon and tag 0, and a prompt clip is chosen by subject type.
            iscanvoice = true;
            tv_listener_rember.setText("");
            img_see_num_resee.setImageResource(R.mipmap.icon_start);
            img_see_num_resee.setTag(0);
            img_listener_relistener.setTag(0);
            img_listener_relistener.setImageResource(R.mipmap.icon_start);
            // subjectType is compared as text through string concatenation. The default of -1
            // matches no branch, so no prompt plays.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is static, so it is cleared here to avoid holding a released instance into
        // the next screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (customProgressDialog != null&&customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Cancellation is checked before the UI update is posted, so one more update may still
            // run after iscancle is set.
            if (iscancle) {
                mTask.cancel();
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Both indices start at -1 and advance together, so the first tick highlights
                    // index 0. The span covers startindex to endindex + 1, which is two
                    // characters. For example, with numberstr "123" the first tick colours "12".
                    startindex++;
                    endindex++;
                    // Colour 0 is fully transparent, so only the spanned characters are visible.
                    tv_rember_num_content.setTextColor(0);
                    // On the last character, endindex + 1 equals the length, which is still a
                    // valid span end. When startindex reaches the length, the display is cleared
                    // and the a27 prompt plays.
                    if (startindex < numberstr.length()) {
                        SpannableStringBuilder numsb = new SpannableStringBuilder(numberstr);
                        numsb.setSpan(new ForegroundColorSpan(0xff000000), startindex, endindex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_rember_num_content.setText(numsb);
                        iscancle = false;
                    } else {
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

    private MyTimerTask mTask = null;
    private List<String> medialists = new ArrayList<>();
    private List<String> unitlists = new ArrayList<>();
    /**
     * Both indices must be reset to -1 before a new reveal starts, or highlighting resumes
     * mid-string.
     */
    int startindex = -1;
    int endindex = -1;
    boolean iscancle = false;
    public int currentposi = 0;
}
