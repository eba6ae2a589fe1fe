/*
 * Handler that a splash screen uses to move on: a start_app message makes the stored activity
 * start AppActivity, and any other message is dropped.
 */
package com.alvilor.pengyouju;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alvilor.pengyouju.activity.AppActivity;

/**
 * Android 响应消息处理具柄
 */
public class AppHandler extends Handler {
    Context context;
    Activity app;

    public AppHandler(Context ctx, Activity app) {
        context = ctx;
        this.app = app;
    }

    /**
     * 消息处理，收到启动消息后跳转到AppActivity
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.integer.start_app: {
                // The intent is built from the stored context but launched from the activity
                // itself.
                Intent intent = new Intent(context, AppActivity.class);
                app.startActivity(intent);
            }
            break;
        }
    }
}
