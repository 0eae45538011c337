/*
 * Runs a form screen for applying to borrow a company certificate, collecting the approval flow,
 * certificate type, use and return dates and a note, then posting them to a server. The approval
 * flow comes back from a chooser screen through onActivityResult, the type from a list dialog and
 * the dates from date pickers; each writes its choice into a text view and, for the type and flow,
 * into the typeID and node_name_id fields. submit reads those views and fields back, checks them
 * and sends the request. Leaving by the back key or the title bar's back area first asks for
 * confirmation.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建证件借用申请
 */
public class AddCitififyborrowCardApplyNewActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_goback;
    private TextView tv_right, tv_title;

    private RelativeLayout rl_apply_starttime, rl_apply_endtime;
    private LinearLayout ll_type;
    /**
     * Key of the chosen certificate type; stays empty until a type is picked, and submit refuses
     * to send while it is empty.
     */
    String typeID = "";
    private TextView tv_type, tv_start_time, tv_end_time;
    private EditText et_note;
    private LinearLayout ll_approval_flow;
    private TextView tv_approval_flow;

    /**
     * Only year, month and day are overwritten on each pick, so the time-of-day parts keep the
     * values from when the activity was created.
     */
    protected Calendar mSDate = Calendar.getInstance(); // 存储用户选择的起始日期
    protected Calendar mEDate = Calendar.getInstance(); // 存储用户选择的截止日期

    String sDateStr = ""; // 起始日期
    String eDateStr = ""; // 截止日期

    private TextView tv_typeKey;
    private ArrayList<JsonUtil.Item> list = new ArrayList<>();
    /**
     * Parallel to val by index: key[i] is the code sent as paper_type for the label val[i].
     */
    String[] key = {"1", "2", "3", "4"};
    String[] val = {"营业执照", "税务登记证", "组织机构代码证", "法人身份证"};

    /**
     * Id of the chosen approval flow, filled from the chooser's result for request code 400 and
     * sent as node_name_id.
     */
    String node_name_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificatesborrow_apply_new);

        // initView must run before initEvent, because doTitle inside it assigns ll_goback and
        // tv_right, which initEvent then registers listeners on.
        initView();
        initEvent();
    }

    private void initView() {
        doTitle();

        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
        rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_note = (EditText) findViewById(R.id.et_note);

        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);

        tv_typeKey = (TextView) findViewById(R.id.tv_typeKey);
        tv_typeKey.setText("借用证件");
        et_note.setHint("请输入借证事由");


        // Pairs each code with its label by index, so val must have at least as many entries as
        // key.
        for (int i = 0; i < key.length; i++) {
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key[i];
            item.val = val[i];
            list.add(item);
        }
    }


    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        ll_type.setOnClickListener(this);
        rl_apply_starttime.setOnClickListener(this);
        rl_apply_endtime.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("新建证件借用");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }


    /**
     * Checks the approval flow, type, use date and return date in that order and shows a message
     * only for the first one missing. A date text that SimpleDateFormat cannot parse throws out of
     * this method, and the caller catches it.
     */
    private void submit() throws Exception {
        String receiverPerson = tv_approval_flow.getText().toString().trim();
        String sDate = tv_start_time.getText().toString().trim();
        String eDate = tv_end_time.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        if (TextUtils.isEmpty(receiverPerson)) {
            toast("请选择审批流程");
        } else if (TextUtils.isEmpty(typeID)) {
            toast("请选择证件类型");
        } else if (TextUtils.isEmpty(sDate)) {
            toast("请选择使用时间");
        } else if (TextUtils.isEmpty(eDate)) {
            toast("请选择归还时间");
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = sdf.parse(sDate);
            Date endDate = sdf.parse(eDate);
            // Equal dates give 0 and pass the check; only a use date later than the return date is
            // rejected.
            int result = startDate.compareTo(endDate);
            if (result > 0) {
                toast("归还时间需大于使用时间");
                return;
            }

            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.officeapi.example/apis/paper/add-paper01";
            // User and company ids come from SharedPrefUtil; the dates are sent as the same
            // yyyy-MM-dd text shown on screen.
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("paper_type", typeID);
            params.put("user_time", sDate);
            params.put("return_time", eDate);
            params.put("remark", note);
            params.put("node_name_id", node_name_id);
            // The progress dialog stays up until one of the two callbacks dismisses it.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        // toastWrongMsg runs before the success check, so any message it shows
                        // appears whether or not the request succeeded.
                        JSONObject obj = new JSONObject(new String(responseBody));
                        JsonUtil.toastWrongMsg(AddCitififyborrowCardApplyNewActivity.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            // On success an "approval" broadcast goes out and RESULT_OK is
                            // returned to the caller before the screen closes. A body that fails
                            // to parse as JSON is only printed, and the screen stays open.
                            Intent intent = new Intent("approval");
                            sendBroadcast(intent);
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    dlg.dismiss();
                    // Any non-success HTTP status or network error ends here with the same network
                    // message.
                    toast("请检查网络");
                }
            });
        }
    }


    /**
     * 显示使用日期
     */
    private void showStartDate() {
        // Opens the picker on the date already shown, or on today if none has been chosen.
        Calendar today = Calendar.getInstance();
        String exsits_time = tv_start_time.getText().toString().trim();
        int year = 0, month = 0, day = 0;
        // Any text longer than four characters is treated as a yyyy-MM-dd string split on "-".
        // Empty text keeps all three values at 0, which the constructor below replaces with
        // today's fields.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt((exsits_time.split("-"))[0]);
            month = Integer.parseInt((exsits_time.split("-"))[1]);
            day = Integer.parseInt((exsits_time.split("-"))[2]);

        }
        // The shown month is 1-based but DatePickerDialog expects 0-based, so a shown month 03 is
        // passed as 2. A zero in any part falls back to the matching part of today.
        DatePickerDialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        mSDate.set(Calendar.YEAR, year);
                        mSDate.set(Calendar.MONTH, monthOfYear);
                        mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String date = sdf.format(mSDate.getTime());

                        // sDateStr keeps the value DateToLong returns, while the text view keeps
                        // the readable yyyy-MM-dd form that submit actually reads.
                        sDateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
                        tv_start_time.setText(date);

                    }
                }, year != 0 ? year : today.get(Calendar.YEAR), month != 0 ? month - 1 : today.get(Calendar.MONTH), day != 0 ? day : today.get(Calendar.DATE));

        dlg.show();
    }

    /**
     * 显示归还日期
     */
    private void showEndDate() {
        // Same flow as showStartDate, but it reads and writes the return date, mEDate and
        // eDateStr.
        Calendar today = Calendar.getInstance();
        String exsits_time = tv_end_time.getText().toString().trim();
        int year = 0, month = 0, day = 0;
        // Empty text means no return date yet, so the picker starts on today.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt((exsits_time.split("-"))[0]);
            month = Integer.parseInt((exsits_time.split("-"))[1]);
            day = Integer.parseInt((exsits_time.split("-"))[2]);

        }
        DatePickerDialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mEDate.set(Calendar.YEAR, year);
                        mEDate.set(Calendar.MONTH, monthOfYear);
                        mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String date = sdf.format(mEDate.getTime());

                        // As with the start date, submit reads the text view and not this value.
                        eDateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");

                        tv_end_time.setText(date);
                    }
                }, year != 0 ? year : today.get(Calendar.YEAR), month != 0 ? month - 1 : today.get(Calendar.MONTH), day != 0 ? day : today.get(Calendar.DATE));

        dlg.show();

    }

    /**
     * Shows a two-button confirmation using the dialog_del layout. Type 1 uses the
     * edit-confirmation title and its right button finishes the activity. Type 2 uses the delete
     * title and its right button only closes the dialog. The left button always just closes it.
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        Button tv_left = view.findViewById(R.id.tv_left);
        Button tv_right = view.findViewById(R.id.tv_right);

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
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });

    }

    /**
     * Lists the certificate types from list in a dialog, and tapping an item stores its key in
     * typeID and shows its label.
     */
    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = view.findViewById(R.id.lv);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // Caps the list at nine rows of 45dp, converted to pixels, only when there are more than
        // nine items. With ten items the height becomes 9 × dip2px(45); the four built-in types
        // keep the layout's own height.
        if (list.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                typeID = list.get(position).key;
                tv_type.setText(list.get(position).val);
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so earlier choices stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 200 carries a type as "key" and "val" extras, filling the same
                // fields as dialogSelect.
                case 200:
                    if (data != null) {
                        typeID = data.getExtras().getString("key");
                        tv_type.setText(data.getExtras().getString("val"));
                    }
                    break;
                // Request code 400 is the approval-flow chooser started from onClick. It returns
                // the flow id and its display name, and submit checks the display name to decide
                // whether a flow is chosen.
                case 400:
                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow: {
                // Type "14" is passed to ChooseApprovalFlowActivity to select the flows it offers;
                // its result arrives in onActivityResult under 400.
                intent.putExtra("type", "14");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
            }
            break;

            case R.id.rl_apply_starttime:
                showStartDate();
                break;
            case R.id.rl_apply_endtime:
                showEndDate();
                break;
            case R.id.ll_type:
                dialogSelect();
                break;

            case R.id.titlebar_left_ll:
                dialog(1);
                break;

            case R.id.titlebar_right_Txt:
                // Submission only happens after the user confirms in ActivityUtil's dialog. A date
                // parse failure thrown by submit is printed here and nothing is sent.
                ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        try {
                            submit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the type 1 confirmation finishes it only if the
        // user confirms.
        dialog(1);
    }
}
