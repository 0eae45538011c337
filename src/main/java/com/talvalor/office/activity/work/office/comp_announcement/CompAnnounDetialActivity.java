package com.talvalor.office.activity.work.office.comp_announcement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompAnnounDetialActivity extends BaseActivity {

	@Bind(R.id.rl_back)
	RelativeLayout mRlBack;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.iv_right)
	ImageView mIvRight;
	@Bind(R.id.rl_right)
	RelativeLayout mRlRight;
	@Bind(R.id.tv_anno_title)
	TextView mTvAnnoTitle;
	@Bind(R.id.tv_name)
	TextView mTvName;
	@Bind(R.id.tv_dept)
	TextView mTvDept;
	@Bind(R.id.tv_time)
	TextView mTvTime;
	@Bind(R.id.tv_look_num)
	TextView mTvLookNum;
	@Bind(R.id.tv_unLook_num)
	TextView mTvUnLookNum;
	@Bind(R.id.tv_content)
	TextView mTvContent;
	@Bind(R.id.sv)
	ScrollView mSv;
	@Bind(R.id.tv_desc)
	TextView mTvDesc;
	@Bind(R.id.ll_empty)
	LinearLayout mLlEmpty;
	String ID = "";
	private String mCompany_id;
	private String mUserID;
	private String mId;
	String flag = "";
	private Boolean mIsUnLook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comp_announ_info);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		mUserID = SharedPutils.getPreferences(context).getUserID();
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		ID = getIntent().getStringExtra("ID");
		mIsUnLook = getIntent().getBooleanExtra("isUnLook", false);
		initView();
		loadData();
	}

	private void loadData() {
		showWaitDialog("", false, null);
		Map<String, String> map = new HashMap<>();
		map.put("id", ID);
		map.put("user_id", mUserID);
		map.put("company_id", mCompany_id);
		map.put("flag", "1");
		OkHttpUtils.get().url("http://api.portal.example/apis/admin-notice/detail-notice").params(map).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int id) {
						dismissDialog();
						showLog(response);

						try {
							String code = JSONObject.parseObject(response).getString("code");
							String message;
							{
								message = JSONObject.parseObject(response).getString("message");
							}
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								String result = JSONObject.parseObject(response).getString(
										"result");

								setData(result);
							} else {
								ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	private void initView() {
		mTvTitle.setText("通告详情");
		mIvRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu));
	}

	@OnClick({ R.id.rl_back, R.id.rl_right, R.id.tv_look_num, R.id.tv_unLook_num })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_right:
			showPopDialog(view);
			break;
		case R.id.tv_look_num://查看已读人数
			Intent intent1 = new Intent();
			intent1.putExtra("flag", "1");
			intent1.putExtra("notice_id", mId);
			intent1.setClass(this, AnnounPeopleLookNumActivity.class);
			startActivity(intent1);

			break;
		case R.id.tv_unLook_num://查看未读人数
			Intent intent2 = new Intent();
			intent2.putExtra("flag", "0");
			intent2.putExtra("notice_id", mId);
			intent2.setClass(this, AnnounPeopleLookNumActivity.class);
			startActivity(intent2);

			break;
		}

	}

	// 右上角弹框
	private void showPopDialog(View view) {
		View popupView = LayoutInflater.from(this)
				.inflate(R.layout.pop_comp_anno, null);
		final Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		LinearLayout ly_all_read = (LinearLayout) popupView.findViewById(R.id.ly_allread);
		LinearLayout ly_senior_choose = (LinearLayout) popupView.findViewById(R.id.ly_senior_choose);

		ly_all_read.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent.putExtra("ID", ID);
				intent.setClass(CompAnnounDetialActivity.this, CreateCompAnnounActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		ly_senior_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				delAnnoun();//删除通告
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		popupWindow.showAsDropDown(view,
				getWindowManager().getDefaultDisplay().getWidth() - popupWindow.getWidth(), 10);
	}

	@Subscribe
	public void getEvent(String message) {
		if (message.equals("announ_create")) {
			loadData();
		}
	}

	// 删除通告
	private void delAnnoun() {
		showWaitDialog("", false, null);
		Map<String, String> map = new HashMap<>();
		map.put("id", ID);
		map.put("company_id", mCompany_id);
		OkHttpUtils.get().url("http://api.portal.example/apis/admin-notice/delete-notice").params(map).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int id) {
						dismissDialog();
						showLog(response);

						try {
							String code = JSONObject.parseObject(response).getString("code");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								EventBus.getDefault().post("announ_create");
								finish();
							} else {
								String message = JSONObject.parseObject(response).getString(
										"message");

								ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	private void setData(String result) {
		JSONObject jsonObject = JSONObject.parseObject(result);
		mTvName.setText(jsonObject.getString("user_name"));
		mTvDept.setText("(" + jsonObject.getString("department_name") + "·"
				+ jsonObject.getString("job_name") + ")");
		mTvAnnoTitle.setText(jsonObject.getString("title"));
		mId = jsonObject.getString("id");
		String userID = jsonObject.getString("user_id");
		if (mUserID.equals(userID)) {
			mRlRight.setVisibility(View.VISIBLE);
		} else {
			mRlRight.setVisibility(View.GONE);
		}
		mTvTime.setText(jsonObject.getString("created_at"));
		ChangeHtmlToText(jsonObject.getString("content"));
		if (mIsUnLook) {
			int yiRead = Integer.parseInt(jsonObject.getString("yi_read")) + 1;
			mTvLookNum.setText(yiRead + "人已读");
			int noRead = Integer.parseInt(jsonObject.getString("no_read")) - 1;
			mTvUnLookNum.setText(noRead + "人未读");
		} else {
			mTvLookNum.setText(jsonObject.getString("yi_read") + "人已读");
			mTvUnLookNum.setText(jsonObject.getString("no_read") + "人未读");
		}
	}

	// 将html文件转换成文本

	private void ChangeHtmlToText(String strHtml) {
		Spanned stringHtml = Html.fromHtml(strHtml);
		mTvContent.setText(stringHtml);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
