/*
 * Shows a pull-to-refresh list of free tests fetched from the server and opens the matching test
 * screen when an item is tapped. Every fetch starts in getData, which posts the request and
 * reports the outcome back to the handler as a Message whose arg1 selects success, server error,
 * parse failure, not-logged-in or network failure. The handler dismisses the progress dialog,
 * merges the parsed batch from booklisttemp into booklist and ends the refresh animation. A fetch
 * runs on each onResume and on each pull-down refresh, and both first reset page to 1.
 */
package com.quamezo.hxhj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.TestRecyclerViewAdapter;
import com.bean.TestBean;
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
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestListActivity extends BaseActivity {

    private PullLoadMoreRecyclerView freeread_data;
    private TestRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list that the adapter displays; it is cleared and refilled only inside the handler's
     * success case.
     */
    private List<TestBean.DataBean> booklist = new ArrayList<TestBean.DataBean>();
    /**
     * Holds the latest parsed batch; getData clears it and the success callback replaces it with
     * the list Gson builds.
     */
    private List<TestBean.DataBean> booklisttemp = new ArrayList<TestBean.DataBean>();

    private View bottomView;
    private View loadMoreShopView;
    private View notMoreShopView;
    private int page = 1;
    private int pagecount = 20;


    //自定义加载框
    private CustomProgressDialog customProgressDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_testlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown right after creation and stays up until the handler dismisses it at
        // the end of the first fetch.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        Window window = customProgressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.7f;
        // A dim amount of 0 leaves the screen behind the dialog undarkened, while alpha 0.7 makes
        // the dialog itself partly transparent.
        lp.dimAmount = 0f;
        window.setAttributes(lp);
        customProgressDialog.show();
    }

    @Override
    protected void initListener() {

        freeread_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success case clear booklist before adding, so a
                // refresh replaces the list instead of appending to it.
                page = 1;
                MyLog.e("请求接口刷新", "page=" + page);
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches nothing; it only stops the loading indicator right away.
                freeread_data.setPullLoadMoreCompleted();
            }

            @Override
            public void onScrollChanged(int move) {//监听前后滑动

            }

            @Override
            public void onScrollState(int newState) {
            }
        });


        adapter.setOnItemClickListener(new TestRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int pos) { //点击
                // An empty token sends the user to the login screen instead of opening a test.
                String token = getUserInfo("token");
                if ("".equals(token)){
                    Intent intent = new Intent(context,LoginActivity.class);
                    startActivity(intent);
                }else {
                    int catelog_id = booklist.get(pos).getCatelog_id();
                    int course_id = booklist.get(pos).getCourse_id();
                    String name = booklist.get(pos).getName();
                    String test_type = booklist.get(pos).getTest_type();
                    Intent intent = null;
                    // test_type "0" opens MemoryTestActivity and "1" opens RenzhiliTestActivity;
                    // any other value leaves intent null.
                    if ("0".equals(test_type)){
                        intent = new Intent(context, MemoryTestActivity.class);
                    }else if ("1".equals(test_type)){
                        intent = new Intent(context, RenzhiliTestActivity.class);
                    }
                    // unknown test type: nothing to open
                    if (intent == null) {
                        return;
                    }
                    // The ids are ints, and prefixing "" turns them into String extras, so the
                    // receiving screens must read them as strings.
                    intent.putExtra("course_id", "" + course_id);
                    intent.putExtra("catelog_id", "" + catelog_id);
                    intent.putExtra("course_title", name);
                    intent.putExtra("course_content", "");
                    startActivity(intent);
                }
            }


        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        changeTitle("免费测试");
        freeread_data = (PullLoadMoreRecyclerView) findViewById(R.id.freeread_data);
        // The adapter is given the same booklist instance that the handler later changes and
        // passes back through setDatas.
        adapter = new TestRecyclerViewAdapter(booklist, context, myapp);
        setHeader(freeread_data);
        freeread_data.setAdapter(adapter);
        freeread_data.setLinearLayout();
        // Starts the refresh indicator; the handler's calls to setPullLoadMoreCompleted stop it
        // when the request finishes.
        freeread_data.setRefreshing(true);
        layoutManager = (LinearLayoutManager) freeread_data.getLayoutManager();
        freeread_data.cancleAnimal();
        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, including coming back from a test, resets the page and
        // reloads the whole list.
        page = 1;
        MyLog.e("请求接口onResume", "page=" + page);
        getData();
    }

    private void setHeader(PullLoadMoreRecyclerView recyclerView) {
        // Inflating against the RecyclerView with attachToRoot false gives the footer that
        // parent's layout params without adding it to the view.
        bottomView = LayoutInflater.from(context).inflate(R.layout.main_bottom, recyclerView, false);
        adapter.setBottomView(bottomView);
    }


    private void getData() {
        booklisttemp.clear();
        // A missing token is sent as an empty string, so the request still goes out for users who
        // are not logged in.
        String token = sharedPreferences.getString("token", "");
        String Cloudurl = myapp.getWebConfig();
        String url = Cloudurl + "/api/course/testList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", "" + token);
        MyLog.e("免费速读训练列表", "token set=" + !"".equals(token));
        // The callbacks may not run on the main thread, so they only parse and post Messages; all
        // view and list changes happen in the handler.
        RequestManager.getInstance(context).requestAsyn(url, 2, map, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    String code = object.getString("code");
                    // A code of "0" is treated as an error here, and the server's msg text travels
                    // in msg.obj for the toast; any other code is taken as success and its data
                    // array is parsed.
                    if (code.equals("0")) {
                        msg.obj = object.getString("msg");
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    } else {
                        // A missing or non-array "data" field throws JSONException, which is
                        // reported as arg1 1.
                        JSONArray jsonArray = object.getJSONArray("data");
                        Gson gson = new Gson();
                        // Gson returns a new list, so the field now points to a different object
                        // from the one getData cleared.
                        booklisttemp = gson.fromJson(jsonArray.toString(), new TypeToken<List<TestBean.DataBean>>() {
                        }.getType());

                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The failure text is compared exactly; any other message, including a null-free
                // but different wording, ends loading and shows a network error.
                if (errorMsg.equals("未登录")) {
                    Message msg = new Message();
                    msg.arg1 = 11;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.arg1 = 12;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * With no Looper given, the Handler binds to the thread that builds the activity, so
     * handleMessage runs on the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Each case first dismisses the progress dialog if it is showing, so the dialog from
            // onCreate closes after the first reply of any kind.
            switch (msg.arg1) {
                case 0:  //接口返回错误信息 msg
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    freeread_data.setPullLoadMoreCompleted();
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1://失败
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    freeread_data.setPullLoadMoreCompleted();
                    break;
                case 2://成功
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    // Only page 1 clears the list; any other page value would append the batch to
                    // the rows already shown.
                    if (page == 1) {
                        booklist.clear();
                    }
                    booklist.addAll(booklisttemp);

                    adapter.setDatas(booklist);
                    freeread_data.setPullLoadMoreCompleted();
                    // An empty batch steps page back by one; after a refresh, page goes from 1 to
                    // 0 until the next refresh or onResume sets it to 1 again.
                    if (booklisttemp.size() == 0) {
                        page--;
                    }
                    break;
                // On a "未登录" failure, each stored user field is overwritten with an empty string,
                // token included, and the screen closes.
                case 11://未登录 清空登录信息
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Each key is written with its own commit, so every write goes to disk
                    // synchronously and in order before finish runs.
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
                    finish();
                    break;
                // Any failure text other than the exact not-logged-in string ends up here and
                // shows the generic network error.
                case 12://取消进度框
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    freeread_data.setPullLoadMoreCompleted();
                    break;

            }
        }

        ;
    };

    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage event) {
        String mstring = event.getMessage();
        // Only this exact message starts the forced logout; ExitAppUtil receives the event type
        // together with this activity and its list view.
        if ("设备ID已更新退出登录".equals(mstring)) {
            String type = event.getType();
            ExitAppUtil.getInstance().popbyexit(type, context, TestListActivity.this, freeread_data);
        }
    }
}
