/*
 * Prepares bitmaps in three ways: decoding a resource with 16-bit pixels, shrinking a photo file
 * and writing a time-stamped JPEG copy, and loading a file scaled to an ImageView. Both file
 * methods first decode bounds only, to read the image size and pick an inSampleSize, then decode
 * the pixels.
 */
package com.talvalor.office.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片工具：读资源图、压缩并加水印、显示本地图片
 */
public class ImageUtil {
    //压缩后图片的最长边（像素）
    private static final int MAX_SIZE = 1280;

    /**
     * 把路径分为扩展名之前的部分和扩展名，如 "/a/b.jpg" 得 {"/a/b", "jpg"}；没有扩展名时扩展名为空串
     */
    public static String[] splitPath(String path) {
        int dot = path.lastIndexOf('.');
        // A dot at or before the last slash belongs to a folder name. So "/a.b/c" and "photo" give
        // an empty extension, while ".hidden" gives {"", "hidden"}.
        if (dot <= path.lastIndexOf('/')) {
            return new String[]{path, ""};
        }
        return new String[]{path.substring(0, dot), path.substring(dot + 1)};
    }

    /**
     * 以省内存的方式读取资源图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Uses two bytes per pixel instead of four and drops alpha, halving the decoded image's
        // memory.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把 path 的图片缩小到最长边不超过 MAX_SIZE，右下角加上当前时间的水印，
     * 存到同目录的 “原名_c.扩展名” 中（JPEG）
     */
    public static void compressAndAddWatermark(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Fills outWidth and outHeight without allocating pixels. For an unreadable file they are
        // -1, so the loop below does nothing and the second decode returns null.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int sampleSize = 1;
        // The sample size doubles until the longer edge fits. For 4000x3000, 4000 and 2000 exceed
        // 1280 but 1000 does not, so sampleSize is 4 and the result is about 1000x750.
        while (Math.max(opt.outWidth, opt.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        Bitmap src = BitmapFactory.decodeFile(path, opt);
        if (src == null) {
            return;
        }
        // A decoded bitmap may be immutable, so it is copied into a mutable one the Canvas can
        // draw on. The source is recycled at once.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        src.recycle();

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // The text height is a thirtieth of the longer edge: 1000 px gives about 33 px, with a
        // margin of half that.
        paint.setTextSize(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 30f);
        String mark = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        float margin = paint.getTextSize() / 2;
        // Puts the text's right end one margin from the right edge and its baseline one margin
        // above the bottom.
        canvas.drawText(mark, bitmap.getWidth() - paint.measureText(mark) - margin, bitmap.getHeight() - margin, paint);

        String[] twoParts = splitPath(path);
        FileOutputStream out = null;
        try {
            // "/a/b.jpg" becomes "/a/b_c.jpg", and "/a/b" becomes "/a/b_c.". The content is JPEG
            // whatever the extension.
            out = new FileOutputStream(twoParts[0] + "_c." + twoParts[1]);
            // Quality is 80 of 100. A write error is only printed, so the caller cannot tell that
            // no file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bitmap.recycle();
        }
    }

    /**
     * 把本地图片按 ImageView 的大小缩小后显示
     */
    public static void setPic(ImageView imageView, String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        int sampleSize = 1;
        // Before layout the view's size is 0, so sampleSize stays 1 and the full image is decoded.
        // Otherwise the smaller ratio is used: 3000x2000 into 300x400 gives min(10, 5) = 5, which
        // the decoder rounds down to 4.
        if (targetW > 0 && targetH > 0) {
            sampleSize = Math.max(1, Math.min(opt.outWidth / targetW, opt.outHeight / targetH));
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        // If decoding fails the bitmap is null and the view shows no image.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, opt));
    }
}
