/*
 * Parses integers leniently, returning a default instead of throwing.
 */
package com.selnenia.core.common_resources.utils;

public class NumberUtils {
    /**
     * The number written in value, or defaultValue when it is not one.
     */
    public static int tryParse(String value, int defaultValue) {
        try {
            // Trimmed first, so " 42 " gives 42. A null value gives the default through the caught
            // NullPointerException.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }
}
