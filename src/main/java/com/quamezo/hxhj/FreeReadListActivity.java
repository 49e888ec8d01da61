/*
 * Shows a paged, three-column grid of speed-reading books loaded from the server 30 at a time.
 * onResume and pull-to-refresh reload from page 1, and load-more only moves to the next page after
 * a full page. getData parses each reply into booklisttemp and posts an arg1 code to handler.
 * handler appends that page to booklist, refreshes the adapter and footer, and steps page back
 * when a load fails. Tapping a book opens purchase, login or training depending on its if_pay
 * value and the stored token. A device-ID logout event is handed to ExitAppUtil.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.FreeReadRecyclerViewAdapter;
import com.bean.FreeReadListBean;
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

public class FreeReadListActivity extends BaseActivity {

    private PullLoadMoreRecyclerView freeread_data;
    private LinearLayoutManager layoutManager;
    private LinearLayout loadLlay;
    private View loadMoreShopView, notMoreShopView;
    private View bottomView;
    /**
     * Every row shown so far; the adapter is built over this list and is given it again after each
     * page is merged.
     */
    private List<FreeReadListBean.DataBeanX.DataBean> booklist = new ArrayList<>();
    /**
     * The most recent page as parsed by getData; it is replaced on each successful reply, and
     * onLoadMore checks its size to decide whether another page may exist.
     */
    private List<FreeReadListBean.DataBeanX.DataBean> booklisttemp = new ArrayList<>();
    private FreeReadRecyclerViewAdapter adapter;
    private CustomProgressDialog customProgressDialog;
    /**
     * 1-based page number sent with each request; handler lowers it again when a load fails or
     * comes back empty.
     */
    private int page = 1;
    /**
     * Rows requested per page, and also the threshold for a full page: a reply with fewer rows
     * means the list has ended.
     */
    private int pagecount = 30;

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.arg1) {
                case 0: {
                    // 获取数据失败,提示内容在msg.obj中
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    freeread_data.setPullLoadMoreCompleted();
                    // Rolls back a failed load-more so the next attempt asks for the same page
                    // again; page 1 is never lowered. For example, page 3 failing leaves page at
                    // 2, and the next load-more requests 3 again.
                    if (page > 1) {
                        page--;
                    }
                    String errormsg = (String) msg.obj;
                    ToastUtils.show(errormsg);

                }
                break;

                case 1: {
                    // 获取数据失败,网络异常负责.
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show(R.string.net_error);
                    freeread_data.setPullLoadMoreCompleted();
                    if (page > 1) {
                        page--;
                    }

                }
                break;

                case 2: {
                    //数据
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Page 1 replaces the whole list, as happens on refresh or onResume; later
                    // pages append to it.
                    if (1 == page) {
                        booklist.clear();
                    }
                    booklist.addAll(booklisttemp);
                    adapter.setDatas(booklist);
                    freeread_data.setPullLoadMoreCompleted();

                    // An empty reply does not count as a loaded page, so page steps back to the
                    // last page that returned rows.
                    if (booklisttemp.size() == 0) {
                        page--;
                    }

                    // The footer is cleared first so that at most one footer view is attached.
                    loadLlay.removeAllViews();
                    // With 30 per page, a page 1 holding 12 rows shows no footer, a later page
                    // with 12 rows shows the no-more view, and any page with exactly 30 rows shows
                    // the load-more view.
                    if (booklisttemp.size() < pagecount) {
                        //没有更多页
                        if (page > 1) {
                            loadLlay.addView(notMoreShopView);
                        }
                    } else {
                        //还有多页数据
                        loadLlay.addView(loadMoreShopView);
                    }
                }
                break;

                case 11: {
                    //自动登录失败后退
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Blanks the twelve stored user fields, committing each one separately, then
                    // closes the list. Afterwards getUserInfo("token") returns an empty value,
                    // which sends item taps to LoginActivity.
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

                    FreeReadListActivity.this.finish();

                }
                break;
                case 12: {
                    //请求失败
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // A plain failed request only stops the spinner and restores page, without a
                    // toast.
                    freeread_data.setPullLoadMoreCompleted();
                    if (page > 1) {
                        page--;
                    }

                }
                break;


            }

        }

    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog is shown at creation and stays up until the first handler case dismisses it;
        // every case checks isShowing first, so later replies do not dismiss it twice.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams layoutParams = customProgressDialog.getWindow().getAttributes();
        layoutParams.alpha = 0.70f;
        // The dialog window is made 70% opaque and dimAmount is 0, so the content behind it is not
        // darkened.
        layoutParams.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(layoutParams);
        customProgressDialog.show();
    }


    @Override
    protected void initListener() {

        freeread_data.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                //刷新或重试
                page = 1;
                getData();

            }

            @Override
            public void onLoadMore() {
                // Requests the next page only when the last reply was full; otherwise it just
                // stops the load-more spinner, because a short page means nothing follows.
                if (booklisttemp.size() >= pagecount) {
                    page++;
                    getData();
                } else {
                    freeread_data.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onScrollChanged(int i) {

            }

            @Override
            public void onScrollState(int i) {

            }
        });

        adapter.setOnItemClickListener(new FreeReadRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes booklist directly. if_pay "1" opens BuyBookActivity, "0" opens
                // LoginActivity when no token is stored and FreeSpeedActivity otherwise, and any
                // other value does nothing. The id is passed as a String extra.
                int id = booklist.get(position).getId();
                String if_pay = booklist.get(position).getIf_pay();
                if ("1".equals(if_pay)) {
                    Intent intent = new Intent(context, BuyBookActivity.class);
                    intent.putExtra("id", "" + id);
                    startActivity(intent);
                } else if ("0".equals(if_pay)) {
                    String token = FreeReadListActivity.this.getUserInfo("token");
                    if ("".equals(token)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, FreeSpeedActivity.class);
                        intent.putExtra("id", "" + id);
                        startActivity(intent);
                    }
                }


            }
        });
    }

    @Override
    protected void initView() {
        changeTitle("速读训练");
        freeread_data = (PullLoadMoreRecyclerView) findViewById(R.id.freeread_data);
        adapter = new FreeReadRecyclerViewAdapter(booklist, context, myapp);
        adapter.setHasStableIds(true);
        // Must run before initTopView, because it inflates bottomView and initTopView looks up
        // llay_load inside it.
        setHeader(freeread_data);
        freeread_data.setAdapter(adapter);
        freeread_data.setGridLayout(3);
        freeread_data.setRefreshing(true);
        layoutManager = (LinearLayoutManager) freeread_data.getLayoutManager();
        freeread_data.cancleAnimal();
        // Both footer views are inflated once and swapped into loadLlay by handler, so they are
        // never re-inflated.
        loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
        notMoreShopView = View.inflate(context, R.layout.item_nodata, null);
        initTopView();

        GridLayoutManager gridViewLayoutManager = new GridLayoutManager(context, 3);//第二个参数在每行对应的布局数
        gridViewLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Items of view type 6 take the full row of 3 columns, and every other item takes
                // one cell.
                int itemType = adapter.getItemViewType(position);
                if (itemType == 6) {
                    return 3;//每行对应的布局为3个
                } else {
                    return 1;
                }
            }
        });
        gridViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置方向
        // This grid manager, with its span lookup, is set on the list after setGridLayout(3)
        // above.
        freeread_data.setGridLayout3(gridViewLayoutManager);
    }

    private void initTopView() {
        loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this gives the first load, and returning to
        // the screen reloads from page 1.
        page = 1;
        getData();

    }

    private void setHeader(PullLoadMoreRecyclerView view) {
        bottomView = LayoutInflater.from(context).inflate(R.layout.main_bottom, view, false);
        bottomView.setBackgroundResource(R.color.colorFAFAFA);
        adapter.setBottomView(bottomView);
    }

    private void getData() {
        // Without a stored login the token is empty, and the request is still sent with an empty
        // token.
        String token = sharedPreferences.getString("token", "");
        String createUrl = myapp.getWebConfig() + "/api/speed/getList";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", "" + token);
        params.put("page", "" + page);
        params.put("limit", "" + pagecount);
        // Only whether a token exists is logged; its value is masked.
        MyLog.e("免费速读训练列表", "token=" + ("".equals(token) ? "" : "***"));


        RequestManager.getInstance(context).requestAsyn(createUrl, 2, params, new RequestManager.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String dcode = jsonObject.getString("code");
                    if (dcode.equals("0")) {
                        String detail = jsonObject.getString("msg");
                        msg.obj = detail;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);

                    } else {
                        JSONObject obj1 = jsonObject.getJSONObject("data");
                        JSONArray obj = obj1.getJSONArray("data");


                        booklisttemp.clear();
                        Gson gson = new Gson();
                        // The page rows come from the "data" array nested inside the reply's
                        // "data" object and are parsed by Gson into a new list that replaces
                        // booklisttemp.
                        booklisttemp = gson.fromJson(obj.toString(), new TypeToken<List<FreeReadListBean.DataBeanX.DataBean>>() {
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
                // The not-logged-in text leads to case 11, which clears the stored profile and
                // closes this screen; other failures lead to case 12.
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
    public void onEventMainThread(InfoEventMessage event) {
        // Only this exact message text is handled; the event's type, this activity and the list
        // view are passed to ExitAppUtil.
        if ("设备ID已更新退出登录".equals(event.getMessage())) {
            String type = event.getType();
            ExitAppUtil.getInstance().popbyexit(type, context, this, freeread_data);
        }
    }

    @Override
    protected int initLayout() {

        // The layout must contain the freeread_data list looked up in initView.
        return R.layout.activity_freereadlist;

    }


}
