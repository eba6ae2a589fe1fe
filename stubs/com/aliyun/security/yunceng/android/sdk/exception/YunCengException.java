/*
 * Stand-in for the Aliyun YunCeng security SDK (com.aliyun.security.yunceng.android.sdk): the
 * error that its calls throw, with a code.
 */
package com.aliyun.security.yunceng.android.sdk.exception;

public class YunCengException extends Exception {
    private final int code;

    public YunCengException(int code) {
        super("YunCeng error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
