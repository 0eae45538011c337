/*
 * Stores a string list as one "#"-joined value in the private preferences file "p" and splits it
 * back out; setString and getString must use the same field key.
 */
package com.talvalor.office.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * SharePreference储存工具类
 */
public class SharePreferenceUtil {
	//用于存储到SharePreference中的key
	public static final String tt = "tt";
	public static final String SHOU="shou";
	
	/**
	 * 用sharePreferencce,建立list集合<br>
	 * 由于SharePreference底层处理String但不处理list，
	 * 所以该方法把list整个转化成一个字符串存储
	 * @param mContext
	 * @param field
	 * @param datas
	 * @param content
	 */
	public static void setString(Context mContext,String field, List<String> datas,String content){
		SharedPreferences prefs = mContext.getSharedPreferences("p", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		String regularEx = "#";
		// Each item is appended after a "#", so content "x" with items a and b is stored as
		// "x#a#b"; an empty list stores content alone.
		if(datas.size()>0){
			String[]str = datas.toArray(new String [datas.size()]);
			for (String string : str) {
				content += regularEx;
				content += string;
			}
		}
		editor.putString(field, content);
		editor.commit();
	}
	/**
	 * 取出sharePreference集合数据
	 * @param mContext
	 * @param field
	 * @return
	 */
	public static List getString(Context mContext,String field){
		SharedPreferences prefs = mContext.getSharedPreferences("p", Context.MODE_PRIVATE);
		String regularEx = "#";
		List<String> list = new ArrayList<String>();
		//默认返回值为空
		String mystr=prefs.getString(field,"");
		//将字符串转成数组
		String[] gettowner=mystr.split(regularEx);
		// The leading content comes back as the first entry: "x#a#b" gives [x, a, b], "#a#b"
		// starts with an empty string, and a missing field yields one empty string.
		for(int i=0;i<gettowner.length;i++){
			list.add(gettowner[i]);
		}
		return list;
	}
     
}
