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
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechRecognizer;
import com.braberia.MyGraidView;
import com.util.MyLog;
import com.util.ToastUtils;
import java.util.List;
import java.util.Timer;

/**
 * Question screen that drives several exercise modes: nine-grid answering, push-to-talk speech
 * recognition and navigation between subjects. Every view registered here is handled by this
 * class's onClick.
 */
public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;

    @BindView(R.id.ll_lastquestion)
    ImageView ll_lastquestion;
    @BindView(R.id.ll_nextquestion)
    ImageView ll_nextquestion;
    @BindView(R.id.ll_start_jump)
    LinearLayout ll_start_jump;
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka;
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare;
    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;
    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;
    @BindView(R.id.ll_reback_two)
    LinearLayout ll_reback_two;
    @BindView(R.id.ll_reback_start)
    LinearLayout ll_reback_start;
    @BindView(R.id.ll_reback_end)
    LinearLayout ll_reback_end;
    @BindView(R.id.ll_reback_enddaka)
    LinearLayout ll_reback_enddaka;
    @BindView(R.id.ll_reback_endshare)
    LinearLayout ll_reback_endshare;
    @BindView(R.id.ll_chexiao)
    LinearLayout ll_chexiao;
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;

    @BindView(R.id.img_record)
    ImageView img_record;
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    @BindView(R.id.img_listener_bowen)
    ImageView img_listener_bowen;
    @BindView(R.id.ll_listener_next_subject)
    ImageView ll_listener_next_subject;
    @BindView(R.id.ll_rember_last_subject)
    ImageView ll_rember_last_subject;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;

    @BindView(R.id.img_rember_num_record)
    ImageView img_rember_num_record;
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;
    @BindView(R.id.img_num_bowen)
    ImageView img_num_bowen;
    @BindView(R.id.ll_rember_num_last_subject)
    ImageView ll_rember_num_last_subject;
    @BindView(R.id.ll_rember_num_next_subject)
    ImageView ll_rember_num_next_subject;

    @BindView(R.id.img_shannum_record)
    ImageView img_shannum_record;
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;
    @BindView(R.id.img_shannum_bowen)
    ImageView img_shannum_bowen;
    @BindView(R.id.img_shannum_last_subject)
    ImageView img_shannum_last_subject;
    @BindView(R.id.img_shannum_next_subject)
    ImageView img_shannum_next_subject;

    @BindView(R.id.img_draw_last_subject)
    ImageView img_draw_last_subject;
    @BindView(R.id.img_draw_next_subject)
    ImageView img_draw_next_subject;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.ll_lastquestion_nineimg)
    ImageView ll_lastquestion_nineimg;
    @BindView(R.id.ll_nextquestion_nineimg)
    ImageView ll_nextquestion_nineimg;

    @BindView(R.id.img_longnum_last_subject)
    ImageView img_longnum_last_subject;
    @BindView(R.id.img_longnum_next_subject)
    ImageView img_longnum_next_subject;
    /********************************** textview  **********************************************/
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;
    @BindView(R.id.tv_longnum_sure)
    TextView tv_longnum_sure;
    @BindView(R.id.tv_ciyu_known)
    TextView tv_ciyu_known;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    /**
     * Grid taps are accepted only while this is true. It is set to false as soon as a round ends,
     * whether all answers were right or one was wrong, so later taps are ignored.
     */
    private boolean isNineTableClick = false;


    // 九宫格
    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;

    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    private Handler handlerdelay;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    private SpeechRecognizer mIat;

    /**
     * Registers all click handlers, the nine-grid item handler and the three press-and-hold
     * recording buttons. Every view used here must already be bound, or registration fails.
     */
    @Override
    protected void initListener() {
        //上一题
        ll_lastquestion.setOnClickListener(this);
        //下一题
        ll_nextquestion.setOnClickListener(this);
        //题目整理好了
        tv_splash_known.setOnClickListener(this);
        //教学视频跳过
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

        tv_start_answer.setOnClickListener(this);

        ll_reback_enddaka.setOnClickListener(this);
        ll_more_enddaka.setOnClickListener(this);
        ll_reback_endshare.setOnClickListener(this);
        ll_more_endshare.setOnClickListener(this);

        tv_ciyu_known.setOnClickListener(this);
        tv_share_wxp.setOnClickListener(this);
        gridview_ninetable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type "3" is an ordered-click question. Each cell's opt_answer holds the order in
                // which it must be tapped, and "0" means the cell is not part of the answer.
                if ("3".equals(answerqueList.get(subjectitem).getTypes())) {//长文
                    if (isNineTableClick) {
                        // A position tapped earlier in this round is ignored completely.
                        // sequenceflag is not advanced for it.
                        boolean selectNinetable = true;
                        // 遍历所有已经被点击位置的个体
                        // 查看当前位置是否存在与已被点击位置的集合
                        for (int i = 0; i < clicknineitems.size(); i++) {
                            if (clicknineitems.get(i).equals(position + "")) {
                                selectNinetable = false;
                                break;
                            }
                        }
                        if (selectNinetable) {
                            //将已经被点击位置添加到列表中
                            clicknineitems.add(position + "");
                            // sequenceflag is the 1-based number of the current distinct tap, and
                            // it is compared with opt_answer below.
                            sequenceflag++;
                            List<AnswerQuesBean.DataBean.AnswerBean> answerbean = answerqueList.get(subjectitem).getAnswer();
                            int answernum = answerbean.size();
                            // Correct answers are counted only on the first tap of a round, while
                            // clickitemstrTemp is still empty. For example, answers
                            // "0","2","1","0","3" give rightcount 3 and clickitemstrTemp "1-2-4-".
                            if ("".equals(clickitemstrTemp)) {
                                for (int i = 0; i < answernum; i++) {
                                    //依次遍历正确答案，如果正确答案为非0
                                    if (!"0".equals(answerbean.get(i).getOpt_answer())) {
                                        rightcount++;
                                        if ("".equals(clickitemstrTemp)) {
                                            clickitemstrTemp = i + "-";
                                        } else {
                                            clickitemstrTemp = clickitemstrTemp + i + "-";
                                        }
                                    }
                                }
                            }
                            //获取正确答案在gridview中对应的点击顺序
                            if (answerbean.get(position).getOpt_answer().equals(sequenceflag + "")) {//点击正确
                                // When clickitemstr is empty, split returns a single empty string,
                                // so no position matches and the first correct tap is always
                                // recorded.
                                String[] clickitem = clickitemstr.split("-");
                                int itemflag = 0;
                                for (int i = 0; i < clickitem.length; i++) {
                                    if (clickitem[i].equals(position + "")) {
                                        itemflag = 1;
                                        break;
                                    }
                                }
                                if (itemflag == 0) {
                                    if ("".equals(clickitemstr)) {
                                        clickitemstr = position + "-";
                                    } else {
                                        clickitemstr = clickitemstr + position + "-";
                                    }
                                    // The adapter receives the whole list of correct positions so
                                    // far, joined with "-", to redraw the marked cells.
                                    nineTableNunAdapter.setCheckedItem(position, clickitemstr, true);
                                    //当前点击次数与正确次数一致时
                                    if (sequenceflag == rightcount) {
                                        isNineTableClick = false;
                                        clickitemstrTemp = "";
                                        clickitemstr = "";
                                        sequenceflag = 0;
                                        rightcount = 0;
                                        // Playback type "14" goes with the success message. The
                                        // wrong branch uses "30".
                                        setMusicUrl("", "", "14");
                                        tv_remark.setText("全部正确，你的回答真棒！");
                                        tv_remark.setVisibility(View.VISIBLE);
                                        tv_next_subject.setVisibility(View.GONE);
                                    }
                                }
                            } else {//点击错误
                                // A single wrong tap ends the round immediately. Counters are
                                // reset and further taps are blocked.
                                nineTableNunAdapter.setCheckedItem(position, clickitemstr, false);
                                isNineTableClick = false;
                                clickitemstrTemp = "";
                                clickitemstr = "";
                                sequenceflag = 0;
                                rightcount = 0;
                                setMusicUrl("6", "", "30");
                                tv_remark.setText("没关系的，继续努力!");
                                tv_remark.setVisibility(View.VISIBLE);
                                tv_next_subject.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {//单选 多选 判断
                    // Single-choice, multiple-choice and true/false questions. Cells with
                    // opt_answer "1" are correct, and "0" is wrong.
                    if (isNineTableClick) {
                        List<AnswerQuesBean.DataBean.AnswerBean> answerbean = answerqueList.get(subjectitem).getAnswer();
                        //当前题目的类型
                        int type = answerqueList.get(subjectitem).getType();
                        //答案类型
                        int answertype = type - 1;
                        int answercount = answerbean.size();
                        // Correct cells are counted only once per round. On later taps
                        // clickitemstrTemp is already filled, so rightcount is kept.
                        if (!"".equals(clickitemstrTemp)) {
                            //answerbean中的多个0和一个1，遍历1
                        } else {
                            for (int j = 0; j < answercount; j++) {
                                if ("1".equals(answerbean.get(j).getOpt_answer())) {
                                    rightcount++;
                                    if ("".equals(clickitemstrTemp)) {
                                        clickitemstrTemp = j + "-";
                                    } else {
                                        clickitemstrTemp = clickitemstrTemp + j + "-";
                                    }
                                }
                            }
                        }
                        //判断gridview position对应的是否为0
                        if (!"0".equals(answerbean.get(position).getOpt_answer())) {//不等于0
                            String[] clickitem = clickitemstr.split("-");
                            int itemflag = 0;
                            for (int i = 0; i < clickitem.length; i++) {
                                if (clickitem[i].equals(position + "")) {
                                    itemflag = 1;
                                    break;
                                }
                            }
                            // A correct cell that was tapped before is not added again, so it
                            // cannot inflate the count.
                            if (itemflag == 0) {
                                if ("".equals(clickitemstr)) {
                                    clickitemstr = position + "-";
                                } else {
                                    clickitemstr = clickitemstr + position + "-";
                                }
                                // Trailing empty strings are dropped by split, so "2-5-" gives a
                                // count of 2, which is the number of distinct correct taps.
                                int clickidcount = clickitemstr.split("-").length;
                                nineTableAdapter.setCheckedItem(position, clickitemstr, true);
                                //当前点击次数与正确次数一致时
                                if (clickidcount == rightcount) {
                                    isNineTableClick = false;
                                    clickitemstrTemp = "";
                                    clickitemstr = "";
                                    rightcount = 0;
                                    setMusicUrl(answertype + "", "", "14");
                                    tv_remark.setText("全部正确，你的回答真棒！");
                                    tv_remark.setVisibility(View.VISIBLE);
                                    tv_next_subject.setVisibility(View.GONE);
                                }
                            }

                        } else {//gridview对应的为0
                            clickitemstr = "";
                            // The string handed to the adapter is the correct indices followed by
                            // the wrong tap. For example, "1-4-" plus position 7 gives "1-4-7", so
                            // the adapter can show the right cells next to the wrong one.
                            clickitemstr = clickitemstrTemp + position;
                            nineTableAdapter.setCheckedItem(position, clickitemstr, false);
                            // The round ends on any wrong cell. State is cleared and taps are
                            // locked until the question is reset elsewhere.
                            clickitemstrTemp = "";
                            isNineTableClick = false;
                            rightcount = 0;
                            setMusicUrl(answertype + "", "", "30");
                            tv_remark.setText("没关系的，继续努力!");
                            tv_remark.setVisibility(View.VISIBLE);
                            tv_next_subject.setVisibility(View.GONE);
                            clickitemstr = "";
                        }
                    }
                }
            }
        });


        // Press-and-hold recording: pressing starts recognition and releasing stops it. Returning
        // false leaves the event unconsumed, so the click listener set on the same view still
        // fires.
        img_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   438行");
                        // Nothing happens unless recording is currently allowed. The same check
                        // guards the release, so a press made while recording is blocked never
                        // starts or stops listening.
                        if (iscanvoice) {
                            img_record.setImageResource(R.mipmap.icon_green_stop);
                            // Playback is stopped before the microphone opens, so the recognizer
                            // does not pick up the app's own audio.
                            closeMediaplayer();
                            // Tag 0 puts the replay button back into its not-playing state to
                            // match the start icon.
                            img_listener_relistener.setTag(0);
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            tv_listener_rember.setText("");
                            img_listener_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_listener_bowen);
                            closeMediaplayer();
                            // Recognizer parameters are applied again before every start.
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            // The start result is checked immediately. Any code other than SUCCESS
                            // means no listening session was opened.
                            if (ret != ErrorCode.SUCCESS){
                                ToastUtils.show("听写失败,错误码：" + ret +",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   459行");
                        if (iscanvoice) {
                            img_record.setImageResource(R.mipmap.icon_sound_record);
                            mIat.stopListening();
                            img_listener_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   65行");
                            img_listener_bowen.setVisibility(View.GONE);
                            String listenerrember = "";
                            // Builds the reference answer from unitlists, with each item preceded
                            // by two spaces.
                            for (int i = 0; i < unitlists.size(); i++) {
                                listenerrember = listenerrember + "  " + unitlists.get(i);
                            }
                            // The reference answer is shown only when some recognized speech
                            // exists. An empty voiceContent leaves the text cleared.
                            if (!"".equals(voiceContent)) {
                                tv_listener_rember.setText("标准答案：" + listenerrember);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Same press-and-hold pattern as the other recording buttons, but for the number-memory
        // mode.
        img_rember_num_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   478行");
                        if (iscanvoice) {
                            img_rember_num_record.setImageResource(R.mipmap.icon_green_stop);
                            closeMediaplayer();
                            // Makes sure a timer exists and cancels any pending task, so a
                            // scheduled display step cannot run while the user is speaking.
                            if (timer == null) {
                                timer = new Timer();
                            }
                            if (timer != null) {
                                if (mTask != null) {
                                    mTask.cancel();
                                }
                            }

                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            // The replay button for this mode is reset to the not-playing state.
                            img_see_num_resee.setTag(0);
                            tv_rember_num_content.setText("");
                            img_num_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_num_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS){
                                ToastUtils.show("听写失败,错误码：" + ret +",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   503行");
                        if (iscanvoice) {
                            img_rember_num_record.setImageResource(R.mipmap.icon_sound_record);
                            // Stop is called only when a session is active, because the start may
                            // have failed on press.
                            if (mIat.isListening()) {
                                mIat.stopListening();
                            }
                            img_num_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   511行");
                            img_num_bowen.setVisibility(View.GONE);
                        }
                        break;

                }
                return false;
            }
        });
        // Press-and-hold recording for the flash-number mode.
        img_shannum_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   626行");
                        if (iscanvoice) {
                            img_shannum_record.setImageResource(R.mipmap.icon_green_stop);
                            closeMediaplayer();
                            // Pending posts on handlerdelay are dropped, so delayed number display
                            // does not keep running during recording.
                            handlerdelay.removeCallbacksAndMessages(null);
                            tv_shannum_num.setText("");
                            img_shannum_resee.setImageResource(R.mipmap.icon_start);
                            img_shannum_resee.setTag(0);
                            img_shannum_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_shannum_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS){
                                ToastUtils.show("听写失败,错误码：" + ret +",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }else {
                                ToastUtils.show("请开始说话");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   659行");
                        if (iscanvoice) {
                            img_shannum_record.setImageResource(R.mipmap.icon_sound_record);
                            // Stop is guarded by isListening for the same reason as in the
                            // number-memory mode.
                            if (mIat.isListening()) {
                                mIat.stopListening();
                            }
                            img_shannum_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   667行");
                            img_shannum_bowen.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        });


    }
}
