/*
 * A full-screen dialog for getting or renewing a membership, with a close icon, a serial-number
 * field with its bind button, and a direct-pay button. onCreateView inflates the layout, labels
 * both buttons from the VIP flag given to the constructor, then wires the clicks. Both network
 * paths send the token to the server through RequestManager and report back through the shared
 * handler by an arg1 code. bindVip ends in an EventBus InfoEventMessage. bindVipByWX stores the
 * returned params object, and the handler turns it into a PayReq sent through the WeChat SDK. The
 * callbacks write the title fields and params before sending their message, because the handler
 * reads them when it runs.
 */
package com.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.myapp.MyApp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quamezo.hxhj.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog extends DialogFragment {

    private View view;
    private Context context;
    private String token;




    private ImageView img_colse;
    public TextView tv_buy;
    public TextView tv_buy_now;
    public EditText et_xlh;

    private MyApp myApp;

    private boolean isCommenting = false;

    /**
     * Only "1" or "0" changes the button labels in initView; any other value, including null,
     * keeps the text from the layout.
     */
    private String is_vip;
    private IWXAPI api;

    /**
     * Payment parameters from the payvip response. The callback sets them before the arg1 4
     * message, and handler case 4 reads them. The local HashMap named params in each request
     * method hides this field.
     */
    private JSONObject  params;
    public CommentDialog(Context context, String token, MyApp myApp,String isvip) {
        this.context = context;
        this.token = token;
        this.myApp = myApp;
        this.is_vip = isvip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the inflated layout's own root layout params are not applied against a
        // parent.
        view = inflater.inflate(R.layout.popup_buy_course, null);
        // A transparent color (0) replaces the theme's window background, so only the layout's own
        // drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // initView must run before initEvent, because the listeners are set on views that
        // findViewById assigns here; the other order would throw a NullPointerException.
        initView(view);
        initEvent();
        return view;
    }



    private void initView(View view) {

        img_colse=view.findViewById(R.id.img_colse);
        tv_buy=view.findViewById(R.id.tv_buy);
        tv_buy_now=view.findViewById(R.id.tv_buy_now);
        et_xlh=view.findViewById(R.id.et_xlh);

        // Example: is_vip "1" gives the renewal labels, and "0" gives the open-membership labels.
        if ("1".equals(is_vip)){
            tv_buy_now.setText("立即续费");
            tv_buy.setText("序列号续费");

        }else if ("0".equals(is_vip)){
            tv_buy_now.setText("立即开通");
            tv_buy.setText("序列号开通");

        }

    }

    private void initEvent() {

        img_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it shows the prompt
                // toast instead of sending a request.
                String xlh = et_xlh.getText().toString().trim();
                if ("".equals(xlh)){
                        ToastUtils.show("请输入会员序列号");
                }else {

                    bindVip(xlh);
                }
            }
        });

        tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindVipByWX();
            }
        });
    }

    public void bindVip(String card_no) {
        String url = myApp.getWebConfig() + "/api/vip/bind";

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("card_no", card_no);
        MyLog.e("绑定会员卡",url);
        // The token and card number go as request params. The result goes to the view thread only
        // through handler messages, never by touching views here.
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The code field is compared as a string. "0" is the only failure value, and
                    // any other value is treated as success. Example: {"code":"0","msg":"x"} shows
                    // the toast "x".
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {//失败
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {//成功
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        // Stored in fields rather than in the message, because handler case 3
                        // reads them later to build the event text.
                        bindtitle = jsonObject1.getString("title");
                        bindtitle_desc = jsonObject1.getString("title_desc");

                        message.arg1 = 3;
                        handler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or malformed JSON ends up here with code 1, which
                    // handleMessage has no case for.
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The error text is compared exactly: the not-logged-in message gives code 11, and
                // every other failure gives 12. Neither code has a case in handleMessage.
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });

    }

    /**
     * Written by both network callbacks and joined as "title=desc" in handler case 3.
     */
    public String bindtitle,bindtitle_desc;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, and
     * messages run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only on arg1 0 (toast the server msg), 3 (post the membership event) and 4
            // (launch payment). Other codes pass through with no action.
            switch (msg.arg1) {
                case 0:
                    ToastUtils.show((String) msg.obj);
                    break;
                case 3:

                    EventBus.getDefault().post(new InfoEventMessage("开通会员成功",bindtitle+"="+bindtitle_desc));

                    break;
                case 4:
                    try {
                        // Relies on the params field set in bindVipByWX before message 4 was sent.
                        // If any of the seven keys is missing, getString throws, the catch logs it
                        // and no payment request is sent.
                        JSONObject jsonObject1 = params;
                        String appid = jsonObject1.getString("appid");
                        String partnerid = jsonObject1.getString("partnerid");
                        String prepayid = jsonObject1.getString("prepayid");
                        String timestamp = jsonObject1.getString("timestamp");
                        String noncestr = jsonObject1.getString("noncestr");
                        String packageValue = jsonObject1.getString("package");
                        String sign = jsonObject1.getString("sign");

                        PayReq payReq = new PayReq();
                        payReq.appId = appid;
                        payReq.partnerId = partnerid;
                        payReq.prepayId = prepayid;
                        payReq.nonceStr = noncestr;
                        payReq.timeStamp = timestamp;
                        payReq.packageValue = packageValue;
                        payReq.sign = sign;
                        ToastUtils.show("支付中");
                        // The API object is created and registered with the appId from the server
                        // response before sendReq, so the request goes out under that app id.
                        api = WXAPIFactory.createWXAPI(context, payReq.appId);
                        api.registerApp(payReq.appId);
                        api.sendReq(payReq);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }
    };

    public void bindVipByWX(){

        // Only the token is sent. The server's data object must carry title, title_desc and
        // params, or the catch below takes over.
        String url=myApp.getWebConfig()+"/api/vip/payvip";

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        MyLog.e("绑定会员卡",url);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {//失败
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {//成功
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        bindtitle = jsonObject1.getString("title");
                        bindtitle_desc = jsonObject1.getString("title_desc");
                        // The outer-instance qualifier is needed because the local params map
                        // hides the field.
                        CommentDialog.this.params=jsonObject1.getJSONObject("params");

                        message.arg1 = 4;
                        handler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });

    }

}
