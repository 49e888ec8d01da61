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

public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;
    @BindView(R.id.img_draw)
    PaletteView img_draw;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.img_show_draw_pic)
    ImageView img_show_draw_pic;
    @BindView(R.id.img_show_stand_pic)
    ImageView img_show_stand_pic;
    @BindView(R.id.img_userlogo)
    ImageView img_userlogo;
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;
    @BindView(R.id.ll_contrast)
    LinearLayout ll_contrast;
    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;
    @BindView(R.id.ll_end_share)
    LinearLayout ll_end_share;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.ll_long_num_ques_fu)
    LinearLayout ll_long_num_ques_fu;
    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka;
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare;
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    @BindView(R.id.tv_long_num_que)
    TextView tv_long_num_que;
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.tv_start_answer)
    TextView tv_start_answer;
    @BindView(R.id.tv_username)
    TextView tv_username;
    private String catelog_id;
    private String course_id;
    private Handler handlerdelay;
    private NineTableAdapter nineTableAdapter;
    private String opt_result;
    private String token;
    boolean isGameRight = true;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem = 0;
    public String voiceContent = "";
    public boolean isintosplash = false;
    private int subjectType = -1;
    private boolean isvoice = false;
    private boolean iscanvoice = false;
    private String splashtypes = "";
    public String numberstr = "";
    public String numberstrback = "";
    public String voicenumberstr = "";
    public String voicenumberstrback = "";
    private List<String> medialists = new ArrayList<>();
    private boolean isshowJiaoCheng = true;
    float codeLen = 6.0f;
    float codeLentemp = 6.0f;
    int longqueitem = 0;
    Timer timer = null;
    private AnswerQueActivity5.MyTimerTask mTask = null;
    public int currentposi = 0;

    @Override
    public void onClick(View v) {
        Integer tag;
        String course_list_name;
        List<AnswerQuesBean.DataBean.AnswerBean> answerlist;
        int size;
        switch (v.getId()) {
            case R.id.img_draw_last_subject:
                this.tv_nine_title.setVisibility(View.VISIBLE);
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.img_draw.clear();
                this.rl_draw_subject.setVisibility(View.VISIBLE);
                this.rl_draw.setVisibility(View.GONE);
                this.ll_contrast.setVisibility(View.GONE);
                this.tv_redraw.setVisibility(View.GONE);
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.img_draw_next_subject:
                this.tv_nine_title.setVisibility(View.VISIBLE);
                this.img_draw.clear();
                this.rl_draw_subject.setVisibility(View.VISIBLE);
                this.rl_draw.setVisibility(View.GONE);
                this.ll_contrast.setVisibility(View.GONE);
                this.tv_redraw.setVisibility(View.GONE);
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.img_listener_relistener:
                this.isshowJiaoCheng = false;
                this.closeMediaplayer();
                this.iscanvoice = true;
                tag = (Integer) this.img_listener_relistener.getTag();
                if (tag == 0) {
                    this.currentposi = -1;
                    this.handlerdelay.removeCallbacksAndMessages(null);
                    this.codeLen = 0.0F;
                    this.closeMediaplayer();
                    this.isvoice = false;
                    this.tv_rember_num_content.setText("");
                    this.voiceContent = "";
                    this.setQuestion(this.subjectitem);
                    this.img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                    this.img_listener_relistener.setTag(1);
                } else if (tag == 1) {
                    this.img_listener_relistener.setTag(0);
                    this.img_listener_relistener.setImageResource(R.mipmap.icon_start);
                    this.currentposi = -1;
                    this.tv_listener_rember.setText("");
                }
                break;
            case R.id.img_longnum_last_subject:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.et_longnum_input.setText("");
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.img_longnum_next_subject:
                this.et_longnum_input.setText("");
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.img_see_num_resee:
                this.closeMediaplayer();
                this.voicenumberstr = "";
                this.iscanvoice = true;
                this.tv_rember_num_content.setText("");
                tag = (Integer) this.img_see_num_resee.getTag();
                if (tag == 0) {
                    this.currentposi = -1;
                    this.setQuestion(this.subjectitem);
                    this.img_see_num_resee.setTag(1);
                    this.img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                } else if (tag == 1) {
                    this.img_see_num_resee.setImageResource(R.mipmap.icon_start);
                    this.img_see_num_resee.setTag(0);
                    if (this.timer == null) {
                        this.timer = new Timer();
                    }

                    if (this.timer != null && this.mTask != null) {
                        this.mTask.cancel();
                    }

                    this.tv_rember_num_content.setText("");
                    this.currentposi = -1;
                }
                break;
            case R.id.img_shannum_last_subject:
                this.img_shannum_resee.setTag(1);
                this.img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                --this.subjectitem;
                this.initdef();
                break;
            case R.id.img_shannum_next_subject:
                this.img_shannum_resee.setTag(1);
                this.img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.img_shannum_resee:
                this.closeMediaplayer();
                this.iscanvoice = true;
                this.handlerdelay.removeCallbacksAndMessages(null);
                tag = (Integer) this.img_shannum_resee.getTag();
                if (tag == 0) {
                    this.ll_shan_content.setVisibility(View.GONE);
                    this.currentposi = -1;
                    this.setQuestion(this.subjectitem);
                    this.img_shannum_resee.setTag(1);
                    this.img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                } else if (tag == 1) {
                    this.img_shannum_resee.setImageResource(R.mipmap.icon_start);
                    this.img_shannum_resee.setTag(0);
                    this.tv_shannum_num.setText("");
                }
                break;
            case R.id.ll_chexiao:
                this.img_draw.undo();
                break;
            case R.id.ll_lastquestion:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.codeLen = this.codeLentemp;
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_lastquestion_nineimg:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                --this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_listener_next_subject:
                this.isshowJiaoCheng = true;
                this.img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                this.img_listener_relistener.setTag(1);
                this.isvoice = false;
                this.tv_rember_num_content.setText("");
                this.voiceContent = "";
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_more_end:
                this.popbygrade(this.ll_more_end);
                break;
            case R.id.ll_more_enddaka:
                this.popbygrade(this.ll_more_enddaka);
                break;
            case R.id.ll_more_endshare:
                this.popbygrade(this.ll_more_endshare);
                break;
            case R.id.ll_more_sart:
                this.popbygrade(this.ll_more_sart);
                break;
            case R.id.ll_more_splash:
                this.popbygrade(this.ll_more_splash);
                break;
            case R.id.ll_more_subject:
                this.popbygrade(this.ll_more_subject);
                break;
            case R.id.ll_nextquestion:
                this.answerqueList.size();
                this.codeLen = this.codeLentemp;
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_nextquestion_nineimg:
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_reback_end:
            case R.id.ll_reback_enddaka:
            case R.id.ll_reback_endshare:
                this.finish();
                break;
            case R.id.ll_reback_start:
            case R.id.ll_reback_two:
            case R.id.ll_rebacka:
                this.popbyexit();
                break;
            case R.id.ll_rember_last_subject:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.isshowJiaoCheng = true;
                this.img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                this.img_listener_relistener.setTag(1);
                this.isvoice = false;
                this.tv_rember_num_content.setText("");
                this.voiceContent = "";
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_rember_num_last_subject:
                if (this.subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    return;
                }

                this.img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                this.img_see_num_resee.setTag(1);
                this.isvoice = false;
                this.tv_rember_num_content.setText("");
                this.voiceContent = "";
                this.numberstr = "";
                MyLog.e("排查问题", "numberstr=" + this.numberstr + "     964行");
                this.numberstrback = "";
                this.voicenumberstr = "";
                this.voicenumberstrback = "";
                --this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_rember_num_next_subject:
                this.img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                this.img_see_num_resee.setTag(1);
                this.isvoice = false;
                this.tv_rember_num_content.setText("");
                this.voiceContent = "";
                this.numberstr = "";
                MyLog.e("排查问题", "numberstr=" + this.numberstr + "     949行");
                this.numberstrback = "";
                this.voicenumberstr = "";
                this.voicenumberstrback = "";
                ++this.subjectitem;
                this.initdef();
                break;
            case R.id.ll_retry_draw:
                this.img_draw.clear();
                break;
            case R.id.ll_start_jump:
                this.codeLen = 0.0F;
                this.closeMediaplayer();
                this.rl_start.setVisibility(View.GONE);
                this.ll_splash.setVisibility(View.VISIBLE);
                if (!this.isintosplash && this.answerqueList.size() > 0) {
                    this.isintosplash = true;
                    this.subjectitem = 0;
                    this.setQuestion(0);
                }
                break;
            case R.id.tv_ciyu_known:
                this.img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                this.img_listener_relistener.setTag(1);
                this.ll_subject_content.setVisibility(View.VISIBLE);
                this.ll_subject_content2.setVisibility(View.VISIBLE);
                this.ll_ciyu_jiaocheng.setVisibility(View.GONE);
                this.ll_listener_rember.setVisibility(View.VISIBLE);
                if (this.nineTableAdapter != null) {
                    this.nineTableAdapter.setGone();
                }

                String course_name = this.answerqueList.get(this.subjectitem).getCourse_list_name();
                course_list_name = this.answerqueList.get(this.subjectitem).getTitle();
                this.tv_listener_rember_title.setText(course_list_name);
                this.medialists.clear();
                List<String> videoUrls = this.answerqueList.get(this.subjectitem).getVideo_url();

                for (size = 0; size < videoUrls.size(); ++size) {
                    String media_file = videoUrls.get(size);
                    MyLog.e("词语跟读", media_file + "   词语跟读");
                    this.medialists.add(media_file);
                }

                MyLog.e("changeplay", "1864行");
                this.changePlay(0, "1");
                if ("8".equals("" + this.subjectType)) {
                    this.tv_nine_title.setText(this.getResources().getString(R.string.keneiciyu));
                } else if ("9".equals("" + this.subjectType)) {
                    this.tv_nine_title.setText(this.getResources().getString(R.string.kewaiciyu));
                }
                break;
            case R.id.tv_draw_now:
                this.rl_draw_subject.setVisibility(View.GONE);
                this.rl_draw.setVisibility(View.VISIBLE);
                this.ll_contrast.setVisibility(View.GONE);
                this.handlerdelay.removeCallbacksAndMessages(null);
                this.codeLen = 0.0F;
                this.img_draw.clear();
                this.tv_nine_title.setText("请画出刚才所看到的图形");
                this.ll_retry_draw.setVisibility(View.VISIBLE);
                this.tv_draw_now.setVisibility(View.GONE);
                this.tv_seeimg_try.setVisibility(View.VISIBLE);
                this.tv_draw_ok.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_draw_ok:
                this.ll_contrast.setVisibility(View.VISIBLE);
                this.rl_draw_subject.setVisibility(View.GONE);
                this.rl_draw.setVisibility(View.GONE);
                this.tv_draw_ok.setVisibility(View.GONE);
                this.tv_seeimg_try.setVisibility(View.GONE);
                this.img_draw.saveImg(this.img_draw.buildBitmap());
                this.ll_draw_btn.setVisibility(View.VISIBLE);
                this.tv_redraw.setVisibility(View.VISIBLE);
                this.tv_nine_title.setVisibility(View.INVISIBLE);
                String image = this.answerqueList.get(this.subjectitem).getImage();
                GlideUtils.loadImage(this.context, image, this.img_show_stand_pic);
                Bitmap courseImage = this.getImagePath();
                this.img_show_draw_pic.setImageBitmap(courseImage);
                this.setMusicUrl("" + this.subjectType, "", "31");
                break;
            case R.id.tv_longnum_sure:
                course_list_name = this.et_longnum_input.getText().toString().trim();
                if ("".equals(course_list_name)) {
                    ToastUtils.show("请先输入你的答案");
                    return;
                }

                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }

                if (this.longqueitem >= this.answerqueList.get(this.subjectitem).getAnswer().size()) {
                    return;
                }

                String opt_result = this.answerqueList.get(this.subjectitem).getAnswer().get(this.longqueitem).getOpt_result();
                if (this.isGameRight) {
                    if (opt_result.equals(course_list_name)) {
                        this.isGameRight = true;
                    } else {
                        this.isGameRight = false;
                    }
                }

                ++this.longqueitem;
                course_name = this.answerqueList.get(this.subjectitem).getCourse_list_name();
                answerlist = this.answerqueList.get(this.subjectitem).getAnswer();
                size = answerlist.size();
                if (size > 0) {
                    if (this.longqueitem < size) {
                        course_list_name = answerlist.get(this.longqueitem).getOpt_answer();
                        this.tv_long_num_que.setText("问题" + (this.longqueitem + 1) + ":" + course_list_name);
                        this.tv_longnum_num.setText(course_name);
                        this.tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());
                        this.tv_nine_title.setText("根据问题观察下面数字");
                        this.ll_longnum_question.setVisibility(View.GONE);
                        this.ll_long_num_ques_fu.setVisibility(View.VISIBLE);
                        this.tv_start_answer.setVisibility(View.VISIBLE);
                    } else {
                        this.et_longnum_input.setFocusable(false);
                        this.et_longnum_input.setFocusableInTouchMode(false);
                        ToastUtils.show("已全部做完");
                        if (this.isGameRight) {
                            this.setMusicUrl("" + this.subjectType, "", "14");
                        } else {
                            this.setMusicUrl("" + this.subjectType, "", "30");
                        }

                        this.isGameRight = true;
                    }
                }
                break;
            case R.id.tv_redraw:
                this.tv_nine_title.setVisibility(View.VISIBLE);
                this.closeMediaplayer();
                this.handlerdelay.removeCallbacksAndMessages(null);
                this.codeLen = 0.0F;
                this.img_draw.clear();
                this.rl_draw_subject.setVisibility(View.VISIBLE);
                this.rl_draw.setVisibility(View.GONE);
                this.ll_contrast.setVisibility(View.GONE);
                this.ll_retry_draw.setVisibility(View.VISIBLE);
                this.tv_draw_now.setVisibility(View.VISIBLE);
                this.tv_seeimg_try.setVisibility(View.GONE);
                this.tv_draw_ok.setVisibility(View.GONE);
                this.tv_redraw.setVisibility(View.GONE);
                this.setQuestion(this.subjectitem);
                break;
            case R.id.tv_seeimg_try:
                this.handlerdelay.removeCallbacksAndMessages(null);
                this.codeLen = 0.0F;
                this.img_draw.clear();
                this.rl_draw_subject.setVisibility(View.VISIBLE);
                this.rl_draw.setVisibility(View.GONE);
                this.ll_contrast.setVisibility(View.GONE);
                this.ll_retry_draw.setVisibility(View.VISIBLE);
                this.tv_draw_now.setVisibility(View.VISIBLE);
                this.tv_seeimg_try.setVisibility(View.GONE);
                this.tv_draw_ok.setVisibility(View.GONE);
                this.setQuestion(this.subjectitem);
                break;
            case R.id.tv_share_wxp:
                this.getDaka();
                Log.e("分享朋友圈打卡", "   分享朋友圈打卡");
                String appid = this.myapp.getAppId();
                String url = MyApp.getSiteurlweb() + "/index.html#/dakaH5?token=" + this.token + "&course_id=" + this.course_id + "&catelog_id=" + this.catelog_id;
                String title = this.getString(R.string.app_name);
                Log.e("分享链接title", title + "   链接");
                Log.e("分享链接description", "快来与我一起学习吧   链接");
                ShareUtil.shareToweixinp(this, url, title, "快来与我一起学习吧", BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), appid);
                break;
            case R.id.tv_splash_known:
                if ("1".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("32", "" + this.subjectType);
                } else if ("2".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("4", "" + this.subjectType);
                } else if ("3".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("5", "" + this.subjectType);
                } else if ("4".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("6", "" + this.subjectType);
                } else if ("5".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("8", "" + this.subjectType);
                } else if ("6".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("a15", "" + this.subjectType);
                } else if ("7".equals(this.splashtypes)) {
                    ;
                } else if ("8".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("3", "" + this.subjectType);
                } else if ("9".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("7", "" + this.subjectType);
                } else if ("10".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("6", "" + this.subjectType);
                } else if ("11".equals(this.splashtypes)) {
                    this.closeMediaplayer();
                    this.setViewData("2", "" + this.subjectType);
                }
                break;
            case R.id.tv_start_answer:
                this.tv_nine_title.setText("请回答下面问题");
                this.tv_longnum_num.setText("");
                this.ll_long_num_ques_fu.setVisibility(View.GONE);
                this.ll_longnum_question.setVisibility(View.VISIBLE);
                this.setLongNumQuestion(this.longqueitem);
                this.tv_start_answer.setVisibility(View.GONE);
                break;
            case R.id.tv_study_over:
                this.getShareData();
                this.ll_end_daka.setVisibility(View.GONE);
                this.ll_end_share.setVisibility(View.VISIBLE);
                String nickname = this.getUserInfo("nickname");
                String avatar = this.getUserInfo("avatar");
                this.tv_username.setText("Hi，" + nickname);
                GlideUtils.loadCircleImage(this.context, avatar, this.img_userlogo);
        }

    }
}
