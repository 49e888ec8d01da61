package com.quamezo.hxhj;

import android.os.Build;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.braberia.CustomProgressDialog;
import com.util.MyLog;
import com.util.PermissionUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {

    private String token;
    private String course_id;
    private String catelog_id;
    private List<Integer> scorelist = new ArrayList<>();//存放每道题成绩的集合
    private boolean iscanvoice = false;
    public int subjectitem = 0;

    /**
     * Stores the score for question index position: 2 if right, 0 if wrong. Positions past the end
     * are padded with 0 first, so an answer given out of order still lands at its own index and
     * skipped questions count as 0.
     */
    private void reckonScore(boolean isright, int position) {
        MyLog.e("每道题的分数", isright + "   " + position);
        int listsize = scorelist.size();
        if (listsize == position) {
            if (isright) {
                scorelist.add(2);
            } else {
                scorelist.add(0);
            }
        } else if (listsize < position) {
            // Fills every slot from the current size up to and including position, e.g. size 2 and
            // position 4 adds three zeros so index 4 exists before the set below.
            for (int i = listsize; i <= position; i++) {
                scorelist.add(0);
            }
            if (isright) {
                scorelist.set(position, 2);
            } else {
                scorelist.set(position, 0);
            }
        } else {
            if (isright) {
                scorelist.set(position, 2);
            } else {
                scorelist.set(position, 0);
            }
        }

    }

    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;

    private String course_title;
    private String course_content;
    private CustomProgressDialog customProgressDialog;
    private Handler handlerdelay;
    private Handler handlerdelaybowen;

    private SpeechRecognizer mIat;
    // 语音识别动画
    private RecognizerDialog mIatDialog;

    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;// 听录中听记笔记

    float codeLen = 6;
    int longqueitem = 0;
    Timer timer = null;
    private MyTimerTask mTask = null;//timertask定时器
    public int currentposi = 0;

    /**
     * Resets per-question state and then shows question subjectitem, so subjectitem must already
     * point at the wanted question.
     */
    public void initdef() {
        // The pending task is only cancelled when a timer exists; the timer itself stays alive for
        // reuse.
        if (timer != null) {
            if (mTask != null) {
                mTask.cancel();//将原任务从队列中移除
            }
        }
        et_longnum_input.setFocusable(true);
        et_longnum_input.setFocusableInTouchMode(true);
        iscanvoice = false;
        // -1 marks that no position is current yet for the newly loaded question.
        currentposi = -1;
        codeLen = 0;
        longqueitem = 0;
        // Drops delayed callbacks queued for the previous question so they cannot fire against the
        // new one. handlerdelay is created in initView, so this must run after it.
        handlerdelay.removeCallbacksAndMessages(null);
        closeMediaplayer();
        setQuestion(subjectitem);

    }

    @Override
    protected void initView() {
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams params = customProgressDialog.getWindow().getAttributes();
        params.alpha = 0.7f;
        params.dimAmount = 0;
        customProgressDialog.getWindow().setAttributes(params);
        customProgressDialog.show();
        // Both handlers must exist before anything below or initdef posts to them.
        handlerdelay = new Handler();
        handlerdelaybowen = new Handler();
        PermissionUtils.isGrantExternalRW(AnswerQueActivity.this, 1);
        verifyStoragePermissions(AnswerQueActivity.this);

        getScreenDen();

        changeTitle("首页");//设置标题

        showRightView(false);//不显示右边按钮

        hideTitleBar();
        token = getUserInfo("token");
        //获取课程详情页传值的地方
        course_id = getIntent().getStringExtra("course_id");
        catelog_id = getIntent().getStringExtra("catelog_id");
        course_title = getIntent().getStringExtra("course_title");
        course_content = getIntent().getStringExtra("course_content");
        //设置tag值
        img_see_num_resee.setTag(1);
        img_listener_relistener.setTag(1);
        img_shannum_resee.setTag(1);
        setMusicUrl("", "", "1");

        getData();
        getJyData();
        //语音听写
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);
        // On API 26 and above the auto-size range is set explicitly: 10 to 44 dp in steps of 2.
        // Older versions keep the default uniform range.
        if (Build.VERSION.SDK_INT >= 26) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            tv_longnum_num.setAutoSizeTextTypeUniformWithConfiguration(
                    10, // 최소 글자 크기 (단위:dp)
                    44, // 최대 글자 크기 (단위:dp)
                    2, // 2 단위씩 글자 크기 조정
                    TypedValue.COMPLEX_UNIT_DIP);
        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        tv_listener_rember.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
