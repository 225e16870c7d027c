/*
 * Holds a single shared constant, the debug level, as a compile-time int.
 */
package com.dralenex.chantoutresult.conf;

public class Constants {

	// 定义调试的级别
	public static final int DEBUGLEVEL = 7;
}
