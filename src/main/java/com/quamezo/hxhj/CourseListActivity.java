/*
 * Shows a paged list of courses under a horizontal strip of categories, with both lists fetched
 * from the server. Startup requests the category list for the screen title. When that list
 * arrives, the first category's id becomes category_id and its first course page is requested.
 * Later refreshes, load-more pulls and category taps repeat the course request with an updated
 * page or category. Request callbacks never touch views: they post a Message whose arg1 selects a
 * branch in handler, which merges pages into booklist, swaps the footer views in loadLlay and
 * dismisses the progress dialog. page, category_id, booklist and gridelisttemp are shared by the
 * listeners, the callbacks and the handler.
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

import com.adapter.BookRecyclerViewAdapter;
import com.adapter.HorgradeAdapter3;
import com.bean.BookBean;
import com.bean.GrideBean;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListActivity extends BaseActivity {

    private String titlename;
    private PullLoadMoreRecyclerView course_data;
    private LinearLayoutManager layoutManager;
    private BookRecyclerViewAdapter adapter;

    /**
     * Every course loaded so far for the current category. The adapter is built on this list and
     * is handed it again by setDatas after each page; page 1 replaces its contents, and later
     * pages are appended.
     */
    private List<BookBean.DataBean> booklist=new ArrayList<>();
    /**
     * Holds the most recent page only: it is reassigned from each page message and cleared at the
     * start of getData.
     */
    private List<BookBean.DataBean> booklisttemp=new ArrayList<>();
    private CustomProgressDialog customProgressDialog;

    /**
     * 1-based page number sent to the server. Refresh and category taps reset it to 1, load-more
     * raises it, and the handler steps it back when a page comes back empty.
     */
    private int page=1;
    /**
     * Page size, sent as limit. It is also the threshold that decides whether a page was full, and
     * so whether the load-more or the no-more footer is shown.
     */
    private int pagecount=20;
    /**
     * Default only: it is replaced by the first category's id once the category list arrives, and
     * later by the tapped category's id.
     */
    private String category_id="2";//学科分类ID

    private View loadMoreShopView;                           //上拉加载更多
    private View notMoreShopView;                            //没有更多

    private LinearLayout loadLlay;
    /**
     * Footer view inflated in setHeader and given to the adapter; loadLlay lives inside it.
     */
    private View bottomView;

    private HorizontalListView courselistview;

    private HorgradeAdapter3 horgradeAdapter;
    /**
     * Categories shown in the horizontal strip. The category response reassigns this field to a
     * new list, so the adapter only sees that list after setData in case 3.
     */
    private List<GrideBean.DataBean> gridelisttemp=new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_courselist;
    }

    @Override
    protected void initView() {
        titlename = getIntent().getStringExtra("titlename");
        changeTitle(titlename);
        course_data = (PullLoadMoreRecyclerView)findViewById(R.id.course_data);

        // The adapter must exist before setHeader runs, because setHeader passes it the footer
        // view.
        adapter=new BookRecyclerViewAdapter(booklist,context,myapp);
        setHeader(course_data);
        course_data.setAdapter(adapter);
        course_data.setLinearLayout();

        course_data.setRefreshing(true);
        layoutManager =(LinearLayoutManager)course_data.getLayoutManager();
        course_data.cancleAnimal();

        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);

        courselistview=(HorizontalListView)findViewById(R.id.courselistview);
        horgradeAdapter=new HorgradeAdapter3(context,gridelisttemp);
        courselistview.setAdapter(horgradeAdapter);

        // Must run after setHeader, because it looks up loadLlay inside bottomView, which is null
        // until then.
        initTopView();
        // Only the category request starts here; the first course page is requested from the
        // handler once the categories arrive.
        getGrideData();

    }

    private void initTopView() {
        loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);
    }

    /**
     * Despite its name, this inflates main_bottom as the adapter's bottom view and keeps it in
     * bottomView. Inflating with the list as root but attachToRoot false gives the view layout
     * params without attaching it.
     */
    private void setHeader(PullLoadMoreRecyclerView course_data) {
        View header = LayoutInflater.from(context).inflate(R.layout.main_bottom, course_data, false);
        bottomView=header;
        adapter.setBottomView(bottomView);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        course_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 for the current category_id, so the handler replaces
                // booklist instead of appending.
                page=1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The check uses the total loaded count, not the last page's size. With 20 items
                // after page 1, a pull requests page 2; with fewer than 20, no request is sent and
                // the spinner is just stopped. Once one full page is loaded, each later pull sends
                // a request.
                if(booklist.size()>=pagecount)
                {
                    page++;
                    getData();
                }
                else {
                    course_data.setPullLoadMoreCompleted();
                }

            }

            @Override
            public void onScrollChanged(int dy) {

            }

            @Override
            public void onScrollState(int newState) {
            }
        });
        adapter.setOnItemClickListener(new BookRecyclerViewAdapter.OnItemClickListener()  {
            @Override
            public void onItemClick(int position) {
                // The detail screen is a web page: the course id and token go into its URL query,
                // and the id is also passed as a separate extra.
                String token = getUserInfo("token");
                int classid=booklist.get(position).getId();
                Intent intent =new Intent(context, WebviewActivity.class);
                intent.putExtra("url",myapp.getSiteurlweb()+"/#/kcxiangqing"+"?id="+classid+"&token="+token);
                intent.putExtra("id",classid+"");
                startActivity(intent);
            }
        });

        courselistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A category tap restarts paging from page 1 for the tapped category. No progress
                // dialog is shown for this request.
                horgradeAdapter.setCheckedItem(position);
                int categoryid=gridelisttemp.get(position).getId();
                category_id=categoryid+"";
                page = 1;
                getData();
            }
        });

    }
    /**
     * The progress dialog is shown before the first request and is dismissed by the handler on any
     * outcome except a non-empty category list (case 3).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customProgressDialog = new CustomProgressDialog(context, "",
                R.style.CommProgressDialog);
        // The dialog's window is made partly transparent and dims nothing behind it; the changed
        // attributes only apply once they are set back on the window.
        WindowManager.LayoutParams lp = customProgressDialog.getWindow()
                .getAttributes();
        lp.alpha = 0.7f; // 透明度
        lp.dimAmount = 0.0f; // 黑暗度
        customProgressDialog.getWindow().setAttributes(lp);
        customProgressDialog.show();
    }

    /**
     * Created with the no-argument constructor during field initialization, so it is bound to the
     * main thread's Looper and every list and view change happens there. arg1 selects the branch:
     * 0 is a server error message, 1 a parse failure, 2 a course page, 3 a loaded category list,
     * 11 not logged in, and 12 any other request failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:// 服务端返回错误信息
                    // 取消进度条显示
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // 弹出提示信息
                    course_data.setPullLoadMoreCompleted();
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1:// 解析异常
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    course_data.setPullLoadMoreCompleted();
                    break;
                // A course page arrived: it replaces booklist when page is 1 and is appended
                // otherwise.
                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    booklisttemp = (List<BookBean.DataBean>) msg.obj;
                    if (page==1)
                    {
                        booklist.clear();
                    }
                    booklist.addAll(booklisttemp);
                    adapter.setDatas(booklist);
                    course_data.setPullLoadMoreCompleted();//刷新结束
                    // An empty page undoes the increment made by load-more, so the next pull asks
                    // for the same page number again.
                    if(booklisttemp.size()==0)
                    {
                        page--;
                    }
                    // The container is cleared first so that at most one footer state shows.
                    // Example: page 1 with 20 items shows load-more, page 2 with 7 items shows
                    // no-more, and page 1 with 7 items shows neither.
                    loadLlay.removeAllViews();
                    if (booklisttemp.size() < pagecount) {
                        if (page > 1) {
                            loadLlay.addView(notMoreShopView);
                        }
                    } else {
                        loadLlay.addView(loadMoreShopView);

                    }
                    break;
                // The category list arrived and gridelisttemp already holds it.
                case 3:
                    horgradeAdapter.setData(gridelisttemp);
                    if(gridelisttemp.size()>0)
                    {
                        // The first category becomes the active one and its courses are fetched;
                        // the dialog stays up until that page's message arrives.
                        int category_id1=gridelisttemp.get(0).getId();
                        category_id=category_id1+"";
                        getData();
                    }
                    else{
                        ToastUtils.show("暂无数据");
                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                    break;
                case 4:
                    break;
                // Not logged in: each stored user field is overwritten with an empty string, each
                // by its own commit.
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
                    break;
                // For any other request failure, only the dialog and the spinner are stopped, with
                // no message to the user.
                case 12:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    course_data.setPullLoadMoreCompleted();
                    break;
            }
        }
    };

    /**
     * The category type comes from the screen title: "为您推荐" gives 1, "影像速记" gives 2, and any other
     * title sends an empty type.
     */
    private void getGrideData() {
        String parenttype = "";
        if ("为您推荐".equals(titlename)) {
            parenttype = "1";
        } else if ("影像速记".equals(titlename)) {
            parenttype = "2";
        } else {
            parenttype = "";
        }
        gridelisttemp.clear();
        String token = sharedPreferences.getString("token", "");
        String url = myapp.getWebConfig() +
                "/api/banner/cate_list";
        Map<String, String> params = new HashMap<>();
        params.put("type", parenttype);
        RequestManager.getInstance(context).requestAsyn(url,
                2, params, new RequestManager.ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        MyLog.e("code--result", result.toString());
                        Message message = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            String codeStr = jsonObject.getString("code");
                            // A code of "0" is treated as a failure and its msg is shown; any
                            // other code is read as success. A missing code or data field throws
                            // JSONException, which leads to the parse-failure branch.
                            if (codeStr.equals("0")) {
                                message.obj = jsonObject.getString("msg");
                                message.arg1 = 0;
                                handler.sendMessage(message);
                            } else {
                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<GrideBean.DataBean>>() {
                                }.getType();
                                // Gson returns a new list that replaces the field; the adapter and
                                // the tap listener work on it once case 3 calls setData.
                                gridelisttemp = gson.fromJson(jsonArray.toString(), type);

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

                        // The failure text is matched exactly against the server's not-logged-in
                        // message to choose branch 11; every other text gives 12.
                        if(errorMsg.equals("未登录"))
                        {
                            Message message = new Message();
                            message.arg1 = 11;
                            handler.sendMessage(message);
                        }
                        else{
                            Message message = new Message();
                            message.arg1 = 12;
                            handler.sendMessage(message);

                        }
                    }
                });

    }

    /**
     * Requests one page of courses for page and category_id. The endpoint depends on the title in
     * the same way as the type in getGrideData.
     */
    private void getData() {
        // Empties the list object left from the previous page message; booklist already holds
        // those entries through addAll.
        booklisttemp.clear();

        String token = sharedPreferences.getString("token", "");
        String url = "";
        if("为您推荐".equals(titlename))
        {
            url = myapp.getWebConfig() +
                    "/api/course/recommend";
        }
        else if("影像速记".equals(titlename))
        {
            url = myapp.getWebConfig() +
                    "/api/course/moreList";
        }
        else{
            url="";
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", pagecount + "");
        params.put("category_id", category_id + "");

        RequestManager.getInstance(context).requestAsyn(url,
                2, params, new RequestManager.ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        MyLog.e("code--result", result.toString());
                        Message message = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            String codeStr = jsonObject.getString("code");
                            if (codeStr.equals("0")) {
                                message.obj = jsonObject.getString("msg");
                                message.arg1 = 0;
                                handler.sendMessage(message);
                            } else {
                                // Course responses nest the list one level deeper than category
                                // responses, under data.data.
                                JSONObject jsonObjectdata=jsonObject.getJSONObject("data");
                                JSONArray jsonArray=jsonObjectdata.getJSONArray("data");
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<BookBean.DataBean>>() {
                                }.getType();
                                // The parsed page travels with its own message; the handler takes
                                // it from obj when arg1 is 2.
                                message.obj = gson.fromJson(jsonArray.toString(), type);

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

                        // Failures map to branches 11 and 12 exactly as in the category request.
                        if(errorMsg.equals("未登录"))
                        {
                            Message message = new Message();
                            message.arg1 = 11;
                            handler.sendMessage(message);
                        }
                        else{
                            Message message = new Message();
                            message.arg1 = 12;
                            handler.sendMessage(message);

                        }
                    }
                });

    }


    /**
     * Only an event whose message is exactly "设备ID已更新退出登录" is handled; its type, this activity and
     * the list view are passed to ExitAppUtil.popbyexit.
     */
    @Subscribe
    @Override
    public void onEventMainThread(InfoEventMessage msg) {

        String message=msg.getMessage();
        if ("设备ID已更新退出登录".equals(message))
        {
            String type=msg.getType();
            ExitAppUtil exitAppUtil= ExitAppUtil.getInstance();
            exitAppUtil.popbyexit(type,context,this,course_data);
        }

    }
}
