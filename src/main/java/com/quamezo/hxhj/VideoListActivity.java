/*
 * Shows one banner's videos. initView asks the server for the banner's categories, and the handler
 * then selects the first category and pages through its videos, pagecount rows per request. Each
 * network callback parses the reply and sends a Message whose arg1 picks the handler branch: 0
 * when the server's code is "0" (its msg is shown), 1 on unparsable JSON, 2 for a video page, 3
 * for the categories, 11 when the request came back as not logged in, and 12 for any other
 * failure. page is shared by refresh, load more and category taps, and the failure branches roll
 * it back.
 */
package com.quamezo.hxhj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.HorgradeVideoAdapter;
import com.adapter.VideoRecyclerViewAdapter;
import com.bean.VideoListBean;
import com.bean.VideoTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberia.CustomProgressDialog;
import com.braberia.HorizontalListView;
import com.braberia.PullLoadMoreRecyclerView;
import com.util.ExitAppUtil;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Videos of one home banner: category tabs on top and a paged list of the selected category's
 * videos below, with pull to refresh and pull to load more. Results reach the UI through the
 * handler, with msg.arg1 as the code.
 */
public class VideoListActivity extends BaseActivity {

    /**
     * Footer container inside bottomView; handler case 2 swaps loadMoreShopView or notMoreShopView
     * into it.
     */
    private LinearLayout loadLlay;
    private View loadMoreShopView;
    private View notMoreShopView;
    /**
     * Sent with both requests. It comes from the "bannerid" extra, and a missing extra is sent as
     * the text "null" because of the "" + concatenation.
     */
    private String bannerid;
    private PullLoadMoreRecyclerView course_data;
    private VideoRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View bottomView;
    private String titlename;

    private CustomProgressDialog customProgressDialog;
    /**
     * The rows the list shows, handed to adapter. A page 1 reply replaces its contents and later
     * pages are appended.
     */
    private List<VideoListBean.DataBeanX.DataBean> booklist = new ArrayList<>();
    /**
     * Carries one reply's rows from the request callback to handler case 2. The callback assigns a
     * new list from Gson rather than filling this one.
     */
    private List<VideoListBean.DataBeanX.DataBean> booklisttemp = new ArrayList<>();

    /**
     * 1-based page number sent as "page". Load more raises it, refresh and category taps reset it
     * to 1, and the handler lowers it again when a later page fails.
     */
    private int page = 1;
    /**
     * Page size sent as "size". It is also the row count that makes a page full, both for allowing
     * load more and for choosing the footer.
     */
    private int pagecount = 20;

    /**
     * Empty until the categories arrive, and stays empty when the banner has none.
     */
    private String category_id = "";//分类id

    private HorizontalListView videolistview;
    private HorgradeVideoAdapter horgradeAdapter;
    /**
     * Category tabs. The category callback replaces this list wholesale, so handler case 3 must
     * pass the new list to horgradeAdapter.
     */
    private List<VideoTypeBean.DataBean> gridelisttemp = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_videolist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shown on creation and kept up until a video result or any failure reaches the handler;
        // the category result (case 3) leaves it showing.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
        // Alpha 0.7 makes the dialog window partly see-through, and dimAmount 0 leaves the screen
        // behind it undimmed.
        lp.alpha = 0.7f;
        lp.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(lp);
        customProgressDialog.show();
    }

    /**
     * Dereferences course_data, adapter and videolistview, so it must run after initView has
     * created them.
     */
    @Override
    protected void initListener() {
        course_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so handler case 2 clears the list before adding the
                // reply.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load more is only tried once the list holds at least one full page.
                if (booklist.size() >= pagecount) {
                    // If this page fails, the handler lowers page again so the same page is
                    // retried.
                    page++;
                    getData();
                } else {
                    // With fewer rows than one page there is nothing more to fetch, so only the
                    // loading indicator is stopped.
                    course_data.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onScrollChanged(int scrollY) {

            }

            @Override
            public void onScrollState(int scrollState) {

            }
        });

        adapter.setOnItemClickListener(new VideoRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                int id = booklist.get(pos).getId();
                String name = booklist.get(pos).getName();
                String desc = booklist.get(pos).getTitle();
                String video_url = booklist.get(pos).getVideo_file();
                String collection_status = booklist.get(pos).getCollection_status();

                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("url", video_url);
                // Every value is sent as a string; concatenating with "" turns a null name, title
                // or status into the text "null".
                intent.putExtra("id", "" + id);
                intent.putExtra("name", "" + name);
                intent.putExtra("desc", "" + desc);
                intent.putExtra("collectstatus", "" + collection_status);
                startActivity(intent);
            }
        });

        videolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category restarts paging at 1, so the old category's rows are
                // replaced.
                horgradeAdapter.setCheckedItem(position);
                // getData sends category_id, so it must be set before the call below.
                category_id = gridelisttemp.get(position).getId();
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initView() {
        bannerid = getIntent().getStringExtra("bannerid");
        titlename = getIntent().getStringExtra("title");
        changeTitle(titlename);
        course_data = (PullLoadMoreRecyclerView) findViewById(R.id.video_data);
        // The adapter is given booklist itself, so handler case 2 changes what it shows by editing
        // that list and calling setDatas.
        adapter = new VideoRecyclerViewAdapter(booklist, context, myapp);

        // Must run before initTopView, which looks up the footer container inside the bottomView
        // made here. It must also run before any result reaches handler case 2, which uses
        // loadLlay.
        setHeader(course_data);

        course_data.setAdapter(adapter);
        course_data.setLinearLayout();
        // Shows the refresh indicator for the first load; the handler's setPullLoadMoreCompleted
        // calls end it.
        course_data.setRefreshing(true);
        layoutManager = (LinearLayoutManager) course_data.getLayoutManager();
        course_data.cancleAnimal();

        // Both footer views are made once and reused. Case 2 detaches whichever is showing with
        // removeAllViews before adding one.
        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);

        videolistview = (HorizontalListView) findViewById(R.id.videolistview);
        horgradeAdapter = new HorgradeVideoAdapter(context, gridelisttemp);
        videolistview.setAdapter(horgradeAdapter);

        initTopView();
        // The video list is loaded once the categories have arrived (handler case 3).
        getGrideData();
    }

    /**
     * Created with the activity on the main thread, and RequestManager already delivers its
     * callbacks there, so every branch runs on the main thread and may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // The server replied with code "0": its msg text is toasted, and page is rolled
                // back so the next load more asks for the same page. For example, a failed page 3
                // leaves page at 2, while page 1 stays at 1.
                case 0:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    course_data.setPullLoadMoreCompleted();
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.show((String) msg.obj);
                    break;
                // The reply was not the expected JSON. Same rollback as case 0, but with the
                // generic network error toast.
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    course_data.setPullLoadMoreCompleted();
                    if (page > 1) {
                        page--;
                    }
                    break;
                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Page 1 replaces the list (first load, refresh or category switch); later
                    // pages append to it.
                    if (page == 1) {
                        booklist.clear();
                    }
                    booklist.addAll(booklisttemp);
                    adapter.setDatas(booklist);

                    course_data.setPullLoadMoreCompleted();
                    if (booklisttemp.size() == 0) {
                        // An empty page undoes the page++ from onLoadMore, so the next load asks
                        // for the same page again.
                        page--;
                    }

                    // Example with pagecount 20: page 1 returns 20 rows, so the load-more footer
                    // shows. Load more then asks for page 2, which returns 7 rows, so booklist
                    // holds 27 and the no-more footer replaces the load-more one.
                    loadLlay.removeAllViews();
                    // A short page after the first shows "no more". A full page shows "load
                    // more". A short first page shows nothing.
                    if (booklisttemp.size() < pagecount) {
                        if (page > 1) {
                            loadLlay.addView(notMoreShopView);
                        }
                    } else {
                        loadLlay.addView(loadMoreShopView);
                    }
                    break;
                case 3:
                    // The category list. The first category is selected by default; with no
                    // categories the banner's videos are asked for with an empty category_id.
                    horgradeAdapter.setData(gridelisttemp);
                    if (gridelisttemp.size() > 0) {
                        category_id = gridelisttemp.get(0).getId();
                    }
                    getData();
                    break;
                // Not logged in (RequestManager reports HTTP 401 this way): every stored login
                // field, token included, is blanked, so later requests send an empty token; page
                // is rolled back as in case 0.
                case 11:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    sharedPreferences.edit().putString("token", "").commit();
                    sharedPreferences.edit().putString("is_agent", "").commit();
                    sharedPreferences.edit().putString("vip_expire", "").commit();
                    sharedPreferences.edit().putString("is_vip", "").commit();
                    course_data.setPullLoadMoreCompleted();
                    if (page > 1) {
                        page--;
                    }
                    break;
                // Any other failure: no message is shown; only the pull indicator stops, page is
                // rolled back and the dialog closes.
                case 12:
                    course_data.setPullLoadMoreCompleted();
                    if (page > 1) {
                        page--;
                    }
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initTopView() {
        // bottomView must already exist, so setHeader has to run first.
        loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);
    }

    private void setHeader(PullLoadMoreRecyclerView course_data) {
        // Inflated against course_data for its layout params but not attached (false); it reaches
        // the list only through adapter.setBottomView.
        bottomView = LayoutInflater.from(context).inflate(R.layout.main_bottom, course_data, false);
        adapter.setBottomView(bottomView);
    }

    /**
     * Loads the banner's video categories (id, cate_name) from data[].
     */
    private void getGrideData() {
        // Sent as a form post (request type 2) carrying only bannerid.
        String strurl = myapp.getWebConfig() + "/api/banner/videoCate";

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bannerid", "" + bannerid);

        RequestManager.getInstance(context).requestAsyn(strurl, 2, hashMap, new RequestManager.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A code of "0" is the server's failure case. getString also turns a numeric 0
                    // into "0", and a reply without a code throws, which lands in case 1.
                    if (jsonObject.getString("code").equals("0")) {
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {
                        // Any other code counts as success and must carry a data array of
                        // categories; the list Gson returns replaces gridelisttemp.
                        JSONArray dataarr = jsonObject.getJSONArray("data");
                        gridelisttemp = new Gson().fromJson(dataarr.toString(), new TypeToken<List<VideoTypeBean.DataBean>>() {
                        }.getType());
                        message.arg1 = 3;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // RequestManager reports HTTP 401 with this exact text.
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Sends bannerid, category_id, page, size and token. booklisttemp is cleared first so a failed
     * parse cannot re-append the previous page.
     */
    private void getData() {
        booklisttemp.clear();
        // With no stored token, an empty string is sent.
        String token = sharedPreferences.getString("token", "");
        String strurl = myapp.getWebConfig() + "/api/banner/videoList";

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bannerid", "" + bannerid);
        hashMap.put("category_id", category_id);
        hashMap.put("page", "" + page);
        hashMap.put("size", "" + pagecount);
        hashMap.put("token", token);

        RequestManager.getInstance(context).requestAsyn(strurl, 2, hashMap, new RequestManager.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray dataarr = data.getJSONArray("data");
                        // Video rows sit one level deeper than the categories, in data.data. The
                        // parsed list replaces booklisttemp for case 2 to read.
                        booklisttemp = new Gson().fromJson(dataarr.toString(), new TypeToken<List<VideoListBean.DataBeanX.DataBean>>() {
                        }.getType());
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Acts only on the event whose text is the device-ID-updated logout notice, passing its type
     * and the list view to ExitAppUtil.popbyexit; any other event text is ignored.
     */
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage message) {
        String msg = message.getMessage();
        if ("设备ID已更新退出登录".equals(msg)) {
            String type = message.getType();
            ExitAppUtil.getInstance().popbyexit(type, context, this, course_data);
        }
    }

}
