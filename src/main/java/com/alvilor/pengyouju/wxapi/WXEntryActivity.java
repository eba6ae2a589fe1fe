/*
 * Receives WeChat SDK callbacks. On creation it builds the shared WXThirdSDKCode.api with the app
 * id, registers it, and hands the launching intent to it; later intents take the same route. When
 * a response arrives, it stores the login code or share result in ThirdSdkResult, reports it, and
 * closes itself.
 */
package com.alvilor.pengyouju.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renrevan.utils.ThirdSdkResult;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import third.weixin.weixinsdk.WXThirdSDKCode;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Set in onCreate so that onResp can finish the activity; it points at the most recently
	 * created instance.
	 */
	public static WXEntryActivity mWXEntryActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWXEntryActivity = this;

		Log.i("weixin", "WXEntryActivity onCreate");
		WXThirdSDKCode.api = WXAPIFactory.createWXAPI(this,
				WXThirdSDKCode.wxAppid, false);
		WXThirdSDKCode.api.registerApp(WXThirdSDKCode.wxAppid);

		if (getIntent() != null) {
			WXThirdSDKCode.api.handleIntent(getIntent(), this);
		}
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null) {
			// onResp reads the auth extras through getIntent(), so the stored intent must be
			// replaced first. Otherwise a login result delivered to a reused activity would parse
			// the old intent.
			setIntent(intent);
			WXThirdSDKCode.api.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 微信sdk登陆
		// Authorized code is fetched and stored for the login result.
		Log.i("weixin", "resp.errCode = " + resp.errCode);

		// functype decides which result is recorded. With neither value, funcname and resultcode
		// keep their earlier contents, but the result is still reported and the activity finishes.
		if (ThirdSdkResult.functype == ThirdSdkResult.WXLoginFunc) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				SendAuth.Resp response = new SendAuth.Resp(getIntent()
						.getExtras());

				ThirdSdkResult.usercode = response.code;
				break;
			}
			ThirdSdkResult.funcname = "wxlogin";
			// The error code is passed as text, so an errCode of -2 becomes "-2". usercode changes
			// only on success.
			ThirdSdkResult.resultcode = "" + resp.errCode;
		} else if (ThirdSdkResult.functype == ThirdSdkResult.WXShareFunc) {
			switch (resp.errCode) {
			default:
			}
			ThirdSdkResult.funcname = "wxshare";
			ThirdSdkResult.resultcode = "" + resp.errCode;
		}
		ThirdSdkResult.setThirdSdkResult();
		mWXEntryActivity.finish();
	}
}
