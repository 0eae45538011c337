/*
 * Shows the image URLs passed in the intent as a swipeable pager, opened at the requested index.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.talvalor.office.R;
import com.talvalor.office.adapter.ShowPageAdapter;

import java.util.ArrayList;

/**
 * 图片查看
 */
public class PictureViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_viewer);
        //展示图片
        int position = getIntent().getIntExtra("position", 0);
        ArrayList<String> imageStandardUrls = getIntent().getStringArrayListExtra("ImageStandardUrls");
        ViewPager hvpShowImage = (ViewPager) findViewById(R.id.hvp_show_image);
        ShowPageAdapter adapter = new ShowPageAdapter(imageStandardUrls, this);
        hvpShowImage.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The current item is set after the adapter is attached so the pager already has pages to
        // jump to.
        hvpShowImage.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
