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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;
    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.ll_select_item)
    LinearLayout ll_select_item;


    @BindView(R.id.ll_long_num_ques_fu)
    LinearLayout ll_long_num_ques_fu;
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;
    @BindView(R.id.tv_long_num_que)
    TextView tv_long_num_que;
    @BindView(R.id.tv_start_answer)
    TextView tv_start_answer;

    @BindView(R.id.ll_draw_pic)
    LinearLayout ll_draw_pic;

    @BindView(R.id.tv_draw_title)
    TextView tv_draw_title;
    @BindView(R.id.img_stand_pic)
    ImageView img_stand_pic;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;

    @BindView(R.id.ll_see_img)
    RelativeLayout ll_see_img;

    @BindView(R.id.img_see_img_content)
    ImageView img_see_img_content;

    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;

    @BindView(R.id.tv_see_img_question_title)
    TextView tv_see_img_question_title;

    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;


    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;
    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;
    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;

    @BindView(R.id.img_answerA)
    ImageView img_answerA;

    @BindView(R.id.img_answerB)
    ImageView img_answerB;

    @BindView(R.id.img_answerC)
    ImageView img_answerC;

    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;


    @BindView(R.id.tv_ciyu_title)
    TextView tv_ciyu_title;

    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;


    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;

    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;


    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;

    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;

    private Handler handlerdelay;
    private int itemwidth;
    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    private String opt_result;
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
    float codeLen = 6.0F;
    float codeLentemp = 6.0F;
    int temprightitem = -1;
    int shanitem = 0;
    int startindex = -1;
    int endindex = -1;
    boolean iscancle = false;

    /**
     * Builds the screen for one question, chosen by type, from answerqueList at index subjectitem.
     * Most branches hide the splash, show the content panels and start a timed memorise phase that
     * later switches to recall. Callers must keep subjectitem inside answerqueList, since every
     * branch reads that entry without a bounds check.
     */
    public void setViewData(String type, String examId) {

        if ("a01".equals(type)) {
            tv_nine_title.setText("请2秒记忆以下图形所在位置");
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

            // The memorise phase for this type is a fixed 2000 ms and does not use codeLen.
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), examId, itemwidth);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                    tv_ninetable_desc.setVisibility(View.GONE);
                    if (nineTableAdapter != null) {
                        nineTableAdapter.setGone();
                    }
                    // Taps on the grid are meant to count only after the memorise phase ends, so
                    // this flag is set last.
                    isNineTableClick = true;

                }
            }, 2000);
        } else if ("a02".equals(type) || "a03".equals(type) || "a04".equals(type) || "a05".equals(type)) {

        } else if ("5".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);


            ll_nine_table.setVisibility(View.VISIBLE);
            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
                nineTableNunAdapter.setData(answerqueList.get(subjectitem).getAnswer(), itemwidth);
            }

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A countdown that reposts itself every second. The first run is posted with
                    // no delay, so with codeLen 6 the title reads 6, 5, … 1. The recall phase
                    // starts on the seventh run, about six seconds in.
                    if (codeLen > 0) {
                        int codetemp = (int) codeLen;
                        String wordcode = "请在" + codetemp + "s内记忆以下图形所在位置";
                        SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                        // The red span covers the digits and the following "s". "请在" is two
                        // characters, so the span starts at 2 and ends after the digits plus one.
                        // For 6 the text is "请在6s内…" and the span is [2, 4). For 10 it is [2, 5),
                        // so two-digit counts stay fully coloured.
                        ssb.setSpan(fcs, 2, 2 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        tv_nine_title.setText(ssb);
                        // The float is shown as an int, so a fractional codeLen is shown rounded
                        // down on each tick.
                        codeLen = codeLen - 1;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0) {
                        handler.removeCallbacks(this);
                        // codeLen is shared by every countdown in this class and is used up as it
                        // ticks. It is restored from codeLentemp here so the next question starts
                        // from the full length.
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);
                        nineTableNunAdapter.setGone();
                        isNineTableClick = true;
                    }
                }
            }, 0);
        } else if ("32".equals(type)) {//看图回忆
            // Only examId "1" and "0" change the image height (270 dp and 178 dp). Any other value
            // keeps the current layout height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_see_img_content.getLayoutParams();
            if ("1".equals(examId)) {
                layoutParams.height = DensityUtil.dip2px(context, 270);
            } else if ("0".equals(examId)) {
                layoutParams.height = DensityUtil.dip2px(context, 178);
            }
            img_see_img_content.setLayoutParams(layoutParams);
            String imgurl = answerqueList.get(subjectitem).getImage();
            String courename = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answerlists = answerqueList.get(subjectitem).getAnswer();
            answerqueList.get(subjectitem).getTitle();
            List<String> videoUrllists = answerqueList.get(subjectitem).getVideo_url();

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_see_img.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            img_see_img_content.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCircleImage(context, imgurl, img_see_img_content);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int codetemp = (int) codeLen;
                        String wordcode = "请" + codetemp + "s内记忆以下图形";

                        SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                        // This prompt starts with the single character "请", so the span starts at
                        // 1 rather than 2. For 6 it covers "6s" as [1, 3).
                        ssb.setSpan(fcs, 1, 1 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        tv_nine_title.setText(ssb);

                        codeLen = codeLen - 1;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆上图内容并回答以下问题");

                        String musicurl = "";
                        // Plays the first video URL if there is one; an empty list passes ""
                        // instead.
                        if (videoUrllists.size() > 0) {
                            musicurl = videoUrllists.get(0);
                        }
                        setMusicUrl(examId, musicurl, "7");
                        // Options are rebuilt from scratch each time. After this clear, child
                        // index m in ll_select_item always matches answer index m, which the tap
                        // handler relies on when it looks up temprightitem.
                        ll_select_item.removeAllViews();

                        int alllistssize = answerlists.size();

                        for (int m = 0; m < alllistssize; m++) {
                            View item_selectitemA = View.inflate(context, R.layout.item_selectitem, null);
                            LinearLayout ll_select = (LinearLayout) item_selectitemA.findViewById(R.id.ll_select);
                            TextView tv_select_answer = (TextView) item_selectitemA.findViewById(R.id.tv_select_answer);
                            ImageView img_answer = (ImageView) item_selectitemA.findViewById(R.id.img_answer);

                            tv_select_answer.setText(answerlists.get(m).getOpt_answer());


                            // This local shadows the opt_result field. Each click listener
                            // captures its own option's result.
                            String opt_result = answerlists.get(m).getOpt_result();
                            if ("0".equals(opt_result)) {
                                img_answer.setImageResource(R.mipmap.icon_error_x);
                            } else {
                                // Records the index of the option to highlight when a wrong answer
                                // is tapped. If several options are not "0", the last one wins. If
                                // all are "0" it keeps its earlier value, and that earlier value
                                // is only -1 if nothing else has set it.
                                temprightitem = m;
                                img_answer.setImageResource(R.mipmap.icon_right_g);

                            }
                            ll_select.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A result of "0" means a wrong option. It is marked red, and
                                    // the recorded right option is also turned green so the answer
                                    // is revealed.
                                    if ("0".equals(opt_result)) {
                                        ll_select.setBackgroundResource(R.drawable.red_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        if (temprightitem != -1) {//显示正确答案
                                            LinearLayout ll_selecttemp = (LinearLayout) ll_select_item.getChildAt(temprightitem).findViewById(R.id.ll_select);
                                            TextView tv_select_answer = (TextView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.tv_select_answer);
                                            ImageView img_answer = (ImageView) ll_select_item.getChildAt(temprightitem).findViewById(R.id.img_answer);
                                            ll_selecttemp.setBackgroundResource(R.drawable.green_answer_bg);
                                            img_answer.setVisibility(View.VISIBLE);
                                            tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        }
                                        ToastUtils.show("没关系的，继续努力");
                                        setMusicUrl(subjectType + "", "", "30");
                                    } else {
                                        ll_select.setBackgroundResource(R.drawable.green_answer_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        ToastUtils.show("全部正确，你的回答真棒！");
                                        setMusicUrl(subjectType + "", "", "14");
                                    }

                                }
                            });
                            ll_select_item.addView(item_selectitemA);
                        }


                        tv_ninetable_desc.setVisibility(View.GONE);
                        img_see_img_content.setVisibility(View.GONE);
                        ll_see_img_question.setVisibility(View.VISIBLE);
                        if (nineTableNunAdapter != null) {
                            nineTableNunAdapter.setGone();
                        }
                        isNineTableClick = true;


                        // The question text for this type comes from the course list name, not the
                        // title.
                        tv_see_img_question_title.setText(courename);
                    }
                }
            }, 0);
        } else if ("a09".equals(type)) {

        }else if ("6".equals(type)) {
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }


            // splashtypes picks the variant. "4" uses a repeating Timer, "5" only plays a prompt,
            // and "10" shows all digits at once and then counts down.
            if ("4".equals(splashtypes)) {
                // Resets the state the timer task steps through, so each start begins from the
                // first digit.
                iscancle = false;
                startindex = -1;
                endindex = -1;
                if (timer == null) {
                    timer = new Timer();
                }
                if (timer != null) {
                    // Any earlier task is cancelled before a new one is scheduled. Without this, a
                    // second call would leave two tasks firing on the same Timer.
                    if (mTask != null) {//检查之前的定时器
                        mTask.cancel();
                    }
                }
                mTask = new MyTimerTask();
                // The period is codeLen seconds in milliseconds, so 6.0 gives 6000 ms.
                // Timer.schedule rejects a period that is not positive, so codeLen must be above
                // zero when this runs.
                long interval = (long) (codeLen * 1000);
                timer.schedule(mTask, 0, interval);
            } else if ("5".equals(splashtypes)) {
                setMusicUrl(subjectType + "", "", "8");
            } else if ("10".equals(splashtypes)) {
                String wordcode = "";
                List<AnswerQuesBean.DataBean.AnswerBean> alllistsize = answerqueList.get(subjectitem).getAnswer();
                // Joins every option answer with no separator, so answers "3", "8", "1" are shown
                // as "381".
                for (int m = 0; m < alllistsize.size(); m++) {
                    wordcode += alllistsize.get(m).getOpt_answer();
                }

                tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                tv_rember_num_content.setText(wordcode);
                MyLog.e("看记数字全部显示", wordcode + "   数字");

                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (codeLen > 0) {
                            int codetemp = (int) codeLen;
                            String wordcode = "请在" + codetemp + "s内记忆以下数字";
                            SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                            ssb.setSpan(fcs, 2, 2 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                            tv_nine_title.setText(ssb);
                            codeLen = codeLen - 1;
                            handlerdelay.postDelayed(this, 1000);
                        } else if (codeLen == 0 || codeLen < 0) {
                            // Tag 0 together with the start icon marks the replay button as idle
                            // for the recall phase.
                            img_see_num_resee.setTag(0);
                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            tv_nine_title.setText("请回忆刚才所记忆数字并背诵");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            tv_listener_rember.setText("");
                            // Voice input is allowed only after the digits have been hidden.
                            iscanvoice = true;
                            MyLog.e("请正背语音", "111111");
                            setMusicUrl(subjectType + "", "", "15");
                            tv_rember_num_content.setText("");
                        }
                    }
                }, 0);
            }
        }
        else if ("a12".equals(type) || "a13".equals(type) || "a14".equals(type)) {

        } else if ("a15".equals(type) || "9".equals(type) || "11".equals(type) || "10".equals(type) || "12".equals(type)) {
            // The whole Runnable reruns each second while the "10" countdown is active (see the
            // repost below). That means unitlists, contentitem and the views are rebuilt on every
            // tick, not just once.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_splash.setVisibility(View.GONE);
                    // Cleared before refilling so the list holds only the current question's
                    // words.
                    unitlists.clear();
                    List<AnswerQuesBean.DataBean.AnswerBean> answers = answerqueList.get(subjectitem).getAnswer();

                    String contentitem = "";
                    String wordcodetemp = "";
                    for (int k = 0; k < answers.size(); k++) {
                        String tempword = answers.get(k).getOpt_answer();
                        MyLog.e("词语跟读", tempword + "   词语跟读" + subjectType);
                        unitlists.add(tempword);
                        // contentitem puts each word on its own line, but it starts with a leading
                        // newline. wordcodetemp joins the words with two spaces for the tutorial
                        // title. For "a", "b" these give "\na\nb" and "  a  b".
                        contentitem = contentitem + "\n" + tempword;
                        wordcodetemp = wordcodetemp + "  " + tempword;
                    }

                    // subjectType is compared as a string, so the int field is turned into text
                    // before each check.
                    if ("8".equals(subjectType + "") || "9".equals(subjectType + "")) {
                        MyLog.e("是否显示教程", isshowJiaoCheng + "   是否显示教程");
                        // With the tutorial off, the question plays at once. With it on, the
                        // tutorial panel and its prompt audio are shown instead.
                        if (!isshowJiaoCheng) {//不显示教程时，显示题目内容
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.VISIBLE);
                            ll_ciyu_jiaocheng.setVisibility(View.GONE);
                            ll_listener_rember.setVisibility(View.VISIBLE);
                            if (nineTableAdapter != null) {
                                nineTableAdapter.setGone();
                            }
                            answerqueList.get(subjectitem).getCourse_list_name();
                            String answer = answerqueList.get(subjectitem).getTitle();
                            tv_listener_rember_title.setText(answer);
                            medialists.clear();
                            List<String> videoUrllists = answerqueList.get(subjectitem).getVideo_url();
                            for (int m = 0; m < videoUrllists.size(); m++) {
                                String tempmedion = videoUrllists.get(m);
                                MyLog.e("词语跟读", tempmedion + "   词语跟读");
                                medialists.add(tempmedion);
                            }
                            MyLog.e("changeplay", "1864行");
                            changePlay(0, "1");
                            if ("8".equals(subjectType + "")) {
                                tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                            } else if ("9".equals(subjectType + "")) {
                                tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                            }
                        } else {
                            ll_ciyu_jiaocheng.setVisibility(View.VISIBLE);
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.GONE);
                            answerqueList.get(subjectitem).getPrompt_content();
                            String promptfile = answerqueList.get(subjectitem).getPrompt_file();
                            // The prompt audio is played only when a non-empty file name is
                            // present.
                            if (promptfile != null && !"".equals(promptfile)) {
                                initMusicplay("", "", promptfile, "");
                            }
                            tv_ciyu_title.setText(wordcodetemp);

                        }
                    } else {
                        ll_subject_content.setVisibility(View.VISIBLE);
                        ll_subject_content2.setVisibility(View.VISIBLE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                        ll_listener_rember.setVisibility(View.VISIBLE);
                        if (nineTableAdapter != null) {
                            nineTableAdapter.setGone();
                        }
                        answerqueList.get(subjectitem).getCourse_list_name();
                        String answer = answerqueList.get(subjectitem).getTitle();
                        tv_listener_rember_title.setText(answer);
                        medialists.clear();
                        if ("10".equals(subjectType + "")) {
                            tv_nine_title.setText("好句速记");
                            // The sentences are visible only during the countdown. They are
                            // cleared once it reaches zero and voice input is allowed.
                            tv_listener_rember.setText(contentitem);
                            if (codeLen > 0) {
                                // Voice input is kept off while the text is still on screen.
                                iscanvoice = false;
                                int codetemp = (int) codeLen;
                                String wordcode = "好句速记（" + codetemp + "s）";
                                SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                                // "好句速记（" is five characters, so the span starts at 5 and covers
                                // the digits and "s". For 6 that is [5, 7).
                                ssb.setSpan(fcs, 5, 5 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                                tv_nine_title.setText(ssb);
                                codeLen = codeLen - 1;
                                // Reposts the outer Runnable, not a separate countdown, so the
                                // branch above runs again each second.
                                handlerdelay.postDelayed(this, 1000);
                            } else if (codeLen == 0 || codeLen < 0) {


                                img_listener_relistener.setImageResource(R.mipmap.icon_start);
                                img_listener_relistener.setTag(0);
                                tv_nine_title.setText("好句速记");
                                handler.removeCallbacks(this);
                                codeLen = codeLentemp;
                                tv_listener_rember.setText("");
                                iscanvoice = true;
                                setMusicUrl(subjectType + "", "", "33");

                            }
                        } else if ("18".equals(subjectType + "")) {
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            img_listener_relistener.setTag(0);
                            iscanvoice = true;
                            tv_nine_title.setText(getResources().getString(R.string.meiwensuji));
                            tv_listener_rember.setText(contentitem);
                        } else {
                            List<String> videoUrllists = answerqueList.get(subjectitem).getVideo_url();
                            for (int m = 0; m < videoUrllists.size(); m++) {
                                String tempmedion = videoUrllists.get(m);
                                MyLog.e("词语跟读", tempmedion + "   词语跟读");
                                medialists.add(tempmedion);

                            }
                            MyLog.e("changeplay", "1864行");
                            changePlay(0, "1");
                        }

                        // This runs after the per-type block, so for 8, 9 and 11 it overwrites any
                        // title set above. For 11 it also turns voice input back off.
                        if ("8".equals(subjectType + "")) {
                            tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                        } else if ("9".equals(subjectType + "")) {
                            tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                        } else if ("11".equals(subjectType + "")) {
                            tv_nine_title.setText(getResources().getString(R.string.haojusuting));
                            iscanvoice = false;
                        }
                    }


                }
            }, 0);

        } else if ("a16".equals(type)) {

        } else if ("a17".equals(type) || "a18".equals(type) || "a19".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_listener_rember.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            tv_nine_title.setText("请朗读下面的内容");
            answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answers = answerqueList.get(subjectitem).getAnswer();
            String answer = answerqueList.get(subjectitem).getTitle();
            tv_listener_rember_title.setText(answer);

            // Only the first option is shown as the reading text. An empty list leaves the
            // previous text in place.
            if (answers.size() > 0) {
                String answercontent = answers.get(0).getOpt_answer();
                tv_listener_rember.setText(answercontent);
            }


        } else if ("a22".equals(type)) {
            img_see_img_content.setVisibility(View.GONE);
            ll_see_img_question.setVisibility(View.VISIBLE);
            List<AnswerQuesBean.DataBean.AnswerBean> answerlists = answerqueList.get(subjectitem).getAnswer();

            // This type needs at least three options. Indexes 0–2 are read directly and a shorter
            // list throws. The option answer appears on both sides of the dot.
            tv_select_answerA.setText(answerlists.get(0).getOpt_answer() + "." + answerlists.get(0).getOpt_answer());

            String opt_resultA = answerlists.get(0).getOpt_result();
            if ("0".equals(opt_resultA)) {
                img_answerA.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerA.setImageResource(R.mipmap.icon_right_g);

            }

            tv_select_answerB.setText(answerlists.get(1).getOpt_answer() + "." + answerlists.get(1).getOpt_answer());
            String opt_resultB = answerlists.get(1).getOpt_result();
            if ("0".equals(opt_resultB)) {
                img_answerB.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerB.setImageResource(R.mipmap.icon_right_g);

            }

            tv_select_answerC.setText(answerlists.get(2).getOpt_answer() + "." + answerlists.get(2).getOpt_answer());
            String opt_resultC = answerlists.get(2).getOpt_result();
            if ("0".equals(opt_resultC)) {
                img_answerC.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerC.setImageResource(R.mipmap.icon_right_g);

            }


        } else if ("4".equals(type)) {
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

            // Same grid as "a01", but the memorise time follows codeLen instead of a fixed 2
            // seconds.
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), examId, itemwidth);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int codetemp = (int) codeLen;
                        String wordcode = "请在" + codetemp + "s内记忆以下图形所在位置";
                        SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                        ssb.setSpan(fcs, 2, 2 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        tv_nine_title.setText(ssb);
                        codeLen = codeLen - 1;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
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

        } else if ("8".equals(type)) {
            tv_nine_title.setText("请按顺序背出所听到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            // Cleared so that only this question's digit audio is queued before playback starts at
            // index 0.
            medialists.clear();
            List<AnswerQuesBean.DataBean.AnswerBean> alllistsize = answerqueList.get(subjectitem).getAnswer();
            for (int m = 0; m < alllistsize.size(); m++) {
                String opt_answer = alllistsize.get(m).getOpt_answer();
                MyLog.e("听记数字", opt_answer + "   听记数字");
                // Each digit 0–9 maps to audio name digit + 17, so "0" gives "17" and "9" gives
                // "26". Any other value is skipped, so medialists can end up shorter than the
                // answer list.
                if ("0".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("17");
                    medialists.add(mediourl);
                } else if ("1".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("18");

                    medialists.add(mediourl);
                } else if ("2".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("19");

                    medialists.add(mediourl);
                } else if ("3".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("20");

                    medialists.add(mediourl);
                } else if ("4".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("21");

                    medialists.add(mediourl);
                } else if ("5".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("22");

                    medialists.add(mediourl);
                } else if ("6".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("23");

                    medialists.add(mediourl);
                } else if ("7".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("24");

                    medialists.add(mediourl);
                } else if ("8".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("25");

                    medialists.add(mediourl);
                } else if ("9".equals(opt_answer)) {
                    String mediourl = setMusicUrlName("26");

                    medialists.add(mediourl);
                }
            }
            MyLog.e("changeplay", "2027行");
            changePlay(0, "0");


        } else if ("7".equals(type)) {//闪数字
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_shan_num.setVisibility(View.VISIBLE);
            List<AnswerQuesBean.DataBean.AnswerBean> answerlists = answerqueList.get(subjectitem).getAnswer();
            int answersize = answerlists.size();
            // The blink sequence restarts from the first digit. answersize is read once, so the
            // sequence length is fixed for this run.
            shanitem = 0;

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each tick stops the previous fade before the next digit is shown. The digit
                    // therefore changes every blinkTime even though the animation is set to play
                    // twice.
                    tv_shannum_num.clearAnimation();
                    if (shanitem < answersize) {
                        //闪烁展现的时间
                        long blinkTime = (long) (codeLen * 1000);
                        //设置动画
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(blinkTime);
                        alphaAnimation.setRepeatCount(1);
                        // The fade keeps its final fully transparent state until the next tick
                        // clears it.
                        alphaAnimation.setFillAfter(true);
                        tv_shannum_num.startAnimation(alphaAnimation);
                        tv_shannum_num.setText(answerlists.get(shanitem).getOpt_answer());
                        shanitem = shanitem + 1;
                        handlerdelay.postDelayed(this, blinkTime);
                    } else {
                        // Once every digit has been shown, the number is blanked, voice input is
                        // enabled and the recall prompt plays.
                        tv_shannum_num.setText("");
                        iscanvoice = true;
                        img_shannum_resee.setImageResource(R.mipmap.icon_start);
                        img_shannum_resee.setTag(0);

                        MyLog.e("请正背语音", "22222222");
                        setMusicUrl(subjectType + "", "", "15");

                    }
                }
            }, 0);


        } else if ("2".equals(type)) {

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_long_num_ques_fu.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            rl_long_num.setVisibility(View.VISIBLE);
            tv_start_answer.setVisibility(View.VISIBLE);
            String courename = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answerlists = answerqueList.get(subjectitem).getAnswer();

            String wordcode = "";
            // Only the first option becomes question 1. An empty list shows "问题1：" with nothing
            // after it.
            if (answerlists.size() > 0) {
                wordcode = answerlists.get(0).getOpt_answer();
            }

            tv_long_num_que.setText("问题1：" + wordcode);

            tv_longnum_num.setText(courename);
            // The number text can be longer than the view, so it is made scrollable.
            tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());//可滚动
            tv_nine_title.setText("根据问题观察下面数字");


        } else if ("3".equals(type)) {//画一画
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_subject_content2.setVisibility(View.VISIBLE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);

            ll_draw_pic.setVisibility(View.VISIBLE);

            String courename = answerqueList.get(subjectitem).getCourse_list_name();
            tv_draw_title.setText(courename);

            String image = answerqueList.get(subjectitem).getImage();
            GlideUtils.loadImage(context, image, img_stand_pic);
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (codeLen > 0) {
                        int codetemp = (int) codeLen;
                        String wordcode = "请在" + codetemp + "s内记忆以下图形";
                        SpannableStringBuilder ssb = new SpannableStringBuilder(wordcode);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);//改变字体颜色
                        ssb.setSpan(fcs, 2, 2 + ("" + codetemp).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        tv_nine_title.setText(ssb);
                        // isaddflag decides whether the button row stays hidden during the
                        // memorise countdown or shows only the draw-now button.
                        if (isaddflag) {
                            ll_draw_btn.setVisibility(View.GONE);

                        } else {
                            ll_draw_btn.setVisibility(View.VISIBLE);
                            tv_draw_now.setVisibility(View.VISIBLE);
                            tv_seeimg_try.setVisibility(View.GONE);
                            tv_draw_ok.setVisibility(View.GONE);
                        }
                        codeLen = codeLen - 1;
                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        // When the countdown ends, the reference image is hidden and the drawing
                        // area and its try/ok buttons are shown.
                        ll_draw_btn.setVisibility(View.VISIBLE);
                        tv_draw_now.setVisibility(View.GONE);
                        tv_seeimg_try.setVisibility(View.VISIBLE);
                        tv_draw_ok.setVisibility(View.VISIBLE);
                        tv_nine_title.setText("请画出刚才所看到的图形");
                        rl_draw_subject.setVisibility(View.GONE);
                        rl_draw.setVisibility(View.VISIBLE);

                    }
                }
            }, 0);
        }
    }

    /**
     * Created on first use in the "6" branch and reused afterwards. Only the task is replaced.
     */
    Timer timer = null;
    private MyTimerTask mTask = null;


}
