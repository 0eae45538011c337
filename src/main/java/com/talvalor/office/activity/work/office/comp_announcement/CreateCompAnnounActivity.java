/*
 * Lets a publisher write a new company notice or edit an existing one. The mode depends on whether
 * the starting intent carries a non-blank "ID" extra. In edit mode, onCreate calls loadData to
 * fill the title and content editors from the server. The right button runs submit, which checks
 * both fields and then posts either a create or an edit request. On a 200 reply it posts the
 * string event "announ_create" on the default EventBus, which the notice list uses to reload, and
 * then the screen closes.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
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
 * 发布通告、修改通告（传入ID时为修改）
 */
public class CreateCompAnnounActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    private SharedPutils sp;
    /**
     * The notice id taken from the intent. Blank or absent means create mode; otherwise it is sent
     * with both the detail request and the edit request.
     */
    private String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_comp_announ);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        ID = getIntent().getStringExtra("ID");
        rlRight.setVisibility(View.VISIBLE);
        // The right button reads the same in both modes; only the screen title differs.
        tvRight.setText("发布");
        // The same isBlank test on ID picks the endpoint in submit, so the title shown here and
        // the request sent later always agree.
        if (StringUtils.isBlank(ID)) {
            tvTitle.setText("发布通告");
        } else {
            tvTitle.setText("修改通告");
            loadData();
        }
    }

    /**
     * 修改时获取通告内容
     */
    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("id", ID);
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("flag", "1");
        OkHttpUtils.get().url("http://api.portal.example/apis/admin-notice/detail-notice").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            // On success only title and content are copied into the editors. Any
                            // other fields in result are ignored.
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                etTitle.setText(result.getString("title"));
                                etContent.setText(result.getString("content"));
                            } else {
                                ToastUtil.showToast(context, JSONObject.parseObject(response).getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void submit() {
        // Both inputs are trimmed, so text made only of spaces counts as blank and is rejected
        // below. The trimmed values are the ones sent to the server.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // The title is checked before the content, so when both are empty only the title prompt
        // appears.
        if (StringUtils.isBlank(title)) {
            ToastUtil.showToast(context, "请输入通告标题", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(content)) {
            ToastUtil.showToast(context, "请输入通告内容", Toast.LENGTH_SHORT);
            return;
        }
        // The dialog is shown only after both checks pass, so a rejected input returns without
        // leaving a dialog open.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("title", title);
        map.put("content", content);
        String url;
        // A blank ID posts to the create endpoint without an id. Otherwise the id is added and the
        // edit endpoint is used, matching the mode chosen in onCreate.
        if (StringUtils.isBlank(ID)) {
            url = "http://api.portal.example/apis/admin-notice/admin-notice01";
        } else {
            map.put("id", ID);
            url = "http://api.portal.example/apis/admin-notice/edit-notice01";
        }
        OkHttpUtils.post().url(url).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                // The event is posted before finish so the registered notice list
                                // reloads while this screen closes. The list reacts only to this
                                // exact string.
                                EventBus.getDefault().post("announ_create");
                                finish();
                            } else {
                                // On failure the screen stays open with the user's text intact, so
                                // they can try again.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        // rl_back closes without sending anything; rl_right runs submit.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }
}
