/*
 * Shows a web page inside the app. initDatas reads the page address and title from the launching
 * intent's "weburl" and "tips" extras, puts the title in the top bar, configures the WebView and
 * loads the address. Links tapped inside the page load in the same WebView. The system back key
 * steps back through that page history before closing the screen, while the web_back button closes
 * the screen directly.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;

/**
 * 内置网页
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // getStringExtra returns null when the intent has no "weburl" extra, and that null
        // replaces the field's default address.
        URL = getIntent().getStringExtra("weburl");
        tips = getIntent().getStringExtra("tips");
        web_toptv.setText(tips);
        // initWebView works on this reference, so the lookup must come before that call.
        webView = findViewById(R.id.mWebView);
        initWebView();
        webView.loadUrl(URL);
    }

    @OnClick({R.id.web_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web_back:
                finish();
                break;
        }
    }

    private String URL = "http://www.baidu.com";
    private String tips = "";
    @BindView(R.id.web_toptv)
    TextView web_toptv;
    private WebView webView;

    private String userid;

    /**
     * Enables JavaScript, DOM storage and geolocation, fits wide pages to the screen, turns zoom
     * off, and sets cache, font and text-encoding defaults before attaching a client.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置定位是否可用
        settings.setGeolocationEnabled(true);
        // 允许与js代码交互
        settings.setJavaScriptEnabled(true);
        //设置DOM Storage是否可用
        settings.setDomStorageEnabled(true);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        //设置页面不支持缩放
        settings.setSupportZoom(false);
        //使用宽视图
        settings.setUseWideViewPort(true);
        //不显示放大缩小按钮
        settings.setDisplayZoomControls(false);
        //设置内置缩放控件显示
        settings.setBuiltInZoomControls(true);
        //设置是否开启程序缓存
        settings.setAppCacheEnabled(true);
        //加载网页中所有图片
        settings.setLoadsImagesAutomatically(true);
        //设置是否需要初始焦点
        settings.setNeedInitialFocus(false);
        //设置是否使用默认缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置默认的字体大小
        settings.setDefaultFontSize(15);
        //设置WebView正文字体大小
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        //设置网页文字编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        webView.loadUrl(URL);
        // Loading the address here and returning true keeps every navigated link inside this
        // WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, so the screen closes only when the WebView
        // has no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.webview_activity;
    }
}
