/*
 * Stand-in for the Cocos2d-x engine's script bridge (org.cocos2dx.lib). There is no script
 * engine here: the script that the game would evaluate is logged, so a run can read it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, "evalString: " + value);
    }
}
