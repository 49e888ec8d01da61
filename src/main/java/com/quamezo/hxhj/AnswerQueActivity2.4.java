package com.quamezo.hxhj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.bean.AnswerQuesBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.MyLog;
import com.util.RequestManager;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that loads the practice questions for one catalog entry, its message text, the sign-in
 * statistics and the collect action. Every request reports back only through handler by arg1, so
 * each new request type needs an unused arg1 value and a matching case there.
 */
public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener{
    private PopupWindow mPopupResultWindow;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    private String token;
    private String catelog_id;
    private String course_id;
    //记录学习分数 打卡天数 学习天数
    private String studyscore,dakaday,studyday;
    private String PATH = Environment.getExternalStorageDirectory().getPath()+"/huiduji_img/";
    /**
     * Returns null when the file is missing or cannot be read, so callers must check the result.
     * The stream is not closed here.
     */
    private Bitmap getImagePath(){
        Bitmap bitmap=null;
        try {
            MyLog.e("找到图片路径",PATH+"/"+"drawpicxzj.PNG    图片名字");
            // PATH already ends with "/", so this path contains a double slash.
            String  strpath=PATH+"/"+"drawpicxzj.PNG";
            FileInputStream fis=new FileInputStream(strpath);
            bitmap= BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取图片路径","抛异常");
        }
        return bitmap;
    }
    //显示pop
    private void popbygrade(View view) {
        // Inflated with a null parent, so layout params on the root of layout_pop_bg are not
        // applied; the window's own size decides.
        View mPopeResultView = LayoutInflater.from(context).inflate(R.layout.layout_pop_bg,
                null);
        /**
         * 加载 PopupWindow布局
         */
        LinearLayout ll_pop_collect =  mPopeResultView.findViewById(R.id.ll_pop_collect);
        LinearLayout ll_pop_exit =  mPopeResultView.findViewById(R.id.ll_pop_exit);

        ll_pop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                // Dismisses first so the popup is closed before the request starts; the result
                // comes back as arg1 == 6.
                collectData();

            }
        });
        ll_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                finish();
            }
        });
        // -2 is WRAP_CONTENT for both width and height, so getWidth and getHeight below return -2,
        // not pixel sizes.
        mPopupResultWindow = new PopupWindow(mPopeResultView,-2,-2);
        int wid=mPopupResultWindow.getWidth();
        int hig=mPopupResultWindow.getHeight();

        // A background drawable is set so that setOutsideTouchable can dismiss the popup on an
        // outside touch.
        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupResultWindow.setOutsideTouchable(true);
        mPopupResultWindow.setTouchable (true);
        // 设置弹出窗体需要软键盘
        mPopupResultWindow.setFocusable(true);
        // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Both branches show the popup shifted 100 px left of the anchor view; height2 is not used
        // by either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int height2 = this.getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        } else {
            int height2 = this.getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        }
        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }
    private void getData(){
        // Cleared before the request so no earlier questions stay in the list while the reply is
        // pending or if it fails.
        answerqueList.clear();
        String url = myapp.getWebConfig()+"/api/practices/index";
        HashMap<String,String> params=new HashMap<>();
        params.put("catelog_id",catelog_id);
        params.put("token",token);
        MyLog.e("课程题目","catelog_id="+catelog_id+"   token="+token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                // One Message carries every outcome: arg1 0 means the server refused and obj holds
                // its "msg", 1 means the reply could not be parsed, and a per-request value means
                // the data fields are ready.
                Message message=new Message();
                try {
                    JSONObject obj=new JSONObject(result.toString());;
                    // Any code other than the string "0" is treated as success; a missing "code"
                    // key throws JSONException and is reported as arg1 == 1, the same as a
                    // malformed body.
                    if (obj.getString("code").equals("0")) {
                        message.obj=obj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        JSONArray array = obj.getJSONArray("data");
                        // Replaces the list instance instead of filling the one cleared in
                        // getData, so anything holding the old reference keeps seeing an empty
                        // list; readers must fetch answerqueList again after the arg1 == 2
                        // message.
                        answerqueList = new Gson().fromJson(array.toString(), new TypeToken<List<AnswerQuesBean.DataBean>>() {
                        }.getType());

                        message.arg1=2;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Requires errorMsg to be non-null. Exactly "未登录" maps to arg1 11 so the handler
                // can treat a missing login apart from other failures, which all map to 12.
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private String jyname,jycontent;
    private void getJyData(){
        // Clears the question list even though this request only fills jyname and jycontent.
        answerqueList.clear();
        String url = myapp.getWebConfig()+"/api/practice/message";
        HashMap<String,String> params=new HashMap<>();
        params.put("catelog_id",catelog_id);
        // Sends no token, unlike the other requests, so only catelog_id identifies what is
        // fetched.
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message=new Message();
                try {
                    JSONObject obj=new JSONObject(result.toString());;
                    if (obj.getString("code").equals("0")) {
                        message.obj=obj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        // "data" must be an object containing both "name" and "content"; if either
                        // is missing, arg1 == 1 is sent and any field already set keeps its new
                        // value.
                        JSONObject object = obj.getJSONObject("data");
                        jyname = object.getString("name");
                        jycontent = object.getString("content");

                        message.arg1=3;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }
    private void getShareData(){
        // Clears the question list before loading sign-in statistics, so calling this after
        // getData leaves answerqueList empty until getData runs again.
        answerqueList.clear();
        String url = myapp.getWebConfig()+"/api/Leesign/signInfo";
        HashMap<String,String> params=new HashMap<>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message=new Message();
                try {
                    JSONObject obj=new JSONObject(result.toString());;
                    if (obj.getString("code").equals("0")) {
                        message.obj=obj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        JSONObject object = obj.getJSONObject("data");
                        // All three values are kept as strings; the handler has to parse them if
                        // it needs numbers.
                        studyscore = object.getString("num");
                        dakaday =  object.getString("sign_num");
                        studyday =  object.getString("study_num");

                        message.arg1=5;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }
    /**
     * Collects the current catalog and course for the current token. A non-"0" code gives arg1 ==
     * 6 with no payload.
     */
    private void collectData(){
        // Also empties the question list, so collecting from the popup removes the loaded
        // questions.
        answerqueList.clear();
        String url = myapp.getWebConfig()+"/api/collect/collect";
        HashMap<String,String> params=new HashMap<>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message message=new Message();
                try {
                    JSONObject obj=new JSONObject(result.toString());;
                    if (obj.getString("code").equals("0")) {
                        message.obj=obj.getString("msg");
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        message.arg1=6;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else {
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
