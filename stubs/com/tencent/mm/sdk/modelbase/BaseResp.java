/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and share service that is not on
 * this machine: no network, only the members that the app calls.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * WeChat's reply, read from the extras of the intent that brings it.
 */
public class BaseResp {
    /** the extra that carries the reply's error code */
    public static final String EXTRA_ERR_CODE = "wx_err_code";

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(EXTRA_ERR_CODE);
    }
}
