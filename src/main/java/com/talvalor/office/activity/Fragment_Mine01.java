/*
 * Builds the "Me" tab: a support fragment that shows the signed-in user's name, job, mood text,
 * avatar and app version, and opens related screens from its rows. When the activity is created,
 * it wires the row clicks and fills the views from SharedPrefUtil. On every resume, loadMineInfo
 * posts the user and company ids, writes the returned profile back to SharedPrefUtil and refreshes
 * the same views. The update row runs its own path: checkUpdate02 fetches the server version code,
 * doYouWantUpdate shows a modal dialog when that code is newer, and update hands the download
 * address to UpdateManager02.
 */
package com.talvalor.office.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SettingMoodActivity;
import com.talvalor.office.activity.message.UpdateManager02;
import com.talvalor.office.activity.mine.AdminVipActivity;
import com.talvalor.office.activity.mine.SettingActivity02;
import com.talvalor.office.activity.setting.AboutUsActivity;
import com.talvalor.office.activity.setting.CompInfoActivity02;
import com.talvalor.office.activity.setting.FeedbackActivity;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.setting.MyCoinActivity;
import com.talvalor.office.activity.setting.PersonInfoActivity;
import com.talvalor.office.activity.setting.QRCodeActivity;
import com.talvalor.office.activity.my.ScanActivity;
import com.talvalor.office.activity.my.AddedServiceActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.jpush.MyReceiver;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the profile header (rl_info) and the mood text (tv_company) through onClick
 * below; the other rows get anonymous listeners instead.
 */
public class Fragment_Mine01 extends Fragment implements OnClickListener {
	private TextView tv_title;
	Context context;
	private ImageCircleView img_head;
	private TextView tv_name_pos;
	private TextView tv_pos;
	private TextView tv_company;
	private RelativeLayout rl_info;
	
	
	private TextView tv_version_code;
	private TextView view_a;
	/**
	 * Divider shown or hidden together with the admin VIP row, based on the is_admin flag returned
	 * by loadMineInfo.
	 */
	private View v_01;
	private View v_02;
	private View v_03;
	private View v_04;
	private View v_05;

    private MyReceiver receiver_area;
	Set<String> hashset = new HashSet<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_mine01, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			// 恢复状态时若标记为冲突，则不初始化界面
			return;
		}
		// Views are looked up here rather than in onCreateView because getView() is non-null by
		// this point; each row listener below just starts the named activity.
		getView().findViewById(R.id.ll_help_doc).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HelpActivity02.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_about_us).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AboutUsActivity.class);
				startActivity(intent);
			}
		});
		// Both this row and ll_sao open ScanActivity.
		getView().findViewById(R.id.ll_loginPC).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ScanActivity.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_zengzhi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AddedServiceActivity.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_update).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUpdate02();
			}
		});
		getView().findViewById(R.id.ll_com_info).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CompInfoActivity02.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_sao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ScanActivity.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_feedback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), FeedbackActivity.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_coin).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyCoinActivity.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_invite).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), InviteColleaguesActivity.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_setting).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SettingActivity02.class);
				startActivity(intent);
			}
		});
		getView().findViewById(R.id.ll_admin_vip).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AdminVipActivity.class);
				startActivity(intent);
			}
		});
		
		// The title is set to "我" ("Me").
		tv_title = (TextView) getView().findViewById(R.id.titlebar_title);
		tv_title.setText("我");
		img_head = (ImageCircleView) getView().findViewById(R.id.img_head);
		tv_name_pos = (TextView) getView().findViewById(R.id.tv_name_pos);
		view_a = (TextView) getView().findViewById(R.id.view_a);
		tv_pos=(TextView) getView().findViewById(R.id.tv_pos);
		rl_info = (RelativeLayout) getView().findViewById(R.id.rl_info);
		tv_version_code = (TextView) getView().findViewById(R.id.tv_version_code);
		tv_company=(TextView) getView().findViewById(R.id.tv_company);
		v_01 = getView().findViewById(R.id.v_01);
		v_02 = getView().findViewById(R.id.v_02);
		v_03 = getView().findViewById(R.id.v_03);
		v_04 = getView().findViewById(R.id.v_04);
		v_05 = getView().findViewById(R.id.v_05);
		// getVersionName declares a checked exception for a package lookup, so it is wrapped here;
		// its return value is not used, only its side effect on tv_version_code.
		try {
			getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Despite its name, tv_company shows the stored mood text, and tapping it opens
		// SettingMoodActivity.
		tv_company.setText(SharedPrefUtil.getMood());

		rl_info.setOnClickListener(this);
		tv_company.setOnClickListener(this);
		getView().findViewById(R.id.ll_com_info).setVisibility(View.VISIBLE);
		tv_name_pos.setText(SharedPrefUtil.getUserName());
		
		// Shows the cached job title until loadMineInfo replaces it; with none cached, the
		// placeholder "未分配部门" (no department assigned) is shown.
		if (SharedPrefUtil.getJoptype() != null) {
			tv_pos.setText(SharedPrefUtil.getJoptype());
		}else{
			tv_pos.setText("未分配部门");;			
		}
		
	}

	 @Override
	    public void onResume() {
	        super.onResume();
	        // Refreshing on every resume means edits made in screens such as PersonInfoActivity
	        // show up when the user comes back to this tab.
	        loadMineInfo();
	    }
	 

	/**
	 * Uses the full avatar URL that loadMineInfo stored (server prefix plus head_pic), shown with
	 * the application's default ImageLoader options.
	 */
	public void changeHeadPic() {
		ImageLoader.getInstance().displayImage(SharedPrefUtil.getHeadPic(),
				img_head, BaseApplication.getDefaultOptions());
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_code:
			intent.setClass(getActivity(), QRCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_company:
			intent.setClass(getActivity(), SettingMoodActivity.class);
			// Request code 201 is matched in onActivityResult, which rereads the mood after
			// SettingMoodActivity returns RESULT_OK.
			startActivityForResult(intent, 201);
			break;
		case R.id.rl_info:
			intent.setClass(getActivity(), PersonInfoActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	
	 @Override 
public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data); 
			// Cancelled or failed results are ignored, so the views keep their current values.
			if (resultCode == Activity.RESULT_OK) 
			{ 
				switch(requestCode) 
				{ 
					case 200: 
						tv_company.setVisibility(View.VISIBLE);
						getView().findViewById(R.id.ll_com_info).setVisibility(View.VISIBLE);
						loadMineInfo();
						break;
					case 201: 
						// 签名设置成功
						tv_company.setText(SharedPrefUtil.getMood());
						break; 
					default: 
						break; 
				}
			}
		}
	 
	 
	 /**
	  * Every step of the success path runs inside one try, so a missing key makes getString throw
	  * JSONException and skips all later updates; an empty onFailure also leaves the cached values
	  * on screen.
	  */
	 public void loadMineInfo() {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://portal.workhub.example/apis/main-info/my-info";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						JSONObject obj= new JSONObject(new String(responseBody));
						if (JsonUtil.isSuccess(obj)) {
							// result is parsed again from its string form, so it works whether the
							// server sends a nested object or a JSON-encoded string.
							JSONObject o = new JSONObject(obj.getString("result"));
							
							SharedPrefUtil.setAdmin(o.getString("is_admin"));
							// The flag is stored before the views are updated; only the exact
							// string "1" shows the admin row, and any other value such as "0"
							// hides it.
							if ("1".equals(o.getString("is_admin"))) {
								v_01.setVisibility(View.VISIBLE);
								getView().findViewById(R.id.ll_admin_vip).setVisibility(View.VISIBLE);
							}else{
								v_01.setVisibility(View.GONE);
								getView().findViewById(R.id.ll_admin_vip).setVisibility(View.GONE);								
							}
							
							
							if (!TextUtils.isEmpty(o.getString("name"))) {
								tv_name_pos.setText(o.getString("name"));
							}
							// The literal text "null" is treated like an empty job, so a value
							// such as "null" shows the placeholder and is not written to
							// SharedPrefUtil.
							if (TextUtils.isEmpty(o.getString("job"))||"null".equals(o.getString("job"))) {
								tv_pos.setText("未分配部门");;
							} else {
								SharedPrefUtil.setJoptype(o.getString("job"));
								tv_pos.setText(o.getString("job"));
							}
							SharedPrefUtil.setSex(o.getString("sex"));
							
							// The server prefix is always prepended. For example, an empty
							// head_pic gives a stored URL equal to the bare prefix, which the
							// check below uses to detect "no avatar".
							SharedPrefUtil.setHeadPic("http://portal.workhub.example/"+ o.getString("head_pic"));
							SharedPrefUtil.setNoPreHeadPic( o.getString("head_pic"));
							// With no avatar, sex "1" picks the male default and "2" the female
							// default; any other value leaves the image unchanged.
							if ("http://portal.workhub.example/".equals(SharedPrefUtil.getHeadPic())) {
								if("1".equals(SharedPrefUtil.getSex())){
									img_head.setImageResource(R.drawable.man_default);
								}else if ("2".equals(SharedPrefUtil.getSex())) {
									img_head.setImageResource(R.drawable.woman_default);

								}
							}else{
								// Tagging the Picasso request with the user id groups avatar loads
								// so they can be paused or cancelled by that tag.
								Picasso.with(getActivity())
								.load(SharedPrefUtil.getHeadPic())
								.tag(SharedPrefUtil.getUserID())
								.into(img_head);
							}
							
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
				}
			});
		}
	 
		// 获取应用程序版本信息
		private String getVersionName() throws Exception {
			// 获取packagemanager的实例
			PackageManager packageManager = getActivity().getPackageManager();
			// getPackageName()是当前应用的包名，0表示不附加任何标志
			PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
			String version = packInfo.versionName;
			// The version name is shown with a "V" prefix, for example "V2.3".
			tv_version_code.setText("V" + version);
			return version;
		}
		/**
		 * GETs the latest version record with fixed parameters mobile=0 and type=1, and compares
		 * its integer version_code to the installed versionCode rather than to the version name.
		 */
		public void checkUpdate02() {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "https://portal.workhub.example/apis/common/app-version01";
			params.put("mobile", "0");
			params.put("type", "1");
			client.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						JSONObject obj= new JSONObject(new String(responseBody));
						if (JsonUtil.isSuccess(obj)) {
							JSONObject o = new JSONObject(obj.getString("result"));
							
							String webStr =o.getString("version_code");
							
							int appbStr = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
							
							// For example, a server code "25" against an installed 24 opens the
							// update dialog, while 24 or lower shows the "当前已是最新版本" (already up to
							// date) toast; a non-numeric code throws NumberFormatException, which
							// the catch swallows.
							if (Integer.parseInt(webStr)>appbStr) {
								doYouWantUpdate(o, getActivity());
							}else{						
								Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
							}
						}else{
							// A non-success reply shows the same up-to-date toast as a version
							// that is not newer.
							Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
				}
			});
		}
		
		/**
		 * The content, version and size keys are read before the dialog is built, so a missing key
		 * throws JSONException to the caller and no dialog appears.
		 */
		public void doYouWantUpdate(JSONObject o,final Context con) throws JSONException {
			View view = View.inflate(con,
					R.layout.update_app_dialog, null);
			Button OK = (Button) view.findViewById(R.id.ok);
			Button Cancel = (Button) view.findViewById(R.id.cancel);
			TextView note = (TextView) view.findViewById(R.id.note_tv);
			TextView version = (TextView) view.findViewById(R.id.version_tv);
			TextView size = (TextView) view.findViewById(R.id.size_tv);
			note.setText(o.getString("content"));
			version.setText(o.getString("version"));
			size.setText(o.getString("size"));
			final Dialog dialog = new Dialog(con,
					R.style.friend_dialog);
			dialog.setContentView(view);
			dialog.show();
			// Combined with the key listener below, this makes the dialog closable only through
			// its two buttons.
			dialog.setCancelable(false);

			OK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The url key is read only on confirm; the dialog is closed even if that
						// read fails.
						update(o.getString("url"),con);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dialog.cancel();
				}
			});
			Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			dialog.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Returning true consumes every key, including Back, so keys never reach the
					// dialog's default handling.
					return true;
				}
			});
		}
		/**
		 * Starts the download through a new UpdateManager02 built from the given context and
		 * address.
		 */
		private void update(String url,Context con) {
			new UpdateManager02(con,url).startDownload();
		}
		
}
