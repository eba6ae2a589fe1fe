/*
 * Checks the device state that the running game reads through Utils.getStatusInt and
 * getStatusString: battery, mobile and wifi signal, connectivity, location providers and the GPS
 * fix. Each test starts the app through AppStartTest.startApp after enabling the GPS provider.
 * Fake phone events go in through Robolectric shadows, then the main looper is idled so the app's
 * receivers and listeners run before the status is read. Location work runs on a thread of its
 * own, so location checks poll with waitFor instead of reading once.
 */
package com.alvilor.pengyouju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.alvilor.pengyouju.activity.AppActivity;
import com.alvilor.pengyouju.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Jobs 3, 5 and 10: what the phone tells the playing app, read back as the scripts read it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateTest {
    private Application application;
    private ShadowLocationManager locationManager;
    private ActivityController<AppActivity> controller;

    @Before
    public void start() throws Exception {
        application = RuntimeEnvironment.getApplication();
        locationManager = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));
        // Enabled before startApp so GPS is already on when the app first asks for updates;
        // gpsRequested depends on that request.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Kept as a controller rather than an activity so tests can pause, resume and destroy the
        // game screen.
        controller = AppStartTest.startApp();
    }

    /**
     * Sends a sticky ACTION_BATTERY_CHANGED as the system does, then idles the main looper so the
     * app's receiver handles it before the next assertion.
     */
    private void battery(int level, int scale, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        application.sendStickyBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a SignalStrength holding one LTE cell with the given RSRP in dBm and gives it to the
     * telephony shadow for its listeners; idling then lets them run.
     */
    private void signal(int rsrp) {
        CellSignalStrength lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build();
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(lte)).build());
        ShadowLooper.idleMainLooper();
    }

    /** The location client works on a thread of its own: waits for it, up to ten seconds. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 passes of 50 ms, about ten seconds; each pass also idles the main looper so
        // anything the location thread posts there gets run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop so the result is the final state, whether the loop
        // stopped on success or ran out.
        return condition.getAsBoolean();
    }

    /**
     * True while the app holds at least one GPS location request on the shadow manager.
     */
    private boolean gpsRequested() {
        return !locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
    }

    /** Gives a GPS fix as a receiver reports one: satellites, altitude, a new time. */
    private boolean fix(final double latitude) throws Exception {
        // Advances the main looper by six seconds, running whatever is scheduled in that span,
        // before the fix is given.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(114.3);
        location.setAltitude(30);
        location.setAccuracy(10);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        location.setExtras(extras);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to the GPS listeners; the app handles it on its own thread, so the poll
        // below waits until the "gps" status JSON shows this latitude within 0.01.
        locationManager.simulateLocation(location);
        return waitFor(() -> {
            String gps = Utils.getStatusString("gps");
            try {
                // An empty string means no fix yet; a JSON parse error is rethrown unchecked so it
                // fails the test instead of reading as "not yet".
                return !gps.isEmpty() && Math.abs(new JSONObject(gps).getDouble("latitude") - latitude) < 0.01;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void batteryAndSignalAreReadUntilPause() {
        // 45 on a scale of 50 is reported as a percentage: 45 * 100 / 50 = 90.
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(90, Utils.getStatusInt("BatteryLevel"));
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, Utils.getStatusInt("BatteryStatus"));
        signal(-80);
        // An RSRP of -80 dBm is expected at the top level, 4.
        assertEquals(4, Utils.getStatusInt("MobileSignalLevel"));

        // After pause the app stops reading: a low battery and a -130 dBm signal are sent, yet
        // both statuses keep their pre-pause values, 90 and 4.
        controller.pause();
        battery(10, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        signal(-130);
        assertEquals(90, Utils.getStatusInt("BatteryLevel"));
        assertEquals(4, Utils.getStatusInt("MobileSignalLevel"));

        // After resume the battery event is sent again and now read: 10 on a scale of 100 gives
        // 10.
        controller.resume();
        battery(10, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(10, Utils.getStatusInt("BatteryLevel"));
    }

    @Test
    public void locationFollowsFixesIntervalAndActivity() throws Exception {
        // Startup alone has to make the app request GPS updates.
        assertTrue(waitFor(this::gpsRequested));
        assertTrue(fix(30.5));
        JSONObject gps = new JSONObject(Utils.getStatusString("gps"));
        assertEquals(114.3, gps.getDouble("longitude"), 0.01);
        // Radius and locType are what the app writes for this fix; both are pinned exactly, radius
        // 40 for a fix with accuracy 10.
        assertEquals(40.0, gps.getDouble("radius"), 0);
        assertEquals(161, gps.getInt("locType"));

        // Reading "gpsSetInterv_" with a number sets the update interval: 0 returns 0 and drops
        // the GPS request, and 5 requests updates again, which the second fix then confirms.
        assertEquals(0, Utils.getStatusInt("gpsSetInterv_0"));
        assertTrue(waitFor(() -> !gpsRequested()));
        Utils.getStatusInt("gpsSetInterv_5");
        assertTrue(waitFor(this::gpsRequested));
        assertTrue(fix(32.5));

        // Location follows the activity: pause removes the GPS request, resume restores it, and
        // stop plus destroy removes it for good.
        controller.pause();
        assertTrue(waitFor(() -> !gpsRequested()));
        controller.resume();
        assertTrue(waitFor(this::gpsRequested));
        controller.pause().stop().destroy();
        assertTrue(waitFor(() -> !gpsRequested()));
    }

    @Test
    public void statusNumbersReadTheDevice() {
        // An active wifi network reads as TYPE_WIFI; with no active network the type reads -1.
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectivityManager.TYPE_WIFI, Utils.getStatusInt("ConnectivityType"));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, Utils.getStatusInt("ConnectivityType"));

        WifiManager wifi = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Half-strength wifi is expected to read as level 2.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        assertEquals(2, Utils.getStatusInt("WifiSignalLevel"));

        // isLocAccuacyHigh reads 1 with only GPS on and 2 once the network provider is on too; GPS
        // has been on since start(), so isGpsOpen is 1 until GPS is switched off.
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertEquals(1, Utils.getStatusInt("isLocAccuacyHigh"));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals(2, Utils.getStatusInt("isLocAccuacyHigh"));
        assertEquals(1, Utils.getStatusInt("isGpsOpen"));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals(0, Utils.getStatusInt("isGpsOpen"));

        // Both calls return 1 and open a settings screen: openLocAccuracySet the location source
        // settings, openGpsSetting this app's details page addressed by a package: URI. The
        // shadow's queue of started activities is read in order, so each assert must follow its
        // own call.
        assertEquals(1, Utils.getStatusInt("openLocAccuracySet"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(application).getNextStartedActivity().getAction());
        assertEquals(1, Utils.getStatusInt("openGpsSetting"));
        Intent details = shadowOf(application).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.alvilor.pengyouju", details.getDataString());
    }
}
