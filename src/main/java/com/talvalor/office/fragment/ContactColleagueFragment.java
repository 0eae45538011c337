/*
 * Loads the company's colleague list from the address-book endpoint and shows it in a RecyclerView
 * with section headers, a text filter and a clear button. Administrators can also remove an
 * employee from it. onCreateView binds the views, registers on EventBus and starts LoadData. A
 * successful load replaces mdatas, the adapter and sectionDecoration, and wires the click handlers
 * and search box. An admin long press runs getState, then a confirmation dialog, then
 * removeCompany. A "set" event on the bus removes the old decoration and reloads.
 */
package com.talvalor.office.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.activity.contact.RemoveSuccessActivity;
import com.talvalor.office.adapter.Contact1Adapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.SectionDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通讯录--同事
 */

public class ContactColleagueFragment extends BaseFragment {
    /**
     * Replaced as a whole on each successful load; the same list is handed to both the decoration
     * and the adapter.
     */
    private List<Contactfg1Entity> mdatas=new ArrayList<>();
    /**
     * Null until the first successful load, which is why the search watcher is only attached from
     * the load callback.
     */
    private Contact1Adapter adapter;
    /**
     * Kept as a field so a reload can remove the previous decoration before adding a new one.
     */
    private SectionDecoration sectionDecoration;

    @Bind(R.id.query)
    AutoCompleteTextView query;

    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * Supplies the user id, company id and admin flag sent with every request, so it must be set
     * before LoadData runs.
     */
    private SharedPutils sp;
    private View view;
    /**
     * Assigned in initEdittext; hideSoftKeyboard is only reached from the clear button registered
     * in that same method, so it is set by then.
     */
    private InputMethodManager inputMethodManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_fg1, container, false);
        // Views must be bound before LoadData, because its callback touches rv.
        ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        sp= SharedPutils.getPreferences(context);
        LoadData();
        return view;
    }

    private void initEdittext() {
        query.setHint("搜索同事名称");
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke refilters the adapter's list, including when the text becomes
                // empty.
                adapter.getFilter().filter(charSequence);
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the field
                // does not shift while typing.
                if(charSequence.length() > 0){
                    searchClear.setVisibility(View.VISIBLE);
                }else{
                    searchClear.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty sequence, which both resets
                // the filter and hides this button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }
    //隐藏键盘
    private void hideSoftKeyboard() {
        // Skips the call when the window is already set to a hidden soft-input state, and needs a
        // focused view to get a window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Receives every String posted on the default bus; only the exact text "set" triggers a
     * reload.
     */
    @Subscribe
    public void getdata(String message){
        if(message.equals("set")){
            if (sectionDecoration != null) {
                // Without this removal each reload would stack one more decoration on the
                // RecyclerView.
                rv.removeItemDecoration(sectionDecoration);
            }
            LoadData();
        }
    }
    private void LoadData() {
        // Non-cancelable wait dialog; both the error and the response callbacks dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());

        OkHttpUtils.post()
                .url("https://app.office.example/apis/address-book/address-list01")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        JSONObject result;
                        try {
                            // An unparseable body just returns, leaving the current list and
                            // adapter on screen.
                            result = JSONObject.parseObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        String code = result == null ? null : result.getString("code");
                        // Any code other than "200", or a missing code, is ignored without a
                        // message.
                        if ("200".equals(code)) {
                            try {
                                String company = JSONObject.parseObject(response).getString("result");
                                // Removing every '[' and ']' and wrapping once flattens nested
                                // arrays into one, e.g. "[[{a},{b}],[{c}]]" becomes "{a},{b},{c}"
                                // and then "[{a},{b},{c}]".
                                String company1 = company.replace("[", "");
                                String company2 = company1.replace("]", "");
                                String jSONObject = "[" + company2 + "]";
                                mdatas = JSON.parseArray(jSONObject, Contactfg1Entity.class);
                                // A fresh layout manager is installed on every load, along with
                                // the new decoration and adapter below.
                                rv .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                                sectionDecoration = new SectionDecoration(context, mdatas);
                                rv.addItemDecoration(sectionDecoration);
                                adapter = new Contact1Adapter(context, mdatas);
                                // The adapter gets the same decoration instance that was just
                                // added to rv.
                                adapter.setSectionDecoration(sectionDecoration);
                                rv.setAdapter(adapter);
                                adapter.setOnItemClickLitener(new Contact1Adapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(context, ContactInfoDetailsActivity.class);
                                        // The position is looked up in the adapter's own list
                                        // rather than in mdatas; if that list is null the activity
                                        // starts without an "id" extra.
                                        if (adapter.getMdatas() != null) {
                                            intent.putExtra("id", adapter.getMdatas().get(position).getUser_id());
                                        }
                                        startActivity(intent);
                                    }
                                    @Override
                                    public void onItemLongClick(View view, int position) {
                                        // Only a stored admin flag of "1" allows removal; other
                                        // users' long presses do nothing.
                                        if ("1".equals(sp.getIs_admin())) {
                                            //1 为管理员删除员工
                                            getState(adapter.getMdatas().get(position).getUser_id());
                                        }
                                    }

                                });

                                initEdittext();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
    }
    /**
     * Asks the server how removal of this user stands and turns the answer into a confirmation
     * dialog: "200" gives the plain confirmation, "500" warns that the resignation process is
     * unfinished, and any other code shows the server's message. Each of these paths still offers
     * the confirm button.
     */
    private void getState(final String user_id) {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", sp.getUserID());
        map.put("user_id", user_id);
        map.put("company_id",sp.getCompany_id());

        OkHttpUtils.get()
                .url("https://app.office.example/apis/common/ti-ren")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A missing code makes code.equals throw; the catch below swallows it
                            // and no dialog appears.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = null;
                            if (code.equals("200")) {
                                message="确认要移除该员工吗?";
                            } else if (code.equals("500")) {
                                message="该员工离职申请流程未完成，是否继续移除员工?";
                            } else {
                                message = JSONObject.parseObject(response).getString("message");

                            }
                            showAlertDialog("", message,
                                    new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                                        @Override
                                        public void onButtonClicked(Dialog dialog, int which, Object data) {
                                            dialog.dismiss();
                                            // Index 1 is the second label, "确定", so only that
                                            // button proceeds to removeCompany.
                                            if (which == 1) {
                                                removeCompany(user_id);
                                            }
                                        }

                                        @Override
                                        public void onCancelDialog(Dialog dialog, Object data) {
                                            dialog.dismiss();
                                        }
                                    }, true, true, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    //删除员工
    private void removeCompany(String user_id) {
        // Shown before the request and dismissed in both callbacks.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", sp.getUserID());
        map.put("user_id", user_id);
        map.put("company_id",sp.getCompany_id());

        OkHttpUtils.get()
                .url("https://app.office.example/apis/common/sure-ti-ren")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On success the list here is not reloaded by this method; any other
                            // code shows the server's message as a toast.
                            if (code.equals("200")) {
                                startActivity(new Intent(context,RemoveSuccessActivity.class));
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views injected in onCreateView.
        ButterKnife.unbind(this);
        // Unregistering here pairs with the registration in onCreateView, so each created view
        // registers exactly once.
        EventBus.getDefault().unregister(this);
    }

}
