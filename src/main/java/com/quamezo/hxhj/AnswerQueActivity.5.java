package com.quamezo.hxhj;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.NineTableAdapter;
import com.bean.AnswerQuesBean;
import com.myapp.MyApp;
import com.braberia.PaletteView;
import com.util.DensityUtil;
import com.util.GlideUtils;
import com.util.MyLog;
import com.util.ShareUtil;
import com.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;
    @BindView(R.id.ll_long_num_ques_fu)
    LinearLayout ll_long_num_ques_fu;
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;    //新的点击跳过后界面
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;//闪现页
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;   //图片
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;   //数字

    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka; //记忆数字结束打卡
    @BindView(R.id.ll_end_share)
    LinearLayout ll_end_share;  //图形打卡结束
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;   //记忆图像打卡结束
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare; //记忆图像分享
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try; //看图形
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;   //立即作图
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;    //作图完成进对比界面

    //作图界面
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;  //重新作图
    @BindView(R.id.img_show_stand_pic)
    ImageView img_show_stand_pic;
    @BindView(R.id.img_show_draw_pic)
    ImageView img_show_draw_pic;
    @BindView(R.id.ll_contrast)          //对比对话框
    LinearLayout ll_contrast;
    @BindView(R.id.ll_draw_btn)             //对比界面按钮容器
    LinearLayout ll_draw_btn;


    //作图题
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;  //重新作图
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    @BindView(R.id.img_draw)
    PaletteView img_draw;
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;

    //讲解界面
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;

    //数字答案
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;

    //听记忆
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;    //点击重新播放
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    //问题
    @BindView(R.id.tv_long_num_que)
    TextView tv_long_num_que;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    @BindView(R.id.tv_start_answer)
    TextView tv_start_answer;
    //数字
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;//看图片
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;
    @BindView(R.id.img_userlogo)
    ImageView img_userlogo;
    @BindView(R.id.tv_username)
    TextView tv_username;
    private String catelog_id;
    private String course_id;
    private Handler handlerdelay;
    private String opt_result;
    private String token;
    boolean isGameRight = true;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    private NineTableAdapter nineTableAdapter;
    public int subjectitem = 0;    //题目数
    public String voiceContent = "";
    public boolean isintosplash = false;    //是否进入过闪现页
    private int subjectType = -1;    //题目项目
    private boolean isvoice = false;
    private boolean iscanvoice = false;    //是否弹出键盘或者不弹出
    private String splashtypes = "";    //小项
    public String numberstr = "";
    public String numberstrback = "";
    public String voicenumberstr = "";
    public String voicenumberstrback = "";
    private List<String> medialists = new ArrayList<>();  //音频集合
    private boolean isshowJiaoCheng = true;        //是否展示教程
    private List<Integer> scorelist = new ArrayList<>();//分数集合
    private String share_text = "";
    float codeLen = 6;//长数字展示的时间 codeLen秒
    float codeLentemp = 6;//记忆时间备份
    int longqueitem = 0;
    Timer timer = null;
    private MyTimerTask mTask = null;
    public int currentposi = 0;

    @Override
    public void onClick(View view) {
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
        case R.id.tv_share_wxp:
            getDaka();
            String appId=myapp.getAppId();
            String siteurlweb= MyApp.getSiteurlweb();
            String url=siteurlweb+"/index.html#/dakaH5?token="+token+"&course_id="+course_id+"&catelog_id="+catelog_id;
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
                codeLen = codeLentemp;
                subjectitem++;
                initdef();
                break;
            case R.id.ll_lastquestion:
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

}
