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
 * Quiz screen. The answer panels, the nine-grid and the hold-to-talk dictation buttons all report
 * clicks to this activity. The position in the question list is subjectitem, and each tap is
 * checked against answerqueList.get(subjectitem).
 */
public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
    @BindView(R.id.ll_selectA)
    LinearLayout ll_selectA;
    @BindView(R.id.ll_selectB)
    LinearLayout ll_selectB;
    @BindView(R.id.ll_selectC)
    LinearLayout ll_selectC;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.img_num_floor)
    ImageView img_num_floor;
    @BindView(R.id.img_shannum_floor)
    ImageView img_shannum_floor;
    @BindView(R.id.img_listener_floor)
    ImageView img_listener_floor;
    @BindView(R.id.gridview_ninetable)
    MyGraidView gridview_ninetable;
    @BindView(R.id.tv_longnum_sure)
    TextView tv_longnum_sure;
    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;
    @BindView(R.id.ll_reback_two)
    LinearLayout ll_reback_two;
    @BindView(R.id.ll_reback_start)
    LinearLayout ll_reback_start;
    @BindView(R.id.ll_reback_end)
    LinearLayout ll_reback_end;
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_next_subject)
    TextView tv_next_subject;
    //语音听写对象
    private SpeechRecognizer mIat;
    private NineTableAdapter nineTableAdapter;
    private NineTableNumAdapter nineTableNunAdapter;
    //控制录音显示隐藏
    @BindView(R.id.img_shannum_record)
    ImageView img_shannum_record;
    @BindView(R.id.img_rember_num_record)
    ImageView img_rember_num_record;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_shannum_last_subject)
    ImageView img_shannum_last_subject;
    //下一个题
    @BindView(R.id.img_shannum_next_subject)
    ImageView img_shannum_next_subject;
    @BindView(R.id.img_longnum_last_subject)
    ImageView img_longnum_last_subject;
    @BindView(R.id.img_longnum_next_subject)
    ImageView img_longnum_next_subject;
    @BindView(R.id.ll_rember_num_last_subject)
    ImageView ll_rember_num_last_subject;
    @BindView(R.id.ll_rember_num_next_subject)
    ImageView ll_rember_num_next_subject;
    @BindView(R.id.ll_rember_last_subject)
    ImageView ll_rember_last_subject;
    @BindView(R.id.ll_listener_next_subject)
    ImageView ll_listener_next_subject;
    @BindView(R.id.img_record)
    ImageView img_record;
    //跳过
    @BindView(R.id.ll_start_jump)
    LinearLayout ll_start_jump;
    //看图做题;
    @BindView(R.id.ll_lastquestion)
    ImageView ll_lastquestion;
    @BindView(R.id.ll_nextquestion)
    ImageView ll_nextquestion;
    @BindView(R.id.ll_lastquestion_nineimg)
    ImageView ll_lastquestion_nineimg;
    @BindView(R.id.ll_nextquestion_nineimg)
    ImageView ll_nextquestion_nineimg;
    //听力
    @BindView(R.id.img_listener_bowen)
    ImageView img_listener_bowen;
    @BindView(R.id.img_num_bowen)
    ImageView img_num_bowen;
    @BindView(R.id.img_shannum_bowen)
    ImageView img_shannum_bowen;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    //减法拖拽
    @BindView(R.id.img_draw_last_subject)
    ImageView img_draw_last_subject;
    @BindView(R.id.img_draw_next_subject)
    ImageView img_draw_next_subject;
    @BindView(R.id.ll_chexiao)
    LinearLayout ll_chexiao;
    private Handler handlerdelaybowen, handlerdelay;
    @BindView(R.id.tv_ciyu_known)
    TextView tv_ciyu_known;
    //结束作答界面;
    @BindView(R.id.ll_more_enddaka)
    LinearLayout ll_more_enddaka;
    @BindView(R.id.ll_reback_enddaka)
    LinearLayout ll_reback_enddaka;
    //结束分享界面;
    @BindView(R.id.ll_reback_endshare)
    LinearLayout ll_reback_endshare;
    @BindView(R.id.ll_more_endshare)
    LinearLayout ll_more_endshare;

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
        tv_start_answer.setOnClickListener(this);
        ll_reback_enddaka.setOnClickListener(this);
        ll_more_enddaka.setOnClickListener(this);
        ll_reback_endshare.setOnClickListener(this);
        ll_more_endshare.setOnClickListener(this);
        tv_ciyu_known.setOnClickListener(this);
        tv_share_wxp.setOnClickListener(this);
        gridview_ninetable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Type "3" grids are ordered. Each cell's opt_answer is either "0" or the 1-based
                // step at which that cell must be tapped, and the cells have to be tapped in that
                // order. For example, if cells 4, 0 and 7 carry "1", "2" and "3", then tapping 4,
                // then 0, then 7 gets full marks.
                if ("3".equals(answerqueList.get(subjectitem).getTypes())) {
                    boolean flag = true;
                    // Once a round is settled, isNineTableClick is false. Every later tap is then
                    // ignored until something outside this listener sets it back to true.
                    if (isNineTableClick) {
                        // A cell already held in clicknineitems is not counted again, so tapping
                        // the same cell twice does not advance sequenceflag.
                        for (int loop = 0; loop < clicknineitems.size(); loop++) {
                            if (clicknineitems.get(loop).equals(i + "")) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {//点击的未点击过;
                            clicknineitems.add(i + "");
                            // sequenceflag is the step number this tap claims. It is bumped before
                            // the check so that the first new tap is compared with "1".
                            sequenceflag++;
                            List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                            int answerlength = answer.size();
                            // On the first tap of a round, the expected size of the answer is
                            // worked out once. Every cell whose opt_answer is not "0" adds to
                            // rightcount, and its index is stored in clickitemstrTemp, so the
                            // check is not repeated on later taps.
                            if ("".equals(clickitemstrTemp)) {
                                for (int index = 0; index < answerlength; index++) {
                                    if (!"0".equals(answer.get(index).getOpt_answer())) {
                                        rightcount++;
                                        if ("".equals(clickitemstrTemp)) {
                                            clickitemstrTemp = index + "-";
                                        } else {
                                            clickitemstrTemp = clickitemstrTemp + index + "-";
                                        }
                                    }
                                }
                            }
                            //判断点击的下标是否想等；
                            if (answer.get(i).getOpt_answer().equals(sequenceflag + "")) {//如果此值等于当前的点击,数量相等就表示全部点击完成;
                                flag = true;
                                // clickitemstr holds the correct taps joined by "-", for example
                                // "4-0-". Splitting it is a second guard against marking the same
                                // cell twice.
                                String[] depperstr = clickitemstr.split("-");
                                for (int loop = 0; loop < depperstr.length; loop++) {
                                    if (depperstr[loop].equals(i + "")) {
                                        flag = false;
                                        break;
                                    }
                                }
                                if (flag) {//点击的没有点击过
                                    if ("".equals(clickitemstr)) {
                                        clickitemstr = i + "-";
                                    } else {
                                        clickitemstr = clickitemstr + i + "-";
                                    }
                                    //得到点击的格子
                                    nineTableNunAdapter.setCheckedItem(i, clickitemstr, true);
                                    //判断数量是否相等;
                                    if (sequenceflag == rightcount) {
                                        isNineTableClick = false;
                                        clickitemstrTemp = "";
                                        clickitemstr = "";
                                        sequenceflag = 0;
                                        rightcount = 0;
                                        //九宫格播放语音
                                        setMusicUrl("", "", "14");
                                        tv_remark.setText("全部正确，你的回答真棒！");
                                        tv_remark.setVisibility(View.VISIBLE);
                                        tv_next_subject.setVisibility(View.GONE);
                                        reckonScore(true, subjectitem);
                                    }
                                }
                            } else {
                                // On a wrong tap, the tapped cell is shown unchecked and all round
                                // state is cleared. The first mistake ends the question, and taps
                                // made before it are not kept.
                                nineTableNunAdapter.setCheckedItem(i, clickitemstr, false);
                                isNineTableClick = false;
                                clickitemstrTemp = "";
                                clickitemstr = "";
                                sequenceflag = 0;
                                rightcount = 0;

                                setMusicUrl("6", "", "30");
                                reckonScore(false, subjectitem);
                                tv_remark.setText("没关系的，继续努力!");
                                tv_remark.setVisibility(View.VISIBLE);
                                tv_next_subject.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    // Other grid types have no order. Any cell whose opt_answer is "1" is right,
                    // and the round is won once every such cell has been tapped.
                    if (isNineTableClick) {
                        List<AnswerQuesBean.DataBean.AnswerBean> answer = answerqueList.get(subjectitem).getAnswer();
                        // getType() is 1-based. Subtracting 1 gives the first argument passed to
                        // setMusicUrl below.
                        int types = answerqueList.get(subjectitem).getType() - 1;
                        int answerlength = answer.size();
                        // On the first tap, the right cells are counted into rightcount and their
                        // indexes are kept in clickitemstrTemp. Only "1" counts here, while type
                        // "3" above counts anything that is not "0".
                        if ("".equals(clickitemstrTemp)) {
                            for (int index = 0; index < answerlength; index++) {
                                if ("1".equals(answer.get(index).getOpt_answer())) {
                                    rightcount++;
                                    if ("".equals(clickitemstrTemp)) {
                                        clickitemstrTemp = index + "-";
                                    } else {
                                        clickitemstrTemp = clickitemstrTemp + index + "-";
                                    }
                                }
                            }
                        }
                        //判断点击空格里的opt_answer是否等于0;
                        if ("0".equals(answer.get(i).getOpt_answer())) {
                            clickitemstr = "";
                            clickitemstr = clickitemstrTemp + i;
                            nineTableAdapter.setCheckedItem(i, clickitemstr, false);
                            clickitemstrTemp = "";
                            isNineTableClick = false;
                            rightcount = 0;
                            setMusicUrl(types + "", "", "30");
                            tv_remark.setText("没关系的，继续努力!");
                            reckonScore(false, subjectitem);
                            tv_remark.setVisibility(View.VISIBLE);
                            tv_next_subject.setVisibility(View.GONE);
                            clickitemstr = "";
                        } else {//点击的正确
                            boolean flag = true;
                            String[] depperstr = clickitemstr.split("-");
                            for (int loop = 0; loop < depperstr.length; loop++) {
                                if (depperstr[loop].equals(i + "")) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {//点击的没有点击过
                                if ("".equals(clickitemstr)) {
                                    clickitemstr = i + "-";
                                } else {
                                    clickitemstr = clickitemstr + i + "-";
                                }
                                // After the trailing "-", the split gives the number of distinct
                                // correct cells tapped. For example, "2-5-" splits into 2 entries,
                                // because Java's split drops trailing empty strings.
                                int deppoint = clickitemstr.split("-").length;
                                nineTableAdapter.setCheckedItem(i, clickitemstr, true);
                                // The win is reached only when every right cell is tapped. There
                                // is no time limit or tap limit, so a partly answered grid stays
                                // open.
                                if (deppoint == rightcount) {
                                    isNineTableClick = false;
                                    clickitemstrTemp = "";
                                    clickitemstr = "";
                                    rightcount = 0;
                                    //九宫格播放语音
                                    setMusicUrl(types + "", "", "14");
                                    tv_remark.setText("全部正确，你的回答真棒！");
                                    reckonScore(true, subjectitem);
                                    tv_remark.setVisibility(View.VISIBLE);
                                    tv_next_subject.setVisibility(View.GONE);

                                }
                            }
                        }
                    } else {
                        return;
                    }
                }

            }
        });
        img_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Hold-to-talk. Pressing starts dictation and releasing stops it. ACTION_CANCEL is
                // left alone, so dictation may keep running if the gesture is cancelled. Returning
                // false lets the click listener on this view still see the touch.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   438行");
                        // iscanvoice gates both the press and the release. If it changes between
                        // them, only one half of the pair runs.
                        if (iscanvoice) {
                            img_record.setImageResource(R.mipmap.icon_green_stop);
                            //执行关闭声音方法
                            closeMediaplayer();
                            img_listener_relistener.setTag(0);
                            img_listener_relistener.setImageResource(R.mipmap.icon_start);
                            tv_listener_rember.setText("");
                            img_listener_bowen.setVisibility(View.VISIBLE);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_listener_bowen);
                            closeMediaplayer();
                            // setParam() must run before startListening() so that the recogniser
                            // is set up for this session.
                            setParam();
                            // ret stores the SpeechRecognizer start code. Anything other than
                            // ErrorCode.SUCCESS means dictation did not begin, and only a toast
                            // reports it.
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   459行");
                        if (iscanvoice) {
                            img_record.setImageResource(R.mipmap.icon_sound_record);
                            mIat.stopListening();
                            img_listener_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   65行");
                            img_listener_bowen.setVisibility(View.GONE);
                            String standardanswers = "";
                            // The standard answer is built from unitlists, with two spaces before
                            // each entry. It is only shown when voiceContent is not empty, so a
                            // silent recording shows nothing.
                            for (int loop = 0; loop < unitlists.size(); loop++) {
                                standardanswers = standardanswers + "  " + unitlists.get(loop);
                            }
                            if (!"".equals(voiceContent)) {
                                tv_listener_rember.setText("标准答案：" + standardanswers);
                            }
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        img_rember_num_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   478行");
                        if (iscanvoice) {
                            img_rember_num_record.setImageResource(R.mipmap.icon_green_stop);
                            //执行关闭声音方法
                            closeMediaplayer();
                            // A Timer is created on first use and any pending mTask is cancelled.
                            // This stops the earlier scheduled task from firing while a new
                            // recording is running.
                            if (timer == null) {
                                timer = new Timer();
                            }
                            if (timer != null) {
                                if (mTask != null) {
                                    mTask.cancel();
                                }
                            }
                            img_see_num_resee.setImageResource(R.mipmap.icon_start);
                            img_see_num_resee.setTag(0);
                            tv_rember_num_content.setText("");
                            // The delay before the waveform appears comes from the app settings,
                            // with 1000 ms used when the setting is empty. Integer.parseInt throws
                            // on any other text that is not a number.
                            String delay = myapp.getYanchi_time();
                            int delays = Integer.parseInt("".equals(delay) ? "1000" : delay);
                            // The waveform is shown only after the delay. The release below
                            // removes this callback, so a short tap never shows it.
                            handlerdelaybowen.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //结束后做的事情;
                                    img_num_bowen.setVisibility(View.VISIBLE);
                                }
                            }, delays);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_num_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   503行");
                        if (iscanvoice) {
                            img_rember_num_record.setImageResource(R.mipmap.icon_sound_record);
                            // stopListening is only called while the recogniser is listening, so a
                            // release with no session running does nothing to it.
                            if (mIat.isListening()) {
                                mIat.stopListening();
                            }
                            img_num_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   511行");
                            // Passing null clears every pending runnable on handlerdelaybowen,
                            // including the delayed waveform display posted when the button was
                            // pressed.
                            handlerdelaybowen.removeCallbacksAndMessages(null);
                            img_num_bowen.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        img_shannum_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.e("是否可以录音", iscanvoice + "   626行");
                        if (iscanvoice) {
                            img_shannum_record.setImageResource(R.mipmap.icon_green_stop);
                            //执行关闭声音方法
                            closeMediaplayer();
                            // Pending handlerdelay callbacks are cleared before recording. This
                            // keeps queued work on that handler from running during dictation.
                            handlerdelay.removeCallbacksAndMessages(null);
                            tv_shannum_num.setText("");
                            img_shannum_resee.setImageResource(R.mipmap.icon_start);
                            img_shannum_resee.setTag(0);
                            // As with the number-recall button, the waveform appears after the
                            // configured delay, or 1000 ms when none is set.
                            final String delay = myapp.getYanchi_time();
                            int delays = Integer.parseInt("".equals(delay) ? "1000" : delay);
                            handlerdelaybowen.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //结束后做的事情;
                                    img_shannum_bowen.setVisibility(View.VISIBLE);
                                }
                            }, delays);
                            Glide.with(context).load(R.mipmap.icon_bowen).into(img_shannum_bowen);
                            setParam();
                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != ErrorCode.SUCCESS) {
                                ToastUtils.show("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.e("是否可以录音", iscanvoice + "   659行");
                        if (iscanvoice) {
                            img_shannum_record.setImageResource(R.mipmap.icon_sound_record);
                            if (mIat.isListening()) {
                                mIat.stopListening();
                            }
                            img_shannum_floor.setVisibility(View.INVISIBLE);
                            MyLog.e("是否可以录音", iscanvoice + "   667行");
                            img_shannum_bowen.setVisibility(View.GONE);
                            handlerdelaybowen.removeCallbacksAndMessages(null);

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
