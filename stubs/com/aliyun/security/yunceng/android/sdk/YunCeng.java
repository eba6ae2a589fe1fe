/*
 * Stand-in for the Aliyun YunCeng security SDK (com.aliyun.security.yunceng.android.sdk), a
 * protection service that is not reached from here. Once initialised with a key it gives, for a
 * group, an address on this machine.
 */
package com.aliyun.security.yunceng.android.sdk;

import android.util.Log;

import com.aliyun.security.yunceng.android.sdk.exception.YunCengException;

import java.net.InetAddress;

public class YunCeng {
    private static final String TAG = "YunCeng";
    public static final int CODE_OK = 0;
    public static final int CODE_BAD_KEY = 1;
    public static final int CODE_NOT_INIT = 2;
    public static final int CODE_BAD_GROUP = 3;
    private static boolean sInitialised = false;

    public static int init(String appKey) {
        sInitialised = appKey != null && !appKey.isEmpty();
        int code = sInitialised ? CODE_OK : CODE_BAD_KEY;
        Log.i(TAG, "init " + appKey + ": " + code);
        return code;
    }

    public static String getNextIpByGroupName(String group) throws YunCengException {
        if (!sInitialised) {
            throw new YunCengException(CODE_NOT_INIT);
        }
        if (group == null || group.isEmpty()) {
            throw new YunCengException(CODE_BAD_GROUP);
        }
        Log.i(TAG, "getNextIpByGroupName " + group);
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
