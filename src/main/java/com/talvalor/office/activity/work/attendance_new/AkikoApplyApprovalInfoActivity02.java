/*
 * Shows the detail of one seal-use application and lets the current user approve, reject, edit or
 * delete it. onCreate reads the item id and launch extras, binds the views, then sends one GET
 * request whose JSON result setData spreads over header fields, the status panels and a
 * RecyclerView of approval-trace rows. Approve, reject and edit open child screens with request
 * code 200. A RESULT_OK from any of them makes this screen return RESULT_OK and close. Deleting
 * goes either through a confirm dialog and a direct request (del) or through
 * HttpUtil.deleteApprove (delete).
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the title bar, the warning panel buttons and the delete button
 * share the switch in onClick. The approve, reject and change buttons use their own anonymous
 * listeners instead.
 */
public class AkikoApplyApprovalInfoActivity02 extends BaseActivity implements OnClickListener {

    private ImageCircleView img_head;
    private TextView tv_name, tv_type, tv_time, tv_sDate, tv_eDate, tv_note;
    /**
     * Item id from the launching intent. It is sent as item_id when loading, as chapter_id when
     * deleting, and as itemID to the edit screen.
     */
    String id = "";
    /**
     * work_id and work_name are read only when flag is non-empty (see initData). Otherwise they
     * stay empty strings when forwarded to the opinion screen.
     */
    String work_id = "";
    String work_name = "";
    String work_user_id = "";
    private TextView tv_title;
    private LinearLayout ll_goback, ll_right;
    private ImageView img_right;

    private LinearLayout ly_01;
    private View view_02;
    private TextView tv_document_no;
    private Button mTv_delete;
    private TextView tv_applyPerson;
    private RelativeLayout rl_warning, rl_warning01;
    private LinearLayout ly_cancle, ly_check_detail;
    String status = "";
    /**
     * Launch flag. Any non-empty value makes initData read the workflow extras, and the value "0"
     * lets setData show the approve/reject bar for a pending item.
     */
    String flag = "";
    private RecyclerView rvTrace;
    private TraceListAdapter adapter;
    /**
     * Replaced as a whole by setData with the parsed "users" array. The adapter then holds this
     * same list.
     */
    private List<Item> mList = new ArrayList<>();
    /**
     * Text of the response's "error" key, used as the title of the dialog opened from
     * ly_check_detail.
     */
    String error = "";
    private ScrollView view_sc;
    private LinearLayout ll_noData;
    private LinearLayout ll_photo;
    /**
     * Taken from the "type" extra. delete() does nothing while it is null.
     */
    private String mType;
    private LinearLayout ll_approval;
    /**
     * Overwritten on every bindHolder call with the current row's split image paths, so all rows
     * share this one array.
     */
    String[] imgStr;
    String[] photoStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akiko_apply_info02);
        // Order matters: initData fills id and work_user_id, which load sends. initView must find
        // the views before load's callback writes into them.
        initData();
        initView();
        load();

    }


    private void initData() {
        id = getIntent().getStringExtra("item_id");
        work_user_id = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        // getStringExtra returns null for an absent extra, and TextUtils.isEmpty treats null as
        // empty. So a missing flag skips both workflow extras.
        if (!TextUtils.isEmpty(flag)) {
            work_id = getIntent().getStringExtra("workflow_id");
            work_name = getIntent().getStringExtra("workflow_node_userid");
        }
    }

    private void initView() {
        // doTitle must run first because it assigns ll_goback and ll_right. Their listeners are
        // set at the end of initView and would hit null fields otherwise.
        doTitle();
        img_head = (ImageCircleView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_sDate = (TextView) findViewById(R.id.tv_sDate);
        tv_eDate = (TextView) findViewById(R.id.tv_eDate);
        tv_note = (TextView) findViewById(R.id.tv_note);

        ly_01 = (LinearLayout) findViewById(R.id.ll);
        view_02 = findViewById(R.id.view_02);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);
        mTv_delete = (Button) findViewById(R.id.tv_delete);
        mTv_delete.setOnClickListener(this);
        tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);

        rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
        rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
        ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
        ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        // Approve path: the opinion screen gets flag "1" and type "1" plus the workflow extras,
        // and shares request code 200 with the reject and change buttons.
        findViewById(R.id.tv_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AkikoApplyApprovalInfoActivity02.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
            }
        });
        // Reject path: identical to approve except flag "0".
        findViewById(R.id.tv_disagree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AkikoApplyApprovalInfoActivity02.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);

            }
        });
        // Change path: opens the edit screen for this item. A RESULT_OK reply closes this screen
        // in onActivityResult.
        findViewById(R.id.tv_change).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("itemID", id);
                intent.setClass(AkikoApplyApprovalInfoActivity02.this, UpdateAkikoApplyActivity02.class);
                startActivityForResult(intent, 200);
            }
        });
        ly_cancle.setOnClickListener(this);
        ly_check_detail.setOnClickListener(this);
        ll_goback.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("用章申请详情");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);


    }

    private void load() {
        // A new client is created for each call, and the response is handled on the callbacks
        // below.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/chapter/chapter-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", id);
        params.put("work_user_id", work_user_id);
        // Modal progress dialog. It is dismissed in both onSuccess and onFailure, so every outcome
        // releases it.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {

                    // The body is decoded with the platform default charset before JSON parsing.
                    JSONObject obj = new JSONObject(new String(arg2));
                    // If JsonUtil.isSuccess rejects the response, the scroll content and the
                    // approval bar are hidden and the no-data panel is shown in their place.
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
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // A transport failure only shows a toast. The screen keeps its layout defaults.
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * "result" holds a nested JSON string, so it is parsed a second time. getString throws when a
     * key is absent, so every key read here must be present or the rest of the method is skipped.
     */
    private void setData(JSONObject obj) throws Exception {
        JSONObject oo = new JSONObject(obj.getString("result"));
        tv_name.setText(oo.getString("name"));
        tv_type.setText(oo.getString("chapter_type_name"));
        tv_time.setText(oo.getString("created_at"));
        tv_sDate.setText(oo.getString("user_time"));
        tv_eDate.setText(oo.getString("return_time"));
        tv_note.setText(oo.getString("reason"));
        // head_pic is a relative path joined to the server base before Picasso loads it into the
        // round avatar.
        Picasso.with(this).load("http://app.workhub.example/" + oo.getString("head_pic")).into(img_head);
        // An empty bill_id hides both the document-number row and its divider. Any other value is
        // shown as the number.
        if ("".equals(oo.getString("bill_id"))) {
            ly_01.setVisibility(View.GONE);
            view_02.setVisibility(View.GONE);
        } else {
            tv_document_no.setText(oo.getString("bill_id"));
        }
        // fastjson maps each element of the "users" array onto Item by its public field names. A
        // fresh adapter and layout manager are attached on every call.
        mList = JSON.parseArray(oo.getString("users"), Item.class);
        adapter = new TraceListAdapter(this, mList);
        rvTrace.setLayoutManager(new LinearLayoutManager(this));
        rvTrace.setAdapter(adapter);

        status = oo.getString("status");
        // Three status codes are handled, for pending, agreed and rejected, each setting the state
        // label and panel visibility. Any other code leaves every panel as the layout defines it.
        if ("0".equals(oo.getString("status"))) {
            tv_applyPerson.setText("审核中");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
            // The approval bar appears only when the screen was opened with flag "0" and the
            // response's is_shenpi_ren is not "0". For other flags its visibility is left
            // untouched.
            if ("0".equals(flag)) {
                if ("0".equals(oo.getString("is_shenpi_ren"))) {
                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                    findViewById(R.id.v).setVisibility(View.VISIBLE);
                }
            }

        } else if ("1".equals(oo.getString("status"))) {
            tv_applyPerson.setText("已同意");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
            findViewById(R.id.ll_approval).setVisibility(View.GONE);
        } else if ("2".equals(oo.getString("status"))) {
            tv_applyPerson.setText("不同意");
            rl_warning.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_approval).setVisibility(View.GONE);
            if (SharedPrefUtil.getUserID().equals(oo.getString("user_id"))) {
                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
            }
        }
        // Read last, so if any earlier key throws, error keeps its previous value.
        error = oo.getString("error");

    }

    // 显示三个点点击之后的弹窗
    private void showPopupWindow(View parent) {
        // 加载popupWindow布局
        View view = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
        Intent intent = new Intent();
        // 初始化popupWindow对象
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // tv_01 opens the edit screen with code 200, and tv_02 asks for delete confirmation. Both
        // dismiss the popup right after.
        TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
        tv_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("itemID", id);
                intent.setClass(AkikoApplyApprovalInfoActivity02.this, UpdateAkikoApplyActivity02.class);
                startActivityForResult(intent, 200);
                popupWindow.dismiss();
            }
        });
        tv_02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogDetele();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true); // 设置popupWindow可触摸
        popupWindow.setTouchInterceptor(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_bg));// 要为popupWindow设置一个背景才有效
        // The popup is anchored under the title-bar right area and offset 110 px left and 10 px
        // down. Being focusable (the constructor's true) with a background set, it closes on an
        // outside touch.
        popupWindow.showAsDropDown(parent, -110, 10);
    }

    /**
     * Confirmation dialog for the direct delete. The left button only closes it, and the right
     * button starts del. Listeners are attached after show(), which works because clicks only
     * arrive later.
     */
    private void dialogDetele() {
        View v = View.inflate(this, R.layout.dialog_del, null);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Button tv_left = (Button) v.findViewById(R.id.tv_left);
        Button tv_right = (Button) v.findViewById(R.id.tv_right);

        tv_title.setText("确定删除吗");

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);

        dialog.setContentView(v);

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
                // del runs asynchronously, so the dialog closes without waiting for the server's
                // answer.
                del();
                dialog.cancel();
            }
        });
    }

    /**
     * Sends the delete request for this item as chapter_id together with the user and company ids.
     */
    private void del() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/chapter/delete-chapter";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("chapter_id", id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // The parsed response goes to JsonUtil.toastWrongMsg before the success check.
                    // On success the caller receives RESULT_OK and this screen finishes.
                    JsonUtil.toastWrongMsg(AkikoApplyApprovalInfoActivity02.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                try {
                    // The failure body is parsed for "message" to toast. A null or non-JSON body
                    // throws, which is caught and logged, so no toast appears.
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
        // Any child launched with code 200 (approve, reject or either edit entry) that returns
        // RESULT_OK makes this screen pass RESULT_OK upward and close. Other result codes leave it
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(AkikoApplyApprovalInfoActivity02.this);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_ll:
                // The popup is anchored to the clicked title-bar view.
                showPopupWindow(v);
                break;
            case R.id.ly_cancle:
                // Only hides the warning panel. The status itself is unchanged.
                rl_warning.setVisibility(View.GONE);
                break;
            case R.id.ly_check_detail:
                // Opens the dialog that shows the stored error text.
                dialogCoinnotEnergy();
                break;
            case R.id.tv_delete:
                // The bottom delete button uses the HttpUtil path rather than the confirm dialog
                // and del.
                delete();
                break;

            default:
                break;
        }

    }

    /**
     * Dialog titled with the error text from the last load. Its right button opens the screen for
     * a new application and closes the dialog, while this screen stays open underneath.
     */
    private void dialogCoinnotEnergy() {
        View v = View.inflate(this, R.layout.dialog_abort_detail, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(error);
        Button tv_left = (Button) v.findViewById(R.id.tv_left);
        Button tv_right = (Button) v.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(v);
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
                ActivityUtil.startActivity(AkikoApplyApprovalInfoActivity02.this, AddAkikoApplyActivity02.class);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the same ActivityUtil.finish call as the title-bar back
        // button instead of the default finish.
        ActivityUtil.finish(this);
    }


    /**
     * Passes the item id, the launch type and this activity to HttpUtil.deleteApprove. It is
     * skipped entirely when no type extra was given.
     */
    private void delete() {
        if (mType != null) {
            HttpUtil.deleteApprove(id, mType, this);
        }
    }

    /**
     * One approval-trace row as filled by fastjson from the "users" array. bill_img holds relative
     * image paths joined by '#'.
     */
    public static class Item {
        public String time;
        public String head_pic;
        public String bill_img;
        public String message;
        public String title;
    }

    /**
     * 流程详情列表adapter
     */
    public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * getItemViewType returns these two values, but onCreateViewHolder inflates item_trace for
         * both, so every row looks alike.
         */
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private List<Item> traceList = new ArrayList<>();
        private LayoutInflater inflater;


        public TraceListAdapter(Context context, List<Item> datas) {
            this.inflater = LayoutInflater.from(context);
            // Keeps a reference to the given list rather than a copy, so getItemCount reflects
            // that list.
            this.traceList = datas;

        }


        /**
         * Caches the views of one item_trace row. The tvDot view is held as img_state and gets the
         * alternating dot image in onBindViewHolder.
         */
        public  class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTopLine;
            TextView tvBottomLine;
            ImageView img_state;
            ImageCircleView img_head;

            LinearLayout ll_photo;
            TextView tv_name;
            TextView tv_commentNum;
            ImageView img_photo_01;
            ImageView img_photo_02;
            ImageView img_photo_03;
            TextView tv_content;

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
             * Fills the avatar, title, time and message, then shows up to three thumbnails from
             * the row's image list and wires each one to the full-size viewer.
             */
            public void bindHolder(final Item trace) {
                Picasso.with(AkikoApplyApprovalInfoActivity02.this).load("http://app.workhub.example/" + trace.head_pic).into(img_head);
                tv_name.setText(trace.title);
                tv_commentNum.setText(trace.time);
                tv_content.setText(trace.message);
                // isEmpty also covers null, so a row with no bill_img hides the whole photo strip.
                if (TextUtils.isEmpty(trace.bill_img)) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    // Example: "a.jpg#b.jpg" splits into two parts, so the first two thumbnails
                    // are loaded at 50x50 and the third is hidden. With four or more parts no
                    // branch matches, and the thumbnails keep whatever visibility they had before.
                    imgStr = trace.bill_img.split("#");
                    if (imgStr.length == 1) {
                        Picasso.with(AkikoApplyApprovalInfoActivity02.this).load("http://app.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 2) {
                        Picasso.with(AkikoApplyApprovalInfoActivity02.this).load("http://app.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(AkikoApplyApprovalInfoActivity02.this).load("http://app.workhub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);

                    } else if (imgStr.length == 3) {
                        Picasso.with(AkikoApplyApprovalInfoActivity02.this).load("http://app.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(AkikoApplyApprovalInfoActivity02.this).load("http://app.workhub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        Picasso.with(AkikoApplyApprovalInfoActivity02.this).load("http://app.workhub.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }
                }
                //样式图片放大显示
                img_photo_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(AkikoApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", trace.bill_img.split("#")[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);

                    }
                });
                //样式图片放大显示
                img_photo_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(AkikoApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", trace.bill_img.split("#")[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);

                    }
                });
                //样式图片放大显示
                img_photo_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(AkikoApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", trace.bill_img.split("#")[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);

                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = null;
            View itemView = inflater.inflate(R.layout.item_trace, parent, false);
            viewHolder = new ViewHolder(itemView);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The last row hides its bottom connector line, and the first row makes its top line
            // INVISIBLE, which keeps the line's space while GONE would drop it.
            if (position == mList.size() - 1) {
                viewHolder.tvBottomLine.setVisibility(View.GONE);
            }

            if (position == 0) {
                viewHolder.tvTopLine.setVisibility(View.INVISIBLE);
            }
            // The dot image alternates by position. Position 0 gives (0+1)%2=1, so it uses
            // meeting_state02. Position 1 gives 2%2=0, so it uses meeting_state01.
            if ((position + 1) % 2 == 0) {
                viewHolder.img_state.setImageResource(R.drawable.meeting_state01);
            } else {
                viewHolder.img_state.setImageResource(R.drawable.meeting_state02);
            }

            // Row data is bound last, after the connector lines and dot are set for this position.
            viewHolder.bindHolder(traceList.get(position));
        }

        @Override
        public int getItemCount() {
            return traceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first row reports TYPE_TOP. All later rows report TYPE_NORMAL.
            if (position == 0) {
                return TYPE_TOP;
            } else {
                return TYPE_NORMAL;
            }
        }

    }
}
