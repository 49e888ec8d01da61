package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.myapp.MyApp;
import com.quamezo.hxhj.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts the server stand-in on 127.0.0.1 for each test and points the app's settings at it,
 * as the start harness does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StandInServer server;
    protected final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        MyApp.siteurl = server.baseUrl();
        MyApp.siteurlweb = server.baseUrl() + "/h5";
        // a device has an ANDROID_ID; MainActivity sends it as device_id with every login
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** Closes the screens the test started, newest first, then stops the server. */
    @After
    public void closeScreensAndStopServer() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** Starts a screen with the intent its caller builds; it is closed after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds; the HTTP work runs on real threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static boolean toastSays(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    protected static SharedPreferences userinfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Logs in through the server as a person would on another screen, and keeps the user in "userinfo". */
    protected JSONObject logIn(String account, String password) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(server.baseUrl() + "/api/user/login")
                .post(new FormBody.Builder().add("account", account).add("password", password)
                        .add("device_id", MyApp.deviceId).build()).build();
        try (Response response = client.newCall(request).execute()) {
            JSONObject user = new JSONObject(response.body().string()).getJSONObject("data").getJSONObject("userinfo");
            SharedPreferences.Editor edit = userinfo().edit();
            for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                String key = keys.next();
                edit.putString(key, user.getString(key));
            }
            edit.commit();
            return user;
        }
    }
}
