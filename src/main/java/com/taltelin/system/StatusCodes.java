/*
 * Defines twenty int constants, codeOne through codeTwenty, each equal to the number in its name,
 * from 1 to 20. The class is final and has no behaviour; any meaning comes from the code that
 * compares against these values.
 */
package com.taltelin.system;

public final class StatusCodes
{

	public static final int codeOne = 1;
	public static final int codeTwo = 2;
	public static final int codeThree = 3;
	public static final int codeFour = 4;
	public static final int codeFive = 5;
	public static final int codeSix = 6;
	public static final int codeSeven = 7;
	public static final int codeEight = 8;
	public static final int codeNine = 9;
	public static final int codeTen = 10;
	public static final int codeEleven = 11;
	public static final int codeTwelve = 12;
	public static final int codeThirteen = 13;
	public static final int codeFourteen = 14;
	public static final int codeFifteen = 15;
	public static final int codeSixteen = 16;
	public static final int codeSeventeen = 17;
	public static final int codeEighteen = 18;
	public static final int codeNineteen = 19;
	public static final int codeTwenty = 20;
}
