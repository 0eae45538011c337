/*
 * Shows one cash-advance request fetched from the server by its item id, lets an approver agree or
 * disagree, lets the applicant change or delete it, and lists the approval trail. onCreate runs
 * initData to read the intent extras, then initView to bind views and wire the buttons, then load,
 * whose success handler passes the JSON to setData. setData fills the text fields, sets visibility
 * from flag, status and is_shenpi_ren, and builds a TraceListAdapter over the "users" array. Child
 * screens report back through onActivityResult: request 200 closes this screen with RESULT_OK and
 * request 300 reloads it. The fields id, flag, status and error are set early and read later by
 * click handlers.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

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
import android.view.ViewGroup;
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
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.HttpUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the title-bar buttons, the warning close link, the
 * detail link and the delete button all go through one onClick that switches on the view id.
 */
public class MoneyPreApprovalInfoActivity03 extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_type;
	private TextView tv_time;
	private TextView tv_money;
	private TextView tv_date;
	private TextView tv_note;
	private TextView tv_applyPerson;
    private TextView tv_document_no;

    private TextView tv_title;
	private LinearLayout ll_goback;
    private mListView listView;

    private View view_02;
    private ScrollView view_sc;
	private LinearLayout ll_right;
	private ImageView img_right;
    private LinearLayout ll_approval;
    private RelativeLayout rl_warning,rl_warning01;
    private LinearLayout ll_noData;//没有数据显示
    private LinearLayout ly_cancle;
    private LinearLayout ll_photo;
    private LinearLayout ly_01;
    private LinearLayout ly_check_detail;

    private Button mTv_delete;
	private ImageCircleView img_head;
	private TextView tv_name;

	/**
	 * Request state read from the launching intent in initData. getStringExtra returns null for a
	 * missing extra, so these "" defaults become null in that case. id is reused by load, del,
	 * delete and the edit screens.
	 */
	String id = "";
	String work_id = "";
	String work_name = "";
	String work_user_id = "";

	private TraceListAdapter adapter;
	private List<Item> mList = new ArrayList<Item>();
	/**
	 * Shared by every row: each bindHolder call overwrites it with that row's split image paths.
	 */
	String[] imgStr;

	/**
	 * status and error are filled by setData from the server reply. flag comes from the intent,
	 * and the value "0" marks the viewer as a possible approver, so the approval bar may show.
	 */
	String status = "";
	String flag = "";
	String error = "";
    private RecyclerView rvTrace;
    /**
     * Passed to HttpUtil.deleteApprove. When the intent carries no "type" extra, delete does
     * nothing.
     */
    private String mType;


    /**
     * The order matters. initData must run before initView, because initView reads flag to set the
     * approval bar. load runs last, because its callback writes into views that initView looks up.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_pre_info03);
		initData();
		initView();
		load();

	}

	private void initData() {
		id = getIntent().getStringExtra("item_id");
		work_user_id = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");

		// The workflow ids are read only when flag is non-empty. Otherwise work_id and work_name
		// stay "", and the agree and disagree extras carry empty strings.
		if (!TextUtils.isEmpty(flag)) {
			work_id = getIntent().getStringExtra("workflow_id");
			work_name = getIntent().getStringExtra("workflow_node_userid");
		}
	}

	private void initView() {
		
		doTitle();
		img_head = (ImageCircleView) findViewById(R.id.img_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
        tv_document_no= (TextView) findViewById(R.id.tv_document_no);

        ly_01= (LinearLayout) findViewById(R.id.ll);
        view_02= findViewById(R.id.view_02);
        view_sc= (ScrollView) findViewById(R.id.view_sc);
        ll_noData= (LinearLayout) findViewById(R.id.ll_noData);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
        ll_photo= (LinearLayout) findViewById(R.id.ll_photo);

        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        rl_warning= (RelativeLayout) findViewById(R.id.rl_warning);
        ly_cancle= (LinearLayout) findViewById(R.id.ly_cancle);
        rl_warning01= (RelativeLayout) findViewById(R.id.rl_warning01);
        ly_check_detail= (LinearLayout) findViewById(R.id.ly_check_detail);
        mTv_delete = (Button) findViewById(R.id.tv_delete);

        mTv_delete.setOnClickListener(this);
        ly_cancle.setOnClickListener(this);
        ly_check_detail.setOnClickListener(this);

		// Agree and disagree both open the opinion screen with request code 200 and differ only in
		// flag "1" versus "0". A RESULT_OK from that screen closes this one (see
		// onActivityResult).
		findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoneyPreApprovalInfoActivity03.this, ApprovalOpinionActivity02.class);
				intent.putExtra("flag", "1");
				intent.putExtra("type", "1");
				intent.putExtra("work_id", work_id);
				intent.putExtra("work_name", work_name);
				startActivityForResult(intent, 200);
			}
		});
		findViewById(R.id.tv_disagree).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(MoneyPreApprovalInfoActivity03.this,
								ApprovalOpinionActivity02.class);
						intent.putExtra("flag", "0");
						intent.putExtra("type", "1");
						intent.putExtra("work_id", work_id);
						intent.putExtra("work_name", work_name);
						startActivityForResult(intent, 200);
					}
				});

		// Edit uses request code 300, so a successful save reloads the details instead of closing
		// the screen.
		findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("itemID", id);
                intent.setClass(MoneyPreApprovalInfoActivity03.this, UpdateMoneyPreActivity03.class);
                startActivityForResult(intent, 300);
			}
		});
		
		// This is only the first visibility, based on flag. setData may hide the bar again when
		// the server says this user does not approve this item.
		if("0".equals(flag)){
			ll_approval.setVisibility(View.VISIBLE);
		}else {
			ll_approval.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets up the title bar. The back area and the right menu icon both send clicks to this
	 * activity's onClick.
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("现金预支详情");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_goback.setOnClickListener(this);
        ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ll_right.setOnClickListener(this);

        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);


	}

	/**
	 * Fetches the detail using the current user, the company, the item id and the owner's user id.
	 * A blocking progress dialog stays up until one of the two callbacks dismisses it. load runs
	 * again after an edit, which rebuilds the trail list.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
        String url = "http://api.workhub.example/apis/cash-advance/cash-advance-detail02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", id);
		params.put("work_user_id", work_user_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {

					// The body is decoded with the platform default charset. A parse error or an
					// exception from setData is only printed, so the screen stays partly filled.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {

                        // A reply that fails JsonUtil.isSuccess hides the content and the approval
                        // bar and shows the empty-state layout.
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
				// On network failure the views are left unchanged and only a toast is shown.
				dlg.dismiss();
				toast("请检查网络");
			}
		});

	}
	/**
	 * Reads the nested "result" object. With org.json, getString throws when a key is absent,
	 * which stops the remaining updates; the exception propagates to load's handler.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));

		tv_name.setText(o.getString("name"));

		tv_type.setText(o.getString("type_name"));
		tv_time.setText(o.getString("created_at"));
		tv_money.setText(o.getString("need_money")+"元");
		tv_date.setText(o.getString("repay_date"));
		tv_note.setText(o.getString("description"));
		// An empty bill_id hides the document-number row and its divider. Otherwise the number is
		// shown.
		if("".equals(o.getString("bill_id"))){
            ly_01.setVisibility(View.GONE);
            view_02.setVisibility(View.GONE);
        }else {
            tv_document_no.setText(o.getString("bill_id"));
        }
		// head_pic is a relative path appended to the server base address, and the same pattern is
		// used for every image here.
		Picasso.with(this).load("http://api.workhub.example/" + o.getString("head_pic")).into(img_head);

		// Applies only to approvers (flag "0"): is_shenpi_ren "0" hides the approval bar, and any
		// other value shows it.
		if ("0".equals(flag)) {
			if ("0".equals(o.getString("is_shenpi_ren"))) {
				findViewById(R.id.ll_approval).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
			}
		}

        // The error text is kept for dialogCoinnotEnergy. A non-empty value shows the rl_warning01
        // banner.
        error= o.getString("error");
        if ("".equals(error)){
            rl_warning01.setVisibility(View.GONE);
        }else {
            rl_warning01.setVisibility(View.VISIBLE);
        }
		// fastjson maps each "users" entry to an Item, and a new adapter replaces any earlier one
		// on each load.
		mList= JSON.parseArray(o.getString("users"), Item.class);
        adapter=new TraceListAdapter(this,mList);

        rvTrace.setLayoutManager(new LinearLayoutManager(this));
        rvTrace.setAdapter(adapter);


		// Status "0" means under review and hides the change row and the warning. "1" means
		// agreed. "2" means rejected, and the warning and change row appear only when the
		// logged-in user is the applicant (user_id matches). Any other status leaves
		// tv_applyPerson and those rows as they were.
		status = o.getString("status");
		if ("0".equals(o.getString("status"))) {
			tv_applyPerson.setText("审核中");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
			if ("0".equals(flag)) {
				// Reveals view v only for approvers while the request is pending.
				findViewById(R.id.v).setVisibility(View.VISIBLE);
			}

			if (o.getString("name").equals(SharedPrefUtil.getUserName())) {

			}
			
		} else if ("1".equals(o.getString("status"))) {
			tv_applyPerson.setText("已同意");
            rl_warning.setVisibility(View.GONE);
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
		} else if ("2".equals(o.getString("status"))) {
			tv_applyPerson.setText("不同意");
			if (SharedPrefUtil.getUserID().equals(o.getString("user_id"))) {
                rl_warning.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds a focusable menu popup under the title-bar right button, with two entries: edit and
	 * delete. The touch interceptor returns false, so touches go through normal handling. A
	 * background drawable is set because older Android versions do not dismiss a popup on an
	 * outside tap without one.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.detail_dialog, null);
		final Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		if (!"0".equals(status)) {
		}

		tv_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			      Intent intent = new Intent();
                  intent.putExtra("itemID", id);
                  intent.setClass(MoneyPreApprovalInfoActivity03.this, UpdateMoneyPreActivity03.class);
                  // Edit from this menu uses request 200, so a successful save closes this screen.
                  // The tv_change button uses 300 and reloads instead.
                  startActivityForResult(intent, 200);
				popupWindow.dismiss();
			}
		});
		tv_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogDetele();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));

		// Positions the popup 110 px left of and 10 px below the anchor's bottom-left corner.
		popupWindow.showAsDropDown(view, -110, 10);
	}
	/**
	 * Confirmation dialog for deleting. The right button calls del and then cancels the dialog;
	 * the left button only cancels it.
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
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                del();
				dialog.cancel();
			}
		});
	}
    /**
     * Sends the delete request for id. toastWrongMsg gets the reply first, and on success this
     * screen returns RESULT_OK to its caller and finishes.
     */
    private void del() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
        String url = "http://api.workhub.example/apis/cash-advance/delete-cash-advance";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(MoneyPreApprovalInfoActivity03.this, obj);
					if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
				dlg.dismiss();
				// Tries to read "message" from the error body. A null or non-JSON body throws, and
				// that exception is caught and printed, so no toast appears.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act. Request 200 passes RESULT_OK upward and closes this screen.
		// Request 300 reloads the details and then falls into default, which does nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200:
					setResult(RESULT_OK);
					ActivityUtil.finish(this);
					break;
				case 300:
				    load();
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.titlebar_right_ll:
			showPopupWindow(v);
			break;
		case R.id.titlebar_left_ll:
			// The title-bar back returns RESULT_OK with an empty intent. The hardware back in
			// onBackPressed sets no result.
			setResult(RESULT_OK, intent);
			ActivityUtil.finish(this);
			break;

            case R.id.ly_cancle:
                // Hides only the rejection banner; the change row stays visible.
                rl_warning.setVisibility(View.GONE);
                break;

            case R.id.ly_check_detail:
                dialogCoinnotEnergy();
                break;
            case R.id.tv_delete:
                delete();
        break;
		}
    }

    /**
     * Shows the server's error text in a dialog. The right button opens AddMoneyPreActivity03 to
     * start a new request and leaves this screen open underneath.
     */
    private void dialogCoinnotEnergy() {
        View view = View.inflate(MoneyPreApprovalInfoActivity03.this, R.layout.dialog_abort_detail, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(error);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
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
                ActivityUtil.startActivity(MoneyPreApprovalInfoActivity03.this, AddMoneyPreActivity03.class);
                dialog.cancel();
            }
        });
    }

	/**
	 * Closes through ActivityUtil.finish without setting a result, unlike the title-bar back.
	 */
	@Override
	public void onBackPressed() {
		ActivityUtil.finish(this);
	}

    /**
     * The tv_delete button's delete path goes through HttpUtil.deleteApprove with the intent's
     * type. It is separate from the popup's del request.
     */
    private void delete() {

        if (mType != null) {
            HttpUtil.deleteApprove(id, mType, this);
        }
    }


    /**
     * Renders the approval trail as a vertical timeline, one row per Item, with connector lines
     * above and below an alternating dot.
     */
    public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        /**
         * Holds the same list object that setData passes in, mList. That is why onBindViewHolder
         * can compare against mList.size().
         */
        private List<Item> traceList = new ArrayList<Item>();

        /**
         * getItemViewType returns these constants, but onCreateViewHolder inflates the same layout
         * for both.
         */
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;

        public TraceListAdapter(Context context, List<Item> traceList) {
            this.inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        /**
         * Caches one row's views. tvDot is the timeline dot, and tvTopLine and tv_BottomeLine are
         * the connectors.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_photo;
            ImageCircleView img_head;
            TextView tv_name;
            TextView tv_commentNum;
            ImageView img_photo_01;
            ImageView img_photo_02;
            ImageView img_photo_03;
            TextView tv_content;
            ImageView img_state;
            TextView tvTopLine;
            TextView tvBottomLine;

            public ViewHolder(View itemView) {
                super(itemView);

                this.ll_photo = (LinearLayout) itemView.findViewById(R.id.ll_photo);
                this.img_head = (ImageCircleView) itemView.findViewById(R.id.img_head);
                this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                this.tv_commentNum = (TextView) itemView.findViewById(R.id.tv_commentNum);
                this.img_photo_01 = (ImageView) itemView.findViewById(R.id.img_photo_01);
                this.img_photo_02 = (ImageView) itemView.findViewById(R.id.img_photo_02);
                this.img_photo_03 = (ImageView) itemView.findViewById(R.id.img_photo_03);
                this.tv_content = (TextView) itemView.findViewById(R.id.tv_content);

                this.img_state = (ImageView) itemView.findViewById(R.id.tvDot);
                this.tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                this.tvBottomLine = (TextView) itemView.findViewById(R.id.tv_BottomeLine);
            }

            /**
             * Fills the name, time and message, then thumbnails from bill_img, a '#'-separated
             * list of relative paths. For example, "a.jpg#b.jpg" shows two 50x50 thumbnails and
             * hides the third. For more than three paths no branch matches, so the thumbnail
             * visibilities keep whatever the view last had.
             */
            public void bindHolder(Item trace) {
                Picasso.with(MoneyPreApprovalInfoActivity03.this).load("http://api.workhub.example/" + trace.head_pic).into(img_head);
                tv_name.setText(trace.title);
                tv_commentNum.setText(trace.time);
                tv_content.setText(trace.message);

                // TextUtils.isEmpty covers both null and "", and either one hides the photo strip.
                if (TextUtils.isEmpty(trace.bill_img)) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    imgStr = trace.bill_img.split("#");
                    if (imgStr.length == 1) {
                        Picasso.with(MoneyPreApprovalInfoActivity03.this).load("http://api.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 2) {
                        Picasso.with(MoneyPreApprovalInfoActivity03.this).load("http://api.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(MoneyPreApprovalInfoActivity03.this).load("http://api.workhub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 3) {
                        Picasso.with(MoneyPreApprovalInfoActivity03.this).load("http://api.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(MoneyPreApprovalInfoActivity03.this).load("http://api.workhub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        Picasso.with(MoneyPreApprovalInfoActivity03.this).load("http://api.workhub.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }
                }

                // keep this row's images so its clicks don't open another row's pictures
                final String[] rowImages = imgStr;

                // Opens the full image using the relative path and flag "1". A GONE thumbnail
                // receives no clicks, so the index stays within rowImages for the visible views.
                img_photo_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MoneyPreApprovalInfoActivity03.this, BigImageActivity.class);
                        intent.putExtra("url", rowImages[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

                img_photo_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MoneyPreApprovalInfoActivity03.this, BigImageActivity.class);
                        intent.putExtra("url", rowImages[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

                img_photo_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MoneyPreApprovalInfoActivity03.this, BigImageActivity.class);
                        intent.putExtra("url", rowImages[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

            }
        }

        /**
         * Inflates item_trace for every view type, attached to the parent later by RecyclerView
         * (attachToRoot false).
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_trace, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
          final ViewHolder itemHolder = (ViewHolder) holder;

            if (position == mList.size() - 1) {
                itemHolder.tvBottomLine.setVisibility(View.GONE);
            }
            if (position == 0) {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            }

            int position_count = position + 1;

            if (position_count % 2 == 0) {
                itemHolder.img_state.setImageResource(R.drawable.meeting_state01);
            } else {
			    itemHolder.img_state.setImageResource(R.drawable.meeting_state02);
            }

            itemHolder.bindHolder(traceList.get(position));
        }

        @Override
        public int getItemCount() {
            return traceList.size();
        }

        /**
         * Only the first row gets TYPE_TOP; every other row is TYPE_NORMAL.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_TOP;
            } else {
                return TYPE_NORMAL;
            }
        }

    }
	/**
	 * One trail entry. fastjson fills these public fields from the "users" JSON by matching key
	 * names, so renaming a field breaks that mapping.
	 */
	public static class Item{
		public String head_pic;
		public String title;
		public String time;
		public String message;
        public String bill_img;
	}

}
