/*
 * Runs a form screen for a new seal-use request: the user picks an approval flow, a seal type, a
 * use date and a return date, adds a note, and submits. onCreate binds the views and routes every
 * tappable row and title-bar control to onClick, which opens date pickers, a seal-type list
 * dialog, or the approval-flow chooser. The chosen values live in the TextViews plus the typeID
 * and node_name_id fields, and submit reads them all back. After a confirmation dialog, submit
 * validates the input and posts it. A successful server reply broadcasts "approval", returns
 * RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Activity;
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

public class AddAkikoApplyActivity02 extends BaseActivity implements View.OnClickListener{
    
    private LinearLayout ll_eDate,ll_approval_flow,ll_goback,ll_type,ll_sDate;
    private TextView tv_approval_flow,tv_right,tv_type,tv_eDate,tv_title,tv_sDate;
    private EditText et_note;
    /**
     * Empty until a seal type is picked in dialogSelect or returned under request code 200, and
     * submit refuses to send while it is empty.
     */
    String typeID ="";
    protected Calendar mSDate = Calendar.getInstance();
    protected Calendar mEDate = Calendar.getInstance();
    String sDateStr = "",eDateStr = "",node_name_id="";
    private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
    /**
     * key and val are parallel arrays: initView pairs key[i] with val[i], so val must be at least
     * as long as key or the loop throws.
     */
    String[] key = new String[]{"1","2","3","4","5"};
    String[] val = new String[]{"公章","财务章","法人章","合同章","税号章"};
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_akiko_apply02);
                
        // initView must run first, because doTitle inside it assigns ll_goback and tv_right, which
        // initEvent dereferences.
        initView();
        initEvent();
    }

    private void initView() {
        doTitle();
        
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_sDate = (LinearLayout) findViewById(R.id.ll_sDate);
        ll_eDate = (LinearLayout) findViewById(R.id.ll_eDate);
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_sDate = (TextView) findViewById(R.id.tv_sDate);
        tv_eDate = (TextView) findViewById(R.id.tv_eDate);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        
        et_note = (EditText) findViewById(R.id.et_note);
        
        // Runs once per onCreate, so list holds exactly one Item per key and dialogSelect shows
        // five rows.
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
        ll_sDate.setOnClickListener(this);
        ll_eDate.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }
    
    private void doTitle(){
        tv_title = (TextView) findViewById(R.id.titlebar_title);//标题
        tv_title.setText("新建用章申请");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);//返回按钮
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);//提交
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }
    
    /**
     * Each failed check shows one toast and stops without sending anything. ParseException from
     * the date parsing propagates to the confirm listener in onClick, which only prints it.
     */
    private void submit() throws Exception{
        CharSequence receiverPerson = tv_approval_flow.getText().toString().trim();
        String sDate = tv_sDate.getText().toString().trim();
        String eDate = tv_eDate.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        
        // Checks run in a fixed order: approval flow, seal type, use date, return date. Only the
        // first missing field is reported.
        if(TextUtils.isEmpty(receiverPerson)){
            toast("请选择审批流程");
        }else if(TextUtils.isEmpty(typeID)){
            toast("请选择印章类型");
        }else if(TextUtils.isEmpty(sDate)){
            toast("请选择使用时间");
        }else if(TextUtils.isEmpty(eDate)){
            toast("请选择归还时间");
        }else{
            // The pickers write text as yyyy-MM-dd with Locale.US digits, so this pattern matches
            // what they produce.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = sdf.parse(sDate);
            Date endDate = sdf.parse(eDate);
            
            // Rejects the form only when the use date is strictly after the return date; equal
            // dates pass and are submitted.
            if(startDate.compareTo(endDate) > 0){
                toast("归还时间需大于使用时间");
            }else{
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                String url = "http://api.example/apis/chapter/add-chapter01";//提交
                params.put("user_id", SharedPrefUtil.getUserID());
                params.put("company_id", SharedPrefUtil.getCompID());
                params.put("chapter_type", typeID);
                params.put("user_time", sDate);
                params.put("return_time",eDate);
                params.put("reason", note);
                // node_name_id is whatever the approval-flow chooser returned under request code
                // 400. The flow check above only confirms its label text is non-empty.
                params.put("node_name_id", node_name_id);
                // Both onSuccess and onFailure dismiss this dialog, so it closes on every outcome
                // of the request.
                final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
                client.post(url, params, new AsyncHttpResponseHandler() {
                    
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        dlg.dismiss();
                        try {
                            // The whole response body is read as JSON. toastWrongMsg is called
                            // before the success check, and any parse or handling exception is
                            // only printed, leaving the screen open.
                            JSONObject obj = new JSONObject(new String(arg2));
                            JsonUtil.toastWrongMsg(AddAkikoApplyActivity02.this, obj);
                            if(JsonUtil.isSuccess(obj)){
                                // On success the action "approval" is broadcast, then RESULT_OK is
                                // set before finish so the launching screen receives it.
                                Intent intent = new Intent("approval");
                                sendBroadcast(intent);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        dlg.dismiss();
                        toast("请检查网络");
                    }
                });
            }
        }
    }

    /**
     * Reopens the picker on the previously chosen date when one is shown. Text longer than four
     * characters is split on "-". For a text such as yyyy-07-dd, month 7 becomes 6, because the
     * dialog expects a 0-based month. Any part left at 0 falls back to today's value.
     */
    private void showStartDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = tv_sDate.getText().toString().trim();
        int year = 0, month = 0, day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                // monthOfYear is already 0-based, so it goes straight into Calendar.MONTH. mSDate
                // keeps its time of day from creation, but only the formatted date is shown and
                // later submitted.
                mSDate.set(Calendar.YEAR, year);
                mSDate.set(Calendar.MONTH, monthOfYear);
                mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.US);
                String date = sdf.format(mSDate.getTime());
                // sDateStr gets DateUtil's conversion of the date; submit reads tv_sDate, not this
                // field.
                sDateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
                tv_sDate.setText(date);
            }
        },
                year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DATE) : day);
        dlg.show();
    }
    
    /**
     * Mirrors showStartDate for the return date, prefilling from tv_eDate and writing mEDate,
     * eDateStr and tv_eDate.
     */
    private void showEndDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = tv_eDate.getText().toString().trim();
        int year = 0, month = 0, day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                // Same 0-based month handling as the start-date picker. The Locale.US format keeps
                // the text parseable by submit.
                mEDate.set(Calendar.YEAR, year);
                mEDate.set(Calendar.MONTH, monthOfYear);
                mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.US);
                String date = sdf.format(mEDate.getTime());
                eDateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
                tv_eDate.setText(date);
            }
        },
                year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DATE) : day);
        dlg.show();
    }
    
    //两个按钮的提示框
    private void dialog(final int type){
        // type 1 asks whether to leave and finishes the screen on confirm; type 2 only closes the
        // dialog on confirm. The left button cancels in both cases.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if(1 == type)
            tv_title.setText(R.string.determine_edit);
        else if(2 == type)
            tv_title.setText(R.string.determine_delete);
        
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
            public void onClick(View arg0) {
                // The activity finishes first, then the dialog is cancelled, so the dialog does
                // not outlive the screen.
                if(1 == type){
                    finish();
                    dialog.cancel();
                } else if(2 == type){
                    dialog.cancel();
                }
            }
        });
    }
    
    /**
     * Lists the seal types built in initView. The list is capped at nine rows of 45dp only when it
     * has more than nine items, so with five items its layout height is left unchanged.
     */
    private void dialogSelect(){
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        if(list.size() > 9){
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }
        
        DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the key as the value sent to the server and shows the label. Tapping
                // another row overwrites both.
                typeID = list.get(i).key;
                tv_type.setText(list.get(i).val);
                dialog.cancel();
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only on RESULT_OK and non-null data. Code 200 sets the seal type
        // from "key"/"val" extras. Code 400 sets the approval flow from
        // "node_name_id"/"node_name", matching the request code used for the chooser in onClick.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
            case 200:
                if(data != null){
                    typeID = data.getExtras().getString("key");
                    tv_type.setText(data.getExtras().getString("val"));
                }
                break;
            case 400:
                if(data != null){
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
        case R.id.ll_approval_flow:
            // The chooser receives type "10", and its result comes back under request code 400.
            intent.putExtra("type", "10");
            intent.setClass(this, ChooseApprovalFlowActivity.class);
            startActivityForResult(intent, 400);
            break;
        case R.id.ll_sDate:
            showStartDate();
            break;
        case R.id.ll_eDate:
            showEndDate();
            break;
        case R.id.ll_type:
            dialogSelect();
            break;
        case R.id.titlebar_left_ll:
            dialog(1);
            break;
        case R.id.titlebar_right_Txt:
            // Submission goes through a confirmation dialog from ActivityUtil. Exceptions thrown
            // by submit, such as a date parse failure, are printed and otherwise ignored.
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
        // Back is routed to the type 1 leave-confirmation dialog instead of closing the screen
        // directly, matching the title-bar back button.
        dialog(1);
    }
}
