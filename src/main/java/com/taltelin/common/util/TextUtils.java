package com.taltelin.common.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.oro.text.perl.Perl5Util;


import com.taltelin.common.db.BitStatus;
import com.taltelin.common.security.rc4.Rc4Cipher;

/**
 * Static helpers for strings, request parameters, HTML escaping, date
 * formatting, encoding and small numeric conversions.
 */
public class TextUtils {

	private static final SecureRandom RANDOM = new SecureRandom();

	// -----------------------------------------------------------------
	// Section: String basics — blank check and request-parameter readers
	// -----------------------------------------------------------------

	/**
	 * Returns true when {@code str} is null, empty, or contains only whitespace.
	 */
	public static boolean isBlank(String str) {
		if (str == null || str.equals("")) {
			return true;
		}
		if (str.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Reads a single request parameter, falling back to {@code mr} when
	 * the parameter is absent or empty.
	 */
	public static String getRequestParam(HttpServletRequest request, String str, String mr) {
		return valueOrDefault(request.getParameter(str), mr);
	}

	/**
	 * Same as {@link #getRequestParam(HttpServletRequest, String, String)} but
	 * re-interprets the param bytes (read as ISO-8859-1) as GBK.
	 */
	public static String getRequestParamGbk(HttpServletRequest request, String str, String mr) {
		String 原来内容 = valueOrDefault(request.getParameter(str), mr);
		String 新内容 = "";
		try {
			新内容 = new String(原来内容.getBytes("ISO-8859-1"), "GBK");
		}
		catch (Exception e) {
		}
		return 新内容;
	}

	/**
	 * Inverse of {@link #getRequestParamGbk(HttpServletRequest, String, String)}:
	 * takes the GBK bytes of the resolved param value and reads them as ISO-8859-1.
	 */
	public static String getRequestParamIso(HttpServletRequest request, String str, String mr) {
		String 原来内容 = valueOrDefault(request.getParameter(str), mr);
		String 新内容 = "";
		try {
			新内容 = new String(原来内容.getBytes("GBK"), "ISO-8859-1");
		}
		catch (Exception e) {
		}
		return 新内容;
	}

	/**
	 * Re-encodes a string currently held in ISO-8859-1 as GBK.
	 */
	public static String isoToGbk(String neirong) {
		String 原来内容 = "";
		String 新内容 = "";
		if (neirong == null || neirong.equals("")) {
			return "";
		}
		try {
			原来内容 = neirong;
			新内容 = new String(原来内容.getBytes("ISO-8859-1"), "GBK");
		}
		catch (Exception e) {
		}
		return 新内容;
	}

	/**
	 * Re-encodes a string currently held in GBK as ISO-8859-1.
	 */
	public static String gbkToIso(String neirong) {
		String 原来内容 = "";
		String 新内容 = "";
		if (neirong == null || neirong.equals("")) {
			return "";
		}
		try {
			原来内容 = neirong;
			新内容 = new String(原来内容.getBytes("GBK"), "ISO-8859-1");
		}
		catch (Exception e) {
		}
		return 新内容;
	}

	/**
	 * Re-encodes a string currently held in UTF-8 as ISO-8859-1.
	 */
	public static String utf8ToIso(String neirong) {
		String 原来内容 = "";
		String 新内容 = "";
		if (neirong == null || neirong.equals("")) {
			return "";
		}
		try {
			原来内容 = neirong;
			新内容 = new String(原来内容.getBytes("UTF8"), "ISO-8859-1");
		}
		catch (Exception e) {
		}
		return 新内容;
	}

	/**
	 * Returns {@code str} when non-null and non-empty, otherwise {@code mr}. The
	 * result is always {@link String#trim() trimmed}.
	 */
	public static String valueOrDefault(String str, String mr) {
		String neirong = "";
		if (str != null && !str.equals("")) {
			neirong = str;
		}
		else {
			neirong = mr;
		}
		return neirong.trim();
	}

	/**
	 * Reads an integer request parameter, returning {@code mr} when the param is
	 * missing or non-numeric.
	 */
	public static int getIntParam(HttpServletRequest request, String str, int mr) {
		return parseIntOr(request.getParameter(str), mr);
	}

	/**
	 * Parses {@code str} as an int, returning {@code mr} on null/empty/parse error.
	 */
	public static int parseIntOr(String str, int mr) {
		int neirong = 0;
		if (str == null || str.equals("")) {
			neirong = mr;
		}
		else {
			try {
				neirong = Integer.parseInt(str);
			}
			catch (Exception e) {
				neirong = mr;
			}
		}
		return neirong;
	}

	/**
	 * Reads a float request parameter, returning {@code mr} when the param is
	 * missing or non-numeric.
	 */
	public static float getFloatParam(HttpServletRequest request, String str, float mr) {
		return parseFloatOr(request.getParameter(str), mr);
	}

	/**
	 * Parses {@code str} as a float, returning {@code mr} on null/empty/parse error.
	 */
	public static float parseFloatOr(String str, float mr) {
		float neirong = 0.0f;
		if (str == null || str.equals("")) {
			neirong = mr;
		}
		else {
			try {
				neirong = Float.parseFloat(str);
			}
			catch (Exception e) {
				neirong = mr;
			}
		}
		return neirong;
	}

	// -----------------------------------------------------------------
	// Section: Parameter arrays and structured strings
	// -----------------------------------------------------------------

	/**
	 * Thin wrapper around {@link HttpServletRequest#getParameterValues(String)}.
	 */
	public static String[] getParameterValues(HttpServletRequest request, String str) {
		return request.getParameterValues(str);
	}

	/**
	 * Joins all values of a (multi-valued) request parameter with commas, with no
	 * surrounding brackets. Returns an empty string when the parameter is absent.
	 */
	public static String joinParameterValues(HttpServletRequest request, String str) {
		String[] 取出参数数组 = request.getParameterValues(str);
		String 连接符 = ",";
		String 最终结果 = "";
		if (取出参数数组 == null || 取出参数数组.length < 1) {
			return "";
		}
		for (int i = 0; i < 取出参数数组.length; i++) {
			最终结果 += 取出参数数组[i];
			if (i != 取出参数数组.length - 1) {
				最终结果 += 连接符;
			}
		}
		return 最终结果;
	}

	/**
	 * Joins the elements of a {@link List} with commas. No bracket characters are
	 * added. (Note: {@code List#toString()} would add "[ ]" brackets.)
	 */
	public static String joinList(List lb) {
		// 注意：List的toString（）包含[]等符号
		String 连接符 = ",";
		String 最终结果 = "";

		for (int i = 0; i < lb.size(); i++) {
			最终结果 += (String) lb.get(i);
			if (i != lb.size() - 1) {
				最终结果 += 连接符;
			}
		}
		return 最终结果;
	}

	/**
	 * Returns "&amp;nbsp" when {@code str} is blank; otherwise returns {@code str}
	 * unchanged.
	 */
	public static String nbspIfBlank(String str) {
		if (str == null || str.trim().equals("")) {
			return "&nbsp";
		}
		else {
			return str;
		}
	}

	/**
	 * Returns "" when {@code str} is blank; otherwise returns {@code str} unchanged.
	 */
	public static String blankToEmpty(String str) {
		if (str == null || str.trim().equals("")) {
			return "";
		}
		else {
			return str;
		}
	}

	// -----------------------------------------------------------------
	// Section: Token splitting
	// -----------------------------------------------------------------

	/**
	 * Splits a comma-separated string into a list of trimmed tokens.
	 */
	public static List splitComma(String str) {
		return splitTokens(str, ",");
	}

	/**
	 * Splits using arbitrary delimiter characters; each token is trimmed.
	 */
	public static List splitTokens(String str, String fenge) {
		StringTokenizer 解析 = new StringTokenizer(str, fenge);
		List 结果 = new ArrayList();
		while (解析.hasMoreTokens()) {
			结果.add(解析.nextToken().trim());
		}
		return 结果;
	}

	/** Vector-returning counterpart of {@link #splitComma(String)}. */
	public static Vector splitCommaVector(String str) {
		return splitTokensVector(str, ",");
	}

	/** Vector-returning counterpart of {@link #splitTokens(String, String)}. */
	public static Vector splitTokensVector(String str, String fenge) {
		StringTokenizer 解析 = new StringTokenizer(str, fenge);
		Vector 结果 = new Vector();
		while (解析.hasMoreTokens()) {
			结果.add(解析.nextToken().trim());
		}
		return 结果;
	}

	// -----------------------------------------------------------------
	// Section: HTML / text escaping
	// -----------------------------------------------------------------

	/**
	 * Escapes backslashes and double quotes so the result can be embedded in a
	 * JavaScript string literal. Returns null when the input is null.
	 */
	public static String escapeBackslashQuote(String s) throws Exception {
		if (s == null) {
			return null;
		}

		String text = replaceAll(s, "\\", "\\\\");
		text = replaceAll(text, "\"", "\\\"");

		return text;
	}

	/**
	 * Reverses {@link #escapeBackslashQuote(String)} — converts {@code \\} back to
	 * {@code \} and escaped double quotes back to {@code "}.
	 */
	public static String unescapeQuotes(String s) throws Exception {
		if (s == null) {
			return null;
		}
		String text = replaceAll(s, "\\\\", "\\");
		text = replaceAll(text, "\\\"", "\"");
		return text;
	}

	/**
	 * Replaces {@code <} and {@code >} with the HTML entities. Returns null when the
	 * input is null.
	 */
	public static String escapeAngleBrackets(String s) throws Exception {
		String text = replaceAll(s, "<", "&lt;");
		text = replaceAll(text, ">", "&gt;");
		return text;
	}

	/**
	 * Escapes {@code <}, {@code >} and converts line breaks, double quotes and
	 * double spaces to HTML-friendly entities.
	 */
	public static String escapeHtml(String s) throws Exception {
		return escapeHtmlText(escapeAngleBrackets(s));
	}

	/**
	 * Converts {@code \n} to {@code <br>}, strips {@code \r}, replaces double
	 * quotes with {@code &quot;} and the first space of each double space with
	 * {@code &nbsp;}.
	 */
	public static String escapeHtmlText(String s) throws Exception {
		String text = s;
		int index = 0;
		while ((index = text.indexOf("\n")) != -1) {
			String 左边 = text.substring(0, index);
			String 右边 = text.substring(index + 1, text.length());
			text = 左边 + "<br>" + 右边;
		}
		while ((index = text.indexOf("\r")) != -1) {
			String 左边 = text.substring(0, index);
			String 右边 = text.substring(index + 1, text.length());
			text = 左边 + "" + 右边;
		}
		while ((index = text.indexOf("\"")) != -1) {
			String 左边 = text.substring(0, index);
			String 右边 = text.substring(index + 1, text.length());
			text = 左边 + "&quot;" + 右边;
		}
		while ((index = text.indexOf("  ", index)) != -1) {
			String 左边 = text.substring(0, index);
			String 右边 = text.substring(index + 1, text.length());
			text = 左边 + "&nbsp;" + 右边;
			index += 4;
		}
		return text;
	}

	/**
	 * Like {@link #escapeHtmlText(String)}, but leaves double quotes alone when
	 * the text contains "attatch_id=".
	 */
	public static String formatMultiline(String s) throws Exception {
		String text = s;
		int index = 0;
		// quotes are only escaped when the text has no attatch_id=
		boolean bNext = true;
		if (s.indexOf("attatch_id=") == -1) {
		}
		else {
			bNext = false;
		}
		while ((index = text.indexOf("\n")) != -1) {
			String 左边 = text.substring(0, index);
			String 右边 = text.substring(index + 1, text.length());
			text = 左边 + "<br>" + 右边;
		}
		while ((index = text.indexOf("\r")) != -1) {
			String 左边 = text.substring(0, index);
			String 右边 = text.substring(index + 1, text.length());
			text = 左边 + "" + 右边;
		}
		if (bNext) {
			while ((index = text.indexOf("\"")) != -1) {
				String 左边 = text.substring(0, index);
				String 右边 = text.substring(index + 1, text.length());
				text = 左边 + "&quot;" + 右边;
			}

		}
		while ((index = text.indexOf("  ", index)) != -1) {
			String 左边 = text.substring(0, index);
			String 右边 = text.substring(index + 1, text.length());
			text = 左边 + "&nbsp;" + 右边;
			index += 4;
		}
		return text;
	}

	/**
	 * Reverses a small subset of {@link #formatMultiline(String)}: converts
	 * {@code <br>} back to a space and {@code &nbsp;} to two spaces.
	 */
	public static String htmlToText(String s) throws Exception {
		return replaceAll(replaceAll(s, "<br>", " "), "&nbsp;", "  ");
	}

	// -----------------------------------------------------------------
	// Section: Misc numeric / string conversion helpers
	// -----------------------------------------------------------------

	/**
	 * Parses {@code str} as an int, returning {@code mr} when parsing fails.
	 */
	public static int parseIntSafe(String str, int mr) {
		int neirong = mr;
		try {
			neirong = Integer.parseInt(str);
		}
		catch (Exception e) {
		}
		return neirong;
	}

	/**
	 * Returns {@code mr} when {@code str} is null; otherwise returns {@code str}.
	 * (Does NOT also catch empty / blank strings — see {@link #isBlank(String)} for
	 * that.)
	 */
	public static String nullDefault(String str, String mr) {
		String neirong = mr;
		if (str == null) {
			neirong = mr;
		}
		else {
			neirong = str;
		}
		return neirong;
	}

	/**
	 * Parses {@code str} as a long, returning {@code mr} when parsing fails.
	 */
	public static long parseLongOr(String str, long mr) {
		long neirong = mr;
		try {
			neirong = Long.parseLong(str);
		}
		catch (Exception e) {
		}
		return neirong;
	}

	/**
	 * Parses {@code str} as a boolean, returning {@code mr} when parsing fails.
	 */
	public static boolean parseBooleanOr(String str, boolean mr) {
		boolean neirong = mr;
		try {
			String result = str.trim();
			if (result.equalsIgnoreCase("true")) {
				neirong = true;
			}
			else if (result.equalsIgnoreCase("false")) {
				neirong = false;
			}
		}
		catch (Exception e) {
		}
		return neirong;
	}

	// -----------------------------------------------------------------
	// Section: Character-by-character replacement helpers
	// -----------------------------------------------------------------

	/**
	 * Replaces every occurrence of {@code s} in {@code str} with {@code n}. Returns
	 * null on null input.
	 */
	public static String replaceAll(String str, String s, String n) throws Exception {
		return replaceWithCase(str, s, n, false);
	}

	/**
	 * Replaces every occurrence of {@code s} in {@code str} with {@code n};
	 * {@code bCase} selects the case-insensitive scan.
	 */
	public static String replaceWithCase(String str, String s, String n, boolean bCase) throws Exception {
		return replaceWithFlag(str, s, n, bCase, false);
	}

	/**
	 * Generalised replace-one/replace-all helper. {@code bCase} switches between
	 * case-sensitive {@code indexOf} and the case-insensitive scan; {@code bf}
	 * selects single vs multi-occurrence mode.
	 */
	public static String replaceWithFlag(String str, String s, String n, boolean bCase, boolean bf) throws Exception {
		if (str == null) {
			return null;
		}
		StringBuffer jieguo = new StringBuffer("");
		int index = 0;
		int ln = s.length();
		int lmys = str.length();
		if (bCase) {
			while (true) {
				int findpoint = indexOfIgnoreCase(str, s, index);
				if (findpoint < 0) {
					break;
				}
				jieguo.append(str.substring(index, findpoint));
				jieguo.append(n);
				index = findpoint + ln;
				if (bf) {
					break;
				}
			}
		}
		else {
			int findpoint;
			while ((findpoint = str.indexOf(s, index)) >= 0) {
				jieguo.append(str.substring(index, findpoint));
				jieguo.append(n);
				index = findpoint + ln;
				if (bf) {
					break;
				}

			}
		}
		if (index < lmys) {
			jieguo.append(str.substring(index, lmys));
		}
		return jieguo.toString();

	}

	/**
	 * Joins the elements of a String[] using the given separator. Returns ""
	 * when the array is empty.
	 */
	public static String joinArray(String[] str, String 连接) {
		String jg = new String("");
		for (int i = 0; i < str.length; i++) {
			if (i > 0) {
				jg += 连接;
			}
			jg += str[i];
		}
		return jg;
	}

	/**
	 * Truncates by estimated byte length without the ".." marker. Convenience wrapper
	 * around {@link #truncateBytesWithMark(String, int, boolean)}.
	 */
	public static String truncateBytes(String str, int rs) throws Exception {
		return truncateBytesWithMark(str, rs, false);
	}

	/**
	 * Returns a prefix of {@code str} whose estimated byte width (half the hex
	 * length of each char) stays within {@code rs}. When {@code bdots} is true
	 * a truncated value is suffixed with "..".
	 */
	public static String truncateBytesWithMark(String str, int rs, boolean bdots) throws Exception {
		if (str == null) {
			return "";
		}
		String neirong = "";
		int ln = str.length();
		int lenmys = 0;
		int index = 0;
		String strend = "";
		if (bdots) {
			strend = "..";
		}

		while (index < ln) {
			lenmys += Integer.toHexString(str.charAt(index)).length() / 2;
			if (lenmys > rs) {
				return str.substring(0, index) + strend;
			}
			else if (lenmys == rs) {
				if (index == ln - 1) {
					return str;
				}
				else {
					return str.substring(0, index + 1) + strend;
				}

			}
			index++;
		}
		return str;

	}

	/**
	 * Like {@link #truncateBytesWithMark(String, int, boolean)}, but the byte
	 * count starts at the first occurrence of {@code keyword} (or at index 0
	 * when {@code keyword} is null or absent). The result is still a prefix of
	 * {@code str}. When {@code isdotts} is true the result is suffixed with "..".
	 */
	public static String truncateFromKeyword(String str, int rowsize, boolean isdotts, String keyword) throws Exception {
		if (str == null) {
			return "";
		}
		String neirong = "";
		int ln = str.length();
		int lenmys = 0;
		int lastindex = keyword == null ? -1 : str.indexOf(keyword);
		int index1 = lastindex;
		String strend = "";
		if (isdotts) {
			strend = "..";
		}
		if (keyword == null || index1 < 0) {
			index1 = 0;
		}

		while (index1 < ln) {
			lenmys += Integer.toHexString(str.charAt(index1)).length() / 2;
			if (lenmys > rowsize) {
				return str.substring(0, index1) + strend;
			}
			else if (lenmys == rowsize) {
				if (index1 != ln - 1) {
					return str.substring(0, index1 + 1) + strend;
				}
				else {
					return str;
				}

			}
			index1++;
		}
		return str;

	}

	/**
	 * Inserts {@code separator} between groups of {@code size} chars counted from
	 * the end of {@code str}. Returns "" on null input.
	 */
	public static String groupFromRight(String str, int size, char separator) throws Exception {
		if (str == null) {
			return "";
		}
		String result = "";
		int ln = str.length();
		int groups = ln / size;
		int rest = ln % size;
		if (groups == 0) {
			return str;
		}
		if (rest != 0) {
			result = str.substring(0, rest) + separator;
		}
		for (int i = 0; i < groups - 1; i++) {
			result = result + str.substring(rest + i * size, rest + (i + 1) * size) + separator;
		}
		return result + str.substring(rest + (groups - 1) * size, rest + groups * size);
	}

	/**
	 * Case-insensitive search that treats a-z and A-Z as equal but performs no
	 * translation; non-letter chars must match exactly.
	 */
	public static int indexOfIgnoreCase(String str, String sf, int index) throws Exception {
		String neirong = "";
		String strnew = sf.toLowerCase();
		int ln = str.length();
		int lnnew = strnew.length();
		int in1 = index;
		int indexn = 0;
		while (indexn < lnnew && in1 < ln) {
			char c = str.charAt(in1);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
				if (c == strnew.charAt(indexn) || c == strnew.charAt(indexn) - 32) {
					indexn++;
				}
				else {
					in1 -= indexn;
					indexn = 0;
				}
			}
			else {
				if (c == strnew.charAt(indexn)) {
					indexn++;
				}
				else {
					in1 -= indexn;
					indexn = 0;
				}
			}
			in1++;
		}
		if (indexn == lnnew) {
			return in1 - lnnew;
		}
		else {
			return -1;
		}

	}

	/**
	 * Formats a byte count for display as {@code B}, {@code KB} or {@code MB}
	 * with at most one decimal. The thresholds are 1000 and 1000000 while the
	 * divisors are 1024 and 1048576.
	 */
	public static String formatFileSize(double size) throws Exception {
		DecimalFormat df = new DecimalFormat("###.#");
		DecimalFormat df2 = new DecimalFormat("###");
		String neirong = "";
		if (size >= 1000 * 1000) {
			neirong = df.format(size / (1024 * 1024)) + "MB";
		}
		else if (size >= 1000) {
			neirong = df.format(size / (1024)) + "KB";
		}
		else {
			neirong = df2.format(size) + "B";
		}
		return neirong;
	}

	/**
	 * Collects all digit characters from {@code str} and parses the result as
	 * an int. Returns 0 for null, empty, or no-digit input.
	 */
	public static int digitsToInt(String str) throws Exception {
		String newstr = new String("");
		if (str == null) {
			return 0;
		}
		if (str.length() == 0) {
			return 0;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= '0' && c <= '9') {
				newstr += c;
			}

		}
		if (newstr.length() == 0) {
			return 0;
		}
		return Integer.parseInt(newstr);
	}

	/**
	 * Long counterpart to {@link #digitsToInt(String)}. Returns 0 for null,
	 * empty, or no-digit input.
	 */
	public static long digitsToLong(String str) throws Exception {
		String newstr = new String("");
		if (str == null) {
			return 0;
		}
		if (str.length() == 0) {
			return 0;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= '0' && c <= '9') {
				newstr += c;
			}

		}
		if (newstr.length() == 0) {
			return 0;
		}
		return Long.parseLong(newstr);
	}

	/**
	 * Replaces every double-quote with the HTML entity {@code &quot;}. Returns
	 * null on null input.
	 */
	public static String escapeDoubleQuotes(String str) throws Exception {
		if (str == null) return null;
		return str.replaceAll("\"", "&quot;");
	}

	/**
	 * URL-encodes {@code s} using the platform default charset.
	 */
	public static String urlEncode(String s) {
		return URLEncoder.encode(s);
	}

	/**
	 * URL-decodes {@code s} using the platform default charset.
	 */
	public static String urlDecode(String s) {
		return URLDecoder.decode(s);
	}

	/**
	 * Encodes a byte array to a String with {@link Base64Encoder}.
	 */
	public static String encodeBytes(byte[] buffer) {
		com.taltelin.common.util.Base64Encoder base = new com.taltelin.common.util.Base64Encoder();
		return base.encodeBytes(buffer);
	}

	/**
	 * Decodes a String back into a byte array with {@link Base64Decoder},
	 * the counterpart of {@link #encodeBytes(byte[])}. Returns null on failure.
	 */
	public static byte[] decodeToBytes(String s) {
		com.taltelin.common.util.Base64Decoder base = new com.taltelin.common.util.Base64Decoder();
		byte[] result = null;
		try {
			result = base.decode(s);
		}
		catch (Exception e) {
		}
		return result;
	}

	/**
	 * Encodes a byte array to a base64 String (uses
	 * {@link Base64Encoder}).
	 */
	public static String base64Encode(byte[] buffer) {
		Base64Encoder base = new Base64Encoder();
		return (base.encodeBytes(buffer));
	}

	/**
	 * Decodes a base64 String back into a byte array. Returns null when
	 * {@link Base64Decoder#decode(String)} fails.
	 */
	public static byte[] base64Decode(String ins) {
		Base64Decoder base = new Base64Decoder();
		byte[] result = null;
		try {
			result = base.decode(ins);
		}
		catch (Exception e) {
		}
		return result;
	}

	// -----------------------------------------------------------------
	// Section: Cipher helpers
	// -----------------------------------------------------------------

	/**
	 * Encrypts the GBK bytes of a string with {@link Rc4Cipher} and encodes the
	 * result with {@link #encodeBytes(byte[])}.
	 *
	 * @param str
	 *            plaintext to encrypt
	 * @param skey
	 *            key as a String; bytes are obtained via
	 *            {@link String#getBytes()}, so non-ASCII keys depend on the
	 *            platform default charset.
	 * @return encoded ciphertext, or "" on null input or failure (never null).
	 */
	public static String encryptString(String str, String skey) {
		if (str == null) {
			return "";
		}
		Rc4Cipher cipher = new Rc4Cipher(skey.getBytes());
		try {
			byte content[] = str.getBytes("GBK");
			byte con[] = cipher.crypt(content);
			return encodeBytes(con);
		}
		catch (Exception e) {
		}
		return "";
	}

	/**
	 * Decodes a value with {@link #decodeToBytes(String)} and decrypts it with
	 * {@link Rc4Cipher}. See {@link #encryptString(String, String)} for the
	 * caveat on platform-default charsets.
	 */
	public static String decryptString(String str, String skey) {
		if (str == null) {
			return "";
		}
		Rc4Cipher cipher = new Rc4Cipher(skey.getBytes());
		byte content[] = decodeToBytes(str);
		byte con[] = cipher.crypt(content);
		return new String(con);
	}

	/**
	 * {@link #decryptString(String, String)} for text that
	 * {@link #encryptString(String, String)} encrypted: its GBK bytes are
	 * read back as GBK, whatever the platform's charset.
	 */
	public static String decryptGbkString(String str, String skey) {
		if (str == null) {
			return "";
		}
		return new String(new Rc4Cipher(skey.getBytes()).crypt(decodeToBytes(str)), Charset.forName("GBK"));
	}

	// -----------------------------------------------------------------
	// Section: Quoted-token splitter
	// -----------------------------------------------------------------

	/**
	 * Splits {@code str} on {@code fgf} while respecting double-quoted spans.
	 * Convenience overload that uses {@code "} as the quote character; see
	 * {@link #splitQuotedWith(String, String, char)}.
	 */
	public static String[] splitQuoted(String str, String fgf) throws Exception {
		return splitQuotedWith(str, fgf, '"');
	}

	/**
	 * Tokenises {@code str} at each character of {@code fgf} that is not inside
	 * a pair of {@code quotChar}. A backslash followed by {@code quotChar} is kept
	 * and does not toggle the quoted state.
	 *
	 * @param str
	 *            source to tokenise
	 * @param fgf
	 *            delimiter characters
	 * @param quotChar
	 *            quote char
	 * @return array of tokens with surrounding whitespace trimmed
	 * @throws Exception
	 *             when the source ends inside an unterminated quoted span
	 */
	public static String[] splitQuotedWith(String str, String fgf, char quotChar) throws Exception {
		StringBuffer source = new StringBuffer(str);
		Vector v = new Vector();
		boolean isQuoted = false;
		String temp = new String("");
		for (int i = 0; i < source.length(); i++) {
			char ch = source.charAt(i);

			if (!isQuoted && fgf.indexOf(ch) > -1) {
				if (temp.trim().length() > 0) {
					v.add(temp);
					temp = new String("");
				}
				continue;
			}
			else if (ch == '\\' && source.charAt(i + 1) == quotChar) {
				temp = temp + "\\" + quotChar;
				i++;
				continue;
			}
			else if (ch == quotChar) {
				isQuoted = !isQuoted;
			}

			temp = temp + ch;
		}

		if (!isQuoted) {
			if (temp.trim().length() > 0) // Add the last token
			{
				v.add(temp);
			}

			String[] st = new String[v.size()];
			for (int i = 0; i < v.size(); i++) {
				st[i] = ((String) v.get(i)).trim();
			}

			return st;
		}
		else {
			throw new Exception("Illegal source string.");
		}
	}

	// -----------------------------------------------------------------
	// Section: Timestamp parsing & current date/time accessors
	// -----------------------------------------------------------------

	/**
	 * Returns {@code new Timestamp(System.currentTimeMillis())}.
	 */
	public static Timestamp now() {
		return new java.sql.Timestamp(System.currentTimeMillis());
	}

	/**
	 * Parses a 21-char {@code yyyy-MM-dd HH:mm:ss.S} String into a {@link Timestamp}.
	 * Returns null on null / empty / wrong-length input. A string of up to 10
	 * chars is extended with " 00:00:00.0" first.
	 */
	public static Timestamp parseTimestamp(String dtstr) {
		Timestamp timestamp = null;
		java.sql.Date adate = null;
		if ((dtstr == null) || (dtstr.equals(""))) {
			return null;
		}
		else if (dtstr.length() <= 10) {
			dtstr += " 00:00:00.0";
		}

		if (dtstr.length() != 21) {
			return null;
		}
		timestamp = java.sql.Timestamp.valueOf(dtstr);
		return timestamp;
	}

	/**
	 * Parses a string of the form {@code y-m-d} into a {@link Timestamp} at
	 * midnight. Returns null on parse failure.
	 */
	public static Timestamp parseDashDate(String dtstr) {
		Timestamp timestamp = null;
		try {
			if ((dtstr == null) || (dtstr.equals(""))) {
				return null;
			}
			Vector v = new Vector();
			StringTokenizer st = new StringTokenizer(dtstr, "-");
			while (st.hasMoreTokens()) {
				v.add(st.nextToken());
			}
			int y = digitsToInt((String) v.get(0));
			int m = digitsToInt((String) v.get(1));
			int d = digitsToInt((String) v.get(2));
			String dt = y + "-" + (m < 10 ? "0" : "") + m + "-" + (d < 10 ? "0" : "") + d;

			timestamp = parseTimestamp(dt);
		}
		catch (Exception e) {
		}
		return timestamp;
	}

	/**
	 * Parses {@code sdate} (converting '/' to '-') or returns now when blank.
	 * Returns null on parse failure.
	 */
	public static Timestamp parseDateOrNow(String sdate) {
		Timestamp trans_DATE = null;
		try {
			if (sdate == null || sdate.equals("")) {
				trans_DATE = now();
			}
			else {
				String dt = sdate.replaceAll("/", "-");
				trans_DATE = parseDashDate(dt);
			}
		}
		catch (Exception ex) {
		}
		return trans_DATE;
	}

	/**
	 * Parses {@code sdate} (converting '/' to '-') or returns {@code dte} when
	 * blank. Returns null on parse failure.
	 */
	public static Timestamp parseDateOr(String sdate, Timestamp dte) {
		Timestamp trans_DATE = null;
		try {
			if (sdate == null || sdate.equals("")) {
				trans_DATE = dte;
			}
			else {
				String dt = sdate.replaceAll("/", "-");
				trans_DATE = parseDashDate(dt);
			}
		}
		catch (Exception ex) {
		}
		return trans_DATE;
	}

	/**
	 * Parses a string of the form {@code y/m/d} into a {@link Timestamp} at
	 * midnight. Returns null on parse failure.
	 */
	public static Timestamp parseSlashDate(String dtstr) {
		Timestamp timestamp = null;
		try {
			if ((dtstr == null) || (dtstr.equals(""))) {
				return null;
			}
			Vector v = new Vector();
			StringTokenizer st = new StringTokenizer(dtstr, "/");
			while (st.hasMoreTokens()) {
				v.add(st.nextToken());
			}
			int y = digitsToInt((String) v.get(0));
			int m = digitsToInt((String) v.get(1));
			int d = digitsToInt((String) v.get(2));
			String dt = y + "-" + m + "-" + d;

			timestamp = parseDashDate(dt);
		}
		catch (Exception e) {
		}
		return timestamp;
	}

	/**
	 * Returns the current date-time as {@code yyyy-MM-dd HH:mm:ss}.
	 */
	public static String currentDateTime() {
		String 结果 = null;
		Calendar defCal = Calendar.getInstance();
		int month = defCal.get(Calendar.MONTH) + 1;
		int date = defCal.get(Calendar.DATE);
		int y = defCal.get(Calendar.YEAR);
		int h = defCal.get(Calendar.HOUR_OF_DAY);
		int min = defCal.get(Calendar.MINUTE);
		int s = defCal.get(Calendar.SECOND);

		结果 = y + "-" + (month < 10 ? "0" : "") + month + "-" + (date < 10 ? "0" : "") + date + " " + (h < 10 ? "0" : "") + h + ":" + (min < 10 ? "0" : "") + min + ":" + (s < 10 ? "0" : "") + s;

		return 结果;
	}

	/**
	 * Returns a 3-element String[] with [year, month, date] extracted from
	 * {@code ts}. No zero-padding is applied.
	 */
	public static String[] toYmdArray(java.sql.Timestamp ts) {
		String jg[] = new String[3];
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(ts.getTime()));
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		int y = calendar.get(Calendar.YEAR);
		jg[0] = y + "";
		jg[1] = month + "";
		jg[2] = date + "";
		return jg;
	}

	/**
	 * Returns current date in {@code yyyy-MM-dd} format, with single-digit
	 * month/day zero-padded.
	 */
	public static String currentDate() {
		String 结果 = null;
		Calendar defCal = Calendar.getInstance();
		int month = defCal.get(Calendar.MONTH) + 1;
		int date = defCal.get(Calendar.DATE);
		int y = defCal.get(Calendar.YEAR);
		结果 = y + "-" + (month < 10 ? "0" : "") + month + "-" + (date < 10 ? "0" : "") + date;
		return 结果;
	}

	/**
	 * Returns {@code (today + deltaDays)} in {@code yyyy-MM-dd} format, e.g.
	 * {@code dateOffsetString(-1)} is yesterday.
	 */
	public static String dateOffsetString(int deltaDays) {
		String 结果 = null;
		Calendar defCal = Calendar.getInstance();
		defCal.add(Calendar.DATE, deltaDays);
		int month = defCal.get(Calendar.MONTH) + 1;
		int date = defCal.get(Calendar.DATE);
		int y = defCal.get(Calendar.YEAR);
		结果 = y + "-" + (month < 10 ? "0" : "") + month + "-" + (date < 10 ? "0" : "") + date;
		return 结果;
	}

	/**
	 * Returns {@code (today + deltaDays)} as a midnight {@link Timestamp}.
	 */
	public static Timestamp dateOffsetTimestamp(int deltaDays) {
		Timestamp bt = null;
		String 结果 = null;
		Calendar defCal = Calendar.getInstance();
		defCal.add(Calendar.DATE, deltaDays);
		int month = defCal.get(Calendar.MONTH) + 1;
		int date = defCal.get(Calendar.DATE);
		int y = defCal.get(Calendar.YEAR);
		结果 = y + "-" + (month < 10 ? "0" : "") + month + "-" + (date < 10 ? "0" : "") + date;
		bt = parseDashDate(结果);
		return bt;
	}

	/**
	 * Returns {@code src + deltaDays} preserving the time-of-day.
	 */
	public static Timestamp addDays(Timestamp src, int deltaDays) {
		Timestamp bt = null;
		Calendar defCal = Calendar.getInstance();
		defCal.setTime(src);
		defCal.add(Calendar.DATE, deltaDays);
		Date dt = defCal.getTime();
		bt = new java.sql.Timestamp(dt.getTime());
		return bt;
	}

	/**
	 * Returns the current hour-of-day (24-hour).
	 */
	public static int currentHour() {
		int 结果 = 0;
		Calendar defCal = Calendar.getInstance();
		结果 = defCal.get(Calendar.HOUR_OF_DAY);
		return 结果;
	}

	/**
	 * Returns {@code now + deltaMinutes} as a {@link Timestamp}.
	 */
	public static Timestamp addMinutesFromNow(int deltaMinutes) {
		Timestamp bt = null;
		Calendar defCal = Calendar.getInstance();
		defCal.add(Calendar.MINUTE, deltaMinutes);
		Date dt = defCal.getTime();
		bt = new java.sql.Timestamp(dt.getTime());
		return bt;
	}

	/**
	 * Parses a {@code y/m/d} string into a {@link java.util.Date} via
	 * {@link Calendar#set(int, int, int)}. Returns null on parse failure.
	 *
	 * <p>NOTE: the parsed 1-based month value is converted to the calendar's
	 * 0-based month, and the time of day is midnight.
	 */
	public static Date parseUtilDate(String dtstr) {
		Date dt = null;
		try {
			if ((dtstr == null) || (dtstr.equals(""))) {
				return null;
			}
			Vector v = new Vector();
			StringTokenizer st = new StringTokenizer(dtstr, "/");
			while (st.hasMoreTokens()) {
				v.add(st.nextToken());
			}
			int y = digitsToInt((String) v.get(0));
			int m = digitsToInt((String) v.get(1));
			int d = digitsToInt((String) v.get(2));
			Calendar ca = Calendar.getInstance();
			ca.clear();
			ca.set(y, m - 1, d);
			long time = ca.getTimeInMillis();
			dt = new Date(time);
		}
		catch (Exception e) {
		}
		return dt;
	}

	/**
	 * Returns the first 16 chars of {@code ts} (i.e. yyyy-MM-dd HH:mm). Returns ""
	 * on null timestamp.
	 */
	public static String timestampToMinute(Timestamp ts) {
		String result = null;
		if (ts == null) {
			return "";
		}
		String now = ts.toString();
		result = now.substring(0, 16);
		return result;
	}

	/**
	 * Returns the current minute (yyyy-MM-dd HH:mm).
	 */
	public static String currentMinute() {
		String result = null;
		Timestamp ts = now();
		if (ts == null) {
			return "";
		}
		String now = ts.toString();
		result = now.substring(0, 16);
		return result;
	}

	/**
	 * Formats a {@link Timestamp} as {@code y年M月d日} without zero-padding.
	 */
	public static String toChineseDate(Timestamp ts) {
		String jg = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(ts.getTime()));
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		int y = calendar.get(Calendar.YEAR);
		jg = y + "年" + month + "月" + date + "日";
		return jg;
	}

	/**
	 * Returns the first 10 chars of {@code ts.toString()} (i.e. yyyy-MM-dd).
	 * Returns "" on null timestamp.
	 */
	public static String dateToString(Timestamp ts) {
		String result = null;
		if (ts == null) {
			return "";
		}
		String now = ts.toString();
		result = now.substring(0, 10);
		return result;
	}

	/**
	 * Returns the first 19 chars of {@code ts.toString()} (i.e. yyyy-MM-dd
	 * HH:mm:ss). Returns "" on null timestamp.
	 */
	public static String timestampToSecond(Timestamp ts) {
		String result = null;
		if (ts == null) {
			return "";
		}
		String now = ts.toString();
		result = now.substring(0, 19);
		return result;
	}

	/**
	 * Slash-flavored sibling of {@link #dateOffsetString(int)}: returns
	 * {@code yyyy/MM/dd}.
	 */
	public static String slashDateOffset(int deltaDays) {
		String 结果 = null;
		Calendar defCal = Calendar.getInstance();
		defCal.add(Calendar.DATE, deltaDays);
		int month = defCal.get(Calendar.MONTH) + 1;
		int date = defCal.get(Calendar.DATE);
		int y = defCal.get(Calendar.YEAR);
		结果 = y + "/" + (month < 10 ? "0" : "") + month + "/" + (date < 10 ? "0" : "") + date;
		return 结果;
	}

	/**
	 * Returns {@code /MM} of {@code (today + deltaDays)}. NOTE: the day portion
	 * of the calendar is read but it is unused.
	 */
	public static String monthSlashSuffix(int deltaDays) {
		String 结果 = null;
		Calendar defCal = Calendar.getInstance();
		defCal.add(Calendar.DATE, deltaDays);
		int month = defCal.get(Calendar.MONTH) + 1;
		int date = defCal.get(Calendar.DATE);
		结果 = "/" + (month < 10 ? "0" : "") + month;
		return 结果;
	}

	/**
	 * Returns {@code yyyy/MM} of {@code (today + deltaDays)}. NOTE: the day
	 * portion of the calendar is read but it is unused.
	 */
	public static String yearMonthOffset(int deltaDays) {
		String 结果 = null;
		Calendar defCal = Calendar.getInstance();
		defCal.add(Calendar.DATE, deltaDays);
		int month = defCal.get(Calendar.MONTH) + 1;
		int date = defCal.get(Calendar.DATE);
		int y = defCal.get(Calendar.YEAR);
		结果 = y + "/" + (month < 10 ? "0" : "") + month;
		return 结果;
	}

	// ---- Convenience helpers for JDBC layer ----

	/**
	 * Today's date as a {@link java.sql.Date}.
	 */
	public static java.sql.Date todaySqlDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date today = new java.util.Date();
		return java.sql.Date.valueOf(sdf.format(today));
	}

	/**
	 * Parses a {@code yyyy-MM-dd} String into a {@link java.sql.Date}.
	 * Throws {@link IllegalArgumentException} if the String isn't in that format.
	 */
	public static java.sql.Date parseSqlDate(String yyyy_mm_dd) {
		return java.sql.Date.valueOf(yyyy_mm_dd);
	}

	/**
	 * Today's date as {@code yyyy-MM-dd}.
	 */
	public static String todayString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date today = new java.util.Date();
		return sdf.format(today);
	}

	/**
	 * Returns 0-6: Sunday=0, Monday=1, ... Saturday=6.
	 */
	public static int dayOfWeek(int yyyy, int m, int d) {
		Calendar g = Calendar.getInstance();
		g.set(yyyy, m - 1, d);
		return g.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Today as 0-6: Sunday=0, Monday=1, ... Saturday=6.
	 */
	public static int todayDayOfWeek() {
		Calendar g = Calendar.getInstance();
		return g.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Returns the week of month for the given date.
	 */
	public static int weekOfMonth(int yyyy, int m, int d) {
		Calendar g = Calendar.getInstance();
		g.set(yyyy, m - 1, d);
		return g.get(Calendar.WEEK_OF_MONTH);
	}

	/**
	 * Returns the week of month for the current date.
	 */
	public static int currentWeekOfMonth() {
		Calendar g = Calendar.getInstance();
		return g.get(Calendar.WEEK_OF_MONTH);
	}

	/**
	 * Returns the current year, month, and week-of-month concatenated
	 * (with a leading zero on the month, NOT on the week).
	 */
	public static String yearWeekString() {
		Calendar g = Calendar.getInstance();
		int y = g.get(Calendar.YEAR);
		int m = g.get(Calendar.MONTH) + 1;
		int w = g.get(Calendar.WEEK_OF_MONTH);
		return "" + y + (m < 10 ? "0" : "") + m + w;
	}

	// ---- Text clean-up helpers ----

	/**
	 * Strips {@code &nbsp;}, {@code <br>} and {@code <p>} tags, {@code <img>}
	 * tags and {@code <object>} blocks by plain string replacement.
	 */
	public static String stripHtmlTags(String s) {
		String irouts = null;

		String text = s;

		text = text.replaceAll("&nbsp;", "");

		String s1[] = {"<br>", "</br>", "<BR>", "</BR>", "<p>", "</p>", "<P>", "</P>"};
		for (int i = 0; i < s1.length; i++) {
			text = text.replaceAll(s1[i], "");
		}
		text = removeTagRanges(text, "<IMG", ">");
		text = removeTagRanges(text, "<img", ">");
		text = removeTagRanges(text, "<OBJECT", "</OBJECT>");
		text = removeTagRanges(text, "<object", "</object>");

		irouts = text;
		return irouts;

	}

	/**
	 * Always returns an empty string.
	 */
	public static String emptyString(String s) {
		return "";
	}

	/**
	 * Like {@link #stripHtmlTags(String)}, but also strips table, row and cell
	 * tags and {@code <p ...>} tags with attributes.
	 */
	public static String stripTableTags(String s) {
		String irouts = null;

		String text = s;

		text = text.replaceAll("&nbsp;", "");

		String s1[] = {"<br>", "</br>", "<BR>", "</BR>", "<p>", "</p>", "<P>", "</P>", "<table", "</table", "<tr", "</tr", "<td", "</td", "<TABLE", "</TABLE", "<TR", "</TR", "<TD",
			"</TD",};
		for (int i = 0; i < s1.length; i++) {
			text = text.replaceAll(s1[i], "");
		}
		text = removeTagRanges(text, "<p", ">");
		text = removeTagRanges(text, "<P", ">");
		text = removeTagRanges(text, "<IMG", ">");
		text = removeTagRanges(text, "<img", ">");
		text = removeTagRanges(text, "<OBJECT", "</OBJECT>");
		text = removeTagRanges(text, "<object", "</object>");

		irouts = text;
		return irouts;

	}

	/**
	 * Removes blocks of text embedded in the input string
	 *
	 * @param input text to modify
	 * @param open opening sequence
	 * @param close closing sequence in the input string
	 * @return modified input string
	 */
	public static String removeTagRanges(String input, String open, String close) {
		String output = "";
		output = removeFirstTagRange(input, open, close);
		while (hasTagRange(output, open, close)) {
			output = removeFirstTagRange(output, open, close);
		}
		return output;
	}

	/**
	 * Removes the text from the first {@code open} up to and including the
	 * first {@code close} that follows it.
	 *
	 * @param input text to modify
	 * @param open opening sequence
	 * @param close closing sequence in the input string
	 * @return modified input string
	 */
	public static String removeFirstTagRange(String input, String open, String close) {
		String output = "";
		int start = -1;
		int end = -1;
		start = input.indexOf(open);
		end = input.indexOf(close, start);
		if (start == -1 || end == -1 || end <= start) {
			return input;
		}
		output = input.substring(0, start) + input.substring(end + close.length());
		return output;
	}

	/**
	 * @param input text to check
	 * @param open opening sequence
	 * @param close closing sequence in the input string
	 * @return true when a {@code close} comes after the first {@code open}
	 */
	public static boolean hasTagRange(String input, String open, String close) {
		boolean output = false;
		int start = -1;
		int end = -1;
		start = input.indexOf(open);
		end = input.indexOf(close, start);
		if (start == -1 || end == -1 || end <= start) {
			return output;
		}
		return true;
	}

	/**
	 * Inserts comma thousands separators into every run of digits.
	 *
	 * @param s input string
	 * @return formatted output string
	 */
	public static String formatThousands(final String s) {
		String text = s;
		Perl5Util util = new Perl5Util();
		while (util.match("/[+-]?\\d*\\d{4}/", text)) {
			text = util.substitute("s/([+-]?\\d*\\d)(\\d{3})/$1,$2/", text);
		}
		return text;

	}

	/**
	 * Wraps each keyword of {@code str} (split on whitespace, '+' and '-') in
	 * {@code replacetext} with a red font tag.
	 *
	 * @param str
	 *            keywords
	 * @param replacetext
	 *            text to highlight in
	 * @return highlighted text
	 */
	public static String highlightKeywords(String str, String replacetext) {

		String[] a = str.split("(\\s|\\+|\\-)");
		String str2 = "";
		if (a.length > 1) {
			for (int i = 0; i < a.length; i++) {
				if ((i + 1) == a.length) {
					str2 = str2 + a[i];
					break;
				}
				else {
					str2 = str2 + a[i] + "|";
				}
			}
		}
		else {
			str2 = a[0];

		}

		// For each keyword, replace with hilited one.
		for (int i = 0; i < a.length; i++) {
			if (!a[i].equals("")) {
				replacetext = replacetext.replaceAll(Pattern.quote(a[i]), Matcher.quoteReplacement("<font color=\"red\">" + a[i] + "</font>"));
			}
		}

		return replacetext;
	}

	/**
	 * Shortens {@code replacetext} to an extract of 150 chars ending at the last
	 * occurrence of the first keyword of {@code str} that it contains, or to its
	 * first 50 chars when it contains none.
	 */
	public static String abbreviateAroundKeyword(String str, String replacetext) {

		String[] a = str.split("(\\s|\\+|\\-)");
		String str2 = "";
		if (a.length > 1) {
			for (int i = 0; i < a.length; i++) {
				if ((i + 1) == a.length) {
					str2 = str2 + a[i];
					break;
				}
				else {
					str2 = str2 + a[i] + "|";
				}
			}
		}
		else {
			str2 = a[0];

		}
		int rsize = 150;

		if (replacetext.length() <= rsize) {
			return replacetext;
		}

		boolean dofull = false;
		int index1 = 0;
		int lastindex = 0;
		while (index1 < a.length) {
			if (!a[index1].equals("") && replacetext.indexOf(a[index1]) != -1) {
				lastindex = replacetext.lastIndexOf(a[index1]);
				dofull = true;
				if (lastindex >= (rsize - a[index1].length())) {
					replacetext = "..." + replacetext.substring(lastindex + a[index1].length() - rsize, lastindex + a[index1].length()) + "...";
				}
				break;
			}
			index1++;
		}

		if (dofull == false) {
			replacetext = replacetext.substring(0, 50) + "...";
		}
		return replacetext;
	}

	// ---- Converters ----

	/**
	 * Swaps newlines with '<br>' line breaks and spaces with &nbsp;
	 */
	public static String newlineToBr(String s) {
		String lj = s.replaceAll("\n", "<br>");
		lj = lj.replaceAll(" ", "&nbsp;");
		return lj;
	}

	/**
	 * Replaces '<br>' line breaks with newlines and &nbsp; with spaces
	 */
	public static String brToNewline(String s) {
		String lj = s.replaceAll("<br>", "\n");
		lj = lj.replaceAll("&nbsp;", " ");
		return lj;
	}

	// ---- Request parameter tests ----

	/**
	 * Checks if request parameter exists.
	 *
	 * @param str
	 *            Parameter name
	 * @param request
	 *            HttpServletRequest object
	 *
	 * @return True if the parameter is found in the request, false otherwise
	 */
	public static boolean isParameterPresent(String str, HttpServletRequest request) {
		return isParameterEqual(str, null, request);
	}

	/**
	 * Checks if request parameter exists and equals to special String.
	 *
	 * @param str
	 *            Parameter name
	 * @param param
	 *            Value to test against
	 * @param request
	 *            HttpServletRequest object
	 *
	 * @return True if the parameter is found in the request and has a value equal to param, false otherwise
	 */
	public static boolean isParameterEqual(String str, String param, HttpServletRequest request) {
		if ((param == null) && (request.getParameter(str) != null)) {
			return true;
		}
		else if ((request.getParameter(str) != null) && request.getParameter(str).equals(param)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Removes the first occurrence of a substring, except for its first character.
	 */
	public static String removeSubstring(String input, String sub) {
		String output = "";
		int start = -1;
		int end = -1;
		start = input.indexOf(sub);
		if (start != -1) {
			output = input.substring(0, start + 1) + input.substring(start + sub.length());
		}
		else {
			output = input;
		}
		return output;
	}

	public static void main(String[] args) {
	}

	/*
	 * Returns true when the string is non-empty and consists of letters only.
	 */

	public static boolean isLetters(String str) {

		if (str == null || str.length() == 0) {
			return false;
		}
		else {

			boolean flag = true;

			for (int i = 0; i < str.length(); i++) {
				if (!Character.isLetter(str.charAt(i))) {
					flag = false;
					break;
				}
			}
			return flag;
		}
	}

	// this function use to transform a digit to Chinese Upper Case
	// it is used by function toChineseAmount
	public static String digitToChineseUpper(String digit, String inputstring) {

		String result = "";

		if (digit.equals("0")) {
			result = "零";
		}

		if (digit.equals("1")) {
			result = "壹";
		}

		if (digit.equals("2")) {
			result = "贰";
		}

		if (digit.equals("3")) {
			result = "叁";
		}

		if (digit.equals("4")) {
			result = "肆";
		}

		if (digit.equals("5")) {
			result = "伍";
		}

		if (digit.equals("6")) {
			result = "陆";
		}

		if (digit.equals("7")) {
			result = "柒";
		}

		if (digit.equals("8")) {
			result = "捌";
		}

		if (digit.equals("9")) {
			result = "玖";
		}

		return result;
	}

	// this function will convert a decimal number to Chinese Amount
	// can handle up to ten integer digits
	// unparsable input is treated as 0
	// the decimal part is rounded to 2 digits
	// E.g. toChineseAmount("12345.67");

	public static String toChineseAmount(String inputstring) {

		double num = 0;
		DecimalFormat df = new DecimalFormat("0.00");
		try {
			num = java.lang.Double.parseDouble(inputstring);
		}

		catch (Exception e) {
		} // inputstring with letters will make num as 0

		inputstring = df.format(num);

		boolean decimalyesorno = true;

		if (inputstring.indexOf('.') == -1) {
			decimalyesorno = false;
		}

		String integer = "";
		String decimal = "";
		if (decimalyesorno) {
			integer = inputstring.substring(0, inputstring.indexOf('.'));
			decimal = inputstring.substring((inputstring.indexOf('.') + 1), inputstring.length());
		}
		else {
			integer = inputstring;
			decimal = "00";
		}

		String jiao = "";
		String fen = "";

		if (decimal.length() > 0) {
			jiao = decimal.substring(0, 1);
		}
		else {
			jiao = "0";
		}

		if (decimal.length() > 1) {
			fen = decimal.substring(1, 2);
		}
		else {
			fen = "0";
		}

		if (fen.equals("")) {
			fen = "0";
		}

		jiao = "" + jiao;
		fen = "" + fen;

		String jiaoUpper = digitToChineseUpper(jiao, "");
		String fenUpper = digitToChineseUpper(fen, "");

		String decimalresult = jiaoUpper + "角";
		if (!fen.equals("0")) {
			decimalresult += fenUpper + "分";

		}
		else {
			decimalresult += "整";
		}

		if (!decimalyesorno) {
			decimalresult = "整";
		}

		if (decimalresult.equals("零角零分") || decimalresult.equals("零角整")) {
			decimalresult = "整";
		}

		int integerlength = integer.length();

		String yuan = "", shi = "", bai = "", qian = "", wan = "", shiwan = "", baiwan = "", qianwan = "", yi = "", shiyi = "";

		if (integerlength >= 1) {
			yuan = digitToChineseUpper(new Character(integer.charAt(integerlength - 1)).toString(), yuan);
		}
		if (integerlength >= 2) {
			shi = digitToChineseUpper(new Character(integer.charAt(integerlength - 2)).toString(), shi);
		}
		if (integerlength >= 3) {
			bai = digitToChineseUpper(new Character(integer.charAt(integerlength - 3)).toString(), bai);
		}
		if (integerlength >= 4) {
			qian = digitToChineseUpper(new Character(integer.charAt(integerlength - 4)).toString(), qian);
		}

		if (integerlength >= 5) {
			wan = digitToChineseUpper(new Character(integer.charAt(integerlength - 5)).toString(), wan);
		}

		if (integerlength >= 6) {
			shiwan = digitToChineseUpper(new Character(integer.charAt(integerlength - 6)).toString(), shiwan);
		}

		if (integerlength >= 7) {
			baiwan = digitToChineseUpper(new Character(integer.charAt(integerlength - 7)).toString(), baiwan);
		}

		if (integerlength >= 8) {
			qianwan = digitToChineseUpper(new Character(integer.charAt(integerlength - 8)).toString(), qianwan);
		}

		if (integerlength >= 9) {
			yi = digitToChineseUpper(new Character(integer.charAt(integerlength - 9)).toString(), yi);
		}

		if (integerlength >= 10) {
			shiyi = digitToChineseUpper(new Character(integer.charAt(integerlength - 10)).toString(), shiyi);
		}

		String integerresult = "";

		if (integerlength >= 10) {
			integerresult = shiyi + "拾" + yi + "亿" + qianwan + "仟" + baiwan + "佰" + shiwan + "拾" + wan + "万" + qian + "仟" + bai + "佰" + shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 9) {
			integerresult = yi + "亿" + qianwan + "仟" + baiwan + "佰" + shiwan + "拾" + wan + "万" + qian + "仟" + bai + "佰" + shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 8) {
			integerresult = qianwan + "仟" + baiwan + "佰" + shiwan + "拾" + wan + "万" + qian + "仟" + bai + "佰" + shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 7) {
			integerresult = baiwan + "佰" + shiwan + "拾" + wan + "万" + qian + "仟" + bai + "佰" + shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 6) {
			integerresult = shiwan + "拾" + wan + "万" + qian + "仟" + bai + "佰" + shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 5) {
			integerresult = wan + "万" + qian + "仟" + bai + "佰" + shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 4) {
			integerresult = qian + "仟" + bai + "佰" + shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 3) {
			integerresult = bai + "佰" + shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 2) {
			integerresult = shi + "拾" + yuan + "元";
		}
		else if (integerlength >= 1) {
			integerresult = yuan + "元";
		}
		else {
			integerresult = "零元";
		}
		String result = integerresult + decimalresult;
		String str[] = {"零仟", "零佰", "零拾", "零零零", "零零", "零万", "零元"};
		String str2[] = {"零", "零", "零", "零", "零", "万", "元"};
		for (int i = 0; i < str.length; i++) {
			result = result.replaceAll(str[i], str2[i]);
		}

		return result;

	}

	// ---- Captcha / random string helpers ----

	public static char randomCaptchaChar() {
		int base = 0x31;
		char[] s = {0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F, 0x50, 0x51, 0x52, 0x53,
			0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5A};
		int r = (int) ((RANDOM.nextDouble()) * s.length);
		if (r >= s.length) {
			r = 9;
		}
		return s[r];
	}

	public static String randomString(int n) {
		String s = "";
		int end = 0x39;

		for (int i = 0; i < n; i++) {
			char c = randomCaptchaChar();
			s += c;

		}

		return s;
	}

	/**
	 * Format a float number with two decimal points; negative numbers are
	 * wrapped in a red font tag.
	 *
	 * @param f
	 *            the float number
	 * @return a html string
	 */

	public static String formatFloatRed(float f) {
		String result = "";
		DecimalFormat df = new DecimalFormat("0.00");
		if (f < 0) {
			result = "<font color='red'>" + df.format(f) + "</font>";
		}
		else {
			result = df.format(f);
		}
		return result;

	}

	/**
	 * a function to format input float string into "0.00" format
	 *
	 * @param fstr
	 *            String
	 * @return as above
	 */

	public static String formatFloatString(String fstr) {

		String result = "";
		float f = 0;
		try {
			f = java.lang.Float.parseFloat(fstr);
		}

		catch (Exception e) {
		}

		result = formatFloatRed(f);
		return result;

	}

	/**
	 * Formats an object's string form using {@link #formatFloatString(String)};
	 * a null object is treated as "0.0".
	 *
	 * @param t
	 *            Object
	 * @return as above
	 */

	public static String formatObjectAmount(Object t) {

		String result = "";
		String amount = "0.0";
		try {
			amount = t.toString();
		}

		catch (Exception e) {
		}

		result = formatFloatString(amount);

		return result;
	}

	/**
	 * Format Byte Size, integer only
	 */
	public static String formatByteSize(long byteSize) {

		DecimalFormat df = new DecimalFormat("####0.00");

		if (byteSize == 0) {
			return "0字节";
		}
		else if ((byteSize / 1024) == 0) {
			return String.valueOf(byteSize) + "字节";
		}
		else if ((byteSize / 1024 / 1024) == 0) {
			return df.format(Float.parseFloat(String.valueOf(byteSize)) / Float.parseFloat(String.valueOf(1024))) + "KB";
		}
		else if ((byteSize / 1024 / 1024 / 1024) == 0) {
			return df.format(Float.parseFloat(String.valueOf(byteSize)) / Float.parseFloat(String.valueOf(1024 * 1024))) + "MB";
		}
		else {
			return df.format(Float.parseFloat(String.valueOf(byteSize)) / Float.parseFloat(String.valueOf(1024 * 1024 * 1024))) + "GB";
		}
	}

	/**
	 * Format Byte Size, integer only
	 */
	public static String formatByteSizeString(String byteSizeStr) {
		long byteSize = 0;
		try {
			byteSize = (long) Float.parseFloat(byteSizeStr);
		}

		catch (Exception e) {
		}
		return formatByteSize(byteSize);
	}

	/**
	 *
	 * @param secondsStr String
	 * @param unit String
	 *            "h":hour "m":minute "s":seconds
	 * @return String
	 */
	public static String formatDuration(String secondsStr, String unit) {
		long seconds = 0;
		try {
			seconds = (long) Float.parseFloat(secondsStr);
		}

		catch (Exception e) {
		}
		return durationInUnit(seconds, unit);
	}

	/**
	 *
	 * Format time duration in specified unit.
	 *
	 * @param seconds Long
	 * @param unit String
	 *            "h":hour "m":minute "s":seconds
	 * @return String i.e. (1202, "s") = 1202
	 * (1202, "m") = 20
	 * (1202, "h") = 0
	 */
	public static String durationInUnit(long seconds, String unit) {
		String time = "";

		if (unit.equals("s")) {
			time = seconds + "";
		}
		if (unit.equals("m")) {
			long minutes = seconds / 60;
			time = minutes + "";
		}
		else if (unit.equals("h")) {
			long hours = (seconds / 3600);
			time = hours + "";
		}

		return time;
	}

	/**
	 * Returns the value of the first src= after the first <IMG (or <img) tag,
	 * ignoring single or double quotes
	 *
	 * @param html String
	 * @return String URL
	 */
	public static String extractImgSrc(String html) {
		String value = "";
		int index = html.indexOf("<IMG");
		if (index == -1) {
			index = html.indexOf("<img");
		}
		if (index >= 0) {
			html = html.substring(index);
			String src = html.substring(html.indexOf("src="));
			value = src.substring(4, src.indexOf(">"));
			value = value.replaceAll("\"", "");
			value = value.replaceAll("'", "");
			int s = value.indexOf(" ");
			if (s != -1) {
				value = value.substring(0, s );
			}
		}
		return value;
	}

	/**
	 * Converts HTML to plain text with {@link HtmlUtils#toPlainText(String)}.
	 *
	 * @param s String
	 * @return String
	 */
	public static String toSafeString(String s) {
		return HtmlUtils.toPlainText(s);
	}

	/**
	 * Converts HTML to plain text and truncates to an estimated number of bytes.
	 *
	 * @param s String
	 * @param rowSize of the string
	 * @return String
	 */
	public static String truncateEscaped(String s, int rowSize) throws Exception {
		return truncateBytesWithMark(toSafeString(s), rowSize, false);
	}

	/**
	 *
	 * @param obj Object
	 * @param rowSize int
	 * @return String
	 */
	public static String truncateObject(Object obj, int rowSize) throws Exception {
		return truncateEscaped(obj.toString(), rowSize);
	}

	/**
	 *
	 * @param value int
	 * @param requestValue int
	 * @param name String
	 * @param label String
	 * @return String
	 */
	public static String checkboxHtml(int value, int requestValue, String name, String label) {

		String checked = "";
		if (BitStatus.isFlagSet(requestValue, value)) {
			checked = "checked";
		}

		return "<input type=\"checkbox\" name=\"" + name + "\" value=\"" + value + "\" " + checked + ">" + label;

	}

	public static void printTest(String[] x) {
		System.out.println("fjdlfjlsdflds");
	}


	// the forms the pages use for the request and text helpers above
	public static String getParameter(HttpServletRequest request, String name, String dflt) {
		return getRequestParam(request, name, dflt);
	}

	// the text of an unfiltered GBK form (pv_createform2.jsp's names)
	public static String getString(HttpServletRequest request, String name, String dflt) {
		return getRequestParamGbk(request, name, dflt);
	}

	public static String getParameterValue(HttpServletRequest request, String name, String dflt) {
		return getRequestParam(request, name, dflt);
	}

	public static int getInt(HttpServletRequest request, String name, int dflt) {
		return getIntParam(request, name, dflt);
	}

	public static String toHtml(String s) throws Exception {
		return escapeHtml(s);
	}

	public static String nullToEmpty(String s) {
		return nullDefault(s, "");
	}

	public static String truncate(String s, int size, boolean dots) throws Exception {
		return truncateBytesWithMark(s, size, dots);
	}
}
