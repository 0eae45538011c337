/*
 * Shows the details of one document-borrowing request and its approval trail. The request ids come
 * from the launching Intent, and an HTTP GET fetches the detail, which fills the text fields and a
 * RecyclerView timeline built from the response's "users" array. The returned status decides which
 * of the approval bar, the resubmit link and the warning banner are visible; it is also kept in a
 * field the title-bar menu reads later. Editing, agreeing and disagreeing all open child screens
 * with request code 200, and a RESULT_OK from any of them is passed up before this screen closes.
 * Deletion goes through a confirmation dialog and then a POST.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BigImageActivity;
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.HttpUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements OnClickListener so a single switch in onClick handles the title bar, banner, detail,
 * approve and delete views registered in initView.
 */
public class CitifiBorrowCardApplyNewDetailActivity extends BaseActivity implements OnClickListener{

	private TextView title,tv_apply_time,tv_reason,tv_type_name,tv_usedate,tv_guihuandate,tv_document_no,tv_applyPerson,apply_name;
	private LinearLayout ly_goback,ly_right,ly_01,ll_noData,ly_cancle,ly_check_detail,ll_approval,ll_go_change;
	private View view_02;
	private RelativeLayout rl_warning,rl_warning01;
	private ScrollView view_sc;
	private RecyclerView rvTrace;
	private Button mTv_delete;
	private ImageView img_right;
	private ImageCircleView img_head;
	
	/**
	 * initData overwrites several of these with Intent extras, which are null when absent; every
	 * check compares a literal against the field, so a null just fails the comparison. status
	 * stays "" until LoadData succeeds.
	 */
	String item_id="",userid="",status="",workflow_id="",workflow_node_userid="",flag="",work_id="",work_name="";
	
	private TraceListAdapter adapter;
	/**
	 * Shared by every row: each bindHolder call that has images overwrites it, so bindHolder
	 * copies it into a final local for its click listeners.
	 */
	String[] imgStr;
	/**
	 * Replaced by the parsed "users" list on each successful load; the adapter reads its size to
	 * find the last row.
	 */
	private List<Item> mList = new ArrayList<Item>();
	String node_name_id = "",node_name = "";
	/**
	 * Filled from the response's "error" field and shown as the title of the detail dialog; it
	 * stays "" if the load fails or stops early.
	 */
	String error ="";
	/**
	 * Taken from the "type" extra; delete() does nothing while it is null.
	 */
	private String mType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState_) {
		super.onCreate(savedInstanceState_);
		setContentView(R.layout.activity_citifyborrow_card_apply_new_detail);
		// initData must run before LoadData because item_id is sent in the request, and initView
		// must too because the response callback writes into the views.
		initData();
		initView();
		LoadData();

	}

	private void initData() {
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		mType = getIntent().getStringExtra("type");
		// The workflow extras are read only when flag is non-empty; otherwise work_id and
		// work_name stay "" and are forwarded as "" by the agree and disagree branches.
		if (!TextUtils.isEmpty(flag)) {
			work_id = getIntent().getStringExtra("workflow_id");
			work_name = getIntent().getStringExtra("workflow_node_userid");
		}
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("证件借用详情");
		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		img_head = (ImageCircleView) findViewById(R.id.img_icon);
		apply_name = (TextView) findViewById(R.id.tv_apply_name);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_usedate = (TextView) findViewById(R.id.tv_usedate);
		tv_guihuandate = (TextView) findViewById(R.id.tv_guihuandate);
		ly_01 = (LinearLayout) findViewById(R.id.ll);
		view_02 = (View) findViewById(R.id.view_02);
		tv_document_no = (TextView) findViewById(R.id.tv_document_no);
		tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
		rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
		rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
		ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
		ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
		rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
		mTv_delete = (Button) findViewById(R.id.tv_delete);
		mTv_delete.setOnClickListener(this);
		ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
		ll_go_change.setOnClickListener(this);

		ly_right.setOnClickListener(this);
		ly_cancle.setOnClickListener(this);
		ly_check_detail.setOnClickListener(this);
		// Opens the update screen with request code 200, the same code the approval screens use,
		// so onActivityResult treats a finished edit like a finished approval.
		findViewById(R.id.tv_change).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("userid", userid);
				intent.putExtra("item_id", item_id);
				intent.setClass(CitifiBorrowCardApplyNewDetailActivity.this, UpdataCitifutyBorrowCardApplyNewActivity.class);
				startActivityForResult(intent, 200);
			}
		});
	}

	/**
	 * Builds a focusable drop-down menu under the given anchor. Its edit row is shown only for
	 * status "0", and its two text items either close this screen or start the delete
	 * confirmation.
	 */
	private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(
				R.layout.detail_dialog, null);
      //获取intent对象
    	final Intent intent = new Intent();
    	
       final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
     
        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
        View view_01 = (View) contentView.findViewById(R.id.v_01);
        
        // status is still "" if the menu is opened before the detail has loaded, so in that case
        // the edit row is hidden.
        if ("0".equals(status)) {
        	ly_edit.setVisibility(View.VISIBLE);
           	view_01.setVisibility(View.VISIBLE);
		}else {
			ly_edit.setVisibility(View.GONE);
           	view_01.setVisibility(View.GONE);
		}
        
        tv_01.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				popupWindow.dismiss();
			}
		});
        
        tv_02.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogDetele();
				popupWindow.dismiss();
			}
		});
        
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        
	    // 所以这里必须要加一个背景，否则点击外部无法dismiss
	    popupWindow.setBackgroundDrawable(getResources().getDrawable(
	    		R.drawable.pop_bg));
	    // The offsets shift the menu 110 px left and 10 px down from the anchor's bottom-left
	    // corner.
	    popupWindow.showAsDropDown(view,-110,10);
    }
	
	private void LoadData(){
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is 5000 ms; on expiry the request ends in onFailure, which shows the network
		// toast.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.office-demo.example/apis/paper/paper-detail02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", item_id);
		// Dismissed in both callbacks so the spinner never outlives the request.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));

					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// Each field is written only when it is non-empty, so the layout's default
						// text stays otherwise. org.json's getString throws when a key is missing,
						// which skips every later step of the fill; the exception is caught below.
						if (!"".equals(result.getString("name"))) {
							apply_name.setText(result.getString("name"));
						}
						if (!"".equals(result.getString("created_at"))) {
							tv_apply_time.setText(result
									.getString("created_at"));
						}
						
						if (!"".equals(result.getString("head_pic"))) {
							// head_pic is a relative path and is appended to the server root
							// before Picasso loads it.
							Picasso.with(CitifiBorrowCardApplyNewDetailActivity.this)
							.load("http://app.office-demo.example/" + result.getString("head_pic"))
							.into(img_head);
						}
						
						if (!"".equals(result.getString("paper_type_name"))) {
							tv_type_name.setText(result
									.getString("paper_type_name"));
						}

						if (!"".equals(result.getString("user_time"))) {
							tv_usedate.setText(result.getString("user_time"));
						}
						if (!"".equals(result.getString("return_time"))) {
							tv_guihuandate.setText(result
									.getString("return_time"));
						}
						if (!"".equals(result.getString("remark"))) {
							tv_reason.setText(result.getString("remark"));
						}

						// An empty bill_id hides the document-number row together with its
						// divider.
						if ("".equals(result.getString("bill_id"))) {
							ly_01.setVisibility(View.GONE);
							view_02.setVisibility(View.GONE);
						} else {
							tv_document_no.setText(result
									.getString("bill_id"));
						}
												
						// fastjson maps each element of the "users" array onto Item by matching
						// public field names; a fresh adapter and layout manager are installed on
						// each load.
						mList = JSON.parseArray(result.getString("users"),
								Item.class);
						adapter = new TraceListAdapter(CitifiBorrowCardApplyNewDetailActivity.this,
								mList);
						rvTrace.setLayoutManager(new LinearLayoutManager(
								CitifiBorrowCardApplyNewDetailActivity.this));
						rvTrace.setAdapter(adapter);
						// Stored for showPopupWindow. From the labels, the codes are "0" under
						// review, "1" agreed and "2" disagreed; any other value changes no
						// visibility.
						status = result.getString("status");
						if ("0".equals(result.getString("status"))) {
							tv_applyPerson.setText("审核中");
							findViewById(R.id.ll_go_change).setVisibility(View.GONE);
							rl_warning.setVisibility(View.GONE);
							//控制审批按钮
							if ("0".equals(flag)) {
								if ("0".equals(result.getString("is_shenpi_ren"))) {
									findViewById(R.id.ll_approval).setVisibility(View.GONE);
								}else {
									findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
									findViewById(R.id.v).setVisibility(View.VISIBLE);
								}
							}
							
						} else if ("1".equals(result.getString("status"))) {
							tv_applyPerson.setText("已同意");
							findViewById(R.id.ll_go_change).setVisibility(View.GONE);
							ll_approval.setVisibility(View.GONE);
							rl_warning.setVisibility(View.GONE);
						} else if("2".equals(result.getString("status"))){
							tv_applyPerson.setText("不同意");
							ll_approval.setVisibility(View.GONE);
							// The warning banner and resubmit link appear only when the current
							// user is the applicant of the rejected request.
							if (SharedPrefUtil.getUserID().equals(result.getString("user_id"))) {
								rl_warning.setVisibility(View.VISIBLE);
								findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
							}
						}
						// Read last, so a missing key earlier in the fill leaves error at "".
						error = result.getString("error");
					} else {
						// When the server does not report success, the content and approval bar
						// are hidden and the empty placeholder is shown instead.
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					// A parse failure is only logged, so the screen keeps whatever fields were
					// filled before it.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(CitifiBorrowCardApplyNewDetailActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	/**
	 * Asks for confirmation. The right button calls deleteData and then closes the dialog; the
	 * left button only closes it.
	 */
	private void dialogDetele() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});

		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteData();
				dialog.cancel();
			}
		});

	}
	
	/**
	 * POSTs the request id as paper_id. No timeout is set here, so the client's default applies.
	 */
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.office-demo.example/apis/paper/delete-paper";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("paper_id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// RESULT_OK tells the launching screen that the request is gone before
						// this one closes.
						setResult(RESULT_OK);
						finish();
					} else {
						JsonUtil.toastWrongMsg(CitifiBorrowCardApplyNewDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2 ,Throwable arg3) {
				// Reads the server's "message" from the error body. If the body is null or not
				// JSON, the exception is caught and no toast appears.
				dlg.dismiss();
				JSONObject json;
				try {
					json = new JSONObject(new String(arg2));
					String msg = json.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode_, int resultCode_,
			Intent data_) {
		super.onActivityResult(requestCode_, resultCode_, data_);
		// Request code 200 covers both the edit screen and the approval screens: RESULT_OK from
		// either is passed up and closes this screen. Any other result leaves it open without
		// reloading.
		if (resultCode_ == RESULT_OK) {
			switch (requestCode_) {
			case 200:
				setResult(RESULT_OK);
				ActivityUtil.finish(this);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the agree and disagree branches fill this Intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;

		case R.id.titlebar_right_ll:
			showPopupWindow(v);
			break;
			
		case R.id.tv_agree://同意
			intent.setClass(this, ApprovalOpinionActivity02.class);
			// flag "1" marks agreement and flag "0" (below) disagreement; both send type "1" and
			// the same workflow values, and the result comes back under request code 200.
			intent.putExtra("flag", "1");
			intent.putExtra("type", "1");
			intent.putExtra("work_id", work_id);
			intent.putExtra("work_name", work_name);
			startActivityForResult(intent, 200);
			break;
			
		case R.id.tv_disagree://不同意
			intent.setClass(this, ApprovalOpinionActivity02.class);
			intent.putExtra("flag", "0");
			intent.putExtra("type", "1");
			intent.putExtra("work_id", work_id);
			intent.putExtra("work_name", work_name);
			startActivityForResult(intent, 200);
			break;
			
		case R.id.ly_cancle:
			// Hides the banner for this view only; the next load shows it again for a rejected
			// request owned by the user.
			rl_warning.setVisibility(View.GONE);
			break;
			
		case R.id.ly_check_detail:
			dialogCoinnotEnergy();
			break;
			
		case R.id.tv_delete://删除
			delete();
			break;
		}
	}
	
	/**
	 * Shows the stored error text. The right button opens the new-application screen and closes
	 * the dialog, while this screen stays open underneath.
	 */
	private void dialogCoinnotEnergy() {
		View view = View.inflate(this, R.layout.dialog_abort_detail, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(error);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});

		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(CitifiBorrowCardApplyNewDetailActivity.this,
	       				AddCitififyborrowCardApplyNewActivity.class);
				dialog.cancel();

			}
		});

	}
	
	/**
	 * 删除审批
	 */
	private void delete() {
		// This path hands the request id and type to HttpUtil.deleteApprove with this activity as
		// context, separate from the menu's deleteData path.
		if(mType != null) {
			HttpUtil.deleteApprove(item_id, mType, this);
		}
	}



	/************************ 审批流程项 ****************************/
	public static class Item {
        public String head_pic;
        public String title;
        public String message;
        public String time;
        public String bill_img;
	}
	
	/***************************** 审批流程列表适配器 ***********************************/
	public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private static final int TYPE_TOP = 0;
		private static final int TYPE_NORMAL = 1;
		private LayoutInflater inflater;
		private List<Item> traceList = new ArrayList<Item>();

		public TraceListAdapter(Context ctx_, List<Item> traceList_) {
			inflater = LayoutInflater.from(ctx_);
			traceList = traceList_;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The view type is ignored, so the top row and the normal rows use the same layout.
			return new ViewHolder(inflater.inflate(R.layout.item_trace, parent,
					false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
			ViewHolder holder = (ViewHolder) holder_;
			// The last row drops its bottom line, which ends the timeline at the final step.
			if (position == mList.size() - 1) {
				holder.tvBottomLine.setVisibility(View.GONE);
			}
			if (position == 0) {
				// INVISIBLE rather than GONE, so the first row keeps its spacing while showing no
				// line above its dot.
				holder.tvTopLine.setVisibility(View.INVISIBLE);
			}
			// The dots alternate by index: position 0 gives (0+1)%2 = 1, which selects
			// meeting_state02, and position 1 gives 2%2 = 0, which selects meeting_state01.
			if ( (position + 1)%2 == 0 ) {
				holder.img_state.setImageResource(R.drawable.meeting_state01);
			}else {
				holder.img_state.setImageResource(R.drawable.meeting_state02);
			}
			holder.bindHolder(traceList.get(position));
		}

		@Override
		public int getItemCount() {
			return traceList.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Only the first row is reported as TYPE_TOP; every other row is TYPE_NORMAL.
			if (position == 0) {
				return TYPE_TOP;
			}
			return TYPE_NORMAL;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			ImageCircleView img_head;
			TextView tv_name, tv_commentNum, tv_content, tvTopLine,
					tvBottomLine;
			ImageView img_photo_01,img_photo_02,img_photo_03, img_state;
			LinearLayout ll_photo;

			public ViewHolder(View view) {
				super(view);
				ll_photo = (LinearLayout) view.findViewById(R.id.ll_photo);
				img_head = (ImageCircleView) view.findViewById(R.id.img_head);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_commentNum = (TextView) view.findViewById(R.id.tv_commentNum);
				img_photo_01 = (ImageView) view.findViewById(R.id.img_photo_01);
				img_photo_02 = (ImageView) view.findViewById(R.id.img_photo_02);
				img_photo_03 = (ImageView) view.findViewById(R.id.img_photo_03);
				tv_content = (TextView) view.findViewById(R.id.tv_content);
				img_state = (ImageView) view.findViewById(R.id.tvDot);
				tvTopLine = (TextView) view.findViewById(R.id.tvTopLine);
				tvBottomLine = (TextView) view.findViewById(R.id.tv_BottomeLine);
			}

			/**
			 * Fills one row with the avatar, title, time and message, then lays out up to three
			 * thumbnails taken from bill_img.
			 */
			public void bindHolder(Item trace_) {
				Picasso.with(CitifiBorrowCardApplyNewDetailActivity.this).load("http://app.office-demo.example/" + trace_.head_pic).into(img_head);
				tv_name.setText(trace_.title);
				tv_commentNum.setText(trace_.time);
				tv_content.setText(trace_.message);
				if (TextUtils.isEmpty(trace_.bill_img)) {
					ll_photo.setVisibility(View.GONE);
				} else {
					ll_photo.setVisibility(View.VISIBLE);
					// For example, "a.jpg#b.jpg" splits into two paths, so the first two
					// thumbnails load at 50×50 and the third is hidden. A split into more than
					// three pieces matches no branch, and the thumbnails keep their previous
					// visibility.
					imgStr = trace_.bill_img.split("#");
					if (imgStr.length == 1) {
						Picasso.with(CitifiBorrowCardApplyNewDetailActivity.this).load("http://app.office-demo.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.GONE);
						img_photo_03.setVisibility(View.GONE);
					}else if (imgStr.length == 2) {
						Picasso.with(CitifiBorrowCardApplyNewDetailActivity.this).load("http://app.office-demo.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
						Picasso.with(CitifiBorrowCardApplyNewDetailActivity.this).load("http://app.office-demo.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.VISIBLE);
						img_photo_03.setVisibility(View.GONE);
					}else if (imgStr.length == 3) {
						Picasso.with(CitifiBorrowCardApplyNewDetailActivity.this).load("http://app.office-demo.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
						Picasso.with(CitifiBorrowCardApplyNewDetailActivity.this).load("http://app.office-demo.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
						Picasso.with(CitifiBorrowCardApplyNewDetailActivity.this).load("http://app.office-demo.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.VISIBLE);
						img_photo_03.setVisibility(View.VISIBLE);
					}
				}
				// 每一项的点击使用绑定时的图片列表
				final String[] images = imgStr;
				
				// Each thumbnail opens BigImageActivity with its relative path, without the server
				// root, and flag "1".
				img_photo_01.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CitifiBorrowCardApplyNewDetailActivity.this, BigImageActivity.class);
						intent.putExtra("url", images[0]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
				img_photo_02.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CitifiBorrowCardApplyNewDetailActivity.this, BigImageActivity.class);
						intent.putExtra("url", images[1]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
				img_photo_03.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CitifiBorrowCardApplyNewDetailActivity.this, BigImageActivity.class);
						intent.putExtra("url", images[2]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
			}
		}
	}
}
