/*
 * Shows one image full screen as a pager page and closes the host activity when the image is
 * tapped. The host intent's "flag" extra picks the source. "0" means the user's own head picture,
 * which is a gender default drawable when the stored value is only the base address, and otherwise
 * the "path" argument loaded as given. Any other flag loads "path" appended to the base address.
 */
package com.talvalor.office.activity.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.util.SharedPrefUtil;

/**
 * pager—— 全屏显示图片
 * 
 * 
 */
public class Fragment_Big_Image extends Fragment {
	public ImageView view;

	String flag = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The flag comes from the host activity's intent, so every page in the pager reads the
		// same value.
		flag = getActivity().getIntent().getStringExtra("flag");
		view = (ImageView) inflater.inflate(R.layout.big_photo_iv, null);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		String path = getArguments().getString("path");

		if ("0".equals(flag)) {
			// A stored head picture equal to the bare base address means no file name was
			// appended. Sex "1" then gives the male default and "2" the female one. Any other
			// value leaves the view empty.
			if ("http://app.sample.example/".equals(SharedPrefUtil.getHeadPic())) {
				if ("1".equals(SharedPrefUtil.getSex())) {
					view.setImageResource(R.drawable.man_default);

				} else if ("2".equals(SharedPrefUtil.getSex())) {
					view.setImageResource(R.drawable.woman_default);
				}
			} else {
				Picasso.with(getActivity()).load(path).into(view);
			}
		} else {
			Picasso.with(getActivity()).load("http://app.sample.example/" + path).into(view);
		}

		// Tapping the image finishes the whole host activity, not just this page.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		return view;
	}
}
