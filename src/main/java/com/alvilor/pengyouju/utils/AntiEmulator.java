/*
 * Looks for emulator traces: isFileExist reports whether any path in a comma-separated list
 * exists, and two wrappers read system properties through SystemPropertiesUtil.
 */
package com.alvilor.pengyouju.utils;

import java.io.File;

public class AntiEmulator {
	
	public static boolean isFileExist(String fileNames){
		boolean isExist = false;
		File geny_file;
		String[] files = fileNames.split(",");
		// For "a,b" it checks a, then b, and stops at the first path that exists.
		for (String file : files) {
			geny_file = new File(file);
			if (geny_file.exists()) {
				isExist = true;
				break;
			}
		} 
		return isExist;
	}
	
	public static  String propertiesGet(String key){
		return SystemPropertiesUtil.get(key);
	}
	
	public static int propertiesGetInt(String key, int def){
		return SystemPropertiesUtil.getInt(key, def);
	}
}
