/*
 * Builds and reads numeric codes made of three zero-padded parts (an item code, width*height*100
 * and height*100) followed by one check digit. The width of each part is looked up through
 * CacheQueryDao.getBarcodeValue in encodePart. When the lookup fails or returns a non-number, the
 * widths fall back to 7, 6 and 6. buildCode pads the parts and appends the check digit, and
 * isValidCode verifies it. parseCode takes only the data portion, without the digit, and turns it
 * back into a PriceLine.
 */
package com.taltelin.mrpt.cache;

public final class BarcodeHelper {
	public static final int FIRST_PART_LENGTH = 2;
	public static final int SECOND_PART_LENGTH = 3;
	public static final int THIRD_PART_LENGTH = 4;
	public static final int CODE128 = 1;
	public static final int UNIT_8MM_A = 5;
	public static final int UNIT_3PT_A = 6;
	public static final int UNIT_8MM_B = 7;
	public static final int UNIT_3PT_B = 8;
	public static final int UNIT_8MM_C = 9;
	public static final int UNIT_3PT_C = 10;
	public static final int UNIT_01MM_A = 11;
	public static final int UNIT_01MM_B = 12;
	public static final int UNIT_01MM_C = 13;

	/**
	 * This is the data length plus one character for the check digit, so the default widths 7+6+6
	 * give 20.
	 */
	public static int getTotalLength(Integer param) {
		return getDataLength(param) + 1;
	}

	public static int getDataLength(Integer param) {
		return getFirstPartLength(param) + getSecondPartLength(param)
				+ getThirdPartLength(param);
	}

	public static int getFirstPartLength(Integer param) {
		// formatPart runs outside the try, so a null param throws NullPointerException here. Only
		// a failed parse of the looked-up text falls back to 7.
		String value = formatPart(param, FIRST_PART_LENGTH);
		int length = 7;
		try {
			length = Integer.parseInt(value);
		} catch (Exception ex) {
		}

		return length;
	}

	public static int getSecondPartLength(Integer param) {
		// THIRD_PART_LENGTH - 1 equals 3, the SECOND_PART_LENGTH selector, so the lookup uses
		// class "6".
		String value = formatPart(param, THIRD_PART_LENGTH - 1);
		int length = 6;
		try {
			length = Integer.parseInt(value);
		} catch (Exception ex) {
		}

		return length;
	}

	public static int getThirdPartLength(Integer param) {
		String value = formatPart(param, THIRD_PART_LENGTH);
		int length = 6;
		try {
			length = Integer.parseInt(value);
		} catch (Exception ex) {
		}

		return length;
	}

	public static String formatPart(Integer param, int part) {
		int value = param.intValue();

		return encodePart(value, part);
	}

	public static String encodePart(int value, int part) {
		CacheQueryDao queryDao = ServiceFactory.createCacheQueryDao();

		String encodeClass = "";
		String code = "";

		// The selector values are distinct, so at most one branch sets the class, and an unknown
		// selector sends an empty class.
		if (part == CODE128) {
			encodeClass = "code128";
		}

		if (part == FIRST_PART_LENGTH) {
			encodeClass = "7";
		}

		if (part == SECOND_PART_LENGTH) {
			encodeClass = "6";
		}

		if (part == THIRD_PART_LENGTH) {
			encodeClass = "5";
		}

		if (part == UNIT_8MM_A || part == UNIT_8MM_B || part == UNIT_8MM_C) {
			encodeClass = "0.8cm";
		}

		if (part == UNIT_3PT_A || part == UNIT_3PT_B || part == UNIT_3PT_C) {
			encodeClass = "3pt";
		}

		if (part == UNIT_01MM_A || part == UNIT_01MM_B || part == UNIT_01MM_C) {
			encodeClass = "0.1mm";
		}

		// Any DAO failure leaves code empty, which the length getters cannot parse, so they use
		// their defaults.
		try {
			code = queryDao.getBarcodeValue(value, part, encodeClass);
		} catch (Exception ex) {
		}

		return code;
	}

	public static String buildCodeFromStrings(String code, String width,
			String height, Integer param) {
		float fwidth = 0;
		float fheight = 0;

		// A width or height that parseFloat rejects, including null, returns an empty string
		// instead of throwing.
		try {
			fwidth = Float.parseFloat(width);
		} catch (Exception ex) {
			return "";
		}

		try {
			fheight = Float.parseFloat(height);
		} catch (Exception ex) {
			return "";
		}

		return buildCode(code, fwidth, fheight, param);
	}

	public static String buildCode(String code, float width, float height,
			Integer param) {
		String result = "";

		// Example: width 1.5 and height 2 give an area part of round(300.0)=300 and a height part
		// of 200, which pad to "000300" and "000200" at the default widths.
		int secondPart = (int) Math.round(width * height * 100.0);

		int thirdPart = (int) Math.round(height * 100.0);

		String firstPartStr = code;
		String secondPartStr = secondPart + "";
		String thirdPartStr = thirdPart + "";

		// Each loop check calls the length getter again, and so does a fresh lookup. A value
		// already wider than its part is kept whole, which makes the code longer than
		// getDataLength.
		while (firstPartStr.length() < getFirstPartLength(param)) {
			firstPartStr = "0" + firstPartStr;
		}

		while (secondPartStr.length() < getSecondPartLength(param)) {
			secondPartStr = "0" + secondPartStr;
		}

		while (thirdPartStr.length() < getThirdPartLength(param)) {
			thirdPartStr = "0" + thirdPartStr;
		}

		result = firstPartStr + secondPartStr + thirdPartStr;

		int checkDigit = computeCheckDigit(result, param);

		return result + checkDigit;
	}

	public static String stripLeadingZeros(String input) {
		String result = "";

		// "00120" becomes "120". An all-zero string such as "000" never moves index off 0, so it
		// is returned unchanged.
		char[] charSequence = input.toCharArray();

		int index = 0;
		for (int i = 0; i < charSequence.length; i++) {
			if (charSequence[i] != '0') {
				index = i;
				break;
			}
		}

		result = input.substring(index);

		return result;

	}

	public static PriceLine parseCode(String input, Integer param) {
		PriceLine priceLine = new PriceLine();

		String firstPart = "";
		String secondPart = "";
		String thirdPart = "";

		// Only the data portion is accepted, without the check digit, and a wrong length returns
		// null.
		if (input.length() != getDataLength(param)) {
			return null;
		}

		firstPart = input.substring(0, getFirstPartLength(param));

		secondPart = input.substring(getFirstPartLength(param),
				getFirstPartLength(param) + getSecondPartLength(param));

		thirdPart = input.substring(getFirstPartLength(param)
				+ getSecondPartLength(param), getDataLength(param));

		firstPart = stripLeadingZeros(firstPart);
		secondPart = stripLeadingZeros(secondPart);
		thirdPart = stripLeadingZeros(thirdPart);

		float area = 0;
		float height = 0;

		// Dividing by 100 undoes the scaling in buildCode, so "000300" and "000200" give area 3.0
		// and height 2.0. A non-numeric part prints the stack trace and returns null.
		try {
			area = Float.parseFloat(secondPart);
			area = (float) (area / 100.0);
			height = Float.parseFloat(thirdPart);
			height = (float) (height / 100.0);
			priceLine = new PriceLine(firstPart, new Float(area), new Float(
					height));
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			return null;
		}

		return priceLine;
	}

	public static boolean isValidCode(String input, Integer param) {
		try {
			if (input.length() != getTotalLength(param)) {
				return false;
			}

			String dataPortion = extractDataPart(input, param);
			String checkDigit = input.substring(getDataLength(param));

			int checkDigitChecker = computeCheckDigit(dataPortion, param);
			return checkDigit.equals(checkDigitChecker + "") ? true : false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public static String extractDataPart(String input, Integer param) {
		String result = "";
		try {
			result = input.substring(0, getDataLength(param));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * The sum uses character codes, not digit values, and keeps the last decimal digit: "12" gives
	 * 49+50=99, so 9. Shorter input returns 0, and longer input is summed in full.
	 */
	public static int computeCheckDigit(String input, Integer param) {
		int checkSum = 0;
		int checkDigit = 0;
		try {
			if (input.length() < getDataLength(param)) {
				return 0;
			}

			char[] charSequence = input.toCharArray();

			for (int i = 0; i < charSequence.length; i++) {
				checkSum = checkSum + charSequence[i];
			}

			checkDigit = checkSum % 10;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return checkDigit;
	}

	public static void main(String[] args) {
	}
}
