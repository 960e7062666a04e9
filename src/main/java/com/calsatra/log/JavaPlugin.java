/*
 * Static entry points that forward raw log strings to GPLog and to the login, active and playtime
 * logging in SDKManager. javaSetLogServiceMode stores the activity as the SDK context and sets the
 * logging mode.
 */
package com.calsatra.log;

import android.app.Activity;

import com.calsatra.log.core.GPLog;
import com.calsatra.log.manager.SDKManager;

public class JavaPlugin {

	public static void javaPushLog(String message) {
		GPLog.pushLog(message);
	}

	public static void javaLogForLogin(String data) {
		SDKManager.logForLogin(data);
	}

	public static void javaLogForActive(String data) {
		SDKManager.logForActive(data);
	}

	public static void javaLogForPlaytime(String data) {
		SDKManager.logForPlaytime(data);
	}

	/**
	 * @brief 로깅 모드 설정
	 * @param activity
	 * @param serviceMode : 0-베타, 1-리얼
	 */
	public static void javaSetLogServiceMode(Activity activity, int serviceMode) {
		// This line is pushed before the new mode is set, so whether it is kept depends on the
		// mode already in effect. GPLog drops everything while the mode is real (1).
		GPLog.pushLog("[javaSetLogServiceMode] serviceMode : " + serviceMode);
		SDKManager.setContext(activity);
		SDKManager.setServiceMode(serviceMode);
	}
}
