/*
 * Helpers for server JSON replies: isSuccess checks the code field, toastWrongMsg shows the
 * message field, and parse flattens a top-level object into key/value pairs.
 */
package com.talvalor.office.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JsonUtil {
	public static boolean isSuccess(JSONObject json) throws Exception{
		// getString also turns a numeric 200 into "200", and throws if code is missing.
		if("200".equals(json.getString("code"))){
			return true;
		}else{
			return false;
		}
	}
	public static void toastWrongMsg(Context ctx,JSONObject json) throws Exception{
		Toast.makeText(ctx, json.getString("message"), Toast.LENGTH_SHORT).show();
	}
	
	public static class Item{
		public String key;
		public String val;
		public Item(String k, String v){
			this.key = k;
			this.val = v;
		}
		public Item(){}
	}
	/**
	 * Nested values become their JSON text; on malformed input the exception is printed and the
	 * pairs read so far are returned.
	 */
	public static List<Item> parse(String jsonStr){
		List<Item> items = new ArrayList<Item>();
		try {
			JSONObject root = new JSONObject(jsonStr);
			Iterator<String> ite = root.keys();
			while(ite.hasNext()){
				String key = ite.next();
				String val = root.getString(key);
				items.add(new Item(key,val));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
	
	
}
