/*
 * Keeps a process-wide, in-memory history of timestamped log lines and also writes each message to
 * Android's debug log. All history state is static, so every caller shares one list. Writes,
 * clears and dumps are synchronized on the class. Nothing is recorded while the service mode is
 * EServiceModeReal.
 */
package com.ralvatix.interfaces;

import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.ralvatix.core.GPConfig.EServiceMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GPLog {

	private static String TAG = "GPLog";

	/**
	 * Once the list holds more than 10000 entries, the oldest is removed before each add, so the
	 * list settles at 10001 entries.
	 */
	final private static int maxLogCount = 10000;
	private static ArrayList<String> logs = new ArrayList<String>();
	private TextView mTextviewLog = null;
	
	private static GPLog instance = null;
	/**
	 * Creates the single instance on first use; synchronized so concurrent first calls still get
	 * the same object.
	 */
	public static synchronized GPLog getInstance() {
		if(instance == null) {
			instance = new GPLog();
		}
		return instance;
	}
	
	
	/**
	 * A null view is ignored and the previous one is kept; a new view is emptied and made
	 * scrollable.
	 */
	public void setTextviewLog(TextView textview) {
		if(textview == null) return;
		
		mTextviewLog = textview;
		mTextviewLog.setText("");
		mTextviewLog.setMovementMethod(new ScrollingMovementMethod());
	}
	
	/**
	 * Null and empty messages are dropped here, because the two-argument overload calls
	 * msg.length() directly.
	 */
	public static void pushLog(String msg) {
		if(msg != null && msg.length() > 0) {
			pushLog(RALVATIX.TAG, msg);
		}
	}
	public static synchronized void pushLog(String tag, String msg) {
		
		// No logging in service mode 1
		if(RALVATIX.getServiceMode() == EServiceMode.EServiceModeReal) return;
		
		if(msg.length() <= 0) return;
		
		if(logs.size() > maxLogCount) {
			popLog();
		}
		
		if(logs == null) {
			logs = new ArrayList<String>();
		}
		
		Calendar cal = Calendar.getInstance();// 캘린더 인스턴스.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder dateStr = new StringBuilder();
		// The prefix follows the pattern "[yyyy-MM-dd HH:mm:ss] ", so the message "start" is
		// stored as that bracketed timestamp, a space, then "start".
		dateStr.append(String.format("[%s] ", sdf.format(cal.getTime())));
		String logStr = dateStr.toString() + msg;
		logs.add(logStr);
		appendLogInTextview(logStr);
		Log.d(TAG, msg);
	}
	
	public static synchronized void clearLogs() {
		if(logs.size() <= 0) return;
		
		logs.clear();
	}
	
	/**
	 * Appends each entry followed by a newline; an empty history yields "".
	 */
	public static synchronized String toLogString() {
		String ret = "";
		for(String log : logs) {
			ret += log;
			ret += "\n";
		}
		return ret;
	}
	
	/**
	 * Removes the oldest entry at index 0; callers already hold the class lock through pushLog.
	 */
	private static void popLog() {
		logs.remove(0);
	}
	
	
	private static void appendLogInTextview(String log) {
	}
	
}
