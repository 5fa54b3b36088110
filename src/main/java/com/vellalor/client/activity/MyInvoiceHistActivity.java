/*
 * Shows the customer's invoice history in a paged list with pull-to-refresh and load-more.
 * initDatas reads the stored customer id, sets up the refresh and load listeners, and builds the
 * adapter, which starts the first fetch of page 0. getannoucements replaces the list, and it
 * clears onrefreshing only when records arrive. getmore requests page_num+1, appends the records
 * and advances page_num on a pass result. Tapping a row shows the rejection reason for status 3,
 * or opens the detail screen with the invoice serialized to JSON.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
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
import com.vellalor.client.entity.HistInvoice;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票历史
 */

public class MyInvoiceHistActivity extends BaseActivity {
    @BindView(R.id.myinvoicehist_list)
    ListView myinvoicehistListview;
    @BindView(R.id.myinvoicehist_refresh)
    RefreshLayout myinvoicehistRefresh;
    /**
     * Sent as c_id on every request. It is read once, in initDatas.
     */
    private String customer_id="";
    private MyBaseAdapter<HistInvoice> adapter;
    /**
     * Backing list shared with the adapter. A refresh replaces it and load-more appends to it, so
     * adapter.setList follows each change.
     */
    private List<HistInvoice> list=new ArrayList<>();
    /**
     * Number of the last page loaded. A refresh resets it to 0 and getmore asks for page_num+1.
     * For example, after two successful load-more calls it is 2, and the next request asks for
     * page 3.
     */
    private int page_num=0;
    /**
     * Starts true and becomes false only when a refresh returns records, so load-more is blocked
     * until then.
     */
    private boolean onrefreshing=true;
    @Override
    protected int bindLayout() {
        return R.layout.myinvoicehist_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id= FutileUtils.getValue(context,"customer_id");
        myinvoicehistRefresh.setDistanceToTriggerSync(100);
        myinvoicehistRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getannoucements();
            }
        });
        myinvoicehistRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if(!onrefreshing){
                    getmore();
                }else{
                    myinvoicehistRefresh.setLoading(false);
                }
            }
        });
        creatAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws any rows that changed while the activity was in the background, such as entries
        // swapped in by updatelist.
        if(list!=null&&list.size()>0){
            adapter.notifyDataSetChanged();
        }
    }
    @OnClick({R.id.myinvoicehist_back})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.myinvoicehist_back){
            finish();
        }
    }

    /**
     * Replaces every entry whose id matches histInvoice's id and keeps its position. It does not
     * notify the adapter; onResume does that. A null id on histInvoice throws here.
     */
    public void updatelist(HistInvoice histInvoice){
        String id=histInvoice.getId();
        if(list!=null&&list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    // Remove followed by add at the same index keeps the size and order, so the
                    // loop index stays valid.
                    list.remove(i);
                    list.add(i,histInvoice);
                }
            }
        }
    }
    private void creatAdapter(){
        adapter=new MyBaseAdapter<HistInvoice>(this,R.layout.myinvoicehist_activity_item,list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                TextView timeTV= (TextView) convertView.findViewById(R.id.myinvoicehist_item_time);
                TextView dateTv= (TextView) convertView.findViewById(R.id.myinvoicehist_item_date);
                TextView pathTv= (TextView) convertView.findViewById(R.id.myinvoicehist_item_statues);
                // The row's invoice is serialized at bind time, and the click handler passes that
                // JSON snapshot on.
                final HistInvoice invoice=getItem(position);
                final String histdeta=JSON.toJSONString(invoice);
                String create_time=invoice.getCreated_at();
                final String statue=invoice.getStatus();
                String reason=invoice.getReason();
                String amount=invoice.getInvoice_amount();
                String type=invoice.getType();
                // 未知状态按已驳回显示
                String status="已驳回";
                // Status codes map to labels: 1 is under review, 2 is being mailed, 3 is rejected
                // and 4 is signed for.
                switch (statue){
                    case "1":
                        status="审核中";
                        break;
                    case "2":
                        status="邮寄中";
                        break;
                    case "3":
                        status="已驳回";
                        break;
                    case "4":
                        status="已签收";
                        break;
                }

                timeTV.setText(create_time);
                pathTv.setText(status);
                // The amount is shown in the accent colour, followed by the currency unit and then
                // the header kind: company when type is 1, personal otherwise. For example, amount
                // 200 with type 2 reads as 200 yuan, personal header.
                dateTv.setText(Html.fromHtml("<font color='#36b3a2'>"+amount+"</font>元&nbsp;" + (type.equals("1")?"公司":"个人")+"抬头"));
                final String finalReason = reason;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejected invoices open a dialog with the rejection reason instead of the
                        // detail screen.
                        if(statue.equals("3")){
                            dialogdefault("驳回原因",finalReason,"知道了","",null,null);
                        }else{
                            if(!histdeta.equals("")){
                                ActivityJumpControl.getInstance(activity).gotoMyInvoiceDetActivity(histdeta);
                            }
                        }
                    }
                });
            }
        };
        myinvoicehistListview.setAdapter(adapter);

        // Building the adapter starts the first page load, so the adapter exists before onSuccess
        // calls setList on it.
        getannoucements();
    }
    /**
     * 刷新发票历史
     */
    private void getannoucements() {
        // Without a network the spinner is stopped and page_num and onrefreshing keep their
        // values.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            myinvoicehistRefresh.setRefreshing(false);
            return;
        }
        // Set before the request, so load-more stays blocked until this refresh succeeds with
        // records.
        onrefreshing=true;
        page_num=0;
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("page_number","0");
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getCustomer_invoice_hist(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {

            }
            @Override
            protected void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtil.showELog(TAG,"用户发票历史:"+jsonObject.toString());
                    if (jsonObject.getString("result").equals("pass")) {
                        // The parsed list replaces the field, so later load-more calls append to
                        // this new list.
                        list= JSON.parseArray(jsonObject.getString("records"),HistInvoice.class);
                        if(list!=null&&list.size()>0){
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            // An empty result leaves onrefreshing true, so load-more stays
                            // blocked.
                            onrefreshing=false;
                        }else{
                            showMessage(getResources().getString(R.string.no_result));
                        }
                    } else {
                        showMessage(getResources().getString(R.string.no_result));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }

            }
            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }
            @Override
            public void onFinish() {
                // Runs after both success and failure, so the refresh spinner always stops.
                myinvoicehistRefresh.setRefreshing(false);

            }
        });
    }

    /**
     * 加载更多发票历史
     */
    private void getmore() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            myinvoicehistRefresh.setLoading(false);
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        // The addition happens before the string concatenation, so a page_num of 0 sends "1".
        params.addFormDataPart("page_number",page_num+1+"");
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getCustomer_invoice_hist(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {

            }
            @Override
            protected void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtil.showELog(TAG,"更多用户发票历史:"+jsonObject.toString());
                    if (jsonObject.getString("result").equals("pass")) {
                        List<HistInvoice> list1= JSON.parseArray(jsonObject.getString("records"),HistInvoice.class);
                        // Records are appended only when the list already has items, but page_num
                        // advances on any pass result.
                        if(list!=null&&list.size()>0){
                            list.addAll(list1);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        page_num++;
                    } else {
                        String msg=jsonObject.getString("msg");
                        showMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(int errorCode, String msg) {
            }
            @Override
            public void onFinish() {
                // Stops the load-more indicator whatever the outcome.
                myinvoicehistRefresh.setLoading(false);
            }
        });
    }
}
