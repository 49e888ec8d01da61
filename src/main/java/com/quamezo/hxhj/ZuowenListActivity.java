/*
 * Shows article titles for a chosen grade. On start it fetches the grade list, selects the first
 * grade, loads that grade's first page of articles, and then pages in more articles as the user
 * pulls up. Both network calls run asynchronously and report back only through handler messages,
 * whose arg1 code picks the branch that updates the lists, the page number and the footer. The
 * page, cate_id and is_english fields are shared by the click listeners, the request builder and
 * the handler, so each request reads whatever grade and page were set just before it. A
 * not-logged-in failure blanks the stored account fields and closes the screen.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.adapter.GradeRecyclerViewAdapter;
import com.adapter.ZuowenRecyclerViewAdapter;
import com.bean.GradeBean;
import com.bean.ZuowenBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberia.CustomProgressDialog;
import com.braberia.PullLoadMoreRecyclerView;
import com.util.DensityUtil;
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

public class ZuowenListActivity extends BaseActivity {
  private LinearLayout loadLlay;//底部加载布局
  private PullLoadMoreRecyclerView listdata;//作文列表
  private View bottomView;//底部加载布局
  private ZuowenRecyclerViewAdapter adapter;//作文列表适配器
  private View loadMoreShopView;//中间加载布局
  private LinearLayoutManager layoutManager;
  private View notMoreShopView;//终点加载布局
  /**
   * Everything shown so far. The adapter is handed this same list, and a page 1 result replaces
   * its contents instead of appending to them.
   */
  private List<ZuowenBean.DataBeanX.DataBean> booklist = new ArrayList<>();//作文数组
  /**
   * Holds only the latest response: getData clears it, and the success callback replaces it with a
   * freshly parsed list before handler case 2 appends it to booklist.
   */
  private List<ZuowenBean.DataBeanX.DataBean> booklisttemp = new ArrayList<>();//本次请求的作文数组
  /**
   * Rolled back by one on failure or on an empty page, so the next load-more asks for the same
   * page again.
   */
  private int page = 1;//当前请求页数
  //加载中弹窗
  private CustomProgressDialog customProgressDialog;
  private String cate_id="";
  private PullLoadMoreRecyclerView fenleidata;//年级列表
  private GradeRecyclerViewAdapter gradeadapter;//年级列表适配器
  /**
   * Page size sent as limit; a response shorter than this is treated as the last page.
   */
  private int pagecount = 20;
  private List<GradeBean.DataBean> gradelisttemp = new ArrayList<>();//年级数组
    /**
     * Taken from the selected grade and forwarded to the detail screen.
     */
    private String is_english;

  @Override
  protected int initLayout() {
    return R.layout.activity_zuowenlist;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //加载中
    customProgressDialog = new CustomProgressDialog(context, "",
            R.style.CommProgressDialog);
    // The dialog is made 70% opaque with no background dimming. It stays up until an article
    // response (case 2) or an error reaches the handler; case 3 leaves it showing.
    WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
    lp.alpha = 0.7f;// 透明度
    lp.dimAmount = 0.0f;// 黑暗度
    customProgressDialog.getWindow().setAttributes(lp);
    customProgressDialog.show();
  }


  /**
   * Relies on initView having already created both lists and both adapters, since every listener
   * here is attached to them.
   */
  @Override
  protected void initListener() {
    // The grade list does not page, so refresh and load-more just end the spinner.
    fenleidata.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
      @Override
      public void onRefresh() {
        fenleidata.setPullLoadMoreCompleted();
      }

      @Override
      public void onLoadMore(){
        fenleidata.setPullLoadMoreCompleted();
      }

      @Override
      public void onScrollChanged(int scrollX) {
      }

      @Override
      public void onScrollState(int state) {
      }
    });
    gradeadapter.setOnItemClickListener(new GradeRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Ignores rapid repeat taps, so one selection does not fire duplicate requests.
        if(DensityUtil.isFastDoubleClick()){
          return;
        }

        gradeadapter.setCheckitem(position);
        int id = gradelisttemp.get(position).getId();
          is_english = gradelisttemp.get(position).getIs_english();
        cate_id=id+"";
        // Back to page 1, so case 2 clears the previous grade's articles instead of appending to
        // them.
        page = 1;
        getData();

      }
    });
    listdata.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
      @Override
      public void onRefresh() {
        page = 1;
        getData();


      }

      @Override
      public void onLoadMore() {
        // Compares the total loaded, not the size of the last page. With 20 items loaded, page 2
        // is requested; with 15, the spinner just stops because the first page was already short.
        if(booklist.size()>=pagecount){
          page++;
          getData();
        }else{
          listdata.setPullLoadMoreCompleted();
        }

      }

      @Override
      public void onScrollChanged(int scrollX) {
      }

      @Override
      public void onScrollState(int state) {
      }
    });
    adapter.setOnItemClickListener(new ZuowenRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // The position indexes booklist, which is the same list the adapter displays.
        int articleId = booklist.get(position).getArticleId();


        Intent intent = new Intent(context, ZuowenDetailActivity.class);

        // The id is sent as a string under "id", together with the current grade's is_english
        // flag.
        intent.putExtra("id", articleId + "");
        intent.putExtra("is_english",is_english);
        startActivity(intent);
      }
    });

  }

  @Override
  protected void initView() {
    changeTitle("速读训练");
    listdata = (PullLoadMoreRecyclerView) findViewById(R.id.listdata);
    adapter =new ZuowenRecyclerViewAdapter(booklist,context, myapp);
    // setHeader needs adapter to exist already, because it attaches the footer to it.
    setHeader(listdata);
    listdata.setAdapter(adapter);
    listdata.setLinearLayout();
    listdata.setRefreshing(true);
    layoutManager = (LinearLayoutManager)listdata.getLayoutManager();
    listdata.cancleAnimal();

    //初始化年级
    fenleidata = (PullLoadMoreRecyclerView) findViewById(R.id.fenleidata);

    gradeadapter =new GradeRecyclerViewAdapter(gradelisttemp,context, myapp);

    // Calling this again with the grade list replaces bottomView with a newly inflated footer and
    // also hands it to the article adapter. initTopView therefore reads llay_load from this second
    // footer.
    setHeader(fenleidata);
    fenleidata.setAdapter(gradeadapter);
    fenleidata.setLinearLayout();
    fenleidata.setRefreshing(true);
    layoutManager = (LinearLayoutManager)fenleidata.getLayoutManager();
    fenleidata.cancleAnimal();
    initTopView();
    // These two footer variants are swapped into loadLlay by case 2: one for more to load, one for
    // the end reached.
    loadMoreShopView = View.inflate(context, R.layout.item_moredata, null);
    notMoreShopView = View.inflate(context, R.layout.item_nodata, null);

    //获取年级
    getGrade();

  }

  /**
   * 初始化底部加载布局
   */
  private void initTopView() {
    //初始化底部文件
    loadLlay = (LinearLayout) bottomView.findViewById(R.id.llay_load);
  }

  @Override
  protected void onResume() {

    super.onResume();
  }
  @Override
  protected void initData() {

  }


  private void setHeader(PullLoadMoreRecyclerView listdata) {
    // Inflated against the list for its layout params but not attached (false); the adapter places
    // it.
    bottomView = LayoutInflater.from(context).inflate(R.layout.main_bottom, listdata, false);
    adapter.setBottomView(bottomView);
  }

  /**
   * Created on the thread that builds the activity, so handleMessage runs on the UI thread
   * whichever thread the request callbacks fire on.
   */
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The arg1 codes are: 0, server returned code "0" with a msg; 1, unparseable JSON; 11, not
      // logged in; 12, other request failure; 2, articles parsed; 3, grades parsed.
      switch (msg.arg1) {
        case 0://错误或者未成功
          if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
          }
          listdata.setPullLoadMoreCompleted();
          fenleidata.setPullLoadMoreCompleted();
          // Undoes the page++ from load-more. A failure on page 3 sets page back to 2, so the next
          // pull asks for page 3 again; page 1 never drops to 0 here.
          if (page > 1) {
            page--;
          }
          ToastUtils.show((String) msg.obj);
          break;
        case 1: //服务器异常
          if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
          }
          ToastUtils.show(R.string.net_error);
          listdata.setPullLoadMoreCompleted();
          fenleidata.setPullLoadMoreCompleted();
          if (page > 1) {
            page--;
          }
          break;
        case 11: //未登录
          if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
          }
          // Blanks each stored account field with its own commit, then closes this screen.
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
        case 12://其他错误
          if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
          }
          listdata.setPullLoadMoreCompleted();
          fenleidata.setPullLoadMoreCompleted();
          if (page > 1) {
            page--;
          }
          break;
        case 2://作文列表
          if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
          }
          if (page == 1) {
            booklist.clear();
          }
          //解析数据
          booklist.addAll(booklisttemp);
          adapter.setDatas(booklist);
          listdata.setPullLoadMoreCompleted();

          // An empty page undoes the increment. For example, page 2 with no items returns page to
          // 1.
          if(booklisttemp.size()==0){

            page--;

          }

          // The footer is rebuilt on every result. A short page after page 1 shows the no-more
          // view, a short first page shows nothing, and a full page of 20 shows the load-more
          // view.
          loadLlay.removeAllViews();
          //中部完成
          if (booklisttemp.size() < pagecount) {
            if(page>1){
              loadLlay.addView(notMoreShopView);
            }


          } else {
            loadLlay.addView(loadMoreShopView);
          }

          break;

        case 3://年级列表
          // The adapter is given the new list because the callback replaced gradelisttemp rather
          // than filling the list the adapter was built with.
          gradeadapter.setDatas(gradelisttemp);

          fenleidata.setPullLoadMoreCompleted();
          page = 1;
          // Auto-selects the first grade and loads its first page; with no grades, no article
          // request is made.
          if(gradelisttemp.size()>0){
            int id=gradelisttemp.get(0).getId();
            is_english = gradelisttemp.get(0).getIs_english();
            cate_id=id+"";
            getData();
          }


          break;

        case 4://年级

          break;
      }
    }
  };

  /**
   * 获取年级
   */
  private void getGrade() {
    // Request type 2 with no parameters; the JSON data array is parsed into the grade list.
    String path = myapp.getWebConfig() + "/api/index/cate";
    HashMap<String, String> params = new HashMap<>();

    RequestManager.getInstance(context).requestAsyn(path, 2, params, new RequestManager.ReqCallBack<Object>() {
      @Override
      public void onReqSuccess(Object result) {
        MyLog.e("code--result", result.toString());
        Message message = new Message();
        try {
          JSONObject object = new JSONObject(result.toString());
          String code = object.getString("code");
          // A code of "0" means the server refused, and its msg goes to case 0 for a toast. Any
          // other code is read as success.
          if (code.equals("0")) {
            message.obj = object.getString("msg");
            message.arg1 = 0;
            handler.sendMessage(message);
          } else {
            JSONArray datalist = object.getJSONArray("data");


            // Parsing happens in the callback; only the handler touches the views.
            gradelisttemp = new Gson().fromJson(datalist.toString(), new TypeToken<List<GradeBean.DataBean>>() {
            }.getType());
            message.arg1 = 3;
            handler.sendMessage(message);

          }

        } catch (JSONException e) {
          e.printStackTrace();

          // Malformed JSON or a missing key is reported as a network error (case 1).
          message.arg1 = 1;
          handler.sendMessage(message);
        }
      }

      @Override
      public void onReqFailed(String errorMsg) {
        // The failure text is matched exactly against the not-logged-in message. Anything else
        // goes to case 12, which stops the spinners without a toast.
        if (errorMsg.equals("未登录")) {
          Message message2 = new Message();
          message2.arg1 = 11;
          handler.sendMessage(message2);
        } else {
          Message message2 = new Message();
          message2.arg1 = 12;
          handler.sendMessage(message2);
        }

      }
    });


  }

  private void getData() {
    booklisttemp.clear();
    String path = myapp.getWebConfig() + "/api/index/articleTitle";
    HashMap<String, String> params = new HashMap<>();
    // cate_id, page and limit are read when the call is made, so the caller must set the grade and
    // page first.
    params.put("cate_id", cate_id);//id
    params.put("page", "" + page);//页数
    params.put("limit",  pagecount+"");//每页数量
    MyLog.e("作文分类","cate_id="+cate_id);

    RequestManager.getInstance(context).requestAsyn(path, 2, params, new RequestManager.ReqCallBack<Object>() {
      @Override
      public void onReqSuccess(Object result) {
        MyLog.e("code--result", result.toString());
        Message message = new Message();
        try {
          JSONObject object = new JSONObject(result.toString());
          String code = object.getString("code");
          if (code.equals("0")) {
            message.obj = object.getString("msg");
            message.arg1 = 0;
            handler.sendMessage(message);
          } else {

            // Articles sit one level deeper than grades, under data.data.
            JSONObject datalist = object.getJSONObject("data");
            JSONArray datalistss = datalist.getJSONArray("data");

            booklisttemp = new Gson().fromJson(datalistss.toString(), new TypeToken<List<ZuowenBean.DataBeanX.DataBean>>() {
            }.getType());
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
        if (errorMsg.equals("未登录")) {
          Message message2 = new Message();
          message2.arg1 = 11;
          handler.sendMessage(message2);
        } else {
          Message message2 = new Message();
          message2.arg1 = 12;
          handler.sendMessage(message2);
        }

      }
    });


  }
  @Override
  @Subscribe
  public void onEventMainThread(InfoEventMessage messageEvent) {
    // Only this exact message triggers the exit helper, which receives the event type and the
    // article list view.
    if("设备ID已更新退出登录".equals(messageEvent.getMessage())){
      String message=messageEvent.getType();
      ExitAppUtil.getInstance().popbyexit(message,context,this,listdata);
    }  }
}
