/*
 * Gives static access to the Context that BaseApplication stored, which is null before its
 * onCreate.
 */
package com.dralenex.chantoutresult.utils;

import android.content.Context;

import com.dralenex.chantoutresult.base.BaseApplication;

public class UIUtils {

	/**
	 * 全局的Context, 由BaseApplication在启动时保存
	 */
	public static Context getContext() {
		return BaseApplication.getContext();
	}
}
