/*
 * Screen for creating or editing a car-use application. The user picks an approval flow in another
 * activity, a car from a list fetched at start-up, and start and end times from a picker, and can
 * add a remark, then submits. onCreate reads the user and company ids from preferences, binds
 * views, fills the form from intent extras and starts the car-list request; that request fills
 * carList, which the car dialog later reads. mId, node_name_id and the two time labels carry the
 * choices until submit validates them and posts them to the apply or update endpoint chosen by
 * mIsEdit. On success it broadcasts finish events over EventBus and closes, while the back key and
 * back button go through a confirm dialog.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.ApplyCarInfoEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateCarApplyActivity extends BaseActivity  {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.tv_car)
    TextView mTvCar;
    @Bind(R.id.ll_car)
    LinearLayout mLlCar;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * 选择审批流程
     */
    private static final int SELECT_APPROVE_FLOW = 0X6E;
    /**
     * Both ids come from shared preferences in onCreate and are sent with every request.
     */
    private String mUserID;
    private String mCompany_id;
    /**
     * Id of the chosen approval flow. It stays empty until a flow is returned or loaded in edit
     * mode, and submit refuses an empty value.
     */
    private String node_name_id = "";
    /**
     * Id of the chosen car; null means none chosen. It is set from the 'id' extra, replaced by
     * che_id in edit mode and by a pick in the car dialog.
     */
    private String mId;
    /**
     * Cars offered in the selection dialog. loadData appends to it, and the dialog indexes it by
     * list position when an item is tapped.
     */
    private List<ApplyCarInfoEntity.ResultBean> carList = new ArrayList<>();
    /**
     * True when the screen edits an existing application; it selects the update endpoint and its
     * parameter names.
     */
    private boolean mIsEdit;
    /**
     * Id of the application being edited, taken from the 'result' JSON and sent only on update.
     */
    private String mItem_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_car_apply);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // Binding has to precede initVIew, which writes to the bound views. The preferences must
        // be read before loadData, whose request uses both ids.
        ButterKnife.bind(this);
        initVIew();
        loadData();
    }

    private void initVIew() {
        mTvTitle.setText("新建车辆申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mId = getIntent().getStringExtra("id");
        String car_name = getIntent().getStringExtra("car_name");
        if (car_name != null) {
            mTvCar.setText(car_name);
        }
        // The car_name extra is applied first so that, in edit mode, the JSON values below
        // overwrite it.
        mIsEdit=getIntent().getBooleanExtra("isEdit",false);
        if (mIsEdit) {
            mTvTitle.setText("编辑车辆申请");
            // The 'result' extra is a JSON object describing the existing application. Its flow,
            // car, times and remark prefill the form, so submit resends them unchanged if the user
            // edits nothing.
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
            node_name_id= jsonObject.getString("node_name_id");
            String node_name=jsonObject.getString("node_name");
            String chepai= jsonObject.getString("chepai");
            String xinghao= jsonObject.getString("xinghao");
            // che_id replaces any 'id' extra as the car id, while the record's own 'id' goes to
            // mItem_id.
            mId= jsonObject.getString("che_id");
            String start_time= jsonObject.getString("start_time");
            String end_time= jsonObject.getString("end_time");
            String remark=  jsonObject.getString("remark");
            mItem_id= jsonObject.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvCar.setText(chepai+xinghao);
            mTvStartTime.setText(start_time);
            mTvEndTime.setText(end_time);
            mEtRemark.setText(remark);
        }
    }

    /**
     * Fetches the cars the user may apply for. The call is asynchronous, so until it answers
     * carList is empty and the car dialog shows no rows.
     */
    private void loadData() {
        OkHttpUtils.get()
                .url("http://api.service.example/apis/car/gain-apply")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(CreateCarApplyActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is expected as a JSON object whose 'result' holds an array of
                        // cars. A parse failure lands in the catch and shows the server error
                        // toast, while carList keeps what it had.
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String result = jsonObject.getString("result");
                            List<ApplyCarInfoEntity.ResultBean> tempCarList = JSON.parseArray(result, ApplyCarInfoEntity.ResultBean.class);
                            // Items are appended rather than replaced; carList starts empty for
                            // each new activity instance.
                            carList.addAll(tempCarList);
                        } catch (Exception e) {
                            Toast.makeText(CreateCarApplyActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Every clickable row routes here and is told apart by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_car, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent flowIntent = new Intent(context, ApprovalProcessActivity.class);
                flowIntent.putExtra("type", "16");//车辆申请
                // The chosen flow comes back through onActivityResult under SELECT_APPROVE_FLOW,
                // which fills node_name_id.
                startActivityForResult(flowIntent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_car:
                showTypeDialog();
                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The picked date is written into the time label as year-month-day
                        // hours:minutes. submit later parses this same text, so the label is the
                        // only place the choice is kept.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvStartTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Same as the start picker, but fills the end label.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(format.format(date));
                    }
                });
                break;
        }
    }

    /**
     * Validates in a fixed order: flow, then car, then both times, then their order. It stops at
     * the first failure with a toast, so the user sees one message at a time.
     */
    private void submit() {
        String remark = mEtRemark.getText().toString().trim();
        String start_time = mTvStartTime.getText().toString().trim();
        String end_time = mTvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(this, "审批流程未选择", Toast.LENGTH_SHORT);
            return;
        }
        // mId is checked for null because it is only ever set from an extra, the JSON or a list
        // item.
        if (mId == null) {
            ToastUtil.showToast(this, "车辆未选择", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(start_time)||TextUtils.isEmpty(end_time)) {
            ToastUtil.showToast(this, "未选择时间", Toast.LENGTH_SHORT);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // compareTo is positive only when start is later than end. For example, start 10:30
            // and end 09:00 on the same day gives a positive result and the toast; equal times
            // pass.
            if (format.parse(start_time).compareTo(format.parse(end_time)) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The wait dialog is shown only after validation passes, and both callbacks below dismiss
        // it first.
        showWaitDialog("", false, null);
        String url="";
        Map<String, String> params = new HashMap<>();
        // The two endpoints name the car id differently. Update sends it as car_id beside the
        // record id, while a new application sends the car id as id.
        if (mIsEdit) {
         url = "http://api.service.example/apis/car/update-apply";
        params.put("car_id", mId);
        params.put("id",mItem_id);
        }else {
            url= "http://api.service.example/apis/car/apply-car";
         params.put("id", mId);

        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("remark", remark);

        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(CreateCarApplyActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                // The response is parsed twice, once per field. Only a code equal to the
                // SUCCESS_CODE string counts as success.
                String message = JSONObject.parseObject(response).getString("message");
                String code = JSONObject.parseObject(response).getString("code");
                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                    // 'finish' is posted on every success, and 'approve_finish' is posted as well
                    // when editing, so subscribers to either can react before this screen closes.
                    EventBus.getDefault().post("finish");
                    if(mIsEdit)EventBus.getDefault().post("approve_finish");
                    finish();
                }
                // The server's message is toasted in both outcomes, after finish on success.
                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Shows a bottom sheet listing carList; tapping a row stores that car's label and id.
     */
    private void showTypeDialog() {
        final AlertDialog dialog2 = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown before its window is adjusted, because AlertDialog installs its
        // default content on show; the setContentView call below then replaces it with
        // dialog_common.
        dialog2.show();

        Window window = dialog2.getWindow();
        //设置弹出框从底部上升的布局
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Width is set to the device width so the sheet spans the screen at the bottom.
        int deviceWidth = DeviceUtil.getdeviceWidth(context);
        lp.width = deviceWidth;
        window.setAttributes(lp);
        //设置弹出框自己的布局
        window.setContentView(R.layout.dialog_common);
        ListView listView = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = ((TextView) window.findViewById(R.id.tv_title));
        tv_title.setText("选择类型");
        // The adapter gets the same list that onItemClick indexes, so position i maps straight to
        // carList.get(i).
        listView.setAdapter(new CarListAdapter(context, carList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog2.dismiss();
                ApplyCarInfoEntity.ResultBean userTypeBean = carList.get(i);
                // The label reads model, then plate in parentheses; model X5 with plate A123 shows
                // "X5(A123)".
                mTvCar.setText(userTypeBean.getXinghao() + "(" + userTypeBean.getChepai() + ")");
                mId = userTypeBean.getId();
            }
        });
        ((TextView) window.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before leaving. Tag 1 closes the activity, while tag 0 and cancelling
     * only dismiss the dialog.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int tag, Object extra) {
                dialog.dismiss();
                switch (tag) {
                    case 1:
                        CreateCarApplyActivity.this.finish();
                        break;
                    case 0:
                        break;
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object extra) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Back is redirected to the same confirmation, so a single press does not drop the form.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out of the flow list, leave the
        // form unchanged.
        if(resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode) {

            case SELECT_APPROVE_FLOW:
                // Without data the current flow stays; otherwise both the shown name and
                // node_name_id take the returned values.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    mTvApprovalFlow.setText(bundle.getString("node_name"));
                    node_name_id = bundle.getString("node_name_id");
                }
                break;
        }
    }
}
