/*
 * Plays one video full screen from a URL and start position passed in the intent. It shows a seek
 * bar, elapsed and total time labels, and title and seek-bar overlays that hide three seconds
 * after the last touch. The main-thread handler runs a refresh loop that keeps re-posting itself
 * and copies the player position into the seek bar and elapsed label: onPrepared starts it,
 * onCompletion stops it, and the play button restarts it after completion. Seek bar values are
 * milliseconds because its maximum is set to the video duration. Leaving through the back or
 * screen button posts the position on EventBus and finishes the activity.
 */
package com.quamezo.hxhj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bean.VideoListBean;
import com.braberia.CustomProgressDialog;
import com.braberia.MyVideoView;
import com.util.DensityUtil;
import com.util.ExitAppUtil;
import com.util.InfoEventMessage;
import com.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//视频全屏播发界面
public class VideoPlayDetailActivity extends Activity{
    @BindView(R.id.videoview)
    MyVideoView videoview;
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
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_seekbar)
    LinearLayout ll_seekbar;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    private List<VideoListBean.DataBeanX.DataBean> booklist = new ArrayList<>();
    private List<VideoListBean.DataBeanX.DataBean> booklisttemp = new ArrayList<>();
    private String url,id;
    private Context context;
    private CustomProgressDialog customProgressDialog;
    /**
     * Schedules the delayed hiding of the title and seek-bar overlays; it is separate from the
     * refresh handler so that clearing one queue leaves the other running.
     */
    private Handler handlerdelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videoplaydetail);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it the device-ID
        // subscriber below never receives events.
        EventBus.getDefault().register(this);
        context=this;
        customProgressDialog = new CustomProgressDialog(this, "", R.style.CommProgressDialog);
        // The dialog window is 70% opaque, and dimAmount 0 keeps the video behind it from
        // darkening.
        WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
        lp.alpha = 0.7f;
        lp.dimAmount = 0f;
        customProgressDialog.getWindow().setAttributes(lp);
        // initView must run after ButterKnife.bind, because it reads and configures the bound
        // views.
        initView();
        initListener();
    }

    protected void initListener() {
        img_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The screen button and the back button do the same handoff: they post
                    // "progress=elapsed", for example "42000=00:42", as the "视频进度" event, then
                    // close this screen.
                    int progress = seek_progress.getProgress();
                    String toString = tv_time_progress.getText().toString();
                    String trim = toString.trim();
                    EventBus.getDefault().post(new InfoEventMessage("视频进度",progress+"="+trim));//携带数据
                    VideoPlayDetailActivity.this.finish();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = seek_progress.getProgress();
                String toString = tv_time_progress.getText().toString();
                String trim = toString.trim();
                EventBus.getDefault().post(new InfoEventMessage("视频进度",progress+"="+trim));//携带数据
                VideoPlayDetailActivity.this.finish();
            }
        });
        img_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so a double press does not toggle play and pause
                // twice.
                if (DensityUtil.isFastDoubleClick()) {
                    return;
                }
                // After completion the player sits at the end and the refresh loop is stopped, so
                // the bar and player are rewound to 0 and the loop restarted before toggling into
                // playback.
                if (isplayover){//播放完成后自动将时长调回0将进度也调回0
                    int videototaltime = videoview.getDuration();
                    Log.e("视频总时长按钮",videototaltime+"  转换成秒  "+videototaltime/1000);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("00:00"));
                    String date = simpleDateFormat.format(videototaltime);
                    tv_time_all.setText(date);
                    seek_progress.setMax(videototaltime);
                    seek_progress.setProgress(0);
                    videoview.seekTo(0);
                    handler.sendEmptyMessage(0);
                    isplayover=false;
                }
                startAndPause();
            }
        });
    }
    /**
     * Toggles on the player's current state and swaps the button icon to match, so the icon always
     * reflects what the press just did.
     */
    private void startAndPause(){
        if (videoview.isPlaying()){
            videoview.pause();
            img_stop.setImageResource(R.mipmap.icon_playstop);
        }else {
            videoview.start();
            img_stop.setImageResource(R.mipmap.icon_play);
        }
    }
    protected void initView() {
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        String progress = getIntent().getStringExtra("progress");
        // The "progress" extra must be a decimal integer string of milliseconds; a null or
        // non-numeric value makes parseInt throw and onCreate fail.
        currentprogress=Integer.parseInt(progress);
        String inittime = getIntent().getStringExtra("inittime");
        String videourl = getIntent().getStringExtra("url");
        handlerdelay=new Handler();
        // The passed-in elapsed text is shown until the first refresh tick replaces it with the
        // player's position.
        tv_time_progress.setText(inittime);
        videoview.setVideoURI(Uri.parse(videourl));
        videoview.start();
        //设置播放进度改变监听
       seek_progress.setOnSeekBarChangeListener(mSeekBarListener);
        //设置MediaPlayer播放完成监听
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            // Stopping message 0 ends the refresh loop, and the total-time text is copied into the
            // elapsed label so it reads full rather than a position a few milliseconds short.
            public void onCompletion(MediaPlayer mp){
                Log.e("播放完成","时间暂停");
                handler.removeMessages(0);
                String toString = tv_time_all.getText().toString();
                String trim = toString.trim();
                tv_time_progress.setText(trim);
                videoview.pause();
                img_stop.setImageResource(R.mipmap.icon_playstop);
                isplayover=true;
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false reports the error as unhandled, which makes MediaPlayer go on to
                // call the completion listener above.
                return false;
            }
        });
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The background is cleared only once the first frame is rendered, so
                        // nothing blank shows through before the video appears.
                        if (what == mp.MEDIA_INFO_VIDEO_RENDERING_START) {//解决播放界面空白问题
                            videoview.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
                int videototaltime = videoview.getDuration();
                Log.e("视频总时长准备",videototaltime+"  转换成秒  "+videototaltime/1000);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                // "00:00" is not a recognised zone ID, so Java returns GMT; milliseconds then
                // format as elapsed time without a local offset, for example 125000 becomes
                // "02:05". The mm:ss pattern only covers under an hour.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("00:00"));
                String date = simpleDateFormat.format(videototaltime);
                tv_time_all.setText(date);
                // Setting the maximum to the duration in milliseconds makes every progress value a
                // player position, so currentprogress can be given to both setProgress and seekTo
                // unchanged.
                seek_progress.setMax(videototaltime);
                seek_progress.setProgress(currentprogress);
                videoview.seekTo(currentprogress);
                // Clearing pending hides first means only one three-second countdown is ever
                // queued.
                handlerdelay.removeCallbacksAndMessages(null);
                handlerdelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_title.setVisibility(View.GONE);
                        ll_seekbar.setVisibility(View.GONE);
                    }
                },3000);

                handler.sendEmptyMessage(0);//开始刷新播放进度
            }
        });
        videoview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each press shows the overlays and restarts the three-second hide timer. Two
                // presses within 500 ms toggle playback: presses at 1000 and 1300 ms differ by
                // 300, so startAndPause runs. Presses 800 ms apart only reset lasttime.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    ll_title.setVisibility(View.VISIBLE);
                    ll_seekbar.setVisibility(View.VISIBLE);
                    handlerdelay.removeCallbacksAndMessages(null);
                    handlerdelay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_title.setVisibility(View.GONE);
                            ll_seekbar.setVisibility(View.GONE);
                        }
                    },3000);
                    long curtime=System.currentTimeMillis();
                    if (lasttime==0) {
                        lasttime=curtime;
                    }else {
                        if (curtime-lasttime>500) {//如果两次点鸡时间差超过500毫秒
                            lasttime=curtime;
                        }else {//二连击有效
                            lasttime=curtime;
                            startAndPause();
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the view's own handling still
                // sees it.
                return false;
            }
        });
        videoview.setPlayListener(new MyVideoView.PlayListener() {
            @Override
            public void onPause() {
                // On a pause reported by the video view, the seek bar is moved to the exact stop
                // position so it does not lag behind the last refresh tick.
                int currentPosition = videoview.getCurrentPosition();
                Log.e("视频播放暂停位置", currentPosition+"    暂停毫秒");
                seek_progress.setProgress(currentPosition);
            }
            @Override
            public void onStart() {
                int currentPosition = videoview.getCurrentPosition();
                Log.e("视频播放开始位置", currentPosition+1+"    开始毫秒");
                videoview.seekTo(currentPosition);
            }
        });
    }
    /**
     * Start position in milliseconds from the intent; it is applied in onPrepared once the
     * duration is known.
     */
    Integer currentprogress=0;
    /**
     * Time in ms of the previous touch-down; 0 means no press has been recorded yet.
     */
    private long lasttime=0;
    @Override
    protected void onResume() {
        super.onResume();
        videoview.start();//来重启视频显示
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消注册
        // Removing all queued messages ends the refresh loop, so no tick touches views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Set by onCompletion and cleared by the play button, which uses it to rewind before
     * replaying.
     */
    boolean isplayover=false;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Refresh messages come from sendEmptyMessage, which leaves arg1 at 0, so every tick
            // also runs case 0 and dismisses the dialog if it is showing.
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
                case 2://请求网络错误
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    // Case 2 expects msg.obj to be a String and shows it as a toast.
                    String notice = (String) msg.obj;
                    ToastUtils.show(notice);
                    break;
                case 3://无网络连接
                case 4:
                case 5:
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
            }
            // Each tick reads the player position, puts it into the bar and the elapsed label, and
            // re-posts itself with no delay, so it repeats until message 0 is removed.
            if (msg.what == 0) {//在SEEKBAR拖动的时候对当前时间进行显示不然就是一个数字不好看，并将当前数值赋回
                int currentPosition = videoview.getCurrentPosition();
                seek_progress.setProgress(currentPosition);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("00:00"));
                String date = simpleDateFormat.format(currentPosition);
                tv_time_progress.setText(date);
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 0);
            }
        }
    };
    //设置一个滑动监听
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags seek the player; changes made by setProgress in the refresh loop
            // report fromUser false and would otherwise seek on every tick.
            if (fromUser) {//人为拖动滑动条时调用这个监听，避免系统引起的改变进度
                videoview.seekTo(progress);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = seekBar.getProgress();
                // The loop is restarted right away so the elapsed label follows the drag instead
                // of waiting for the next tick.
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

    //设备ID更新时退出登录
    @Subscribe
    public void onEventMainThread(InfoEventMessage messageEvent) {
        // Only the device-ID logout event is handled; its type field carries the new device ID
        // passed to ExitAppUtil.
        if ("设备ID已更新退出登录".equals(messageEvent.getMessage())) {
            String DeviceId = messageEvent.getType();
            ExitAppUtil.getInstance().popbyexit(DeviceId, context, this, tv_time_all);
        }
    }
}
