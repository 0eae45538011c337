// Stand-in for MPAndroidChart v2.1.x: the x axis, labelled with the chart data's x values.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        /**
         * MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
         */
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;
    private int spaceBetweenLabels = 4;

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    /** How many label widths are left free between two labels. */
    public void setSpaceBetweenLabels(int spaceCharacters) {
        spaceBetweenLabels = spaceCharacters;
    }
}
