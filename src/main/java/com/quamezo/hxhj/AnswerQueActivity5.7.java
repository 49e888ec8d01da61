package com.quamezo.hxhj;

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
import com.util.MyLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {

    private int exraDownTime;

    @BindView(R.id.img_mem)
    ImageView img_mem;

    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;

    private int itemwidth;
    private int screenwidth;

    @BindView(R.id.pb_main_downloadone)
    ProgressBar pb_main_downloadone;

    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;

    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.tv_splash_tv)
    TextView tv_splash_tv;

    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;

    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;

    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;

    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;

    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;
    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;
    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;
    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;

    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;

    @BindView(R.id.ll_rember_num)
    RelativeLayout ll_rember_num;
    @BindView(R.id.ll_see_img)
    RelativeLayout ll_see_img;
    @BindView(R.id.ll_draw_pic)
    LinearLayout ll_draw_pic;
    @BindView(R.id.rl_shan_num)
    RelativeLayout rl_shan_num;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;

    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;
    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;

    @BindView(R.id.img_answerA)
    ImageView img_answerA;
    @BindView(R.id.img_answerB)
    ImageView img_answerB;
    @BindView(R.id.img_answerC)
    ImageView img_answerC;

    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;


    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();

    public int subjectitem = 0;

    public String voiceContent = "";

    private int subjectType = -1;

    public String numberstr = "";
    public String numberstrback = "";

    private List<String> clicknineitems = new ArrayList<>();

    /**
     * Shows question i: updates the progress bar, or the end screen once i passes the last index.
     * Otherwise it reads the question's fields and sets up the panel for its splash type. The type
     * must be set before initDefault runs, because initDefault uses it to pick the splash key.
     */
    private void setQuestion(int i) {
        int length = answerqueList.size();
        // Each question's share of the bar, rounded to 3 places. With 7 questions the step is
        // 14.286, so the third question gives 42.858, cast to 42.
        double step = div(100, length, 3);
        int position = i + 1;
        double progress = position * step;
        MyLog.e("进度条",progress+"=i3   进度条  i1="+step+"   i2="+position);
        pb_main_downloadone.setProgress((int) progress);
        // The rounded step need not add up to exactly 100; with 3 questions 3 * 33.333 = 99.999
        // casts to 99. So the last question forces the bar to 100.
        if(i == length - 1){
            pb_main_downloadone.setProgress(100);
        }
        // Past the last index: show the end screen and return before anything reads
        // answerqueList.get(i).
        if (i > length-1) {
            ll_end.setVisibility(View.VISIBLE);
            ll_splash.setVisibility(View.GONE);
            ll_subject_content.setVisibility(View.GONE);
            ll_subject_content2.setVisibility(View.GONE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            setMusicUrl("", "", "27");
            return;
        }
        subjectType = answerqueList.get(i).getType();
        // The stored type is one-based; every later comparison ("6", "8", "14", "18", ...) uses
        // this value shifted down by one.
        subjectType = subjectType - 1;
        splashtypes = answerqueList.get(i).getTypes();
        String count_down = answerqueList.get(i).getCount_down();
        exraDownTime = 0;
        // Only the whole part is kept, so "3.5" gives 3. A value that is not a number throws
        // NumberFormatException.
        exraDownTime = Integer.parseInt(count_down.contains(".") ? count_down.substring(0, count_down.indexOf(".")) : count_down);
        String title_desc = answerqueList.get(i).getTitle_desc();
        String second = answerqueList.get(i).getSecond();
        String memory_image = answerqueList.get(i).getMemory_image();
        MyLog.e("记忆小贴士", memory_image + "   记忆小贴士");
        GlideUtils.loadImage(context, memory_image, img_mem);
        // A missing display time falls back to 0.5 for subject types 6 and 14 and to 2 for all
        // others.
        if ("".equals(second) || second == null) {
            if ("6".equals(subjectType + "") || "14".equals(subjectType + "")) {
                second = "0.5";
            } else {
                second = "2";
            }
        }
        // codeLen and codeLentemp both start from the same time.
        codeLen = Float.parseFloat(second);
        codeLentemp = Float.parseFloat(second);
        int grid = answerqueList.get(i).getGrid();
        int id = answerqueList.get(i).getId();
        boolean isadd = true;
        // drawids keeps each question id only once. isaddflag is true only the first time this id
        // is seen.
        for (int j = 0; j < drawids.size(); j++) {
            if (drawids.get(j).equals("" + id)) {
                isadd = false;
                break;
            }
        }
        if (isadd) {
            drawids.add("" + id);
        }
        isaddflag = isadd;
        answerqueList.get(i).getCourse_list_name();
        answerqueList.get(i).getImage();
        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(i).getAnswer();
        // The answer count sizes the numberstr loops in the types 4, 5 and 10 branches.
        int answersize = answer.size();
        if ("1".equals(splashtypes)) {
            initDefault();
            ll_see_img_question.setVisibility(View.GONE);
            tv_select_answerA.setText("");
            tv_select_answerB.setText("");
            tv_select_answerC.setText("");

            img_answerA.setVisibility(View.GONE);
            img_answerB.setVisibility(View.GONE);
            img_answerC.setVisibility(View.GONE);
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "32");
            } else {
                setViewData("32", subjectType + "");
            }
        } else if ("2".equals(splashtypes)) {
            // The grid is square: its width and height are both the screen width less 104dp. grid
            // 2 gives 4 columns; any other value gives 3. For example, a 1080px screen at density
            // 3 gives 1080 - 312 = 768px, and an item width of (768 - 54) / 3 = 238px in 3
            // columns.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
            int gridview_ninetablewidth = screenwidth - DensityUtil.dip2px(context, 104);
            if (grid == 1) {
                gridview_ninetable.setNumColumns(3);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 18)) / 3;
            } else if (grid == 2) {
                gridview_ninetable.setNumColumns(4);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 22)) / 4;
            } else {
                gridview_ninetable.setNumColumns(3);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 18)) / 3;
            }
            layoutParams.width = gridview_ninetablewidth;
            layoutParams.height = gridview_ninetablewidth;
            gridview_ninetable.setLayoutParams(layoutParams);
            nineTableAdapter = new NineTableAdapter(context, answerqueList.get(i).getAnswer());
            gridview_ninetable.setAdapter(nineTableAdapter);
            initDefault();
            // initDefault has just decided whether the splash is visible. When it is, the intro
            // text and audio play first; otherwise the question view is filled directly.
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "4");
            } else {
                setViewData("4", subjectType + "");
            }
        } else if ("3".equals(splashtypes)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams();
            int gridview_ninetablewidth = screenwidth - DensityUtil.dip2px(context, 104);
            if (grid == 1) {
                gridview_ninetable.setNumColumns(3);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 18)) / 3;
            } else if (grid == 2) {
                gridview_ninetable.setNumColumns(4);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 22)) / 4;
            } else {
                gridview_ninetable.setNumColumns(3);
                itemwidth = (gridview_ninetablewidth - DensityUtil.dip2px(context, 18)) / 3;
            }
            layoutParams.width = gridview_ninetablewidth;
            layoutParams.height = gridview_ninetablewidth;
            gridview_ninetable.setLayoutParams(layoutParams);
            initDefault();
            nineTableNunAdapter = new NineTableNumAdapter(context, answerqueList.get(i).getAnswer());
            gridview_ninetable.setAdapter(nineTableNunAdapter);

            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "5");
            } else {
                setViewData("5", subjectType + "");
            }
        } else if ("4".equals(splashtypes)) {
            initDefault();
            // numberstr joins the answers in order and numberstrback in reverse. Answers "3", "7",
            // "1" give "371" and "173".
            numberstr = "";
            for (int k = 0; k < answersize; k++) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            MyLog.e("排查问题", "numberstr=" + numberstr + "     1983行");
            numberstrback = "";
            for (int k = answersize - 1; k > -1; k--) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "6");
            } else {
                setViewData("6", subjectType + "");
            }
        } else if ("5".equals(splashtypes)) {
            initDefault();
            numberstr = "";
            for (int k = 0; k < answersize; k++) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            MyLog.e("排查问题", "numberstr=" + numberstr + "     2009行");
            numberstrback = "";
            for (int k = answersize - 1; k > -1; k--) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "8");
            } else {
                setViewData("8", subjectType + "");
            }
        } else if ("6".equals(splashtypes)) {
            // Splash type 6 covers several subject types, each with its own audio and view key.
            // Subject type 8 sets only the splash text with no audio, and uses view key "a15" when
            // there is no splash. Any other subject type sets nothing here.
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                if ("8".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                } else if ("9".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "9");
                } else if ("11".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "11");
                } else if ("10".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "10");
                } else if ("18".equals(subjectType + "")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType + "", "", "12");
                }
            } else {
                if ("8".equals(subjectType + "")) {
                    setViewData("a15", subjectType + "");
                } else if ("9".equals(subjectType + "")) {
                    setViewData("9", subjectType + "");
                } else if ("11".equals(subjectType + "")) {
                    setViewData("11", subjectType + "");
                } else if ("10".equals(subjectType + "")) {
                    setViewData("10", subjectType + "");
                } else if ("18".equals(subjectType + "")) {
                    setViewData("12", subjectType + "");
                }
            }
        } else if ("7".equals(splashtypes)) {
            // type 7 needs no setup here
        } else if ("8".equals(splashtypes)) {
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "3");
            } else {
                setViewData("3", subjectType + "");
            }
        } else if ("9".equals(splashtypes)) {
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "7");
            } else {
                setViewData("7", subjectType + "");
            }
        } else if ("10".equals(splashtypes)) {
            // Same number setup as type 4, with the same audio and view key "6".
            initDefault();
            numberstr = "";
            for (int k = 0; k < answersize; k++) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstr = numberstr + opt_answer;
            }
            MyLog.e("排查问题", "numberstr=" + numberstr + "     2117行");
            numberstrback = "";
            for (int k = answersize - 1; k > -1; k--) {
                String opt_answer = answer.get(k).getOpt_answer();
                numberstrback = numberstrback + opt_answer;
            }
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "6");
            } else {
                setViewData("6", subjectType + "");
            }
        } else if ("11".equals(splashtypes)) {
            initDefault();
            if (ll_splash.getVisibility() == View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType + "", "", "2");
            } else {
                setViewData("2", subjectType + "");
            }
        } else {
            // unknown type: skip to the next question
            subjectitem++;
            setQuestion(subjectitem);
        }
    }


    /**
     * Ids of the questions shown so far, stored as strings.
     */
    private List<String> drawids = new ArrayList<>();

    private boolean isaddflag = true;
    /**
     * Splash keys that have already shown their splash.
     */
    private List<String> recordlist = new ArrayList<>();

    private String splashtypes = "";

    /**
     * Splash key of the previous question; empty until the first initDefault call.
     */
    private String splashtypeslast = "";




    /**
     * Display time in seconds; setQuestion overwrites both values for every question.
     */
    float codeLen = 6.0f;
    float codeLentemp = 6.0f;

    /**
     * Resets the question area before a new question: it cancels any pending timer task, hides
     * every panel, clears texts and selections, and decides whether the splash is shown. It reads
     * subjectType and splashtypes, so those must already hold the new question's values.
     */
    public void initDefault() {

        // The Timer is created once and reused; only the pending task is cancelled.
        if (timer == null) {
            timer = new Timer();
        }
        if (timer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }

        tv_ninetable_desc.setVisibility(View.GONE);
        tv_remark.setVisibility(View.GONE);
        tv_next_subject.setVisibility(View.GONE);
        ll_subject_content.setVisibility(View.GONE);
        ll_subject_content2.setVisibility(View.GONE);

        ll_ciyu_jiaocheng.setVisibility(View.GONE);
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


        clicknineitems.clear();
        tv_listener_rember_title.setText("");
        tv_listener_rember.setText("");

        voiceContent = "";
        // Puts all three options back to the unselected background and text colour.
        ll_selectA.setBackgroundResource(R.drawable.white_re);
        tv_select_answerA.setTextColor(getResources().getColor(R.color.color333));
        ll_selectB.setBackgroundResource(R.drawable.white_re);
        tv_select_answerB.setTextColor(getResources().getColor(R.color.color333));
        ll_selectC.setBackgroundResource(R.drawable.white_re);
        tv_select_answerC.setTextColor(getResources().getColor(R.color.color333));
        // Subject types 8, 9, 10, 11 and 18 get their own key of the form "a" plus the subject
        // type. Otherwise they would share splash type "6" and only the first of them would show a
        // splash.
        String splashtypesTemp = splashtypes;
        if ("8".equals(subjectType + "") || "9".equals(subjectType + "") || "11".equals(subjectType + "")) {
            splashtypesTemp = "a" + (subjectType + "");
        } else if ("10".equals(subjectType + "")) {
            splashtypesTemp = "a10";
        } else if ("18".equals(subjectType + "")) {
            splashtypesTemp = "a18";
        }
        // the splash is shown only the first time a question type comes up
        boolean flag = true;
        // The first question always shows the splash. A key equal to the previous one never shows
        // it. A changed key shows it only if it is not already in recordlist.
        if ("".equals(splashtypeslast)) {
            ll_splash.setVisibility(View.VISIBLE);
            splashtypeslast = splashtypesTemp;
        } else if (!splashtypeslast.equals(splashtypesTemp)) {
            for (int i = 0; i < recordlist.size(); i++) {
                if (recordlist.get(i).equals(splashtypesTemp)) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                ll_splash.setVisibility(View.VISIBLE);
            } else {
                ll_splash.setVisibility(View.GONE);
            }
        } else {
            ll_splash.setVisibility(View.GONE);
        }
        // The key is recorded whenever flag stays true, including a repeat of the previous key.
        // recordlist may therefore hold a key more than once; only whether a key is present
        // matters.
        splashtypeslast = splashtypesTemp;
        if (flag) {
            recordlist.add(splashtypesTemp);
        }

    }

    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;


    Timer timer = null;
    private MyTimerTask mTask = null;


}
