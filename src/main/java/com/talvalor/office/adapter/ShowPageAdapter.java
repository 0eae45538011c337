/*
 * Shows a list of full image addresses as pages, with one fitted picture on each page. Each page
 * is a new ImageView that Picasso fills in the background. The view itself is the page key, so
 * isViewFromObject compares by identity and destroyItem just removes that view.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 查看大图：每页一张图片（完整地址）
 */
public class ShowPageAdapter extends PagerAdapter {
    private ArrayList<String> mUrls;
    private Context mContext;

    public ShowPageAdapter(ArrayList<String> urls, Context context) {
        this.mUrls = urls;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never called and never reads it.
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The view is returned at once and stays empty until Picasso delivers the image.
        Picasso.with(mContext).load(mUrls.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
