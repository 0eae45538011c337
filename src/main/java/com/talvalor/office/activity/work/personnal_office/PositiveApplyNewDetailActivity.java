/*
 * Shows one probation-to-regular application fetched from the server, with its approval trace, and
 * offers edit, delete and approval actions. onCreate runs initData, then initView, then LoadData.
 * LoadData needs the intent's item_id, and its callback writes into the views that initView bound.
 * The load callback also stores the status, reason, node ids and times; the popup menu and the
 * edit screen read these later. Until the load succeeds they hold their initial values. Edit and
 * approval screens are started with request code 200, and onActivityResult answers any OK result
 * by returning OK and closing.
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
import android.view.ViewGroup;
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
 * Detail screen for one application. Server data drives the header fields, the status label, which
 * action rows are visible, and the TraceListAdapter timeline.
 */
public class PositiveApplyNewDetailActivity extends BaseActivity implements
		View.OnClickListener {

    private TextView title;
    private ImageView img_right;
    private TextView apply_name;
    private TextView tv_apply_time;
    private LinearLayout ly_goback;
    private LinearLayout ly_right;
    private ScrollView view_sc;
    private LinearLayout ll_noData;

    private TextView tv_applyPerson;
    /**
     * rl_warning is the banner shown only when the application is in status "2" and the signed-in
     * user is its applicant; ly_cancle hides it again.
     */
    private RelativeLayout rl_warning01, rl_warning;
    private LinearLayout ly_cancle;
    private LinearLayout ly_check_detail;
    private LinearLayout ll_go_change;

    private View view_02;
    private TextView tv_document_no;
    private TextView tv_depart;
    private TextView tv_reason;
    private TextView tv_01;//工作小结
    private Button mTv_delete;
    /**
     * Application identifier from the launching intent. It is sent as item_id by LoadData and as
     * id by deleteData, and it is passed to the edit screen and to HttpUtil.deleteApprove.
     */
    String item_id = "";
    String userid = "";
    /**
     * Status string from the last successful load, empty before that. showPopupWindow shows its
     * edit row only when this equals "0".
     */
    String status = "";
    /**
     * Copy of the response's application_form, kept even when empty so the edit screen gets the
     * current text.
     */
    String reason = "";
    String workflow_id = "";
    String workflow_node_userid = "";
    /**
     * Intent extra that gates two things: when non-empty, initData reads the workflow extras, and
     * when it is "0" a status-0 response may reveal the approval bar.
     */
    String flag = "";//审批消息
    /**
     * work_id and work_name stay empty unless flag was non-empty. They are forwarded to
     * ApprovalOpinionActivity02 by both approval buttons.
     */
    String work_id = "";
    String work_name = "";
    /**
     * Shown as the title of the dialog opened from ly_check_detail.
     */
    String error = "";
    private RecyclerView rvTrace;
    private LinearLayout ly_01;

    /**
     * Replaced by the parsed users array on each successful load. The adapter receives this same
     * list, and onBindViewHolder reads its size to find the last row.
     */
    private List<Item> mList = new ArrayList<Item>();

    private TraceListAdapter adapter;
    private ImageCircleView img_head;
    private LinearLayout ll_approval;
    /**
     * Type extra from the intent; delete() does nothing while it is null.
     */
    private String mType;
    String[] imgStr;
    /**
     * node_name_id and node_name come from the load response and are forwarded unchanged to the
     * edit screen.
     */
    String node_name_id = "";
    String node_name = "";
    /**
     * 开始时间
     */
    private TextView mTv_start_time;
    /**
     * Raw shiyong_time from the response, forwarded as start_time to the edit screen; null until
     * the load succeeds.
     */
    private String mShiyong_time;
    /**
     * 结束时间
     */
    private TextView mTv_end_time;
    /**
     * Raw end_time from the response, forwarded as end_time to the edit screen.
     */
    private String mEnd_time;
    private View mView_01;
    private LinearLayout mLl_time;


    /**
     * Order matters: extras must be read before LoadData uses item_id, and the views must be bound
     * before the asynchronous callback writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departure_apply_new_detail);

        initData();
        initView();
        LoadData();

    }

    /**
     * getStringExtra yields null for absent keys, so item_id, userid, flag and mType can become
     * null here, replacing their empty defaults.
     */
    private void initData() {
        item_id = getIntent().getStringExtra("item_id");
        userid = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");

        // The workflow extras are only read for launches that carry a flag; other launches leave
        // work_id and work_name empty.
        if (!TextUtils.isEmpty(flag)) {
            work_id = getIntent().getStringExtra("workflow_id");
            work_name = getIntent().getStringExtra("workflow_node_userid");
        }
    }


    /**
     * Binds the views, sets the fixed title and labels, and registers this activity as click
     * handler for the title bar, delete button, warning cancel and check-detail rows.
     */
    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("转正申请详情");
        mLl_time = (LinearLayout) findViewById(R.id.ll_time);
        mView_01 = findViewById(R.id.view_01);
        mTv_start_time = (TextView) findViewById(R.id.tv_start_time);
        mTv_end_time = (TextView) findViewById(R.id.tv_end_time);

        ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);

        img_head = (ImageCircleView) findViewById(R.id.img_icon);
        apply_name = (TextView) findViewById(R.id.tv_apply_name);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);

        mTv_delete = (Button) findViewById(R.id.tv_delete);
        // Taps on the delete button reach onClick and then delete(), which goes through HttpUtil
        // rather than this screen's deleteData.
        mTv_delete.setOnClickListener(this);
        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
        rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
        rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
        ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
        ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);

        ly_01 = (LinearLayout) findViewById(R.id.ll);
        view_02 = findViewById(R.id.view_02);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_depart = (TextView) findViewById(R.id.tv_depart);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_01.setText("试用期工作小结:");
        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        // The right title bar area opens the popup menu, anchored to the tapped view.
        ly_right.setOnClickListener(this);
        ly_cancle.setOnClickListener(this);
        ly_check_detail.setOnClickListener(this);

        /**
         * 修改申请
         */
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("reason", reason);
                intent.putExtra("item_id", item_id);
                intent.putExtra("node_name_id", node_name_id);
                intent.putExtra("node_name", node_name);
                intent.putExtra("start_time", mShiyong_time);
                intent.putExtra("end_time", mEnd_time);
                intent.setClass(PositiveApplyNewDetailActivity.this,
                        UpdatePositiveApplyNewActivity.class);
                startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * 弹出 PopupWindow,选择页面
     *
     * @param v
     */
    private void showPopupWindow(View v) {
        // 加载布局 获得view
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.detail_dialog, null);
        Intent intent = new Intent();

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        LinearLayout ly_edit = (LinearLayout) contentView
                .findViewById(R.id.ly_edit);
        View view_01 = (View) contentView.findViewById(R.id.v_01);

        // The edit row and its divider appear only for status "0". Before any load status is
        // empty, so they stay hidden.
        if ("0".equals(status)) {
            ly_edit.setVisibility(View.VISIBLE);
            view_01.setVisibility(View.VISIBLE);
        } else {
            ly_edit.setVisibility(View.GONE);
            view_01.setVisibility(View.GONE);
        }

        // Finishes this activity and then dismisses the popup that belongs to it.
        tv_01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**** 返回主页面 ***/
                finish();
                popupWindow.dismiss();
            }
        });

        // Opens the delete confirmation. The request itself is only sent after the user confirms
        // there.
        tv_02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDetele();

                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);

        // Returning false lets every touch continue to the popup's normal handling; nothing is
        // consumed here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_bg));

        // Offsets are in pixels from the anchor's bottom-left corner. An anchor at x=900, y=120
        // with height 80 puts the popup at x=790, y=210.
        int offsetX = -110; // 表示x方向的偏移量
        int offsetY = 10; // 表示y方向的偏移量

        popupWindow.showAsDropDown(v, offsetX, offsetY);
    }

    /**
     * GET request with a 5000 ms timeout. It carries the signed-in user_id and company_id from
     * SharedPrefUtil plus item_id. The progress dialog is dismissed at the start of both
     * callbacks.
     */
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://api.hrportal.example/apis/full-member-apply/apply-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    // The body is decoded with the platform default charset. Any parse error or
                    // missing key jumps to the catch below, leaving the rest of the screen
                    // unfilled.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // A response that is not successful hides the scroll content and the approval
                    // bar and shows the no-data view instead.
                    if (JsonUtil.isSuccess(obj)) {
                        JSONObject result = obj.getJSONObject("result");
                        // Header fields are only written when non-empty, so an empty value keeps
                        // whatever the layout already shows. getString throws for a missing key,
                        // which aborts the whole handler.
                        if (!"".equals(result.getString("name"))) {
                            apply_name.setText(result.getString("name"));
                        }
                        if (!"".equals(result.getString("created_at"))) {
                            tv_apply_time.setText(result.getString("created_at"));
                        }
                        if (!"".equals(result.getString("head_pic"))) {
                            // head_pic is a path relative to the server root; Picasso loads it
                            // asynchronously into the header avatar.
                            Picasso.with(PositiveApplyNewDetailActivity.this).load("http://api.hrportal.example/" + result.getString("head_pic")).into(img_head);
                        }
                        if (!"".equals(result.getString("depart_name"))) {
                            tv_depart.setText(result.getString("depart_name"));
                        }

                        /**
                         * 申请开始时间
                         */
                        mShiyong_time = result.getString("shiyong_time");
                        // An empty start time or an empty end time hides the whole time row and
                        // its divider. Example: start "2020-01-01" with end "" still hides the row
                        // after the start text was set.
                        if (mShiyong_time == null) {
                        } else {
                            if (TextUtils.isEmpty(mShiyong_time)) {
                                mLl_time.setVisibility(View.GONE);
                                mView_01.setVisibility(View.GONE);
                            } else {
                                mTv_start_time.setText(result
                                        .getString("shiyong_time"));
                            }
                        }
                        /**
                         * 申请结束时间
                         */
                        mEnd_time = result.getString("end_time");
                        if (mEnd_time == null) {
                        } else {
                            if (TextUtils.isEmpty(mEnd_time)) {
                                mLl_time.setVisibility(View.GONE);
                                mView_01.setVisibility(View.GONE);
                            } else {
                                mTv_end_time.setText(mEnd_time);
                            }
                        }

                        // The form text is shown only when non-empty, but reason is stored either
                        // way for the edit screen.
                        if (!"".equals(result.getString("application_form"))) {
                            tv_reason.setText(result.getString("application_form"));
                        }

                        reason = result.getString("application_form");
                        node_name_id = result.getString("node_name_id");
                        node_name = result.getString("node_name");

                        // An empty bill_id hides the document-number row and the divider below it;
                        // otherwise the number is shown.
                        if ("".equals(result.getString("bill_id"))) {
                            ly_01.setVisibility(View.GONE);
                            view_02.setVisibility(View.GONE);
                        } else {
                            tv_document_no.setText(result.getString("bill_id"));
                        }
                        // fastjson maps each entry of the users array onto Item by field name. A
                        // new adapter is built and attached on every successful load.
                        mList = JSON.parseArray(result.getString("users"),
                                Item.class);
                        adapter = new TraceListAdapter(
                                PositiveApplyNewDetailActivity.this, mList);
                        rvTrace.setLayoutManager(new LinearLayoutManager(
                                PositiveApplyNewDetailActivity.this));
                        rvTrace.setAdapter(adapter);

                        // Status decides the label and the action rows: "0" is under review, "1"
                        // agreed, "2" rejected. Any other value leaves the label and rows as the
                        // layout set them.
                        status = result.getString("status");
                        if ("0".equals(result.getString("status"))) {
                            tv_applyPerson.setText("审核中");
                            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
                            rl_warning.setVisibility(View.GONE);

                            // Only launches with flag "0" can show the approval bar. is_shenpi_ren
                            // "0" hides it; any other value shows it together with the divider
                            // view v.
                            if ("0".equals(flag)) {// 消息审核
                                if ("0".equals(result.getString("is_shenpi_ren"))) {
                                    findViewById(R.id.ll_approval).setVisibility(
                                            View.GONE);
                                } else {
                                    findViewById(R.id.ll_approval).setVisibility(
                                            View.VISIBLE);
                                    findViewById(R.id.v).setVisibility(
                                            View.VISIBLE);
                                }

                            }
                        } else if ("1".equals(result.getString("status"))) {
                            tv_applyPerson.setText("已同意");
                            ll_approval.setVisibility(View.GONE);
                            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
                            rl_warning.setVisibility(View.GONE);
                        } else if ("2".equals(result.getString("status"))) {
                            tv_applyPerson.setText("不同意");
                            ll_approval.setVisibility(View.GONE);
                            // The rejection banner and the change row appear only when the
                            // signed-in user is the applicant. Example: response user_id "15" with
                            // stored id "15" shows both; "16" keeps them hidden.
                            if (SharedPrefUtil.getUserID().equals(
                                    result.getString("user_id"))) {
                                rl_warning.setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_go_change)
                                        .setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        view_sc.setVisibility(View.GONE);
                        ll_approval.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // A transport failure shows a short "please check the network" toast and leaves
                // the screen without data.
                dlg.dismiss();
                Toast.makeText(PositiveApplyNewDetailActivity.this, "请检查网络",
                        Toast.LENGTH_SHORT).show();
            }

        });

    }


    /**
     * Confirmation dialog: the left button just closes it, the right one starts deleteData and
     * closes it at once without waiting for the reply.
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
                deleteData();

                dialog.cancel();
            }
        });

    }

    /**
     * POST that deletes the application by id, with the same user and company parameters as
     * LoadData. No timeout is set here, so the client default applies.
     */
    private void deleteData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://api.hrportal.example/apis/full-member-apply/delete-apply";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("id", item_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // On success the caller receives RESULT_OK and this screen closes. Otherwise
                    // JsonUtil.toastWrongMsg shows the server's message.
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        JsonUtil.toastWrongMsg(PositiveApplyNewDetailActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Tries to read a message from the failure body; if the body cannot be parsed, the
                // error is only logged and no message appears.
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg1 = obj.getString("message");
                    toast(msg1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Every screen started here uses request code 200: the edit screen and both approval screens.
     * Any RESULT_OK from them is passed on as RESULT_OK before closing, while cancelled results
     * leave this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:

                    setResult(RESULT_OK);
                    ActivityUtil.finish(this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One handler for all views registered with this activity. The Intent is configured only by
     * the two approval cases.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Agree and disagree differ only in the flag extra, "1" for agree and "0" for
            // disagree. Both pass type "1" and the workflow values read in initData.
            case R.id.tv_agree:// 同意
                intent.setClass(this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);

                break;
            case R.id.tv_disagree:// 不同意

                intent.setClass(this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
                break;

            case R.id.titlebar_left_ll:
                finish();
                break;

            case R.id.titlebar_right_ll:
                showPopupWindow(v);
                break;
            // Hides the rejection banner without changing the change row beneath it.
            case R.id.ly_cancle:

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
     * Dialog titled with the error text. Its right button opens AddPositiveApplyNewActivity for a
     * new application and closes the dialog, leaving this screen open underneath.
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

        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ActivityUtil.startActivity(PositiveApplyNewDetailActivity.this, AddPositiveApplyNewActivity.class);

                dialog.cancel();
            }
        });

    }

    /**
     * Deletion on this path depends on the intent's type; with no type the tap has no effect.
     */
    private void delete() {
        if (mType != null) {
            HttpUtil.deleteApprove(item_id, mType, PositiveApplyNewDetailActivity.this);
        }
    }


    /**
     * Adapter for the vertical approval timeline. Both view types inflate item_trace, so TYPE_TOP
     * only keeps the first row's holder in its own recycling pool.
     */
    public class TraceListAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private List<Item> traceList = new ArrayList<Item>();
        private LayoutInflater inflater;

        public TraceListAdapter(Context context, List<Item> traceList) {
            this.inflater = LayoutInflater.from(context);
            this.traceList = traceList;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent,
                    false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     final int position) {

            ViewHolder itemHolder = (ViewHolder) holder;
            // The last row hides its bottom connector and the first row hides its top connector,
            // so the line runs only between dots. INVISIBLE keeps the top line's space and GONE
            // drops the bottom one.
            if (position == mList.size() - 1) {
                itemHolder.tvBottomLine.setVisibility(View.GONE);
            }
            if (position == 0) {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);

            }
            // The dot drawable alternates by position: positions 0, 2 and 4 get meeting_state02,
            // positions 1 and 3 get meeting_state01. For example, position 1 gives (1+1)%2 == 0.
            if ((position + 1) % 2 == 0) {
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

        @Override
        public int getItemViewType(int position) {

            if (position == 0) {
                return TYPE_TOP;
            }
            return TYPE_NORMAL;
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding only sets content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageCircleView img_head;
            TextView tv_name;
            TextView tv_commentNum;
            ImageView img_state;
            TextView tvTopLine;
            TextView tvBottomLine;
            TextView tv_content;

            LinearLayout ll_photo;

            ImageView img_photo_01;
            ImageView img_photo_02;
            ImageView img_photo_03;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_photo = (LinearLayout) itemView.findViewById(R.id.ll_photo);

                img_head = (ImageCircleView) itemView.findViewById(R.id.img_head);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_commentNum = (TextView) itemView.findViewById(R.id.tv_commentNum);

                img_photo_01 = (ImageView) itemView.findViewById(R.id.img_photo_01);
                img_photo_02 = (ImageView) itemView.findViewById(R.id.img_photo_02);
                img_photo_03 = (ImageView) itemView.findViewById(R.id.img_photo_03);

                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                img_state = (ImageView) itemView.findViewById(R.id.tvDot);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tvBottomLine = (TextView) itemView.findViewById(R.id.tv_BottomeLine);

            }

            /**
             * Fills one timeline row: avatar, title, time and message from the Item, then up to
             * three attachment thumbnails.
             */
            public void bindHolder(Item trace) {
                Picasso.with(PositiveApplyNewDetailActivity.this).load("http://api.hrportal.example/" + trace.head_pic).into(img_head);
                tv_name.setText(trace.title);

                tv_commentNum.setText(trace.time);

                tv_content.setText(trace.message);

                // bill_img holds image paths joined by '#'. "a.jpg#b.jpg" splits into two, so the
                // first two thumbnails load at 50x50 pixels and the third is hidden. Only lengths
                // 1 to 3 have a branch.
                if (TextUtils.isEmpty(trace.bill_img)) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    imgStr = trace.bill_img.split("#");
                    if (imgStr.length == 1) {
                        Picasso.with(PositiveApplyNewDetailActivity.this).load("http://api.hrportal.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 2) {
                        Picasso.with(PositiveApplyNewDetailActivity.this).load("http://api.hrportal.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(PositiveApplyNewDetailActivity.this).load("http://api.hrportal.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 3) {
                        Picasso.with(PositiveApplyNewDetailActivity.this).load("http://api.hrportal.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(PositiveApplyNewDetailActivity.this).load("http://api.hrportal.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        Picasso.with(PositiveApplyNewDetailActivity.this).load("http://api.hrportal.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }
                }

                // each row keeps its own images, since imgStr is overwritten by later rows
                final String[] images = imgStr;

                // Each thumbnail opens BigImageActivity with the raw relative path from bill_img
                // as url, without the server prefix used for loading, and flag "1".
                img_photo_01.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PositiveApplyNewDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[0]);
                        intent.putExtra("flag", "1");

                        startActivity(intent);
                    }
                });

                img_photo_02.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PositiveApplyNewDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[1]);
                        intent.putExtra("flag", "1");

                        startActivity(intent);
                    }
                });

                img_photo_03.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PositiveApplyNewDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * fastjson target for one entry of the users array, filled by matching the public field names
     * against the JSON keys.
     */
    public static class Item {
        public String head_pic;
        public String title;
        public String message;
        public String bill_img;
        public String time;
    }

}
