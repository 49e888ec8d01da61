package com.quamezo.hxhj;

import android.os.Build;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.braberia.CustomProgressDialog;
import com.util.PermissionUtils;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {
    private String catelog_id;
    private String course_content;
    private String course_id;
    private String course_title;
    float codeLen = 6.0F;
    int longqueitem = 0;
    Timer timer = null;
    private MyTimerTask mTask = null;
    public int currentposi = 0;
    @BindView(R.id.img_listener_relistener)
    ImageView img_listener_relistener;
    @BindView(R.id.img_see_num_resee)
    ImageView img_see_num_resee;
    @BindView(R.id.img_shannum_resee)
    ImageView img_shannum_resee;
    // 用于延时任务的Handler
    private Handler handlerdelay;

    @BindView(R.id.et_longnum_input)
    EditText et_longnum_input;
    @BindView(R.id.tv_longnum_num)
    TextView tv_longnum_num;
    @BindView(R.id.tv_listener_rember)
    TextView tv_listener_rember;
    public int subjectitem = 0;

    private String token;
    private boolean iscanvoice = false;

    @Override
    protected void initView() {

        /**
         * 初始化加载效果
         */
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        // The dialog is shown at 70% opacity with no dimming of the screen behind it.
        Window mWindow = customProgressDialog.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.alpha = 0.7f;//设置背景的透明度
        mParams.dimAmount = 0.0f;//背景不变暗
        mWindow.setAttributes(mParams);
        customProgressDialog.show(); // 加载
        handlerdelay = new

                Handler();
        //申请存储读取权限
        PermissionUtils.isGrantExternalRW(this, 1

        );
        verifyStoragePermissions(this);
        /**
         * 注册事件订阅对象。
         */
        EventBus.getDefault().

                register(this);
        getScreenDen();
        changeTitle("首页");
        showRightView(false);
        hideTitleBar();

        token = getUserInfo("token");
        course_id = getIntent().getStringExtra("course_id");
        catelog_id = getIntent().getStringExtra("catelog_id");
        course_title = getIntent().getStringExtra("course_title");
        course_content = getIntent().getStringExtra("course_content");

        // Each replay button starts with tag 1; the tag is read elsewhere as its state.
        img_see_num_resee.setTag(1);
        img_listener_relistener.setTag(1);
        img_shannum_resee.setTag(1);
        setMusicUrl("", "", "1");
        getData();
        getJyData();
        // Both the recognizer and its dialog share mInitListener, so initialisation results from
        // either arrive in one place.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);
        // From API 26 the uniform auto-size is narrowed to 10–44 dp in 2 dp steps; older devices
        // only get the library's default uniform range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            tv_longnum_num.setAutoSizeTextTypeUniformWithConfiguration(
                    10, 44, 2, TypedValue.COMPLEX_UNIT_DIP);

        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_longnum_num, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        tv_listener_rember.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 初始化数据
     */
    public void initdef() {
        // The task is cancelled only when a timer exists; the timer itself is left in place, so a
        // later run can reuse it.
        if (timer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }
        et_longnum_input.setFocusable(true);
        et_longnum_input.setFocusableInTouchMode(true);
        iscanvoice = false;
        // -1 puts the position before the first item, so the next advance lands on index 0.
        currentposi = -1;
        codeLen = 0;
        longqueitem = 0;
        // Null clears every pending delayed runnable and message on this handler, so nothing
        // queued for the previous question fires after the reset.
        handlerdelay.removeCallbacksAndMessages(null);
        closeMediaplayer();
        // Runs last, after focus, counters, delayed work and playback are reset, so the new
        // question starts from a clean state.
        setQuestion(subjectitem);
    }

    private CustomProgressDialog customProgressDialog;

    // 语音识别对象
    private SpeechRecognizer mIat;
    // 语音识别UI
    private RecognizerDialog mIatDialog;

}
