// Stand-in for MPAndroidChart v2.1.x: a data set drawn as bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The share of each x slot, in percent, left empty beside the bar. */
    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }
}
