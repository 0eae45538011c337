/*
 * Shows one reimbursement request fetched from the server and lets the viewer approve, reject,
 * edit or delete it, or open its photos. onCreate reads the launching intent in initData, binds
 * views and listeners in initView, then calls load; a successful reply goes to setData, which
 * fills the header, photo strip, status banners and the approver timeline list. Ids from the
 * intent are kept in fields and reused by later requests and child screens, and the photoStr array
 * filled by setData is read later by the photo click handlers. Child screens report back through
 * onActivityResult, which either closes this screen with RESULT_OK or reloads the data.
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
import android.view.WindowManager;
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
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MoneyReimburApprovalInfoActivity03 extends BaseActivity implements View.OnClickListener {
    /**
     * Ids copied from the launching intent in initData. The detail request sends id as item_id,
     * the delete request sends it as cash_id, and the edit screen receives it as itemID.
     */
    String id = "", work_id = "", work_name = "", work_user_id = "";
    private TextView tv_title, tv_name, tv_type, tv_time, tv_money, tv_applyPerson,
            tv_note, tv_document_no;
    private LinearLayout ll_goback;
    private Button mTv_delete;
    private LinearLayout ly_01;
    private View view_02;
    private LinearLayout ll_approval;
    private LinearLayout ll_right;
    private RecyclerView rvTrace;
    private LinearLayout ll_photo;
    private ImageCircleView img_head;
    /**
     * Timeline entries parsed from the "users" array in setData. The adapter gets this same list
     * object, and onBindViewHolder reads its size to find the last row.
     */
    private List<Item> mList = new ArrayList<>();
    /**
     * Set from the "type" extra; delete() only calls the server when it is non-null.
     */
    private String mType;
    private ScrollView view_sc;
    private LinearLayout ll_noData;
    private ImageView img_right;
    /**
     * status holds the status code from the last load, flag the "flag" extra that decides whether
     * the approval bar may show, and error the server message shown in the warning dialog; an
     * empty error hides the warning banner.
     */
    String status = "", flag = "", error = "";
    private RelativeLayout rl_warning;
    private LinearLayout ly_cancle;
    private RelativeLayout rl_warning01;
    private LinearLayout ly_check_detail;
    /**
     * photoStr holds the request's photo paths split on '#'; setData fills it and the rl_01 to
     * rl_03 handlers read it. imgStr is overwritten by each timeline row that has photos when it
     * is bound.
     */
    String[] photoStr, imgStr;
    private ImageView img_photo01, img_photo02, img_photo03;
    private int screenWidth;
    private RelativeLayout rl_01, rl_02, rl_03;
    ViewGroup.LayoutParams para;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_reimbur_info03);
        screenWidth = MathUtil.getPhonePX(this);
        initData();
        initView();
        load();
    }

    /**
     * The workflow ids are read only when a flag extra is present; otherwise work_id and work_name
     * keep their empty-string defaults and go to the opinion screen that way.
     */
    private void initData() {
        id = getIntent().getStringExtra("item_id");
        work_user_id = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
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
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);
        ly_01 = (LinearLayout) findViewById(R.id.ly_01);
        view_02 = findViewById(R.id.view_02);
        mTv_delete = (Button) findViewById(R.id.tv_delete);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
        ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
        rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
        ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
        ly_cancle.setOnClickListener(this);
        mTv_delete.setOnClickListener(this);
        ly_check_detail.setOnClickListener(this);
        img_photo01 = (ImageView) findViewById(R.id.img_01);
        img_photo02 = (ImageView) findViewById(R.id.img_02);
        img_photo03 = (ImageView) findViewById(R.id.img_03);
        rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
        rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        rl_01.setOnClickListener(this);
        rl_02.setOnClickListener(this);
        rl_03.setOnClickListener(this);


        // Opens the opinion screen with flag "1" for agree. Request code 200 makes
        // onActivityResult close this screen once the decision returns with RESULT_OK.
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MoneyReimburApprovalInfoActivity03.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
            }
        });
        // Same as agree but with flag "0" for disagree; both buttons share request code 200 and
        // type "1".
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MoneyReimburApprovalInfoActivity03.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
            }
        });
        // Request code 300 is the only code that makes onActivityResult reload the detail instead
        // of closing this screen.
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("itemID", id);
                intent.setClass(MoneyReimburApprovalInfoActivity03.this, UpdateMoneyReimburActivity03.class);
                startActivityForResult(intent, 300);
            }
        });
        // Sets the initial visibility only; setData hides the bar again when flag is "0" but the
        // server reports that the viewer is not an approver.
        if ("0".equals(flag)) {
            ll_approval.setVisibility(View.VISIBLE);
        } else {
            ll_approval.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the title bar; the right menu button opens the edit/delete popup through onClick.
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("财务报销详情");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        ll_goback.setOnClickListener(this);
        ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ll_right.setOnClickListener(this);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);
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
                case 300:
                    load();
                    break;
            }
        }
    }

    /**
     * Sends a GET with the stored user, company, item and applicant ids. The progress dialog is
     * dismissed in both callbacks, so it goes away after a reply or a network failure.
     */
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.corp-portal.example/apis/cash/cash-detail02";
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
                    // A body that is not valid JSON, or a missing key inside setData, throws an
                    // exception that is only printed, so the screen keeps whatever was filled
                    // before it.
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        // A non-success reply replaces the content with the empty view and hides
                        // the approval bar, whatever flag holds.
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
                // On a network failure only a hint is toasted; the views keep their layout
                // defaults.
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * Reads every field with getString, which throws if a key is absent. The order of these lines
     * therefore decides how much of the screen is filled when the reply is incomplete.
     */
    private void setData(JSONObject obj) throws Exception {
        JSONObject o = new JSONObject(obj.getString("result"));
        tv_name.setText(o.getString("name"));
        tv_type.setText(o.getString("type_name"));
        tv_time.setText(o.getString("created_at"));
        // The amount is shown as the raw server string followed by the yuan sign; no number
        // formatting is applied.
        tv_money.setText(o.getString("cash_money") + "元");
        tv_note.setText(o.getString("message"));
        // An empty bill_id hides the document-number row and its divider; any other value is shown
        // as text.
        if ("".equals(o.getString("bill_id"))) {
            ly_01.setVisibility(View.GONE);
            view_02.setVisibility(View.GONE);
        } else {
            tv_document_no.setText(o.getString("bill_id"));
        }
        // The avatar path from the server is appended to the image host prefix and loaded
        // asynchronously by Picasso.
        Picasso.with(this).load("http://app.corp-portal.example/" + o.getString("head_pic")).into(img_head);
        // In approval mode (flag "0"), is_shenpi_ren "0" hides the approve/reject bar and any
        // other value shows it; outside approval mode the bar keeps the state set in initView.
        if ("0".equals(flag)) {
            if ("0".equals(o.getString("is_shenpi_ren"))) {
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
            }
        }
        error = o.getString("error");
        if ("".equals(error)) {
            rl_warning01.setVisibility(View.GONE);
        } else {
            rl_warning01.setVisibility(View.VISIBLE);
        }

        // Splitting "a.jpg#b.jpg" gives two paths, so rl_01 and rl_02 show 70 by 70 thumbnails. An
        // empty img string gives one empty element, which the isEmpty check rejects, so no photo
        // row appears. Four or more paths match no branch, and the photo area stays as laid out.
        photoStr = o.getString("img").split("#");
        if (photoStr.length == 1 && !TextUtils.isEmpty(photoStr[0])) {
            ll_photo.setVisibility(View.VISIBLE);
            img_photo01.setVisibility(View.VISIBLE);
            rl_01.setVisibility(View.VISIBLE);
            Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                    .load("http://app.corp-portal.example/" + photoStr[0])
                    .resize(70, 70)
                    .into(img_photo01);
        } else if (photoStr.length == 2) {
            ll_photo.setVisibility(View.VISIBLE);
            rl_01.setVisibility(View.VISIBLE);
            rl_02.setVisibility(View.VISIBLE);
            img_photo01.setVisibility(View.VISIBLE);
            img_photo02.setVisibility(View.VISIBLE);
            Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                    .load("http://app.corp-portal.example/" + photoStr[0])
                    .resize(70, 70)
                    .into(img_photo01);
            Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                    .load("http://app.corp-portal.example/" + photoStr[1])
                    .resize(70, 70)
                    .into(img_photo02);
        } else if (photoStr.length == 3) {
            ll_photo.setVisibility(View.VISIBLE);
            rl_01.setVisibility(View.VISIBLE);
            rl_02.setVisibility(View.VISIBLE);
            rl_03.setVisibility(View.VISIBLE);
            img_photo01.setVisibility(View.VISIBLE);
            img_photo02.setVisibility(View.VISIBLE);
            img_photo03.setVisibility(View.VISIBLE);
            Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                    .load("http://app.corp-portal.example/" + photoStr[0])
                    .resize(70, 70)
                    .into(img_photo01);
            Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                    .load("http://app.corp-portal.example/" + photoStr[1])
                    .resize(70, 70)
                    .into(img_photo02);
            Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                    .load("http://app.corp-portal.example/" + photoStr[2])
                    .resize(70, 70)
                    .into(img_photo03);
        }

        //解析数据
        mList = JSON.parseArray(o.getString("users"), MoneyReimburApprovalInfoActivity03.Item.class);
        // mList, just parsed by fastjson from "users" into Item objects by field name, gets a new
        // adapter on each load, so a reload after editing replaces the whole timeline.
        adapter = new TraceListAdapter(MoneyReimburApprovalInfoActivity03.this, mList);
        rvTrace.setLayoutManager(new LinearLayoutManager(this));
        rvTrace.setAdapter(adapter);

        // Status "0" (under review) and "1" (agreed) both hide the change entry and the rejection
        // banner. Status "2" (disagreed) shows them only when the logged-in user id equals the
        // applicant's user_id. Any other code leaves the text and banners as they were.
        status = o.getString("status");
        if ("0".equals(o.getString("status"))) {
            tv_applyPerson.setText("审核中");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
            if ("0".equals(flag)) {
                findViewById(R.id.v).setVisibility(View.VISIBLE);

            }

            if (o.getString("name").equals(SharedPrefUtil.getUserName())) {

            }
        } else if ("1".equals(o.getString("status"))) {
            tv_applyPerson.setText("已同意");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
        } else if ("2".equals(o.getString("status"))) {
            tv_applyPerson.setText("不同意");
            if (SharedPrefUtil.getUserID().equals(o.getString("user_id"))) {
                rl_warning.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds the right-hand menu from detail_dialog. The true argument makes the popup focusable,
     * and showAsDropDown places it 110 pixels left of and 10 pixels below the anchor's bottom-left
     * corner.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
        Intent intent = new Intent();
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        if (!"0".equals(status)) {
        }
        // The edit entry uses request code 200, so an edit that returns RESULT_OK is handled like
        // a decision: the result is passed up and this screen closes. The tv_change button uses
        // 300, which reloads instead.
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("itemID", id);
                intent.setClass(MoneyReimburApprovalInfoActivity03.this, UpdateMoneyReimburActivity03.class);
                startActivityForResult(intent, 200);
                popupWindow.dismiss();
            }
        });
        // Delete first asks for confirmation; the popup is dismissed right after the dialog opens.
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetele();
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // Returning false passes touches on to the popup's own views instead of consuming them.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        popupWindow.showAsDropDown(view, -110, 10);
    }

    /**
     * The left button only cancels. The right button starts del and closes the dialog while the
     * request runs, and del's own progress dialog takes over.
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
            public void onClick(View arg0) {
                del();
                dialog.cancel();
            }
        });
    }

    /**
     * Sends a GET to the delete endpoint with the record id as cash_id. JsonUtil.toastWrongMsg
     * runs on every parsed reply before the success check; on success RESULT_OK is set and the
     * screen finishes directly rather than through ActivityUtil.
     */
    private void del() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.corp-portal.example/apis/cash/delete-cash";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("cash_id", id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    JsonUtil.toastWrongMsg(MoneyReimburApprovalInfoActivity03.this, obj);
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
                try {
                    // The failure body is parsed for a "message" field. A missing or non-JSON body
                    // throws and is only printed, so no toast appears.
                    JSONObject object = new JSONObject(new String(arg2));

                    String msg = object.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private TraceListAdapter adapter;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The title back button reports RESULT_OK so the caller refreshes, while the hardware
            // back in onBackPressed closes without setting a result.
            case R.id.titlebar_left_ll:
                setResult(RESULT_OK);
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_ll:
                showPopupWindow(v);
                break;
            case R.id.tv_delete:
                // tv_delete goes through delete() and HttpUtil, not through the popup's
                // confirm-and-del path.
                delete();
                break;
            case R.id.ly_cancle:
                rl_warning.setVisibility(View.GONE);
                break;
            case R.id.ly_check_detail:
                dialogCoinnotEnergy();
                break;
            // Each slot opens the full-size viewer with the raw path from photoStr and flag "1". A
            // slot is only visible when setData found a path for it.
            case R.id.rl_01:
                intent.setClass(MoneyReimburApprovalInfoActivity03.this, BigImageActivity.class);
                intent.putExtra("url", photoStr[0]);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.rl_02:
                intent.setClass(MoneyReimburApprovalInfoActivity03.this, BigImageActivity.class);
                intent.putExtra("url", photoStr[1]);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.rl_03:
                intent.setClass(MoneyReimburApprovalInfoActivity03.this, BigImageActivity.class);
                intent.putExtra("url", photoStr[2]);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the server's error text from the last load. The right button opens the
     * new-reimbursement screen and leaves this one open underneath.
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
            public void onClick(View arg0) {
                ActivityUtil.startActivity(MoneyReimburApprovalInfoActivity03.this, AddMoneyReimburActivity03.class);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        ActivityUtil.finish(this);
    }

    /**
     * Binds each Item to the item_trace layout. getItemViewType marks row 0 as TYPE_TOP, but
     * onCreateViewHolder inflates the same layout for both types.
     */
    public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;

        private List<Item> traceList = new ArrayList<>();
        private LayoutInflater inflater;

        public TraceListAdapter(Context context, List<Item> traceList) {
            this.inflater = LayoutInflater.from(context);
            // Keeps the caller's list object itself, so it is the same list as the activity's
            // mList when built in setData.
            this.traceList = traceList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            //处理竖线
            if (position == mList.size() - 1) {//最后一个，不显示下方线条
                itemHolder.tvBottomLine.setVisibility(View.GONE);
            }
            if (position == 0) {//第一个，不显示上方线条
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            }
            // The dot alternates by one-based position. Position 0 gives num 1, which is odd, so
            // meeting_state02; position 1 gives num 2, so meeting_state01; and so on.
            int num = position + 1;
            if (num % 2 == 0) {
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
            return position == 0 ? TYPE_TOP : TYPE_NORMAL;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageCircleView img_head;
            TextView tv_name, tv_content, tv_commentNum;
            ImageView img_photo_01, img_photo_02, img_photo_03;
            ImageView img_state;
            TextView tvTopLine, tvBottomLine;
            LinearLayout ll_photo;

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
             * Fills avatar, title, time and message, then the optional photo row from bill_img
             * split on '#'. Each thumbnail is resized to 50 by 50 pixels, and the three views are
             * shown or hidden by the count.
             */
            public void bindHolder(Item trace) {
                //轨迹头像
                Picasso.with(MoneyReimburApprovalInfoActivity03.this).load("http://app.corp-portal.example/" + trace.head_pic).into(img_head);
                //轨迹实名
                tv_name.setText(trace.title);
                //轨迹时间
                tv_commentNum.setText(trace.time);
                //轨迹内容
                tv_content.setText(trace.message);
                //轨迹图片
                if (TextUtils.isEmpty(trace.bill_img)) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    // The split result goes into the activity-wide imgStr field, so all rows share
                    // it and it holds the paths of the row bound most recently.
                    imgStr = trace.bill_img.split("#");
                    if (imgStr.length == 1) {
                        Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                                .load("http://app.corp-portal.example/" + imgStr[0])
                                .resize(50, 50)
                                .into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 2) {
                        Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                                .load("http://app.corp-portal.example/" + imgStr[0])
                                .resize(50, 50)
                                .into(img_photo_01);
                        Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                                .load("http://app.corp-portal.example/" + imgStr[1])
                                .resize(50, 50)
                                .into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 3) {
                        Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                                .load("http://app.corp-portal.example/" + imgStr[0])
                                .resize(50, 50)
                                .into(img_photo_01);
                        Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                                .load("http://app.corp-portal.example/" + imgStr[1])
                                .resize(50, 50)
                                .into(img_photo_02);
                        Picasso.with(MoneyReimburApprovalInfoActivity03.this)
                                .load("http://app.corp-portal.example/" + imgStr[2])
                                .resize(50, 50)
                                .into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }


                }

                // A local final copy lets the anonymous listeners below read the array. It holds
                // the shared field's value at the end of this bind.
                final String[] imgStr = MoneyReimburApprovalInfoActivity03.this.imgStr;
                img_photo_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MoneyReimburApprovalInfoActivity03.this, BigImageActivity.class);
                        intent.putExtra("url", imgStr[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
                img_photo_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MoneyReimburApprovalInfoActivity03.this, BigImageActivity.class);
                        intent.putExtra("url", imgStr[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
                img_photo_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MoneyReimburApprovalInfoActivity03.this, BigImageActivity.class);
                        intent.putExtra("url", imgStr[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
            }

        }
    }


    /**
     * Static, so fastjson can create instances without an enclosing activity. Its fields are
     * filled by name from each element of the "users" array, and bill_img holds '#'-separated
     * photo paths.
     */
    public static class Item {
        public String title;
        public String time;
        public String message;
        public String head_pic;
        public String bill_img;

    }

    private void delete() {
        // Does nothing when mType is null, which is the case when the screen was opened without a
        // "type" extra.
        if (mType != null) {
            HttpUtil.deleteApprove(id, mType, this);
        }
    }
}
