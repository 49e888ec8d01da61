/*
 * Shows a membership details screen: initView reads the stored token and membership flag, labels
 * the buy button, and calls getData, which posts to the vip description endpoint. Network
 * callbacks never touch views; they store parsed strings in fields and send a Message whose arg1
 * picks a branch in handler, which was created during activity construction and so runs on the
 * main looper. Card binding flows bindVip, then handler case 3, then bindsuccess, which reuses the
 * purchase popup layout to show bindtitle and bindtitle_desc. Purchase results arriving through
 * onEventMainThread also end in bindsuccess after the CommentDialog is dismissed.
 */
package com.quamezo.hxhj;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.util.CommentDialog;
import com.util.ExitAppUtil;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.StatusBarUtil;
import com.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity {
    /**
     * These eight fields are filled by VipActivity_ViewBinding from the views with these ids and
     * set back to null by its unbind.
     */
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_content_one)
    TextView tv_content_one;
    @BindView(R.id.tv_content_two)
    TextView tv_content_two;
    @BindView(R.id.tv_viptime)
    TextView tv_viptime;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_buy_vip)
    TextView tv_buy_vip;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_rebackq)
    LinearLayout ll_rebackq;
    /**
     * Holds whichever popup was created last; popbyexit and bindsuccess each overwrite it, so
     * every dismiss call acts on the most recent popup.
     */
    private PopupWindow mPopupWindow;
    /**
     * These four strings are set by getData's success branch before it sends arg1 4, and handler
     * case 4 reads them.
     */
    private String title_desc;
    private String vip_title_desc;
    private String vip_expire;
    private String vip_desc;
    /**
     * Read in initView, then re-read from sharedPreferences at the start of each request.
     */
    private String token;
    /**
     * A value of "1" gives the renew label and "0" the open label; any other value, including
     * null, leaves the layout's own button text.
     */
    private String is_vip;
    /**
     * Result texts for bindsuccess, set by bindVip, by an "开通会员成功" event, or copied from
     * dialogFragment on a payment event.
     */
    private String bindtitle;
    private String bindtitle_desc;
    /**
     * Replaced on every buy-button click; the event handler reads and dismisses the most recent
     * instance.
     */
    private CommentDialog dialogFragment;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Each click builds a fresh CommentDialog with the current token, app object and flag, and
        // keeps it so later purchase events can close it.
        tv_buy_vip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                dialogFragment = new CommentDialog(context, token, myapp, is_vip);
                dialogFragment.show(fm, "custom");//显示开通会员弹框
            }
        });
        ll_rebackq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        // Keeps the display on while this screen is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        token = getUserInfo("token");
        is_vip = getUserInfo("is_vip");
        // Calling equals on the literal keeps a null flag from throwing.
        if ("1".equals(is_vip)) {
            tv_buy_vip.setText("立即续费");
        } else if ("0".equals(is_vip)) {
            tv_buy_vip.setText("立即开通");
        }
        tv_price.setText(myapp.getVip_price());
        // A transparent WebView lets the layout background show behind the HTML description.
        webview.setBackgroundColor(Color.TRANSPARENT);
        // Runs after the views are set up; its result reaches handler case 4 asynchronously.
        getData();//获取vip会员详情
    }

    /**
     * Dispatches on arg1: 0 toasts msg.obj, 3 shows the bind result, 4 renders the details, 11
     * clears stored login; 1, 2 and 12 do nothing.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    //在主线程中刷新UI
                    ToastUtils.show((String) msg.obj);

                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    //绑定会员卡成功：关闭输入弹窗并显示绑定结果
                    mPopupWindow.dismiss();
                    bindsuccess();
                    break;
                case 4:
                    //显示VIP会员信息
                    getUserInfo("username");
                    String nickname = getUserInfo("nickname");//用户名称
                    // A nickname of "abc" shows as "Hi,abc" with no space.
                    tv_username.setText("Hi," + nickname);
                    tv_content_one.setText(title_desc);
                    tv_content_two.setText(vip_title_desc);
                    tv_viptime.setText(vip_expire);
                    webview.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
                    // A null base URL loads the HTML with no origin; the appended style caps
                    // images at the WebView's size, so a 1200-pixel-wide picture shrinks to the
                    // view's width.
                    webview.loadDataWithBaseURL(null, vip_desc + "<style> img{max-width:100%;max-height:100%} </style>",
                            "text/html", "utf-8", null);

                    // A default WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to another app.
                    webview.setWebViewClient(new WebViewClient());
                    break;
                case 11:
                    //未登录时清除本地登录信息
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
                    break;
                case 12:
                    break;
            }
        }
    };

    /**
     * Posts the stored token to the base URL plus "/api/vip/vipdesc", passing 2 to requestAsyn as
     * it stands, and routes the outcome to handler.
     */
    private void getData() {
        token = sharedPreferences.getString("token", "");
        String url = myapp.getWebConfig() + "/api/vip/vipdesc";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        MyLog.e("获取用户信息", url);
        RequestManager.getInstance(context).requestAsyn(
                url, 2,
                params, new RequestManager.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        //请求成功
                        MyLog.e("code--result", result.toString());
                        Message msg = new Message();
                        try {
                            JSONObject obj = new JSONObject(result.toString());
                            String code = obj.getString("code");
                            // A code of "0" is handled as failure, with its msg toasted by case 0;
                            // any other code is taken as success and its data object is parsed.
                            if (code.equals("0")) {
                                String msgs = obj.getString("msg");
                                msg.obj = msgs;
                                msg.arg1 = 0;
                                handler.sendMessage(msg);
                            } else {
                                // Each key is read in order and getString throws on a missing one;
                                // if vip_expire were absent, title_desc and vip_title_desc would
                                // already be assigned when case 1 is sent.
                                JSONObject data = obj.getJSONObject("data");       //获取data队象
                                title_desc = data.getString("title_desc");
                                vip_title_desc = data.getString("vip_title_desc");
                                vip_expire = data.getString("vip_expire");

                                vip_desc = data.getString("vip_desc");

                                msg.arg1 = 4;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Case 1 does nothing, so the screen keeps the layout's own text after
                            // a parse failure.
                            msg.arg1 = 1;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        //请求失败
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

    /**
     * Posts the token and the entered card number to "/api/vip/bind"; the response uses the same
     * code rule as getData, and success stores the result texts and sends case 3.
     */
    public void bindVip(String card_no) {
        token = sharedPreferences.getString("token", "");
        String url = myapp.getWebConfig() + "/api/vip/bind";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("card_no", card_no);
        MyLog.e("绑定会员卡", url);
        RequestManager.getInstance(context).requestAsyn(
                url, 2,
                params, new RequestManager.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        //请求成功
                        MyLog.e("code--result", result.toString());
                        Message msg = new Message();
                        try {
                            JSONObject obj = new JSONObject(result.toString());
                            String code = obj.getString("code");
                            if (code.equals("0")) {
                                String msgs = obj.getString("msg");
                                msg.obj = msgs;
                                msg.arg1 = 0;
                                handler.sendMessage(msg);
                            } else {
                                JSONObject data = obj.getJSONObject("data");       //获取data队象
                                // Both keys are read before case 3 is sent, so bindsuccess sees a
                                // title and description from the same response.
                                bindtitle = data.getString("title");
                                bindtitle_desc = data.getString("title_desc");
                                msg.arg1 = 3;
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
                        //请求失败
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

    /**
     * Shows the serial-number entry popup from popup_buy_course, anchored to the buy button.
     */
    private void popbyexit() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_buy_course, null);
        // 设置按钮的点击事件
        ImageView img_colse = (ImageView) popupView.findViewById(R.id.img_colse);
        final EditText et_xlh = (EditText) popupView.findViewById(R.id.et_xlh);
        TextView tv_buy = (TextView) popupView.findViewById(R.id.tv_buy);

        img_colse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the input is checked, so an empty entry only shows a
                // toast and the popup has to be opened again.
                mPopupWindow.dismiss();
                // Trimming turns " AB12 " into "AB12" and an all-space entry into "", which takes
                // the toast branch.
                String xlh = et_xlh.getText().toString().trim();
                if ("".equals(xlh)) {
                    ToastUtils.show("请输入会员序列号");
                } else {
                    //绑定会员卡
                    bindVip(xlh);
                }
            }
        });


        // 创建全屏的PopupWindow实例
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int width = mPopupWindow.getWidth();
        int height = mPopupWindow.getHeight();

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外边排除又可以 实现点击外部消失
        mPopupWindow.setOutsideTouchable(true); //设置PopupWindow可触摸外部区域
        mPopupWindow.setTouchable(true); //设置PopupWindow可触摸
        // Focus lets the EditText inside the popup take keyboard input.
        mPopupWindow.setFocusable(true); //使其聚集

        // The popup is resized rather than covered when the soft keyboard opens.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // From API 24 the popup is pushed up from the bottom by half the display height, so a
        // 1920-pixel-high display gives a y offset of 960; earlier versions show it at the bottom
        // with no offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int height1 = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindow.showAtLocation(tv_buy_vip, Gravity.BOTTOM, 0, height1 / 2); // 设置layout在PopupWindow中显示的位置
        } else {
            int height1 = getWindowManager().getDefaultDisplay().getHeight();

            mPopupWindow.showAtLocation(tv_buy_vip, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


    }

    /**
     * Reuses the entry layout as a result view: hides the serial input and buy-now text, shows the
     * time line, fills both texts from bindtitle and bindtitle_desc, and relabels the button.
     */
    private void bindsuccess() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_buy_course, null);
        // 设置按钮的点击事件
        ImageView img_colse = (ImageView) popupView.findViewById(R.id.img_colse);
        final EditText et_xlh = (EditText) popupView.findViewById(R.id.et_xlh);
        TextView tv_buy = (TextView) popupView.findViewById(R.id.tv_buy);
        TextView tv_buy_now = (TextView) popupView.findViewById(R.id.tv_buy_now);
        TextView tv_bind_time = (TextView) popupView.findViewById(R.id.tv_bind_time);
        TextView tv_content_status = (TextView) popupView.findViewById(R.id.tv_content_status);

        // The EditText is hidden so the popup shows only the result, not an input.
        et_xlh.setVisibility(View.GONE);
        tv_buy_now.setVisibility(View.GONE);
        tv_bind_time.setVisibility(View.VISIBLE);
        tv_content_status.setText(bindtitle);
        tv_bind_time.setText(bindtitle_desc);
        tv_buy.setText("确定");

        img_colse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // In this result view the button only closes the popup; no request is sent.
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        et_xlh.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MyLog.e("长按事件", "长按事件");
                // Returning true consumes the long press so no further long-click handling runs.
                return true;
            }
        });

        // 创建全屏的PopupWindow实例
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int width = mPopupWindow.getWidth();
        int height = mPopupWindow.getHeight();

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外边排除又可以 实现点击外部消失
        mPopupWindow.setOutsideTouchable(true); //设置PopupWindow可触摸外部区域
        mPopupWindow.setTouchable(true); //设置PopupWindow可触摸
        mPopupWindow.setFocusable(true); //使其聚集

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Same placement rule as popbyexit, so both popups appear at the same position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int height1 = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindow.showAtLocation(tv_buy_vip, Gravity.BOTTOM, 0, height1 / 2); // 设置layout在PopupWindow中显示的位置
        } else {
            int height1 = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindow.showAtLocation(tv_buy_vip, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Handles three message texts from the event bus; any other text is ignored.
     */
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage eventMessage) {
        String msg = eventMessage.getMessage();
        if ("设备ID已更新退出登录".equals(msg)) {
            String exittype = eventMessage.getType();
            // Hands the event type, context, activity and an anchor view to ExitAppUtil for its
            // logout popup.
            ExitAppUtil.getInstance().popbyexit(exittype, context, this, tv_buy_vip);
        } else if ("开通会员成功".equals(msg)) {
            //弹出开通结果
            String tvcontent = eventMessage.getType();
            // The type carries both texts joined by "="; "A=B" gives bindtitle "A" and
            // bindtitle_desc "B", and "A=B=C" still gives "B" as the description.
            String[] split = tvcontent.split("=");
            bindtitle = split[0];
            bindtitle_desc = split[1];
            // The purchase dialog is closed before the result popup is shown over the screen.
            dialogFragment.dismiss();
            bindsuccess();
        } else if ("微信支付成功".equals(msg)) {
            //弹出开通结果
            bindtitle = dialogFragment.bindtitle;
            bindtitle_desc = dialogFragment.bindtitle_desc;
            dialogFragment.dismiss();
            bindsuccess();
        }
    }
}
