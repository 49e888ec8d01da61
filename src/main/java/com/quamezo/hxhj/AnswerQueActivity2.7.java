package com.quamezo.hxhj;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Screen that walks through one question at a time from answerqueList, switching which panel is
 * visible and which countdown runs according to the type key passed to setViewData.
 */
public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;                       //题目父布局
    @BindView(R.id.img_see_img_content)
    ImageView img_see_img_content;                         //图片
    @BindView(R.id.ll_select_item)
    LinearLayout ll_select_item;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;                          //九宫格

    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;                          //看记数字
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.ll_see_img)
    LinearLayout ll_see_img;
    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;

    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;                                //标题
    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;                        //看记数字
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;

    //闪数
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;

    //长数速记
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;
    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;

    //视图记忆
    @BindView(R.id.img_answerA)
    ImageView img_answerA;
    @BindView(R.id.img_answerB)
    ImageView img_answerB;
    @BindView(R.id.img_answerC)
    ImageView img_answerC;
    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;
    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;
    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;
    @BindView(R.id.tv_see_img_question_title)
    TextView tv_see_img_question_title;


    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    private int itemwidth;
    private boolean isNineTableClick = false;

    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem = 0;
    private int subjectType = -1;
    private boolean iscanvoice = false;
    private String splashtypes = "";

    private Handler handlerdelay; //答题计时
    private List<String> medialists = new ArrayList<>();
    private List<String> unitlists = new ArrayList<>();

    /**
     * Countdown length in seconds. Each countdown runnable lowers it by one per tick and, once it
     * reaches zero, resets it from codeLentemp so the next question starts again from the full
     * length.
     */
    float codeLen = 6;
    float codeLentemp = 6;
    /**
     * Index of the last option whose opt_result is not "0", or -1 if there is none. A wrong-answer
     * click reads it to highlight the correct row as well.
     */
    int temprightitem = -1;
    int shanitem = 0;
    int longqueitem = 0;
    private String opt_result;

    /**
     * Reset to -1 each time the timed number display in the a10 / splashtypes "4" path starts.
     */
    int startindex = -1;
    int endindex = -1;

    boolean iscancle = false;

    /**
     * Created once and then reused. Only mTask is cancelled and replaced, so at most one
     * MyTimerTask is scheduled at a time.
     */
    Timer timer = null;
    private MyTimerTask mTask = null;


    /**
     * Sets up the screen for one step of the current question (answerqueList.get(subjectitem)).
     * type chooses the layout and behaviour; subject_num is passed on to the adapters and audio
     * cues, and for a08/a13 it also picks the image height. Empty branches leave the screen
     * unchanged. Several branches read answer.get(0..2) directly, so they need at least three
     * options or get() throws IndexOutOfBoundsException.
     */
    public void setViewData(String type, String subject_num) {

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
            ll_nine_table.setVisibility(View.VISIBLE);

            // nineTableAdapter is dereferenced here without the null check used above, so this
            // branch needs the adapter to exist already.
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), subject_num, itemwidth);

            // After 2000 ms the figures are hidden and the grid becomes clickable. Until then
            // isNineTableClick keeps any earlier value.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMusicplay("a02", subject_num, "");

                    tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                    tv_ninetable_desc.setVisibility(View.GONE);
                    if (nineTableAdapter != null) {
                        nineTableAdapter.setGone();
                    }
                    isNineTableClick = true;

                }
            }, 2000);

        } else if ("a02".equals(type)) {

        } else if ("a03".equals(type)) {


        } else if ("a04".equals(type)) {

        } else if ("a05".equals(type)) {

        } else if ("a06".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_nine_table.setVisibility(View.VISIBLE);

            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
                nineTableNunAdapter.setData(answerqueList.get(subjectitem).getAnswer(), itemwidth);
            }


            // Self-reposting countdown. The first run (delay 0) lowers codeLen right away, so with
            // codeLen = 6 the title shows 5 at once, then 4, 3, 2, 1, 0 once a second, and the
            // recall phase starts on the seventh run, about 6 s in.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (codeLen > 0) {

                        codeLen = codeLen - 1;

                        int a1 = (int) codeLen;
                        String content = "请" + a1 + "s记忆以下图形所在位置";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        // Colours the number and the "s" after it. With a1 = 5 in "请5s…", the span
                        // covers [1, 3), that is "5s". With a1 = 10 it covers [1, 4).
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handlerdelay.postDelayed(this, 1000);

                    } else if (codeLen == 0 || codeLen < 0) {

                        // Shows the final "0s" title briefly before it is replaced by the recall
                        // prompt a few lines further down.
                        int a1 = (int) codeLen;
                        String content = "请" + a1 + "s记忆以下图形所在位置";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handler.removeCallbacks(this);

                        // Restores the full length so the next countdown does not start at zero
                        // and skip straight to recall.
                        codeLen = codeLentemp;

                        initMusicplay("a07", subject_num, "");
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);

                        // Dereferenced without a null check, unlike the setData call above. The
                        // recall phase therefore needs nineTableNunAdapter to be set.
                        nineTableNunAdapter.setGone();

                        isNineTableClick = true;
                    }

                }
            }, 0);


        } else if ("a07".equals(type)) {

        } else if ("a08".equals(type)) {

            // Cast to RelativeLayout.LayoutParams, so it needs img_see_img_content to sit directly
            // in a RelativeLayout. The a13 branch casts the same view's params to
            // LinearLayout.LayoutParams.
            RelativeLayout.LayoutParams params_see_img = (RelativeLayout.LayoutParams) img_see_img_content.getLayoutParams();

            // Only "1" and "0" change the height. Any other value keeps the current height.
            if ("1".equals(subject_num)) {

                params_see_img.height = DensityUtil.dip2px(context, 270);
            } else if ("0".equals(subject_num)) {

                params_see_img.height = DensityUtil.dip2px(context, 178);

            }
            img_see_img_content.setLayoutParams(params_see_img);

            String image = answerqueList.get(subjectitem).getImage();
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            // Declared final so the countdown runnable and the per-option click listeners can
            // capture it.
            final List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();
            final List<String> video_url = answerqueList.get(subjectitem).getVideo_url();

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_see_img.setVisibility(View.VISIBLE);

            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            img_see_img_content.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCircleImage(context, image, img_see_img_content);

            // Same countdown pattern as a06: the image stays visible for codeLen seconds (6 →
            // ticks 5…0), then the question phase is built.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (codeLen > 0) {

                        codeLen = codeLen - 1;

                        int a1 = (int) codeLen;
                        String content = "请" + a1 + "s内记忆以下图形";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handlerdelay.postDelayed(this, 1000);

                    } else if (codeLen == 0 || codeLen < 0) {

                        int a1 = (int) codeLen;
                        String content = "请" + a1 + "s内记忆以下图形";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);
                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;

                        tv_nine_title.setText("请回忆上图内容并回答以下问题");
                        String voiceurl = "";
                        // An empty video_url list plays cue "a25" with an empty URL rather than
                        // skipping it.
                        if (video_url.size() > 0) {
                            voiceurl = video_url.get(0);
                        }
                        initMusicplay("a25", subject_num, voiceurl);

                        // Clears the rows first so child indexes match answer indexes. The click
                        // handler depends on this when it looks up getChildAt(temprightitem).
                        ll_select_item.removeAllViews();

                        //动态添加
                        int size = answer.size();
                        for (int i = 0; i < size; i++) {

                            View inflate = View.inflate(context, R.layout.item_selectitem, null);
                            LinearLayout ll_select = inflate.findViewById(R.id.ll_select);
                            TextView tv_select_answer = inflate.findViewById(R.id.tv_select_answer);
                            ImageView img_answer = inflate.findViewById(R.id.img_answer);
                            tv_select_answer.setText(answer.get(i).getOpt_answer());
                            // Captured per row, so each listener judges its own option. This local
                            // shadows the opt_result field.
                            String opt_result = answer.get(i).getOpt_result();
                            if ("0".equals(opt_result)) {
                                img_answer.setImageResource(R.mipmap.icon_error_x);
                            } else {
                                // If more than one option is not "0", the last such index wins.
                                temprightitem = i;
                                img_answer.setImageResource(R.mipmap.icon_right_g);
                            }

                            ll_select.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //判断对错
                                    if ("0".equals(opt_result)) {
                                        ll_select.setBackgroundResource(R.drawable.red_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));

                                        // On a wrong pick, also reveals the right row so the user
                                        // sees the correct answer. Skipped when no option is
                                        // marked correct.
                                        if (temprightitem != -1) {
                                            LinearLayout ll_select1 = ll_select_item.getChildAt(temprightitem).findViewById(R.id.ll_select);
                                            TextView tv_select_answer1 = ll_select_item.getChildAt(temprightitem).findViewById(R.id.tv_select_answer);
                                            ImageView img_answer1 = ll_select_item.getChildAt(temprightitem).findViewById(R.id.img_answer);
                                            ll_select1.setBackgroundResource(R.drawable.green_answer_bg);
                                            img_answer1.setVisibility(View.VISIBLE);
                                            tv_select_answer1.setTextColor(getResources().getColor(R.color.colorfff));
                                        }
                                        ToastUtils.show("没关系的，继续努力");

                                        //语音
                                        initMusicplay("a04", subjectType + "", "");

                                    } else {
                                        ll_select.setBackgroundResource(R.drawable.green_answer_bg);
                                        img_answer.setVisibility(View.VISIBLE);
                                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                                        ToastUtils.show("全部正确，你的回答真棒！");
                                        //语音
                                        initMusicplay("a03", subjectType + "", "");

                                    }
                                }
                            });
                            ll_select_item.addView(inflate);
                        }

                        tv_ninetable_desc.setVisibility(View.GONE);
                        img_see_img_content.setVisibility(View.GONE);
                        ll_see_img_question.setVisibility(View.VISIBLE);
                        if (nineTableNunAdapter != null) {
                            nineTableNunAdapter.setGone();
                        }
                        isNineTableClick = true;
                        tv_see_img_question_title.setText(course_list_name);
                        // Fills the fixed A/B/C views in addition to the dynamic rows. This needs
                        // at least three options; with fewer, get() throws once the countdown
                        // ends.
                        tv_select_answerA.setText(answer.get(0).getOpt_answer());
                        if ("0".equals(answer.get(0).getOpt_result())) {
                            img_answerA.setImageResource(R.mipmap.icon_error_x);
                        } else {
                            img_answerA.setImageResource(R.mipmap.icon_right_g);
                        }

                        tv_select_answerB.setText(answer.get(1).getOpt_answer());
                        if ("0".equals(answer.get(1).getOpt_result())) {
                            img_answerB.setImageResource(R.mipmap.icon_error_x);
                        } else {
                            img_answerB.setImageResource(R.mipmap.icon_right_g);
                        }

                        tv_select_answerC.setText(answer.get(2).getOpt_answer());
                        if ("0".equals(answer.get(2).getOpt_result())) {
                            img_answerC.setImageResource(R.mipmap.icon_error_x);
                        } else {
                            img_answerC.setImageResource(R.mipmap.icon_right_g);
                        }

                    }

                }
            }, 0);

        } else if ("a09".equals(type)) {

        } else if ("a10".equals(type)) {

            //隐藏九宫格，显示看图记数
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            // splashtypes picks how the numbers are presented: "4" timed display through
            // MyTimerTask, "5" audio only, "10" all digits shown at once with a countdown. Any
            // other value shows the panel without starting anything.
            if ("4".equals(splashtypes)) {

                //开始播放计时
                iscancle = false;
                startindex = -1;
                endindex = -1;
                if (timer == null) {
                    timer = new Timer();
                }
                // Cancels the previous task before making a new one, so restarting the question
                // does not leave two tasks firing on the shared timer.
                if (timer != null) {
                    if (mTask != null) {
                        mTask.cancel();
                    }
                }
                mTask = new MyTimerTask();
                // Period in ms taken from the countdown length: codeLen 6 gives 6000 ms.
                // Timer.schedule rejects a period of 0 or less with IllegalArgumentException, so
                // codeLen must be at least 1 here.
                float len = codeLen * 1000;
                long delay = (long) len;
                timer.schedule(mTask, 0, delay);

            } else if ("5".equals(splashtypes)) {

                //语音播报
                initMusicplay("a11", subjectType + "", "");
            } else if ("10".equals(splashtypes)) {

                //显示数字
                final List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                // Joins all option texts without a separator, so options "3", "8", "1" display as
                // "381".
                String rember_num = "";
                int size = answer.size();
                for (int i = 0; i < size; i++) {
                    rember_num += answer.get(i).getOpt_answer();
                }
                tv_rember_num_content.setTextColor(getResources().getColor(R.color.color333));
                tv_rember_num_content.setText(rember_num);
                MyLog.e("看记数字全部显示", rember_num + "   数字");
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (codeLen > 0) {

                            codeLen = codeLen - 1;

                            int a1 = (int) codeLen;
                            String content = "请在" + a1 + "s内记忆以下数字";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                            // Offset 2 skips "请在". With a1 = 5 in "请在5s…", the span covers [2, 4),
                            // that is "5s".
                            builder.setSpan(foregroundColorSpan, 2, ("" + a1).length() + 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builder);

                            handlerdelay.postDelayed(this, 1000);

                        } else if (codeLen == 0 || codeLen < 0) {

                            tv_nine_title.setText("请回忆刚才所记忆数字并背诵");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            tv_listener_rember.setText("");
                            // Set only once the numbers are hidden, so recitation input is
                            // accepted only after the memorise phase.
                            iscanvoice = true;
                            initMusicplay("a27", subjectType + "", "");
                            tv_rember_num_content.setText("");
                        }

                    }
                }, 0);
            }

        } else if ("a11".equals(type)) {

        } else if ("a12".equals(type)) {

        } else if ("a13".equals(type)) {

            // Cast to LinearLayout.LayoutParams, so the image's parent must be a LinearLayout for
            // this branch. For a08 it must be a RelativeLayout.
            LinearLayout.LayoutParams params_see_img = (LinearLayout.LayoutParams) img_see_img_content.getLayoutParams();

            // Only "7" and "8" change the height. Other values keep the current one.
            if ("7".equals(subject_num)) {

                params_see_img.height = DensityUtil.dip2px(context, 270);
            } else if ("8".equals(subject_num)) {

                params_see_img.height = DensityUtil.dip2px(context, 178);

            }
            img_see_img_content.setLayoutParams(params_see_img);
            String image = answerqueList.get(subjectitem).getImage();
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            final List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_see_img.setVisibility(View.VISIBLE);

            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            tv_nine_title.setText("请对下图进行联想记忆");

            img_see_img_content.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCircleImage(context, image, img_see_img_content);


            // Fixed 5000 ms viewing time. This branch does not use codeLen.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    initMusicplay("a14", subject_num, "");

                    tv_ninetable_desc.setVisibility(View.GONE);
                    img_see_img_content.setVisibility(View.GONE);
                    ll_see_img_question.setVisibility(View.VISIBLE);
                    if (nineTableNunAdapter != null) {
                        nineTableNunAdapter.setGone();
                    }
                    isNineTableClick = true;
                    tv_see_img_question_title.setText(course_list_name + "联想记忆");

                    // Shows the option text twice, joined by ".". Options "A" and "B" would read
                    // "A.A" and "B.B".
                    tv_select_answerA.setText(answer.get(0).getOpt_answer() + "." + answer.get(0).getOpt_answer());
                    if ("0".equals(answer.get(0).getOpt_result())) {
                        img_answerA.setImageResource(R.mipmap.icon_error_x);
                    } else {
                        img_answerA.setImageResource(R.mipmap.icon_right_g);
                    }

                    tv_select_answerB.setText(answer.get(1).getOpt_answer() + "." + answer.get(1).getOpt_answer());
                    if ("0".equals(answer.get(1).getOpt_result())) {
                        img_answerB.setImageResource(R.mipmap.icon_error_x);
                    } else {
                        img_answerB.setImageResource(R.mipmap.icon_right_g);
                    }

                    tv_select_answerC.setText(answer.get(2).getOpt_answer() + "." + answer.get(2).getOpt_answer());
                    if ("0".equals(answer.get(2).getOpt_result())) {
                        img_answerC.setImageResource(R.mipmap.icon_error_x);
                    } else {
                        img_answerC.setImageResource(R.mipmap.icon_right_g);
                    }

                }
            }, 5000);

        } else if ("a14".equals(type)) {

        } else if ("a15".equals(type)) {

            // This runnable reposts itself while the type-10 countdown runs. Every tick repeats
            // the whole body: lists are cleared and refilled, and titles are set again.
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_splash.setVisibility(View.GONE);
                    ll_subject_content.setVisibility(View.VISIBLE);
                    ll_listener_rember.setVisibility(View.VISIBLE);

                    if (nineTableAdapter != null) {
                        nineTableAdapter.setGone();
                    }

                    String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
                    String title = answerqueList.get(subjectitem).getTitle();
                    tv_listener_rember_title.setText(title);

                    // Cleared on every run, so repeated ticks do not pile up duplicate entries.
                    medialists.clear();
                    unitlists.clear();
                    String str = "";
                    List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                    for (int i = 0; i < answer.size(); i++) {

                        String anwserRes = answer.get(i).getOpt_answer();
                        MyLog.e("词语跟读", anwserRes + "   词语跟读" + subjectType);
                        unitlists.add(anwserRes);
                        // Each option goes on its own line, with a leading newline before the
                        // first one.
                        str += "\n" + anwserRes;
                    }
                    // Only subjectType 10 gets the timed sentence view. Every other type plays the
                    // clips in video_url in order through changePlay.
                    if ("10".equals(subjectType + "")) {  //句子速记显示
                        tv_nine_title.setText("好句速记");
                        tv_listener_rember.setText(str);
                        //单元记忆时间
                        if (codeLen > 0) {

                            codeLen = codeLen - 1;

                            int a1 = (int) codeLen;
                            String content = "好句速记（" + a1 + "s）";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                            // Offset 5 skips "好句速记（". With a1 = 5 the span covers [5, 7), that is
                            // "5s".
                            builder.setSpan(foregroundColorSpan, 5, ("" + a1).length() + 5 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builder);

                            handlerdelay.postDelayed(this, 1000);

                        } else if (codeLen == 0 || codeLen < 0) {
                            tv_nine_title.setText("好句速记");
                            handler.removeCallbacks(this);
                            codeLen = codeLentemp;
                            // Hides the sentences once time is up, so they must be recited from
                            // memory.
                            tv_listener_rember.setText("");
                            iscanvoice = true;

                            initMusicplay("a31", subjectType + "", "");
                        }
                    } else {//词语跟读 语音阅读

                        List<String> video_url = answerqueList.get(subjectitem).getVideo_url();
                        for (int i = 0; i < video_url.size(); i++) {
                            String videourl = video_url.get(i);
                            MyLog.e("词语跟读", videourl + "   词语跟读");
                            medialists.add(videourl);
                        }

                        MyLog.e("changeplay", "1864行");
                        // Starts from the first clip in medialists. An empty video_url list leaves
                        // medialists empty.
                        changePlay(0, "1");
                    }

                    // Placed after the branch above, so for types 8, 9 and 11 these titles replace
                    // any title set there. Type 10 keeps its countdown title.
                    if ("8".equals(subjectType + "")) {
                        tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                    } else if ("9".equals(subjectType + "")) {
                        tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                    } else if ("11".equals(subjectType + "")) {
                        tv_nine_title.setText(getResources().getString(R.string.haojusuting));
                    }
                }
            }, 0);

        } else if ("a16".equals(type)) {

        } else if ("a17".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_listener_rember.setVisibility(View.VISIBLE);

            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            tv_nine_title.setText("请朗读下面的内容");
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();

            tv_listener_rember_title.setText(title);
            // Guarded so an empty option list just leaves the text as it was.
            if (answer.size() > 0) {
                String opt_answer = answer.get(0).getOpt_answer();
                tv_listener_rember.setText(opt_answer);
            }

        } else if ("a18".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_listener_rember.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            tv_nine_title.setText("请朗读下面的内容");
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();


            tv_listener_rember_title.setText(title);
            if (answer.size() > 0) {
                String opt_answer = answer.get(0).getOpt_answer();
                tv_listener_rember.setText(opt_answer);
            }
        } else if ("a19".equals(type)) {

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_listener_rember.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }
            tv_nine_title.setText("请朗读下面的内容");
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            String title = answerqueList.get(subjectitem).getTitle();

            tv_listener_rember_title.setText(title);
            if (answer.size() > 0) {
                String opt_answer = answer.get(0).getOpt_answer();
                tv_listener_rember.setText(opt_answer);
            }

        } else if ("a22".equals(type)) {

            // Unlike a13, this only swaps the image for the questions. Panel visibility and titles
            // are left as they are, and three options are required.
            img_see_img_content.setVisibility(View.GONE);
            ll_see_img_question.setVisibility(View.VISIBLE);
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            tv_select_answerA.setText(answer.get(0).getOpt_answer() + "." + answer.get(0).getOpt_answer());
            if ("0".equals(answer.get(0).getOpt_result())) {
                img_answerA.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerA.setImageResource(R.mipmap.icon_right_g);
            }

            tv_select_answerB.setText(answer.get(1).getOpt_answer() + "." + answer.get(1).getOpt_answer());
            if ("0".equals(answer.get(1).getOpt_result())) {
                img_answerB.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerB.setImageResource(R.mipmap.icon_right_g);
            }

            tv_select_answerC.setText(answer.get(2).getOpt_answer() + "." + answer.get(2).getOpt_answer());
            if ("0".equals(answer.get(2).getOpt_result())) {
                img_answerC.setImageResource(R.mipmap.icon_error_x);
            } else {
                img_answerC.setImageResource(R.mipmap.icon_right_g);
            }
        } else if ("a26".equals(type)) {

            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            if (nineTableNunAdapter != null) {
                nineTableNunAdapter.setGone();
            }

            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_nine_table.setVisibility(View.VISIBLE);

            // Dereferences nineTableAdapter without a null check, so the adapter must exist before
            // this step.
            nineTableAdapter.setData(answerqueList.get(subjectitem).getAnswer(), subject_num, itemwidth);

            // Same countdown as a06, but over the nineTableAdapter grid, and it ends with cue
            // "a02".
            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    String content = "";
                    if (codeLen > 0) {

                        codeLen = codeLen - 1;

                        int a1 = (int) codeLen;
                        content = "请" + a1 + "s记忆以下图形所在位置";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handlerdelay.postDelayed(this, 1000);

                    } else if (codeLen == 0 || codeLen < 0) {

                        int a1 = (int) codeLen;
                        content = "请" + a1 + "s记忆以下图形所在位置";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 1, ("" + a1).length() + 1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handler.removeCallbacks(this);

                        codeLen = codeLentemp;

                        initMusicplay("a02", subject_num, "");
                        tv_nine_title.setText("请回忆刚才所记忆的图形位置");
                        tv_ninetable_desc.setVisibility(View.GONE);

                        if (nineTableAdapter != null) {
                            nineTableAdapter.setGone();
                        }

                        isNineTableClick = true;
                    }

                }
            }, 0);


        } else if ("a29".equals(type)) {
            tv_nine_title.setText("请按顺序背出所听到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            ll_rember_num.setVisibility(View.VISIBLE);
            if (nineTableAdapter != null) {
                nineTableAdapter.setGone();
            }

            // Only medialists is reset here. unitlists keeps whatever the last a15 step put in it.
            medialists.clear();
            //播放语音数字记数
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            for (int i = 0; i < answer.size(); i++) {

                String str = answer.get(i).getOpt_answer();
                MyLog.e("听记数字", str + "   听记数字");
                // Maps each single digit "0"–"9" to the audio key "a100"–"a109". Any other text,
                // including multi-digit strings, is left out, so the queue can be shorter than the
                // option list.
                if ("0".equals(str)) {
                    medialists.add("a100");
                } else if ("1".equals(str)) {
                    medialists.add("a101");
                } else if ("2".equals(str)) {
                    medialists.add("a102");
                } else if ("3".equals(str)) {
                    medialists.add("a103");
                } else if ("4".equals(str)) {
                    medialists.add("a104");
                } else if ("5".equals(str)) {
                    medialists.add("a105");
                } else if ("6".equals(str)) {
                    medialists.add("a106");
                } else if ("7".equals(str)) {
                    medialists.add("a107");
                } else if ("8".equals(str)) {
                    medialists.add("a108");
                } else if ("9".equals(str)) {
                    medialists.add("a109");
                }
            }
            MyLog.e("changeplay", "2027行");

            // Plays from the first queued digit. With no valid digits the queue is empty.
            changePlay(0, "0");
        } else if ("a32".equals(type)) {
            tv_nine_title.setText("请按顺序背出所看到的数字");
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            rl_shan_num.setVisibility(View.VISIBLE);
            final List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
            final int size = answer.size();
            // Reset so each a32 run flashes from the first option.
            shanitem = 0;

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Stops the previous digit's fade before the next one starts, so fades do not
                    // overlap.
                    tv_shannum_num.clearAnimation();
                    if (shanitem < size) {
                        // Each digit is shown for codeLen seconds (6 → 6000 ms) before the next
                        // one. The fade runs twice (repeat count 1), so it is cut off by
                        // clearAnimation on the next tick.
                        float countdowntime = (float) (codeLen * 1000);
                        long shantime = (long) countdowntime;

                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(shantime);//设置动画的过渡时间
                        alphaAnimation.setRepeatCount(1);
                        alphaAnimation.setFillAfter(true);//动画结束后停留在透明状态

                        tv_shannum_num.startAnimation(alphaAnimation); //给数字设置动画效果
                        // Text is set after the animation starts, so the new digit fades from
                        // fully visible.
                        tv_shannum_num.setText(answer.get(shanitem).getOpt_answer());
                        shanitem = shanitem + 1;
                        handlerdelay.postDelayed(this, shantime);

                    } else {
                        // All digits shown: the panel is cleared and recitation input is enabled.
                        tv_shannum_num.setText("");
                        iscanvoice = true;

                        img_shannum_resee.setImageResource(R.mipmap.icon_start);
                        // Tag 0 marks the replay button as idle, matching the start icon set just
                        // above.
                        img_shannum_resee.setTag(0);
                        initMusicplay("a27", subjectType + "", "");
                    }

                }
            }, 0);

        } else if ("a33".equals(type)) {
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.VISIBLE);
            rl_long_num.setVisibility(View.VISIBLE);
            String course_list_name = answerqueList.get(subjectitem).getCourse_list_name();
            // Sets the number text shown during the countdown. It is cleared once recall begins.
            tv_longnum_num.setText(course_list_name);
            //设置文本框为可滚动的
            tv_longnum_num.setMovementMethod(ScrollingMovementMethod.getInstance());

            handlerdelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Same countdown as a10 type "10": codeLen 6 shows 5…0, then on the seventh
                    // tick the digits are hidden and the first question is loaded.
                    if (codeLen > 0) {

                        codeLen = codeLen - 1;
                        int a1 = (int) codeLen;
                        String content1 = "请在" + a1 + "s记忆以下数字";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content1);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 2, ("" + a1).length() + 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handlerdelay.postDelayed(this, 1000);
                    } else if (codeLen == 0 || codeLen < 0) {

                        int a1 = (int) codeLen;
                        String content = "请在" + a1 + "s记忆以下数字";
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(foregroundColorSpan, 2, ("" + a1).length() + 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_nine_title.setText(builder);

                        handler.removeCallbacks(this);
                        codeLen = codeLentemp;
                        tv_nine_title.setText("请回忆上图内容回答以下问题");
                        tv_longnum_num.setText("");
                        ll_longnum_question.setVisibility(View.VISIBLE);
                        // Questions start from the first one after every countdown.
                        longqueitem = 0;
                        setLongNumQuestion(longqueitem);
                    }
                }
            }, 0);
        }

    }

}
