/*
 * Runs the login and password-reset screens against the server, typing into fields and clicking by
 * id, then checking toasts, stored user info and which screen was opened. Checks done on the phone
 * answer at once, so they are asserted straight after the click; anything the server decides is
 * waited for with idleUntil. SMS codes are read back from the server once requestCode sees the
 * countdown start, so each test can type the code it was sent.
 */
package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** Password login, SMS-code login and password reset, against the server stand-in. */
public class LoginTest extends ServerTestBase {
    /** Starts LoginActivity as MineFragment does: a plain intent with no extras. */
    private LoginActivity openLogin() {
        return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * These helpers take the activity as a parameter because one test can hold several screens at
     * once.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted, so checks that need no server can be asserted right
        // after.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps "get code" and waits for the countdown, which starts only when the server sent the code. */
    private String requestCode(Activity a, String mobile, String event) {
        type(a, R.id.et_mobile, mobile);
        click(a, R.id.tv_getcode);
        // Reading the code before the countdown label appears could find no code yet.
        idleUntil(() -> "60s".equals(text(a, R.id.tv_getcode)));
        return server.lastSmsCode(mobile, event);
    }

    @Test
    public void passwordLoginFromTheMineTabSignsInAndReturnsThere() {
        userinfo().edit().putString("isagree", "1").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A device has an ANDROID_ID; MainActivity sends it as device_id with every login.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.ll_mine);
        click(main, R.id.tv_login);
        // The tap only queues an intent; the test takes that intent and starts the login screen
        // with it.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, toLogin);

        type(login, R.id.et_mobile, "13800000000");
        type(login, R.id.et_code, "123456");
        click(login, R.id.tv_login_register);
        idleUntil(login::isFinishing);

        assertEquals("小明", userinfo().getString("nickname", ""));
        assertEquals("S100001", userinfo().getString("student_id", ""));
        assertNotEquals("", userinfo().getString("token", ""));
        // Login finishes without queuing another screen, so the user lands back on the existing
        // MainActivity.
        assertNull("back to the Mine tab, no new MainActivity", shadowOf(login).getNextStartedActivity());
        // MainActivity answers the "登录签到" event with the daily sign-in.
        idleUntil(() -> toastSays("签到成功，积分+5"));
        // The first started screen, MainActivity, is paused and resumed so that it refreshes, and
        // then the new name appears.
        started.get(0).pause().resume();
        idleUntil(() -> "小明".equals(text(main, R.id.tv_username)));
    }

    @Test
    public void codeLoginAfterAForcedLogoutRestartsMainActivity() {
        // With isRestarApp set to true, a successful login opens a new MainActivity and sets the
        // flag back to false.
        userinfo().edit().putString("isRestarApp", "true").commit();
        LoginActivity login = openLogin();
        // Password mode hides the get-code button; switching to code login shows it and hides the
        // password row.
        assertEquals(View.GONE, login.findViewById(R.id.tv_getcode).getVisibility());
        click(login, R.id.tv_loginbycode);
        assertEquals("验证码登录", text(login, R.id.tv_desc));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_getcode).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_by_pwd).getVisibility());

        String code = requestCode(login, "13900000000", "mobilelogin");
        // The button stays disabled while the countdown runs.
        assertFalse(login.findViewById(R.id.tv_getcode).isEnabled());
        type(login, R.id.et_code, code);
        click(login, R.id.tv_login_register);
        idleUntil(login::isFinishing);

        assertEquals("小红", userinfo().getString("nickname", ""));
        assertEquals("1", userinfo().getString("is_vip", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", userinfo().getString("isRestarApp", ""));
    }

    @Test
    public void resetPasswordLogsInAndClosesTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tv_forgetpwd);
        ForgetPwdActivity reset = start(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());

        String code = requestCode(reset, "13800000000", "resetpwd");
        type(reset, R.id.et_code, code);
        type(reset, R.id.et_pwd, "654321");
        click(reset, R.id.tv_login_register);
        idleUntil(reset::isFinishing);

        // A successful reset finishes both the reset screen and the login screen beneath it, and
        // leaves the user logged in.
        assertTrue(login.isFinishing());
        assertEquals("13800000000", userinfo().getString("mobile", ""));
        assertNotEquals("", userinfo().getString("token", ""));
        // Logging in again with the new password shows that the server stored the change.
        assertEquals("小明", logIn("13800000000", "654321").getString("nickname"));
    }

    @Test
    public void loginMistakesShowTheirMessages() {
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile, "13800000000");
        click(login, R.id.tv_login_register);
        // With no code or password typed, the login is refused on the phone before any request is
        // sent.
        assertTrue(toastSays("手机号码或者密码不能为空"));
        type(login, R.id.et_code, "000000");
        click(login, R.id.tv_login_register);
        // A wrong password is known only after the server answers.
        idleUntil(() -> toastSays("密码不正确"));

        click(login, R.id.tv_loginbycode);
        click(login, R.id.tv_getcode);
        assertTrue(toastSays("手机号码不能为空"));
        // A seven-digit number is rejected; the toast is waited for rather than asserted at once.
        type(login, R.id.et_mobile, "1380000");
        click(login, R.id.tv_getcode);
        idleUntil(() -> toastSays("手机号格式不正确"));
        type(login, R.id.et_mobile, "13800000000");
        click(login, R.id.tv_login_register);
        assertTrue(toastSays("手机号码或者验证码不能为空"));
        type(login, R.id.et_code, "0");
        click(login, R.id.tv_login_register);
        idleUntil(() -> toastSays("验证码不正确"));
        // After all these mistakes the screen is still open and no token was stored.
        assertFalse(login.isFinishing());
        assertEquals("", userinfo().getString("token", ""));
    }

    @Test
    public void resetPasswordMistakesShowTheirMessages() {
        // Started with no intent; each empty field is reported in turn: mobile, then password,
        // then code.
        ForgetPwdActivity reset = start(ForgetPwdActivity.class, null);
        click(reset, R.id.tv_login_register);
        assertTrue(toastSays("手机号码不能为空"));
        type(reset, R.id.et_mobile, "13700000000");
        click(reset, R.id.tv_login_register);
        assertTrue(toastSays("密码不能为空"));
        type(reset, R.id.et_pwd, "654321");
        click(reset, R.id.tv_login_register);
        assertTrue(toastSays("验证码不能为空"));
        click(reset, R.id.tv_getcode);
        // The code request for an unregistered number fails at the server.
        idleUntil(() -> toastSays("该手机号尚未注册"));
        type(reset, R.id.et_mobile, "13800000000");
        type(reset, R.id.et_code, "0");
        click(reset, R.id.tv_login_register);
        idleUntil(() -> toastSays("验证码不正确"));
        assertFalse(reset.isFinishing());
    }
}
