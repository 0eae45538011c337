/*
 * Turns emoticon codes such as "[bq_5]" in text into images from drawables with the matching name.
 * The constants give callers the exact code to insert for emoticons 0 to 72. getSmiledText finds
 * codes with a pattern and looks up each drawable by name at runtime. It therefore shows any bq_N
 * that has a drawable, whether or not a constant exists for it.
 */
package com.talvalor.office.utils.colleagueGroup;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 同事圈表情：文字中的表情码 [bq_N] 显示为图片 R.drawable.bq_N。
 * 每个表情名是一个同名的静态字段，值为插入文字中的表情码。
 */
public class SmileUtil {
    /**
     * There are 73 constants, bq_0 to bq_72, and the text inside each code's brackets is the
     * drawable name looked up. A new emoticon needs a drawable of that name for getSmiledText to
     * show it.
     */
    public static final String bq_0 = "[bq_0]";
    public static final String bq_1 = "[bq_1]";
    public static final String bq_2 = "[bq_2]";
    public static final String bq_3 = "[bq_3]";
    public static final String bq_4 = "[bq_4]";
    public static final String bq_5 = "[bq_5]";
    public static final String bq_6 = "[bq_6]";
    public static final String bq_7 = "[bq_7]";
    public static final String bq_8 = "[bq_8]";
    public static final String bq_9 = "[bq_9]";
    public static final String bq_10 = "[bq_10]";
    public static final String bq_11 = "[bq_11]";
    public static final String bq_12 = "[bq_12]";
    public static final String bq_13 = "[bq_13]";
    public static final String bq_14 = "[bq_14]";
    public static final String bq_15 = "[bq_15]";
    public static final String bq_16 = "[bq_16]";
    public static final String bq_17 = "[bq_17]";
    public static final String bq_18 = "[bq_18]";
    public static final String bq_19 = "[bq_19]";
    public static final String bq_20 = "[bq_20]";
    public static final String bq_21 = "[bq_21]";
    public static final String bq_22 = "[bq_22]";
    public static final String bq_23 = "[bq_23]";
    public static final String bq_24 = "[bq_24]";
    public static final String bq_25 = "[bq_25]";
    public static final String bq_26 = "[bq_26]";
    public static final String bq_27 = "[bq_27]";
    public static final String bq_28 = "[bq_28]";
    public static final String bq_29 = "[bq_29]";
    public static final String bq_30 = "[bq_30]";
    public static final String bq_31 = "[bq_31]";
    public static final String bq_32 = "[bq_32]";
    public static final String bq_33 = "[bq_33]";
    public static final String bq_34 = "[bq_34]";
    public static final String bq_35 = "[bq_35]";
    public static final String bq_36 = "[bq_36]";
    public static final String bq_37 = "[bq_37]";
    public static final String bq_38 = "[bq_38]";
    public static final String bq_39 = "[bq_39]";
    public static final String bq_40 = "[bq_40]";
    public static final String bq_41 = "[bq_41]";
    public static final String bq_42 = "[bq_42]";
    public static final String bq_43 = "[bq_43]";
    public static final String bq_44 = "[bq_44]";
    public static final String bq_45 = "[bq_45]";
    public static final String bq_46 = "[bq_46]";
    public static final String bq_47 = "[bq_47]";
    public static final String bq_48 = "[bq_48]";
    public static final String bq_49 = "[bq_49]";
    public static final String bq_50 = "[bq_50]";
    public static final String bq_51 = "[bq_51]";
    public static final String bq_52 = "[bq_52]";
    public static final String bq_53 = "[bq_53]";
    public static final String bq_54 = "[bq_54]";
    public static final String bq_55 = "[bq_55]";
    public static final String bq_56 = "[bq_56]";
    public static final String bq_57 = "[bq_57]";
    public static final String bq_58 = "[bq_58]";
    public static final String bq_59 = "[bq_59]";
    public static final String bq_60 = "[bq_60]";
    public static final String bq_61 = "[bq_61]";
    public static final String bq_62 = "[bq_62]";
    public static final String bq_63 = "[bq_63]";
    public static final String bq_64 = "[bq_64]";
    public static final String bq_65 = "[bq_65]";
    public static final String bq_66 = "[bq_66]";
    public static final String bq_67 = "[bq_67]";
    public static final String bq_68 = "[bq_68]";
    public static final String bq_69 = "[bq_69]";
    public static final String bq_70 = "[bq_70]";
    public static final String bq_71 = "[bq_71]";
    public static final String bq_72 = "[bq_72]";

    /**
     * Group 1 captures the name inside the brackets, so "[bq_12]" yields "bq_12". A code with no
     * digits, such as "[bq_]", does not match.
     */
    private static final Pattern SMILE_PATTERN = Pattern.compile("\\[(bq_[0-9]+)\\]");
    /**
     * One shared factory is enough because it holds no per-call state.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * 把文字中的表情码换成表情图片
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // The text is wrapped in a Spannable so image spans can be attached to it.
        Spannable spannable = spannableFactory.newSpannable(text);
        Matcher matcher = SMILE_PATTERN.matcher(text);
        while (matcher.find()) {
            // getIdentifier finds the drawable by name and returns 0 when none exists. It runs
            // once per matched code.
            int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            // A code with no drawable, for example "[bq_999]", stays as plain text.
            if (resId != 0) {
                // The span covers the whole code including its brackets, so the image stands in
                // for all of "[bq_3]". SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                // outside the span.
                spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A Spannable is returned even when nothing matched, holding the same text with no spans.
        return spannable;
    }
}
