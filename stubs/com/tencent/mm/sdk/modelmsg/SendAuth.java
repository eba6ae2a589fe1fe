/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and share service that is not on
 * this machine: no network, only the members that the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * A login: the request for a code and WeChat's reply that carries it.
 */
public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** the extra that carries the login code */
        public static final String EXTRA_CODE = "wx_auth_code";

        public String code;

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(EXTRA_CODE);
        }
    }
}
