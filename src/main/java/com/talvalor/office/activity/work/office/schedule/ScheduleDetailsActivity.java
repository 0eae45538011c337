/*
 * Shows one schedule entry fetched from the server by the id passed in the launching intent, and
 * lets the user delete it. onCreate binds the views and calls initView, which reads the stored
 * user and company ids, sets the header and the right-hand delete label, then calls loadDetails to
 * fill the text views. Tapping the right-hand area opens a confirmation dialog whose second button
 * calls delDetails. A successful delete closes the screen and posts the string "schedule" on the
 * default EventBus. Both requests send the same three parameters and show a wait dialog before
 * each call.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 日程详情
 */

public class ScheduleDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    /**
     * Set in initView; both requests read the user and company ids from it, so it must be set
     * before either request runs.
     */
    private SharedPutils sp;
    /**
     * Overwritten in initView from the "item_id" intent extra; if the extra is absent it becomes
     * null rather than keeping the empty default.
     */
    private String item_id = "";
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_about_man)
    TextView tvAboutMan;
    @Bind(R.id.tv_remind)
    TextView tvRemind;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_tit)
    TextView tvTit;
    @Bind(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_schedule_details);
        // Binding must follow setContentView so the views exist, and precede initView, which
        // writes to tvTitle, rlRight and tvRight.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("日程详情");
        // The right-hand container holds the delete label and is the click target that starts
        // deletion.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("删除");
        item_id = getIntent().getStringExtra("item_id");
        loadDetails();
    }

    private void loadDetails() {
        // Each request shows this dialog; both the error and the response callbacks dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", item_id);
        OkHttpUtils.get()
                .url("http://app.office.example/apis/schedule/get-detail")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The body is parsed again for each field read. If "code" is missing,
                            // state is null, equals throws, and the catch shows the server-error
                            // toast.
                            String state = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (state.equals("200")) {
                                JSONObject jsonObject = JSONObject.parseObject(response).getJSONObject("result");
                                tvTit.setText(jsonObject.getString("title"));
                                tvTime.setText(jsonObject.getString("apply_date"));
                                tvRemark.setText(jsonObject.getString("content"));
                                // A blank or missing optional field shows the placeholder instead;
                                // for example, a relate_name of "" or null displays "暂无". Title,
                                // date and content are set as returned.
                                tvAboutMan.setText(StringUtils.notBlank(jsonObject.getString("relate_name")) ? jsonObject.getString("relate_name") : "暂无");
                                tvRemind.setText(StringUtils.notBlank(jsonObject.getString("remind")) ? jsonObject.getString("remind") : "暂无");
                                tvAddress.setText(StringUtils.notBlank(jsonObject.getString("schedule_address")) ? jsonObject.getString("schedule_address") : "暂无");
                            } else if (state.equals("400")) {
                                ToastUtil.showToast(context, "内容已被申请人删除", Toast.LENGTH_SHORT);
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    private void delDetails() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", item_id);
        OkHttpUtils.get()
                .url("http://app.office.example/apis/schedule/del-schedule01")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String state = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The server's message is shown in both branches; only success closes
                            // the screen and posts the event.
                            if (state.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                finish();
                                EventBus.getDefault().post("schedule");
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    /**
     * Both containers reach here through the debouncing listeners set up at bind time.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Buttons are indexed in array order, so index 1 is the confirm button. Index 0
                // and cancelling the dialog only close it.
                showAlertDialog("", "确认删除该日程详情吗？", new String[]{"取消", "确定"},
                        new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog dialog, int index, Object data) {
                                dialog.dismiss();
                                if (index == 1)
                                    delDetails();

                            }

                            @Override
                            public void onCancelDialog(Dialog dialog, Object data) {
                                dialog.dismiss();
                            }
                        }, true, true, null);
                break;
        }
    }
}
