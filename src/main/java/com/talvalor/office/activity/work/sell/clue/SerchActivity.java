/*
 * Lets the user search sales leads by name or phone and opens the chosen lead's details. Typing
 * toggles a clear button. The keyboard's search action calls serchList, which sends the query with
 * the saved user and company ids and fills either the list or an empty view from the JSON reply.
 * Tapping a row starts ClueDetailsActivity with that row's id, and the cancel area closes the
 * screen. ButterKnife.bind in onCreate must come before initEdittext, which attaches listeners to
 * the bound views.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.talvalor.office.adapter.ClueAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueEntity;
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

public class SerchActivity extends BaseActivity {
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Preferences holder that supplies the user and company ids sent with each search.
     */
    private SharedPutils sp;
    /**
     * Set in initEdittext before any listener that calls hideSoftKeyboard can fire.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serch_activity);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        initEdittext();
    }

    private void initEdittext() {
        inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text. INVISIBLE keeps its layout
                // space, so the field does not shift.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 编辑框的回车监听
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // A blank or all-space query sends nothing, but the action is still
                        // consumed, so the keyboard stays open.
                        if (StringUtils.notBlank(query.getText().toString().trim())) {
                            serchList();
                            hideSoftKeyboard();
                        }
                        return true;

                    default:
                        // Other IME actions are not handled here and fall through to the default
                        // behavior.
                        return false;
                }
            }
        });
        /**
         * 清空编辑框
         */
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which hides this button
                // again.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void serchList() {
        Map<String, String> map = new HashMap<String, String>();
        // The search is scoped to the saved user and company, and is_pool is always sent as 1.
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("name_tel", query.getText().toString().trim());
        map.put("is_pool", "1");
        ((GetBuilder) OkHttpUtils.get().url("https://app.crm-host.example/apis/crm/leadslist/search-by-name-tel")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure only shows the network-error toast. The list keeps whatever
                // the last successful search put there.
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    String errorCode;
                    String errorMessage;
                    Log.i("ccc", response);
                    // A reply without a code makes the equals call below throw, which lands in the
                    // catch and shows the server-error toast.
                    errorCode = JSONObject.parseObject(response).getString("code");// 错误码
                    errorMessage = JSONObject.parseObject(response).getString("message");// 错误信息
                    if (errorCode.equals("200")) {
                        // result is parsed as an array of ResultBean. The list is held final so
                        // that the row listener can index into it.
                        final List<ClueEntity.ResultBean> data = JSON.parseArray(JSONObject.parseObject(response).getString("result"), ClueEntity.ResultBean.class);
                        // For example, three hits show the list with three rows and hide the empty
                        // view, while zero hits do the reverse.
                        if (data.size() > 0) {
                            lv.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            // Each successful search replaces both the adapter and the listener,
                            // so positions always refer to the latest result list.
                            lv.setAdapter(new ClueAdapter(context, data));
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(context, ClueDetailsActivity.class);
                                    // position indexes the same list the adapter was built from,
                                    // so row n opens the lead stored at data[n].
                                    intent.putExtra("clueID", data.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            lv.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showToast(context, errorMessage, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel:
                // Cancel closes the search screen.
                finish();
                break;
        }
    }

    /**
     * 隐藏输入键盘
     */
    private void hideSoftKeyboard() {
        // Hiding is skipped when the window's soft input mode equals the hidden state. Otherwise
        // it needs a focused view, whose window token tells the input method which window to act
        // on.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // 如果软键盘已经显示，则隐藏
            if (getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS leaves up a keyboard that was shown with SHOW_FORCED.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
