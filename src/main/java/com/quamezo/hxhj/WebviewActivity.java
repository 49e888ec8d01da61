/*
 * Opens the page given in the "url" extra in a WebView with JavaScript on and keeps every followed
 * link inside that view. The page gets an h5_android object whose reback() closes the screen.
 */
package com.quamezo.hxhj;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5页面: loads the "url" extra (some callers also pass "id", which the url already carries)
 * in a WebView set up as TestActivity sets up its own.
 */
public class WebviewActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected int initLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);//图片自适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Page script calls reback() as h5_android.reback().
        webview.addJavascriptInterface(new Waimairenjsobj(), "h5_android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside this
                // WebView instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {
    }

    private final class Waimairenjsobj {
        //给Javascript提供的方法，必须写注解@JavascriptInterface
        @JavascriptInterface
        public void reback() {
            Log.e("返回按钮", "进入返回按钮");
            finish();
        }
    }
}
