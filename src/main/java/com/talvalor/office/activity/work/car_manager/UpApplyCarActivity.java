/*
 * Edits an existing car-use application. onCreate reads the user and company ids and the
 * application's current values from the launching intent, and initEvent shows them in the form.
 * onClick routes each row to a picker. The approval flow and both dates come back through
 * onActivityResult, keyed by request code, while the car is chosen from a dialog that loadData
 * fills. Submitting needs confirmation, after which commit validates the form and sends it as a
 * GET to the update endpoint. Both back paths ask before leaving.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.office.apply.CarListAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.entity.ApplyCarInfoEntity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*修改用车申请*/
public class UpApplyCarActivity extends BaseActivity {


    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.rl_select_way)
    RelativeLayout mRlSelectWay;
    @Bind(R.id.tv_car_type)
    TextView mTvCarType;
    @Bind(R.id.rl_select_car)
    RelativeLayout mRlSelectCar;
    @Bind(R.id.tv_daty_date)
    TextView mTvDatyDate;
    @Bind(R.id.rl_dayDate)
    RelativeLayout mRlDayDate;
    @Bind(R.id.tv_daty_date02)
    TextView mTvDatyDate02;
    @Bind(R.id.rl_dayDate02)
    RelativeLayout mRlDayDate02;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    private String mUserID;
    private String mCompID;
    /**
     * Id of the application being edited, taken from the intent. commit refuses to send without
     * it.
     */
    private String mItemID;
    private CarListAdapter mAdapter;
    /**
     * Starts from the intent's car_id and is replaced when a car is picked in the selection
     * dialog. It is sent as car_id.
     */
    private String mCar_id;
    private String mMXinghao;
    private String mMStart_time;
    private String mMEnd_time;
    private String mMRemark;
    private String mMNode_name;
    private String mMXinghao_id;
    private String mMNode_name_id;
    /**
     * Approval flow id sent with the update. onCreate overwrites it from the intent, and the
     * request-400 result overwrites it again.
     */
    String node_name_id = "";
    private String mCar_name;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_car);
        // Must follow setContentView so the generated binder finds every required view. initEvent
        // depends on those fields.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mItemID = getIntent().getStringExtra("itemID");
        mMXinghao = getIntent().getStringExtra("mXinghao");
        mMStart_time = getIntent().getStringExtra("mStart_time");
        mMEnd_time = getIntent().getStringExtra("mEnd_time");
        mMRemark = getIntent().getStringExtra("mRemark");
        node_name_id = getIntent().getStringExtra("mNode_name_id");
        mMNode_name = getIntent().getStringExtra("mNode_name");
        mMXinghao_id = getIntent().getStringExtra("mXinghao_id");
        mCar_id = getIntent().getStringExtra("car_id");
        initEvent();
    }

    private void initEvent() {
        mTitlebarTitle.setText("申请借用");
        mTitlebarRightTxt.setText("提交");
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mEtRemark.setText(mMRemark);
        // If any listed extra is present, all four display fields are set from the extras. A
        // missing one shows as empty text.
        if (mMXinghao != null || mMStart_time != null || mMEnd_time != null || mMNode_name_id != null || mMNode_name != null || mMXinghao_id != null) {
            mTvCarType.setText(mMXinghao);
            mTvDatyDate.setText(mMStart_time);
            mTvDatyDate02.setText(mMEnd_time);
            mTvApprovalFlow.setText(mMNode_name);
        }
    }

    @OnClick({R.id.rl_dayDate, R.id.titlebar_left_ll, R.id.rl_select_way, R.id.rl_select_car, R.id.rl_dayDate02, R.id.titlebar_right_Txt})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            // Request code 400 is matched in onActivityResult, which reads node_name_id and
            // node_name from the returned extras.
            case R.id.rl_select_way://审批流程
                intent.putExtra("type", "16");
                intent.setClass(UpApplyCarActivity.this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.rl_select_car://选择车辆
                // Order matters. The list is cleared so reopening does not duplicate cars, and
                // dialogSelect creates mAdapter before loadData's response calls
                // notifyDataSetChanged on it.
                carList.clear();
                dialogSelect();
                loadData(1);
                break;
            case R.id.rl_dayDate://选择开始时间
                Intent intent1 = new Intent(this, DataPickActivity.class);
                // Request code 1 sends the picked value to the start-date field in
                // onActivityResult.
                intent1.putExtra("date", 0);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_dayDate02://选择结束时间
                String startTime = mTvDatyDate02.getText().toString().trim();
                if (startTime == null) {
                    Toast.makeText(UpApplyCarActivity.this, "起始时间未选择", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent(this, DataPickActivity.class);
                    // Request code 2 sends the picked value to the end-date field. The text
                    // currently shown there is passed as the "date" extra.
                    intent2.putExtra("date", startTime);
                    startActivityForResult(intent2, 2);
                }
                break;
            case R.id.titlebar_right_Txt://提交
                // commit runs only after the user confirms in the shared ActivityUtil dialog.
                ActivityUtil.dialog(UpApplyCarActivity.this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        commit();
                    }
                });
                break;
        }
    }

    private void commit() {
        String remark = mEtRemark.getText().toString().trim();
        String startTime = mTvDatyDate.getText().toString().trim();
        String endTime = mTvDatyDate02.getText().toString().trim();
        // Checks run in this order and only the first failure is shown: both dates non-empty, then
        // an application id, then a chosen approval flow.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Toast.makeText(this, "未选择时间", Toast.LENGTH_SHORT).show();
        } else if (mItemID == null) {
            Toast.makeText(this, "车辆未选择", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(node_name_id)) {
            Toast.makeText(this, "审批流程未选择", Toast.LENGTH_SHORT).show();
        } else {
            final ProgressDialog dlg = ProgressDialog.show(UpApplyCarActivity.this, "", "请稍等");
            // All fields travel as query parameters of a GET, with the trimmed date and remark
            // texts read at submit time.
            OkHttpUtils.get().url("http://api.fleetdesk.example/apis/car/update-apply")
                    .addParams("user_id", mUserID)
                    .addParams("company_id", mCompID)
                    .addParams("node_name_id", node_name_id)
                    .addParams("car_id", mCar_id)
                    .addParams("id", mItemID)
                    .addParams("start_time", startTime)
                    .addParams("end_time", endTime)
                    .addParams("remark", remark)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dlg.dismiss();
                    Toast.makeText(UpApplyCarActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    dlg.dismiss();
                    // The activity finishes after showing the server's message, whatever that
                    // message says.
                    String message = JSONObject.parseObject(response).getString("message");
                    Toast.makeText(UpApplyCarActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    /**
     * type 1 asks to confirm leaving the edit, and its right button finishes the activity. type 2
     * shows the delete title, and its right button only closes the dialog.
     */
    private void dialog(final int type) {
        View view = View.inflate(UpApplyCarActivity.this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }

        final Dialog dialog = new Dialog(UpApplyCarActivity.this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == type) {
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so its field keeps its old value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String date = data.getStringExtra("date");
                    // The comparison only skips a redundant setText; either way the field ends up
                    // showing the picked date.
                    if (!mTvDatyDate.getText().toString().equals(date)) {
                        mTvDatyDate.setText(data.getStringExtra("date"));
                    } else {
                        System.out.println("选择未变");
                    }
                    break;
                case 2:
                    String date1 = data.getStringExtra("date");
                    if (!mTvDatyDate02.getText().toString().equals(date1)) {
                        mTvDatyDate02.setText(data.getStringExtra("date"));
                    } else {
                        System.out.println("选择未变");
                    }
                    break;
                case 400:
                    // The null check is on the Intent only. getExtras is then read for both the
                    // flow id and its display name.
                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }

    /**
     * 重写返回
     */

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same confirmation as the title-bar back button.
        dialog(1);
    }

    /**
     * Backing list for the car selection dialog. It is cleared on each open and appended by
     * loadData.
     */
    private List<ApplyCarInfoEntity.ResultBean> carList = new ArrayList<>();

    private void dialogSelect() {
        View view = View.inflate(UpApplyCarActivity.this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(UpApplyCarActivity.this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // The height cap of nine rows of 45 dp, converted by MathUtil.dip2px, is checked once when
        // the dialog opens, so later appends do not change it.
        if (carList.size() > 9) {
            para.height = MathUtil.dip2px(UpApplyCarActivity.this, 45) * 9;
            lv.setLayoutParams(para);
        }

        // A new adapter is built on each open and kept in mAdapter, which loadData notifies when
        // results arrive.
        mAdapter = new CarListAdapter(UpApplyCarActivity.this, carList);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Both the displayed model and mCar_id come from the same row, so the text and the
                // id sent by commit stay in step.
                mTvCarType.setText(carList.get(position).getXinghao());
                mCar_id = carList.get(position).getId();
                dialog.cancel();
            }
        });
    }

    /**
     * Loads one page of status "0" cars into carList. The only call passes page 1.
     */
    private void loadData(int page) {
        final ProgressDialog dlg = ProgressDialog.show(UpApplyCarActivity.this, "", "请稍等");
        OkHttpUtils.get().url("http://api.fleetdesk.example/apis/car/list-car")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("status", "0")
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dlg.dismiss();
                Toast.makeText(UpApplyCarActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dlg.dismiss();
                String result = JSONObject.parseObject(response).getString("result");
                List<ApplyCarInfoEntity.ResultBean> carInfoBeen = JSON.parseArray(result, ApplyCarInfoEntity.ResultBean.class);
                // The null check lets an absent or empty result leave the list unchanged instead
                // of failing in addAll.
                if (carInfoBeen != null) {
                    carList.addAll(carInfoBeen);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
