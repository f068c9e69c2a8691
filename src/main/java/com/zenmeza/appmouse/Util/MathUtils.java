package com.zenmeza.appmouse.Util;

/**
 * 数字解析
 */
public class MathUtils {

    /**
     * Parses user input such as " 3000 " to an int; empty, non-numeric or too large input gives 0.
     */
    public static int parseInt(String value) {
        // trim() would throw on null, so null is answered first.
        if (value == null) {
            return 0;
        }
        try {
            // A sign is accepted, so " -5 " gives -5.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
