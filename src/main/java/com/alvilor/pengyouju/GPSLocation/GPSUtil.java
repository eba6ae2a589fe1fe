/*
 * Wraps the AMap location client in static state so the rest of the app can start, tune, pause and
 * stop location updates and read the latest fix as a JSON string. init must run first: it builds
 * the client from the application context, applies the shared options with a 3-second interval,
 * starts updates and publishes any last known location. Each client callback goes through
 * onReceiveLocation, which overwrites mLocationString. The remaining methods query provider state
 * or open system settings pages and return small integer codes.
 */
package com.alvilor.pengyouju.GPSLocation;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alvilor.pengyouju.PYJApplication;

public class GPSUtil {
    private static final String TAG = "GPSUtil";
    private static AMapLocationClient mLocationClient = null;
    /**
     * Empty until the first location arrives; afterwards holds only the newest JSON fix.
     */
    private static String mLocationString = "";
    /**
     * One option object is shared and mutated by every initLocation call, then reapplied to the
     * client.
     */
    private static AMapLocationClientOption mOption = new AMapLocationClientOption();

    public static void init() {
        Context gpscontext = PYJApplication.getgPYJApplication().getApplicationContext();
        mLocationClient = new AMapLocationClient(gpscontext);
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                onReceiveLocation(location);
            }
        };
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        initLocation(3);

        //启动定位
        mLocationClient.startLocation();

        //init for first time
        AMapLocation loc = mLocationClient.getLastKnownLocation();
        // Publishing the cached fix right away lets getLocationString return data before the first
        // live callback arrives.
        if (loc != null)
            onReceiveLocation(loc);
    }

    // 定位间隔
    public static int setInterval(int interv) {
        // The interval is in seconds: zero or less stops updates, anything positive rebuilds the
        // options and restarts. The result is 1 in every case, including when init has not run.
        Log.i(TAG, "gps interv changed:" + interv);
        if (mLocationClient == null) {
            Log.i(TAG, "setInterval failed");
            return 1;
        }

        if (interv <= 0) {
            mLocationClient.stopLocation();
        } else {
            initLocation(interv);
            mLocationClient.startLocation();
        }

        return 1;
    }

    /**
     * Returns 2 when both the GPS and network providers are enabled, otherwise 1.
     */
    public static int isLocAccuacyHigh() {
        LocationManager loManager = (LocationManager) PYJApplication.getgPYJApplication().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = loManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = loManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps && network)
            return 2;

        return 1;
    }

    public static int isGpsOpen() {
        LocationManager loManager = (LocationManager) PYJApplication.getgPYJApplication().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = loManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gps)
            return 1;

        return 0;
    }

    public static int openLocationAccuracySetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        Context context = PYJApplication.getgPYJApplication().getApplicationContext();
        // The new-task flag is required because the activity is started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return 1;
    }

    public static int openGpsSetting() {
        // Opens this app's own details page in system settings, addressed by a package: URI built
        // from the app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Context context = PYJApplication.getgPYJApplication().getApplicationContext();
        String pkgname = PYJApplication.getgPYJApplication().getApplicationContext().getPackageName();
        Uri packageURI = Uri.fromParts("package", pkgname, null);
        intent.setData(packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return 1;
    }

    public static String getLocationString() {
        return mLocationString;
    }

    /**
     * pause, resume and destroy call the client directly, so init must have run before them.
     */
    public static void pause() {
        mLocationClient.stopLocation();
    }

    public static void resume() {
        mLocationClient.startLocation();
    }

    public static void destroy() {
        mLocationClient.onDestroy();
    }

    /**
     * Configures high-accuracy continuous updates every interv seconds, e.g. interv 3 gives an
     * interval of 3000 milliseconds, with a 10-second network timeout, no address lookup and mock
     * locations disabled.
     */
    private static void initLocation(int interv) {
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否gps优先
        mOption.setGpsFirst(false);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(10000);
        //设置定位间隔,单位毫秒
        mOption.setInterval(interv * 1000);
        //设置是否返回地址信息
        mOption.setNeedAddress(false);
        //设置是否只定位一次
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // The protocol is set through a static setter on the option class, not on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //关闭方向传感器
        mOption.setSensorEnable(false);
        mOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mOption);
    }

    private static void onReceiveLocation(AMapLocation aLocation) {
        //获取纬度
        double latitude = aLocation.getLatitude();
        //获取经度
        double longitude = aLocation.getLongitude();
        //精度信息固定为40
        double accuracy = 40;
        // An error code of 0 means success and is reported as locType 161; any other code passes
        // through unchanged.
        int locType = aLocation.getErrorCode();
        if (locType == 0)
            locType = 161;

        // Built by hand: latitude 31.2, longitude 121.5 and error code 0 yield
        // {"latitude":31.2,"longitude":121.5,"radius":40.0,"locType":161}, since the double 40
        // prints as 40.0.
        String loc = "{"
                + "\"latitude\":" + latitude
                + ",\"longitude\":" + longitude
                + ",\"radius\":" + accuracy
                + ",\"locType\":" + locType
                + "}";

        mLocationString = loc;
        // A failed fix still replaces mLocationString, carrying the error code as locType, and is
        // additionally logged.
        if (aLocation.getErrorCode() > 0)
            Log.i(TAG, "onReceiveLocation: failed" + "errCode:" + aLocation.getErrorCode() + " " + aLocation.getErrorInfo());
    }
}
