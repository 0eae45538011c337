/*
 * Shows the company member list from a department-list request and lets the user pick one member,
 * whose user id is sent to one of three server actions. onCreate reads the intent extras: a
 * non-blank custorm_id selects transfer mode (LoadData1, then assignClent), and otherwise add mode
 * is used (LoadData, then addClentFzr or addClueFzr depending on flag). The search box filters the
 * adapter once it exists. Each action shows a wait dialog, and on code "200" it posts a string
 * event on the default EventBus and finishes the activity. Any other code shows the server's
 * message in a toast.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AddFzrAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.AddFzrEntity;
import com.talvalor.office.entity.ClueFzrEntity;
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

import org.greenrobot.eventbus.EventBus;

public class AddFzrActivity extends BaseActivity {

    //通讯录成员
    private List<AddFzrEntity> mdatas = new ArrayList<>();
    /**
     * Members already in charge, parsed from the "list" extra. LoadData removes any fetched member
     * whose user_id matches one of these.
     */
    private List<ClueFzrEntity> mListHava = new ArrayList<>();
    /**
     * Stays null until a load returns at least one member. The text watcher checks it for null, so
     * typing before then only toggles the clear button.
     */
    private AddFzrAdapter adapter;
    private SharedPutils sp;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    private InputMethodManager inputMethodManager;
    /**
     * Used as the "user_id" parameter of every server action. In transfer mode it is also the
     * member removed from the choices.
     */
    private String userID = "";
    private String clueID = "";
    private String list = "";
    private String flag = "";
    /**
     * A non-blank value switches the screen into transfer mode and is sent as "custorm_id" by
     * assignClent.
     */
    private String custorm_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clue_addfzr);
        ButterKnife.bind(this);

        // Must be set before either load runs, because both read the user and company ids from it.
        sp = SharedPutils.getPreferences(context);
        // Set up the search box before any data arrives. The adapter-null check in the watcher
        // covers the gap until a load finishes.
        initEdittext();

        userID = getIntent().getStringExtra("userID");
        clueID = getIntent().getStringExtra("clueID");
        list = getIntent().getStringExtra("list");
        flag = getIntent().getStringExtra("flag");
        custorm_id = getIntent().getStringExtra("custorm_id");

        // Parsed in both modes, but only LoadData reads it.
        mListHava = JSON.parseArray(list, ClueFzrEntity.class);

        // The title and the load path depend only on custorm_id. The flag extra matters only
        // later, when a member is clicked in add mode.
        if (StringUtils.notBlank(custorm_id)) {
            tvTitle.setText("转让客户");
            LoadData1();
        } else {
            tvTitle.setText("添加负责人");
            LoadData();
        }
    }

    /**
     * Add mode: fetches the member list, removes members already in charge, and binds the result
     * to the list view.
     */
    private void LoadData() {
        showWaitDialog("", false, null);
        String url = "https://app.sample.example/apis/common/get-department-list";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                // When the code is anything other than "200", the dialog is already dismissed and
                // no message is shown.
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    try {
                        mdatas = JSON.parseArray(JSONObject.parseObject(response).getString("result"), AddFzrEntity.class);

                        // drop members who are already in charge
                        for (int j = 0; j < mListHava.size(); j++) {
                            // Removing at index i shifts later members left, so i is decremented
                            // to recheck that slot. For example, in [A,B,C] removing B at i=1
                            // moves C to index 1, and i-- followed by i++ tests index 1 again.
                            // Duplicates of the same user are therefore all removed.
                            for (int i = 0; i < mdatas.size(); i++) {
                                if (mListHava.get(j).getUser_id().equals(mdatas.get(i).getUser_id())) {
                                    mdatas.remove(i);
                                    i--;
                                }
                            }
                        }

                        // An empty result, including one where every member was excluded, shows
                        // the empty layout instead of the list.
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            adapter = new AddFzrAdapter(context, mdatas);
                            lv.setAdapter(adapter);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        final int position, long id) {
                                    if ("1".equals(flag)) {
                                        // With flag "1" the chosen member goes to addClentFzr;
                                        // with any other value, including null, it goes to
                                        // addClueFzr.
                                        addClentFzr(adapter.getItem(position).getUser_id());
                                    } else {
                                        addClueFzr(adapter.getItem(position).getUser_id());
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Transfer mode: same request as LoadData, but only the current userID is excluded. A click
     * always goes to assignClent.
     */
    private void LoadData1() {
        showWaitDialog("", false, null);
        String url = "https://app.sample.example/apis/common/get-department-list";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    try {
                        mdatas = JSON.parseArray(JSONObject.parseObject(response).getString("result"), AddFzrEntity.class);

                        // drop the current user from the transfer targets
                        for (int i = 0; i < mdatas.size(); i++) {
                            // Comparing from userID means a null userID extra would throw here,
                            // and the catch below would absorb it.
                            if (userID.equals(mdatas.get(i).getUser_id())) {
                                mdatas.remove(i);
                                i--;
                            }
                        }

                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            adapter = new AddFzrAdapter(context, mdatas);
                            lv.setAdapter(adapter);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        final int position, long id) {
                                    assignClent(adapter.getItem(position).getUser_id());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the search hint, caches the input method service for hideSoftKeyboard, and wires
     * filtering and the clear button.
     */
    private void initEdittext() {
        query.setHint("搜索");
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        query.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (adapter != null) {
                    // Filtering runs through the adapter's own Filter, so what the list shows can
                    // differ from mdatas while a query is active.
                    adapter.getFilter().filter(s);
                }
                // The clear button appears only while there is text. INVISIBLE keeps its layout
                // space, so the row does not shift.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which resets the
                // filter and hides this button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        // Skips the call when the window's soft input mode is the hidden state. Otherwise it needs
        // a focused view, because the window token comes from it.
        if (getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Adds the chosen member as a follower of the clue clueID, sent as "follow_user_id" in a GET
     * request.
     */
    private void addClueFzr(final String id) {
        showWaitDialog("", false, null);
        String url = "http://app.sample.example/apis/crm/leads/add-charge";
        Map<String, String> params = new HashMap<>();
        params.put("id", clueID);
        params.put("user_id", userID);
        params.put("company_id", sp.getCompany_id());
        params.put("follow_user_id", id);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // Parsing inside try means a malformed or non-JSON response lands in the
                    // catch, which shows the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // The posted string is the only result signal; no data is returned to the
                        // caller, and the activity closes right after.
                        EventBus.getDefault().post("addClueFzr");
                        finish();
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

    /**
     * Used in add mode when flag is "1". It sends clueID as "custorm_id" and the chosen member as
     * "apply_user_id".
     */
    private void addClentFzr(final String id) {
        showWaitDialog("", false, null);
        String url = "http://app.sample.example/apis/crm/customer/assign-custorm";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userID);
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", clueID);
        params.put("apply_user_id", id);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // Each action posts a different event string, so subscribers can tell
                        // which action succeeded.
                        EventBus.getDefault().post("addClentFzr");
                        finish();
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

    /**
     * Transfers the customer custorm_id from userID to the chosen member, passed as "transfer_id".
     */
    private void assignClent(final String transfer_id) {
        showWaitDialog("", false, null);
        String url = "http://app.sample.example/apis/crm/customer/transfer-custorm";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userID);
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", custorm_id);
        params.put("transfer_id", transfer_id);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // On success the activity closes. On failure it stays open, so the user
                        // can pick another member.
                        EventBus.getDefault().post("assignClent");
                        finish();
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

    /**
     * The back area simply closes the screen without posting any event.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
