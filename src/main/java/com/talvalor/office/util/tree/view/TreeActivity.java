/*
 * Shows a department hierarchy in a ListView. onCreate inflates the layout and starts a GET
 * request, the success callback turns each returned department into a FileBean, and setAdaper then
 * builds the tree adapter from that list. A progress dialog covers the request and is dismissed on
 * both success and failure. A parse error, a non-success reply or a failed request leaves the list
 * with no adapter set.
 */
package com.talvalor.office.util.tree.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TreeBeans;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.tree.Config;
import com.talvalor.office.util.tree.bean.Bean;
import com.talvalor.office.util.tree.bean.FileBean;
import com.talvalor.office.util.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class TreeActivity extends BaseActivity {
	private ListView mTree;
	private TreeListViewAdapter mAdapter;
	private List<Bean> mDatas = new ArrayList<Bean>();

	private List<FileBean> mDatas2 = new ArrayList<>();
	List<TreeBeans> mList=new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_lv);
		mTree=(ListView)findViewById(R.id.lv);
		
		orginChite();
	}
	
	
	//获取组织架构信息
		private void orginChite() {
			AsyncHttpClient client = new AsyncHttpClient();// 建立链接
			RequestParams params = new RequestParams();// 添加参数
			String url = "http://api.example/apis/department/department-list";
			params.put("user_id", "670");
			params.put("company_id", "72");
			
			final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
			client.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// Dismissed first, so the dialog closes even if the parsing below throws.
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						if (JsonUtil.isSuccess(obj)) {
							// The result field holds a JSON array of departments, which fastjson
							// parses into TreeBeans.
							mList = JSON.parseArray(obj.getString(Config.RESULT_CODE), TreeBeans.class);
							for (int i = 0; i < mList.size(); i++) {
								// id and parent_id arrive as strings. A missing or non-numeric
								// value throws here, the catch below swallows the error, and
								// setAdaper is never reached.
								mDatas2.add(new FileBean(Integer.parseInt(mList.get(i).getId()), Integer.parseInt(mList.get(i).getParent_id()),
										mList.get(i).getName(),mList.get(i).getHavechild()));
						}
					        // Runs once, after the whole list is built, so the adapter receives
					        // every node together.
					        setAdaper();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// On failure the dialog only closes; the list stays empty and no retry or
					// message follows.
					dlg.dismiss();
					
				}
			});
		}
		void setAdaper() {
			try {
				// The adapter constructor may throw IllegalAccessException. If it does, mAdapter
				// keeps its previous value, which is null on the first call, and the ListView
				// receives that.
				mAdapter = new SimpleTreeAdapter<>(mTree,TreeActivity.this, mDatas2, 10);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			mTree.setAdapter(mAdapter);
		}
	}
