/*
 * Loads a book's price, then runs a multi-step WeChat Pay purchase and opens the reading screen
 * once payment succeeds. initView reads the book id and calls getData, which fetches the price. A
 * click on the buy button with a stored token runs a chain: getOrderid fetches an order number,
 * getPayContent fetches the payment parameters, and gopay hands them to the WeChat SDK. Each
 * network callback stores its result in a field and posts a Message whose arg1 tells handlerData
 * which step comes next. The payment outcome arrives later as an EventBus message handled in
 * onEventMainThread.
 */
package com.quamezo.hxhj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.braberia.CustomProgressDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.ExitAppUtil;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyBookActivity extends BaseActivity {
    /**
     * Created again on every gopay call, using the appid that the server sent with that payment.
     */
    private IWXAPI api;
    private CustomProgressDialog customProgressDialog;

    /**
     * Taken from the launching Intent's "id" extra; sent to speed_info and passed on to
     * FreeSpeedActivity after payment succeeds.
     */
    private String id;
    private String price;
    /**
     * Written by the getOrderid callback and read by getPayContent, so it is only valid after
     * handlerData has received arg1 3.
     */
    private String order_sn;
    private TextView tv_price;
    private TextView tv_buy;
    /**
     * Set by the getPayContent callback, then serialized back to text in handler case 4 for gopay.
     */
    private JSONObject paydata;


    @Override
    protected int initLayout() {
        return R.layout.activity_buy_book;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shown as soon as the screen is created. Only handler cases 0, 1 and 2 dismiss it, so it
        // stays up while the order and payment steps run.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
        lp.alpha = 0.7f;
        lp.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(lp);
        customProgressDialog.show();
    }



    @Override
    protected void initListener() {
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = getUserInfo("token");
                // With no usable token, the user is sent to login instead of starting the order
                // chain.
                if("".equals(token)||token==null){
                    //登录页面
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }else{
                    getOrderid();

                }
            }
        });
    }

    @Override
    protected void initView() {
        changeTitle("收费书籍购买");

        // The id must be read before getData runs, because getData sends it to the server.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        getData();
    }

    /**
     * Requests the book's details by id without a token. On success it stores the price and posts
     * arg1 2 so the handler can show it on the main thread.
     */
    private void getData() {
        String token = sharedPreferences.getString("token", "");
        String strurl = myapp.getWebConfig() + "/api/speed/speed_info";

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        MyLog.e("购买会员",id+"   ");


        RequestManager requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(strurl, 2, hashMap, new RequestManager.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());

                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A "code" of "0" means the server rejected the request, and "msg" carries the
                    // text to toast. Any other code is treated as success.
                    if (jsonObject.getString("code").equals("0")) {
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handlerData.sendMessage(message);
                        return;
                    } else {
                        // For example, {"code":"1","data":{"price":"9.90"}} sets price to "9.90"
                        // and posts arg1 2, so tv_price shows 9.90.
                        JSONObject data=jsonObject.getJSONObject("data");
                        price = data.getString("price");

                        message.arg1 = 2;
                        handlerData.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or malformed body ends up here as arg1 1, which the handler
                    // shows as a network error.
                    message.arg1 = 1;
                    handlerData.sendMessage(message);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure text of "未登录" (not logged in) posts arg1 11, which clears the stored
                // user fields. Any other failure posts 12, which this handler has no case for.
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handlerData.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handlerData.sendMessage(message);
                }

            }
        });

    }


    /**
     * First step of the purchase: sends only the stored token. On success it keeps order_sn and
     * posts arg1 3, which makes the handler call getPayContent.
     */
    private void getOrderid() {
        String token = sharedPreferences.getString("token", "");
        String strurl = myapp.getWebConfig() + "/api/speed/buy_member";

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        MyLog.e("获取订单号","   ");


        RequestManager requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(strurl, 2, hashMap, new RequestManager.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());

                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handlerData.sendMessage(message);
                        return;
                    } else {
                        JSONObject data=jsonObject.getJSONObject("data");
                        order_sn = data.getString("order_sn");

                        message.arg1 = 3;
                        handlerData.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                    handlerData.sendMessage(message);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handlerData.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handlerData.sendMessage(message);
                }

            }
        });

    }


    /**
     * Second step: sends the order number with the token. On success it keeps the whole "data"
     * object and posts arg1 4, which makes the handler call gopay.
     */
    private void getPayContent() {
        String token = sharedPreferences.getString("token", "");
        String strurl = myapp.getWebConfig() + "/addons/epay/api/submit";

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_sn",order_sn);
        hashMap.put("token",token);
        MyLog.e("获取支付信息","order_sn="+order_sn);

        RequestManager requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(strurl, 2, hashMap, new RequestManager.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());

                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handlerData.sendMessage(message);
                        return;
                    } else {
                        paydata = jsonObject.getJSONObject("data");
                        message.arg1 = 4;
                        handlerData.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                    handlerData.sendMessage(message);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handlerData.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handlerData.sendMessage(message);
                }

            }
        });

    }


    /**
     * Copies the seven signed fields from the server into a PayReq, mapping the "package" key onto
     * packageValue. If any key is missing, a JSONException skips the toast and the request
     * entirely.
     */
    public void gopay(String pay) {
        JSONObject json = null;
        try {
            json = new JSONObject(pay);
            String appid = json.getString("appid");
            String partnerid = json.getString("partnerid");
            String prepayid = json.getString("prepayid");
            String timestamp = json.getString("timestamp");
            String noncestr = json.getString("noncestr");
            String packages = json.getString("package");
            String sign = json.getString("sign");

            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.packageValue = packages;
            req.sign = sign;
            ToastUtils.show("支付中");
            // The app is registered with the appid before sendReq, so the SDK opens WeChat for
            // that appid.
            api = WXAPIFactory.createWXAPI(context, req.appId);
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Created during field initialization on the main thread, so handleMessage runs on the UI
     * thread. This lets the network callbacks change views and start the next step safely by
     * posting messages here.
     */
    public Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {

                case 0:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show((String) msg.obj);

                    break;
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);

                    break;
                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    tv_price.setText(price);

            break;
                // An order number has arrived, so the handler moves on to fetching the payment
                // parameters.
                case 3:
                    getPayContent();
                    break;
                case 4:
                    gopay(paydata.toString());
                    break;
                // Blanks every stored profile field, including the token, so the next buy click
                // goes to LoginActivity.
                case 11:

                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    sharedPreferences.edit().putString("token", "").commit();
                    sharedPreferences.edit().putString("is_agent", "").commit();
                    sharedPreferences.edit().putString("vip_expire", "").commit();
                    sharedPreferences.edit().putString("is_vip", "").commit();


                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage eventMessage) {
        String msg = eventMessage.getMessage();
        if ("微信支付成功".equals(msg)) {
            MyLog.e("微信支付成功速读", "微信支付成功速读开启速读");
            Intent intent = new Intent(context, FreeSpeedActivity.class);
            intent.putExtra("id", ""+id);
            startActivity(intent);
            // Finishing removes the purchase screen, so going back from the reading screen does
            // not return here.
            finish();
        } else if ("微信支付失败".equals(msg)) {
        } else if ("用户取消支付".equals(msg)) {
        } else if ("设备ID已更新退出登录".equals(msg)) {
            String type = eventMessage.getType();
            ExitAppUtil.getInstance().popbyexit(type, context, this, tv_buy);
        }
    }

}
