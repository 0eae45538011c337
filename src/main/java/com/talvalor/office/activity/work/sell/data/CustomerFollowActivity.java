/*
 * Lists the follow-up records of the user named by the launching intent's user_id extra, and lets
 * the viewer comment on one record. onCreate binds the views and calls loadclientList, which
 * fetches the records over HTTP GET, builds a new adapter and shows or hides the empty view. The
 * adapter calls back into click with an Integer tag that serves as an index into mdatas. That
 * opens CommentDialog, and a non-blank comment goes to addClientComment, whose success reloads the
 * whole list.
 */
package com.talvalor.office.activity.work.sell.data;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.RecordDetailsClentAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.RecordClentDetailsEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CustomerFollowActivity extends BaseActivity implements RecordDetailsClentAdapter.Callback {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Supplies the company id and the poster's user id; it is created in initView, so it is null
     * until onCreate has run.
     */
    private SharedPutils sp;
    /**
     * Replaced on each successful load. CommentDialog indexes it by position, so it has to be the
     * same list the current adapter was built from.
     */
    private List<RecordClentDetailsEntity.ResultBean> mdatas;
    private RecordDetailsClentAdapter adapter;
    /**
     * The user whose records are shown. It comes from the intent, not from sp, and is null when
     * the extra is absent.
     */
    private String user_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_recorddetails);
        // bind must follow setContentView so the ids exist in the view tree, and must precede
        // initView, which writes to tvTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("跟进记录");
        sp = SharedPutils.getPreferences(context);
        user_id = getIntent().getStringExtra("user_id");
        // Within this class the list is loaded only here and after a comment is accepted.
        loadclientList();
    }


    //客户跟进评论
    private void CommentDialog(final int pos) {
        // The dialog is shown before its window is customised, because the custom content can only
        // be set once the window exists. The placeholder EditText makes AlertDialog treat the
        // window as one that takes text input, so the keyboard can open for et_comment.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.setView(new EditText(context));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Uses four fifths of the device width. The multiplication comes before the division, so
        // 1080 px gives 4320 / 5 = 864 px.
        lp.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 4 / 5;
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_comment);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_comment = (EditText) window.findViewById(R.id.et_comment);
        ((LinearLayout) window.findViewById(R.id.ll_coin)).setVisibility(View.GONE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed both for this check and when it is sent, so a comment made
                // only of spaces is rejected and surrounding whitespace is not posted.
                if (StringUtils.notBlank(et_comment.getText().toString().trim())) {
                    dialog.dismiss();
                    // pos is read at tap time, so it indexes whatever mdatas holds at that moment.
                    addClientComment(et_comment.getText().toString().trim(), mdatas.get(pos).getId());
                } else {
                    ToastUtil.showToast(context, "请输入评论内容", Toast.LENGTH_SHORT);
                }
            }
        });
    }


    //客户跟进评论
    private void addClientComment(String content, String follow_id) {
        // The comment travels as GET query parameters. The poster is identified by the ids in sp,
        // not by the listed user_id, and follow_id comes from the chosen record.
        String url = "http://app.workdesk.example/apis/crm/customer/add-follow-comment";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("follow_id", follow_id);
        params.put("content", content);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    // code is compared as a string. A body without code leaves it null, so equals
                    // throws, and the catch shows the server error toast.
                    if (code.equals("200")) {
                        // On success the list is fetched again so that the adapter's data includes
                        // the new comment.
                        loadclientList();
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


    private void loadclientList() {
        // Both callbacks dismiss this wait dialog, so it does not stay up after either a network
        // failure or a response.
        showWaitDialog("", false, null);
        String url = "http://app.workdesk.example/apis/data-board/follow-record-list";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    Gson gson = new Gson();
                    RecordClentDetailsEntity response = gson.fromJson(s, RecordClentDetailsEntity.class);
                    if (response != null && response.getCode() == 200) {
                        // A null result becomes an empty list, which shows the empty view instead
                        // of failing on size().
                        mdatas = response.getResult() != null ? response.getResult() : new ArrayList<RecordClentDetailsEntity.ResultBean>();
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // A fresh adapter is built each time, since mdatas now refers to a new
                        // list object.
                        adapter = new RecordDetailsClentAdapter(context, mdatas, CustomerFollowActivity.this);
                        lv.setAdapter(adapter);
                    } else {
                        // For a non-200 code the server's message is shown; if the body parsed to
                        // null, a generic server error is shown instead.
                        ToastUtil.showToast(context, response != null ? response.getMessage() : context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    @Override
    public void click(View v) {
        // The tag must be an Integer index into mdatas; any other tag makes this cast fail.
        CommentDialog((Integer) v.getTag());
    }
}
