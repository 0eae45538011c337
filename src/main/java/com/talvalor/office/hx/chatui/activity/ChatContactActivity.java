/*
 * Lets the user pick a contact to chat with. On creation it posts the user and company ids from
 * preferences to the address-book endpoint. It then flattens the returned groups into one list and
 * shows that list in a RecyclerView with section headers. Typing in the search field filters the
 * adapter once it exists. Tapping a contact opens a single chat, unless chat is not logged in or
 * the contact's mobile number matches the user's own.
 */
package com.talvalor.office.hx.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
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
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.SectionDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatContactActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * The response replaces this list, and the item-click handler looks up the tapped contact in
     * it by position.
     */
    private List<Contactfg1Entity> mdatas = new ArrayList<>();
    private Contact1Adapter adapter;
    private InputMethodManager inputMethodManager;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_chatcontact);
        ButterKnife.bind(this);
        tvTitle.setText("选择联系人");
        initEdittext();
        // Preferences must be loaded before LoadData, because the request parameters are read from
        // them.
        sp = SharedPutils.getPreferences(context);
        LoadData();
    }

    private void initEdittext() {
        query.setHint("搜索");
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter only exists once the contact list has loaded
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // INVISIBLE, unlike GONE, keeps the clear button's space in the layout while it is
                // hidden.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter and hides this button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        // The keyboard is only hidden when a focused view exists, because hiding it needs that
        // view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void LoadData() {
        // Both callbacks dismiss this dialog first, so it closes whether the request fails or
        // succeeds.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.post().url("https://app.workspace.example/apis/address-book/address-list01")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                // Any code other than "200" shows no message and leaves the list empty.
                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    try {
                        String result = JSONObject.parseObject(response).getString("result");
                        // flatten the nested groups into a single array
                        result = result.replace("[", "").replace("]", "");
                        // For example, a result of [[{a},{b}],[{c}]] has all its brackets stripped
                        // to {a},{b},{c} and is wrapped again as [{a},{b},{c}].
                        String jsonArray = "[" + result + "]";
                        mdatas = JSON.parseArray(jsonArray, Contactfg1Entity.class);
                        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        // The section decoration receives the same list as the adapter, so its
                        // headers can line up with the adapter's positions.
                        rv.addItemDecoration(new SectionDecoration(context, mdatas));
                        adapter = new Contact1Adapter(context, mdatas);
                        rv.setAdapter(adapter);
                        adapter.setOnItemClickLitener(new Contact1Adapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The login check comes first, so no chat is opened while the chat
                                // connection is down.
                                if (HXSDKHelper.getInstance().isLogined()) {
                                    String phone = sp.getPhone();
                                    // The stored phone number is compared with the contact's
                                    // mobile number to block chatting with oneself.
                                    if (phone.equals(mdatas.get(position).getMobile())) {
                                        Toast.makeText(context, "不能和自己聊天", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // it is single chat
                                        Intent intent = new Intent(context, ChatActivity.class);
                                        // The contact's mobile number is passed as the chat
                                        // userId, and its user_id is passed separately as getId.
                                        intent.putExtra("userId", mdatas.get(position).getMobile());
                                        intent.putExtra("getId", mdatas.get(position).getUser_id());
                                        startActivity(intent);
                                    }
                                } else {
                                    Toast.makeText(context, "聊天断开连接，请重新登录", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                    } catch (Exception e) {
                        // A parse failure is only printed, and the screen keeps an empty list.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        // The back row only closes this screen.
        finish();
    }
}
