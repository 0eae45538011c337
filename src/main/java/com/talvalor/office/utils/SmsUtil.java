/*
 * Builds the signature sent with SMS verification-code requests by hashing the timestamp joined
 * with the phone number.
 */
package com.talvalor.office.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 短信验证码请求的签名
 */
public class SmsUtil {

    /**
     * 签名：timestamp + mobile 的 MD5（32 位小写十六进制）
     *
     * @param timestamp 10 位秒级时间戳
     * @param mobile    手机号
     */
    public String Sign(String timestamp, String mobile) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The two strings are joined with no separator, so swapping timestamp and mobile gives
            // a different signature.
            byte[] bytes = md5.digest((timestamp + mobile).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into an int from 0 to 255, and %02x pads small
                // values, so 10 becomes "0a" and the result stays 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked, since the Java platform requires MD5
            // and UTF-8 to be available.
            throw new RuntimeException(e);
        }
    }
}
