/*
 * Walks the app's collected-video, banner-video, VIP, feedback and dealer screens in Robolectric
 * against the test server at server.baseUrl(). Each test logs in or seeds the userinfo
 * preferences, then starts a screen. It waits with idleUntil for the server's answers to reach the
 * views, then taps views and checks what they show, including toasts, popups and the intents
 * handed on. Those intents are taken with next, which consumes them, so each is read once. The
 * list helpers lay a RecyclerView out on every call so that its rows have view holders.
 */
package com.quamezo.hxhj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.AlreadyRecyclerViewAdapter;
import com.adapter.NoRecyclerViewAdapter;
import com.braberia.HorizontalListView;
import com.braberia.MyVideoView;
import com.braberia.PullLoadMoreRecyclerView;
import com.myapp.MyApp;
import com.util.CommentDialog;
import com.util.InfoEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Collected and banner videos, VIP, feedback and the dealer area, against the server
 * stand-in. Video playback is driven through Robolectric's ShadowVideoView; WeChat is "installed"
 * by giving the package manager a com.tencent.mm package with the signature the SDK checks.
 */
public class VideosVipDealerTest extends ServerTestBase {
    /**
     * A field rather than a local, because the idleUntil lambdas assign it and a lambda may only
     * capture effectively final locals.
     */
    private Intent toWeChat;

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call gives the
     * next one started, or null when none is left.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static <V extends View> V view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list inside a PullLoadMoreRecyclerView, laid out so its rows exist. */
    private static RecyclerView list(Activity a, int id) {
        // Child 1 of the PullLoadMoreRecyclerView is taken to be its RecyclerView, so this relies
        // on that child order. Laying it out at 480 by 800 on each call binds the adapter's
        // current rows within that area.
        RecyclerView rv = (RecyclerView) ((PullLoadMoreRecyclerView) a.findViewById(id)).getChildAt(1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static int rows(Activity a, int id) {
        // Example: one data row plus the footer gives getItemCount 2, so rows returns 1. A list
        // holding only the footer gives 0.
        return list(a, id).getAdapter().getItemCount() - 1;   // the last row is the footer
    }

    private static View row(Activity a, int id, int pos) {
        // findViewHolderForAdapterPosition gives null for a row outside the laid-out 800 pixels or
        // not yet bound, and this then throws NullPointerException.
        return list(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    // ---- 1. collected videos: list → detail (play, collect, share) → full screen and back ----

    @Test
    public void collectedVideoPlaysGoesFullScreenAndComesBackAtThePosition() throws Exception {
        logIn("13800000000", "123456");
        CollectVideoActivity list = start(CollectVideoActivity.class, new Intent());
        idleUntil(() -> rows(list, R.id.mycourse_data) == 1);
        assertEquals("专注力的秘密", ((TextView) row(list, R.id.mycourse_data, 0).findViewById(R.id.tv_title)).getText());
        row(list, R.id.mycourse_data, 0).performClick();

        Intent toDetail = next(list);
        assertEquals(server.baseUrl() + "/files/video1.mp4", toDetail.getStringExtra("url"));
        VideoDetailActivity detail = start(VideoDetailActivity.class, toDetail);
        // 取消收藏 on the collect button shows that this user has already collected video 1, so the
        // later tap turns collecting off.
        idleUntil(() -> "取消收藏".equals(text(detail, R.id.tv_collect)) && "三个小方法，让孩子更专注".equals(text(detail, R.id.tv_desc)));

        MyVideoView video = view(detail, R.id.videoview);
        ShadowVideoView player = shadowOf(video);
        assertEquals(server.baseUrl() + "/files/video1.mp4", player.getVideoURIString());
        // The shadow neither prepares nor plays by itself, so the duration is set and the
        // activity's prepared listener is called by hand. 75_000 ms is 1 min 15 s, hence 01:15.
        player.setDuration(75_000);
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        assertEquals("01:15", text(detail, R.id.tv_time_all));
        video.seekTo(30_000);                                  // the video plays on to 0:30
        // One second of looper time lets the detail screen's progress updater run and show the
        // sought position: 30_000 ms as 00:30.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:30", text(detail, R.id.tv_time_progress));

        view(detail, R.id.img_screen).performClick();
        assertTrue(!video.isPlaying());
        Intent toFull = next(detail);
        assertEquals("30000", toFull.getStringExtra("progress"));
        VideoPlayDetailActivity full = start(VideoPlayDetailActivity.class, toFull);
        MyVideoView fullVideo = view(full, R.id.videoview);
        // The full screen has its own VideoView and shadow, so duration and prepared are driven
        // again. Its prepared handler then seeks to the passed 30_000 ms.
        shadowOf(fullVideo).setDuration(75_000);
        shadowOf(fullVideo).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(30_000, fullVideo.getCurrentPosition());
        fullVideo.seekTo(45_000);                              // plays on in full screen
        // Its progress loop reposts itself at once, so the looper is stepped rather than idled.
        for (int i = 0; i < 100 && !"00:45".equals(text(full, R.id.tv_time_progress)); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals("00:45", text(full, R.id.tv_time_progress));
        view(full, R.id.ll_back).performClick();
        assertTrue(full.isFinishing());
        started.get(started.size() - 1).pause().stop().destroy();   // ends its refresh loop

        // The detail screen is not resumed here, yet its time text, seek bar and video all read 45
        // s. So the full screen's last position reaches it by the time that screen is destroyed.
        assertEquals("00:45", text(detail, R.id.tv_time_progress));
        assertEquals(45_000, ((SeekBar) view(detail, R.id.seek_progress)).getProgress());
        assertEquals(45_000, video.getCurrentPosition());

        view(detail, R.id.tv_collect).performClick();
        idleUntil(() -> "收藏".equals(text(detail, R.id.tv_collect)) && toastSays("取消收藏成功"));

        ((MyApp) RuntimeEnvironment.getApplication()).setAppId("wx00standin000000");   // from /api/index/config
        installWeChat();
        view(detail, R.id.tv_share).performClick();             // to a WeChat chat, with the video's logo
        idleUntil(() -> (toWeChat = next(detail)) != null);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(server.baseUrl() + "/index/index/share?id=1", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Scene 0 is the SDK's session scene, a chat, as against the timeline or favourites.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    // ---- 2. a home banner's videos: category tabs and their lists ----

    @Test
    public void bannerVideosAreListedByCategoryAndOpenTheirDetail() throws Exception {
        logIn("13800000000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        intent.putExtra("bannerid", "1");                      // as HomeFragment's banner tap builds it
        intent.putExtra("title", "名师讲堂");
        VideoListActivity screen = start(VideoListActivity.class, intent);
        assertEquals("名师讲堂", text(screen, R.id.tv_title));
        idleUntil(() -> rows(screen, R.id.video_data) == 1);
        assertEquals("1280人已学", ((TextView) row(screen, R.id.video_data, 0).findViewById(R.id.tv_count)).getText());

        HorizontalListView tabs = view(screen, R.id.videolistview);
        // The tab strip is laid out by hand at 480 by 80 so it creates its child views; child 1 is
        // the second tab.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 480, 80);
        View second = tabs.getChildAt(1);
        assertEquals("记忆方法", ((TextView) second.findViewById(R.id.tv_name)).getText());
        // Position 1 and id 0 select the second category, whose list holds two videos.
        tabs.performItemClick(second, 1, 0);
        idleUntil(() -> rows(screen, R.id.video_data) == 2);

        row(screen, R.id.video_data, 0).performClick();
        Intent toDetail = next(screen);
        assertEquals("2", toDetail.getStringExtra("id"));
        assertEquals("记忆宫殿", toDetail.getStringExtra("name"));
        assertEquals("0", toDetail.getStringExtra("collectstatus"));   // this user has not collected it
        assertEquals(server.baseUrl() + "/files/video2.mp4", toDetail.getStringExtra("url"));
    }

    // ---- 3. VIP: description, card binding, WeChat Pay ----

    @Test
    public void vipScreenShowsTheDescriptionAndACardOpensTheMembership() throws Exception {
        logIn("13800000000", "123456");
        VipActivity vip = start(VipActivity.class, new Intent());
        // 未开通 in the membership field shows that the user's VIP state has loaded, and that this
        // user has no membership yet.
        idleUntil(() -> "未开通".equals(text(vip, R.id.tv_viptime)));
        assertEquals("Hi,小明", text(vip, R.id.tv_username));
        assertEquals("开通会员，全部课程免费学", text(vip, R.id.tv_content_one));
        assertEquals("立即开通", text(vip, R.id.tv_buy_vip));
        // The description is loaded with loadDataWithBaseURL, which the WebView shadow records, so
        // its HTML can be searched for the benefits heading.
        assertTrue(shadowOf((WebView) view(vip, R.id.webview)).getLastLoadDataWithBaseURL().data.contains("会员权益"));

        CommentDialog dialog = openDialog(vip);
        assertEquals("序列号开通", dialog.tv_buy.getText().toString());
        dialog.et_xlh.setText("VIP-2024-0001");
        dialog.tv_buy.performClick();
        // popupText gives an empty string while no popup exists, so the wait keeps polling instead
        // of throwing.
        idleUntil(() -> popupText(R.id.tv_content_status).equals("会员开通成功"));
        assertTrue(popupText(R.id.tv_bind_time).startsWith("有效期至"));
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void payingForVipGoesToWeChatAndItsResultShowsTheMembership() throws Exception {
        logIn("13800000000", "123456");
        VipActivity vip = start(VipActivity.class, new Intent());
        idleUntil(() -> "未开通".equals(text(vip, R.id.tv_viptime)));
        CommentDialog dialog = openDialog(vip);
        installWeChat();
        dialog.tv_buy_now.performClick();
        idleUntil(() -> toastSays("支付中") && (toWeChat = next(vip)) != null);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertTrue(toWeChat.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));

        // WeChat answers unpaid here; the pay result is delivered as WXPayEntryActivity would post it.
        EventBus.getDefault().post(new InfoEventMessage("微信支付成功"));
        // These asserts run right after post with no looper idling, so the popup is updated during
        // post itself. Removing the dialog fragment still needs the looper, hence the wait below.
        assertEquals("开通会员", popupText(R.id.tv_content_status));
        assertEquals("会员费用199.00元", popupText(R.id.tv_bind_time));
        idleUntil(() -> !dialog.isAdded());
    }

    /**
     * The tap shows the CommentDialog under the tag custom. Idling runs the pending fragment
     * transaction, without which findFragmentByTag would return null.
     */
    private static CommentDialog openDialog(VipActivity vip) {
        view(vip, R.id.tv_buy_vip).performClick();
        shadowOf(getMainLooper()).idle();
        return (CommentDialog) vip.getSupportFragmentManager().findFragmentByTag("custom");
    }

    private static String popupText(int id) {
        // Takes the application's most recent popup window, so once a second popup opens the first
        // is no longer read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? "" : ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    // ---- 4. feedback ----

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        MessageCommitActivity screen = start(MessageCommitActivity.class, new Intent());
        ((EditText) view(screen, R.id.et_msg)).setText(" 希望多一些数字记忆的课程 ");
        // The counter shows 12, the number of characters once the leading and trailing spaces are
        // dropped from the 14-character text, so the count is taken after trimming.
        assertEquals("12", text(screen, R.id.tv_count));
        view(screen, R.id.tv_sure).performClick();
        idleUntil(() -> toastSays("提交成功") && screen.isFinishing());
    }

    // ---- 5. dealer area: a bound card moves from 未推广 to 已推广 ----

    @Test
    public void aCardACustomerBindsMovesFromNotYetToAlreadyPromoted() throws Exception {
        // The customer's token is kept from the first login; the second login replaces the app's
        // session with the dealer's.
        String customer = logIn("13800000000", "123456").getString("token");
        logIn("13900000000", "123456");                                      // the dealer, on this phone
        JingxiaoshangActivity screen = start(JingxiaoshangActivity.class, new Intent());
        assertEquals("经销商", text(screen, R.id.tv_title));
        // The loading dialog closing marks the 已推广 list as loaded.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());       // 已推广 has loaded: none yet
        assertEquals(0, rows(screen, R.id.jxs_data));
        view(screen, R.id.tv_notyet).performClick();
        // Checking the adapter's class as well as the count keeps the old adapter's rows from
        // being counted before the tab switch takes effect.
        idleUntil(() -> list(screen, R.id.jxs_data).getAdapter() instanceof NoRecyclerViewAdapter
                && rows(screen, R.id.jxs_data) == 3);

        // The customer binds card 0002 over HTTP straight to the server, outside the app, while
        // the dealer's screen stays open.
        post("/api/vip/bind", "token", customer, "card_no", "VIP-2024-0002");   // on the customer's phone

        view(screen, R.id.tv_already).performClick();
        idleUntil(() -> list(screen, R.id.jxs_data).getAdapter() instanceof AlreadyRecyclerViewAdapter
                && rows(screen, R.id.jxs_data) == 1);
        View bound = row(screen, R.id.jxs_data, 0);
        assertEquals("小明", ((TextView) bound.findViewById(R.id.tv_course_name)).getText());
        assertEquals("VIP-2024-0002", ((TextView) bound.findViewById(R.id.tv_status_course)).getText());
        assertTrue(((TextView) bound.findViewById(R.id.tv_vip_starttime)).getText().toString().startsWith("开通时间：20"));

        // Back on 未推广, two cards remain, 0001 and 0003 in that order, since 0002 has moved to 已推广.
        view(screen, R.id.tv_notyet).performClick();
        idleUntil(() -> list(screen, R.id.jxs_data).getAdapter() instanceof NoRecyclerViewAdapter
                && rows(screen, R.id.jxs_data) == 2);
        assertEquals("VIP-2024-0001", ((TextView) row(screen, R.id.jxs_data, 0).findViewById(R.id.tv_item)).getText());
        assertEquals("VIP-2024-0003", ((TextView) row(screen, R.id.jxs_data, 1).findViewById(R.id.tv_item)).getText());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void refusalsAreToastedAndTheScreenStays() throws Exception {
        // Text made only of spaces counts as empty. The toast is asserted without idling, so the
        // refusal comes before any request.
        MessageCommitActivity feedback = start(MessageCommitActivity.class, new Intent());
        ((EditText) view(feedback, R.id.et_msg)).setText("   ");
        view(feedback, R.id.tv_sure).performClick();
        assertTrue(toastSays("请先输入您的宝贵意见") && !feedback.isFinishing());

        logIn("13800000000", "123456");
        VipActivity vip = start(VipActivity.class, new Intent());
        CommentDialog dialog = openDialog(vip);
        dialog.tv_buy.performClick();
        assertTrue(toastSays("请输入会员序列号"));
        dialog.et_xlh.setText("VIP-9999");
        dialog.tv_buy.performClick();
        idleUntil(() -> toastSays("会员卡号不存在"));
        assertTrue(dialog.isAdded());

        // The session is still the customer's, so the dealer list is refused and the screen stays
        // open.
        JingxiaoshangActivity dealer = start(JingxiaoshangActivity.class, new Intent());   // 小明 is no dealer
        idleUntil(() -> toastSays("您还不是经销商"));
        assertTrue(!dealer.isFinishing());
    }

    @Test
    public void anExpiredLoginIsForgottenOnTheseScreens() {
        userinfo().edit().putString("token", "expired").putString("nickname", "小明").commit();
        start(CollectVideoActivity.class, new Intent());
        // The wait is for an empty string, not null, so the nickname must be set to empty; a
        // removed key would give null and the wait would never end.
        idleUntil(() -> "".equals(userinfo().getString("nickname", null)));

        userinfo().edit().putString("token", "expired").putString("nickname", "小明").commit();
        start(VipActivity.class, new Intent());
        idleUntil(() -> "".equals(userinfo().getString("nickname", null)));

        userinfo().edit().putString("token", "expired").putString("nickname", "小明").commit();
        JingxiaoshangActivity dealer = start(JingxiaoshangActivity.class, new Intent());
        idleUntil(() -> "".equals(userinfo().getString("token", null)) && dealer.isFinishing());
    }

    /**
     * Sends a form POST straight to the server with OkHttp, blocking the test thread. kv
     * alternates key and value, so (token, t, card_no, c) gives two fields, and an odd count
     * throws ArrayIndexOutOfBoundsException at kv[i + 1]. The answer must carry code 1.
     */
    private void post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals("1", new JSONObject(response.body().string()).getString("code"));
        }
    }
}
