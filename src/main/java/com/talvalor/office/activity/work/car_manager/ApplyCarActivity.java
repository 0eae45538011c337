/*
 * Collects a car-borrowing request and sends it. The user picks a car from a dialog filled by a
 * network call, picks start and end times through DataPickActivity, and picks an approval flow
 * through ChooseApprovalFlowActivity. onActivityResult writes the chosen times and flow into the
 * text views and node_name_id, and the car dialog sets mId. Submitting first asks for
 * confirmation; commit then checks times, car and flow in that order and sends them, with the user
 * and company ids, as query parameters of a GET request. Back from the title bar or the system
 * opens a dialog whose right button finishes the activity.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.Activity;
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
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ApplyCarActivity extends BaseActivity {

    /**
     * These fields are package-visible because ApplyCarActivity$$ViewBinder assigns them directly.
     */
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
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    /**
     * Read once from SharedPrefUtil in onCreate and sent with both network requests.
     */
    private String mUserID;
    private String mCompID;
    /**
     * Id of the chosen car. It starts from the "id" intent extra and is replaced when a car is
     * tapped in the selection dialog; commit refuses to send while it is null.
     */
    private String mId;
    /**
     * Stays empty until the approval-flow chooser returns, and commit blocks on an empty value.
     */
    String node_name_id="";
    /**
     * The same list object is handed to each CarListAdapter. It is cleared before the dialog opens
     * and filled by loadData's response.
     */
    private List<ApplyCarInfoEntity.ResultBean> carList = new ArrayList<>();
    private CarListAdapter mAdapter;
    private String mCar_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_car);
        // Must follow setContentView, since the binder looks up required views in the inflated
        // layout.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mId = getIntent().getStringExtra("id");
        mCar_name = getIntent().getStringExtra("car_name");
        initEvent();
    }

    private void initEvent() {
        mTitlebarTitle.setText("申请借用");
        mTitlebarRightTxt.setText("提交");
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        // When no car name is passed, the text view keeps whatever the layout gives it.
        if (mCar_name != null) {
            mTvCarType.setText(mCar_name);
        }
    }

    @OnClick({R.id.rl_dayDate, R.id.titlebar_left_ll, R.id.rl_select_way,
            R.id.rl_select_car, R.id.rl_dayDate02, R.id.titlebar_right_Txt})
    public void onClick(View view) {
        // Used only by the approval-flow case; the end-time case replaces it with its own intent.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.rl_dayDate:
                // One minute before now. For a click at t milliseconds, the Date sent as "date"
                // holds t - 60000.
                long currentTime = System.currentTimeMillis() - 1 * 60 * 1000;
                Date date = new Date(currentTime);
                Intent intent1 = new Intent(this, DataPickActivity.class);
                // The start picker gets a Date under "date", while the end picker gets the start
                // time's text under the same key.
                intent1.putExtra("date", date);
                startActivityForResult(intent1, 1);
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.rl_select_way://审批流程 选择
                // Passes type "16" to the flow chooser. Its reply comes back through
                // onActivityResult with request code 400.
                intent.putExtra("type", "16");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                this.startActivityForResult(intent, 400);

                break;
            case R.id.rl_select_car:
                // The list is cleared and the dialog is built before loadData runs. That way
                // mAdapter already exists when the response arrives and calls notifyDataSetChanged
                // on it.
                carList.clear();
                dialogSelect();
                loadData();

                break;
            case R.id.rl_dayDate02:
                String startTime = mTvDatyDate.getText().toString().trim();
                // The end-time picker opens only after a start time has been filled in.
                if (TextUtils.isEmpty(startTime)) {
                    Toast.makeText(this, "起始时间未选择", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(this, DataPickActivity.class);
                    intent.putExtra("date", startTime);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.titlebar_right_Txt:
                // commit runs only from the confirm callback of ActivityUtil.dialog.
                ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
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
        // The checks run in order (times, then car, then flow), and the first one that fails shows
        // its toast. Nothing is sent unless all three pass.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Toast.makeText(this, "未选择时间", Toast.LENGTH_SHORT).show();
        } else if (mId == null) {
            Toast.makeText(this, "车辆未选择", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(node_name_id)) {
            Toast.makeText(this, "审批流程未选择", Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog is dismissed in both callbacks, so it closes on success and on
            // failure.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            String url = "http://app.example/apis/car/apply-car";
            // Every value travels as a query parameter of a GET. The remark may be an empty
            // string, since it is not checked.
            OkHttpUtils
                    .get()
                    .url(url)
                    .addParams("user_id", mUserID)
                    .addParams("company_id", mCompID)
                    .addParams("node_name_id", node_name_id)
                    .addParams("id", mId)
                    .addParams("start_time", startTime)
                    .addParams("end_time", endTime)
                    .addParams("remark", remark)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dlg.dismiss();
                            Toast.makeText(ApplyCarActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            dlg.dismiss();
                            // Only the "message" field is read and shown. The activity then
                            // finishes after any response that reaches this point, while onError
                            // leaves it open.
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String message = jsonObject.getString("message");
                            Toast.makeText(ApplyCarActivity.this, message, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
        }
    }

    /**
     * type 1 shows the determine_edit text and makes the right button finish the activity. type 2
     * shows determine_delete and the right button only closes the dialog. Any other value keeps
     * the layout's title, and its right button does nothing.
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (1 == type) {
                    // finish is called before cancel, so the dialog is closed after the activity
                    // has been asked to finish.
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
        // Any result other than RESULT_OK is ignored, so the fields keep their previous values.
        if (resultCode == Activity.RESULT_OK) {
            String date;
            switch (requestCode) {
                // Request codes 1 and 2 belong to the start and end pickers started in onClick.
                case 1:
                    date = data.getStringExtra("date");
                    // The text is written only when the picked value differs from what is shown;
                    // an equal value just logs a line.
                    if (!mTvDatyDate.getText().toString().equals(date)) {
                        mTvDatyDate.setText(data.getStringExtra("date"));
                    } else System.out.println("选择未变");
                    break;
                case 2:
                    date = data.getStringExtra("date");
                    if (!mTvDatyDate02.getText().toString().equals(date)) {
                        mTvDatyDate02.setText(data.getStringExtra("date"));
                    } else System.out.println("选择未变");
                    break;
                case 400://审批流程选择返回
                    // Only this case checks data for null before reading its extras.
                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the default back behaviour, so the system back key goes through the same
     * confirmation as the title-bar back area.
     */
    @Override
    public void onBackPressed() {
        dialog(1);
    }

    /**
     * Builds a fresh dialog each time it is called, and a tap on a row picks that car.
     */
    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // When carList has more than nine entries at this point, the list is held to the height of
        // nine 45dp rows. Otherwise the layout's own height is kept.
        if (carList.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }

        // A new adapter is made for each dialog and kept in mAdapter, so loadData's callback
        // refreshes the list that is currently open.
        mAdapter = new CarListAdapter(this, carList);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes carList directly. The row's getXinghao text becomes the shown
                // car, and its getId value becomes mId.
                mTvCarType.setText(carList.get(i).getXinghao());
                mId = carList.get(i).getId();
                dialog.cancel();
            }
        });
    }

    private void loadData() {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        String url = "http://app.example/apis/car/gain-apply";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dlg.dismiss();
                        Toast.makeText(ApplyCarActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dlg.dismiss();
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            // The "result" field is parsed as an array of ResultBean and appended
                            // to carList.
                            String result = jsonObject.getString("result");
                            List<ApplyCarInfoEntity.ResultBean> carInfoBeen = JSON.parseArray(result, ApplyCarInfoEntity.ResultBean.class);
                            carList.addAll(carInfoBeen);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
