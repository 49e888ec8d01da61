package com.quamezo.hxhj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.bean.AnswerQuesBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.DensityUtil;
import com.util.MyLog;
import com.util.RequestManager;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerQueActivity5 extends BaseActivity  implements View.OnClickListener{

    @BindView(R.id.tv_ciyu_content)
    LinearLayout tv_ciyu_content;

    /**
     * Built once from the shared external storage root when the class loads. All locally stored
     * images are read from this folder.
     */
    private static final String PATH = Environment
            .getExternalStorageDirectory().getPath() + "/huiduji_img/";

    private PopupWindow mPopupWindowexit;
    private PopupWindow mPopupResultWindow;

    //习题
    private List<AnswerQuesBean.DataBean> answerqueList=new ArrayList<>();

    private String jyname,jycontent;

    //上课三个数据
    private String course_id,catelog_id,token,studyscore,dakaday,studyday;

    /**
     * 获取存在本地的图片
     * @return Bitmap，读取失败时为 null
     */
    private Bitmap getImagePath() {
        Bitmap map = null;
        try {
            // Only logs the path being read, with a fixed label; it has no effect on the lookup.
            MyLog.e("找到图片路径",PATH + "/drawpicxzj.PNG    "+"图片名字");
            // Returns null when the file is missing or cannot be decoded; callers must check for
            // this. PATH already ends in "/", so the path contains a double slash.
            map = BitmapFactory.decodeStream(
                    new FileInputStream(PATH + "/drawpicxzj.PNG"));
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取图片路径","抛异常");
        }
        return map;
    }

    private void popbygrade(View v) {
        View conentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_bg, null);
        LinearLayout ll_pop_colleect=conentView.findViewById(R.id.ll_pop_collect);
        LinearLayout ll_pop_exit=conentView.findViewById(R.id.ll_pop_exit);


        final PopupWindow mPopupWindow = new PopupWindow(conentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int popupWidth = mPopupWindow.getWidth();
        final int popupHeight = mPopupWindow.getHeight();

        // The menu is kept in a field so the item listeners can dismiss it. Opening it again
        // replaces the reference, so only the latest menu is closed by its items.
        mPopupResultWindow = mPopupWindow;

        ll_pop_colleect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the double-click check, so even an ignored fast tap
                // still dismisses it.
                if(null!=mPopupResultWindow&&mPopupResultWindow.isShowing()){
                    mPopupResultWindow.dismiss();
                }
                // Ignores repeated taps so that several collect requests are not sent for one
                // action.
                if(DensityUtil.isFastDoubleClick()){
                    return;
                }
                collectData();
            }
        });
        ll_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mPopupResultWindow&&mPopupResultWindow.isShowing()){
                    mPopupResultWindow.dismiss();
                }
                finish();
            }
        });



        // 点击其他地方消失
        // 设置背景图片
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true); // 触摸PopupWindow外部，PopupWindow消失
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT >= 24) {
            // 适配 android 7.0
            int h = getWindowManager().getDefaultDisplay().getHeight();
            // Both branches show the same drop-down shifted 100 px left of the anchor. The height
            // h is read but not used.
            mPopupWindow.showAsDropDown(v, -100, 0);
        } else {
            int h = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindow.showAsDropDown(v, -100, 0);
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });


    }

    private void popbyexit() {
        View conentView = LayoutInflater.from(context).inflate(R.layout.popup_exit_course, null);
        TextView tv_cancle=conentView.findViewById(R.id.tv_cancle);
        TextView tv_sure=conentView.findViewById(R.id.tv_sure);


        final PopupWindow mPopupWindow = new PopupWindow(conentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final int popupWidth = mPopupWindow.getWidth();
        final int popupHeight = mPopupWindow.getHeight();

        mPopupWindowexit = mPopupWindow;
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindowexit is the window created in this call, because it is assigned
                // before these listeners can run.
                mPopupWindowexit.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowexit.dismiss();
                finish();
            }
        });



        // 点击其他地方消失
        // 设置背景图片
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true); // 触摸PopupWindow外部，PopupWindow消失
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT >= 24) {
            // 适配 android 7.0
            int h = getWindowManager().getDefaultDisplay().getHeight();
            // On API 24 and above, the full-screen exit dialog is offset upward by half the screen
            // height from the bottom. Below 24 it sits at the bottom with no offset.
            mPopupWindow.showAtLocation(tv_ciyu_content,Gravity.BOTTOM,0,h/2);
        } else {
            int h = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindow.showAtLocation(tv_ciyu_content,Gravity.BOTTOM,0,0);
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });


    }


    private void getData() {
        // Clears the old questions before the request, so until the reply arrives the list is
        // empty.
        answerqueList.clear();
        String strUrl = myapp.getWebConfig() + "/api/practices/index";
        HashMap<String, String> params = new HashMap<String,String>();
        // catelog_id and token may still be null if they were never set; they go into the request
        // exactly as they are.
        params.put("catelog_id",catelog_id);
        params.put("token",token);
        MyLog.e("课程题目","catelog_id="+catelog_id+"   token="+token);

        // The handler tells the replies apart by arg1: 0 is a server message in obj, 1 is a bad
        // JSON reply, 2 is the question list, 3 is the message text, 5 is the sign-in counts, 6 is
        // a saved collect, 11 is not logged in and 12 is any other failure.
        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                // A single Message is reused for every outcome, and only arg1 and, for the
                // server-message case, obj are filled in.
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    // Only the string "0" counts as failure; any other code is read as success and
                    // the data array is parsed. If "code" is absent, getString throws and the
                    // handler gets arg1=1.
                    if(json.getString("code").equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else{
                        JSONArray js=json.getJSONArray("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AnswerQuesBean.DataBean>>() {}.getType();
                        // The list is replaced, not added to, so the clear() at the top only
                        // matters until this response arrives. Gson runs on the callback thread,
                        // and the handler learns of the new list through arg1=2.
                        answerqueList = gson.fromJson(js.toString(), type);
                        msg.arg1=2;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The not-logged-in case is told apart only by an exact match on this text.
                // errorMsg must not be null, or equals throws.
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void getJyData() {
        String strUrl = myapp.getWebConfig() + "/api/practice/message";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    if(json.getString("code").equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else{
                        JSONObject js=json.getJSONObject("data");
                        // Both fields are written before the message is sent. If "content" is
                        // missing, jyname may already be set when the handler gets arg1=1.
                        jyname=js.getString("name");
                        jycontent=js.getString("content");
                        msg.arg1=3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void getShareData() {
        String strUrl = myapp.getWebConfig() + "/api/Leesign/signInfo";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);
        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    if(json.getString("code").equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else{
                        JSONObject js=json.getJSONObject("data");
                        // These three values stay as strings exactly as the server sends them; no
                        // number is parsed here.
                        studyscore=js.getString("num");
                        dakaday=js.getString("sign_num");
                        studyday=js.getString("study_num");
                        msg.arg1=5;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //打卡
    private void getDaka() {
        String strUrl = myapp.getWebConfig() + "/api/Leesign/sign";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);
        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                // The sign-in reply is only logged. Neither success nor a server error code
                // reaches the handler; only request failures do.
                MyLog.e("code--result",result.toString());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void collectData() {
        String strUrl = myapp.getWebConfig() + "/api/collect/collect";
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("catelog_id",catelog_id);
        params.put("course_id",course_id);
        params.put("token",token);

        RequestManager.getInstance(context).requestAsyn(strUrl, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result",result.toString());
                Message msg=new Message();
                try {
                    JSONObject json=new JSONObject(result.toString());
                    if(json.getString("code").equals("0")){
                        msg.obj=json.getString("msg");
                        msg.arg1=0;
                        handler.sendMessage(msg);
                    }else{
                       msg.arg1=6;
                       handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1=1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.equals("未登录")){
                    Message msg=new Message();
                    msg.arg1=11;
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    msg.arg1=12;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 用 100 除以 v2，由scale参数指定精度，以后的数字四舍五入。
     * v2 为 0 时按 1 计算。
     * @param v1 未使用
     * @param v2 除数
     * @param scale 表示需要精确到小数点以后几位。
     * @return 100 除以 v2 的商
     */
    public static double div(double v1,double v2,int scale){
        // Rejects a negative scale before any work, so BigDecimal.divide never receives a negative
        // decimal count here; 0 means round to a whole number.
        if(scale<0){ throw new IllegalArgumentException("The scale must be a positive integer or zero"); }
        // The dividend is always 100 and v1 is ignored, so div(5, 4, 2) and div(0, 4, 2) both
        // return 25.0.
        BigDecimal b1 = new BigDecimal(Double.toString(100));
        // A zero divisor is treated as 1, so div(x, 0, 2) returns 100.0 instead of throwing
        // ArithmeticException.
        if(v2==0){
            v2=1;
        }
        // Going through Double.toString keeps the decimal form of v2, so 0.1 becomes exactly 0.1
        // rather than the long binary expansion new BigDecimal(0.1) would give.
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // HALF_UP rounds ties away from zero: 100 / 3 at scale 2 is 33.33, and 100 / 8 at scale 0
        // is 12.5, which rounds to 13.
        return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }



}
