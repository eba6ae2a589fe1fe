/*
 * Fullscreen splash screen that moves on to AppActivity through AppHandler. onCreate builds the
 * handler around this activity, and every onResume posts a start_app message, which the handler
 * processes afterwards on the main thread, so AppActivity is started again on each resume. The
 * static me field lets exit() finish the splash from elsewhere.
 */
package com.alvilor.pengyouju.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.alvilor.pengyouju.AppHandler;
import com.alvilor.pengyouju.R;

public class SplashActivity extends Activity {
    public static Activity me = null;
    // 延迟时间
    private static final int SHOW_TIME = 1000;
    AppHandler appHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PYJApplication", "SplashActivity  onCreate");
        me = this;
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appHandler = new AppHandler(this.getApplication(),this);
        setContentView(R.layout.activity_splash);
    }

    /**
     * Requires a splash instance to have been created; me is never cleared.
     */
    public static void exit() {
        me.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        startNextActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 启动下一个activity
     */
    private void startNextActivity() {
        if(appHandler != null){
            appHandler.sendEmptyMessage(R.integer.start_app);
        }else{
            Log.e("PYJApplication", "Enter next activity failed.");
        }
    }
}
