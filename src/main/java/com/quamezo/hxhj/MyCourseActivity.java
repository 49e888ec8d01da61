/*
 * Runs a course study screen: a pull-to-refresh, load-more list of earlier lessons under a header
 * for the current lesson and a footer that shows the load state. initView shows a progress dialog,
 * builds the header and footer views and calls getData. getData posts the course id, token, limit
 * and page, then turns the reply into an arg1 code that handler acts on to update the views. page
 * is shared by the pull listener, getData and handler: refresh resets it to 1, load more raises
 * it, and failures or empty pages lower it again. Header buttons and list rows start other
 * activities with extras taken from the parsed course.
 */
package com.quamezo.hxhj;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.adapter.MyVourseRecyclerViewAdapter;
import com.bean.CourseListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.myapp.MyApp;
import com.braberia.CustomProgressDialog;
import com.braberia.PullLoadMoreRecyclerView;
import com.util.ExitAppUtil;
import com.util.GlideUtils;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;
    @BindView(R.id.course_data)
    PullLoadMoreRecyclerView course_data;
    @BindView(R.id.tv_titleone)
    TextView tv_titleone;
    @BindView(R.id.tv_mounting)
    TextView tv_mounting;
    @BindView(R.id.img_study_date)
    ImageView img_study_date;
    /**
     * Inflated in setHeader and handed to the adapter as its banner, recommend and bottom views;
     * initTopView looks up child views inside titleview and bottomView.
     */
    private View titleview, lasttitleview, bottomView;
    private TextView tv_today_course_title, tv_today_course_name, tv_today_course_num, tv_into_course;
    private ImageView img_invate_feride, img_studylist;
    private LinearLayoutManager layoutManager;
    private LinearLayout ll_stars, loadLlay;
    /**
     * Each is inflated once in initView and reused; handler case 2 puts at most one of them into
     * loadLlay after every successful load.
     */
    private View loadMoreShopView, notMoreShopView;
    /**
     * Stays null until the first successful reply is parsed, which is why the tv_into_course click
     * checks it.
     */
    private CourseListBean.DataBeanX courseList = null;
    /**
     * The adapter is built with this list and is handed it again through setDatas; row clicks use
     * the clicked position as an index into it.
     */
    private List<CourseListBean.DataBeanX.AgoBean.DataBean> agolist = new ArrayList<>();
    /**
     * Holds only the rows of the most recent page, so its size tells handler whether that page was
     * full.
     */
    private List<CourseListBean.DataBeanX.AgoBean.DataBean> tempagolist = new ArrayList<>();
    /**
     * page starts at 1 and is sent as "page"; pagecount is both the "limit" sent to the server and
     * the row count that marks a full page.
     */
    private int page = 1, pagecount = 10;
    /**
     * id comes from the "id" intent extra and is sent as course_id; class_image is read from the
     * reply's data object before handler uses it.
     */
    private String id, class_image;
    private MyVourseRecyclerViewAdapter adapter;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_mycourse;
    }

    @Override
    protected void initData() {

    }


    /**
     * Order matters: the adapter must exist before setHeader calls its setters, setHeader must run
     * before initTopView searches its views, and getData runs last.
     */
    @Override
    protected void initView() {
        //进度条
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        // Alpha 0.7 makes the dialog partly see-through, and dimAmount 0 stops it from darkening
        // the screen behind it.
        WindowManager.LayoutParams backgroundView = customProgressDialog.getWindow().getAttributes();
        backgroundView.alpha = 0.7f;
        backgroundView.dimAmount = 0.0f;
        customProgressDialog.getWindow().setAttributes(backgroundView);
        customProgressDialog.show();

        changeTitle("首页");
        showRightView(false);
        hideTitleBar();
        id = getIntent().getStringExtra("id");

        adapter = new MyVourseRecyclerViewAdapter(agolist, context);
        setHeader(course_data);
        course_data.setAdapter(adapter);
        course_data.setLinearLayout();
        // The refresh indicator stays on until a handler branch calls setPullLoadMoreCompleted;
        // branches 0, 1, 2, 5 and 12 do.
        course_data.setRefreshing(true);
        // Kept so onScrollChanged can ask which item is first visible.
        layoutManager = (LinearLayoutManager) course_data.getLayoutManager();
        //去除RecyclerView默认动画
        course_data.cancleAnimal();
        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);
        initTopView();
        getData();
    }

    /**
     * img_studylist, tv_into_course and img_invate_feride are only set by initTopView, so this
     * needs initView to have run first.
     */
    @Override
    protected void initListener() {
        ll_rebacka.setOnClickListener(this);
        img_studylist.setOnClickListener(this);
        tv_into_course.setOnClickListener(this);
        img_invate_feride.setOnClickListener(this);
        img_study_date.setOnClickListener(this);
        course_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, handler case 2 clears agolist before adding rows, so a
                // refresh replaces the list instead of adding to it.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // This tests the total number of rows held, not the size of the last page: with 7
                // rows and pagecount 10 no request is sent and the indicator just stops.
                if (agolist.size() >= pagecount) {
                    page++;
                    getData();
                } else {
                    course_data.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onScrollChanged(int dx) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // tv_mounting shows once the list has scrolled past position 0 and hides again
                // when position 0 is the first visible item.
                if (firstVisibleItemPosition > 0) {
                    tv_mounting.setVisibility(View.VISIBLE);
                } else {
                    tv_mounting.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollState(int state) {

            }
        });
        adapter.setOnItemClickListener(new MyVourseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, AnswerQueActivity.class);
                // The adapter's position is used directly as an agolist index; the ids become
                // strings by concatenation with "".
                int catelog_id = agolist.get(position).getCatelog_id();
                int course_id = agolist.get(position).getCourse_id();
                String name = agolist.get(position).getName();
                String names = agolist.get(position).getNames();
                String title = agolist.get(position).getTitle();
                intent.putExtra("course_id", "" + course_id);
                intent.putExtra("catelog_id", "" + catelog_id);
                intent.putExtra("course_title", "" + title);
                intent.putExtra("course_content", "" + name);
                startActivity(intent);
            }
        });
    }

    /**
     * Each view is inflated against the recycler without being attached (attachToRoot false), so
     * it takes that parent's layout params but the adapter decides where it goes.
     */
    private void setHeader(PullLoadMoreRecyclerView mRecyclerView) {
        titleview = LayoutInflater.from(context).inflate(R.layout.item_course_title, mRecyclerView, false);
        adapter.setBannerView(titleview);
        lasttitleview = LayoutInflater.from(context).inflate(R.layout.item_last_title, mRecyclerView, false);
        adapter.setRecommendView(lasttitleview);
        bottomView = LayoutInflater.from(context).inflate(R.layout.main_bottom, mRecyclerView, false);
        adapter.setBottomView(bottomView);
    }

    private void initTopView() {
        tv_today_course_title = (TextView) titleview.findViewById(R.id.tv_today_course_title);
        tv_today_course_name = (TextView) titleview.findViewById(R.id.tv_today_course_name);
        img_studylist = (ImageView) titleview.findViewById(R.id.img_studylist);
        tv_today_course_num = (TextView) titleview.findViewById(R.id.tv_today_course_num);
        tv_into_course = (TextView) titleview.findViewById(R.id.tv_into_course);
        ll_stars = (LinearLayout) titleview.findViewById(R.id.ll_stars);
        img_invate_feride = (ImageView) titleview.findViewById(R.id.img_invate_feride);
        loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);
    }

    /**
     * handleMessage runs on the thread whose Looper the Handler was created on and switches on the
     * arg1 codes getData sets: 0 for a server code "0", 5 for code "201", 2 for other codes, 1
     * when parsing fails, 11 for "未登录" and 12 for other request failures. Every branch dismisses
     * the progress dialog first.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0://服务器提示错误信息
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    String errormsg = (String) msg.obj;
                    ToastUtils.show(errormsg);
                    course_data.setPullLoadMoreCompleted();
                    // After the toast, a message containing "暂未录入" also closes the screen.
                    if (errormsg.contains("暂未录入")) {
                        MyCourseActivity.this.finish();
                    }
                    break;
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Lowering page makes the next load more ask for the same page again; the page
                    // > 1 guard keeps page at 1 or above.
                    if (page > 1) {
                        page--;
                    }
                    course_data.setPullLoadMoreCompleted();
                    break;
                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // class_image and courseList are written by the request callback before it
                    // sends code 2, so they hold the new reply here.
                    GlideUtils.loadRoundCircleImage(context, class_image, img_invate_feride);
                    tv_titleone.setText(courseList.getTitle());
                    tv_today_course_title.setText(courseList.getTitles());
                    tv_today_course_name.setText(courseList.getName());
                    tv_today_course_num.setText("学习了" + courseList.getNum() + "遍");
                    int star = courseList.getStar();
                    // Clearing first stops stars from stacking up on refresh; a star value of 3
                    // adds three item_star views.
                    ll_stars.removeAllViews();
                    for (int i = 0; i < star; i++) {
                        View itemstar = View.inflate(context, R.layout.item_star, null);
                        ll_stars.addView(itemstar);
                    }
                    course_data.setPullLoadMoreCompleted();
                    tempagolist = courseList.getAgo().getData();
                    // The first page replaces the list, and later pages are appended to it.
                    if (page == 1) {
                        agolist.clear();
                    }
                    agolist.addAll(tempagolist);
                    adapter.setDatas(agolist);
                    // An empty page lowers page: if page 3 comes back empty, page drops to 2, and
                    // the next load more asks for page 3 again.
                    if (tempagolist.size() == 0) {
                        page--;
                    }
                    loadLlay.removeAllViews();
                    // With pagecount 10, a page 2 with 4 rows shows notMoreShopView, a page 1 with
                    // 4 rows leaves the footer empty, and a full page of 10 shows
                    // loadMoreShopView.
                    if (tempagolist.size() < pagecount) {
                        if (page > 1) {
                            loadLlay.addView(notMoreShopView);
                        }
                    } else {
                        loadLlay.addView(loadMoreShopView);
                    }
                    break;
                case 5:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show((String) msg.obj);
                    course_data.setPullLoadMoreCompleted();
                    finish();
                    break;
                case 11://重新登陆
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Sets twelve stored user fields to empty strings, each with its own commit,
                    // and then closes the screen.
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
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    if (page > 1) {
                        page--;
                    }
                    course_data.setPullLoadMoreCompleted();
                    break;
                case 3:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 4:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Handles the back button, the header's study-list, enter-course and invite images, and the
     * study-date image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rebacka:
                finish();
                break;
            case R.id.img_studylist:
                Intent intent = new Intent(context, StudyListActivity.class);
                // The screen's own course id is passed on unchanged.
                intent.putExtra("course_id", id);
                startActivity(intent);
                break;
            case R.id.tv_into_course:
                Intent intent1 = new Intent(context, AnswerQueActivity.class);
                // Before the first successful load courseList is null, so this tap does nothing.
                if (courseList != null) {
                    int course = courseList.getId();
                    int course_id = courseList.getCourse_id();
                    String name = courseList.getName();
                    String names = courseList.getNames();
                    String title = courseList.getTitle();
                    intent1.putExtra("course_id", "" + course_id);
                    // Here catelog_id is set from the course's own getId(), while row clicks send
                    // each row's getCatelog_id().
                    intent1.putExtra("catelog_id", "" + course);
                    intent1.putExtra("course_title", "" + title);
                    intent1.putExtra("course_content", "" + name);
                    startActivity(intent1);
                }
                break;
            case R.id.img_invate_feride:
                String token = getUserInfo("token");
                Intent intent2 = new Intent(context, WebviewActivity.class);
                // The stored token is added to the web address's query string; the study-date
                // branch below also adds course_id.
                intent2.putExtra("url", myapp.getSiteurlweb()+"/#/share?token=" + token);
                MyLog.e("网页网特", "网页网特1111");
                startActivity(intent2);
                break;
            case R.id.img_study_date:
                String token1 = getUserInfo("token");
                Intent intent21 = new Intent(context, WebviewActivity.class);
                intent21.putExtra("url", myapp.getSiteurlweb()+"/#/kalendar?token=" + token1+"&course_id="+id);
                MyLog.e("网页网特", "网页网特1111");
                startActivity(intent21);
                break;
        }
    }


    /**
     * Sends course_id, token, limit and page for the current page value. The callback writes
     * class_image and courseList before it posts to handler, and handler then reads them.
     */
    private void getData() {
        String token = getUserInfo("token");
        String url = myapp.getWebConfig() + "/api/practice/study";
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("course_id", id);
        stringMap.put("token", token);
        stringMap.put("limit", pagecount + "");
        stringMap.put("page", page + "");
        MyLog.e("正在学习", "id=" + id + "   limit=" + page);
        RequestManager.getInstance(context).requestAsyn(
                url, 2, stringMap,
                new RequestManager.ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        MyLog.e("code--result", result.toString());
                        Message msg = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // The code is compared as a string: "0" and "201" are errors shown as
                            // toasts, and any other code is taken as success.
                            if (jsonObject.getString("code").equals("0")) {
                                msg.obj = jsonObject.getString("msg");
                                msg.arg1 = 0;
                                handler.sendMessage(msg);
                            } else if (jsonObject.getString("code").equals("201")) {
                                msg.obj = jsonObject.getString("msg");
                                msg.arg1 = 5;
                                handler.sendMessage(msg);
                            } else {
                                // A missing data object or class_image throws JSONException, which
                                // reaches the catch and sends code 1.
                                JSONObject data = jsonObject.getJSONObject("data");
                                class_image = data.getString("class_image");
                                courseList = new Gson().fromJson(data.toString(), new TypeToken<CourseListBean.DataBeanX>() {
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
                        // Only an exact "未登录" error leads to the logout branch; any other failure
                        // sends code 12, which rolls back page.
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

    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage message) {
        // Only this exact message is handled: its type, the context, this activity and
        // tv_into_course are passed to ExitAppUtil.popbyexit.
        if ("设备ID已更新退出登录".equals(message.getMessage())) {
            String type = message.getType();
            ExitAppUtil.getInstance().popbyexit(type, context, this, tv_into_course);
        }
    }
}
