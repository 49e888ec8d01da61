package com.quamezo.hxhj;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bean.AnswerQuesBean;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.braberia.CustomProgressDialog;
import com.util.ExitAppUtil;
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

public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.tv_longnum_question_title)
    TextView tv_longnum_question_title;

    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;

    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;

    @BindView(R.id.tv_ciyu_content)
    LinearLayout tv_ciyu_content;

    @BindView(R.id.img_pyqdaka)
    ImageView img_pyqdaka;

    private Handler handlerdelay;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem =0;
    private int screenwidth,screenheightPixels;
    private SpeechRecognizer mIat;//语音识别器
    private String mEngineType = "cloud";
    private String resultType = "json";//结果的返回格式
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    public String voiceContent="";
    private int subjectType=-1;
    private boolean iscanvoice=false;//是否可以点击录音按钮
    public String numberstr ="";//展示需要 复述的数字
    private List<String> medialists =new ArrayList<>();
    private List<String> unitlists =new ArrayList<>();
    private static MediaPlayer mediaPlayer;//媒体对象
    float codeLen=6;
    float codeLentemp=6;//用于倒计时结束后恢复 codeLen
    private int exraDownTime;//记录倒计时的秒数
    /***复述数字时当前应该高亮的位置**/
    int startindex=-1;
    int endindex=-1;
    boolean iscancle=false;//是否取消定时器
    private MyTimerTask mTask = null;
    private CustomProgressDialog customProgressDialog;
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
        // Pending countdown runnables are dropped here so they cannot touch views after the
        // activity is gone. handlerdelay must already be set, or this throws.
        handlerdelay.removeCallbacksAndMessages(null);
        // The player is static, so it is stopped and released here so a later activity does not
        // inherit a finished player.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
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
        // Results are keyed by the "sn" segment number, and the LinkedHashMap keeps insertion
        // order, so partial results are joined in arrival order. A repeated sn replaces the
        // earlier text for that segment. If parsing fails, sn stays null and the null key is used.
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        MyLog.e("长度",resultBuffer.length()+"   长度");
        // The whole recognised text is rebuilt from every stored segment on each callback, so
        // voiceContent always holds the full joined text so far.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        MyLog.e("长度",resultBuffer.length()+"   长度2");
        voiceContent=resultBuffer.toString();
        MyLog.e("识别内容",resultBuffer.toString());
    }

    private void getScreenDen() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenheightPixels = dm.heightPixels;
        MyLog.e("获取屏幕高度",screenheightPixels+"    高度   "+screenwidth);
    }

    public static float xiangsimain(String wordorwrite, String realword) {
        String str1 = wordorwrite;
        String str2 = realword;
        float ratio = getSimilarityRatio(str1, str2);
        System.out.println("相似度：" + ratio);
        return ratio;
    }

    public static float getSimilarityRatio(String str, String target) {
        int maxLen = Math.max(str.length(), target.length());
        // Similarity is 1 minus edit distance over the longer length, so the result lies in [0,
        // 1]. For example, "abc" against "abd" gives distance 1 over length 3, about 0.67. Two
        // empty strings give 0/0, which is NaN in float arithmetic, not an exception.
        float ratio = 1 - (float) compare(str, target) / maxLen;
        return ratio;
    }

    private static int compare(String str, String target) {
        int n = str.length();
        int m = target.length();
        int i;
        int j;
        char ch1;
        char ch2;
        int temp;
        // If either string is empty, the distance is the length of the other, so the table is not
        // built.
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }
        // The table has one extra row and column for the empty prefix, and uses O(n*m) memory for
        // the two lengths.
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
                // A character matches its counterpart 32 code units away, which makes ASCII
                // letters case-insensitive ('a' == 'A' + 32). The rule is applied to every char,
                // so some non-letter pairs such as '@' and '`' also count as equal.
                if (ch1 == ch2 || ch1 == ch2 + 32 || ch1 + 32 == ch2) {
                    temp = 0;
                } else {
                    temp = 1;
                }
                // This is the standard Levenshtein step: deletion, insertion or substitution (free
                // when the characters match). arr[i][j] holds the distance between the first i
                // chars of str and the first j chars of target.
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
        // Playback is only paused, not released. The position call's result is not kept.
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

    public int currentposi=0;

    /**
     * 按顺序播放 medialists 中的音频
     */
    public void changePlay(final int posi, final String videotype) {
        // The position is stored before anything else so that completion callbacks can advance it.
        // Passing -1 stops playback and starts nothing new.
        this.currentposi = posi;
        stopPlay();
        int size =  medialists.size();
        if(currentposi ==-1){
            return;
        }
        if (currentposi< size) {
            try {
                // The unit label is appended to whatever text is already showing, so each track
                // adds one more label. unitlists must be at least as long as medialists, or
                // get(posi) throws and is swallowed by the catch below.
                if("1".equals(videotype) && !"11".equals(""+subjectType)){
                    String ciyutag=tv_listener_rember.getText().toString();
                    tv_listener_rember.setText(ciyutag+"  "+unitlists.get(posi));
                }
                final String medialistVideo = medialists.get(currentposi);
                // A new player is created only when none exists. stopPlay is expected to have
                // cleared it, otherwise this position is skipped silently.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    /**
                     * 如果是 0 就按名称找本地文件，找不到直接播放
                     * 如果是 1 则先取保存的文件名再找本地文件
                     * */
                    if("0".equals(videotype)){
                        // For type "0" the entry is used directly as a file name in the fixed
                        // folder. If that file is missing, the same string is used as the data
                        // source.
                        File filevideo=new File("/storage/emulated/0/test_music/",medialistVideo+".mp3");
                        if(filevideo.exists()){
                            MyLog.e("打印路径",filevideo.getPath()+"   打印路径");
                            mediaPlayer.setDataSource(filevideo.getPath());
                        }else{
                            mediaPlayer.setDataSource(medialistVideo);
                        }
                    }else if("1".equals(videotype)){
                        if(!"".equals(medialistVideo)) {
                            // For type "1" the entry is first mapped through getUserInfo to a
                            // stored name. If that lookup is empty, the entry itself is played.
                            String videoname=getUserInfo(medialistVideo);
                            if(videoname!=null && !"".equals(videoname)){
                                File file = new File("/storage/emulated/0/test_music/", videoname + ".mp3");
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
                            // An empty entry waits one second on the calling thread, releases the
                            // player and recurses to the next position. The code after this branch
                            // then runs on the now-null field.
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
                    // prepareAsync returns at once, and start happens only in onPrepared. The
                    // listeners are set afterwards, which works because preparation finishes on a
                    // later callback.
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
                            // On completion the player is released and nulled before recursing, so
                            // the next changePlay call builds a fresh player. After the last
                            // track, the else branch below runs.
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
            // Once all tracks have played with a non-empty list, the answer phase starts at once
            // and the 8/9 countdown is skipped.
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
                // This runnable reposts itself every second while codeLen > 0, showing the seconds
                // left. At 0 it restores codeLen from codeLentemp so the next round starts from
                // the full value again.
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
                            // The red span starts after the title and the "(" and covers the
                            // digits plus the "s". For example, with a 4-char title and 6 seconds,
                            // the span runs from 5 to 7.
                            style.setSpan(new ForegroundColorSpan(Color.RED), content.length()+1, content.length()+1+(temp+"").length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(style);
                            codeLen--;
                            handlerdelay.postDelayed(this, 1000);
                        } else if (codeLen == 0) {
                            // This calls removeCallbacks on handler, not on handlerdelay. Nothing
                            // reposts here, so the loop ends simply because it returns without
                            // posting again.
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
        // Types 7 and 11 start recording straight away with no countdown. Type 7 plays resource
        // "15" and the others play "33".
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
                    // The countdown is driven by exraDownTime, which reaches this point at
                    // whatever value was last set. Any value of zero or below goes straight to the
                    // recording state.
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
                        // Recording is allowed only after the countdown ends, and both play
                        // buttons go back to the start icon with tag 0.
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
        public void run() {
                // The iscancle flag is read on the timer thread but written on the UI thread, so
                // cancelling can lag one tick behind the else branch below.
                if(iscancle){
                    mTask.cancel();//关闭定时器
                }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indices move together, so each tick highlights exactly one character.
                    // They start at -1, so the first tick shows index 0.
                    startindex++;
                    endindex++;
                    // The base text colour is transparent, so only the black span is visible: one
                    // digit at a time.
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

    public void setMusicUrl(final String subjectype , String localAddress, String resource) {
        // The resolution takes three lookups in a chain: resource key to download id, id to URL,
        // then URL to the saved local name. An empty result at any step passes along as-is.
        String downloadId = getOneKeyForId(resource);
        String downloadUrl = getUserInfo(downloadId);
        String obtainMusicName = getUserInfo(downloadUrl);
        initMusicplay(obtainMusicName, subjectype, localAddress, resource, downloadUrl);
    }

    public String setMusicUrlName(final String resource) {
        String downloadId = getOneKeyForId(resource);
        String downloadUrl = getUserInfo(downloadId);
        String obtainMusicName = getUserInfo(downloadUrl);
        return obtainMusicName;
    }
}
