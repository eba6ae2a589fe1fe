/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush), a service that is not reached from
 * here: each call is logged with its values, and the pending local notifications are kept until
 * they are cleared.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class XGPushManager {
    private static final String TAG = "XGPushManager";
    private static final List<XGLocalMessage> sLocalMessages = new ArrayList<XGLocalMessage>();

    public static void registerPush(Context context) {
        Log.i(TAG, "registerPush " + context.getPackageName());
    }

    public static void registerPush(Context context, String account) {
        Log.i(TAG, "registerPush " + context.getPackageName() + " account " + account);
    }

    public static void unregisterPush(Context context) {
        Log.i(TAG, "unregisterPush " + context.getPackageName());
    }

    public static void setTag(Context context, String tag) {
        Log.i(TAG, "setTag " + tag);
    }

    public static void deleteTag(Context context, String tag) {
        Log.i(TAG, "deleteTag " + tag);
    }

    public static void addLocalNotification(Context context, XGLocalMessage message) {
        sLocalMessages.add(message);
        Log.i(TAG, "addLocalNotification " + message + ", pending " + sLocalMessages.size());
    }

    public static void clearLocalNotifications(Context context) {
        Log.i(TAG, "clearLocalNotifications " + sLocalMessages.size());
        sLocalMessages.clear();
    }
}
