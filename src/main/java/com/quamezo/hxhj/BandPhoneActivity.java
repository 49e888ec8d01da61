/*
 * Binds a phone number to the account whose token arrives in the launching Intent. The user types
 * a mobile number and a verification code. The get-code button asks the server to send an SMS for
 * the "bindphone" event, and the submit button posts mobile, code and token to the bind endpoint.
 * Both request callbacks turn the outcome into an arg1 code sent to handler, which shows a toast,
 * starts the countdown, or on success posts the sign-in event, passes LoginActivity's class name
 * to MyApp.destoryActivity and finishes. The user fields from the response are saved by the
 * callback before that code is sent.
 */
package com.quamezo.hxhj;

import android.content.Intent;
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

public class BandPhoneActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_rebackq; //返回
    private TextView tv_login_register;
    private EditText et_mobile;
    private EditText et_code;
    /**
     * Countdown control: the handler starts it only when isFinish() is true, so a second
     * successful SMS reply during a running countdown does not restart it.
     */
    private CountDownButton tv_getcode;
    /**
     * Read from the Intent's "token" extra in initView and sent unchanged as the bind request's
     * token parameter; it is null when the extra is absent.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    //所有点击事件监听
    @Override
    protected void initListener() {
        // BaseActivity calls initView before initListener, so these views are already assigned
        // here.
        ll_rebackq.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
    }

    //处理业务逻辑,或者从前一个界面接受数据
    @Override
    protected void initData() {
    }

    //设置布局的id,就是setContentView()
    @Override
    protected int initLayout() {
        return R.layout.activity_bandphone;
    }


    //初始化布局,根据id取得组件

    @Override
    protected void initView() {
        // The shared title bar is hidden; this layout supplies its own back control, ll_rebackq.
        changeTitle("");
        showRightView(false);
        hideTitleBar();

        token = getIntent().getStringExtra("token");

        ll_rebackq = ((LinearLayout) findViewById(R.id.ll_rebackq));
        tv_login_register = ((TextView) findViewById(R.id.tv_login_register));
        et_mobile = ((EditText) findViewById(R.id.et_mobile));
        et_code = ((EditText) findViewById(R.id.et_code));
        tv_getcode = ((CountDownButton) findViewById(R.id.tv_getcode));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rebackq:
                finish();
                break;
            case R.id.tv_login_register:
                // Kept in fields because login() reads them instead of taking parameters; trimming
                // makes whitespace-only input count as empty.
                etmobile = et_mobile.getText().toString().trim();
                etcode = et_code.getText().toString().trim();

                if ("".equals(etmobile) || "".equals(etcode)) {
                    ToastUtils.show("手机号码或者验证码不能为空");
                    return;
                }
                login();
                break;
            case R.id.tv_getcode:

                // Only emptiness is checked; the number goes to the server with no format check.
                String mobile = et_mobile.getText().toString().trim();

                if ("".equals(mobile)) {
                    ToastUtils.show("手机号码不能为空");
                    return;
                }
                // After getCode the case runs on into default, which only breaks.
                getCode(mobile);

            default:

                break;

        }
    }

    /**
     * Posts mobile and event=bindphone to /api/sms/send under myapp.getWebConfig(). Results reach
     * the UI only through messages to handler.
     */
    private void getCode(String mobile) {
        String url = myapp.getWebConfig() + "/api/sms/send";
        //创建一个Request
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("event", "bindphone");
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {


            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                //code为0时失败,msg为失败原因;其余为发送成功

                Message msg = new Message();

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Example: {"code":"0","msg":"x"} sends arg1 0 with "x", {"code":"1"} sends
                    // arg1 2 to start the countdown, and a reply with no "code" key throws
                    // JSONException and sends arg1 1.
                    if (jsonObject.getString("code").equals("0")) {
                        msg.obj = jsonObject.getString("msg");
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
                // Only the exact text "未登录" maps to 11; every other failure text maps to 12.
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
     * Network callbacks post here with a code in arg1. The callbacks use 11 for a "未登录" failure
     * and 12 for any other failure; each of those shows a toast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 to 3 come from the success callbacks: 0 is a server refusal with its msg, 1
            // an unreadable reply, 2 a sent SMS, and 3 a completed bind.
            switch (msg.arg1) {
                case 0:
                    //请求失败,提示服务器返回的信息
                    String failmsg = (String) msg.obj;
                    showToast(failmsg);
                    break;
                case 1:
                    //服务器异常返回失败
                    showToast("网络错误，请稍后重试！");
                    break;
                case 2: //获取验证码成功,进行倒计时
                    if (tv_getcode.isFinish()) {
                        tv_getcode.start();
                    }
                    break;
                case 3: //登录成功
                    //判断是否重新进入主页界面
                    if ("true".equals(sharedPreferences.getString("isRestarApp", ""))) {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        sharedPreferences.edit().putString("isRestarApp", "false").apply();
                    }
                    //发送签到消息
                    EventBus.getDefault().post(new InfoEventMessage("登录签到"));
                    ToastUtils.show("登录成功");
                    MyApp.destoryActivity("com.quamezo.hxhj.LoginActivity");
                    finish();
                    break;
                case 11:
                    showToast("未登录");
                    break;
                case 12:
                    showToast("网络错误，请稍后重试！");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Posts the stored etmobile and etcode plus the Intent token to /api/index/bindPhone. Code "0"
     * means the server refused; any other code means success.
     */
    private void login() {
        //参数:mobile 手机号码, code 验证码, token
        //code值0参数错误;其余成功;

        String url = myapp.getWebConfig() + "/api/index/bindPhone";
        //创建一个Request
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", etmobile);
        params.put("code", etcode);
        params.put("token", token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {

                MyLog.e("code--result", result.toString());

                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        msg.obj = jsonObject.getString("msg");
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        // Returning here skips the userinfo parsing, which a refusal reply need
                        // not contain.
                        return;
                    }

                    // Every field is read before any save, so one missing key throws
                    // JSONException, sends arg1 1 and leaves the stored user data unchanged.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("userinfo");

                    String id1 = jsonObject1.getString("id");
                    String username = jsonObject1.getString("username");
                    String nickname = jsonObject1.getString("nickname");
                    String mobile = jsonObject1.getString("mobile");
                    String avatar = jsonObject1.getString("avatar");
                    String score = jsonObject1.getString("score");
                    String studentId = jsonObject1.getString("student_id");
                    String is_bind_wx = jsonObject1.getString("is_bind_wx");
                    // This local shadows the token field; the token saved below is the one from
                    // the response, not the one sent.
                    String token = jsonObject1.getString("token");
                    // "user_id" and "id" are separate response fields and are stored under
                    // separate keys.
                    String id = jsonObject1.getString("user_id");
                    String is_agen = jsonObject1.getString("is_agent");
                    String vip_expire = jsonObject1.getString("vip_expire");
                    String is_vip = jsonObject1.getString("is_vip");

                    // Each saveUserInfo call commits synchronously, so all thirteen values are
                    // written before code 3 is sent.
                    saveUserInfo("id", id1);
                    saveUserInfo("user_id", id);
                    saveUserInfo("username", username);
                    saveUserInfo("nickname", nickname);
                    saveUserInfo("mobile", mobile);
                    saveUserInfo("avatar", avatar);
                    saveUserInfo("score", score);
                    saveUserInfo("student_id", studentId);
                    saveUserInfo("is_bind_wx", is_bind_wx);
                    saveUserInfo("token", token);
                    saveUserInfo("is_agent", is_agen);
                    saveUserInfo("vip_expire", vip_expire);
                    saveUserInfo("is_vip", is_vip);


                    MyApp.setIsRequest(true);
                    msg.arg1 = 3;
                    handler.sendMessage(msg);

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

    /**
     * Set in onClick just before login() runs.
     */
    private String etmobile;
    private String etcode;
}
