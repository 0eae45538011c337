/*
 * Shows a lead conversion report: new and converted totals, a percentage, a list and a two-line
 * chart, filtered by a time period and by a department or a staff member. onCreate reads the
 * starting period and scope from the intent extras, starts two background requests that fill the
 * department and staff pickers, and calls getData, whose response fills the totals, the list
 * adapter and, through initchart, the chart. Two popup windows anchored under the time and scope
 * bars change time, depart_id or to_user_id and then call getData again. istimedown and
 * isscopedown record whether each popup is closed, and clearstate resets both bars' arrow and text
 * colour before any popup change.
 */
package com.talvalor.office.activity.work.work_data;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtils;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CluesIntoActivity extends BaseActivity {

	@Bind(R.id.tv_newcluescount)
	TextView tvNewcluescount;
	@Bind(R.id.tv_yzcluescount)
	TextView tvYzcluescount;
	@Bind(R.id.tv_percent)
	TextView tvPercent;
	@Bind(R.id.iv_by)
	ImageView ivBy;
	@Bind(R.id.tv_by)
	TextView tvBy;
	@Bind(R.id.rl_scope)
	RelativeLayout rlScope;
	@Bind(R.id.iv_scope)
	ImageView ivScope;
	@Bind(R.id.tv_scope)
	TextView tvScope;
	@Bind(R.id.mchart)
	LineChart mchart;
	@Bind(R.id.lv)
	mListView lv;
	@Bind(R.id.rl_back)
	RelativeLayout rlBack;
	@Bind(R.id.rl_by)
	RelativeLayout rlBy;


	private View pviewtime;
	private PopupWindow poptime;
	private ListView lv_pop;
	/**
	 * Labels for the time popup; the server's time parameter is the label index plus one, so index
	 * 0 sends time=1.
	 */
	private String timeData[] = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
	/**
	 * Left column of the scope popup: index 0 shows the department list and index 1 the staff
	 * list, tracked by isdpart.
	 */
	private String[] scopeDatas = new String[]{"部门", "员工"};
	/**
	 * True while the matching popup is closed; onClick opens the popup when true and closes it
	 * when false.
	 */
	private boolean istimedown = true;
	private boolean isscopedown = true;
	private View pviewscope;
	private PopupWindow popscope;
	/**
	 * Holds at most one entry, the last picked time index; while empty, showTimePop highlights
	 * time - 1 instead.
	 */
	private List<Integer>
			mpos = new ArrayList<>();
	/**
	 * Scope filters sent with every getData call; a pick in the scope popup clears the other id,
	 * so after such a pick at most one is non-empty.
	 */
	private String depart_id;
	private String to_user_id;
	private String depart_name;
	private String to_user_name;
	/**
	 * One-based period index sent as the time parameter.
	 */
	private int time;
	private List<CluesIntoEntity.ResultBean.ListBean> mDatas;

	/**
	 * Each holds at most one remembered row of the right-hand list, row 0 included; a pick in one
	 * list clears the other.
	 */
	private List<Integer>
			mdepartpos = new ArrayList<>();
	private List<Integer>
			mstaffpos = new ArrayList<>();
	private ListView left_lv;
	private ListView right_lv;
	/**
	 * Which right-hand list the scope popup shows: departments when true, staff when false.
	 */
	private boolean isdpart = true;
	private DataInfoPopdepartAdapter departAdapter;
	private DataInfoPopstaffAdapter staffAdapter;

	/**
	 * Server records behind the pickers; the name lists hold a catch-all label at index 0, so list
	 * row p maps to record p - 1.
	 */
	List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
	List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
	private List<String>
			mdeparts = new ArrayList<>();

	private List<String>
			mstaffs = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_cluesinto_activity);
		ButterKnife.bind(this);
		// Both popups are built once here and reused; the show methods only rebind their content
		// on each opening.
		pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
		poptime = new PopupWindow(pviewtime, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop, null);
		popscope = new PopupWindow(pviewscope, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// An empty no-data text keeps the chart blank until the first response arrives.
		mchart.setNoDataText("");

		Bundle extras = getIntent().getExtras();
		// Extras must be present and time must lie between 1 and timeData.length, since the label
		// is timeData[time - 1]; time 3 shows the third label.
		time = extras.getInt("time");
		tvBy.setText(timeData[time - 1]);
		depart_id = extras.getString("depart_id");
		to_user_id = extras.getString("to_user_id");
		depart_name = extras.getString("depart_name");
		to_user_name = extras.getString("to_user_name");
		// When both names are present the staff name wins, because it is set second.
		if (StringUtils.notBlank(depart_name)) {
			tvScope.setText(depart_name);
		}
		if (StringUtils.notBlank(to_user_name)) {
			tvScope.setText(to_user_name);
		}
		// Both picker requests run asynchronously, so their lists stay empty until the responses
		// arrive.
		getDepart();
		getDepartson();
		// The header is added before getData sets any adapter, which ListView requires on older
		// Android versions.
		View head = LayoutInflater.from(this).inflate(R.layout.work_cluesinto_activity_lvhead, null);
		lv.addHeaderView(head);
		getData();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (poptime != null && poptime.isShowing()) {
			poptime.dismiss();
			clearstate();
			istimedown = true;
		}
		if (popscope != null && popscope.isShowing()) {
			popscope.dismiss();
			clearstate();
			isscopedown = true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Rebuilds the whole chart from mDatas after each successful getData, so it must run only
	 * after mDatas is set.
	 */
	private void initchart() {
		// no description text
		mchart.setDescription("");
		mchart.setDrawGridBackground(false);

		// 允许触摸手势和缩放
		mchart.setTouchEnabled(true);
		// 允许拖动
		mchart.setDragEnabled(true);
		// 允许缩放
		mchart.setScaleEnabled(true);
		// 允许x轴上的缩放
		mchart.setScaleXEnabled(true);
		// 禁止y轴上的缩放
		mchart.setScaleYEnabled(false);
		// 禁用/启用x和y轴上的捏缩放
		mchart.setPinchZoom(false);
		// 设置 双击缩放
		mchart.setDoubleTapToZoomEnabled(true);
		// 允许拖动时高亮
		mchart.setHighlightPerDragEnabled(true);
		//设置是否可以通过点击图表高亮显示值
		mchart.setHighlightPerTapEnabled(false);
		//设置图表的最大缩放级别
		mchart.getViewPortHandler().setMaximumScaleX(4f);

		// 重置缩放
		mchart.fitScreen();

		XAxis xAxis = mchart.getXAxis();
		// 将X轴显示在底部
		xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);

		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(0xFF333333);
		xAxis.setTextSize(14f);
		xAxis.setAxisLineWidth(0.5f);
		xAxis.setAxisLineColor(0xFFe5e5e5);//坐标线
		xAxis.setSpaceBetweenLabels(6);// 设置间隔距离
		// 避免剪裁第一个和最后一个标签
		xAxis.setAvoidFirstLastClipping(true);

		//隐藏右边Y轴
		mchart.getAxisRight().setEnabled(false);

		YAxis axisLeft = mchart.getAxisLeft();
		axisLeft.setDrawGridLines(false);
		axisLeft.setDrawAxisLine(false);
		axisLeft.setTextSize(14f);
		axisLeft.setTextColor(0xFF333333);
		axisLeft.setStartAtZero(true);//设置从原点开始绘制
		axisLeft.setLabelCount(4, true);
		axisLeft.setDrawGridLines(true);
		axisLeft.setGridLineWidth(0.5f);
		axisLeft.setGridColor(0xFFe5e5e5);

		//设置标注
		Legend legend = mchart.getLegend();
		legend.setTextColor(0xFFAAAAAA);
		legend.setTextSize(14f);
		legend.setXEntrySpace(20f);
		legend.setFormToTextSpace(10f);
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		legend.setFormSize(14f);

		//设置数据
		List<String> xvals = new ArrayList<>();
		// X labels come from each row's month, in list order.
		for (int i = 0; i < mDatas.size(); i++) {
			xvals.add(mDatas.get(i).getMonth());
		}

		List<Entry> yvals1 = new ArrayList<>();
		List<Entry> yvals2 = new ArrayList<>();
		for (int i = 0; i < mDatas.size(); i++) {
			// Counts arrive as strings and are parsed to float; Entry takes the value first and
			// the x index second, so entry i lines up with label i.
			float xval1 = Float.parseFloat(mDatas.get(i).getNewLeadCount());
			yvals1.add(new Entry(xval1, i));
			float xval2 = Float.parseFloat(mDatas.get(i).getChangeLeadCount());
			yvals2.add(new Entry(xval2, i));
		}
		//设置数据1  参数1：数据源 参数2：图例名称
		LineDataSet set1;
		set1 = new LineDataSet(yvals1, "新增线索数");
		//设置折线宽度值
		set1.setLineWidth(1.5f);
		//设置折线点的大小
		set1.setCircleSize(2.5f);
		set1.setCircleColor(0xFFFFB03A);
		set1.setColor(0xFFFFB03A);
		//在点击的时候是 是否要画线
		set1.setHighlightEnabled(false);
		// 是否绘制坐标数据
		set1.setDrawValues(false);

		LineDataSet set2;
		set2 = new LineDataSet(yvals2, "已转线索数");
		//设置折线宽度值
		set2.setLineWidth(1.5f);
		//设置折线点的大小
		set2.setCircleSize(2.5f);
		set2.setCircleColor(0xFF94D300);
		set2.setColor(0xFF94D300);
		//在点击的时候是 是否要画线
		set2.setHighlightEnabled(false);
		// 是否绘制坐标数据
		set2.setDrawValues(false);
		// Both sets share the same x labels: set1 plots new leads and set2 converted leads.
		List<LineDataSet> lineDataList = new ArrayList<>();
		lineDataList.add(set1);
		lineDataList.add(set2);
		LineData data = new LineData(xvals, lineDataList);
		// The visible-range limit that follows is applied after data is set, since the chart works
		// it out from the x values.
		mchart.setData(data);
		// 设置可见的最大范围
		mchart.setVisibleXRangeMaximum(4);

		//图表刷新
		mchart.invalidate();
	}

	/**
	 * Rebinds the reused time popup each time it opens.
	 */
	private void showTimePop() {
		View dview = pviewtime.findViewById(R.id.dview);
		lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);
		// Neither focusable nor outside-touchable, so it closes only through dview, a row pick,
		// the bar toggle or onTouchEvent.
		poptime.setFocusable(false);
		poptime.setOutsideTouchable(false);
		poptime.setBackgroundDrawable(new BitmapDrawable());
		lv_pop.setBackgroundResource(R.color.white);
		poptime.showAsDropDown(rlBy);
		dview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				poptime.dismiss();
				clearstate();
				istimedown = true;
			}
		});
		final DataInfoPoptimeAdapter adapter = new DataInfoPoptimeAdapter(CluesIntoActivity.this, timeData);
		lv_pop.setAdapter(adapter);
		// Highlights the last pick, or else the row for the intent's time; time 5 with no pick
		// highlights index 4.
		if (mpos.size() == 0) {
			adapter.setSelectedPosition(time - 1);
		} else {
			Integer integer = mpos.get(0);
			adapter.setSelectedPosition(integer);
		}
		lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A pick closes the popup, resets the bar, remembers the row and reloads; row 2
				// becomes time=3.
				poptime.dismiss();
				clearstate();
				istimedown = true;
				tvBy.setText(timeData[position]);
				mpos.clear();
				mpos.add(position);
				time = position + 1;
				getData();
			}
		});
	}

	/**
	 * Rebinds the reused scope popup: the left column chooses departments or staff, and the right
	 * column lists names with a catch-all row at 0.
	 */
	private void showScopePop() {
		View view = pviewscope.findViewById(R.id.view);
		left_lv = (ListView) pviewscope.findViewById(R.id.left_lv);
		right_lv = (ListView) pviewscope.findViewById(R.id.right_lv);
		popscope.setFocusable(false);
		popscope.setOutsideTouchable(false);
		popscope.setBackgroundDrawable(new BitmapDrawable());
		right_lv.setBackgroundResource(R.color.white);
		popscope.showAsDropDown(rlScope);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popscope.dismiss();
				clearstate();
				isscopedown = true;
			}
		});
		final DataInfoPopscropleftAdapter adapter = new DataInfoPopscropleftAdapter(this, scopeDatas);
		left_lv.setAdapter(adapter);

		// Restores the last column and row; setSelection scrolls the list so that the remembered
		// row is visible.
		if (isdpart) {
			adapter.changeSelected(0);
			departAdapter = new DataInfoPopdepartAdapter(this, mdeparts);
			right_lv.setAdapter(departAdapter);
			if (mdepartpos.size() == 0) {
				departAdapter.setSelectedPosition(0);
			} else {
				Integer integer = mdepartpos.get(0);
				departAdapter.setSelectedPosition(integer);
				right_lv.setSelection(integer);
			}
		} else {
			adapter.changeSelected(1);
			staffAdapter = new DataInfoPopstaffAdapter(this, mstaffs);
			right_lv.setAdapter(staffAdapter);
			if (mstaffpos.size() == 0) {
				staffAdapter.setSelectedPosition(0);
			} else {
				Integer integer = mstaffpos.get(0);
				staffAdapter.setSelectedPosition(integer);
				right_lv.setSelection(integer);
			}
		}

		right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popscope.dismiss();
				clearstate();
				isscopedown = true;
				// Row 0 clears the department filter and shows the placeholder label; row p above
				// 0 uses record p - 1 because of the inserted label.
				if (isdpart) {
					if (position == 0) {
						tvScope.setText("范围");
						depart_id = "";
					} else {
						tvScope.setText(mdeparts.get(position));
						depart_id = mdepartdatas.get(position - 1).getDepart_id();
					}
					// Remembers this row, forgets any staff pick and clears to_user_id, so the
					// reload filters by department alone.
					mdepartpos.clear();
					mdepartpos.add(position);
					if (mstaffpos != null) {
						mstaffpos.clear();
					}
					to_user_id = "";
					getData();
				} else {
					// The same mapping for staff: row 0 clears the user filter, row p uses staff
					// record p - 1.
					if (position == 0) {
						tvScope.setText("范围");
						to_user_id = "";
					} else {
						tvScope.setText(mstaffs.get(position));
						to_user_id = mstaffdatas.get(position - 1).getUser_id();
					}
					// Remembers the staff row, forgets any department pick and clears depart_id,
					// so the reload filters by user alone.
					mstaffpos.clear();
					mstaffpos.add(position);
					if (mdepartpos != null) {
						mdepartpos.clear();
					}
					depart_id = "";
					getData();
				}
			}
		});

		left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Switching columns only swaps the right list and restores its highlight; isdpart
				// changes here, but nothing is fetched until a right row is picked.
				adapter.changeSelected(position);
				if (position == 0) {
					departAdapter = new DataInfoPopdepartAdapter(CluesIntoActivity.this, mdeparts);
					right_lv.setAdapter(departAdapter);
					if (mdepartpos.size() == 0) {
						departAdapter.setSelectedPosition(0);
					} else {
						Integer integer = mdepartpos.get(0);
						departAdapter.setSelectedPosition(integer);
					}
					isdpart = true;
				} else if (position == 1) {
					staffAdapter = new DataInfoPopstaffAdapter(CluesIntoActivity.this, mstaffs);
					right_lv.setAdapter(staffAdapter);
					if (mstaffpos.size() == 0) {
						staffAdapter.setSelectedPosition(0);
					} else {
						Integer integer = mstaffpos.get(0);
						staffAdapter.setSelectedPosition(integer);
					}
					isdpart = false;
				}
			}
		});

		// Keeps the left highlight in step when the selection moves without a tap, such as through
		// key navigation.
		left_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				adapter.changeSelected(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Fetches the departments under the current user and company for the scope popup.
	 */
	private void getDepart() {
		Map<String, String> params = new HashMap<>();
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		String requesturl = "https://api.workboard.example/apis/data-board/son-depart";
		OkHttpUtils.get().url(requesturl).params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {

			}

			@Override
			public void onResponse(String s, int i) {
				String code = JSONObject.parseObject(s).getString("code");
				if (code.equals("200")) {
					String result = JSONObject.parseObject(s).getString("result");
					// The record list is replaced but mdeparts is appended to; onCreate calls this
					// once, which keeps name p matched to record p - 1.
					mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
					for (int j = 0; j < mdepartdatas.size(); j++) {
						String name = mdepartdatas.get(j).getName();
						mdeparts.add(name);
					}
					// The catch-all label goes in after the loop, shifting every name up one row.
					mdeparts.add(0, "不限");
				}
			}
		});


	}

	/**
	 * Fetches the staff under the current user and company, filling the staff picker the same way
	 * as getDepart.
	 */
	private void getDepartson() {
		Map<String, String> params = new HashMap<>();
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		String requesturl = "https://api.workboard.example/apis/data-board/son-staff";
		OkHttpUtils.get().url(requesturl).params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
			}

			@Override
			public void onResponse(String s, int i) {

				String code = JSONObject.parseObject(s).getString("code");
				if (code.equals("200")) {
					String result = JSONObject.parseObject(s).getString("result");
					// Same alignment as the departments: mstaffs is appended to and then gets the
					// catch-all label at row 0.
					mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
					for (int j = 0; j < mstaffdatas.size(); j++) {
						String name = mstaffdatas.get(j).getName();
						mstaffs.add(name);
					}
					mstaffs.add(0, "不限");
				}

			}
		});
	}

	/**
	 * Sends the current time, depart_id and to_user_id; a progress dialog stays up until the
	 * response or the error arrives.
	 */
	private void getData() {
		final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");
		Map<String, String> params = new HashMap<>();
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// The period index is sent as a decimal string.
		params.put("time", time + "");
		params.put("depart_id", depart_id);
		params.put("to_user_id", to_user_id);
		String requesturl = "https://api.workboard.example/apis/data-board/lead-change";
		OkHttpUtils.get().url(requesturl).params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				toast("请检查网络");
				dialog.dismiss();
			}

			@Override
			public void onResponse(String s, int i) {
				dialog.dismiss();
				String code = JSONObject.parseObject(s).getString("code");
				if (code.equals("200")) {
					// Totals are shown as received; the list then gets a new adapter and the chart
					// is rebuilt from the same rows.
					JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
					tvNewcluescount.setText(result.getString("sum_new_count"));
					tvYzcluescount.setText(result.getString("sum_change_count"));
					tvPercent.setText(result.getString("percent"));
					mDatas = JSON.parseArray(result.getString("list"), CluesIntoEntity.ResultBean.ListBean.class);
					lv.setAdapter(new CluesIntoAdapter(CluesIntoActivity.this, mDatas));
					initchart();
				}
			}
		});
	}

	@OnClick({R.id.rl_back, R.id.rl_by, R.id.rl_scope})
	public void onClick(View view) {
		// The time and scope bars toggle their popups; opening one resets both bars and closes the
		// other popup, so only one stays open.
		switch (view.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_by:
				clearstate();
				isscopedown = true;
				// istimedown true means the popup is closed: highlight the bar, open the popup,
				// then mark it open.
				if (istimedown) {
					tvBy.setTextColor(getResources().getColor(R.color.red));
					ivBy.setBackgroundResource(R.drawable.icon_shangjianotu);
					showTimePop();
					istimedown = false;
					if (popscope.isShowing()) {
						popscope.dismiss();
					}
				} else {
					poptime.dismiss();
					tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));
					ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
					istimedown = true;
				}
				break;
			case R.id.rl_scope:
				clearstate();
				istimedown = true;
				// Mirrors the time bar for the scope popup, using isscopedown.
				if (isscopedown) {
					tvScope.setTextColor(getResources().getColor(R.color.red));
					ivScope.setBackgroundResource(R.drawable.icon_shangjianotu);
					showScopePop();
					isscopedown = false;
					if (poptime.isShowing()) {
						poptime.dismiss();
					}
				} else {
					popscope.dismiss();
					tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
					ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
					isscopedown = true;
				}
				break;
		}
	}

	/**
	 * Resets only how both bars look; callers update istimedown and isscopedown themselves.
	 */
	private void clearstate() {
		ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
		tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));
		ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
		tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
	}
}
