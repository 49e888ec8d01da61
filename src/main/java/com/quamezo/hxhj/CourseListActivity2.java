/*
 * Shows a two-level course category picker above a paged, pull-to-refresh course list. initView
 * wires the views and calls getData, which fetches the category tree. The handler then fills the
 * category grid and calls setflagtwo(0), which builds subcategory chips and loads page 1 of the
 * first chip's courses through getGrideData. Both network callbacks only parse JSON into the temp
 * lists and post a Message whose arg1 selects the UI step, so view changes happen in
 * handleMessage. The fields category_id and page are shared state: each category click, refresh
 * and load-more sets them before calling getGrideData.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.BookRecyclerViewAdapter2;
import com.adapter.HorgradeAdapter3;
import com.adapter.OneTypeMoreAdapter;
import com.bean.BookBean;
import com.bean.GrideBean;
import com.bean.YingxiangBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.myapp.MyApp;
import com.braberia.CustomProgressDialog;
import com.braberia.GridViewForScrollView;
import com.braberia.HorizontalListView;
import com.braberia.PullLoadMoreRecyclerView;
import com.braberia.XCFlowLayout;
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

public class CourseListActivity2 extends BaseActivity{
    private PullLoadMoreRecyclerView course_data;
    private BookRecyclerViewAdapter2 adapter;
    /**
     * Top-level categories from getData. Each entry's cate_list holds the subcategories that
     * setflagtwo turns into chips, and the grid adapter indexes this list by position.
     */
    private List<YingxiangBean.DataBean> booklisttemp = new ArrayList<>();
    /**
     * Rows currently shown. The same list object is given to the adapter and grows by one page per
     * load-more, so onLoadMore uses its size as a hint that more pages exist.
     */
    private List<BookBean.DataBean> datalist = new ArrayList<>();
    /**
     * Only the latest page returned by getGrideData. The request callback replaces it with the
     * parsed result, and handler case 3 reads it.
     */
    private List<BookBean.DataBean> datalisttemp = new ArrayList<>();
    /**
     * Page number sent as the "page" parameter. It is reset to 1 for every new category and
     * stepped back by one when a page comes back empty.
     */
    private int page = 1;
    /**
     * Page size, sent as "size". It is also the threshold for offering more pages: a page shorter
     * than 20 rows means the end was reached.
     */
    private int pagecount = 20;
    private View bottomView;//列表底部视图
    private LinearLayoutManager layoutManager;
    private View loadMoreShopView;
    private View notMoreShopView;
    private LinearLayout loadLlay;
    private GridViewForScrollView gridview_onetype;
    private OneTypeMoreAdapter onetypeadapter;
    private XCFlowLayout xcyingxiangone;
    private XCFlowLayout xcyingxiangtwo;
    private LayoutInflater mInflater;
    private String titlename;
    /**
     * Subcategory id sent as "cate_list_id". "2" is used only until a chip or horizontal item is
     * chosen, and refresh and load-more reuse whatever it last held.
     */
    private String category_id = "2";
    private HorizontalListView courselistview;
    private HorgradeAdapter3 horgradeAdapter;
    /**
     * Backing list for the horizontal list adapter; its click handler reads ids from it by
     * position.
     */
    private List<GrideBean.DataBean> gridelisttemp = new ArrayList<>();
    //显示进度框
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog window is drawn at 0.7 opacity with no background dimming. It stays up until
        // a handler case other than 3 dismisses it.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
        lp.alpha = 0.7f;// 透明度
        lp.dimAmount = 0.0f;// 黑暗度
        customProgressDialog.getWindow().setAttributes(lp);
        customProgressDialog.show();
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_courselist;
    }

    @Override
    protected void initListener() {
        gridview_onetype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onetypeadapter.setCheckedItem(position);
                setflagtwo(position);
            }
        });
        course_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getGrideData(category_id);
            }

            @Override
            public void onLoadMore() {
                // Load-more only continues while the list holds at least a full page. For example,
                // with 15 rows after page 1 the spinner is just stopped and no request is made.
                // Since datalist accumulates, 40 rows after two pages still lets page 3 be asked
                // for.
                if (datalist.size() >= pagecount) {
                    page += 1;
                    getGrideData(category_id);
                } else {
                    course_data.setPullLoadMoreCompleted();
                }

            }

            @Override
            public void onScrollChanged(int dy) {

            }

            @Override
            public void onScrollState(int dy) {

            }
        });
        adapter.setOnItemClickListener(new BookRecyclerViewAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the course detail page in a web view, passing the row's id and the stored
                // token in the URL's hash query. The position is used as a direct index into
                // datalist.
                String token = getUserInfo("token");
                int id = datalist.get(position).getId();
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", MyApp.getSiteurlweb()+"/#/kcxiangqing?id="+id+"&token="+token);
                intent.putExtra("id",""+id);
                startActivity(intent);
            }
        });
        //给G View设置按键的监听事件
        courselistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                horgradeAdapter.setCheckedItem(position);
                int gid = gridelisttemp.get(position).getId();
                // The id is kept as a string because it is sent as a request parameter; the click
                // loads the first page of this id's courses.
                category_id = ""+gid;
                page = 1;
                getGrideData(category_id);
            }

        });
    }

    @Override
    protected void initView() {
        titlename = getIntent().getStringExtra("titlename");
        changeTitle(titlename);
        // Order matters here. The adapter must exist before setHeader, which creates bottomView
        // and hands it to the adapter. setHeader must run before initTopView, which looks up the
        // footer container inside bottomView.
        course_data = (PullLoadMoreRecyclerView) findViewById(R.id.course_data);
        adapter = new BookRecyclerViewAdapter2(datalist, context, myapp);
        setHeader(course_data);
        course_data.setAdapter(adapter);
        course_data.setLinearLayout();
        course_data.setRefreshing(true);
        layoutManager = (LinearLayoutManager) course_data.getLayoutManager();
        course_data.cancleAnimal();
        // Handler case 3 swaps these two footers into loadLlay, depending on whether the last page
        // was full.
        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);//显示更多
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);//没有更多了

        gridview_onetype = (GridViewForScrollView) findViewById(R.id.gridview_onetype);
        onetypeadapter = new OneTypeMoreAdapter(context,booklisttemp);
        gridview_onetype.setAdapter(onetypeadapter);

        // Only the second flow layout is used; setflagtwo fills it with subcategory chips.
        xcyingxiangone = (XCFlowLayout)findViewById(R.id.xcyingxiangone);
        xcyingxiangone.setVisibility(View.GONE);
        xcyingxiangtwo = (XCFlowLayout)findViewById(R.id.xcyingxiangtwo);
        xcyingxiangtwo.setVisibility(View.VISIBLE);

        courselistview = (HorizontalListView) findViewById(R.id.courselistview);
        horgradeAdapter = new HorgradeAdapter3(context,gridelisttemp);
        courselistview.setAdapter(horgradeAdapter);
        courselistview.setVisibility(View.GONE);

        mInflater = LayoutInflater.from(context);

        initTopView();
        // Starts the chain: category fetch, then the first category, then the first page of its
        // first chip.
        getData();
    }

    /**
     * 初始化底部加载视图
     */
    private void initTopView() {
        // bottomView is null until setHeader has run.
        loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);
    }

    /**
     * 给列表添加底部视图
     * @param recylerview
     */
    private void setHeader(PullLoadMoreRecyclerView recylerview) {
        // The recycler is passed as parent only for layout params (attach is false); the adapter,
        // not the recycler, shows this view.
        bottomView = LayoutInflater.from(context).inflate(
                R.layout.main_bottom, recylerview, false);

        adapter.setBottomView(bottomView);
    }

    //获取内容数据,并将集合清空
    private void getGrideData(String categoryid) {
        // Cleared before the request, so after a failed request it is empty rather than holding
        // the previous page.
        datalisttemp.clear();

        String token = sharedPreferences.getString("token", "");
        String url = myapp.getWebConfig() + "/api/course/iosMoreList";//获取课程列表
        //创建一个Map集合，将需要传送的数据保存
        Map<String, String > params = new HashMap<String, String>();
        params.put("token", token);
        params.put("cate_list_id", categoryid);
        params.put("page",page+"");
        params.put("size",pagecount+"");
        //实现，提交方法
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonobject = new JSONObject(result.toString());
                    // A "code" of "0" is the server's error form, and its "msg" is toasted via
                    // case 0. Any other code is treated as success, and the course array is read
                    // from data.data.
                    if(jsonobject.getString("code").equals("0")){
                        msg.obj = jsonobject.getString("msg");
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }else{
                        JSONObject dataobjects = jsonobject.getJSONObject("data");
                        JSONArray jsonarray = dataobjects.getJSONArray("data");

                        Gson gson = new Gson();
                        // Gson maps the array onto BookBean.DataBean through the TypeToken,
                        // because a generic List type can't be passed as a class.
                        datalisttemp = gson.fromJson(jsonarray.toString(), new TypeToken<List<BookBean.DataBean>>() {}.getType());
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or missing keys end here and show the network error toast via
                    // case 1.
                    msg.arg1 = 1;
                    handler.sendMessage(msg);

                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only the exact failure text "未登录" counts as logged out; it goes to case 11,
                // which wipes the stored user fields. Any other failure just stops the spinners
                // through case 12.
                if(errorMsg.equals("未登录")){
                    //未登录，清空本地用户信息
                    Message msg = new Message();
                    msg.arg1 = 11;
                    handler.sendMessage(msg);
                }else{
                    Message msg = new Message();
                    msg.arg1 = 12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //获取分类数据,并将集合清空
    private void getData() {
        // Uses the same protocol as getGrideData, except that the category array sits directly
        // under "data" and success posts case 2.
        booklisttemp.clear();
        //获取token值
        String token = sharedPreferences.getString("token", "");
        //接口地址
        String url = myapp.getWebConfig() + "/api/course/iosCategory";//获取列表
        //创建一个Map集合，将需要传送的数据保存
        Map<String, String > params = new HashMap<String, String>();
        params.put("token", token + "");
        //实现，提交方法
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonobject = new JSONObject(result.toString());
                    if(jsonobject.getString("code").equals("0")){
                        msg.obj = jsonobject.getString("msg");
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }else{
                        JSONArray jsonarray = jsonobject.getJSONArray("data");
                        Gson gson = new Gson();
                        booklisttemp = gson.fromJson(jsonarray.toString(), new TypeToken<List<YingxiangBean.DataBean>>() {}.getType());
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
                if(errorMsg.equals("未登录")){
                    //未登录，清空本地用户信息
                    Message msg = new Message();
                    msg.arg1 = 11;
                    handler.sendMessage(msg);
                }else{
                    Message msg = new Message();
                    msg.arg1 = 12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * As a field initializer, the Handler is built on the activity's main thread, so handleMessage
     * runs on the main looper. arg1 picks the step: 0 server message, 1 parse error, 2 categories,
     * 3 course page, 11 logged out, 12 other failure.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //更新返回来的的消息
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    course_data.setPullLoadMoreCompleted();
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    course_data.setPullLoadMoreCompleted();
                    break;
                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Rebinds the grid and auto-selects the first category, which in turn requests
                    // the courses of its first chip. With no categories, nothing is loaded.
                    onetypeadapter.setData(booklisttemp);
                    if(booklisttemp.size()>0){
                        //选择第一项
                        setflagtwo(0);
                    }
                    break;

                case 3:
                    // Page 1 replaces the list; later pages append to it.
                    if(page == 1){
                        datalist.clear();
                    }
                    datalist.addAll(datalisttemp);
                    adapter.setDatas(datalist);
                    course_data.setPullLoadMoreCompleted();
                    // An empty page rolls page back, so the next load-more asks for the same
                    // number again. For example, if page 3 is empty, page is left at 2 and
                    // load-more requests 3 once more.
                    if (datalisttemp.size() == 0) {
                        page -= 1;
                    }
                    loadLlay.removeAllViews();
                    //设置是否显示“没有更多，已经显示全部”
                    if(datalisttemp.size() < pagecount){
                        if (page > 1) {
                            loadLlay.addView(notMoreShopView);
                        } else {
                            //为空时不显示
                        }
                    }else{
                        loadLlay.addView(loadMoreShopView);
                    }
                    break;
                case 11:
                    //未登录，清空本地用户信息
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Blanks each stored user field, including the token, so later requests go out
                    // with an empty token.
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
                case 12:
                    //请求失败，关闭进度框
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    course_data.setPullLoadMoreCompleted();
                    break;
                default:
                    break;
            }
        }

        ;

    };

    @Override
    protected void initData() {

    }

    /**
     * Rebuilds the chips for category index oj. With no subcategories, it clears the pending page
     * and, when page is 1, empties the list so the old category's rows disappear; otherwise the
     * rows stay.
     */
    private void setflagtwo(final int oj){
        xcyingxiangtwo.removeAllViews();
        int size = booklisttemp.get(oj).getCate_list().size();

        if(size==0){
            datalisttemp.clear();
            if(page == 1){
                datalist.clear();
            }
            datalist.addAll(datalisttemp);
            adapter.setDatas(datalist);
            course_data.setPullLoadMoreCompleted();
            return;
        }

        // Each chip is tagged with its index, so a click can find its subcategory and recolor the
        // rest. Chip 0 is highlighted and immediately loads page 1.
        for(int oo=0;oo < size ; oo++){
            TextView gv_onetype_titletwo = (TextView) mInflater.inflate(
                    R.layout.item_itemfla2, xcyingxiangtwo, false);
            gv_onetype_titletwo.setTag(oo);
            gv_onetype_titletwo.setText(booklisttemp.get(oj).getCate_list().get(oo).getName());
            booklisttemp.get(oj).getCate_list().get(oo).getCourse_list();
            if(oo==0){
                gv_onetype_titletwo.setTextColor(getResources().getColor(R.color.colormain));
                // The field keeps the shown subcategory, which refresh and load-more ask for again.
                category_id = "" + booklisttemp.get(oj).getCate_list().get(0).getId();
                page = 1;
                getGrideData(category_id);
            }else{
                gv_onetype_titletwo.setTextColor(getResources().getColor(R.color.color666));
            }
            xcyingxiangtwo.addView(gv_onetype_titletwo);
            // getChildAt(oo) is the chip just added, because the layout was emptied at the start
            // of this method.
            xcyingxiangtwo.getChildAt(oo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tempt=(TextView)v;
                    // The clicked chip turns the main color and every other chip, matched by tag,
                    // turns gray; then page 1 of that subcategory is loaded. oj is captured, so
                    // the lookup uses the category this chip set was built for.
                    final int position = (int) tempt.getTag();
                    tempt.setTextColor(getResources().getColor(R.color.colormain));
                    int cc = xcyingxiangtwo.getChildCount();
                    for(int cc1=0;cc1<cc;cc1++){
                        TextView temptclear=(TextView)xcyingxiangtwo.getChildAt(cc1);
                        int tagother = (int)temptclear.getTag();
                        if(position != tagother){
                            temptclear.setTextColor(getResources().getColor(R.color.color666));// 其他选项恢复成默认状态
                        }
                    }
                    page = 1;
                    category_id = ""+booklisttemp.get(oj).getCate_list().get(position).getId();
                    getGrideData(category_id);
                }
            });
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage info) {
        if("设备ID已更新退出登录".equals(info.getMessage())){
            String user_token = info.getType();
            ExitAppUtil.getInstance().popbyexit(user_token, context,this,course_data);
        }
    }

}
