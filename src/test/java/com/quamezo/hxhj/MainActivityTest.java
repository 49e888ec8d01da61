/*
 * Checks the jobs MainActivity does on its own at start: the privacy consent dialog and its stored
 * isagree flag, the config loaded into MyApp, the device id once the phone-state permission is
 * granted, the daily sign-in, and switching tabs by showing one fragment and hiding the others.
 * Later tests cover the device poll that logs this phone out after a login on another phone
 * (loginOn makes that login with a raw OkHttp request), the update offer with its download and
 * install intent, the audio list saved to storage and the course reminder notification.
 * privacyDialog and shown find the dialog or the visible fragment being checked.
 */
package com.quamezo.hxhj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braberia.PrivacyDialog;
import com.myapp.MyApp;
import com.quarevex.HomeFragment;
import com.quarevex.ReviewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The launcher's own jobs: consent, config, sign-in, single device, update, audio, reminder. */
public class MainActivityTest extends StartTestBase {

    /**
     * Scans every dialog shown so far and fails the test when none is the privacy dialog.
     */
    private static PrivacyDialog privacyDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyDialog) {
                return (PrivacyDialog) d;
            }
        }
        throw new AssertionError("no privacy dialog");
    }

    /**
     * Returns null when no fragment of the type is visible, which is how a hidden tab is checked.
     */
    private static Fragment shown(MainActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void firstStartAsksConsentLoadsConfigTakesTheDeviceIdAndSwitchesTabs() {
        // launch(false) is the start that shows the consent dialog.
        MainActivity a = launch(false);
        PrivacyDialog privacy = privacyDialog();
        // Agreeing closes the dialog and stores isagree as "1".
        privacy.findViewById(R.id.btn_enter).performClick();
        assertFalse(privacy.isShowing());
        assertEquals("1", userinfo().getString("isagree", ""));

        // The config has arrived once the invite link is no longer empty.
        idleUntil(() -> !"".equals(app().getWx_h5_link()));
        assertEquals(server.baseUrl() + "/h5/index.html#/invite?fxid=", app().getWx_h5_link());
        assertEquals("wx00standin000000", app().getAppId());
        assertEquals("0", app().getIs_viplink());
        assertEquals("phone-a", MyApp.deviceId);
        assertNotNull(shown(a, HomeFragment.class));

        tap(a.findViewById(R.id.ll_review));
        assertNotNull(shown(a, ReviewFragment.class));
        assertEquals(null, shown(a, HomeFragment.class));
        tap(a.findViewById(R.id.ll_home));
        assertNotNull(shown(a, HomeFragment.class));
    }

    @Test
    public void aFirstStartWithoutPermissionsAsksForThePhoneStateAndTakesTheDeviceIdOnceGranted() {
        // All four permissions are denied, so the launch must ask for them.
        shadowOf(app()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA");
        // The id is cleared so any value seen later comes from this run.
        app().setDeviceId("");
        MainActivity a = launch(true);
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        // Only the phone-state permission is asked for at this point.
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE"}, ask.requestedPermissions);
        assertEquals("", MyApp.deviceId);

        shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
        // The recorded request is answered by hand, handing back its own code and permissions with
        // a grant.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("phone-a", MyApp.deviceId);
    }

    @Test
    public void thePrivacyLinkOpensThePageAndDeclineClosesTheApp() {
        MainActivity a = launch(false);
        PrivacyDialog privacy = privacyDialog();
        TextView tips = privacy.findViewById(R.id.tv_privacy_tips);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        // The consent text holds two links, and the first one is tested.
        assertEquals(2, links.length);
        // Cleared so the next started activity is the one the link opens.
        shadowOf(app()).clearNextStartedActivities();
        links[0].onClick(tips);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), screen(page));
        assertEquals(MyApp.siteurlweb + "/#/yinsi", page.getStringExtra("url"));

        // Declining stores isagree as "0" and closes the app.
        privacy.findViewById(R.id.btn_exit).performClick();
        assertEquals("0", userinfo().getString("isagree", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLoggedInStartSignsInForTheDay() throws Exception {
        logIn("13800000000", "123456");
        launch(true);
        // A start with a stored login signs in for the day, and the reward shows as a toast.
        idleUntil(() -> toastSays("签到成功，积分+5"));
    }

    @Test
    public void aLoginOnAnotherPhoneLogsThisOneOutThroughThePopup() throws Exception {
        logIn("13800000000", "123456");
        MainActivity a = launch(true);
        idleUntil(() -> {
            idleFor(3000); // the poll runs every 3 s once the config is in
            return server.hits("/api/user/device") > 0;
        });
        // The same account logs in from phone-b, so this phone's next poll finds another device
        // registered.
        loginOn("phone-b");
        // A one-element array lets the lambda store the popup it found.
        PopupWindow[] popup = new PopupWindow[1];
        idleUntil(() -> {
            idleFor(3000);
            popup[0] = shadowOf(app()).getLatestPopupWindow();
            return popup[0] != null && popup[0].isShowing();
        });
        TextView des = popup[0].getContentView().findViewById(R.id.tv_des);
        assertEquals("您的账号已在其他设备登录，请重新登录", des.getText().toString());

        // Confirming clears the token and user id to empty, marks a restart and opens the login
        // screen.
        Intent login = tap(popup[0].getContentView().findViewById(R.id.tv_sure));
        assertEquals(LoginActivity.class.getName(), screen(login));
        assertEquals("", userinfo().getString("token", "x"));
        assertEquals("", userinfo().getString("user_id", "x"));
        assertEquals("true", userinfo().getString("isRestarApp", ""));
        assertTrue(a.isFinishing());
    }

    /**
     * Logs the account in with a given device id over a separate HTTP client, as another phone
     * would, outside the app.
     */
    private void loginOn(String device) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(server.baseUrl() + "/api/user/login")
                .post(new FormBody.Builder().add("account", "13800000000").add("password", "123456")
                        .add("device_id", device).build()).build();
        // try-with-resources closes the response once its status is checked.
        try (Response response = client.newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedFromTheServersUrl() {
        // The server now reports 2.0, so the launch offers an update.
        server.setAppVersion("2.0");
        launch(true);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本：2.0", shadowOf(offer).getTitle().toString());

        // Cleared so the next started activity is the install intent.
        shadowOf(app()).clearNextStartedActivities();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Exactly one download request was made.
        assertEquals(1, server.hits("/files/app-release.apk"));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI under the app's FileProvider authority.
        assertEquals("com.quamezo.hxhj.fileprovider", install.getData().getAuthority());
        assertTrue("saved in the app's own folder", new File(app().getExternalFilesDir(null), "update/UpdateDemoRelease.apk").length() > 0);
    }

    @Test
    public void theServersAudioListIsRecordedAndEveryFileIsSavedUnderItsOwnName() {
        launch(true);
        File folder = new File(Environment.getExternalStorageDirectory(), "test_music");
        // The wait ends once 36 is recorded and the last file is as long as the first, the sign
        // that the last download has finished writing.
        idleUntil(() -> "36".equals(userinfo().getString("videoname", ""))
                && new File(folder, "v36.mp3").length() == new File(folder, "v1.mp3").length());
        // For i=5, key 5=1 holds the URL of p5.mp3, that URL maps to v5, and v5.mp3 is on disk.
        for (int i = 1; i <= 36; i++) {
            String url = server.baseUrl() + "/files/audio/p" + i + ".mp3";
            assertEquals(url, userinfo().getString(i + "=1", ""));
            assertEquals("v" + i, userinfo().getString(url, ""));
            assertTrue(new File(folder, "v" + i + ".mp3").length() > 0);
        }
    }

    @Test
    public void theCourseReminderShowsAtItsTimeAndOpensTheApp() {
        launch(true);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> {
            // the user set the reminder to the current minute
            Calendar now = Calendar.getInstance();
            // The time is written again on every pass, so it still matches if the minute turns
            // during the wait.
            userinfo().edit().putString("tixingtime", String.format("%02d:%02d",
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))).commit();
            // One second of idling lets the reminder check run.
            idleFor(1000);
            return !shadowOf(nm).getAllNotifications().isEmpty();
        });
        // The reminder is posted on channel 1.
        assertEquals("课程提醒", nm.getNotificationChannel("1").getName().toString());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("记忆训练营", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent opens the app's main screen.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), screen(tap));
    }
}
