// Stand-in for com.tarena.utils.ImageCircleView, the round avatar image view of the original
// app's private library: an ImageView (the picture is not clipped to a circle).
package com.tarena.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCircleView extends ImageView {

    public ImageCircleView(Context context) {
        super(context);
    }

    public ImageCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
