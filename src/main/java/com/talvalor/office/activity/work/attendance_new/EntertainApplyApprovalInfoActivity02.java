/*
 * Shows the details of one entertainment application: guest, expected amount, remark, document
 * number and a trace of approval steps, loaded from the server by item id. onCreate reads the
 * intent extras, binds the views, then calls load(), whose success callback hands the JSON to
 * setData. setData fills the fields, builds the trace list with TraceListAdapter and picks which
 * action areas to show from the returned status and the caller's flag. Agree, disagree and edit
 * open other screens with request code 200, and onActivityResult passes RESULT_OK back and closes.
 * The fields id, status and error are written during setup and loading and read later by click
 * handlers.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Activity;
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
 * Handles clicks for every view registered with setOnClickListener(this); the approve, disapprove
 * and change buttons use their own anonymous listeners instead.
 */
public class EntertainApplyApprovalInfoActivity02 extends BaseActivity implements
        OnClickListener
{
    private TextView tv_title, tv_name, tv_type, tv_time, tv_person, tv_pos,
            tv_phone, tv_money, tv_note, tv_document_no;
    private LinearLayout ll_goback, ll_right, ll_go_change;
    private RelativeLayout rl_warning, rl_warning01;
    private LinearLayout ly_cancle, ly_check_detail;

    private ImageCircleView img_head;
    private Button mTv_delete;

    private LinearLayout ll_approval;
    private TextView tv_applyPerson;

    /**
     * Item id from the "item_id" extra, sent as item_id to the detail request, as entertain_id to
     * the delete request, and as itemID to the edit screen.
     */
    String id = "";
    /**
     * Stays "" unless the caller passed a non-empty flag; it is then forwarded to the approval
     * opinion screen.
     */
    String work_id = "";
    String work_name = "";
    String work_user_id = "";
    /**
     * Copied from the detail response in setData so that showPopupWindow can read it.
     */
    String status = "";
    /**
     * Caller-supplied mode; setData shows the approval buttons only when it equals "0". If the
     * extra is absent it is null, and the "0".equals(flag) form avoids a NullPointerException.
     */
    String flag = "";

    private ImageView img_right;
    private String mType;//删除审批的类型

    private ScrollView view_sc;
    private LinearLayout ll_noData;

    private View view_02;
    private LinearLayout ly_01;
    private List<Item> mList = new ArrayList<Item>();
    private RecyclerView rvTrace;
    private TraceListAdapter adapter;

    /**
     * One approval trace entry; fastjson fills it from the "users" array by matching these public
     * field names to JSON keys, so renaming a field stops that key from being read.
     */
    public static class Item
    {
        public String head_pic;
        public String title;
        public String time;
        public String message;
        /**
         * Holds zero or more image paths joined by '#', relative to the server root.
         */
        public String bill_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_entertain_apply_info02);

        // initView must run before load(), because the network callbacks write into the views it
        // looks up.
        initData();
        initView();
        load();
    }

    private void initData()
    {
        id = getIntent().getStringExtra("item_id");
        work_user_id = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(flag))
        {
            work_id = getIntent().getStringExtra("workflow_id");
            work_name = getIntent().getStringExtra("workflow_node_userid");
        }
    }

    private void initView()
    {
        // doTitle has to come first: it assigns ll_right, which is given a listener further down
        // in this method, so moving it later would throw a NullPointerException.
        doTitle();
        img_head = (ImageCircleView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_time = (TextView) findViewById(R.id.tv_time);

        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_pos = (TextView) findViewById(R.id.tv_pos);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
        rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
        rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
        ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
        ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
        ly_01 = (LinearLayout) findViewById(R.id.ll);
        view_02 = findViewById(R.id.view_02);
        tv_document_no = (TextView) findViewById(R.id.tv_document_no);

        view_sc = (ScrollView) findViewById(R.id.view_sc);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);

        ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
        ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
        ll_go_change.setOnClickListener(this);
        mTv_delete = (Button) findViewById(R.id.tv_delete);
        mTv_delete.setOnClickListener(this);
        // Agree and disagree both open the opinion screen with type "1" and differ only in flag
        // ("1" agree, "0" disagree); either result comes back under request code 200.
        findViewById(R.id.tv_agree).setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(EntertainApplyApprovalInfoActivity02.this,
                        ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(EntertainApplyApprovalInfoActivity02.this,
                        ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                startActivityForResult(intent, 200);
            }
        });
        ly_cancle.setOnClickListener(this);
        ly_check_detail.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        // Editing is also started from the popup menu; both paths use request code 200, so a
        // successful edit closes this screen as well.
        findViewById(R.id.tv_change).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("itemID", id);
                intent.setClass(EntertainApplyApprovalInfoActivity02.this,
                        UpdateEntertainApplyActivity02.class);
                startActivityForResult(intent, 200);
            }
        });

    }

    private void doTitle()
    {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("招待申请详情");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        ll_goback.setOnClickListener(this);

        // The right title-bar area opens the popup menu through onClick.
        ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
        img_right.setImageResource(R.drawable.menu);
    }

    /**
     * Sends a GET to the detail endpoint with the logged-in user, company, item and the
     * applicant's user id, and shows a blocking progress dialog until either callback runs.
     */
    private void load()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://server.example/apis/entertain/entertain-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", id);
        params.put("work_user_id", work_user_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler()
        {

            public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
            {
                // The dialog is dismissed before parsing, so a parse failure still clears it.
                dlg.dismiss();
                try
                {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // A response that is not successful swaps the detail scroll view and approval
                    // bar for the no-data panel.
                    if (JsonUtil.isSuccess(obj))
                    {
                        setData(obj);
                    } else
                    {
                        view_sc.setVisibility(View.GONE);
                        ll_approval.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                    Throwable arg3)
            {
                // A network failure only shows a toast and keeps the layout already bound.
                dlg.dismiss();
                toast("请检查网络");
            }
        });

    }

    /**
     * Fills the screen from the "result" object. Every getString throws if its key is missing, and
     * because error is assigned last, a failure anywhere earlier leaves it at "".
     */
    private void setData(JSONObject obj) throws Exception
    {
        // getString returns the text form of "result" whether the server sends it as a nested
        // object or as a string, and it is parsed again into its own JSONObject.
        JSONObject o = new JSONObject(obj.getString("result"));
        tv_name.setText(o.getString("name"));
        tv_type.setText(o.getString("company_name"));
        tv_time.setText(o.getString("created_at"));
        tv_person.setText(o.getString("guest_name"));
        tv_pos.setText(o.getString("guest_job"));
        tv_phone.setText(o.getString("guest_phone"));
        // The unit suffix is appended to the text, so an expect_money of "300" is shown as "300元".
        tv_money.setText(o.getString("expect_money") + "元");
        tv_note.setText(o.getString("remark"));
        // head_pic is a path relative to the server root, so it gets the host prefix here.
        Picasso.with(EntertainApplyApprovalInfoActivity02.this)
                .load("http://server.example/" + o.getString("head_pic"))
                .into(img_head);

        // An empty bill_id hides the document-number row (ly_01) and its divider (view_02);
        // otherwise the id is shown as text.
        if ("".equals(o.getString("bill_id")))
        {
            ly_01.setVisibility(View.GONE);
            view_02.setVisibility(View.GONE);
        } else
        {
            tv_document_no.setText(o.getString("bill_id"));
        }

        // Each call replaces both the list and the adapter, so reloading never adds rows to an
        // older list.
        mList = JSON.parseArray(o.getString("users"), Item.class);
        adapter = new TraceListAdapter(EntertainApplyApprovalInfoActivity02.this, mList);
        rvTrace.setLayoutManager(new LinearLayoutManager(EntertainApplyApprovalInfoActivity02.this));
        rvTrace.setAdapter(adapter);

        status = o.getString("status");
        // Status "0" is pending: the change and warning areas are hidden, and the
        // approve/disapprove bar appears only when flag is "0" and is_shenpi_ren is not "0".
        // Status "1" hides all action areas. Status "2" hides approval and shows the warning and
        // change area only when the record's user_id matches the logged-in user.
        if ("0".equals(o.getString("status")))
        {
            tv_applyPerson.setText("审核中");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
            if ("0".equals(flag))
            {
                if ("0".equals(o.getString("is_shenpi_ren")))
                {
                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                } else
                {
                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                    findViewById(R.id.v).setVisibility(View.VISIBLE);
                }
            }
        } else if ("1".equals(o.getString("status")))
        {
            tv_applyPerson.setText("已同意");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            ll_approval.setVisibility(View.GONE);
            rl_warning.setVisibility(View.GONE);
        } else if ("2".equals(o.getString("status")))
        {
            tv_applyPerson.setText("不同意");
            ll_approval.setVisibility(View.GONE);
            if (SharedPrefUtil.getUserID().equals(o.getString("user_id")))
            {
                rl_warning.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
            }
        }

        // Kept for dialogCoinnotEnergy, which shows it when the warning detail is tapped.
        error = o.getString("error");
    }

    /**
     * One array shared by all view holders and overwritten on each bind; bindHolder copies it into
     * a local before wiring its click handlers.
     */
    String[] imgStr;

    /**
     * Draws the approval trace as a vertical timeline of rows in item_trace, each with a dot,
     * connector lines above and below, a head image, texts and up to three thumbnails.
     */
    public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private LayoutInflater inflater;
        private List<Item> traceList = new ArrayList<Item>();

        public TraceListAdapter(Context context, List<Item> traceList)
        {
            inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        @Override
        public int getItemViewType(int position)
        {
            int viewType;
            if (position == 0)
            {
                viewType = TYPE_TOP;
            } else
            {
                viewType = TYPE_NORMAL;
            }
            return viewType;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     final int position)
        {
            ViewHolder itemHolder = (ViewHolder) holder;
            // The last row hides its bottom connector and the first row makes its top connector
            // INVISIBLE, which keeps its space so the dot stays aligned with the other rows.
            if (position == mList.size() - 1)
            {
                itemHolder.tvBottomLine.setVisibility(View.GONE);
            }
            if (position == 0)
            {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            }
            // Alternates dot images using a 1-based count: position 0 gives num 1 (odd) and
            // meeting_state02, and position 1 gives num 2 (even) and meeting_state01.
            int num = position + 1;
            if (num % 2 == 0)
            {
                itemHolder.img_state.setImageResource(R.drawable.meeting_state01);
            } else
            {
                itemHolder.img_state.setImageResource(R.drawable.meeting_state02);
            }

            itemHolder.bindHolder(traceList.get(position));
        }

        @Override
        public int getItemCount()
        {
            return traceList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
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
                // The dot view is looked up by R.id.tvDot but held as an ImageView named
                // img_state.
                img_state = (ImageView) itemView.findViewById(R.id.tvDot);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tvBottomLine = (TextView) itemView.findViewById(R.id.tv_BottomeLine);
            }

            public void bindHolder(Item trace)
            {
                Picasso.with(EntertainApplyApprovalInfoActivity02.this)
                        .load("http://server.example/" + trace.head_pic)
                        .into(img_head);
                tv_name.setText(trace.title);
                tv_commentNum.setText(trace.time);
                tv_content.setText(trace.message);

                // With no images the whole photo strip is hidden; otherwise the '#'-separated
                // paths decide how many thumbnails show. For example, "a.jpg#b.jpg" splits into 2
                // entries, so the first two are loaded at 50x50 and the third is hidden.
                if (TextUtils.isEmpty(trace.bill_img))
                {
                    ll_photo.setVisibility(View.GONE);
                } else
                {
                    ll_photo.setVisibility(View.VISIBLE);
                    imgStr = trace.bill_img.split("#");
                    int imgLength = imgStr.length;

                    if (imgLength == 1)
                    {
                        Picasso.with(EntertainApplyApprovalInfoActivity02.this).load("http://server.example/" + imgStr[0]).resize
                                (50, 50).into
                                (img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgLength == 2)
                    {
                        Picasso.with(EntertainApplyApprovalInfoActivity02.this).load("http://server.example/" + imgStr[0]).resize
                                (50, 50).into
                                (img_photo_01);
                        Picasso.with(EntertainApplyApprovalInfoActivity02.this).load("http://server.example/" + imgStr[1]).resize
                                (50, 50).into
                                (img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgLength == 3)
                    {
                        Picasso.with(EntertainApplyApprovalInfoActivity02.this).load("http://server.example/" + imgStr[0]).resize
                                (50, 50).into
                                (img_photo_01);
                        Picasso.with(EntertainApplyApprovalInfoActivity02.this).load("http://server.example/" + imgStr[1]).resize
                                (50, 50).into
                                (img_photo_02);
                        Picasso.with(EntertainApplyApprovalInfoActivity02.this).load("http://server.example/" + imgStr[2]).resize
                                (50, 50).into
                                (img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);
                    }
                }

                // keep this item's images for its own click handlers
                final String[] images = imgStr;

                // Each thumbnail opens BigImageActivity with the raw relative path as split from
                // bill_img, without the host prefix, plus flag "1".
                img_photo_01.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(EntertainApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", images[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

                img_photo_02.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(EntertainApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", images[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });

                img_photo_03.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent();
                        intent.setClass(EntertainApplyApprovalInfoActivity02.this, BigImageActivity.class);
                        intent.putExtra("url", images[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows the title-bar menu anchored under the tapped view. The first entry opens the edit
     * screen and the second asks for delete confirmation; each closes the popup after acting.
     */
    private void showPopupWindow(View view)
    {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.detail_dialog, null);
        Intent intent = new Intent();
        // The last argument makes the popup focusable, so it takes key and touch focus while it is
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        TextView tv_01, tv_02;
        tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        if (!"0".equals(status))
        {
        }
        tv_01.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("itemID", id);
                intent.setClass(EntertainApplyApprovalInfoActivity02.this,
                        UpdateEntertainApplyActivity02.class);
                startActivityForResult(intent, 200);
                popupWindow.dismiss();
            }
        });
        tv_02.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialogDetele();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_bg));
        // Offsets the popup 110 px left and 10 px down from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(view, -110, 10);

    }

    /**
     * Confirmation dialog for the popup's delete entry; only the right button calls del(), and
     * both buttons close the dialog.
     */
    private void dialogDetele()
    {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title;
        Button tv_left, tv_right;

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_left = (Button) view.findViewById(R.id.tv_left);
        tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定删除吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                del();
                dialog.cancel();
            }
        });
    }

    /**
     * Deletes the application through the entertain delete endpoint, keyed by entertain_id. This
     * is separate from the approval delete sent by delete().
     */
    private void del()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://server.example/apis/entertain/delete-entertain";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("entertain_id", id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler()
        {

            public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
            {
                dlg.dismiss();
                try
                {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // Called on every parsed response before the success check, so the message
                    // toast appears on both outcomes.
                    JsonUtil.toastWrongMsg(EntertainApplyApprovalInfoActivity02.this, obj);
                    if (JsonUtil.isSuccess(obj))
                    {
                        // On success the caller gets RESULT_OK and this screen closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                    Throwable arg3)
            {
                dlg.dismiss();
                try
                {
                    // Parses the error body for its "message" field; an empty or non-JSON body
                    // throws, and the exception is only printed, so no toast is shown.
                    JSONObject obj = new JSONObject(new String(arg2));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 covers agree, disagree and both edit entry points; any of them
        // returning RESULT_OK makes this screen report RESULT_OK to its own caller and close.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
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
    public void onClick(View v)
    {
        Intent intent = new Intent();
        switch (v.getId())
        {
            // Dismisses the warning banner only in this session; nothing is sent to the server.
            case R.id.ly_cancle:
                rl_warning.setVisibility(View.GONE);
                break;
            // Shows the server's error text stored by setData, with an option to start a new
            // application.
            case R.id.ly_check_detail:
                dialogCoinnotEnergy();
                break;
            // The delete button goes through HttpUtil with the approval type, unlike the popup's
            // delete entry, which calls del().
            case R.id.tv_delete:
                delete();
                break;
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_ll:
                showPopupWindow(v);
            default:
                break;
        }
    }

    /**
     * Filled by setData from the response's "error" field; remains "" until a load succeeds.
     */
    String error = "";

    /**
     * Dialog with the stored error text. The right button starts AddEntertainApplyActivity02
     * without finishing this screen, and both buttons close the dialog.
     */
    private void dialogCoinnotEnergy()
    {
        View view = View.inflate(this, R.layout.dialog_abort_detail, null);
        TextView tv_title;
        Button tv_left, tv_right;

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(error);
        tv_left = (Button) view.findViewById(R.id.tv_left);
        tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                ActivityUtil.startActivity(EntertainApplyApprovalInfoActivity02.this,
                        AddEntertainApplyActivity02.class);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        ActivityUtil.finish(this);
    }

    /**
     * 删除审批
     */
    private void delete()
    {
        // Without a "type" extra the approval delete is skipped and nothing happens.
        if (mType != null)
            HttpUtil.deleteApprove(id, mType, this);
    }
}
