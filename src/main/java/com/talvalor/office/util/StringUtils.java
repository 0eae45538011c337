package com.talvalor.office.util;

/**
 * 字符串工具类（旧版的包名，与 utils.StringUtils 相同）
 */
public class StringUtils extends com.talvalor.office.utils.StringUtils {
}
