// Stand-in for MPAndroidChart v2.1.x: the base of the line and combined charts. It keeps the data
// and the settings given to it and draws the bars and lines simply (no touch, zoom or highlight).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws data simply: of the settings, only the x axis text, visible x range, extra offsets,
 * no-data text and description affect it, while the library also draws grid, y axes, legend and
 * values and handles touch, zoom and highlight. Bars and lines share one y scale from zero to the
 * data maximum (1 when that is not positive), and negative values sit on the bottom. Only the
 * first slots are drawn: 10 x values with a visible range of 5 give five slots, each a fifth of
 * the width, and entries past index 4 are skipped instead of being reachable by scrolling.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float extraTopOffset;
    private float extraBottomOffset;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /** At most this many x values are shown across the width. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Undoes zooming and dragging; this chart neither zooms nor drags, so it only redraws. */
    public void fitScreen() {
        invalidate();
    }

    /** Extra space above the chart, in dp. */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    /** Extra space below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** The data sets in the order they are drawn. */
    protected List<DataSet<? extends Entry>> getDataSetsToDraw() {
        return new ArrayList<DataSet<? extends Entry>>(mData.getDataSets());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mData == null || mData.getXVals() == null || mData.getXVals().isEmpty()) {
            if (!TextUtils.isEmpty(noDataText)) {
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(12f * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float labelHeight = xAxis.isEnabled() ? xAxis.getTextSize() * density * 1.5f : 0f;
        RectF content = new RectF(getPaddingLeft(), getPaddingTop() + extraTopOffset * density,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - extraBottomOffset * density - labelHeight);
        int slots = (int) Math.min(mData.getXVals().size(), Math.max(1f, visibleXRangeMaximum));
        float slotWidth = content.width() / slots;
        float max = mData.getYMax() > 0 ? mData.getYMax() : 1f;

        for (DataSet<? extends Entry> set : getDataSetsToDraw()) {
            if (set instanceof BarDataSet) {
                drawBars(canvas, (BarDataSet) set, content, slots, slotWidth, max);
            } else if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set, content, slots, slotWidth, max, density);
            }
        }

        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < slots; i++) {
                canvas.drawText(mData.getXVals().get(i), content.left + slotWidth * (i + 0.5f),
                        content.bottom + xAxis.getTextSize() * density * 1.2f, paint);
            }
        }
        if (!TextUtils.isEmpty(description)) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(9f * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set, RectF content, int slots, float slotWidth, float max) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor());
        float space = slotWidth * set.getBarSpacePercent() / 100f / 2f;
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() < 0 || e.getXIndex() >= slots) {
                continue;
            }
            float left = content.left + slotWidth * e.getXIndex() + space;
            float top = content.bottom - content.height() * Math.max(0f, e.getVal()) / max;
            canvas.drawRect(left, top, left + slotWidth - 2 * space, content.bottom, paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, RectF content, int slots, float slotWidth, float max, float density) {
        Path line = new Path();
        float firstX = 0f;
        float lastX = 0f;
        boolean started = false;
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() < 0 || e.getXIndex() >= slots) {
                continue;
            }
            float x = content.left + slotWidth * (e.getXIndex() + 0.5f);
            float y = content.bottom - content.height() * Math.max(0f, e.getVal()) / max;
            if (!started) {
                line.moveTo(x, y);
                firstX = x;
                started = true;
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
        }
        if (!started) {
            return;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() < 0 || e.getXIndex() >= slots) {
                continue;
            }
            float x = content.left + slotWidth * (e.getXIndex() + 0.5f);
            float y = content.bottom - content.height() * Math.max(0f, e.getVal()) / max;
            canvas.drawCircle(x, y, set.getCircleSize() * density, paint);
        }
    }
}
