package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.myapp.MyApp;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** Starts the app from its launcher (MainActivity) on a phone whose user grants what it asks. */
public abstract class StartTestBase extends ServerTestBase {
    @Before
    public void phone() {
        // A fixed ANDROID_ID, so every run presents the same device.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-a");
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA");
        MyApp.setIsRequest(true);
    }

    /** DensityUtil keeps its last tap in a static; a tap in the previous test must not count as a double tap. */
    @Before
    public void forgetLastTap() throws Exception {
        // Resets the same static before every test that starts from the launcher.
        java.lang.reflect.Field last = com.util.DensityUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    protected static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /** The launcher started by a user who agreed to the privacy terms before (unless agreed is false). */
    protected MainActivity launch(boolean agreed) {
        if (agreed) {
            // When agreed is false nothing is written, so a value already stored stays in force.
            userinfo().edit().putString("isagree", "1").commit();
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        return c.get();
    }

    /** Taps the view and returns the screen the tap started (null if none). */
    protected static Intent tap(View view) {
        // Cleared first, so a screen started before the tap is not taken for one the tap started.
        shadowOf(app()).clearNextStartedActivities();
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Measures and lays out the screen as a frame would, so lists have their rows. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Reuses the current height, which is 0 before the screen has had a layout pass.
        layout(activity, root.getHeight());
    }

    /** A layout pass on a screen this tall, so a long list has every row on it at once. */
    protected static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // The width stays as laid out. Only the height is forced, exactly, so every row within it
        // is created.
        int w = View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY);
        root.measure(w, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), height);
    }
}
