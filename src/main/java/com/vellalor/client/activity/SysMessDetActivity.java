/*
 * Shows one announcement passed in as JSON and records it as read. initDatas parses the
 * "messagedet" extra and appends the id to the comma-delimited "readmessageId" value that
 * SysMessActivity checks. When the id is numeric, it cancels the status-bar notification with that
 * id. It then fills the title, time and content, and loads the image only when a real URL is
 * present.
 */
package com.vellalor.client.activity;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.MyAnnouncement;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.FutileUtils;
import com.squareup.picasso.Picasso;

/**
 * 消息详情界面
 */
public class SysMessDetActivity extends BaseActivity {


    /**
     * 标题
     */
    @BindView(R.id.messdet_title)
    TextView messdetTitle;
    /**
     * 时间
     */
    @BindView(R.id.messdet_time)
    TextView messdetTime;
    /**
     * 图画
     */
    @BindView(R.id.messdet_picture)
    ImageView messdetPicture;
    /**
     * 内容
     */
    @BindView(R.id.messdet_content)
    TextView messdetContent;

    @Override
    protected int bindLayout() {
        return R.layout.sysmessdet_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        String readmessageId = FutileUtils.getValue(context, "readmessageId");
        Intent intent = getIntent();
        String messagedet = intent.getStringExtra("messagedet");
        // The extra is the JSON that SysMessActivity serialized from the tapped row.
        MyAnnouncement myAnnouncement = JSON.parseObject(messagedet, MyAnnouncement.class);
        final String id = myAnnouncement.getId();
        // Example: an empty value becomes ",", and adding 12 gives ",12,". Adding 34 then gives
        // ",12,34,". Already-present ids are skipped, so no duplicates are stored.
        if (!readmessageId.contains("," + id + ",")) {
            if (readmessageId.equals("")){
                readmessageId = ",";
            }
            readmessageId += id + ",";
            FutileUtils.saveValue(context, "readmessageId", readmessageId);
        }
        /* 如果id是数字，根据id关闭通知栏里的消息 */
        if (FutileUtils.contentisintegerNumer(id)) {
            // Only digit-only ids are parsed, so parseInt is reached only for values that pass the
            // integer check.
            int messageid = Integer.parseInt(id);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
            notificationManager.cancel(messageid);
        }
        messdetTitle.setText(myAnnouncement.getTitle());
        messdetTime.setText(myAnnouncement.getCreated_at());
        messdetContent.setText(myAnnouncement.getContent());
        // A missing image, an empty string, or the text "null" all hide the view.
        if (null!=myAnnouncement.getImg()&& !myAnnouncement.getImg().equals("") && !myAnnouncement.getImg().equals("null")){
            messdetPicture.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(myAnnouncement.getImg())
                    .error(R.mipmap.ic_launcher)
                    .into(messdetPicture);
        }else{
            messdetPicture.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.messdet_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.messdet_back:
                finish();
                break;
        }
    }

}
