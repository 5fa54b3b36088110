/*
 * Receives payment results from the WeChat SDK: both onCreate and onNewIntent pass the incoming
 * intent to the SDK handler, which calls back onResp. For pay responses, onResp stores the outcome
 * in the shared static Constants.wxpayok, shows a toast and closes the activity.
 */
package com.vellalor.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// 微信支付回调Activity
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	private IWXAPI api;
	private Toast toast = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The api must exist before handleIntent runs, and onNewIntent relies on this same
		// instance.
		api = WXAPIFactory.createWXAPI(this, Constants.WxAppid);
		LogUtil.showELog(TAG, "WxAppid>>" + Constants.WxAppid);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest delivery, not the
		// one that first launched the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.showDLog(TAG, "onPayFinish, errCode = " + resp.errCode);

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Reset before the switch so that only errCode 0 leaves the flag true; -1 is an error
			// and -2 a user cancel.
			Constants.wxpayok = false;
			switch (resp.errCode) {
			case 0:
				showMessage("支付成功");
				Constants.wxpayok = true;
				finish();
				// 支付成功
				break;
			case -1:
				showMessage("支付失败");
				finish();
				// 错误
				break;
			case -2:
				showMessage("支付取消");
				finish();
				// 用户取消
				break;
			default:
				showMessage("支付失败");
				setResult(RESULT_OK);
				finish();
				break;
			}

		}
	}

	public void showMessage(String sentence) {
		// Cancelling the previous toast stops quick successive messages from queueing up.
		if (toast != null) {
			toast.cancel();
		}

		toast = Toast.makeText(WXPayEntryActivity.this, sentence,
				Toast.LENGTH_SHORT);
		toast.show();
	}
}
