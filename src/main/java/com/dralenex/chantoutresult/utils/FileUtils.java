/*
 * Resolves the shared Downloads folder through Environment so callers can append a file name
 * directly.
 */
package com.dralenex.chantoutresult.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * 下载目录, 以分隔符结尾, 不存在时创建
	 */
	public static String getDownloadDir() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
