/*
 * Provides static text helpers. They decode Japanese text whose bytes were carried as chars,
 * format numbers and currency with a fixed count of fraction digits, split text into words with a
 * BreakIterator, and parse locale strings joined by underscores. The methods share only a logger,
 * used when word splitting fails, and keep no other state.
 */
package com.taltelin.common;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.BreakIterator;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import org.apache.log4j.Category;

public final class TextFormatUtil {

    private static Category logger = Category.getInstance(ResultCodes.textFormatCategory);

    /**
     * Each char of the trimmed text is written as one byte, keeping only its low eight bits. The
     * bytes are then decoded with the JISAutoDetect charset, which chooses among Japanese
     * encodings. Null input returns null, and the result is also null if the runtime lacks that
     * charset.
     */
    public static String decodeJisText(String rawText) {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        if (rawText == null) {
            return null;
        }

        String processedText = rawText.trim();

        for (int charIndex = 0; charIndex < processedText.length(); ++charIndex) {
            byteBuffer.write(processedText.charAt(charIndex));
        }

        String decodedResult = null;
        try {
            decodedResult = new String(byteBuffer.toByteArray(), "JISAutoDetect");
        } catch (UnsupportedEncodingException encodingException) {
            // Ignore: Encoding is standard
        }

        return decodedResult;
    }

    /**
     * Starts from the locale's currency formatter so its symbols apply, then replaces the format
     * with patternString. Fraction digits are fixed to exactly fractionDigits, and the decimal
     * separator is shown even with none: 5 with 0 digits and pattern #,##0 in Locale.US gives 5
     * followed by a period.
     */
    public static String formatCurrencyPattern(double amountValue, int fractionDigits, String patternString, Locale localeSetting) {
        DecimalFormat currencyFormatter = (DecimalFormat) NumberFormat.getCurrencyInstance(localeSetting);
        currencyFormatter.applyPattern(patternString);
        currencyFormatter.setMinimumFractionDigits(fractionDigits);
        currencyFormatter.setMaximumFractionDigits(fractionDigits);
        currencyFormatter.setDecimalSeparatorAlwaysShown(true);
        return currencyFormatter.format(amountValue);
    }

    /**
     * Works like formatCurrencyPattern but starts from the locale's plain number formatter.
     */
    public static String formatNumberPattern(double numberValue, int fractionDigits, String patternString, Locale localeSetting) {
        DecimalFormat numberFormatter = (DecimalFormat) NumberFormat.getNumberInstance(localeSetting);
        numberFormatter.applyPattern(patternString);
        numberFormatter.setMinimumFractionDigits(fractionDigits);
        numberFormatter.setMaximumFractionDigits(fractionDigits);
        numberFormatter.setDecimalSeparatorAlwaysShown(true);
        return numberFormatter.format(numberValue);
    }

    /**
     * Uses the locale's own currency pattern with exactly fractionDigits decimals: 1234.5 with 2
     * in Locale.US gives $1,234.50.
     */
    public static String formatCurrency(double amountValue, int fractionDigits, Locale localeSetting) {
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(localeSetting);
        currencyFormatter.setMinimumFractionDigits(fractionDigits);
        currencyFormatter.setMaximumFractionDigits(fractionDigits);
        return currencyFormatter.format(amountValue);
    }

    /**
     * Rounds or pads to exactly fractionDigits and uses the locale's grouping: 1234.567 with 2 in
     * Locale.US gives 1,234.57.
     */
    public static String formatNumber(double numberValue, int fractionDigits, Locale localeSetting) {
        NumberFormat numberFormatter = NumberFormat.getNumberInstance(localeSetting);
        numberFormatter.setMinimumFractionDigits(fractionDigits);
        numberFormatter.setMaximumFractionDigits(fractionDigits);
        return numberFormatter.format(numberValue);
    }

    /**
     * Walks the word boundaries of the default locale and keeps every segment that is not blank,
     * so punctuation comes back as its own element: "hi, you" gives hi, the comma and you. Null
     * input gives null, and so does any Throwable while splitting, which is logged at debug level.
     */
    public static Vector splitWords(String inputString) {
        if (inputString != null) {
            Vector wordVector = new Vector();
            BreakIterator wordIterator = BreakIterator.getWordInstance();
            int startPosition = 0;
            int endPosition = 0;
            wordIterator.setText(inputString);
            try {
                while (startPosition < inputString.length()) {
                    int oldStart = startPosition;
                    // Each call moves to the next boundary; the last boundary equals the string
                    // length, which ends the loop.
                    startPosition = wordIterator.next();
                    String segment = inputString.substring(oldStart, startPosition);
                    if (!segment.trim().equals("")) {
                        wordVector.addElement(segment);
                    }
                }
                return wordVector;
            } catch (Throwable parsingError) {
                logger.debug("Error while parsing search string:" + parsingError);
                return null;
            }

        }
        return null;
    }

    /**
     * Works like splitWords but applies the given locale's word rules.
     */
    public static Vector splitWordsLocale(String inputString, Locale localeSetting) {
        if (inputString != null) {
            Vector wordVector = new Vector();
            BreakIterator wordIterator = BreakIterator.getWordInstance(localeSetting);
            int startPosition = 0;
            int endPosition = 0;
            wordIterator.setText(inputString);
            try {
                while (startPosition < inputString.length()) {
                    int oldStart = startPosition;
                    startPosition = wordIterator.next();
                    String segment = inputString.substring(oldStart, startPosition);
                    if (!segment.trim().equals("")) {
                        wordVector.addElement(segment);
                    }
                }
                return wordVector;
            } catch (Throwable parsingError) {
                logger.debug("Error while parsing search string:" + parsingError);
                return null;
            }

        }
        return null;
    }

    /**
     * "default", in any case, returns the JVM default locale; text with no underscore returns
     * null. The first part is the language and the next part the country. The variant is read only
     * after a third underscore, so en_US_X yields en and US with X dropped. a_b_c_d yields
     * language a, country b and variant d, and c is ignored.
     */
    public static Locale parseLocale(String localeString) {
        Locale resultLocale = null;

        if (localeString == null) {
            return null;
        }

        if (localeString.toLowerCase().equals("default")) {
            return Locale.getDefault();
        }
        int firstUnderscore = localeString.indexOf('_');
        int secondUnderscore = -1;
        if (firstUnderscore == -1) {
            return null;
        }

        String lang = null;
        String country = null;
        String variant = null;

        secondUnderscore = localeString.indexOf('_', firstUnderscore + 1);
        if (secondUnderscore == -1) {
            if (localeString.length() <= firstUnderscore) {
                return null;
            }
            // With a single underscore, the country is everything after it, which may be empty, as
            // in en_.
            country = localeString.substring(firstUnderscore + 1, localeString.length());
        } else {
            country = localeString.substring(firstUnderscore + 1, secondUnderscore);
        }

        int thirdUnderscore = -1;
        if (secondUnderscore != -1) {
            thirdUnderscore = localeString.indexOf('_', secondUnderscore + 1);
        }

        lang = localeString.substring(0, firstUnderscore);

        if (thirdUnderscore != -1) {
            variant = localeString.substring(thirdUnderscore + 1, localeString.length());
        }

        if (variant != null) {
            resultLocale = new Locale(lang, country, variant);
        } else {
            resultLocale = new Locale(lang, country);
        }
        return resultLocale;
    }
}
