/*
 * Null-tolerant blank checks in which a whitespace-only string counts as blank.
 */
package com.talvalor.office.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 为 null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so a string holding only a full-width space
        // is not blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 有非空白字符
     */
    public static boolean notBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 同 notBlank
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
