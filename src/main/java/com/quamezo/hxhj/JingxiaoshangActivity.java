/*
 * Loads the dealer's cards one page at a time and shows them in a single list whose adapter
 * follows the chosen tab. getData posts token, page and limit to the tab's endpoint; the callback
 * parses the reply into a temp list and sends a Message whose arg1 picks the outcome, and the
 * handler merges that page into the shown list, ends the pull or load state and sets the footer.
 * The page and type fields are shared by the listener, changeTab, getData and the handler.
 * initView must run setHeader before initTopView, because the footer container loadLlay lives
 * inside the bottom view that setHeader inflates.
 */
package com.quamezo.hxhj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.AlreadyRecyclerViewAdapter;
import com.adapter.NoRecyclerViewAdapter;
import com.bean.AlreadyExpertBean;
import com.bean.NoExpertBean;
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
 * The dealer's cards in two tabs: "已推广" (bound, with the user and bind time) and "未推广"
 * (not yet bound). One paged list shows the selected tab; switching tabs swaps the adapter and
 * reloads from page 1.
 */
public class JingxiaoshangActivity extends BaseActivity {

    private PullLoadMoreRecyclerView jxs_data;
    private LinearLayoutManager layoutManager;
    private LinearLayout loadLlay;
    private View loadMoreShopView, notMoreShopView;
    private View bottomView;
    private TextView tv_already, tv_notyet;
    private AlreadyRecyclerViewAdapter alreadyAdapter;
    private NoRecyclerViewAdapter noAdapter;
    private CustomProgressDialog customProgressDialog;

    private List<AlreadyExpertBean.DataBeanX.DataBean> alreadylist = new ArrayList<>();
    private List<AlreadyExpertBean.DataBeanX.DataBean> alreadylisttemp = new ArrayList<>();
    private List<NoExpertBean.DataBeanX.DataBean> nolist = new ArrayList<>();
    private List<NoExpertBean.DataBeanX.DataBean> nolisttemp = new ArrayList<>();

    /**
     * type 1 is the "已推广" tab and 2 the "未推广" tab; page counts within the selected tab.
     */
    private int type = 1;
    private int page = 1;
    private int pagecount = 20;

    /**
     * arg1 codes: 0 is an error message from the server, 1 a reply that could not be parsed, 2 and
     * 3 a page for the first and second tab, 11 a request rejected as not logged in, 12 any other
     * failed request. Each case dismisses the progress dialog from onCreate.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:// 服务端返回错误信息
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    jxs_data.setPullLoadMoreCompleted();
                    // The server's msg text is the toast for this case.
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1:// 解析异常
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    jxs_data.setPullLoadMoreCompleted();
                    break;
                case 2:
                    //已推广
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Page 1 (first load, refresh or tab switch) replaces the list; later pages
                    // are appended to it.
                    if (page == 1) {
                        alreadylist.clear();
                    }
                    alreadylist.addAll(alreadylisttemp);
                    alreadyAdapter.setDatas(alreadylist);
                    jxs_data.setPullLoadMoreCompleted();
                    // The footer is chosen from the size of this page alone, not from the size of
                    // the whole list.
                    showFooter(alreadylisttemp.size());
                    break;
                case 3:
                    //未推广
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    if (page == 1) {
                        nolist.clear();
                    }
                    nolist.addAll(nolisttemp);
                    noAdapter.setDatas(nolist);
                    jxs_data.setPullLoadMoreCompleted();
                    showFooter(nolisttemp.size());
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

                    JingxiaoshangActivity.this.finish();
                    break;
                case 12:
                    //请求失败
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Undoes the page++ of a load-more that failed; page 1 stays as it is so a
                    // refresh can retry.
                    if (page > 1) {
                        page--;
                    }
                    jxs_data.setPullLoadMoreCompleted();
                    break;
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_jingxiaoshang;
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
        changeTitle("经销商");
        tv_already = (TextView) findViewById(R.id.tv_already);
        tv_notyet = (TextView) findViewById(R.id.tv_notyet);
        jxs_data = (PullLoadMoreRecyclerView) findViewById(R.id.jxs_data);
        alreadyAdapter = new AlreadyRecyclerViewAdapter(alreadylist, context, myapp);
        noAdapter = new NoRecyclerViewAdapter(nolist, context, myapp);
        // Both adapters share one footer; only the adapter on screen holds it at a time.
        setHeader(jxs_data);
        jxs_data.setAdapter(alreadyAdapter);
        jxs_data.setLinearLayout();
        // cancleAnimal right after resets the refresh flag and hides the header, so the first load
        // shows only the progress dialog.
        jxs_data.setRefreshing(true);
        // The cast holds because setLinearLayout has just put a LinearLayoutManager on the list.
        layoutManager = (LinearLayoutManager) jxs_data.getLayoutManager();
        jxs_data.cancleAnimal();

        // Both footer views are inflated once and reused; showFooter clears loadLlay before adding
        // one, since a view can be in only one parent at a time.
        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);
        initTopView();

        getData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        jxs_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the handler clear the shown list before it adds the reply.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load more is only tried once the shown list holds at least one full page.
                int size = type == 1 ? alreadylist.size() : nolist.size();
                // Example with pagecount 20: a list of 20 asks for page 2 and one of 15 ends the
                // load at once; after page 2 returns 20 more, the 40 shown ask for page 3.
                if (size >= pagecount) {
                    page++;
                    getData();
                } else {
                    jxs_data.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onScrollChanged(int scrollY) {

            }

            @Override
            public void onScrollState(int scrollState) {

            }
        });

        tv_already.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab(1);
            }
        });
        tv_notyet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab(2);
            }
        });
    }

    /**
     * Marks the chosen tab, puts its adapter on the list and reloads it from page 1.
     */
    private void changeTab(int newtype) {
        // Tapping the tab that is already selected does nothing, so no reload is sent.
        if (type == newtype) {
            return;
        }
        type = newtype;
        tv_already.setTextColor(getResources().getColor(type == 1 ? R.color.colormain : R.color.color666));
        tv_notyet.setTextColor(getResources().getColor(type == 2 ? R.color.colormain : R.color.color666));
        // Clears the old tab's footer so it does not show over the new tab's list.
        loadLlay.removeAllViews();
        if (type == 1) {
            // The new adapter still holds the rows it had when its tab was last shown; they stay
            // on screen until page 1 arrives and case 2 or 3 clears them.
            jxs_data.setAdapter(alreadyAdapter);
        } else {
            jxs_data.setAdapter(noAdapter);
        }
        page = 1;
        getData();
    }

    /**
     * An empty page undoes the page++ from onLoadMore. A short page after the first shows "no
     * more", a full page shows "load more" and a short first page shows nothing.
     */
    private void showFooter(int size) {
        // Example: page 3 comes back empty, so page drops to 2, and since 0 < 20 with page > 1 the
        // "no more" view is shown.
        if (size == 0) {
            page--;
        }
        loadLlay.removeAllViews();
        if (size < pagecount) {
            if (page > 1) {
                loadLlay.addView(notMoreShopView);
            }
        } else {
            loadLlay.addView(loadMoreShopView);
        }
    }

    private void initTopView() {
        loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);
    }

    private void setHeader(PullLoadMoreRecyclerView view) {
        bottomView = LayoutInflater.from(context).inflate(R.layout.main_bottom, view, false);
        alreadyAdapter.setBottomView(bottomView);
        noAdapter.setBottomView(bottomView);
    }

    /**
     * Sends token, page and limit to the selected tab's endpoint; the cards come back in
     * data.data.
     */
    private void getData() {
        // Keeping the tab in a final local makes the reply fill that tab's temp list and message
        // code even if the user switches tabs before it arrives.
        final int reqtype = type;
        // Sent as an empty string when no token is stored.
        String token = sharedPreferences.getString("token", "");
        String strurl = myapp.getWebConfig() + (reqtype == 1 ? "/api/agent/already" : "/api/agent/notyet");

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
                    // A code of "0" is the error branch here; any other code is read as a page of
                    // data.
                    if (jsonObject.getString("code").equals("0")) {
                        message.obj = jsonObject.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {
                        // A missing data object or data array throws JSONException, which is
                        // reported as case 1.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray dataarr = data.getJSONArray("data");
                        Gson gson = new Gson();
                        if (reqtype == 1) {
                            // A new list replaces the temp list each time; the handler reads it
                            // once the message comes in.
                            alreadylisttemp = gson.fromJson(dataarr.toString(), new TypeToken<List<AlreadyExpertBean.DataBeanX.DataBean>>() {
                            }.getType());
                            message.arg1 = 2;
                        } else {
                            nolisttemp = gson.fromJson(dataarr.toString(), new TypeToken<List<NoExpertBean.DataBeanX.DataBean>>() {
                            }.getType());
                            message.arg1 = 3;
                        }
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
                // Only the exact text "未登录" is treated as a lost login; every other failure goes
                // to case 12.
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
        // Only a device change forcing a logout is handled here. jxs_data anchors the popup.
        if ("设备ID已更新退出登录".equals(message.getMessage())) {
            // This local type is the event's own type string and hides the tab field of the same
            // name.
            String type = message.getType();
            ExitAppUtil.getInstance().popbyexit(type, context, this, jxs_data);
        }
    }

}
