/*
 * Wraps one shared OkHttpClient. requestAsyn builds a GET, JSON POST or form POST from a parameter
 * map, enqueues it, and reports the outcome through one of the callback's two methods, posted to
 * the main thread. A 2xx body is passed as text. HTTP 401 becomes the failure text "未登录", which
 * screens match to clear the login. Any other status or I/O error becomes a failure message.
 */
package com.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//网络请求管理类
public class RequestManager {

    /**
     * The requestType values requestAsyn understands; screens here pass the number 2 for a form
     * post.
     */
    public static final int TYPE_GET = 0;//get请求
    public static final int TYPE_POST_JSON = 1;//post请求参数为json
    public static final int TYPE_POST_FORM = 2;//post请求参数为表单

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile so that the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    private static volatile RequestManager mInstance;
    private OkHttpClient mOkHttpClient;

    private RequestManager() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * Creates the single instance on the first call under the class lock; later calls return it
     * without locking.
     */
    public static RequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 异步请求。回调在主线程执行：MainActivity 的设备校验回调里会 post EventBus 事件，
     * 而订阅者（默认 POSTING 线程）会直接弹出 PopupWindow。
     */
    public <T> void requestAsyn(String actionUrl, int requestType, Map<String, String> paramsMap, final ReqCallBack<T> callBack) {
        Request request;
        switch (requestType) {
            case TYPE_GET:
                // Each entry becomes a URL-encoded query parameter. A malformed actionUrl makes
                // HttpUrl.get throw on the calling thread, before anything is enqueued.
                HttpUrl.Builder urlBuilder = HttpUrl.get(actionUrl).newBuilder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                request = new Request.Builder().url(urlBuilder.build()).build();
                break;
            case TYPE_POST_JSON:
                // Every value goes in as a JSON string, for example {"page":"1"}.
                String json = new JSONObject(paramsMap).toString();
                request = new Request.Builder().url(actionUrl)
                        .post(RequestBody.create(MEDIA_TYPE_JSON, json)).build();
                break;
            case TYPE_POST_FORM:
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
                request = new Request.Builder().url(actionUrl).post(formBuilder.build()).build();
                break;
            // Any other requestType returns here without sending a request and without calling
            // either callback.
            default:
                return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and cancellations land here; a null exception message falls
                // back to the exception's toString.
                failedCallBack(e.getMessage() != null ? e.getMessage() : e.toString(), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // Any 2xx status counts as success even when the server's own JSON code
                        // reports failure; screens check that code themselves.
                        String string = response.body().string();
                        // The cast is unchecked, so T must be String or a supertype such as
                        // Object, as in the screens' ReqCallBack<Object>. Any other T fails with
                        // ClassCastException where the callback uses the result.
                        successCallBack((T) string, callBack);
                    } else if (response.code() == 401) {
                        failedCallBack("未登录", callBack);
                    } else {
                        failedCallBack("HTTP " + response.code(), callBack);
                    }
                } catch (IOException e) {
                    failedCallBack(e.getMessage() != null ? e.getMessage() : e.toString(), callBack);
                } finally {
                    // Closing in finally releases the connection on every path, including failure
                    // statuses whose body is never read.
                    response.close();
                }
            }
        });
    }

    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        // Posting to the main looper lets callbacks touch views; a null callback is skipped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqSuccess(result);
                }
            }
        });
    }

    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }

    public interface ReqCallBack<T> {
        //响应成功
        void onReqSuccess(T result);

        //响应失败
        void onReqFailed(String errorMsg);
    }
}
