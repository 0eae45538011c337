/*
 * Lets the user pick people from the company address list and submit them either as administrators
 * (type "1") or as added candidates (type "5" or "7"). onCreate reads the user and company ids
 * from preferences and the type and preset IDs from the intent, then wires the views and the
 * search box and loads the list. Loaded contacts fill mList and a new adapter, and tapping a row
 * toggles its checkbox and adds or removes that contact's user id in users. The right-hand button
 * joins users with commas and posts them to an endpoint chosen by type; on success it broadcasts
 * "person_fresh" and closes.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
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
import com.talvalor.office.adapter.AddPermissionsPostionAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 1  管理员设置
 * 5,7 添加人选
 */
public class AddPermissionsPostionActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.query)
    AutoCompleteTextView mQuery;
    @Bind(R.id.search_clear)
    ImageButton mSearchClear;
    @Bind(R.id.lv)
    ListView mLv;
    private String mUserID;
    private String mCompany_id;
    /**
     * Intent extra "type": "1" means admin setup and "5" or "7" the candidate flow; it picks both
     * the title and the submit endpoint and parameters.
     */
    private String mType;
    /**
     * Ids passed in by the caller; when non-null they go to the adapter through setSampleList once
     * the list has loaded.
     */
    private ArrayList<String> mIDs;
    /**
     * Same list object handed to the adapter, so the click handler's position lookups read the
     * rows the adapter was built from.
     */
    private List<Contactfg1Entity> mList = new ArrayList<>();
    /**
     * User ids ticked on this screen, in tap order; remove(Object) drops only the first matching
     * id.
     */
    private List<String> users = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    private AddPermissionsPostionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_postion_permission);
        ButterKnife.bind(this);

        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mType = getIntent().getStringExtra("type");
        mIDs = getIntent().getStringArrayListExtra("IDs");

        // initView and initEdittext run before loadData so the listeners are in place when the
        // adapter arrives, and the ids read above must already be set because loadData sends them.
        initView();
        initEdittext();
        loadData();
    }

    private void initView() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        if ("1".equals(mType)) {
            mTvTitle.setText("管理员设置");
        } else if ("5".equals(mType)|| "7".equals(mType)){
            mTvTitle.setText("添加人选");
        }
        // Each tap flips the row's checkbox, stores the new state in the adapter's
        // position-to-checked map, and syncs users to match.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Contactfg1Entity contact = mList.get(position);
                // The cast relies on each row view carrying the adapter's ViewHolder as its tag.
                AddPermissionsPostionAdapter.ViewHolder holder = (AddPermissionsPostionAdapter.ViewHolder) arg1.getTag();
                holder.cb.toggle(); // 在每次获取点击的item时改变checkbox的状态
                AddPermissionsPostionAdapter.getIsSelected().put(position, holder.cb.isChecked()); // 同时修改map的值保存状态


                // Branches on the state just produced by toggle; e.g. an unchecked row becomes
                // checked, so its user_id is appended to users.
                if (!holder.cb.isChecked()) {
                    holder.cb.setChecked(false);
                    users.remove(contact.getUser_id());
                } else {
                    holder.cb.setChecked(true);
                    users.add(contact.getUser_id());
                }
                // Redraws the rows so they reflect the updated checked map.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the list has loaded
                if (mAdapter != null) {
                    // Each keystroke re-filters the adapter with the full current text.
                    mAdapter.getFilter().filter(s);
                }
                // The clear button shows only while there is text, and is hidden again when the
                // box is emptied.
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the address list for this user and company, with a wait dialog that each callback
     * dismisses first.
     */
    private void loadData() {
        showWaitDialog("", false, null);
        String url = "https://app.backend.example/apis/address-book/address-list01";
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        OkHttpUtils
                .post()
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        Toast.makeText(context, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            JSONObject obj = JSONObject.parseObject(response);
                            String resultCode= obj.getString("code");
                            // Only a code equal to the SUCCESS_CODE string resource builds the
                            // list; any other code shows the server's message instead.
                            if(getString(R.string.SUCCESS_CODE).equals(resultCode)) {
                                // Every square bracket is stripped from the result text and one
                                // outer pair re-added, flattening nested arrays; e.g.
                                // [[{a},{b}],[{c}]] becomes [{a},{b},{c}].
                                String resultString = JSONObject.parseObject(response).getString("result").replace("[", "").replace("]", "");
                                String finalString = "[" + resultString + "]";
                                List<Contactfg1Entity> list = JSON.parseArray(finalString, Contactfg1Entity.class);
                                // Appends to mList rather than replacing it, so each call adds
                                // rows.
                                mList.addAll(list);
                                mAdapter = new AddPermissionsPostionAdapter(context, mList);
                                if (mIDs != null) {
                                    mAdapter.setSampleList(mIDs);
                                }
                                mLv.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                String message = obj.getString("message");
                                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right,R.id.search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Joins the ids with commas, e.g. ["12","40","7"] gives "12,40,7"; with nothing
                // ticked a toast shows and no request is sent.
                if(users.size()>0){
                    String users_s = users.get(0);
                    for (int i=1;i<users.size();i++){
                        String id = users.get(i);
                        users_s=users_s+","+id;
                    }
                    submit(users_s);
                }else{
                    Toast.makeText(context, "请添加岗位", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Posts the comma-joined ids to the endpoint for the current type and closes the screen on
     * success.
     */
    private void submit(String user) {
        showWaitDialog("", false, null);
        String url = "";
        Map<String, String> map = new HashMap<>();
        // Types 5 and 7 send the caller's ids, the picked ids as examine_user_id, and the type
        // itself; type 1 sends only the picked ids as userid.
        if("5".equals(mType)||"7".equals(mType)){
            url = "http://app.backend.example/apis/examine/add-position01";
            map.put("user_id", mUserID);
            map.put("company_id", mCompany_id);
            map.put("examine_user_id", user);
            map.put("type", mType);
        }else if("1".equals(mType)){
            url = "http://app.backend.example/apis/common/assign-admin";
            map.put("userid", user);
        }

        OkHttpUtils
                .post()
                .url(url)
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
                            JSONObject obj = JSONObject.parseObject(response);
                            String resultCode= obj.getString("code");
                            if(getString(R.string.SUCCESS_CODE).equals(resultCode)) {
                                // Posts the plain string "person_fresh" on the default EventBus so
                                // subscribers elsewhere can reload, then leaves this screen.
                                EventBus.getDefault().post("person_fresh");
                                finish();
                            }else{
                                String message = obj.getString("message");
                                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Hides the keyboard through the focused view's window token, only when the window's soft
     * input mode is not SOFT_INPUT_STATE_HIDDEN and some view has focus.
     */
    private void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
