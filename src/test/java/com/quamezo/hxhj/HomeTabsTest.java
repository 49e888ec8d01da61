/*
 * Launches MainActivity and checks what its three tabs (home, review and mine) show from the test
 * server and which screen each tile, banner and row opens. tap returns the intent a view starts,
 * and screen reads its target class, so each check is a tap plus assertions on that intent's
 * extras. Home's header rows exist only once laid out, so home lookups go through find, which lays
 * the activity out at 20000 pixels tall first. Other tests cover the web view screen and its
 * JavaScript bridge, expired tokens cleared by the tabs, a reply arriving after the app closed,
 * and refusals shown as toasts.
 */
package com.quamezo.hxhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.myapp.MyApp;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/** The three tabs as the launcher joins them, and the H5 screen they open. */
public class HomeTabsTest extends StartTestBase {

    /**
     * Reads a TextView found under any root view, such as a row of a list.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Goes through find, so home header rows are laid out before the lookup.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) find(a, id)).getText().toString();
    }

    /** The home list shows its header rows as they scroll in; a tall screen has them all. */
    private static <T extends View> T find(MainActivity a, int id) {
        // This runs before every lookup, so views added once content has loaded are also laid out.
        layout(a, 20000);
        return a.findViewById(id);
    }

    private static RecyclerView list(MainActivity a, int id) {
        // The RecyclerView is the second child of the container with this id, not the container
        // itself.
        return (RecyclerView) ((ViewGroup) a.findViewById(id)).getChildAt(1);
    }

    @Test
    public void homeShowsTheStandInsContentAndEachTileOpensItsScreen() throws Exception {
        String token = logIn("13800000000", "123456").getString("token");
        MainActivity a = launch(true);
        // The first course name shows once the home content has loaded.
        idleUntil(() -> "专注力训练营".equals(text(a, R.id.tv_courseone)));
        assertEquals("超级记忆力", text(a, R.id.tv_coursetwo));
        assertEquals("春天的小院", text(a, R.id.tv_freespeedone));
        assertEquals("收费", text(a, R.id.tv_freethree_flag));

        Banner banner = find(a, R.id.banner);
        // Two banner items: the first opens a video list, the second has no screen yet.
        assertEquals(2, banner.getChildCount());
        Intent videos = tap(banner.getChildAt(0));
        assertEquals(VideoListActivity.class.getName(), screen(videos));
        assertEquals("1", videos.getStringExtra("bannerid"));
        assertEquals("名师讲堂", videos.getStringExtra("title"));
        tap(banner.getChildAt(1));
        // The second banner starts nothing and only shows this toast.
        assertTrue(toastSays("敬请期待"));
        assertEquals(TestListActivity.class.getName(), screen(tap(((Banner) find(a, R.id.banner3)).getChildAt(0))));

        assertEquals("1", tap(find(a, R.id.ll_courseone)).getStringExtra("id"));
        assertEquals(MyCourseListActivity.class.getName(), screen(tap(find(a, R.id.ll_more_course))));

        // course groups: the first recommend group's first course is owned, its free try opens the lesson
        ViewGroup recommend = find(a, R.id.ll_recommend);
        assertEquals("专注力训练营", text(recommend.getChildAt(0), R.id.tv_name));
        // The first recommended course is owned, so see-detail opens the study page rather than
        // the web detail.
        assertEquals(MyCourseActivity.class.getName(), screen(tap(recommend.getChildAt(0).findViewById(R.id.tv_seedetail))));
        Intent lesson = tap(recommend.getChildAt(0).findViewById(R.id.tv_freetry));
        assertEquals(AnswerQueActivity.class.getName(), screen(lesson));
        assertEquals("1001", lesson.getStringExtra("catelog_id"));
        AdapterView<?> groups = find(a, R.id.horlistview);
        // A null view is passed, so the group listener only uses the position, 1 being the second
        // group.
        groups.performItemClick(null, 1, 0);
        assertEquals("影像速记入门", text(recommend.getChildAt(0), R.id.tv_name));
        Intent detail = tap(recommend.getChildAt(0).findViewById(R.id.tv_seedetail));
        // Course 3 is not owned, so its detail opens the web page, with the id before the token in
        // the route.
        assertEquals(MyApp.siteurlweb + "/#/kcxiangqing?id=3&token=" + token, detail.getStringExtra("url"));

        assertEquals(FreeSpeedActivity.class.getName(), screen(tap(find(a, R.id.ll_freespeedone))));
        // The third free-reading item is the paid one flagged above, so it opens the purchase
        // screen for book 3.
        Intent buy = tap(find(a, R.id.ll_freespeedthree));
        assertEquals(BuyBookActivity.class.getName(), screen(buy));
        assertEquals("3", buy.getStringExtra("id"));
        assertEquals("为您推荐", tap(find(a, R.id.tv_recommend_more)).getStringExtra("titlename"));
        assertEquals("影像速记", tap(find(a, R.id.tv_xunlian_more)).getStringExtra("titlename"));

        // The more button opens a popup, and the test takes it from the shadow application as the
        // latest popup window.
        tap(find(a, R.id.tv_free_read_more));
        PopupWindow more = shadowOf(app()).getLatestPopupWindow();
        assertEquals(FreeReadListActivity.class.getName(), screen(tap(more.getContentView().findViewById(R.id.ll_mingzhu))));
        // Choosing an entry dismisses the popup.
        assertTrue(!more.isShowing());
        // The popup was dismissed, so it is opened again to test its second entry.
        tap(find(a, R.id.tv_free_read_more));
        more = shadowOf(app()).getLatestPopupWindow();
        assertEquals(ZuowenListActivity.class.getName(), screen(tap(more.getContentView().findViewById(R.id.ll_zuowen))));
    }

    @Test
    public void loggedOutTilesAskForALogin() {
        MainActivity a = launch(true);
        // The free-reading content loads without a login, so it tells that home is ready.
        idleUntil(() -> "春天的小院".equals(text(a, R.id.tv_freespeedone)));
        // Tiles that need an account open the login screen instead.
        assertEquals(LoginActivity.class.getName(), screen(tap(find(a, R.id.ll_more_course))));
        assertEquals(LoginActivity.class.getName(), screen(tap(find(a, R.id.ll_freespeedone))));
    }

    @Test
    public void reviewListsCollectionsAndReportsAndOpensThem() throws Exception {
        String token = logIn("13800000000", "123456").getString("token");
        MainActivity a = launch(true);
        tap(a.findViewById(R.id.ll_review));
        RecyclerView collects = list(a, R.id.collectlist_data);
        idleUntil(() -> collects.getAdapter().getItemCount() == 2); // one collected lesson and the footer
        // Laid out after the data arrives so the RecyclerView has created the row views that
        // getChildAt reads.
        layout(a);
        assertEquals("专注力训练营", text(collects.getChildAt(0), R.id.tv_course_name));
        Intent course = tap(collects.getChildAt(0));
        assertEquals(MyCourseActivity.class.getName(), screen(course));
        assertEquals("1", course.getStringExtra("id"));

        tap(a.findViewById(R.id.ll_myreport));
        RecyclerView reports = list(a, R.id.reportlist_data);
        idleUntil(() -> reports.getAdapter().getItemCount() == 3); // courses 1 and 2, and the footer
        layout(a);
        // Switching to reports hides the collections list.
        assertEquals(View.GONE, a.findViewById(R.id.collectlist_data).getVisibility());
        Intent report = tap(reports.getChildAt(0));
        // The report URL puts the token before the id, the reverse of the course detail route.
        assertEquals(MyApp.siteurlweb + "/#/studyReport?token=" + token + "&id=1", report.getStringExtra("url"));
    }

    @Test
    public void mineShowsTheUserOpensItsPagesAndSharesTheInvite() throws Exception {
        String token = logIn("13800000000", "123456").getString("token");
        MainActivity a = launch(true);
        idleUntil(() -> !"".equals(app().getWx_h5_link())); // the config is in
        tap(a.findViewById(R.id.ll_mine));
        // The VIP prompt text shows once the user's data has loaded.
        idleUntil(() -> "开通会员".equals(text(a, R.id.tv_vip_content_one)));
        assertEquals("小明", text(a, R.id.tv_username));
        assertEquals("学号：S100001", text(a, R.id.tv_student_num));
        // With a user logged in, the login button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_login).getVisibility());

        Intent profile = tap(a.findViewById(R.id.ll_myinfo));
        assertEquals(WebviewActivity.class.getName(), screen(profile));
        assertEquals(MyApp.siteurlweb + "/#/profile?token=" + token, profile.getStringExtra("url"));
        assertEquals(MyApp.siteurlweb + "/#/remind?isOpne=1&time=08:00",
                tap(a.findViewById(R.id.tv_course_remind)).getStringExtra("url"));
        assertEquals(VipActivity.class.getName(), screen(tap(a.findViewById(R.id.rl_vip))));

        tap(a.findViewById(R.id.img_share));
        ShadowLog.LogItem link = ShadowLog.getLogsForTag("分享链接").get(0);
        // The config's invite link ends in fxid=, so the logged message is that link with 1 filled
        // in, three spaces and 链接.
        assertEquals(app().getWx_h5_link() + "1   链接", link.msg);
    }

    @Test
    public void mineAsksALoggedOutUserToLogIn() {
        MainActivity a = launch(true);
        tap(a.findViewById(R.id.ll_mine));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_login).getVisibility());
        assertEquals(LoginActivity.class.getName(), screen(tap(a.findViewById(R.id.tv_login))));
        assertEquals(LoginActivity.class.getName(), screen(tap(a.findViewById(R.id.ll_myinfo))));
    }

    @Test
    public void theWebviewLoadsItsUrlKeepsLinksInsideAndThePageCanCloseIt() throws Exception {
        String url = MyApp.siteurlweb + "/#/news";
        // The screen is started with the URL in its url extra.
        WebviewActivity w = start(WebviewActivity.class, new Intent(app(), WebviewActivity.class).putExtra("url", url));
        WebView web = w.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Calling the client directly and then reading the last loaded URL shows that a followed
        // link loads in this same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MyApp.siteurlweb + "/#/set");
        assertEquals(MyApp.siteurlweb + "/#/set", shadowOf(web).getLastLoadedUrl());

        // The page reaches the app through the object registered under h5_android.
        Object bridge = shadowOf(web).getJavascriptInterface("h5_android");
        Method reback = bridge.getClass().getMethod("reback");
        // setAccessible lets the reflective call go through even when the bridge's class itself is
        // not public.
        reback.setAccessible(true);
        reback.invoke(bridge);
        assertTrue(w.isFinishing());
    }

    @Test
    public void anExpiredLoginIsDroppedByTheTabs() {
        // An expired token and a nickname are stored before launch, as left by an earlier session.
        userinfo().edit().putString("token", "expired").putString("nickname", "小明").commit();
        MainActivity a = launch(true);
        tap(a.findViewById(R.id.ll_mine));
        // The mine tab's request is refused, and the tab clears the token.
        idleUntil(() -> "".equals(userinfo().getString("token", "")));
        // The default x would show a missing key, so "" proves the nickname was set to empty as
        // well.
        assertEquals("", userinfo().getString("nickname", "x"));
        assertEquals(LoginActivity.class.getName(), screen(tap(a.findViewById(R.id.ll_myinfo))));

        // Stored again so the review tab's own handling of a refused token is checked separately.
        userinfo().edit().putString("token", "expired").commit();
        tap(a.findViewById(R.id.ll_review));
        idleUntil(() -> "".equals(userinfo().getString("token", "")));
    }

    @Test
    public void homeContentArrivingAfterTheAppClosedIsLeftUnshown() {
        synchronized (server) {   // the server answers once the app has closed
            launch(true);
            // The home tab is destroyed while the server is still held, so its request is answered
            // only after this.
            started.get(0).pause().stop().destroy();
        }
        idleUntil(() -> server.hits("/api/banner/Content") > 0);
        // One wall-clock second gives the late reply time to be handled; the test passes as long
        // as handling it on the destroyed tab throws nothing.
        long handled = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > handled);   // the reply reaches the closed home tab
    }

    @Test
    public void aRefusalShowsTheServersMessage() {
        // Each refused path answers with the message given here, and the tab shows it as a toast.
        server.refuse("/api/banner/Content", "首页内容维护中");
        server.refuse("/api/collect/myCollect", "收藏暂不可用");
        MainActivity a = launch(true);
        idleUntil(() -> toastSays("首页内容维护中"));
        tap(a.findViewById(R.id.ll_review));
        idleUntil(() -> toastSays("收藏暂不可用"));
    }
}
