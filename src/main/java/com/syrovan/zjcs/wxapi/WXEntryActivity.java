/*
 * Receives WeChat OpenSDK callbacks for login, payment and message sharing, and forwards each
 * outcome to the Cocos JavaScript layer through AndroidBrige. onCreate and onNewIntent both hand
 * the launching intent to the IWXAPI, which calls back onResp. onResp maps the response type and
 * error code to one bridge call and then closes the activity.
 */
package com.syrovan.zjcs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.AndroidBrige;
import org.cocos2dx.javascript.WXSDK;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * Created in onCreate. onNewIntent relies on it already being set when an intent is delivered
	 * to an existing instance.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过WXAPIFactory工厂获取IWXApI的示例
    	WXSDK.getInstance();
		api = WXAPIFactory.createWXAPI(WXEntryActivity.this,WXSDK.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("WXEntryActivity onNewIntent");
		// setIntent keeps getIntent() pointing at the newest intent rather than the one that first
		// created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq req) {


	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("jsCallback", "WXEntryActivity onResp "+resp.getType());

		switch (resp.getType()){
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				if(BaseResp.ErrCode.ERR_OK == resp.errCode) {
					AndroidBrige.paySuccess(true);
				} else {
					AndroidBrige.paySuccess(false);
				}
				break;

			case ConstantsAPI.COMMAND_SENDAUTH:
				// The cast matches the COMMAND_SENDAUTH case. On success, authresp.code is the
				// value handed on to JavaScript.
				SendAuth.Resp authresp = (SendAuth.Resp)resp;
				System.out.println("WXEntryActivity authresp "+authresp.errCode);
				if(BaseResp.ErrCode.ERR_OK == authresp.errCode){
					AndroidBrige.loginSuccess(true, authresp.code);
				}else if(BaseResp.ErrCode.ERR_AUTH_DENIED == authresp.errCode){
					// Denied and cancelled both report failure and pass the literal string
					// "undefined" in place of a code.
					AndroidBrige.loginSuccess(false,"undefined");
				}else if(BaseResp.ErrCode.ERR_USER_CANCEL == authresp.errCode){
					AndroidBrige.loginSuccess(false,"undefined");
				}
				break;

			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				System.out.println("WXEntryActivity resp.errCode"+resp.errCode);
				AndroidBrige.shareSuccess(true);
				break;
			default:
				;
		}
		// Runs after every response, including unmatched types, so the activity does not stay open
		// once the callback is handled.
		finish();
	}

}
