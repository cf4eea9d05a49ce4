/*
 * Returns the given number as passed in; a null argument throws NullPointerException.
 */
package com.torlarix.utils;

public class PhoneNumberUtil {
    public static String convertNumToInternationFormat(String number) {
        if( number.length() > 11 ) {

        }
        return number;
    }
}
