/*
 * Log.VERBOSE is 2 and Log.ERROR is 6, so a DEBUGLEVEL of 6 or more prints both kinds, 2 to 5
 * prints only verbose, and below 2 prints nothing.
 */
package com.dralenex.chantoutresult.utils;

import android.util.Log;

import com.dralenex.chantoutresult.conf.Constants;

/**
 * 日志工具: Constants.DEBUGLEVEL 不低于日志级别时才输出
 */
public class LogUtils {

	private static final String TAG = "chantoutresult";

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (Constants.DEBUGLEVEL >= Log.VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void e(String msg) {
		if (Constants.DEBUGLEVEL >= Log.ERROR) {
			Log.e(TAG, msg);
		}
	}
}
