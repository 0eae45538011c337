/*
 * Shows the operation log of one sales clue or one customer as a list. onCreate binds the views,
 * reads the ids passed in the launching intent and starts one GET request per non-blank id. Each
 * request sends the company and user ids from SharedPutils along with its own id. Both responses
 * are handled identically: a code of 200 fills lv through a new ClueLogAdapter and toggles the
 * empty-state layout, any other code shows the server's message, and a malformed body or network
 * failure shows a toast.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.os.Bundle;
import android.view.View;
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
import com.talvalor.office.adapter.ClueLogAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueLogEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClueLogActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private SharedPutils sp;
    /**
     * Both ids start empty but are replaced by whatever getStringExtra returns in onCreate, which
     * is null when the extra is absent.
     */
    private String clueID = "";
    private String custorm_id = "";
    private ClueLogAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_cluelog);
        ButterKnife.bind(this);
        tvTitle.setText("操作日志");
        // sp must be set before either load runs, since both loads read the company and user ids
        // from it.
        sp = SharedPutils.getPreferences(context);
        clueID = getIntent().getStringExtra("clueID");
        custorm_id= getIntent().getStringExtra("custorm_id");

        // The two checks are independent: if the intent carries both ids, both requests run and
        // whichever response arrives last sets the adapter, replacing the other list.
        if (StringUtils.notBlank(clueID)) {
            loadClueLog();
        }
        if (StringUtils.notBlank(custorm_id)){
            loadClentLog();
        }
    }
    /**
     * Requests the log for clueID; the list stays without an adapter until the callback receives a
     * successful response.
     */
    public void loadClueLog() {
        Map<String, String> maps = new HashMap<>();
        maps.put("company_id", sp.getCompany_id());
        maps.put("user_id", sp.getUserID());
        maps.put("leads_id", clueID);
        GetBuilder params = OkHttpUtils
                .get()
                .url("http://app.crm-service.example/apis/crm/leads/lead-use-log")
                .params(maps);
        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // dismissDialog runs first on both paths, so it happens even when parsing later
                // fails.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    ClueLogEntity clueLogEntity = new Gson().fromJson(response, ClueLogEntity.class);
                    // Only code 200 counts as success; a body with code 500, for example, shows
                    // its message and leaves lv and llEmpty as they were.
                    if (clueLogEntity.getCode() == 200) {
                        List<ClueLogEntity.ResultBean> result = clueLogEntity.getResult();
                        // An empty result shows llEmpty while lv still gets an adapter over the
                        // empty list. A non-empty result hides llEmpty again, which matters if
                        // this handler runs after the other one.
                        if (result.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // A new adapter is built for each response instead of updating the old
                        // one, so the list shows only this response's entries.
                        adapter = new ClueLogAdapter(context,result);
                        lv.setAdapter(adapter);
                    } else {
                        ToastUtil.showToast(context, clueLogEntity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Same flow as loadClueLog, but for a customer: sends custorm_id under the key custorm_id to
     * the customer log endpoint and parses the reply into the same ClueLogEntity shape.
     */
    public void loadClentLog() {
        Map<String, String> maps = new HashMap<>();
        maps.put("company_id", sp.getCompany_id());
        maps.put("user_id", sp.getUserID());
        maps.put("custorm_id", custorm_id);
        GetBuilder params = OkHttpUtils
                .get()
                .url("http://app.crm-service.example/apis/crm/customer/custorm-use-log")
                .params(maps);
        params.build().execute(new StringCallback() {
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
                    ClueLogEntity clueLogEntity = new Gson().fromJson(response, ClueLogEntity.class);
                    if (clueLogEntity.getCode() == 200) {
                        List<ClueLogEntity.ResultBean> result = clueLogEntity.getResult();
                        if (result.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        adapter = new ClueLogAdapter(context,result);
                        lv.setAdapter(adapter);
                    } else {
                        ToastUtil.showToast(context, clueLogEntity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Bound to rl_back; finishing the activity closes the log screen and returns to whatever
     * launched it.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
