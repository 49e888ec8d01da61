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
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import com.bean.AnswerQuesBean;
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

//答题页面
public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {

    private Handler handlerdelaybowen;
    private List<AnswerQuesBean.DataBean> answerqueList=new ArrayList<>();
    public int subjectitem=0;//题目下标
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;
    //识别听讲
    private HashMap<String,String> mIatResults = new LinkedHashMap<>();
    public String voiceContent = "";
    private int subjectType = -1;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.tv_shan_question)
    TextView tv_shan_question;
    @BindView(R.id.tv_shan_answer)
    TextView tv_shan_answer;
    private boolean iscanvoice=false;
    private String splashtypes="";

    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;

    public String numberstr="";
    public String numberstrback="";
    public String voicenumberstr="";
    public String voicenumberstrback="";
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    private List<String> unitlists=new ArrayList<>();



    /**
     * 保存权限
     */

    public void verifyStoragePermissions(Activity activity) {
        // Runtime permission checks apply only on Android 6.0 (API 23) and above. Older versions
        // grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},10);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 10:
                // Request code 10 is the storage request made in verifyStoragePermissions. Both
                // read and write must be granted. An empty or short result array, which can happen
                // when the request is interrupted, also shows the dialog.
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
        // The dialog cannot be dismissed by back or an outside tap. The user must either leave the
        // screen or open the settings page.
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * 以相当于Activity的context跳转到系统应用权限设置页面
     */
    private void startAppSettings() {
        String packageName = getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens this app's own details page in system settings, where
        // permissions can be granted by hand.
        Uri uri = Uri.parse("package:" + packageName);
        intent.setData(uri);
        startActivity(intent);
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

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
                // An empty stored delay falls back to 1000 ms. Any other value must be a decimal
                // integer of milliseconds, or parseInt throws NumberFormatException.
                if ("".equals(yanchi_time)){
                    yanchi_time="1000";
                }
                int yanchi_times = Integer.parseInt(yanchi_time);
                // The listening image for digit questions appears only after the configured delay,
                // not as soon as the recorder is ready.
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

            printResult(results);
            if (isLast){
                // Partial results are cleared once the final chunk arrives, so the next
                // recognition does not append to this one.
                mIatResults.clear();
                MyLog.e("慧学慧记音频识别",isLast+"   结束");
                // Question types from the bean are shifted down by one before matching, so a bean
                // type of 7 is handled here as 6. The branch lists below use these shifted values.
                final int type = answerqueList.get(subjectitem).getType()-1;
                if ("6".equals(type+"") ||"7".equals(type+"") ||"15".equals(type+"")){
                    //正背、倒背数字：只保留识别结果中的数字
                    String[] split = voiceContent.split("");
                    String voiceresult="";
                    for (int i = 0; i <split.length; i ++) {
                        String s = split[i];
                        if (s.equals("0") ||s.equals("1")||s.equals("2")||s.equals("3")||s.equals("4")
                                ||s.equals("5")||s.equals("6")||s.equals("7")||s.equals("8")||s.equals("9")){
                            voiceresult=voiceresult+s;
                        }
                    }
                    // The same branch handles two recognitions in a row. While voicenumberstr is
                    // empty, the result counts as the forward answer. Otherwise it counts as the
                    // backward answer.
                    if ("".equals(voicenumberstr)){
                        //第一次识别为正背结果
                        voicenumberstr=voiceresult;
                        // If nothing usable was heard, voicenumberstr stays empty. The next result
                        // is then still treated as the forward attempt.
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
                                // Forward and backward are scored together as one string. With
                                // numberstr "123" and numberstrback "321", the voice must produce
                                // exactly "123321" to score as correct.
                                String voiceall=voicenumberstr+voicenumberstrback;
                                String numberall=numberstr+numberstrback;
                                if (voiceall.equals(numberall)){
                                    reckonScore(true,subjectitem);
                                }else {
                                    reckonScore(false,subjectitem);
                                }
                                // The score needs an exact match, but the audio cue only needs
                                // similarity above 0.5. A partly right answer can therefore be
                                // marked wrong yet still hear cue "14".
                                if (xiangsimain(voiceall, numberall)>0.5){
                                    setMusicUrl(type+"","","14");
                                }else if (!"6".equals(type+"") && !"15".equals(type+"")){
                                    setMusicUrl(type+"","","30");
                                }else {
                                    setMusicUrl(type+"","","13");
                                }
                                iscanvoice=false;
                                // Clearing the forward answer makes the next result on this
                                // question start again at the forward stage.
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
                            // Commas, full stops (ASCII and full-width) and spaces are removed
                            // from both sides. This keeps punctuation inserted by the recognizer
                            // from lowering the similarity.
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
                            // Content recitation uses the stricter 0.7 threshold, and the same
                            // value decides both the score and the audio cue.
                            if (xiangsi>0.7){
                                reckonScore(true,subjectitem);
                                setMusicUrl(type+"","","14");
                            }else {
                                reckonScore(false,subjectitem);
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
                            // All option answers are joined in list order with no separator. For
                            // options "12" and "34" the expected string is "1234". An empty answer
                            // list gives an empty expected string.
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
                            // The score compares against the full recognized text. The digit-only
                            // voiceresult is used above only to check that some digit was heard.
                            if (optanswer.equals(voiceContent)){
                                reckonScore(true,subjectitem);
                            }else {
                                reckonScore(false,subjectitem);
                            }
                            if (xiangsi>0.5){
                                setMusicUrl(type+"","","14");
                            }else {
                                setMusicUrl(type+"","","13");
                            }
                        }
                    }

                }else {
                    setMusicUrl(type+"","","14");
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Every recognizer error is reported to the user as silence, whatever its code.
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
            // data is the raw audio buffer for this volume callback. Only its length is logged.
            MyLog.d(TAG, volume + "   返回音频数据：" + data.length);
        }


    };

    int startindex = -1;
    int endindex = -1;
    boolean iscancle = false;

    Timer timer = null;
    private MyTimerTask mTask = null;
    public int currentposi = 0;

}
