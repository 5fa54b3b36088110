/*
 * Lets the customer type feedback and send it with one POST. Submit refuses blank text;
 * sendFeedback checks the network, adds the stored customer id and account as c_id and phone, and
 * posts. A loading indicator covers the request from onStart to onFinish, and a pass result shows
 * thanks and closes the screen.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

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

/**
 * 意见反馈: sends the typed text with the customer's id and phone to the feedback endpoint and
 * closes on success.
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.feedback_content)
    EditText feedbackContent;

    @Override
    protected int bindLayout() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Input passes the feed filter from FutileUtils and is capped at 200 characters.
        feedbackContent.setFilters(new InputFilter[]{FutileUtils.getFeedInput(), new InputFilter.LengthFilter(200)});
    }

    @OnClick({R.id.feedback_back, R.id.feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_back:
                finish();
                break;
            case R.id.feedback_submit:
                // Trimmed first, so text of only spaces counts as empty.
                String content = feedbackContent.getText().toString().trim();
                if (content.equals("")) {
                    showMessage("请输入反馈内容");
                    return;
                }
                sendFeedback(content);
                break;
        }
    }

    private void sendFeedback(String content) {
        // Offline, nothing is sent and the screen stays open.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", FutileUtils.getValue(context, "customer_id"));
        // The phone field is the stored account value.
        params.addFormDataPart("phone", FutileUtils.getValue(context, "account"));
        params.addFormDataPart("content", content);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getFeedback(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String result0) {
                try {
                    JSONObject resultall = new JSONObject(result0);
                    LogUtil.showELog(TAG, "意见反馈>>" + resultall.toString());
                    if (resultall.getString("result").equals("pass")) {
                        showMessage("提交成功,感谢您的反馈!");
                        finish();
                    } else {
                        // On any other result the server's msg is shown and the screen stays open,
                        // with the text kept, for another try.
                        showMessage(resultall.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks result or msg, shows the JSON error text.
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
                // Hides the loading indicator opened in onStart.
                dismissloading();
            }
        });
    }
}
