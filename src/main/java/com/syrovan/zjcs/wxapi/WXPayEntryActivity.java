/*
 * Receives WeChat payment results and reports each one to JavaScript as a single success flag.
 * onCreate builds the IWXAPI and passes it the launching intent, and onNewIntent does the same for
 * later intents. The SDK then calls onResp, which reports the result and closes the activity.
 */
package com.syrovan.zjcs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.AndroidBrige;
import org.cocos2dx.javascript.WXSDK;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		WXSDK.getInstance();
		// The third argument, false, turns off the SDK's signature check for this API object.
		api = WXAPIFactory.createWXAPI(this, WXSDK.APP_ID, false);
    	api.handleIntent(getIntent(), this);
		api.registerApp(WXSDK.APP_ID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.e("onPayFinish", "code: " + resp.errCode);
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Only ERR_OK reports true. Denied, cancelled and any other code all report false and
			// differ only in the log line.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					Log.e("savedInstaceState", "支付被拒绝 ERR_AUTH_DENIED");
					AndroidBrige.paySuccess(false);
					break;
				case BaseResp.ErrCode.ERR_OK:
					Log.e("savedInstaceState", "支付成功 ERR_OK");
					AndroidBrige.paySuccess(true);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Log.e("savedInstaceState", "支付取消 ERR_USER_CANCEL");
					AndroidBrige.paySuccess(false);
					break;
				default:
					Log.e("savedInstaceState", "返回");
					AndroidBrige.paySuccess(false);
					break;
			}
		}
		// Finishes for every response, including types other than payment, which are otherwise
		// ignored.
		finish();
	}
}
