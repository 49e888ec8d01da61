/*
 * Builds the home screen as a fragment: a pull-to-refresh list whose four header views hold a
 * banner carousel, the user's courses, a recommended-course section, a training section with its
 * own banner and category tabs, and three free-reading slots. Each onResume and each pull-down
 * calls getData, which posts the stored token to a content endpoint, parses the JSON reply into
 * the list fields on the request callback, and sends a Message whose arg1 code tells the handler
 * to fill or reset the views. Click listeners are attached once in initLin and read those same
 * list fields at tap time to choose which activity to start, and many of them send users with no
 * stored token to login first. onCreateView has to run its setup in a fixed order: screen width,
 * then header inflation, then view lookup, then listeners.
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
import com.adapter.OneTypeAdapter;
import com.bean.HomeListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.myapp.MyApp;
import com.braberia.CustomProgressDialog;
import com.braberia.GridViewForScrollView;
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
import com.util.UIUtil;
import com.quamezo.hxhj.AnswerQueActivity;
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
import com.quamezo.hxhj.VideoListActivity;
import com.quamezo.hxhj.WebviewActivity;
import com.quamezo.hxhj.ZuowenListActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//首页
public class HomeFragment extends Fragment {
    /**
     * The scrolling list that holds every section; the sections are header views inflated in
     * setHeader and handed to its adapter, and its refresh and load-more gestures are wired in
     * initLin.
     */
    private PullLoadMoreRecyclerView  homedataRecycleView;
    private Context mcontext;
    private MyApp myapp;
    /**
     * Screen width in pixels, set by getScreenDen before initView runs, so it is ready for the
     * adapter constructor and for the slot widths computed in initTopView.
     */
    private int width;
    private TextView tv_titletest;

    //header
    private View bannerView;
    private View recommendView;
    private View freeView;
    private View bottomView;
    private Banner banner;
    private ImageView img_banner;
    /**
     * Image URLs for the top carousel, cleared and refilled from the reply's "banner" array on
     * each successful load and given to the banner in handler case 2.
     */
    public List<String> bannerlist = new ArrayList<>();

    private Banner banner3;
    private ImageView img_banner3;
    /**
     * Image URLs for the second carousel in the training header, filled from the reply's "banner3"
     * array in the same way as bannerlist.
     */
    public List<String> bannerlist3 = new ArrayList<>();

    private LinearLayout ll_mycourse;
    private LinearLayout ll_courseone;
    private LinearLayout ll_coursetwo;
    private ImageView img_buycourse;
    private LinearLayout ll_more_course;
    private ImageView img_courseone;
    private ImageView img_coursetwo;
    private TextView tv_courseone;
    private TextView tv_coursetwo;
    private TextView tv_mycourse_more;

    /**
     * The user's courses from the reply's "myCourse" array; getData replaces this field with a new
     * list from Gson, and the handler and both course-slot click listeners read whichever list it
     * holds at that moment.
     */
    private List<HomeListBean.DataBean.MyCourseBean> myCourselist = new ArrayList<>();


    private LinearLayout ll_recommendshow;
    private HorizontalListView horlistview;
    private LinearLayout ll_recommend;
    private LinearLayout ll_freespeedone;
    private ImageView  img_freespeedone;
    private TextView   tv_freespeedone;
    private TextView   tv_authorone;
    private TextView  tv_freeone_flag;
    private LinearLayout ll_freespeedtwo;
    private ImageView img_freespeedtwo;
    private TextView  tv_freespeedtwo;
    private TextView  tv_authortwo;
    private TextView   tv_freetwo_flag;

    private LinearLayout ll_freespeedthree;
    private ImageView img_freespeedthree;
    private TextView  tv_freespeedthree;
    private TextView  tv_authorthree;
    private TextView  tv_freethree_flag;


    private HorizontalListView freehorlistview;
    private LinearLayout ll_train;
    private GridViewForScrollView gridview_onetype;
    private OneTypeAdapter onetypeadapter;


    private XCFlowLayout xcyingxiangone;
    private XCFlowLayout xcyingxiangtwo;
    private LayoutInflater mInflater;
    private TextView tv_onemodletitle;
    private PopupWindow mPopupWindowtime;
    private LinearLayout loadLlay;

    public List<String> bannerlist2 = new ArrayList<>();

    private TextView tv_xunlian_more;

    private View view;

    private SharedPreferences sharedPreferences;
    private MainRecyclerViewAdapter adapter;
    /**
     * Recommended-course groups from the "recommend" array. Each group has its own inner list, and
     * setRecommendData shows the rows of the group at the index picked in horlistview.
     */
    private List<HomeListBean.DataBean.RecommendBean> recommendlist = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private HorgradeAdapter2 horgradeAdapter2;
    private HorgradeAdapter freehorgradeAdapter;
    private HorgradeAdapter horgradeAdapter;

    /**
     * Groups from the "mental" array shown as tabs in freehorlistview; setTrainData renders the
     * rows of the selected group into ll_train.
     */
    private List<HomeListBean.DataBean.MentalBean> mmentallist = new ArrayList<>();
    /**
     * Groups from the "ios_mental" array shown in the grid; each group holds categories, and each
     * category holds the course list that setTrainData2 draws.
     */
    private List<HomeListBean.DataBean.IosMentalBean> iosmmentallist = new ArrayList<>();
    /**
     * Free-reading entries from the "freeList" array; setFreerepeed fills at most the first three
     * slots, and the three slot listeners each read one fixed index.
     */
    private List<HomeListBean.DataBean.FreeListBean> freeListlist = new ArrayList<>();
    /**
     * Built from the same "banner" array as bannerlist, so a carousel position N maps to entry N
     * here when the click listener looks up its jump type, id and title.
     */
    private List<HomeListBean.DataBean.BannerBean> bannerlistdata = new ArrayList<>();//轮播图数据

    private TextView tv_recommend_more;
    private TextView tv_free_read_more;

    /**
     * Cached copy of the stored login token. getData and onResume refresh it, and several click
     * listeners re-read it from preferences before use, while the free-slot listeners and the
     * detail URL use the cached value as it stands.
     */
    private String token="";//token
    private CustomProgressDialog customProgressDialog;

    /**
     * Set from the reply's data object on the request callback and applied to the views only in
     * handler case 2.
     */
    private String first_title;
    private String is_has_recommend;
    private boolean islogin=false;
    //header结束
    public Handler handler = new Handler() {
        // Runs the reply of getData on the looper of the thread that built the fragment. arg1 is
        // the code the request callback chose: 0 server error text, 1 unparsable reply, 2 data
        // ready, 11 not logged in, 12 any other failure.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // The server answered with code "0"; its msg text is shown as a toast and the
                // refresh spinner is stopped, and no view data changes.
                case 0:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    homedataRecycleView.setPullLoadMoreCompleted();
                    ToastUtils.show((String) msg.obj);
                    break;
                // JSON parsing threw in the request callback; only the progress dialog and the
                // refresh state are ended, so the screen keeps whatever it showed before.
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    homedataRecycleView.setPullLoadMoreCompleted();

                    break;
                // Success path. Every list field has already been replaced by the callback, so
                // this case pushes them into the adapters and rebuilds each header section from
                // index 0.
                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // A reply that comes after the fragment has left its activity has no
                    // resources to show it with.
                    if (!isAdded()) break;
                    tv_onemodletitle.setText(first_title);
                    // Any value other than "1" or "0" leaves the recommend section's visibility as
                    // it was.
                    if ("1".equals(is_has_recommend)){
                     ll_recommendshow.setVisibility(View.VISIBLE);
                    }else if ("0".equals(is_has_recommend)){
                        ll_recommendshow.setVisibility(View.GONE);
                    }
                    // At most two of the user's courses are shown, whatever the list size. A list
                    // of 3 or more shows its first two, and an empty list hides both.
                    if (myCourselist.size()>0){
                        if (myCourselist.size()==1){
                            ll_courseone.setVisibility(View.VISIBLE);
                            ll_coursetwo.setVisibility(View.GONE);
                            tv_courseone.setText(myCourselist.get(0).getName());
                            String image_courseone=myCourselist.get(0).getImage();
                            if (!"".equals(image_courseone)){
                                GlideUtils.loadRoundCircleImage(mcontext.getApplicationContext(),image_courseone,img_courseone);
                            }
                        }else if (myCourselist.size()>=2){
                            ll_courseone.setVisibility(View.VISIBLE);
                            ll_coursetwo.setVisibility(View.VISIBLE);
                            tv_courseone.setText(myCourselist.get(0).getName());
                            String image_courseone=myCourselist.get(0).getImage();
                            if (!"".equals(image_courseone)){
                                GlideUtils.loadRoundCircleImage(mcontext.getApplicationContext(),image_courseone,img_courseone);
                            }
                            tv_coursetwo.setText(myCourselist.get(1).getName());
                            String image_coursetwo=myCourselist.get(1).getImage();
                            if (!"".equals(image_coursetwo)){
                                GlideUtils.loadRoundCircleImage(mcontext.getApplicationContext(),image_coursetwo,img_coursetwo);
                            }
                        }
                    }else {
                        ll_courseone.setVisibility(View.GONE);
                        ll_coursetwo.setVisibility(View.GONE);
                    }
                    //支持心理状态
                    horgradeAdapter.setData(mmentallist);
                    // Selection is reset to the first tab on every load, matching the
                    // setTrainData(0) call below.
                    horgradeAdapter.setCheckedItem(0);

                    //推荐课程
                    horgradeAdapter2.setData(recommendlist);
                    horgradeAdapter2.setCheckedItem(0);
                    // Draws the first recommend group's rows; with an empty recommendlist it only
                    // clears ll_recommend.
                    setRecommendData(0);
                    //训练
                    setTrainData(0);
                    //免费速读
                    setFreerepeed();
                    homedataRecycleView.setPullLoadMoreCompleted();
                    onetypeadapter.setData(iosmmentallist);
                    //初始化二级数据
                    xcyingxiangone.removeAllViews();
                    xcyingxiangtwo.removeAllViews();
                    // setTrainData(0) has just filled ll_train from mmentallist, and setflagtwo(0)
                    // calls setTrainData2, which clears that same container, so when
                    // iosmmentallist has entries the training rows shown come from its first
                    // group's first category instead.
                    if (iosmmentallist.size()>0){
                        setflagtwo(0);
                    }
                    // The placeholder image is hidden and the carousel shown each time, then the
                    // loader and the new image list are set before start so the banner uses the
                    // fresh URLs.
                    img_banner.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    banner.setImageLoader(new GlideImageMidlllunboLoader());
                    banner.setImages(bannerlist);
                    banner.start();

                    img_banner3.setVisibility(View.GONE);
                    banner3.setVisibility(View.VISIBLE);
                    banner3.setImageLoader(new GlideImageMidlllunboLoader());
                    banner3.setImages(bannerlist3);
                    banner3.start();
                    break;
                // Codes 3 and 4 are not produced by getData and do nothing here.
                case 3:
                    break;
                case 4:
                    break;
                // Sent when the request failure text is the not-logged-in message; the stored
                // profile fields and token are blanked so later token checks send the user to
                // login.
                case 11:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    // Each key is written with its own edit and synchronous commit, nine writes in
                    // all, all to the empty string rather than removed.
                    sharedPreferences.edit().putString("user_id", "").commit();
                    sharedPreferences.edit().putString("username", "").commit();
                    sharedPreferences.edit().putString("nickname", "").commit();
                    sharedPreferences.edit().putString("mobile", "").commit();
                    sharedPreferences.edit().putString("avatar", "").commit();
                    sharedPreferences.edit().putString("score", "").commit();
                    sharedPreferences.edit().putString("student_id", "").commit();
                    sharedPreferences.edit().putString("is_bind_wx", "").commit();
                    sharedPreferences.edit().putString("token", "").commit();
                    homedataRecycleView.setPullLoadMoreCompleted();
                    break;
                // Any request failure other than not-logged-in; the dialog and refresh state end
                // and the old data stays on screen.
                case 12:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    homedataRecycleView.setPullLoadMoreCompleted();
                    break;

            }

        }
    };

    /**
     * Inflates the layout and sets everything up once per view; the data itself arrives later
     * through onResume calling getData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Activity:",this.getClass().getName().toString());
        view = inflater.inflate(R.layout.fragment_home, container, false);
        mcontext = getActivity();
        myapp = (MyApp) mcontext.getApplicationContext();
        // Paired with the unregister in onDestroy. The registration lives for the whole fragment,
        // not just while its view exists, so a view created again keeps it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(getActivity());
        // Shown here and dismissed only by the handler, so the first load's reply, whatever its
        // code, is what closes it.
        customProgressDialog=new CustomProgressDialog(mcontext,"",R.style.CommProgressDialog);
        WindowManager.LayoutParams localLayoutParams = customProgressDialog.getWindow().getAttributes();
        // Makes the dialog window 70 percent opaque and turns off dimming of the screen behind it.
        localLayoutParams.alpha = 0.7F;
        localLayoutParams.dimAmount = 0.0F;
        customProgressDialog.getWindow().setAttributes(localLayoutParams);
        customProgressDialog.show();
        // The "userinfo" preferences hold the token and profile keys that handler case 11 clears
        // and that the click listeners check.
        sharedPreferences = mcontext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
        token=sharedPreferences.getString("token","");
        // Must come first: initView passes width to the adapter and initTopView divides it into
        // slot widths. initView must precede initTopView because setHeader inflates the header
        // views that initTopView searches, and initLin needs the views that initTopView finds.
        getScreenDen();
        initView();
        initTopView();
        initLin();
        return view;
    }
    /**
     * Image loader used by both carousels; besides making each slide's view, it resizes both
     * banner widgets to the screen width.
     */
    public class GlideImageMidlllunboLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // An empty path shows the launcher icon; any other path object is turned into a string
            // and loaded through Glide.
            if ("".equals(path)){
                imageView.setImageResource(R.mipmap.ic_launcher);
            }else {
                GlideUtils.loadImage(context,path+"",imageView);
            }

        }

        @Override
        public ImageView createImageView(Context context) {
            // Builds a RatioImageView from the attributes in an XML resource, because the view
            // needs an AttributeSet and is not inflated from a layout here.
            AttributeSet attrs = Xml.asAttributeSet(getResources().getXml(R.xml.layout_ratioimageview));
            ImageView imageView = new RatioImageView(context, attrs);
            imageView.setAdjustViewBounds(true);

            // Both banners get 15 dp margins on each side. Example: a 1080 px wide screen at
            // density 3 gives 45 px per side, minus 90, width 990, and banner3 height (int)(990 /
            // 2.875) = 344.
            int minus = (int) (UIUtil.dp2px(context, 15) * 2);
            int w = (UIUtil.getScreenWidth(context) - minus);
            int h = (int) (w / 2.875f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            lp.leftMargin = (int) (UIUtil.dp2px(context, 15));
            lp.rightMargin = (int) (UIUtil.dp2px(context, 15));
            // Runs each time a slide view is created, so the layout params of both banners are set
            // again for every slide of either carousel.
            banner3.setLayoutParams(lp);


            int minus1 = (int) (UIUtil.dp2px(context, 15) * 2);
            int w1 = (UIUtil.getScreenWidth(context) - minus1);
            // Same width as above; with w1 = 990 the top banner height is (int)(990 / 2.3) = 430.
            int h1 = (int) (w1 / 2.3f);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w1, h1);
            lp1.leftMargin = (int) (UIUtil.dp2px(context, 15));
            lp1.rightMargin = (int) (UIUtil.dp2px(context, 15));
            banner.setLayoutParams(lp1);
            return imageView;
        }
    }
    /**
     * Creates the adapters before the views that use them and attaches the header views to the
     * list adapter before the adapter is set on the list.
     */
    private void initView() {
        horgradeAdapter=new HorgradeAdapter(mcontext,mmentallist);
        horgradeAdapter2=new HorgradeAdapter2(mcontext,recommendlist);
        tv_titletest= (TextView) view.findViewById(R.id.tv_titletest);
        homedataRecycleView= (PullLoadMoreRecyclerView) view.findViewById(R.id.home_data);
        // The list adapter is built with the initial recommendlist object and the screen width;
        // the header views are then supplied by setHeader.
        adapter = new MainRecyclerViewAdapter(recommendlist, mcontext,myapp,width);
        //头部数据初始化
        setHeader(homedataRecycleView);
        homedataRecycleView.setAdapter(adapter);
        homedataRecycleView.setLinearLayout();
        homedataRecycleView.setRefreshing(true);//实现是否刷新显示
        layoutManager=(LinearLayoutManager)homedataRecycleView.getLayoutManager();
        homedataRecycleView.cancleAnimal();

        loadMoreShopView = View.inflate(mcontext, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(mcontext, R.layout.item_nodata, null);
        mInflater = LayoutInflater.from(mcontext);

    }

    @Subscribe
    public void onEventMainThread(InfoEventMessage xw) {
        String message = xw.getMessage();
        Log.e("GTPCmessage--new--order", message);

        if ("轮播图时间".equals(message)){
            String banner_time=myapp.getBanner_time();
            // An empty stored value falls back to 3000, so a value of "" gives 3000 ms and "5000"
            // gives 5000 ms; a non-numeric value makes parseInt throw.
            if ("".equals(banner_time)){
                banner_time="3000";
            }

            // Only the top banner is retimed; banner3 keeps its own delay.
            banner.setDelayTime(Integer.parseInt(banner_time));
        }
    }

    private View loadMoreShopView;

    private View notMoreShopView;
    /**
     * Inflates four header layouts against the list without attaching them and hands each to the
     * adapter, which places them in its rows.
     */
    private void setHeader(PullLoadMoreRecyclerView view) {
        bannerView = LayoutInflater.from(mcontext).inflate(R.layout.item_home_banner, view, false);
        adapter.setBannerView(bannerView);
        recommendView=LayoutInflater.from(mcontext).inflate(R.layout.item_home_recommend, view, false);
        adapter.setRecommendView(recommendView);
        freeView=LayoutInflater.from(mcontext).inflate(R.layout.item_home_free, view, false);
        adapter.setFreeView(freeView);
        bottomView=LayoutInflater.from(mcontext).inflate(R.layout.main_bottom, view, false);
        adapter.setBottomView(bottomView);
    }


    /**
     * Looks up the header widgets and sets fixed widths so the course slots and free-reading slots
     * each take a third of the usable width.
     */
    private void initTopView() {
        banner= (Banner) bannerView.findViewById(R.id.banner);
        img_banner= (ImageView) bannerView.findViewById(R.id.img_banner);

        ll_mycourse= (LinearLayout) bannerView.findViewById(R.id.ll_mycourse);
        ll_courseone= (LinearLayout) bannerView.findViewById(R.id.ll_courseone);
        img_courseone= (ImageView) bannerView.findViewById(R.id.img_courseone);
        tv_courseone= (TextView) bannerView.findViewById(R.id.tv_courseone);
        ll_coursetwo= (LinearLayout) bannerView.findViewById(R.id.ll_coursetwo);
        img_coursetwo= (ImageView) bannerView.findViewById(R.id.img_coursetwo);
        tv_coursetwo= (TextView) bannerView.findViewById(R.id.tv_coursetwo);
        img_buycourse= (ImageView) bannerView.findViewById(R.id.img_buycourse);
        ll_more_course= (LinearLayout) bannerView.findViewById(R.id.ll_more_course);
        tv_mycourse_more= (TextView) bannerView.findViewById(R.id.tv_mycourse_more);


        // Example: width 1080 at density 3 makes 75 dp into 225 px, so each of the two course
        // slots and the buy button get (1080 - 225) / 3 = 285 px.
        int widthlinear=(width- DensityUtil.dip2px(mcontext,75))/3;
        LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) ll_courseone.getLayoutParams();
        lllp.width = widthlinear;
        ll_courseone.setLayoutParams(lllp);

        LinearLayout.LayoutParams lllp2 = (LinearLayout.LayoutParams) ll_coursetwo.getLayoutParams();
        lllp2.width = widthlinear;
        ll_coursetwo.setLayoutParams(lllp2);

        LinearLayout.LayoutParams lllp3 = (LinearLayout.LayoutParams) img_buycourse.getLayoutParams();
        lllp3.width = widthlinear;
        img_buycourse.setLayoutParams(lllp3);
//我的课程
        //推荐课程
        ll_recommendshow= (LinearLayout) freeView.findViewById(R.id.ll_recommendshow);
        // The recommend section's widgets sit in freeView, while the training widgets and banner3
        // sit in recommendView; the lookups follow the layouts, not the view names.
        horlistview= (HorizontalListView) freeView.findViewById(R.id.horlistview);
        horlistview.setAdapter(horgradeAdapter2);
        ll_recommend= (LinearLayout) freeView.findViewById(R.id.ll_recommend);

        // The training tab strip uses horgradeAdapter, which holds mmentallist, and its clicks
        // call setTrainData.
        freehorlistview= (HorizontalListView) recommendView.findViewById(R.id.freehorlistview);
        tv_xunlian_more= (TextView) recommendView.findViewById(R.id.tv_xunlian_more);
        ll_train= (LinearLayout) recommendView.findViewById(R.id.ll_train);
        banner3= (Banner) recommendView.findViewById(R.id.banner3);
        img_banner3=(ImageView) recommendView.findViewById(R.id.img_banner3);

        // The grid shows the iosmmentallist groups; a tap selects one and rebuilds the category
        // tabs through setflagtwo.
        gridview_onetype= (GridViewForScrollView) recommendView.findViewById(R.id.gridview_onetype);
        onetypeadapter=new OneTypeAdapter(mcontext,iosmmentallist);
        gridview_onetype.setAdapter(onetypeadapter);

        xcyingxiangone= (XCFlowLayout) recommendView.findViewById(R.id.xcyingxiangone);
        xcyingxiangtwo= (XCFlowLayout) recommendView.findViewById(R.id.xcyingxiangtwo);

        tv_onemodletitle= (TextView) recommendView.findViewById(R.id.tv_onemodletitle);
        freehorlistview.setAdapter(horgradeAdapter);

        ll_freespeedone= (LinearLayout) freeView.findViewById(R.id.ll_freespeedone);
        img_freespeedone= (ImageView) freeView.findViewById(R.id.img_freespeedone);
        tv_freespeedone= (TextView) freeView.findViewById(R.id.tv_freespeedone);
        tv_authorone= (TextView) freeView.findViewById(R.id.tv_authorone);
        tv_freeone_flag= (TextView) freeView.findViewById(R.id.tv_freeone_flag);

        ll_freespeedtwo= (LinearLayout) freeView.findViewById(R.id.ll_freespeedtwo);
        img_freespeedtwo= (ImageView) freeView.findViewById(R.id.img_freespeedtwo);
        tv_freespeedtwo= (TextView) freeView.findViewById(R.id.tv_freespeedtwo);
        tv_authortwo= (TextView) freeView.findViewById(R.id.tv_authortwo);
        tv_freetwo_flag= (TextView) freeView.findViewById(R.id.tv_freetwo_flag);

        ll_freespeedthree= (LinearLayout) freeView.findViewById(R.id.ll_freespeedthree);
        img_freespeedthree= (ImageView) freeView.findViewById(R.id.img_freespeedthree);
        tv_freespeedthree= (TextView) freeView.findViewById(R.id.tv_freespeedthree);
        tv_authorthree= (TextView) freeView.findViewById(R.id.tv_authorthree);
        tv_freethree_flag= (TextView) freeView.findViewById(R.id.tv_freethree_flag);

        tv_free_read_more= (TextView) freeView.findViewById(R.id.tv_free_read_more);

        tv_recommend_more=(TextView) freeView.findViewById(R.id.tv_recommend_more);



    loadLlay= (LinearLayout) bottomView.findViewById(R.id.llay_load);
        // Example: width 1080 at density 3 makes 53 dp into 159 px, so each free-reading slot gets
        // (1080 - 159) / 3 = 307 px.
        int widthlinear2=(width- DensityUtil.dip2px(mcontext,53))/3;
        LinearLayout.LayoutParams lllp4 = (LinearLayout.LayoutParams) ll_freespeedone.getLayoutParams();
        lllp4.width = widthlinear2;
        ll_freespeedone.setLayoutParams(lllp4);

        LinearLayout.LayoutParams lllp5 = (LinearLayout.LayoutParams) ll_freespeedtwo.getLayoutParams();
        lllp5.width = widthlinear2;
        ll_freespeedtwo.setLayoutParams(lllp5);

        LinearLayout.LayoutParams lllp6 = (LinearLayout.LayoutParams) ll_freespeedthree.getLayoutParams();
        lllp6.width = widthlinear2;
        ll_freespeedthree.setLayoutParams(lllp6);

    }
    /**
     * Attaches every click and refresh listener once; the listeners read the list fields at tap
     * time, so they see data from the latest successful load.
     */
    private void initLin() {
     // Marks the tapped grid item and rebuilds the category tabs for that group, which also
     // redraws ll_train from its first category.
     gridview_onetype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             onetypeadapter.setCheckedItem(position);
                setflagtwo(position);
         }
     });

    //轮播图
    banner.setOnBannerListener(new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // Jump type "1" only shows a coming-soon toast; any other value opens the video list
            // with this entry's id and title as string extras.
            String jump_type=bannerlistdata.get(position).getJump_type();
            if ("1".equals(jump_type)){
                ToastUtils.show("敬请期待");
            }else {
                int bannerid=bannerlistdata.get(position).getId();
                String title=bannerlistdata.get(position).getTitle();
                Intent i=new Intent(mcontext, VideoListActivity.class);
                i.putExtra("bannerid",bannerid+"");
                i.putExtra("title",title+"");
                startActivity(i);
            }

        }
    });
        // Every slide of the second carousel opens the same test list, whatever its position.
        banner3.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent i=new Intent(mcontext, TestListActivity.class);
                startActivity(i);
            }
        });
        tv_titletest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    // Reads the token from preferences on each tap, so a login or logout since the last load is
    // taken into account.
    ll_more_course.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            token=sharedPreferences.getString("token","");
            if ("".equals(token)){
                Intent i=new Intent(mcontext, LoginActivity.class);
                startActivity(i);
            }else {
                Intent i=new Intent(mcontext, MyCourseListActivity.class);
                startActivity(i);
            }

        }
    });
    // Same rule and targets as the more-courses link: login when no token, otherwise the user's
    // course list.
    img_buycourse.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            token=sharedPreferences.getString("token","");
            if ("".equals(token)){
                Intent i=new Intent(mcontext, LoginActivity.class);
                startActivity(i);
            }else {
                Intent i=new Intent(mcontext, MyCourseListActivity.class);
                startActivity(i);
            }

        }
    });
        // Opens a chooser popup instead of a list directly; popbysettime then starts one of two
        // list activities.
        tv_free_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popbysettime();
            }
        });
        // Opens the full course list with a title extra; the training link below does the same
        // with the second list activity and its own title.
        tv_recommend_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mcontext, CourseListActivity.class);
                i.putExtra("titlename","为您推荐");
                startActivity(i);

            }
        });
        tv_xunlian_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mcontext, CourseListActivity2.class);
                i.putExtra("titlename","影像速记");
                startActivity(i);
            }
        });

        // Opens the first course by its course id as a string extra; with no courses loaded the
        // tap does nothing after the token check.
        ll_courseone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                token=sharedPreferences.getString("token","");
                if ("".equals(token)){
                    Intent i=new Intent(mcontext, LoginActivity.class);
                    startActivity(i);
                }else {
                    if (myCourselist.size()>0){
                        int one_course_id=myCourselist.get(0).getCourse_id();
                        Intent i=new Intent(mcontext, MyCourseActivity.class);
                        i.putExtra("id",one_course_id+"");
                        startActivity(i);

                    }
                }

            }
        });
        ll_coursetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                token=sharedPreferences.getString("token","");
                if ("".equals(token)){
                    Intent i=new Intent(mcontext, LoginActivity.class);
                    startActivity(i);
                }else {
                    // The guard only checks for a non-empty list before the second entry is read.
                    if (myCourselist.size()>0){
                        // Reads the second course. The handler shows this slot only when the list
                        // has two or more entries.
                        int one_course_id=myCourselist.get(1).getCourse_id();
                        Intent i=new Intent(mcontext, MyCourseActivity.class);
                        i.putExtra("id",one_course_id+"");
                            startActivity(i);

                    }
                }

            }
        });

        //推荐课程
        horlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped recommend tab and redraws ll_recommend with that group's rows.
                horgradeAdapter2.setCheckedItem(position);
                setRecommendData(position);
            }
        });
        //训练
        freehorlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped training tab and redraws ll_train from mmentallist, replacing
                // rows drawn by a category tab.
                horgradeAdapter.setCheckedItem(position);
                setTrainData(position);
            }
        });
        adapter.setOnItemClickListener(new MainRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // Pull-down reloads all home data; load-more has no paging and is closed at once.
        homedataRecycleView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

                // Reloads through getData; the spinner stops when the handler receives any result
                // code.
                getData();
            }
            @Override
            public void onLoadMore() {
                // Ends the load-more state right away without requesting more data.
                homedataRecycleView.setPullLoadMoreCompleted();

            }
            @Override
            public void onScrollChanged(int dis) {
            }

            @Override
            public void onScrollState(int state) {



            }
        });

        // Each slot listener checks the list size against its own index first, so a tap on a slot
        // with no entry returns without action.
        ll_freespeedone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeListlist.size()<1) return;
                int id=freeListlist.get(0).getId();
                String if_pay=freeListlist.get(0).getIf_pay();
                // if_pay "1" opens the purchase screen; "0" opens the reader after a token check;
                // any other value does nothing.
                if ("1".equals(if_pay)){
                    Intent i=new Intent(mcontext, BuyBookActivity.class);
                    i.putExtra("id",id+"");
                    startActivity(i);
                }else  if ("0".equals(if_pay)){
                    // Uses the cached token field, last refreshed by getData or by another
                    // listener, rather than re-reading preferences.
                    if ("".equals(token)){
                        Intent i=new Intent(mcontext, LoginActivity.class);
                        startActivity(i);
                    }else {
                        Intent i=new Intent(mcontext, FreeSpeedActivity.class);
                        i.putExtra("id",id+"");
                        startActivity(i);
                    }
                }


            }
        });
        ll_freespeedtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeListlist.size()<2) return;
                int id=freeListlist.get(1).getId();
                String if_pay=freeListlist.get(1).getIf_pay();
                if ("1".equals(if_pay)){
                    Intent i=new Intent(mcontext, BuyBookActivity.class);
                    i.putExtra("id",id+"");
                    startActivity(i);
                }else  if ("0".equals(if_pay)){
                    if ("".equals(token)){
                        Intent i=new Intent(mcontext, LoginActivity.class);
                        startActivity(i);
                    }else {
                        Intent i=new Intent(mcontext, FreeSpeedActivity.class);
                        i.putExtra("id",id+"");
                        startActivity(i);
                    }
                }

            }
        });
        ll_freespeedthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeListlist.size()<3) return;
                int id=freeListlist.get(2).getId();
                String if_pay=freeListlist.get(2).getIf_pay();
                if ("1".equals(if_pay)){
                    Intent i=new Intent(mcontext, BuyBookActivity.class);
                    i.putExtra("id",id+"");
                    startActivity(i);
                }else  if ("0".equals(if_pay)){
                    if ("".equals(token)){
                        Intent i=new Intent(mcontext, LoginActivity.class);
                        startActivity(i);
                    }else {
                        Intent i=new Intent(mcontext, FreeSpeedActivity.class);
                        i.putExtra("id",id+"");
                        startActivity(i);
                    }
                }

            }
        });
    }
    /**
     * Shows a full-screen popup with two choices; each choice dismisses the popup before starting
     * its list activity.
     */
    private void popbysettime() {
        View popupWindow_view = LayoutInflater.from(mcontext).inflate(R.layout.layout_zworsudu, null, false);
        LinearLayout ll_zuowen=popupWindow_view.findViewById(R.id.ll_zuowen);
        LinearLayout ll_mingzhu=popupWindow_view.findViewById(R.id.ll_mingzhu);
        ll_mingzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowtime.dismiss();
                Intent i=new Intent(mcontext,FreeReadListActivity.class);
                startActivity(i);
            }
        });
        ll_zuowen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowtime.dismiss();
                Intent i=new Intent(mcontext,ZuowenListActivity.class);
                startActivity(i);
            }
        });
        // Match-parent in both directions, so the popup covers the screen and its layout decides
        // where the choices sit.
        mPopupWindowtime = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int w2 = mPopupWindowtime.getWidth();
        int h2 = mPopupWindowtime.getHeight();

        // A background drawable together with outside-touchable and focusable lets taps outside
        // the content and the back key dismiss the popup.
        mPopupWindowtime.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        mPopupWindowtime.setOutsideTouchable(true);
        // 设置可触摸
        mPopupWindowtime.setTouchable(true);
        // 设置可以获取焦点
        mPopupWindowtime.setFocusable(true);

        mPopupWindowtime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 从底部显示
        int mHeight;
        // On API 24 and up the popup is offset upward from the bottom by half the display height,
        // for example 960 px on a 1920 px display; below 24 it is shown flush at the bottom.
        // tv_authorone only supplies the window to attach to.
        if (Build.VERSION.SDK_INT >= 24) {
            mHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
            mPopupWindowtime.showAtLocation(tv_authorone, Gravity.BOTTOM, 0, mHeight);
        } else {
            mHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowtime.showAtLocation(tv_authorone, Gravity.BOTTOM, 0, 0);
        }
        mPopupWindowtime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


    }


    /**
     * Requests the home content with the current token and hands the result to the handler as a
     * Message; parsing runs inside the callback before any view is touched.
     */
    private void getData() {
        token=sharedPreferences.getString("token","");
        String url=myapp.getWebConfig() + "/api/banner/Content";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token",token);
        // Logs only whether a token is present, not its value.
        MyLog.e("首页token","".equals(token) ? "empty" : "set");
        RequestManager.getInstance(mcontext).requestAsyn(url, 2, map, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    // The code is compared as a string; "0" is the server's error reply with a
                    // message, and any other code is read as success.
                    if (json.getString("code").equals("0")) {
                        String mes=json.getString("msg");
                        msg.obj = mes;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    }else {
                        JSONObject json2=json.getJSONObject("data");
                        first_title=json2.getString("first_title");
                        is_has_recommend=json2.getString("is_has_recommend");
                        // A missing key anywhere in data throws JSONException and ends in code 1,
                        // leaving lists cleared before the throw empty.
                        JSONArray array = json2.getJSONArray("banner");
                        int size = array.length();
                        bannerlist.clear();
                        bannerlistdata.clear();
                        for (int i = 0; i < size; i++) {
                            JSONObject datajson = array.getJSONObject(i);
                            String image = datajson.getString("image");
                            bannerlist.add(image);
                        }
                        Gson gson=new Gson();
                        Type type=new TypeToken<List<HomeListBean.DataBean.BannerBean>>(){}.getType();
                        // The same "banner" array is parsed twice, once for image URLs and once
                        // into beans, so both lists have equal length and order.
                        bannerlistdata=gson.fromJson(array.toString(),type);

                        JSONArray array2 = json2.getJSONArray("banner2");
                        int size2 = array2.length();
                        bannerlist2.clear();
                        for (int i = 0; i < size2; i++) {
                            JSONObject datajson = array2.getJSONObject(i);
                            String image = datajson.getString("image");
                            bannerlist2.add(image);
                        }
                        JSONArray array3 = json2.getJSONArray("banner3");
                        int size3 = array3.length();
                        bannerlist3.clear();
                        for (int i = 0; i < size3; i++) {
                            JSONObject datajson = array3.getJSONObject(i);
                            String image = datajson.getString("image");
                            bannerlist3.add(image);
                        }
                        myCourselist.clear();
                        JSONArray array4 = json2.getJSONArray("myCourse");
                        Gson gson1=new Gson();
                        Type type1=new TypeToken<List<HomeListBean.DataBean.MyCourseBean>>(){}.getType();
                        // Each list field is replaced by the list Gson builds, so adapters built
                        // with the old objects get the new data only through setData in handler
                        // case 2.
                        myCourselist=gson1.fromJson(array4.toString(),type1);
                        //支持心理状态
                        mmentallist.clear();
                        JSONArray array5 = json2.getJSONArray("mental");
                        Gson gson2=new Gson();
                        Type type2=new TypeToken<List<HomeListBean.DataBean.MentalBean>>(){}.getType();
                        mmentallist=gson2.fromJson(array5.toString(),type2);
                        iosmmentallist.clear();
                        JSONArray array6 = json2.getJSONArray("ios_mental");
                        Gson gson3=new Gson();
                        Type type3=new TypeToken<List<HomeListBean.DataBean.IosMentalBean>>(){}.getType();
                        iosmmentallist=gson3.fromJson(array6.toString(),type3);

                        //免费速读
                        freeListlist.clear();
                        JSONArray array7 = json2.getJSONArray("freeList");
                        Gson gson4=new Gson();
                        Type type4=new TypeToken<List<HomeListBean.DataBean.FreeListBean>>(){}.getType();
                        freeListlist=gson4.fromJson(array7.toString(),type4);

                        //推荐课程
                        recommendlist.clear();
                        JSONArray array8 = json2.getJSONArray("recommend");
                        Gson gson5=new Gson();
                        Type type5=new TypeToken<List<HomeListBean.DataBean.RecommendBean>>(){}.getType();
                        recommendlist=gson5.fromJson(array8.toString(),type5);

                        // Sent only after all nine arrays parse, so the handler never sees
                        // half-updated lists from this reply.
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is reported like any other non-data result, with only the
                    // loading state ended.
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onReqFailed(String error) {
                // The failure text is matched exactly; only this message triggers the stored-login
                // reset in case 11.
                if (error.equals("未登录")){
                    Message msg = new Message();
                    msg.arg1 = 11;
                    handler.sendMessage(msg);
                }else {
                    Message msg = new Message();
                    msg.arg1 = 12;
                    handler.sendMessage(msg);
                }
            }
        });




    }

    /**
     * Rebuilds the category tabs for the grid group at position; the first tab is highlighted and
     * its course list drawn, and the caller must pass a valid index.
     */
    private void setflagtwo(int position) {
        xcyingxiangtwo.removeAllViews();
        int thsize=iosmmentallist.get(position).getCate_list().size();
        for(int a=0;a<thsize;a++){
            TextView tv = (TextView) mInflater.inflate(R.layout.item_itemfla2, xcyingxiangtwo, false);
            // The tab index is kept in its tag so the shared click code can tell which tab was
            // tapped and recolor the rest.
            tv.setTag(a);
            tv.setText(iosmmentallist.get(position).getCate_list().get(a).getName());
            List<HomeListBean.DataBean.IosMentalBean.CateListBean.CourseListBean> listthr=iosmmentallist.get(position).getCate_list().get(a).getCourse_list();

            // Only the first tab starts highlighted and only its courses are drawn, so ll_train
            // shows category 0 of this group after the rebuild.
            if (a==0){
                tv.setTextColor(getResources().getColor(R.color.colormain));
                setTrainData2(listthr);
            }else {
                tv.setTextColor(getResources().getColor(R.color.color666));
            }

            xcyingxiangtwo.addView(tv);
            // Highlights the tapped tab, grays every other tab by comparing tags, then redraws
            // ll_train with that category's courses.
            xcyingxiangtwo.getChildAt(a).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv=(TextView)v;
                    int postin = (int)tv.getTag();
                    tv.setTextColor(getResources().getColor(R.color.colormain));
                    int childcount = xcyingxiangtwo.getChildCount();
                    for(int b=0;b<childcount;b++){
                        TextView tvother = (TextView)xcyingxiangtwo.getChildAt(b);
                        int postinother = (int) tvother.getTag();
                        if (postin != postinother) {
                            tvother.setTextColor(getResources().getColor(R.color.color666));
                        }
                    }
                    // Reads iosmmentallist at tap time with the captured group position, so after
                    // a reload it indexes the newly loaded list.
                    List<HomeListBean.DataBean.IosMentalBean.CateListBean.CourseListBean> listthr=iosmmentallist.get(position).getCate_list().get(postin).getCourse_list();
                    setTrainData2(listthr);

                }
            });
        }
    }

    //推荐课程
    public void setRecommendData(int position) {
        // Clears and redraws the recommend rows for the group at position; an empty recommendlist
        // leaves the container empty.
        ll_recommend.removeAllViews();
        if (recommendlist.size()>0){
            // The caller must pass an index below recommendlist's size; the handler passes 0 and
            // the tab strip passes the tapped position.
            List<HomeListBean.DataBean.RecommendBean.ListBeanX> list=recommendlist.get(position).getList();
            int size=list.size();
            for(int a=0;a<size;a++){
                View view = View.inflate(mcontext, R.layout.item_recoommend, null);
                ImageView img_img=view.findViewById(R.id.img_img);
                TextView tv_name=view.findViewById(R.id.tv_name);
                TextView tv_content=view.findViewById(R.id.tv_content);
                TextView tv_seedetail=view.findViewById(R.id.tv_seedetail);
                TextView tv_freetry=view.findViewById(R.id.tv_freetry);
                String img=list.get(a).getLogo_image();
                if (!"".equals(img)){
                    GlideUtils.loadRoundCircleImage(mcontext,img,img_img);
                }
                tv_name.setText(list.get(a).getName());
                tv_content.setText(list.get(a).getDescription());
                // The row index in the tag lets one listener per row look up its entry in list
                // when tapped.
                tv_seedetail.setTag(a);

                String test_id=list.get(a).getTest_id();
                // A test id of "0" hides the free-try button but keeps its space; otherwise the
                // button is shown and tagged with the row index.
                if ("0".equals(test_id)){
                    tv_freetry.setVisibility(View.INVISIBLE);
                }else {
                    tv_freetry.setVisibility(View.VISIBLE);
                    tv_freetry.setTag(a);
                }
                tv_freetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the token so the test screen opens only for a logged-in user,
                        // with the course id and test id as string extras.
                        token=sharedPreferences.getString("token","");
                        if ("".equals(token)){
                            Intent i=new Intent(mcontext, LoginActivity.class);
                            startActivity(i);
                        }else {
                            Intent i=new Intent(mcontext, AnswerQueActivity.class);
                            int postion = (int)v.getTag();
                            String idone=list.get(postion).getId()+"";
                            String idtwo=list.get(postion).getTest_id()+"";
                            i.putExtra("catelog_id",idtwo+"");
                            i.putExtra("course_id",idone+"");
                            startActivity(i);
                        }

                    }
                });
                tv_seedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int postion = (int)v.getTag();
                        int id=list.get(postion).getId();
                        String is_buyone=list.get(postion).getIs_buy();
                        // A stored is_vip of "1" opens the course for any entry; otherwise is_buy
                        // decides.
                        if ("1".equals(sharedPreferences.getString("is_vip",""))){
                            Intent i=new Intent(mcontext, MyCourseActivity.class);
                            i.putExtra("id",id+"");
                            startActivity(i);
                        }else {
                            if ("1".equals(is_buyone)){
                                Intent i=new Intent(mcontext, MyCourseActivity.class);
                                i.putExtra("id",id+"");
                                startActivity(i);
                            }else  if ("0".equals(is_buyone)){
                                Intent i=new Intent(mcontext, WebviewActivity.class);
                                i.putExtra("url", MyApp.getSiteurlweb() + "/#/kcxiangqing?id="+id+"&token="+token);
                                i.putExtra("id",id+"");
                                startActivity(i);
                            }
                        }

                    }
                });

                ll_recommend.addView(view);
            }
        }

    }
    //训练
    public void setTrainData(int position) {
        // Same row building as setRecommendData, but from the mmentallist group at position, drawn
        // into ll_train.
        ll_train.removeAllViews();
        if (mmentallist.size()>0){
            List<HomeListBean.DataBean.MentalBean.ListBean> list=mmentallist.get(position).getList();
            int size=list.size();
            for(int a=0;a<size;a++){
                View view = View.inflate(mcontext, R.layout.item_recoommend, null);
                ImageView img_img=view.findViewById(R.id.img_img);
                TextView tv_name=view.findViewById(R.id.tv_name);
                TextView tv_content=view.findViewById(R.id.tv_content);
                TextView tv_seedetail=view.findViewById(R.id.tv_seedetail);
                TextView tv_freetry=view.findViewById(R.id.tv_freetry);
                String img=list.get(a).getLogo_image();
                if (!"".equals(img)){
                    GlideUtils.loadRoundCircleImage(mcontext,img,img_img);
                }
                tv_name.setText(list.get(a).getName());
                tv_content.setText(list.get(a).getDescription());
                tv_seedetail.setTag(a);
                String test_id=list.get(a).getTest_id();
                if ("0".equals(test_id)){
                    tv_freetry.setVisibility(View.INVISIBLE);
                }else {
                    tv_freetry.setVisibility(View.VISIBLE);
                    tv_freetry.setTag(a);
                }
                tv_freetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        token=sharedPreferences.getString("token","");
                        if ("".equals(token)){
                            Intent i=new Intent(mcontext, LoginActivity.class);
                            startActivity(i);
                        }else {
                            Intent i=new Intent(mcontext, AnswerQueActivity.class);
                            int postion = (int)v.getTag();
                            String idone=list.get(postion).getId()+"";
                            String idtwo=list.get(postion).getTest_id()+"";
                            i.putExtra("catelog_id",idtwo+"");
                            i.putExtra("course_id",idone+"");
                            startActivity(i);
                        }
                    }
                });
                // Detail taps follow the same VIP, bought and unbought rules as the recommend
                // rows.
                tv_seedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int postion = (int)v.getTag();
                        int id=list.get(postion).getId();
                        String is_buyone=list.get(postion).getIs_buy();
                        if ("1".equals(sharedPreferences.getString("is_vip",""))){
                            Intent i=new Intent(mcontext, MyCourseActivity.class);
                            i.putExtra("id",id+"");
                            startActivity(i);
                        }else {
                            if ("1".equals(is_buyone)){
                                Intent i=new Intent(mcontext, MyCourseActivity.class);
                                i.putExtra("id",id+"");
                                startActivity(i);
                            }else  if ("0".equals(is_buyone)){
                                Intent i=new Intent(mcontext, WebviewActivity.class);
                                i.putExtra("url", MyApp.getSiteurlweb() + "/#/kcxiangqing?id="+id+"&token="+token);
                                i.putExtra("id",id+"");
                                startActivity(i);
                            }
                        }
                    }
                });

                ll_train.addView(view);
            }
        }

    }
    //训练
    public void setTrainData2(List<HomeListBean.DataBean.IosMentalBean.CateListBean.CourseListBean> list) {
        // Draws the given category's courses into ll_train with the same row layout and click
        // rules as setTrainData; an empty list just clears the container.
        MyLog.e("数量数量",list.size()+"   数量");
        ll_train.removeAllViews();
        if (list.size()>0){
            int size=list.size();
            for(int a=0;a<size;a++){
                View view = View.inflate(mcontext, R.layout.item_recoommend, null);
                ImageView img_img=view.findViewById(R.id.img_img);
                TextView tv_name=view.findViewById(R.id.tv_name);
                TextView tv_content=view.findViewById(R.id.tv_content);
                TextView tv_seedetail=view.findViewById(R.id.tv_seedetail);
                TextView tv_freetry=view.findViewById(R.id.tv_freetry);
                String img=list.get(a).getLogo_image();
                if (!"".equals(img)){
                    GlideUtils.loadRoundCircleImage(mcontext,img,img_img);
                }
                tv_name.setText(list.get(a).getName());
                tv_content.setText(list.get(a).getDescription());
                tv_seedetail.setTag(a);
                String test_id=list.get(a).getTest_id();
                if ("0".equals(test_id)){
                    tv_freetry.setVisibility(View.INVISIBLE);
                }else {
                    tv_freetry.setVisibility(View.VISIBLE);
                    tv_freetry.setTag(a);
                }
                tv_freetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        token=sharedPreferences.getString("token","");
                        if ("".equals(token)){
                            Intent i=new Intent(mcontext, LoginActivity.class);
                            startActivity(i);
                        }else {
                            Intent i=new Intent(mcontext, AnswerQueActivity.class);
                            int postion = (int)v.getTag();
                            String idone=list.get(postion).getId()+"";
                            String idtwo=list.get(postion).getTest_id()+"";
                            i.putExtra("catelog_id",idtwo+"");
                            i.putExtra("course_id",idone+"");
                            startActivity(i);
                        }
                    }
                });
                tv_seedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int postion = (int)v.getTag();
                        int id=list.get(postion).getId();
                        String is_buyone=list.get(postion).getIs_buy();
                        if ("1".equals(sharedPreferences.getString("is_vip",""))){
                            Intent i=new Intent(mcontext, MyCourseActivity.class);
                            i.putExtra("id",id+"");
                            startActivity(i);
                        }else {
                            if ("1".equals(is_buyone)){
                                Intent i=new Intent(mcontext, MyCourseActivity.class);
                                i.putExtra("id",id+"");
                                startActivity(i);
                            }else  if ("0".equals(is_buyone)){
                                Intent i=new Intent(mcontext, WebviewActivity.class);
                                i.putExtra("url", MyApp.getSiteurlweb() + "/#/kcxiangqing?id="+id+"&token="+token);
                                i.putExtra("id",id+"");
                                startActivity(i);
                            }
                        }
                    }
                });
                ll_train.addView(view);
            }
        }
    }
    /**
     * Fills the three free-reading slots from freeListlist. Sizes 1 to 3 each have a branch; an
     * empty list or one with more than three entries leaves the slots as they were.
     */
    public void setFreerepeed() {
        int size=freeListlist.size();
        if (size>0){
            // Unused slots are made INVISIBLE rather than GONE, so the filled slots keep their
            // fixed-width positions.
            if (size==1){
                ll_freespeedone.setVisibility(View.VISIBLE);
                ll_freespeedtwo.setVisibility(View.INVISIBLE);
                ll_freespeedthree.setVisibility(View.INVISIBLE);
                String imgone=freeListlist.get(0).getImage();
                if (!"".equals(imgone)){
                    GlideUtils.loadRoundCircleImage(mcontext,imgone,img_freespeedone);
                }
                int free_switch_one=freeListlist.get(0).getFree_switch();
                // free_switch 0 shows the charged label on the buy background, 1 the free label on
                // the free background, and any other value hides the label.
                if ("0".equals(free_switch_one+"")){
                    tv_freeone_flag.setText("收费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                }else if ("1".equals(free_switch_one+"")){
                    tv_freeone_flag.setText("免费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.free_flag_bg);
                }else {
                    tv_freeone_flag.setVisibility(View.GONE);
                }
                tv_freespeedone.setText(freeListlist.get(0).getName());
                tv_authorone.setText(freeListlist.get(0).getAuthor());

            }else if (size==2){
                // Two entries fill slots one and two and hide slot three; only their two labels
                // are updated, so slot three's label is left as before.
                ll_freespeedone.setVisibility(View.VISIBLE);
                ll_freespeedtwo.setVisibility(View.VISIBLE);
                ll_freespeedthree.setVisibility(View.INVISIBLE);
                String imgone=freeListlist.get(0).getImage();
                if (!"".equals(imgone)){
                    GlideUtils.loadRoundCircleImage(mcontext,imgone,img_freespeedone);
                }
                tv_freespeedone.setText(freeListlist.get(0).getName());
                tv_authorone.setText(freeListlist.get(0).getAuthor());
                String imgtwo=freeListlist.get(1).getImage();
                if (!"".equals(imgtwo)){
                    GlideUtils.loadRoundCircleImage(mcontext,imgtwo,img_freespeedtwo);
                }
                tv_freespeedtwo.setText(freeListlist.get(1).getName());
                tv_authortwo.setText(freeListlist.get(1).getAuthor());

                int free_switch_one=freeListlist.get(0).getFree_switch();
                if ("0".equals(free_switch_one+"")){
                    tv_freeone_flag.setText("收费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                }else if ("1".equals(free_switch_one+"")){
                    tv_freeone_flag.setText("免费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.free_flag_bg);
                }else {
                    tv_freeone_flag.setVisibility(View.GONE);
                }

                int free_switch_two=freeListlist.get(1).getFree_switch();
                if ("0".equals(free_switch_two+"")){
                    tv_freetwo_flag.setText("收费");
                    tv_freetwo_flag.setVisibility(View.VISIBLE);
                    tv_freetwo_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                }else if ("1".equals(free_switch_two+"")){
                    tv_freetwo_flag.setText("免费");
                    tv_freetwo_flag.setVisibility(View.VISIBLE);
                    tv_freetwo_flag.setBackgroundResource(R.drawable.free_flag_bg);
                }else {
                    tv_freetwo_flag.setVisibility(View.GONE);
                }
            }else if (size==3){
                // Three entries fill all slots and all three labels with the same rules.
                ll_freespeedone.setVisibility(View.VISIBLE);
                ll_freespeedtwo.setVisibility(View.VISIBLE);
                ll_freespeedthree.setVisibility(View.VISIBLE);
                String imgone=freeListlist.get(0).getImage();
                if (!"".equals(imgone)){
                    GlideUtils.loadRoundCircleImage(mcontext,imgone,img_freespeedone);
                }
                tv_freespeedone.setText(freeListlist.get(0).getName());
                tv_authorone.setText(freeListlist.get(0).getAuthor());
                String imgtwo=freeListlist.get(1).getImage();
                if (!"".equals(imgtwo)){
                    GlideUtils.loadRoundCircleImage(mcontext,imgtwo,img_freespeedtwo);
                }
                tv_freespeedtwo.setText(freeListlist.get(1).getName());
                tv_authortwo.setText(freeListlist.get(1).getAuthor());
                String imgthree=freeListlist.get(2).getImage();
                if (!"".equals(imgthree)){
                    GlideUtils.loadRoundCircleImage(mcontext,imgthree,img_freespeedthree);
                }
                tv_freespeedthree.setText(freeListlist.get(2).getName());
                tv_authorthree.setText(freeListlist.get(2).getAuthor());

                int free_switch_one=freeListlist.get(0).getFree_switch();
                if ("0".equals(free_switch_one+"")){
                    tv_freeone_flag.setText("收费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                }else if ("1".equals(free_switch_one+"")){
                    tv_freeone_flag.setText("免费");
                    tv_freeone_flag.setVisibility(View.VISIBLE);
                    tv_freeone_flag.setBackgroundResource(R.drawable.free_flag_bg);
                }else {
                    tv_freeone_flag.setVisibility(View.GONE);
                }
                int free_switch_two=freeListlist.get(1).getFree_switch();
                if ("0".equals(free_switch_two+"")){
                    tv_freetwo_flag.setText("收费");
                    tv_freetwo_flag.setVisibility(View.VISIBLE);
                    tv_freetwo_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                }else if ("1".equals(free_switch_two+"")){
                    tv_freetwo_flag.setText("免费");
                    tv_freetwo_flag.setVisibility(View.VISIBLE);
                    tv_freetwo_flag.setBackgroundResource(R.drawable.free_flag_bg);
                }else {
                    tv_freetwo_flag.setVisibility(View.GONE);
                }
                int free_switch_three=freeListlist.get(2).getFree_switch();
                if ("0".equals(free_switch_three+"")){
                    tv_freethree_flag.setText("收费");
                    tv_freethree_flag.setVisibility(View.VISIBLE);
                    tv_freethree_flag.setBackgroundResource(R.drawable.buy_flag_bg);
                }else if ("1".equals(free_switch_three+"")){
                    tv_freethree_flag.setText("免费");
                    tv_freethree_flag.setVisibility(View.VISIBLE);
                    tv_freethree_flag.setBackgroundResource(R.drawable.free_flag_bg);
                }else {
                    tv_freethree_flag.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Stores the display width in pixels in width; the height is only logged.
     */
    private void getScreenDen() {
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        int height = outMetrics.heightPixels;
        width = outMetrics.widthPixels;
        MyLog.e("获取屏幕高度",height+"    高度   "+width);

    }
    /**
     * Reloads home data on every resume, so returning from login or a purchase shows the new state
     * without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        token = sharedPreferences.getString("token", "");
        getData();
        MyLog.e("首页","onResume");
    }
    /**
     * Only logs; showing the fragment again does not reload data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyLog.e("首页","onHiddenChanged     "+hidden);
    }

    /**
     * Ends the EventBus registration made in onCreateView, so no banner-time events reach the
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
