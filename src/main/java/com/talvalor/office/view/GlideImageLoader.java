package com.talvalor.office.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器: Glide loads each banner image (a URL) into its page.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide ties the load to context's lifecycle and cancels it when that context is
        // destroyed.
        Glide.with(context).load(path).into(imageView);
    }
}
