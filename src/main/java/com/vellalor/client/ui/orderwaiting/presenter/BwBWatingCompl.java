/*
 * Presenter for the waiting screen that acts through the activity it holds: its orderInfo, loading
 * dialog, messages and finish(). Cancelling posts the customer id and order id as form fields and
 * closes the screen only when the JSON reply reports "pass". Status watching registers a
 * TelteriaController listener for the order under "beijing/knight_orders"; once a snapshot shows a
 * status other than "1", it opens the knight order screen and finishes this one. The activity must
 * set orderInfo before either action runs, because both read its id.
 */
package com.vellalor.client.ui.orderwaiting.presenter;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.TelteriaController;
import com.vellalor.client.ui.orderwaiting.view.BwbWatingActivity;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BwBWatingCompl implements IBwbWatingPresenter {
    /**
     * Screen this presenter drives; its public orderInfo supplies the order id for both the cancel
     * request and the status listener.
     */
    private BwbWatingActivity activity;

    public BwBWatingCompl(BwbWatingActivity activity) {
        this.activity = activity;
    }

    //关闭页面
    @Override
    public void doFinish() {
        activity.finish();
    }

    //取消订单
    @Override
    public void doCancel_order() {
        // Customer id is read through FutileUtils under the key "customer_id" and sent as the form
        // field c_id.
        String cid = FutileUtils.getValue(activity, "customer_id");

        RequestParams params = new RequestParams(activity);
        params.addFormDataPart("c_id",cid);
        params.addFormDataPart("order_id",activity.orderInfo.getId());

        // Callback order: onStart shows the loading dialog, then onSuccess or onFailure runs, and
        // onFinish hides the dialog in either case.
        HttpRequest.post(URLManager.customer_cancel_order(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                activity.showloading();
            }

            @Override
            protected void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String result = jsonObject.getString("result");
                    // Only the exact string "pass" counts as success; any other result keeps the
                    // screen open. A reply without a "result" key throws JSONException and reaches
                    // the catch below.
                    if (result.equals("pass")) {
                        activity.showMessage("取消成功!");
                        activity.finish();
                    }else {
                        activity.showMessage("取消失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On an HTTP failure the user sees only the generic message; the error code and
                // text are dropped.
                activity.showMessage(activity.getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
            }
        });
    }

    /**
     * Starts watching the current order; the activity calls this once, from initDatas.
     */
    @Override
    public void getOorderStatus() {

        //使用野狗同步
        queryorderbywilddog("beijing/knight_orders", activity.orderInfo.getId());
    }

    private void queryorderbywilddog(String path, String orderid){
        try {
            TelteriaController.getInstance().setOrderlistener("beijing/knight_orders", orderid, new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Drops updates that arrive after the screen has begun closing, so a late
                    // change cannot start a second jump.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        // Converts the snapshot value to fastjson text and back so it maps onto
                        // OrderInfo fields.
                        OrderInfo orderInfo = JSON.parseObject(JSON.toJSONString(dataSnapshot.getValue()), OrderInfo.class);
                        // Status "1" keeps waiting. Any other status, for example "2", opens the
                        // knight order screen for the same id and closes this one.
                        if (!orderInfo.getStatus().equals("1")) {
                            ActivityJumpControl.getInstance(activity).gotoKnightOrderActivity(activity.orderInfo.getId());
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onCancelled(SyncError syncError) {
                }
            });
        }catch (Exception e){
            // An exception while registering is only printed, and the status is then never
            // watched.
            e.printStackTrace();
        }
    }
}
