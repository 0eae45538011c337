/*
 * Shows one go-out application to an approver, lets them agree or disagree, and tells the server
 * that the item was viewed. onCreate reads the applicant id, application id, workflow id and node
 * id from the Intent. load then fetches the detail, and setData fills the fields, the approver
 * timeline and the button area. dealRed separately reports the view and ignores the reply. Agree
 * and disagree open ApprovalOpinionActivity with request code 200. When that screen returns
 * RESULT_OK, this one sets RESULT_OK and closes, and the back paths return RESULT_OK as well.
 */
package com.talvalor.office.activity.work.approval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 备注说明:外出审批界面
 * 
 */
public class GoOutApprovalActivity extends BaseActivity {
	// 适配器
	MyAdapter adapter;
	// 控件
	private TextView tv_title, tv_date, tv_state, tv_applyPerson, tv_gooutDate,
			tv_sTime, tv_eTime, tv_dec;
	private ImageView img_state;
	private LinearLayout ll_goback;
	// mListview
	private mListView listView;
	// 申请人ID
	String applyUserID = "", applyID = "";
	// 传递参数
	String workflow_node_userid = "";
	/**
	 * Passed on unchanged to the opinion screen, together with workflow_node_userid.
	 */
	String workflow_id = "";
	// 审批人
	private TextView tv_approvalPerson;
	// list
	private List<Item> mList = new ArrayList<Item>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, which would then be sent as a
		// request parameter.
		applyUserID = getIntent().getStringExtra("applyUserID");
		applyID = getIntent().getStringExtra("applyID");

		// 传递参数
		workflow_id = getIntent().getStringExtra("workflow_id");
		workflow_node_userid = getIntent().getStringExtra("workflow_node_userid");

		// Must run before initView, because initView looks up views in this layout.
		setContentView(R.layout.activity_goout);
		initView();
		load();
		dealRed();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		doTitle();
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
		tv_gooutDate = (TextView) findViewById(R.id.tv_gooutDate);
		tv_sTime = (TextView) findViewById(R.id.tv_sTime);
		tv_eTime = (TextView) findViewById(R.id.tv_eTime);
		tv_dec = (TextView) findViewById(R.id.tv_dec);
		tv_approvalPerson = (TextView) findViewById(R.id.tv_approvalPerson);

		// imgstate
		img_state = (ImageView) findViewById(R.id.img_state);
		// listview
		listView = (mListView) findViewById(R.id.lv);
		listView.setFocusable(false);
	}

	/**
	 * title处理
	 */
	private void doTitle() {

		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.attendance_approval_03);

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

	}

	/**
	 * 通知服务器该审批已查看
	 */
	private void dealRed() {
		// Sends no progress dialog and sets no custom timeout. Both callbacks are empty, so a
		// failed view notice is silent.
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		String url = "http://api.workhub.example/apis/user-leave/view-examine";
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("workflow_node_userid", workflow_node_userid);

		// http请求
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * 查看外出详情
	 */
	private void load() {
		// http请求
		AsyncHttpClient client = new AsyncHttpClient();
		// 请求参数
		RequestParams params = new RequestParams();
		String url = "http://api.workhub.example/apis/work-out/view";
		// The detail is requested by the applicant's id plus the application id from the Intent.
		params.put("user_id", applyUserID);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", applyID);

		// Dismissed first in both callbacks.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		// http请求
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					boolean flag = JsonUtil.isSuccess(obj);
					if (flag) {

						// setData throws on any missing key. That exception lands in the catch
						// below, and any fields set before the failing key keep their new values.
						setData(obj);
					} else {
						// A non-success reply shows the server's message through JsonUtil instead
						// of filling the screen.
						JsonUtil.toastWrongMsg(GoOutApprovalActivity.this, obj);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * 绑定数据
	 * 
	 * @param obj
	 */
	private void setData(JSONObject obj) throws Exception {
		// "result" holds JSON object text, which is parsed again into its own object.
		JSONObject o = new JSONObject(obj.getString("result"));
		// 给控件赋值
		tv_date.setText(DateUtil.changeDateStr(o.getString("created_at"),
				"yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));

		// Status is compared with localized string resources. A status that matches none of them
		// leaves tv_state and img_state as the layout defines them.
		if (getResources().getString(R.string.wait_approval).equals(
				o.getString("status"))) {
			tv_state.setText(getResources().getString(R.string.wait_approval));
			tv_state.setTextColor(getResources().getColor(R.color.tv_color_03));
			img_state.setImageResource(R.drawable.normal_blue);

		} else if (getResources().getString(R.string.agree).equals(
				o.getString("status"))) {
			tv_state.setText(getResources().getString(R.string.agree));
			tv_state.setTextColor(getResources().getColor(
					R.color.tv_color_green));
			img_state.setImageResource(R.drawable.smile_green);
		}

		else if (getResources().getString(R.string.disagree).equals(
				o.getString("status"))) {
			tv_state.setText(getResources().getString(R.string.disagree));
			tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
			img_state.setImageResource(R.drawable.smile_red);
		}

		tv_applyPerson.setText(o.getString("name"));// 申请人
		tv_sTime.setText(o.getString("begin_date"));
		tv_eTime.setText(o.getString("end_date"));
		tv_gooutDate.setText(o.getString("out_date"));
		tv_dec.setText(o.getString("reason"));

		// 给审批流程数据赋值
		mList = JSON.parseArray(o.getString("users"), Item.class);
		adapter = new MyAdapter(this, mList);
		listView.setAdapter(adapter);

		// 判断是否显示按钮
		if("待审批".equals(o.getString("status"))){
			// 显示
			findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
			// Showing the approval buttons hides the view v, which the other branch shows instead.
			findViewById(R.id.v).setVisibility(View.GONE);

		}else{
			// 不显示
			findViewById(R.id.v).setVisibility(View.VISIBLE);
		}

		// 给审批人赋值
		String approvalStr = mList.get(0).username;
		// The text starts from the first entry, so an empty "users" array throws at the line above
		// and ends in load's catch. With users A, B and C the loop builds "A,B,C".
		if(mList.size()>1){
			for (int i = 1; i < mList.size(); i++)
				approvalStr = approvalStr + "," + mList.get(i).username;
		}
		tv_approvalPerson.setText(approvalStr);

	}

	/**
	 * 监听回传值，审批完成后返回并关闭当前页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 200 closes this screen. Any other result leaves
		// it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:

				setResult(RESULT_OK);
				// 返回，关闭当前页
				ActivityUtil.finish(this);

				break;
			default:
				break;
			}
		}
	}

	/**
	 * 监听同意，不同意按钮
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		// 同意按钮
		case R.id.tv_agree:
			// 审批界面
			intent.setClass(GoOutApprovalActivity.this,
					ApprovalOpinionActivity.class);
			// flag为标记，为1则为 同意
			intent.putExtra("flag", "1");
			// type为类型，外出。。。唯一标识
			intent.putExtra("type", "2");
			// 申请人
			intent.putExtra("applicant_user_id", applyUserID);
			intent.putExtra("applyID", applyID);

			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);

			// Request code 200 is the one that onActivityResult matches.
			this.startActivityForResult(intent, 200);
			break;

		// 不同意按钮
		case R.id.tv_disagree:
			// 审批界面
			intent.setClass(GoOutApprovalActivity.this,
					ApprovalOpinionActivity.class);
			// 标记,0 不同意
			intent.putExtra("flag", "0");
			// 类型
			intent.putExtra("type", "2");
			// 申请人
			intent.putExtra("applicant_user_id", applyUserID);
			// Same extras as the agree case. Only flag differs, "0" instead of "1".
			intent.putExtra("applyID", applyID);

			intent.putExtra("workflow_id", workflow_id);
			intent.putExtra("workflow_node_userid", workflow_node_userid);

			this.startActivityForResult(intent, 200);
			break;

		case R.id.titlebar_left_ll:
			// Reports RESULT_OK on title-bar back whether or not a decision was made.
			setResult(RESULT_OK);
			ActivityUtil.finish(this);
			break;

		}

	}

	/**
	 * onBackPressed 后退监听
	 */
	@Override
	public void onBackPressed() {
		// The system back key returns RESULT_OK as well, the same as the title-bar back.
		setResult(RESULT_OK);
		ActivityUtil.finish(GoOutApprovalActivity.this);
	}

	/**
	 * 静态内部类
	 * 
	 */
	public static class Item {
		/**
		 * Filled by fastjson from each entry of "users", matching these field names.
		 */
		public String status, executor_time, message, username;
	}

	/**
	 * 内部视图容器
	 * 
	 */
	public static class ViewHolder {

		View v_01, v_02;
		TextView tv_name, tv_state, tv_time, tv_content;
		ImageView img_state;

	}

	/**
	 * 适配器类
	 * 
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<Item> data;

		MyAdapter(Context context, List<Item> list) {
			mContext = context;
			data = list;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Item item = (Item) getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_overtime_detail, null);
				holder = new ViewHolder();
				holder.v_01 = convertView.findViewById(R.id.item_v_01);
				holder.v_02 = convertView.findViewById(R.id.item_v_02);

				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_desc);

				holder.img_state = (ImageView) convertView
						.findViewById(R.id.item_img_state);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 姓名、状态
			holder.tv_name.setText(item.username);
			// Status is matched against literal text. Other values keep the recycled row's state
			// text and icon.
			if ("待审批".equals(item.status)) {
				holder.tv_state.setText(R.string.wait_approval);
				holder.tv_state.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				holder.img_state.setImageResource(R.drawable.circle_gary);
			} else if ("已同意".equals(item.status)) {
				holder.tv_state.setText(R.string.agree);
				holder.tv_state.setTextColor(getResources().getColor(
						R.color.tv_color_green));
				holder.img_state.setImageResource(R.drawable.circle_green);
			} else if ("不同意".equals(item.status)) {
				holder.tv_state.setText(R.string.disagree);
				holder.tv_state.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				holder.img_state.setImageResource(R.drawable.circle_red);
			}
			// 时间
			holder.tv_time.setText(item.executor_time);
			// 内容
			holder.tv_content.setText(item.message);
			// An empty or null message hides the content line, so rows without comments take less
			// height.
			if (TextUtils.isEmpty(item.message))
				holder.tv_content.setVisibility(View.GONE);
			else
				holder.tv_content.setVisibility(View.VISIBLE);

			/**
			 * v_01是状态圆圈上面的短线、v_02是状态圆圈下面的长线
			 */
			if (position == mList.size() - 1) {
				// The lower connector is hidden on the last row. For three entries, positions 0
				// and 1 give 3 and 2, both at least 2, so their connector shows, while position 2
				// is the last and hides it.
				holder.v_02.setVisibility(View.INVISIBLE);
			} else if (mList.size() - position >= 2)
				holder.v_02.setVisibility(View.VISIBLE);
			else
				holder.v_02.setVisibility(View.INVISIBLE);
			// 点击
			convertView.setOnClickListener(new View.OnClickListener() {
				// The listener is empty, so tapping a row does nothing.
				@Override
				public void onClick(View v) {
				}
			});
			return convertView;
		}
	}

}
