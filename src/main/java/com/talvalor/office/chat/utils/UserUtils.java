package com.talvalor.office.chat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;

public class UserUtils {

	public static void setUserAvatar(Context context, String username, ImageView imageView) {
		Picasso.with(context)
				.load(username).transform(new CircleTransform()).placeholder(R.drawable.img_circle_def)
				.error(R.drawable.img_circle_def)
				.into(imageView);
	}

	public static void setCurrentUserAvatar(Context context,ImageView imageView){
		Picasso
				.with(context)
				.load(SharedPutils.getPreferences(context).getAvatar())
				.transform(new CircleTransform()).placeholder(R.drawable.img_circle_def)
				.into(imageView);
	}
}
