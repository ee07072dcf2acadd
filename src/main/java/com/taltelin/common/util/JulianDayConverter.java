package com.taltelin.common.util;

public class JulianDayConverter {
	// --------------------------------------------------------------------------------
	// 功能描述: 将年月日转换为儒略日
	// 参数: year 年份
	// month 月份
	// day 日
	// 返回值: int 儒略日
	// --------------------------------------------------------------------------------
	public int toJulianDay(int year, int month, int day) {
		int tempJday = 0;
		final double CAL1 = 2.85;
		final double CAL2 = 367.0;
		final double CAL3 = 1.75;
		final double CAL4 = 0.75;
		final double CAL5 = 1721119.0;
		double tempDoub = 0.0;
		double tempBase = 0.0;
		tempDoub = (double) month; // 给出月份
		tempBase = (double) year + (tempDoub - CAL1) / 12.0;
		tempDoub = tempBase * CAL2 - (CAL3 * (int) tempBase) + (double) day;
		tempDoub = (int) tempDoub - (CAL4 * (0.0 * tempBase));
		tempJday = (int) tempDoub + (int) CAL5;
		return tempJday;
	}
}
