/*
 * Shows the about screen: the layout comes from bindLayout, initDatas fills the one bound text
 * view, and the back button closes the activity.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;

/**
 * 关于我们: the app's name, company and version.
 */
public class AbuotUsActivity extends BaseActivity {

    @BindView(R.id.aboutus_version)
    TextView aboutusVersion;

    @Override
    protected int bindLayout() {
        return R.layout.aboutus_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Company name on the first line; 版本 and the version name on the second.
        aboutusVersion.setText(Constants.ComPany + "\n版本 " + Constants.VERSION_NAME);
    }

    @OnClick(R.id.aboutus_back)
    public void onViewClicked(View view) {
        finish();
    }
}
