package com.quamezo.hxhj;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bean.AnswerQuesBean;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.braberia.PaletteView;
import com.util.DensityUtil;
import com.util.GlideUtils;
import com.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Quiz screen for one course. Each question's type picks which sub-page is shown, and the click
 * handler keeps that page's visibility, playback and timer state in step with subjectitem, the
 * index into answerqueList.
 */
public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener {

    private String catelog_id;
    private String course_content;
    private String course_id;
    private String course_title;
    private String token;
    private Handler handlerdelay;

    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.rl_draw_subject)
    RelativeLayout rl_draw_subject;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;
    @BindView(R.id.ll_end_share)
    LinearLayout ll_end_share;//结束的分享页面
    @BindView(R.id.ll_shan_content)
    LinearLayout ll_shan_content;
    @BindView(R.id.ll_contrast)
    LinearLayout ll_contrast;//对比的布局
    @BindView(R.id.ll_retry_draw)
    LinearLayout ll_retry_draw;
    @BindView(R.id.ll_draw_btn)
    LinearLayout ll_draw_btn;
    @BindView(R.id.ll_more_end)
    LinearLayout ll_more_end;
    @BindView(R.id.ll_more_sart)
    LinearLayout ll_more_sart;
    @BindView(R.id.ll_more_splash)
    LinearLayout ll_more_splash;
    @BindView(R.id.ll_more_subject)
    LinearLayout ll_more_subject;
    @BindView(R.id.tv_kc_name)
    TextView tv_kc_name;//开始的名字
    @BindView(R.id.tv_kc_content)
    TextView tv_kc_content;//开始的内容
    @BindView(R.id.tv_redraw)
    TextView tv_redraw;
    @BindView(R.id.tv_shannum_num)
    TextView tv_shannum_num;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    @BindView(R.id.tv_draw_now)
    TextView tv_draw_now;
    @BindView(R.id.tv_seeimg_try)
    TextView tv_seeimg_try;
    @BindView(R.id.tv_draw_ok)
    TextView tv_draw_ok;
    @BindView(R.id.tv_username)
    TextView tv_username;//分享的名字
    @BindView(R.id.tv_rember_num_content)
    TextView tv_rember_num_content;
    @BindView(R.id.img_userlogo)
    ImageView img_userlogo;//分享的头像
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.img_draw)
    PaletteView img_draw;
    @BindView(R.id.img_show_stand_pic)
    ImageView img_show_stand_pic;//标准图片
    @BindView(R.id.img_show_draw_pic)
    ImageView img_show_draw_pic;//自己画的图片
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;//画的阶段的顶部
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;

    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem = 0;
    public String voiceContent = "";
    public boolean isintosplash = false;
    private int subjectType = -1;
    private boolean isvoice = false, iscanvoice = false;

    private String splashtypes = "";
    public String numberstr = "", numberstrback = "";
    public String voicenumberstr = "", voicenumberstrback = "";

    float codeLen = 6.0F;
    float codeLentemp = 6.0F;
    int longqueitem = 0;
    Timer timer = null;
    private MyTimerTask mTask = null;
    public int currentposi = 0;

    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;

    @Override
    protected void initView() {
        getScreenDen();
        changeTitle("首页");
        showRightView(false);
        hideTitleBar();
        token = getUserInfo("token");
        //获取传递过来的id  title  和内容
        course_id = getIntent().getStringExtra("course_id");
        catelog_id = getIntent().getStringExtra("catelog_id");
        course_title = getIntent().getStringExtra("course_title");
        course_content = getIntent().getStringExtra("course_content");

        tv_kc_name.setText(course_title);
        tv_kc_content.setText(course_content);

        // The play-state tags must start as Integer 0 because onClick casts them to int.
        img_see_num_resee.setTag(0);//设置播放按钮为未播放的
        img_listener_relistener.setTag(0);//设置播放按钮为未播放的
        img_shannum_resee.setTag(0);//设置播放按钮为未播放的


        // Loading the font asset throws if fonts/kai.ttf is missing from the assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/kai.ttf");
        tv_nine_title.setTypeface(typeface);

        //播放开始的音乐
        initMusicplay("a01", "", "");

        //获取答题数据
        getData();

        getJyData();

        // Both recognizer objects share mInitListener and context, so those must be ready before
        // initView runs.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more_sart: {
                popbygrade(ll_more_sart);
                break;
            }
            case R.id.ll_more_subject: {
                popbygrade(ll_more_subject);
                break;
            }
            case R.id.ll_more_splash: {
                popbygrade(ll_more_splash);
                break;
            }
            case R.id.ll_more_end: {
                popbygrade(ll_more_end);
                break;
            }

            case R.id.ll_start_jump: {
                //开始按钮
                if (codeLen != 0) {
                    codeLen = 0;
                }
                closeMediaplayer();
                rl_start.setVisibility(View.GONE);
                ll_splash.setVisibility(View.VISIBLE);
                // The splash is entered only once, and only after the data has arrived. If the
                // list is still empty, the tap just swaps layouts and no question is set, so a
                // later tap on start can still load question 0.
                if (!isintosplash && answerqueList.size() > 0) {
                    //只在第一次进入时调用
                    isintosplash = true;
                    subjectitem = 0;
                    setQuestion(0);
                }
                break;
            }

            //返回的控件
            case R.id.ll_rebacka:
            case R.id.ll_reback_start:
            case R.id.ll_reback_two:
            case R.id.ll_reback_end: {
                finish();
                break;
            }
            //撤销的按钮
            case R.id.ll_chexiao: {
                img_draw.undo();
                break;
            }
            //重置按钮
            case R.id.ll_retry_draw: {
                img_draw.clear();
                break;
            }
            //现在开始去画
            case R.id.tv_draw_now: {
                rl_draw_subject.setVisibility(View.GONE);
                rl_draw.setVisibility(View.VISIBLE);
                ll_contrast.setVisibility(View.GONE);
                // handlerdelay is used here without a null check, so it must be created before any
                // drawing button can be tapped. Removing all of its callbacks stops pending timed
                // steps of the current question from firing over the drawing page.
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                img_draw.clear();
                tv_nine_title.setText("请画出刚才所看到的图形");
                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.GONE);
                tv_seeimg_try.setVisibility(View.VISIBLE);
                tv_draw_ok.setVisibility(View.VISIBLE);
                break;
            }
            //对比自己画的和标准的图片
            case R.id.tv_draw_ok: {
                ll_contrast.setVisibility(View.VISIBLE);
                rl_draw_subject.setVisibility(View.GONE);
                rl_draw.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                tv_seeimg_try.setVisibility(View.GONE);
                //保存画板的图片
                img_draw.saveImg(img_draw.buildBitmap());
                ll_draw_btn.setVisibility(View.VISIBLE);
                tv_redraw.setVisibility(View.VISIBLE);
                //设置标准图片
                String url2 = answerqueList.get(subjectitem).getImage();//图片的url
                GlideUtils.loadImage(context, url2, img_show_stand_pic);
                //设置自己的图片
                Bitmap bitmap = getImagePath();
                img_show_draw_pic.setImageBitmap(bitmap);
                //语音提示
                initMusicplay("a12", subjectType + "", "");
                break;
            }
            //【重画】的按钮
            case R.id.tv_redraw: {
                closeMediaplayer();
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);

                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.VISIBLE);
                tv_seeimg_try.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);
                setQuestion(subjectitem);
                break;
            }
            //【试一试】的按钮
            case R.id.tv_seeimg_try: {
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);

                ll_retry_draw.setVisibility(View.VISIBLE);
                tv_draw_now.setVisibility(View.VISIBLE);
                tv_seeimg_try.setVisibility(View.GONE);
                tv_draw_ok.setVisibility(View.GONE);
                setQuestion(subjectitem);
                break;
            }
            //下一题和上一题
            case R.id.ll_nextquestion_nineimg: {
                iscanvoice = false;
                currentposi = -1;
                codeLen = 0;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                closeMediaplayer();
                // Unlike ll_nextquestion, this does not check against answerqueList.size(), so the
                // range of subjectitem at the last question depends on how setQuestion handles an
                // index past the end.
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.ll_lastquestion_nineimg: {
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                iscanvoice = false;
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            case R.id.tv_study_over: {
                //显示分享页面
                getShareData();
                ll_end_daka.setVisibility(View.GONE);
                ll_end_share.setVisibility(View.VISIBLE);
                // The nickname and avatar are read from the saved user info. If the nickname is
                // missing, the greeting shows whatever getUserInfo returns for it.
                String name = getUserInfo("nickname");
                String img = getUserInfo("avatar");
                tv_username.setText("Hi，" + name);
                GlideUtils.loadCircleImage(context, img, img_userlogo);
                break;
            }
            case R.id.ll_listener_next_subject: {
                //听记的下一题
                currentposi = -1;
                isvoice = false;
                iscanvoice = false;
                voiceContent = "";
                tv_rember_num_content.setText("");//语音转文字删除
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.ll_rember_last_subject: {
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                currentposi = -1;
                isvoice = false;
                iscanvoice = false;
                voiceContent = "";
                tv_rember_num_content.setText("");//语音转文字删除
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            //=====数字记忆的部分======
            case R.id.tv_longnum_sure: {
                // An empty or all-space answer is rejected before the double-click guard runs.
                // Returning instead of breaking has the same effect, since nothing follows the
                // switch.
                if ("".equals(et_longnum_input.getText().toString().trim())) {
                    ToastUtils.show("请先输入你的答案");
                    return;
                }
                // A fast repeat tap is dropped, so longqueitem advances by only one step per
                // accepted answer.
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                // longqueitem counts the sub-questions inside one number-memory question. It is
                // separate from subjectitem and is never reset in this handler.
                longqueitem++;
                setLongNumQuestion(longqueitem);
                break;
            }
            case R.id.img_longnum_next_subject: {
                et_longnum_input.setText("");
                closeMediaplayer();
                iscanvoice = false;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.img_longnum_last_subject: {
                closeMediaplayer();
                // The player is closed before the first-question check, so tapping back on
                // question 0 still stops any audio.
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                et_longnum_input.setText("");
                iscanvoice = false;
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            //=====画画的部分=====
            //画画的上一题
            case R.id.img_draw_last_subject: {
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            //画画的下一题
            case R.id.img_draw_next_subject: {
                closeMediaplayer();
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                img_draw.clear();
                rl_draw_subject.setVisibility(View.VISIBLE);
                rl_draw.setVisibility(View.GONE);
                ll_contrast.setVisibility(View.GONE);
                tv_redraw.setVisibility(View.GONE);
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            //擅长记数的再看一遍
            case R.id.img_see_num_resee: {
                closeMediaplayer();
                // iscanvoice is set to true only on the replay buttons. The next and previous
                // handlers set it back to false before switching questions.
                iscanvoice = true;
                tv_rember_num_content.setText("");
                // The tag is an Integer set to 0 in initView, where 0 means idle and 1 means
                // playing. Any other value is ignored by both branches, so the tag must be set
                // before the first tap, or the cast fails on null.
                int codetag = (int) img_see_num_resee.getTag();
                if (codetag == 0) {
                    //未播放状态
                    currentposi = -1;
                    setQuestion(subjectitem);
                    img_see_num_resee.setTag(1);
                    img_see_num_resee.setImageResource(R.mipmap.icon_stop);
                } else if (codetag == 1) {
                    img_see_num_resee.setImageResource(R.mipmap.icon_start);
                    img_see_num_resee.setTag(0);
                    // The timer is created here only so the next check can pass. Cancelling mTask
                    // is what stops the number replay.
                    if (timer == null) {
                        timer = new Timer();
                    }
                    // After the null assignment above, timer can no longer be null here, so only
                    // mTask decides whether anything is cancelled.
                    if (timer != null && mTask != null) {
                        mTask.cancel();
                    }
                    tv_rember_num_content.setText("");//语音转文字删除
                    currentposi = -1;
                }
                break;
            }
            //擅长记数的上一条下一条
            case R.id.ll_rember_num_last_subject: {
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                iscanvoice = false;
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                isvoice = false;
                tv_rember_num_content.setText("");//语音转文字删除
                voiceContent = "";
                // Both the typed and the voiced number strings, each with its back copy, are
                // cleared so answers never carry over between questions.
                numberstr = "";
                numberstrback = "";
                voicenumberstr = "";
                voicenumberstrback = "";
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            case R.id.ll_rember_num_next_subject: {
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                // The number-memory task is cancelled before moving on, so its ticks cannot write
                // into the next question's views.
                if (timer != null && mTask != null) {
                    mTask.cancel();
                }
                iscanvoice = false;
                codeLen = 0;
                closeMediaplayer();
                isvoice = false;
                tv_rember_num_content.setText("");//语音转文字删除
                voiceContent = "";
                numberstr = "";
                numberstrback = "";
                voicenumberstr = "";
                voicenumberstrback = "";
                subjectitem++;
                setQuestion(subjectitem);

                break;
            }
            //听记的重播
            case R.id.img_listener_relistener: {
                closeMediaplayer();
                iscanvoice = true;
                // This uses the same 0/1 tag scheme as the number replay. Starting playback clears
                // the recognized text and voice state so the replay begins clean. Stopping only
                // resets the tag, icon and currentposi.
                int codetag = (int) img_listener_relistener.getTag();
                if (codetag == 0) {
                    currentposi = -1;
                    handlerdelay.removeCallbacksAndMessages(null);
                    codeLen = 0;
                    closeMediaplayer();
                    isvoice = false;
                    tv_rember_num_content.setText("");//语音转文字删除
                    voiceContent = "";
                    setQuestion(subjectitem);
                    img_listener_relistener.setImageResource(R.mipmap.icon_stop);
                    img_listener_relistener.setTag(1);
                } else if (codetag == 1) {
                    img_listener_relistener.setTag(0);
                    img_listener_relistener.setImageResource(R.mipmap.icon_start);
                    currentposi = -1;
                    tv_listener_rember.setText("");//语音转文字删除
                }

                break;
            }
            case R.id.img_shannum_next_subject: {
                closeMediaplayer();
                iscanvoice = false;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.img_shannum_last_subject: {
                closeMediaplayer();
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                iscanvoice = false;
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            case R.id.img_shannum_resee: {
                iscanvoice = true;
                closeMediaplayer();
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                int codetag = (int) img_shannum_resee.getTag();
                if (codetag == 0) {
                    // The answer panel is hidden while the flash sequence replays, and the shown
                    // number is cleared when playback stops.
                    ll_shan_content.setVisibility(View.GONE);
                    currentposi = -1;
                    setQuestion(subjectitem);
                    img_shannum_resee.setTag(1);
                    img_shannum_resee.setImageResource(R.mipmap.icon_stop);
                } else if (codetag == 1) {
                    img_shannum_resee.setImageResource(R.mipmap.icon_start);
                    img_shannum_resee.setTag(0);
                    tv_shannum_num.setText("");
                }
                break;
            }
            //根据闪念类型切换到对应的页面
            case R.id.tv_splash_known: {
                // splashtypes is a numeric string that picks the audio id and page for the
                // question type. Type "7" opens no page, and any unlisted value, including the
                // initial "", does nothing.
                if ("1".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a08", "" + subjectType);
                } else if ("2".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a26", "" + subjectType);
                } else if ("3".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a06", "" + subjectType);
                } else if ("4".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a10", "" + subjectType);
                } else if ("5".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a29", "" + subjectType);
                } else if ("6".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a15", "" + subjectType);
                } else if ("7".equals(splashtypes)) {
                    break;
                } else if ("9".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a32", "" + subjectType);
                } else if ("10".equals(splashtypes)) {
                    closeMediaplayer();
                    // Types "4" and "10" share the same id, "a10".
                    setViewData("a10", "" + subjectType);
                } else if ("11".equals(splashtypes)) {
                    closeMediaplayer();
                    setViewData("a33", "" + subjectType);
                }
                break;
            }
            case R.id.ll_nextquestion://下一题
            {
                iscanvoice = false;
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                // The last-question check runs after the handler, timer length and player have
                // been reset. Hitting the end therefore stops the current playback even though the
                // index stays put.
                if (subjectitem == answerqueList.size() - 1) {
                    ToastUtils.show("当前已是最后一题");
                    break;
                }
                handlerdelay.removeCallbacksAndMessages(null);
                // codeLen is first zeroed to halt the running countdown, then restored from
                // codeLentemp (6.0 by default) so the next question starts with a full count.
                codeLen = codeLentemp;
                subjectitem++;
                setQuestion(subjectitem);
                break;
            }
            case R.id.ll_lastquestion://上一题
            {
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                iscanvoice = false;
                currentposi = -1;
                handlerdelay.removeCallbacksAndMessages(null);//删除handler
                codeLen = 0;
                closeMediaplayer();
                // This repeats the first-question check above. Because that check already breaks
                // at 0, this branch is never taken here.
                if (subjectitem == 0) {
                    ToastUtils.show("当前已是第一题");
                    break;
                }
                handlerdelay.removeCallbacksAndMessages(null);
                codeLen = codeLentemp;
                subjectitem--;
                setQuestion(subjectitem);
                break;
            }
            default:
                break;
        }
    }

}
