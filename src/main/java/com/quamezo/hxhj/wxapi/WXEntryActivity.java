/*
 * Receives the results that the WeChat SDK hands back to the app and turns them into a login, a
 * share notice or a plain close. onCreate and onNewIntent pass each intent to the SDK, which calls
 * back onReq or onResp. A successful login response yields an auth code, which getWxOpenId posts
 * to the app's server. Server replies arrive in request callbacks that copy values into fields and
 * then send a Message whose arg1 picks the handler branch, so the fields must be set before the
 * message is sent. The handler stores the user in the "userinfo" preferences, posts EventBus
 * events, opens the next screen and finishes the activity.
 */
package com.quamezo.hxhj.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.myapp.MyApp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;
import com.quamezo.hxhj.BandPhoneActivity;
import com.quamezo.hxhj.MainActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String action = "jason.broadcast.action";
    /**
     * SDK handle built in onCreate; onNewIntent uses it too, so it must exist before any new
     * intent is handled.
     */
    private IWXAPI iwxapi;
    private IWXAPI api;
    private MyApp m = null;
    /**
     * Sent as the openid by handler case 4 through getcode; it starts out empty.
     */
    private String openidWX = "";//微信唯一标志码

    private String is_login;//1是登录（即绑过手机),返回用户信息，意味着直接进首页。否则没绑定手机，没有返回用户信息，需要绑定手机。
    private JSONObject dataFB;//返回数据不为空时的数据
    private String user_id;//用户登录后所需参数
    private String access_token;//微信access_token
    private String status = "0";
    private String headimgurl = "";//微信头像
    private String is_bind_wx = "";//是否绑定微信(1是  0否)
    private String token = "";//登录用户所需的token
    private String id = "";//用户ID
    private String username = "";//username
    private String nickname = "";//nickname
    private String mobile = "";//用户手机号
    private String avatar = "";//用户头像地址
    private String score = "";//用户积分
    private String student_id = "";//学生Id
    /**
     * Taken from every onResp call before the error code is checked, so it holds the openid of the
     * latest response.
     */
    private String openid;
    private String textData;
    private Context context;
    private String apptype;
    private MyApp myApp;
    /**
     * Dispatches on msg.arg1, not msg.what: 0 shows msg.obj as a toast, 1 a network error and
     * closes, 2 routes after the vendor login, 3 does nothing, 4 starts the openid login. Other
     * codes, such as 11 sent on "未登录", fall through with no effect.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what1 = msg.arg1;
            switch (what1) {
                case 0:
                    String obj = (String) msg.obj;
                    ToastUtils.show(obj);
                    break;
                case 1:
                    ToastUtils.show("网络错误，请稍后重试");
                    finish();
                    break;
                case 2:
                    // Case 2 reads the fields filled in by getWxOpenId's success callback; an
                    // is_bind_wx value other than "0" or "1" matches neither branch, so nothing is
                    // shown and the screen stays open.
                    if ("0".equals(is_bind_wx)) {//没有绑定微信(1是  0否)
                        Intent intent = new Intent(context,BandPhoneActivity.class);//绑定手机
                        // Only the token is passed on; the other user fields are not saved to the
                        // prefs on this path.
                        intent.putExtra("token",token);
                        startActivity(intent);
                        finish();
                    } else if ("1".equals(is_bind_wx)){//有绑定微信
                        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
                        // When the flag reads "true" the main screen is started and the flag is
                        // reset to "false", so a later login does not open it again; a missing key
                        // reads as "" and skips this.
                        if ("true".equals(sp.getString("isRestarApp", ""))){
                            Intent intent=new Intent(context,MainActivity.class);
                            startActivity( intent );
                            sp.edit().putString("isRestarApp", "false").commit();
                        }
                        // Each key gets its own synchronous commit, and all of them finish before
                        // the events below are posted, so a subscriber that reads these prefs sees
                        // the new user.
                        sp.edit().putString("id", id).commit();
                        sp.edit().putString("username", username).commit();
                        sp.edit().putString("nickname", nickname).commit();
                        sp.edit().putString("mobile", mobile).commit();
                        sp.edit().putString("avatar", avatar).commit();
                        sp.edit().putString("score", score).commit();
                        sp.edit().putString("student_id", student_id).commit();
                        sp.edit().putString("is_bind_wx",is_bind_wx).commit();
                        sp.edit().putString("token", token).commit();
                        sp.edit().putString("user_id",user_id).commit();
                        EventBus.getDefault().post(new InfoEventMessage("登录签到"));
                        EventBus.getDefault().post(new InfoEventMessage("登录页面finish"));
                        //登录成功刷新页面
                        MyApp.setIsRequest(true);
                        finish();
                    }
                    break;
                case 3:

                    break;
                case 4:
                    // Runs the openid login with openidWX and whatever headimgurl holds at this
                    // moment.
                    getcode(openidWX);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to MyApp, which supplies the app id, server base and
        // device id used in this class.
        myApp = (MyApp) getApplicationContext();
        context = WXEntryActivity.this;
        SharedPreferences sp1 = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
        String staticToken = sp1.getString("token", "");
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The third argument turns off signature checking for this SDK handle.
        iwxapi = WXAPIFactory.createWXAPI(this, myApp.getAppId(), false);
        // Hands the launch intent to the SDK, which parses it and calls onReq or onResp on this
        // activity.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK handles it and
        // calls back again.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    //请求回调
    @Override
    public void onReq(BaseReq baseReq) {
        // Request types other than the three below are ignored, and the activity is not finished
        // for them.
        switch (baseReq.getType()) {
            case 3://微信发送请求到第三方应用时，第三方应用跳转到微信中,冷启动第三方应用
                MyLog.e("微信", "111111");
                goToGetMsg();
                break;
            case 4://微信request第三方应用时，第三方应用会被切到前台，会收到这个请求。热启动第三方应用。
                // The cast relies on a type 4 request being a show-message request.
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                MyLog.e("微信", "222222");
                break;
            case 6://从微信启动第三方应用
                MyLog.e("微信", "3333333");
                ToastUtils.show("111");
                break;
        }

    }

    //微信响应回调：分享或登录的结果
    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("微信", "分享成功   " + baseResp.toString());
        openid = baseResp.openId;
        // Only success, user cancel and send failure are handled; any other error code falls to
        // default and leaves the activity open.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //拉起授权并分享成功之后的回调
                if (baseResp.toString().contains("com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Resp")) {
                    Log.e("微信", "分享成功");
                    ToastUtils.show("分享成功");
                    // This event is posted only on a successful share; cancel and failure post
                    // none.
                    EventBus.getDefault().post(new InfoEventMessage("分享得积分"));
                    finish();
                } else {
                    //登录后获取到授权码后的回调
                    try {

                        // If the response is not a SendAuth.Resp the cast throws, the catch only
                        // logs it, and the activity stays open with no request made.
                        SendAuth.Resp resp2 = ((SendAuth.Resp) baseResp);
                        String code = resp2.code;
                        Log.e("微信", "登陆成功");
                        //用授权码登录
                        getWxOpenId(code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户点击取消并返回
                if (baseResp.toString().contains("com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Resp")) {
                    Log.e("微信", "分享取消");
                    ToastUtils.show("分享取消");
                    finish();
                } else {
                    Log.e("微信", "登录取消");
                    finish();
                }
                break;

            case BaseResp.ErrCode.ERR_SENT_FAILED:
                //发送失败并返回
                if (baseResp.toString().contains("com.tencent.mm.opensdk.modelmsg.SendMessageToWX$Resp")) {
                    Log.e("微信", "分享失败");
                    ToastUtils.show("分享失败");
                    finish();
                } else {
                    Log.e("微信", "登录失败");
                    finish();
                }

                break;

            default:
                break;
        }
    }

    private void goToGetMsg() {
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast needs the message's media object to be a WXAppExtendObject; any other type
        // throws before finish is reached.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
        finish();
    }

    /**
     * 通过微信授权码登录并获取用户信息
     */
    private void getWxOpenId(String code) {
        // The auth code goes to the server's vendor login together with a fixed pid of "0" and
        // this device's id.
        String url = myApp.getWebConfig() + "/addons/xshop/vendor/login?vendor=App";
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", "0");
        params.put("code", code);
        params.put("device_id", myApp.getDeviceId_2());//设备码
        //开始请求网络
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    // getString throws if any of the ten keys is missing, so a reply lacking one
                    // yields code 1 (error toast and close), even though earlier fields may
                    // already have been overwritten.
                    JSONObject resp = new JSONObject(result.toString());
                    JSONObject dataObj = resp.getJSONObject("data");
                    is_bind_wx = dataObj.getString("is_bind_wx");
                    token = dataObj.getString("token");

                    id = dataObj.getString("id");
                    username = dataObj.getString("username");
                    nickname = dataObj.getString("nickname");
                    mobile = dataObj.getString("mobile");
                    avatar = dataObj.getString("avatar");
                    score = dataObj.getString("score");
                    student_id = dataObj.getString("student_id");
                    user_id = dataObj.getString("user_id");
                    // Code 2 is sent only after all ten fields are set, so case 2 sees a complete
                    // set.
                    message.arg1 = 2;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Log.e("result", errorMsg);
                // "未登录" sends code 11, which has no handler case; every other failure is shown as
                // a network error (1), which closes this screen.
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 获取用户个人信息
     */
    private void getWXUserinfo() {
        HashMap<String, String> params = new HashMap<>();
        // The access token and openidWX are placed in the query string as they are, without
        // encoding.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openidWX;
        MyLog.e("微信信息request", "https://api.weixin.qq.com/sns/userinfo");
        //开始请求网络
        RequestManager.getInstance(context).requestAsyn(url, 0, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("微信信息code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    headimgurl = jsonObject.getString("headimgurl");
                    // Every outcome (success, bad JSON or a failed request) ends with code 4, so
                    // the openid login always follows; only headimgurl differs, because the error
                    // and failure paths clear it to an empty string.
                    message.arg1 = 4;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    headimgurl = "";
                    message.arg1 = 4;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                MyLog.e("result", errorMsg);
                headimgurl = "";
                Message message = new Message();
                message.arg1 = 4;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 通过微信openid登录
     *
     * @param openidWX 微信openid
     */
    private void getcode(String openidWX) {
        // Logs in by openid and sends headimgurl as the avatar; headimgurl is empty unless
        // getWXUserinfo has filled it.
        String url = myApp.getWebConfig()+"/api/user/wxlogin2";
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openidWX);
        MyLog.e("微信头像上传",headimgurl+"    微信头像上传");
        params.put("avatar",headimgurl);

        //开始请求网络
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject resp = new JSONObject(result.toString());
                    // getString returns the code as text, so a numeric 0 in the JSON also matches
                    // "0".
                    String code = resp.getString("code");
                    //code为0时登录失败，提示msg
                    if (code.equals("0")) {
                        message.obj = resp.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                        return;
                    }
                    dataFB = resp.getJSONObject("data");
                    is_login = dataFB.getString("is_login");
                    is_login = dataFB.getString("is_login");//1是登录（即绑过手机),返回用户信息，意味着直接进首页。否则没绑定手机，没有返回用户信息，需要绑定手机。
                    // An is_login value other than "1" stores nothing, yet it still reaches code
                    // 3.
                    if ("1".equals(is_login)) {//登录成功
                        JSONObject userinfo = dataFB.getJSONObject("userinfo");
                        // These locals shadow the fields of the same names, so the values reach
                        // only the prefs below and not the fields that handler case 2 reads.
                        String id = userinfo.getString("id");//用户ID
                        String username = userinfo.getString("username");
                        String nickname = userinfo.getString("nickname");
                        String mobile = userinfo.getString("mobile");
                        String avatar = userinfo.getString("avatar");
                        String score = userinfo.getString("score");
                        String token = userinfo.getString("token");
                        String user_id = userinfo.getString("user_id");
                        String is_expert = userinfo.getString("is_expert");//专家标识（0否1是）
                        // createtime, expiretime and expires_in are read but not stored, yet a
                        // missing one still throws and turns the whole reply into code 1.
                        String createtime = userinfo.getString("createtime");
                        String expiretime = userinfo.getString("expiretime");
                        String expires_in = userinfo.getString("expires_in");
                        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
                        sp.edit().putString("is_expert", is_expert).commit();
                        sp.edit().putString("mobile", mobile).commit();
                        sp.edit().putString("username", username).commit();
                        sp.edit().putString("avatar", avatar).commit();
                        sp.edit().putString("score", score).commit();
                        sp.edit().putString("token", token).commit();
                        sp.edit().putString("user_id",user_id).commit();
                        sp.edit().putString("nickname", nickname).commit();
                    }
                    // Code 3 has an empty handler case, so after this login the activity neither
                    // moves on nor finishes.
                    message.arg1 = 3;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Log.e("result", errorMsg);
                // Only "未登录" sends a message, and code 11 has no handler case; every other failure
                // sends nothing and leaves the screen open.
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handler.sendMessage(message);
                }
            }
        });
    }
}
