/*
 * Drives the speed-reading screens (book list, reader, purchase, essay list and essay reader)
 * against the local server and checks the rules the moving line follows. Screens are opened
 * through control, which records each controller for teardown, and loaded waits until the text has
 * arrived and the line bar is placed. Time is Robolectric's main-looper clock: step advances it by
 * exact milliseconds, so the interval between moves can be checked to the millisecond as 60000 ×
 * lines per step / (characters a minute / charsPerLine). The bar's position, its top margin, is
 * compared with Layout.getLineTop. Reading settings and bookmarks live in the "userinfo"
 * preferences under sudusize, suduline and sudulocation plus an id.
 */
package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braberia.PullLoadMoreRecyclerView;
import com.util.DensityUtil;
import com.util.InfoEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;

/** Speed reading (book list, reader), buying a book, essays: jobs, then the reading rules. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedReadingTest extends ServerTestBase {
    // ---- jobs ----

    @Test
    public void bookListSendsAGuestToLoginAndThenOpensFreeBooksToReadAndPaidOnesToBuy() throws Exception {
        // Opened as a guest, with nothing in userinfo yet; the controller is kept so the screen
        // can be paused and resumed later.
        ActivityController<FreeReadListActivity> c = control(FreeReadListActivity.class, null);
        PullLoadMoreRecyclerView grid = c.get().findViewById(R.id.freeread_data);
        // Waiting for row 4 means at least five rows are bound; row 0 is a free book and row 2 a
        // paid one, and the checks below rely on both.
        idleUntil(() -> row(grid, 4) != null);
        assertEquals("免费", text(row(grid, 0), R.id.tv_freeone_flag));
        assertEquals("收费", text(row(grid, 2), R.id.tv_freeone_flag));
        // Even a free book sends a guest to login instead of to the reader.
        row(grid, 0).performClick();
        assertEquals(LoginActivity.class.getName(), next(c.get()).getComponent().getClassName());

        // The token is written into userinfo behind the screen's back, as a login on another
        // screen would do.
        logIn("13800000000", "123456");
        c.pause().resume();   // back from logging in: the list loads again with the token
        // The reload binds the rows again, so the wait starts over.
        idleUntil(() -> row(grid, 4) != null);
        row(grid, 0).performClick();
        Intent read = next(c.get());
        assertEquals(FreeSpeedActivity.class.getName(), read.getComponent().getClassName());
        // Row 0 is book 1 and row 2 is book 3 in the server's list; the id goes on as a string
        // extra.
        assertEquals("1", read.getStringExtra("id"));
        row(grid, 2).performClick();
        Intent buy = next(c.get());
        assertEquals(BuyBookActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("3", buy.getStringExtra("id"));
    }

    @Test
    public void readingABookMovesTheLineDownTheTextUntilStopped() throws Exception {
        logIn("13800000000", "123456");
        FreeSpeedActivity a = openBook("1");
        assertEquals("春天的小院（约1分钟） 作者：林小溪", text(a, R.id.tv_titlebook));
        assertTrue(text(a, R.id.tv_text).startsWith("清晨，小院里的桃花开了。\r\n粉红的花瓣"));
        a.findViewById(R.id.img_start).performClick();
        step(defaultDelay(a));
        assertEquals(lineTop(a, 1), barTop(a));
        // A second tap on the same button stops the line, so three more steps leave the bar where
        // it was.
        a.findViewById(R.id.img_start).performClick();
        steps(3, defaultDelay(a));
        assertEquals("stopped", lineTop(a, 1), barTop(a));
    }

    @Test
    public void buyingABookPaysWithWeChatAndOpensTheBookWhenThePaymentSucceeds() throws Exception {
        logIn("13800000000", "123456");
        // Book 3 is the paid one; the purchase screen loads its price before anything can be
        // bought.
        BuyBookActivity a = control(BuyBookActivity.class, new Intent().putExtra("id", "3")).get();
        // Waiting on the price keeps the buy tap from running before the book data has arrived.
        idleUntil(() -> "9.90".equals(text(a, R.id.tv_price)));
        a.findViewById(R.id.tv_buy).performClick();
        idleUntil(() -> toastSays("支付中"));   // order made, pay parameters fetched, PayReq sent
        // One more idle runs anything the pay request posted back before the screen is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse("no WeChat here: the purchase screen stays", a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The screen reacts to this exact message text by opening the reader for the same book and
        // finishing itself.
        EventBus.getDefault().post(new InfoEventMessage("微信支付成功"));   // as WXPayEntryActivity does
        Intent read = next(a);
        assertEquals(FreeSpeedActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("3", read.getStringExtra("id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void essaysAreChosenByGradeAndReadInTheReadingView() throws Exception {
        // The grade list and the essay list fill independently, so the wait below covers both.
        ZuowenListActivity list = control(ZuowenListActivity.class, null).get();
        PullLoadMoreRecyclerView grades = list.findViewById(R.id.fenleidata);
        PullLoadMoreRecyclerView essays = list.findViewById(R.id.listdata);
        idleUntil(() -> row(essays, 2) != null && row(grades, 2) != null);
        assertEquals("我的小书包", text(row(essays, 0), R.id.tv_name));
        // The tap guard in DensityUtil may still hold a tap from an earlier test; resetting it
        // makes this tap count.
        allowClick();
        // Row 2 of the grades holds English essays; the essay list reloads in place with them.
        row(grades, 2).performClick();
        idleUntil(() -> "My Family".equals(text(row(essays, 0), R.id.tv_name)));
        row(essays, 0).performClick();
        Intent open = next(list);
        assertEquals(ZuowenDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("106", open.getStringExtra("id"));
        // The language flag goes with the id, so the detail screen knows essay 106 is English.
        assertEquals("1", open.getStringExtra("is_english"));

        // The detail screen is opened with the very intent the list built.
        ZuowenDetailActivity a = loaded(control(ZuowenDetailActivity.class, open).get());
        assertEquals("My Family 出处：Sunshine Primary School", text(a, R.id.tv_titlebook));
        assertTrue(text(a, R.id.tv_text).startsWith("There are four people in my family.\r\n"));
        // The essay reader steps its line the same way as the book reader.
        a.findViewById(R.id.img_start).performClick();
        step(defaultDelay(a));
        assertEquals(lineTop(a, 1), barTop(a));
    }

    // ---- the rules the reading rests on ----

    @Test
    public void textIsTidiedBeforeItIsLaidOutInLines() throws Exception {
        FreeSpeedActivity book = openBook("5");   // served with blank lines, tabs and leading line breaks
        // The lines come back joined by \r\n, with no empty line between them and no break before
        // the first.
        assertEquals("第一章　小河\r\n小河弯弯，流过村庄。\r\n河边有一棵老柳树。", text(book, R.id.tv_text));

        // Essays are tidied as well, Chinese (108) and English (107) alike; the English one is
        // checked only for its start.
        ZuowenDetailActivity chinese = control(ZuowenDetailActivity.class,
                new Intent().putExtra("id", "108").putExtra("is_english", "0")).get();
        // These screens are not passed through loaded, so the wait is on the text itself.
        idleUntil(() -> text(chinese, R.id.tv_text).startsWith("床前明月光"));
        assertEquals("床前明月光，疑是地上霜。\r\n举头望明月，低头思故乡。", text(chinese, R.id.tv_text));
        ZuowenDetailActivity english = control(ZuowenDetailActivity.class,
                new Intent().putExtra("id", "107").putExtra("is_english", "1")).get();
        idleUntil(() -> text(english, R.id.tv_text).startsWith("I have a pet dog. His name is Lucky."));
    }

    @Test
    public void theSpeedSliderSetsTheTimeBetweenSteps() throws Exception {
        FreeSpeedActivity a = openBook("1");
        SeekBar slider = a.findViewById(R.id.seek_progress);
        // The listener is taken from the shadow and called by hand, in the order a real drag calls
        // it.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(slider).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(slider);
        // Progress 10 stands for 770 characters a minute, shown as the 700~800 band.
        drag.onProgressChanged(slider, 10, true);
        drag.onStopTrackingTouch(slider);
        assertEquals("700~800字/分钟", text(a, R.id.tv_progress_tv));   // 300 + 10 * 47 = 770 a minute

        // A line holds (width - 20dp) / 14px characters; 770 characters a minute sets the lines a minute.
        int delay = 60_000 / (770 / charsPerLine(a));
        a.findViewById(R.id.img_start).performClick();
        // One millisecond short of the delay the bar has not moved; the last millisecond moves it,
        // so the step fires exactly at the delay.
        step(delay - 1);
        assertEquals(lineTop(a, 0), barTop(a));
        step(1);
        assertEquals(lineTop(a, 1), barTop(a));
        // One more whole delay gives one more line, so the steps repeat at the same interval.
        step(delay);
        assertEquals(lineTop(a, 2), barTop(a));
    }

    @Test
    public void theLinesSettingMovesThatManyLinesAtATimeAndKeepsToTenAtMost() throws Exception {
        // The controller is kept because the test has to give the window its focus back.
        ActivityController<FreeSpeedActivity> c = control(FreeSpeedActivity.class, new Intent().putExtra("id", "1"));
        FreeSpeedActivity a = loaded(c.get());
        EditText lines = setting(a, R.id.ll_pop_setline);
        // The field clamps as it is typed into: 15 reads back as 10 and 0 as 1, keeping the
        // setting from 1 to 10 lines.
        lines.setText("15");
        assertEquals("10", lines.getText().toString());
        lines.setText("0");
        assertEquals("1", lines.getText().toString());
        lines.setText("2");
        // Confirming saves the number and closes the popup.
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        c.windowFocusChanged(true);   // the popup is gone and the screen has the focus again
        shadowOf(getMainLooper()).idle();
        assertEquals("2", userinfo().getString("suduline", ""));
        assertEquals(lineTop(a, 2) - lineTop(a, 0), a.findViewById(R.id.view_line_bg).getLayoutParams().height);

        a.findViewById(R.id.img_start).performClick();
        // For example, with 20 characters a line: 300 / 20 = 15 lines a minute, and 120000 / 15 =
        // 8000 ms a step.
        int delay = 60_000 * 2 / (300 / charsPerLine(a));   // twice the time for twice the lines
        step(delay - 1);
        assertEquals(lineTop(a, 0), barTop(a));
        step(1);
        assertEquals(lineTop(a, 2), barTop(a));
    }

    @Test
    public void theLineScrollsTheTextOncePastMidScreenStopsAtTheEndAndThenStartsAtTheTop() throws Exception {
        userinfo().edit().putString("sudusize", "40").commit();   // big letters: the text is taller than the screen
        FreeSpeedActivity a = openBook("1");
        TextView text = a.findViewById(R.id.tv_text);
        ScrollView scroll = a.findViewById(R.id.scrollView);
        a.findViewById(R.id.img_start).performClick();
        int delay = defaultDelay(a);
        int[] at = new int[2];
        // The position is read before each step, so the loop ends just after the first step taken
        // from below mid-screen, and every earlier step is checked to have left the text
        // unscrolled.
        do {
            a.findViewById(R.id.view_line_bg).getLocationInWindow(at);
            assertEquals(0, scroll.getScrollY());
            step(delay);
        } while (at[1] <= a.getResources().getDisplayMetrics().heightPixels / 2);
        // That step scrolled the text by one line height.
        assertEquals("the first step below mid-screen scrolls a line", text.getLineHeight(), scroll.getScrollY());

        // More steps than the text has lines reach the end wherever the bar starts.
        steps(text.getLineCount(), delay);
        // The start button's tag holds the running state, and 0 means stopped.
        assertEquals("stopped at the end", 0, a.findViewById(R.id.img_start).getTag());
        a.findViewById(R.id.img_start).performClick();
        assertEquals(0, scroll.getScrollY());
        assertEquals(lineTop(a, 0), barTop(a));
        step(delay);
        assertEquals(lineTop(a, 1), barTop(a));
    }

    @Test
    public void aBookReadSeveralLinesAStepRunsToItsEndAndStopsByItself() throws Exception {
        // Size 18 and 4 lines a step are chosen so book 1 lays out in a whole number of steps,
        // which the first assertion confirms.
        userinfo().edit().putString("sudusize", "18").putString("suduline", "4").commit();
        FreeSpeedActivity a = openBook("1");
        int lines = layout(a).getLineCount();
        assertEquals("a step lands on the line count", 0, lines % 4);
        a.findViewById(R.id.img_start).performClick();
        // Two steps beyond the lines / 4 that reach the end show the bar never passes the bottom
        // of the text, which is lineTop at the line count.
        for (int i = 0; i < lines / 4 + 2; i++) {
            // Four lines a step at 300 characters a minute: 240000 / (300 / charsPerLine).
            step(60_000 * 4 / (300 / charsPerLine(a)));
            assertTrue("the line stays on the text", barTop(a) <= lineTop(a, lines));
        }
        assertEquals("stopped at the end", 0, a.findViewById(R.id.img_start).getTag());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")   // a phone's width
    public void theSmallestLettersFitMoreToALineThanAMinutesReadingAndStepALineAMinute() throws Exception {
        // Size 1 makes the letters 1dp wide, so a line holds more than 300 characters.
        userinfo().edit().putString("sudusize", "1").commit();
        FreeSpeedActivity a = openBook("1");
        // 300 / charsPerLine is then 0 in integer division, so defaultDelay cannot be used here;
        // the screen still moves one line a minute.
        assertTrue(charsPerLine(a) > 300);
        a.findViewById(R.id.img_start).performClick();
        step(60_000);
        assertEquals(lineTop(a, 1), barTop(a));
    }

    @Test
    public void theBookmarkKeepsThePlaceAcrossVisitsAndTextSizes() throws Exception {
        FreeSpeedActivity a = openBook("1");
        a.findViewById(R.id.img_start).performClick();
        steps(2, defaultDelay(a));
        // The bookmark is saved from the settings popup.
        settings(a).findViewById(R.id.ll_pop_saveshuqian).performClick();
        assertTrue(toastSays("书签保存成功"));
        int mark = layout(a).getLineEnd(2);
        assertEquals(String.valueOf(mark), userinfo().getString("sudulocation1", ""));

        FreeSpeedActivity again = openBook("1");
        assertEquals(lineTop(again, 2), barTop(again));

        EditText size = setting(again, R.id.ll_pop_setsize);
        // 200 is clamped to 100, the largest size the field keeps.
        size.setText("200");
        assertEquals("100", size.getText().toString());
        size.setText("20");
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("20", userinfo().getString("sudusize", ""));
        // At the new size the lines break in new places, so the layout is read again.
        Layout bigger = layout(again);
        int line = 0;
        // Finds the first line whose end reaches the saved offset, the line that holds the
        // bookmarked character.
        while (bigger.getLineEnd(line) < mark) {
            line++;
        }
        assertEquals("the line holding the bookmark", bigger.getLineTop(line), barTop(again));
    }

    @Test
    public void anEssayOpensAtItsBookmarkInTheSavedSize() throws Exception {
        // Essay 104 gets a saved size of 20 and a bookmark at offset 40 before it opens.
        userinfo().edit().putString("sudusize", "20").putString("sudulocation104", "40").commit();
        ZuowenDetailActivity a = loaded(control(ZuowenDetailActivity.class,
                new Intent().putExtra("id", "104").putExtra("is_english", "0")).get());
        assertEquals(20f, ((TextView) a.findViewById(R.id.tv_text)).getTextSize(), 0f);
        Layout text = layout(a);
        int line = 0;
        // The same search as for books: the first line whose end reaches offset 40.
        while (text.getLineEnd(line) < 40) {
            line++;
        }
        assertTrue(line > 0);
        assertEquals(text.getLineTop(line), barTop(a));
    }

    // ---- refusals ----

    @Test
    public void refusedRequestsShowTheServersMessage() throws Exception {
        logIn("13800000000", "123456");
        // Book 3 is paid and this user's order for it is unpaid, so the server refuses and the
        // screen shows its message.
        control(FreeSpeedActivity.class, new Intent().putExtra("id", "3"));   // the order was never paid
        idleUntil(() -> toastSays("请先购买后阅读"));
        // Essay 999 is not on the server.
        control(ZuowenDetailActivity.class, new Intent().putExtra("id", "999").putExtra("is_english", "0"));
        idleUntil(() -> toastSays("文章不存在"));
    }

    @Test
    public void buyingNeedsALoginAndAnExpiredOneIsForgotten() throws Exception {
        // A guest's buy tap goes to login before anything is sent to the server.
        BuyBookActivity guest = control(BuyBookActivity.class, new Intent().putExtra("id", "3")).get();
        idleUntil(() -> "9.90".equals(text(guest, R.id.tv_price)));
        guest.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

        // A token is put in by hand, so this time the tap reaches the server.
        userinfo().edit().putString("token", "expired").putString("nickname", "小明").commit();
        guest.findViewById(R.id.tv_buy).performClick();   // the server answers 401
        // The default "?" tells a missing key apart from the empty string the screen writes; the
        // wait ends once the token is emptied.
        idleUntil(() -> "".equals(userinfo().getString("token", "?")));
        // Other fields of the user are emptied too, not only the token.
        assertEquals("", userinfo().getString("nickname", "?"));
    }

    // ---- helpers ----

    private <T extends Activity> ActivityController<T> control(Class<T> type, Intent extras) {
        // An explicit intent for the screen, with the caller's extras copied on, so callers need
        // only a bare Intent holding extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c;
    }

    private FreeSpeedActivity openBook(String id) {
        return loaded(control(FreeSpeedActivity.class, new Intent().putExtra("id", id)).get());
    }

    /** Waits for the text; stops the title's marquee, whose frames would move Robolectric's clock on. */
    private static <T extends Activity> T loaded(T a) {
        // The line bar turning visible shows the text has arrived and the bar has been placed.
        idleUntil(() -> a.findViewById(R.id.view_line_bg).getVisibility() == View.VISIBLE);
        ((TextView) a.findViewById(R.id.tv_titlebook)).setEllipsize(null);
        shadowOf(getMainLooper()).idle();   // the layout pass that places the line
        return a;
    }

    private static View row(PullLoadMoreRecyclerView list, int position) {
        // Child 1 of the pull-to-load view is used as its RecyclerView; a row that is not bound
        // yet gives null, which callers poll on.
        RecyclerView.ViewHolder holder = ((RecyclerView) list.getChildAt(1)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        // String.valueOf gives "null" instead of throwing when the view's text is null.
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static Intent next(Activity a) {
        // Idling first lets a click that posts its startActivity run before the shadow is asked.
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void step(long millis) {
        // Advances the paused main-looper clock by exactly this many milliseconds and runs
        // everything due, so timings are exact and take no real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** idleFor runs what is due at its end, so a step that posts the next one needs one call each. */
    private static void steps(int count, long millis) {
        for (int i = 0; i < count; i++) {
            step(millis);
        }
    }

    private static Layout layout(Activity a) {
        // Null until the TextView has been laid out, which loaded waits for.
        return ((TextView) a.findViewById(R.id.tv_text)).getLayout();
    }

    private static int lineTop(Activity a, int line) {
        // lineTop at the line count gives the bottom of the text.
        return layout(a).getLineTop(line);
    }

    private static int barTop(Activity a) {
        // The bar is placed by its top margin, which the tests compare directly with lineTop.
        return ((RelativeLayout.LayoutParams) a.findViewById(R.id.view_line_bg).getLayoutParams()).topMargin;
    }

    /** Characters a line is taken to hold: the width less 20dp, over the letter size (14 unless set). */
    private static int charsPerLine(Activity a) {
        String size = userinfo().getString("sudusize", "");
        // For example, 360px wide at 1x density, where 20dp and 14dp are 20 and 14 pixels: (360 -
        // 20) / 14 = 24 characters a line.
        return (a.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(a, 20))
                / DensityUtil.dip2px(a, Integer.parseInt(size.isEmpty() ? "14" : size));
    }

    /** The time between steps at the starting speed of 300 characters a minute, one line a step. */
    private static int defaultDelay(Activity a) {
        // With 24 characters a line: 300 / 24 = 12 lines a minute, so 60000 / 12 = 5000 ms; a line
        // of more than 300 characters would divide by zero here.
        return 60_000 / (300 / charsPerLine(a));
    }

    private static android.widget.PopupWindow popup() {
        // The latest popup the app showed; the settings menu and each entry's popup are fetched
        // this way right after they open.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View settings(Activity a) {
        a.findViewById(R.id.tv_set).performClick();
        return popup().getContentView();
    }

    /** Opens the settings menu, picks an entry and returns the number field of its popup. */
    private static EditText setting(Activity a, int entry) throws Exception {
        allowClick();
        settings(a).findViewById(entry).performClick();
        // Every entry's popup uses the same et_zishu field, whichever entry opened it.
        return popup().getContentView().findViewById(R.id.et_zishu);
    }

    /** DensityUtil ignores a tap within 500 ms of the last one, measured in real time across tests. */
    private static void allowClick() throws Exception {
        // The field is private and static, so reflection sets it to 0, which puts any next tap far
        // from the last one.
        Field last = DensityUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
