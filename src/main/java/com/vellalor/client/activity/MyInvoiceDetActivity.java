/*
 * Shows one invoice request passed as JSON in the "histdeta" extra, with its status text, receiver
 * and address, and lets the customer confirm receipt. initDatas parses the extra into a
 * HistInvoice, keeps its id, and enables or disables the submit view by status code. A submit tap
 * posts c_id and invoice_id to the sign endpoint. On a "pass" reply the invoice's status becomes
 * "4", an open MyInvoiceHistActivity gets the changed item through updatelist, and this screen
 * shows the signed state with submit disabled.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.HistInvoice;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInvoiceDetActivity extends BaseActivity {
    @BindView(R.id.myinvoicedet_statue)
    TextView myinvoicedetStatue;
    @BindView(R.id.myinvoicedet_recieve)
    TextView myinvoicedetRecieve;
    @BindView(R.id.myinvoicedet_address)
    TextView myinvoicedetAddress;
    @BindView(R.id.myinvoicedet_submit)
    TextView myinvoicedetSubmit;
    private String customer_id = "";
    private String invoice_id = "";
    /**
     * Kept after initDatas so the success callback can change its status and hand the same object
     * to the history list.
     */
    private HistInvoice histInvoice = null;

    @Override
    protected int bindLayout() {
        return R.layout.myinvoicedet_activity;
    }



    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context,"customer_id");
        String itemdeta = getIntent().getStringExtra("histdeta");
        // A missing or empty extra closes the screen without parsing anything.
        if(itemdeta==null||itemdeta.equals("")){
            finish();
        }else{
            histInvoice = JSON.parseObject(itemdeta,HistInvoice.class);
            String  status = histInvoice.getStatus();
            String  reciever_address = histInvoice.getReciever_address();
            String  reciever_name = histInvoice.getReciever_name();
            String  reciever_phone = histInvoice.getReciever_phone();
            invoice_id =  histInvoice.getId();
            if(invoice_id==null||invoice_id.equals("")){
                finish();
            }
            // only status "2" allows signing for the invoice
            String ststr = "已驳回";
            switch (status){
                case "1":
                    ststr = "审核中";
                    myinvoicedetSubmit.setEnabled(false);
                    break;
                case "2":
                    ststr = "邮寄中";
                    myinvoicedetSubmit.setEnabled(true);
                    break;
                case "3":
                    myinvoicedetSubmit.setEnabled(false);
                    break;
                case "4":
                    ststr = "已签收";
                    myinvoicedetSubmit.setEnabled(false);
                    break;
                default:
                    myinvoicedetSubmit.setEnabled(false);
                    break;
            }
            myinvoicedetStatue.setText(ststr);
            myinvoicedetAddress.setText(reciever_address);
            // Name and phone share one line, separated by two tab characters.
            myinvoicedetRecieve.setText(reciever_name+"\t\t"+reciever_phone);

        }

    }

    @OnClick({R.id.myinvoicedet_back, R.id.myinvoicedet_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myinvoicedet_back:
                finish();
                break;
            case R.id.myinvoicedet_submit:
                // Submit is enabled only when the status was "2", so this request starts from the
                // mailing state.
                getCustomer_sign_invoice();
                break;
        }
    }
    //客户签收
    private void getCustomer_sign_invoice(){
        // Without connectivity nothing is sent and the shown status stays unchanged.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id",customer_id);
        params.addFormDataPart("invoice_id",invoice_id);
        params.addFormDataPart("appname","二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getCustomer_sign_invoice(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG,"客户签收发票:"+jsonObject.toString());
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    showMessage(message);
                    // Only a pass reply changes local state. Otherwise just the server message is
                    // shown and submit stays enabled for another try.
                    if(result.equals("pass")){
                        histInvoice.setStatus("4");
                        // The history screen is updated only when isActivityExist reports it open.
                        // The status change otherwise shows only on this screen.
                        if(ActivityJumpControl.isActivityExist(MyInvoiceHistActivity.class))
                            ActivityJumpControl.getActivity(MyInvoiceHistActivity.class).updatelist(histInvoice);
                        myinvoicedetSubmit.setEnabled(false);
                        myinvoicedetStatue.setText("已签收");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure nothing changes, so the customer can tap submit again.
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }
}
