/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), a service that is not
 * reached from here: each call is logged with its values, so a run can see them arrive.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel + " " + context.getPackageName());
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "setReportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId + " " + context.getPackageName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label + " " + context.getPackageName());
    }
}
