package com.talvalor.office.util;

/**
 * 汉字转拼音（旧版的包名，与 utils.colleagueGroup.SpellUtil 相同）
 */
public class SpellUtil extends com.talvalor.office.utils.colleagueGroup.SpellUtil {
}
