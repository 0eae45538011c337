/*
 * Shows one job-transfer application, identified by the item_id extra, and lets the viewer edit,
 * delete, approve or reject it. onCreate reads the intent extras, binds the views and then calls
 * LoadData, whose GET response fills the header, the transfer details and an approval timeline
 * drawn by TraceListAdapter. The same response sets status, which the title-bar popup reads later
 * to decide whether its edit row appears. The edit, approve and reject screens all open with
 * request code 200; when one returns RESULT_OK, onActivityResult passes RESULT_OK up and closes
 * this screen. Deletion runs either through a confirm dialog and a POST in deleteData, or through
 * HttpUtil.deleteApprove when a type extra was given.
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
import android.view.View.OnTouchListener;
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

public class AdjustmentApplyNewDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * status stays "" until LoadData succeeds, so the popup shows no edit row before then. work_id
     * and work_name hold the workflow extras and are filled only when flag is non-empty; otherwise
     * they stay "".
     */
    String item_id = "", userid = "", status = "", work_id = "",work_name = "", workflow_id = "", workflow_node_userid = "", flag = "";
    private LinearLayout ly_goback, ly_right, ly_01;
    private TextView title, apply_name, tv_apply_time, tv_applyPerson, tv_document_no, tv_old_depart, tv_old_pos, tv_new_depart, tv_new_pos, tv_salary, tv_dec;
    private RelativeLayout rl_warning01, rl_warning;
    private ImageView img_right;
    private ScrollView view_sc;
    private LinearLayout ly_cancle, ly_check_detail, ll_noData, ll_approval;
    private View view_02;
    private Button mTv_delete;
    private String mType;
    private ImageCircleView img_head;
    private TraceListAdapter adapter;
    private RecyclerView rvTrace;
    /**
     * LoadData replaces this list with the parsed approval users, and the adapter is built on that
     * same list object.
     */
    private List<Item> mList = new ArrayList<Item>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustment_apply_new_detail);
        // The order matters: initData must set item_id before LoadData sends it, and initView must
        // bind the views before the response callback writes into them.
        initData();
        initView();
        LoadData();
    }

    //获取数据
    private void initData() {
        item_id = getIntent().getStringExtra("item_id");
        userid = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        // The extras are read under the keys workflow_id and workflow_node_userid but stored as
        // work_id and work_name. Under those names they are forwarded to
        // ApprovalOpinionActivity02.
        if (!TextUtils.isEmpty(flag)) {
            work_id = getIntent().getStringExtra("workflow_id");
            work_name = getIntent().getStringExtra("workflow_node_userid");
        }
    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("岗位调动申请详情");
        ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);
        //头部
        img_head = (ImageCircleView) findViewById(R.id.img_icon);
        apply_name = (TextView) findViewById(R.id.tv_apply_name);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        mTv_delete = (Button) findViewById(R.id.tv_delete);
        mTv_delete.setOnClickListener(this);

        tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
        rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
        rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
        ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
        ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
        //时间轴
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
        //调动明细
        ly_01 = (LinearLayout) findViewById(R.id.ll);
        view_02 = findViewById(R.id.view_02);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);
        tv_old_depart = (TextView) findViewById(R.id.tv_old_depart);
        tv_old_pos = (TextView) findViewById(R.id.tv_old_pos);
        tv_new_depart = (TextView) findViewById(R.id.tv_new_depart);
        tv_new_pos = (TextView) findViewById(R.id.tv_new_pos);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_dec = (TextView) findViewById(R.id.tv_dec);
        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        ly_right.setOnClickListener(this);
        // The change button opens the edit screen with request code 200. A RESULT_OK from it is
        // handled in onActivityResult, which closes this screen as well.
        findViewById(R.id.tv_change).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userid", userid);
                intent.putExtra("item_id", item_id);
                intent.setClass(AdjustmentApplyNewDetailActivity.this, UpdataAdjustmentApplyNewActivity.class);
                startActivityForResult(intent, 200);
            }
        });
    }

    //下拉框
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
        // The fourth argument makes the popup focusable, so it takes key input such as back while
        // it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
        View view_01 = contentView.findViewById(R.id.v_01);
        // The edit row and its divider appear only for status "0" (under review). This includes
        // the case where status is still "" because the detail request has not finished, in which
        // case they stay hidden.
        if ("0".equals(status)) {
            ly_edit.setVisibility(View.VISIBLE);
            view_01.setVisibility(View.VISIBLE);
        } else {
            ly_edit.setVisibility(View.GONE);
            view_01.setVisibility(View.GONE);
        }
        //返回
        tv_01.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back in the popup finishes the whole activity, not just the popup.
                finish();
                popupWindow.dismiss();
            }
        });
        //删除
        tv_02.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete from the popup only opens a confirmation dialog; nothing is deleted until
                // its right button is pressed.
                dialogDetele();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling, so nothing is
                // intercepted.
                return false;
            }
        });
        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        // The popup is anchored below the clicked title-bar view, shifted 110 px left and 10 px
        // down from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(view, -110, 10);

    }

    //加载数据
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 5000 ms; a timeout reaches onFailure and shows the network toast.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.workflow-hub.example/apis/move-job-apply/apply-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);
        // Both callbacks dismiss this dialog first, so it closes on success, on a parse error and
        // on failure alike.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    // The body bytes are decoded with the platform default charset.
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        JSONObject result = obj.getJSONObject("result");
                        // Each field is written only when the server value is non-empty, otherwise
                        // the layout's own text stays. getString throws when a key is absent; the
                        // catch below swallows that, so every field after the missing one stays
                        // unset, including the timeline and the status.
                        if (!"".equals(result.getString("name"))) {
                            apply_name.setText(result.getString("name"));
                        }
                        if (!"".equals(result.getString("created_at"))) {
                            tv_apply_time.setText(result.getString("created_at"));
                        }
                        if (!"".equals(result.getString("head_pic"))) {
                            Picasso.with(AdjustmentApplyNewDetailActivity.this).load("http://app.workflow-hub.example/" + result.getString("head_pic")).into(img_head);
                        }
                        if (!"".equals(result.getString("d_name"))) {
                            tv_old_depart.setText(result.getString("d_name"));
                        }
                        if (!"".equals(result.getString("p_name"))) {
                            tv_old_pos.setText(result.getString("p_name"));
                        }
                        if (!"".equals(result.getString("a_dname"))) {
                            tv_new_depart.setText(result.getString("a_dname"));
                        }
                        if (!"".equals(result.getString("a_pname"))) {
                            tv_new_pos.setText(result.getString("a_pname"));
                        }
                        if (!"".equals(result.getString("request_salary"))) {
                            tv_salary.setText(result.getString("request_salary"));
                        }
                        if (!"".equals(result.getString("description"))) {
                            tv_dec.setText(result.getString("description"));
                        }
                        // An empty bill_id hides the whole document-number row and its divider
                        // instead of showing a blank number.
                        if ("".equals(result.getString("bill_id"))) {
                            ly_01.setVisibility(View.GONE);
                            view_02.setVisibility(View.GONE);
                        } else {
                            tv_document_no.setText(result.getString("bill_id"));
                        }
                        //审批列表
                        mList = JSON.parseArray(result.getString("users"), Item.class);
                        adapter = new TraceListAdapter(AdjustmentApplyNewDetailActivity.this, mList);
                        rvTrace.setLayoutManager(new LinearLayoutManager(AdjustmentApplyNewDetailActivity.this));
                        rvTrace.setAdapter(adapter);
                        // status is kept for showPopupWindow, which runs later when the title-bar
                        // menu is tapped.
                        status = result.getString("status");
                        //条目状态判断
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
                            // The rejection warning and the change link appear only when the
                            // logged-in user id equals the application's user_id, so a rejected
                            // application offers resubmission only to its applicant.
                            if (SharedPrefUtil.getUserID().equals(result.getString("user_id"))) {
                                rl_warning.setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-success reply swaps the content for the no-data view and hides the
                        // approval bar as well.
                        view_sc.setVisibility(View.GONE);
                        ll_approval.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                    // Parse errors are only logged; every view keeps whatever state it had
                    // reached.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                // Any HTTP failure, timeouts included, shows the same network toast and leaves the
                // views untouched.
                Toast.makeText(AdjustmentApplyNewDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

        });

    }

    //删除对话框
    private void dialogDetele() {
        // Builds the confirm dialog in the friend_dialog style. The left button only cancels, and
        // the right button sends the delete request.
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
            public void onClick(View arg0) {
                // deleteData returns at once because the request is asynchronous, so the dialog
                // closes while the request is still running.
                deleteData();
                dialog.cancel();
            }
        });

    }

    //删除访问网络
    private void deleteData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workflow-hub.example/apis/move-job-apply/delete-apply";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // This endpoint takes the application id under "id", whereas the detail request sends it
        // as "item_id".
        params.put("id", item_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // RESULT_OK tells the calling screen the item is gone before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On a server-side refusal the screen stays open and JsonUtil shows the
                        // server's message.
                        JsonUtil.toastWrongMsg(AdjustmentApplyNewDetailActivity.this, obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                try {
                    // The error body is parsed for its "message" field. When there is no body, new
                    // String(null) throws, the exception is caught, and no toast appears.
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
        // Request code 200 is shared by the edit screen and both approval actions. A RESULT_OK
        // from any of them is forwarded to this screen's caller, and this screen closes through
        // ActivityUtil.finish.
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
    @Override
    public void onClick(View v) {
        // One Intent is created per click, but only the agree and disagree branches use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll: // 后退
                // The back button reports RESULT_OK even when nothing changed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.titlebar_right_ll://标题栏右边的下拉框
                showPopupWindow(v);
                break;
            case R.id.ly_check_detail: //查看
                dialogCoinnotEnergy();
                break;
            case R.id.ly_cancle: //取消详情
                rl_warning.setVisibility(View.GONE);
                break;
            case R.id.tv_agree://同意
                // Agree and disagree send the same extras except flag: "1" for agree and "0" for
                // disagree. Both pass type "1" and the stored workflow values.
                intent.setClass(AdjustmentApplyNewDetailActivity.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_disagree://不同意
                intent.setClass(AdjustmentApplyNewDetailActivity.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_delete:    // 删除
                // This delete path has no confirmation; it relies on delete(), which does nothing
                // without a type extra.
                delete();
                break;
            default:
                break;
        }

    }

    //查看原因对话框
    String error = "";

    /**
     * Shows the reason dialog. Its left button just closes it, and its right button opens
     * AddAdjustmentApplyNewActivity to start a new application while this screen stays open.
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
            public void onClick(View arg0) {
                ActivityUtil.startActivity(AdjustmentApplyNewDetailActivity.this, AddAdjustmentApplyNewActivity.class);
                dialog.cancel();
            }
        });

    }

    /**
     * 审批时间轴列表的适配器
     */
    public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * getItemViewType returns TYPE_TOP for position 0 and TYPE_NORMAL for all others, even
         * though onCreateViewHolder inflates the same layout for both. Because RecyclerView pools
         * holders by type, the first row's holder, whose top line is hidden, is not reused for
         * other positions.
         */
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private List<Item> traceList = new ArrayList<>();
        private LayoutInflater inflater;

        public TraceListAdapter(Context context, List<Item> traceList) {
            this.inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // The timeline line ends at the last row by hiding its bottom line. This compares
            // against mList, which is the same list the adapter was built with in LoadData.
            if (position == mList.size() - 1) {
                itemHolder.tvBottomLine.setVisibility(View.GONE);
            }
            // The top line of the first row is made INVISIBLE rather than GONE, so it still takes
            // its space and the dot stays aligned with the other rows.
            if (position == 0) {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            }
            // The dot icons alternate by row. For position 0, (0+1)%2 is 1, giving
            // meeting_state02; for position 1, (1+1)%2 is 0, giving meeting_state01; and so on.
            if (0 == (position + 1) % 2) {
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
            } else {
                return TYPE_NORMAL;
            }
        }

        /**
         * Holds one timeline row: the connecting lines, the state dot, the approver's avatar,
         * name, time and comment, and up to three attachment thumbnails.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTopLine, tvBottomLine;
            ImageView img_state;
            TextView tv_name, tv_commentNum, tv_content;
            LinearLayout ll_photo;
            ImageView img_photo_01, img_photo_02, img_photo_03;
            ImageCircleView img_head;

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
                //时间轴控件
                img_state = (ImageView) itemView.findViewById(R.id.tvDot);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tvBottomLine = (TextView) itemView.findViewById(R.id.tv_BottomeLine);

            }

            public void bindHolder(final Item trace) {
                //图片
                Picasso.with(AdjustmentApplyNewDetailActivity.this).load("http://app.workflow-hub.example/" + trace.head_pic).into(img_head);
                tv_name.setText(trace.title); //名称
                tv_commentNum.setText(trace.time);
                tv_content.setText(trace.message);//审批情况
                if (TextUtils.isEmpty(trace.bill_img)) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    // bill_img holds paths joined by "#". For example, "a.jpg#b.jpg" splits into 2
                    // parts, which fills the first two thumbnails and hides the third. A value
                    // with 4 or more parts matches no branch, so the thumbnails keep their earlier
                    // visibility and images.
                    imgStr = trace.bill_img.split("#");
                    if (imgStr.length == 1) {
                        // Each thumbnail is downscaled to 50x50 px before it is shown.
                        Picasso.with(AdjustmentApplyNewDetailActivity.this).load("http://app.workflow-hub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);

                    } else if (imgStr.length == 2) {
                        Picasso.with(AdjustmentApplyNewDetailActivity.this).load("http://app.workflow-hub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(AdjustmentApplyNewDetailActivity.this).load("http://app.workflow-hub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);

                    } else if (imgStr.length == 3) {
                        Picasso.with(AdjustmentApplyNewDetailActivity.this).load("http://app.workflow-hub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(AdjustmentApplyNewDetailActivity.this).load("http://app.workflow-hub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        Picasso.with(AdjustmentApplyNewDetailActivity.this).load("http://app.workflow-hub.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }
                }
                //单击图片：取本条目自己的图片，而非最后绑定条目的
                img_photo_01.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(AdjustmentApplyNewDetailActivity.this, BigImageActivity.class);
                        // The click handler splits the item's own bill_img again instead of
                        // reading the shared imgStr. BigImageActivity receives the raw path
                        // without the host prefix, together with flag "1".
                        intent.putExtra("url", trace.bill_img.split("#")[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
                img_photo_02.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(AdjustmentApplyNewDetailActivity.this, BigImageActivity.class);
                        // The second thumbnail opens the second "#"-separated path; it is visible
                        // only when there are at least two.
                        intent.putExtra("url", trace.bill_img.split("#")[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
                img_photo_03.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(AdjustmentApplyNewDetailActivity.this, BigImageActivity.class);
                        // The third thumbnail opens the third path; it is visible only when there
                        // are exactly three.
                        intent.putExtra("url", trace.bill_img.split("#")[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * imgStr is an activity-level array that is overwritten on every bind. That is why the click
     * handlers above do not read it.
     */
    String[] imgStr;

    /**
     * The delete is sent only when a type extra was passed in; without one, this does nothing.
     */
    private void delete() {
        if (mType != null) {
            HttpUtil.deleteApprove(item_id, mType, this);
        }
    }

    /**
     * Static and holding public fields, so fastjson can create instances without an outer activity
     * and fill them by field name.
     */
    public static class Item {
        public String head_pic;
        public String title;
        public String message;
        public String time;
        public String bill_img;

    }
}
