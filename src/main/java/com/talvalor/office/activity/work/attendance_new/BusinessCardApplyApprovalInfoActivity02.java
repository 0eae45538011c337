/*
 * Shows one business-card application with its approval trail, and lets the viewer approve,
 * reject, amend or delete it. onCreate reads the launching intent into fields, binds the views,
 * then calls load, which fetches the record and passes it to setData. setData fills the form,
 * builds the timeline adapter and picks which action panels to show from the status and the
 * viewer's role. Approve, reject and amend open other screens with request code 200, and a
 * RESULT_OK coming back closes this screen with RESULT_OK as well. The title-bar menu leads to a
 * confirm dialog and the delete-card request, while the delete button goes through
 * HttpUtil.deleteApprove instead.
 */
package com.talvalor.office.activity.work.attendance_new;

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
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 名片申领的审批流程
 */
public class BusinessCardApplyApprovalInfoActivity02 extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_goback, ll_right, ly_cancle, ly_check_detail, ll_approval;
    /**
     * Rebuilt by setData on every successful load, wrapping the list parsed from the response.
     */
    private TraceListAdapter adapter;
    private Button mTv_delete;
    private ImageView img_right;
    private RecyclerView rvTrace;
    /**
     * rl_warning is the rejection banner: setData shows it only to the applicant of a rejected
     * record, and ly_cancle hides it again.
     */
    private RelativeLayout rl_warning, rl_warning01;

    /**
     * One step of the approval trail; fastjson fills it from the users array by matching these
     * public field names to JSON keys, so renaming a field silently leaves it null.
     */
    public static class Item {
        public String head_pic;
        public String title;
        public String time;
        public String message;
        public String bill_img;

    }

    private TextView tv_title, tv_type, tv_person, tv_name, tv_phone, tv_dept, tv_pos, tv_email, tv_time, tv_tel, tv_qq, tv_weChat;
    /**
     * Taken from the type extra; delete does nothing while it is null.
     */
    private String mType;
    private ImageCircleView img_head;
    /**
     * Record id from the item_id extra; sent as item_id by load and as card_id by del, handed to
     * the amend screen as itemID and passed to deleteApprove.
     */
    String id = "";
    /**
     * Image paths of the timeline row bound most recently; every bindHolder call with a non-empty
     * bill_img overwrites it.
     */
    String[] imgStr;
    private ScrollView view_sc;
    private LinearLayout ll_noData;
    private LinearLayout ly_01, ll_go_change;
    private View view_02;
    private TextView tv_document_no, tv_note, tv_applyPerson;
    /**
     * work_id and work_name are only read from the intent when flag is non-empty; otherwise they
     * stay empty and are forwarded that way to the opinion screen.
     */
    String work_id = "";
    String work_name = "";
    String work_user_id = "";
    /**
     * Set by setData from the record's status code and read by showPopupWindow.
     */
    String status = "";
    /**
     * When this is "0", setData decides from is_shenpi_ren whether the approve/reject panel
     * appears.
     */
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card_apply_info02);
        // initData must run before load because load sends id and work_user_id, and initView must
        // run before load because setData writes straight into the bound views.
        initData();
        initView();
        load();
    }

    private void initData() {
        id = getIntent().getStringExtra("item_id");
        work_user_id = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        // The workflow extras are only needed by the approve and reject buttons, so they are read
        // only when a flag was passed.
        if (!TextUtils.isEmpty(flag)) {
            work_id = getIntent().getStringExtra("workflow_id");
            work_name = getIntent().getStringExtra("workflow_node_userid");
        }
    }

    /**
     * Replaced in setData; the adapter gets this same list, which is why onBindViewHolder can
     * compare a position with mList.size().
     */
    private List<Item> mList = new ArrayList<>();
    /**
     * Rejection text from the record, shown by showDetailDialog; it stays empty until a load
     * reaches the last line of setData.
     */
    String error = "";

    /**
     * Fills the screen from the result value, which arrives as a JSON string inside the response
     * and is parsed a second time. Each key is read with getString, so a missing key throws
     * JSONException out to load's catch, and the views after it keep their previous content. It
     * then parses the trail into a new adapter and chooses panel visibility from status: "0" shows
     * the in-review label, "1" agreed and "2" not agreed.
     */
    private void setData(JSONObject obj) throws Exception {
        JSONObject o = new JSONObject(obj.getString("result"));
        tv_name.setText(o.getString("name"));
        tv_time.setText(o.getString("created_at"));
        tv_person.setText(o.getString("user_name"));
        tv_dept.setText(o.getString("depart_name"));
        tv_pos.setText(o.getString("position_name"));
        tv_email.setText(o.getString("email"));
        tv_phone.setText(o.getString("mobile"));
        tv_tel.setText(o.getString("tel"));
        tv_qq.setText(o.getString("qq"));
        tv_weChat.setText(o.getString("weixin"));
        tv_note.setText(o.getString("remark"));
        // An empty bill_id hides the document-number row together with its divider.
        if ("".equals(o.getString("bill_id"))) {
            ly_01.setVisibility(View.GONE);
            view_02.setVisibility(View.GONE);
        } else {
            tv_document_no.setText(o.getString("bill_id"));
        }
        // head_pic is a relative path appended to the server base address.
        Picasso.with(BusinessCardApplyApprovalInfoActivity02.this).load("http://app.cardflow.example/" +
                o.getString("head_pic")).into(img_head);
        // users holds the trail as a JSON array inside a string; each element becomes one timeline
        // row in order.
        mList = JSON.parseArray(o.getString("users"), Item.class);
        adapter = new TraceListAdapter(BusinessCardApplyApprovalInfoActivity02.this, mList);
        rvTrace.setLayoutManager(new LinearLayoutManager(BusinessCardApplyApprovalInfoActivity02.this));
        rvTrace.setAdapter(adapter);

        status = o.getString("status");
        if ("0".equals(o.getString("status"))) {
            tv_applyPerson.setText("审核中");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
            // The approval panel is only changed when flag is "0": an is_shenpi_ren of "0" hides
            // it, and any other value shows it along with the view v. With any other flag the
            // panel keeps its layout visibility.
            if ("0".equals(flag)) {
                if ("0".equals(o.getString("is_shenpi_ren"))) {
                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                    findViewById(R.id.v).setVisibility(View.VISIBLE);
                }
            }


        } else if ("1".equals(o.getString("status"))) {
            tv_applyPerson.setText("已同意");
            ll_approval.setVisibility(View.GONE);
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
        } else if ("2".equals(o.getString("status"))) {
            tv_applyPerson.setText("不同意");
            ll_approval.setVisibility(View.GONE);
            // For a rejected record the banner and the amend entry appear only when the logged-in
            // user id equals the record's user_id, so only the applicant sees them.
            if (SharedPrefUtil.getUserID().equals(o.getString("user_id"))) {
                rl_warning.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
            }


        }
        // Read last, so any earlier failing key leaves error unchanged.
        error = o.getString("error");
    }

    /**
     * Binds the views and click handlers. doTitle runs first because it assigns ll_right, which
     * gets a listener at the end; calling these in the other order throws a NullPointerException.
     */
    private void initView() {
        doTitle();
        img_head = (ImageCircleView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_dept = (TextView) findViewById(R.id.tv_dept);
        tv_pos = (TextView) findViewById(R.id.tv_pos);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_weChat = (TextView) findViewById(R.id.tv_weChat);
        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
        rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
        ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
        ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
        ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
        ly_01 = (LinearLayout) findViewById(R.id.ll);
        view_02 = findViewById(R.id.view_02);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);
        mTv_delete = (Button) findViewById(R.id.tv_delete);
        mTv_delete.setOnClickListener(this);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        // Approve and reject both open the opinion screen with type "1" and the workflow ids,
        // differing only in flag: "1" here, "0" for reject.
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BusinessCardApplyApprovalInfoActivity02.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BusinessCardApplyApprovalInfoActivity02.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
            }
        });
        // Amend opens the edit screen for this id under the same request code 200, so a saved edit
        // also closes this screen.
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("itemID", id);
                intent.setClass(BusinessCardApplyApprovalInfoActivity02.this, UpdateBusinessCardApplyActivity02.class);
                startActivityForResult(intent, 200);
            }
        });


        // These views route to the shared onClick switch below.
        ly_cancle.setOnClickListener(this);
        ly_check_detail.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        ll_go_change.setOnClickListener(this);


    }

    /**
     * Sets the fixed title and the menu icon, and keeps ll_right for the popup-menu listener.
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("名片申请详情");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);
    }

    /**
     * Fetches the record by GET with the current user, company, item id and work_user_id, while a
     * progress dialog blocks the screen. When the JSON success check passes, setData fills the
     * page. Otherwise the scroll content and approval panel are hidden and the no-data view is
     * shown. A network failure only shows a toast, leaving the page as laid out.
     */
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.cardflow.example/apis/card/card-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", id);
        params.put("work_user_id", work_user_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dismissed before parsing so that a parse or setData exception still clears the
                // dialog.
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable throwable) {
                dlg.dismiss();
                toast("请检查网络");
            }


        });
    }

    //时间轴的适配器
    public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        /**
         * The constructor replaces this initial list with the caller's list reference, so later
         * changes to that list show on the next bind.
         */
        private List<Item> traceList = new ArrayList<Item>();
        /**
         * Row 0 is TYPE_TOP and every other row is TYPE_NORMAL; both types inflate the same
         * item_trace layout.
         */
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;

        public TraceListAdapter(Context context, List<Item> traceList) {
            inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        /**
         * Holds one timeline row: the avatar, name, time and message texts, the connector lines
         * above and below the dot, and up to three thumbnails.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_photo;
            TextView tv_content;
            TextView tv_commentNum;
            TextView tv_name;
            TextView tvTopLine;
            TextView tvBottomLine;
            ImageView img_state;
            ImageCircleView img_head;
            ImageView img_photo_01, img_photo_02, img_photo_03;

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
                // The tvDot view is an ImageView that carries the alternating state dot.
                img_state = (ImageView) itemView.findViewById(R.id.tvDot);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tvBottomLine = (TextView) itemView.findViewById(R.id.tv_BottomeLine);
            }

            /**
             * Fills one row. bill_img is a '#'-separated list of relative image paths, and the
             * count picks how many 50x50 thumbnails show: "a.jpg#b.jpg" splits into two, loads
             * them into the first two slots and hides the third. An empty bill_img hides the whole
             * photo strip. Each thumbnail then gets a listener that opens BigImageActivity with
             * its own path and flag "1".
             */
            public void bindHolder(final Item trace) {
                Picasso.with(BusinessCardApplyApprovalInfoActivity02.this).load("http://app.cardflow.example/" + trace.head_pic).into(img_head);
                tv_name.setText(trace.title);
                tv_commentNum.setText(trace.time);
                tv_content.setText(trace.message);
                // TextUtils.isEmpty treats both null and "" as having no images.
                if (TextUtils.isEmpty(trace.bill_img)) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    imgStr = trace.bill_img.split("#");
                    if (imgStr.length == 1) {
                        Picasso.with(BusinessCardApplyApprovalInfoActivity02.this).load("http://app.cardflow.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 2) {
                        Picasso.with(BusinessCardApplyApprovalInfoActivity02.this).load("http://app.cardflow.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(BusinessCardApplyApprovalInfoActivity02.this).load("http://app.cardflow.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 3) {
                        Picasso.with(BusinessCardApplyApprovalInfoActivity02.this).load("http://app.cardflow.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(BusinessCardApplyApprovalInfoActivity02.this).load("http://app.cardflow.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        Picasso.with(BusinessCardApplyApprovalInfoActivity02.this).load("http://app.cardflow.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }
                }
                // keep this item's images; imgStr is overwritten when the next item is bound
                final String[] images = imgStr;
                // The listeners read from the captured images array rather than the shared imgStr
                // field.
                img_photo_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(BusinessCardApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", images[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
                img_photo_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(BusinessCardApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", images[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
                img_photo_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(BusinessCardApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", images[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One row per trail step.
            return traceList.size();
        }


        @Override
        public int getItemViewType(int position) {
            // Only the first position counts as the top of the timeline.
            return position == 0 ? TYPE_TOP : TYPE_NORMAL;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed with attachToRoot false so the row keeps its layout params and
            // RecyclerView attaches it itself.
            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
        }

        /**
         * Adjusts the connector lines around the dot, then binds the step's data. The last row
         * hides its bottom line and the first row makes its top line INVISIBLE, which keeps its
         * space so the dots stay aligned. The dot alternates: position 0 gives (0+1)%2 = 1 and
         * uses meeting_state02, and position 1 gives 0 and uses meeting_state01.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            if (position == mList.size() - 1) {
                itemHolder.tvBottomLine.setVisibility(View.GONE);

            }
            if (position == 0) {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            }
            if ((position + 1) % 2 == 0) {
                itemHolder.img_state.setImageResource(R.drawable.meeting_state01);
            } else {
                itemHolder.img_state.setImageResource(R.drawable.meeting_state02);
            }

            itemHolder.bindHolder(traceList.get(position));
        }

    }

    /**
     * Request code 200 is shared by approve, reject and amend. Any RESULT_OK from them ends this
     * screen and passes RESULT_OK on to its own caller; other results leave it open.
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
            }
        }
    }

    /**
     * Drops a menu below the title-bar button with offsets of -110 and 10 pixels. tv_01 only
     * closes it, while tv_02 closes it and opens the delete confirmation. The true passed to the
     * constructor makes the popup focusable, and the background drawable is set before showing.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.detail_dialog, null);
        Intent intent = new Intent();
        PopupWindow popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        if (!"0".equals(status)) {
        }
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetele();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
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
     * Asks for confirmation before deleting: the left button only cancels, and the right one
     * starts del and then closes the dialog.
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
     * Sends the delete-card request for this record as card_id. The server's message is shown
     * through toastWrongMsg before the success check. A success sets RESULT_OK and closes the
     * screen, and a failed request toasts the message field of the error body.
     */
    private void del() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.cardflow.example/apis/card/delete-card";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("card_id", id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    JsonUtil.toastWrongMsg(BusinessCardApplyApprovalInfoActivity02.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable throwable) {
                dlg.dismiss();
                try {
                    // If the failure body is missing or lacks a message, the exception is printed
                    // and no toast appears.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Shared click handler for the views registered with this; ids not listed in the switch do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_ll:
                showPopupWindow(v);
                break;
            case R.id.ly_cancle:
                rl_warning.setVisibility(View.GONE);
                break;
            case R.id.ly_check_detail:
                showDetailDialog();
                break;
            case R.id.tv_delete:
                delete();
                break;
        }

    }

    /**
     * Shows the record's error text in a dialog. The left button closes it, and the right one
     * opens a new card-application screen and then closes the dialog.
     */
    private void showDetailDialog() {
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
                ActivityUtil.startActivity(BusinessCardApplyApprovalInfoActivity02.this,
                        AddBusinessCardApplyActivity02.class);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        ActivityUtil.finish(this);
    }

    /**
     * 删除审批事务
     */
    private void delete() {
        // Without a type extra the delete button does nothing; otherwise the id and type go to
        // HttpUtil.deleteApprove along with this activity.
        if (mType != null) {
            HttpUtil.deleteApprove(id, mType, BusinessCardApplyApprovalInfoActivity02.this);
        }
    }

}
