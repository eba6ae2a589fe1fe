/*
 * Receives WeChat SDK callbacks for login and share. onCreate builds and registers the shared API
 * object in WXThirdSDKCode and passes it the launching intent, and onNewIntent passes on intents
 * that reach an existing instance. onResp picks the login or share branch from
 * ThirdSdkResult.functype, writes the outcome into ThirdSdkResult's static fields, calls
 * setThirdSdkResult and finishes the activity.
 */
package com.alvilor.pengyouju.test.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	
	/**
	 * Set to the newest instance in onCreate; onResp finishes the activity through this reference.
	 */
	public static WXEntryActivity mWXEntryActivity;
	
    
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	mWXEntryActivity = this;
    	Log.i("weixin","WXEntryActivity onCreate");
    	// The api object is rebuilt on each creation, and onNewIntent uses it as well, so it
    	// relies on onCreate having run first.
    	WXThirdSDKCode.api = WXAPIFactory.createWXAPI(this, WXThirdSDKCode.wxAppid, false);
    	WXThirdSDKCode.api.registerApp(WXThirdSDKCode.wxAppid);
        if(getIntent()!=null)
        WXThirdSDKCode.api.handleIntent(getIntent(), this);
    }    
    
    /**
     * 单独启动Activity,使用下列方法接收回调消息
     */
	@Override
    protected void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);
        if(intent!=null)
        {
        	// setIntent makes getIntent return this intent, and onResp reads the auth code from
        	// getIntent's extras.
        	setIntent(intent);
        	WXThirdSDKCode.api.handleIntent(intent, this);
        }
    }
		@Override
		public void onReq(BaseReq req)
		{

		}
		@Override
		public void onResp(BaseResp resp)
		{
			Log.i("weixin","resp.errCode = "+resp.errCode);
			if(ThirdSdkResult.functype==ThirdSdkResult.WXLoginFunc)
			{
				switch(resp.errCode)
				{ 
				case BaseResp.ErrCode.ERR_OK: 
					
		        //用户同意
					SendAuth.Resp sendResp = new SendAuth.Resp(getIntent().getExtras());
					// usercode is set only on ERR_OK, so any other code leaves the earlier value
					// in place.
					ThirdSdkResult.usercode=sendResp.code;
					break; 
				default: 
		       
				  
				} 
				ThirdSdkResult.funcname="wxlogin";
				 // This runs for every errCode; a result of 0 gives resultcode "0".
				 ThirdSdkResult.resultcode=""+resp.errCode;
			}
			else if(ThirdSdkResult.functype==ThirdSdkResult.WXShareFunc)
			{
				switch(resp.errCode)
				{ 
			
				default: 
				

				} 
        ThirdSdkResult.funcname="wxshare";
		ThirdSdkResult.resultcode=""+resp.errCode;
		}
			 // This is called on every response; if functype matches neither branch, funcname and
			 // resultcode keep their earlier values.
			 ThirdSdkResult.setThirdSdkResult();
			mWXEntryActivity.finish();
		}
  
	
}
