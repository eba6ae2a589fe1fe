/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and share service that is not on
 * this machine: no network, only the members that the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(appId);
    }

    private static class WXApi implements IWXAPI {
        private static final String TAG = "WXApi";
        private final String mAppId;
        private boolean mRegistered = false;

        WXApi(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mRegistered = appId != null && appId.equals(mAppId);
            Log.i(TAG, "registerApp " + appId + ": " + mRegistered);
            return mRegistered;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey(BaseResp.EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp;
            if (extras.containsKey(SendAuth.Resp.EXTRA_CODE)) {
                resp = new SendAuth.Resp(extras);
            } else {
                resp = new BaseResp();
                resp.fromBundle(extras);
            }
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!mRegistered) {
                Log.e(TAG, "sendReq " + req.getClass().getName() + " refused: app not registered");
                return false;
            }
            // WeChat itself is not on this machine: the request goes no further than the log
            Log.i(TAG, "sendReq " + req.getClass().getName() + " transaction " + req.transaction);
            return true;
        }
    }
}
