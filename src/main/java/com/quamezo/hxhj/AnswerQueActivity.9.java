package com.quamezo.hxhj;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.NineTableAdapter;
import com.adapter.NineTableNumAdapter;
import com.bean.AnswerQuesBean;
import com.util.DensityUtil;
import com.util.GlideUtils;
import com.util.MyLog;
import com.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {
    private Handler handlerdelay;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.img_see_img_content)
    ImageView img_see_img_content;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.img_stand_pic)
    ImageView img_stand_pic;
    private int itemwidth;
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;
    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;
    @BindView(R.id.ll_draw_pic)
    LinearLayout ll_draw_pic;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.ll_long_num_ques_fu)
    LinearLayout ll_long_num_ques_fu;
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;
    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;
    @BindView(R.id.ll_see_img)
    RelativeLayout ll_see_img;
    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;
    @BindView(R.id.ll_select_item)
    LinearLayout ll_select_item;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    private String opt_result;
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;
    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;
    @BindView(R.id.tv_ciyu_title)
    TextView tv_ciyu_title;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.tv_draw_title)
    TextView tv_draw_title;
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
    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.tv_see_img_question_title)
    TextView tv_see_img_question_title;
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.tv_start_answer)
    TextView tv_start_answer;
    private boolean isNineTableClick = false;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem = 0;
    private int subjectType = -1;
    private boolean iscanvoice = false;
    private String splashtypes = "";
    private List<String> medialists = new ArrayList<>();
    private List<String> unitlists = new ArrayList<>();
    private boolean isaddflag = true;
    private boolean isshowJiaoCheng = true;
    float codeLen = 6;
    float codeLentemp = 6;
    int temprightitem = -1;
    int shanitem = 0;
    int startindex = -1;
    int endindex = -1;
    boolean iscancle = false;
    Timer timer = null;
    private MyTimerTask mTask = null;

    /**
     * Sets up the question screen for one item of answerqueList at index subjectitem. The subject
     * code picks the layout and the timing. Every branch indexes answerqueList with subjectitem
     * directly, so the list must already hold that index. An unknown subject code changes nothing
     * on screen.
     */
    public void setViewData(String subject,String types) {
        if ("1".equals(subject)) {
            tv_nine_title.setText("请2秒记忆以下图形所在位置");
            if (nineTableAdapter!=null) {
                nineTableAdapter.setGone();
            }
            if (nineTableNunAdapter!=null) {
                nineTableNunAdapter.setGone();
            }
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_nine_table.setVisibility(View.VISIBLE);
            // Unlike the other branches, this call is not null-checked, so nineTableAdapter must
            // already exist for subject "1".
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(),types,itemwidth);
            // Fixed 2-second memorising window that matches the title text. It does not use
            // codeLen. After the delay, taps on the table become active through isNineTableClick.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                    tv_ninetable_desc.setVisibility(View.GONE);
                    if (nineTableAdapter!=null) {
                        nineTableAdapter.setGone();
                    }
                    isNineTableClick = true;
                }
            }, 2000);
        } else if ("5".equals(subject)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_nine_table.setVisibility(View.VISIBLE);
            // The data is only loaded when the adapter exists. With a null adapter the countdown
            // still runs, but the finish branch calls setGone on null.
            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
                nineTableNunAdapter.setData(answerqueList.get(subjectitem).getAnswer(),itemwidth);
            }
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Countdown loop. It shows the remaining seconds, decrements codeLen and
                    // reposts itself every second. With codeLen at 6 the title counts 6, 5, ... 1
                    // and then reaches the finish branch one second later.
                    if (codeLen>0) {
                        int num = (int) codeLen;
                        String str = "请在" + num + "s内记忆以下图形所在位置";
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        String valueStr = num + "";
                        int start = 2;
                        // The red span starts after the two leading characters and covers the
                        // digits plus the "s" that follows them. For 6 that is the range [2, 4).
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(span);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen==0){
                        // The cancel goes to handler, not handlerdelay, which is the handler that
                        // posted this runnable. Stopping the loop depends only on not reposting.
                        handler.removeCallbacks(this);
                        // Restores the countdown length so the next question starts again from
                        // codeLentemp.
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);
                        // No null check here, unlike the guard above.
                        nineTableNunAdapter.setGone();
                        isNineTableClick = true;
                    }
                }
            }, 0);
        } else if ("32".equals(subject)) {
            //看图选字
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_see_img_content.getLayoutParams();
            if ("1".equals(types)) {
                layoutParams.height = DensityUtil.dip2px(context, 270);
            } else if ("0".equals(types)) {
                layoutParams.height = DensityUtil.dip2px(context, 178);
            }
            img_see_img_content.setLayoutParams(layoutParams);
            String imageurl = answerqueList.get(subjectitem).getImage();
            String question = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> questionanswer = answerqueList.get(subjectitem).getAnswer();
            answerqueList.get(subjectitem).getTitle();
            // These values are captured before the countdown. The runnable reads them when the
            // countdown ends, so a later change of subjectitem does not change which question is
            // built.
            List<String> fileUrl = answerqueList.get(subjectitem).getVideo_url();
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_see_img.setVisibility(View.VISIBLE);
            if (nineTableAdapter!=null) {
                nineTableAdapter.setGone();
            }
            img_see_img_content.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCircleImage(context, imageurl, img_see_img_content);

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen>0) {
                        int num = (int) codeLen;
                        String  str = "请" + num + "s内记忆以下图形";
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        String valueStr = num + "";
                        int start = 1;
                        // In this title the number starts at index 1 because the text has only one
                        // character before it.
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(span);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen==0||codeLen<0){
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆上图内容并回答以下问题");
                        String filename = "";
                        // With no video URL, an empty file name is passed on to setMusicUrl.
                        if (fileUrl.size() > 0) {
                            filename = fileUrl.get(0);
                        }
                        setMusicUrl(types, filename,"7");
                        // The option rows are rebuilt from scratch, so the child index in
                        // ll_select_item equals the index in questionanswer. The code that
                        // highlights the correct answer depends on this.
                        ll_select_item.removeAllViews();
                        int count = questionanswer.size();
                        for (int i = 0; i < count; i++) {
                            View v = View.inflate(context, R.layout.item_selectitem, null);
                            LinearLayout ll_select = (LinearLayout) v.findViewById(R.id.ll_select);
                            TextView tv_select_answer = (TextView) v.findViewById(R.id.tv_select_answer);
                            ImageView img_answer = (ImageView) v.findViewById(R.id.img_answer);
                            tv_select_answer.setText(questionanswer.get(i).getOpt_answer());
                            final String opt_result = questionanswer.get(i).getOpt_result();
                            // Any opt_result other than "0", including null, counts as a correct
                            // option.
                            if ("0".equals(opt_result)) {
                                img_answer.setImageResource(R.mipmap.icon_error_x);
                            } else {
                                // If several options are correct, temprightitem keeps the last
                                // one. It is never reset to -1 here, so a value from an earlier
                                // question can remain when no option is correct.
                                temprightitem = i;
                                img_answer.setImageResource(R.mipmap.icon_right_g);
                            }
                            ll_select.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each row captures its own opt_result. Rows stay clickable
                                    // after the first answer, so repeated taps call reckonScore
                                    // again.
                                    if ("0".equals(opt_result)) {
                                        ll_select.setBackgroundResource(R.drawable.red_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        // On a wrong choice, the correct row is also painted green
                                        // so the child can see the answer.
                                        if (temprightitem != -1) {
                                            // highlight the right answer as well
                                            LinearLayout rightlllayout = (LinearLayout) ll_select_item.getChildAt(temprightitem).findViewById(R.id.ll_select);
                                            TextView rightselectanswer = (TextView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.tv_select_answer);
                                            ImageView rightimganswer = (ImageView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.img_answer);
                                            rightlllayout.setBackgroundResource(R.drawable.green_answer_bg);
                                            rightimganswer.setVisibility(View.VISIBLE);
                                            rightselectanswer.setTextColor(getResources().getColor(R.color.colorfff));
                                        }
                                        reckonScore(false, subjectitem);
                                        ToastUtils.show("没关系的，继续努力");
                                        setMusicUrl(subjectType+"", "", "30");
                                    } else {
                                        ll_select.setBackgroundResource(R.drawable.green_answer_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        reckonScore(true, subjectitem);
                                        ToastUtils.show("全部正确，你的回答真棒！");
                                        setMusicUrl(subjectType+"", "", "14");
                                    }
                                }
                            });
                            ll_select_item.addView(v);
                        }
                        tv_ninetable_desc.setVisibility(View.GONE);
                        img_see_img_content.setVisibility(View.GONE);
                        ll_see_img_question.setVisibility(View.VISIBLE);
                        if (nineTableNunAdapter != null) {
                            nineTableNunAdapter.setGone();
                        }
                        isNineTableClick = true;
                        tv_see_img_question_title.setText(question);
                    }


                }
            },0);

        }  else if ("6".equals(subject)) {
            // 看记数字测试
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            // What happens next depends on splashtypes, not on subject. Any other value only shows
            // the static layout.
            if ("4".equals(splashtypes)) {
                iscancle = false;
                startindex = -1;
                endindex = -1;

                if (timer == null) {
                    timer = new Timer();
                }
                // A running task is cancelled before a new one is scheduled, so only one
                // MyTimerTask ticks at a time. The Timer itself is reused.
                if (timer != null && mTask != null) {
                    mTask.cancel();
                }
                mTask = new MyTimerTask();//新建一个任务
                // The timer period comes from codeLen. With codeLen at 6 the period is 6000 ms.
                // codeLen must be above 0 here, because Timer.schedule rejects a period that is
                // not positive.
                long timerTaskTime = (long) (codeLen * 1000.0f);
                timer.schedule(mTask, 0, timerTaskTime);//开启定时任务
            } else if ("5".equals(splashtypes)) {
                //看记数字测试

                setMusicUrl(subjectType+"", "","8");


            }  else if ("10".equals(splashtypes)) {
               //高级看数字顺序记忆
                String strall = "";
                List<AnswerQuesBean.DataBean.AnswerBean> answerBeanlist = answerqueList.get(subjectitem).getAnswer();
                // The answer digits are joined into one string, for example "3","8","1" gives
                // "381".
                for (int i = 0; i < answerBeanlist.size(); i++) {
                    strall += answerBeanlist.get(i).getOpt_answer();
                }
                tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                tv_rember_num_content.setText(strall);
                MyLog.e("看记数字全部显示", strall+"   数字");
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (codeLen > 0) {
                            int num = (int) codeLen;
                            String str = "请在" + num + "s内记忆以下数字";
                            SpannableStringBuilder span = new SpannableStringBuilder(str);
                            String valueStr = num + "";
                            int start = 2;
                            span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(span);
                            codeLen--;
                            handlerdelay.postDelayed(this, 1000);
                        } else if (codeLen == 0 || codeLen < 0) {
                            // Tag 0 together with the start icon marks the replay button as idle.
                            // Click handling reads this tag.
                            img_see_num_resee.setTag(0);
                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            tv_nine_title.setText("请回忆刚才所记忆数字并背诵");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            tv_listener_rember.setText("");
                            // Voice input only becomes possible after the number has been hidden.
                            iscanvoice = true;
                            MyLog.e("请正背语音", "111111");
                            setMusicUrl(subjectType+"", "","15");
                            tv_rember_num_content.setText("");
                        }
                    }
                }, 0);

            }
        } else if ("a15".equals(subject) || "9".equals(subject) || "11".equals(subject) || "10".equals(subject) || "12".equals(subject)) {
            // This is posted with no delay, so the work runs on a later pass of the message loop
            // rather than inside this call. The "10" countdown below reposts this same runnable,
            // which rebuilds unitlists and the layout every second.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_splash.setVisibility(View.GONE);
                    // unitlists is cleared before it is refilled, so repeated passes do not pile
                    // up entries.
                    unitlists.clear();
                    String include = "";
                    String unit = "";
                    List<AnswerQuesBean.DataBean.AnswerBean> unitanswer = answerqueList.get(subjectitem).getAnswer();
                    for (int i = 0; i < unitanswer.size(); i++) {
                        String opt_answer = unitanswer.get(i).getOpt_answer();
                        MyLog.e("词语跟读", opt_answer+"   词语跟读"+subjectType);
                        unitlists.add(opt_answer);
                        // include puts each word on its own line and unit separates words with two
                        // spaces. For example "a","b" gives "\na\nb" and "  a  b".
                        include = include + "\n" + opt_answer;
                        unit = unit + "  " + opt_answer;
                    }


                    // Subject types 8 and 9 take the word-adding path further down. All other
                    // types show the listen-and-remember layout.
                    if (!"8".equals(subjectType+"") && !"9".equals(subjectType+"")) {
                        ll_subject_content.setVisibility(View.VISIBLE);
                        ll_subject_content2.setVisibility(View.VISIBLE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                        ll_listener_rember.setVisibility(View.VISIBLE);
                        if (nineTableAdapter != null) {
                            nineTableAdapter.setGone();
                        }
                        answerqueList.get(subjectitem).getCourse_list_name();
                        String subjectonlinemusic = answerqueList.get(subjectitem).getTitle();
                        tv_listener_rember_title.setText(subjectonlinemusic);
                        // medialists is cleared before it is refilled, so each question starts its
                        // playlist from scratch.
                        medialists.clear();
                        if ("10".equals(subjectType + "")) {
                            tv_nine_title.setText("好句速记");
                            tv_listener_rember.setText(include);
                            // Countdown only for type 10. iscanvoice stays false until the text is
                            // hidden.
                            if (codeLen>0) {
                                iscanvoice = false;
                                int num = (int) codeLen;
                                String str = "好句速记" + "（" + num + "s）";
                                SpannableStringBuilder span = new SpannableStringBuilder(str);
                                String valueStr = num + "";
                                int start = 5;
                                // In this title the number follows the five characters of the
                                // prefix and the full-width parenthesis. The span covers the
                                // digits and the "s".
                                span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_nine_title.setText(span);
                                codeLen--;
                                handlerdelay.postDelayed(this, 1000);
                            } else if(codeLen==0||codeLen<0){
                                img_listener_relistener.setImageResource(R.mipmap.icon_start);
                                img_listener_relistener.setTag(0);
                                tv_nine_title.setText("好句速记");
                                handler.removeCallbacks(this);
                                codeLen = codeLentemp;
                                tv_listener_rember.setText("");
                                iscanvoice = true;
                                setMusicUrl(subjectType+"", "","33");
                            }

                        }
                        else if ("18".equals(subjectType+"")) {
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            img_listener_relistener.setTag(0);
                            iscanvoice = true;
                            tv_nine_title.setText(getResources().getString(R.string.meiwensuji));
                            tv_listener_rember.setText(include);
                        } else {
                            List<String> fileUrl = answerqueList.get(subjectitem).getVideo_url();
                            for (int i = 0; i < fileUrl.size(); i++) {
                                String filename = fileUrl.get(i);
                                MyLog.e("词语跟读", filename+"   词语跟读");
                                // Empty URLs are skipped so changePlay gets only real entries.
                                if (!"".equals(filename)) {
                                    medialists.add(filename);
                                }
                            }
                            MyLog.e("changeplay","1864行");
                            changePlay(0, "1");
                        }
                        if ("8".equals(subjectType+"")) {
                            tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                        } else if ("9".equals(subjectType+"")) {
                            tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                        } else if ("11".equals(subjectType+"")) {
                            tv_nine_title.setText(getResources().getString(R.string.haojusuting));
                            iscanvoice = false;
                        }
                    } else {
                        //加词
                        MyLog.e("是否显示教程",isshowJiaoCheng+"   是否显示教程");
                        // While isshowJiaoCheng is true, the tutorial is shown instead of the
                        // question, and its prompt audio is played when one is present.
                        if (!isshowJiaoCheng) {
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.VISIBLE);
                            ll_ciyu_jiaocheng.setVisibility(View.GONE);
                            ll_listener_rember.setVisibility(View.VISIBLE);
                            if (nineTableAdapter != null) {
                                nineTableAdapter.setGone();
                            }
                            answerqueList.get(subjectitem).getCourse_list_name();
                            String subjectonlinemusic = answerqueList.get(subjectitem).getTitle();
                            tv_listener_rember_title.setText(subjectonlinemusic);
                            medialists.clear();
                            List<String> fileUrl = answerqueList.get(subjectitem).getVideo_url();
                            for (int i = 0; i < fileUrl.size(); i++) {
                                String filename = fileUrl.get(i);
                                MyLog.e("词语跟读", filename+"   词语跟读");
                                if (!"".equals(filename)) {
                                    medialists.add(filename);
                                }
                            }
                            changePlay(0, "1");
                            if ("8".equals(subjectType+"")) {
                                tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                            } else if ("9".equals(subjectType+"")) {
                                tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                            }
                        } else {
                            ll_ciyu_jiaocheng.setVisibility(View.VISIBLE);
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.GONE);
                            answerqueList.get(subjectitem).getPrompt_content();
                            String prompt_file = answerqueList.get(subjectitem).getPrompt_file();
                            // The prompt is played only for a non-null, non-empty file. Because
                            // the equals call comes first, a null value is still handled without
                            // error.
                            if (!("".equals(prompt_file)||prompt_file==null)) {
                                initMusicplay("", "", prompt_file, "", "");
                            }
                            tv_ciyu_title.setText(unit);
                        }
                    }
                }
            }, 0);
        }
        else if ("4".equals(subject)) {
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
            }
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_nine_table.setVisibility(View.VISIBLE);
            // Unlike the null-guarded calls just above, this call needs nineTableAdapter to be
            // non-null.
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(),types,itemwidth);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen>0) {
                        int num = (int) codeLen;
                        String str = "请在" + num + "s内记忆以下图形所在位置";
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        String valueStr = num + "";
                        int start = 2;
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(span);
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen==0||codeLen<0){
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);
                        if (nineTableAdapter != null) {
                            nineTableAdapter.setGone();
                        }
                        isNineTableClick = true;
                    }
                }
            }, 0);
        }
        else if ("8".equals(subject)) {
            //考听记数字
            tv_nine_title.setText("请按顺序背出所听到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            medialists.clear();
            List<AnswerQuesBean.DataBean.AnswerBean> numlist = answerqueList.get(subjectitem).getAnswer();
            for (int i = 0; i < numlist.size(); i++) {
                String opt_answer = numlist.get(i).getOpt_answer();
                MyLog.e("听记数字", opt_answer+"   听记数字");
                String userInfo;
                String userInfoLocal;
                // each digit 0-9 maps to the stored audio of id 17-26
                if ("0".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("17"));
                    // This is a second lookup that uses the first result as its key. The local
                    // file check below uses this result.
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("1".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("18"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("2".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("19"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("3".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("20"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("4".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("21"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("5".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("22"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("6".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("23"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("7".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("24"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("8".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("25"));
                    userInfoLocal = getUserInfo(userInfo);
                } else if ("9".equals(opt_answer)) {
                    userInfo = getUserInfo(getOneKeyForId("26"));
                    userInfoLocal = getUserInfo(userInfo);
                } else {
                    userInfo = "";
                    userInfoLocal = "";
                }
                // prefer the downloaded local file when it exists
                if (new File("/storage/emulated/0/test_music/", userInfoLocal + ".mp3").exists()) {
                    medialists.add(userInfoLocal);
                } else {
                    medialists.add(userInfo);
                }
            }
            MyLog.e("changeplay","2027行");
            // Playback starts at index 0. The second argument differs from the "1" used by the
            // word-reading path.
            changePlay(0, "0");
        }
        else if ("7".equals(subject)) {
            //闪数
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_shan_num.setVisibility(View.VISIBLE);
            final List<AnswerQuesBean.DataBean.AnswerBean> numplaylist = answerqueList.get(subjectitem).getAnswer();
            // The list and its size are fixed when the question is set up, so the flash loop runs
            // exactly size times.
            final int size = numplaylist.size();
            // shanitem must be reset so a replayed question starts flashing from the first digit.
            shanitem = 0;
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_shannum_num.clearAnimation();
                    if (shanitem < size) {
                        // Each digit stays for codeLen seconds. The fade runs over that time and
                        // repeats once, so with codeLen at 6 each digit is shown for 6000 ms while
                        // its fade plays for 12000 ms. clearAnimation at the start of each step
                        // cuts off the rest.
                        long times = (long) (codeLen * 1000);
                        AlphaAnimation alphaani = new AlphaAnimation(1.0f, 0.0f);
                        alphaani.setDuration(times);
                        alphaani.setRepeatCount(1);
                        alphaani.setFillAfter(true);
                        tv_shannum_num.startAnimation(alphaani);
                        tv_shannum_num.setText(numplaylist.get(shanitem).getOpt_answer());
                        shanitem += 1;

                        handlerdelay.postDelayed(this, times);
                    } else {
                        tv_shannum_num.setText("");
                        iscanvoice = true;
                        img_shannum_resee.setImageResource(R.mipmap.icon_start);
                        img_shannum_resee.setTag(0);
                        MyLog.e("请正背语音","22222222");
                        setMusicUrl(subjectType+"", "","15");
                    }
                }
            }, 0);
        } else if ("2".equals(subject)) {
            //读问题长数字记忆
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_long_num_ques_fu.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_long_num.setVisibility(View.VISIBLE);
            tv_start_answer.setVisibility(View.VISIBLE);
            String question = answerqueList.get(subjectitem).getCourse_list_name();
            final List<AnswerQuesBean.DataBean.AnswerBean> longnumlist = answerqueList.get(subjectitem).getAnswer();
            String answerquestion = "";
            // With no answers, the first question line shows an empty text after its label.
            if (longnumlist.size() > 0) {
                answerquestion = longnumlist.get(0).getOpt_answer();
            }
            tv_long_num_que.setText("问题1：" + answerquestion);
            tv_longnum_num.setText(question);
            // The number text may be longer than the view, so scrolling is turned on.
            tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_nine_title.setText("根据问题观察下面数字");
        }   else if ("3".equals(subject)) {
            //看图画记忆（画临摹）
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_draw_pic.setVisibility(View.VISIBLE);
            String question = answerqueList.get(subjectitem).getCourse_list_name();
            tv_draw_title.setText(question);
            String imguser = answerqueList.get(subjectitem).getImage();
            GlideUtils.loadImage(context,imguser,img_stand_pic);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen>0) {
                        int num = (int) codeLen;
                        String str = "请在" + num + "s内记忆以下图形";
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        String valueStr = num + "";
                        int start = 2;
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, start + valueStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(span);

                        // isaddflag hides the drawing buttons during the countdown. Otherwise only
                        // the draw-now button is shown.
                        if (isaddflag) {
                            ll_draw_btn.setVisibility(View.GONE);
                        } else {
                            ll_draw_btn.setVisibility(View.VISIBLE);
                            tv_draw_now.setVisibility(View.VISIBLE);
                            tv_seeimg_try.setVisibility(View.GONE);
                            tv_draw_ok.setVisibility(View.GONE);
                        }
                        codeLen--;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen==0||codeLen<0){
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        ll_draw_btn.setVisibility(View.VISIBLE);
                        tv_draw_now.setVisibility(View.GONE);
                        tv_seeimg_try.setVisibility(View.VISIBLE);
                        tv_draw_ok.setVisibility(View.VISIBLE);

                        // The title keeps this colour after the drawing stage, and this method
                        // never resets it.
                        tv_nine_title.setTextColor(getResources().getColor(R.color.color8256FE));
                        tv_nine_title.setText("请画出刚才所看到的图形");
                        // The reference picture is swapped for the drawing area once time is up.
                        rl_draw_subject.setVisibility(View.GONE);
                        rl_draw.setVisibility(View.VISIBLE);
                    }
                }
            }, 0);
        }

    }


}
