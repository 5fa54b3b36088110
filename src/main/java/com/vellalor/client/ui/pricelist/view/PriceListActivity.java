/*
 * Shows a price list page in a WebView and lets the user switch among three tabs, with loading and
 * refreshing done by a PriceListCompl presenter that receives this activity. initDatas configures
 * the WebView before it creates the presenter, so the presenter's first load already uses these
 * settings. The tab listener and the back button both forward to the presenter.
 */
package com.vellalor.client.ui.pricelist.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.ui.pricelist.presenter.PriceListCompl;

public class PriceListActivity extends BaseActivity {

    /**
     * Created in initDatas; the tab listener and back button call it, so they are attached only
     * after it exists.
     */
    PriceListCompl priceListCompl;

    /**
     * These fields are not private so that the binding class can assign them.
     */
    @BindView(R.id.mWebView)
    public WebView mWebView;
    @BindView(R.id.pricelist_back)
    public ImageView pricelistBack;
    @BindView(R.id.rg_list)
    RadioGroup rgList;
    @BindView(R.id.rb_dj)
    public RadioButton rbDj;
    @BindView(R.id.rb_pt)
    public RadioButton rbPt;
    @BindView(R.id.rb_zc)
    public RadioButton rbZc;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        initWebView();
        priceListCompl = new PriceListCompl(this);
        priceListCompl.doWebView();

        // An int extra "type" of 10 hides the tabs and loads tab 2 directly; any other value, or
        // no extra (read as 0), keeps the tabs.
        if (getIntent().getIntExtra("type", 0)==10){
            rgList.setVisibility(View.GONE);
            priceListCompl.doRefreshTap(2);
        }

        rgList.setOnCheckedChangeListener(new TabChangeListener());

        pricelistBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceListCompl.doBackFinish();
            }
        });

    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        // The API-level check below sets the layout algorithm again, so this value never stays in
        // effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With built-in zoom on and display controls off, pinch zoom works without on-screen zoom
        // buttons.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_price_list;
    }

    class TabChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Maps the checked button to the presenter's tab index: rb_dj is 1, rb_pt is 2, rb_zc
            // is 3; other ids do nothing.
            switch (checkedId) {
                case R.id.rb_dj:
                    priceListCompl.doRefreshTap(1);
                    break;
                case R.id.rb_pt:
                    priceListCompl.doRefreshTap(2);
                    break;
                case R.id.rb_zc:
                    priceListCompl.doRefreshTap(3);
                    break;
            }
        }
    }
}
