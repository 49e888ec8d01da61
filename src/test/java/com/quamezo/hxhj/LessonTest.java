/*
 * Drives AnswerQueActivity and MemoryTestActivity through whole lessons against the server,
 * answering each kind of question with LessonTestBase's helpers. It checks the remark, toast and
 * final score that each answer leads to. Every test logs in first and loads the prompt list and
 * playable audio before the screen starts. The small helpers here choose options, tap grid cells,
 * speak and type, waiting out the tap guard where a guarded tap follows another. The final score
 * is read from the end screen after tv_study_over is clicked.
 */
package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braberia.PaletteView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Answering a lesson (AnswerQueActivity) and the memory test, with the rules they score by. */
public class LessonTest extends LessonTestBase {

    /**
     * Taps the clickable ll_select inside the option row at that position, so positions count from
     * 0 in the order the options are listed.
     */
    private void choose(int position) {
        tap(((ViewGroup) v(R.id.ll_select_item)).getChildAt(position).findViewById(R.id.ll_select));
    }

    private void tapCells(int... cells) {
        GridView grid = (GridView) v(R.id.gridview_ninetable);
        for (int c : cells) {
            // This assumes every grid cell has been laid out, so the child index, the position and
            // the id are all the same number c; cells are tapped in the order given.
            grid.performItemClick(grid.getChildAt(c), c, c);
        }
    }

    /**
     * Both attempts go through the same button: the first press answers forward and the second
     * answers backward.
     */
    private void sayForwardAndBackward(int button, String forward, String backward) {
        say(button, forward);
        say(button, backward);
    }

    /** DensityUtil.isFastDoubleClick drops a guarded tap within 500 ms (real time) of the last one. */
    private static void afterDebounce() throws InterruptedException {
        // 600 ms clears the 500 ms window with 100 ms to spare.
        Thread.sleep(600);
    }

    private void collect() throws InterruptedException {
        afterDebounce();
        // The collect item sits in the most recently shown popup, so the more button must have
        // opened that popup just before.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_collect));
    }

    /**
     * The wait comes before the tap on tv_longnum_sure, since that tap would otherwise fall inside
     * the guard window of the tap before it.
     */
    private void typeAndSure(String answer) throws InterruptedException {
        afterDebounce();
        ((TextView) v(R.id.et_longnum_input)).setText(answer);
        click(R.id.tv_longnum_sure);
    }

    private void openLesson(String courseId, String catelogId, String title, String content) throws Exception {
        // The prompt list and playable audio must be in place before the screen starts.
        promptsAndAudio();
        start(AnswerQueActivity.class, "course_id", courseId, "catelog_id", catelogId, "course_title", title, "course_content", content);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to see the drawing pad's strokes
    public void aLessonPlaysEveryKindOfQuestionThenChecksInSharesAndCollects() throws Exception {
        // The token is kept for the direct check-in call at the end of the test.
        String token = logIn("13800000000", "123456").getString("token");
        openLesson("1", "1001", "第1课", "看图记忆");   // as the study page's past-lesson row opens it
        runUntil(() -> "今日寄语".equals(text(R.id.tv_jyname)) && "第1课 看图记忆".equals(text(R.id.tv_kc_content)));
        runUntil(() -> shown(R.id.ll_splash));   // the intro's audio ends
        assertEquals("请仔细看图，记住图中的内容", text(R.id.tv_splash_tv));

        // 1 look, then choose: a wrong choice scores 0 and shows the right one
        runUntil(() -> ((ViewGroup) v(R.id.ll_select_item)).getChildCount() == 3);
        assertEquals("图中一共有几个苹果？", text(R.id.tv_see_img_question_title));
        choose(0);
        assertEquals("没关系的，继续努力", toast());
        // Option 1 is the right answer here: after the wrong tap, its img_answer mark becomes
        // visible.
        assertEquals(View.VISIBLE, ((ViewGroup) v(R.id.ll_select_item)).getChildAt(1).findViewById(R.id.img_answer).getVisibility());
        click(R.id.ll_nextquestion);

        // 2 nine-grid: tap the three hearts
        runUntil(() -> shown(R.id.ll_nine_table) && "请回忆刚才所记忆的图形位置".equals(text(R.id.tv_nine_title)));
        // Three taps, one for each remembered cell; the remark is already set right after the
        // third tap.
        tapCells(0, 4, 8);
        assertEquals("全部正确，你的回答真棒！", text(R.id.tv_remark));
        click(R.id.ll_nextquestion_nineimg);

        // 3 numbers in the grid, tapped in order
        runUntil(() -> shown(R.id.ll_nine_table) && "请回忆刚才所记忆的图形位置".equals(text(R.id.tv_nine_title)));
        tapCells(3, 1, 8);
        assertEquals("全部正确，你的回答真棒！", text(R.id.tv_remark));
        click(R.id.ll_nextquestion_nineimg);

        // 4 digits shown one by one, said forward then backward (only the digits heard count)
        runUntil(() -> shown(R.id.ll_rember_num) && Integer.valueOf(0).equals(v(R.id.img_see_num_resee).getTag()));
        sayForwardAndBackward(R.id.img_rember_num_record, "我说 3 8 1 5", "5 1 8 3");
        // The standard answers appear only after the backward attempt has been heard.
        assertEquals("正背标准答案：3815\n倒背标准答案：5183", text(R.id.tv_rember_num_content));
        click(R.id.ll_rember_num_next_subject);

        // 5 digits heard, said forward then backward
        runUntil(() -> "请按顺序背出所听到的数字".equals(text(R.id.tv_nine_title)) && Integer.valueOf(0).equals(v(R.id.img_see_num_resee).getTag()));
        sayForwardAndBackward(R.id.img_rember_num_record, "7 2 9", "9 2 7");
        click(R.id.ll_rember_num_next_subject);

        // 6 words: the lesson's audio, then the child reads them
        runUntil(() -> text(R.id.tv_listener_rember).contains("细雨"));
        // The words are shown while the audio plays and cleared before the child answers, so the
        // test waits for them to appear and then for the field to empty.
        runUntil(() -> text(R.id.tv_listener_rember).isEmpty());
        say(R.id.img_record, "春风 细雨");
        // After the answer, the same field shows the standard answer.
        assertEquals("标准答案：  春风  细雨", text(R.id.tv_listener_rember));
        click(R.id.ll_listener_next_subject);

        // 7 a sentence shown for a while, then said
        runUntil(() -> text(R.id.tv_listener_rember).contains("春天来了"));
        runUntil(() -> text(R.id.tv_listener_rember).isEmpty());
        say(R.id.img_record, "春天来了 小草从地下探出头来");
        click(R.id.ll_listener_next_subject);

        // 8 drawing from memory
        runUntil(() -> shown(R.id.rl_draw));
        View pad = v(R.id.img_draw);
        // The first stroke runs down the pad at x 10 from y 10 to 90; the second runs from y 120
        // to 160, below the first.
        touch(pad, MotionEvent.ACTION_DOWN, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 90);
        touch(pad, MotionEvent.ACTION_UP, 90);
        // buildBitmap gives a snapshot, so comparing two snapshots with sameAs tells whether the
        // pad's pixels changed.
        Bitmap oneStroke = ((PaletteView) pad).buildBitmap();
        touch(pad, MotionEvent.ACTION_DOWN, 120);
        touch(pad, MotionEvent.ACTION_MOVE, 160);
        touch(pad, MotionEvent.ACTION_UP, 160);
        assertFalse(oneStroke.sameAs(((PaletteView) pad).buildBitmap()));
        click(R.id.ll_chexiao); // undo takes back the last stroke only
        assertTrue(oneStroke.sameAs(((PaletteView) pad).buildBitmap()));
        click(R.id.tv_draw_ok);
        // Confirming the drawing shows the comparison view at once, with no wait.
        assertTrue(shown(R.id.ll_contrast));
        click(R.id.img_draw_next_subject);

        // 9 flashed digits, said
        runUntil(() -> shown(R.id.rl_shan_num) && Integer.valueOf(0).equals(v(R.id.img_shannum_resee).getTag()));
        say(R.id.img_shannum_record, "6 4 2 9");
        assertEquals("正背标准答案：6429", text(R.id.tv_shan_answer));
        click(R.id.img_shannum_next_subject);

        // 10 a row of digits shown at once, said forward then backward
        runUntil(() -> "请回忆刚才所记忆数字并背诵".equals(text(R.id.tv_nine_title)));
        sayForwardAndBackward(R.id.img_rember_num_record, "7 3 9 4", "4 9 3 7");
        click(R.id.ll_rember_num_next_subject);

        // 11 a long number and typed answers to its questions
        runUntil(() -> shown(R.id.rl_long_num));
        assertEquals(100, ((ProgressBar) v(R.id.pb_main_downloadone)).getProgress());
        assertEquals("问题1：第3位数字是几？", text(R.id.tv_long_num_que));
        click(R.id.tv_start_answer);
        // Confirming before anything has been typed is refused with a toast, and question 1 is
        // still the one answered next.
        click(R.id.tv_longnum_sure);
        assertEquals("请先输入你的答案", toast());
        typeAndSure("3");
        // Each question is opened with tv_start_answer before its answer is typed; after the
        // second answer, the toast says all are done.
        click(R.id.tv_start_answer);
        typeAndSure("1");
        assertEquals("已全部做完", toast());
        click(R.id.img_longnum_next_subject);

        // the end: score (52 + 2 a right question) sent and shown, check-in, share, collect
        runUntil(() -> shown(R.id.ll_end_daka));
        click(R.id.tv_study_over);
        // 72 is 52 plus 2 for each of ten questions; only the first question, answered wrong,
        // scored nothing.
        runUntil(() -> "72".equals(text(R.id.tv_score)));
        assertEquals("Hi，小明", text(R.id.tv_username));
        assertEquals("3", text(R.id.tv_study_day));
        click(R.id.tv_share_wxp);
        // Checks in through the server directly: a second sign for the same lesson is refused as
        // already done, which shows that the share tap had signed in. The checked exception from
        // post is rethrown as an AssertionError because BooleanSupplier cannot throw one.
        runUntil(() -> {
            try {
                return post("/api/Leesign/sign", "token", token, "catelog_id", "1001").contains("今天已经打过卡了");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        click(R.id.ll_more_end);
        collect();
        runUntil(() -> "已经收藏过了".equals(toast()));   // the server's refusal is shown
    }

    @Test
    public void aSkippedQuestionCountsZeroAndSilenceOrAnEmptyAnswerIsToldOff() throws Exception {
        logIn("13800000000", "123456");
        openLesson("2", "2001", "第1课", "听数字");
        // Skipping the intro goes straight to the questions.
        click(R.id.ll_start_jump);
        runUntil(() -> "请按顺序背出所听到的数字".equals(text(R.id.tv_nine_title)) && Integer.valueOf(0).equals(v(R.id.img_see_num_resee).getTag()));
        // An empty result counts as silence: a toast appears and the question stays unanswered.
        say(R.id.img_rember_num_record, "");
        assertEquals("还未听到您说话呢", toast());
        click(R.id.ll_rember_num_next_subject);   // skipped: scores 0

        runUntil(() -> shown(R.id.rl_long_num));
        click(R.id.tv_start_answer);
        typeAndSure("7");
        click(R.id.img_longnum_next_subject);
        runUntil(() -> shown(R.id.ll_end_daka));
        click(R.id.tv_study_over);
        runUntil(() -> "54".equals(text(R.id.tv_score)));   // 52 + 0 + 2
    }

    @Test
    public void anIntroSkippedBeforeTheQuestionsArriveOpensTheFirstAndSpokenDigitsMayCarryPunctuation() throws Exception {
        logIn("13800000000", "123456");
        promptsAndAudio();
        // The activity is started and its intro skipped while this block holds the server's lock,
        // so the skip happens before the questions arrive.
        synchronized (server) {   // the server answers once the intro is skipped
            start(AnswerQueActivity.class, "course_id", "1", "catelog_id", "1003", "course_title", "第3课", "course_content", "闪数练习");
            click(R.id.ll_start_jump);
        }
        runUntil(() -> shown(R.id.rl_shan_num) && Integer.valueOf(0).equals(v(R.id.img_shannum_resee).getTag()));
        say(R.id.img_shannum_record, "1 7 3。");   // the recogniser adds punctuation (asr_ptt 1)
        click(R.id.img_shannum_next_subject);
        runUntil(() -> ((ViewGroup) v(R.id.ll_select_item)).getChildCount() == 3);
        choose(1);
        click(R.id.ll_nextquestion);
        runUntil(() -> shown(R.id.ll_end_daka));
        click(R.id.tv_study_over);
        runUntil(() -> "56".equals(text(R.id.tv_score)));   // 52 + 2 + 2
    }

    @Test
    public void aLessonTheServerRefusesClosesOrStays() throws Exception {
        logIn("13800000000", "123456");
        openLesson("3", "3003", "", "");   // its questions are not entered yet
        runUntil(() -> ctl.get().isFinishing());
        assertEquals("本课题目暂未录入", toast());

        // This screen is started without title or content extras; the refused purchase only shows
        // a toast and leaves the screen open.
        start(AnswerQueActivity.class, "course_id", "3", "catelog_id", "3002");   // a course not bought
        runUntil(() -> "您还没有购买该课程".equals(toast()));
        assertFalse(ctl.get().isFinishing());

        // An unknown token makes the screen close and resets the stored token to the empty string.
        userinfo().edit().putString("token", "expired").commit();
        start(AnswerQueActivity.class, "course_id", "1", "catelog_id", "1001");
        runUntil(() -> ctl.get().isFinishing());
        assertEquals("", userinfo().getString("token", null));
    }

    @Test
    public void spokenAnswersAreComparedBySimilarity() {
        // Identical text scores 1 and half of the answer scores 0.5; the 0.7 mark is where a
        // spoken answer starts to count.
        assertEquals(1f, AnswerQueActivity.xiangsimain("春风细雨", "春风细雨"), 0f);
        assertEquals(0.75f, AnswerQueActivity.xiangsimain("春风细语", "春风细雨"), 1e-6f);   // > 0.7: right
        assertEquals(0.5f, AnswerQueActivity.xiangsimain("春风", "春风细雨"), 1e-6f);         // not
        assertEquals(1f, AnswerQueActivity.xiangsimain("Spring", "spring"), 0f);               // letters: any case
        // The third argument sets how many decimals are kept, so 100 and 3 give 33.333; a zero
        // divisor gives 100 instead of failing.
        assertEquals(33.333, AnswerQueActivity.div(100, 3, 3), 1e-9);                         // progress share
        assertEquals(100.0, AnswerQueActivity.div(100, 0, 2), 1e-9);
    }

    @Test
    public void theMemoryTestEndsWithItsScores() throws Exception {
        logIn("13800000000", "123456");
        promptsAndAudio();
        start(MemoryTestActivity.class, "course_id", "90", "catelog_id", "9001", "course_title", "记忆力测评", "course_content", "");
        runUntil(() -> ((ViewGroup) v(R.id.ll_select_item)).getChildCount() == 3);
        choose(0);
        // In the memory test, option 0 is the right one, and the praise arrives as a toast rather
        // than a remark.
        assertEquals("全部正确，你的回答真棒！", toast());
        click(R.id.ll_more_subject);
        // Collecting succeeds here, unlike in the lesson, where the server refuses it.
        collect();
        runUntil(() -> "收藏成功".equals(toast()));
        click(R.id.ll_nextquestion);

        runUntil(() -> shown(R.id.ll_nine_table) && text(R.id.tv_nine_title).contains("回忆"));
        tapCells(2, 4, 6);
        assertEquals("全部正确，你的回答真棒！", text(R.id.tv_remark));
        click(R.id.ll_nextquestion_nineimg);

        runUntil(() -> shown(R.id.ll_rember_num) && !text(R.id.tv_rember_num_content).isEmpty());
        // The digits are shown and then cleared before the child speaks.
        runUntil(() -> text(R.id.tv_rember_num_content).isEmpty());
        // This screen takes the spoken answer through img_record, not img_rember_num_record.
        sayForwardAndBackward(R.id.img_record, "2 6 0 8", "8 0 6 2");
        // After both attempts, the content shows the digits followed by the heard forward and
        // backward answers.
        assertEquals("2608\n正背：2608\n倒背：8062", text(R.id.tv_rember_num_content));
        click(R.id.ll_rember_num_next_subject);

        runUntil(() -> shown(R.id.rl_long_num));
        click(R.id.tv_start_answer);
        typeAndSure("0");
        click(R.id.img_longnum_next_subject);

        runUntil(() -> shown(R.id.ll_num_answer));
        ((TextView) v(R.id.et_num_input)).setText("5193");
        click(R.id.tv_num_sure);
        assertEquals("答案已提交", toast());
        click(R.id.tv_num_sure);   // a second tap on the same answer adds nothing
        click(R.id.ll_rebacka);    // back, then staying: the scores so far are kept
        // Cancelling in the back popup keeps the test open, and the end screen follows.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancle));
        runUntil(() -> shown(R.id.ll_end_memory));
        // Both values read 4, so neither the repeated submit nor the back-and-stay changed the
        // tally.
        assertEquals("4", text(R.id.tv_score_num));
        assertEquals("4", text(R.id.tv_score_total));
        click(R.id.tv_check_course);
        // Checking the course finishes the screen at once, without any looper wait.
        assertTrue(ctl.get().isFinishing());
    }
}
