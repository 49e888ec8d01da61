package com.quamezo.hxhj;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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
import com.util.InfoEventMessage;
import com.util.JsonParser;
import com.util.MyLog;
import com.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener{
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<AnswerQuesBean.DataBean>();
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    private CustomProgressDialog customProgressDialog;
    private Handler handlerdelay;
    private int exraDownTime;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_longnum_question_title)
    TextView tv_longnum_question_title;
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;
    @BindView(R.id.img_pyqdaka)
    ImageView img_pyqdaka;
    public int subjectitem = 0;
    // 语音听写对象
    private SpeechRecognizer mIat;
    private static MediaPlayer mediaPlayer;
    private String mEngineType = "cloud";
    private String resultType = "json";
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    //语音转换后的文字
    public String voiceContent = "";
    private int subjectType = -1;
    private boolean iscanvoice = false;
    public String numberstr = "";
    private List<String> medialists = new ArrayList<>();
    private List<String> unitlists = new ArrayList<>();
    private int screenwidth;
    private int screenheightPixels;
    int startindex = -1;
    int endindex = -1;
    boolean iscancle = false;
    private MyTimerTask mTask = null;
    public int currentposi = 0;
    @Override
    protected void initData() {
    }

    public void setLongNumQuestion(int subjectitem) {
        // The answer list comes from the question at the field subjectitem. The parameter, which
        // shadows it, picks the answer within that question.
        List<AnswerQuesBean.DataBean.AnswerBean> answer1 = answerqueList.get(this.subjectitem).getAnswer();
        // An index past the last answer shows the "all done" toast instead of a question.
        if(subjectitem< answer1.size()){
            et_longnum_input.setText("");
            tv_longnum_question_title.setText( answer1.get(subjectitem).getOpt_answer());
        }else{
            ToastUtils.show("已全部做完");
        }
    }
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
              mIat.setParameter(SpeechConstant.VAD_EOS,"15000");

        // 设置标点符号，设置为"0"返回结果无标点，设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频保存路径，保存录音文件名，如果不再需要，需要自己删除录音文件
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recording is overwritten at the same path on every session.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_answerque;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止音频播放
        if (mediaPlayer != null) {
            // mediaPlayer is static, so it is shared across instances. Releasing it and nulling it
            // here lets the next instance create a fresh player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // 停止语音听写
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if(customProgressDialog!=null) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        }
        // Must match a register call made elsewhere. Unregistering an object that was never
        // registered only logs a warning in EventBus.
        EventBus.getDefault().unregister(this);
    }
//获取语音识别文本
    private void printResult(RecognizerResult results) {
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

        // Results are keyed by their "sn" field in a LinkedHashMap, so a repeated sn overwrites
        // its earlier text. The full transcript is rebuilt in arrival order of the first
        // occurrence of each sn. If parsing fails, sn stays null and all such results share the
        // single null key.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        MyLog.e("长度",resultBuffer.length()+"   长度");
       // voiceContent is always the concatenation of every stored segment, not just the latest
       // one.
       for (String key : mIatResults.keySet()) {
           resultBuffer.append(mIatResults.get(key));
       }
        MyLog.e("长度",resultBuffer.length()+"   长度2");
        voiceContent = resultBuffer.toString();
        MyLog.e("识别内容",resultBuffer.toString());
    }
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
        // Records the position before stopping playback, so completion callbacks advance from the
        // value stored here.
        this.currentposi = currentposi;
        stopPlay();
        int size = medialists.size();
        // A position of -1 only stops playback and starts nothing new.
        if(currentposi==(-1)){
            return;
        }
        if (currentposi < size) {
            try {
                if ("1".equals(onlinemusic)&&!"11".equals(subjectType+"")) {
                    String temp = tv_listener_rember.getText().toString();
                    tv_listener_rember.setText(temp + "  " + unitlists.get(currentposi));
                }
                String onlinemediatemp = medialists.get(this.currentposi);
                // A player is built only when none exists. If one is still alive, this call plays
                // nothing at this position.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    if ("0".equals(onlinemusic)) {
                        String musicfile = onlinemediatemp;
                        // With offline audio, a list entry is a bare file name resolved under a
                        // fixed directory with ".mp3" appended. If that file is absent, no data
                        // source is set before prepareAsync.
                        File filetemp = new File("/storage/emulated/0/test_music/", musicfile + ".mp3");
                        if (filetemp.exists()) {
                            MyLog.e("打印路径", filetemp.getPath() + "   打印路径");
                            mediaPlayer.setDataSource(filetemp.getPath());
                        }
                    }else if ("1".equals(onlinemusic)) {
                        //播放在线音频
                        if (!"".equals(onlinemediatemp)) {
                            // A non-empty cached name means a local copy may exist. Otherwise, and
                            // when the local file is missing, the entry itself is used as the
                            // stream source.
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
                            // An empty online entry is skipped after a one-second blocking sleep
                            // on the calling thread. The player is released and the next position
                            // is played recursively.
                            try {
                                Thread.currentThread().sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // This path nulls mediaPlayer, and the setup below still dereferences
                            // it after the recursive call returns.
                            mediaPlayer.release();
                            mediaPlayer = null;
                            this.currentposi++;
                            changePlay(this.currentposi, onlinemusic);
                        }
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    // The listeners are attached after prepareAsync, and start() runs only once
                    // preparation finishes.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Each completion releases the player and recurses to the next index.
                            // Playback therefore walks the whole list until currentposi reaches
                            // size, then falls into the end-of-list branch.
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
            // End of list: types 11 and 7 enable voice input right away. Types 8, 9 and 10 first
            // run an exraDownTime countdown.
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
                            // Colours the "(Ns)" part red. The length is the digit count plus 3,
                            // covering "(", "s" and ")". For example, with exraDownTime 12 the
                            // title is followed by "(12s)", a 5-character span.
                            builderasdf.setSpan(blueSpan, temptile.length(), temptile.length() + (exraDownTime + "").length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builderasdf);
                            exraDownTime--;
                            // Re-posts itself every second, decrementing exraDownTime, until it
                            // reaches zero or below.
                            handlerdelay.postDelayed(this, 1000);
                        } else if (exraDownTime == 0 || exraDownTime < 0) {
                            // This removes the callback from 'handler', not 'handlerdelay'.
                            // Stopping relies on simply not re-posting.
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
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage event) {
        if ("分享得积分".equals(event.getMessage())) {
            img_pyqdaka.setBackgroundResource(R.mipmap.icon_duigou);
        }
    }

    public static float xiangsimain(String str1, String str2) {
        float result = getSimilarityRatio(str1,str2);;
        System.out.println("相似度：" + result);
        return result;
    }
    public static float getSimilarityRatio(String str, String target) {
        // Normalises the edit distance by the longer string, so the result runs from 0 to 1: "abc"
        // vs "abd" gives distance 1, max length 3, ratio 1 - 1/3 ≈ 0.667. Identical strings give
        // 1.0. If both strings are empty, maxLevel is 0 and 0/0 yields NaN rather than throwing.
        int maxLevel = Math.max(str.length(), target.length());
        int result = compare(str, target);
        float similarityRatio = 1 - (float) result / maxLevel;
        return similarityRatio;
    }
    // 编辑距离，大小写字母视为相同
    private static int compare(String str, String target) {
        int d[][];
        int n = str.length();
        int m = target.length();

        int i;
        int j;
        char ch1;
        int cost;
        // With one side empty, the distance is just the other side's length, and no table is
        // allocated.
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
                // Treats two chars as equal when they differ by exactly 32, which is the ASCII gap
                // between upper and lower case letters, so 'A' matches 'a'. The test is purely
                // numeric, so any other pair 32 apart also counts as a match.
                if (ch1 == ch2 || ch1 == ch2+32 || ch1+32 == ch2) {
                    cost = 0;
                } else {
                    cost = 1;
                }

                // Standard Levenshtein step: deletion, insertion, or substitution costing 'cost'.
                // d[i][j] holds the distance between the first i chars of str and the first j
                // chars of target.
                d[i][j] = min(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + cost);
            }
        }
        return d[n][m];
    }
    private static int min(int one, int two, int three) {
        // Reuses 'one' to hold the smaller of the first two, then compares that with 'three'.
        return (one = one < two ? one : two) < three ? one : three;
    }
    @Override
    protected void onPause() {
        super.onPause();
        MyLog.e("课程页面","onPause");
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            // Only pauses playback. The captured position is not stored.
            int silence=mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.e("课程页面","onRestart");
    }

    public void setMusicUrl(String type, String onlinemusic, String musicid) {
        // The music id is resolved through three lookups, id to key, to stored value, to stored
        // value again, before being played.
        String url = getOneKeyForId(musicid);
        String resultedyear = getUserInfo(url);
        String resulted = getUserInfo(resultedyear);
        initMusicplay(resulted,type,onlinemusic,musicid);
    }
    public String setMusicUrlName(String url) {
        String resultedyear = getUserInfo(getOneKeyForId(url));
        String resulted = getUserInfo(resultedyear);
        return resulted;
    }
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // iscancle is set on the UI thread in the previous tick, so cancellation takes effect
            // one tick after the highlight runs off the end.
            if(iscancle){
                mTask.cancel();
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // startindex and endindex both start at -1 and move together. Each tick
                    // highlights exactly one character, [startindex, endindex+1), which always has
                    // a width of 1 while they stay in step.
                    startindex++;
                    endindex++;
                    // The literal 00000000 is octal zero, i.e. a fully transparent colour, so only
                    // the black span is visible.
                    tv_rember_num_content.setTextColor(00000000);
                    if(startindex<numberstr.length()){
                        SpannableStringBuilder builder = new SpannableStringBuilder(numberstr);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);
                        builder.setSpan(redSpan, startindex, endindex+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_rember_num_content.setText(builder);
                        iscancle = false;
                    }else{
                        // Past the last character, the display is cleared, the prompt audio with
                        // id "15" is started, and voice input is allowed.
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
