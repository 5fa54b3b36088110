package com.vellalor.client.activity;

import android.os.Bundle;

/**
 * The web page of the "loadurl" extra, shown by WebViewActivity.
 */
public class WebViewInCarActivity extends WebViewActivity {

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        getIntent().putExtra("weburl", getIntent().getStringExtra("loadurl"));
        super.initDatas(savedInstanceState);
    }
}
