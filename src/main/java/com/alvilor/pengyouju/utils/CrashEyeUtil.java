/*
 * Wraps Crasheye reporting. UUID lookup, extra data, breadcrumbs and app version pass straight
 * through, some with a log line. SendScriptException puts the last m_nScriptLogLine logcat lines,
 * set through SetScriptLogLine, ahead of the script stack trace. SendScriptExceptionEx takes a log
 * the caller has already built. A line count of zero or below skips logcat.
 */
package com.alvilor.pengyouju.utils;

import android.util.Log;

import com.xsj.crasheye.Crasheye;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CrashEyeUtil {
    private static final String  TagCrashEye = "TagCrashEye";
    
    /**
     * Static and shared by all callers; the default asks logcat for 900 lines.
     */
    private static int m_nScriptLogLine  = 900;
    
    public static String GetUUId(){
    	String sRet = Crasheye.getCrasheyeUUID();
    	 Log.i(TagCrashEye, "GetUUId()-->UUId:" + sRet);  
    	return sRet;
    }
    
    public static void SetScriptLogLine(int line){
    	m_nScriptLogLine = line;
    }
    
    public static void SendScriptException(String sTitle, String sStacktrace, String sScriptLanguage){
    	
    	String sLog ;
    	
    	try {
    		StringBuilder log=new StringBuilder(); 
    		if(m_nScriptLogLine > 0)
    		{
    	    	// -d dumps the buffer and exits, so readLine reaches end of stream; -t limits
    	    	// output to the last N lines, and -vtime prefixes each line with a timestamp.
    	    	Process process = Runtime.getRuntime().exec("logcat -d -vtime -t " + m_nScriptLogLine);
    	    	BufferedReader bufferedReader = new BufferedReader(
        	        new InputStreamReader(process.getInputStream()));
    			String line;
    		    int i = 0;

            // the first logcat line is skipped
            while ((line = bufferedReader.readLine()) != null) {
            	if(i != 0)
            	{
            		log.append(line);  
            		log.append("\n");  
            	}
            	i++;
            }
            bufferedReader.close();
            process.destroy();
    		}
        Log.d(TagCrashEye, "m_nScriptLogLine is "+ m_nScriptLogLine); 
    		
    		// With 900 lines, sLog holds the logcat text, a blank line, then the stack trace.
    		if(m_nScriptLogLine > 0)
    			sLog  = log + "\n" + sStacktrace;
    		else
    			sLog = sStacktrace;
    	} catch (IOException e) {
        // Without logcat the report goes out with the stack trace alone.
        sLog = sStacktrace;
    	}

    	 
    	// The stack trace goes in as its own argument as well as inside sLog.
    	Crasheye.sendScriptException(sTitle, sStacktrace, sScriptLanguage, sLog);
    }
    
    public static void SendScriptExceptionEx(String sTitle, String sStacktrace, String sScriptLanguage, String sLog){
    	
    	Crasheye.sendScriptException(sTitle, sStacktrace, sScriptLanguage, sLog);
    }
    
    public static void SendExtraData(String sKey, String sValue){
    	 Log.i(TagCrashEye, "SendExtraData()-->sKey:" + sKey + ", sValue:" + sValue);
    	
    	Crasheye.addExtraData(sKey, sValue);
    }
    
    public static void SendBreadcrumb(String sBreadcrumb){
    	 Log.i(TagCrashEye, "SendBreadcrumb()-->sBreadcrumb:" + sBreadcrumb);
    	Crasheye.leaveBreadcrumb(sBreadcrumb);
    }
    
    public static void SetVersion(String ver)
    {
    	Crasheye.setAppVersion(ver);
    }
}
