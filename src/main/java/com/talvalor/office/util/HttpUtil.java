/*
 * Provides HTTP helpers for a backend API and a connectivity check. BaseHttp runs a blocking GET
 * through SyncHttpClient, whose callbacks finish before get returns. They store the parsed reply
 * in the shared static jsonObj, which the method then inspects and returns. deleteApprove asks for
 * confirmation in a dialog, sends an asynchronous delete request, and closes the calling activity
 * when the reply code is "200".
 */
package com.talvalor.office.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.talvalor.office.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpUtil {
	/**
	 * Shared result slot, written by the response callbacks and read right after get. It is only
	 * meaningful inside the synchronized block, because another call replaces it.
	 */
	static JSONObject jsonObj = new JSONObject();
	@SuppressWarnings("unused")
	public static JSONObject BaseHttp(String URL, RequestParams params,final Context activity,final int type){
		// The class lock keeps concurrent callers from overwriting jsonObj between the request and
		// the read.
		synchronized (HttpUtil.class) {
			AsyncHttpClient client = new SyncHttpClient();
			final String url = "http://backend.example/apis/"+URL;
			client.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					try {
						// The body is decoded with the platform default charset, and a body that
						// is not a JSON object leaves null.
						jsonObj = new JSONObject(new String(arg2));
					} catch (Exception e) {
						jsonObj = null;
						e.printStackTrace();
					}
				}
				// A type of 0 shows a network toast on failure; any other value fails silently,
				// and either way the caller gets null.
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					//请求失败
					if(type == 0)
						Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
					try {
						jsonObj = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			try {
				// A null jsonObj throws here and is only logged, so null is returned. A reply
				// without "code" also throws, but the object is still returned; {"code":"501"}
				// yields null after a toast.
				if("501".equals(jsonObj.getString("code"))){
					Toast.makeText(activity, "退出公司", Toast.LENGTH_SHORT).show();
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObj;
		}
	};
	/**
	 * 判断当前是否联网
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service falls through to false.
        if (cm == null) {
        } else {
        	NetworkInfo info = cm.getActiveNetworkInfo();
        	if (info != null && info.isConnected()) {
        		// Both isConnected and the CONNECTED state must hold.
        		if (info.getState() == NetworkInfo.State.CONNECTED) {
        			return true;
        		}
        	}
        }
        return false;
	}
	public static void deleteApprove(String item_id, String type,final Activity activity){
		View view = View.inflate(activity, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
		final Dialog dialog = new Dialog(activity, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog is dismissed in both callbacks.
				final ProgressDialog dlg = ProgressDialog.show(activity, "", "请稍等");
				OkHttpUtils.get().url("http://backend.example/apis/flow-apply/delete-apply")
				.addParams("user_id", SharedPrefUtil.getUserID())
				.addParams("company_id", SharedPrefUtil.getCompID())
				.addParams("item_id", item_id)
				.addParams("type", type).build().execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						dlg.dismiss();
						Toast.makeText(activity, arg1.toString(), Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onResponse(String arg0, int arg1) {
						dlg.dismiss();
						try {
							String code = com.alibaba.fastjson.JSONObject.parseObject(arg0).getString("code");
							String message = com.alibaba.fastjson.JSONObject.parseObject(arg0).getString("message");
							// Only "200" sets RESULT_OK and finishes the activity; the message
							// toast shows for any parsed reply.
							if ("200".equals(code)) {
								activity.setResult(Activity.RESULT_OK);
								activity.finish();
							}
							Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// The confirmation closes as soon as the request is queued, before any reply.
				dialog.cancel();
			}
		});
	}
}
