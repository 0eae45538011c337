/*
 * Shows one list of care entries for the user and company read from stored preferences. onCreate
 * inflates the layout and binds views, then initView sets the title, loads preferences and fires a
 * single GET request with user id, company id and type 2. The callback parses the body with Gson,
 * toggles the empty placeholder and installs a fresh CareListAdapter. Each time the screen pauses,
 * it posts the string event "jpush_msg" on the default EventBus.
 */
package com.talvalor.office.activity.msg;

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
import com.talvalor.office.adapter.CareListAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CareListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CareListActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Null until the first successful response; each success replaces it with the list from that
     * response instead of appending.
     */
    private List<CareListEntity.ResultBean> mdatas;
    private CareListAdapter adapter;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_carelist);
        // Binding must follow setContentView so the ids resolve, and must come before initView,
        // which uses tvTitle at once and lv and llEmpty in the callback.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("关怀祝福");
        // sp has to be set before loadDate, which reads the user and company ids from it.
        sp = SharedPutils.getPreferences(context);
        loadDate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, which includes the pause caused by finish from the back row, not
        // only when another screen covers this one.
        EventBus.getDefault().post("jpush_msg");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadDate() {
        // Both callbacks dismiss this dialog first, so any completed request clears it, whether it
        // succeeded or failed.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("type","2");
        GetBuilder builder = OkHttpUtils.get().url("http://app.server.example/apis/shop/gift/blessing-list").params(map);
        builder.build().execute(new StringCallback() {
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
                    Gson gson = new Gson();
                    // Only a JsonSyntaxException is caught; a null body would throw from the lines
                    // below instead, while a null result list is treated as empty.
                    CareListEntity caredata = gson.fromJson(response, CareListEntity.class);
                    // Any code other than 200 leaves the list and placeholder as they were and
                    // shows the server's message instead.
                    if (caredata.getCode() == 200) {
                        mdatas = caredata.getResult();
                        if (mdatas == null) {
                            mdatas = new ArrayList<>();
                        }
                        // The placeholder only changes on a 200 response: shown for zero items,
                        // hidden otherwise.
                        if (mdatas.size()==0){
                            llEmpty.setVisibility(View.VISIBLE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // A new adapter is built on each success because mdatas now refers to a
                        // different list from the response.
                        adapter = new CareListAdapter(context, mdatas);
                        lv.setAdapter(adapter);
                    } else {
                        ToastUtil.showToast(context, caredata.getMessage(), Toast.LENGTH_SHORT);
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
}
