/*
 * Shows one activity application loaded from the server by its item id: who applied and when,
 * theme, budget, dates, target, plan, document number, an approval trace list and controls that
 * depend on the approval status. onCreate reads the launch extras, binds views and listeners, then
 * starts a GET whose callback fills the views. That callback also sets the status, error and
 * trace-list fields that later taps read: the title-bar popup shows its edit row from status, and
 * the check-detail dialog shows error as its title. The popup's delete choice confirms and then
 * POSTs a delete. The edit and approval screens are opened with request code 200; when one returns
 * RESULT_OK, this screen passes RESULT_OK on to its caller and closes.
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

public class ActivityApplyNewDetailActivity extends BaseActivity implements OnClickListener {

    /**
     * Read from the "item_id" extra. It is sent as item_id when loading, as active_id when
     * deleting, as an extra to the edit screen and to HttpUtil.deleteApprove; it is null when the
     * extra is absent.
     */
    String item_id = "";
    String userid = "";
    /**
     * Empty until the detail response is parsed, then holds the server's status string; only "0"
     * makes the popup show its edit row.
     */
    String status = "";
    String workflow_id = "";
    String workflow_node_userid = "";
    /**
     * Read from the "flag" extra. A non-empty value makes initData read the workflow extras, and
     * the value "0" lets a pending record show the approval row.
     */
    String flag = "";
    /**
     * Both stay empty unless flag is non-empty. work_name is filled from the
     * "workflow_node_userid" extra, and both are forwarded unchanged to the approval opinion
     * screen.
     */
    String work_id = "";
    String work_name = "";
    private LinearLayout ll_approval, ly_cancle, ly_check_detail;
    private RelativeLayout rl_warning01, rl_warning;
    private TextView apply_name, tv_apply_time;
    private ScrollView view_sc;
    private LinearLayout ll_noData, ly_goback, ly_right, ll_go_change;
    private TextView title, tv_act_theme, tv_bugdet, tv_start_time, tv_end_time, tv_act_target, tv_act_dec, tv_document_no, tv_applyPerson;
    private RecyclerView rvTrace;
    private LinearLayout ly_01;
    private View view_02;
    private Button mTv_delete;
    /**
     * Read from the "type" extra; delete() sends a request only when it is not null.
     */
    private String mType;
    private ImageView img_right;
    private ImageCircleView img_head;
    /**
     * Replaced by the parsed "users" array on each successful load; the adapter reads its size to
     * find the last row.
     */
    private List<Item> mList = new ArrayList<Item>();
    private TraceListAdapter adapter;
    // 存放图片的列表
    String[] imgStr;
    String node_name_id = "";
    String node_name = "";
    /**
     * Filled from the detail result's "error" field and shown as the title of the check-detail
     * dialog; stays empty if parsing stops before it is read.
     */
    String error = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_apply_new_detail);
        // initView has to run before LoadData, because the response callback writes into the views
        // that initView looks up.
        initData();
        initView();
        LoadData();
    }

    private void initData() {
        item_id = getIntent().getStringExtra("item_id");
        mType = getIntent().getStringExtra("type");
        userid = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        // TextUtils.isEmpty also treats a missing extra (null) as empty, so work_id and work_name
        // keep their initial "" in that case.
        if (!TextUtils.isEmpty(flag)) {
            work_id = getIntent().getStringExtra("workflow_id");
            work_name = getIntent().getStringExtra("workflow_node_userid");
        }
    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("活动申请详情");

        ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);

        img_head = (ImageCircleView) findViewById(R.id.img_icon);

        apply_name = (TextView) findViewById(R.id.tv_apply_name);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);

        tv_act_theme = (TextView) findViewById(R.id.tv_act);
        tv_bugdet = (TextView) findViewById(R.id.tv_bugdet);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_act_target = (TextView) findViewById(R.id.tv_act_target);
        tv_act_dec = (TextView) findViewById(R.id.tv_act_dec);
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
        ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);

        mTv_delete = (Button) findViewById(R.id.tv_delete);
        mTv_delete.setOnClickListener(this);

        ly_right.setOnClickListener(this);
        ly_cancle.setOnClickListener(this);
        ly_check_detail.setOnClickListener(this);
        ll_go_change.setOnClickListener(this);

        // Opens the edit screen with request code 200, the same code the approval buttons use, so
        // onActivityResult handles both in the same way.
        findViewById(R.id.tv_change).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userid", userid);
                intent.putExtra("item_id", item_id);
                intent.setClass(ActivityApplyNewDetailActivity.this, UpdataActivityApplyNewActivity.class);
                startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * Builds a small menu anchored under the given view, normally the title-bar right button. The
     * fourth constructor argument makes it focusable, so with the background set below it can be
     * dismissed by an outside touch or Back.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.detail_dialog, null);
        Intent intent = new Intent();
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
        View view_01 = (View) contentView.findViewById(R.id.v_01);

        // Before the detail has loaded, status is "", so the edit row and its divider stay hidden
        // until a pending ("0") record is shown.
        if ("0".equals(status)) {
            ly_edit.setVisibility(View.VISIBLE);
            view_01.setVisibility(View.VISIBLE);
        } else {
            ly_edit.setVisibility(View.GONE);
            view_01.setVisibility(View.GONE);
        }
        // The first entry closes this screen and then dismisses the popup.
        tv_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                popupWindow.dismiss();
            }
        });
        // The second entry opens the delete confirmation; the popup is dismissed whether or not
        // the user confirms.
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
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        // 设置好参数之后再show
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_bg));

        // Shifts the popup 110 pixels left of the anchor's left edge and 10 pixels below its
        // bottom edge.
        popupWindow.showAsDropDown(view, -110, 10);

    }

    /**
     * Fetches the detail with a 5000 ms timeout, identifying the user and company from shared
     * preferences, and renders the result on the main thread inside the handler.
     */
    private void LoadData() {

        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://server.example/apis/active/active-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);

        // The progress dialog is dismissed at the start of both callbacks, so it closes even when
        // parsing later fails.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    // The body is decoded with the platform default charset before JSON parsing.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        JSONObject result = obj.getJSONObject("result");
                        // Each getString throws when its key is absent, which jumps to the catch
                        // and skips every later field, including status and error. An empty value
                        // only keeps the text from the layout.
                        if (!"".equals(result.getString("name"))) {
                            apply_name.setText(result.getString("name"));
                        }
                        if (!"".equals(result.getString("created_at"))) {
                            tv_apply_time.setText(result.getString("created_at"));
                        }
                        if (!"".equals(result.getString("head_pic"))) {
                            // head_pic is a relative path appended to the server base address
                            // before Picasso loads it into the round avatar.
                            Picasso.with(ActivityApplyNewDetailActivity.this).load("http://server.example/" + result.getString("head_pic")).into(img_head);
                        }
                        if (!"".equals(result.getString("theme"))) {
                            tv_act_theme.setText(result.getString("theme"));
                        }
                        if (!"".equals(result.getString("budget"))) {
                            tv_bugdet.setText(result.getString("budget"));
                        }
                        if (!"".equals(result.getString("begin_time"))) {
                            tv_start_time.setText(result.getString("begin_time"));
                        }
                        if (!"".equals(result.getString("end_time"))) {
                            tv_end_time.setText(result.getString("end_time"));
                        }
                        if (!"".equals(result.getString("target"))) {
                            tv_act_target.setText(result.getString("target"));
                        }
                        if (!"".equals(result.getString("plan"))) {
                            tv_act_dec.setText(result.getString("plan"));
                        }

                        // An empty bill_id hides the document-number row and its divider;
                        // otherwise the number is shown.
                        if ("".equals(result.getString("bill_id"))) {
                            ly_01.setVisibility(View.GONE);
                            view_02.setVisibility(View.GONE);
                        } else {
                            tv_document_no.setText(result.getString("bill_id"));
                        }
                        // fastjson maps each entry of the "users" JSON string onto Item's public
                        // fields by name; a new adapter and layout manager are attached on every
                        // successful load.
                        mList = JSON.parseArray(result.getString("users"), Item.class);
                        adapter = new TraceListAdapter(ActivityApplyNewDetailActivity.this, mList);
                        rvTrace.setLayoutManager(new LinearLayoutManager(ActivityApplyNewDetailActivity.this));
                        rvTrace.setAdapter(adapter);

                        // Stored before the branch below so that the popup can read it later.
                        status = result.getString("status");

                        // Pending: hides the change row and warning. The approval row is shown
                        // only when flag is "0" and is_shenpi_ren is not "0"; with any other flag
                        // its visibility is left as the layout sets it.
                        if ("0".equals(result.getString("status"))) {
                            tv_applyPerson.setText("审核中");
                            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
                            rl_warning.setVisibility(View.GONE);
                            if ("0".equals(flag)) {
                                if ("0".equals(result.getString("is_shenpi_ren"))) {
                                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                                    findViewById(R.id.v).setVisibility(View.VISIBLE);
                                }
                            }
                        } else if ("1".equals(result.getString("status"))) {
                            tv_applyPerson.setText("已同意");
                            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
                            ll_approval.setVisibility(View.GONE);
                            rl_warning.setVisibility(View.GONE);
                        } else if ("2".equals(result.getString("status"))) {
                            tv_applyPerson.setText("不同意");
                            ll_approval.setVisibility(View.GONE);
                            if (SharedPrefUtil.getUserID().equals(result.getString("user_id"))) {
                                rl_warning.setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
                            }
                        }
                        // Read last, so a missing earlier key leaves error as "" and the
                        // check-detail dialog would show an empty title.
                        error = result.getString("error");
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any network or HTTP failure only shows a short "check network" toast; the screen
                // keeps its layout defaults.
                dlg.dismiss();
                Toast.makeText(ActivityApplyNewDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 弹出对话框
     */
    private void dialogDetele() {
        // Builds a confirm dialog: the left button only closes it, the right button sends the
        // delete request and then closes it.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left); // 取消按钮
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
     * POSTs the delete with the client's default timeout, passing item_id as active_id.
     */
    private void deleteData() {
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://server.example/apis/active/delete-active";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("active_id", item_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // On success RESULT_OK is returned to the caller before finishing; otherwise
                    // JsonUtil shows the server's error message and the screen stays open.
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        JsonUtil.toastWrongMsg(ActivityApplyNewDetailActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                // Tries to show the "message" field of the error body; if the body is absent or
                // not JSON, the exception is caught and printed, and no message appears.
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    ActivityApplyNewDetailActivity.this.toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(this);
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // A single Intent is created per tap and used only by the branches that start another
        // screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Agree and disagree open the same opinion screen with type "1"; they differ only in
            // flag, "1" for agree and "0" for disagree, and both forward work_id and work_name
            // with request code 200.
            case R.id.tv_agree: // 同意
                intent.setClass(ActivityApplyNewDetailActivity.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
                break;

            case R.id.tv_disagree: // 不同意
                intent.setClass(ActivityApplyNewDetailActivity.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
                break;
            // Hides the warning banner for this screen only; a reload that shows a rejected record
            // to its applicant makes it visible again.
            case R.id.ly_cancle: // 预警图标
                rl_warning.setVisibility(View.GONE);
                break;
            case R.id.ly_check_detail:
                dialogCoinnotEnergy();
                break;
            // Routes through HttpUtil.deleteApprove with the type extra, a separate path from the
            // popup's confirm-then-deleteData flow.
            case R.id.tv_delete:
                delete();
                break;
            case R.id.titlebar_left_ll:// 返回
                finish();
                break;
            case R.id.titlebar_right_ll:
                showPopupWindow(view);
                break;
        }
    }

    /**
     * 弹出对话框
     */
    private void dialogCoinnotEnergy() {
        // Shows the server-supplied error text as the dialog title; the left button only closes
        // the dialog.
        View view = View.inflate(this, R.layout.dialog_abort_detail, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(error);
        Button tv_left = (Button) view.findViewById(R.id.tv_left); // 取消按钮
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
                // The confirm button opens AddActivityApplyNewActivity without extras.
                ActivityUtil.startActivity(ActivityApplyNewDetailActivity.this, AddActivityApplyNewActivity.class);
                // The dialog is closed after the new screen is started, so it is not shown on
                // return.
                dialog.cancel();
            }
        });
    }

    private void delete() {
        // Without a "type" extra this tap does nothing.
        if (mType != null) {
            HttpUtil.deleteApprove(item_id, mType, ActivityApplyNewDetailActivity.this);
        }
    }

    /**
     * Inner (non-static) class, so it can read the activity's mList and imgStr fields and use the
     * activity as the context for Picasso and for starting screens.
     */
    public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private List<Item> traceList = new ArrayList<>();
        private LayoutInflater inflater;

        public TraceListAdapter(Context context, List<Item> traceList) {
            this.inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // The last row hides its bottom connector and the first row makes its top connector
            // invisible. mList and traceList are the same list once LoadData has attached the
            // adapter.
            if (position == mList.size() - 1) {
                itemHolder.tvBottomLine.setVisibility(View.GONE);
            }
            if (position == 0) {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            }

            // Rows alternate state icons by 1-based position: position 1 gives (1+1)%2 == 0 and
            // shows meeting_state01, while positions 0 and 2 show meeting_state02.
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
            // Row 0 is reported as a separate type, but onCreateViewHolder inflates the same
            // item_trace layout for both types.
            return position == 0 ? TYPE_TOP : TYPE_NORMAL;
        }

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
            TextView tvTopLine, tvBottomLine;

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
             * Fills name, time and message from the Item and loads its avatar from the server base
             * plus head_pic. bill_img is a '#'-separated list of paths; for example "a.jpg#b.jpg"
             * splits into 2 parts, so two 50x50 thumbnails fill slots 1 and 2 and slot 3 is
             * hidden. With more than three parts no branch matches, and the thumbnails keep their
             * earlier content and visibility.
             */
            public void bindHolder(Item trace) {
                Picasso.with(ActivityApplyNewDetailActivity.this).load("http://server.example/" + trace.head_pic).into(img_head);
                tv_name.setText(trace.title);
                tv_commentNum.setText(trace.time);
                tv_content.setText(trace.message);

                // A null or empty bill_img hides the whole photo strip and leaves imgStr as the
                // previous row set it; those stale paths are captured below, but the hidden
                // thumbnails cannot be tapped.
                if (TextUtils.isEmpty(trace.bill_img)) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    imgStr = trace.bill_img.split("#");
                    if (imgStr.length == 1) {
                        Picasso.with(ActivityApplyNewDetailActivity.this).load("http://server.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 2) {
                        Picasso.with(ActivityApplyNewDetailActivity.this).load("http://server.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(ActivityApplyNewDetailActivity.this).load("http://server.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 3) {
                        Picasso.with(ActivityApplyNewDetailActivity.this).load("http://server.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(ActivityApplyNewDetailActivity.this).load("http://server.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        Picasso.with(ActivityApplyNewDetailActivity.this).load("http://server.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }
                }

                // 每一项保留自己的图片，避免点击时打开最后绑定项的图片
                final String[] images = imgStr;

                // Each thumbnail opens the large-image screen with its own relative path, taken
                // from the array captured for this row, and flag "1"; each slot reads its own
                // index, 0, 1 or 2.
                img_photo_01.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityApplyNewDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

                img_photo_02.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityApplyNewDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

                img_photo_03.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityApplyNewDetailActivity.this, BigImageActivity.class);
                        intent.putExtra("url", images[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

            }

        }

    }

    /**
     * One entry of the "users" array in the detail response; fastjson creates it with the default
     * constructor and fills these public fields by matching JSON key names.
     */
    public static class Item {
        public String head_pic; // 头像
        public String title; // 姓名
        public String time; // 时间
        public String message; // 信息内容
        public String bill_img; // 图片
    }

}
