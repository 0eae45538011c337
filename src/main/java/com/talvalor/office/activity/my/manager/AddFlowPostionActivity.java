/*
 * Lets the user pick one approver from the company address book and send that choice to the
 * approval-node service. onCreate reads the node and the current approver from the intent, posts a
 * request for the address list, and fills a single-select list from the response. Each row click
 * updates the shared position-to-checked map and approval_user_id. Typing in the search box hands
 * the text to the adapter's name filter. The right-hand button either modifies an existing node
 * position when flag is "1" or adds a new one. On success it posts "person_fresh" on EventBus and
 * closes.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddFlowPostionActivity extends BaseActivity {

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

    /**
     * Backing list shared by the adapter. Positions in this list are the keys used in state.
     */
    private List<Contactfg1Entity> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    private String mCompany_id;
    private String mUserID;

    /**
     * Checked flag for each row position of mList. The row click handler keeps at most one entry
     * true.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

    /**
     * Holds the currently selected entity, so it has either zero or one element after any row
     * click.
     */
    List IDs = new ArrayList();

    /**
     * Intent extras. getStringExtra gives null when an extra is absent, so these defaults are
     * overwritten with null in that case.
     */
    String node_name_id = "";
    String approval_user_id = "";
    String node_id = "";
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_postion_permission);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        node_name_id = getIntent().getStringExtra("node_name_id");
        node_id = getIntent().getStringExtra("node_id");
        approval_user_id = getIntent().getStringExtra("user_id");
        flag = getIntent().getStringExtra("flag");
        // initEdittext must run before any hideSoftKeyboard call because it is what assigns
        // inputMethodManager.
        initView();
        initEdittext();
        // loadData only posts the request, and the list is filled later in its callback, so
        // initData sees whatever mList holds at this point.
        loadData();
        initData();
    }

    private void initView() {

        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        mTvTitle.setText("添加审批人");
    }

    /**
     * In modify mode (flag "1"), marks the rows whose user id matches the approver passed in, then
     * attaches the adapter.
     */
    private void initData() {
        if ("1".equals(flag)) {
            for (int i = 0; i < mList.size(); i++) {
                if (approval_user_id.equals(mList.get(i).getUser_id())) {
                    state.put(i, true);
                }
            }
            mLv.setAdapter(mAdapter);
        }
    }

    /**
     * Sets up the search box. Each text change is sent to a fresh filter from the adapter, and the
     * clear button is shown only while there is text.
     */
    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // onCreate calls this after ButterKnife.bind, so this listener replaces the one the binder
        // put on search_clear. Clear taps therefore empty the box and hide the keyboard instead of
        // reaching onClick.
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter is created only in loadData's success callback, so text typed before
                // the list arrives is not filtered.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Fetches the address list for the stored user and company, showing a wait dialog that both
     * callbacks dismiss.
     */
    private void loadData() {


        showWaitDialog("", false, null);
        Map<String, String> parasms = new HashMap<>();

        parasms.put("user_id", mUserID);
        parasms.put("company_id", mCompany_id);
        OkHttpUtils
                .post()
                .url("https://app.oa-service.example/apis/address-book/address-list01")
                .params(parasms)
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
                            // The response is parsed again in each branch. Any parse or type
                            // failure lands in the catch and shows the server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // flatten the nested result arrays into one array
                                String result = JSONObject.parseObject(response).getString("result");
                                // Strips every bracket and wraps the remainder in a single pair.
                                // For example, [[{a}],[{b}]] becomes {a},{b} and then [{a},{b}],
                                // which parses as one list of entities.
                                result = result.replace("[", "");
                                result = result.replace("]", "");

                                result = "[" + result + "]";
                                List<Contactfg1Entity> mData = JSON.parseArray(result, Contactfg1Entity.class);
                                // Appends to mList instead of replacing it, so a second successful
                                // load would add duplicate rows.
                                mList.addAll(mData);
                                // Building the adapter resets every state entry to false through
                                // inteDate.
                                mAdapter = new MyAdapter(context, mList);
                                mLv.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * search_clear has no case here, so a click routed to this method from that view does nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // flag "1" means an existing node is being changed. Any other value, including
                // null, adds a new position.
                if ("1".equals(flag)) {
                    changeApprovalPer();
                } else {
                    // Rejects an empty string, null, or the literal text "null" as no selection.
                    // The empty-string test comes first and is null-safe, so the order does not
                    // throw.
                    if ("".equals(approval_user_id) || approval_user_id == null || "null".equals(approval_user_id)) {
                        Toast.makeText(context, "请选择审批人", Toast.LENGTH_SHORT).show();
                    } else {
                        submit();
                    }
                }
                break;
        }
    }

    /**
     * Adds the selected user as the approver for node_name_id. The success path mirrors
     * changeApprovalPer.
     */
    private void submit() {
        showWaitDialog("", false, null);
        Map<String, String> parasms = new HashMap<>();

        parasms.put("user_id", mUserID);
        parasms.put("company_id", mCompany_id);
        parasms.put("node_name_id", node_name_id);
        parasms.put("node_user_id", approval_user_id);
        OkHttpUtils
                .post()
                .url("http://app.oa-service.example/apis/examination-node/add-node-position")
                .params(parasms)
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
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Listeners keyed on this string refresh their approver data
                                // before the activity closes.
                                EventBus.getDefault().post("person_fresh");
                                finish();
                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Changes the approver of an existing node, which is identified by node_id instead of
     * node_name_id.
     */
    private void changeApprovalPer() {
        showWaitDialog("", false, null);
        Map<String, String> parasms = new HashMap<>();

        parasms.put("user_id", mUserID);
        parasms.put("company_id", mCompany_id);
        parasms.put("node_id", node_id);
        parasms.put("node_user_id", approval_user_id);
        OkHttpUtils
                .post()
                .url("http://app.oa-service.example/apis/examination-node/modify-node-position")
                .params(parasms)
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
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("person_fresh");
                                finish();
                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Assigned in initEdittext. It stays null until that has run.
     */
    private InputMethodManager inputMethodManager;

    private void hideSoftKeyboard() {
        // Hides the keyboard only when the window is not already set to start with it hidden and
        // some view has focus to supply a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Matches entities whose name contains the typed text, ignoring case. For example, "LI"
     * matches "Alice" because "alice" contains "li".
     */
    class PersonFilter extends Filter {
        private List<Contactfg1Entity> original;

        public PersonFilter(List<Contactfg1Entity> origin) {
            this.original = origin;
        }

        @Override
        protected FilterResults performFiltering(CharSequence text) {

            FilterResults results = new FilterResults();
            // Empty or null text yields the whole original list and its size.
            if (text == null || text.length() == 0) {
                results.values = original;
                results.count = original.size();
            }
            else {
                List<Contactfg1Entity> selectList = new ArrayList<>();
                for (Contactfg1Entity finishContactfg1chedule : original){
                    String filterableString = finishContactfg1chedule.getName();
                    if (filterableString.toLowerCase().contains(
                            text.toString().toLowerCase())) {
                        selectList.add(finishContactfg1chedule);
                    }
                }
                results.values = selectList;
                results.count = selectList.size();
            }

            return results;
        }

        /**
         * Receives the filter's output on the UI thread. Nothing here writes the results back to
         * the adapter or the list view.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }
    }

    /**
     * Renders mList rows with a name, an avatar, a department header and a checkbox driven by the
     * shared state map.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {

        List<Contactfg1Entity> mList;
        Context mContext;

        MyAdapter(Context context, List<Contactfg1Entity> list) {
            super();
            this.mList = list;
            this.mContext = context;
            // Runs during construction, so each new adapter starts with every row unchecked and no
            // selected entity.
            inteDate();
        }

        private void inteDate() {

            for (int i = 0; i < mList.size(); i++) {
                state.put(i, false);
            }
            if (IDs.size() > 0) {
                IDs.clear();
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, which matches the keys of state.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            vh_schedule vh = null;
            final Contactfg1Entity item = mList.get(position);
            // Inflates and caches child views only for a new row. Recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_pos_person, null);
                vh = new vh_schedule();
                vh.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                vh.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                vh.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                vh.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(vh);


            }
            else {
                vh = (vh_schedule) convertView.getTag();
            }
            vh.tv_name.setText(item.getName());

            // The avatar URL is the service host plus the entity's head_pic path. The same default
            // circle image is shown while loading and on failure, and the loaded image is cropped
            // by CircleTransform.
            Picasso.with(context)
                    .load("http://app.oa-service.example/" + item.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(vh.img_head);

            vh.tv_dept.setText(item.getDepartmentame());
            final String dep = item.getDepartmentame();


            // Shows the department label only where the department changes. For example, with
            // departments A, A, B, rows 0 and 2 show it and row 1 hides it.
            if (position == 0) {
                vh.tv_dept.setVisibility(View.VISIBLE);
            }
            else if (!TextUtils.isEmpty(mList.get(position - 1).getDepartmentame())) {
                if (mList.get(position - 1).getDepartmentame().equals(dep)) {
                    vh.tv_dept.setVisibility(View.GONE);
                }
                else {
                    vh.tv_dept.setVisibility(View.VISIBLE);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads this row's current flag before all flags are reset. Clicking the
                    // checked row unchecks it, and clicking any other row checks that row alone.
                    boolean isChecked = !state.get(position);              //如果是true，则状态要变false

                    // Resets every row so that at most one stays checked.
                    for (Integer key : state.keySet()) {
                        state.put(key, false);
                    }

                    state.put(position, isChecked);
                    // Redraws every visible row so the previously checked box turns off.
                    mAdapter.notifyDataSetChanged();

                    //点击生成列表
                    if (IDs.size() > 0) {
                        IDs.clear();
                    }
                    if (isChecked) {
                        IDs.add(mList.get(position));
                    }
                    // Cleared when the click unchecks the row, so no unchecked user is submitted.
                    approval_user_id = isChecked ? item.getUser_id() : "";
                }
            });

            // state.get unboxes the stored Boolean, so each position shown must already have an
            // entry, which inteDate puts for every index of mList.
            vh.cb.setChecked(state.get(position));
            return convertView;
        }

        @Override
        public Filter getFilter() {

            // Builds a new filter over the adapter's current list on each call, so every keystroke
            // filters the full list.
            return new PersonFilter(mList);
        }
    }

    /**
     * View holder stored in each row's tag. tv_pos is looked up but never filled.
     */
    private class vh_schedule {
        TextView tv_dept;
        TextView tv_name;
        TextView tv_pos;
        ImageView img_head;
        CheckBox cb;
    }
}
