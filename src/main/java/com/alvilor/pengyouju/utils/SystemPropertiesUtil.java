package com.alvilor.pengyouju.utils;

import java.lang.reflect.Method;

/**
 * Reads Android's system properties. android.os.SystemProperties is hidden from apps, so it is
 * reached by reflection.
 */
public class SystemPropertiesUtil {

	/**
	 * Returns the property's value, or "" when it is unset or cannot be read.
	 */
	public static String get(String key) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", String.class, String.class);
			return (String) method.invoke(null, key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the property as an int, or def when it is unset, not a number or cannot be read.
	 */
	public static int getInt(String key, int def) {
		String value = get(key);
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
