/*
 * Tells whether a string is null or has no characters.
 */
package com.soubao.tpshop.utils;

public class SPStringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
