package com.meizu.flyme.calculator.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

public class PinyinInitials {

    /**
     * Upper-case initial of the first character: the first letter of its first pinyin reading for a
     * Chinese character ("重庆" gives "Z"), the character itself otherwise. Empty text gives "#".
     */
    public static CharSequence getFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        char first = text.charAt(0);
        // Null or empty readings mean the character is not Chinese, so it is kept as it is.
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(first);
        if (readings != null && readings.length > 0 && !readings[0].isEmpty()) {
            first = readings[0].charAt(0);
        }
        // Locale.ROOT keeps the case mapping independent of the device language, as with the
        // Turkish i.
        return String.valueOf(first).toUpperCase(Locale.ROOT);
    }
}
