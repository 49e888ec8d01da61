/*
 * Shows one video's detail page. It plays the URL passed in the intent through the custom video
 * view, with a seek bar and elapsed and total time labels. It also fetches the video's details and
 * collection state from the server, toggles collection, and shares a downscaled logo. Network
 * callbacks and the share-image worker thread post Messages to the single handler: arg1 selects a
 * UI result, and what == 0 drives the once-per-second progress tick. The playback position in
 * milliseconds lives in currentPosition. The tick, the prepared callback, the pause and start
 * hooks and the full-screen return event all read or write it, so the seek bar and the video stay
 * aligned.
 */
package com.quamezo.hxhj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.VideoListBean;
import com.braberia.CustomProgressDialog;
import com.braberia.MyVideoView;
import com.util.DensityUtil;
import com.util.ExitAppUtil;
import com.util.InfoEventMessage;
import com.util.MyLog;
import com.util.RequestManager;
import com.util.ShareUtil;
import com.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity {
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.videoview)
    MyVideoView videoview;
    private CustomProgressDialog customProgressDialog;
    /**
     * Neither list is read or written anywhere in this class.
     */
    private List<VideoListBean.DataBeanX.DataBean> booklist = new ArrayList<>();
    private List<VideoListBean.DataBeanX.DataBean> booklisttemp = new ArrayList<>();
    private String id;
    private String name;
    private String desc;
    private String url;
    /**
     * Collection flag as the server sends it: "0" shows the collect label and "1" shows the cancel
     * label; any other value leaves the label unchanged.
     */
    private String collectstatus;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.seek_progress)
    SeekBar seek_progress;
    @BindView(R.id.tv_time_progress)
    TextView tv_time_progress;
    @BindView(R.id.tv_time_all)
    TextView tv_time_all;
    @BindView(R.id.img_stop)
    ImageView img_stop;
    @BindView(R.id.img_screen)
    ImageView img_screen;
    /**
     * Set by the completion listener and cleared by the play button, which rewinds to zero before
     * restarting.
     */
    boolean isplayover = false;
    /**
     * Written by the share worker thread after scaling, and read by the handler's arg1 = 5 branch
     * when building the share.
     */
    private Bitmap bitmap;
    private Bitmap sharebitmap;

    /**
     * Playback position in milliseconds, also used as the seek bar progress, because the bar's max
     * is set to the duration in milliseconds.
     */
    private int currentPosition = 0;
    /**
     * Time of the previous ACTION_DOWN on the video, used to detect a double tap; 0 means no tap
     * seen yet.
     */
    private long lasttime = 0;
    /**
     * Logo URL taken from the detail reply; it is null until getData succeeds.
     */
    private String sharelogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog window is made 70% opaque with no dimming, so the page behind it stays fully
        // visible.
        customProgressDialog = new CustomProgressDialog(context, "", R.style.CommProgressDialog);
        WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
        lp.alpha = 0.7f;
        lp.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(lp);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_videodetail;
    }

    @Override
    protected void initListener() {
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share flow is asynchronous: the logo from the detail reply is fetched and
                // scaled on a worker thread, and the handler's arg1 = 5 branch opens the share
                // once the bitmap is ready.
                netPicToBmp(sharelogo);
            }
        });
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        img_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps so one burst cannot toggle play and pause several
                // times.
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                // After completion the tick was stopped and the video left at its end, so this
                // branch rewinds, resets the bar and restarts the tick before toggling to play.
                if (isplayover) {
                    int time = videoview.getDuration();
                    Log.e("视频总时长按钮", time + "  转换成秒  " + (time / 1000));
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                    // "00:00" is not a valid zone ID, so getTimeZone returns GMT. Formatting a
                    // millisecond count then yields elapsed minutes and seconds; for example,
                    // 75000 ms becomes "01:15".
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("00:00"));
                    String times = simpleDateFormat.format(time);
                    tv_time_all.setText(times);
                    seek_progress.setMax(time);
                    seek_progress.setProgress(0);
                    currentPosition = 0;
                    videoview.seekTo(0);
                    handler.sendEmptyMessage(0);
                    isplayover = false;
                }
                startAndPause();
            }
        });
        img_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses before opening full screen and passes the bar progress and time label as
                // strings. Removing all handler messages stops the tick while the other screen
                // plays.
                if (videoview.isPlaying()) {
                    videoview.pause();
                    img_stop.setImageResource(R.mipmap.icon_playstop);
                }
                int progress = seek_progress.getProgress();
                String inittime = tv_time_progress.getText().toString().trim();
                Intent intent = new Intent(context, VideoPlayDetailActivity.class);
                intent.putExtra("progress", progress + "");
                intent.putExtra("inittime", inittime + "");
                intent.putExtra("url", url + "");
                startActivity(intent);
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Toggles playback and swaps the icon: icon_play while playing, icon_playstop while paused.
     */
    private void startAndPause() {
        if (videoview.isPlaying()) {
            videoview.pause();
            img_stop.setImageResource(R.mipmap.icon_playstop);
        } else {
            videoview.start();
            img_stop.setImageResource(R.mipmap.icon_play);
        }
    }

    @Override
    protected void initView() {
        changeTitle("详情");
        // The intent values are shown at once; getData later overwrites id, name, desc and
        // collectstatus with the server's values.
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        desc = getIntent().getStringExtra("desc");
        collectstatus = getIntent().getStringExtra("collectstatus");
        if ("0".equals(collectstatus)) {
            //收藏
            tv_collect.setText("收藏");
        } else if ("1".equals(collectstatus)) {
            //已经收藏
            tv_collect.setText("取消收藏");
        }
        tv_name.setText(name);
        tv_desc.setText(desc);
        // Starts asynchronous preparation; playback itself begins in the prepared listener below.
        videoview.setVideoURI(Uri.parse(url));
        getData();
        seek_progress.setOnSeekBarChangeListener(mSeekBarListener);
        // Stops the tick and copies the total-time text into the progress label, so the display
        // reads as finished even if the last tick fell short.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("播放完成", "时间暂停");
                handler.removeMessages(0);
                String times = tv_time_all.getText().toString().trim();
                tv_time_progress.setText(times);
                videoview.pause();
                img_stop.setImageResource(R.mipmap.icon_playstop);
                isplayover = true;
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //视频开始渲染后清除背景
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoview.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
                int time = videoview.getDuration();
                Log.e("视频总时长准备", time + "  转换成秒  " + (time / 1000));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("00:00"));
                String times = simpleDateFormat.format(time);
                tv_time_all.setText(times);
                seek_progress.setMax(time);
                // Seeks to the stored position, so playback resumes where it was if the view
                // prepares again, instead of starting from zero.
                seek_progress.setProgress(currentPosition);
                videoview.seekTo(currentPosition);
                videoview.start();
                // Starts the progress tick; each tick reschedules itself one second later.
                handler.sendEmptyMessage(0);
            }
        });
        videoview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Two downs within 500 ms toggle playback. Downs at 1000 and 1400 ms differ by
                // 400, which triggers the toggle; downs at 1000 and 1600 ms only record the newer
                // time. The touch is never consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long nowtime = System.currentTimeMillis();
                    if (lasttime == 0) {
                        lasttime = nowtime;
                    } else {
                        if ((nowtime - lasttime) > 500) {
                            lasttime = nowtime;
                        } else {
                            lasttime = nowtime;
                            startAndPause();

                            return false;
                        }
                    }
                }
                return false;
            }
        });
        // Hooks from the custom view: on pause the bar snaps to the stored position, and on start
        // the video seeks back to it.
        videoview.setPlayListener(new MyVideoView.PlayListener() {
            @Override
            public void onPause() {
                Log.e("视频播放暂停位置", currentPosition + "    暂停毫秒");
                seek_progress.setProgress(currentPosition);
            }

            @Override
            public void onStart() {
                Log.e("视频播放开始位置", currentPosition + 1 + "    开始毫秒");
                videoview.seekTo(currentPosition);
            }
        });
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek the video. The tick's own setProgress calls report fromUser
            // false, so they do not loop back into a seek. The tick is restarted at once so the
            // label follows the drag.
            if (fromUser) {
                videoview.seekTo(progress);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = seekBar.getProgress();
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * The first switch handles results by arg1: 0, 1, 11 and 12 dismiss the dialog; 2 also toasts
     * the server message; 3 updates the collect label; 4 redraws the details; 5 shares. Messages
     * built with new Message() keep what = 0, so the second switch also runs a progress tick for
     * them.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 1:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 2:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    ToastUtils.show((String) msg.obj);
                    break;
                case 3:
                    //    3:收藏与取消收藏
                    String type = (String) msg.obj;
                    // The collection reply's status "1" means just collected and "2" means just
                    // removed.
                    if ("1".equals(type)) {
                        ToastUtils.show("收藏成功");
                        tv_collect.setText("取消收藏");
                    } else if ("2".equals(type)) {
                        ToastUtils.show("取消收藏成功");
                        tv_collect.setText("收藏");
                    }
                    break;
                case 4:
                    if ("0".equals(collectstatus)) {
                        //收藏
                        tv_collect.setText("收藏");
                    } else if ("1".equals(collectstatus)) {
                        //已经收藏
                        tv_collect.setText("取消收藏");
                    }
                    tv_name.setText(name);
                    tv_desc.setText(desc);
                    break;
                case 5:
                    //获取分享图片成功后的执行操作
                    String userid = getUserInfo("user_id");
                    String shareurl = myapp.getAppId();
                    // The shared link is the web config base plus the share path with this video's
                    // id; the scaled logo goes along as the thumbnail.
                    String url=myapp.getWebConfig()+"/index/index/share?id="+id;
                    String title = name;
                    String description = desc;
                    Log.e("分享链接",url);
                    Log.e("分享链接title",title + "   链接");
                    Log.e("分享链接description",description + "   链接");
                    ShareUtil.shareToweixin(VideoDetailActivity.this, url, title, description, bitmap, shareurl);
                    break;
                case 11:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                case 12:
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
            switch (msg.what) {
                case 0:
                    // Reads the live position, updates the bar and label, and then replaces any
                    // pending tick with one due in 1000 ms, so only one tick chain runs at a time.
                    currentPosition = videoview.getCurrentPosition();
                    seek_progress.setProgress(currentPosition);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("00:00"));
                    String times = simpleDateFormat.format(currentPosition);
                    tv_time_progress.setText(times);
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }

    };

    @Override
    protected void initData() {

    }

    /**
     * Posts the token and id to the detail endpoint. A code of "0" means failure and its msg is
     * toasted through arg1 2. Any other code fills the fields from data and redraws them through
     * arg1 4. A JSON error maps to arg1 1.
     */
    private void getData() {

        String token = getUserInfo("token");
        String url = myapp.getWebConfig() + "/api/banner/vedioDetail";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("id", id);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    String code = object.getString("code");
                    if (code.equals("0")) {
                        //  失败
                        String msgstr = object.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    } else {
                        //  成功
                        JSONObject jsonObject1 = object.getJSONObject("data");
                        id = jsonObject1.getString("id");
                        name = jsonObject1.getString("name");
                        desc = jsonObject1.getString("title");
                        collectstatus = jsonObject1.getString("collection_status");
                        sharelogo = jsonObject1.getString("logo");
                        msg.arg1 = 4;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure whose text equals the not-logged-in message maps to arg1 11 and any
                // other failure to 12; both only dismiss the dialog.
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
     * Toggles collection on the server using the same code convention as getData. On success, the
     * returned status is passed to the handler as arg1 3.
     */
    private void collect() {

        String token = getUserInfo("token");

        String url = myapp.getWebConfig() + "/api/banner/takeCollection";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("id", id);
        RequestManager.getInstance(context).requestAsyn(url, 2, params, new RequestManager.ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                MyLog.e("code--result", result.toString());
                Message msg = new Message();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    String code = object.getString("code");
                    if (code.equals("0")) {
                        //  失败
                        String msgstr = object.getString("msg");
                        msg.obj = msgstr;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    } else {
                        //  成功
                        JSONObject jsonObject1 = object.getJSONObject("data");
                        String status = jsonObject1.getString("status");
                        msg.obj = status;
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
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
     * Downloads the image on a new thread and scales it to exactly 50x50 regardless of aspect
     * ratio. For example, a 200x100 logo uses scale factors 0.25 and 0.5. A failed decode returns
     * without sharing, and an IOException is only printed.
     */
    public void netPicToBmp(final String src) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("FileUtil", src);
                    URL myFileURL = null;
                    myFileURL = new URL(src);
                    //获得连接
                    HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
                    conn.setDoInput(true);
                    //连接设置获得数据流
                    conn.connect();
                    //得到数据流
                    InputStream is = conn.getInputStream();
                    //解析得到图片
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap == null) {
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int newWidth = 50;
                    int newHeight = 50;

                    // 计算缩放因子
                    float scaleWidth = ((float) newWidth) / width;
                    float scaleHeight = ((float) newHeight) / height;

                    // 新建立矩阵
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);

// 创建新的图片
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    // The scaled bitmap is stored in the activity field before arg1 5 is posted,
                    // so the handler reads the new image.
                    VideoDetailActivity.this.bitmap = bitmap;
                    Message msg = new Message();
                    msg.arg1 = 5;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending tick and any queued results so the handler does not touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    @Override
    public void onEventMainThread(InfoEventMessage eventMessage) {
        String type = eventMessage.getMessage();
        if ("视频进度".equals(type)) {
            String messagecontent = eventMessage.getType();
            String[] datastr = messagecontent.split("=");
            String progress = datastr[0];
            String inittime = datastr[1];
            tv_time_progress.setText(inittime);
            currentPosition = Integer.parseInt(progress);
            seek_progress.setProgress(currentPosition);
            videoview.seekTo(currentPosition);
            img_stop.setImageResource(R.mipmap.icon_play);
        } else if ("设备ID已更新退出登录".equals(type)) {
            String messagecontent = eventMessage.getType();
            // The event's type text is passed on with the context, this activity and the collect
            // view to the exit helper.
            ExitAppUtil.getInstance().popbyexit(messagecontent, context, this, tv_collect);
        }
    }
}
