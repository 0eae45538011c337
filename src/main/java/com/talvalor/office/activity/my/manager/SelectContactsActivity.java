/*
 * Loads the company's address book for the current user and shows it as one searchable, sectioned
 * list of colleagues. onCreate reads the "type" extra, sets the title from screenTitle and wires
 * up the search box. loadData then posts the user and company ids, builds the list, its section
 * decoration and a Contact1Adapter from the reply, and routes item clicks to onContactClick.
 * screenTitle and onContactClick are protected hooks, so a subclass can change the title and the
 * click action while keeping the loading and the search. The adapter stays null until a successful
 * reply, and the search box filters only once the adapter exists.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.Contact1Adapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SectionDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选择同事（type为"1"时单选，选中即返回 user_id、head_pic、user_name）。
 * 发起聊天的 ChatContactActivity 沿用这个界面，只换标题和点选后的动作
 */
public class SelectContactsActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.query)
    EditText query;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * The parsed reply replaces this list as a whole. The section decoration and the adapter are
     * both built on this same list.
     */
    private List<Contactfg1Entity> mdatas = new ArrayList<>();
    private Contact1Adapter adapter;
    /**
     * Protected, so subclasses can reach the stored session as well.
     */
    protected SharedPutils sp;
    /**
     * Picking mode from the caller's "type" extra. It is null when the caller sends none, and
     * onContactClick treats null like any value other than "1".
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        type = getIntent().getStringExtra("type");
        tvTitle.setText(screenTitle());
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the list has loaded is not filtered, because there is no
                // adapter yet. The filter is not run again when the adapter appears.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // INVISIBLE, rather than GONE, keeps the clear icon's space in the layout while
                // the icon is hidden.
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.post().url("https://app.workspace.example/apis/address-book/address-list01")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // A missing code makes getString return null, so equals throws; the catch
                    // turns that into the server-error toast.
                    if (JSONObject.parseObject(response).getString("code").equals("200")) {
                        String result = JSONObject.parseObject(response).getString("result");
                        // 按部门分组的数据合并成一个数组
                        result = result.replace("[", "").replace("]", "");
                        // Every '[' and ']' is removed and one pair is put back around the text.
                        // For example, [[{A},{B}],[{C}]] becomes {A},{B},{C} and then
                        // [{A},{B},{C}].
                        mdatas = JSON.parseArray("[" + result + "]", Contactfg1Entity.class);
                        // The layout manager, decoration and adapter are set up here rather than
                        // in onCreate, because the decoration needs the loaded list.
                        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        SectionDecoration sectionDecoration = new SectionDecoration(context, mdatas);
                        rv.addItemDecoration(sectionDecoration);
                        adapter = new Contact1Adapter(context, mdatas);
                        adapter.setSectionDecoration(sectionDecoration);
                        rv.setAdapter(adapter);
                        adapter.setOnItemClickLitener(new Contact1Adapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The row is looked up through the adapter's own list, so the
                                // position indexes the rows the adapter holds rather than mdatas.
                                onContactClick(adapter.getMdatas().get(position));
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        });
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

    /**
     * Title hook that a subclass can override; onCreate reads it once.
     */
    protected String screenTitle() {
        return "选择同事";
    }

    /**
     * 点选了一个同事
     */
    protected void onContactClick(Contactfg1Entity entity) {
        // For any other type, null included, a click does nothing here, and a subclass that
        // overrides this method decides its own action. The user_name extra is filled from
        // getName.
        if ("1".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("user_id", entity.getUser_id());
            intent.putExtra("head_pic", entity.getHead_pic());
            intent.putExtra("user_name", entity.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick({R.id.rl_back, R.id.search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.search_clear:
                // Clearing the text fires onTextChanged with empty text, which resets the filter
                // and hides the clear icon again.
                query.getText().clear();
                break;
        }
    }
}
