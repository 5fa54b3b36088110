package com.vellalor.client.activity;

import android.os.Bundle;

import com.vellalor.client.ui.pricelist.view.PriceListActivity;

/**
 * The price list opened on the tab of the "sub" extra ("dj", "pt" or "zc").
 */
public class PriceListdetActivity extends PriceListActivity {

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        String sub = getIntent().getStringExtra("sub");
        if ("pt".equals(sub)) {
            rbPt.setChecked(true);
        } else if ("zc".equals(sub)) {
            rbZc.setChecked(true);
        } else if ("dj".equals(sub)) {
            rbDj.setChecked(true);
        }
    }
}
