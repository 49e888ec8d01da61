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

public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();

    @BindView(R.id.tv_ninetable_desc)
    TextView tv_ninetable_desc;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;
    @BindView(R.id.ll_nine_table)
    RelativeLayout ll_nine_table;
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
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.rl_long_num)
    LinearLayout rl_long_num;
    @BindView(R.id.ll_longnum_question)
    LinearLayout ll_longnum_question;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;

    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;
    private NineTableAdapter nineTableAdapter;
    private int itemwidth;
    private int screenwidth;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;

    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    @BindView(R.id.tv_select_answerA)
    TextView tv_select_answerA;
    @BindView(R.id.tv_select_answerB)
    TextView tv_select_answerB;

    @BindView(R.id.tv_select_answerC)
    TextView tv_select_answerC;
    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;

    @BindView(R.id.img_answerA)
    ImageView img_answerA;
    @BindView(R.id.img_answerB)
    ImageView img_answerB;
    @BindView(R.id.img_answerC)
    ImageView img_answerC;
    public int subjectitem=0;

    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.tv_splash_tv)
    TextView tv_splash_tv;
    @BindView(R.id.pb_main_downloadone)
    ProgressBar pb_main_downloadone;
    private NineTableNumAdapter nineTableNunAdapter;

    @BindView(R.id.ll_see_img_question)
    LinearLayout ll_see_img_question;

    @BindView(R.id.img_mem)
    ImageView img_mem;

    public String voiceContent="";
    private int subjectType=-1;

    private String splashtypes="";//1-视听记忆 2-视听数字 3-短时记忆 4-顺背数字 5-倒背数字 6-小脑瓜听指令 7-长时记忆

    private String splashtypeslast="";
    public String numberstr="";
    public String numberstrback="";
    private List<String> drawids=new ArrayList<>();
    private List<String> clicknineitems=new ArrayList<>();
    private int exraDownTime;
    private boolean isaddflag=true;

    private List<String> recordlist=new ArrayList<>();
    float codeLen=6.0F;
    float codeLentemp=6.0F;
    Timer timer=null;
    private MyTimerTask mTask=null;

    /**
     * Shows question number subjectitem (0-based) of answerqueList, or the end screen once the
     * index passes the last question. A type value not handled below skips forward, so a run of
     * them recurses one level per skipped question until a handled type or the end screen is
     * reached.
     */
    private void setQuestion(int subjectitem){
        tv_nine_title.setTextColor(getResources().getColor(R.color.colorfff));

        // Progress is the per-question share of 100 times the 1-based position, cut to an int.
        // With 3 questions the share is 33.333, so the second question shows 66 and the third
        // would only reach 99 without the override below.
        int sizes=answerqueList.size();
        double i1= div(100,sizes,3);
        int i2=subjectitem+1;
        double i3= i1*i2;
        MyLog.e("进度条",i3+"=i3   进度条  i1="+i1+"   i2="+i2);
        pb_main_downloadone.setProgress((int)i3);
        if(subjectitem==sizes-1){
            pb_main_downloadone.setProgress(100);
        }
        // This check must stay ahead of every answerqueList.get call, since an index of sizes or
        // more would otherwise throw.
        if(subjectitem>(sizes-1)){
            ll_end.setVisibility(View.VISIBLE);
            ll_splash.setVisibility(View.GONE);

            ll_subject_content.setVisibility(View.GONE);
            ll_subject_content2.setVisibility(View.GONE);
            ll_ciyu_jiaocheng.setVisibility(View.GONE);
            setMusicUrl("","","27");
            return;
        }
        // The stored type is one lower than the bean's value, and every comparison against
        // subjectType below (6, 14, 8 to 11, 18) uses the shifted number.
        subjectType=answerqueList.get(subjectitem).getType();
        subjectType=subjectType-1;
        splashtypes=answerqueList.get(subjectitem).getTypes();
        int grid=0;

        // Only the whole-number part of count_down is kept, e.g. "12.5" gives 12. The string must
        // be non-null and numeric, or parseInt throws.
        String count_down=answerqueList.get(subjectitem).getCount_down();
        exraDownTime=0;
        if(count_down.contains(".")){
            String count=count_down.substring(0,count_down.indexOf("."));
            exraDownTime=Integer.parseInt(count);
        }else{
            exraDownTime=Integer.parseInt(count_down);
        }

        String title_desc=answerqueList.get(subjectitem).getTitle_desc();
        String second=answerqueList.get(subjectitem).getSecond();
        String memory_image=answerqueList.get(subjectitem).getMemory_image();
        MyLog.e("记忆小贴士",memory_image+"   记忆小贴士");
        GlideUtils.loadImage(context,memory_image,img_mem);
        // When no display time is given, shifted types 6 and 14 fall back to 0.5 and all others to
        // 2. Both codeLen and codeLentemp start from this value.
        if("".equals(second)||second==null) {
            if("6".equals(subjectType+"")||"14".equals(subjectType+"")){
                second="0.5";
            }else {
                second = "2";
            }
        }
        codeLen=Float.parseFloat(second);
        codeLentemp=Float.parseFloat(second);
        grid=answerqueList.get(subjectitem).getGrid();

        // Each question id is recorded once in drawids, so isaddflag is true only the first time a
        // question is shown in this session.
        int id=answerqueList.get(subjectitem).getId();
        boolean isadd=true;
        for(int i=0;i<drawids.size();i++){
            if(drawids.get(i).equals(""+id)){
                isadd=false;
                break;
            }
        }
        if(isadd){
            drawids.add(""+id);
        }
        isaddflag=isadd;
        answerqueList.get(subjectitem).getCourse_list_name();
        answerqueList.get(subjectitem).getImage();

        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
        int ansewrsize=answer.size();

        // initDefault runs in every handled branch before ll_splash is read, because it decides
        // whether the intro screen is visible. A visible intro gets the title and its audio;
        // otherwise the question view opens directly through setViewData.
        if ("1".equals(splashtypes)){//视听记忆
            initDefault();
            ll_see_img_question.setVisibility(View.GONE);
            tv_select_answerA.setText("");
            tv_select_answerB.setText("");
            tv_select_answerC.setText("");
            img_answerA.setVisibility(View.GONE);
            img_answerB.setVisibility(View.GONE);
            img_answerC.setVisibility(View.GONE);
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","32");
            }else {
                setViewData("32",subjectType+"");
            }
        }else if("2".equals(splashtypes)){//视听数字
            // The grid is a square of screen width minus 104dp. Item width subtracts the spacing
            // for 3 columns (18dp) or 4 columns (22dp). Any grid value other than 2 gives 3
            // columns. screenwidth must already be set when this runs.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams(); //取控件当前的布局参数
            int layoutwidth= screenwidth-DensityUtil.dip2px(context,104);//布局的宽度
            if(grid==1){
                gridview_ninetable.setNumColumns(3);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,18))/3;
            }else if(grid==2){
                gridview_ninetable.setNumColumns(4);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,22))/4;
            }else{
                gridview_ninetable.setNumColumns(3);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,18))/3;
            }

            linearParams.width = layoutwidth;
            linearParams.height = layoutwidth;
            gridview_ninetable.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            nineTableAdapter=new NineTableAdapter(context,answerqueList.get(subjectitem).getAnswer());
            gridview_ninetable.setAdapter(nineTableAdapter);
            initDefault();
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","4");
            }else {
                setViewData("4",subjectType+"");
            }
        }else if("3".equals(splashtypes)){//短时记忆
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridview_ninetable.getLayoutParams(); //取控件当前的布局参数
            int layoutwidth= screenwidth-DensityUtil.dip2px(context,104);//布局的宽度
            if(grid==1){
                gridview_ninetable.setNumColumns(3);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,18))/3;
            }else if(grid==2){
                gridview_ninetable.setNumColumns(4);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,22))/4;
            }else{
                gridview_ninetable.setNumColumns(3);
                itemwidth=(layoutwidth-DensityUtil.dip2px(context,18))/3;
            }

            linearParams.width = layoutwidth;
            linearParams.height = layoutwidth;
            gridview_ninetable.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            initDefault();
            nineTableNunAdapter=new NineTableNumAdapter(context,answerqueList.get(subjectitem).getAnswer());

            gridview_ninetable.setAdapter(nineTableNunAdapter);
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","5");
            }else {
                setViewData("5",subjectType+"");
            }
        }else if("4".equals(splashtypes)){//顺背数字
            // numberstr joins the answers in order and numberstrback joins them reversed. For
            // answers "3", "7", "1" these are "371" and "173". Both are rebuilt here for each
            // question.
            initDefault();
            numberstr="";
            for(int i=0;i<ansewrsize;i++){
                String answernum = answer.get(i).getOpt_answer();
                numberstr=numberstr+answernum;
            }
            MyLog.e("排查问题","numberstr="+numberstr+"     1983行");
            numberstrback="";
            for(int i=ansewrsize-1;i>-1;i--){
                String answernum = answer.get(i).getOpt_answer();
                numberstrback=numberstrback+answernum;
            }

            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","6");
            }else {
                setViewData("6",subjectType+"");
            }
        }else if("5".equals(splashtypes)){//倒背数字
            initDefault();
            numberstr="";
            for(int i=0;i<ansewrsize;i++){
                String answernum = answer.get(i).getOpt_answer();
                numberstr=numberstr+answernum;
            }
            MyLog.e("排查问题","numberstr="+numberstr+"     2009行");
            numberstrback="";
            for(int i=ansewrsize-1;i>-1;i--){
                String answernum = answer.get(i).getOpt_answer();
                numberstrback=numberstrback+answernum;
            }
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","8");
            }else {
                setViewData("8",subjectType+"");
            }
        }else if("6".equals(splashtypes)){//小脑瓜听指令
            initDefault();
            if(ll_splash.getVisibility()==View.VISIBLE) {
                if ("8".equals(subjectType+"")) {
                    tv_splash_tv.setText(title_desc);
                } else if ("9".equals(subjectType+"")) {
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType+"","","9");
                }else if("11".equals(subjectType+"")){
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType+"","","11");
                }else if("10".equals(subjectType+"")){
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType+"","","10");
                }else if("18".equals(subjectType+"")){
                    tv_splash_tv.setText(title_desc);
                    setMusicUrl(subjectType+"","","12");
                }
            }else {
                if ("8".equals(subjectType+"")) {
                    setViewData("a15",subjectType+"");
                } else if ("9".equals(subjectType+"")) {
                    setViewData("9",subjectType+"");
                }else if("11".equals(subjectType+"")){
                    setViewData("11",subjectType+"");
                }else if("10".equals(subjectType+"")){
                    setViewData("10",subjectType+"");
                }else if("18".equals(subjectType+"")){
                    setViewData("12",subjectType+"");
                }
            }
        }else if ("7".equals(splashtypes)){//长时记忆

        }else if ("8".equals(splashtypes)){//听音识图
            initDefault();
            if(ll_splash.getVisibility()==View.VISIBLE) {

                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","3");
            }else {
                setViewData("3",subjectType+"");
            }
            // This type is scored as soon as it is set up, using the current field index rather
            // than the parameter.
            reckonScore(true,this.subjectitem);
        }else if ("9".equals(splashtypes)){//小疑问

            initDefault();

            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","7");
            }else {
                setViewData("7",subjectType+"");
            }
        }else if ("10".equals(splashtypes)){//顺背符号
            initDefault();
            numberstr="";
            for(int i=0;i<ansewrsize;i++){
                String answernum = answer.get(i).getOpt_answer();
                numberstr=numberstr+answernum;
            }
            MyLog.e("排查问题","numberstr="+numberstr+"     2117行");
            numberstrback="";
            for(int i=ansewrsize-1;i>-1;i--){
                String answernum = answer.get(i).getOpt_answer();
                numberstrback=numberstrback+answernum;
            }
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","6");
            }else {
                setViewData("6",subjectType+"");
            }
        }else if ("11".equals(splashtypes)){//辨音识句
            initDefault();
            if(ll_splash.getVisibility()==View.VISIBLE) {
                tv_splash_tv.setText(title_desc);
                setMusicUrl(subjectType+"","","2");
            }else {
                setViewData("2",subjectType+"");
            }

        }else {
            // The field is advanced as well as the recursion argument, so later code sees the
            // skipped position.
            this.subjectitem++;
            setQuestion(this.subjectitem);
        }
    }
    /**
     * Resets shared question state before a new question: it cancels any pending timer task, hides
     * every content panel, clears the typed and tapped answers, and returns the A/B/C choices to
     * their unselected look. It also decides whether the intro (ll_splash) is shown for this
     * question.
     */
    public void initDefault() {
        // The Timer is created once and reused. Only the scheduled task is cancelled, so the timer
        // thread stays available for the next task.
        if(timer==null){
            timer=new Timer();
        }
        if(timer !=null){
            if(mTask!=null){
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
        voiceContent="";
        ll_selectA.setBackgroundResource(R.drawable.white_re);
        tv_select_answerA.setTextColor(getResources().getColor(R.color.color333));
        ll_selectB.setBackgroundResource(R.drawable.white_re);
        tv_select_answerB.setTextColor(getResources().getColor(R.color.color333));
        ll_selectC.setBackgroundResource(R.drawable.white_re);
        tv_select_answerC.setTextColor(getResources().getColor(R.color.color333));


        boolean isPlaysplash=true;
        // Intro screens are keyed by type. The instruction variants get their own key, "a" plus
        // the shifted subjectType, so each variant can have its own intro even though they share
        // one type.
        String oldSplashtypes=splashtypes;
        if("8".equals(subjectType+"")||"9".equals(subjectType+"")||"11".equals(subjectType+"")){
            oldSplashtypes="a"+subjectType;

        }else if("10".equals(subjectType+"")){
            oldSplashtypes="a10";
        }else if("18".equals(subjectType+"")){
            oldSplashtypes="a18";
        }
        // The first question always shows its intro. A change of key shows the intro only if that
        // key is not yet in recordlist. The same key as the previous question never shows it
        // again.
        if("".equals(splashtypeslast)){
            ll_splash.setVisibility(View.VISIBLE);
            splashtypeslast=oldSplashtypes;

        }else if(!splashtypeslast.equals(oldSplashtypes)){
            isPlaysplash=true;
            for(int i=0;i<recordlist.size();i++){
                if(recordlist.get(i).equals(oldSplashtypes)){
                    isPlaysplash=false;
                    break;
                }
            }
            if (isPlaysplash){
                ll_splash.setVisibility(View.VISIBLE);
            }else {
                ll_splash.setVisibility(View.GONE);
            }
        }else{
            ll_splash.setVisibility(View.GONE);
        }

        // The key is stored every time, so the next question compares against the current one. A
        // key is added to recordlist whenever isPlaysplash stays true, including on the first and
        // repeated-key paths.
        splashtypeslast=oldSplashtypes;
        if(isPlaysplash) {
            recordlist.add(oldSplashtypes);
        }
    }

}
