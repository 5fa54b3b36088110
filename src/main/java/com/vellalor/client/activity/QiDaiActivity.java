/*
 * Shows a screen whose header shows the "title" extra from the starting intent, with a back icon
 * that finishes the activity; bindLayout supplies the layout resource.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;

public class QiDaiActivity extends BaseActivity{

    @BindView(R.id.fillin_back)
    ImageView fillin_back;
    @BindView(R.id.fillin_toptip)
    TextView fillin_toptip;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // A missing extra yields null, which setText shows as empty text.
        String title=getIntent().getStringExtra("title");
        fillin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fillin_toptip.setText(title);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_qi_dai;
    }


}
