/*
 * A vertical layout holding a content TextView with a blue toggle TextView below it. setText shows
 * the whole text, waits for layout to learn its line count, and shows the toggle and collapses to
 * six lines only if the count is above six. The toggle then switches between full and collapsed by
 * changing maxLines. Taps on the content go to the optional onTextClick listener.
 */
package com.talvalor.office.view.colleagueView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * 可展开的文字：超过 MAX_LINES 行时先收起，下方显示“全文”，点它展开并变成“收起”。
 * 点文字本身回调 onTextClick（如进入详情）
 */
public class ExpandTextView extends LinearLayout {

    private static final int MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    /**
     * Mirrors the state last applied by setExpand and is reset by every setText.
     */
    private boolean isExpand = false;
    private onTextClick textClickListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);

        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(context.getResources().getColor(R.color.tv_color_01));
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps on the text do nothing.
                if (textClickListener != null) {
                    textClickListener.onTextClickListener();
                }
            }
        });
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textPlus = new TextView(context);
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textPlus.setTextColor(context.getResources().getColor(R.color.rich_text_blue));
        textPlus.setText("全文");
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One toggle serves both directions, and setExpand relabels it to match the new
                // state.
                setExpand(!isExpand);
            }
        });
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置文字，每次都从收起状态开始
     */
    public void setText(CharSequence content) {
        contentText.setText(content);
        isExpand = false;
        // The limit is lifted first so that the posted getLineCount counts every line of the new
        // text, not the six left over from an earlier collapsed state.
        contentText.setMaxLines(Integer.MAX_VALUE);
        textPlus.setVisibility(GONE);
        // 排版后才知道行数，超出时收起并显示“全文”
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // With MAX_LINES 6, a text that lays out to 7 lines shows the toggle and is cut to
                // 6, while one of exactly 6 lines leaves the toggle hidden.
                if (contentText.getLineCount() > MAX_LINES) {
                    textPlus.setVisibility(VISIBLE);
                    setExpand(false);
                }
            }
        });
    }

    private void setExpand(boolean expand) {
        isExpand = expand;
        if (expand) {
            contentText.setMaxLines(Integer.MAX_VALUE);
            textPlus.setText("收起");
        } else {
            contentText.setMaxLines(MAX_LINES);
            textPlus.setText("全文");
        }
    }

    public void setonTextClickListener(onTextClick textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * 点文字的回调
     */
    public interface onTextClick {
        void onTextClickListener();
    }
}
