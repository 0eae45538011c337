/*
 * Shows the third guide screen: tapping the inflated layout's image opens LoginActivity02 and
 * closes the hosting activity, so the back button cannot return to the guide. A static helper
 * decodes a raw image resource at lower memory cost, and the shown image can be replaced once the
 * view exists.
 */
package com.talvalor.office.activity.start;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.util.ActivityUtil;

import java.io.InputStream;

public class Guide03Fragment extends Fragment {

	private ImageView ivGuide;
	private TextView tvGo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide_03, null);
		ivGuide = (ImageView) view.findViewById(R.id.iv_guide_03);
		tvGo = (TextView) view.findViewById(R.id.tv_go);
		ivGuide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ActivityUtil.startActivity(getActivity(),
						LoginActivity02.class);
				getActivity().finish();

			}
		});
		return view;
	}

	/**
	 * Decodes with RGB_565, which uses two bytes per pixel instead of four for ARGB_8888, so a
	 * 100x100 image takes 20,000 bytes rather than 40,000.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);

		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * onCreateView must have run first, because ivGuide is only assigned there.
	 */
	public void setGuideImageView(int res) {
		ivGuide.setImageResource(res);
	}

}
