package com.quamezo.hxhj;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.NineTableAdapter;
import com.adapter.NineTableNumAdapter;
import com.bean.AnswerQuesBean;
import com.bumptech.glide.Glide;
import com.iflytek.cloud.SpeechRecognizer;
import com.braberia.MyGraidView;
import com.util.MyLog;
import com.util.ToastUtils;
import java.util.List;
import java.util.Timer;

/**
 * Answer screen covering several question kinds: a nine-cell grid, listening, number and letter
 * recall, and drawing. A single click listener handles every bound view, and per-question answer
 * state lives in fields that are reset whenever a question ends.
 */
public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_lastquestion)
    LinearLayout ll_lastquestion;
    @BindView(R.id.ll_nextquestion)
    LinearLayout ll_nextquestion;
    @BindView(R.id.tv_splash_known)
    TextView tv_splash_known;
    @BindView(R.id.ll_start_jump)
    LinearLayout ll_start_jump;
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;
    @BindView(R.id.img_record)
    ImageView img_record;
    @BindView(R.id.img_rember_num_record)
    ImageView img_rember_num_record;
    @BindView(R.id.img_shannum_record)
    ImageView img_shannum_record;
    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;
    @BindView(R.id.ll_rember_num_next_subject)
    ImageView ll_rember_num_next_subject;
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    @BindView(R.id.img_listener_bowen)
    ImageView img_listener_bowen;
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;
    @BindView(R.id.img_num_bowen)
    ImageView img_num_bowen;
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;
    @BindView(R.id.img_shannum_bowen)
    ImageView img_shannum_bowen;
    @BindView(R.id.ll_listener_next_subject)
    ImageView ll_listener_next_subject;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;
    @BindView(R.id.ll_reback_two)
    LinearLayout ll_reback_two;
    @BindView(R.id.ll_reback_start)
    LinearLayout ll_reback_start;
    @BindView(R.id.ll_reback_end)
    LinearLayout ll_reback_end;
    @BindView(R.id.ll_rember_last_subject)
    ImageView ll_rember_last_subject;
    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;
    @BindView(R.id.ll_lastquestion_nineimg)
    LinearLayout ll_lastquestion_nineimg;
    @BindView(R.id.ll_nextquestion_nineimg)
    LinearLayout ll_nextquestion_nineimg;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;
    @BindView(R.id.ll_rember_num_last_subject)
    ImageView ll_rember_num_last_subject;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.ll_chexiao)
    LinearLayout ll_chexiao;
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.img_draw_last_subject)
    ImageView img_draw_last_subject;
    @BindView(R.id.img_draw_next_subject)
    ImageView img_draw_next_subject;
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.img_shannum_next_subject)
    ImageView img_shannum_next_subject;
    @BindView(R.id.img_shannum_last_subject)
    ImageView img_shannum_last_subject;
    @BindView(R.id.tv_longnum_sure)
    TextView tv_longnum_sure;
    @BindView(R.id.img_longnum_next_subject)
    ImageView img_longnum_next_subject;
    @BindView(R.id.img_longnum_last_subject)
    ImageView img_longnum_last_subject;
    @BindView(R.id.tv_study_over)
    TextView tv_study_over;
    private Handler handlerdelay;
    private SpeechRecognizer mIat;
    private boolean isNineTableClick = false;//判断点击的是不是九宫格
    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    public int subjectitem = 0;
    int ret = 0;
    /**
     * Registers this activity as the click listener for all bound views, then adds the grid item
     * listener and the press-and-hold recording listeners. The bound views must already be
     * injected before this runs.
     */
    @Override
    protected void initListener() {
        ll_lastquestion.setOnClickListener(this);
        ll_nextquestion.setOnClickListener(this);
        tv_splash_known.setOnClickListener(this);
        ll_start_jump.setOnClickListener(this);
        ll_more_end.setOnClickListener(this);
        ll_more_sart.setOnClickListener(this);
        ll_more_splash.setOnClickListener(this);
        ll_more_subject.setOnClickListener(this);
        img_rember_num_record.setOnClickListener(this);
        img_shannum_record.setOnClickListener(this);
        img_record.setOnClickListener(this);
        ll_selectA.setOnClickListener(this);
        ll_selectB.setOnClickListener(this);
        ll_selectC.setOnClickListener(this);
        ll_rember_num_next_subject.setOnClickListener(this);
        ll_listener_next_subject.setOnClickListener(this);
        ll_rember_last_subject.setOnClickListener(this);
        img_listener_relistener.setOnClickListener(this);
        ll_rebacka.setOnClickListener(this);
        ll_reback_two.setOnClickListener(this);
        ll_reback_start.setOnClickListener(this);
        ll_reback_end.setOnClickListener(this);
        tv_next_subject.setOnClickListener(this);
        ll_lastquestion_nineimg.setOnClickListener(this);
        ll_nextquestion_nineimg.setOnClickListener(this);
        ll_rember_num_last_subject.setOnClickListener(this);
        img_see_num_resee.setOnClickListener(this);
        ll_chexiao.setOnClickListener(this);
        ll_retry_draw.setOnClickListener(this);
        tv_seeimg_try.setOnClickListener(this);
        tv_redraw.setOnClickListener(this);
        tv_draw_ok.setOnClickListener(this);
        tv_draw_now.setOnClickListener(this);
        img_draw_last_subject.setOnClickListener(this);
        img_draw_next_subject.setOnClickListener(this);
        img_shannum_last_subject.setOnClickListener(this);
        img_shannum_next_subject.setOnClickListener(this);
        img_shannum_resee.setOnClickListener(this);
        tv_longnum_sure.setOnClickListener(this);
        img_longnum_last_subject.setOnClickListener(this);
        img_longnum_next_subject.setOnClickListener(this);
        tv_study_over.setOnClickListener(this);

        gridview_ninetable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // innerposition is used directly as an index into the current question's answer list,
            // so the grid must have exactly one cell per answer in the same order. Nothing happens
            // unless isNineTableClick is true, and every final outcome sets it back to false, so a
            // finished question ignores further taps.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int innerposition, long l) {

                // type 3: cells must be tapped in the order given by their answer numbers
                if ("3".equals(answerqueList.get(subjectitem).getTypes())){
                    // clicknineitems records each cell already tapped, so tapping the same cell
                    // again does not advance the sequence.
                    if (isNineTableClick){
                        boolean isfirstclick=true;
                        for (int i = 0; i < clicknineitems.size(); i++) {
                            if (clicknineitems.get(i).equals(""+innerposition)){
                                isfirstclick=false;
                                break;
                            }
                        }
                        if (isfirstclick){
                            clicknineitems.add(""+innerposition);
                            // sequenceflag is the position of this tap in the order, counting from
                            // 1.
                            sequenceflag++;
                            List<AnswerQuesBean.DataBean.AnswerBean> answers=answerqueList.get(subjectitem).getAnswer();
                            int answerlength=answers.size();
                            // An empty clickitemstrTemp means the answer key for this question has
                            // not been read yet, so rightcount is built only once per question.
                            // Example: opt_answer values "0","2","1","0","3" give rightcount 3 and
                            // clickitemstrTemp "1-2-4-".
                            if ("".equals(clickitemstrTemp)){
                                for (int i = 0; i <answerlength; i++) {
                                    if (!"0".equals(answers.get(i).getOpt_answer())){
                                        rightcount++;
                                        if ("".equals(clickitemstrTemp)) {
                                            clickitemstrTemp = i + "-";
                                        } else {
                                            clickitemstrTemp = clickitemstrTemp + i + "-";
                                        }
                                    }

                                }
                            }
                            // A tap is correct only if the cell's opt_answer equals its place in
                            // the order. With the key above, cell 2 must come first, cell 1 second
                            // and cell 4 third.
                            if (answers.get(innerposition).getOpt_answer().equals(""+sequenceflag)){
                                boolean nohavenum = true;
                                // clickitemstr holds the correctly tapped cells as "a-b-", each
                                // followed by "-". Splitting it lets the code test membership
                                // without adding a cell twice.
                                String[] strings = clickitemstr.split("-");
                                for (int i = 0; i < strings.length; i++) {
                                    if (strings[i].equals(""+innerposition)) {
                                        nohavenum = false;
                                        break;
                                    }
                                }
                                if (nohavenum) {
                                    if ("".equals(clickitemstr)) {
                                        clickitemstr = innerposition + "-";
                                    } else {
                                        clickitemstr = clickitemstr + innerposition + "-";
                                    }

                                    nineTableNunAdapter.setCheckedItem(innerposition, clickitemstr, true);

                                    // The sequence is complete once the number of correct taps
                                    // reaches the number of cells that have a non-"0" answer. All
                                    // per-question state is cleared so the next question starts
                                    // empty.
                                    if (sequenceflag==rightcount){
                                        isNineTableClick=false;
                                        clickitemstrTemp="";
                                        clickitemstr="";
                                        sequenceflag=0;
                                        rightcount=0;
                                        initMusicplay("a03","6","");
                                        tv_remark.setText("全部正确，你的回答真棒！");
                                        tv_remark.setVisibility(View.VISIBLE);
                                        tv_next_subject.setVisibility(View.GONE);
                                    }

                                }

                            }else {
                                // The first wrong tap ends the attempt at once. The cell is marked
                                // wrong and all counters and strings are reset.
                                nineTableNunAdapter.setCheckedItem(innerposition, clickitemstr, false);
                                isNineTableClick=false;
                                clickitemstrTemp="";
                                clickitemstr="";
                                sequenceflag=0;
                                rightcount=0;
                                initMusicplay("a04","6","");
                                tv_remark.setText("没关系的，继续努力!");
                                tv_remark.setVisibility(View.VISIBLE);
                                tv_next_subject.setVisibility(View.GONE);
                            }
                        }
                    }

                }else {
                    if (isNineTableClick){
                        List<AnswerQuesBean.DataBean.AnswerBean> answers=answerqueList.get(subjectitem).getAnswer();
                        // Any other question type is unordered: any cell whose answer is not "0"
                        // counts as correct, in any order.
                        int questiontype=answerqueList.get(subjectitem).getType();
                        int answerlength=answers.size();
                        // rightcount is built once per question from the cells whose opt_answer is
                        // exactly "1".
                        if ("".equals(clickitemstrTemp)){
                            for (int i = 0; i <answerlength; i++) {
                                if ("1".equals(answers.get(i).getOpt_answer())){
                                    rightcount++;
                                    if ("".equals(clickitemstrTemp)) {
                                        clickitemstrTemp = i + "-";
                                    } else {
                                        clickitemstrTemp = clickitemstrTemp + i + "-";
                                    }
                                }

                            }
                        }

                        if (!"0".equals(answers.get(innerposition).getOpt_answer())){
                            boolean nohavenum = true;
                            String[] strings = clickitemstr.split("-");
                            for (int i = 0; i < strings.length; i++) {
                                if (strings[i].equals(""+innerposition)) {
                                    nohavenum = false;
                                    break;
                                }
                            }
                            if (nohavenum) {
                                if ("".equals(clickitemstr)) {
                                    clickitemstr = innerposition + "-";
                                } else {
                                    clickitemstr = clickitemstr + innerposition + "-";
                                }

                                // split drops the trailing empty piece, so "0-4-" splits into 2
                                // items, which is the number of distinct correct cells.
                                int srttemplength=clickitemstr.split("-").length;
                                nineTableAdapter.setCheckedItem(innerposition, clickitemstr, true);

                                // Success when the number of distinct correct cells tapped equals
                                // rightcount. The question type is passed on to the sound
                                // playback.
                                if (srttemplength==rightcount){
                                    isNineTableClick=false;
                                    clickitemstrTemp="";
                                    clickitemstr="";
                                    rightcount=0;
                                    initMusicplay("a03",""+questiontype,"");
                                    tv_remark.setText("全部正确，你的回答真棒！");
                                    tv_remark.setVisibility(View.VISIBLE);
                                    tv_next_subject.setVisibility(View.GONE);
                                }

                            }

                        }else {
                            clickitemstr="";

                            // On a wrong tap, the adapter gets all the key's cells plus the tapped
                            // cell (for example "1-2-4-" + "7" gives "1-2-4-7") together with
                            // false. State is then cleared.
                            clickitemstr=clickitemstrTemp+innerposition;
                            nineTableAdapter.setCheckedItem(innerposition, clickitemstr, false);
                            clickitemstrTemp="";
                            isNineTableClick=false;
                            rightcount=0;
                            initMusicplay("a04",""+questiontype,"");
                            tv_remark.setText("没关系的，继续努力!");
                            tv_remark.setVisibility(View.VISIBLE);
                            tv_next_subject.setVisibility(View.GONE);
                            clickitemstr="";
                        }
                    }
                }

            }
        });


        //听一听录音
        img_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // These handlers return false, so the event is not consumed and the view's click
                // listener still receives it. Nothing happens unless iscanvoice is true.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+438+"行");
                        if (iscanvoice){
                            // Playback is closed before recording starts, so audio is not playing
                            // while speech is being captured.
                            closeMediaplayer();
                            img_listener_relistener.setTag(0);
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            tv_listener_rember.setText("");
                            img_listener_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_listener_bowen);
                            closeMediaplayer();
                            setParam();
                            // A nonzero result from startListening is an error code, and it is
                            // shown to the user. Zero means recognition has started.
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != 0) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                ToastUtils.show("请开始说话");
                            }
                        }

                        break;
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    // Releasing the press stops recognition. The expected answer, made from
                    // unitlists joined with two spaces, is shown only if voiceContent is not
                    // empty.
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+459+"行");
                        if (iscanvoice){
                            mIat.stopListening();
                            img_listener_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音",""+iscanvoice+"   "+""+65+"行");
                            img_listener_bowen.setVisibility(View.GONE);
                            String dataanswer = "";
                            for (int i = 0; i < unitlists.size(); i++) {
                                dataanswer = dataanswer + "  " + unitlists.get(i);
                            }
                            if (!"".equals(voiceContent)) {
                                tv_listener_rember.setText("标准答案：" + dataanswer);
                            }
                        }
                        break;
                }
                return false;
            }
        });


        //记忆无序数字符录音
        img_rember_num_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+478+"行");
                        if (iscanvoice){
                            closeMediaplayer();
                            // A pending mTask is cancelled before recording, so that timed task
                            // does not run while the user is answering.
                            if (timer==null){
                                timer=new Timer();
                            }
                            if (timer!=null&&mTask!=null){
                                mTask.cancel();
                            }
                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            img_see_num_resee.setTag(0);
                            tv_rember_num_content.setText("");
                            img_num_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_num_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != 0) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+503+"行");
                        if (iscanvoice){
                            // stopListening is called only while recognition is active. This
                            // covers the case where startListening failed on press.
                            if (mIat.isListening()){
                                mIat.stopListening();
                            }
                            img_num_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音",""+iscanvoice+"   "+""+511+"行");
                            img_num_bowen.setVisibility(View.GONE);
                        }

                        break;


                }
                return false;
            }
        });

        //记忆无序短字母数字录音
        img_shannum_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+626+"行");
                        if (iscanvoice){
                            closeMediaplayer();
                            // Pending delayed posts on handlerdelay are dropped before recording,
                            // so a scheduled update cannot overwrite tv_shannum_num during the
                            // answer.
                            handlerdelay.removeCallbacksAndMessages(null);
                            tv_shannum_num.setText("");
                            img_shannum_resee.setImageResource(R.mipmap.icon_start);
                            img_shannum_resee.setTag(0);
                            img_shannum_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_shannum_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != 0) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            } else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音",""+iscanvoice+"   "+""+659+"行");
                        if (iscanvoice){
                            if (mIat.isListening()){
                                mIat.stopListening();
                            }
                            img_shannum_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音",""+iscanvoice+"   "+""+667+"行");
                            img_shannum_bowen.setVisibility(View.GONE);
                        }

                        break;


                }
                return false;
            }
        });

    }

}
