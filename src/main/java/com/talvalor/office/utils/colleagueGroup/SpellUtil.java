/*
 * Reduces a string to pinyin initials, using pinyin4j to get a lowercase, toneless reading for
 * each Chinese character.
 */
package com.talvalor.office.utils.colleagueGroup;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class SpellUtil {

    /**
     * 汉字转为拼音首字母（小写），其他字符原样保留，如 "张三A" 得到 "zsA"
     */
    public static String converterToFirstSpell(String chines) {
        StringBuilder pinyinName = new StringBuilder();
        // chines must not be null, since toCharArray is called on it directly.
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : nameChar) {
            // Characters above 128 go to pinyin4j, while ASCII characters and char 128 itself are
            // copied as they are.
            if (c > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    if (pinyins != null && pinyins.length > 0) {
                        // For a character with several readings, only the initial of the first
                        // reading pinyin4j returns is kept.
                        pinyinName.append(pinyins[0].charAt(0));
                    } else {
                        // A character above 128 with no reading, such as full-width punctuation,
                        // is copied unchanged.
                        pinyinName.append(c);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // If the output format is rejected, this character is left out of the result
                    // and the loop continues.
                    e.printStackTrace();
                }
            } else {
                pinyinName.append(c);
            }
        }
        return pinyinName.toString();
    }
}
