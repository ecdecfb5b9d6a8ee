/*
 * Tells whether a char lies in one of three CJK ideograph Unicode blocks; CJK punctuation and all
 * other blocks give false.
 */
package com.ixvalio.utils;

public class ChineseUtils {

    // 是否为汉字
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
