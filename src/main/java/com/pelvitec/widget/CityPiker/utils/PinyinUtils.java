/*
 * Turns a pinyin string into an index heading. A leading ASCII letter comes back upper-cased, and
 * the digits 0, 1 and 2 each pick a fixed label.
 */
package com.pelvitec.widget.CityPiker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    /*
    *  Returns the upper-case first letter, or a section label for the special prefixes "0", "1" and "2".
    * */
    public static String getFirstLetter(String pinyin) {
        String firstLetter = "\u5168\u90e8";
        // Null input, empty input and any unmatched first character all get the same label as 0.
        if (TextUtils.isEmpty(pinyin)){
            return firstLetter;
        }
        firstLetter = pinyin.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(firstLetter).matches()) {
            return firstLetter.toUpperCase();
        }else if ("0".equals(firstLetter)) {
            return "\u5168\u90e8";
        } else if ("1".equals(firstLetter)) {
            return "\u5b9a\u4f4d";
        } else if ("2".equals(firstLetter)) {
            return "\u70ed\u95e8";
        }
        return "\u5168\u90e8";
    }

}
