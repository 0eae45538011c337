/*
 * Lets the user pick company contacts as members of a new or existing chat group and returns the
 * chosen user IDs to the caller. initView reads the group ID and current members from the
 * launching intent. LoadData then fetches the contact list and builds addResult, a map from
 * user_id to checked state that both the row checkboxes and the final result read. A filterable
 * RecyclerView adapter shows the contacts, the search box narrows them by name, and the select-all
 * row checks or clears every contact. Pressing save puts the comma-joined IDs under the
 * "newmembers" extra and finishes with RESULT_OK.
 */
package com.talvalor.office.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talvalor.office.chat.entity.GroupUser;
import com.talvalor.office.chat.view.SelectGroupDecoration;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 增加群成员
 */
public class SelectGroupActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.cb_check)
    CheckBox cbCheck;
    @Bind(R.id.ll_cb_qx)
    LinearLayout llCbQx;
    @Bind(R.id.rv)
    RecyclerView rv;
    private SelectGroupAdapter adapter;
    /**
     * True when the intent carried no groupId extra; in that case no existing member list is read.
     */
    protected boolean isCreatingNewGroup;
    private InputMethodManager inputMethodManager;
    private SharedPutils sp;
    /**
     * Full contact list from the server; the adapter keeps its own reference that filtering
     * replaces, so this one stays unfiltered for select-all and for building the result.
     */
    private List<Contactfg1Entity> mdatas = new ArrayList<Contactfg1Entity>();
    private String groupId;
    /**
     * Members already in the group, from the "list" extra; tapping their row never unchecks them.
     * Never null after initView.
     */
    private List<GroupUser> exitingMembers;
    /**
     * Checked state by adapter position, refilled with false for every row when the adapter is
     * constructed; onBindViewHolder reads it first but then overwrites the checkbox from
     * addResult.
     */
    private HashMap<Integer, Boolean> isSelected;
    /**
     * Checked state by user_id, which survives filtering because it does not depend on row
     * position; save reads it to decide which contacts are returned.
     */
    HashMap<String, Boolean> addResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_selectgroups);
        // Binding must come before initView, which writes to the bound title and save views.
        ButterKnife.bind(this);
        addResult = new HashMap<String, Boolean>();
        initView();
        initEdittext();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("选择群成员");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        groupId = getIntent().getStringExtra("groupId");
        if (groupId == null) {
            isCreatingNewGroup = true;
        } else {
            exitingMembers = getIntent().getParcelableArrayListExtra("list");
        }
        // An absent "list" extra also lands here; keeping the list non-null lets contains and size
        // run without null checks.
        if (exitingMembers == null) {
            exitingMembers = new ArrayList<GroupUser>();
        }
        LoadData();
    }

    private void LoadData() {
        // The wait dialog is dismissed in both callbacks, so it closes on success, on a non-200
        // code and on network failure.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.post().url("https://api.host.example/apis/address-book/address-list01").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                JSONObject json = JSONObject.parseObject(response);
                // Any code other than "200" leaves the screen with no adapter and no message.
                if (json.getString("code").equals("200")) {
                    try {
                        // Strips every square bracket and wraps the rest in one pair, merging
                        // nested arrays into one flat array: [[{a},{b}],[{c}]] becomes
                        // [{a},{b},{c}] before parsing.
                        String result = json.getString("result").replace("[", "").replace("]", "");
                        String jsonstrs = "[" + result + "]";
                        mdatas = JSON.parseArray(jsonstrs, Contactfg1Entity.class);
                        // Every fetched contact gets an entry, true for current members and false
                        // otherwise, so the addResult lookups in onBindViewHolder find a value for
                        // each row.
                        for (Contactfg1Entity e : mdatas) {
                            if (contains(exitingMembers, e.getUser_id())) {
                                addResult.put(e.getUser_id(), true);
                            } else {
                                addResult.put(e.getUser_id(), false);
                            }
                        }
                        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        //添加分割线
                        rv.addItemDecoration(new SelectGroupDecoration(context, mdatas));
                        adapter = new SelectGroupAdapter(context,mdatas);
                        rv.setAdapter(adapter);
                        // Equal counts, for example 5 members and 5 contacts, are taken to mean
                        // everyone is already in the group, so select-all is shown checked and
                        // both the checkbox and its row stop taking clicks.
                        if (exitingMembers.size() == mdatas.size()) {
                            cbCheck.setChecked(true);
                            cbCheck.setClickable(false);
                            llCbQx.setClickable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initEdittext() {
        query.setHint("搜索");
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text can be typed before the load finishes, when no adapter exists yet.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher with empty text, which restores the full list and
                // hides this button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        // Hides the keyboard only when a view has focus, since it is dismissed through that view's
        // window token.
        if (SelectGroupActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (SelectGroupActivity.this.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        SelectGroupActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The adapter's mdatas shadows the activity's field and points at whatever list the last
     * filter published, so positions here are positions in the visible, possibly filtered list.
     */
    class SelectGroupAdapter extends RecyclerView.Adapter<SelectGroupAdapter.myViewHolder> implements Filterable {
        private Context mContext;
        private List<Contactfg1Entity> mdatas;
        private PersonFilter filter;
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new PersonFilter(mdatas);
            }
            return filter;
        }
        public List<Contactfg1Entity> getMdatas() {
            return mdatas;
        }
        public SelectGroupAdapter(Context mContext,List<Contactfg1Entity> mdatas) {
            this.mContext = mContext;
            this.mdatas = mdatas;
            // Replaces the activity's isSelected map, so each new adapter starts with every
            // position unchecked.
            isSelected = new HashMap<>();
            initDate();
        }

        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        private void initDate() {
            for (int i = 0; i < mdatas.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

        class PersonFilter extends Filter {

            private List<Contactfg1Entity> original;

            public PersonFilter(List<Contactfg1Entity> original) {
                this.original = original;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {
                    List<Contactfg1Entity> newValues = new ArrayList<>();
                    for (Contactfg1Entity p : original) {
                        if (p.getName().toLowerCase().contains(constraint.toString().toLowerCase())){
                            newValues.add(p);
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the list and calling notifyDataSetChanged redraws every row from the
                // new list; checked states follow because rows read addResult by user_id.
                mdatas = (List<Contactfg1Entity>) results.values;
                notifyDataSetChanged();
            }
        }

        @Override
        public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ease_activity_selectgroups_item, parent, false);
            myViewHolder holder = new myViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final myViewHolder holder, int position) {
            // This position-based value is overwritten below from addResult, which stays correct
            // when filtering moves a contact to another position.
            holder.cb.setChecked(getIsSelected().get(position));
            holder.tv_name.setText(mdatas.get(position).getName());
            holder.tv_state.setText(mdatas.get(position).getJobname());
            // The avatar URL is the head_pic path appended to the fixed host; the default circle
            // image shows while loading and on failure.
            Picasso.with(mContext).load("http://api.host.example/"+mdatas.get(position).getHead_pic()).placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv);
            // The admin badge is shown only when is_admin is the string "1".
            if ("1".equals(mdatas.get(position).getIs_admin())){
                holder.iv_admin.setVisibility(View.VISIBLE);
            }else {
                holder.iv_admin.setVisibility(View.GONE);
            }
            final Contactfg1Entity contactfg1Entity = mdatas.get(position);
            holder.cb.setChecked(addResult.get(contactfg1Entity.getUser_id()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the one bound earlier, since
                    // rows can move after binding.
                    final int position = holder.getLayoutPosition();
                    // Current members stay checked; any other contact toggles and the new state is
                    // written to both maps, addResult being the one save reads.
                    if (contains(exitingMembers,mdatas.get(position).getUser_id())) {
                        holder.cb.setChecked(true);
                    }else{
                        holder.cb.toggle();
                        adapter.getIsSelected().put(position, holder.cb.isChecked());
                        if (holder.cb.isChecked()){
                            addResult.put(contactfg1Entity.getUser_id(),true);
                        }else{
                            addResult.put(contactfg1Entity.getUser_id(),false);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mdatas.size();
        }

        class myViewHolder extends RecyclerView.ViewHolder{
            ImageView iv;
            ImageView iv_admin;
            TextView tv_name;
            TextView tv_state;
            CheckBox cb;
            public myViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                iv_admin = (ImageView) itemView.findViewById(R.id.iv_admin);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                cb = (CheckBox) itemView.findViewById(R.id.cb);
            }
        }
    }

    private String getToBeAddMembers() {
        // Collects every current member first, then each fetched contact whose addResult is true,
        // skipping null entries. With members [7] and contacts 8 and 9 where only 9 is checked,
        // the result is "7,9".
        StringBuilder sb = new StringBuilder();
        // Uses the activity's unfiltered list, so contacts hidden by the search are still counted.
        int nSize = mdatas.size();
        for (int i = 0; i < exitingMembers.size(); i++) {
            sb.append(exitingMembers.get(i).getUser_id());
            sb.append(",");
        }
        for (int i = 0; i < nSize; i++) {
            String contact = mdatas.get(i).getUser_id();
            if (contains(exitingMembers, contact)) {
                if (addResult.get(contact) != null) {
                    if (addResult.get(contact)) {
                        sb.append(contact);
                        sb.append(",");
                    }
                }
            } else {
                if (addResult.get(contact) != null) {
                    if (addResult.get(contact)) {
                        sb.append(contact);
                        sb.append(",");
                    }
                }
            }
        }
        // drop the trailing comma; nothing selected gives an empty string
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    private boolean contains(List<GroupUser> exitingMembers, String user_id) {
        // Linear scan over the members; each member's user_id is turned into a string before
        // comparing, and TextUtils.equals tolerates a null user_id argument.
        for (GroupUser l : exitingMembers) {
            if (TextUtils.equals(String.valueOf(l.getUser_id()), user_id)) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.rl_back, R.id.ll_cb_qx, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_cb_qx:
                // Before the contacts load there is no adapter and nothing to select.
                if (adapter == null) break;
                Set<Integer> keySets = isSelected.keySet();
                Iterator<Integer> itera = keySets.iterator();
                // The checkbox's current state picks the direction: checked clears the selection,
                // unchecked selects every contact.
                if (cbCheck.isChecked()) {
                    cbCheck.setChecked(false);
                    while (itera.hasNext()) {
                        Integer next = itera.next();
                        isSelected.put(next, false);
                    }
                    // Clearing keeps current members at true in addResult, so they are still
                    // returned on save.
                    for (int i = 0; i < mdatas.size(); i++) {
                        Contactfg1Entity contactfg1Entity = mdatas.get(i);
                        if (!contains(exitingMembers,contactfg1Entity.getUser_id())) {
                            addResult.put(contactfg1Entity.getUser_id(),false);
                        }
                    }
                } else {
                    cbCheck.setChecked(true);
                    while (itera.hasNext()) {
                        Integer next = itera.next();
                        isSelected.put(next, true);
                    }
                    // Selecting all marks every fetched contact, including ones hidden by the
                    // current search.
                    for (int i = 0; i < mdatas.size(); i++) {
                        Contactfg1Entity contactfg1Entity = mdatas.get(i);
                        addResult.put(contactfg1Entity.getUser_id(),true);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.rl_right:
                // The caller receives the IDs as one comma-separated string under "newmembers";
                // with no current members and nothing selected it is empty.
                setResult(RESULT_OK, new Intent().putExtra("newmembers", getToBeAddMembers()));
                finish();
        }
    }
}
