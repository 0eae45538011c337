/*
 * Lets the user pick an approval process and hands the choice back to the calling screen. onCreate
 * binds the views, reads the "type" extra, shows a wait dialog and calls loadapproval, which posts
 * the user id, company id and type. On a 200 reply the results fill the ListView. Tapping a row
 * returns RESULT_OK with that row's node_name_id and node_name extras and finishes. Any other code
 * shows the server message, and a parse failure shows a server error toast.
 */
package com.talvalor.office.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ApprovalProcessAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalProcessEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ApprovalProcessActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_warning)
    TextView tvWarning;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private SharedPutils sp;

    /**
     * Holds the last loaded results; the item click listener reads this same list by position, and
     * it is the list given to the adapter, so each row matches its entry.
     */
    private List<ApprovalProcessEntity.ResultBean> mdatas;

    /**
     * Replaced in onCreate by the launching intent's "type" extra, which is null when the extra is
     * absent, and sent as the "type" request parameter.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvalprocess);
        // Binding has to come before the next line, or tvTitle is still null.
        ButterKnife.bind(this);
        tvTitle.setText("选择审批流程");
        sp = SharedPutils.getPreferences(context);
        type = getIntent().getStringExtra("type");
        // The dialog is closed in both onError and onResponse.
        showWaitDialog("", false, null);
        loadapproval();
    }

    /**
     * 获取审批流程列表
     */
    public void loadapproval() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("type", type);
        OkHttpUtils.post().url("http://app.office.example/apis/examination-node/choice-node-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                // Dismissed before parsing, so the dialog closes even when parsing throws.
                dismissDialog();
                showLog(s);
                try {
                    ApprovalProcessEntity approvalProcessEntity = new Gson().fromJson(s, ApprovalProcessEntity.class);
                    int code = approvalProcessEntity.getCode();
                    String msg = approvalProcessEntity.getMessage();
                    if (code == 200) {
                        mdatas = approvalProcessEntity.getResult();
                        // An empty result shows llEmpty in place of the list with a hint to
                        // contact an administrator; otherwise the list is shown with a prompt to
                        // choose. The adapter and click listener are set in both cases.
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                            tvWarning.setText("暂无审批流程，请联系管理员前往“权限设置->审批流程设置”中设置");
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            tvWarning.setText("请选择对应的审批流程");
                        }
                        ApprovalProcessAdapter adapter = new ApprovalProcessAdapter(context, mdatas);
                        lv.setAdapter(adapter);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent();
                                intent.putExtra("node_name_id", mdatas.get(i).getNode_name_id());
                                intent.putExtra("node_name", mdatas.get(i).getNode_name());
                                // The caller reads the chosen node id and name from this intent in
                                // its activity result.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        // Finishes without setResult, so the caller receives the default cancelled result.
        finish();
    }

}
