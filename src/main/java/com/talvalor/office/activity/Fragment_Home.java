/*
 * Builds the home screen: a title showing the stored mood, the user's avatar and coin balance, an
 * animated horn, a bobbing sign icon, and tiles plus header areas that open other screens.
 * onCreateView reads the screen width before initView, because initView sizes the top area from
 * it. initAnin runs after initView because it animates img_sign. The coin balance is fetched on
 * creation, from changeHeadPic and on every resume; each fetch both shows it and saves it through
 * SharedPrefUtil. The sign-in and mood screens are started for a result, which onActivityResult
 * handles by request code.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SendGift_HomeActivity;
import com.talvalor.office.activity.home.SettingMoodActivity;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.setting.MyCoinActivity;
import com.talvalor.office.activity.setting.PersonInfoActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleActivity;
import com.talvalor.office.activity.work.task.MainTaskActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class Fragment_Home extends Fragment implements OnClickListener{
	private LinearLayout ll_falseTask;
	private ImageView img_horn;

	View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_home, null);
		
		
		// Read before initView, which sets the top area's height to half this value; for example,
		// 1080 gives 540.
		screenWidth = MathUtil.getPhonePX(getActivity());
		
		initView(view);
		
		initEvent();
		
		initAnin();
		
		loadMyCoinNum();
		changeHeadPic();
		return view;
	}
	
	/**
	 * Moves img_sign from 35 px below its place up to it over 1000 ms. REVERSE mode with a very
	 * large repeat count makes the icon bob up and down without stopping in practice.
	 */
	private void initAnin() {
		//动画
		Animation alpah=new TranslateAnimation(0, 0, 35, 0);
		//动画播放时间
		alpah.setDuration(1000);
		//动画播放次数
		alpah.setRepeatCount(1999999999);
		alpah.setRepeatMode(Animation.REVERSE);
		img_sign.setAnimation(alpah);
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		loadMyCoinNum();
	}
	/**
	 * Loads the stored head picture into img_head, tagging the Picasso request with the user ID,
	 * then refetches the balance. img_head must already be found before this is called.
	 */
	public void changeHeadPic(){
		Picasso.with(getActivity()).load(SharedPrefUtil.getHeadPic()).tag(SharedPrefUtil.getUserID()).into(img_head);
		loadMyCoinNum();
	}
	private void initView(View view) {
		doTitle(view);
		titlebar_ll = (LinearLayout) view.findViewById(R.id.titlebar_ll);
		rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
		para = rl_top.getLayoutParams();
		para.height = screenWidth / 2;
		rl_top.setLayoutParams(para);

		ll_rightTitle = (LinearLayout) view.findViewById(R.id.titlebar_right_ll);
		img_head = (ImageCircleView) view.findViewById(R.id.img_head);
		// Called before tv_coinNum is assigned. This works because loadMyCoinNum's reply arrives
		// asynchronously, after initView has returned.
		changeHeadPic();
		tv_coinNum = (TextView) view.findViewById(R.id.tv_coinNum);
		ll_falseTask = (LinearLayout) view.findViewById(R.id.ll_falseTask);
		ll_01 = (LinearLayout) view.findViewById(R.id.ll_01);
		ll_02 = (LinearLayout) view.findViewById(R.id.ll_02);
		ll_03 = (LinearLayout) view.findViewById(R.id.ll_03);
		ll_04 = (LinearLayout) view.findViewById(R.id.ll_04);
		ll_05 = (LinearLayout) view.findViewById(R.id.ll_05);
		ll_06 = (LinearLayout) view.findViewById(R.id.ll_06);
		ll_07 = (LinearLayout) view.findViewById(R.id.ll_07);
		ll_08 = (LinearLayout) view.findViewById(R.id.ll_08);
		img_sign = (ImageView) view.findViewById(R.id.img_sign);
		img_horn = (ImageView) view.findViewById(R.id.img_horn);
		img_horn.setImageResource(R.drawable.home_horn);
		// 获取动画对象
		animationDrawable = (AnimationDrawable) img_horn.getDrawable();
		// 开启动画
		animationDrawable.start();
	}

	private void doTitle(View view) {
		tv_title = (TextView) view.findViewById(R.id.titlebar_title);
		// The title shows the mood saved in preferences; onActivityResult rereads it after the
		// mood screen returns.
		tv_title.setText(SharedPrefUtil.getMood());
		ll_person_info = (LinearLayout) view.findViewById(R.id.titlebar_left_ll);
		ll_person_info.setVisibility(View.VISIBLE);
		ll_person_info.setOnClickListener(this);
	}

	private void initEvent() {
		ll_rightTitle.setOnClickListener(this);
		titlebar_ll.setOnClickListener(this);
		img_head.setOnClickListener(this);
		ll_falseTask.setOnClickListener(this);
		ll_01.setOnClickListener(this);
		ll_02.setOnClickListener(this);
		ll_03.setOnClickListener(this);
		ll_04.setOnClickListener(this);
		ll_05.setOnClickListener(this);
		ll_06.setOnClickListener(this);
		ll_07.setOnClickListener(this);
		ll_08.setOnClickListener(this);
		img_sign.setOnClickListener(this);
	}
	
	
	
	/**
	 * GET request with a 5 s timeout. On success, "result" holds the balance text, which is shown
	 * in tv_coinNum and cached through setCoinNum. Failures and parse errors leave the shown value
	 * as it was.
	 */
	public void loadMyCoinNum() {
		AsyncHttpClient client=new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params=new RequestParams();
		
		String url="http://app.workhub.example/apis/shop/shop-goods/get-score-by-userid";
		params.put("user_id", SharedPrefUtil.getUserID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj=new JSONObject(new String(responseBody));
					
					if(JsonUtil.isSuccess(obj)){
						
						tv_coinNum.setText(obj.getString("result"));
						SharedPrefUtil.setCoinNum(obj.getString("result"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled. Code 200 comes from SignActivity after signing in or
		// out; code 201 comes from SettingMoodActivity, after which the title rereads the saved
		// mood.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case 200:
				//签到签退回执
				refrech();
				break;
			case 201:
				//表情回执
				tv_title.setText(SharedPrefUtil.getMood());
				break;
			}
		}
	}

	ViewGroup.LayoutParams para;
	private LinearLayout ll_rightTitle;
	TextView tv_title, tv_coinNum;
	private RelativeLayout rl_top;
	LinearLayout ll_person_info, ll_01, ll_02, ll_03, ll_04, ll_05, ll_06, ll_07, ll_08;
	LinearLayout titlebar_ll;
	ImageCircleView img_head;
	private ImageView img_sign;
	private AnimationDrawable animationDrawable;
	int screenWidth;

	@Override
	public void onClick(View v) {
		// One Intent is built up front. Only the cases started for a result use it; the others
		// open their screen through ActivityUtil.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.titlebar_ll:
			intent.setClass(getActivity(), SettingMoodActivity.class);
			
			startActivityForResult(intent, 201);
			break;
		case R.id.titlebar_right_ll:
			// A "home" broadcast is sent before MyCoinActivity is opened.
			Intent hom = new Intent("home");
			getActivity().sendBroadcast(hom);
			ActivityUtil.startActivity(getActivity(), MyCoinActivity.class);
			break;
		case R.id.img_head:
			ActivityUtil.startActivity(getActivity(), PersonInfoActivity.class);
			break;
		case R.id.ll_01:
			ActivityUtil.startActivity(getActivity(), ScheduleActivity.class);
			break;
		case R.id.ll_02:
			ActivityUtil.startActivity(getActivity(), MainTaskActivity.class);
			break;
		case R.id.ll_03:
			ActivityUtil.startActivity(getActivity(), HelpActivity02.class);
			break;
		case R.id.ll_04:
			ActivityUtil.startActivity(getActivity(), InviteColleaguesActivity.class);
			break;
		case R.id.ll_05:
			ActivityUtil.startActivity(getActivity(), CoinShopActivity.class);
			break;
		case R.id.ll_06:
		
			ActivityUtil.startActivity(getActivity(), WaywardActivity.class);
			break;
		case R.id.ll_07:
		
			ActivityUtil.startActivity(getActivity(), SendGift_HomeActivity.class);
			break;
		// Flag "1" signs in and "2" signs out. Both use request code 200, so onActivityResult
		// handles them the same way.
		case R.id.tv_sign_in:
			
			intent.setClass(getActivity(), SignActivity.class);
			// 签到
			intent.putExtra("flag", "1");
			
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_sign_out:
			
			intent.setClass(getActivity(), SignActivity.class);
			// 签退
			intent.putExtra("flag", "2");
			
			startActivityForResult(intent, 200);
			break;
		case R.id.ll_falseTask:
			ActivityUtil.startActivity(getActivity(), InviteColleaguesActivity.class);
			break;
		case R.id.ll_08:		
			ActivityUtil.startActivity(getActivity(), CoinPayActivity.class);
			break;
		// Opened without a flag and not for a result, so no reply reaches onActivityResult.
		case R.id.img_sign:
			ActivityUtil.startActivity(getActivity(), SignActivity.class);
			break;
		}
	}

	public void refrech() {
		
	}
	
}
