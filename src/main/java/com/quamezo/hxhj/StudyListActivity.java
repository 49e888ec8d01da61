/*
 * Shows a paged catalogue of study entries for the course whose id arrives in the launching
 * intent. Pull-to-refresh and load-more adjust the page counter and call getData, which posts the
 * token, course id, page and limit to the server. The response callback parses the JSON into
 * studylisttemp and sends an arg1 code to handler, which applies the result to the list and footer
 * views. handler also reacts to failures: on an expired login it wipes the stored login fields and
 * closes the screen. A subscribed event can also trigger a logout through ExitAppUtil.
 */
package com.quamezo.hxhj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.StudyListRecyclerViewAdapter;
import com.bean.StudyListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class StudyListActivity extends BaseActivity {
    private PullLoadMoreRecyclerView studylist_data;
    private LinearLayoutManager layoutManagerreport;
    private StudyListRecyclerViewAdapter studylistadapter;
    /**
     * Holds only the most recently received page: getData clears it and the success callback
     * replaces it with the parsed list, then handler case 4 copies it into studylist.
     */
    private List<StudyListBean.DataBeanX.DataBean> studylisttemp = new ArrayList<>();
    /**
     * The list the adapter renders; it grows page by page and is emptied only when a page-1
     * response arrives.
     */
    private List<StudyListBean.DataBeanX.DataBean> studylist = new ArrayList<>();

    //加载更多商品页面，小圆点
    private View loadMoreShopView;
    //加载更多商品页面，商品到底了
    private View notMoreShopView;
    //分页相关
    private int page = 1;
    /**
     * Sent as "limit" and also used as the full-page threshold when deciding whether more pages
     * can exist.
     */
    private int pagecount = 20;
    private String token;
    private String course_id;

    //	底部加载更多顶部显示
    private LinearLayout loadLlay;
    /**
     * Footer view handed to the adapter; loadLlay inside it shows either the loading dots or the
     * end-of-list view.
     */
    private View bottomView2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_studylist;
    }

    @Override
    protected void initListener() {
        studylist_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes handler case 4 clear studylist before adding the fresh
                // page, so a refresh replaces rather than appends.
                page = 1;
                getData();

            }

            @Override
            public void onLoadMore() {
                // Checks the accumulated list, not the last page: with 20 per page, 13 items means
                // page 1 was short, so no request is made; with 40 items the next page is
                // requested and an empty reply is handled in case 4.
                if (studylist.size() >= pagecount) {
                    page++;
                    getData();
                } else {
                    //不足一页，已加载到底
                    studylist_data.setPullLoadMoreCompleted();
                }

            }

            @Override
            public void onScrollChanged(int i) {
            }

            @Override
            public void onScrollState(int i) {
            }
        });
    }

    @Override
    protected void initView() {
        changeTitle("学习目录");

        course_id = getIntent().getStringExtra("course_id");
        studylist_data = (PullLoadMoreRecyclerView) findViewById(R.id.studylist_data);
        studylistadapter = new StudyListRecyclerViewAdapter(studylist, context, myapp);
        // Must follow the adapter's creation because setHeader2 calls setBottomView on it, and
        // must precede initTopView, which looks inside the footer it inflates.
        setHeader2(studylist_data);
        studylist_data.setAdapter(studylistadapter);
        studylist_data.setLinearLayout();
        studylist_data.setRefreshing(true);
        layoutManagerreport = (LinearLayoutManager) studylist_data.getLayoutManager();
        studylist_data.cancleAnimal();

        //加载更多商品页面，小圆点
        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);
        initTopView();
        getData();
    }

    private void initTopView() {
        loadLlay = (LinearLayout) bottomView2.findViewById(R.id.llay_load);

    }

    //设置底部加载视图
    private void setHeader2(PullLoadMoreRecyclerView studylist_data) {
        // Passing the list as parent gives the footer proper layout params, while attachToRoot
        // false leaves placement to the adapter.
        bottomView2 = LayoutInflater.from(context).inflate(R.layout.main_bottom, studylist_data, false);

        studylistadapter.setBottomView(bottomView2);
    }

    private void getData() {
        studylisttemp.clear();
        // The token is reread on every request, so a login stored after this screen opened is
        // picked up.
        token = getUserInfo("token");
        final String url = myapp.getWebConfig() + "/api/practice/catelog";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("course_id", course_id);
        params.put("page", page + "");
        params.put("limit", pagecount + "");

        // Results are funnelled through handler, which was created on the thread that built the
        // activity, so list and view changes run there.
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message m = new Message();
                try {
                    JSONObject jsonObject3 = new JSONObject(result.toString());
                    // A code of "0" carries a message to show; any other code is treated as
                    // success and the nested data.data array is read.
                    if (jsonObject3.getString("code").equals("0")) {
                        m.obj = jsonObject3.getString("msg");
                        m.arg1 = 0;
                        handler.sendMessage(m);
                    } else {
                        JSONArray array=jsonObject3.getJSONObject("data").getJSONArray("data");
                        Gson gson = new Gson();
                        studylisttemp = gson.fromJson(array.toString(), new TypeToken<List<StudyListBean.DataBeanX.DataBean>>() {
                        }.getType());
                        m.arg1 = 4;
                        handler.sendMessage(m);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    m.arg1 = 1;
                    handler.sendMessage(m);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

                // The literal "未登录" from the request layer marks an expired login (11). Every
                // other failure becomes 12.
                if (errorMsg.equals("未登录")) {
                    Message m = new Message();
                    m.arg1 = 11;
                    handler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.arg1 = 12;
                    handler.sendMessage(m);
                }

            }
        });
    }
    /**
     * Dispatches on arg1: 0 shows the server message, 1 and 12 show a network error, 4 applies a
     * page, 11 logs out; 3 and 5 do nothing.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    ToastUtils.show((String) msg.obj);
                    studylist_data.setPullLoadMoreCompleted();

                    break;
                case 1:
                    ToastUtils.show(R.string.net_error);
                    studylist_data.setPullLoadMoreCompleted();
                    break;

                case 3:
                    break;
                case 4:
                    if (page == 1) {
                        studylist.clear();
                    }
                    studylist.addAll(studylisttemp);
                    studylistadapter.setDatas(studylist);
                    studylist_data.setPullLoadMoreCompleted();
                    // An empty page rolls the counter back so the next load-more asks for the same
                    // page again; for example, page 3 returning nothing sets page to 2.
                    if (studylisttemp.size() == 0) {
                        page--;
                    }
                    // The footer is rebuilt on every page so only one indicator is ever attached.
                    loadLlay.removeAllViews();
                    // A short page means the end: past page 1 the end-of-list view is shown, while
                    // a short first page gets no footer. A full page (20 items) shows the loading
                    // dots.
                    if (studylisttemp.size() < pagecount) {
                        if (page > 1) {
                            loadLlay.addView(notMoreShopView);
                        }

                    } else {
                        loadLlay.addView(loadMoreShopView);
                    }

                    break;
                case 5:
                    break;
                case 11:
                    // Blanks every stored login field, token included, each with its own
                    // synchronous commit, then closes this screen.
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
                case 12:
                    ToastUtils.show(R.string.net_error);
                    studylist_data.setPullLoadMoreCompleted();
                    // Undoes the increment made by load-more so a retry requests the same page;
                    // page 1 is left as is.
                    if (page > 1) {
                        page--;
                    }
                    break;
            }

        }

        ;
    };
    /*
    * 订阅方法，收到事件时执行
    */
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage event) {

        // Only this specific event text starts the logout; the event's type string is passed on as
        // the message for ExitAppUtil.
        if ("设备ID已更新退出登录".equals(event.getMessage())) {
            String msg = event.getType();
            ExitAppUtil.getInstance().popbyexit(msg, context, this, studylist_data);
        }
    }
    /**
     * Nothing to do here; loading starts from initView.
     */
    @Override
    protected void initData() {

    }
}
