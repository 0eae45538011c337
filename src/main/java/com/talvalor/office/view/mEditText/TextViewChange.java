/*
 * A TextView that draws a red rectangular outline, inset 5 pixels from its measured bounds, under
 * its normal text on each draw.
 */
package com.talvalor.office.view.mEditText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TextViewChange extends TextView
{
	Paint paint;
	Paint paint1;
	public TextViewChange(Context context)
	{
		this(context, null);
	}

	public TextViewChange(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The paints are set up here, after chaining to the three-argument constructor; the
	 * one-argument constructor also reaches this code through its null-attrs call.
	 */
	public TextViewChange(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		paint=new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        
        paint1=new Paint();
        paint1.setColor(Color.BLUE);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Log.e("Test","getwidth is"+getWidth()+"getMeasurewidth is"+getMeasuredWidth());
		// For a 100x40 view the rectangle runs from (5,5) to (95,35), and the 5-pixel stroke is
		// centred on those edges.
		canvas.drawRect(5, 5, getMeasuredWidth()-5, getMeasuredHeight()-5, paint);
		// The parent draws after the rectangle, so the text lands on top of the outline.
		super.onDraw(canvas);
	}

}
