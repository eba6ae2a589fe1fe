/*
 * Collects device, network, hardware and app facts behind a key-string interface: getStatusInt,
 * getStatusString and setStatusString each match a key such as "memTotal" or "BatteryLevel" and
 * forward to a private helper or to GPSUtil, CrashEyeUtil or YunCeng. Many helpers read the static
 * AppActivity.app context, so it must be set before queries; some return "" or 0 while it is null,
 * others do not check. Battery and mobile-signal values are not queried live: outside code pushes
 * them in through setters, they are cached in static fields and read back later. The remaining
 * public methods drive the vibrator, probe a class for a method by name, and read manifest
 * meta-data.
 */
package com.alvilor.pengyouju.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.aliyun.security.yunceng.android.sdk.exception.YunCengException;
import com.alvilor.pengyouju.GPSLocation.GPSUtil;
import com.alvilor.pengyouju.R;
import com.alvilor.pengyouju.activity.AppActivity;
import com.alvilor.pengyouju.activity.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class Utils {

	/**
	 * Kernel sysfs files holding an interface's MAC address as text; getDeviceId reads them as its
	 * second and third identity sources.
	 */
	private static final String ETH0_MAC_FILE = "/sys/class/net/eth0/address";
	private static final String WIFI_MAC_FILE = "/sys/class/net/wlan0/address";
	public final static String TAG = "XIMI";
	/**
	 * Cached by setMobileSignalLevel, setBatteryLevel and setBatteryStatus and returned unchanged
	 * by getStatusInt; each stays 0 until its setter is first called.
	 */
	private static int mMobileSignalLevel = 0;
	private static int mBatteryLevel = 0;
	private static int mBatteryStatus = 0;

	public Utils() {
	}

	/**
	 * Returns the package versionCode as a decimal string, or "0" when the package lookup fails.
	 */
	private static String getAppVersion() {
		Context context = AppActivity.app;
		PackageManager manager = context.getPackageManager();
		String version = "0";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = String.valueOf(info.versionCode);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * The value may be null, which getDeviceId treats the same as "".
	 */
	private static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			return tm.getDeviceId();
		}
		return "";
	}
	
	/**
	 * Reads the whole file but decodes only its first 17 bytes, the length of a colon-separated
	 * MAC such as "aa:bb:cc:dd:ee:ff", which also drops the trailing newline. A missing or empty
	 * file, or any exception, gives "".
	 */
	private static String readMacFile(String path) {
		String res = "";
		Log.i("","file_name = " + path);
		int MAC_LENGTH = 17;
		try {
			File file = new File(path);
			if (file.exists()) {
				try (FileInputStream fin = new FileInputStream(path)) {
					int length = fin.available();
					if (length != 0) {
						byte[] buffer = new byte[length];
						fin.read(buffer);
						res = EncodingUtils.getString(buffer,0, MAC_LENGTH, "UTF-8");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	
	private static String getUUID(){
		return UUID.randomUUID().toString();
	}
	
	/**
	 * device = I (imei) | E (eth0 mac address) | W (wlan0 mac address) | A (androidId) | U (uuid)
	 */
	public static String getDeviceId() {
		String ret = "";
		String device_id = getIMEI();
		if (device_id == null || device_id.length() == 0 || device_id.contains("dummy")) {
			device_id = readMacFile(ETH0_MAC_FILE);
			if (device_id == null || device_id.length() == 0) {
				device_id = readMacFile(WIFI_MAC_FILE);
				if (device_id == null || device_id.length() == 0) {
					device_id = Settings.Secure.getString(AppActivity.app.getContentResolver(), Settings.Secure.ANDROID_ID);
					if (device_id == null || device_id.length() == 0) {
						device_id = getUUID();
						if (device_id == null || device_id.length() == 0) {
							ret = "";
						}else {
							ret = "U|" + device_id;
						}
					} else {
						ret = "A|" + device_id;
					}
				} else {
					ret = "W|" + device_id;
				}
			} else {
				ret = "E|" + device_id;
			}
		} else {
			ret = "I|" + device_id;
		}
		return ret;
	}

	/**
	 * Takes a size in kilobytes and keeps only the largest non-zero unit. The part after the dot
	 * is the leftover whole megabytes, not a decimal fraction: 2,621,440 K gives k=0, m=512, g=2,
	 * so "2.512G", while 1,536 K gives "1M".
	 */
	private static String size2DisplayStr(long knumber) {
		long k = knumber % 1024;
		knumber = knumber >> 10;
		long m = knumber % 1024;
		knumber = knumber >> 10;
		long g = knumber % 1024;
		if (g > 0) {
			return String.valueOf(g) + "." + String.valueOf(m) + "G";
		}
		else if (m > 0) {
			return String.valueOf(m) + "M";
		}
		else {
			return String.valueOf(k) + "K";
		}
	}
	
	/**
	 * availMem is in bytes; dividing by 1024 gives the kilobytes that size2DisplayStr expects.
	 */
	private static String getMemLeft() {
		if(AppActivity.app == null)
			return "";		
		ActivityManager am = (ActivityManager)AppActivity.app.getSystemService(Context.ACTIVITY_SERVICE); 
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo(); 
		am.getMemoryInfo(mi); 
		long MEM_UNUSED = mi.availMem / 1024; 
		return size2DisplayStr(MEM_UNUSED); 
	} 

	/**
	 * Parses the first line of /proc/meminfo, normally of the form "MemTotal: 3825148 kB", taking
	 * the text between the ':' and the first 'k' and trimming it to get kilobytes.
	 */
	private static String getMemTotal() {
		String path = "/proc/meminfo"; 
		String firstLine = null; 
		BufferedReader br = null; 
		try {
			br = new BufferedReader(new FileReader(path), 8); 
			String line;
			if ((line = br.readLine()) != null) {
				firstLine = line;
			} 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		int begin = firstLine.indexOf(':');
		int end = firstLine.indexOf('k');
		return size2DisplayStr(Long.parseLong(firstLine.substring(begin + 1, end).trim()));
	}	
	
	private static String getSimSerial() {
		if(AppActivity.app == null)
			return "";
		TelephonyManager telephonyManager = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			return telephonyManager.getSimSerialNumber();
		}
		return "";
	}

	private static String getSimOperator() {
		if(AppActivity.app == null)
			return "";
		TelephonyManager telephonyManager = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			return telephonyManager.getSimOperator();
		}
		return "";
	}

	private static String getNetworkOperator() {
		if(AppActivity.app == null)
			return "";
		TelephonyManager telephonyManager = (TelephonyManager) AppActivity.app.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			return telephonyManager.getNetworkOperator();
		}
		return "";
	}
	
	private static String getAccess() {
		if(AppActivity.app == null)
			return "";
		
		ConnectivityManager connectionManager = (ConnectivityManager)AppActivity.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			// Joins the network type name and its extra info with a colon, for example "WIFI:"
			// followed by the network name that the system reports.
			return networkInfo.getTypeName() + ":" + networkInfo.getExtraInfo();
		}
		return "";
	}

	/**
	 * Returns 0 when there is no context, -1 when no network is connected, otherwise the
	 * ConnectivityManager type constant of the active network.
	 */
	public static int getConnectivityType() {
		if (AppActivity.app == null)
			return 0;
		int connectivityType = -1;
		ConnectivityManager connManager = (ConnectivityManager) AppActivity.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			connectivityType = networkInfo.getType();
		}
		return connectivityType;
	}

	private static int getWifiSignalLevel() {
		if (null == AppActivity.app) {
			return 0;
		}
		WifiManager wifiManager = (WifiManager)AppActivity.app.getSystemService(Context.WIFI_SERVICE);
		int RSSI = Integer.MIN_VALUE;
		if (wifiManager != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			WifiInfo wi = wifiManager.getConnectionInfo();
			RSSI = wi.getRssi();
		}
		// Maps RSSI onto 5 levels, 0 to 4. RSSI stays at its minimum, level 0, when Wi-Fi is not
		// enabled.
		return WifiManager.calculateSignalLevel(RSSI, 5);

	}
	
	private static int getMobileSignalLevel() {
		return mMobileSignalLevel;
	}

	/**
	 * Stores the level computed by XMSignalStrenth from the platform SignalStrength;
	 * getStatusInt("MobileSignalLevel") later returns it.
	 */
	public static void setMobileSignalLevel(SignalStrength signalStrength){
		mMobileSignalLevel = new XMSignalStrenth(signalStrength).getLevel();
	}

	private static int getBatteryLevel() {
		return mBatteryLevel;
	}

	public static void setBatteryLevel(int batteryLevel) {
		mBatteryLevel = batteryLevel;
	}

	private static int getBatteryStatus() {
		return mBatteryStatus;
	}

	public static void setBatteryStatus(int mBatteryStatus) {
		Utils.mBatteryStatus = mBatteryStatus;
	}

	/**
	 * Height comes first, so a display 1080 pixels wide and 1920 tall gives "1920x1080"; the
	 * metrics follow the current orientation.
	 */
	private static String getResolution() {
		if(AppActivity.app == null)
			return "";
		WindowManager wm = (WindowManager) AppActivity.app.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm.heightPixels + "x" + dm.widthPixels;
	}
	
	/**
	 * Returns the external storage path only when it is mounted and writable, otherwise "".
	 */
	private static String getSdcardRoot() {
		File sdDir = null; 
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
		String str = "";
		if(sdCardExist)   
		{                               
		    sdDir = Environment.getExternalStorageDirectory();    //获取根目录
		}   		
		if (sdDir != null && sdDir.canWrite()) {
			str = sdDir.getAbsolutePath();
		}
		return str;
	}

	/**
	 * Scans /proc/cpuinfo for the first line whose key contains "Hardware" and returns the text
	 * after the colon and its following whitespace. The split is limited to 2 parts, so colons
	 * inside the value are kept. Returns "" when no such line exists or reading fails.
	 */
	public static String getCpuName() {
        FileReader fr = null;
		try {
			fr = new FileReader("/proc/cpuinfo");
			if (fr != null) {
				BufferedReader br = null;
				try {
					br = new BufferedReader(fr);
					if (br != null) {
					    String text;
					    while( (text = br.readLine()) != null) {
					        String[] array = text.split(":\\s+", 2);
					        if (array.length > 1){
					        	if(array[0].indexOf("Hardware") != -1){
					        		return array[1];
					        	}
					        }
					    }
					}
				} catch (FileNotFoundException e) {
						e.printStackTrace();
				} catch (IOException e) {
						e.printStackTrace();
				} finally {
					if (fr != null) {
						try {
							fr.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Runs the getprop command and returns its output with the first line skipped and each
	 * remaining line ending in a newline; any exception yields "".
	 */
	public static String getAllProp(){
		String ret = "";
		try {
			StringBuilder sb = new StringBuilder();
			Process process = Runtime.getRuntime().exec("getprop");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			int count = 0;
			while((line = bufferedReader.readLine()) != null) {
				if (count != 0) {
					sb.append(line);
					sb.append("\n");
				}
				count++;
			}
			bufferedReader.close();
			process.destroy();
			ret = sb.toString();
		} catch (Exception e){}
		return ret;
	}

	/**
	 * Keys are matched exactly except gpsSetInterv_, which carries its argument after the
	 * underscore: "gpsSetInterv_5000" calls GPSUtil.setInterval(5000). That key and any unknown
	 * key return 0.
	 */
	public static int getStatusInt(String type){
		if (type.equals("ConnectivityType")) {
			return getConnectivityType();
		} else if (type.equals("MobileSignalLevel")) {
            return getMobileSignalLevel();
        } else if (type.equals("WifiSignalLevel")) {
            return getWifiSignalLevel();
        } else if (type.equals("BatteryStatus")) {
            return getBatteryStatus();
        } else if (type.equals("BatteryLevel")) {
            return getBatteryLevel();
        } else if (type.equals("isLocAccuacyHigh")) {
            return GPSUtil.isLocAccuacyHigh();
        } else if (type.equals("openLocAccuracySet")) {
            return GPSUtil.openLocationAccuracySetting();
        } else if (type.equals("openGpsSetting")) {
            return GPSUtil.openGpsSetting();
        } else if (type.startsWith("gpsSetInterv_")) {
			// The -1 limit keeps a trailing empty field, so "gpsSetInterv_" gives "" and takes the
			// logging branch.
			String arg = type.split("_", -1)[1];
			if (arg != null && arg.length() > 0) {
				GPSUtil.setInterval(Integer.parseInt(arg));
			} else {
				Log.i("GPSUtil", "invalid interv arg " + type);
			}
		} else if (type.equals("isGpsOpen")) {
			return GPSUtil.isGpsOpen();
		}
		return 0;
	}
	
	/**
	 * Unknown keys return "". The alidunIP_ key works like gpsSetInterv_: the text after the
	 * underscore names a YunCeng group. If the lookup throws, the error code is logged and the
	 * method falls through to "".
	 */
	public static String getStatusString(String type){
		if (type.equals("DeviceId")) {
            return getDeviceId();
		} else if (type.equals("appVersion")) {
            return getAppVersion();
        } else if (type.equals("channelId")) {
            return AppActivity.app.getString(R.string.channelId);
        } else if (type.equals("connectUrl")) {
            return AppActivity.app.getString(R.string.connectUrl);
        } else if (type.equals("gps")) {
            return GPSUtil.getLocationString();
        } else if (type.equals("deviceName")) {
            return Build.MODEL;
        } else if (type.equals("deviceBrand")) {
            return Build.BRAND;
        } else if (type.equals("resolution")) {
            return getResolution();
        } else if (type.equals("OSVersion")) {
            return "Android " + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
        } else if (type.equals("access")) {
            return getAccess();
        } else if (type.equals("networkOperator")) {
            return getNetworkOperator();
        } else if (type.equals("simOperator")) {
            return getSimOperator();
        } else if (type.equals("simSerial")) {
            return getSimSerial();
        } else if (type.equals("memTotal")) {
            return getMemTotal();
        } else if (type.equals("memLeft")) {
            return getMemLeft();
        } else if (type.equals("cpuName")) {
            return getCpuName();
        } else if (type.equals("sdcardRoot")) {
            return getSdcardRoot();
        } else if (type.equals("allProp")) {
        	return getAllProp();
        } else if (type.startsWith("alidunIP_")) {
        	String arg = type.split("_", -1)[1];
        	if (arg != null && arg.length() > 0) {
        		try {
					return YunCeng.getNextIpByGroupName(arg);
				} catch (YunCengException ex) {
					Log.e("alidunIP", "exception:" + ex.getCode());
				}
        	} else {
        		Log.i("alidunIP", "invalid alidunIP arg " + type);
			}
		}
		return "";
	}
	
	/**
	 * Every key returns "". The exit request is posted to the UI thread of SplashActivity.me, so
	 * that activity must exist when this key is sent.
	 */
	public static String setStatusString(String type, String value){
        if ( type.equals("resVersion")) {
            CrashEyeUtil.SetVersion(value);
        } else if (type.equals("errorReportLogLine")) {
            // The value must be a decimal integer string.
            CrashEyeUtil.SetScriptLogLine(Integer.parseInt(value));
        } else if (type.equals("exit")) {
			SplashActivity.me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SplashActivity.exit();
				}
			});
        }
		return "";
	}
	

	/**
	 * State 0 plays one pattern without repeating: wait delay ms, vibrate duration ms, wait again
	 * for wait ms, then vibrate for time ms. State 1 cancels any vibration, and other states do
	 * nothing.
	 */
	public static void opeartorVibrator(int state,int delay,int duration,int wait,int time){
		Vibrator vibrator = (Vibrator)AppActivity.app.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator.hasVibrator()) {
			if(state == 0){
				long [] pattern = {delay, duration, wait, time};
				vibrator.vibrate(pattern, -1);
			}else if(state == 1){
				vibrator.cancel();
			}
		}
	}

	/**
	 * The class name may use slashes, as in "org/cocos2dx/lib/Cocos2dxHelper", and is converted to
	 * dotted form. Only public methods, inherited ones included, are searched, and the match is by
	 * name alone, so neither static-ness nor the parameter list is checked. Any failure, such as
	 * an unknown class, gives false.
	 */
	public static boolean isCallStaticMethodOk(String className, String functionName)
	{
		try
		{

			java.lang.Class classId = java.lang.Class.forName(className.replace("/", "."));
			java.lang.reflect.Method[] methods = classId.getMethods();
			for (java.lang.reflect.Method method : methods)
			{
				if (method.getName().equals(functionName))
					return true;
			}

		}
		catch (Exception e)
		{

		}
		return false;
	}

	/**
	 * Reads a meta-data entry from the application's manifest through the Cocos2dx activity and
	 * returns its value as text. Non-string values are converted with toString, and a missing key
	 * or a failed package lookup gives "".
	 */
	public static String getApplicationMetaData(String name){
		ApplicationInfo appInfo = null;
		try
		{
			Activity activity = Cocos2dxHelper.getActivity();
			appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		if(appInfo != null && appInfo.metaData.containsKey(name))
			return appInfo.metaData.get(name).toString();
		return "";
	}
}
