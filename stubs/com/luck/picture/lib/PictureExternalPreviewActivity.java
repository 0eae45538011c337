// Stand-in for PictureSelector 2.1.x: the full-screen preview of a list of images (extras
// "previewSelectList", the LocalMedia list, and "position", the one shown first). Swipe between
// them; a tap closes the preview.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the given LocalMedia list in a ViewPager on black, one FIT_CENTER ImageView per page
 * loaded by Glide from the compressed path, or else the path, with an "n/N" title refreshed on
 * every page change; a tap on an image finishes the activity.
 */
public class PictureExternalPreviewActivity extends Activity {

    private List<LocalMedia> images;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (List<LocalMedia>) getIntent().getSerializableExtra(PictureSelector.EXTRA_PREVIEW_SELECT_LIST);
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(PictureSelector.EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        pager.setCurrentItem(position);
        // ViewPager reports no page selection when the first page shown is already page 0, so the
        // title is set here as well.
        showTitle(position);
    }

    private void showTitle(int position) {
        title.setText((position + 1) + "/" + images.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PictureExternalPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = images.get(position).getCompressPath() != null
                    ? images.get(position).getCompressPath() : images.get(position).getPath();
            Glide.with(PictureExternalPreviewActivity.this).load(path).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
