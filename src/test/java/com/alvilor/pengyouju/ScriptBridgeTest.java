/*
 * Calls the static methods the game's scripts reach through the JavaScript bridge on a started
 * app, and checks each result or side effect. Status getters are fed through telephony,
 * connectivity, memory and environment shadows; settings, crash reports, push, analytics and
 * console calls are checked through the log lines each SDK writes, read with AppStartTest.logged
 * or, for the newest line, lastLog. start() launches the app afresh for every test, and
 * TemporaryFolder supplies real files for the file-existence check.
 */
package com.alvilor.pengyouju;

import static com.alvilor.pengyouju.AppStartTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alvilor.pengyouju.activity.AppActivity;
import com.alvilor.pengyouju.activity.SplashActivity;
import com.alvilor.pengyouju.utils.AntiEmulator;
import com.alvilor.pengyouju.utils.CrashEyeUtil;
import com.alvilor.pengyouju.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;

import third.push.PushSDK;
import third.talkingdata.TalkDataSdk;

/**
 * Jobs 4, 6 to 9 and 13 to 18: the static calls that the game's scripts make on a started app.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest {
    /**
     * Gives the emulator file check a file that really exists; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application application;
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        application = RuntimeEnvironment.getApplication();
        activity = AppStartTest.startApp().get();
    }

    /**
     * Message of the newest entry logged under the tag; it throws if the tag has no entries.
     */
    private static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void statusStringsReadTheDevice() throws Exception {
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("860000000000001");
        // A plain numeric id is reported after the prefix "I|"; a non-numeric id such as "dummy0"
        // instead gets one of the prefixes E, W, A or U, with some id after the bar.
        assertEquals("I|860000000000001", Utils.getStatusString("DeviceId"));
        shadowOf(telephony).setDeviceId("dummy0");
        assertTrue(Utils.getStatusString("DeviceId").matches("[EWAU]\\|.+"));

        shadowOf(telephony).setNetworkOperator("46000");
        shadowOf(telephony).setSimOperator("46001");
        shadowOf(telephony).setSimSerialNumber("89860000000000000001");
        assertEquals("46000", Utils.getStatusString("networkOperator"));
        assertEquals("46001", Utils.getStatusString("simOperator"));
        assertEquals("89860000000000000001", Utils.getStatusString("simSerial"));

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(wifi).setExtraInfo("\"home\"");
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // "access" joins the network type name and its extra info with a colon, keeping the quotes
        // that wrap the extra info.
        assertEquals(wifi.getTypeName() + ":\"home\"", Utils.getStatusString("access"));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // availMem is in bytes: 3670016 KiB times 1024 is 3584 MiB, which the expected "3.512G"
        // writes as 3 whole G followed by the 512 M left over. memTotal only has to match the
        // number-with-unit pattern, since the total is not set here.
        memory.availMem = 3670016L * 1024;
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("3.512G", Utils.getStatusString("memLeft"));
        assertTrue(Utils.getStatusString("memTotal").matches("\\d+(\\.\\d+G|M|K)"));

        assertEquals("1", Utils.getStatusString("appVersion"));
        assertEquals("official", Utils.getStatusString("channelId"));
        // connectUrl comes from the app's string resource, so the test compares against that
        // resource instead of a copy of its value.
        assertEquals(application.getString(R.string.connectUrl), Utils.getStatusString("connectUrl"));
        assertEquals(Build.MODEL, Utils.getStatusString("deviceName"));
        assertEquals(Build.BRAND, Utils.getStatusString("deviceBrand"));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Height comes first in the resolution string, then width.
        assertEquals(metrics.heightPixels + "x" + metrics.widthPixels, Utils.getStatusString("resolution"));
        assertEquals("Android " + Build.VERSION.RELEASE + "|35", Utils.getStatusString("OSVersion"));
        assertTrue(Utils.getStatusString("cpuName") != null);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // sdcardRoot is checked with external storage set to mounted.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Utils.getStatusString("sdcardRoot"));
        // allProp holds "[name]: [value]" entries, one of which is expected to be PATH.
        assertTrue(Utils.getStatusString("allProp").contains("[PATH]: ["));
        assertEquals("127.0.0.1", Utils.getStatusString("alidunIP_game"));
        assertEquals("", Utils.getStatusString("alidunIP_"));
        assertEquals("", Utils.getStatusString("noSuchKey"));
    }

    @Test
    public void settingsReachCrashReportsAndExit() {
        // Setting resVersion passes it to the crash reporter as the app version.
        Utils.setStatusString("resVersion", "1.2.3");
        assertTrue(logged("Crasheye", "setAppVersion 1.2.3"));

        Utils.setStatusString("errorReportLogLine", "3");
        for (int i = 1; i <= 4; i++) {
            Log.i("ScriptBridgeTest", "line " + i);
        }
        CrashEyeUtil.SendScriptException("TypeError", "at main.js:1", "js");
        String sent = lastLog("Crasheye");
        assertTrue(sent.endsWith("log:\nI/ScriptBridgeTest: line 2\nI/ScriptBridgeTest: line 3\n"
                + "I/ScriptBridgeTest: line 4\n\nat main.js:1"));

        Utils.setStatusString("errorReportLogLine", "0");
        CrashEyeUtil.SendScriptException("TypeError", "at main.js:2", "js");
        assertTrue(lastLog("Crasheye").endsWith("log:\nat main.js:2"));

        // The exit only shows after the main looper is idled, so it runs there and not at the
        // moment of the call.
        Utils.setStatusString("exit", "");
        ShadowLooper.idleMainLooper();
        assertTrue(SplashActivity.me.isFinishing());
    }

    @Test
    public void crashReportCalls() {
        // The crash reporter's UUID stays the same across calls.
        assertEquals(CrashEyeUtil.GetUUId(), CrashEyeUtil.GetUUId());
        CrashEyeUtil.SendExtraData("room", "42");
        assertTrue(logged("Crasheye", "addExtraData room=42"));
        CrashEyeUtil.SendBreadcrumb("enter room");
        assertTrue(logged("Crasheye", "leaveBreadcrumb enter room"));
        // The Ex variant takes its log text from the caller instead of collecting recent log
        // lines.
        CrashEyeUtil.SendScriptExceptionEx("TypeError", "at main.js:3", "js", "given log");
        assertTrue(lastLog("Crasheye").endsWith("log:\ngiven log"));
    }

    @Test
    public void vibrationPlaysAndCancels() {
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasVibrator(true);
        // Mode 0 plays the four durations once, repeat -1 meaning no repeat; mode 1 cancels and
        // ignores the durations.
        Utils.opeartorVibrator(0, 10, 200, 30, 400);
        assertArrayEquals(new long[] {10, 200, 30, 400}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        Utils.opeartorVibrator(1, 0, 0, 0, 0);
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void bridgeMethodCheckAndMetaData() {
        // Class names use slashes; true only for a class and static method the bridge accepts,
        // false for a name it rejects in an existing class and for a missing class.
        assertTrue(Utils.isCallStaticMethodOk("com/alvilor/pengyouju/utils/Utils", "getStatusInt"));
        assertFalse(Utils.isCallStaticMethodOk("com/alvilor/pengyouju/utils/Utils", "getMemLeft"));
        assertFalse(Utils.isCallStaticMethodOk("com/alvilor/pengyouju/NoSuchClass", "run"));
        // Reads the manifest's application meta-data; an absent key gives "".
        assertEquals("YOUR_AMAP_API_KEY", Utils.getApplicationMetaData("com.amap.api.v2.apikey"));
        assertEquals("", Utils.getApplicationMetaData("no.such.key"));
    }

    @Test
    public void pushCallsReachThePushService() {
        // An empty account is not registered: no line mentions an account and the XMPush tag logs
        // the failure. Unregistering the account is then logged as account "*".
        PushSDK.register("");
        assertFalse(logged("XGPushManager", "account"));
        assertTrue(logged("XMPush", "register failed"));
        PushSDK.register("player-7");
        assertTrue(logged("XGPushManager", "account player-7"));
        PushSDK.unregisterAccount();
        assertTrue(logged("XGPushManager", "account *"));
        PushSDK.unregister();
        assertTrue(logged("XGPushManager", "unregisterPush"));
        PushSDK.setTag("vip");
        assertTrue(logged("XGPushManager", "setTag vip"));
        // An empty tag deletes the tag instead of setting it, logged as "deleteTag " with nothing
        // after it.
        PushSDK.setTag("");
        assertTrue(logged("XGPushManager", "deleteTag "));

        // An empty time still adds a notification; a time in milliseconds is split into a yyyyMMdd
        // date plus hour and minute, and "pending 2" shows both were queued, which clearing then
        // reports and drops.
        PushSDK.addLocalNotification("Game", "Your turn", "");
        PushSDK.addLocalNotification("Game", "Later", String.valueOf(new java.util.GregorianCalendar(2027, 0, 2, 3, 4).getTimeInMillis()));
        assertTrue(lastLog("XGPushManager").contains("content=Later at 20270102 03:04, pending 2"));
        PushSDK.clearLocalNotifications();
        assertEquals("clearLocalNotifications 2", lastLog("XGPushManager"));

        // The message is put into a JavaScript string literal with its quotes and newline escaped
        // and evaluated through the Cocos bridge once the main looper runs; the expected log line
        // shows the escaped form.
        PushSDK.pushTextMessage("say \"hi\"\nbye");
        ShadowLooper.idleMainLooper();
        assertEquals("evalString: AppData.pushItem(\"Push\",\"say \\\"hi\\\"\\nbye\");",
                lastLog("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void analyticsEventsCarryTheAppContext() {
        // Each analytics event is logged with the app's package name after the event name and any
        // label.
        TalkDataSdk.sendOnEvent("enter_room");
        assertEquals("onEvent enter_room com.alvilor.pengyouju", lastLog("TCAgent"));
        TalkDataSdk.sendOnEventLabel("win", "round 3");
        assertEquals("onEvent win round 3 com.alvilor.pengyouju", lastLog("TCAgent"));
    }

    @Test
    public void subscriberIdEmulatorChecksAndConsole() throws Exception {
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        // register reads the subscriber id and stores it in the scripts' local storage under key
        // "e", written as a bare number with no quotes.
        VAuth.register();
        assertEquals("evalString: cc.sys.localStorage.setItem(\"e\", 460001234567890);",
                lastLog("Cocos2dxJavascriptJavaBridge"));

        File present = folder.newFile("qemu_pipe");
        // isFileExist takes a comma-separated list of paths and is true when any one of them
        // exists.
        assertTrue(AntiEmulator.isFileExist("/no/such/file," + present.getPath()));
        assertFalse(AntiEmulator.isFileExist("/no/such/file,/no/such/other"));
        // The property is set through Robolectric's override; an unset property makes the int read
        // return the supplied default, 7.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertEquals("1", AntiEmulator.propertiesGet("ro.kernel.qemu"));
        assertEquals(1, AntiEmulator.propertiesGetInt("ro.kernel.qemu", 0));
        assertEquals(7, AntiEmulator.propertiesGetInt("ro.no.such.property", 7));

        // consoleJS writes the script's text unchanged at error level under the tag "From js".
        AppActivity.consoleJS("hello from the game");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("From js").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("hello from the game", item.msg);
    }
}
