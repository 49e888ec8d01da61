package com.quamezo.hxhj;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.NineTableAdapter;
import com.adapter.NineTableNumAdapter;
import com.bean.AnswerQuesBean;
import com.braberia.MyGraidView;
import com.util.DensityUtil;
import com.util.GlideUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_draw_title)
    TextView tv_draw_title;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;
    @BindView(R.id.ll_see_img)
    LinearLayout ll_see_img;
    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;
    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;
    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.img_answerA)
    ImageView img_answerA;
    @BindView(R.id.img_answerB)
    ImageView img_answerB;
    @BindView(R.id.img_answerC)
    ImageView img_answerC;
    @BindView(R.id.img_stand_pic)
    ImageView img_stand_pic;
    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;
    @BindView(R.id.ll_draw_pic)
    LinearLayout ll_draw_pic;
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;
    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;
    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.pb_main_downloadone)
    ProgressBar pb_main_downloadone;
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;
    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;
    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;
    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;
    @BindView(R.id.tv_splash_tv)
    TextView tv_splash_tv;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem = 0;//题目索引
    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    private int itemwidth;
    private int screenwidth;
    public String voiceContent="";
    private int subjectType = -1;
    private String splashtypes = "";
    private String splashtypeslast = "";
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    public String numberstr = "";
    public String numberstrback = "";
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;
    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;
    private List<String> drawids = new ArrayList<>();
    private List<String> clicknineitems=new ArrayList<>();
    private boolean isaddflag = true;
    private List<String> recordlist = new ArrayList<>();

    float codeLen = 6;
    float codeLentemp = 6;
    Timer timer = null;
    private MyTimerTask mTask = null;
    private Handler handlerdelay;

    private void setQuestion(int idx) {
        int numquestion = answerqueList.size();
        // Integer share of the bar per question, so numquestion must be nonzero. For example, 3
        // questions give 33 per step (33, 66, 99) and 7 give 14 (14 … 98).
        int bili = 100 / numquestion;
        int progress = (idx + 1) * bili;
        pb_main_downloadone.setProgress(progress);
        // The last question is forced to 100 because the integer share rarely sums to it exactly
        // (7 × 14 = 98).
        if (idx == (numquestion - 1)) {
            pb_main_downloadone.setProgress(100);
        }
        // An index past the last question means the set is finished: show the end panel and play
        // the closing clip instead of loading a question.
        if (idx > (numquestion - 1)) {
            ll_end.setVisibility(View.VISIBLE);
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.GONE);
            initMusicplay("a21", "", "");
        } else {
            subjectType = answerqueList.get(idx).getType();
            splashtypes = answerqueList.get(idx).getTypes();
            String second = answerqueList.get(idx).getSecond();
            // A missing display time falls back to 0.5 s for types 6 and 14 and to 2 s for
            // everything else. The value must parse as a float, or parseFloat throws.
            if ("".equals(second) || second == null) {
                if ("6".equals(String.valueOf(subjectType)) || "14".equals(String.valueOf(subjectType))) {
                    second = "0.5";
                } else {
                    second = "2";
                }
            }
            // codeLen is counted down by the drawing timer, and codeLentemp keeps the original so
            // the countdown can be restored for a retry.
            codeLen = Float.parseFloat(second);
            codeLentemp = Float.parseFloat(second);
            int grid = answerqueList.get(idx).getGrid();
            int subjectid = answerqueList.get(idx).getId();
            // isaddflag is true only the first time this subject id is seen in this screen. The
            // drawing countdown uses it to decide whether the "draw now" button is offered.
            isaddflag = true;
            for (int li = 0; li < drawids.size(); li++) {
                if (drawids.get(li).equals(subjectid + "")) {
                    isaddflag = false;
                    break;
                }
            }
            if (isaddflag) {
                drawids.add(subjectid + "");
            }
            String course_list_name = answerqueList.get(idx).getCourse_list_name();
            String image = answerqueList.get(idx).getImage();
            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(idx).getAnswer();
            int ansersize = answer.size();
            // Each branch resets the panels with initDefault, which also decides whether the
            // splash is shown. When the splash is visible, the intro clip plays; otherwise the
            // question content is set up directly.
            if ("1".equals(splashtypes)) {//图片联想记忆
                initDefault();
                ll_see_img_question.setVisibility(View.GONE);
                tv_select_answerA.setText("");
                tv_select_answerB.setText("");
                tv_select_answerC.setText("");
                img_answerA.setVisibility(View.GONE);
                img_answerB.setVisibility(View.GONE);
                img_answerC.setVisibility(View.GONE);
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("图片联想记忆");
                    initMusicplay("a08", subjectType + "", "");
                }else{
                    setViewData("a08", subjectType + "");
                }
            } else if ("2".equals(splashtypes)) { //九宫格位置记忆
                // The grid is kept square: its width and height both equal the screen width minus
                // 104dp. grid 2 gives 4 columns; any other value gives 3.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
                int ninetablewidth = screenwidth - DensityUtil.dip2px(context, 104);
                if (grid == 1) {
                    gridview_ninetable.setNumColumns(3);
                    // Cell width is the grid width minus the spacing between columns, divided by
                    // the column count.
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,18)) / 3;
                } else if (grid == 2) {
                    gridview_ninetable.setNumColumns(4);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,22)) / 4;
                } else {
                    gridview_ninetable.setNumColumns(3);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,18)) / 3;
                }
                layoutParams.width = ninetablewidth;
                layoutParams.height = ninetablewidth;
                gridview_ninetable.setLayoutParams(layoutParams);
                nineTableAdapter = new NineTableAdapter(context, answerqueList.get(idx).getAnswer());
                gridview_ninetable.setAdapter(nineTableAdapter);
                initDefault();
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("九宫格图形位置记忆");
                    initMusicplay("a26", subjectType + "", "");
                }else{
                    setViewData("a26", subjectType + "");
                }

            } else if ("3".equals(splashtypes)) {//九宫格的数字位置记忆
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
                int ninetablewidth = screenwidth - DensityUtil.dip2px(context, 104);
                if (grid == 1) {
                    gridview_ninetable.setNumColumns(3);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,18)) / 3;
                } else if (grid == 2) {
                    gridview_ninetable.setNumColumns(4);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,22)) / 4;
                } else {
                    gridview_ninetable.setNumColumns(3);
                    itemwidth = (ninetablewidth-DensityUtil.dip2px(context,18)) / 3;
                }
                layoutParams.width = ninetablewidth;
                layoutParams.height = ninetablewidth;
                gridview_ninetable.setLayoutParams(layoutParams);
                initDefault();
                nineTableNunAdapter = new NineTableNumAdapter(context, answerqueList.get(idx).getAnswer());
                gridview_ninetable.setAdapter(nineTableNunAdapter);
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("九宫格数字位置记忆");
                    initMusicplay("a06", subjectType + "", "");
                }else{
                    setViewData("a06", subjectType + "");
                }
            } else if ("4".equals(splashtypes)) { //单个看记数字
                initDefault();
                numberstr = "";
                // numberstr joins the answers in order and numberstrback joins them in reverse, so
                // both forward and backward recall can be checked. For example, answers 3, 8, 1
                // give "381" and "183". With no answers, both are empty.
                for (int i = 0; i < ansersize; i++) {
                    String number = answer.get(i).getOpt_answer();
                    numberstr = numberstr + number;
                }
                numberstrback = "";
                for (int i = ansersize - 1; i > -1; i--) {
                    String number = answer.get(i).getOpt_answer();
                    numberstrback = numberstrback + number;
                }
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("单个看记数字");
                    initMusicplay("a10", subjectType + "", "");
                }else{
                    setViewData("a10", subjectType + "");
                }
            } else if ("5".equals(splashtypes)) { //听记数字记忆
                initDefault();
                numberstr = "";
                for (int i = 0; i < ansersize; i++) {
                    String number = answer.get(i).getOpt_answer();
                    numberstr = numberstr + number;
                }
                numberstrback = "";
                for (int i = ansersize - 1; i > -1; i--) {
                    String number = answer.get(i).getOpt_answer();
                    numberstrback = numberstrback + number;
                }
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("听记数字");
                    initMusicplay("a29", subjectType + "", "");
                }else{
                    setViewData("a29", subjectType + "");
                }
            } else if ("6".equals(splashtypes)) { //词语联想记忆
                initDefault();
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("课内词语看记联想记忆\n课内词语听记联想记忆\n课外词语看记联想记忆\n课外好句听记\n");
                    initMusicplay("a15", subjectType + "", "");
                }else{
                    setViewData("a15", subjectType + "");
                }
            } else if ("7".equals(splashtypes)) {
                // 此类型不做处理
            } else if ("8".equals(splashtypes)) {//默画
                initDefault();
                // The drawing type always skips the splash and shows its content at once,
                // overriding what initDefault set.
                ll_splash.setVisibility(View.GONE);
                ll_subject_content.setVisibility(View.VISIBLE);
                ll_draw_pic.setVisibility(View.VISIBLE);
                tv_draw_title.setText(course_list_name);
                GlideUtils.loadImage(context, image, img_stand_pic);
                // Countdown ticks once per second, starting immediately. With a 2 s display time
                // it shows "1s", then "0s", and switches to the drawing board on the third tick.
                // With 0.5 s it shows "0s" once, because the int cast truncates -0.5, and then
                // switches.
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (codeLen > 0) {
                            codeLen = codeLen - 1;

                            int timemp = (int) codeLen;
                            String content = "请在" + timemp + "s记忆以下图形";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                            String conleng = timemp + "";
                            // 要让一行字体显示多个颜色
                            builder.setSpan(redSpan, 0 + 2, conleng.length() + 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builder);

                            // On a first view the draw buttons stay hidden until the time is up.
                            // On a repeat view the user may start drawing early.
                            if (isaddflag) {
                                ll_draw_btn.setVisibility(View.GONE);
                            } else {
                                ll_draw_btn.setVisibility(View.VISIBLE);
                                tv_draw_now.setVisibility(View.VISIBLE);
                                tv_seeimg_try.setVisibility(View.GONE);
                                tv_draw_ok.setVisibility(View.GONE);

                            }
                            // Reposts itself until codeLen drops to zero or below.
                            handlerdelay.postDelayed(this, 1000);
                        } else if (codeLen == 0 || codeLen < 0) {
                            int timemp = (int) codeLen;
                            String content = "请在" + timemp + "s记忆以下图形";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                            String conleng = timemp + "";
                            ll_draw_btn.setVisibility(View.VISIBLE);
                            // 要让一行字体显示多个颜色
                            builder.setSpan(redSpan, 0 + 1, conleng.length() + 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_nine_title.setText(builder);
                            handler.removeCallbacks(this);
                            // Restores the full time so that "see image again" counts down from
                            // the start.
                            codeLen = codeLentemp;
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
            } else if ("9".equals(splashtypes)) { //数字轮播
                initDefault();
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("数字轮播");
                    initMusicplay("a32", subjectType + "", "");
                }else{
                    setViewData("a32", subjectType + "");
                }
            } else if ("10".equals(splashtypes)) { //整体看记数字
                initDefault();
                numberstr = "";
                for (int i = 0; i < ansersize; i++) {
                    String number = answer.get(i).getOpt_answer();
                    numberstr = numberstr + number;
                }
                numberstrback = "";
                for (int i = ansersize - 1; i > -1; i--) {
                    String number = answer.get(i).getOpt_answer();
                    numberstrback = numberstrback + number;
                }
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("整体看记数字");
                    initMusicplay("a10", subjectType + "", "");
                }else{
                    setViewData("a10", subjectType + "");
                }

            } else if ("11".equals(splashtypes)) { //找数字游戏
                initDefault();
                if(ll_splash.getVisibility()==View.VISIBLE){
                    tv_splash_tv.setText("找数字游戏");
                    initMusicplay("a33", subjectType + "", "");
                }else{
                    setViewData("a33", subjectType + "");
                }
            }else{
                subjectitem++;
                setQuestion(subjectitem);
            }
        }
    }

    /**
     * Resets every question panel and per-question state before a question is shown. It also
     * decides whether the splash for the current splashtypes is shown.
     */
    public void initDefault() {
        // The timer is created once and reused. Only the pending task is cancelled here, not the
        // timer itself.
        if (timer == null) {
            timer = new Timer();
        }

        if(timer!=null){
            if(mTask!=null){
                mTask.cancel();
            }

        }
        tv_ninetable_desc.setVisibility(View.GONE);
        tv_remark.setVisibility(View.GONE);
        tv_next_subject.setVisibility(View.GONE);
        ll_subject_content.setVisibility(View.GONE);
        ll_nine_table.setVisibility(View.GONE);
        ll_listener_rember.setVisibility(View.GONE);
        ll_rember_num.setVisibility(View.GONE);
        ll_see_img.setVisibility(View.GONE);
        ll_draw_pic.setVisibility(View.GONE);
        rl_shan_num.setVisibility(View.GONE);
        tv_shannum_num.setText("");
        ll_shan_content.setVisibility(View.GONE);
        rl_long_num.setVisibility(View.GONE);
        ll_longnum_question.setVisibility(View.GONE);
        // The grid taps and voice text belong to one question, so they are cleared here to keep
        // them from carrying into the next one.
        clicknineitems.clear();
        tv_listener_rember_title.setText("");
        tv_listener_rember.setText("");
        voiceContent="";
        //恢复背景
        ll_selectA.setBackgroundResource(R.drawable.white_re);
        tv_select_answerA.setTextColor(getResources().getColor(R.color.color333));
        ll_selectB.setBackgroundResource(R.drawable.white_re);
        tv_select_answerB.setTextColor(getResources().getColor(R.color.color333));
        ll_selectC.setBackgroundResource(R.drawable.white_re);
        tv_select_answerC.setTextColor(getResources().getColor(R.color.color333));
        //如果不相等或是第一次进来显示splash
        boolean isbool = true;
        // An empty splashtypeslast means no question has been shown yet, so the first question
        // always gets its splash.
        if ("".equals(splashtypeslast)) {
            //第一题要显示讲解咯
            ll_splash.setVisibility(View.VISIBLE);
            splashtypeslast=splashtypes;
        }else{
            //之后的题目
            if(!splashtypeslast.equals(splashtypes)){
                //判断是否以前存在
                for(int l=0;l<recordlist.size();l++){
                    String record = recordlist.get(l);
                    if(record.equals(splashtypes)){
                        isbool=false;
                    }
                }
                if(isbool){
                    ll_splash.setVisibility(View.VISIBLE);
                }else{
                    ll_splash.setVisibility(View.GONE);
                }
            }else{
                ll_splash.setVisibility(View.GONE);
            }
            splashtypeslast = splashtypes;
        }

        //缓存处理
        if(isbool){
            recordlist.add(splashtypes);
        }

    }

}
