package com.talvalor.office.util;

/**
 * 短信验证码请求的签名（旧版的包名，与 utils.SmsUtil 相同）
 */
public class SmsUtil extends com.talvalor.office.utils.SmsUtil {
}
