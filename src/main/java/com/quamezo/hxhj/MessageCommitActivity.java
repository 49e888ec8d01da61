/*
 * Collects a feedback text, keeps a live count of its trimmed length, and posts it to the server's
 * feedback endpoint. initListener needs initView to have run first, since it dereferences the view
 * fields that initView fills. The network callbacks never touch the UI directly: they put an
 * outcome code in a Message's arg1 and send it to the handler. The handler's switch turns that
 * code into a toast, closing the screen, or clearing the stored login fields. A separate event
 * subscription reacts to a device-ID logout notice.
 */
package com.quamezo.hxhj;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.util.DensityUtil;
import com.util.ExitAppUtil;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.SystemStatusManager;
import com.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:反馈意见
 */

public class MessageCommitActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_count;
    private TextView tv_cancle;
    private TextView tv_sure;
    private EditText et_msg;

    /**
     * Created while the activity is constructed, so the no-argument constructor binds it to the
     * main thread's looper; handleMessage therefore runs on the main thread and may show toasts
     * and call finish whatever thread the request callback uses.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatch is on arg1 alone; obj is read only for code 0, where it carries the text to
            // show, and codes 2, 3 and 5 are accepted but do nothing.
            switch (msg.arg1) {
                case 0:
                    ToastUtils.show((String) msg.obj);
                   break;
                case 1:
                    ToastUtils.show(R.string.net_error);
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    ToastUtils.show("提交成功");
                    finish();
                    break;
                case 5:
                    break;
                case 11:
                    // Each key is overwritten with an empty string rather than removed, so later
                    // reads get "" instead of a missing value, and each put is committed
                    // synchronously in its own edit.
                    sharedPreferences.edit().putString("user_id","").commit();
                    sharedPreferences.edit().putString("username","").commit();
                    sharedPreferences.edit().putString("nickname","").commit();
                    sharedPreferences.edit().putString("mobile","").commit();
                    sharedPreferences.edit().putString("avatar","").commit();
                    sharedPreferences.edit().putString("score","").commit();
                    sharedPreferences.edit().putString("student_id","").commit();
                    sharedPreferences.edit().putString("is_bind_wx","").commit();
                    sharedPreferences.edit().putString("token","").commit();
                    sharedPreferences.edit().putString("is_agent","").commit();
                    sharedPreferences.edit().putString("vip_expire","").commit();
                    sharedPreferences.edit().putString("is_vip","").commit();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
    }

    @Override
    public void setTranslucentStatus() {
        // 4.4提供了沉浸式，可以通过设置布局是否充满整个状态栏来透明化状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            // The flag is OR-ed into the existing window flags so any flags already set on the
            // window are kept.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
        // The tint manager runs on every API level, outside the version check above.
        SystemStatusManager tintManager = new SystemStatusManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        // 设置状态栏着色资源
        tintManager.setStatusBarTintResource(0);
    }

    @Override
    protected void initListener() {
        tv_cancle.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text instead of s and trims it, so surrounding spaces
                // are not counted: typing "  ab " shows 2.
                int length=et_msg.getText().toString().trim().length();
                tv_count.setText(length+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        changeTitle("张晓雨");
        tv_cancle=(TextView)findViewById(R.id.tv_cancle);
        et_msg=(EditText)findViewById(R.id.et_msg);
        tv_count=(TextView)findViewById(R.id.tv_count);
        tv_sure=(TextView)findViewById(R.id.tv_sure);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_messagecommit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                // A quick repeat tap returns here without calling finish again.
                if(DensityUtil.isFastDoubleClick()){
                    return;
                }
                finish();
                break;
            case R.id.tv_sure:
                // Because of the trim, input made only of whitespace counts as empty, shows the
                // prompt and sends no request.
                if("".equals(et_msg.getText().toString().trim())){
                    ToastUtils.show("请先输入您的宝贵意见");
                    return;
                }
                getData();
                break;
        }
    }

    private void getData() {
        String content=et_msg.getText().toString().trim();
        // The endpoint is the app's configured web base plus the feedback path, and the trimmed
        // text is sent as the single "content" parameter.
        String url=myapp.getWebConfig()+"/api/user/feedback";
        HashMap<String,String>params=new HashMap<String, String>();
        params.put("content",content);

        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                // A body that is not JSON, or that has no "code" or needed "msg" field, lands in
                // the catch and is reported as code 1, the network error toast.
                try {
                    JSONObject json=new JSONObject(result.toString());
                    String code= json.getString("code");
                    if(code.equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else {
                        msg.arg1=4;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                // Only the exact text "未登录" clears the stored login fields; every other failure
                // sends 1, which shows the network error toast.
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    /**
     * Only the device-ID logout notice is handled; its type string goes to ExitAppUtil together
     * with this activity and the cancel view, and every other event message is ignored.
     */
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage Event) {
        if ("设备ID已更新退出登录".equals(Event.getMessage())) {
            String mstype = Event.getType();
            ExitAppUtil.getInstance().popbyexit(mstype, context, this, tv_cancle);
        }
    }
}
