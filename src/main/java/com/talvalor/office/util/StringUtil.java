/*
 * Checks phone numbers and email addresses against fixed regular expressions. A null argument
 * throws, since matches is called on it.
 */
package com.talvalor.office.util;

/**
 * 手机号、邮箱格式校验
 */
public class StringUtil {

    /**
     * 手机号（11 位，1 开头）或固定电话（区号 + 7~8 位号码，区号后可带 -）
     */
    public static boolean isPhone(String phone) {
        // "13812345678" passes the mobile pattern, and "010-12345678" or "01012345678" the
        // landline one; spaces or a leading + fail both.
        return phone.matches("^1[3-9]\\d{9}$") || phone.matches("^0\\d{2,3}-?\\d{7,8}$");
    }

    /**
     * 邮箱
     */
    public static boolean isEmail(String email) {
        return email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
    }
}
