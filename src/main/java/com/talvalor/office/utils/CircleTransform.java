/*
 * Picasso transformation that crops the centred square out of the source and draws it as an
 * anti-aliased circle on a new bitmap. Pixels outside the circle stay transparent when the config
 * is ARGB_8888. The square is drawn through a clamped BitmapShader. Intermediate bitmaps are
 * recycled, and the fixed key makes Picasso cache the result apart from untransformed images.
 */
package com.talvalor.office.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆形头像：取图片中间的正方形裁成圆
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // Worked example: a 200x100 source gives size 100, x = 50 and y = 0, so the middle 100x100
        // square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // getConfig can be null for some bitmaps, so ARGB_8888 is the fallback.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers the whole image, and
        // recycling it then would destroy the pixels still needed for drawing.
        if (squared != source) {
            source.recycle();
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Safe to recycle only after drawCircle, because the shader reads squared while drawing.
        squared.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso includes this key in its cache key, so every use of this class shares one
        // transformed cache entry per image.
        return "circle";
    }
}
