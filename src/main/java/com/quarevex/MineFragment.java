/*
 * Shows the user's profile card, membership and dealer state, and routes taps on its entries to
 * login, native screens, web pages or a share through ShareUtil. Login state is the "token" string
 * in the "userinfo" preferences. onCreateView draws a first pass from stored values, and each
 * onResume or un-hide then calls getData, which posts to the user-info endpoint and, on success,
 * stores the returned profile and sets the agent, VIP and share-id fields. The request callback
 * reaches the views only through handler messages keyed by arg1: 4 redraws from preferences and
 * fields, and 11 wipes the stored profile and shows the logged-out layout. onClick re-reads the
 * token on every tap, so a login saved elsewhere gates the entries at once.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myapp.MyApp;
import com.braberia.CustomProgressDialog;
import com.util.GlideUtils;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ShareUtil;
import com.quamezo.hxhj.CollectVideoActivity;
import com.quamezo.hxhj.JingxiaoshangActivity;
import com.quamezo.hxhj.LoginActivity;
import com.quamezo.hxhj.MessageCommitActivity;
import com.quamezo.hxhj.R;
import com.quamezo.hxhj.VipActivity;
import com.quamezo.hxhj.WebviewActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, so every entry registered in initLin is dispatched by view id
 * in onClick.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Context mcontext ;

    private SharedPreferences sharedPreferences;
    private boolean islogin = false;
    /**
     * The application object, which supplies the API base URL, share settings and the VIP link
     * choice.
     */
    private MyApp myapp ;
    /**
     * Cached copy of the stored token. It is refreshed from preferences in getData, in handler
     * case 4 and in onClick, and never from the response directly.
     */
    private String token ;
    private CustomProgressDialog customProgressDialog ;

    /**
     * fxid is appended to the share link in onClick. Until a getData response has been parsed it
     * is null, and Java string concatenation then appends the text null.
     */
    private String fxid ;//分享链接中的ID
    /**
     * is_agent, vip_expire and is_vip are written on the request callback before message 4 is
     * sent, and handler case 4 reads them. A value other than "0" or "1" leaves the related views
     * as they were.
     */
    private String is_agent ;//是否是经销商 0不是，1是
    private String is_vip ;//是否是VIP 0 不是VIP，1是
    private String vip_expire ;//如果是VIP 会有过期时间

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("Activity:", getClass().getName().toString());
        view = inflater.inflate(R.layout.fragment_mine,container,false);
        // The host activity serves as the context for preferences, requests, Glide loads and every
        // intent started here.
        mcontext = getActivity();
        myapp = (MyApp) mcontext.getApplicationContext();
        // Registered here and unregistered in onDestroy. If the view is created again without the
        // fragment being destroyed, the existing registration is kept.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Binding must come before initView and initLin, because both dereference the @BindView
        // fields, which stay null until this call.
        ButterKnife.bind(this, view);
        // With MODE_MULTI_PROCESS the platform rereads the file when this call is made. The same
        // "userinfo" file holds the token, the profile fields and the reminder settings used in
        // onClick.
        sharedPreferences = mcontext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
        token = sharedPreferences.getString("token","");
        customProgressDialog = new CustomProgressDialog(mcontext, "", R.style.CommProgressDialog);
        // Makes the dialog window 70% opaque and turns off dimming of whatever lies behind it.
        WindowManager.LayoutParams attributes = customProgressDialog.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        attributes.dimAmount=0.0f;
        customProgressDialog.getWindow().setAttributes(attributes);

        // initView uses stored values only. The membership and dealer views are set later, by
        // handler case 4.
        initView();
        initLin();
        return view;
    }
    /**
     * ButterKnife.bind in onCreateView injects these views by id, so they can be used only after
     * that call.
     */
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_gobuy_vip)
    LinearLayout ll_gobuy_vip;
    @BindView(R.id.img_userlogo)
    ImageView img_userlogo;//头像
    @BindView(R.id.img_share)
    ImageView img_share;//分享
    @BindView(R.id.tv_username)
    TextView tv_username;//用户名
    @BindView(R.id.tv_student_num)
    TextView tv_student_num;//学号
    @BindView(R.id.tv_vip_content_one)
    TextView tv_vip_content_one;
    @BindView(R.id.tv_vip_content_two)
    TextView tv_vip_content_two;
    @BindView(R.id.tv_vip_content_three)
    TextView tv_vip_content_three;//有效期
    @BindView(R.id.tv_login)
    TextView tv_login;//立即登录
    @BindView(R.id.ll_video_collect)//视频收藏
    LinearLayout ll_video_collect;//视频收藏
    @BindView(R.id.ll_message)
    LinearLayout ll_message;//消息通知
    @BindView(R.id.ll_myinfo)
    LinearLayout ll_myinfo;//个人中心
    @BindView(R.id.tv_course_notes)
    TextView tv_course_notes;//我的课程
    @BindView(R.id.tv_course_remind)
    TextView tv_course_remind;//课程提醒
    @BindView(R.id.ll_addr)//收货地址
    LinearLayout ll_addr;//收货地址
    @BindView(R.id.ll_jifen)//积分换购
    LinearLayout ll_jifen;
    @BindView(R.id.ll_jxs)//经销商
    LinearLayout ll_jxs;//经销商
    /**
     * Divider that is shown and hidden together with ll_jxs.
     */
    @BindView(R.id.view_jxs_line)
    View view_jxs_line;
    @BindView(R.id.ll_teacher)//我的老师
    LinearLayout ll_teacher;
    @BindView(R.id.ll_set)//设置
    LinearLayout ll_set;
    @BindView(R.id.ll_msg)//我要留言
    LinearLayout ll_msg;//我要留言
    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;

    /**
     * Draws the profile card from preferences alone, with no network call. An empty token gives
     * the logged-out layout: login prompt visible, info block gone, placeholder name. Any other
     * token shows the nickname and student number.
     */
    private void initView() {
        String avatar = sharedPreferences.getString("avatar","");
        String nick_name = sharedPreferences.getString("nickname","");
        String student_id = sharedPreferences.getString("student_id","");

        if("".equals(token)){
            ll_info.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            tv_username.setText("nickname");
            tv_student_num.setText("");
        }else{
            ll_info.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            tv_username.setText(nick_name);
            tv_student_num.setText("学号："+student_id);
            // The avatar is loaded as a circle only when its string contains "http". A stored
            // value without it, for example an empty string, falls back to the launcher icon.
            if(avatar.contains("http")){
                GlideUtils.loadCircleImage(mcontext,avatar,img_userlogo);
            }else{
                img_userlogo.setImageResource(R.mipmap.ic_launcher);
            }

        }

    }
    @Subscribe()
    public void onEventMainThread(InfoEventMessage message){
        Log.e("GTPCmessage--new--order",message.getMessage());
    }

    /**
     * Sends every listed view to onClick. ll_info is registered, but onClick has no case for it,
     * so its taps reach the default branch.
     */
    private void initLin() {
        ll_set.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_myinfo.setOnClickListener(this);
        img_share.setOnClickListener(this);
        tv_course_notes.setOnClickListener(this);
        tv_course_remind.setOnClickListener(this);
        ll_teacher.setOnClickListener(this);
        ll_info.setOnClickListener(this);
        ll_addr.setOnClickListener(this);
        ll_msg.setOnClickListener(this);
        ll_jifen.setOnClickListener(this);
        ll_video_collect.setOnClickListener(this);
        ll_gobuy_vip.setOnClickListener(this);
        ll_jxs.setOnClickListener(this);
        rl_vip.setOnClickListener(this);

    }

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * constructs the fragment. Every result of getData passes through it, so the view updates run
     * on that thread. Only arg1 values 4 and 11 change anything here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    // The token is re-read from preferences because getData stores the response's
                    // token there but does not copy it into this field.
                    token = sharedPreferences.getString("token","");
                    String avatar = sharedPreferences.getString("avatar","");
                    String nick_name = sharedPreferences.getString("nickname","");
                    String student_id = sharedPreferences.getString("student_id","");

                    // Logged out: the card, the membership text and the buy button are reset to
                    // their signed-out state, with the round launcher icon as the avatar.
                    if("".equals(token)){
                        ll_info.setVisibility(View.GONE);
                        tv_login.setVisibility(View.VISIBLE);
                        tv_username.setText("nickname");
                        tv_student_num.setText("");
                        img_userlogo.setImageResource(R.mipmap.ic_launcher_round);
                        tv_vip_content_one.setText("登录享受会员权益");
                        tv_vip_content_two.setText("Members");
                        ll_gobuy_vip.setVisibility(View.INVISIBLE);
                        tv_vip_content_three.setText("");
                    }else {
                        // The dealer entry and its divider follow is_agent as set by the last
                        // parsed response.
                        if("0".equals(is_agent)){
                            ll_jxs.setVisibility(View.GONE);
                            view_jxs_line.setVisibility(View.GONE);
                        }else if("1".equals(is_agent)){
                            ll_jxs.setVisibility(View.VISIBLE);
                            view_jxs_line.setVisibility(View.VISIBLE);
                        }
                        ll_info.setVisibility(View.VISIBLE);
                        tv_login.setVisibility(View.GONE);
                        tv_username.setText(nick_name);
                        tv_student_num.setText("学号："+student_id);


                        // For a member, the third line is the expiry value followed by a fixed
                        // suffix. For example, vip_expire "X" shows "X" and then the suffix.
                        if("1".equals(is_vip)){
                            tv_vip_content_one.setText("尊敬的会员用户");
                            tv_vip_content_two.setText("您已开通会员卡，可学习所有课程");
                            tv_vip_content_three.setText(vip_expire+"到期");
                            ll_gobuy_vip.setVisibility(View.INVISIBLE);
                        }else if("0".equals(is_vip)){
                            tv_vip_content_one.setText("开通会员");
                            tv_vip_content_two.setText("开通会员可免费学习所有课程");
                            ll_gobuy_vip.setVisibility(View.VISIBLE);

                        }




                        if(avatar.contains("http")){
                            GlideUtils.loadCircleImage(mcontext,avatar,img_userlogo);
                        }else{
                            img_userlogo.setImageResource(R.mipmap.ic_launcher);
                        }
                    }
                    break;
                // Sent when the request fails with the not-logged-in text. Each stored profile key
                // is cleared with its own synchronous commit, and the reminder keys isopentixing
                // and tixingtime are left untouched.
                case 11:
                    sharedPreferences.edit().putString("user_id","").commit();
                    sharedPreferences.edit().putString("username","").commit();
                    sharedPreferences.edit().putString("nickname","").commit();
                    sharedPreferences.edit().putString("mobile","").commit();
                    sharedPreferences.edit().putString("avatar","").commit();
                    sharedPreferences.edit().putString("score","").commit();
                    sharedPreferences.edit().putString("student_id","").commit();
                    sharedPreferences.edit().putString("is_bind_wx","").commit();
                    sharedPreferences.edit().putString("token","").commit();
                    sharedPreferences.edit().putString("is_agent","").commit();
                    sharedPreferences.edit().putString("vip_expire","").commit();
                    sharedPreferences.edit().putString("is_vip","").commit();
                    // The field token follows the value just cleared, so the views are reset.
                    token = "";
                    if("".equals(token)){
                        tv_vip_content_one.setText("登录享受会员权益");
                        tv_vip_content_two.setText("Members");
                        tv_vip_content_three.setText("");
                        ll_gobuy_vip.setVisibility(View.INVISIBLE);
                        ll_info.setVisibility(View.GONE);
                        tv_login.setVisibility(View.VISIBLE);
                        tv_username.setText("");
                        tv_student_num.setText("");
                        img_userlogo.setImageResource(R.mipmap.ic_launcher_round);

                        // The dealer entry is hidden as well, since case 4 only shows it for a
                        // logged-in agent.
                        ll_jxs.setVisibility(View.GONE);
                        view_jxs_line.setVisibility(View.GONE);

                    }
                    break;
                case 12:
                    break;
            }
        }
    };

    /**
     * 获取用户信息
     */
    private void getData() {
        // The token is read fresh, so a login saved since the last call is the one sent.
        token = sharedPreferences.getString("token", "");

        String url = myapp.getWebConfig()+"/api/user/userInfo";
        HashMap<String, String> map = new HashMap<>();
        map.put("token",token);
        MyLog.e("获取用户信息",url);

        // The callbacks below only post messages to the handler and never touch views, so
        // whichever thread RequestManager calls back on, the view work happens in handleMessage.
        RequestManager.getInstance(mcontext).requestAsyn(url, 2, map, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message = new Message();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    String code = object.getString("code");
                    if (code.equals("0")) {
                        String msg = object.getString("msg");
                        message.obj = msg;
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    } else {
                        JSONObject object1 = object.getJSONObject("data");
                        String user_id = object1.getString("user_id");
                        String username = object1.getString("username");
                        String nickname = object1.getString("nickname");
                        String mobile = object1.getString("mobile");
                        String avatar = object1.getString("avatar");
                        String score = object1.getString("score");
                        String student_id = object1.getString("student_id");
                        String is_bind_wx = object1.getString("is_bind_wx");
                        // This local token shadows the field. The new value reaches the field only
                        // when handler case 4 re-reads preferences.
                        String token = object1.getString("token");

                        // These three and fxid are assigned before any commit. If "fxid" is
                        // missing, for example, is_agent, vip_expire and is_vip are already
                        // updated while nothing is stored and arg1 1 is sent.
                        is_agent = object1.getString("is_agent");
                        vip_expire = object1.getString("vip_expire");
                        is_vip = object1.getString("is_vip");

                        fxid = object1.getString("fxid");

                        // Each edit().commit() is a separate synchronous write, and all twelve
                        // finish before message 4 is sent, so case 4 reads the new values.
                        sharedPreferences.edit().putString("user_id",user_id).commit();
                        sharedPreferences.edit().putString("username",username).commit();
                        sharedPreferences.edit().putString("nickname",nickname).commit();
                        sharedPreferences.edit().putString("mobile",mobile).commit();
                        sharedPreferences.edit().putString("avatar",avatar).commit();
                        sharedPreferences.edit().putString("score",score).commit();
                        sharedPreferences.edit().putString("student_id",student_id).commit();
                        sharedPreferences.edit().putString("is_bind_wx",is_bind_wx).commit();
                        sharedPreferences.edit().putString("token",token).commit();
                        sharedPreferences.edit().putString("is_agent",is_agent).commit();
                        sharedPreferences.edit().putString("vip_expire",vip_expire).commit();
                        sharedPreferences.edit().putString("is_vip",is_vip).commit();
                        message.arg1 = 4;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing field ends here, and message 1 leaves the
                    // views unchanged.
                    e.printStackTrace();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only the exact not-logged-in error text triggers the wipe in case 11. Any other
                // failure text sends arg1 12.
                if(errorMsg.equals("未登录")){
                    Message message = new Message();
                    message.arg1 = 11;
                    handler.sendMessage(message);

                }else{
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Reads the display size in pixels from the activity's window manager and only logs it.
     */
    private void getScreenDen(){
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        MyLog.e("获取屏幕高度",height+"    高度   "+width);

    }
    @Override
    public void onResume() {
        super.onResume();
        getData();

        MyLog.e("我的","onResume");
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getData();
        }
        MyLog.e("我的","onHiddenChanged     "+hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        // Reading the token on each tap lets a login or logout saved since the last refresh take
        // effect at once.
        token = sharedPreferences.getString("token","");
        switch (v.getId()) {
            // The login prompt opens LoginActivity without checking the token.
            case R.id.tv_login:
                startActivity(new Intent(mcontext, LoginActivity.class));
                break;
            case R.id.ll_myinfo:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    Intent intent = new Intent(mcontext, WebviewActivity.class);
                    intent.putExtra("url",MyApp.getSiteurlweb()+"/#/profile"+"?token="+token);
                    startActivity(intent);
                }
                break;
            case R.id.tv_course_notes:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    Intent intent = new Intent(mcontext, WebviewActivity.class);
                    // The course list is always requested with course_type 0.
                    intent.putExtra("url",MyApp.getSiteurlweb()+"/#/mycourses"+"?course_type="+"0"+"&token="+token);
                    startActivity(intent);
                }
                break;
            case R.id.tv_course_remind:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{

                    // The defaults "1" and "08:00" apply when these settings have never been
                    // stored. Both go into the query under the names isOpne and time.
                    String isopne = sharedPreferences.getString("isopentixing","1");// 是否开启提醒
                    String time = sharedPreferences.getString("tixingtime","08:00");// 提醒时间
                    MyLog.e("提醒时间",time+"   提醒时间");
                    Intent intent = new Intent(mcontext, WebviewActivity.class);
                    intent.putExtra("url",MyApp.getSiteurlweb()+"/#/remind"+"?isOpne="+isopne+"&time="+time);
                    startActivity(intent);
                }

                break;

            case R.id.ll_teacher:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    Intent intent = new Intent(mcontext, WebviewActivity.class);
                    intent.putExtra("url",MyApp.getSiteurlweb()+"/#/myteacher"+"?token="+token);
                    startActivity(intent);
                }
                break;
            // The message form opens without a login check.
            case R.id.ll_msg:
                startActivity(new Intent(mcontext, MessageCommitActivity.class));


                break;


            case R.id.img_share:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    // The share link is the app's H5 base followed by fxid, so base B and fxid 42
                    // give B42. The title is the app name, and the image is the launcher icon
                    // decoded from resources.
                    String wxappId = myapp.getAppId();
                    String share_url = myapp.getWx_h5_link()+fxid;
                    String share_title = getString(R.string.app_name);
                    String share_des = "速记速读一对一训练邀您来体验";
                    Log.e("分享链接",share_url+"   链接");
                    Log.e("分享链接title",share_title+"   链接");
                    Log.e("分享链接description",share_des+"   链接");
                    Bitmap shareImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    ShareUtil.shareToweixin(mcontext,share_url,share_title,share_des,shareImageBitmap,wxappId);
                }

                break;
            case R.id.ll_video_collect:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    startActivity(new Intent(mcontext, CollectVideoActivity.class));
                }

                break;
            case R.id.ll_jxs:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    startActivity(new Intent(mcontext, JingxiaoshangActivity.class));
                }

                break;
            case R.id.ll_addr:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    Intent intent = new Intent(mcontext, WebviewActivity.class);
                    intent.putExtra("url",MyApp.getSiteurlweb()+"/#/address"+"?token="+token);
                    startActivity(intent);
                }

                break;
            case R.id.ll_jifen:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    Intent intent = new Intent(mcontext, WebviewActivity.class);
                    intent.putExtra("url",MyApp.getSiteurlweb()+"/#/integral"+"?token="+token);
                    startActivity(intent);
                }

                break;
            case R.id.ll_message:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    Intent intent = new Intent(mcontext, WebviewActivity.class);
                    intent.putExtra("url",MyApp.getSiteurlweb()+"/#/news");
                    startActivity(intent);
                }
                break;
            case R.id.ll_set:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    Intent intent = new Intent(mcontext, WebviewActivity.class);
                    intent.putExtra("url",MyApp.getSiteurlweb()+"/#/set");
                    startActivity(intent);
                }



                break;
            // Both VIP views take the same path. An is_viplink of "0" opens VipActivity, "1" opens
            // the configured VIP link in WebviewActivity, and any other value starts nothing.
            case R.id.rl_vip:
            case R.id.ll_gobuy_vip:
                if("".equals(token)){
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }else{
                    String is_viplink = myapp.getIs_viplink();
                    if("0".equals(is_viplink)){
                        startActivity(new Intent(mcontext, VipActivity.class));
                    }else if("1".equals(is_viplink)){
                        Intent intent = new Intent(mcontext, WebviewActivity.class);
                        intent.putExtra("url",myapp.getVip_link());
                        startActivity(intent);
                    }
                }

                break;



            default:
                break;
        }

    }
}
