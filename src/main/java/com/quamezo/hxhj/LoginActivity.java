/*
 * Signs a user in by phone number with either a password or an SMS code, or hands off to WeChat
 * authorization. onClick reads the two text fields and picks loginbypwd or login according to
 * logintype, while getCode asks the server to text a code. Each network callback turns its outcome
 * into a Message whose arg1 the handler switches on: 0 shows the server's msg, 1 a parse error, 2
 * starts the resend countdown and 3 completes a login. Both login paths store the same twelve user
 * fields through saveUserInfo before sending arg1 3, so the handler only has to restart or close
 * screens.
 */
package com.quamezo.hxhj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{


    private LinearLayout ll_rebackq;
    private TextView tv_login_register;
    /**
     * Send-code button; the handler starts its countdown only after the server accepts a send
     * request, not when the button is tapped.
     */
    private CountDownButton tv_getcode;
    private EditText et_mobile;
    /**
     * Holds the password in mode "0" and the SMS code in mode "1"; the mode links swap its hint
     * and input type.
     */
    private EditText et_code;
    private TextView tv_loginbypwd;
    private LinearLayout ll_login_by_pwd;
    private TextView tv_forgetpwd;
    private TextView tv_loginbycode;
    /**
     * Picks the endpoint the login button calls: "0" posts et_code as password to /api/user/login,
     * "1" posts it as code to /addons/xshop/index/login. Only the two mode links change it.
     */
    private String logintype = "0";//默认密码登录，1验证码登录
    private TextView tv_desc;

    @Override
    protected int initLayout() {
        return R.layout.activity_loginbymobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under the class name so another screen can close this one by name.
        myapp.addDestoryActivity(this,(this.getClass().getName()));
        initView();
    }

    @Override
    protected void initListener() {
        ll_rebackq.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
        tv_loginbypwd.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        tv_loginbycode.setOnClickListener(this);
        // The WeChat button has no field; it is looked up here only to attach this listener.
        findViewById(R.id.tv_wxlogin).setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // The shared title bar is hidden, so ll_rebackq is the screen's only back control.
        changeTitle("");
        showRightView(false);
        hideTitleBar();
        ll_rebackq = findViewById(R.id.ll_rebackq);
        tv_login_register = findViewById(R.id.tv_login_register);
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_loginbypwd = findViewById(R.id.tv_loginbypwd);
        ll_login_by_pwd = findViewById(R.id.ll_login_by_pwd);

        tv_forgetpwd = findViewById(R.id.tv_forgetpwd);
        tv_loginbycode = findViewById(R.id.tv_loginbycode);

        tv_desc = findViewById(R.id.tv_desc);

    }

    @Override
    protected void initData() {

    }
    /**
     * Set on each login tap and read by login and loginbypwd when they build their requests, so
     * those two must only run after onClick has filled these.
     */
    private String etmobile;
    private String etcode;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_rebackq:
                finish();
                break;
            case R.id.tv_getcode:
                // Trimmed first, so a number made only of spaces counts as empty and no request is
                // sent.
                String mobile = et_mobile.getText().toString().trim();
                if ("".equals(mobile)){//判断手机号码是否为空
                    ToastUtils.show("手机号码不能为空");
                    return;
                }else{
                    getCode(mobile);

                }
                break;
            case R.id.tv_login_register:

                etmobile = et_mobile.getText().toString().trim();
                etcode = et_code.getText().toString().trim();
                // Both modes require both fields to be non-empty; only the endpoint and the toast
                // text differ.
                if("0".equals(logintype)){//密码登录
                    if (!"".equals(etmobile)&&!"".equals(etcode)){
                        loginbypwd();
                    }else{
                        ToastUtils.show("手机号码或者密码不能为空");
                        return;
                    }
                }else{//验证码登录
                    if (!"".equals(etmobile)&&!"".equals(etcode)){
                        login();
                    }else{
                        ToastUtils.show("手机号码或者验证码不能为空");
                        return;
                    }
                }


               break;
            case R.id.tv_forgetpwd:
                startActivity(new Intent(context,ForgetPwdActivity.class));
                break;

            case R.id.tv_loginbypwd:
                logintype = "0";
                tv_loginbypwd.setVisibility(View.GONE);
                ll_login_by_pwd.setVisibility(View.VISIBLE);
                tv_getcode.setVisibility(View.GONE);
                et_code.setHint("请输入密码");
                // Both fields are cleared on each mode switch so text typed for one mode is not
                // sent in the other.
                et_mobile.setText("");
                et_code.setText("");
                // Masks the field as a password; the code mode below switches it to a numeric
                // keypad.
                et_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tv_desc.setText("手机号登录");
                break;
            case R.id.tv_loginbycode:
                logintype = "1";
                tv_loginbypwd.setVisibility(View.VISIBLE);
                ll_login_by_pwd.setVisibility(View.GONE);
                tv_getcode.setVisibility(View.VISIBLE);
                et_code.setHint("请输入验证码");
                et_mobile.setText("");
                et_code.setText("");
                et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
                tv_desc.setText("验证码登录");
                break;
            case R.id.tv_wxlogin:
                // WeChat answers through wxapi.WXEntryActivity, which logs in or asks to bind a phone.
                IWXAPI api = WXAPIFactory.createWXAPI(context, myapp.getAppId(), true);
                api.registerApp(myapp.getAppId());
                SendAuth.Req req = new SendAuth.Req();
                // WeChat hands state back unchanged in its response, which lets the receiver match
                // it to this login request.
                req.scope = "snsapi_userinfo";
                req.state = "login";
                api.sendReq(req);
                break;
        }
    }

    /** WXEntryActivity posts "登录页面finish" once a WeChat login of a bound account is saved. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InfoEventMessage event) {
        if ("登录页面finish".equals(event.getMessage())) {
            finish();
        }
    }
    private void getCode(String mobile) {
        // Sends event "mobilelogin", the same value login() sends along with the code.
        String api = myapp.getWebConfig()+"/api/sms/send";
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("event","mobilelogin");
        RequestManager.getInstance(context).requestAsyn(api, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jobj = new JSONObject(result.toString());
                    String code = jobj.getString("code");
                    // A code of "0" marks a server error whose text is in msg; any other code
                    // means the SMS was sent and starts the countdown through arg1 2.
                    if (code.equals("0")) {
                        message.obj = jobj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    } else {
                        message.arg1=2;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // "未登录" maps to arg1 11 and any other failure to 12.
                if(errorMsg.equals("未登录")){
                    Message message = new Message();
                    message.arg1=11;
                    handler.sendMessage(message);
                }else{
                    Message message = new Message();
                    message.arg1=12;
                    handler.sendMessage(message);
                }
            }
        });
    }
    private void login() {
        // Code login sends the typed code with pid "0" and the device id; the user fields come
        // back directly under data.
        String api = myapp.getWebConfig()+"/addons/xshop/index/login";
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",etmobile);
        params.put("code",etcode);
        params.put("event","mobilelogin");
        params.put("pid","0");
        params.put("device_id",myapp.getDeviceId_2());
        RequestManager.getInstance(context).requestAsyn(api, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jobj = new JSONObject(result.toString());
                    String code = jobj.getString("code");
                    if (code.equals("0")) {
                        message.obj = jobj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    } else {
                        // Unlike loginbypwd, the user object here sits directly in data rather
                        // than in data.userinfo.
                        JSONObject jdatas = jobj.getJSONObject("data");
                        // All twelve fields are read before any is saved, so a missing key throws
                        // before anything is stored and the user sees only the error toast.
                        String user_id = jdatas.getString("user_id");
                        String username = jdatas.getString("username");
                        String nickname = jdatas.getString("nickname");
                        String mobile = jdatas.getString("mobile");
                        String avatar = jdatas.getString("avatar");
                        String score = jdatas.getString("score");
                        String student_id = jdatas.getString("student_id");
                        String is_bind_wx = jdatas.getString("is_bind_wx");
                        String token = jdatas.getString("token");
                        String is_agent = jdatas.getString("is_agent");
                        String vip_expire = jdatas.getString("vip_expire");
                        String is_vip = jdatas.getString("is_vip");

                        saveUserInfo("user_id", user_id);
                        saveUserInfo("username", username);
                        saveUserInfo("nickname", nickname);
                        saveUserInfo("mobile", mobile);
                        saveUserInfo("avatar", avatar);
                        saveUserInfo("score", score);
                        saveUserInfo("student_id", student_id);
                        saveUserInfo("is_bind_wx", is_bind_wx);
                        saveUserInfo("token", token);
                        saveUserInfo("is_agent", is_agent);
                        saveUserInfo("vip_expire", vip_expire);
                        saveUserInfo("is_vip", is_vip);

                        myapp.setIsRequest(true);

                        message.arg1=3;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message message = new Message();
                    message.arg1=11;
                    handler.sendMessage(message);
                }else{
                    Message message = new Message();
                    message.arg1=12;
                    handler.sendMessage(message);
                }
            }
        });
    }
    private void loginbypwd() {
        // Password login sends the number as account and the et_code text as password.
        String api = myapp.getWebConfig()+"/api/user/login";
        HashMap<String,String> params = new HashMap<>();
        params.put("account",etmobile);
        params.put("password",etcode);
        params.put("device_id",myapp.getDeviceId_2());
        RequestManager.getInstance(context).requestAsyn(api, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jobj = new JSONObject(result.toString());
                    String code = jobj.getString("code");
                    if (code.equals("0")) {
                        message.obj = jobj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    } else {
                        // The user object is nested one level deeper, in data.userinfo.
                        JSONObject jdatas = jobj.getJSONObject("data").getJSONObject("userinfo");
                        String user_id = jdatas.getString("user_id");
                        String username = jdatas.getString("username");
                        String nickname = jdatas.getString("nickname");
                        String mobile = jdatas.getString("mobile");
                        String avatar = jdatas.getString("avatar");
                        String score = jdatas.getString("score");
                        String student_id = jdatas.getString("student_id");
                        String is_bind_wx = jdatas.getString("is_bind_wx");
                        String token = jdatas.getString("token");
                        String is_agent = jdatas.getString("is_agent");
                        String vip_expire = jdatas.getString("vip_expire");
                        String is_vip = jdatas.getString("is_vip");

                        saveUserInfo("user_id", user_id);
                        saveUserInfo("username", username);
                        saveUserInfo("nickname", nickname);
                        saveUserInfo("mobile", mobile);
                        saveUserInfo("avatar", avatar);
                        saveUserInfo("score", score);
                        saveUserInfo("student_id", student_id);
                        saveUserInfo("is_bind_wx", is_bind_wx);
                        saveUserInfo("token", token);

                        myapp.setIsRequest(true);
                        saveUserInfo("is_agent", is_agent);
                        saveUserInfo("vip_expire", vip_expire);
                        saveUserInfo("is_vip", is_vip);

                        message.arg1=3;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message message = new Message();
                    message.arg1=11;
                    handler.sendMessage(message);
                }else{
                    Message message = new Message();
                    message.arg1=12;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Built without a Looper, so it binds to the thread that creates the activity, the main
     * thread; request callbacks post here so all view work runs on it.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with arg1 11 or 12 match no case and are dropped.
            switch (msg.arg1){
                case 0:
                    String result = (String) msg.obj;
                    showToast(result);
                    break;
                case 1:
                    showToast("网络错误，请稍后重试！");
                    break;
                case 2:
                    //倒计时
                    if (tv_getcode.isFinish()) {
                        tv_getcode.start();
                    }
                    break;
                case 3:
                    //登录成功
                    boolean isbool = "true".equals(getUserInfo("isRestarApp"));
                    if (isbool){//重启
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        saveUserInfo("isRestarApp","false");
                    }

                    ToastUtils.show("登录成功");
                    // Tells other subscribers a login has completed under the "登录签到" message.
                    EventBus.getDefault().post(new InfoEventMessage("登录签到"));
                    // Closes every instance registered in onCreate under this class name before
                    // finishing this one.
                    myapp.destoryActivity("com.quamezo.hxhj.LoginActivity");
                    finish();
                    break;
            }
        }
    };



}
