/*
 * Receives WeChat's payment result. onCreate and onNewIntent both hand the launching intent to the
 * SDK, which calls onResp. For a pay response, onResp posts an InfoEventMessage for success, user
 * cancel or failure, and the activity finishes after any response. onReq is empty, so requests
 * coming from WeChat do nothing.
 */
package com.quamezo.hxhj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.myapp.MyApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.InfoEventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页面: the WeChat app starts it with the result of a PayReq (BuyBookActivity,
 * CommentDialog); the result goes to the screens waiting for it as an EventBus message.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;
    private MyApp myApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = (MyApp) getApplicationContext();
        // Builds the API with the app id kept by MyApp and no signature check; handleIntent parses
        // the intent and calls back into this class.
        iwxapi = WXAPIFactory.createWXAPI(this, myApp.getAppId(), false);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest launch when the running activity is
        // reused for a new result.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    //微信支付结果
    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("微信", "支付结果   " + baseResp.errCode);
        // Other response types post nothing but still reach finish() below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // These events carry only their text, so getType() is null for them.
                    EventBus.getDefault().post(new InfoEventMessage("微信支付成功"));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new InfoEventMessage("用户取消支付"));
                    break;
                default:
                    EventBus.getDefault().post(new InfoEventMessage("微信支付失败"));
                    break;
            }
        }
        finish();
    }
}
