/*
 * Wraps the XG push manager in static calls that share one stored Context. init must run first;
 * until then the other calls that touch XG do nothing, and some of them log an error. The class
 * binds the device to an account and manages tags. It also schedules local notifications and
 * forwards received text to the JavaScript layer on the GL thread.
 */
package third.push;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PushSDK {
    private static Context s_context = null;//上下文
    private static String TAG = "XMPush";//Log打印TAG
    private static LinkedList<String> s_textList = new LinkedList<String>();

    public static void init(Context context) {
        if (context == null) {
            Log.e(TAG, "PushSDK init failed, context is null");
        } else {
            // A null context is only logged, and any context stored earlier stays in place.
            s_context = context;
            XGPushManager.registerPush(s_context);
        }
    }

    public static void register(String uid) {
        if (uid.isEmpty()) {
            Log.e(TAG, "register failed, uid is null.");
            return;
        } else if (s_context == null) {
            Log.e(TAG, "register failed, PushSDK not init");
            return;
        }
        Log.i(TAG, "PushSDK register uid: " + uid);
        XGPushManager.registerPush(s_context, uid);
    }

    public static void unregisterAccount() {
        if (s_context != null) {
            // This calls registerPush with the account "*" instead of unregisterPush, which is
            // what unregister below uses.
            XGPushManager.registerPush(s_context, "*");
        }
    }

    public static void unregister() {
        if (s_context != null) {
            Log.d(TAG, "PushSDK unregister");
            XGPushManager.unregisterPush(s_context);
        }
    }

    public static void setTag(String pid) {
        if (s_context == null) {
            Log.e(TAG, "Set tag failed, PushSDK not init");
            return;
        }

        if (pid.isEmpty()) {
            XGPushManager.deleteTag(s_context, pid);
        } else {
            XGPushManager.setTag(s_context, pid);
        }

    }

    /**
     * 将推送的文本消息传给js层
     */
    public static void pushTextMessage(final String textMessage) {
        Log.d(TAG, "PushSDK receive text message: " + textMessage);

        // The JavaScript call is queued onto the Cocos2d-x GL thread rather than run on the
        // caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                // 转义后再放入js字符串字面量
                String safeText = textMessage == null ? null : textMessage
                        .replace("\\", "\\\\")
                        .replace("\"", "\\\"")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r");
                // safeText escapes backslashes before anything else, so the backslashes added
                // later for quotes and line breaks are not doubled. For example, Hi "Al" followed
                // by a line break is embedded as Hi \"Al\"\n and cannot end the literal early. A
                // null message goes into %s as the text null.
                String eval = String.format("AppData.pushItem(\"Push\",\"%s\");", safeText);
                Cocos2dxJavascriptJavaBridge.evalString(eval);
            }
        });
    }

    /**
     * ms is milliseconds since the epoch, given as decimal text. An empty string schedules the
     * notification for the current minute, and non-numeric text throws NumberFormatException.
     */
    public static void addLocalNotification(String title, String msg, String ms) {
        if (s_context == null) {
            Log.d(TAG, "add local notification failed. Not init.");
            return;
        }

        XGLocalMessage lm = new XGLocalMessage();
        lm.setType(1);//设置本地通知类型
        lm.setContent(msg);//消息内容
        lm.setTitle(title);//消息标题
        lm.setAction_type(1);

        Date nowTime = null;
        if (!ms.isEmpty()) {
            nowTime = new Date(Long.parseLong(ms));
        }

        if (nowTime == null) {
            nowTime = new Date();
        }

        // Seconds are dropped. XG receives only the day as yyyyMMdd, the 24-hour hour and the
        // minute, each formatted in the default time zone.
        lm.setDate(new SimpleDateFormat("yyyyMMdd").format(nowTime));
        lm.setHour(new SimpleDateFormat("HH").format(nowTime));
        lm.setMin(new SimpleDateFormat("mm").format(nowTime));

        Log.d(TAG, "Push:" + title + " : " + msg);
        XGPushManager.addLocalNotification(s_context, lm);
    }

    public static void clearLocalNotifications() {
        if (s_context != null) {
            XGPushManager.clearLocalNotifications(s_context);
        }
    }
}
