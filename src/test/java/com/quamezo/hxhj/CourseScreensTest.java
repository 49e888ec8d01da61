/*
 * Drives the course screens against the test server: each test logs in, starts a screen with its
 * extras, waits for the list rows to arrive, then taps rows or their buttons and checks the intent
 * that was opened. The private helpers read state that every test shares: the data-row count of a
 * list without its footer, whether the pull-to-refresh spinner still shows, a row's course name,
 * and a click on an adapter item. Paging, pull-to-refresh, category and tab switching, a failing
 * server, an expired token, a refused or empty course and a full answer round on the cognitive
 * test are each checked.
 */
package com.quamezo.hxhj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.myapp.MyApp;

import org.junit.Test;

/** Course lists, my courses, a course's study page and the free tests list. */
public class CourseScreensTest extends LessonTestBase {

    /**
     * Counts only data rows, so 20 loaded courses make an adapter count of 21 and a result of 20.
     */
    private int rows(int listId) {
        return list(listId).getAdapter().getItemCount() - 1;   // the last row is the footer
    }

    private boolean refreshing() {
        // Tests wait for this to turn false to know a reload has ended, whether it succeeded or
        // failed.
        return ((ViewGroup) v(R.id.course_data)).getChildAt(0).isShown();   // the pull's spinner
    }

    private String courseName(int listId, int position) {
        return ((TextView) row(listId, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * The clicked child's index is taken as the adapter position, which matches only while the
     * list has not scrolled past its first item.
     */
    private void pickItem(int id, int position) {
        AdapterView<?> tabs = (AdapterView<?>) v(id);
        tabs.performItemClick(tabs.getChildAt(position), position, position);
    }

    @Test
    public void recommendedCoursesArePagedAndRefreshed() throws Exception {
        logIn("13800000000", "123456");
        start(CourseListActivity.class, "titlename", "为您推荐");
        // The first page holds 20 courses.
        runUntil(() -> rows(R.id.course_data) == 20);
        assertEquals(2, ((AdapterView<?>) v(R.id.courselistview)).getAdapter().getCount());   // 专注力, 记忆力
        scrollToEnd(R.id.course_data);
        // Scrolling to the end loads the next page, which here adds only one course.
        runUntil(() -> rows(R.id.course_data) == 21);
        // With 21 data rows at indexes 0 to 20, index 21 is the footer, and the first child of its
        // load area holds the end-of-list text.
        assertEquals("没有更多了", ((TextView) ((ViewGroup) row(R.id.course_data, 21).findViewById(R.id.llay_load)).getChildAt(0)).getText().toString());
        pullToRefresh(R.id.course_data);
        // Back to 20 rows, so a refresh replaces the loaded pages rather than adding the first
        // page again.
        runUntil(() -> rows(R.id.course_data) == 20);
    }

    @Test
    public void aCategoryShowsItsCoursesWithFreeTryAndDetail() throws Exception {
        // The token is kept because the detail page's URL carries it.
        String token = logIn("13800000000", "123456").getString("token");
        start(CourseListActivity.class, "titlename", "为您推荐");
        runUntil(() -> rows(R.id.course_data) == 20);
        // Picking the second category reloads the list with that category's single course.
        pickItem(R.id.courselistview, 1);
        runUntil(() -> rows(R.id.course_data) == 1);
        assertEquals("超级记忆力", courseName(R.id.course_data, 0));
        // The free-try button inside the row opens a lesson screen rather than the detail page,
        // passing the catalogue and course ids as strings.
        tap(row(R.id.course_data, 0).findViewById(R.id.tv_freetry));
        Intent freeTry = opened();
        assertEquals(AnswerQueActivity.class.getName(), freeTry.getComponent().getClassName());
        assertEquals("2001", freeTry.getStringExtra("catelog_id"));
        assertEquals("2", freeTry.getStringExtra("course_id"));
        // Tapping the row itself opens the web detail page, with the course id and the token in
        // its hash route.
        tap(row(R.id.course_data, 0));
        assertEquals(server.baseUrl() + "/h5/#/kcxiangqing?id=2&token=" + token, opened().getStringExtra("url"));
    }

    @Test
    public void imageShorthandTabsPickTheCourses() throws Exception {
        logIn("13800000000", "123456");
        start(CourseListActivity2.class, "titlename", "影像速记");
        runUntil(() -> rows(R.id.course_data) == 2);   // 图像记忆: 专注力训练营, 影像速记入门
        // This container holds one TextView per subcategory tag of the chosen type, so a tag is
        // tapped as one of its children.
        ViewGroup tags = (ViewGroup) v(R.id.xcyingxiangtwo);
        assertEquals("数字记忆", ((TextView) tags.getChildAt(1)).getText().toString());
        tap(tags.getChildAt(1));
        runUntil(() -> rows(R.id.course_data) == 1);
        assertEquals("数字记忆进阶", courseName(R.id.course_data, 0));
        // The hit count before the pull lets the wait below tell that a new request really went
        // out.
        int loads = server.hits("/api/course/iosMoreList");
        pullToRefresh(R.id.course_data);   // reloads the chosen subcategory, not the first
        // Both conditions are needed: the spinner alone could already be hidden before the new
        // request is sent.
        runUntil(() -> server.hits("/api/course/iosMoreList") > loads && !refreshing());
        assertEquals("数字记忆进阶", courseName(R.id.course_data, 0));
        assertEquals(1, rows(R.id.course_data));
        pickItem(R.id.gridview_onetype, 1);   // 思维训练 → 逻辑思维
        // Picking another top type rebuilds the tag row, so its first tag now names that type's
        // first subcategory.
        assertEquals("逻辑思维", ((TextView) tags.getChildAt(0)).getText().toString());
        // The previous list also had one row, so the wait checks the course name as well to be
        // sure the new list has arrived.
        runUntil(() -> rows(R.id.course_data) == 1 && "超级记忆力".equals(courseName(R.id.course_data, 0)));

        MyApp.siteurl = server.baseUrl() + "/down";   // every call now fails with HTTP 404
        pullToRefresh(R.id.course_data);
        // Even a failed request has to hide the spinner, or this wait never ends.
        runUntil(() -> !refreshing());
    }

    @Test
    public void myCoursesOpenTheCourseAndNeedALogin() throws Exception {
        logIn("13800000000", "123456");
        start(MyCourseListActivity.class);
        runUntil(() -> rows(R.id.mycourse_data) == 2);
        // In this list the course name sits in the tv_freespeedone view.
        assertEquals("超级记忆力", ((TextView) row(R.id.mycourse_data, 1).findViewById(R.id.tv_freespeedone)).getText().toString());
        tap(row(R.id.mycourse_data, 1));
        Intent course = opened();
        assertEquals(MyCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("id"));

        // commit writes synchronously, so the expired token is stored before the screen starts and
        // sends it.
        userinfo().edit().putString("token", "expired").commit();
        start(MyCourseListActivity.class);
        runUntil(() -> ctl.get().isFinishing());
        // The token is cleared to an empty string rather than removed: with a null default, a
        // missing key would read null, not "".
        assertEquals("", userinfo().getString("token", null));
    }

    @Test
    public void theStudyPageOpensTodaysAndPastLessonsAndTheCatalogue() throws Exception {
        logIn("13800000000", "123456");
        start(MyCourseActivity.class, "id", "1");
        runUntil(() -> "专注力训练营".equals(text(R.id.tv_titleone)));
        // The three header texts are joined with spaces to compare them in one assertion.
        assertEquals("第3课 闪数练习 学习了0遍", text(R.id.tv_today_course_title) + " " + text(R.id.tv_today_course_name) + " " + text(R.id.tv_today_course_num));
        assertEquals(4, list(R.id.course_data).getAdapter().getItemCount() - 1);   // header, title, 2 past lessons
        tap(row(R.id.course_data, 3));   // the oldest: 第1课
        Intent past = opened();
        // The four extras are joined with spaces into one string so a single assertion checks them
        // all.
        assertEquals("1001 1 第1课 看图记忆", past.getStringExtra("catelog_id") + " " + past.getStringExtra("course_id")
                + " " + past.getStringExtra("course_title") + " " + past.getStringExtra("course_content"));
        // Row 0 is the header; its enter button opens today's lesson, catalogue 1003, the third
        // lesson.
        tap(row(R.id.course_data, 0).findViewById(R.id.tv_into_course));
        assertEquals("1003", opened().getStringExtra("catelog_id"));
        // The catalogue icon in the header passes the course id that the study list needs.
        tap(row(R.id.course_data, 0).findViewById(R.id.img_studylist));
        Intent catalogue = opened();
        assertEquals("1", catalogue.getStringExtra("course_id"));

        // The captured intent is started as the study list itself, so the catalogue screen gets
        // exactly the extras the study page sent.
        start(catalogue, StudyListActivity.class);
        runUntil(() -> rows(R.id.studylist_data) == 4);
        assertEquals("符号记忆", ((TextView) row(R.id.studylist_data, 3).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theStudyPageClosesWithTheServersReason() throws Exception {
        logIn("13800000000", "123456");
        start(MyCourseActivity.class, "id", "3");   // not bought: code 201
        runUntil(() -> ctl.get().isFinishing());
        // The toast carries the reason from the server's reply.
        assertEquals("您还没有购买该课程", toast());

        // Logging in again switches the stored user before the next screen starts.
        logIn("13900000000", "123456");   // a VIP; course 4 has no lessons yet
        start(MyCourseActivity.class, "id", "4");
        runUntil(() -> ctl.get().isFinishing());
        assertEquals("课程内容暂未录入", toast());
    }

    @Test
    public void freeTestsOpenTheMemoryOrTheCognitiveTest() throws Exception {
        logIn("13800000000", "123456");
        start(TestListActivity.class);
        // Two free tests: the memory test, then the cognitive test.
        runUntil(() -> rows(R.id.freeread_data) == 2);
        tap(row(R.id.freeread_data, 0));
        Intent memory = opened();
        assertEquals(MemoryTestActivity.class.getName(), memory.getComponent().getClassName());
        assertEquals("9001 90 记忆力测评", memory.getStringExtra("catelog_id") + " " + memory.getStringExtra("course_id") + " " + memory.getStringExtra("course_title"));
        tap(row(R.id.freeread_data, 1));
        Intent cognitive = opened();
        assertEquals(RenzhiliTestActivity.class.getName(), cognitive.getComponent().getClassName());

        // The captured intent starts the test screen, so it runs with the extras the list gave it.
        start(cognitive, RenzhiliTestActivity.class);
        runUntil(() -> "第1/3题".equals(text(R.id.tv_question_item)));
        int[] choices = {1, 2, 0};   // 小鸟, 7, 四个
        for (int q = 0; q < 3; q++) {
            // Each child of ll_content is one answer; the tap goes to its selectable area, and
            // choices picks the child index for each question.
            tap(((ViewGroup) v(R.id.ll_content)).getChildAt(choices[q]).findViewById(R.id.rl_select));
            String next = "第" + (q + 2) + "/3题";
            // The next label is 第2/3题 after q=0 and 第3/3题 after q=1; after q=2 it would read
            // 第4/3题, which never shows, so the wait ends on the commit button.
            runUntil(() -> next.equals(text(R.id.tv_question_item)) || shown(R.id.tv_commit));
        }
        // Answering the last question shows this toast in place of moving on.
        assertEquals("已经是最后一题了", toast());
        click(R.id.tv_commit);
        // A successful submit closes the screen.
        runUntil(() -> ctl.get().isFinishing());
        assertEquals("提交成功", toast());
    }
}
