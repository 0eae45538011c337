// Stand-in for MPAndroidChart v2.1.x: bars and lines in one chart, drawn in the given order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws all bar sets and then all line sets, or in the order given to setDrawOrder; its enum holds
 * only the bar and line kinds, fewer than the library's.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, LINE
    }

    private DrawOrder[] drawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    @Override
    protected List<DataSet<? extends Entry>> getDataSetsToDraw() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && mData.getBarData() != null) {
                sets.addAll(mData.getBarData().getDataSets());
            } else if (order == DrawOrder.LINE && mData.getLineData() != null) {
                sets.addAll(mData.getLineData().getDataSets());
            }
        }
        return sets;
    }
}
