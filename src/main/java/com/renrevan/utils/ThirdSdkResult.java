/*
 * Static holder for the outcome of a third-party SDK call. Callers fill funcname, resultcode,
 * usercode and extra, then setThirdSdkResult serializes those four into the JSON string read by
 * getThirdSdkResult; functype is kept but not serialized. clearThirdSdkResult restores every field
 * to its initial empty or -1 value.
 */
package com.renrevan.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSdkResult {
    public static final int WXLoginFunc = 0;
    public static final int WXShareFunc = 1;

    public static String result = "";
    public static int functype = -1;
    public static String funcname = "";
    public static String resultcode = "";
    public static String usercode = "";
    public static String extra = "";

    public static String getThirdSdkResult() {
        return result;
    }

    public static void setThirdSdkResult() {
        try {
            JSONObject thirdResult = new JSONObject();
            thirdResult.put("funcname", funcname);
            thirdResult.put("resultcode", resultcode);
            thirdResult.put("usercode", usercode);
            thirdResult.put("extra", extra);
            result = thirdResult.toString().trim();
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so callers need no catch.
            throw new RuntimeException(e);
        }
    }

    public static void clearThirdSdkResult() {
        result = "";
        functype = -1;
        funcname = "";
        resultcode = "";
        usercode = "";
        extra = "";
    }
}
