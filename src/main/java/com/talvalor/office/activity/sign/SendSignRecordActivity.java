/*
 * Collects a recipient email and a year-month, then posts them with the stored user and company
 * ids to the punch-record endpoint to have the report mailed. onCreate binds views through
 * ButterKnife and reads the ids from SharedPutils. onClick routes back, date picking and submit.
 * The chosen month lives only as the text of mTvDate, which submit reads back as the date
 * parameter. A wait dialog covers the request and is dismissed in both callbacks; success closes
 * the screen, and any other outcome shows a toast.
 */
package com.talvalor.office.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 发送考勤报告：选择年月，把该月的考勤报告发到填写的邮箱
 */
public class SendSignRecordActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_email)
    EditText mEtEmail;
    @Bind(R.id.ll_date)
    LinearLayout mLlDate;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Read once in onCreate, so submit sends the values as they were when the screen opened.
     */
    private String mUserID;
    private String mCompany_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sign_record);
        // Must come after setContentView so the @Bind fields exist before mTvTitle is used.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mTvTitle.setText("发送考勤报告");
    }

    @OnClick({R.id.rl_back, R.id.ll_date, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            //选择年月
            case R.id.ll_date:
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Keeps only the year and the zero-padded month, so a date in March
                        // becomes the year followed by "-03". The day is discarded.
                        mTvDate.setText(new SimpleDateFormat("yyyy-MM").format(date));
                    }
                });
                break;
            case R.id.tv_commit:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in this order: email present, email format, date chosen. The first failure
        // toasts and returns before any dialog or request.
        String email = mEtEmail.getText().toString().trim();
        String date = mTvDate.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(context, "请输入接收报告邮箱", Toast.LENGTH_SHORT);
            return;
        }
        if (!email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
            ToastUtil.showToast(context, "请输入正确的邮箱格式", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(date)) {
            ToastUtil.showToast(context, "请选择年月", Toast.LENGTH_SHORT);
            return;
        }
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("date", date);
        params.put("email", email);
        params.put("type", "1");
        OkHttpUtils.post().url("http://app.worktime.example/apis/common/get-punch-record").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Called on transport failures. The dialog is dismissed first in both callbacks so
                // it never outlives the request.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // Parses the body once per field. Any exception thrown while parsing or
                    // reading falls into the catch and shows the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Success means the code equals the SUCCESS_CODE string resource. Any other
                    // code shows the server's own message and keeps the screen open for another
                    // try.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        ToastUtil.showToast(context, "发送成功，请耐心等待", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
