/*
 * Base for Robolectric tests that talk HTTP to a local server. Before each test it starts the
 * server and points MyApp's static site URLs at it, so requests the app builds afterwards go
 * there. Screens opened through start, or added to started by subclasses, are torn down newest
 * first in the @After, and the server is stopped after them. The server answers on real threads
 * while Robolectric holds the main looper, so idleUntil alternates idling the looper with short
 * real sleeps until a condition holds. logIn copies the server's user record into the "userinfo"
 * preferences the tests read and seed.
 */
package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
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
        // siteurl and siteurlweb are static fields, so this redirects every request the app builds
        // from them from here on; the web address is the same server under "/h5".
        MyApp.siteurl = server.baseUrl();
        MyApp.siteurlweb = server.baseUrl() + "/h5";
        // a device has an ANDROID_ID; MainActivity sends it as device_id with every login
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** Closes the screens the test started, newest first, then stops the server. */
    @After
    public void closeScreensAndStopServer() {
        // Newest first, so a screen opened from another is torn down before the screen that opened
        // it, as on a back stack.
        for (int i = started.size() - 1; i >= 0; i--) {
            // Skips screens the test or the app has already destroyed, so each one goes through
            // destroy once.
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** Starts a screen with the intent its caller builds; it is closed after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // showing and its onCreate work has begun.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recording the controller is what lets the @After close this screen.
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds; the HTTP work runs on real threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        // The deadline is in wall-clock time, not Robolectric's clock, because the server replies
        // on real threads.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs whatever the HTTP threads posted back to the main thread, so the
            // condition checked next can see their results.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that comes true on the
            // last pass still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                // A short real sleep gives the network threads time to answer before the looper is
                // idled again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static boolean toastSays(String text) {
        // Only the latest toast counts, so an earlier matching one that was replaced no longer
        // matches; String.valueOf turns a missing toast into "null", so this never throws.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The preferences file the tests seed and read for the token, reading settings and bookmarks.
     */
    protected static SharedPreferences userinfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Logs in through the server as a person would on another screen, and keeps the user in "userinfo". */
    protected JSONObject logIn(String account, String password) throws Exception {
        // A client of its own with a 10-second read timeout, separate from any the app builds.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(server.baseUrl() + "/api/user/login")
                .post(new FormBody.Builder().add("account", account).add("password", password)
                        .add("device_id", MyApp.deviceId).build()).build();
        // try-with-resources closes the response and its body once the user record has been read.
        try (Response response = client.newCall(request).execute()) {
            // Expects a reply shaped as data.userinfo; any other shape throws JSONException and
            // fails the test.
            JSONObject user = new JSONObject(response.body().string()).getJSONObject("data").getJSONObject("userinfo");
            SharedPreferences.Editor edit = userinfo().edit();
            // Each field is stored under the server's key and read with getString, so numbers are
            // kept as their text.
            for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                String key = keys.next();
                edit.putString(key, user.getString(key));
            }
            // commit writes synchronously, so a screen opened right after already sees the login.
            edit.commit();
            return user;
        }
    }

    /** WeChat "installed": a com.tencent.mm package with the signature the SDK checks. */
    protected static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // Registers the package with Robolectric's package manager, so lookups for com.tencent.mm
        // find it for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The signing certificate the WeChat SDK checks the installed WeChat app against. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
