/*
 * Shows one attendance-exception record and lets the viewer act on it: the applicant can change or
 * delete it, and an approver can open the opinion screen to agree or disagree. onCreate reads the
 * record id, applicant id, flag and type from the launching Intent and binds the views. LoadData
 * then fetches the record, fills the screen, builds the approver list and caches the fields the
 * change screen needs. The status and is_new values saved by LoadData later decide what the popup
 * menu and the change and delete buttons offer, so those actions depend on a finished load. A
 * RESULT_OK from a screen started with request code 200 is passed on to this activity's caller,
 * and this screen closes.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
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
 * All button clicks registered against this activity arrive in the single onClick below, which
 * dispatches on the view id.
 */
public class SignAbortNewDetailActivity extends BaseActivity implements
        OnClickListener {
    private LinearLayout ly_right, ll_go_change, ll_approval, ly_goback, ll_noData;
    private TextView title, tv_reason, tv_approval_result, apply_name, tv_apply_time, tv_document_no, tv_type_name, tv_err_date, tv_err_str, tv_err_msg, mTv_warning;
    private ImageView img_right;
    private ImageCircleView img_head;
    ApprovalDetailAdapter02 adapter;

    private mListView lv_list;
    private Button mTv_change, mTv_delete;
    private ScrollView view_sc;
    /**
     * status holds the server status code as text ("0", "1" and "2" are handled); LoadData writes
     * it and showPopupWindow reads it. node_name_id and node_name are cached for the change
     * screen.
     */
    String userid = "", item_id = "", status = "", work_id = "", work_name = "", node_name_id = "", node_name = "";
    /**
     * Approver rows for the list adapter; the list starts empty and is replaced by the parsed
     * users array.
     */
    private List<ApprovalApplyBean02> mlist = new ArrayList<ApprovalApplyBean02>();
    /**
     * The workflow ids are read only when flag is non-empty; otherwise they stay empty and
     * LoadData sends an empty work_user_id.
     */
    String workflow_id = "", workflow_node_userid = "", flag = "";
    /**
     * Copied from the response; for a rejected record, the value "0" hides the delete button, and
     * the value is also forwarded to the opinion screen.
     */
    private String mIs_new;
    /**
     * Record type from the Intent; delete() does nothing while it is null.
     */
    private String mType;
    /**
     * Values cached by LoadData and forwarded as extras to the change screen; they stay empty
     * strings until a load succeeds.
     */
    String error_time = "", errType = "", error_type_id = "",
            err_reason = "", err_reason_id = "", reason = "";
    /**
     * Divider that is shown and hidden together with the delete button.
     */
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signabort_detail_new);
        // Order matters: initData must fill item_id and the workflow ids before LoadData builds
        // its request, and initView must bind the views that the response handler writes to.
        initData();
        initView();
        LoadData();
    }

    private void initData() {
        item_id = getIntent().getStringExtra("item_id");
        userid = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        // A non-empty flag marks the approval path, where the workflow id and the node user id are
        // also supplied.
        if (!TextUtils.isEmpty(flag)) {
            workflow_id = getIntent().getStringExtra("workflow_id");
            workflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        }

    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("考勤异常详情");
        ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);
        mView = findViewById(R.id.view);
        mTv_delete = (Button) findViewById(R.id.tv_delete);
        img_head = (ImageCircleView) findViewById(R.id.img_icon);
        apply_name = (TextView) findViewById(R.id.tv_apply_name);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        tv_approval_result = (TextView) findViewById(R.id.tv_approval_result);
        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);
        mTv_warning = (TextView) findViewById(R.id.tv_warning);
        ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
        mTv_change = (Button) findViewById(R.id.tv_change);
        tv_err_date = (TextView) findViewById(R.id.tv_err_date);
        tv_err_str = (TextView) findViewById(R.id.tv_err_str);
        tv_err_msg = (TextView) findViewById(R.id.tv_err_msg);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        lv_list = (mListView) findViewById(R.id.lv_list);

        mTv_change.setOnClickListener(this);
        mTv_delete.setOnClickListener(this);
        ly_right.setVisibility(View.GONE);
        // Approval area; LoadData shows it only to the approver of a pending record and hides it
        // for the other handled statuses and on a failed lookup.
        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
    }

    /**
     * popupWiggows 弹框
     */
    private void showPopupWindow(View parent) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.detail_dialog, null);
        // One Intent shared with the edit click handler, so it is final for use inside the
        // anonymous listener.
        final Intent intent = new Intent();
        // The true argument makes the popup focusable, so it takes key and touch focus while it is
        // open.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
        View view_01 = contentView.findViewById(R.id.v_01);
        // The edit row and its divider appear only while the record is pending (status "0").
        // Before LoadData succeeds, status is an empty string, so the row is hidden then as well.
        if ("0".equals(status)) {
            ly_edit.setVisibility(View.VISIBLE);
            view_01.setVisibility(View.VISIBLE);
        } else {
            ly_edit.setVisibility(View.GONE);
            view_01.setVisibility(View.GONE);
        }
        // Hands the cached record fields to the change screen under request code 200, then closes
        // this screen and the popup.
        tv_01.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.putExtra("item_id", item_id);
                intent.putExtra("error_time", error_time);
                intent.putExtra("errType", errType);
                intent.putExtra("error_type_id", error_type_id);
                intent.putExtra("err_reason", err_reason);
                intent.putExtra("err_reason_id", err_reason_id);
                intent.putExtra("reason", reason);
                intent.putExtra("node_name_id", node_name_id);
                intent.putExtra("node_name", node_name);
                intent.setClass(SignAbortNewDetailActivity.this, UpdataSignAbortNewActivity01.class);
                startActivityForResult(intent, 200);
                finish();
                popupWindow.dismiss();
            }
        });
        // Delete goes through the confirmation dialog rather than sending the request directly.
        tv_02.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDetele();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Returning false lets every touch continue to the popup's normal handling instead of
        // consuming it.
        popupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置好参数之后再show
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_bg));// 要为popWindow设置一个背景才有效
        // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindow.showAsDropDown(parent, -110, 10);

    }

    // 删除弹框
    private void dialogDetele() {
        // Builds a two-button confirmation from the dialog_del layout; the left button only
        // cancels, and the right one sends the delete and then closes the dialog.
        View view = View.inflate(SignAbortNewDetailActivity.this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定删除吗");
        final Dialog dialog = new Dialog(SignAbortNewDetailActivity.this, R.style.friend_dialog);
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
                // deleteData runs asynchronously, so the dialog is closed before its response
                // arrives.
                deleteData();
                dialog.cancel();
            }
        });

    }

    // 删除请求
    private void deleteData() {
        // Sends the delete as a GET carrying the current user and company from shared preferences
        // and this record's id.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office.example/apis/attendance-error/attendance-error-delete";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        params.put("id", item_id);
        // The progress dialog is dismissed first in both callbacks, so it goes away even when
        // parsing the body fails.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // On a success response the caller receives RESULT_OK and this screen closes;
                    // otherwise the server's error message is shown as a toast.
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        ActivityUtil.finish(SignAbortNewDetailActivity.this);
                    } else {
                        JsonUtil.toastWrongMsg(SignAbortNewDetailActivity.this, obj);
                    }
                } catch (Exception e) {
                    // A malformed body is only logged; the screen stays open and no message is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    // A failure body is expected to be JSON with a message field; if it is not,
                    // the exception is logged and nothing is shown.
                    JSONObject jobj = new JSONObject(new String(responseBody));
                    String msg = jobj.getString("message");
                    toast(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 加载数据
    private void LoadData() {

        // Fetches the record detail; work_user_id carries the node user id on the approval path
        // and is empty otherwise.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office.example/apis/attendance-error/view02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);
        params.put("work_user_id", workflow_node_userid);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // Each display field is written only when the server value is non-empty,
                        // so an empty value leaves the layout's default text. getString throws on
                        // a missing key, which jumps to the outer catch and skips every later
                        // step, including the cached values below.
                        JSONObject result = obj.getJSONObject("result");
                        if (!"".equals(result.getString("name"))) {
                            apply_name.setText(result.getString("name"));
                        }
                        if (!"".equals(result.getString("str_error_cause"))) {
                            tv_type_name.setText(result.getString("str_error_cause"));
                        }
                        if (!"".equals(result.getString("created_at"))) {
                            tv_apply_time.setText(result.getString("created_at"));
                        }
                        if (!"".equals(result.getString("head_pic"))) {
                            // head_pic is a relative path that is appended to the server root
                            // before Picasso loads it into the round image.
                            Picasso.with(SignAbortNewDetailActivity.this).load("http://app.office.example/" + result.getString("head_pic")).into(img_head);
                        }
                        if (!"".equals(result.getString("error_date"))) {
                            tv_err_date.setText(result.getString("error_date"));
                        }
                        if (!"".equals(result.getString("error_type"))) {
                            tv_err_str.setText(result.getString("error_type"));
                        }
                        if (!"".equals(result.getString("str_error_cause"))) {
                            // The error-cause text fills both the type line near the header and
                            // the detail line below it.
                            tv_err_msg.setText(result.getString("str_error_cause"));
                        }
                        if (!"".equals(result.getString("reason"))) {
                            tv_reason.setText(result.getString("reason"));
                        }
                        // The warning line is the only field that is also hidden when its value is
                        // empty, so a later load clears an earlier warning.
                        if (!"".equals(result.getString("error"))) {
                            mTv_warning.setText(result.getString("error"));
                            mTv_warning.setVisibility(View.VISIBLE);
                        } else {
                            mTv_warning.setVisibility(View.GONE);
                        }
                        String bill_id = result.getString("bill_id");
                        // The literal text "null" is skipped along with the empty string, so a
                        // missing bill number leaves the field untouched.
                        if (!"".equals(bill_id) && !"null".equals(bill_id)) {
                            tv_document_no.setText(result.getString("bill_id"));
                        }
                        try {
                            // A JSONException here is caught locally, so mlist keeps its earlier
                            // list (empty on first load) and the rest of the screen still fills.
                            mlist = JSON.parseArray(result.getString("users"), ApprovalApplyBean02.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // status and mIs_new are stored for later use: the popup and the change
                        // and delete buttons read them after this callback has finished.
                        mIs_new = result.getString("is_new");
                        status = result.getString("status");
                        // Example: status "0" with flag "0" shows the approval area only when
                        // is_shenpi_ren is "1". With any other flag, the area keeps its current
                        // visibility.
                        if ("0".equals(status)) {
                            tv_approval_result.setText("等待审核");
                            if ("0".equals(flag)) {
                                if ("1".equals(result.getString("is_shenpi_ren"))) {
                                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                                }
                            }
                        } else if ("1".equals(status)) {
                            tv_approval_result.setText("同意");
                            findViewById(R.id.ll_approval).setVisibility(View.GONE);
                            ll_go_change.setVisibility(View.GONE);
                        } else if ("2".equals(status)) {
                            tv_approval_result.setText("不同意");
                            findViewById(R.id.ll_approval).setVisibility(View.GONE);
                            ll_go_change.setVisibility(View.GONE);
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
                        // The adapter is rebuilt on every successful load from the parsed rows and
                        // the status string.
                        adapter = new ApprovalDetailAdapter02(SignAbortNewDetailActivity.this, mlist, status);
                        lv_list.setAdapter(adapter);
                        // 保存修改页面所需的数据
                        error_time = result.getString("apply_date");
                        errType = result.getString("error_type");
                        error_type_id = result.getString("error_type_id");
                        node_name_id = result.getString("node_name_id");
                        node_name = result.getString("node_name");
                        err_reason = result.getString("str_error_cause");
                        err_reason_id = result.getString("error_cause");
                        reason = result.getString("reason");
                    } else {
                        // A non-success response replaces the whole detail with the empty-data
                        // view.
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
                                  byte[] responseBody, Throwable arg3) {
                dlg.dismiss();
                try {
                    JSONObject jobj = new JSONObject(new String(responseBody));
                    String msg = jobj.getString("message");
                    toast(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from a request-200 screen (change or opinion) is propagated to this
        // screen's caller before it closes; other results are ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 200:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(SignAbortNewDetailActivity.this);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built on each click; the cases that use it fill in extras for their
        // own target.
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_delete://删除
                // This path calls HttpUtil directly, with no confirmation dialog, unlike the
                // delete item in the popup.
                delete();
                break;
            case R.id.tv_change://修改
                // Same extras as the popup's edit item, taken from the fields LoadData cached;
                // before a load they are empty strings.
                intent.putExtra("item_id", item_id);
                intent.putExtra("error_time", error_time);
                intent.putExtra("errType", errType);
                intent.putExtra("error_type_id", error_type_id);
                intent.putExtra("err_reason", err_reason);
                intent.putExtra("err_reason_id", err_reason_id);
                intent.putExtra("reason", reason);
                intent.putExtra("node_name_id", node_name_id);
                intent.putExtra("node_name", node_name);
                intent.setClass(SignAbortNewDetailActivity.this, UpdataSignAbortNewActivity01.class);
                startActivityForResult(intent, 200);
                finish();
                break;
            // Both approval buttons open the opinion screen with type "6"; flag "1" marks agree
            // and flag "0" marks disagree. The workflow node user id travels under the work_name
            // key.
            case R.id.tv_agree:
                intent.setClass(SignAbortNewDetailActivity.this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "6");
                intent.putExtra("applicant_user_id", userid);
                intent.putExtra("applyID", item_id);
                intent.putExtra("work_id", workflow_id);
                intent.putExtra("work_name", workflow_node_userid);
                intent.putExtra("mIs_new", mIs_new);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_disagree:
                intent.setClass(SignAbortNewDetailActivity.this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "6");
                intent.putExtra("applicant_user_id", userid);
                intent.putExtra("applyID", item_id);
                intent.putExtra("work_id", workflow_id);
                intent.putExtra("work_name", workflow_node_userid);
                intent.putExtra("mIs_new", mIs_new);
                startActivityForResult(intent, 200);
                break;
            case R.id.titlebar_left_ll://返回
                finish();
                break;
            default:
                break;
        }
    }

    private void delete() {
        // Without a type from the Intent nothing happens; otherwise HttpUtil.deleteApprove
        // receives the record id, the type and this activity.
        if (mType != null) {
            HttpUtil.deleteApprove(item_id, mType, this);
        }
    }
}
