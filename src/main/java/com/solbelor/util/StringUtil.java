/*
 * Null-safe emptiness checks plus thin wrappers over String.format and String.join.
 */
package com.solbelor.util;

import java.util.List;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * A null element is joined as the text null, and an empty list gives a zero-length string.
     */
    public static String joinString(String separator, List<String> list) {
        return String.join(separator, list);
    }

}
