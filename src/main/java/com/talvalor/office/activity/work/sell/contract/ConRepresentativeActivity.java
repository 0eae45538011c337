/*
 * Shows the people linked to one customer and returns the tapped one to the calling screen. The
 * intent's flag picks one of two GET endpoints, a title and an adapter. The reply's JSON is parsed
 * into ApprovalProcessEntity and either the list or the empty-state panel is shown. A tap puts the
 * chosen id and name into a result intent with RESULT_OK and finishes. mdatas is shared between
 * the response callback and the item-click listener, which reads it by position.
 */
package com.talvalor.office.activity.work.sell.contract;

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
import com.talvalor.office.adapter.ConRepJAdapter;
import com.talvalor.office.adapter.ConRepYAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalProcessEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ConRepresentativeActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private SharedPutils sp;




    /**
     * Replaced in initView by the intent extra, which is null when the caller did not supply one.
     */
    private String customer_id = "";
    /**
     * Only the exact string "1" selects the first branch; null or any other value, including "2",
     * falls to the second.
     */
    private String flag = "";//1为查甲方 2 为查乙方

    /**
     * Filled by whichever load ran; the click listener indexes it with the adapter position, so it
     * must be the same list given to the adapter.
     */
    private List<ApprovalProcessEntity.ResultBean> mdatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_conrepresentative);
        // Binding must happen before initView, because initView writes to tvTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // sp supplies the company_id sent with both requests.
        sp = SharedPutils.getPreferences(context);
        Intent intent = getIntent();
        customer_id = intent.getStringExtra("customer_id");
        flag = intent.getStringExtra("flag");
        // Calling equals on the literal keeps a missing flag from throwing.
        if ("1".equals(flag)){
            tvTitle.setText("甲方负责人");
            loadJstand();
        }else {
            tvTitle.setText("乙方负责人");
            loadYstand();
        }

    }


    /**
     * 加载甲方的数据
     */
    public void loadJstand(){
        // The wait dialog is closed on both paths, in onError and at the top of onResponse.
        showWaitDialog("",false,null);
        Map<String, String> maps = new HashMap<>();
        // Both loads send the same two parameters; only the URL, adapter and result keys differ.
        maps.put("custorm_id",customer_id);
        maps.put("company_id",sp.getCompany_id());
        OkHttpUtils.get().url("http://app.office.example/apis/crm/contract/custorm-list").params(maps).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissing before parsing keeps the dialog from staying up when parsing throws.
                dismissDialog();
                showLog(response);
                // The catch also covers a null result list, which throws at size() and ends in the
                // server_error toast.
                try {
                    ApprovalProcessEntity entity = new Gson().fromJson(response, ApprovalProcessEntity.class);
                    int code = entity.getCode();
                    String msg = entity.getMessage();
                    // Any code other than 200 shows the server's message and leaves the list and
                    // its visibility unchanged.
                    if (code == 200){
                        mdatas = entity.getResult();
                        // For an empty result the empty panel is shown and the list hidden, yet
                        // the adapter is still set below.
                        if (mdatas.size() == 0){
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        }
                        lv.setAdapter(new ConRepJAdapter(context,mdatas));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                // Party A results are returned as j_id from getCustorm_id and
                                // j_name from getUsername.
                                intent.putExtra("j_id",mdatas.get(position).getCustorm_id());
                                intent.putExtra("j_name",mdatas.get(position).getUsername());
                                // setResult has to come before finish so the caller receives this
                                // intent.
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                    }else {
                        ToastUtil.showToast(context,msg,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 加载乙方的数据
     */
    public void loadYstand(){
        // Same flow as loadJstand, against the follow-list endpoint and using ConRepYAdapter.
        showWaitDialog("",false,null);
        Map<String, String> maps = new HashMap<>();
        maps.put("custorm_id",customer_id);
        maps.put("company_id",sp.getCompany_id());
        OkHttpUtils.get().url("http://app.office.example/apis/crm/contract/follow-list").params(maps).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    ApprovalProcessEntity entity = new Gson().fromJson(response, ApprovalProcessEntity.class);
                    int code = entity.getCode();
                    String msg = entity.getMessage();
                    if (code == 200){
                        mdatas = entity.getResult();
                        if (mdatas.size() == 0){
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        }
                        lv.setAdapter(new ConRepYAdapter(context,mdatas));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                // Party B results are returned as y_id from getFollow_user_id and
                                // y_name from getName.
                                intent.putExtra("y_id",mdatas.get(position).getFollow_user_id());
                                intent.putExtra("y_name",mdatas.get(position).getName());
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                    }else {
                        ToastUtil.showToast(context,msg,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        // Leaving through back sets no result, so the caller gets the activity's default cancelled
        // result.
        finish();
    }
}
