/*
 * Static float arithmetic; add returns the float sum of its two arguments.
 */
package com.torbedex.bpaf.unitTest.run.util;

/**
 * 数值计算
 */
public class NumberFormat {

	/**
	 * 两数相加
	 */
	public static float add(float first, float second) {
		return first + second;
	}
}
