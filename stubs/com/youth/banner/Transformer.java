// Stand-in for the banner library (com.youth.banner 1.4.x): the page change animations.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /** Pages slide in and out as the ViewPager moves them. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    static class DefaultTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // the ViewPager's own sliding is the animation
        }
    }
}
