/*
 * Main Cocos2d-x activity hosting the game view. onCreate sets up crash reporting before the
 * engine starts, then publishes itself in the static app field and initializes audio, WeChat, the
 * YunCeng security SDK, GPS and push. While in the foreground it feeds battery and mobile-signal
 * readings into Utils: onResume registers a fresh receiver and listener, and onPause removes them
 * and pauses GPS, so the listeners live only between those two calls.
 */
package com.alvilor.pengyouju.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.alvilor.pengyouju.GPSLocation.GPSUtil;
import com.alvilor.pengyouju.R;
import com.alvilor.pengyouju.recording.AudioInterface;
import com.alvilor.pengyouju.utils.Utils;
import com.xsj.crasheye.Crasheye;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import third.push.PushSDK;
import third.weixin.weixinsdk.WXThirdSDKCode;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and read by static callers such as VAuth; null until the first onCreate.
     */
    public static AppActivity app = null;
    private String Tag = "XIMI";
    private BroadcastReceiver mBatteryLevelRcvr;
    private IntentFilter mBatteryLevelFilter;
    /**
     * Tracks whether mBatteryLevelRcvr is currently registered so onPause never unregisters it
     * twice.
     */
    private boolean bRegisterReceiver = false;
    private PhoneStateListener mMobileStateListener;
    private TelephonyManager mTel;
    /**
     * Set to true in onCreate, which lets the whole onPause body, including super.onPause, run.
     */
    boolean bRegBatteryLevelRcvr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crash reporting is configured before super.onCreate so failures during engine startup
        // are captured too.
        Crasheye.setChannelID(getString(R.string.channelId));
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String sIMEI = tm.getDeviceId();
        Crasheye.setUserIdentifier(sIMEI);
        Crasheye.setLogging(1000);
        Crasheye.init(this, "YOUR_CRASHEYE_APP_KEY");
        Crasheye.initWithNativeHandle(this, "YOUR_CRASHEYE_APP_KEY");

        super.onCreate(savedInstanceState);
        app = this;

        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //init audio
        AudioInterface.getInstance();

        //微信SDK初始化
        WXThirdSDKCode.initWXSdk();

        bRegBatteryLevelRcvr = true;

        //初始化阿里云盾
        String sAliAppKey = getString(R.string.AlIDUN_APP_KEY);
        int ret = YunCeng.init(sAliAppKey);
        Log.i(Tag, "yunceng init with code;" + ret );

        //init GPS
        GPSUtil.init();

        PushSDK.init(getApplicationContext());
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // request a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        setContentView(R.layout.activity_app);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        // A new receiver and listener are created on every resume; onPause releases them, keeping
        // registrations paired.
        monitorBatteryState();
        monitorMobileState();

        super.onResume();
        GPSUtil.resume();
    }

    @Override
    protected void onPause() {
        if( bRegBatteryLevelRcvr ) {
            if (mBatteryLevelRcvr != null && bRegisterReceiver) {
                unregisterReceiver(mBatteryLevelRcvr);
                bRegisterReceiver = false;
            }

            if (mTel != null) {
                // LISTEN_NONE stops the signal-strength callbacks started in monitorMobileState.
                mTel.listen(mMobileStateListener, PhoneStateListener.LISTEN_NONE);
            }
            super.onPause();
            GPSUtil.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is torn down.
        GPSUtil.destroy();
        super.onDestroy();
    }

    public static void consoleJS(String str) {
        Log.e("From js", str);
    }

    private void monitorBatteryState() {
        mBatteryLevelRcvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras default to -1, which leaves level at -1 for unknown.
                int rawlevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                int status = intent.getIntExtra("status", -1);
                int level = -1; // percentage, or -1 for unknown
                if (rawlevel >= 0 && scale > 0) {
                    // Scales the raw reading to a percentage, e.g. level 45 on a scale of 50 gives
                    // 90.
                    level = (rawlevel * 100) / scale;
                }
                Utils.setBatteryLevel(level);
                Utils.setBatteryStatus(status);
            }
        };

        mBatteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
        // state right after registration.
        registerReceiver(mBatteryLevelRcvr, mBatteryLevelFilter);
        bRegisterReceiver = true;
    }


    private void monitorMobileState() {
        mMobileStateListener = new MyPhoneStateListener();
        mTel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mTel != null) {
            mTel.listen(mMobileStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Each signal-strength change is passed straight to Utils.
            Utils.setMobileSignalLevel(signalStrength);
        }
    }
}
