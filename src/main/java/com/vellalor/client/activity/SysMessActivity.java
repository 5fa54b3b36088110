/*
 * Lists system announcements for a city. initDatas reads the stored notification ids and the
 * "cityname" extra, then creatAdapter attaches a list adapter and immediately calls
 * getNotifications. The reply's array is parsed, reversed and pushed into the adapter. Each row
 * colors its title and time according to whether the id appears in the stored "readmessageId"
 * string, which SysMessDetActivity appends to. A row click serializes that announcement to JSON
 * and opens the detail page, and onResume redraws the rows so that a message read there shows as
 * read.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.MyAnnouncement;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息界面
 */
public class SysMessActivity extends BaseActivity {
    /**
     * 消息列表
     */
    @BindView(R.id.sysmess_list)
    ListView sysmessList;
    /**
     * Created in creatAdapter. It stays null when initDatas finishes early, which is why onResume
     * checks the list size before using it.
     */
    private MyBaseAdapter<MyAnnouncement> adapter;
    /**
     * The stored notification id string, sent unchanged as "notification_ids".
     */
    private String notifications = "";
    /**
     * Taken from the "cityname" intent extra and sent as "branch_name".
     */
    private String cityname = "";
    /**
     * Starts empty and is replaced wholesale by each successful load.
     */
    private List<MyAnnouncement> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.sysmess_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        /**
         * 任务被带到前台时直接关闭本页面
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        notifications = FutileUtils.getValue(context, "notifications");
        cityname = getIntent().getStringExtra("cityname");
        // Creating the adapter also starts the first load, so the list view is attached before any
        // data arrives.
        creatAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null and size check matters when initDatas returned early: the list is still empty,
        // and adapter was never created.
        if (null != list && list.size() > 0) {
            // Redrawing on return picks up ids that the detail page added to "readmessageId", so
            // those rows change color.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.sysmess_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sysmess_back:
                finish();
                break;
        }
    }

    private void creatAdapter() {
        adapter = new MyBaseAdapter<MyAnnouncement>(this, R.layout.sysmess_activity_item, list) {
            @Override
            protected void initialData(int position, View converView, ViewGroup parent) {
                LinearLayout messageLayout = (LinearLayout) converView.findViewById(R.id.message_ll);
                TextView message_type = (TextView) converView.findViewById(R.id.message_type);
                TextView message_content = (TextView) converView.findViewById(R.id.message_content);
                TextView message_title = (TextView) converView.findViewById(R.id.message_title);
                TextView message_time = (TextView) converView.findViewById(R.id.message_time);
                MyAnnouncement item = getItem(position);
                // The item is serialized here so that the detail page can rebuild the same
                // announcement from the extra.
                final String messagedet = JSON.toJSONString(item);
                String id = item.getId();

                // The stored value is read again for every row, so a change made on the detail
                // page shows up at the next redraw.
                String string = FutileUtils.getValue(SysMessActivity.this.context, "readmessageId");
                // Ids are stored as ",12,34,". Wrapping the id in commas keeps id 3 from matching
                // inside 34.
                boolean contains = string.contains("," + id + ",");
                message_time.setText(item.getCreated_at());
                message_title.setText(item.getTitle());
                message_content.setText(item.getContent());
                message_type.setText(item.getType());
                // The first color is used for read rows and the second for unread rows, and the
                // same test drives the time color below.
                if (contains) {
                    message_title.setTextColor(Color.parseColor("#B9BABA"));
                } else {
                    message_title.setTextColor(Color.parseColor("#3b3b3b"));
                }

                if (contains) {
                    message_time.setTextColor(Color.parseColor("#B9BABA"));
                } else {
                    message_time.setTextColor(Color.parseColor("#3b3b3b"));
                }

                messageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is set again on every bind, so a recycled row always opens
                        // its current item.
                        ActivityJumpControl.getInstance(SysMessActivity.this.activity).gotoMessageDetailsActivity(messagedet);
                    }
                });

            }
        };
        sysmessList.setAdapter(adapter);
        getNotifications();
    }

    /**
     * 获取公告列表
     */
    private void getNotifications() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        // The city comes from the intent extra, so the list depends on the caller passing
        // "cityname".
        params.addFormDataPart("branch_name", cityname);
        params.addFormDataPart("notification_ids", notifications);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);


        LogUtil.showELog(TAG, "params>>>" + params.toString());
        LogUtil.showELog(TAG, "URL>>>" + URLManager.getNotifications());
        /*************************** 参数设置结束****************************/

        HttpRequest.post(URLManager.getNotifications(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String json) {
                try {
                    LogUtil.showELog(TAG, "获取公告>>" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    LogUtil.showELog(TAG, "获取公告>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    if (result.equals("pass")) {
                        String notifications = jsonObject.getString("notifications");
                        // fastjson maps each array element onto MyAnnouncement fields by name.
                        List<MyAnnouncement> announcementlist = JSON.parseArray(notifications, MyAnnouncement.class);
                        list = announcementlist;
                        // Reversing puts the last element of the server array first.
                        Collections.reverse(list);
                        // The adapter receives the new list object, because the field was
                        // reassigned rather than filled.
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The failure text is read from the "msg" key.
                        String msg = jsonObject.getString("msg");
                        showMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached when a "pass" reply has no "notifications" key.
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }
}
