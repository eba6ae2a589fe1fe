/*
 * Stand-in for the Crasheye crash-report SDK (com.xsj.crasheye), a reporting service that is not
 * reached from here: each call is logged with its values, so a run can see them arrive.
 */
package com.xsj.crasheye;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class Crasheye {
    private static final String TAG = "Crasheye";
    // one id for the app's run
    private static final String sUUID = UUID.randomUUID().toString();

    public static void setChannelID(String channelId) {
        Log.i(TAG, "setChannelID " + channelId);
    }

    public static void setUserIdentifier(String userId) {
        Log.i(TAG, "setUserIdentifier " + userId);
    }

    public static void setLogging(int lines) {
        Log.i(TAG, "setLogging " + lines);
    }

    public static void init(Context context, String appKey) {
        Log.i(TAG, "init " + appKey);
    }

    public static void initWithNativeHandle(Context context, String appKey) {
        Log.i(TAG, "initWithNativeHandle " + appKey);
    }

    public static String getCrasheyeUUID() {
        return sUUID;
    }

    public static void sendScriptException(String title, String stacktrace, String language, String log) {
        Log.i(TAG, "sendScriptException " + title + " [" + language + "] " + stacktrace + "\nlog:\n" + log);
    }

    public static void addExtraData(String key, String value) {
        Log.i(TAG, "addExtraData " + key + "=" + value);
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        Log.i(TAG, "leaveBreadcrumb " + breadcrumb);
    }

    public static void setAppVersion(String version) {
        Log.i(TAG, "setAppVersion " + version);
    }
}
