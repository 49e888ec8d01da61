/*
 * Builds the home screen as a fragment: one pull-to-refresh list whose four header views hold
 * three image carousels, the user's course tiles, two sets of category tabs with course rows, two
 * flow layouts of tags and up to three free reading tiles. Every resume and every pull-down
 * refresh calls getData, which clears the shared lists, posts the stored token to the content
 * endpoint and parses the reply in the request callback. That callback only fills fields and sends
 * a result code to handler, whose handleMessage redraws each section from those lists.
 * onCreateView must run its setup in order: screen width, adapter and headers, widget lookups
 * inside the headers, then listeners.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.adapter.HorgradeAdapter;
import com.adapter.HorgradeAdapter2;
import com.adapter.MainRecyclerViewAdapter;
import com.bean.HomeListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.myapp.MyApp;
import com.braberia.CustomProgressDialog;
import com.braberia.HorizontalListView;
import com.braberia.PullLoadMoreRecyclerView;
import com.braberia.RatioImageView;
import com.braberia.XCFlowLayout;
import com.util.DensityUtil;
import com.util.GlideUtils;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ToastUtils;
import com.quamezo.hxhj.BuyBookActivity;
import com.quamezo.hxhj.CourseListActivity;
import com.quamezo.hxhj.CourseListActivity2;
import com.quamezo.hxhj.FreeReadListActivity;
import com.quamezo.hxhj.FreeSpeedActivity;
import com.quamezo.hxhj.LoginActivity;
import com.quamezo.hxhj.MyCourseActivity;
import com.quamezo.hxhj.MyCourseListActivity;
import com.quamezo.hxhj.R;
import com.quamezo.hxhj.TestListActivity;
import com.quamezo.hxhj.WebviewActivity;
import com.quamezo.hxhj.ZuowenListActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment3 extends Fragment {
    private View view;
    private Context mcontext;
    private Banner banner,banner2;
    private Banner banner3;
    /**
     * getData clears these lists in place before each request and, once a reply parses, assigns a
     * newly built list to each field. handler and the click listeners read the field at the moment
     * they run, so they always see the latest assignment rather than the list that existed when
     * they were set up.
     */
    private List<HomeListBean.DataBean.RecommendBean> recommendlist = new ArrayList<>();
    private List<HomeListBean.DataBean.MyCourseBean> myCourselist = new ArrayList<>();
    private List<HomeListBean.DataBean.MentalBean> mmentallist = new ArrayList<>();
    private List<HomeListBean.DataBean.IosMentalBean> iosmmentallist = new ArrayList<>();
    private List<HomeListBean.DataBean.FreeListBean> freeListlist = new ArrayList<>();
    private ImageView img_buycourse;
    private ImageView img_courseone, img_coursetwo;
    private TextView tv_courseone, tv_coursetwo,tv_free_read_more,tv_xunlian_more,tv_onemodletitle,tv_titletest;
    private ImageView img_freespeedone, img_freespeedtwo, img_freespeedthree;
    private TextView tv_freespeedone, tv_freespeedtwo, tv_freespeedthree;
    private TextView tv_authorone, tv_authortwo, tv_authorthree;
    private TextView tv_freeone_flag, tv_freetwo_flag, tv_freethree_flag;
    private MyApp myapp;
    private View bannerView;
    private View bottomView;
    private View recommendView,freeView;
    private HorgradeAdapter freehorgradeAdapter;
    private HorizontalListView freehorlistview;
    private PullLoadMoreRecyclerView homedataRecycleView;
    private MainRecyclerViewAdapter adapter;
    private CustomProgressDialog customProgressDialog;
    private SharedPreferences sharedPreferences;
    /**
     * token mirrors the "token" entry of the userinfo preferences and is re-read in onResume,
     * getData and several click handlers; an empty string is treated as logged out. first_title is
     * set from a parsed reply and shown as the section title in handler's success branch.
     */
    private String token, first_title;
    //点击更多课程
    private LinearLayout ll_more_course, ll_recommend,ll_train;
    //我的课程
    private LinearLayout ll_mycourse, ll_courseone, ll_coursetwo;
    private TextView tv_mycourse_more,tv_recommend_more;
    //免费速记
    private LinearLayout ll_freespeedone, ll_freespeedtwo, ll_freespeedthree;
    private HorgradeAdapter horgradeAdapter;
    private HorgradeAdapter2 horgradeAdapter2;
    private HorizontalListView horlistview;
    private View notMoreShopView, loadMoreShopView;
    private LinearLayout loadLlay;
    /**
     * Recreated on every tap of the free reading "more" link; the option listeners inside the
     * popup dismiss whichever window this field holds at the moment they are tapped.
     */
    private PopupWindow mPopupWindowtime;
    //引象栏目
    private XCFlowLayout xcyingxiangone, xcyingxiangtwo;
    private LinearLayoutManager layoutManager;
    private LayoutInflater mInflater;
    /**
     * Image URLs for banner, banner2 and banner3, taken in reply order from the "image" field of
     * each object in the reply's banner, banner2 and banner3 arrays, so that order is also each
     * carousel's page order.
     */
    public List<String> bannerlist = new ArrayList<>();
    public List<String> bannerlist2 = new ArrayList<>();
    public List<String> bannerlist3 = new ArrayList<>();
    /**
     * Screen width in pixels, set by getScreenDen. It must be set before initView and initTopView
     * run, because the main adapter receives it and the course and free reading tiles are sized
     * from it.
     */
    private int width;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Activity:", getClass().getName().toString());
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // The host activity serves as the context for every inflation, intent and dialog below;
        // MyApp is the application object that supplies the two server base URLs used in getData
        // and in the course row links.
        mcontext = getActivity();
        myapp = (MyApp) mcontext.getApplicationContext();
        // Paired with the unregister in onDestroy. The registration lives for the whole fragment,
        // not just while its view exists, so a view created again keeps it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // ButterKnife binds against the host activity, not this fragment's view, so every widget
        // in this class is still looked up by hand with findViewById.
        ButterKnife.bind(getActivity());
        // The loading dialog is shown as soon as the view is built, at 70% opacity with no dimming
        // behind it. Every result code that getData can send makes handler dismiss it, so it stays
        // up only until the first reply or failure arrives.
        customProgressDialog = new CustomProgressDialog(mcontext, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
        lp.alpha = 0.7f;//透明度
        lp.dimAmount = 0.0f;//黑暗度
        customProgressDialog.getWindow().setAttributes(lp);
        customProgressDialog.show();
        // Login data lives in the "userinfo" preferences; this same instance is read for the token
        // throughout and is wiped field by field in handler's not-logged-in branch.
        sharedPreferences = mcontext.getSharedPreferences("userinfo",
                Context.MODE_MULTI_PROCESS);
        token = sharedPreferences.getString("token", "");
        //获取屏幕宽度
        getScreenDen();
        // initView must precede initTopView because setHeader, called from initView, inflates
        // bannerView, recommendView, freeView and bottomView, and initTopView searches those views
        // for its widgets. initLin comes last because it attaches listeners to the widgets found
        // there.
        initView();//初始化控件
        initTopView();//初始化顶部banner
        initLin();//初始化监听器
        return view;
    }

    private void initView() {
        // Both tab adapters start over the empty list instances; after each successful load
        // handler passes them the freshly parsed lists with setData and resets the checked tab to
        // 0.
        horgradeAdapter = new HorgradeAdapter(mcontext, mmentallist);
        horgradeAdapter2 = new HorgradeAdapter2(mcontext, recommendlist);
        tv_titletest = (TextView)view.findViewById(R.id.tv_titletest);

        homedataRecycleView = (PullLoadMoreRecyclerView) view.findViewById(R.id.home_data);
        // The main adapter receives recommendlist and the screen width, and its four header slots
        // are filled by setHeader before the adapter is attached to the list view.
        adapter = new MainRecyclerViewAdapter(recommendlist, mcontext, myapp,width);
        setHeader(homedataRecycleView);
        homedataRecycleView.setAdapter(adapter);
        homedataRecycleView.setLinearLayout();
        homedataRecycleView.setRefreshing(true);
        layoutManager = (LinearLayoutManager) (homedataRecycleView.getLayoutManager());
        homedataRecycleView.cancleAnimal();
        //footerview
        loadMoreShopView = View.inflate(mcontext, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(mcontext, R.layout.item_nodata, null);
        mInflater = LayoutInflater.from(mcontext);
    }

    /**
     * 事件消息回调
     *
     * @param infoEventMessage
     */
    @Subscribe
    public void onEventMainThread(InfoEventMessage infoEventMessage) {
        // Annotated with plain @Subscribe, so EventBus uses its default posting mode and calls
        // this on whatever thread posted the event, whatever the method name suggests; it only
        // logs the message text.
        Log.e("GTPCmessage--new--order", infoEventMessage.getMessage());
    }

    private void setHeader(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        // Each header is inflated with the list view as parent but not attached to it, so it gets
        // layout params suited to the list while the adapter decides where it appears. The four
        // views are kept in fields because initTopView searches them for widgets.
        bannerView = LayoutInflater.from(mcontext).inflate(R.layout.item_home_banner, pullLoadMoreRecyclerView, false);
        adapter.setBannerView(bannerView);
        recommendView = LayoutInflater.from(mcontext).inflate(R.layout.item_home_recommend, pullLoadMoreRecyclerView, false);
        adapter.setRecommendView(recommendView);
        freeView = LayoutInflater.from(mcontext).inflate(R.layout.item_home_free, pullLoadMoreRecyclerView, false);
        adapter.setFreeView(freeView);
        bottomView = LayoutInflater.from(mcontext).inflate(R.layout.main_bottom, pullLoadMoreRecyclerView, false);
        adapter.setBottomView(bottomView);
    }

    private void initTopView() {
        banner = (Banner) bannerView.findViewById(R.id.banner);
        banner2 = (Banner) bannerView.findViewById(R.id.banner2);
        ll_mycourse = (LinearLayout) bannerView.findViewById(R.id.ll_mycourse);
        ll_courseone = (LinearLayout) bannerView.findViewById(R.id.ll_courseone);
        img_courseone = (ImageView) bannerView.findViewById(R.id.img_courseone);
        tv_courseone = (TextView) bannerView.findViewById(R.id.tv_courseone);
        ll_coursetwo = (LinearLayout) bannerView.findViewById(R.id.ll_coursetwo);
        img_coursetwo = (ImageView) bannerView.findViewById(R.id.img_coursetwo);
        tv_coursetwo = (TextView) bannerView.findViewById(R.id.tv_coursetwo);
        img_buycourse = (ImageView) bannerView.findViewById(R.id.img_buycourse);
        ll_more_course = (LinearLayout) bannerView.findViewById(R.id.ll_more_course);
        tv_mycourse_more = (TextView) bannerView.findViewById(R.id.tv_mycourse_more);

        // Each of the three course slots gets a third of the screen width after 75dp of margins is
        // taken off. On a 1080-pixel-wide screen where dip2px turns 75dp into 225 pixels, each
        // slot is (1080 - 225) / 3 = 285 pixels; integer division drops any remainder.
        int widthmycourse = (width - DensityUtil.dip2px(mcontext, 75)) / 3;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_courseone.getLayoutParams();
        linearParams.width = widthmycourse;
        ll_courseone.setLayoutParams(linearParams);

        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) ll_coursetwo.getLayoutParams();
        linearParams1.width = widthmycourse;
        ll_coursetwo.setLayoutParams(linearParams1);

        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) ll_more_course.getLayoutParams();
        linearParams2.width = widthmycourse;
        ll_more_course.setLayoutParams(linearParams2);

        // The recommend category tabs sit inside freeView and drive the rows of ll_recommend,
        // which is also in freeView, even though the adapter over recommendlist is the second one
        // created.
        horlistview = (HorizontalListView) freeView.findViewById(R.id.horlistview);
        horlistview.setAdapter(horgradeAdapter2);

        ll_recommend = (LinearLayout) freeView.findViewById(R.id.ll_recommend);

        ll_freespeedone = (LinearLayout) freeView.findViewById(R.id.ll_freespeedone);
        img_freespeedone = (ImageView) freeView.findViewById(R.id.img_freespeedone);
        tv_freespeedone = (TextView) freeView.findViewById(R.id.tv_freespeedone);
        tv_authorone = (TextView) freeView.findViewById(R.id.tv_authorone);
        tv_freeone_flag = (TextView) freeView.findViewById(R.id.tv_freeone_flag);

        ll_freespeedtwo = (LinearLayout) freeView.findViewById(R.id.ll_freespeedtwo);
        img_freespeedtwo = (ImageView) freeView.findViewById(R.id.img_freespeedtwo);
        tv_freespeedtwo = (TextView) freeView.findViewById(R.id.tv_freespeedtwo);
        tv_authortwo = (TextView) freeView.findViewById(R.id.tv_authortwo);
        tv_freetwo_flag = (TextView) freeView.findViewById(R.id.tv_freetwo_flag);

        ll_freespeedthree = (LinearLayout) freeView.findViewById(R.id.ll_freespeedthree);
        img_freespeedthree = (ImageView) freeView.findViewById(R.id.img_freespeedthree);
        tv_freespeedthree = (TextView) freeView.findViewById(R.id.tv_freespeedthree);
        tv_authorthree = (TextView) freeView.findViewById(R.id.tv_authorthree);
        tv_freethree_flag = (TextView) freeView.findViewById(R.id.tv_freethree_flag);
        tv_free_read_more = (TextView) freeView.findViewById(R.id.tv_free_read_more);
        tv_recommend_more =(TextView)freeView.findViewById(R.id.tv_recommend_more);
        //影像栏目
        freehorlistview = (HorizontalListView) recommendView.findViewById(R.id.freehorlistview);
        tv_xunlian_more = (TextView) recommendView.findViewById(R.id.tv_xunlian_more);
        ll_train = (LinearLayout) recommendView.findViewById(R.id.ll_train);
        banner3 = (Banner) recommendView.findViewById(R.id.banner3);
        //音像标杆
        xcyingxiangone = (XCFlowLayout) recommendView.findViewById(R.id.xcyingxiangone);
        xcyingxiangtwo = (XCFlowLayout) recommendView.findViewById(R.id.xcyingxiangtwo);
        tv_onemodletitle = (TextView)recommendView.findViewById(R.id.tv_onemodletitle);

        freehorlistview.setAdapter(horgradeAdapter);

        loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);

        // The three free reading tiles share the width less 53dp (45 + 8). With a 1080-pixel
        // screen and dip2px giving 159 pixels for 53dp, each tile is (1080 - 159) / 3 = 307
        // pixels.
        int speedwidth = (width - DensityUtil.dip2px(mcontext, 45 + 8)) / 3;
        LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams) ll_freespeedone.getLayoutParams();
        linearParams5.width = speedwidth;
        ll_freespeedone.setLayoutParams(linearParams5);

        LinearLayout.LayoutParams linearParams6 = (LinearLayout.LayoutParams) ll_freespeedtwo.getLayoutParams();
        linearParams6.width = speedwidth;
        ll_freespeedtwo.setLayoutParams(linearParams6);

        LinearLayout.LayoutParams linearParams7 = (LinearLayout.LayoutParams) ll_freespeedthree.getLayoutParams();
        linearParams7.width = speedwidth;
        ll_freespeedthree.setLayoutParams(linearParams7);
    }

    private void initLin() {
        // The first banner has no click action. banner2 only shows a toast and banner3 always
        // opens the test list; both ignore which page was tapped.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ToastUtils.show("敬请期待");
            }
        });
        banner3.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(mcontext, TestListActivity.class);
                startActivity(intent);
            }
        });
        tv_titletest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_more_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The token is read again from preferences at tap time, so a login or logout made
                // since the last refresh counts; an empty token sends the user to the login screen
                // instead of the course list.
                token = sharedPreferences.getString("token", "");
                if ("".equals(token)) {
                    Intent intent = new Intent(mcontext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mcontext, MyCourseListActivity.class);
                    startActivity(intent);
                }
            }
        });
        img_buycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the course list with a title extra; tv_recommend_more below starts the
                // same screen with the same extra.
                Intent intent = new Intent(mcontext, CourseListActivity.class);
                intent.putExtra("titlename", "为您推荐");
                startActivity(intent);
            }
        });
        tv_free_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a popup with two reading list choices instead of navigating directly.
                popbysettime();
            }
        });

        tv_recommend_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, CourseListActivity.class);
                intent.putExtra("titlename", "为您推荐");
                startActivity(intent);
            }
        });

        tv_xunlian_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the second course list screen, passing its own title extra.
                Intent intent = new Intent(mcontext, CourseListActivity2.class);
                intent.putExtra("titlename", "影像速记");
                startActivity(intent);
            }
        });
        ll_courseone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in, this opens the first of the user's courses, passing its numeric
                // course id as a string extra, e.g. 17 becomes "17". With an empty course list
                // nothing happens; handler also hides this tile in that case.
                token = sharedPreferences.getString("token", "");
                if ("".equals(token)) {
                    Intent intent = new Intent(mcontext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (myCourselist.size() > 0) {
                        int courseid = myCourselist.get(0).getCourse_id();
                        Intent intent = new Intent(mcontext, MyCourseActivity.class);
                        intent.putExtra("id", courseid + "");
                        startActivity(intent);
                    }
                }
            }
        });
        ll_coursetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the second course entry; handler makes this tile visible only in its branch
                // for exactly two courses.
                token = sharedPreferences.getString("token", "");
                if ("".equals(token)) {
                    Intent intent = new Intent(mcontext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (myCourselist.size() > 0) {
                        int courseid = myCourselist.get(1).getCourse_id();
                        Intent intent = new Intent(mcontext, MyCourseActivity.class);
                        intent.putExtra("id", courseid + "");
                        startActivity(intent);
                    }
                }
            }
        });
        horlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // 把选中的行设置为选中状态
                horgradeAdapter2.setCheckedItem(position);
                // 重新获取数据
                setRecommendData(position);
            }
        });

        freehorlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // 把选中的行设置为选中状态
                horgradeAdapter.setCheckedItem(position);
                // 重新获取数据
                setTrainData(position);
            }
        });

        adapter.setOnItemClickListener(new MainRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        // Pull-down refresh reloads the whole page through getData, which redraws every section
        // once the reply arrives. Load-more fetches nothing here and ends its loading state at
        // once.
        homedataRecycleView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onScrollState(int dy) {

            }

            @Override
            public void onScrollChanged(int scrollForY) {

            }

            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
                homedataRecycleView.setPullLoadMoreCompleted();
            }
        });

        ll_freespeedone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each free reading tile reads its own index (0, 1 or 2) and returns early when
                // the list is too short. An if_pay of "1" opens the purchase screen without a
                // login check, "0" requires a non-empty token and opens the reader, and any other
                // value does nothing. Unlike the course tiles, this uses the token field as last
                // refreshed rather than reading preferences.
                if (freeListlist.size() < 1) return;
                int courseid = freeListlist.get(0).getId();

                String mianshuming = freeListlist.get(0).getIf_pay();
                if ("1".equals(mianshuming)) {
                    Intent intent = new Intent(mcontext, BuyBookActivity.class);
                    intent.putExtra("id", courseid + "");
                    startActivity(intent);
                } else if ("0".equals(mianshuming)) {
                    if ("".equals(token)) {
                        Intent intent = new Intent(mcontext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mcontext, FreeSpeedActivity.class);
                        intent.putExtra("id", courseid + "");
                        startActivity(intent);
                    }
                }

            }
        });
        ll_freespeedtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rules as the first tile, for index 1 once at least two entries exist.
                if (freeListlist.size() < 2) return;
                int courseid = freeListlist.get(1).getId();
                String mianshuming = freeListlist.get(1).getIf_pay();
                if ("1".equals(mianshuming)) {
                    Intent intent = new Intent(mcontext, BuyBookActivity.class);
                    intent.putExtra("id", courseid + "");
                    startActivity(intent);
                } else if ("0".equals(mianshuming)) {
                    if ("".equals(token)) {
                        Intent intent = new Intent(mcontext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mcontext, FreeSpeedActivity.class);
                        intent.putExtra("id", courseid + "");
                        startActivity(intent);
                    }
                }
            }
        });
        ll_freespeedthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rules again, for index 2 once at least three entries exist.
                if (freeListlist.size() < 3) return;
                int courseid = freeListlist.get(2).getId();
                String mianshuming = freeListlist.get(2).getIf_pay();
                if ("1".equals(mianshuming)) {
                    Intent intent = new Intent(mcontext, BuyBookActivity.class);
                    intent.putExtra("id", courseid + "");
                    startActivity(intent);
                } else if ("0".equals(mianshuming)) {
                    if ("".equals(token)) {
                        Intent intent = new Intent(mcontext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mcontext, FreeSpeedActivity.class);
                        intent.putExtra("id", courseid + "");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 多种速阅选择弹框
     */
    private void popbysettime() {
        // Builds a full-screen popup offering two reading lists. Each option dismisses the window
        // before starting its activity, so coming back to this screen does not show it again.
        View contentView = LayoutInflater.from(mcontext).inflate(R.layout.layout_zworsudu, null);
        LinearLayout ll_zuowen = (LinearLayout) contentView.findViewById(R.id.ll_zuowen);
        LinearLayout ll_mingzhu = (LinearLayout) contentView.findViewById(R.id.ll_mingzhu);
        ll_mingzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowtime.dismiss();
                Intent intent = new Intent(mcontext, FreeReadListActivity.class);
                startActivity(intent);
            }
        });
        ll_zuowen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowtime.dismiss();
                Intent intent = new Intent(mcontext, ZuowenListActivity.class);
                startActivity(intent);
            }
        });
        int i = LinearLayout.LayoutParams.MATCH_PARENT;
        mPopupWindowtime = new PopupWindow(contentView, i,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindowtime.getHeight();
        mPopupWindowtime.getWidth();
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the content or the back key close the window.
        mPopupWindowtime.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowtime.setOutsideTouchable(true);
        mPopupWindowtime.setTouchable(true);
        mPopupWindowtime.setFocusable(true);
        mPopupWindowtime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // From API 24 (Android 7.0) the window is shown at the bottom raised by half the display
        // height, e.g. 960 pixels on a 1920-pixel-tall display; earlier versions show it flush
        // with the bottom. tv_authorone serves only as the anchor whose window the popup attaches
        // to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0
            int height = this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_authorone, Gravity.BOTTOM, 0, height / 2);
        } else {
            this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_authorone, Gravity.BOTTOM, 0, 0);
        }
        mPopupWindowtime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 获取首页数据
     */
    private void getData() {
        // All seven lists are emptied before the request, so after a failed request none of them
        // still holds entries from the previous load, although the views keep showing what was
        // last drawn.
        bannerlist.clear();
        bannerlist2.clear();
        bannerlist3.clear();
        recommendlist.clear();
        myCourselist.clear();
        mmentallist.clear();
        freeListlist.clear();
        // Re-read so the request carries the current login; an empty token is still sent as the
        // "token" parameter.
        token = sharedPreferences.getString("token", "");
        String url = myapp.getWebConfig() + "/api/banner/Content";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        // Logs only whether a token exists, never its value.
        MyLog.e("首页token", ("".equals(token) ? "empty" : "set") + "   ");
        // The request runs asynchronously. Both callbacks below only fill fields and send a
        // Message, leaving every view change to handler.
        RequestManager.getInstance(mcontext).requestAsyn(
                url, 2,
                map, new RequestManager.ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        MyLog.e("code--result", result.toString());
                        Message message = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // A "code" of "0" counts as an error: the reply's "msg" travels as
                            // message.obj with result 0 and is shown as a toast. Any other code is
                            // treated as success and the "data" object is parsed.
                            boolean fanhuicode = jsonObject.getString("code").equals("0");
                            if (fanhuicode) {
                                String msg = jsonObject.getString("msg");
                                message.obj = msg;
                                message.arg1 = 0;
                                handler.sendMessage(message);
                            } else {
                                // Every key read below must exist with the expected type. A
                                // missing or mistyped key throws JSONException, which is caught
                                // and reported as result 1, and the banner lists keep whatever was
                                // added before the failure.
                                JSONObject datalist = jsonObject.getJSONObject("data");
                                String mmm = datalist.getString("first_title");
                                first_title = mmm;
                                JSONArray jsonArray = datalist.getJSONArray("banner");
                                // Each banner array holds objects; only the "image" string of each
                                // is kept, appended in reply order.
                                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                                    JSONObject ii = (JSONObject) jsonArray.getJSONObject(i);
                                    String logo_image = ii.getString("image");
                                    bannerlist.add(logo_image);
                                }
                                JSONArray jsonArray2 = datalist.getJSONArray("banner2");
                                for (int i = 0, size = jsonArray2.length(); i < size; i++) {
                                    JSONObject ii = (JSONObject) jsonArray2.getJSONObject(i);
                                    String logo_image2 = ii.getString("image");
                                    bannerlist2.add(logo_image2);
                                }
                                JSONArray jsonArray3 = datalist.getJSONArray("banner3");
                                for (int i = 0, size = jsonArray3.length(); i < size; i++) {
                                    JSONObject ii = (JSONObject) jsonArray3.getJSONObject(i);
                                    String logo_image3 = ii.getString("image");
                                    bannerlist3.add(logo_image3);
                                }
                                JSONArray jsonArray4 = datalist.getJSONArray("myCourse");
                                // The course-related arrays are turned back into JSON text and
                                // mapped onto bean lists with Gson. The anonymous TypeToken
                                // subclass keeps the generic element type at runtime, so Gson
                                // builds beans rather than generic maps.
                                myCourselist = new Gson().fromJson(jsonArray4.toString(), new TypeToken<List<HomeListBean.DataBean.MyCourseBean>>() {
                                }.getType());//关键
                                //心智导图
                                JSONArray jsonArray5 = datalist.getJSONArray("mental");
                                mmentallist = new Gson().fromJson(jsonArray5.toString(), new TypeToken<List<HomeListBean.DataBean.MentalBean>>() {
                                }.getType());//关键
                                //ios心智导图
                                JSONArray jsonArray6 = datalist.getJSONArray("ios_mental");
                                iosmmentallist = new Gson().fromJson(jsonArray6.toString(), new TypeToken<List<HomeListBean.DataBean.IosMentalBean>>() {
                                }.getType());//关键

                                JSONArray jsonArray7 = datalist.getJSONArray("freeList");
                                freeListlist = new Gson().fromJson(jsonArray7.toString(), new TypeToken<List<HomeListBean.DataBean.FreeListBean>>() {
                                }.getType());//关键
                                JSONArray jsonArray8 = datalist.getJSONArray("recommend");
                                recommendlist = new Gson().fromJson(jsonArray8.toString(), new TypeToken<List<HomeListBean.DataBean.RecommendBean>>() {
                                }.getType());//关键
                                // Result 2 is sent only after all five lists and the three banner
                                // lists have been filled, so handler never draws a half-parsed
                                // page.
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
                        // A failure message equal to the not-logged-in text maps to result 11,
                        // which wipes stored login data; any other failure is result 12 and only
                        // ends the loading state.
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
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the fragment and runs handleMessage there, where the views may be changed. Result codes in
     * arg1: 0 server-reported failure with a message, 1 unparseable reply, 2 success, 11 not
     * logged in, 12 any other request failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0://失败
                    if (customProgressDialog != null) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                    // Each branch also ends the pull-to-refresh state so its spinner does not stay
                    // on after the load finishes.
                    homedataRecycleView.setPullLoadMoreCompleted();
                    String ii = (String) msg.obj;
                    ToastUtils.show(ii);
                    break;
                case 1://解析失败
                    if (customProgressDialog != null) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                    homedataRecycleView.setPullLoadMoreCompleted();
                    break;
                case 11://未登录
                    if (customProgressDialog != null) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                    //清空用户登录信息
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
                    homedataRecycleView.setPullLoadMoreCompleted();
                    break;
                case 12://请求失败
                    if (customProgressDialog != null) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                    homedataRecycleView.setPullLoadMoreCompleted();
                    break;
                case 2://成功
                    if (customProgressDialog != null) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                    // A reply that comes after the fragment has left its activity has no
                    // resources or activity to show it with.
                    if (!isAdded()) break;
                    //设置大标题
                    tv_onemodletitle.setText(first_title);
                    //设置轮播图
                    banner.setVisibility(View.VISIBLE);
                    // Each carousel gets a new loader and its freshly filled URL list, then
                    // start() is called to show those pages; an empty list gives a carousel with
                    // no pages.
                    banner.setImageLoader(new GlideImageMidlllunboLoader());
                    banner.setImages(bannerlist);
                    banner.start();

                    banner2.setVisibility(View.VISIBLE);
                    banner2.setImageLoader(new GlideImageMidlllunboLoader());
                    banner2.setImages(bannerlist2);
                    banner2.start();

                    banner3.setVisibility(View.VISIBLE);
                    banner3.setImageLoader(new GlideImageMidlllunboLoader());
                    banner3.setImages(bannerlist3);
                    banner3.start();
                    //设置我的课程
                    if (myCourselist.size() > 0) {
                        if (myCourselist.size() == 1) {
                            ll_courseone.setVisibility(View.VISIBLE);
                            ll_coursetwo.setVisibility(View.GONE);
                            tv_courseone.setText(myCourselist.get(0).getName());
                            String logo_image = myCourselist.get(0).getImage();
                            if (!"".equals(logo_image)) {
                                GlideUtils.loadRoundCircleImage(getActivity().getApplicationContext(), logo_image, img_courseone);
                            }
                        } else if (myCourselist.size() == 2) {
                            ll_courseone.setVisibility(View.VISIBLE);
                            ll_coursetwo.setVisibility(View.VISIBLE);
                            tv_courseone.setText(myCourselist.get(0).getName());
                            String logo_image = myCourselist.get(0).getImage();
                            if (!"".equals(logo_image)) {
                                GlideUtils.loadRoundCircleImage(getActivity().getApplicationContext(), logo_image, img_courseone);
                            }
                            tv_coursetwo.setText(myCourselist.get(1).getName());
                            String logo_image2 = myCourselist.get(1).getImage();
                            if (!"".equals(logo_image2)) {
                                GlideUtils.loadRoundCircleImage(getActivity().getApplicationContext(), logo_image2, img_coursetwo);
                            }
                        }
                    } else {
                        ll_courseone.setVisibility(View.GONE);
                        ll_coursetwo.setVisibility(View.GONE);
                    }
                    //设置心智导图
                    horgradeAdapter.setData(mmentallist);//数据适配
                    horgradeAdapter.setCheckedItem(0);
                    //设置推荐
                    horgradeAdapter2.setData(recommendlist);//数据适配
                    horgradeAdapter2.setCheckedItem(0);
                    //设置课程数据，科目切换
                    setRecommendData(0);
                    //设置训练数据，科目切换
                    setTrainData(0);
                    //设置速记，数量判断
                    setFreerepeed();
                    homedataRecycleView.setPullLoadMoreCompleted();
                    // The first flow layout is rebuilt from scratch: one tag per ios_mental entry,
                    // each holding its index as the view tag. Entry 0 starts highlighted and at
                    // once loads its categories into the second flow layout.
                    xcyingxiangone.removeAllViews();
                    xcyingxiangtwo.removeAllViews();
                    int sizei = iosmmentallist.size();
                    for (int j = 0; j < sizei; j++) {
                        TextView textview = (TextView) mInflater.inflate(R.layout.item_itemflag, xcyingxiangone, false);
                        textview.setTag(j);
                        textview.setTextSize(14);
                        textview.setText(iosmmentallist.get(j).getName());
                        if (j == 0) {
                            textview.setBackgroundResource(R.drawable.orange_re);
                            textview.setTextColor(getResources().getColor(R.color.colorfff));
                            setflagtwo(j);
                        } else {
                            textview.setBackgroundResource(R.drawable.white_resmall);
                            textview.setTextColor(getResources().getColor(R.color.color666));
                        }
                        xcyingxiangone.addView(textview);
                        // On tap, the tapped tag is highlighted and every other child is reset by
                        // comparing stored indexes, then the second row is rebuilt for the tapped
                        // entry. The index comes from the view tag because the loop counter
                        // changes and cannot be captured by the listener.
                        xcyingxiangone.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextView nowtextview = (TextView) view;
                                int nowtag = (int) nowtextview.getTag();
                                nowtextview.setBackgroundResource(R.drawable.orange_re);
                                nowtextview.setTextColor(getResources().getColor(R.color.colorfff));
                                int sizeii = xcyingxiangone.getChildCount();
                                for (int j = 0; j < sizeii; j++) {
                                    TextView mtextview = (TextView) xcyingxiangone.getChildAt(j);
                                    int jjj = (int) mtextview.getTag();
                                    if (nowtag != jjj) {
                                        mtextview.setBackgroundResource(R.drawable.white_resmall);
                                        mtextview.setTextColor(getResources().getColor(R.color.color666));
                                    }
                                }
                                setflagtwo(nowtag);
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * 设置流式布局数据二
     */
    private void setflagtwo(int tag) {
        // Rebuilds the second flow layout from the categories of ios_mental entry tag, which must
        // be a valid index. The first category is coloured as selected and its courses are shown
        // in ll_train straight away; with no categories the row stays empty and ll_train keeps its
        // previous rows.
        xcyingxiangtwo.removeAllViews();
        int sizeii = iosmmentallist.get(tag).getCate_list().size();
        for (int j = 0; j < sizeii; j++) {
            TextView textview = (TextView) mInflater.inflate(R.layout.item_itemfla2, xcyingxiangtwo, false);
            textview.setTag(j);
            textview.setText(iosmmentallist.get(tag).getCate_list().get(j).getName());
            final List<HomeListBean.DataBean.IosMentalBean.CateListBean.CourseListBean> course_list = iosmmentallist.get(tag).getCate_list().get(j).getCourse_list();
            if (j == 0) {
                textview.setTextColor(getResources().getColor(R.color.colormain));
                setTrainData2(course_list);
            } else {
                textview.setTextColor(getResources().getColor(R.color.color666));
            }
            xcyingxiangtwo.addView(textview);
            xcyingxiangtwo.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recolours the row the same way as the first flow layout, then loads the
                    // course list of the tapped category; tag is the ios_mental index this row was
                    // built for, so the lookup stays within that entry.
                    TextView nowtextview = (TextView) view;
                    int nowtag = (int) nowtextview.getTag();
                    nowtextview.setTextColor(getResources().getColor(R.color.colormain));
                    int sizeii = xcyingxiangtwo.getChildCount();
                    for (int j = 0; j < sizeii; j++) {
                        TextView mtextview = (TextView) xcyingxiangtwo.getChildAt(j);
                        int jjj = (int) mtextview.getTag();
                        if (nowtag != jjj) {
                            mtextview.setTextColor(getResources().getColor(R.color.color666));
                        }
                    }
                    final List<HomeListBean.DataBean.IosMentalBean.CateListBean.CourseListBean> course_list3 = iosmmentallist.get(tag).getCate_list().get(nowtag).getCourse_list();
                    setTrainData2(course_list3);
                }
            });
        }
    }

    /**
     * 设置推荐数据
     *
     * @param position
     */
    public void setRecommendData(int position) {
        // Clears ll_recommend and, when any categories exist, inflates one row per course of
        // category position, which must be in range. With an empty recommendlist the section is
        // left empty.
        ll_recommend.removeAllViews();
        if (recommendlist.size() > 0) {
            final List<HomeListBean.DataBean.RecommendBean.ListBeanX> list = recommendlist.get(position).getList();
            for (int j = 0, sizei = list.size(); j < sizei; j++) {
                View mview = View.inflate(mcontext, R.layout.item_recoommend, null);
                ImageView img_img = (ImageView) mview.findViewById(R.id.img_img);
                TextView tv_name = (TextView) mview.findViewById(R.id.tv_name);
                TextView tv_content = (TextView) mview.findViewById(R.id.tv_content);
                TextView tv_seedetail = (TextView) mview.findViewById(R.id.tv_seedetail);
                String logo_image = list.get(j).getLogo_image();
                if (!"".equals(logo_image)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image, img_img);
                }
                tv_name.setText(list.get(j).getName());
                tv_content.setText(list.get(j).getDescription());
                mview.setTag(j);
                // The row's index is stored as its tag and resolved against the final list
                // captured here, so a later refresh that replaces recommendlist does not change
                // what an existing row opens.
                mview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int nowtag = (int) view.getTag();
                        int courseid = list.get(nowtag).getId();
                        Intent intent = new Intent(mcontext, WebviewActivity.class);
                        // The detail URL is the site base plus a hash route carrying the id and
                        // the current token field, e.g. id 42 with no login gives base +
                        // "/#/kcxiangqing?id=42&token="; the id is also passed on its own as a
                        // string extra.
                        intent.putExtra("url", myapp.getSiteurlweb() + "/#/kcxiangqing?id=" + courseid + "&token=" + token);
                        intent.putExtra("id", courseid + "");
                        startActivity(intent);
                    }
                });
                ll_recommend.addView(mview);
            }
        }
    }

    /**
     * 设置训练数据
     *
     * @param position
     */
    public void setTrainData(int position) {
        // Same row building as setRecommendData, but from the mental list into ll_train, which
        // setTrainData2 also fills; whichever runs last decides what the section shows.
        ll_train.removeAllViews();
        if (mmentallist.size() > 0) {
            final List<HomeListBean.DataBean.MentalBean.ListBean> list = mmentallist.get(position).getList();
            for (int j = 0, sizei = list.size(); j < sizei; j++) {
                View mview = View.inflate(mcontext, R.layout.item_recoommend, null);
                ImageView img_img = (ImageView) mview.findViewById(R.id.img_img);
                TextView tv_name = (TextView) mview.findViewById(R.id.tv_name);
                TextView tv_content = (TextView) mview.findViewById(R.id.tv_content);
                TextView tv_seedetail = (TextView) mview.findViewById(R.id.tv_seedetail);
                String logo_image = list.get(j).getLogo_image();
                if (!"".equals(logo_image)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image, img_img);
                }
                tv_name.setText(list.get(j).getName());
                tv_content.setText(list.get(j).getDescription());
                mview.setTag(j);
                mview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int nowtag = (int) view.getTag();
                        int courseid = list.get(nowtag).getId();
                        Intent intent = new Intent(mcontext, WebviewActivity.class);
                        intent.putExtra("url", myapp.getSiteurlweb() + "/#/kcxiangqing?id=" + courseid + "&token=" + token);
                        intent.putExtra("id", courseid + "");
                        startActivity(intent);
                    }
                });
                ll_train.addView(mview);
            }
        }
    }

    /**
     * 设置训练数据
     *
     * @param course_list
     */
    public void setTrainData2(final List<HomeListBean.DataBean.IosMentalBean.CateListBean.CourseListBean> course_list) {
        // Fills ll_train from one ios_mental category's course list. course_list must not be null
        // because its size is read first; an empty list leaves the container cleared.
        MyLog.e("数量数量", course_list.size() + "   数量");
        ll_train.removeAllViews();
        if (course_list.size() > 0) {
            for (int j = 0, sizei = course_list.size(); j < sizei; j++) {
                View mview = View.inflate(mcontext, R.layout.item_recoommend, null);
                ImageView img_img = (ImageView) mview.findViewById(R.id.img_img);
                TextView tv_name = (TextView) mview.findViewById(R.id.tv_name);
                TextView tv_content = (TextView) mview.findViewById(R.id.tv_content);
                TextView tv_seedetail = (TextView) mview.findViewById(R.id.tv_seedetail);
                String logo_image = course_list.get(j).getLogo_image();
                if (!"".equals(logo_image)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image, img_img);
                }
                tv_name.setText(course_list.get(j).getName());
                tv_content.setText(course_list.get(j).getDescription());
                mview.setTag(j);
                mview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int nowtag = (int) view.getTag();
                        int courseid = course_list.get(nowtag).getId();
                        Intent intent = new Intent(mcontext, WebviewActivity.class);
                        intent.putExtra("url", myapp.getSiteurlweb() + "/#/kcxiangqing?id=" + courseid + "&token=" + token);
                        intent.putExtra("id", courseid + "");
                        startActivity(intent);
                    }
                });
                ll_train.addView(mview);
            }
        }
    }

    /**
     * Image loader handed to all three carousels; a new instance is made for each on every
     * successful load.
     */
    public class GlideImageMidlllunboLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path arrives as an Object. Only an empty String matches here and gets the launcher
            // icon; anything else is turned into text with path + "" and passed to
            // GlideUtils.loadRoundCircleImage.
            if ("".equals(path)) {
                imageView.setImageResource(R.mipmap.ic_launcher);
            } else {
                GlideUtils.loadRoundCircleImage(context, path + "", imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each page view is a RatioImageView built with attributes parsed from an XML
            // resource, so its settings come from that file rather than from code. getResources()
            // belongs to the enclosing fragment, which therefore must be attached when pages are
            // created.
            AttributeSet attributeSet = Xml.asAttributeSet(getResources().getXml(R.xml.layout_ratioimageview));
            RatioImageView ratioImageView = new RatioImageView(context, attributeSet);
            return ratioImageView;
        }
    }

    /**
     * 设置免费速读数据
     */
    public void setFreerepeed() {
        // Fills one tile per entry for one to three entries, hiding unused tiles as INVISIBLE so
        // the others keep their positions. An empty list, or one with more than three entries,
        // changes nothing, so the tiles keep the content of an earlier load.
        int size = freeListlist.size();
        if (size > 0) {
            if (size == 1) {
                ll_freespeedone.setVisibility(View.VISIBLE);
                ll_freespeedtwo.setVisibility(View.INVISIBLE);
                ll_freespeedthree.setVisibility(View.INVISIBLE);

                //第一个
                String logo_image_one = freeListlist.get(0).getImage();
                if (!"".equals(logo_image_one)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image_one, img_freespeedone);
                }
                // free_switch is compared as text: 0 shows the paid badge on the buy background, 1
                // the free badge on the free background, and any other value, e.g. 2, hides the
                // badge. The two- and three-entry branches apply the same rule to each tile.
                int fff = freeListlist.get(0).getFree_switch();
                if ("0".equals(fff + "")) {
                    tv_freeone_flag.setText("收费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                } else if ("1".equals(fff + "")) {
                    tv_freeone_flag.setText("免费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.free_flag_bg);
                } else {
                    tv_freeone_flag.setVisibility(View.GONE);
                }
                tv_freespeedone.setText(freeListlist.get(0).getName());
                tv_authorone.setText(freeListlist.get(0).getAuthor());
            } else if (size == 2) {
                ll_freespeedone.setVisibility(View.VISIBLE);
                ll_freespeedtwo.setVisibility(View.VISIBLE);
                ll_freespeedthree.setVisibility(View.INVISIBLE);

                //第一个
                String logo_image_one = freeListlist.get(0).getImage();
                if (!"".equals(logo_image_one)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image_one, img_freespeedone);
                }
                tv_freespeedone.setText(freeListlist.get(0).getName());
                tv_authorone.setText(freeListlist.get(0).getAuthor());
                //第二个
                String logo_image_two = freeListlist.get(1).getImage();
                if (!"".equals(logo_image_two)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image_two, img_freespeedtwo);
                }
                tv_freespeedtwo.setText(freeListlist.get(1).getName());
                tv_authortwo.setText(freeListlist.get(1).getAuthor());

                int fff = freeListlist.get(0).getFree_switch();
                if ("0".equals(fff + "")) {
                    tv_freeone_flag.setText("收费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                } else if ("1".equals(fff + "")) {
                    tv_freeone_flag.setText("免费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.free_flag_bg);
                } else {
                    tv_freeone_flag.setVisibility(View.GONE);
                }


                int fffs = freeListlist.get(1).getFree_switch();
                if ("0".equals(fffs + "")) {
                    tv_freetwo_flag.setText("收费");
                    tv_freetwo_flag.setVisibility(View.VISIBLE);
                    tv_freetwo_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                } else if ("1".equals(fffs + "")) {
                    tv_freetwo_flag.setText("免费");
                    tv_freetwo_flag.setVisibility(View.VISIBLE);
                    tv_freetwo_flag.setBackgroundResource(R.drawable.free_flag_bg);
                } else {
                    tv_freetwo_flag.setVisibility(View.GONE);
                }
            } else if (size == 3) {
                ll_freespeedone.setVisibility(View.VISIBLE);
                ll_freespeedtwo.setVisibility(View.VISIBLE);
                ll_freespeedthree.setVisibility(View.VISIBLE);
                //第一个
                String logo_image_one = freeListlist.get(0).getImage();
                if (!"".equals(logo_image_one)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image_one, img_freespeedone);
                }
                tv_freespeedone.setText(freeListlist.get(0).getName());
                tv_authorone.setText(freeListlist.get(0).getAuthor());
                //第二个
                String logo_image_two = freeListlist.get(1).getImage();
                if (!"".equals(logo_image_two)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image_two, img_freespeedtwo);
                }
                tv_freespeedtwo.setText(freeListlist.get(1).getName());
                tv_authortwo.setText(freeListlist.get(1).getAuthor());
                //第三个
                String logo_image_three = freeListlist.get(2).getImage();
                if (!"".equals(logo_image_three)) {
                    GlideUtils.loadRoundCircleImage(mcontext, logo_image_three, img_freespeedthree);
                }
                tv_freespeedthree.setText(freeListlist.get(2).getName());
                tv_authorthree.setText(freeListlist.get(2).getAuthor());

                int fff = freeListlist.get(0).getFree_switch();
                if ("0".equals(fff + "")) {
                    tv_freeone_flag.setText("收费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                } else if ("1".equals(fff + "")) {
                    tv_freeone_flag.setText("免费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.free_flag_bg);
                } else {
                    tv_freeone_flag.setVisibility(View.GONE);
                }


                int fffs = freeListlist.get(1).getFree_switch();
                if ("0".equals(fffs + "")) {
                    tv_freetwo_flag.setText("收费");
                    tv_freetwo_flag.setVisibility(View.VISIBLE);
                    tv_freetwo_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                } else if ("1".equals(fffs + "")) {
                    tv_freetwo_flag.setText("免费");
                    tv_freetwo_flag.setVisibility(View.VISIBLE);
                    tv_freetwo_flag.setBackgroundResource(R.drawable.free_flag_bg);
                } else {
                    tv_freetwo_flag.setVisibility(View.GONE);
                }

                int ffff = freeListlist.get(2).getFree_switch();
                if ("0".equals(ffff + "")) {
                    tv_freethree_flag.setText("收费");
                    tv_freethree_flag.setVisibility(View.VISIBLE);
                    tv_freethree_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                } else if ("1".equals(ffff + "")) {
                    tv_freethree_flag.setText("免费");
                    tv_freethree_flag.setVisibility(View.VISIBLE);
                    tv_freethree_flag.setBackgroundResource(R.drawable.free_flag_bg);
                } else {
                    tv_freethree_flag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取屏幕宽度
     */
    private void getScreenDen() {
        // Reads the default display's size in pixels through the activity's window manager; only
        // the width is kept, the height is just logged. The activity must be attached, as it is
        // during onCreateView.
        WindowManager mWindowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        int hehight = outMetrics.heightPixels;
        MyLog.e("获取屏幕高度", hehight + "    高度   " + width);
    }

    private boolean islogin = false;

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads the whole page; the dialog shown in onCreateView
        // is closed by the first result, and a resume that does not rebuild the view reloads
        // without showing it again.
        token = sharedPreferences.getString("token", "");
        getData();
        MyLog.e("首页", "onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs the change; hiding or showing this fragment does not reload data.
        MyLog.e("首页", "onHiddenChanged     " + hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
