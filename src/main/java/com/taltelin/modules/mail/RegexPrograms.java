/*
 * Builds Jakarta Regexp matchers from two compiled program arrays, a default and a fallback. Each
 * call wraps its array in a new REProgram and a new RE.
 */
package com.taltelin.modules.mail;

import org.apache.regexp.RE;
import org.apache.regexp.REProgram;
import org.apache.regexp.RESyntaxException;

public class RegexPrograms {

    private static char programChars[] = {

    };

    private static char fallbackChars[] = {

    };

    public static RE createDefaultRegex() throws RESyntaxException {
        return new RE(new REProgram(programChars));
    }

    public static RE createFallbackRegex() throws RESyntaxException {
        return new RE(new REProgram(fallbackChars));
    }

}
