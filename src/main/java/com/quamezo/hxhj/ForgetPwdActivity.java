/*
 * Resets a forgotten password by phone number: one button asks the server to text a verification
 * code for the "resetpwd" event, and another sends the mobile, code and new password. Both
 * requests run asynchronously through RequestManager, and their callbacks turn each reply into a
 * Message whose arg1 says what happened. The callbacks post it to handler, which does all the
 * on-screen reactions. onClick stores the trimmed inputs in etmobile, etcode and etpwd before
 * login() reads them. After a successful reset the returned profile is stored with saveUserInfo,
 * the login screen is closed through MyApp and this activity finishes.
 */
package com.quamezo.hxhj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.myapp.MyApp;
import com.braberia.CountDownButton;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_mobile;
    private EditText et_code, et_pwd;
    private TextView tv_login_register;
    private LinearLayout ll_rebackq;
    private CountDownButton tv_getcode;
    /**
     * Trimmed snapshots of the input fields, written in onClick just before login() is called;
     * login() sends these copies rather than reading the EditTexts again.
     */
    private String etmobile;
    private String etcode, etpwd;

    /**
     * Messages are dispatched on arg1: 0 shows the server text in obj, 1 reports a parse failure,
     * 2 starts the code countdown, 3 finishes after a successful reset, 11 reports a request
     * refused as not logged in and 12 any other failed request, shown like 1.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // handler is created on the main thread as part of the activity, so every case below
            // runs there even when the posting callback did not.
            switch (msg.arg1) {
                case 0: {
                    // 获取数据失败,提示内容在msg.obj中
                    String reason = (String) msg.obj;
                    showToast(reason);
                }
                break;

                case 11: {
                    showToast("未登录");
                }
                break;

                case 12:
                case 1: {
                    // 获取数据失败,网络异常负责.
                    showToast("网络错误，请稍后重试！");
                }
                break;
                case 2: {
                    // Only starts the countdown when the button is idle, so a second successful
                    // code reply during a running countdown does not restart it.
                    if (tv_getcode.isFinish()) {
                        tv_getcode.start();
                    }

                }
                break;

                case 3: {
                    // 登录
                    ToastUtils.show("登录成功");
                    // Broadcasts this message text on the default EventBus so that any subscriber
                    // matching it can react before this screen closes.
                    EventBus.getDefault().post(new InfoEventMessage("登录签到"));
                    // Asks MyApp to destroy the activity registered under the login screen's class
                    // name, so both screens are gone once this one finishes.
                    MyApp.destoryActivity("com.quamezo.hxhj.LoginActivity");
                    MyApp.destoryActivity("com.quamezo.hxhj.LoginActivity");
                    ForgetPwdActivity.this.finish();

                }
                break;


            }

        }

    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局内容
        initView();
    }


    @Override
    protected void initListener() {
        // Needs the views found in initView, so it must run after initView has filled these
        // fields.
        ll_rebackq.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The title bar is hidden here, so the back action is the ll_rebackq layout handled in
        // onClick.
        changeTitle("");
        showRightView(false);
        hideTitleBar();
        ll_rebackq = (LinearLayout) findViewById(R.id.ll_rebackq);
        tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_getcode = (CountDownButton) findViewById(R.id.tv_getcode);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_rebackq:
                finish();
                break;
            case R.id.tv_getcode:
                //获取验证码
                String mobile1 = et_mobile.getText().toString().trim();
                // The value is trimmed first, so a field holding only spaces is also rejected and
                // no request is sent.
                if ("".equals(mobile1)) {
                    ToastUtils.show("手机号码不能为空");
                } else {
                    getCode(mobile1);
                }
                break;
            case R.id.tv_login_register:
                //登录
                etmobile = et_mobile.getText().toString().trim();
                etcode = et_code.getText().toString().trim();
                etpwd = et_pwd.getText().toString().trim();
                // Checks run in the order mobile, password, code, and only the first empty field
                // is reported; login() runs only when all three are non-empty.
                if ("".equals(etmobile)) {
                    ToastUtils.show("手机号码不能为空");
                } else if ("".equals(etpwd)) {
                    ToastUtils.show("密码不能为空");
                } else if ("".equals(etcode)) {
                    ToastUtils.show("验证码不能为空");
                } else {
                    login();
                }
                break;
        }
    }

    private void getCode(String mobile) {
        // The endpoint is built from the base address held by myapp, so both requests here follow
        // that configuration.
        String createUrl = myapp.getWebConfig() + "/api/sms/send";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // The "event" value tells the SMS endpoint what the code is for; the reset request later
        // sends that code back as "captcha".
        params.put("event", "resetpwd");

        RequestManager.getInstance(context).requestAsyn(createUrl, 2, params, new RequestManager.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(Object result) {
                // The raw reply is logged before parsing, so a malformed body can still be seen
                // when the parse below falls through to arg1 1.
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String dcode = jsonObject.getString("code");
                    // A "code" of "0" is treated as a refusal and its "msg" text is shown through
                    // case 0; any other code counts as sent. For example, a reply with code "1"
                    // posts arg1 2 and starts the countdown.
                    if (dcode.equals("0")) {
                        String detail = jsonObject.getString("msg");
                        msg.obj = detail;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);

                    } else {
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only a failure text exactly equal to the not-logged-in string maps to 11; every
                // other failure, including timeouts, maps to 12.
                if (errorMsg.equals("未登录")) {
                    Message msg = new Message();
                    msg.arg1 = 11;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.arg1 = 12;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    /**
     * Submits the reset with the snapshot fields; etmobile, etcode and etpwd must already be set
     * by onClick.
     */
    private void login() {
        String createUrl = myapp.getWebConfig() + "/api/user/resetpwd";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", etmobile);
        params.put("captcha", etcode);
        params.put("newpassword", etpwd);

        RequestManager.getInstance(context).requestAsyn(createUrl, 2, params, new RequestManager.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String dcode = jsonObject.getString("code");
                    // Same convention as getCode: code "0" carries an error message to show, and
                    // any other code means the reset succeeded and "data" holds the user.
                    if (dcode.equals("0")) {
                        String detail = jsonObject.getString("msg");
                        msg.obj = detail;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);

                    } else {
                        // All twelve userinfo keys are read before anything is saved, so one
                        // missing key throws to the catch below and no partial profile is stored.
                        JSONObject obj = jsonObject.getJSONObject("data");
                        JSONObject obj1 = obj.getJSONObject("userinfo");
                        String user_id = obj1.getString("user_id");
                        String username = obj1.getString("username");
                        String nickname = obj1.getString("nickname");
                        String mobile = obj1.getString("mobile");
                        String avatar = obj1.getString("avatar");
                        String score = obj1.getString("score");
                        String student_id = obj1.getString("student_id");
                        String is_bind_wx = obj1.getString("is_bind_wx");
                        String token = obj1.getString("token");
                        String is_agent = obj1.getString("is_agent");
                        String vip_expire = obj1.getString("vip_expire");
                        String is_vip = obj1.getString("is_vip");
                        ForgetPwdActivity.this.saveUserInfo("user_id", user_id);
                        ForgetPwdActivity.this.saveUserInfo("username", username);
                        ForgetPwdActivity.this.saveUserInfo("nickname", nickname);
                        ForgetPwdActivity.this.saveUserInfo("mobile", mobile);
                        ForgetPwdActivity.this.saveUserInfo("avatar", avatar);
                        ForgetPwdActivity.this.saveUserInfo("score", score);
                        ForgetPwdActivity.this.saveUserInfo("student_id", student_id);
                        ForgetPwdActivity.this.saveUserInfo("is_bind_wx", is_bind_wx);
                        ForgetPwdActivity.this.saveUserInfo("token", token);
                        ForgetPwdActivity.this.saveUserInfo("is_agent", is_agent);
                        ForgetPwdActivity.this.saveUserInfo("vip_expire", vip_expire);
                        ForgetPwdActivity.this.saveUserInfo("is_vip", is_vip);
                        // Sets MyApp's request flag before case 3 is posted, so it is already set
                        // when handler closes the screens.
                        MyApp.setIsRequest(true);
                        msg.arg1 = 3;
                        handler.sendMessage(msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failures are sorted exactly as in getCode: the not-logged-in text gives 11,
                // anything else gives 12.
                if (errorMsg.equals("未登录")) {
                    Message msg = new Message();
                    msg.arg1 = 11;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.arg1 = 12;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    private void loginbypwd() {
        String createUrl = myapp.getWebConfig() + "/api/user/login";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", etmobile);
        params.put("password", etcode);
        RequestManager.getInstance(context).requestAsyn(createUrl, 2, params, new RequestManager.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String dcode = jsonObject.getString("code");
                    if (dcode.equals("0")) {
                        String detail = jsonObject.getString("msg");
                        msg.obj = detail;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);

                    } else {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        JSONObject obj1 = obj.getJSONObject("userinfo");
                        String user_id = obj1.getString("user_id");
                        String username = obj1.getString("username");
                        String nickname = obj1.getString("nickname");
                        String mobile = obj1.getString("mobile");
                        String avatar = obj1.getString("avatar");
                        String score = obj1.getString("score");
                        String student_id = obj1.getString("student_id");
                        String is_bind_wx = obj1.getString("is_bind_wx");
                        String token = obj1.getString("token");
                        ForgetPwdActivity.this.saveUserInfo("user_id", user_id);
                        ForgetPwdActivity.this.saveUserInfo("username", username);
                        ForgetPwdActivity.this.saveUserInfo("nickname", nickname);
                        ForgetPwdActivity.this.saveUserInfo("mobile", mobile);
                        ForgetPwdActivity.this.saveUserInfo("avatar", avatar);
                        ForgetPwdActivity.this.saveUserInfo("score", score);
                        ForgetPwdActivity.this.saveUserInfo("student_id", student_id);
                        ForgetPwdActivity.this.saveUserInfo("is_bind_wx", is_bind_wx);
                        ForgetPwdActivity.this.saveUserInfo("token", token);
                        msg.arg1 = 3;
                        handler.sendMessage(msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message msg = new Message();
                    msg.arg1 = 11;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.arg1 = 12;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        // BaseActivity gets the layout from this method, and the ids looked up in initView must
        // exist in it.
        return R.layout.activity_forgetpwd;
    }

}
