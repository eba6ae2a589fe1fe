/*
 * Application subclass that publishes itself through a static field in onCreate, giving
 * context-less code such as GPSUtil the application context, and initializes the TalkingData SDK.
 */
package com.alvilor.pengyouju;

import android.app.Application;
import android.util.Log;

import third.talkingdata.TalkDataSdk;

public class PYJApplication extends Application {
    public static PYJApplication gPYJApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PYJApplication", "onCreate");
        gPYJApplication = this;
        TalkDataSdk.initTalkDataSdk(this.getApplicationContext());
    }

    public static PYJApplication getgPYJApplication() {
        return gPYJApplication;
    }
}
