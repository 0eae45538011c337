/*
 * Shows one car-borrow application with its applicant, dates, purpose, document number and
 * approval trace, and lets the viewer approve, reject, change, revoke or open the car's details.
 * onCreate reads the item id, user id, flag and type from the launching Intent, then initEvent
 * starts loadData. loadData fetches the record over HTTP and hands the "result" object to setData.
 * setData stores the editable fields, fills the views, decides which warning and action bars are
 * visible and builds the trace list through the inner adapter. onActivityResult either closes the
 * screen after an approval or reloads after a change.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BigImageActivity;
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.activity.work.office.car_manager.CarDetialActivity;
import com.talvalor.office.beans.ApprovalApplyBean02;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.HttpUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CarApplayDetialActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.tv_warning)
    TextView mTvWarning;
    @Bind(R.id.ly_cancle)
    LinearLayout mLyCancle;
    @Bind(R.id.rl_warning)
    RelativeLayout mRlWarning;
    @Bind(R.id.tv_warning_01)
    TextView mTvWarning01;
    @Bind(R.id.ly_check_detail)
    LinearLayout mLyCheckDetail;
    @Bind(R.id.rl_warning01)
    RelativeLayout mRlWarning01;
    @Bind(R.id.img_head)
    ImageCircleView mImgHead;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_seek_detial)
    TextView mTvSeekDetial;
    @Bind(R.id.tv_borrow_time)
    TextView mTvBorrowTime;
    @Bind(R.id.img_01)
    ImageView mImg01;
    @Bind(R.id.tv_01)
    TextView mTv01;
    @Bind(R.id.rl_01)
    RelativeLayout mRl01;
    @Bind(R.id.img_02)
    ImageView mImg02;
    @Bind(R.id.tv_02)
    TextView mTv02;
    @Bind(R.id.rl_02)
    RelativeLayout mRl02;
    @Bind(R.id.img_03)
    ImageView mImg03;
    @Bind(R.id.tv_03)
    TextView mTv03;
    @Bind(R.id.rl_03)
    RelativeLayout mRl03;
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.tv_comeby)
    TextView mTvComeby;
    @Bind(R.id.ll_time02)
    LinearLayout mLlTime02;
    @Bind(R.id.tv_use)
    TextView mTvUse;
    @Bind(R.id.ll_use)
    LinearLayout mLlUse;
    @Bind(R.id.view_02)
    View mView02;
    @Bind(R.id.tv_document_id)
    TextView mTvDocumentId;
    @Bind(R.id.ly_01)
    LinearLayout mLy01;
    @Bind(R.id.tv_applyPerson)
    TextView mTvApplyPerson;
    @Bind(R.id.rvTrace)
    RecyclerView mRvTrace;
    @Bind(R.id.view_sc)
    ScrollView mViewSc;
    @Bind(R.id.tv_agree)
    Button mTvAgree;
    @Bind(R.id.tv_disagree)
    Button mTvDisagree;
    @Bind(R.id.ll_approval)
    LinearLayout ll_approval;
    @Bind(R.id.tv_change)
    Button mTvChange;
    @Bind(R.id.tv_delete)
    Button mTvDelete;
    @Bind(R.id.ll_go_change)
    LinearLayout mLlGoChange;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;

    /**
     * Filled by setData from the last response; until the first successful load these remain null,
     * and the change and detail buttons pass them on as they are.
     */
    private String mChe_id;
    String mId = "";
    private String mIs_shenpi_ren;
    private String mXinghao;
    private String mStart_time;
    private String mEnd_time;
    private String mRemark;
    private String mNode_name_id;
    private String mNode_name;
    private String mXinghao_id;
    /**
     * These default to "" but are overwritten by getStringExtra in onCreate, which yields null
     * when an extra is absent.
     */
    String work_id = "";
    String work_name = "";
    String work_user_id = "";
    String status = "";
    String flag = "";
    /**
     * Approval trace rows; setData always leaves this non-null, replacing a failed or null parse
     * with an empty list.
     */
    private List<ApprovalApplyBean02> mUsersList;
    private String mType;
    /**
     * imgStr is shared by every trace row and rewritten on each bindHolder call, which is why
     * bindHolder copies it into a local before wiring clicks.
     */
    String[] imgStr;
    String[] photoStr;

    /**
     * Binding must come after setContentView so the views exist; initEvent then triggers the
     * network load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_applay);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("item_id");
        work_user_id = getIntent().getStringExtra("userid");
        flag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        // The workflow ids are read only when flag is non-empty; otherwise work_id and work_name
        // keep "" and the approval screen receives empty strings.
        if (!TextUtils.isEmpty(flag)) {
            work_id = getIntent().getStringExtra("workflow_id");//节点ID
            work_name = getIntent().getStringExtra("workflow_node_userid");//节点名称
        }
        initEvent();

    }

    /**
     * loadData is asynchronous, so the title and approval-bar visibility set here apply at once
     * and setData may change the bar again when the response arrives.
     */
    private void initEvent() {
        loadData();
        mTitlebarTitle.setText("车辆借用详情");
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        // Only flag "0" shows the approval bar at first. For example, flag "1" or a missing flag
        // hides it, and setData never re-shows it because its check also requires "0".
        if ("0".equals(flag)) {
            ll_approval.setVisibility(View.VISIBLE);
        } else {
            ll_approval.setVisibility(View.GONE);
        }
    }

    /**
     * Each button is told apart by its view id; tv_agree and tv_disagree start the same opinion
     * screen and differ only in the "flag" extra ("1" agree, "0" reject).
     */
    @OnClick({R.id.tv_agree, R.id.tv_disagree, R.id.tv_delete, R.id.tv_change, R.id.titlebar_left_ll, R.id.tv_seek_detial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                Intent intent = new Intent();
                intent.setClass(CarApplayDetialActivity.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "3");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_name);
                // Request code 200 is matched in onActivityResult, where a RESULT_OK reply closes
                // this screen.
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_disagree:
                Intent intents = new Intent();
                intents.setClass(CarApplayDetialActivity.this, ApprovalOpinionActivity02.class);
                intents.putExtra("flag", "0");
                intents.putExtra("type", "3");
                intents.putExtra("work_id", work_id);
                intents.putExtra("work_name", work_name);
                startActivityForResult(intents, 200);
                break;
            case R.id.tv_delete://删除
                delete();
                break;
            // Passes the fields saved by setData to the edit screen under their member names, with
            // the item id as "itemID" and the car id as "car_id". If no load has succeeded yet,
            // these extras are null.
            case R.id.tv_change://修改
                Intent intentChange = new Intent();
                intentChange.putExtra("itemID", mId);
                intentChange.putExtra("mXinghao", mXinghao);
                intentChange.putExtra("mStart_time", mStart_time);
                intentChange.putExtra("mEnd_time", mEnd_time);
                intentChange.putExtra("mRemark", mRemark);
                intentChange.putExtra("mNode_name_id", mNode_name_id);
                intentChange.putExtra("mNode_name", mNode_name);
                intentChange.putExtra("mXinghao_id", mXinghao_id);
                intentChange.putExtra("car_id", mChe_id);
                intentChange.setClass(CarApplayDetialActivity.this, UpApplyCarActivity.class);
                // Request code 300 makes onActivityResult reload the record after a successful
                // edit.
                startActivityForResult(intentChange, 300);
                break;
            case R.id.titlebar_left_ll:
                finish();
                break;
            // Forwards the approver marker from the response as "is_admin" alongside the car id.
            case R.id.tv_seek_detial:
                Intent intentCarDetial = new Intent(CarApplayDetialActivity.this, CarDetialActivity.class);
                intentCarDetial.putExtra("car_id", mChe_id);
                intentCarDetial.putExtra("is_admin", mIs_shenpi_ren);
                startActivity(intentCarDetial);
                break;
        }
    }

    /**
     * Shows a modal progress dialog for the request's duration. Both callbacks dismiss it before
     * doing anything else. onError reports the exception text in a toast.
     */
    private void loadData() {
        //不需要workflow_node_id
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // Sends the stored user and company ids with this record's id and the work_user_id extra
        // as query parameters.
        OkHttpUtils.get().url("http://app.workhub.example/apis/car/borrow-car")
                .addParams("user_id", SharedPrefUtil.getUserID())
                .addParams("company_id", SharedPrefUtil.getCompID())
                .addParams("id", mId)
                .addParams("work_user_id", work_user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(CarApplayDetialActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        // FastJSON's getString turns a numeric code into its text, so both 200 and
                        // "200" in the response pass this check.
                        String code = JSONObject.parseObject(response).getString("code");
                        if ("200".equals(code)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            setData(result);

                        } else {
                            // A non-200 code swaps the whole detail area and approval bar for the
                            // no-data view; the earlier visibility choices from initEvent are
                            // overridden.
                            mViewSc.setVisibility(View.GONE);
                            ll_approval.setVisibility(View.GONE);
                            mLlNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Re-parses the result string for each field, reading every value as a string. Absent keys
     * give null, which the later "…".equals checks treat as non-matching.
     */
    private void setData(String result) {
        mTvSeekDetial.setVisibility(View.VISIBLE);
        String head_pic = JSONObject.parseObject(result).getString("head_pic");
        String name = JSONObject.parseObject(result).getString("name");
        String created_at = JSONObject.parseObject(result).getString("created_at");
        // The car id and the editable fields are kept in members because the change and detail
        // clicks forward them later.
        mChe_id = JSONObject.parseObject(result).getString("che_id");

        mXinghao = JSONObject.parseObject(result).getString("xinghao");
        mStart_time = JSONObject.parseObject(result).getString("start_time");
        mEnd_time = JSONObject.parseObject(result).getString("end_time");
        mRemark = JSONObject.parseObject(result).getString("remark");
        mNode_name_id = JSONObject.parseObject(result).getString("node_name_id");
        mNode_name = JSONObject.parseObject(result).getString("node_name");
        mXinghao_id = JSONObject.parseObject(result).getString("xinghao_id");

        String bill_id = JSONObject.parseObject(result).getString("bill_id");//文档编号
        String result_p = JSONObject.parseObject(result).getString("result");//审批结果
        mIs_shenpi_ren = JSONObject.parseObject(result).getString("is_shenpi_ren");//鉴别审批人
        String users = JSONObject.parseObject(result).getString("users");

        // A malformed users array is logged and ignored; the null check below then substitutes an
        // empty list so the adapter never gets null.
        try {
            mUsersList = JSON.parseArray(users, ApprovalApplyBean02.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mUsersList == null) {
            mUsersList = new ArrayList<ApprovalApplyBean02>();
        }

        // A new layout manager and adapter are attached on every call, so a reload after an edit
        // rebuilds the trace list from the fresh response.
        mRvTrace.setLayoutManager(new LinearLayoutManager(this));
        CarApprovaListAdapter adapter = new CarApprovaListAdapter(this, mUsersList);
        mRvTrace.setAdapter(adapter);
        // With flag "0", the approver marker decides the bar: "0" hides it and any other value,
        // including null, shows it.
        if ("0".equals(flag)) {
            if ("0".equals(mIs_shenpi_ren)) {
                findViewById(R.id.ll_approval).setVisibility(View.GONE);

            } else {
                findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
            }
        }

        // Status selects the label and bars. "0" means in review, "1" or "5" means approved, and
        // any other value, null included, follows the rejected path.
        status = JSONObject.parseObject(result).getString("status");
        String error = JSONObject.parseObject(result).getString("error");
        if ("0".equals(status)) {//0 审核中
            mTvApplyPerson.setText("审核中");
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
            mRlWarning.setVisibility(View.GONE);
            if ("0".equals(flag)) {

            }
            if (SharedPrefUtil.getUserName().equals(name)) {
            }
        } else if ("1".equals(status) || "5".equals(status)) {//审批通过
            mTvApplyPerson.setText("已同意");
            mRlWarning.setVisibility(View.GONE);
            findViewById(R.id.ll_go_change).setVisibility(View.GONE);
        } else {//审批拒绝
            mTvApplyPerson.setText("不同意");
            String user_id = JSONObject.parseObject(result).getString("user_id");
            if (SharedPrefUtil.getUserID().equals(user_id)) {
                mRlWarning.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
            }

        }
        // Runs after the status block, so a non-empty error wins. It shows the error text, hides
        // the rejection warning and approval bar, and shows the change bar only when is_shenpi_ren
        // is "0". For example, status "2" from the applicant plus error "x" ends with the warning
        // hidden.
        if ("".equals(error)) {
            mRlWarning01.setVisibility(View.GONE);
        } else {
            mRlWarning01.setVisibility(View.VISIBLE);
            mTvWarning01.setText(error + "");
            mRlWarning.setVisibility(View.GONE);
            ll_approval.setVisibility(View.GONE);
            if ("0".equals(mIs_shenpi_ren)) {
                mLlGoChange.setVisibility(View.VISIBLE);
            } else {
                mLlGoChange.setVisibility(View.GONE);
            }
        }

        // Avatar paths in the response are relative and get the site root prepended; the same
        // prefix is used for trace avatars and photos.
        Picasso.with(this).load("http://app.workhub.example/" + head_pic).into(mImgHead);
        mTvName.setText(name);
        mTvTime.setText(created_at);
        mTvType.setText(mXinghao);
        mTvBorrowTime.setText(mStart_time);
        mTvComeby.setText(mEnd_time);
        mTvUse.setText(mRemark);
        mTvDocumentId.setText(bill_id);
        // This replaces the status label chosen above with the response's "result" text, so the
        // label shown is whatever the server sends in that field.
        mTvApplyPerson.setText(result_p);
    }


    /**
     * Renders approval trace rows as a vertical timeline, giving each row an avatar, title, time,
     * message, up to three photos and a dot with connecting lines.
     */
    public class CarApprovaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 0:第一项
         * 1:除了第一项之外的所有项
         */
        private static final int TYPE_TOP = 0;
        /**
         * Both view types inflate the same item_trace layout; the type only separates the first
         * row's holders from the rest in the recycler's pool.
         */
        private static final int TYPE_NORMAL = 1;

        private LayoutInflater inflater;

        public CarApprovaListAdapter(Context context, List<ApprovalApplyBean02> list) {
            inflater = LayoutInflater.from(context);
            mList = list;
        }

        /**
         * Instance initializers run before the constructor body, so this empty list is immediately
         * replaced by the list passed in. The adapter then shares that same list object with
         * mUsersList.
         */
        private List<ApprovalApplyBean02> mList = new ArrayList<ApprovalApplyBean02>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
        }


        /**
         * Hides the connecting line past the last row and blanks the one above the first row,
         * keeping its space. A single-row list gets both treatments.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            if (position == mList.size() - 1) {
                itemHolder.tvBottomLine.setVisibility(View.GONE);
            }
            if (position == 0) {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            }
            // Alternates dot images by one-based index: position 0 gives num 1, which is odd, so
            // it uses meeting_state02. Position 1 gives 2, which uses meeting_state01.
            int num = position + 1;
            if (num % 2 == 0) {
                itemHolder.img_state.setImageResource(R.drawable.meeting_state01);
            } else {
                itemHolder.img_state.setImageResource(R.drawable.meeting_state02);
            }
            itemHolder.bindHolder(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_TOP : TYPE_NORMAL;
        }

        /**
         * Caches the row's child views once per inflated item so binding does no lookups; the dot
         * image uses id tvDot and the bottom line id tv_BottomeLine.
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
             * Fills the row from one trace entry and shows one to three photo thumbnails from
             * bill_img, a '#'-separated list of relative image paths.
             */
            public void bindHolder(final ApprovalApplyBean02 trace) {
                Picasso.with(CarApplayDetialActivity.this).load("http://app.workhub.example/" + trace.getHead_pic())
                        .into(img_head);
                tv_name.setText(trace.getTitle());
                tv_commentNum.setText(trace.getTime());
                tv_content.setText(trace.getMessage());
                // An empty or null bill_img hides the photo strip entirely and leaves imgStr as
                // the previous row set it.
                if (TextUtils.isEmpty(trace.getBill_img())) {
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_photo.setVisibility(View.VISIBLE);
                    // String.split drops trailing empty pieces. For example, "a.jpg#b.jpg" gives
                    // length 2, so two thumbnails show and the third is hidden, while "a.jpg#"
                    // gives length 1.
                    imgStr = trace.getBill_img().split("#");

                    if (imgStr.length == 1) {
                        // Thumbnails load at 50×50 pixels; the unused image views are set GONE so
                        // the strip only shows what was listed.
                        Picasso.with(CarApplayDetialActivity.this).load("http://app.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.GONE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 2) {
                        Picasso.with(CarApplayDetialActivity.this).load("http://app.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(CarApplayDetialActivity.this).load("http://app.workhub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.GONE);
                    } else if (imgStr.length == 3) {
                        Picasso.with(CarApplayDetialActivity.this).load("http://app.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
                        Picasso.with(CarApplayDetialActivity.this).load("http://app.workhub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
                        Picasso.with(CarApplayDetialActivity.this).load("http://app.workhub.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
                        img_photo_01.setVisibility(View.VISIBLE);
                        img_photo_02.setVisibility(View.VISIBLE);
                        img_photo_03.setVisibility(View.VISIBLE);

                    }
                }

                // keep this row's images, the shared field is overwritten by later rows
                final String[] rowImages = imgStr;
                // Each thumbnail opens the big-image screen with its relative path, without the
                // site prefix, and flag "1". The index matches the thumbnail position.
                img_photo_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(CarApplayDetialActivity.this, BigImageActivity.class);
                        intent.putExtra("url", rowImages[0]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
                img_photo_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(CarApplayDetialActivity.this, BigImageActivity.class);
                        intent.putExtra("url", rowImages[1]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
                img_photo_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(CarApplayDetialActivity.this, BigImageActivity.class);
                        intent.putExtra("url", rowImages[2]);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                });
            }
        }
    }


    //撤销
    private void delete() {
        // Revoking needs the "type" extra, which HttpUtil.deleteApprove receives with the record
        // id. When the extra was absent, the button does nothing.
        if (mType != null) {
            HttpUtil.deleteApprove(mId, mType, this);
        }

    }

    //修改与审批返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens are ignored; only RESULT_OK triggers either follow-up.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After an agree or reject succeeds, this screen passes RESULT_OK back to its own
                // caller and closes through ActivityUtil.
                case 200:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(CarApplayDetialActivity.this);
                    break;
                // After a successful edit, the record is fetched again and setData redraws every
                // field and bar.
                case 300:
                    loadData();
                    break;
            }
        }
    }
}
