/*
 * Float arithmetic done in BigDecimal: each operand goes through its shortest decimal text, the
 * operation itself is exact, and the result is rounded back to the nearest float.
 */
package com.dralenex.chantoutresult.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算: 按数字的十进制文本计算, 4.56 - 1.23 = 3.33
 */
public class ArithUtils {

	private static final int DEF_DIV_SCALE = 10;

	public static float add(float v1, float v2) {
		return decimal(v1).add(decimal(v2)).floatValue();
	}

	public static float sub(float v1, float v2) {
		return decimal(v1).subtract(decimal(v2)).floatValue();
	}

	public static float mul(float v1, float v2) {
		return decimal(v1).multiply(decimal(v2)).floatValue();
	}

	public static float mul(float v1, float v2, float v3) {
		return decimal(v1).multiply(decimal(v2)).multiply(decimal(v3)).floatValue();
	}

	public static float div(float v1, float v2) {
		return div(v1, v2, DEF_DIV_SCALE);
	}

	/**
	 * 除法, 结果四舍五入保留scale位小数
	 */
	public static float div(float v1, float v2, int scale) {
		// A zero divisor throws ArithmeticException; at the default scale 1/3 gives 0.3333333333
		// before the float conversion.
		return decimal(v1).divide(decimal(v2), scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Float.toString gives 0.1f as "0.1", not the long binary expansion that new BigDecimal(float)
	 * keeps; NaN or infinite input throws NumberFormatException.
	 */
	private static BigDecimal decimal(float v) {
		return new BigDecimal(Float.toString(v));
	}
}
