/*
 * Starts TalkingData analytics with an app id and a channel label, turns on uncaught-exception
 * reporting, and keeps the context that later event calls pass to TCAgent.
 */
package third.talkingdata;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.alvilor.pengyouju.R;

public class TalkDataSdk {

    // TalkingData AppID
    private static String talkdataAppid = "YOUR_TALKINGDATA_APP_ID";

    private static Context mContext = null;

    /**
     * 初始化
     */
    public static void initTalkDataSdk(Context applicationContext) {
        // The channel label is the fixed prefix 渠道号 followed by the channelId string resource.
        TCAgent.init(applicationContext, talkdataAppid,
                "渠道号" + applicationContext.getString(R.string.channelId));
        TCAgent.setReportUncaughtExceptions(true);
        mContext = applicationContext;
    }

    /**
     * mContext is set only by initTalkDataSdk, so events sent before it pass a null context.
     */
    public static void sendOnEvent(String eventid) {
        TCAgent.onEvent(mContext, eventid);
    }

    public static void sendOnEventLabel(String eventid, String eventLabel) {
        TCAgent.onEvent(mContext, eventid, eventLabel);
    }
}
