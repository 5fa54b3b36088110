/*
 * Shows up to three price-list rows. Each row is made visible or hidden from a static flag in
 * Constants and labelled with a matching static name. A tapped row opens the price list through
 * ActivityJumpControl, which receives a short code identifying the row. The back control closes
 * the screen.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;

public class PriceListSubActivity extends BaseActivity {

    @BindView(R.id.wdprice_djjgb)
    TextView wdpriceDjjgb;
    @BindView(R.id.wdprice_djjgbll)
    LinearLayout wdpriceDjjgbll;
    @BindView(R.id.wdprice_ptjgbline)
    TextView wdpricePtjgbline;
    @BindView(R.id.wdprice_ptjgb)
    TextView wdpricePtjgb;
    @BindView(R.id.wdprice_ptjgbll)
    LinearLayout wdpricePtjgbll;
    @BindView(R.id.wdprice_zcjgbline)
    TextView wdpriceZcjgbline;
    @BindView(R.id.wdprice_zcjgb)
    TextView wdpriceZcjgb;
    @BindView(R.id.wdprice_zcjgbll)
    LinearLayout wdpriceZcjgbll;


    @Override
    protected int bindLayout() {
        // This layout must contain every id used in PriceListSubActivity_ViewBinding, or binding
        // throws.
        return R.layout.pricelistsub_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Each label is a name joined to a fixed suffix. If the name is null, Java string
        // concatenation shows the word null before the suffix.
        if (Constants.has_dj) {
            wdpriceDjjgb.setText(Constants.VIP_dj_name + "价格表");
            wdpriceDjjgbll.setVisibility(View.VISIBLE);
        } else {
            wdpriceDjjgbll.setVisibility(View.GONE);
        }
        // The dj row has no separator view. The pt and zc rows show or hide their separator lines
        // together with the row.
        if (Constants.has_pt) {
            wdpricePtjgb.setText(Constants.VIP_pt_name + "价格表");
            wdpricePtjgbll.setVisibility(View.VISIBLE);
            wdpricePtjgbline.setVisibility(View.VISIBLE);
        } else {
            wdpricePtjgbll.setVisibility(View.GONE);
            wdpricePtjgbline.setVisibility(View.GONE);
        }
        if (Constants.has_zc) {
            wdpriceZcjgb.setText(Constants.VIP_car_name + "价格表");
            wdpriceZcjgbll.setVisibility(View.VISIBLE);
            wdpriceZcjgbline.setVisibility(View.VISIBLE);
        } else {
            wdpriceZcjgbll.setVisibility(View.GONE);
            wdpriceZcjgbline.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.wdprice_back, R.id.wdprice_djjgbll, R.id.wdprice_ptjgbll, R.id.wdprice_zcjgbll})
    public void onViewClicked(View view) {
        // Rows set to GONE receive no taps, so a code is sent only for a row whose flag was true
        // when initDatas ran. Ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.wdprice_back:
                finish();
                break;
            case R.id.wdprice_djjgbll:
                // dj, pt and zc are the only codes passed on, one for each row.
                ActivityJumpControl.getInstance(activity).gotoPriceListActivity("dj");
                break;
            case R.id.wdprice_ptjgbll:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivity("pt");
                break;
            case R.id.wdprice_zcjgbll:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivity("zc");
                break;
        }
    }
}
