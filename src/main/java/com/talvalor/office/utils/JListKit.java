package com.talvalor.office.utils;

import java.util.List;

/**
 * List 工具类
 */
public class JListKit {

    /**
     * 用分隔符把 list 拼成字符串，如 [1, 2, 3] 得到 "1,2,3"；空 list 得到 ""
     *
     * @param separator 分隔符，为 null 时用 ","
     */
    public static String listToString(List<String> list, String separator) {
        // list must not be null. A null separator means ",", matching the stored comma-separated
        // values.
        if (separator == null) {
            separator = ",";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The separator goes only between items, never after the last.
            if (i > 0) {
                sb.append(separator);
            }
            // A null element is appended as "null".
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
