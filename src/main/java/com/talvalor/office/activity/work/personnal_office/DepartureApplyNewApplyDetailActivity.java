/*
 * Shows the details of one resignation application, fetched from the server by the item id passed
 * in the launching intent, and lets the viewer close, delete, edit, approve or reapply depending
 * on the returned status and role. onCreate reads the extras, binds the views, then sends a GET
 * whose success handler fills the views and stores fields (status, node, dates, reasons, error
 * text) that later click handlers and the edit intent read. The edit screen and both approval
 * choices start with request code 200, and an OK result from any of them is passed back to this
 * screen's caller before it closes. The approval trail under the details is drawn by the nested
 * TraceListAdapter from the parsed Item list.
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
import com.talvalor.office.activity.work.approval.DimissionApprovalActivity;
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
 * Implements OnClickListener itself, so one switch on view ids handles the title bar, the warning
 * bar, the approval buttons and the delete button; any view wired to this must have an id listed
 * in onClick.
 */
public class DepartureApplyNewApplyDetailActivity extends BaseActivity implements View.OnClickListener
{

    private TextView               apply_name;
    private ImageCircleView        img_head;
    private TextView               tv_apply_time;
    private LinearLayout           ly_goback;
    private LinearLayout           ly_right;
    private TextView               title;
    private ImageView              img_right;
    private ScrollView             view_sc;
    private LinearLayout           ly_01;
    private LinearLayout           ll_noData;
    private View                   view_02;
    private TextView               tv_document_no;
    private TextView               tv_applyPerson;
    private RelativeLayout         rl_warning01;
    private RelativeLayout         rl_warning;
    private LinearLayout           ly_cancle;
    private LinearLayout           ly_check_detail;
    private RecyclerView           rvTrace;
    private LinearLayout           ll_approval;
    /**
     * Application id from the intent; sent as item_id to the detail request, as id to the delete
     * request, and forwarded to the edit screen and to HttpUtil.deleteApprove.
     */
    String item_id      = "";
    String userid       = "";
    /**
     * Last status string from the server ("0", "1" or "2" in the branches of LoadData); it stays
     * empty until the detail loads, so the menu hides its edit row if opened earlier.
     */
    String status       = "";
    String reason       = "";
    /**
     * Launch mode from the intent; when non-empty the workflow extras are also read, and the value
     * "0" lets the approval bar appear for a pending application.
     */
    String flag         = "";
    /**
     * Workflow id and node user id, copied only when flag is set and passed unchanged to the
     * approval screen.
     */
    String work_id      = "";
    String work_name    = "";
    private TraceListAdapter       adapter;
    private List<Item>             mList = new ArrayList<>();
    /**
     * Shared split buffer for image paths; each bindHolder call overwrites it, so rows copy it
     * into a local before wiring their listeners.
     */
    String[]                       imgStr;
    private TextView               tv_reason;
    private TextView               tv_depart;
    private LinearLayout           ll_go_change;
    /**
     * Filled from the detail response and only forwarded to the edit screen, never displayed.
     */
    String                         node_name_id = "";
    String                         node_name    = "";
    /**
     * Server text used as the title of the reapply hint dialog.
     */
    String                         error        = "";
    private TextView               mTv_start_time;
    private TextView               mTv_end_time;
    /**
     * Start and end dates from the response, kept to prefill the edit screen.
     */
    private String                 mRuzhi_time;
    private String                 mLizhi_time;
    private LinearLayout           mLl_time;
    private View                   mView_01;
    private TextView               mTv_dimission_type;
    private TextView               mTv_dimission_reason;
    private String                 mOther_type;
    private String                 mLizhi;
    private String                 mLizhi_other;
    private String                 mLizhi_type;
    private Button                 mTv_delete;
    /**
     * Type extra from the intent; delete() does nothing while it is null.
     */
    private String                 mType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimission_apply_new_detail);
        // initData runs first because LoadData sends item_id, and initView runs before LoadData so
        // every view field is bound by the time the response handler writes to it.
        initData();
        initView();
        LoadData();
    }

    private void initData()
    {
        // getStringExtra returns null for an absent extra, so these fields can become null despite
        // their empty-string defaults.
        item_id = getIntent().getStringExtra("item_id");
        userid = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");

        // The workflow extras are read only when a flag was passed; otherwise work_id and
        // work_name stay empty strings.
        if (!TextUtils.isEmpty(flag))
        {
            work_id = getIntent().getStringExtra("workflow_id");
            work_name = getIntent().getStringExtra("workflow_node_userid");
        }
    }

    private void initView()
    {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("离职申请详情");
        mLl_time = (LinearLayout) findViewById(R.id.ll_time);
        mView_01 = findViewById(R.id.view_01);
        mTv_start_time = (TextView) findViewById(R.id.tv_start_time);
        mTv_end_time = (TextView) findViewById(R.id.tv_end_time);
        mTv_dimission_type = (TextView) findViewById(R.id.tv_dimission_type);
        mTv_dimission_reason = (TextView) findViewById(R.id.tv_dimission_reason);
        ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        // The right title-bar area shows a menu icon; its click opens the popup built in
        // showPopupWindow.
        img_right.setImageResource(R.drawable.menu);
        img_head = (ImageCircleView) findViewById(R.id.img_icon);
        apply_name = (TextView) findViewById(R.id.tv_apply_name);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        ly_01 = (LinearLayout) findViewById(R.id.ll);
        view_02 = findViewById(R.id.view_02);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);
        tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
        rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
        rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
        ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
        ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_depart = (TextView) findViewById(R.id.tv_depart);
        mTv_delete = (Button) findViewById(R.id.tv_delete);

        mTv_delete.setOnClickListener(this);

        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
        ly_right.setOnClickListener(this);
        ly_cancle.setOnClickListener(this);
        ly_check_detail.setOnClickListener(this);
        ll_go_change.setOnClickListener(this);

        // The change button forwards the values LoadData stored, so tapping it before the response
        // arrives sends empty or null extras.
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("item_id", item_id);
                intent.putExtra("node_name_id", node_name_id);
                intent.putExtra("node_name", node_name);
                intent.putExtra("reason", reason);
                intent.putExtra("start_time", mRuzhi_time);
                intent.putExtra("end_time", mLizhi_time);
                intent.putExtra("lizhi_other", mLizhi_other);
                intent.putExtra("lizhi", mLizhi);
                intent.putExtra("other_type", mOther_type);
                intent.putExtra("lizhi_type", mLizhi_type);
                intent.setClass(DepartureApplyNewApplyDetailActivity.this, UpdataDepartureApplyNewActivity.class);
                // Request code 200 is shared with the approval screens; onActivityResult treats an
                // OK from either the same way.
                startActivityForResult(intent, 200);
            }
        });

    }

    // 右上角菜单
    private void showPopupWindow(View view)
    {
        // A new focusable wrap-content popup is inflated from detail_dialog on every tap; the
        // anchor is the right title-bar view passed in from onClick.
        View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);

        final Intent intent = new Intent();
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
        View view_01 = contentView.findViewById(R.id.v_01);

        // The edit row and its divider show only for a pending application (status "0"); before
        // the detail loads, status is empty, so they stay hidden.
        if ("0".equals(status))
        {
            ly_edit.setVisibility(View.VISIBLE);
            view_01.setVisibility(View.VISIBLE);
        } else
        {
            ly_edit.setVisibility(View.GONE);
            view_01.setVisibility(View.GONE);
        }

        // 关闭页面

        tv_01.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // finish() only schedules the close, so the dismiss after it still runs on a live
                // popup window.
                finish();
                popupWindow.dismiss();
            }
        });

        // 删除申请
        tv_02.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                // Only opens the confirmation dialog; the network delete happens in deleteData
                // after the user confirms.
                dialogDetele();

                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {


                // Returning false leaves every touch to the popup's normal handling; the
                // interceptor adds no behavior.
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        // Offsets are in pixels: the popup appears 110 to the left of and 10 below the anchor's
        // bottom-left corner.
        popupWindow.showAsDropDown(view, -110, 10);
    }

    // 加载离职申请详情
    private void LoadData()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout is 5000 ms; a request that runs past it ends in onFailure with the network
        // toast.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.oa-server.example/apis/leave-office-apply/apply-detail02";
        // The request identifies the viewer by user and company id from SharedPrefUtil and the
        // application by item_id.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);
        // The blocking progress dialog is dismissed first in both callbacks, so it closes even
        // when parsing later throws.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                dlg.dismiss();
                try
                {
                    // Every field is read with getString, which throws when a key is absent; the
                    // catch below then only logs it, and every view after the failing read keeps
                    // its earlier state.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj))
                    {
                        JSONObject result = obj.getJSONObject("result");
                        // An empty value leaves the layout's own text in place instead of clearing
                        // it.
                        if (!"".equals(result.getString("name")))
                        { // 申请人名称
                            apply_name.setText(result.getString("name"));
                        }

                        if (!"".equals(result.getString("created_at")))
                        { // 申请时间
                            tv_apply_time.setText(result.getString("created_at"));
                        }
                        if (!"".equals(result.getString("head_pic")))
                        { // 申请人头像
                            // head_pic is a path relative to the server root and is appended to
                            // the base URL before Picasso loads it into the round avatar.
                            Picasso.with(DepartureApplyNewApplyDetailActivity.this).load("http://app.oa-server.example/" + result.getString("head_pic")).into(img_head);
                        }

                        if (!"".equals(result.getString("depart_name")))
                        { // 部门
                            tv_depart.setText(result.getString("depart_name"));
                        }

                        // The explanation text view is shown only when application_form is
                        // non-empty.
                        if (!"".equals(result.getString("application_form")))
                        { // 离职申请说明
                            tv_reason.setText(result.getString("application_form"));
                            tv_reason.setVisibility(View.VISIBLE);
                        } else
                        {
                            tv_reason.setVisibility(View.GONE);
                        }

                        mLizhi_type = result.getString("lizhi_type");
                        mOther_type = result.getString("other_type");
                        if (mLizhi_type != null || mOther_type != null)
                        {
                            // Type and other type are joined with one space, e.g. lizhi_type "A"
                            // and other_type "B" show as "A B".
                            mTv_dimission_type.setText(mLizhi_type + " " + mOther_type);
                        }

                        mLizhi = result.getString("lizhi_other");
                        if (mLizhi_type != null)
                        {
                            // The server separates reasons with '#' and they are shown
                            // comma-separated, e.g. "x#y#z" becomes "x,y,z"; this converted text
                            // goes to the edit screen as lizhi_other, while the raw value goes as
                            // lizhi.
                            mLizhi_other = mLizhi.replace("#", ",");
                            mTv_dimission_reason.setText(mLizhi_other);
                        }

                        // Node id and name are not displayed; they are kept only for the edit
                        // intent.
                        node_name_id = result.getString("node_name_id");
                        node_name = result.getString("node_name");

                        // Either date being empty hides the shared time row and its divider, so a
                        // row with only one date is never shown.
                        mRuzhi_time = result.getString("ruzhi_time");
                        if (mRuzhi_time != null)
                        {
                            if (TextUtils.isEmpty(mRuzhi_time))
                            {
                                mLl_time.setVisibility(View.GONE);
                                mView_01.setVisibility(View.GONE);
                            } else
                            {
                                mTv_start_time.setText(mRuzhi_time);
                            }
                        }

                        mLizhi_time = result.getString("lizhi_time");
                        if (mLizhi_time != null)
                        {
                            if (TextUtils.isEmpty(mLizhi_time))
                            {
                                mLl_time.setVisibility(View.GONE);
                                mView_01.setVisibility(View.GONE);
                            } else
                            {
                                mTv_end_time.setText(mLizhi_time);
                            }
                        }

                        // An empty bill_id hides the document number row and its divider.
                        if ("".equals(result.getString("bill_id")))
                        { // 票据id
                            ly_01.setVisibility(View.GONE);
                            view_02.setVisibility(View.GONE);
                        } else
                        {
                            tv_document_no.setText(result.getString("bill_id"));
                        }

                        // 解析列表
                        mList = JSON.parseArray(result.getString("users"), DepartureApplyNewApplyDetailActivity.Item.class);
                        // users is parsed by fastjson into Item objects matched by field name; a
                        // new adapter is built on each load and holds the same list object as
                        // mList, which onBindViewHolder also reads for its last-row check.
                        adapter = new TraceListAdapter(DepartureApplyNewApplyDetailActivity.this, mList);
                        rvTrace.setLayoutManager(new LinearLayoutManager(DepartureApplyNewApplyDetailActivity.this));
                        rvTrace.setAdapter(adapter);

                        // status is saved for the menu; each branch below sets the status label
                        // and which of the change row, approval bar and warning bar are shown.
                        status = result.getString("status");
                        if ("0".equals(result.getString("status")))
                        {
                            tv_applyPerson.setText("审核中");
                            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
                            rl_warning.setVisibility(View.GONE);
                            // With flag "0" the approval bar and its divider v are shown when
                            // is_shenpi_ren is anything but "0", and hidden otherwise; with any
                            // other flag they keep their layout state.
                            if ("0".equals(flag))
                            {
                                if ("0".equals(result.getString("is_shenpi_ren"))) // 是否审批人
                                {
                                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                                } else
                                {

                                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                                    findViewById(R.id.v).setVisibility(View.VISIBLE);
                                }
                            }
                        } else if ("1".equals(result.getString("status")))
                        {
                            tv_applyPerson.setText("已同意");
                            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
                            ll_approval.setVisibility(View.GONE);
                            rl_warning.setVisibility(View.GONE);
                        } else if ("2".equals(result.getString("status")))
                        {
                            tv_applyPerson.setText("不同意");
                            ll_approval.setVisibility(View.GONE);
                            // 重新申请的判断
                            if (SharedPrefUtil.getUserID().equals(result.getString("user_id")))
                            { // 申请人id和本人id相等就走
                                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
                                rl_warning.setVisibility(View.VISIBLE);
                            }
                        }

                        // error becomes the title of the dialog opened from the warning bar's
                        // detail link.
                        error = result.getString("error");

                        // reason repeats application_form so the edit screen can prefill the
                        // explanation.
                        reason = result.getString("application_form"); // 离职申请说明

                    } else
                    {
                        // A non-success reply replaces the whole detail with the no-data view and
                        // hides the approval bar.
                        view_sc.setVisibility(View.GONE);
                        ll_approval.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                dlg.dismiss();
                // A failed request only shows a toast; the screen keeps its empty views and
                // nothing is retried.
                Toast.makeText(DepartureApplyNewApplyDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 删除申请的dialog
    private void dialogDetele()
    {
        // Builds a two-button dialog from dialog_del with the friend_dialog style; the left button
        // cancels and the right one starts the delete.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定删除吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.cancel();

            }
        });

        tv_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // deleteData is asynchronous, so the dialog closes without waiting for its result;
                // the progress dialog it shows covers the wait.
                deleteData();
                dialog.cancel();
            }
        });
    }

    // 删除申请的接口
    private void deleteData()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // No timeout is set on this client, unlike the detail request, so the library default
        // applies.
        String url = "http://app.oa-server.example/apis/leave-office-apply/delete-apply";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The delete endpoint takes the application id under id rather than item_id.
        params.put("id", item_id);

        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                dlg.dismiss();
                try
                {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj))
                    {
                        // RESULT_OK tells the caller the application is gone before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();

                    } else
                    {
                        // On a non-success reply the server's message is shown through JsonUtil
                        // and the screen stays open.
                        JsonUtil.toastWrongMsg(DepartureApplyNewApplyDetailActivity.this, obj);
                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                dlg.dismiss();
                try
                {
                    JSONObject obj = null;

                    // The error body is parsed for a message field; a null or non-JSON body throws
                    // here and is only logged, so no toast appears.
                    obj = new JSONObject(new String(responseBody));

                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 审批回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with request code 200, from the edit screen or either approval choice, is
        // forwarded to the caller and closes this screen; other results leave it open without
        // reloading.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 200:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(this);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // One Intent is created per click and used only by the agree and disagree cases.
        Intent intent = new Intent();
        switch (view.getId())
        {
            case R.id.titlebar_left_ll:
                finish();
                break;

            case R.id.titlebar_right_ll:
                showPopupWindow(view);
                break;
            // Agree and disagree open the same approval screen, differing only in flag "1" or "0";
            // both carry type "1" and the workflow extras read in initData.
            case R.id.tv_agree: //同意
                intent.setClass(DepartureApplyNewApplyDetailActivity.this, DimissionApprovalActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
                break;

            case R.id.tv_disagree: //不同意
                intent.setClass(DepartureApplyNewApplyDetailActivity.this, DimissionApprovalActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
                break;


            // Hiding the warning bar is local to this screen; nothing is sent to the server.
            case R.id.ly_cancle: //申请人提醒关闭
                rl_warning.setVisibility(View.GONE);
                break;
            case R.id.ly_check_detail://申请人提醒详情
                dialogCoinnotEnergy();
                break;
            case R.id.tv_delete://删除
                // This button goes through HttpUtil.deleteApprove with the type extra, a separate
                // path from the menu's dialogDetele and deleteData.
                delete();
                break;
        }
    }

    // 申请人提醒详情
    private void dialogCoinnotEnergy()
    {
        // The dialog title is the stored error text, which is still empty if the detail has not
        // loaded.
        View view = View.inflate(this, R.layout.dialog_abort_detail, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(error);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.cancel();

            }
        });

        tv_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The right button opens AddDepartureApplyNewActivity through ActivityUtil and
                // closes the dialog; this screen itself is not finished here.
                ActivityUtil.startActivity(DepartureApplyNewApplyDetailActivity.this, AddDepartureApplyNewActivity.class);
                dialog.cancel();
            }
        });
    }

    private void delete()
    {
        // Without a type extra the delete button does nothing.
        if (mType!=null)
        {
            HttpUtil.deleteApprove(item_id, mType,this);
        }
    }

    /**
     * 审批流程列表
     */
    public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Top and normal view types are reported by getItemViewType, but onCreateViewHolder
         * ignores viewType, so both inflate item_trace.
         */
        private final static int TYPE_TOP = 0;
        private final static int TYPE_NORMAL = 1;
        private LayoutInflater   inflater;
        private List<Item>       traceList = new ArrayList<>();

        public TraceListAdapter(Context context, List<Item> traceList)
        {
            inflater = LayoutInflater.from(context);
            // Keeps the caller's list reference, which in LoadData is the same object as mList.
            this.traceList = traceList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ViewHolder itemHolder = (ViewHolder) holder;
            // The last row hides its bottom connector line and the first row hides its top line
            // while keeping its space (INVISIBLE), so the trail's line starts and ends at the
            // dots.
            if (position == mList.size() - 1)
            {
                itemHolder.tvBottomLine.setVisibility(View.GONE);
            }
            if (position == 0)
            {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);

            }
            // 选择不同的图标
            if ((position + 1) % 2 == 0)
            {
                // Dots alternate by position: position 0 gives (0+1)%2 = 1 and meeting_state02,
                // position 1 gives 2%2 = 0 and meeting_state01.
                itemHolder.img_state.setImageResource(R.drawable.meeting_state01);
            } else
            {
                itemHolder.img_state.setImageResource(R.drawable.meeting_state02);
            }

            // Row content is bound after the line and dot state are set.
            itemHolder.bindHolder(traceList.get(position));
        }

        @Override
        public int getItemCount()
        {
            // Count comes from the stored list, which is mList itself when the adapter is built in
            // LoadData.
            return traceList.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            return position == 0 ? TYPE_TOP : TYPE_NORMAL;
        }

        /**
         * Holds one trail row: avatar, title, time, message and up to three photo thumbnails with
         * their connector lines and state dot.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageCircleView img_head;
            TextView        tv_name;
            TextView        tv_commentNum;
            TextView        tv_content;
            TextView        tvBottomLine;
            TextView        tvTopLine;
            ImageView       img_state;
            ImageView       img_photo_01;
            ImageView       img_photo_02;
            ImageView       img_photo_03;
            LinearLayout    ll_photo;

            public ViewHolder(View itemView)
            {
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
             * Loads the avatar from the server base URL plus head_pic and fills title, time and
             * message; bill_img is a '#'-separated path list that drives the photo strip.
             */
            public void bindHolder(Item trace)
            {
                Picasso.with(DepartureApplyNewApplyDetailActivity.this).load("http://app.oa-server.example/" + trace.head_pic).into(img_head);
                tv_name.setText(trace.title);
                tv_commentNum.setText(trace.time);
                tv_content.setText(trace.message);
                // An empty bill_img hides the whole photo strip.
                if (TextUtils.isEmpty(trace.bill_img))
                {
                    ll_photo.setVisibility(View.GONE);
                } else
                {
                    ll_photo.setVisibility(View.VISIBLE);
                    // 判断图片
                    imgStr = trace.bill_img.split("#");
                    // Paths map in order onto the three thumbnails, each resized to 50x50, and
                    // unused thumbnails are hidden, e.g. "a.jpg#b.jpg" splits into 2 entries,
                    // fills photos 1 and 2 and hides photo 3.
                    if (imgStr.length == 1)
                    {
                        Picasso.with(DepartureApplyNewApplyDetailActivity.this).load("http://app.oa-server.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 2)
                    {
                        Picasso.with(DepartureApplyNewApplyDetailActivity.this).load("http://app.oa-server.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(DepartureApplyNewApplyDetailActivity.this).load("http://app.oa-server.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 3)
                    {
                        Picasso.with(DepartureApplyNewApplyDetailActivity.this).load("http://app.oa-server.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(DepartureApplyNewApplyDetailActivity.this).load("http://app.oa-server.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        Picasso.with(DepartureApplyNewApplyDetailActivity.this).load("http://app.oa-server.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }
                }
                // 每条记录点击时打开自己的图片
                final String[] images = imgStr;
                // images captures this call's array, so each row's listeners open that row's own
                // pictures even after the next bind overwrites imgStr; each listener passes the
                // relative path as url with flag "1".
                img_photo_01.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(DepartureApplyNewApplyDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

                img_photo_02.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(DepartureApplyNewApplyDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

                img_photo_03.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(DepartureApplyNewApplyDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);

                    }
                });
            }
        }
    }

    // 审核流程
    public static class Item
    {
        /**
         * Fields are public and named to match the keys of each element in the users array, which
         * fastjson fills by name.
         */
        public String title;
        public String time;
        public String message;
        public String bill_img;
        public String head_pic;
    }
}
