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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_ciyu_content)
            LinearLayout tv_ciyu_content;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    private PopupWindow mPopupWindowexit;
    private PopupWindow mPopupResultWindow;
    private String catelog_id;
    private String course_id;
    private String token;
    private String jycontent;
    private String jyname;
    private String dakaday;
    private String studyscore;
    private String studyday;

    /**
     * Shows the collect/exit menu anchored under the given view, shifted 100 px to the left. Both
     * branches of the version check do the same thing.
     */
    private void popbygrade(View view) {
        //加载弹出框的布局
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.layout_pop_bg,
                null);
        LinearLayout ll_pop_collect = (LinearLayout)popupWindow_view.findViewById(R.id.ll_pop_collect);
        LinearLayout ll_pop_exit = (LinearLayout)popupWindow_view.findViewById(R.id.ll_pop_exit);
        ll_pop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the double-click guard, so a fast second tap still
                // closes it but does not send a second collect request.
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                collectData();
            }
        });
        ll_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupResultWindow != null && mPopupResultWindow.isShowing()) {
                    mPopupResultWindow.dismiss();
                }
                finish();
            }
        });

        //创建PopupWindow
        mPopupResultWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //获取弹出框的宽高
        int pop_view_w = mPopupResultWindow.getWidth();
        int pop_view_h = mPopupResultWindow.getHeight();
        // 使其聚集
        mPopupResultWindow.setFocusable(true);
        // 设置允许在外点击消失
        mPopupResultWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupResultWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可触摸
        mPopupResultWindow.setTouchable(true);
        //设置弹出方式  软键盘往上
        mPopupResultWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //适配
        if (Build.VERSION.SDK_INT >= 24) {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        } else {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupResultWindow.showAsDropDown(view, -100, 0);
        }

        mPopupResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Shows the full-screen exit confirmation over the root layout; tv_ciyu_content must already
     * be bound, or showAtLocation has no window to attach to.
     */
    private void popbyexit() {
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.popup_exit_course, null);
        TextView tv_cancle = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) popupWindow_view.findViewById(R.id.tv_sure);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindowexit is assigned further down in this method, but these listeners
                // only run after the popup has been shown, by which point it is set.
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
        //第二个参数是View的宽；第三个参数是View的高
        mPopupWindowexit = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //获取弹出框的宽高
        int pop_view_w = mPopupWindowexit.getWidth();
        int pop_view_h = mPopupWindowexit.getHeight();
        mPopupWindowexit.setFocusable(true);
        mPopupWindowexit.setOutsideTouchable(true);
        mPopupWindowexit.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowexit.setTouchable(true);
        mPopupWindowexit.setFocusable(true);
        mPopupWindowexit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= 24) {
            //API 24 及以上：从底部弹出，向上偏移半个屏幕高度
            int height = getWindowManager().getDefaultDisplay().getHeight();
            // On API 24 and above, a MATCH_PARENT popup with Gravity.BOTTOM is offset upward by
            // half the screen height, as the comment above says; below 24 it is shown with no
            // offset.
            mPopupWindowexit.showAtLocation(tv_ciyu_content, Gravity.BOTTOM, 0, height / 2);
        } else {
            //API 24 以下展示的方式
            int height = getWindowManager().getDefaultDisplay().getHeight();
            mPopupWindowexit.showAtLocation(tv_ciyu_content, Gravity.BOTTOM, 0, 0);
        }

        mPopupWindowexit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void getData() {
        // Clearing before the request means the old questions are gone even if the request then
        // fails, so code reading answerqueList after arg1 1, 11 or 12 sees an empty list.
        answerqueList.clear();
        String url = myapp.getWebConfig() + "/api/practices/index";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("token", token);
        MyLog.e("课程题目", "catelog_id=" + catelog_id);
        // All request callbacks report to the handler by arg1: 0 server message, 1 unparsable
        // reply, 2 questions loaded, 3 message text loaded, 5 share info loaded, 6 collected, 11
        // not logged in, 12 any other request failure. A new result kind needs a value not yet in
        // this set.
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    // The server reports failure with code "0"; its msg text is handed to the
                    // handler as msg.obj with arg1 0. Any other code, including a
                    // missing-but-parsable one, falls through to the data branch.
                    if (code.equals("0")) {
                        String msgstr = jsonObject.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }
                    JSONArray object = jsonObject.getJSONArray("data");
                    String content = object.toString();
                    Gson gson = new Gson();
                    // The list is replaced by a new instance rather than filled in place, so any
                    // reference taken to the old list before this callback still points at the
                    // empty list cleared in getData.
                    answerqueList = gson.fromJson(content, new TypeToken<List<AnswerQuesBean.DataBean>>() {
                    }.getType());
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only the exact text "未登录" is treated as not logged in; every other failure text,
                // including a differently worded login error, maps to arg1 12.
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });
    }

    private String share_text = "";

    private void getJyData() {
        String url = myapp.getWebConfig() + "/api/practice/message";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        // Unlike the other requests, this one sends no token.
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msgstr = jsonObject.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }
                    // The fields are stored on the activity before arg1 3 is sent, so the handler
                    // can read jyname and jycontent once that message arrives.
                    JSONObject data = jsonObject.getJSONObject("data");
                    jyname = data.getString("name");
                    jycontent = data.getString("content");
                    msg.arg1 = 3;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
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
     * 获取打卡分享信息
     */
    private void getShareData(int score) {
        String url = myapp.getWebConfig() + "/api/Leesign/signInfo";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("course_id", course_id);
        params.put("token", token);
        // The score is sent as its decimal text, e.g. 85 becomes "85".
        params.put("score", score + "");
        MyLog.e("分享朋友圈打卡", "分数=" + score);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msgstr = jsonObject.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }
                    // Each field is read with getString, so if any key is absent a JSONException
                    // is thrown; fields read before it keep their new values while the handler
                    // only receives arg1 1.
                    JSONObject data = jsonObject.getJSONObject("data");
                    studyscore = data.getString("num");
                    dakaday = data.getString("sign_num");
                    studyday = data.getString("study_num");
                    share_text = data.getString("num_text");
                    msg.arg1 = 5;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void getDaka() {
        String url = myapp.getWebConfig() + "/api/Leesign/sign";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("course_id", course_id);
        params.put("token", token);
        // A successful reply is only logged; no message reaches the handler, so the screen gets no
        // confirmation of the sign-in. Only failures are reported.
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = 12;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /*收藏*/
    private void collectData() {
        String url = myapp.getWebConfig() + "/api/collect/collect";
        //2 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("catelog_id", catelog_id);
        params.put("course_id", course_id);
        params.put("token", token);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msgstr = jsonObject.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                        return;
                    }
                    msg.arg1 = 6;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.equals("未登录")) {
                    Message message = new Message();
                    message.arg1 = 11;//未登录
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
     * Returns null when the file is missing or cannot be opened, and also when its bytes do not
     * decode to an image, so callers must handle a null bitmap.
     */
    private Bitmap getImagePath() {
        Bitmap bitmap = null;
        try {
            MyLog.e("找到图片路径", PATH + "/" + "drawpicxzj.PNG" + "    图片名字");
            String filepath = PATH + "/" + "drawpicxzj.PNG";
            // This stream is not closed on either path.
            FileInputStream fis = new FileInputStream(filepath);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取图片路径", "抛异常");
        }
        return bitmap;
    }

    //生成图片的位置
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/huiduji_img/";

    /**
     * Returns 100 / v2 rounded half-up to scale decimal places; v1 is never read, so the numerator
     * is always the constant 100. A v2 of 0 is replaced by 1 so the division cannot throw, which
     * makes div(x, 0, 2) return 100.0 rather than failing. Example: div(7, 8, 2) = 100 / 8 = 12.5,
     * and div(0, 3, 2) = 33.33.
     */
    public static double div(double v1, double v2, int scale) {
        // A negative scale is refused here before any arithmetic; zero is allowed and rounds to a
        // whole number.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        } else {
            // Building the BigDecimal from Double.toString keeps the decimal text of the value, so
            // 100 and v2 divide exactly as written, without the binary fraction that new
            // BigDecimal(double) would carry.
            BigDecimal b1 = new BigDecimal(Double.toString(100));
            if (v2 == 0) {
                v2 = 1;
            }
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

    }
}
