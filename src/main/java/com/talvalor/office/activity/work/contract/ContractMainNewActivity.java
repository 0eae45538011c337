/*
 * Shows a paged list of contracts fetched from a server, filtered by an approval choice picked
 * from a drop-down popup and by sort, manager and status picks made in an advanced-filter panel.
 * Each filter pick only stores a code in one of the string fields manage, sort, status or choose.
 * refreshData then clears mList and resets page to 1, and LoadData sends those codes as query
 * parameters and appends the parsed rows to mList, which the inner adapter shares by reference.
 * Pull-to-refresh reruns LoadData, while pulling up increments page and calls LoadMoreData to
 * append further rows. Tapping a row either opens the contract detail screen or returns the
 * contract id and code to the caller, depending on the "flag" extra of the launching intent.
 */
package com.talvalor.office.activity.work.contract;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ContractMainListBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.talvalor.office.util.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContractMainNewActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {

	private TextView tv_title;
	private LinearLayout ll_goback;
	private LinearLayout ll_listview;
	private LinearLayout ll_right_img;
	private ImageView img_right_add;
	private XListView listview;
	private TextView tv_status;
	/**
	 * Launch mode read from the "flag" extra. "1" makes a row tap open the detail screen and "2"
	 * makes it return the row to the caller; any other value, including null when the extra is
	 * absent, leaves row taps doing nothing.
	 */
	String flag = "";
	private LinearLayout ly_all_status;
	private LinearLayout ll_gaoji;
	private TextView tv_high_choose;
	private RelativeLayout ll_gaoji_choose;
	private RelativeLayout ll_confirm;
	private RelativeLayout ll_reset;
	private TextView tv_order;
	private TextView tv_fzr;
	private TextView tv_check_status;
	private LinearLayout ly_order;
	private LinearLayout ly_fzr;
	private LinearLayout ll_status;
	private ImageView img_01, img_02;
	private LinearLayout ll_noData;
	/**
	 * Rows loaded so far. The adapter holds this same list object, so clearing or appending here
	 * changes what the list shows once notifyDataSetChanged runs.
	 */
	List<ContractMainListBean> mList = new ArrayList<ContractMainListBean>();
	ViewGroup.LayoutParams para;
	String type = "";
	private MyAdapter adapter;
	/**
	 * Filter codes sent with every list request: manage as "manager", sort as "sort", status as
	 * "status" and choose as "examine_status". An empty string is sent when nothing is picked,
	 * except that the reset button sets status to "0".
	 */
	String manage = "";
	String sort = "";
	String status = "";
	String choose = "";
	/**
	 * Toggle flags for the two header tabs; true means the tab is closed and the next tap opens
	 * it. Opening either tab sets the other flag back to true, so at most one tab shows its red
	 * open state.
	 */
	boolean isHigh = true;

	boolean isStatus = true;
	/**
	 * Current page for load-more. It starts at 1, is incremented before each load-more request and
	 * is decremented again if that request fails.
	 */
	int page = 1;
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contract_main01);
		// The flag is read once here and consulted later by every row click listener.
		flag = getIntent().getStringExtra("flag");
		initView();
		screenWidth = MathUtil.getPhonePX(ContractMainNewActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on first start and on every return to this screen, for example after adding a
		// contract, so the list is always reloaded from page 1. The adapter is only created once a
		// row has been parsed, so a non-empty mList means adapter is set and can be notified.
		if (mList.size() != 0) {
			mList.clear();
			adapter.notifyDataSetChanged();
		}

		refreshData();
	}

	private void initView() {
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_right_img = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		ll_right_img.setVisibility(View.VISIBLE);
		img_right_add = (ImageView) findViewById(R.id.titlebar_right_Img);
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("合同");
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		ll_listview = (LinearLayout) findViewById(R.id.ll_listview);
		listview = (XListView) findViewById(R.id.lv);
		ll_gaoji = (LinearLayout) findViewById(R.id.ll_gaoji);
		ll_status = (LinearLayout) findViewById(R.id.ll_status);
		tv_status = (TextView) findViewById(R.id.tv_status);
		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);

		ll_gaoji_choose = (RelativeLayout) findViewById(R.id.ll_gaoji_choose);
		ly_order = (LinearLayout) findViewById(R.id.ly_order);
		ly_fzr = (LinearLayout) findViewById(R.id.ly_fzr);
		ly_all_status = (LinearLayout) findViewById(R.id.ly_all_status);
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_fzr = (TextView) findViewById(R.id.tv_fzr);
		tv_check_status = (TextView) findViewById(R.id.tv_check_status);
		tv_high_choose = (TextView) findViewById(R.id.tv_high_choose);
		ll_reset = (RelativeLayout) findViewById(R.id.ll_reset);
		ll_confirm = (RelativeLayout) findViewById(R.id.ll_confirm);

		ll_goback.setOnClickListener(this);
		ll_right_img.setOnClickListener(this);

		ll_gaoji.setOnClickListener(this);
		ll_status.setOnClickListener(this);
		ly_order.setOnClickListener(this);
		ly_fzr.setOnClickListener(this);
		ly_all_status.setOnClickListener(this);
		ll_reset.setOnClickListener(this);
		ll_confirm.setOnClickListener(this);

		// Enables the pull-up footer; because this activity is the listener, pulls come back to
		// onRefresh and onLoadMore.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	/**
	 * Returns the selected contract to the calling activity.
	 */
	private void goBace(String key, String val) {
		Intent inPos = new Intent();
		inPos.putExtra("key", key);
		inPos.putExtra("val", val);
		// The caller reads the contract id under "key" and the contract code under "val", as
		// passed by the row click when flag is "2".
		this.setResult(RESULT_OK, inPos);
		this.finish();
	}

	/**
	 * Puts both header tabs back to their grey closed look and marks both as closed. It leaves the
	 * filter codes untouched.
	 */
	private void clearDate() {
		tv_status.setTextColor(getResources().getColor(R.color.tv_color_03));
		img_01.setImageResource(R.drawable.gary_xia);

		tv_high_choose.setTextColor(getResources().getColor(R.color.tv_color_03));
		img_02.setImageResource(R.drawable.gary_xia);

		isStatus = true;
		isHigh = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			ActivityUtil.startActivity(ContractMainNewActivity.this,
					AddNewContractActivity.class);
			break;
		// The first tap highlights the status tab, closes the advanced panel, shows the list and
		// opens the approval popup under the tab. The next tap only greys the tab out again.
		case R.id.ll_status:
			if (isStatus) {
				tv_status.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				img_01.setImageResource(R.drawable.red_up);

				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_02.setImageResource(R.drawable.gary_xia);

				isHigh = true;
				isStatus = false;
				ll_listview.setVisibility(View.VISIBLE);
				ll_gaoji_choose.setVisibility(View.GONE);
				showPopupWindow(v);
			} else {
				tv_status.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_01.setImageResource(R.drawable.gary_xia);
				isHigh = true;
				isStatus = true;
			}
			break;
		// Opening the advanced tab swaps the list area for the filter panel and hides the no-data
		// view. Closing it swaps back without reloading, so any unconfirmed picks stay stored but
		// are not applied.
		case R.id.ll_gaoji:
			if (isHigh) {

				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				img_02.setImageResource(R.drawable.red_up);

				ll_listview.setVisibility(View.GONE);
				ll_gaoji_choose.setVisibility(View.VISIBLE);
				ll_noData.setVisibility(View.GONE);

				tv_status.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_01.setImageResource(R.drawable.gary_xia);
				isHigh = false;
				isStatus = true;
			} else {
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_02.setImageResource(R.drawable.gary_xia);
				isHigh = true;
				isStatus = true;
				ll_listview.setVisibility(View.VISIBLE);
				ll_gaoji_choose.setVisibility(View.GONE);
			}
			break;
		case R.id.ly_order:
			dialogOrderBy();
			break;
		case R.id.ly_fzr:
			dialogFzrCheck();
			break;
		case R.id.ly_all_status:
			dialogCheckStatus();
			break;
		// Clears the three panel labels and their codes, and also choose, so the next confirm
		// sends no approval filter.
		case R.id.ll_reset:
			tv_order.setText("");
			sort = "";
			tv_fzr.setText("");
			manage = "";
			tv_check_status.setText("");
			status = "0";
			choose = "";
			break;
		// refreshData starts an asynchronous request, so the panel closes and the views below
		// change before the response arrives. LoadData later sets the list or no-data visibility
		// from the result.
		case R.id.ll_confirm:
			refreshData();

			tv_high_choose.setTextColor(getResources().getColor(
					R.color.tv_color_03));
			img_02.setImageResource(R.drawable.gary_xia);
			isHigh = true;
			isStatus = true;
			ll_listview.setVisibility(View.VISIBLE);
			ll_gaoji_choose.setVisibility(View.GONE);
			ll_noData.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a dialog with three sort options. Picking one stores code "1", "2" or "3" in sort and
	 * copies the option's trimmed text into tv_order; nothing reloads until the confirm button is
	 * pressed. The cancel entry and the select_Gender_V view only close the dialog.
	 */
	private void dialogOrderBy() {
		View view = View.inflate(this, R.layout.dialog_order, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_cj);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_sx);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_dq);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = view.findViewById(R.id.select_Gender_V);
		para = tv_01.getLayoutParams();
		final Dialog dialog = new Dialog(ContractMainNewActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sort = "1";
				tv_order.setText(tv_01.getText().toString().trim());
				dialog.cancel();

			}
		});

		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sort = "2";
				tv_order.setText(tv_02.getText().toString().trim());
				dialog.cancel();
			}
		});

		tv_03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sort = "3";
				tv_order.setText(tv_03.getText().toString().trim());
				dialog.cancel();
			}
		});

		tv_04.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		v.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	/**
	 * Same pattern as the sort dialog, but the three options store "1", "2" or "3" in manage and
	 * show their text in tv_fzr.
	 */
	private void dialogFzrCheck() {
		View view = View.inflate(this, R.layout.dialog_fzr, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_fz);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_gl);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_qy);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = view.findViewById(R.id.select_Gender_V);
		para = tv_01.getLayoutParams();
		final Dialog dialog = new Dialog(ContractMainNewActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manage = "1";
				tv_fzr.setText(tv_01.getText().toString().trim());
				dialog.cancel();

			}
		});

		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manage = "2";
				tv_fzr.setText(tv_02.getText().toString().trim());
				dialog.cancel();
			}
		});

		tv_03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manage = "3";
				tv_fzr.setText(tv_03.getText().toString().trim());
				dialog.cancel();
			}
		});

		tv_04.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		v.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	/**
	 * Same pattern with four options, storing "1" to "4" in status and showing the text in
	 * tv_check_status. These are the same codes the row adapter turns into status labels.
	 */
	private void dialogCheckStatus() {
		View view = View.inflate(this, R.layout.dialog_status, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_wkp);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_ykp);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_yhk);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_yzf);
		final TextView tv_05 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = view.findViewById(R.id.select_Gender_V);
		para = tv_01.getLayoutParams();
		final Dialog dialog = new Dialog(ContractMainNewActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				status = "1";
				tv_check_status.setText(tv_01.getText().toString().trim());
				dialog.cancel();

			}
		});

		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				status = "2";
				tv_check_status.setText(tv_02.getText().toString().trim());
				dialog.cancel();
			}
		});

		tv_03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				status = "3";
				tv_check_status.setText(tv_03.getText().toString().trim());
				dialog.cancel();
			}
		});

		tv_04.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				status = "4";
				tv_check_status.setText(tv_04.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_05.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		v.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	/**
	 * popupwindow
	 */
	@SuppressWarnings("deprecation")
	private void showPopupWindow(View v) {
		// Builds the approval drop-down anchored to the tab that was tapped. It is focusable, and
		// its four options each apply an approval filter at once, unlike the advanced panel.
		View view = LayoutInflater.from(this).inflate(
				R.layout.detail_dialog_contract, null);
		Intent inPos = new Intent();
		final PopupWindow popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
		LinearLayout ly_edit = (LinearLayout) view.findViewById(R.id.ly_edit);
		LinearLayout ly_01 = (LinearLayout) view.findViewById(R.id.ly_01);
		LinearLayout ly_02 = (LinearLayout) view.findViewById(R.id.ly_02);
		LinearLayout ly_03 = (LinearLayout) view.findViewById(R.id.ly_03);
		View view_01 = (View) view.findViewById(R.id.v_01);
		View view_02 = (View) view.findViewById(R.id.v_02);
		View view_03 = (View) view.findViewById(R.id.v_03);

		// The current tab label decides which option row and divider are hidden. For example, when
		// the label equals the text set by tv_01, ly_edit and view_01 are hidden. A label matching
		// none of the four texts leaves every row as the layout defines it.
		String statusType = tv_status.getText().toString().trim();
		if ("全部".equals(statusType)) {
			ly_edit.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);

			ly_01.setVisibility(View.VISIBLE);
			view_02.setVisibility(View.VISIBLE);

			ly_02.setVisibility(View.VISIBLE);
			view_03.setVisibility(View.VISIBLE);

			ly_03.setVisibility(View.VISIBLE);

		} else if ("待审批".equals(statusType)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);

			ly_01.setVisibility(View.GONE);
			view_02.setVisibility(View.GONE);

			ly_02.setVisibility(View.VISIBLE);
			view_03.setVisibility(View.VISIBLE);

			ly_03.setVisibility(View.VISIBLE);
		} else if ("已同意".equals(statusType)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);

			ly_01.setVisibility(View.VISIBLE);
			view_02.setVisibility(View.VISIBLE);

			ly_02.setVisibility(View.GONE);
			view_03.setVisibility(View.GONE);

			ly_03.setVisibility(View.VISIBLE);
		} else if ("不同意".equals(statusType)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);

			ly_01.setVisibility(View.VISIBLE);
			view_02.setVisibility(View.VISIBLE);

			ly_02.setVisibility(View.VISIBLE);
			view_03.setVisibility(View.VISIBLE);

			ly_03.setVisibility(View.GONE);
		}

		// Every option follows the same steps: set the tab label, set choose to "0", "1", "2" or
		// "3", clear the sort, manage and status codes, reset the tabs, reload from page 1 and
		// dismiss. This means an approval pick discards any advanced-panel filters.
		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_status.setText("全部");
				choose = "0";
				sort = "";
				manage = "";
				status = "";
				clearDate();
				refreshData();
				popupWindow.dismiss();
			}
		});

		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_status.setText("待审批");
				choose = "1";
				sort = "";
				manage = "";
				status = "";
				clearDate();
				refreshData();
				popupWindow.dismiss();
			}
		});

		tv_03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choose = "2";
				tv_status.setText("已同意");
				sort = "";
				manage = "";
				status = "";
				clearDate();
				refreshData();
				popupWindow.dismiss();
			}
		});

		tv_04.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choose = "3";
				sort = "";
				manage = "";
				status = "";
				tv_status.setText("不同意");
				clearDate();
				refreshData();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		// Any touch on the popup resets both tabs. Returning false leaves the touch unconsumed, so
		// option clicks still run.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				clearDate();
				return false;
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_del));
		// Drops the popup below the anchor, offset 8 px right and 12 px down.
		popupWindow.showAsDropDown(v, 8, 12);
	}

	/**
	 * Requests the first page using the current filter codes and appends the result to mList.
	 * Callers clear mList first, so the list shows only this page.
	 */
	private void LoadData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.contracts.example/apis/crm/contract/contract-list";
		// User and company ids come from SharedPrefUtil, so they must be stored before this screen
		// loads.
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("manager", manage);
		params.put("sort", sort);
		params.put("status", status);
		params.put("examine_status", choose);
		// Page is fixed at 1 here, whatever the page field holds.
		params.put("page", 1);
		// The blocking progress dialog is dismissed on the first line of both callbacks, whether
		// the request succeeds or fails.
		final ProgressDialog dlg = ProgressDialog.show(
				ContractMainNewActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// "result" is read before the success check, so a response without that array
					// throws into the catch below and leaves the list and views unchanged.
					JSONArray result = obj.getJSONArray("result");
					if (JsonUtil.isSuccess(obj)) {
						for (int i = 0; i < result.length(); i++) {
							JSONObject itemObj = result.getJSONObject(i);
							ContractMainListBean applelist = new ContractMainListBean();
							applelist.setContract_code(itemObj
									.getString("contract_code"));
							applelist.setDue_time(itemObj.getString("due_time"));
							applelist.setId(itemObj.getString("id"));
							applelist.setPrice(itemObj.getString("price"));
							applelist.setApply_time(itemObj
									.getString("apply_time"));
							applelist.setExamine_status(itemObj
									.getString("examine_status"));
							applelist.setUsername(itemObj.getString("username"));
							applelist.setStatus(itemObj.getString("status"));
							applelist.setUser_id(itemObj.getString("user_id"));
							applelist.setCustorm_id(itemObj
									.getString("custorm_id"));
							applelist.setCreated_at(itemObj
									.getString("created_at"));
							// Each parsed row is appended to the shared list before the adapter is
							// rebuilt over it. A missing field in any item throws and stops
							// parsing at that item, keeping the rows added so far.
							mList.add(applelist);
							adapter = new MyAdapter(
									ContractMainNewActivity.this, mList);
							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						// An empty page shows the no-data view. Either way the advanced panel is
						// hidden, because a load can start while that panel is open.
						if (mList.size() == 0) {

							ll_noData.setVisibility(View.VISIBLE);
							ll_listview.setVisibility(View.GONE);

							ll_gaoji_choose.setVisibility(View.GONE);
						} else {
							ll_noData.setVisibility(View.GONE);
							ll_listview.setVisibility(View.VISIBLE);

							ll_gaoji_choose.setVisibility(View.GONE);
						}
					} else {

						// A response that JsonUtil rejects as unsuccessful also shows the no-data
						// view.
						ll_noData.setVisibility(View.VISIBLE);
						ll_listview.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On a network or HTTP failure the dialog is closed and the list stays as it was.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Same request as LoadData, but it sends the current page number and appends to mList without
	 * clearing it. Pages therefore accumulate in order, for example page 1 followed by page 2.
	 */
	private void LoadMoreData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.contracts.example/apis/crm/contract/contract-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("manager", manage);
		params.put("sort", sort);
		params.put("status", status);
		params.put("examine_status", choose);
		params.put("page", page);
		final ProgressDialog dlg = ProgressDialog.show(
				ContractMainNewActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JSONArray result = obj.getJSONArray("result");
					// When JsonUtil reports failure, nothing changes here and page keeps its
					// incremented value.
					if (JsonUtil.isSuccess(obj)) {
						for (int i = 0; i < result.length(); i++) {
							JSONObject itemObj = result.getJSONObject(i);
							ContractMainListBean applelist = new ContractMainListBean();
							applelist.setContract_code(itemObj
									.getString("contract_code"));
							applelist.setDue_time(itemObj.getString("due_time"));
							applelist.setId(itemObj.getString("id"));
							applelist.setPrice(itemObj.getString("price"));
							applelist.setUsername(itemObj.getString("username"));

							applelist.setApply_time(itemObj
									.getString("apply_time"));

							applelist.setExamine_status(itemObj
									.getString("examine_status"));
							applelist.setStatus(itemObj.getString("status"));
							applelist.setUser_id(itemObj.getString("user_id"));
							applelist.setCustorm_id(itemObj
									.getString("custorm_id"));
							applelist.setCreated_at(itemObj
									.getString("created_at"));
							mList.add(applelist);
							adapter = new MyAdapter(
									ContractMainNewActivity.this, mList);
							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}

						// Keep the newly loaded page in view
						if (1 != page) {
							listview.setSelection(listview.getCount());
						}
						// mList is already the adapter's data list, so this mainly triggers one
						// more redraw after the scroll.
						adapter.update(mList);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// Rolling page back means the next pull asks for the same page again rather than
				// skipping it.
				page = page - 1;
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Shows the server's "message" text. A body that is not JSON or that lacks
					// "message" is caught and only logged.
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Resets to page 1 and reloads with the current filters. The size check keeps adapter from
	 * being touched before the first load has created it.
	 */
	private void refreshData() {
		if (mList.size() != 0) {
			mList.clear();
			adapter.notifyDataSetChanged();
		}
		page = 1;
		LoadData();
	}

	/**
	 * Stops both the pull-down header and the pull-up footer animations.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// The 500 ms delay runs through mHandler. LoadData is asynchronous, so onLoad stops the
		// indicator as soon as the request starts, not when the rows arrive. adapter can still be
		// null here if no row was ever loaded, hence the check.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				mList.clear();
				page = 1;
				if (adapter != null) {
					adapter.clear();
				}
				LoadData();

				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {

		// page is incremented before the request. LoadMoreData's failure handler undoes this.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = page + 1;
				LoadMoreData();
				onLoad();
			}
		}, 500);
	}

	/**
	 * Holds one row's child views, stored as the row view's tag so that recycled rows skip
	 * findViewById.
	 */
	private class viewHolder {
		TextView tv_time;
		TextView item_con_num;
		TextView item_custorm;
		TextView item_con_money;
		TextView item_tv_date;
		TextView tv_status;
		ImageView img_status;
	}

	/**
	 * Binds contract rows to the list item layout. data starts as the activity's mList, so the two
	 * share one list.
	 */
	class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ContractMainListBean> data;

		public MyAdapter(Context mcontext, List<ContractMainListBean> mlist) {
			mContext = mcontext;
			data = mlist;
		}

		/**
		 * Empties the shared list, which also empties mList, and notifies through the activity's
		 * adapter field.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();

		}

		/**
		 * Replaces the list reference the adapter reads; with mList passed in, the contents stay
		 * the same.
		 */
		public void update(List<ContractMainListBean> uplist) {
			
			data = uplist;

			notifyDataSetChanged();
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
			// Ids are just positions, so they are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ContractMainListBean item = (ContractMainListBean) getItem(position);
			viewHolder vh = null;
			// A null convertView means a new row is inflated and its holder created; otherwise the
			// holder is taken from the recycled view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_new_contract_list, null);
				vh = new viewHolder();

				vh.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				vh.item_con_num = (TextView) convertView
						.findViewById(R.id.item_con_num);
				vh.item_custorm = (TextView) convertView
						.findViewById(R.id.item_custorm);
				vh.item_con_money = (TextView) convertView
						.findViewById(R.id.item_con_money);
				vh.item_tv_date = (TextView) convertView
						.findViewById(R.id.item_tv_date);
				vh.tv_status = (TextView) convertView
						.findViewById(R.id.tv_status);
				vh.img_status = (ImageView) convertView
						.findViewById(R.id.img_status);
				convertView.setTag(vh);
			} else {
				vh = (viewHolder) convertView.getTag();
			}

			if (item != null) {
				vh.item_con_num.setText(item.getContract_code());
				vh.item_custorm.setText(item.getUsername());
				vh.tv_time.setText(item.getCreated_at());
				// The price string is shown with ".00" appended, so "1500" becomes "1500.00".
				vh.item_con_money.setText(item.getPrice() + ".00");
				vh.item_tv_date.setText(item.getApply_time());
				// Status codes "1" to "4" map to the four status labels. Any other value leaves
				// whatever text the recycled view had before.
				if ("1".equals(item.getStatus())) {
					vh.tv_status.setText("未开票");
				} else if ("2".equals(item.getStatus())) {
					vh.tv_status.setText("已开票");
				} else if ("3".equals(item.getStatus())) {
					vh.tv_status.setText("已回款");
				} else if ("4".equals(item.getStatus())) {
					vh.tv_status.setText("已作废");
				}
				// Approval codes "0", "1" and "2" pick the matching badge image. Other values
				// leave the recycled image unchanged.
				if ("0".equals(item.getExamine_status())) {
					vh.img_status.setImageResource(R.drawable.con_waitapproval);
				} else if ("1".equals(item.getExamine_status())) {
					vh.img_status.setImageResource(R.drawable.con_agree);
				} else if ("2".equals(item.getExamine_status())) {
					vh.img_status.setImageResource(R.drawable.con_unagree);
				}
			}
			// The listener is set again on every bind, so a recycled row always acts on its
			// current item.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if ("1".equals(flag)) {
						String contract_id = item.getId();
						String custorm_id = item.getCustorm_id();
						String user_id = item.getUser_id();
						Intent intent = new Intent();
						intent.putExtra("item_id", contract_id);
						intent.putExtra("userid", user_id);
						intent.putExtra("custorm_id", custorm_id);
						// The detail screen receives the contract, owner and customer ids plus a
						// fixed type of "21".
						intent.putExtra("type", "21");
						intent.setClass(mContext,
								ContractDetailNewActivity.class);
						startActivity(intent);
					} else if ("2".equals(flag)) {

						goBace(item.getId(), item.getContract_code());
					}

				}
			});
			return convertView;
		}
	}
}
