/*
 * getData posts the current page and limit, its callback parses data.data into booklisttemp and
 * reports through the handler by arg1, and the handler merges that page into booklist, fixes page
 * and sets the footer. page and booklisttemp are shared between the callbacks and the handler:
 * refresh resets page to 1, load more increments it before fetching, and the server-error,
 * parse-error and request-failure cases step it back when above 1 so the next pull repeats that
 * page. A "未登录" response clears the stored user fields and closes the screen.
 */
package com.quamezo.hxhj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.MyCourseRecyclerViewAdapter;
import com.bean.MyCourseBean2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberia.CustomProgressDialog;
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
 * Paged list of the courses the logged-in user has bought, with pull to refresh and pull to load
 * more. Tapping a course opens it in MyCourseActivity.
 */
public class MyCourseListActivity extends BaseActivity {

    private PullLoadMoreRecyclerView course_data;
    private LinearLayoutManager layoutManager;
    private LinearLayout loadLlay;
    /**
     * Footer views swapped into loadLlay, which sits in bottomView at the end of the list.
     */
    private View loadMoreShopView, notMoreShopView;
    private View bottomView;
    private MyCourseRecyclerViewAdapter adapter;
    private CustomProgressDialog customProgressDialog;
    /**
     * booklist is what the adapter shows; booklisttemp holds only the page just fetched.
     */
    private List<MyCourseBean2.DataBeanX.DataBean> booklist = new ArrayList<>();
    private List<MyCourseBean2.DataBeanX.DataBean> booklisttemp = new ArrayList<>();

    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    /**
     * Sent as limit and also the size that counts as a full page.
     */
    private int pagecount = 20;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same arg1 scheme the callbacks below send: 0 server message, 1 parse error, 2 page
            // ready, 11 logged out, 12 request failed.
            switch (msg.arg1) {
                case 0:// 服务端返回错误信息
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    course_data.setPullLoadMoreCompleted();
                    // The page > 1 guard keeps the counter from dropping below 1 when a refresh
                    // fails.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1:// 解析异常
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
                    // Example: a page 2 reply of 20 items is appended to the first 20, giving 40
                    // and a "load more" footer; a page 3 reply of 7 gives 47 and "no more".
                    if (page == 1) {
                        booklist.clear();
                    }
                    booklist.addAll(booklisttemp);
                    adapter.setDatas(booklist);
                    course_data.setPullLoadMoreCompleted();//刷新结束
                    // An empty page undoes the page++ from onLoadMore, so the next load asks for
                    // the same page again.
                    if (booklisttemp.size() == 0) {
                        page--;
                    }
                    // A short page after the first shows "no more", a full page shows "load more"
                    // and a short first page shows nothing.
                    loadLlay.removeAllViews();
                    if (booklisttemp.size() < pagecount) {
                        if (page > 1) {
                            loadLlay.addView(notMoreShopView);
                        }
                    } else {
                        loadLlay.addView(loadMoreShopView);
                    }
                    break;
                case 11:
                    //自动登录失败后退
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Session expired: every stored user field is cleared, token included, and
                    // the screen is closed.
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

                    MyCourseListActivity.this.finish();
                    break;
                case 12:
                    //请求失败
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // No toast is shown for a generic request failure; only the spinner stops.
                    course_data.setPullLoadMoreCompleted();
                    if (page > 1) {
                        page--;
                    }
                    break;
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_mycourselist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown until the first response; 70% opaque and does not dim the screen behind it.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
        lp.alpha = 0.7f;
        lp.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(lp);
        customProgressDialog.show();
    }

    @Override
    protected void initView() {
        changeTitle("我购买的课程");
        course_data = (PullLoadMoreRecyclerView) findViewById(R.id.mycourse_data);
        // The adapter is given booklist itself, and case 2 passes the same list back through
        // setDatas after merging.
        adapter = new MyCourseRecyclerViewAdapter(booklist, context, myapp);
        // setHeader must run before initTopView, which reads bottomView.
        setHeader(course_data);
        course_data.setAdapter(adapter);
        course_data.setLinearLayout();
        // The refresh spinner stays up until the first reply calls setPullLoadMoreCompleted.
        course_data.setRefreshing(true);
        layoutManager = (LinearLayoutManager) course_data.getLayoutManager();
        course_data.cancleAnimal();

        // Each footer is inflated once and reused; handler case 2 empties loadLlay before adding
        // one, since adding a View that already has a parent throws IllegalStateException.
        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);
        initTopView();

        // Loads page 1 straight away; initData stays empty.
        getData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        course_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load more is only tried once the list holds at least one full page.
                if (booklist.size() >= pagecount) {
                    // Example: with 20 items shown, page becomes 2 and is fetched; with 15, the
                    // pull simply ends.
                    page++;
                    getData();
                } else {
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

        // Opens the tapped course, as the my-course tiles on the home page do.
        adapter.setOnItemClickListener(new MyCourseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, MyCourseActivity.class);
                // The course id is passed as a String extra under "id".
                intent.putExtra("id", booklist.get(position).getCourse_id() + "");
                startActivity(intent);
            }
        });
    }

    private void initTopView() {
        // Needs bottomView, so setHeader must have run first.
        loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);
    }

    private void setHeader(PullLoadMoreRecyclerView course_data) {
        // Inflated against the list for layout params but not attached; the adapter places it as
        // the last row.
        bottomView = LayoutInflater.from(context).inflate(R.layout.main_bottom, course_data, false);
        adapter.setBottomView(bottomView);
    }

    /**
     * Sends token, page and limit; the courses come back in data.data.
     */
    private void getData() {
        // Cleared before the request so a failed call leaves no stale page; a successful parse
        // replaces the list with a new one.
        booklisttemp.clear();
        // Sends an empty token when none is stored; the server's "未登录" reply is then handled as
        // case 11.
        String token = sharedPreferences.getString("token", "");
        String strurl = myapp.getWebConfig() + "/api/course/myCourse";

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("page", "" + page);
        hashMap.put("limit", "" + pagecount);

        RequestManager.getInstance(context).requestAsyn(strurl, 2, hashMap, new RequestManager.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // As on the login screen, code "0" means an error whose text is in msg.
                    if (jsonObject.getString("code").equals("0")) {
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray dataarr = data.getJSONArray("data");

                        // The TypeToken keeps the element type that erasure would drop, so Gson
                        // builds DataBean objects rather than maps.
                        booklisttemp = new Gson().fromJson(dataarr.toString(), new TypeToken<List<MyCourseBean2.DataBeanX.DataBean>>() {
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

    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage message) {
        // Without a threadMode, EventBus delivers on the posting thread; this message hands logout
        // handling to ExitAppUtil together with the event's type.
        if ("设备ID已更新退出登录".equals(message.getMessage())) {
            String type = message.getType();
            ExitAppUtil.getInstance().popbyexit(type, context, this, course_data);
        }
    }

}
