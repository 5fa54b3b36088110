/*
 * Collects an invoice request (title, tax number for company invoices, amount and mailing
 * details), checks it when submit is tapped, and posts it as form data to the invoice endpoint.
 * initDatas reads the stored customer id and the cached user JSON, takes the invoiceable limit
 * from it, selects the company option and installs input filters. onViewClicked handles all six
 * clicked views. Its submit branch copies the inputs into this activity's String fields, and
 * customer_invoice sends those fields. On a "pass" reply the limit is lowered by the requested
 * amount and written back into the cached user JSON.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.UserInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInvoiceActivity extends BaseActivity {
    @BindView(R.id.myinvoice_firm)
    TextView myinvoiceFirm;
    @BindView(R.id.myinvoice_person)
    TextView myinvoicePerson;
    @BindView(R.id.myinvoice_title)
    EditText myinvoiceTitle;
    @BindView(R.id.myinvoice_taxpayerid)
    EditText myinvoiceTaxpayerid;
    @BindView(R.id.myinvoice_taxpayeridll)
    LinearLayout myinvoiceTaxpayeridll;
    @BindView(R.id.myinvoice_taxamount)
    EditText myinvoiceTaxamount;
    @BindView(R.id.myinvoice_alltaxamount)
    TextView myinvoiceAlltaxamount;
    @BindView(R.id.myinvoice_receivename)
    EditText myinvoiceReceivename;
    @BindView(R.id.myinvoice_receivephone)
    EditText myinvoiceReceivephone;
    @BindView(R.id.myinvoice_receivenum)
    EditText myinvoiceReceivenum;
    @BindView(R.id.myinvoice_receiveaddress)
    EditText myinvoiceReceiveaddress;
    @BindView(R.id.myinvoice_ok)
    TextView myinvoiceOk;
    /**
     * Set in initDatas from stored preferences and sent as c_id with each request.
     */
    private String customer_id = "";
    private String invoice_type = "1";//1公司；2个人
    /**
     * Held as text. It is parsed to double at submit and again on success, and after an accepted
     * request it is rewritten as total minus amount.
     */
    private String invoice_total = "0";//可开发票金额最高
    /**
     * The fields from here to zip_code are filled only in the submit branch of onViewClicked, and
     * customer_invoice reads them, so they must be set before that call.
     */
    private String invoice_amount = "";
    private String invoices_name = "";
    private String invoices_number = "";
    private String reciever_name = "";
    private String reciever_phone = "";
    private String reciever_address = "";
    private String zip_code = "";
    /**
     * Kept after initDatas so its invoice total can be updated and saved back under "json" after a
     * successful request.
     */
    private UserInfo userInfo;

    @Override
    protected int bindLayout() {
        return R.layout.myinvoice_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context,"customer_id");
        userInfo = JSON.parseObject(FutileUtils.getValue(context,"json"),UserInfo.class);
        invoice_total  = userInfo.getInvoice_total();
        // Calling the handler directly selects the company option on start. Neither toggle is
        // selected yet, so the firm branch runs, sets invoice_type to "1", shows the tax-number
        // row and hides the keyboard.
        onViewClicked(myinvoiceFirm);
        myinvoiceAlltaxamount.setText("金额最高"+invoice_total+"元");
        myinvoiceTaxamount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // setFilters replaces any filters set in the layout with the single one given, so each
        // field keeps exactly one filter.
        myinvoiceTaxamount.setFilters(new InputFilter[]{FutileUtils.getMoneyInput()});
        myinvoiceTitle.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        myinvoiceReceivename.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishInput(6)});
        myinvoiceReceiveaddress.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
    }

    @OnClick({R.id.myinvoice_back, R.id.myinvoice_firm, R.id.myinvoice_hist, R.id.myinvoice_person, R.id.myinvoice_ll, R.id.myinvoice_ok})
    public void onViewClicked(View view) {
        // Runs before every branch, including the direct call from initDatas.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.myinvoice_back:
                finish();
                break;
            case R.id.myinvoice_firm:
                // The guard makes a tap on the already selected option do nothing, so a tax number
                // typed so far is not cleared.
                if(!myinvoiceFirm.isSelected()){
                    myinvoiceFirm.setSelected(true);
                    myinvoicePerson.setSelected(false);
                    myinvoiceTaxpayeridll.setVisibility(View.VISIBLE);
                    // Clearing on each switch means a tax number typed for one type never carries
                    // over to the other.
                    myinvoiceTaxpayerid.setText("");
                    invoice_type="1";
                }
                break;
            case R.id.myinvoice_person:
                if(!myinvoicePerson.isSelected()){
                    myinvoiceFirm.setSelected(false);
                    myinvoicePerson.setSelected(true);
                    // With the row hidden and the text cleared, a personal invoice sends
                    // invoices_number as empty text.
                    myinvoiceTaxpayeridll.setVisibility(View.GONE);
                    myinvoiceTaxpayerid.setText("");
                    invoice_type="2";
                }
                break;
            case R.id.myinvoice_hist:
                ActivityJumpControl.getInstance(activity).gotoMyInvoiceHistActivity();
                break;

            case R.id.myinvoice_ok:
                // Takes a snapshot of every input first, because customer_invoice reads these
                // fields and not the views.
                invoice_amount = myinvoiceTaxamount.getText().toString();
                invoices_name = myinvoiceTitle.getText().toString();
                invoices_number = myinvoiceTaxpayerid.getText().toString();
                reciever_name = myinvoiceReceivename.getText().toString();
                reciever_phone = myinvoiceReceivephone.getText().toString();
                reciever_address = myinvoiceReceiveaddress.getText().toString();
                zip_code = myinvoiceReceivenum.getText().toString();
                // Checks run in screen order and stop at the first failure, so only one message is
                // shown per tap.
                if(invoices_name.equals("")){
                    showMessage("请输入发票抬头!");
                    return;
                }
                if(invoice_type.equals("1")){
                    if(invoices_number.equals("")){
                        showMessage("请输入发票税号!");
                        return;
                    }else if(invoices_number.length()!=15&&invoices_number.length()!=18&&invoices_number.length()!=20){
                        showMessage("输入正确的发票税号!");
                        return;
                    }
                }
                if(invoice_amount.equals("")){
                    showMessage("请输入发票金额!");
                    return;
                }
                // A limit that cannot be parsed counts as 0, so any positive amount then fails the
                // limit check below.
                double total  = 0;
                try{
                    total  = Double.parseDouble(invoice_total);
                }catch (Exception e){
                    e.printStackTrace();
                    total  = 0;
                }
                // An unparsable amount becomes 0 and is caught by the <= 0 check, which gives the
                // same prompt as an empty field.
                double amount  = 0;
                try{
                    amount  = Double.parseDouble(invoice_amount);
                }catch (Exception e){
                    e.printStackTrace();
                    amount  = 0;
                }
                if(amount<=0){
                    showMessage("请输入发票金额!");
                    return;
                }
                // An amount equal to the limit passes: with limit "500", an amount of "500" is
                // allowed and "500.01" is not.
                if(total<amount){
                    showMessage("开票金额不足!");
                    return;
                }
                if(reciever_name.equals("")){
                    showMessage("请输入收件人姓名!");
                    return;
                }
                // FutileUtils.contentisphone alone decides whether the phone is valid. There is no
                // separate empty check here.
                if(!FutileUtils.contentisphone(reciever_phone)){
                    showMessage("请正确填写收件人电话!");
                    return;
                }
                if(reciever_address.equals("")){
                    showMessage("请输入收件人地址!");
                    return;
                }
                if(zip_code.equals("")){
                    showMessage("请输入收件邮编!");
                    return;
                }
                // The postal code must be exactly six characters, so "10001" is rejected.
                if(zip_code.length()!=6){
                    showMessage("收件邮编错误!");
                    return;
                }

                customer_invoice();
                break;
            // This tap has no action of its own, but it still hides the keyboard above.
            case R.id.myinvoice_ll:
                break;
        }

    }
    //申请发票
    private void customer_invoice(){
        // Without connectivity nothing is sent and no loading view is shown.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // The type field is "1" or "2" from the toggle. Every other form value comes from the
        // snapshot taken in onViewClicked.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id",customer_id);
        params.addFormDataPart("invoice_amount",invoice_amount);
        params.addFormDataPart("type",invoice_type);
        params.addFormDataPart("invoices_name",invoices_name);
        params.addFormDataPart("invoices_number",invoices_number);
        params.addFormDataPart("reciever_name",reciever_name);
        params.addFormDataPart("reciever_phone",reciever_phone);
        params.addFormDataPart("reciever_address",reciever_address);
        params.addFormDataPart("zip_code",zip_code);

        params.addFormDataPart("appname","二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        // onFinish dismisses the loading view that onStart shows.
        HttpRequest.post(URLManager.getCustomer_invoice(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String s) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG,"申请发票>>"+jsonObject.toString());
                    // getString throws JSONException when result or message is missing, which
                    // lands in the catch and shows the jsonerr text instead.
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    // The server message is shown here for every result and again in the dialog
                    // below.
                    showMessage(message);
                    if(result.equals("pass")){
                        // Both strings parsed and passed the checks at submit time, so they are
                        // known to be numeric here.
                        double amount = Double.parseDouble(invoice_amount);
                        double total = Double.parseDouble(invoice_total);
                        // Double plus "" gives Java's decimal form. Example: 500 - 120.5 = "379.5",
                        // but 500 - 100 = "400.0". This runs only when the result is pass, so the
                        // local limit goes down only for accepted requests.
                        invoice_total = total-amount+"";
                        myinvoiceAlltaxamount.setText("金额最高"+invoice_total+"元");
                        // Saving under the same "json" key that initDatas reads lets the lowered
                        // limit survive leaving this screen.
                        userInfo.setInvoice_total(invoice_total);
                        FutileUtils.saveValue(context,"json",JSON.toJSONString(userInfo));
                    }
                    if(result.equals("pass")){
                        // The first button opens the invoice history and closes this screen, and
                        // the second only closes it, so a passed request always leaves the form.
                        dialogdefault("温馨提示!",message,"去看看!", "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityJumpControl.getInstance(activity).gotoMyInvoiceHistActivity();
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                finish();
                            }
                        });

                    }else{
                        // A rejected request gets an empty second label and null listeners, and
                        // the form stays open for correction.
                        dialogdefault("温馨提示!",message,"知道了!", "", null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Network failures show the same text as having no connectivity. errorCode and msg
                // are not shown.
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }
}
