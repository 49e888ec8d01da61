/*
 * Runs a multiple-choice practice quiz for one catalog entry. On start it shows a progress dialog,
 * posts catelog_id and token to the practices endpoint, and parses the returned question list with
 * Gson. Neither network callback touches views; each sends a Message whose arg1 code picks a
 * branch in handler, which dismisses the dialog and, on code 2, renders the first question.
 * Picking an option stores "questionId=-=answerText" in commitlist, replacing any earlier pick for
 * that question, then advances after 300 ms. currentItem, questionSize, isCanClick and commitlist
 * are shared by the click listeners, the delayed runnable and handler, and the commit button sends
 * all stored picks.
 */
package com.quamezo.hxhj;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.AnswerQuesBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberia.CustomProgressDialog;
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

public class RenzhiliTestActivity extends BaseActivity
{

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tn_title)
    TextView tn_title;
    private CustomProgressDialog customProgressDialog;
    private String token;
    /**
     * Replaced wholesale by the Gson result in getData rather than filled in place, so any
     * reference to the old list goes stale after a reload.
     */
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    int temprightitem = -1;
    private String catelog_id;
    /**
     * Set only in handler case 2 from answerqueList.size(). It drives the "n/total" label and the
     * upper bound for advancing.
     */
    private int questionSize;
    private String course_content;
    @BindView(R.id.tv_question_item)
    TextView tv_question_item;
    @BindView(R.id.ll_rebacka)
    LinearLayout ll_rebacka;
    @BindView(R.id.tv_last_question)
    TextView tv_last_question;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    private String course_id;
    /**
     * Each entry has the form "id=-=answer text", with at most one entry per question id. Created
     * in initView, so it must exist before any option click or commit.
     */
    private List<String> commitlist;

    @Override
    protected int initLayout() {
        return R.layout.activity_renzhilitest;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener()
    {
        ll_rebacka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_last_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Stepping back from index 1 hides this button, because the question reached is
                // the first. From a later index it hides commit and keeps this button shown. For
                // example, with 5 questions and currentItem 4, pressing it hides commit and shows
                // question 4 of 5.
                if (currentItem > 0)
                {
                   if (currentItem==1)
                    {
                       tv_last_question.setVisibility(View.INVISIBLE);
                    }else
                   {
                       if (currentItem< questionSize)
                       {
                           tv_commit.setVisibility(View.GONE);
                       }
                       tv_last_question.setVisibility(View.VISIBLE);
                   }
                    // The decrement comes before setQuestion so the rendered question matches the
                    // new index.
                    currentItem--;
                    setQuestion(currentItem);
                }else {
                    tv_last_question.setVisibility(View.INVISIBLE);
                }
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //组装data

                int size = commitlist.size();
                // Builds the answer JSON by string concatenation, with the id written unquoted and
                // the answer quoted. For example, commitlist ["78=-=C", "79=-=A"] gives
                // {"data":[{"id":78,"daan":"C"},{"id":79,"daan":"A"}]}, and an empty list gives
                // {"data":[]}.
                String temp="{\"data\":[";

                for (int i=0;i<size;i++)
                {
                    String s = commitlist.get(i);
                    String[] ss = s.split("=-=");
                    // Only the last element is written without a trailing comma, which keeps the
                    // array valid.
                    if (i==size-1)
                    {
                        temp=temp+"{\"id\":"+ss[0]+",\"daan\":\""+ss[1]+"\"}";
                    }else {
                        temp=temp+"{\"id\":"+ss[0]+",\"daan\":\""+ss[1]+"\"},";
                    }
                }
                temp=temp+"]}";
                commitData(temp);
            }
        });

    }
    /**
     * Zero-based index of the shown question. The advance runnable keeps it within
     * 0..questionSize-1.
     */
    public int currentItem = 0;
    @Override
    protected void initView()
    {
        // Token and intent extras are read before getData because that request sends catelog_id
        // and token.
        token = getUserInfo("token");

        course_id = getIntent().getStringExtra("course_id");
        catelog_id = getIntent().getStringExtra("catelog_id");
        course_content = getIntent().getStringExtra("course_content");
        changeTitle(course_content);

        // The dialog window uses alpha 0.7 and dimAmount 0, so the screen behind it is not
        // darkened. It stays visible until one of handler's branches dismisses it.
        customProgressDialog = new CustomProgressDialog(context, "",R.style.CommProgressDialog);
        Window window = customProgressDialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.alpha =(float) 0.7;
        attr.dimAmount =0;
        window.setAttributes(attr);
        customProgressDialog.show();

        handlerdelay = new Handler();
        commitlist = new ArrayList<>();
        TextView tv_titleactivity = findViewById(R.id.tv_titleactivity);
        tv_titleactivity.setText(course_content);

       // The request is sent last, after handlerdelay and commitlist exist, so the views it
       // triggers can already record picks.
       getData();
    }

    /**
     * Clears the old questions and then posts the request. The outcome is reported only through
     * handler messages: 0 shows the server msg, 1 is a parse failure, 2 is success, 11 is a
     * not-logged-in error and 12 is any other failure.
     */
    private void getData() {
        answerqueList.clear();
        String url = myapp.getWebConfig()+"/api/practices/index";
        HashMap<String,String> map = new HashMap<>();
        map.put("catelog_id",catelog_id);
        map.put("token",token);
        MyLog.e("课程题目","catelog_id="+catelog_id);
        RequestManager.getInstance(context).requestAsyn(url, 2, map, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result)
            {
                MyLog.e("code--result",result.toString());
                Message message =new Message();
                try {
                    JSONObject res=new JSONObject(result.toString());
                    String code = res.getString("code");
                    // A code of "0" is treated as a failure that carries a msg to toast. Any other
                    // code is read as success and its "data" array is parsed.
                    if (code.equals("0"))
                    {
                        String msg = res.getString("msg");
                        message.obj=msg;
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {
                        JSONArray resdata = res.getJSONArray("data");
                        Gson gson=new Gson();
                        // questionSize is not updated here; handler case 2 reads the new list size
                        // when it runs.
                        answerqueList = gson.fromJson(resdata.toString(), new TypeToken<List<AnswerQuesBean.DataBean>>() {}.getType());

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
            public void onReqFailed(String error)
            {
                // Only the exact error text "未登录" maps to 11, which wipes the stored user fields
                // and closes the screen. Every other error maps to 12.
                if (error.equals("未登录"))
                {
                    Message message = new Message();
                    message.arg1 =11;
                    handler.sendMessage(message);

                }else {
                    Message message = new Message();
                    message.arg1 =12;
                    handler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Uses the same result protocol as getData, except that a non-"0" code sends 3, which toasts
     * and finishes.
     */
    private void commitData(String commitdata)
    {
      //  {"data": [{"id": 78,"daan":"C"},{"id": 79,"daan":"A"}]}
        String url = myapp.getWebConfig()+"/api/practices/takeRecord";
        HashMap<String,String> map = new HashMap<>();
        map.put("catelog_id",catelog_id);
        map.put("token",token);
        map.put("answer",commitdata);
        MyLog.e("提交答案","catelog_id="+catelog_id+"   answer="+commitdata);
        RequestManager.getInstance(context).requestAsyn(url, 2, map, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result)
            {
                MyLog.e("code--result",result.toString());
                Message message =new Message();
                try {
                    JSONObject res=new JSONObject(result.toString());
                    String code = res.getString("code");
                    if (code.equals("0"))
                    {
                        String msg = res.getString("msg");
                        message.obj=msg;
                        message.arg1=0;
                        handler.sendMessage(message);
                    }else {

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
            public void onReqFailed(String error)
            {
                if (error.equals("未登录"))
                {
                    Message message = new Message();
                    message.arg1 =11;
                    handler.sendMessage(message);

                }else {
                    Message message = new Message();
                    message.arg1 =12;
                    handler.sendMessage(message);
                }
            }
        });
    }


    private Handler handlerdelay;
    /**
     * Blocks a second pick during the 300 ms before the next question loads. The delayed runnable
     * sets it back to true.
     */
    private boolean isCanClick=true;

    /**
     * Expects i in 0..answerqueList.size()-1. The label shows i+1 of questionSize, so i=0 with 5
     * questions reads "第1/5题". Old option rows are removed and one row is inflated per answer.
     */
    private void setQuestion(int i)
    {
       tv_question_item.setText("第"+(i+1)+"/"+questionSize+"题");
        AnswerQuesBean.DataBean dataBean = answerqueList.get(i);
        int id = dataBean.getId();
     tn_title.setText(dataBean.getCourse_list_name());

        List<AnswerQuesBean.DataBean.AnswerBean> answer = dataBean.getAnswer();
        int size = answer.size();
        ll_content.removeAllViews();
        for (int j=0;j<size;j++)
        {
            View view = View.inflate(context, R.layout.item_selectitemrenzhi, null);
            RelativeLayout rl_select = view.findViewById(R.id.rl_select);
            TextView tv_select_flag = view.findViewById(R.id.tv_select_flag);
            TextView tv_select_answer = view.findViewById(R.id.tv_select_answer);
            tv_select_answer.setText(answer.get(j).getOpt_answer());
            tv_select_flag.setText(answer.get(j).getOpt_choose());
            String opt_result = answer.get(j).getOpt_result();
            if (!"0".equals(opt_result))
            {
                temprightitem=j;
            }
            // The tag joins the question id and this option's answer text with "=-=", the format
            // the commit listener splits.
            rl_select.setTag(id+"=-="+answer.get(j).getOpt_answer());
            rl_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    if (isCanClick)
                    {

                        rl_select.setBackgroundResource(R.drawable.orange_select);
                        tv_select_flag.setTextColor(getResources().getColor(R.color.colorfff));
                        tv_select_answer.setTextColor(getResources().getColor(R.color.colorfff));
                        isCanClick = false;
                        String tag = (String) v.getTag();
                        String[] ss = tag.split("=-=");
                        // Drops any earlier pick for the same question id, so a re-answered
                        // question moves to the end of commitlist with its new answer.
                        for (int j=0;j<commitlist.size();j++)
                        {
                            String s = commitlist.get(j);
                            String[] ss2 = s.split("=-=");
                            if (ss[0].equals(ss2[0]))
                            {
                                commitlist.remove(j);
                                break;
                            }
                        }
                        commitlist.add(tag);
                        // Waits 300 ms so the highlighted choice is visible before the next
                        // question replaces the rows.
                        handlerdelay.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                tv_last_question.setVisibility(View.VISIBLE);
                                isCanClick = true;
                                currentItem++;
                                // Advancing past the last question is undone here. With 3
                                // questions, currentItem goes from 2 to 3, which exceeds 2, so it
                                // returns to 2, the last-question toast shows and the commit
                                // button appears.
                                if (currentItem > questionSize -1)
                                {
                                    currentItem--;
                                    ToastUtils.show("已经是最后一题了");
                                    tv_commit.setVisibility(View.VISIBLE);
                                    return;
                                }else {
                                    tv_commit.setVisibility(View.GONE);
                                }
                                setQuestion(currentItem);
                            }
                        },300);
                    }
                }
            });
            ll_content.addView(view);
        }


    }

    /**
     * Every case that is handled first dismisses the progress dialog if it is still showing.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1)
            {
                // Blanks the stored profile fields and token one key at a time, then closes the
                // screen.
                case 11:
                    //清空数据
                    if (null!=customProgressDialog&&customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    sharedPreferences.edit().putString("user_id","").commit();
                    sharedPreferences.edit().putString("username","") .commit();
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

                    finish();
                    break;
                case 12:
                    if (null!=customProgressDialog&&customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 0:
                    if (null!=customProgressDialog&&customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    String text =(String) msg.obj;
                    ToastUtils.show(text);
                    // A server message containing "暂未录入" closes the screen after the toast. Any
                    // other message leaves the user on the screen.
                    if (text.contains("暂未录入"))
                    {
                        finish();
                    }
                    break;
                case 1:
                    if (null!=customProgressDialog&&customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 2:
                    if (null!=customProgressDialog&&customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // With an empty list nothing is rendered and currentItem keeps its previous
                    // value.
                    questionSize = answerqueList.size();
                    if (questionSize >0)
                    {
                        currentItem=0;
                        setQuestion(currentItem);
                    }

                    break;
                case 3:
                    if (null!=customProgressDialog&&customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show("提交成功");
                    finish();
                    break;
                case 4:
                    if (null!=customProgressDialog&&customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
            }


        }
    };

    /**
     * EventBus接收事件
     */
    @Override
    @Subscribe
    public void onEventMainThread(InfoEventMessage event)
    {
        // Only this message is acted on. Its type, the context, this activity and tn_title are
        // passed to ExitAppUtil.popbyexit.
        if ("设备ID已更新退出登录".equals(event.getMessage())) {
            String typepp = event.getType();
            ExitAppUtil.getInstance().popbyexit(typepp, context, this, tn_title);
        }
    }
}
