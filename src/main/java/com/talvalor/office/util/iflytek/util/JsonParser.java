package com.talvalor.office.util.iflytek.util;

/**
 * 讯飞听写结果的解析（旧版的包名，与 view.iflytek.util.JsonParser 相同）
 */
public class JsonParser extends com.talvalor.office.view.iflytek.util.JsonParser {
}
