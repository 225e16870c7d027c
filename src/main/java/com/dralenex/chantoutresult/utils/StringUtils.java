/*
 * Stateless static string helpers.
 */
package com.dralenex.chantoutresult.utils;

public class StringUtils {

	/**
	 * 去掉所有空格: "第  十一  关" -> "第十一关"
	 */
	public static String getTrimSpace(String str) {
		return str.replace(" ", "");
	}

	/**
	 * 去掉小数末尾的0和小数点: "12.0" -> "12", "3.50" -> "3.5"
	 */
	public static String getTrimZero(String str) {
		// Without a point the text is left alone, otherwise "100" would lose its zeros and become
		// "1".
		if (str.indexOf(".") < 0) {
			return str;
		}
		return str.replaceAll("0+$", "").replaceAll("\\.$", "");
	}

	/**
	 * Two nulls count as equal.
	 */
	public static boolean isEquals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
