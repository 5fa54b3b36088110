/*
 * Waiting screen for a placed order. It parses the order JSON from the intent extra "order", fills
 * the summary views, and hands control to BwBWatingCompl. The presenter is created in initDatas
 * and starts watching the order status at once; that can finish this screen and move on. Back and
 * cancel clicks share onViewClicked, which passes them to the presenter. The @BindView fields are
 * filled, and the clicks wired, by BwbWatingActivity_ViewBinding.
 */
package com.vellalor.client.ui.orderwaiting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.ui.orderwaiting.presenter.BwBWatingCompl;
import com.vellalor.client.view.GifView;

/**
 * 帮我办等待页面
 */

public class BwbWatingActivity extends BaseActivity {


    @BindView(R.id.pricelist_back)
    ImageView pricelistBack;
    @BindView(R.id.zcjgb_toptv)
    TextView zcjgbToptv;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_start_price)
    TextView tv_start_price;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sm_price)
    TextView tvSmPrice;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_bwb)
    TextView mTvBwb;

    /**
     * Created in initDatas; it runs the cancel request and owns the status listener for this
     * screen.
     */
    BwBWatingCompl watingCompl;

    /**
     * Public so the presenter can read the order id; parsed from the "order" extra in initDatas.
     */
    public OrderInfo orderInfo;


    @Override
    protected int bindLayout() {
        return R.layout.activity_bwb_wating;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        String order = getIntent().getStringExtra("order");
        // The goods type label comes from stored values, not from the order itself.
        String typestr = FutileUtils.getValue(this,"knight_good_type");
        orderInfo = JSON.parseObject(order, OrderInfo.class);

        tvAddress.setText(orderInfo.getReciever_address());
        tvType.setText(typestr);
        tvContent.setText(orderInfo.getRemark());
        // The two charges get " 元" appended; the subtotal is shown as it arrives.
        tv_start_price.setText(orderInfo.getKnight_charge() + " 元");
        tvTime.setText(orderInfo.getStart_time());
        tvSmPrice.setText(orderInfo.getSmall_charge() + " 元");
        tvSubtotal.setText(orderInfo.getSubtotal());
        watingCompl = new BwBWatingCompl(this);
        // Must run after orderInfo is parsed, because the listener is keyed on orderInfo.getId().
        watingCompl.getOorderStatus();
        mTvBwb.setText("帮我办");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the GIF animation once the screen is destroyed.
        gifView.setPaused(true);
    }

    /**
     * Both ids share one handler; the switch picks the presenter action by the clicked view's id.
     */
    @OnClick({R.id.pricelist_back, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pricelist_back:
                watingCompl.doFinish();
                break;
            case R.id.tv_cancel_order:
                watingCompl.doCancel_order();
                break;
        }
    }
}
