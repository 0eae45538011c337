// Stand-in for MPAndroidChart v2.1.x: the legend (one coloured form and label per data set).
package com.github.mikephil.charting.components;

/**
 * Only stores its settings; the chart here draws no legend, unlike the library.
 */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_LEFT, BELOW_CHART_CENTER
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;

    public void setPosition(LegendPosition newValue) {
        position = newValue;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
