/*
 * Looks up contact users for nicknames and avatars and puts them into views. It reads from two
 * sources: the SDK helper's contact list and a static map that any constructed instance replaces.
 * The current user's avatar comes from saved preferences instead.
 */
package com.talvalor.office.hx.chatui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatui.domain.User;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;

import java.util.HashMap;
import java.util.Map;

public class UserUtils {
	/**
	 * Shared by all calls, so creating a UserUtils with another map swaps it for every caller.
	 */
	private static Map<String,User> map =new HashMap<>();
    public UserUtils(Map<String,User> map_l){
        map=map_l;
    }
	/**
	 * 根据username获取相应user
	 */
	public static User getUserInfo(String username){
		// A user missing from the contact list gets a fresh User that is not stored. An empty
		// nickname is set to the username on the returned object, so a listed contact is changed
		// in place.
		User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(username);
		if(user == null){
			user = new User(username);
		}
			
		if(user != null){
			//昵称为空时用username填充
			if(TextUtils.isEmpty(user.getNick()))
				user.setNick(username);
		}
		return user;
	}

	/**
	 * 根据username获取头像
	 */
	public static String getUserAvatar(String username){
		String headImgUrl = null;
		if (map!=null){
			// A username missing from the map gives null here and no avatar is returned.
			User user=map.get(username);
			if (user!=null) headImgUrl=user.getAvatar();
		}
		return headImgUrl;
	}

	/**
	 * 设置用户头像
	 */
	public static void setUserAvatar(Context context, String username, ImageView imageView) {
		User user = getUserInfo(username);
		String imageUrl = user.getAvatar();
		// With no avatar the default drawable is shown uncropped. With one, the image is cropped
		// round and the default shows while it loads.
		if (imageUrl == null) {
			Picasso.with(context).load(R.drawable.img_circle_def).into(imageView);
		} else {
			Picasso.with(context).load(imageUrl).transform(new CircleTransform()).placeholder(R.drawable.img_circle_def).into(imageView);
		}
	}

	/**
	 * 设置当前用户头像
	 */
	public static void setCurrentUserAvatar(Context context, ImageView imageView) {
		Picasso.with(context).load(SharedPutils.getPreferences(context).getAvatar()).transform(new CircleTransform()).placeholder(R.drawable.img_circle_def).into(imageView);
	}


	
	/**
	 * 设置用户昵称
	 */
	public static void setUserNick(String username, TextView textView){
		User user = getUserInfo(username);
		String nick = user.getNick();
		if(nick == null){
		    textView.setText(username);
		}else{
		    textView.setText(nick);
		}
	}
	
	public static String getUserNick(String username){
        User user = getUserInfo(username);
        return (user!=null?user.getNick() : username);
    }
	
	/**
	 * 设置当前用户昵称
	 */
	public static void setCurrentUserNick(TextView textView){
		 // The username comes from the profile manager, but the nickname shown is read from the
		 // static map.
		 User user = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getUserProfileManager().getCurrentUserInfo();
		if(textView != null){
			textView.setText(map.get(user.getUsername()).getNick());
		}
	}

    public static void saveUserInfo(User newUser){
        if (newUser == null || newUser.getUsername() == null) {
            return;
        }
        ((DemoHXSDKHelper) HXSDKHelper.getInstance()).saveContact(newUser);
    }
}
