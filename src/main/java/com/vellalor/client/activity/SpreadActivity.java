/*
 * Shows the user's invite points and an invite QR code. initDatas reads the stored customer id and
 * calls getInviteinfo, which posts it with the app name and company. On a "pass" reply it writes
 * the points into the text view and renders the returned invite URL as a 400-pixel QR bitmap.
 * Network, server and JSON failures each end in a toast-style message, and only the back button's
 * click handler is wired.
 */
package com.vellalor.client.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

import zxing.encoding.EncodingHandler;

/**
 * 推广页面
 */
public class SpreadActivity extends BaseActivity {
    /**
     * 二维码图片
     */
    @BindView(R.id.spread_img)
    ImageView spreadImg;
    /**
     * 积分
     */
    @BindView(R.id.spread_points)
    TextView spreadPoints;
    /**
     * Read from stored values in initDatas before the request that sends it as "c_id".
     */
    private String customer_id = "";

    @Override
    protected int bindLayout() {
        return R.layout.spread_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        // The request depends on customer_id, so it must follow the read above.
        getInviteinfo();
    }

    @OnClick(R.id.spread_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.spread_back:
                finish();
                break;
        }
    }

    /**
     * 读取推广界面信息
     */
    private void getInviteinfo() {
        // With no network, only the error text is shown and no request or loading indicator is
        // started.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);


        /*************************** 参数设置结束****************************/
        HttpRequest.post(URLManager.getInviteinfo(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // Paired with dismissloading in onFinish, which runs after success or failure.
                showloading();
            }

            @Override
            protected void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    LogUtil.showELog(TAG, "推广神器>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    if (result.equals("pass")) {
                        String invite_score = jsonObject.getString("invite_score");
                        // Points are shown before the QR code is built, so they stay visible even
                        // if QR creation fails.
                        spreadPoints.setText("我的积分：" + invite_score + "分");
                        String invite_url = jsonObject.getString("invite_url");
                        try {
                            // The QR image is encoded from invite_url at 400 pixels. Any exception
                            // here is only printed, leaving the image view unchanged.
                            Bitmap qrCode = EncodingHandler.createQRCode(invite_url, 400);
                            spreadImg.setImageBitmap(qrCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The failure text is read from the "msg" key in this reply.
                        String msg = jsonObject.getString("msg");
                        showMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached if "invite_score" or "invite_url" is missing from a "pass"
                    // reply.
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
