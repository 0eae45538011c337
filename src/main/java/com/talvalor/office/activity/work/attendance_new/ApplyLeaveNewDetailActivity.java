/*
 * Shows one leave request: it fetches the record named by the `item_id` extra from the server,
 * then fills in the applicant header, dates, duration, reason, up to three image thumbnails and
 * the approver list. The returned `status` decides which action bar appears: approve/reject for an
 * approver with rights, or edit/delete for the applicant after a rejection. `onCreate` must read
 * the intent extras first, then bind views, then load, because the request and its callbacks use
 * both. Fields cached from the response are later forwarded to the edit screen, the opinion screen
 * and the popup menu. Child screens use request code 200, and their RESULT_OK makes this screen
 * report RESULT_OK and close.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BigImageActivity;
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity;
import com.talvalor.office.adapter.ApprovalDetailAdapter02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalApplyBean02;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.HttpUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all its own buttons and rows. `onClick` tells them apart by view
 * id, and each click builds a fresh Intent.
 */
public class ApplyLeaveNewDetailActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ly_goback;
	private TextView title;
	private LinearLayout ly_right;
	private LinearLayout ll_noData;
    ApprovalDetailAdapter02 adapter;


    /**
     * Key of the leave record. It is sent as `item_id` when loading, as `leave_id` when deleting,
     * and as `applyID` to the opinion screen. It is null when the starting intent has no such
     * extra.
     */
    String item_id="";
	String  userid = "";
	/**
	 * Server status string: "0" pending, "1" agreed, "2" rejected. It stays empty until a load
	 * succeeds, and both the popup and the adapter read it.
	 */
	String status = "";
	/**
	 * Workflow node id and name from the response, passed unchanged to the edit screen.
	 */
	String node_name_id="";
	String node_name ="";
	/**
	 * Raw `img` value from the response. An empty value hides the first thumbnail row.
	 */
	String imgURL="";

    private TextView mTv_warning;


    private View mView;
    private Button mTv_delete;
    private LinearLayout  ll_go_change;
    private Button mTv_change;
	private LinearLayout ll_approval;
	private mListView lv_list;
	private List<ApprovalApplyBean02> mlist = new ArrayList<ApprovalApplyBean02>();
	private ImageCircleView img_head;
	private TextView apply_name;
	private TextView tv_type_name;
	private TextView tv_apply_time;
	private TextView tv_approval_result;
	private ImageView img_right;
    private ScrollView view_sc;
    private RelativeLayout rl_01;
    private RelativeLayout rl_02;
    private RelativeLayout rl_03;
	
	private TextView tv_depart;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_hours;
	private TextView tv_reason;
	private ImageView img_01;
	private ImageView img_02;
	private ImageView img_03;
	private TextView tv_01;
	private TextView tv_02;
	private TextView tv_03;

	/**
	 * These values are copied from the load response only so that the edit screen can be
	 * pre-filled with them. They keep their empty defaults if the load fails.
	 */
	String leavetype_id="";
	String leavetype_name="";
	String start_time="";
    String end_time="";
    /**
     * Holds either the `hours` or the `days` value, depending on `time_type`, and stays empty for
     * any other type.
     */
    String time="";
    String reason="";
    String img = "";
    String time_type="";
    private TextView tv_document_no;
    /**
     * The server's `is_new` flag. On a rejected request of one's own, "0" hides the delete button.
     * It is also forwarded to the opinion screen.
     */
    private String mIs_new;
	/**
	 * Taken from the `type` extra. While it is null, `delete()` sends nothing.
	 */
	private String mType;
	/**
	 * The `img` value split on '#'. It is null until a response with a non-empty `img` arrives,
	 * and the thumbnail row clicks index into it.
	 */
	String[] imgArray;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_detail);

		// Runs first because `LoadData` sends `workflow_node_userid`, which this step sets.
		initData();
	
		// Views must be bound before `LoadData`, since its async callbacks write straight into
		// them.
		initView();
		LoadData();
	}
	
	private void initData() {
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");

		// The workflow ids are read only when a non-empty `flag` came with the intent. Otherwise
		// they keep their empty defaults, so the load sends an empty `work_user_id`.
		if (!TextUtils.isEmpty(flag)) {
			workflow_id = getIntent().getStringExtra("workflow_id");
			workflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
		}
		mType = getIntent().getStringExtra("type");

	}

	/**
	 * Looks up every view and registers this activity as the click handler for the change, delete,
	 * thumbnail, agree and disagree controls. The title bar's right menu area is hidden here.
	 */
	private void initView() {
		ly_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.titlebar_title);
		title.setText("请假申请详情");
		ly_right = (LinearLayout)findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView)findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);

        mView = findViewById(R.id.view);


        mTv_delete = (Button) findViewById(R.id.tv_delete);
        ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
        mTv_change = (Button) findViewById(R.id.tv_change);

        img_head = (ImageCircleView)findViewById(R.id.img_icon);
        apply_name = (TextView)findViewById(R.id.tv_apply_name);
        tv_type_name = (TextView)findViewById(R.id.tv_type_name);
        tv_apply_time = (TextView)findViewById(R.id.tv_apply_time);
        tv_approval_result = (TextView)findViewById(R.id.tv_approval_result);
		view_sc = (ScrollView)findViewById(R.id.view_sc);
		ll_noData = (LinearLayout)findViewById(R.id.ll_noData);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);

		mTv_warning = (TextView) findViewById(R.id.tv_warning);
		
		tv_depart = (TextView)findViewById(R.id.tv_depart);
		tv_start_time = (TextView)findViewById(R.id.tv_start_time);
		tv_end_time = (TextView)findViewById(R.id.tv_end_time);
		tv_hours = (TextView)findViewById(R.id.tv_hours);
		tv_reason = (TextView)findViewById(R.id.tv_reason);
		img_01 = (ImageView)findViewById(R.id.img_01);
		img_02 = (ImageView)findViewById(R.id.img_02);
		img_03 = (ImageView)findViewById(R.id.img_03);
		
		rl_01 = (RelativeLayout)findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout)findViewById(R.id.rl_02);
		rl_03 = (RelativeLayout)findViewById(R.id.rl_03);
		lv_list = (mListView)findViewById(R.id.lv_list);

        mTv_change.setOnClickListener(this);
        mTv_delete.setOnClickListener(this);
		ly_right.setVisibility(View.GONE);
		ll_approval = (LinearLayout)findViewById(R.id.ll_approval);
		rl_01.setOnClickListener(this);
		rl_02.setOnClickListener(this);
		rl_03.setOnClickListener(this);
		findViewById(R.id.tv_agree).setOnClickListener(this);
		findViewById(R.id.tv_disagree).setOnClickListener(this);
		
	}

	/**
	 * Builds a dropdown menu anchored below `view`, shifted 110px left and 10px down. Its first
	 * entry opens the edit screen pre-filled from the cached response values and then finishes
	 * this screen. Its second entry asks for delete confirmation.
	 */
	private void showPopupWindow(View view) {
		  
	    // 一个自定义的布局，作为显示的内容  
	    View contentView = LayoutInflater.from(this).inflate(  
	            R.layout.detail_dialog, null);  
	    Intent intent = new Intent();
	    final PopupWindow popupWindow = new PopupWindow(contentView,  
	    		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);  
	    TextView tv_01 = (TextView)contentView.findViewById(R.id.tv_01);
	    TextView tv_02 = (TextView)contentView.findViewById(R.id.tv_02);


		LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);//编辑
		View  view_01 = contentView.findViewById(R.id.v_01);

		// Because `status` is empty before the load completes, the edit entry stays hidden until a
		// pending ("0") record has been loaded.
		if ("0".equals(status)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
		} else {
			ly_edit.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
		}
	    
	    tv_01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转
				Intent intent = new Intent();
				// The same extra keys as the `tv_change` branch in `onClick`, so the edit screen
				// gets identical input from either path.
				intent.putExtra("leavetype_id", leavetype_id);
				intent.putExtra("leavetype_name", leavetype_name);
				intent.putExtra("start_time", start_time);
				intent.putExtra("end_time", end_time);
				intent.putExtra("reason", reason);
				intent.putExtra("time_type", time_type);
				intent.putExtra("img", img);
				intent.putExtra("time", time);
				intent.putExtra("item_id", item_id);
				intent.putExtra("node_name_id", node_name_id);
				intent.putExtra("node_name", node_name);
				intent.setClass(ApplyLeaveNewDetailActivity.this, UpdataApplyLeaveActivity01.class);
				startActivityForResult(intent, 200);
				finish();
				popupWindow.dismiss();
			}
		});
	    
	    tv_02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 弹出删除确认框
                dialogDetele();
                // The menu is dismissed right away, so the confirmation dialog stands alone on
                // screen.
                popupWindow.dismiss();
			}
		});
	    
	    
	    popupWindow.setTouchable(true);  
	      
	    popupWindow.setTouchInterceptor(new View.OnTouchListener() {  
	                @Override  
	                public boolean onTouch(View v, MotionEvent event) {  
		            // 这里如果返回true的话，touch事件将被拦截  
		            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss  
	                    
	                    return false;  
	                }
	            });  
	    // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框   
	    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg)); 
	    // 设置好参数之后再show  
	    popupWindow.showAsDropDown(view,-110, 10);  
	}
	
	
	/**
	 * Sends a GET request with the stored user and company ids, the record key and the workflow
	 * node user. A modal progress dialog is shown and is dismissed in both callbacks. On success
	 * the whole screen is filled in, and the approver list adapter is built last.
	 */
	private void LoadData(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workplace.example/apis/user-leave/leave-detail02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", item_id);
		params.put("work_user_id", workflow_node_userid);

		final ProgressDialog dlg=ProgressDialog.show(ApplyLeaveNewDetailActivity.this, "", "请稍等"); 
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if(JsonUtil.isSuccess(obj)){
						JSONObject result = obj.getJSONObject("result");
						// Each text is set only when the value is non-empty, so the layout's
						// default text remains otherwise. A missing key makes `getString` throw,
						// and the outer catch then stops filling the screen at that point.
						if(!"".equals(result.getString("name"))){
							apply_name.setText(result.getString("name"));
						}
						if(!"".equals(result.getString("typename"))){
							tv_type_name.setText(result.getString("typename"));
						}
						if(!"".equals(result.getString("created_at"))){
							tv_apply_time.setText(result.getString("created_at"));
						}
						if(!"".equals(result.getString("head_pic"))){
							Picasso.with(ApplyLeaveNewDetailActivity.this)
							.load("http://app.workplace.example/"+result.getString("head_pic"))
							.into(img_head);
						}
						if(!"".equals(result.getString("depart_name"))){
							tv_depart.setText(result.getString("depart_name"));
						}
						if(!"".equals(result.getString("begin_date"))){
							tv_start_time.setText(result.getString("begin_date"));
						}
						if(!"".equals(result.getString("end_date"))){
							tv_end_time.setText(result.getString("end_date"));
						}

						if(!"".equals(result.getString("reason"))){
							tv_reason.setText(result.getString("reason"));
						}
						// A non-empty `error` shows the warning banner; an empty one hides it.
						if(!"".equals(result.getString("error"))){
							mTv_warning.setText(result.getString("error"));
                            mTv_warning.setVisibility(View.VISIBLE);
						} else {
                            mTv_warning.setVisibility(View.GONE);
                        }

                        // org.json returns a JSON null as the literal string "null", so that case
                        // is excluded along with the empty string.
                        if (!"".equals(result.getString("bill_id")) && !"null".equals(result.getString("bill_id"))) {
                            tv_document_no.setText(result.getString("bill_id"));
                        }

						imgURL = result.getString("img");

						// 图片路径以 # 分隔，最多显示三张
						if (!TextUtils.isEmpty(imgURL)) {
							// For example, "a.jpg#b.jpg" splits into two parts, so rows one and
							// two are made visible and loaded. An array with more than three parts
							// matches no branch here, so no thumbnail is loaded.
							imgArray = result.getString("img").split("#");
							if (imgArray.length == 1) {
								rl_01.setVisibility(View.VISIBLE);

								Picasso.with(ApplyLeaveNewDetailActivity.this)
								.load("http://app.workplace.example/"+imgArray[0])
								.into(img_01);

								System.out.println();
							} else if (imgArray.length == 2) {
								rl_01.setVisibility(View.VISIBLE);
								rl_02.setVisibility(View.VISIBLE);
								Picasso.with(ApplyLeaveNewDetailActivity.this)
								.load("http://app.workplace.example/"+imgArray[0])
								.into(img_01);
								Picasso.with(ApplyLeaveNewDetailActivity.this)
								.load("http://app.workplace.example/"+imgArray[1])
								.into(img_02);
							} else if (imgArray.length == 3) {
								rl_01.setVisibility(View.VISIBLE);
								rl_02.setVisibility(View.VISIBLE);
								rl_03.setVisibility(View.VISIBLE);
								Picasso.with(ApplyLeaveNewDetailActivity.this)
								.load("http://app.workplace.example/"+imgArray[0])
								.into(img_01);
								Picasso.with(ApplyLeaveNewDetailActivity.this)
								.load("http://app.workplace.example/"+imgArray[1])
								.into(img_02);
								Picasso.with(ApplyLeaveNewDetailActivity.this)
								.load("http://app.workplace.example/"+imgArray[2])
								.into(img_03);
							}
						} else {
                            // Only the first row is hidden here. Rows two and three are never made
                            // visible on this path.
                            rl_01.setVisibility(View.GONE);
                        }
						
						
						
						leavetype_id = result.getString("leave_config_id");
						leavetype_name = result.getString("typename");
						start_time = result.getString("begin_date");
						end_time = result.getString("end_date");
						reason = result.getString("reason");
						time_type = result.getString("type");
						img = result.getString("img");
						node_name_id =result.getString("node_name_id");
						node_name = result.getString("node_name");
						// Type "1" shows the value in hours and type "2" in days. Any other type
						// leaves `tv_hours` untouched and `time` empty.
						if("1".equals(time_type)){
							time = result.getString("hours");
							tv_hours.setText(time + "小时");
						}else if("2".equals(time_type)){
							time = result.getString("days");
							tv_hours.setText(time + "天");
						}
						
						// This catch handles only org.json's JSONException, which
						// `result.getString("users")` can throw. A fastjson parse error is a
						// different class, so it reaches the outer catch and skips the status
						// handling and adapter setup below.
						try {
							mlist = JSON.parseArray(result.getString("users"), ApprovalApplyBean02.class);

						} catch (JSONException e) {
							e.printStackTrace();
						}
						mIs_new = result.getString("is_new");
						status = result.getString("status");
						// In the pending state, the approve/reject bar is changed only when `flag`
						// is "0". It appears only if the server marks this viewer as an approver
						// (`is_shenpi_ren` equal to "1").
						if ("0".equals(status)) {
							tv_approval_result.setText("等待审核");
							ll_go_change.setVisibility(View.GONE);
							if ("0".equals(flag)) {
								String is_shenpi_ren = result.getString("is_shenpi_ren");//审批人是否有审批权
								if ("1".equals(is_shenpi_ren)) {
									findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
								} else {
									findViewById(R.id.ll_approval).setVisibility(View.GONE);
								}
							}

						} else if ("1".equals(status)) {
							tv_approval_result.setText("同意");
							ll_go_change.setVisibility(View.GONE);

							findViewById(R.id.ll_approval).setVisibility(View.GONE);
						} else if ("2".equals(status)) {
							tv_approval_result.setText("不同意");
							if (result.getString("name").equals(SharedPrefUtil.getUserName())) {
								ll_go_change.setVisibility(View.VISIBLE);
								if ("0".equals(mIs_new)) {
									mTv_delete.setVisibility(View.GONE);
									mView.setVisibility(View.GONE);
								} else {
									mTv_delete.setVisibility(View.VISIBLE);
									mView.setVisibility(View.VISIBLE);
								}
								findViewById(R.id.ll_approval).setVisibility(View.GONE);
							} else {
								ll_go_change.setVisibility(View.GONE);
							}

						}
						// The adapter gets `status` as well as the approver list. It is built even
						// when `users` failed to parse, in which case it uses the earlier list.
						adapter = new ApprovalDetailAdapter02(ApplyLeaveNewDetailActivity.this, mlist,status);
						lv_list.setAdapter(adapter);
					} else {
						// When the server does not report success, the detail is replaced by the
						// empty-data view, and the approval bar is hidden too.
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				try {
					// Tries to show the server's `message` from the error body. A null body or one
					// that is not JSON throws, and the catch swallows it without any toast.
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}
	/**
	 * Shows a confirmation dialog. The left button only cancels. The right button starts the async
	 * delete and closes the dialog at once, without waiting for the response.
	 */
	private void dialogDetele() {
		View view = View.inflate(this,R.layout.dialog_del,null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
		final Dialog dialog = new Dialog(this,R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteData();
                dialog.cancel();
			}
		});
	}
	/**
	 * Sends the delete request, with parameter names (`userid`, `companyid`, `leave_id`) that
	 * differ from the load request's. On success it sets RESULT_OK for the starting screen and
	 * finishes; otherwise it shows the server's error message.
	 */
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workplace.example/apis/user-leave/leave-delete";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("leave_id", item_id);

		final ProgressDialog dlg=ProgressDialog.show(ApplyLeaveNewDetailActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        ActivityUtil.finish(ApplyLeaveNewDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(ApplyLeaveNewDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
								  Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

     /**
      * 同意/不同意跳转界面的标识
      */
     String flag = "";
	 /**
	  * Forwarded to the opinion screen as `work_id`. Like `flag`, it is set in `initData` only
	  * when a flag was passed.
	  */
	 String workflow_id="";
	 /**
	  * Sent as `work_user_id` when loading and as `work_name` to the opinion screen.
	  */
	 String workflow_node_userid="";



	/**
	 * Request code 200 is shared by the opinion screen and the edit screen. A RESULT_OK from
	 * either is passed up to this screen's caller, and this screen then closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(ApplyLeaveNewDetailActivity.this);
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		 switch (v.getId()) {
		 
		 // Agree and disagree build the same request to the opinion screen and differ only in
		 // `flag`, "1" versus "0". `type` "1" is fixed for both.
		 case R.id.tv_agree://同意

             intent.setClass(this, ApprovalOpinionActivity.class);
             intent.putExtra("flag", "1");
             intent.putExtra("type", "1");
             intent.putExtra("applicant_user_id", userid);
             intent.putExtra("applyID", item_id);
             intent.putExtra("work_id", workflow_id);
             intent.putExtra("work_name", workflow_node_userid);

			 intent.putExtra("mIs_new", mIs_new);
             startActivityForResult(intent,200);
			 break;
			 
		 case R.id.tv_disagree://不同意

             intent.setClass(this, ApprovalOpinionActivity.class);
             intent.setClass(this, ApprovalOpinionActivity.class);
             intent.putExtra("flag", "0");
             intent.putExtra("type", "1");
             intent.putExtra("applicant_user_id", userid);
             intent.putExtra("applyID", item_id);
             intent.putExtra("work_id", workflow_id);
             intent.putExtra("work_name", workflow_node_userid);

			 intent.putExtra("mIs_new", mIs_new);
             startActivityForResult(intent,200);
			 break;
			 
		 // This button deletes through `delete()` straight away and does not show the confirmation
		 // dialog used by the popup menu.
		 case R.id.tv_delete://删除
			 delete();
			 break;

		 // Starts the edit screen with the cached response values and then finishes this screen.
		 case R.id.tv_change://修改
             intent = new Intent();
             intent.putExtra("leavetype_id", leavetype_id);
             intent.putExtra("leavetype_name", leavetype_name);
             intent.putExtra("start_time", start_time);
             intent.putExtra("end_time", end_time);
             intent.putExtra("reason", reason);
             intent.putExtra("time_type", time_type);
             intent.putExtra("img", img);
             intent.putExtra("time", time);
             intent.putExtra("item_id", item_id);
             intent.putExtra("node_name_id", node_name_id);
             intent.putExtra("node_name", node_name);
             intent.setClass(this, UpdataApplyLeaveActivity01.class);
             startActivityForResult(intent, 200);
             finish();
			 break;

		 // These rows are made visible only when `imgArray` has at least that many entries, so the
		 // index used matches a loaded thumbnail.
		 case R.id.rl_01://image01
			 intent.setClass(this, BigImageActivity.class);
			 intent.putExtra("url", imgArray[0]);
			 intent.putExtra("flag", "1");
			 startActivity(intent);
			 break;
			 
		 case R.id.rl_02://image02
			intent.setClass(this, BigImageActivity.class);
			intent.putExtra("url", imgArray[1]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			 break;
			 
		 case R.id.rl_03://image03
			intent.setClass(this, BigImageActivity.class);
			intent.putExtra("url", imgArray[2]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			 break;
			 
		 // Closes the screen without setting a result.
		 case R.id.titlebar_left_ll://返回
			finish();
			 break;
			 
		 default:
			 break;
		 }
		
	}
	/**
	 * Hands the delete to `HttpUtil` with this activity as context, using the `type` extra as the
	 * record kind. Nothing is sent when that extra was absent.
	 */
	private void delete() {
		if (mType != null) {
			HttpUtil.deleteApprove(item_id, mType, this);
		}
	}
}
