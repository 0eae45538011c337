/*
 * A ViewPager that shows one PDF page per screen. init opens the file read-only with PdfRenderer
 * and installs an adapter whose page count comes from it. Each page is rendered into a white
 * bitmap sized to the pager's width, shown in an ImageView, and dropped by clearing the drawable
 * when the page is destroyed. The renderer is closed on detach, after which the adapter reports
 * zero pages.
 */
package com.talvalor.office.view.pdfView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * 左右翻页看 PDF：init(本地文件路径) 后每页用 PdfRenderer 画成图片显示，
 * 页面宽度取控件宽度，页面离开时回收图片
 */
public class PDFViewPager extends ViewPager {

    private PdfRenderer renderer;

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String pdfPath) {
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException e) {
            e.printStackTrace();
            // When opening fails, no adapter is set and the pager stays empty.
            return;
        }
        setAdapter(new PDFPagerAdapter());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    private class PDFPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.WHITE);

            // PdfRenderer allows only one open page at a time, so the page is closed right after
            // rendering.
            PdfRenderer.Page page = renderer.openPage(position);
            // 按控件宽度缩放页面，宽度未知时用页面本身的大小
            int width = getWidth() > 0 ? getWidth() : page.getWidth();
            // The height keeps the page's aspect ratio: a 612 by 792 page at a width of 1080 gives
            // a height of 1397.
            int height = (int) ((float) width * page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The page content may be transparent, so the bitmap is filled with white first.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();

            imageView.setImageBitmap(bitmap);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
            // Clearing the drawable drops the view's reference to the page bitmap.
            imageView.setImageDrawable(null);
        }
    }
}
