/*
 * Boots the app in Robolectric against a StandInServer started in-process, then prints the
 * launcher screen's view tree and saves a PNG of it. run puts the server's address into MyApp's
 * static URL fields before MainActivity is built, so its requests go there. After the startup work
 * has had time to finish, dump walks the views depth-first, and safeName turns each id into its
 * resource entry name.
 */
package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myapp.MyApp;
import com.quamezo.hxhj.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * "Start the app" without a device: starts the server stand-in on 127.0.0.1, points the app's
 * settings (MyApp.siteurl / siteurlweb) at it, launches the launcher activity, lets pending work
 * finish, prints the view tree and writes target/app-screenshot.png. Its name doesn't match
 * Surefire's includes, so `mvn test` skips it; LaunchMain runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void run() throws Exception {
        // The URLs are set before the activity is built, so its startup requests already use this
        // server.
        StandInServer server = StandInServer.start(0);
        MyApp.siteurl = server.baseUrl();
        MyApp.siteurlweb = server.baseUrl() + "/h5";
        // a device has an ANDROID_ID (sent as device_id), and its user grants what the app asks for
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The wait defaults to 3000 ms and can be changed with -Dapp.wait. The loop spends it in
        // real time, idling the main looper and sleeping 20 ms so that replies from background
        // threads can be posted and handled.
        long deadline = System.currentTimeMillis() + Long.getLong("app.wait", 3000L);
        while (System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " " + root.getWidth() + "x" + root.getHeight());
        dump(root, "");

        // This needs a decor view that has been laid out, because createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("app.screenshot", "target/app-screenshot.png"));
        // getAbsoluteFile gives every path a parent, even a bare name like shot.png, whose own
        // getParentFile is null.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("=== screenshot: " + out.getAbsolutePath());
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void dump(View view, String indent) {
        // An id is printed only when the view has one and has resources to look it up in. A line
        // reads like: TextView #tv_score 120x48 "72" (hidden).
        String id = view.getId() != View.NO_ID && view.getResources() != null ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x"
                + view.getHeight() + text + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed two spaces deeper than their parent.
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            // An id with no entry in the resource table, such as a generated one, throws
            // Resources.NotFoundException, which is a RuntimeException; the view is then printed
            // without a name.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
