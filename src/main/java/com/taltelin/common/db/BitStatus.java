package com.taltelin.common.db;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Class helping to deal with bits 1 <--> 0.
 */
public class BitStatus {

	/**
	 * Static constant to for separating Index & Value.
	 */
	static public String SEPARATOR = "#";

	/**
	 * Method for dealing with bits.
	 * @param status The status
	 * @param num The position num to check
	 * @return true or false
	 */
	public static boolean isFlagSet(final int status, final int num) {
		// Positions run from 1 to 31; anything else answers false instead of throwing.
		if (num < 1 || num > 31) {
			return false;
		}
		final String str = toBinary31(status);
		final char[] chr = str.toCharArray();

		// The str should await 31 Binary numbers ..
		if (str.length() < 31) {
			return false;
		}
		// Position 1 is the leftmost of the 31 chars, the bit worth 1073741824. Position 31 is the
		// lowest bit, so isFlagSet(1, 31) is true.
		if (chr[num - 1] == '1') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param orig The orig status
	 * @param ifTrue if true one elese zero
	 * @param status the position 1-31 to set
	 * @return orig with the given position set to one or zero
	 */
	public static int setFlag(final int orig, final boolean ifTrue, final int status) {
		// Out-of-range positions return orig unchanged.
		if (status < 1 || status > 31) {
			return orig;
		}
		int res = 0;
		String resStr = "";
		final String str = toBinary31(orig);
		final char[] chr = str.toCharArray();

		if (ifTrue) {
			chr[status - 1] = '1';
		} else {
			chr[status - 1] = '0';
		}
		resStr = charsToString(chr);
		// The 31-char string always parses to a non-negative int, so a negative orig loses its
		// sign bit here. Example: setFlag(0, true, 1) is 1073741824.
		res = Integer.valueOf(resStr, 2).intValue();
		return res;
	}

	/**
	 * @param request httpServletRequest
	 * @param status The status
	 * @param parameterName the name of parameter in form
	 * @return from pos 1-31 status representing the indexes
	 */
	public static String buildStatusFromRequest(final HttpServletRequest request, final int status, final String parameterName) {
		final String str = toBinary31(status);
		final char[] chr = str.toCharArray();
		final String[] choosenIndexes = request.getParameterValues(parameterName);
		String strResult = "";
		final Map choosenIndexesMap = new HashMap();
		if (choosenIndexes != null && choosenIndexes.length >= 1) {

			// Any value that is not an integer aborts and returns the incoming status string
			// unchanged.
			try {
				for (int i = 0; i < choosenIndexes.length; i++) {
					choosenIndexesMap.put(new Integer(choosenIndexes[i]), new Integer(choosenIndexes[i]));
				}
			}
			catch (final Exception ex) {
				return str;
			}

			// Once values are present, every position is rewritten: chosen ones become 1 and all
			// others 0, so bits from status are not kept. Values outside 1-31 are ignored. With no
			// values at all, the status string is returned as is.
			for (int i = 0; i < chr.length; i++) {
				if (i >= 31) {
					break;
				}
				if (choosenIndexesMap.containsKey(new Integer(i + 1))) {
					chr[i] = '1';
				} else {
					chr[i] = '0';
				}
			}

			return charsToString(chr);
		}
		return str;
	}

	/**
	 * @param request httpServletRequest
	 * @param status The status
	 * @param parameterName the name of parameter in form
	 * @return from pos 1-31 status representing the indexes
	 */
	public static int parseStatusFromRequest(final HttpServletRequest request, final int status, final String parameterName) {
		int res = 0;
		final String resStr = buildStatusFromRequest(request, status, parameterName);
		// The string is always 31 chars of 0 and 1, so this parse fits an int.
		res = Integer.valueOf(resStr, 2).intValue();
		return res;
	}

	/**
	 * @return from pos 1-31 status : equivalent to parseStatusFromRequest(request, 0, parameterName)
	 */
	public static int getStatusFromRequest(final HttpServletRequest request, final String parameterName) {
		return parseStatusFromRequest(request, 0, parameterName);
	}

	/**
	 * @param orig int to transform to Binary
	 * @return Binary representation of orig parameter
	 */
	public static String toBinary31(final int orig) {
		// Always returns exactly 31 chars. Short strings are left-padded with zeros, and longer
		// ones keep only the low 31 bits.
		String str = Integer.toBinaryString(orig);
		if (str.length() < 31) {
			String str2 = "";
			for (int i = 0; i < 31 - str.length(); i++) {
				str2 += "0";
			}
			str = str2 + str;
		} else if (str.length() > 31) {
			// Only negative ints give 32 chars. Dropping the first char removes the sign bit, so
			// -1 becomes 31 ones.
			str = str.substring(str.length() - 31);
		}
		return str;
	}

	/**
	 * Converts char[] array to String Object.
	 * @param chrs array of chrs
	 * @return String Object
	 */
	public static String charsToString(final char[] chrs) {
		String str = "";
		for (int i = 0; i < chrs.length; i++) {
			str += chrs[i];
		}
		return str;
	}

	/**
	 * Checks whether a bit of an 8 bit value is set.
	 * @param num the status
	 * @param bit the bit to check, 1 being the left sided one
	 * @return static boolean
	 */
	public static boolean isBitSet(final int num, final int bit) {
		if (bit < 1 || bit > 8) {
			return false;
		}
		// Bit 1 is the leftmost bit of the low byte (128) and bit 8 is 1; higher bits are ignored.
		// isBitSet(12, 1) is false, since 12 is 00001100.
		final int[] sArr = {128, 64, 32, 16, 8, 4, 2, 1};
		boolean ret = true;
		final int sVal = 0;
		if ((num & sArr[bit - 1]) == sArr[bit - 1]) {
			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * Method calling <code>isBitSet</code> on a bit string.
	 * @param num the bit string
	 * @param bit the bit to calculate
	 * @return a boolean value
	 */
	public static boolean isBitSetInString(final String num, final int bit) {
		// An unparsable string becomes 0, so every bit reads as unset.
		final int n = parseBinary(num);
		return isBitSet(n, bit);
	}

	/**
	 * Method calling Integer.toBinaryString(num).
	 * @param num the status
	 * @return string
	 */
	public static String toBinary(final int num) {
		return Integer.toBinaryString(num);
	}

	/**
	 * @param formName The name of form parameter
	 * @param request httpServletRequest
	 * @return 8 char octet
	 */
	public static String requestToBitString(final HttpServletRequest request, final String formName) {
		final String[] choosenIndexes = request.getParameterValues(formName);
		String strResult = "";
		final Map choosenIndexesMap = new HashMap();
		if (choosenIndexes != null && choosenIndexes.length >= 1) {

			try {
				for (int i = 0; i < choosenIndexes.length; i++) {
					choosenIndexesMap.put(new Integer(choosenIndexes[i]), new Integer(choosenIndexes[i]));
				}
			}
			catch (final Exception ex) {
				return "00000000";
			}

			// Index 1 maps to the leftmost char: values "1" and "3" give "10100000". Values
			// outside 1-8 are ignored, and any non-integer value yields all zeros.
			for (int i = 0; i < 8; i++) {
				if (choosenIndexesMap.containsKey(new Integer(i + 1))) {
					strResult += "1";
				} else {
					strResult += "0";
				}
			}

		} else {
			strResult = "00000000";
		}
		return strResult;
	}

	/**
	 * @param formName The name of form parameter
	 * @param request httpServletRequest
	 * @return 8 char octet
	 */
	public static int parseRequestBits(final HttpServletRequest request, final String formName) {
		// Example: "10100000" parses to 160.
		return parseBinary(requestToBitString(request, formName));
	}

	/**
	 * Method adding/removing a bit.
	 *
	 * @param status original value to change
	 * @param ifTrue
	 *        if true one elese zero
	 * @param num
	 *        the bit position 1-8
	 * @returns 8 binary representation 1. position corresponds to left sided
	 *          value.
	 */
	public static int setBit8(final int status, final boolean ifTrue, final int num) {

		// An out-of-range position returns 0, not the status.
		if (num < 1 || num > 8) {
			return 0;
		}
		final int[] sArr1 = {128, 64, 32, 16, 8, 4, 2, 1};
		// Each mask clears one bit but covers only the low byte, so clearing also drops every bit
		// above 255: setBit8(300, false, 1) is 44. Setting keeps them: setBit8(12, true, 3) is
		// also 44.
		final int[] sArr2 = {127, 191, 223, 239, 247, 251, 253, 254};
		int sVal = 0;
		if (ifTrue) {
			sVal = status | sArr1[num - 1];
		} else {
			sVal = status & sArr2[num - 1];
		}
		return sVal;
	}

	/**
	 * @param num the bit string
	 * @return the parsed value, or 0 if it cannot be parsed
	 */
	public static int parseBinary(final String num) {
		int ivalue = 0;
		try {
			// Null, empty, non-binary or too-long text all give 0, so a result of 0 cannot tell a
			// failure from a real zero.
			ivalue = Integer.valueOf(num, 2).intValue();
		}
		catch (final Exception ex) {
		}

		return ivalue;
	}

	/**
	 * Method joining with a proper index of their values.
	 * @param arr. the arr to join.
	 * @return str
	 */
	public static String joinWithIndex(final String[] arr) {
		String str = "";
		try {
			// Indexes start at 1: {"a", "b"} gives "1#a,2#b". An empty or null array gives an
			// empty string. The literal "#" matches SEPARATOR and the splits in findValueByIndex
			// and parseIntField.
			for (int i = 1, j = 0; j < arr.length; i++, j++) {
				str += "" + i + "#" + arr[j];
				if (j != arr.length - 1) {
					str += ",";
				}
			}
		}
		catch (final Exception ex) {
		}
		return str;
	}

	/**
	 * Method joining with a proper index of their values.
	 * @param arr. the arr to join.
	 * @return str
	 */
	public static String joinIntsWithIndex(final int[] arr) {
		String str = "";
		try {
			for (int i = 1, j = 0; j < arr.length; i++, j++) {
				str += "" + i + "#" + arr[j];
				if (j != arr.length - 1) {
					str += ",";
				}
			}
		}
		catch (final Exception ex) {
		}
		return str;
	}

	/**
	 * Method finding a value based on its index.
	 * @return value
	 */
	public static String findValueByIndex(final String indexValue, final int index) {
		String value = "";
		try {
			final String[] vIv = indexValue.split(",");
			final int l = vIv.length;
			final Map m = new HashMap();
			for (int i = 0; i < l; i++) {
				// Entries without a "#" or with a non-integer index are skipped. A later duplicate
				// index replaces an earlier one.
				final String[] iv = vIv[i].split("#");
				try {
					m.put(new Integer(iv[0]), iv[1]);
				}
				catch (final Exception ex) {
				}

			}
			// An index that is not present returns null. The empty string comes back only when
			// indexValue itself is null.
			value = (String) m.get(new Integer(index));
		}
		catch (final Exception ex) {
		}
		return value;
	}

	/**
	 * Method finding a int value of location index given.
	 * @return the int value, or 0
	 */
	public static int parseIntByIndex(final String indexValues, final int index) {
		int value = 0;
		try {
			final String val = findValueByIndex(indexValues, index);
			// A missing or non-numeric value gives 0.
			value = Integer.parseInt(val);
		}
		catch (final Exception ex) {
		}
		return value;
	}

	/**
	 * @return int by index
	 */
	public static int parseIntField(final String value, final int index) {
		int i = 0;
		try {
			String v = "";
			final String[] arr = value.split("#");
			// index is 0-based into the "#"-split parts: ("3#7", 1) gives 7. An index past the end
			// leaves v empty, which fails to parse, so 0 is returned.
			if (index < arr.length) {
				v = arr[index];
			}
			i = Integer.parseInt(v);
		}
		catch (final Exception ex) {
		}

		return i;
	}

	/**
	 * @param args nothing
	 */
	public static void main(final String[] args) {

		final boolean st = isBitSet(12, 1);

		System.out.println("test getStatus");
		if (st) {
			System.out.println("1");
		} else {
			System.out.println("0");
		}

		System.out.println("test getStatus String");
		final String str = toBinary(189);
		System.out.println(str);
		System.out.println("setStatus(int status, boolean ifTrue, int num)");
		System.out.println(toBinary(12));
		final int b3 = setBit8(12, true, 3);
		System.out.println(b3);
		System.out.println(toBinary(b3));

		System.out.println("setStatus(String status)");
		System.out.println(toBinary(237));
		final int b4 = parseBinary("11101101");
		System.out.println(b4);
		System.out.println(toBinary(b4));
	}
}
