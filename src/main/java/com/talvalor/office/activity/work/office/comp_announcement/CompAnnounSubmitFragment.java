package com.talvalor.office.activity.work.office.comp_announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CompAnnounSubmitAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.CompAnnounEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompAnnounSubmitFragment extends BaseFragment {
	List<CompAnnounEntity> mList = new ArrayList<>();
	ListView mLv;
	private CompAnnounSubmitAdapter mAdapter;
	private String mCompany_id;
	View view;
	private LinearLayout mLl_empty;
	private TextView mTv_desc;
	private String mUserID;
	private boolean isViewCreated;
	private boolean isLoadDataCompleted;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID = SharedPutils.getPreferences(context).getUserID();
		view = inflater.inflate(R.layout.fragment_compannoun_submit, null);
		EventBus.getDefault().register(this);
		initView(view);
		loadData();
		isViewCreated = true;
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
			loadData();
		}
	}

	private void initView(View view) {
		mLv = (ListView) view.findViewById(R.id.lv);
		mLl_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
		mTv_desc = (TextView) view.findViewById(R.id.tv_desc);
		mTv_desc.setText("暂无公告");
		mAdapter = new CompAnnounSubmitAdapter(context, mList);
		mLv.setAdapter(mAdapter);
	}

	private void loadData() {
		showWaitDialog("", false, null);
		Map<String, String> map = new HashMap<>();
		map.put("user_id", mUserID);
		map.put("company_id", mCompany_id);
		OkHttpUtils.get().url("http://api.portal.example/apis/admin-notice/my-notice").params(map).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissDialog();
						ToastUtil.showToast(context, context.getString(R.string.net_error),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int id) {
						dismissDialog();
						showLog(response);
						try {
							isLoadDataCompleted = true;
							String code = JSONObject.parseObject(response).getString("code");
							String message;
							{
								message = JSONObject.parseObject(response).getString("message");
							}
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								mList.clear();
								String result = JSONObject.parseObject(response).getString(
										"result");
								List<CompAnnounEntity> list = JSONArray.parseArray(result,
										CompAnnounEntity.class);
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
								mLl_empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
								mLv.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
							} else {
								mLl_empty.setVisibility(View.VISIBLE);
								mLv.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	@Subscribe
	public void getEvent(String message) {
		if ("announ_create".equals(message)) {
			loadData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void refresh() throws Exception {
		loadData();
	}
}
