/*
 * Starts the app's wxapi activities with intents shaped like WeChat's replies, built by fromWeChat
 * from a response object. The login path is checked first: a first WeChat login passes a token to
 * BandPhoneActivity, which binds a phone with an SMS code before storing the login, and a second
 * login with the same account logs straight in. A cancelled login and one whose server call fails
 * leave no token, and the bind screen shows its messages for missing input. The pay result is
 * checked last: a cancel leaves an open BuyBookActivity as it was, and a success moves it to the
 * reading screen for the same book.
 */
package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.myapp.MyApp;
import com.quamezo.hxhj.wxapi.WXEntryActivity;
import com.quamezo.hxhj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * WeChat login (WXEntryActivity, then BandPhoneActivity) and the WeChat pay result
 * (WXPayEntryActivity), each delivered the way the WeChat app starts the app's wxapi activities.
 */
public class WeChatTest extends ServerTestBase {
    /**
     * The intent the WeChat app sends back: the response's bundle plus the keys opensdk 6.8.0's
     * handleIntent checks (wx_token_key, the sender package, and the checksum over content, SDK
     * version and package that the SDK recomputes).
     */
    private <T extends Activity> T fromWeChat(Class<T> type, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, such as the error code and the auth code, as
        // extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wx00standin000000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return start(type, intent);
    }

    /**
     * The code picks the account on the test server: wxcode-new-user has no phone bound at first,
     * while wxcode-xiaohong is bound.
     */
    private WXEntryActivity authorised(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return fromWeChat(WXEntryActivity.class, resp);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper lets work posted by the click run before the next step.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void weChatLoginBindsAPhoneFirstTimeThenLogsStraightIn() {
        WXEntryActivity wx = authorised("wxcode-new-user");
        idleUntil(wx::isFinishing);
        // An unbound account is sent to the bind screen with a token for the bind call.
        Intent toBind = shadowOf(wx).getNextStartedActivity();
        assertEquals(BandPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        assertNotEquals("", toBind.getStringExtra("token"));
        // Nothing is stored yet; the login completes only after binding.
        assertEquals("", userinfo().getString("token", ""));

        BandPhoneActivity bind = start(BandPhoneActivity.class, toBind);
        type(bind, R.id.et_mobile, "13700000000");
        click(bind, R.id.tv_getcode);
        // The countdown starting at 60s shows that the code request was accepted.
        idleUntil(() -> "60s".equals(((TextView) bind.findViewById(R.id.tv_getcode)).getText().toString()));
        // The code is the last one the server sent to this number for binding.
        type(bind, R.id.et_code, server.lastSmsCode("13700000000", "bindphone"));
        click(bind, R.id.tv_login_register);
        idleUntil(bind::isFinishing);
        assertTrue(toastSays("登录成功"));
        assertEquals("13700000000", userinfo().getString("mobile", ""));
        assertEquals("1", userinfo().getString("is_bind_wx", ""));
        String boundToken = userinfo().getString("token", "");
        assertNotEquals("", boundToken);

        WXEntryActivity again = authorised("wxcode-new-user");
        idleUntil(again::isFinishing);
        // Now bound, the account logs in without opening the bind screen, and gets a new token.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("13700000000", userinfo().getString("mobile", ""));
        assertNotEquals(boundToken, userinfo().getString("token", ""));
    }

    @Test
    public void theLoginScreensWeChatEntryAsksWeChatAndABoundAccountsAnswerLogsInAndClosesIt() {
        ((MyApp) RuntimeEnvironment.getApplication()).setAppId("wx00standin000000");   // as the config sets it
        // WeChat must look installed for the login screen to call it.
        installWeChat();
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tv_wxlogin);
        // The auth request goes to the WeChat app and asks for the snsapi_userinfo scope.
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));

        WXEntryActivity wx = authorised("wxcode-xiaohong");   // 13900000000's WeChat
        // A bound account's reply closes both the WeChat entry and the login screen.
        idleUntil(() -> wx.isFinishing() && login.isFinishing());
        assertEquals("13900000000", userinfo().getString("mobile", ""));
        assertNotEquals("", userinfo().getString("token", ""));
    }

    @Test
    public void aCancelledOrFailedWeChatLoginLogsNobodyIn() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity wx = fromWeChat(WXEntryActivity.class, resp);
        // A cancel closes the screen at once, without waiting for any request.
        assertTrue(wx.isFinishing());
        assertNull(shadowOf(wx).getNextStartedActivity());
        assertEquals("", userinfo().getString("token", ""));

        MyApp.siteurl = server.baseUrl() + "/down";   // the login call fails with HTTP 404
        WXEntryActivity failed = authorised("wxcode-new-user");
        idleUntil(failed::isFinishing);
        // The failed call shows the network error toast and stores no token.
        assertTrue(toastSays("网络错误，请稍后重试"));
        assertEquals("", userinfo().getString("token", ""));
    }

    @Test
    public void bindPhoneMistakesShowTheirMessages() {
        BandPhoneActivity bind = start(BandPhoneActivity.class, new Intent().putExtra("token", "unknown"));
        click(bind, R.id.tv_getcode);
        // Asking for a code with an empty number stops at this check.
        assertTrue(toastSays("手机号码不能为空"));
        type(bind, R.id.et_mobile, "13700000000");
        click(bind, R.id.tv_login_register);
        // With no code typed, the login is refused and the screen stays open.
        assertTrue(toastSays("手机号码或者验证码不能为空"));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void weChatPayResultReachesTheBookPurchaseScreen() throws Exception {
        logIn("13800000000", "123456");
        // The purchase screen for book 3 is open while the pay result arrives.
        BuyBookActivity buy = start(BuyBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyBookActivity.class).putExtra("id", "3"));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The pay entry screen closes at once, whatever the result.
        assertTrue(fromWeChat(WXPayEntryActivity.class, cancelled).isFinishing());
        assertFalse("a cancelled payment leaves the book unbought", buy.isFinishing());
        assertNull(shadowOf(buy).getNextStartedActivity());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(fromWeChat(WXPayEntryActivity.class, paid).isFinishing());
        // Only a paid result moves the purchase screen on to reading the same book.
        Intent toReading = shadowOf(buy).getNextStartedActivity();
        assertEquals(FreeSpeedActivity.class.getName(), toReading.getComponent().getClassName());
        assertEquals("3", toReading.getStringExtra("id"));
        assertTrue(buy.isFinishing());
    }
}
