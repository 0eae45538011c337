// Stand-in for MPAndroidChart v2.1.x: bars and lines over the same x values.
package com.github.mikephil.charting.data;

import java.util.List;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private LineData lineData;
    private BarData barData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        if (lineData != null) {
            getDataSets().removeAll(lineData.getDataSets());
        }
        lineData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public void setData(BarData data) {
        if (barData != null) {
            getDataSets().removeAll(barData.getDataSets());
        }
        barData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }
}
