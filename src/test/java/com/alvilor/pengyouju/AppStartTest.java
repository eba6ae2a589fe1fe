/*
 * Drives a full cold start under Robolectric and checks what it leaves behind. startApp grants
 * every permission the manifest requests, builds the launcher SplashActivity through its
 * lifecycle, takes the Intent it started and builds AppActivity from that same Intent, so other
 * test classes can share one start path. The test then reads the side effects mostly from the log
 * lines each SDK writes, matched by the logged helper, plus window flags and the content view
 * tree.
 */
package com.alvilor.pengyouju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alvilor.pengyouju.activity.AppActivity;
import com.alvilor.pengyouju.activity.SplashActivity;
import com.alvilor.pengyouju.recording.AudioInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: the manifest's application, the user's grant of the permissions
 * that it asks for, the launcher activity, then the activity that its handler asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    public static ActivityController<AppActivity> startApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        String[] permissions = application.getPackageManager().getPackageInfo(
                application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting all requested permissions up front keeps every permission check on the start
        // path from taking its denied branch.
        shadowOf(application).grantPermissions(permissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pops the Intent the splash asked to start; if the splash starts nothing, the assert
        // below fails with a message instead of a null Intent reaching buildActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("SplashActivity started nothing", next);
        // Building from the splash's own Intent carries over any extras it set; setup runs create,
        // start, resume and visible, so the returned controller is already resumed and callers can
        // pause it directly.
        return Robolectric.buildActivity(AppActivity.class, next).setup();
    }

    @Test
    public void startsTheGameScreen() throws Exception {
        AppActivity activity = startApp().get();

        assertTrue(PYJApplication.getgPYJApplication() != null);
        assertTrue(logged("TCAgent", "渠道号official"));
        // Fullscreen is checked on the splash window through its static SplashActivity.me, and
        // keep-screen-on on the game window.
        assertTrue((SplashActivity.me.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        assertEquals(activity, AppActivity.app);
        assertTrue(logged("Crasheye", "setChannelID official"));
        assertTrue(logged("Crasheye", "init YOUR_CRASHEYE_APP_KEY"));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNotNull(AudioInterface.getInstance());
        assertTrue(logged("WXApi", "registerApp YOUR_WEIXIN_APP_ID: true"));
        assertTrue(logged("XIMI", "yunceng init with code;0"));
        assertTrue(logged("XGPushManager", "registerPush com.alvilor.pengyouju"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds exactly two views, and the second one, at index 1, must be the
        // GL surface view.
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
    }

    /**
     * True when any message logged under the tag contains text as a substring, so a check can
     * match part of a longer line.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
