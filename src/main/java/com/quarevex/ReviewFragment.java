/*
 * Shows two paged lists, saved courses and study reports, on one screen, with a pair of tabs that
 * switch which list is visible. Each list is loaded by its own fetch method, which sends the
 * stored token with the shared page number and page size. The method parses the reply in the
 * request callback and posts a Message whose arg1 says what happened. The handler at the bottom
 * then merges the fetched page into the displayed list and redraws the footer. Both lists share
 * page, token and the footer container, so a fetch for one list changes the paging state seen by
 * the other.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.CollectLIstRecyclerViewAdapter;
import com.adapter.ReportLIstRecyclerViewAdapter;
import com.bean.CollectListBean;
import com.bean.ReportListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.myapp.MyApp;
import com.braberia.PullLoadMoreRecyclerView;
import com.util.DensityUtil;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;
import com.quamezo.hxhj.MyCourseActivity;
import com.quamezo.hxhj.R;
import com.quamezo.hxhj.WebviewActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Context mcontext;
    private SharedPreferences sharedPreferences;
    private MyApp myapp;
    //收藏列表数据
    private PullLoadMoreRecyclerView collectlist_data;
    private CollectLIstRecyclerViewAdapter collectadapter;
    private LinearLayoutManager layoutManagercollect;
    //报告列表数据
    private PullLoadMoreRecyclerView reportlist_data;
    private ReportLIstRecyclerViewAdapter reporttadapter;
    private LinearLayoutManager layoutManagerreport;
    private TextView tv_mycollect,tv_myreport;
    private View view_mycollect,view_myreport;
    private LinearLayout loadLlay,ll_mycollect,ll_myreport;
    /**
     * bottomView is the collect list's footer and holds loadLlay; bottomView2 is the report list's
     * footer.
     */
    private View bottomView,bottomView2;
    /**
     * Inflated once with no parent, then moved in and out of loadLlay as the footer state changes.
     */
    private View loadMoreShopView;
    private View notMoreShopView;
    /**
     * Last token read from preferences; it is refreshed at the start of each fetch and placed into
     * report page links.
     */
    private String token;
    /**
     * One-based page number sent to the server. It is reset to 1 on refresh or tab switch, raised
     * on load-more, and lowered again when a requested page comes back empty.
     */
    private int page = 1;
    /**
     * Page size sent as limit; it is also the threshold for deciding whether more pages may exist.
     */
    private int pagecount = 20;
    // 数据源
    private List<CollectListBean.DataBeanX.DataBean> collectlisttemp = new ArrayList<>();
    private List<CollectListBean.DataBeanX.DataBean> collectlist = new ArrayList<>();
    private List<ReportListBean.DataBeanX.DataBean> reportlisttemp = new ArrayList<>();
    private List<ReportListBean.DataBeanX.DataBean> reportlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Activity:", getClass().getName().toString());
        view = inflater.inflate(R.layout.fragment_review, container, false);
        // The hosting activity supplies the application object, the preferences and the request
        // manager, so it must be attached at this point.
        mcontext = getActivity();
        myapp = (MyApp) mcontext.getApplicationContext();
        // Registered here and unregistered in onDestroy. If the view is created more than once
        // before destroy, the existing registration is kept.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        sharedPreferences = mcontext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
        token = sharedPreferences.getString("token", "");
        // Order matters. initView builds the adapters and footers that initLin attaches listeners
        // to, and getData's result handling needs loadLlay from initView. Only the collect list is
        // loaded at start; the report list stays empty until its tab or its own refresh is used.
        initView();
        initLin();
        getData();
        return view;
    }

    /**
     * Only logs the text of each posted InfoEventMessage; nothing on screen changes.
     */
    @Subscribe
    public void onEventMainThread(InfoEventMessage message) {
        Log.e("GTPCmessage--new--order", message.getMessage());
    }

    private void initView() {
        ll_mycollect=view.findViewById(R.id.ll_mycollect);
        tv_mycollect=view.findViewById(R.id.tv_mycollect);
        view_mycollect=view.findViewById(R.id.view_mycollect);
        ll_myreport=view.findViewById(R.id.ll_myreport);
        tv_myreport=view.findViewById(R.id.tv_myreport);
        view_myreport=view.findViewById(R.id.view_myreport);

        collectlist_data = view.findViewById(R.id.collectlist_data);
        // The adapter keeps the same list object that the handler later fills, so collectlist must
        // exist before this point and must never be replaced.
        collectadapter = new CollectLIstRecyclerViewAdapter(collectlist, mcontext, myapp);
        // Must come after the adapter is created, because setHeader hands the inflated footer to
        // collectadapter.
        setHeader(collectlist_data);
        collectlist_data.setAdapter(collectadapter);
        collectlist_data.setLinearLayout();
        collectlist_data.setRefreshing(true);
        layoutManagercollect = (LinearLayoutManager) collectlist_data.getLayoutManager();
        collectlist_data.cancleAnimal();

        reportlist_data = view.findViewById(R.id.reportlist_data);
        reporttadapter = new ReportLIstRecyclerViewAdapter(reportlist, mcontext, myapp);
        setHeader2(reportlist_data);
        reportlist_data.setAdapter(reporttadapter);
        reportlist_data.setLinearLayout();
        reportlist_data.setRefreshing(true);
        layoutManagerreport = (LinearLayoutManager) reportlist_data.getLayoutManager();
        reportlist_data.cancleAnimal();


        // Two footer states, one signalling more pages and one signalling the end; the handler
        // places one of them into loadLlay.
        loadMoreShopView = LayoutInflater.from(mcontext).inflate(R.layout.item_moredata, null);
        notMoreShopView = LayoutInflater.from(mcontext).inflate(R.layout.item_nodata, null);
        // Must follow setHeader, because it reads loadLlay out of bottomView, which is null until
        // then.
        initTopView();
    }

    private void initTopView() {
        loadLlay = bottomView.findViewById(R.id.llay_load);
    }

    //收藏列表底部
    private void setHeader(PullLoadMoreRecyclerView collectlist_data) {
        // Inflated against the list to get layout params but not attached; the adapter places it.
        bottomView = LayoutInflater.from(mcontext).inflate(R.layout.main_bottom, collectlist_data, false);
        collectadapter.setBottomView(bottomView);
    }
    //报告列表底部
    private void setHeader2(PullLoadMoreRecyclerView collectlist_data) {
        bottomView2 = LayoutInflater.from(mcontext).inflate(R.layout.main_bottom, collectlist_data, false);
        reporttadapter.setBottomView(bottomView2);
    }

    private void initLin() {
        ll_mycollect.setOnClickListener(this);
        ll_myreport.setOnClickListener(this);
        //收藏列表
        collectlist_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at the first page; the handler clears collectlist when
                // the reply for page 1 arrives.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only when the list already holds at least pagecount (20)
                // items; with 15 items the spinner is simply stopped. The check is on the whole
                // list, so 27 items after two pages still allows a request for page 3.
                if (collectlist.size()>=pagecount) {
                    page++;
                    getData();
                } else {
                    collectlist_data.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onScrollChanged(int i) {
            }

            @Override
            public void onScrollState(int i) {

            }
        });
        collectadapter.setOnItemClickListener(new CollectLIstRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes collectlist directly, so the adapter's positions must follow
                // that list's order. The course id is passed to MyCourseActivity as the string
                // extra "id".
                CollectListBean.DataBeanX.DataBean temp=collectlist.get(position);
                int courseid=temp.getCourse_id();

                Intent intent=new Intent(mcontext, MyCourseActivity.class);
                intent.putExtra("id",""+courseid);
                startActivity(intent);
            }
        });
        //报告列表
        reportlist_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getReportData();
            }

            @Override
            public void onLoadMore() {
                // Same rule as the collect list, applied to the accumulated report list.
                if (reportlist.size()>=pagecount) {

                    page++;
                    getReportData();
                } else {
                    reportlist_data.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onScrollChanged(int i) {
            }

            @Override
            public void onScrollState(int i) {

            }
        });
        reporttadapter.setOnItemClickListener(new ReportLIstRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ReportListBean.DataBeanX.DataBean temp=reportlist.get(position);
                int reportid=temp.getId();
                Intent intent=new Intent(mcontext, WebviewActivity.class);
                // Report details open as a web page whose query carries the current token and the
                // report's id.
                intent.putExtra("url",MyApp.getSiteurlweb()+"/#/studyReport?token="+token+"&id="+reportid);
                startActivity(intent);
            }
        });
    }

    // 获取收藏列表数据
    private void getData() {
        // Emptied before each request; on success it is replaced by the parsed page.
        collectlisttemp.clear();
        // Re-read so that a login or logout saved since the fragment was created is used.
        token = sharedPreferences.getString("token", "");
        String url = myapp.getWebConfig()+"/api/collect/myCollect";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page",page+"");
        map.put("limit",pagecount+"");
        // Logs only whether a token is present: *** when it is, empty when it is not.
        MyLog.e("我的收藏",(token == null || token.isEmpty() ? "" : "***")+"=token    ");
        RequestManager.getInstance(mcontext).requestAsyn(url, 2, map, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                // Results reach the views only through handler, keyed by arg1: 0 is a server
                // message, 1 an unparsable reply, 4 a collect page ready, 5 a report page ready,
                // 11 not logged in, and 12 any other failure.
                Message message = new Message();
                try {
                    JSONObject objtemp = new JSONObject(result.toString());
                    String code = objtemp.getString("code");
                    // A code of "0" is treated as a refusal: its msg text goes to a toast and no
                    // list changes. Any other code is read as success.
                    if (code.equals("0")) {
                        message.obj = objtemp.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {
                        // The expected shape is an object whose data object holds a data array; a
                        // missing key throws JSONException and ends as case 1.
                        JSONObject obj = objtemp.getJSONObject("data");

                        JSONArray dataarray = obj.getJSONArray("data");

                        Gson gson = new Gson();

                        // TypeToken keeps the generic element type, so Gson builds DataBean
                        // objects instead of maps.
                        Type type = new TypeToken<List<CollectListBean.DataBeanX.DataBean>>() {
                        }.getType();

                        // Set before sendMessage, so case 4 sees this page when the message is
                        // delivered.
                        collectlisttemp = gson.fromJson(dataarray.toString(), type);
                        message.arg1 = 4;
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
                // The exact string "未登录" (not logged in) goes to case 11, which clears the stored
                // login; any other failure is sent as 12, which only ends the spinners.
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
    //报告列表
    private void getReportData() {
        // Same flow as getData against the report endpoint, posting 5 on success so the handler
        // fills reportlist instead.
        reportlisttemp.clear();
        token = sharedPreferences.getString("token", "");
        String url = myapp.getWebConfig()+"/api/collect/report";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page",page+"");
        map.put("limit",pagecount+"");
        RequestManager.getInstance(mcontext).requestAsyn(url, 2, map, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject objtemp = new JSONObject(result.toString());
                    String code = objtemp.getString("code");
                    if (code.equals("0")) {
                        message.obj = objtemp.getString("msg");
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {
                        JSONObject obj = objtemp.getJSONObject("data");

                        JSONArray dataarray = obj.getJSONArray("data");

                        Gson gson = new Gson();

                        Type type = new TypeToken<List<ReportListBean.DataBeanX.DataBean>>() {
                        }.getType();

                        reportlisttemp = gson.fromJson(dataarray.toString(), type);
                        message.arg1 = 5;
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
     * Reads the current display size in pixels and only logs it; nothing is stored.
     */
    private void getScreenDen(){
        WindowManager wm2 = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm2.getDefaultDisplay().getMetrics(dm);
        int width2 = dm.widthPixels; // 屏幕宽度（像素）
        int height2 = dm.heightPixels;
        MyLog.e("获取屏幕高度", height2 + "    高度   " + width2);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.e("首页", "onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyLog.e("首页", "onHiddenChanged     " + hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; after this the fragment receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mycollect:
                // Ignores a second tap in quick succession, so one tab switch does not fire two
                // fetches.
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                // The tabs share page, so switching always restarts the chosen list from page 1
                // and refetches it.
                page=1;
                getData();
                // The selected tab shows its underline with text size 15; the other tab hides its
                // underline with text size 12.
                view_mycollect.setVisibility(View.VISIBLE);
                tv_mycollect.setTextSize(15);
                view_myreport.setVisibility(View.INVISIBLE);
                tv_myreport.setTextSize(12);

                collectlist_data.setVisibility(View.VISIBLE);
                reportlist_data.setVisibility(View.GONE);
                break;

            case R.id.ll_myreport:
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                page=1;
                getReportData();
                view_mycollect.setVisibility(View.INVISIBLE);
                tv_mycollect.setTextSize(12);
                view_myreport.setVisibility(View.VISIBLE);
                tv_myreport.setTextSize(15);

                reportlist_data.setVisibility(View.VISIBLE);
                collectlist_data.setVisibility(View.GONE);
                break;
        }
    }

    private boolean islogin=false;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment; every fetch result is applied here.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // Both lists' loading indicators are ended, because the message does not say which
                // list made the request.
                case 0:
                    String tstemp = (String) msg.obj;
                    ToastUtils.show(tstemp);
                    collectlist_data.setPullLoadMoreCompleted();
                    reportlist_data.setPullLoadMoreCompleted();
                    break;
                case 1:
                    ToastUtils.show(R.string.net_error);
                    collectlist_data.setPullLoadMoreCompleted();
                    reportlist_data.setPullLoadMoreCompleted();
                    break;
                // Codes 2 and 3 are accepted and do nothing.
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    // Page 1 replaces the list; later pages append. With pagecount 20, a full page
                    // of 20 shows the more-data footer. If page 3 returns 7 items, page stays 3
                    // and the no-more footer is shown. If page 2 returns 0 items, page steps back
                    // to 1 and, since page is then not above 1, the footer is left empty.
                    if (page == 1) {
                        collectlist.clear();
                    }
                    collectlist.addAll(collectlisttemp);

                    collectadapter.setDatas(collectlist);
                    collectlist_data.setPullLoadMoreCompleted();
                    if (collectlisttemp.size() == 0) {
                        page--;
                    }
                    // Cleared first because a view can have only one parent; re-adding a footer
                    // view that is still attached would throw.
                    loadLlay.removeAllViews();
                    if (collectlisttemp.size() < pagecount) {
                        if (page>1) {
                            loadLlay.addView(notMoreShopView);
                        }
                    } else {
                        loadLlay.addView(loadMoreShopView);
                    }
                    break;

                case 5:
                    if (page == 1) {
                        reportlist.clear();
                    }
                    reportlist.addAll(reportlisttemp);
                    reporttadapter.setDatas(reportlist);
                    reportlist_data.setPullLoadMoreCompleted();

                    if (reportlisttemp.size() == 0) {
                        page--;
                    }
                    // loadLlay belongs to bottomView, the collect list's footer, so the report
                    // result writes to that same container.
                    loadLlay.removeAllViews();
                    if (reportlisttemp.size() < pagecount) {
                        if (page>1) {
                            loadLlay.addView(notMoreShopView);
                        }
                    } else {
                        loadLlay.addView(loadMoreShopView);
                    }
                    break;

                // Any other request failure only stops both loading indicators; no toast is shown
                // and the lists keep their contents.
                case 12:
                    collectlist_data.setPullLoadMoreCompleted();
                    reportlist_data.setPullLoadMoreCompleted();
                    break;
                // Clears the twelve stored profile and login values, token included, each with its
                // own synchronous commit, so the next fetch sends an empty token.
                case 11://未登录
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    sharedPreferences.edit().putString("token", "").commit();
                    sharedPreferences.edit().putString("is_agent","").commit();
                    sharedPreferences.edit().putString("vip_expire","").commit();
                    sharedPreferences.edit().putString("is_vip","").commit();
                    collectlist_data.setPullLoadMoreCompleted();
                    reportlist_data.setPullLoadMoreCompleted();
                    break;

            }
        }
    };
}
