// Stand-in for MPAndroidChart v2.1.x: the settings both axes have (grid lines, axis line).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Keeps grid and axis-line settings without getters; the chart here draws neither grid nor axis
 * lines, unlike the library.
 */
public abstract class AxisBase extends ComponentBase {

    protected boolean drawGridLines = true;
    protected int gridColor = Color.GRAY;
    protected float gridLineWidth = 1f;
    protected boolean drawAxisLine = true;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }
}
