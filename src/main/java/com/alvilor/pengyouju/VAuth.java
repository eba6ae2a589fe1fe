/*
 * Reads the SIM subscriber ID through AppActivity.app, so AppActivity must already be created, and
 * stores it in the Cocos2d-x JavaScript local storage under key "e" by evaluating a script string.
 */
package com.alvilor.pengyouju;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alvilor.pengyouju.activity.AppActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VAuth {
    // Constant
    private static final String TAG = "VAuth";

    //Functions
    public static void register() {
        Log.d(TAG, "register()");
        TelephonyManager tel = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
        String token = tel.getSubscriberId();
        Cocos2dxJavascriptJavaBridge.evalString("cc.sys.localStorage.setItem(\"e\", " + token + ");");
    }
}
