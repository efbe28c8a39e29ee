/*
 * Maps one character to a sort or index key. ASCII letters come back upper-cased, other characters
 * come back as their first pinyin reading, and characters with no reading come back as the FOOTER
 * mark.
 */
package com.pelvitec.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class LetterUtil {

    protected static final char FOOTER = '#';

    public static String getFirstPinyin(char chinese) {
        String chine = (chinese + "").substring(0, 1);
        String s = "";
        // Only A–Z and a–z take the letter branch. Digits, punctuation and Chinese characters all
        // go to pinyin4j, which gives no reading for the non-Chinese ones, so '3' becomes "#".
        if (!isLetter(chinese)) {
            String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(chinese);
            if (hanyuPinyinStringArray != null && hanyuPinyinStringArray.length > 0) {
                s = hanyuPinyinStringArray[0];
            } else {
                s = String.valueOf(FOOTER);
            }
        } else {
            s = chine.toUpperCase();
        }
        return s;
    }

    public static boolean isLetter(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
}
