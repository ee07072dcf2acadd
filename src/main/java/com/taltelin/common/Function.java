/*
 * Collects servlet and SQL helpers: reading request parameters with optional re-encoding, reading
 * and writing cookies, and building SQL to_date, to_char and to_number fragments. It also splits
 * and joins delimited lists, maps user and group ids to names through a JDBC Statement, and
 * reshapes date strings and escapes quotes. Most methods stand alone. getParam, getParamOrDefault
 * and getParamValues run through convertEncoding; tokenizeDistinct chains tokenize into
 * joinDistinct; and convertUserIdsToNames builds on tokenizeDistinct. The only instance state is
 * the cookie lifetime set in the constructor.
 */
package com.taltelin.common;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Function {
    private int cookieMaxAge;

    public Function() {
        // Cookie lifetime in seconds for setCookie: 30 × 24 × 3600 = 2592000, which is thirty
        // days.
        this.cookieMaxAge = 2592000;
    }

    /**
     * Only option 1 changes the string: its ISO-8859-1 bytes are reread as GBK, which restores GBK
     * text that was decoded one byte per char. Options 0, 2 and any other value return the input
     * as is, and a failed conversion also returns it unchanged.
     */
    public String convertEncoding(String originalString, int encodingOption) {
        String resultString = originalString;
        System.getProperty("os.name");

        try {
            switch (encodingOption) {
                case 0:
                    // No change
                    break;
                case 1:
                    resultString = new String(resultString.getBytes("iso-8859-1"), "GBK");
                    break;
                case 2:
                    // No change
                    break;
            }
        } catch (Exception e) {
            // A failed conversion leaves the string unchanged
        }
        return resultString;
    }

    public String getParam(HttpServletRequest request, String paramName, int encodingType) {
        // A missing parameter becomes an empty string before conversion, so a non-null result is
        // returned.
        return convertEncoding(request.getParameter(paramName) == null ? "" : request.getParameter(paramName), encodingType);
    }

    public String getParamOrDefault(HttpServletRequest request, String paramName, String defaultValue, int encodingType) {
        // The default also passes through convertEncoding, so option 1 re-encodes it just like a
        // request value.
        return convertEncoding(request.getParameter(paramName) == null ? defaultValue : request.getParameter(paramName), encodingType);
    }

    public String[] getParamValues(HttpServletRequest request, String paramName, int encodingType) {
        // Converted values are written back into the array returned by getParameterValues. The
        // result is null when the parameter is absent.
        String[] paramValues = request.getParameterValues(paramName);
        if (paramValues != null) {
            for (int i = 0; i < paramValues.length; i++) {
                paramValues[i] = convertEncoding(paramValues[i], encodingType);
            }
        }
        return paramValues;
    }

    /**
     * Returns the value of the first cookie with the given name, or an empty string when there are
     * no cookies or no match; findCookie gives the same result.
     */
    public String getCookie(HttpServletRequest request, String cookieName) {
        Cookie[] cookies = request.getCookies();
        String cookieValue = "";

        if (cookies == null) {
            return cookieValue;
        }
        for (int i = 0; i < cookies.length; i++) {
            if (cookies[i].getName().equals(cookieName)) {
                cookieValue = cookies[i].getValue();
                break;
            }
        }
        return cookieValue;
    }

    public void setCookie(HttpServletResponse response, String name, String value) {
        Cookie cookie = new Cookie(name, value);
        // A positive max age keeps the cookie for cookieMaxAge seconds instead of ending it with
        // the browser session.
        cookie.setMaxAge(cookieMaxAge);
        response.addCookie(cookie);
    }

    public String findCookie(HttpServletRequest request, String name) {
        String cookieValue = "";
        Cookie foundCookie = null;

        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return cookieValue;
        }
        for (int i = 0; i < cookies.length; i++) {
            Cookie tempCookie = cookies[i];
            if (tempCookie.getName().equals(name)) {
                cookieValue = tempCookie.getValue();
                return cookieValue;
            }
        }
        return cookieValue;
    }

    /**
     * params is inserted as is, so it must already be a valid SQL expression.
     */
    public String toNumberExpr(String params) {
        String sql = "";
        sql = "to_number(" + params + ")";
        return sql;
    }

    private String escapeSqlLiteral(String value) {
        // Doubles single quotes so the value can sit inside a quoted SQL literal: it'x becomes
        // it''x. Null stays null, and string concatenation then writes the text null into the
        // literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The value is quoted and escaped as a literal and read with a 24-hour date-time mask;
     * toDateTimeStringLiteral builds the identical string.
     */
    public String toDateTimeLiteral(String value) {
        String sql = "";
        sql = "to_date('" + escapeSqlLiteral(value) + "','yyyy-mm-dd hh24:mi:ss')";
        return sql;
    }

    public String toDateWithFormat(String value, String format) {
        String sql = "";
        // Here value is an SQL expression placed without quotes, such as a column name; only the
        // format is escaped.
        sql = "to_date(" + value + ",'" + escapeSqlLiteral(format) + "')";
        return sql;
    }

    /**
     * value is an unquoted SQL expression read with a fixed date and 24-hour time mask; toDateExpr
     * does the same with a date-only mask.
     */
    public String toDateTimeExpr(String value) {
        String sql = "";
        sql = "to_date(" + value + ",'yyyy-mm-dd hh24:mi:ss')";
        return sql;
    }

    public String toDateExpr(String value) {
        String sql = "";
        sql = "to_date(" + value + ",'yyyy-mm-dd')";
        return sql;
    }

    public String toDateLiteral(String value) {
        String sql = "";
        sql = "to_date('" + escapeSqlLiteral(value) + "','yyyy-mm-dd')";
        return sql;
    }

    public String toDateTimeStringLiteral(String value) {
        String sql = "";
        sql = "to_date('" + escapeSqlLiteral(value) + "','yyyy-mm-dd hh24:mi:ss')";
        return sql;
    }

    /**
     * Both value and format are escaped and quoted as literals.
     */
    public String toDateLiteralWithFormat(String value, String format) {
        String sql = "";
        sql = "to_date('" + escapeSqlLiteral(value) + "','" + escapeSqlLiteral(format) + "')";
        return sql;
    }

    /**
     * Renders an unquoted SQL expression as text using the escaped format; toCharDateTime and
     * toCharDate fix the mask instead.
     */
    public String toCharWithFormat(String value, String format) {
        String sql = "";
        sql = "to_char(" + value + ",'" + escapeSqlLiteral(format) + "')";
        return sql;
    }

    public String toCharDateTime(String value) {
        String sql = "";
        sql = "to_char(" + value + ",'yyyy-mm-dd hh24:mi:ss')";
        return sql;
    }

    public String toCharDate(String value) {
        String sql = "";
        sql = "to_char(" + value + ",'yyyy-mm-dd')";
        return sql;
    }

    /**
     * A separator is added only once the result is non-empty, so leading empty tokens vanish while
     * later ones keep their separators: {"", "a", "", "b"} with "," gives "a,,b". A null array
     * gives an empty string.
     */
    public String joinWith(String[] tokensArray, String separator) {
        int index = 0;
        int tokenCount2 = 0;
        String joinedString = "";

        if (tokensArray != null) {
            for (int i = 0; i < tokensArray.length; i++) { // Start from 0
                if (joinedString.equals("")) {
                    joinedString = tokensArray[i];
                } else {
                    joinedString += separator + tokensArray[i];
                }
            }
        }
        return joinedString;
    }

    public String[] tokenize(String inputString, String delimiters) {
        int index = 0;
        int tokenCount = 0;
        String[] resultTokens = null;
        // StringTokenizer treats each character of delimiters as a separator and drops empty
        // tokens, so "a,,b" with "," gives {"a", "b"]. The array is sized by countTokens before
        // any token is read.
        StringTokenizer tokenizerObj = new StringTokenizer(inputString, delimiters);

        resultTokens = new String[tokenizerObj.countTokens()];
        while (tokenizerObj.hasMoreTokens()) {
            resultTokens[tokenCount] = tokenizerObj.nextToken();
            tokenCount++;
        }
        return resultTokens;
    }

    /**
     * Splits on any delimiter character, then rejoins the unique tokens using the whole delimiters
     * string as the separator: "a,b,a" with "," gives "a,b".
     */
    public String tokenizeDistinct(String inputString, String delimiters) {
        String resultString = "";
        String[] tokens = null;

        tokens = tokenize(inputString, delimiters);
        resultString = joinDistinct(tokens, delimiters);
        return resultString;
    }

    /**
     * Keeps the first occurrence of each token, in order, and skips tokens that are blank after
     * trimming. Later duplicates are overwritten with empty strings in the caller's array, so that
     * array is changed. Matching is exact and case-sensitive: {"b", "a", "b"} with "," gives
     * "b,a".
     */
    public String joinDistinct(String[] tokensArray, String separator) {
        String joinedString = "";

        for (int i = 0; i < tokensArray.length; i++) {
            if (tokensArray[i].trim().equals("")) {
                continue;
            } else {
                for (int j = i + 1; j < tokensArray.length; j++) {
                    if (tokensArray[i].equals(tokensArray[j])) {
                        tokensArray[j] = "";
                    }
                }
                // Reference check against the literal the result starts as. It holds only until
                // the first token is added, because kept tokens are never blank.
                if (joinedString == "") {
                    joinedString = tokensArray[i];
                } else {
                    joinedString += separator + tokensArray[i];
                }
            }
        }
        return joinedString;
    }

    public String getClientIp(HttpServletRequest request) {
        String ip = "";
        ip = request.getRemoteAddr();
        return ip;
    }

    public String getRequestUri(HttpServletRequest request) {
        String uri = "";
        uri = request.getRequestURI();
        return uri;
    }

    /**
     * Splits User-Agent on '(', ')' and ';', trims each piece and keeps the first four: "Agent/1.0
     * (x; y; z)" gives Agent/1.0, x, y and z, so segment 3 is y. A number outside 1 to 4 returns
     * the whole header. A header with fewer pieces than asked for, or no header at all, yields
     * null.
     */
    private String getUserAgentSegment(HttpServletRequest request, int segmentNumber) {
        String segment = "";
        String userAgent = request.getHeader("User-Agent");

        if (segmentNumber > 4 || segmentNumber < 1) {
            return request.getHeader("User-Agent");
        }

        StringTokenizer tokenizerObj = new StringTokenizer(userAgent == null ? "" : userAgent, "();");
        String[] segments = new String[4];
        int segCount = 0;
        while (tokenizerObj.hasMoreTokens() && segCount < segments.length) {
            segments[segCount] = tokenizerObj.nextToken().trim();
            segCount++;
        }
        segment = segments[segmentNumber - 1];
        return segment;
    }

    public String getUserAgentSegment3(HttpServletRequest request) {
        String segment = "";
        segment = getUserAgentSegment(request, 3);
        return segment;
    }

    public String getUserAgentSegment4(HttpServletRequest request) {
        String segment = "";
        segment = getUserAgentSegment(request, 4);
        return segment;
    }

    /**
     * Runs one query per distinct id. A $G prefix, in either case, looks up a group name by the
     * rest of the id, and $U looks up a member name by the rest. Anything else, including ids
     * shorter than two characters, looks up a member by the whole id. Found names (or &nbsp; for a
     * null name) and unmatched ids are joined with commas, whatever the input separator was.
     */
    public String convertUserIdsToNames(Statement statementObj, String userIds, String separator) {
        String convertedNames = "";
        String sql = "";
        String userId = "";
        String userName = "";
        ResultSet rs = null;
        String tokenType = "";
        String token = "";

        // Blank input returns an empty string without querying; a null userIds throws
        // NullPointerException here, outside the try.
        if (userIds.trim().equals("")) {
          return convertedNames;
        }
        try {
            token = tokenizeDistinct(userIds, separator);
            StringTokenizer tokenizerObj = new StringTokenizer(token, separator);
            while (tokenizerObj.hasMoreTokens()) {
                userId = tokenizerObj.nextToken();
                if (userId.length() >= 2) {
                    tokenType = userId.substring(0, 2);
                    if (tokenType.toUpperCase().equals("$G")) {
                        // Quotes inside the id are doubled before it is placed in the literal; the
                        // same holds for the member lookups below.
                        sql = "select group_name from t_infoplat_group where group_id='" + userId.substring(2, userId.length()).replace("'", "''") + "'";
                    } else if (tokenType.toUpperCase().equals("$U")) {
                        sql = "select member_name from t_infoplat_groupmember where member_id='" + userId.substring(2, userId.length()).replace("'", "''") + "'";
                    } else {
                        sql = "select member_name from t_infoplat_groupmember where member_id='" + userId.replace("'", "''") + "'";
                    }
                } else {
                    sql = "select member_name from t_infoplat_groupmember where member_id='" + userId.replace("'", "''") + "'";
                }
                rs = statementObj.executeQuery(sql);
                // Only the first row of each result is used.
                if (rs.next()) {
                    userName = (rs.getString(1) == null) ? "&nbsp;" : rs.getString(1);
                    if (convertedNames.equals("")) {
                        convertedNames = userName;
                    } else {
                        convertedNames += "," + userName;
                    }
                } else {
                    if (convertedNames.equals("")) {
                        convertedNames = userId;
                    } else {
                        convertedNames += "," + userId;
                    }
                }
                rs.close();
            }
        } catch (Exception e) {
            System.out.print("ErrMsg at convertUserIDToUserName:" + e.toString() + "<br>");
        }
        return convertedNames;
    }

    /**
     * Expects compact yyyyMMdd text and drops one leading zero from month and day, so month 07
     * becomes 7; day takes everything from index 6 onward. Null or empty input gives an empty
     * string, and input shorter than 7 characters throws StringIndexOutOfBoundsException.
     */
    public String formatChineseDate(String dateString) {
        String formattedDate = "";

        if ((dateString != null) && !dateString.equals("")) {
            String year = dateString.substring(0, 4);
            String month = dateString.substring(4, 6);
            if (month.charAt(0) == '0') {
                month = dateString.substring(5, 6);
            }
            String day = dateString.substring(6);
            if (day.charAt(0) == '0') {
                day = dateString.substring(7);
            }
            formattedDate = year + "年" + month + "月" + day + "日";
        }
        return formattedDate;
    }

    /**
     * Expects dashed yyyy-mm-dd text at fixed offsets. The pattern is trimmed and compared
     * ignoring case. The two-digit pattern keeps zeros, and the single-digit pattern strips one
     * leading zero from month and day. Any other pattern returns the input unchanged, and null or
     * empty input gives an empty string.
     */
    public String formatDateWithPattern(String dateString, String pattern) {
        String formattedDate = "";
        String yearPart = "";
        String monthPart = "";
        String dayPart = "";

        if ((dateString != null) && !dateString.equals("")) {
            yearPart = dateString.substring(0, 4);
            monthPart = dateString.substring(5, 7);
            dayPart = dateString.substring(8);
            pattern = pattern.trim();
            if (pattern.equalsIgnoreCase("yyyy年mm月dd日")) {
                formattedDate = yearPart + "年" + monthPart + "月" + dayPart + "日";
            } else if (pattern.equalsIgnoreCase("yyyy年m月d日")) {
                if (monthPart.charAt(0) == '0') {
                    monthPart = dateString.substring(6, 7);
                }
                if (dayPart.charAt(0) == '0') {
                    dayPart = dateString.substring(9);
                }
                formattedDate = yearPart + "年" + monthPart + "月" + dayPart + "日";
            } else {
                return dateString;
            }
        }
        return formattedDate;
    }

    /**
     * Puts a backslash before every double quote, then before every single quote, so a"b'c becomes
     * a\"b\'c. Null input throws NullPointerException.
     */
    public String escapeQuotes(String inputString) {
        int index = 0;
        int searchStartIndex = 0;
        String modifiedString = "";
        String beforeQuote = "";
        String afterQuote = "";
        modifiedString = inputString;
        int length = modifiedString.length();

        // Handle double quotes
        searchStartIndex = 0;
        while (modifiedString.indexOf("\"", searchStartIndex) != -1) {
            searchStartIndex = modifiedString.indexOf("\"", searchStartIndex);
            beforeQuote = modifiedString.substring(0, searchStartIndex) + "\\";
            // length tracks the current string length, so ++length - 1 is the length before
            // insertion and the substring runs to the end; after the insert, length matches the
            // longer string.
            afterQuote = modifiedString.substring(searchStartIndex, ++length - 1);
            modifiedString = beforeQuote + afterQuote;
            searchStartIndex += 2; // Advance past the inserted backslash and quote
        }

        // Handle single quotes
        searchStartIndex = 0;
        // Resynchronises length with the string after the first pass inserted backslashes.
        length = modifiedString.length();
        while (modifiedString.indexOf("'", searchStartIndex) != -1) {
            searchStartIndex = modifiedString.indexOf("'", searchStartIndex);
            beforeQuote = modifiedString.substring(0, searchStartIndex) + "\\";
            afterQuote = modifiedString.substring(searchStartIndex, ++length - 1);
            modifiedString = beforeQuote + afterQuote;
            searchStartIndex += 2; // Advance past the inserted backslash and quote
        }

        return modifiedString;
    }

    /**
     * Replaces every occurrence from left to right and resumes after the inserted text, so a
     * replacement containing find is not scanned again: "aa" with a replaced by ab gives "abab". A
     * null original returns an empty string.
     */
    public String replaceAll(String original, String find, String replace) {
        int currentIndex = 0;
        String modifiedString = original;

        if (modifiedString == null) {
            return "";
        }

        int foundPosition;
        while (true) {
            foundPosition = modifiedString.indexOf(find, currentIndex);
            if (foundPosition >= 0) {
                modifiedString = modifiedString.substring(0, foundPosition) + replace + modifiedString.substring(foundPosition + find.length());
                currentIndex = (foundPosition + replace.length());
            } else {
                break;
            }
        }
        return modifiedString;
    }

    /**
     * Encodes the text in charset, then reads the bytes back through ISO-8859-1 so each char is
     * one byte from 0 to 255. Each byte is written as % plus lowercase hex padded to two digits:
     * "A" in UTF-8 gives %41 and a newline gives %0a. An unknown charset throws.
     */
    public String toHexEscaped(String originalString, String charset) throws Exception {
        String hexString = "";

        char[] chars = (new String(originalString.getBytes(charset), "iso-8859-1")).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            hexString = hexString + "%" + (ch < 16 ? "0" : "") + Integer.toHexString(ch);
        }
        return hexString;
    }
}
