/*
 * Builds the "mine" tab: it inflates the layout, wires each menu row to open a screen, and fills
 * the header from stored preferences and a server call. onActivityCreated binds every view field
 * first, and onResume then calls loadMineInfo, which writes into those fields. loadMineInfo posts
 * the stored user and company IDs, saves the admin flag, sex and head picture back into
 * SharedPrefUtil, and shows or hides the admin-only rows according to is_admin. The stored company
 * status decides whether the company views or the create-team link appear. checkUpdate02 compares
 * the server version code with the installed one and, through doYouWantUpdate, opens a modal
 * dialog whose OK button passes the download URL to UpdateManager02.
 */
package com.talvalor.office.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.message.UpdateManager02;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.activity.mine.SettingActivity02;
import com.talvalor.office.activity.setting.AboutUsActivity;
import com.talvalor.office.activity.setting.AdminiActivity;
import com.talvalor.office.activity.setting.CompInfoActivity;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.my.manager.AuthorityManagementActivity;
import com.talvalor.office.activity.setting.PersonInfoActivity;
import com.talvalor.office.activity.setting.QRCodeActivity;
import com.talvalor.office.activity.my.ScanActivity;
import com.talvalor.office.activity.my.manager.AttendanceSettingActivity;
import com.talvalor.office.activity.my.AddedServiceActivity;
import com.talvalor.office.activity.start.OrganizationalStructureActivity02;
import com.talvalor.office.jpush.MyReceiver;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InflateParams is suppressed because doYouWantUpdate inflates the dialog layout with a null
 * parent.
 */
@SuppressLint("InflateParams")
public class Fragment_Mine extends Fragment implements OnClickListener {

	/**
	 * Round avatar, filled either by Picasso from the stored head-picture URL or by a default
	 * drawable chosen from the stored sex value.
	 */
	private ImageCircleView img_head;

	private TextView tv_name_pos, view_a;
	private TextView tv_pos;
	/**
	 * tv_createTeam is visible only when the company status is "0", while tv_compID shows the
	 * stored company ID in every other case.
	 */
	private TextView tv_createTeam, tv_compID;

	private TextView tv_title;

	/**
	 * Opens the QR code screen through onClick and is hidden whenever the company status is "0".
	 */
	private ImageView img_code;
	private TextView tv_company;
	Context context; // 暂时无用

	private TextView tv_version_code; // 软件版本号

	Set<String> hashset = new HashSet<String>();

	/**
	 * These five views are shown and hidden together with the admin rows, but loadMineInfo looks
	 * them up again by id rather than using these fields.
	 */
	private View v_01, v_02, v_03, v_04, v_05;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_mine, container, false);
	}

	private MyReceiver receiver_area;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state has isConflict set to true, setup stops here, so no row gets a
		// listener and no view field is assigned.
		if ((savedInstanceState != null)
				&& savedInstanceState.getBoolean("isConflict", false))
			return;

		// Each menu row gets its own inline listener that starts one activity with an explicit
		// intent, and no result comes back except from tv_createTeam.
		getView().findViewById(R.id.ll_help_feed).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), HelpActivity02.class);
						startActivity(intent);
					}
				});
		getView().findViewById(R.id.ll_about_us).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), AboutUsActivity.class);
						startActivity(intent);
					}
				});
		getView().findViewById(R.id.ll_loginPC).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								ScanActivity.class);
						startActivity(intent);
					}
				});
		getView().findViewById(R.id.ll_zengzhi).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// ValueAddedServicesActivity
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								AddedServiceActivity.class);
						startActivity(intent);
					}
				});

		// ll_update
		getView().findViewById(R.id.ll_update).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Runs the version check on demand, and the outcome appears later as a
						// toast or as the update dialog.
						checkUpdate02();
					}
				});

		// ll_qiyerenzheng
		getView().findViewById(R.id.ll_qiyerenzheng).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								EnterpriseAttestationActivity.class);
						startActivity(intent);
					}
				});

		// ll_com_info
		getView().findViewById(R.id.ll_com_info).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), CompInfoActivity.class);
						startActivity(intent);
					}
				});

		// ll_depart_setting
		getView().findViewById(R.id.ll_depart_setting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								OrganizationalStructureActivity02.class);
						// The string extra flag="2" is the only data this row passes, and the
						// receiving activity decides what it means.
						intent.putExtra("flag", "2");
						startActivity(intent);
					}
				});

		// ll_sign_setting
		getView().findViewById(R.id.ll_sign_setting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								AttendanceSettingActivity.class);
						startActivity(intent);
					}
				});

		// ll_admin_setting
		getView().findViewById(R.id.ll_admin_setting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), AdminiActivity.class);
						startActivity(intent);
					}
				});

		// ll_quanxian_setting
		getView().findViewById(R.id.ll_quanxian_setting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								AuthorityManagementActivity.class);
						startActivity(intent);
					}
				});

		// ll_invite
		getView().findViewById(R.id.ll_invite).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								InviteColleaguesActivity.class);
						startActivity(intent);
					}
				});

		// ll_setting
		getView().findViewById(R.id.ll_setting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), SettingActivity02.class);
						startActivity(intent);
					}
				});

		/** 控件加载 */
		tv_title = (TextView) getView().findViewById(R.id.titlebar_title);
		tv_title.setText("我");

		img_head = (ImageCircleView) getView().findViewById(R.id.img_head);

		tv_name_pos = (TextView) getView().findViewById(R.id.tv_name_pos);

		tv_compID = (TextView) getView().findViewById(R.id.tv_compID);

		view_a = (TextView) getView().findViewById(R.id.view_a);

		tv_pos = (TextView) getView().findViewById(R.id.tv_pos);

		// The company ID is read only here, so loadMineInfo never refreshes this label.
		tv_compID.setText("公司ID：" + SharedPrefUtil.getCompID());

		tv_version_code = (TextView) getView().findViewById(
				R.id.tv_version_code);

		img_code = (ImageView) getView().findViewById(R.id.img_code);

		tv_company = (TextView) getView().findViewById(R.id.tv_company);

		// tv_createTeam
		tv_createTeam = (TextView) getView().findViewById(R.id.tv_createTeam);
		// v_01, v_02, v_03, v_04, v_05;
		v_01 = getView().findViewById(R.id.v_01);
		v_02 = getView().findViewById(R.id.v_02);
		v_03 = getView().findViewById(R.id.v_03);
		v_04 = getView().findViewById(R.id.v_04);
		v_05 = getView().findViewById(R.id.v_05);

		// Must run after tv_version_code is bound, because it writes the installed versionName
		// there; a lookup failure is only logged, so the rest of the setup still runs.
		try {
			getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These three views share this fragment's onClick switch instead of having inline
		// listeners.
		img_code.setOnClickListener(this);
		img_head.setOnClickListener(this);
		tv_createTeam.setOnClickListener(this);

		// Only the exact string "0" counts as "no company", and any other value, including null,
		// shows the company views. The same branching is repeated in onActivityResult.
		if ("0".equals(SharedPrefUtil.getCompStatus())) {
			tv_company.setVisibility(View.GONE);
			tv_compID.setVisibility(View.GONE);
			img_code.setVisibility(View.GONE);
			tv_createTeam.setVisibility(View.VISIBLE);

			getView().findViewById(R.id.ll_com_info).setVisibility(View.GONE);
			getView().findViewById(R.id.ll_qiyerenzheng).setVisibility(
					View.GONE);
		} else {
			tv_company.setVisibility(View.VISIBLE);
			tv_compID.setVisibility(View.VISIBLE);
			tv_createTeam.setVisibility(View.GONE);

			getView().findViewById(R.id.ll_com_info).setVisibility(
					View.VISIBLE);
			getView().findViewById(R.id.ll_qiyerenzheng).setVisibility(
					View.VISIBLE);
			img_code.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the profile every time the fragment resumes, including on return from any screen
		// launched here.
		loadMineInfo();
	}

	/**
	 * Public entry point for reloading the avatar from the stored URL. The request is tagged with
	 * the user ID so its Picasso requests can be grouped by that tag.
	 */
	public void changeHeadPic() {
		Picasso.with(getActivity()).load(SharedPrefUtil.getHeadPic())
				.tag(SharedPrefUtil.getUserID()).into(img_head);
	}

	/** 页面跳转 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_code:
			intent.setClass(getActivity(), QRCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.img_head:
			intent.setClass(getActivity(), PersonInfoActivity.class);
			startActivity(intent);
			break;
		// Uses request code 200 so that onActivityResult can re-check the company status after
		// CompInfoActivity returns.
		case R.id.tv_createTeam:
			intent.setClass(getActivity(), CompInfoActivity.class);
			startActivityForResult(intent, 200);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled return leaves every view as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			/** 创建团队 */
			case 200:
				// Re-reads the company status from SharedPrefUtil and applies the same visibility
				// rules as onActivityCreated.
				if ("0".equals(SharedPrefUtil.getCompStatus())) {
					tv_company.setVisibility(View.GONE);
					tv_compID.setVisibility(View.GONE);
					img_code.setVisibility(View.GONE);
					tv_createTeam.setVisibility(View.VISIBLE);

					getView().findViewById(R.id.ll_com_info).setVisibility(
							View.GONE);
					getView().findViewById(R.id.ll_qiyerenzheng).setVisibility(
							View.GONE);
				} else {
					tv_company.setVisibility(View.VISIBLE);
					tv_compID.setVisibility(View.VISIBLE);
					tv_createTeam.setVisibility(View.GONE);
					getView().findViewById(R.id.ll_com_info).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.ll_qiyerenzheng).setVisibility(
							View.VISIBLE);
					img_code.setVisibility(View.VISIBLE);
				}
				// Runs after the visibility above, and its admin branch can then override
				// ll_com_info and ll_qiyerenzheng.
				loadMineInfo();
				break;
			default:
				break;
			}
		}
	}

	/** get Mine Information. */
	public void loadMineInfo() {
		// A new client is created on each call. onFailure does nothing, so on a network error the
		// header and rows keep their previous values.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.sample-host.example/apis/main-info/my-info";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					// The body is decoded with the platform default charset. The "result" value is
					// read as a string and parsed a second time into the profile object.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(obj.getString("result"));

						// 设置一个判断条件，看是不是管理员
						SharedPrefUtil.setAdmin(o.getString("is_admin"));

						// Only "1" counts as admin. Any other value hides all six admin rows and
						// v_01 to v_05.
						if ("1".equals(o.getString("is_admin"))) {
							// For admins, ll_com_info still follows the company status, but
							// ll_qiyerenzheng is shown even when the status is "0", overriding the
							// earlier hide.
							if ("0".equals(SharedPrefUtil.getCompStatus())) {
								getView()
										.findViewById(R.id.ll_com_info)
										.setVisibility(View.GONE);
							} else {
								getView()
										.findViewById(R.id.ll_com_info)
										.setVisibility(View.VISIBLE);
							}
							getView().findViewById(R.id.ll_qiyerenzheng)
									.setVisibility(View.VISIBLE);
							getView().findViewById(R.id.ll_depart_setting)
									.setVisibility(View.VISIBLE);
							getView().findViewById(R.id.ll_sign_setting)
									.setVisibility(View.VISIBLE);
							getView().findViewById(R.id.ll_admin_setting)
									.setVisibility(View.VISIBLE);
							getView().findViewById(R.id.ll_quanxian_setting)
									.setVisibility(View.VISIBLE);
							getView().findViewById(R.id.v_01).setVisibility(
									View.VISIBLE);
							getView().findViewById(R.id.v_02).setVisibility(
									View.VISIBLE);
							getView().findViewById(R.id.v_03).setVisibility(
									View.VISIBLE);
							getView().findViewById(R.id.v_04).setVisibility(
									View.VISIBLE);
							getView().findViewById(R.id.v_05).setVisibility(
									View.VISIBLE);
						} else {
							getView().findViewById(R.id.ll_com_info)
									.setVisibility(View.GONE);
							getView().findViewById(R.id.ll_qiyerenzheng)
									.setVisibility(View.GONE);
							getView().findViewById(R.id.ll_depart_setting)
									.setVisibility(View.GONE);
							getView().findViewById(R.id.ll_sign_setting)
									.setVisibility(View.GONE);
							getView().findViewById(R.id.ll_admin_setting)
									.setVisibility(View.GONE);
							getView().findViewById(R.id.ll_quanxian_setting)
									.setVisibility(View.GONE);
							getView().findViewById(R.id.v_01).setVisibility(
									View.GONE);
							getView().findViewById(R.id.v_02).setVisibility(
									View.GONE);
							getView().findViewById(R.id.v_03).setVisibility(
									View.GONE);
							getView().findViewById(R.id.v_04).setVisibility(
									View.GONE);
							getView().findViewById(R.id.v_05).setVisibility(
									View.GONE);
						}

						// The name is overwritten only when it is non-empty. A missing key makes
						// getString throw, which skips every later update in this block.
						if (!TextUtils.isEmpty(o.getString("name"))) {
							tv_name_pos.setText(o.getString("name"));
						}
						// A literal "null" string from the server is treated like an empty value
						// and falls back to a fixed label.
						if (!TextUtils.isEmpty(o.getString("job"))
								&& !"null".equals(o.getString("job"))) {
							tv_pos.setText(o.getString("job"));
						} else {
							tv_pos.setText("未分配部门");
						}
						// There is no fallback for the company name, so an empty or "null" value
						// keeps the previous text.
						if (!TextUtils.isEmpty(o.getString("company_name"))
								&& !"null".equals(o.getString("company_name"))) {
							tv_company.setText(o.getString("company_name"));
						}
						SharedPrefUtil.setSex(o.getString("sex"));
						// The head picture is stored twice: once as the full URL with the server
						// prefix, and once as the bare path.
						SharedPrefUtil.setHeadPic("http://app.sample-host.example/" + o.getString("head_pic"));
						SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic"));

						// 添加若没有网络图片加载本地图片
						if ("http://app.sample-host.example/".equals(SharedPrefUtil.getHeadPic())) {
							if ("1".equals(SharedPrefUtil.getSex()))
								img_head.setImageResource(R.drawable.man_default);
							else if ("2".equals(SharedPrefUtil.getSex())) {
								img_head.setImageResource(R.drawable.woman_default);
							}
						} else {
							Picasso.with(getActivity())
									.load(SharedPrefUtil.getHeadPic())
									.tag(SharedPrefUtil.getUserID())
									.into(img_head);
						}
					}
				} catch (Exception e) {
					// Errors from parsing or missing keys are only logged, and views changed
					// before the error keep their new values.
					e.printStackTrace();
				}
			}
		});
	}

	/** get Version Name */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getActivity().getPackageManager();
		// Flags 0 requests only the basic package info, which is enough to read versionName.
		PackageInfo packInfo = packageManager.getPackageInfo(getActivity()
				.getPackageName(), 0);
		String version = packInfo.versionName;
		// The version name is prefixed with "V", so for example "2.1" is displayed as "V2.1".
		tv_version_code.setText("V" + version);
		return version;
	}

	public void checkUpdate02() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.sample-host.example/apis/common/app-version01";
		// Fixed query parameters that are sent unchanged on every check.
		params.put("mobile", "0");
		params.put("type", "1");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						final JSONObject o = new JSONObject(obj
								.getString("result"));
						// The server version_code is parsed as an int and compared with the
						// installed versionCode. For example, "12" against 11 opens the dialog,
						// and "11" shows the up-to-date toast. A non-numeric value throws and is
						// only logged, so nothing is shown.
						String webStr = o.getString("version_code");
						int appbStr = getActivity()
								.getPackageManager()
								.getPackageInfo(
										getActivity().getPackageName(), 0).versionCode;
						if (Integer.parseInt(webStr) > appbStr) {
							doYouWantUpdate(o, getActivity());

						} else {
							Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
						}
					} else {
						// A non-success response shows the same up-to-date toast as an equal or
						// older version.
						Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Throws JSONException before the dialog is built if content, version or size is missing.
	 */
	public void doYouWantUpdate(final JSONObject o, final Context con)
			throws JSONException {
		View view = View.inflate(con, R.layout.update_app_dialog, null);
		Button OK = (Button) view.findViewById(R.id.ok);
		Button Cancel = (Button) view.findViewById(R.id.cancel);
		TextView note = (TextView) view.findViewById(R.id.note_tv);
		TextView version = (TextView) view.findViewById(R.id.version_tv);
		TextView size = (TextView) view.findViewById(R.id.size_tv);
		note.setText(o.getString("content"));
		version.setText(o.getString("version"));
		size.setText(o.getString("size"));
		// The dialog is created with the supplied context, which checkUpdate02 passes as the
		// fragment's activity.
		final Dialog dialog = new Dialog(con, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);
		OK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// The URL is read only when OK is clicked. If it is missing, the error is
					// logged and the dialog still closes.
					update(o.getString("url"), con);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dialog.cancel();
			}
		});
		Cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});


		// 屏蔽所有按键，对话框只能通过按钮关闭
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes every key event, while setCancelable(false) also blocks
				// back and outside-touch cancellation.
				return true;
			}
		});
	}

	private void update(String url, Context con) {
		// A new manager is created for each confirmation and starts the download at once with the
		// given context and URL.
		UpdateManager02 mUpdateManager = new UpdateManager02(con, url);
		mUpdateManager.startDownload();
	}

}
