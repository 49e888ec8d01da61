/*
 * A test screen with download and play buttons, a grid of nine numbered cells and a WebView that
 * talks to its page through a JavaScript bridge. The download button runs DownUtil2 on a separate
 * thread, and the play button replays a fixed local file through the single MediaPlayer created in
 * initView and released in onDestroy. The back key is first offered to the page's JavaScript, and
 * the value it returns decides whether the native side navigates back or closes the screen. The
 * page can also close the screen by calling reback through the bridge object.
 */
package com.quamezo.hxhj;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.TestTableAdapter;
import com.braberia.MyGraidView;
import com.util.DownUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {



    private Button btn_play,btn_down;//播放，下载
    private TextView tv_text;

    /**
     * Created in initView and released in onDestroy; the play methods assume it exists.
     */
    private MediaPlayer mediaPlayer;
    private MyGraidView gridview;

    private WebView webview;

    private static final String PATH = Environment.getExternalStorageDirectory().getPath()+"/huixueji_music/";

    @Override
    protected int initLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Frees the native player; setting the field to null keeps a released instance from being
        // used again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {

        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flag 2 selects the download branch in MyThread.run; the work runs on its own
                // thread rather than the UI thread.
                new MyThread(2).start();
            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                play2();
            }
        });


    }
    public void  play(){

        // reset returns the player to its idle state so a new data source can be set on every tap.
        // The file is checked first. prepareAsync does not block, and playback starts in
        // onPrepared. Any failure shows a permission hint.
        mediaPlayer.reset();
        File file=new File("/storage/emulated/0/storage/emulated/0/huixueji_music/v1.mp3");
        if (file.exists()) {
            try {
                mediaPlayer.setDataSource("/storage/emulated/0/storage/emulated/0/huixueji_music/v1.mp3");
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) { player.start(); } });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "请检查是否有写SD卡权限", Toast.LENGTH_SHORT).show();
            }
        } else { Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show(); }

    }

    public void  play2(){

        // The player is reset before each use. prepare() is synchronous, so the calling thread
        // waits until the file is ready before start; exceptions are only printed.
        mediaPlayer.reset();

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer.setDataSource("/storage/emulated/0/test_music/i_remember.mp3");
                mediaPlayer.prepare();
            } else {
                mediaPlayer.setDataSource("/storage/emulated/0/test_music/i_remember.mp3");
                mediaPlayer.prepare();
            }
            mediaPlayer.start();

        } catch (Exception e) {
           e.printStackTrace();
        }


    }
    @Override
    protected void initView() {

        changeTitle("赵一鸣");

        // The nine labels "1" to "9" fill the grid through TestTableAdapter.
        List<String> list=new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        getVoiceList("name");
        tv_text=findViewById(R.id.tv_text);
        btn_down=findViewById(R.id.btn_down);
        btn_play=findViewById(R.id.btn_play);
        mediaPlayer = new MediaPlayer();
        gridview =  findViewById(R.id.gridview);
        TestTableAdapter tableAdapter=new TestTableAdapter(context,list);

        gridview.setAdapter(tableAdapter);

        webview=findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);//图片自适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // The page reaches this object as h5_android; only its @JavascriptInterface methods are
        // callable from script.
        webview.addJavascriptInterface(new Waimairenjsobj(), "h5_android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded inside this WebView, and returning true stops the system
                // from handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);




            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient behaviour cancels the load when the certificate fails.
                super.onReceivedSslError(view, handler, error);
            }


        });

        webview.loadUrl("https://h5.example/dist/index.html");

    }

    @Override
    protected void initData() {

    }
    /**
     * Returning true consumes only the back key; other keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The call is asynchronous and the key is consumed at once, so navigation happens in
            // the callback. The result arrives JSON-encoded: "false", or "null" when the function
            // is missing or returns nothing, triggers native back. "true" leaves it to the page,
            // and any other value does nothing.
            webview.evaluateJavascript("javascript:_Native_backListener()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                    if ("false".equals(value) ||"null".equals(value)){
                        showToast("执行安卓返回方法");
                        goBack();
                    }else if("true".equals(value)){
                        showToast("h5处理，客户端不做任何操作");
                    }

                }
            });

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private long lastClickTime;
    private int backPressedCounter;
    /**
     * WebView能后退则后退，否则关闭页面
     */
    private void goBack() {
        if (webview.canGoBack()) {
            webview.goBack(); //goBack()表示返回WebView的上一页面
        } else {
            finish();
        }

    }



    private final class Waimairenjsobj{
        //给Javascript提供的方法，必须写注解@JavascriptInterface
        @JavascriptInterface
        public void reback(){
            Log.e("返回按钮","进入返回按钮");
            // Bridge calls arrive on a WebView background thread rather than the main thread.
            finish();
        }


    }
    /**
     * The no-argument constructor leaves flag at 0, which makes run do nothing; only flag 2 starts
     * a download.
     */
    class MyThread extends Thread {
        private int flag=0;
        public MyThread() {
        }
        public MyThread(int flag) {
            this.flag=flag;
        }

        @Override
        public void run() {
            if (2 == flag) {
                //初始化
                DownUtil2 downUtil = new DownUtil2("https://files.example/fastmemory/uploads/20200612/3db358824b16959e4a362bff7110d5c8.mp3", "i_remember.mp3",0L);                //开始下载
                // The remote file is saved as i_remember.mp3, the same name that play2 opens.
                downUtil.start();
            }

        }
    }
}
