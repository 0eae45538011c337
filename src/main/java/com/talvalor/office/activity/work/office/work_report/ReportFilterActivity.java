/*
 * Runs the advanced-filter screen for work reports. It starts from the current filter passed in
 * intent extras, shows it, and lets the user pick a report type, a status, a department and a date
 * range. The department choices come from a server request made in onCreate, which fills two
 * parallel lists that the picker dialog reads. The chosen codes live in string fields. Confirm
 * checks the date order, copies the fields and date texts into a RepFilterEntity, posts it on the
 * default EventBus and closes the screen.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.RepFilterEntity;
import com.talvalor.office.entity.ReportFilterEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ReportFilterActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_hb_all)
    TextView tvHbAll;
    @Bind(R.id.tv_dayreport)
    TextView tvDayreport;
    @Bind(R.id.tv_weekreport)
    TextView tvWeekreport;
    @Bind(R.id.tv_monthreport)
    TextView tvMonthreport;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_yidu)
    TextView tvYidu;
    @Bind(R.id.tv_wd)
    TextView tvWd;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.ll_depart)
    LinearLayout llDepart;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.rl_starttime)
    RelativeLayout rlStarttime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Preference helper that supplies the user and company ids for the department request.
     */
    private SharedPutils sp;
    /**
     * Report type code: "0" to "3" match the four type buttons. It is "" after reset, and then no
     * type button is repainted.
     */
    private String reportType = "";
    /**
     * Status code: "0" to "2" match tvAll, tvYidu and tvWd. Like the type, it becomes "" after
     * reset.
     */
    private String reportStatus = "";
    /**
     * The selected department's id and name always change together, from the dialog or from reset.
     */
    private String departId = "";
    private String departName = "";
    /**
     * The incoming dates are only used to fill the two date views. Confirm reads the dates back
     * from the views, not from these fields.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * DepartName and DepartId are parallel lists: the name at index i belongs to the id at index
     * i. getDepart only appends to them, so each request adds another set of entries.
     */
    private List<String> DepartName = new ArrayList<>();
    private List<String> DepartId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_reportfilter);
        // Binding must follow setContentView, because the generated binder looks the ids up in the
        // layout that is already inflated.
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("高级筛选");
        // getStringExtra returns null for a missing extra, so any of these fields may be null
        // until the defaults below are applied.
        reportType = getIntent().getStringExtra("huibao_type");
        reportStatus = getIntent().getStringExtra("zhuangtai");
        departId = getIntent().getStringExtra("depart_id");
        departName = getIntent().getStringExtra("depart_name");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");

        // The texts are set from the raw extras, before any defaulting, so a missing extra leaves
        // that view showing nothing.
        tvStartTime.setText(start_time);
        tvEndTime.setText(end_time);
        tvDepart.setText(departName);

        // A blank or missing type or status falls back to "0", so the first button of each group
        // starts out highlighted.
        if (StringUtils.isBlank(reportType)) {
            reportType = "0";
        }
        if (StringUtils.isBlank(reportStatus)) {
            reportStatus = "0";
        }
        dealUiStatus(reportStatus);
        dealUiType(reportType);
        // The department list loads asynchronously. If the dialog opens before the response
        // arrives, it shows whatever is in the list so far, possibly nothing.
        getDepart();
    }

    /**
     * Requests the departments for the current user and company and appends each returned name and
     * id to the parallel lists, in the same order.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.workhub.example/apis/common/get-son-department")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // showLog comes from BaseActivity and is used here to log the raw response
                        // text.
                        showLog(response);
                        try {
                            // Malformed JSON throws JsonSyntaxException, which is caught below and
                            // shown as a server-error toast.
                            ReportFilterEntity entity = new Gson().fromJson(response, ReportFilterEntity.class);
                            int code = entity.getCode();
                            String message = entity.getMessage();
                            // Only code 200 counts as success; any other code shows the server's
                            // message and adds nothing.
                            if (code == 200) {
                                List<ReportFilterEntity.ResultBean> result = entity.getResult();
                                for (int i = 0; i < result.size(); i++) {
                                    DepartName.add(result.get(i).getName());
                                    // The id is added in the same step as the name, which keeps
                                    // index i of both lists pointing at the same department.
                                    DepartId.add(result.get(i).getId());
                                }
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Shows a bottom-aligned, full-width list of the loaded department names and stores the tapped
     * entry as the selection.
     */
    private void showDepartDialog() {
        final AlertDialog dialog1 = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown before its window is configured, so the custom layout set on the
        // window replaces the content AlertDialog installs when it is created.
        dialog1.show();
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title_text = (TextView) window.findViewById(R.id.tv_title);
        tv_title_text.setText("选择部门");
        // The adapter wraps the DepartName list itself, and R.id.tv_name in each item row receives
        // the name.
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, DepartName));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog1.dismiss();
                tvDepart.setText(DepartName.get(position));
                departId = DepartId.get(position);
                departName = DepartName.get(position);
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * Highlights the chosen type button with white text on the select shape and paints the other
     * three with tv_color_01 on the default shape. A value outside "0" to "3", such as "", changes
     * nothing.
     */
    private void dealUiType(String reportType) {
        if ("0".equals(reportType)) {
            tvHbAll.setTextColor(getResources().getColor(R.color.white));
            tvHbAll.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("1".equals(reportType)) {
            tvHbAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvHbAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvDayreport.setTextColor(getResources().getColor(R.color.white));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("2".equals(reportType)) {
            tvHbAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvHbAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.white));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("3".equals(reportType)) {
            tvHbAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvHbAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.white));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_select_shape);
        }
    }

    /**
     * Works like dealUiType for the three status buttons. Only "0", "1" and "2" repaint; any other
     * value leaves the buttons as they are.
     */
    private void dealUiStatus(String reportStatus) {
        if ("0".equals(reportStatus)) {
            tvAll.setTextColor(getResources().getColor(R.color.white));
            tvAll.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvYidu.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvYidu.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWd.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWd.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("1".equals(reportStatus)) {
            tvAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvYidu.setTextColor(getResources().getColor(R.color.white));
            tvYidu.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvWd.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWd.setBackgroundResource(R.drawable.tv_report_def_shape);
        } else if ("2".equals(reportStatus)) {
            tvAll.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvAll.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvYidu.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvYidu.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWd.setTextColor(getResources().getColor(R.color.white));
            tvWd.setBackgroundResource(R.drawable.tv_report_select_shape);
        }
    }

    /**
     * Repaints both groups with their first button selected and the rest in tv_color_02. It does
     * not touch the code fields, which the reset case clears itself.
     */
    private void reset() {
        tvHbAll.setTextColor(getResources().getColor(R.color.white));
        tvHbAll.setBackgroundResource(R.drawable.tv_report_select_shape);
        tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
        tvAll.setTextColor(getResources().getColor(R.color.white));
        tvAll.setBackgroundResource(R.drawable.tv_report_select_shape);
        tvYidu.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvYidu.setBackgroundResource(R.drawable.tv_report_def_shape);
        tvWd.setTextColor(getResources().getColor(R.color.tv_color_02));
        tvWd.setBackgroundResource(R.drawable.tv_report_def_shape);
    }

    @OnClick({R.id.tv_hb_all, R.id.tv_dayreport, R.id.tv_weekreport, R.id.tv_monthreport, R.id.tv_all, R.id.tv_yidu, R.id.tv_wd, R.id.ll_depart, R.id.rl_starttime, R.id.rl_endtime, R.id.tv_reset, R.id.tv_confirm, R.id.rl_back})
    public void onClick(View view) {
        // Every id in the annotation reaches this switch through the generated binder's forwarding
        // listeners.
        switch (view.getId()) {
            case R.id.tv_hb_all:
                // Each type button stores its code and repaints the whole group, so exactly one
                // type stays highlighted.
                reportType = "0";
                dealUiType(reportType);
                break;
            case R.id.tv_dayreport:
                reportType = "1";
                dealUiType(reportType);
                break;
            case R.id.tv_weekreport:
                reportType = "2";
                dealUiType(reportType);
                break;
            case R.id.tv_monthreport:
                reportType = "3";
                dealUiType(reportType);
                break;
            case R.id.tv_all:
                // The status buttons follow the same pattern with codes "0" to "2".
                reportStatus = "0";
                dealUiStatus(reportStatus);
                break;
            case R.id.tv_yidu:
                reportStatus = "1";
                dealUiStatus(reportStatus);

                break;
            case R.id.tv_wd:
                reportStatus = "2";
                dealUiStatus(reportStatus);

                break;
            case R.id.ll_depart:
                // Opens the picker from the lists as currently loaded.
                showDepartDialog();
                break;
            case R.id.rl_starttime:
                // The picked date is written as yyyy-MM-dd, the same pattern confirm uses to parse
                // it back.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                        tvStartTime.setText(df.format(date));
                    }

                });
                break;
            case R.id.rl_endtime:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                        tvEndTime.setText(df.format(date));
                    }

                });


                break;
            case R.id.tv_reset:
                // After reset the codes and department are "", not "0", while reset() still
                // highlights the first buttons. A confirm straight after reset therefore posts
                // empty strings.
                reset();
                tvStartTime.setText("");
                tvEndTime.setText("");

                reportType="";
                reportStatus="";
                tvDepart.setText("");
                departName="";
                departId="";


                tvStartTime.setText("");
                tvEndTime.setText("");
                break;
            case R.id.tv_confirm:
                try {
                    // Both texts are parsed with the yyyy-MM-dd pattern and compared as epoch
                    // milliseconds. Only a start strictly later than the end stops the confirm;
                    // equal days pass.
                    if (new SimpleDateFormat("yyyy-MM-dd").parse(tvStartTime.getText().toString().trim()).getTime() > new SimpleDateFormat("yyyy-MM-dd").parse(tvEndTime.getText().toString().trim()).getTime()) {
                        ToastUtil.showToast(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The entity carries the stored codes and department plus the trimmed texts of the
                // date views.
                RepFilterEntity entity=new RepFilterEntity();
                entity.setHuibao_type(reportType);
                entity.setZhuangtai(reportStatus);
                entity.setDepart_id(departId);
                entity.setDepart_name(departName);
                entity.setStart_time(tvStartTime.getText().toString().trim());
                entity.setEnd_time(tvEndTime.getText().toString().trim());
                entity.setEnd_time(tvEndTime.getText().toString().trim());
                // Posting on the default EventBus hands the filter to any registered subscriber.
                // finish then closes this screen.
                EventBus.getDefault().post(entity);
                finish();
                break;
            case R.id.rl_back:
                // Back closes the screen without posting, so any changes made here are dropped.
                finish();
                break;
        }
    }
}
