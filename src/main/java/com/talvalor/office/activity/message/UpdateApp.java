/*
 * Checks the server for the latest app version and, when one is newer, lets the user download and
 * install it. checkUpdate02 sends a GET request with fixed parameters and parses the JSON reply.
 * It compares the server's version_code with the installed versionCode, then shows either the
 * update dialog (doYouWantUpdate) or the "no new version" dialog (noUpdate). Confirming in the
 * update dialog passes the package URL to UpdateManager02, which handles the download and install.
 */
package com.talvalor.office.activity.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.util.JsonUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the server for a newer build and walks the user through download and install. The context
 * field is assigned only by checkUpdate02, so noUpdate and getVersion need it set before they are called.
 */
public class UpdateApp {

	private Context context = null;
	
	/**
	 * 最新包信息
	 *
	 */
	private static class Res
	{
		public String note;
		public String size;
		public String url;
		public String ver;
	}
	
	/**
	 * 目前版本已经是最新的提示
	 */
	public void noUpdate() {
		// Reads the context field rather than taking a parameter, so checkUpdate02 must have
		// stored it first; the single button only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("发现新版本");
		builder.setMessage("没有新版本");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 升级
	 * 
	 * @param url
	 *            最新包的下载地址
	 */
	private void update(String url,Context con) {

		// A new UpdateManager02 is created on each call; startDownload shows the progress dialog
		// and starts the background download.
		new UpdateManager02(con, url).startDownload();
	}

	
	/**
	 * Returns the installed versionName string, or null if the package lookup throws
	 * NameNotFoundException.
	 */
	private String getVersion() {
		String code = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			code = packageInfo.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		return code;
	}
	
	
	/**
	 * Returns null on any exception; the caller in onSuccess then reads versionCode from null, and
	 * its catch block absorbs the resulting exception.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	/**
	 * Drops the dots and compares the remaining digits as integers, e.g. "1.2.3" against "1.2.4"
	 * gives 123 < 124, so true; any parse failure prints and returns false.
	 */
	private boolean hasNewVersion(String curV, String serverV) {

		boolean r = false;
		try {
			int curNum = Integer.parseInt(curV.replace(".", ""));
			int serverNum = Integer.parseInt(serverV.replace(".", ""));

			if (curNum < serverNum) {
				r = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}

	public void checkUpdate02(final Context con, int flag) {
		// Stored before the request so that noUpdate, which runs later from the response callback,
		// has a context to build its dialog.
		context = con;
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://portal.workhub.example/apis/common/app-version01";
		params.put("mobile", "0");
		params.put("type", "1");
		
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
				JSONObject obj = new JSONObject(new String(arg2));

					// The dialogs are shown only when JsonUtil.isSuccess accepts the reply;
					// otherwise the response is silently dropped.
					if (JsonUtil.isSuccess(obj)) {
						// The "result" value is read as a string and parsed again as a JSON object
						// holding version_code, content, version, size and url.
						JSONObject o = new JSONObject(obj.getString("result"));
						String webStr = o.getString("version_code").toString();
						int appbStr = getPackageInfo(con).versionCode;
						// Compares integer build codes, e.g. server "12" against installed 11
						// opens the update dialog; a non-numeric code throws
						// NumberFormatException, which the catch below prints.
						if (Integer.parseInt(webStr)>appbStr) {
							doYouWantUpdate(o,con);
						} else {
							noUpdate();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
			// Network and HTTP failures are ignored, so the user sees no dialog at all.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				
			}
		});
	}
	

	/**
	 * A missing content, version or size key throws JSONException before the dialog is shown; when
	 * called from onSuccess, that catch block handles it.
	 */
	public void doYouWantUpdate(final JSONObject o,final Context con) throws JSONException {
		
		View view = View.inflate(con, R.layout.update_app_dialog, null);
		
		Button OK = (Button)view.findViewById(R.id.ok);
		Button Cancel = (Button)view.findViewById(R.id.cancel);
		
		TextView note = (TextView)view.findViewById(R.id.note_tv);
		TextView version = (TextView)view.findViewById(R.id.version_tv);
		TextView size = (TextView)view.findViewById(R.id.size_tv);
		
		note.setText(o.getString("content"));
		version.setText(o.getString("version"));
		size.setText(o.getString("size"));
		
		
		final Dialog dialog = new Dialog(con , R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		// Together with the key listener below, this leaves the two buttons as the only way to
		// close the dialog.
		dialog.setCancelable(false);
		
        //确定按钮的点击事件
        OK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					// The url is read only on click; if the key is missing, the error is printed
					// and the dialog still closes without downloading.
					update(o.getString("url"),con);
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				dialog.cancel();
			}
		});
        
        Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				dialog.cancel();
			}
		});
        
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				// Returning true consumes every key event, including Back.
				return true;
			}
		});
	}

}
