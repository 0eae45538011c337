// Stand-in for MPAndroidChart v2.1.x: a y axis (the chart has one on each side).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean startAtZero = true;

    public YAxis(AxisDependency axis) {
        axisDependency = axis;
    }

    /** The number of labels; with force set, exactly that many, evenly spread. */
    public void setLabelCount(int count, boolean force) {
        // No clamp to 2–25 here, unlike MPAndroidChart.
        labelCount = count;
        forceLabels = force;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }
}
