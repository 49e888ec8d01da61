/*
 * Starts one screen at a time and drives it from the test with a simulated clock, taps, touches,
 * spoken answers passed through a system property, list rows and direct form posts to the server.
 * Each start destroys the screen before it and closeScreen destroys the last one; v, text and
 * shown all read from the current screen held in ctl. promptsAndAudio must run before any screen
 * that needs prompts or sound starts.
 */
package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braberia.PullLoadMoreRecyclerView;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Screen driving for the course, lesson and test screens: clock, touches, speech and audio. */
public abstract class LessonTestBase extends ServerTestBase {
    /**
     * The one live screen; it stays null until the first start.
     */
    protected ActivityController<? extends Activity> ctl;

    @After
    public void closeScreen() {
        // Cleared so that words set by say in one test are not heard in the next.
        System.clearProperty(SpeechRecognizer.WORDS_PROPERTY);
        if (ctl != null) {
            ctl.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs; an odd count makes extras[i + 1] throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent, screen);
    }

    protected <T extends Activity> T start(Intent intent, Class<T> screen) {
        // Only one screen lives at a time, so the previous one goes through pause, stop and
        // destroy first.
        if (ctl != null) {
            ctl.pause().stop().destroy();
        }
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        ctl = c;
        return c.get();
    }

    /** The intent of the screen the last tap opened. */
    protected static Intent opened() {
        // Each call takes the next intent off the queue of started activities, so a second call
        // returns a later intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the app's clock run (100 ms a step: countdowns, audio) while the server works. */
    protected static void runUntil(BooleanSupplier condition) {
        // Gives up after 20 s of real time. The condition is checked before any step, so a
        // condition that is already true returns at once without moving the clock.
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                // The short real sleep lets server and network threads run between steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected View v(int id) {
        return ctl.get().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    protected boolean shown(int id) {
        return v(id).isShown();
    }

    protected static void tap(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, without moving the clock forward.
        shadowOf(getMainLooper()).idle();
    }

    protected void click(int id) {
        tap(v(id));
    }

    protected static String toast() {
        // The latest toast stays until another one replaces it, so an earlier toast can still
        // match; with no toast yet, this returns the text null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Holds the talk button, says the words (the speech stand-in hears them) and lets go. */
    protected void say(int id, String words) {
        System.setProperty(SpeechRecognizer.WORDS_PROPERTY, words);
        touch(v(id), MotionEvent.ACTION_DOWN, 1);
        // A press at y 1 followed by its release; the property stays set until closeScreen clears
        // it.
        touch(v(id), MotionEvent.ACTION_UP, 1);
        shadowOf(getMainLooper()).idle();
    }

    protected static void touch(View view, int action, float y) {
        // The event sits at x 10, with down and event times of 0 and no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    protected RecyclerView list(int id) {
        // The list is the second child of the PullLoadMoreRecyclerView.
        return (RecyclerView) ((PullLoadMoreRecyclerView) v(id)).getChildAt(1);
    }

    /** The row at an adapter position, scrolled into view. */
    protected View row(int id, int position) {
        RecyclerView rv = list(id);
        rv.scrollToPosition(position);
        // Waits for layout to bind the row after the scroll.
        runUntil(() -> rv.getLayoutManager().findViewByPosition(position) != null);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    protected void pullToRefresh(int id) {
        list(id).scrollToPosition(0);
        // Lets the jump to the top settle before the pull begins.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View pull = v(id);
        // A drag from y 10 down to y 400, 390 px in all, made in two moves.
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 300);
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        touch(pull, MotionEvent.ACTION_UP, 400);
    }

    protected void scrollToEnd(int id) {
        RecyclerView rv = list(id);
        // With an empty adapter the target position would be -1.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    }

    protected int lastVisible(int id) {
        return ((LinearLayoutManager) list(id).getLayoutManager()).findLastVisibleItemPosition();
    }

    protected String post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Each call uses a new OkHttpClient and runs synchronously; the reply body is returned
            // as text.
            return response.body().string();
        }
    }

    /**
     * What MainActivity keeps at start: the prompt list ("id=version" → URL). The server's MP3s
     * are made playable (Robolectric's player plays a registered source: prepared at once, done
     * after 300 ms).
     */
    protected void promptsAndAudio() throws Exception {
        JSONArray files = new JSONObject(post("/api/file_list/getList")).getJSONArray("data");
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.getJSONObject(i);
            // Each key joins id and version, so id 3 at version 2 is stored under "3=2".
            userinfo().edit().putString(f.getInt("id") + "=" + f.getInt("version"), f.getString("file")).commit();
            playable(f.getString("file"));
        }
        for (String name : new String[]{"ciyu-prompt", "word-chunfeng", "word-xiyu"}) {
            playable(server.baseUrl() + "/files/audio/" + name + ".mp3");
        }
        for (int i = 1; i <= 100; i++) {   // the copies a lesson's prefetch saves, as test_music/v<n>.mp3
            playable(Environment.getExternalStorageDirectory() + "/test_music/v" + i + ".mp3");
        }
    }

    private static void playable(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(300, 0));
    }
}
