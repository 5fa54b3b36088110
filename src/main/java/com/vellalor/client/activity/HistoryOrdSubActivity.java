/*
 * Shows a menu of up to three order-history rows, each shown or hidden by a static flag in
 * Constants, and opens the history-order screen with a row-specific code when a row is tapped. The
 * view fields are filled in by HistoryOrdSubActivity_ViewBinding, and all of its click listeners
 * route to onViewClicked here.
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

public class HistoryOrdSubActivity extends BaseActivity {

    @BindView(R.id.wddd_djddll)
    LinearLayout wdddDjddll;
    @BindView(R.id.wddd_ptddline)
    TextView wdddPtddline;
    @BindView(R.id.wddd_ptddll)
    LinearLayout wdddPtddll;
    @BindView(R.id.wddd_zcddline)
    TextView wdddZcddline;
    @BindView(R.id.wddd_zcddll)
    LinearLayout wdddZcddll;
    @BindView(R.id.tv_paotui_name)
    TextView tv_paotui_name;




    @Override
    protected int bindLayout() {
        return R.layout.historyordsub_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

        // The flags are read only here, so changing them later does not affect a screen that is
        // already open.
        if (Constants.has_dj) {
            // Only the pt and zc rows have a separator line to toggle; the dj row has none.
            wdddDjddll.setVisibility(View.VISIBLE);
        } else {
            wdddDjddll.setVisibility(View.GONE);
        }
        if (Constants.has_pt) {
            wdddPtddll.setVisibility(View.VISIBLE);
            wdddPtddline.setVisibility(View.VISIBLE);
        } else {
            wdddPtddll.setVisibility(View.GONE);
            wdddPtddline.setVisibility(View.GONE);
        }
        if (Constants.has_zc) {
            wdddZcddll.setVisibility(View.VISIBLE);
            wdddZcddline.setVisibility(View.VISIBLE);
        } else {
            wdddZcddll.setVisibility(View.GONE);
            wdddZcddline.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.wddd_back, R.id.wddd_djddll, R.id.wddd_ptddll, R.id.wddd_zcddll})
    public void onViewClicked(View view) {
        // Each row passes its own code ("dj", "pt" or "zc") to gotoHistoryOrdActivity, and the
        // back button finishes the activity; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.wddd_back:
                finish();
                break;
            case R.id.wddd_djddll:
                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("dj");
                break;
            case R.id.wddd_ptddll:
                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("pt");
                break;
            case R.id.wddd_zcddll:
                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("zc");
                break;
        }
    }
}
