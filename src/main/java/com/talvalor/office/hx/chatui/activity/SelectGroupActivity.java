/*
 * Shows a contact list fetched from the server as a checkable list, so the user can pick people to
 * add to a chat group, and returns the newly picked mobile numbers to the caller. On start it
 * reads the optional "groupId" extra and loads that group's current members from the chat SDK. It
 * then posts the user and company IDs and, on a "200" reply, merges the grouped result into one
 * list and builds the adapter. Selection state is shared between the activity and its inner
 * adapter: the isSelected map and the adapter's isCheckedArray, both indexed by position in the
 * full list mdatas. The save button reads isCheckedArray. Search filters only the adapter's own
 * list, and the select-all row and save both wait until the adapter exists after a successful
 * load.
 */
package com.talvalor.office.hx.chatui.activity;

import android.app.Activity;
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
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.hx.chatui.widget.SelectGroupDecoration;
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
 * 邀请其他用户加入群组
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
     * Full, unfiltered contact list from the last successful load. Adapter indices and
     * getToBeAddMembers always index into this list, even while a search filter is showing a
     * subset.
     */
    private List<Contactfg1Entity> mdatas=new ArrayList<>();
    private InputMethodManager inputMethodManager;
    /**
     * Member names of the group being edited, compared against each contact's mobile number. When
     * no group ID is passed, or the group has no member list, this becomes an empty list, so later
     * contains checks never see null.
     */
    private List<String> exitingMembers;
    private String groupId;
    protected boolean isCreatingNewGroup;
    /**
     * Created by the adapter's constructor, not here. It stays null until the first successful
     * load and is keyed by full-list index.
     */
    private HashMap<Integer, Boolean> isSelected;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_selectgroups);
        ButterKnife.bind(this);
        initView();
        initEdittext();
    }
private void initView() {
    sp=SharedPutils.getPreferences(context);
    tvTitle.setText("选择群成员");
    rlRight.setVisibility(View.VISIBLE);
    tvRight.setText("保存");
    // A missing "groupId" extra means a new group is being created, so there are no existing
    // members to lock as checked.
    groupId = getIntent().getStringExtra("groupId");
    if (groupId == null) { // 创建新群
        isCreatingNewGroup = true;
    } else {
        // 获取此群组的成员列表
        EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
        exitingMembers = group.getMembers();
    }
        if (exitingMembers == null) {
            exitingMembers = new ArrayList<>();
        }
    LoadData();
}
    /**
     * Shows a blocking wait dialog, and both callbacks dismiss it. The list, decoration and
     * adapter are built only when the reply's "code" is "200". Any parse or setup exception is
     * printed and leaves the screen empty.
     */
    private void LoadData() {
        showWaitDialog("", false, null);
        Map<String,String> params= new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils.post().url("https://app.office.example/apis/address-book/address-list01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                if(JSONObject.parseObject(s).getString("code").equals("200")){
                    try {
                        // 去掉分组的嵌套括号，合并成一个联系人列表
                        String str = JSONObject.parseObject(s).getString("result");
                        // The result is a list of groups, each a list of contacts. Stripping every
                        // bracket and wrapping the rest once merges them, e.g. [[A,B],[C]] becomes
                        // [A,B,C], so it parses as one Contactfg1Entity array.
                        String contactfg_token=str.replace("[","");
                        String contactfg_token1=contactfg_token.replace("]","");
                          str="["+contactfg_token1+"]";
                        mdatas=JSON.parseArray(str, Contactfg1Entity.class);

                        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        // The decoration gets the same list the adapter starts with.
                        rv.addItemDecoration(new SelectGroupDecoration(context,mdatas));
                        adapter = new SelectGroupAdapter(context,mdatas);
                        rv.setAdapter(adapter);
                        // When the member count equals the fetched contact count, the select-all
                        // box is shown checked and locked, because nothing is left to pick.
                        if (exitingMembers.size()==mdatas.size()){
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

    /**
     * Binds contacts to rows with a checkbox, an admin badge, and a round avatar. Its mdatas
     * begins as the activity's full list, but the filter can replace it with a subset, so every
     * position is mapped back to a full-list index before state is read or written.
     */
    class SelectGroupAdapter extends RecyclerView.Adapter<SelectGroupAdapter.myViewHolder> implements Filterable{
        private Context mContext;
        private List<Contactfg1Entity> mdatas;
        /**
         * One flag per contact in the full list, sized once at construction. The save button uses
         * it as the source of truth.
         */
        public boolean[] isCheckedArray;
        class myViewHolder extends RecyclerView.ViewHolder{
            ImageView iv, iv_admin;
            TextView tv_name,tv_state;
            CheckBox cb;
            public myViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                iv_admin = (ImageView) itemView.findViewById(R.id.iv_admin);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_state= (TextView) itemView.findViewById(R.id.tv_state);
                cb= (CheckBox) itemView.findViewById(R.id.cb);

            }
        }
        private PersonFilter filter;
        @Override
        public Filter getFilter() {
            // Created lazily, and always filters from the list the adapter was built with, not
            // from an earlier filtered subset.
            if (filter == null){
                filter =new PersonFilter(mdatas);
            }
            return filter;
        }
        public SelectGroupAdapter(Context mContext, List<Contactfg1Entity> mdatas) {
            this.mContext = mContext;
            this.mdatas = mdatas;
            this.isCheckedArray = new boolean[mdatas.size()];
            // Assigns the activity's shared map, so select-all in the activity and the row clicks
            // here update the same object.
            isSelected = new HashMap<Integer, Boolean>();
            initDate();
        }
        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }
        // 初始化 设置所有item都为未选择
        private void initDate() {
            // Every full-list index starts unchecked. Existing members are marked later, as their
            // rows bind.
            for (int i = 0; i < mdatas.size(); i++) {
                getIsSelected().put(i, false);
            }
        }
        @Override
        public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ease_activity_selectgroups_item, parent, false);
            myViewHolder myViewHolder = new myViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final myViewHolder holder, final int position) {
            // Converts a position in the possibly filtered list to the contact's index in the full
            // list. If the filter shows only C from [A,B,C], position 0 maps to 2.
            final int index = SelectGroupActivity.this.mdatas.indexOf(mdatas.get(position));
            holder.cb.setChecked(getIsSelected().get(index));
            holder.tv_name.setText(mdatas.get(position).getName());
            holder.tv_state.setText(mdatas.get(position).getJobname());
            // The avatar path is appended to a fixed host. A default circle image covers both
            // loading and load failure.
            Picasso.with(mContext).load("http://app.office.example/"+ mdatas.get(position).getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv);
            if ("1".equals(mdatas.get(position).getIs_admin())){
                holder.iv_admin.setVisibility(View.VISIBLE);
            }else {
                holder.iv_admin.setVisibility(View.GONE);
            }

            // Rows for existing members are forced checked and recorded in isCheckedArray on each
            // bind. This overrides the isSelected value set just above, and also any select-all
            // clear once the row is rebound.
            if (exitingMembers.contains(mdatas.get(position).getMobile())) {
                holder.cb.setChecked(true);
                isCheckedArray[index] = true;
            } else {
                holder.cb.setChecked(isCheckedArray[index]);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of using the bound one, because
                    // filtering or rebinding can shift rows after the listener was attached.
                    int pos = holder.getLayoutPosition();
                    int fullPos = SelectGroupActivity.this.mdatas.indexOf(mdatas.get(pos));
                    // 点击ListItem CheckBox也会被勾选或取消勾选
                    if (exitingMembers.contains(mdatas.get(pos).getMobile())) {
                        // 如果是已存在群成员，perform nothing
                        holder.cb.setChecked(true);// 确保不能被取消勾选
                    } else {
                        // The checkbox is toggled first, so the value written to both state stores
                        // is the new state.
                        holder.cb.toggle();
                        adapter.getIsSelected().put(fullPos, holder.cb.isChecked());
                        if (holder.cb.isChecked()) {
                            isCheckedArray[fullPos] = true;
                        } else {
                            isCheckedArray[fullPos] = false;
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mdatas.size();
        }


        class PersonFilter extends Filter{
            private List<Contactfg1Entity> original;

            public PersonFilter(List<Contactfg1Entity> list) {
                this.original = list;
            }
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty query restores the full original list.
                if (constraint == null || constraint.length() == 0){
                    results.values = original;
                    results.count = original.size();
                }else {
                    List<Contactfg1Entity> mList = new ArrayList<>();
                    for (Contactfg1Entity p :original  ){
                        // Case-insensitive substring match on the name only. "an" matches both
                        // "Dan" and "ANNA".
                        if (p.getName().toLowerCase().contains(constraint.toString().toLowerCase())){
                            mList.add(p);
                        }
                    }
                    results.values = mList;
                    results.count = mList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the adapter's list. The activity's full list and the index-based
                // selection state are untouched, so selections survive a search.
                mdatas = (List<Contactfg1Entity>)results.values;
                notifyDataSetChanged();
            }
        }

    }
    /**
     * 编辑框
     */
    private void initEdittext() {
        query.setHint("搜索");
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the load finishes only toggles the clear button, since no adapter
                // exists yet to filter.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                if (s.length() > 0) {
                    // 有内容
                    // 显示清空按钮
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏清空按钮
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full list and hides the clear button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        // The keyboard is hidden only when the window is not already in the hidden soft-input
        // state and some view has focus to supply a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Returns the mobile numbers of checked contacts that are not already group members, in
     * full-list order. It returns an empty list if data never loaded.
     */
    private List<String> getToBeAddMembers() {
        List<String> members = new ArrayList<>();
        if (adapter == null) {
            return members;
        }
        int length = adapter.isCheckedArray.length;
        for (int i = 0; i < length; i++) {
            // Index i matches the full list because isCheckedArray was sized from it.
            String username = mdatas.get(i).getMobile();
            if (adapter.isCheckedArray[i] && !exitingMembers.contains(username))
                members.add(username);
        }
        return members;
    }
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_cb_qx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The selection is handed back as a String array under "newmembers". It may be
                // empty when nothing new was checked.
                setResult(Activity.RESULT_OK, new Intent().putExtra("newmembers",getToBeAddMembers().toArray(new String[0])));
                finish();
                break;
            case R.id.ll_cb_qx:
                if (adapter == null) {
                    break;
                }
                // The row's own checkbox state is flipped by hand here, and every entry in both
                // state stores is set to match.
                Set<Integer> set = isSelected.keySet();
                Iterator<Integer> iterator = set.iterator();
                // Clearing also sets existing members' flags to false, but their rows restore true
                // as they are rebound.
                if (cbCheck.isChecked()){
                    cbCheck.setChecked(false);
                    while(iterator.hasNext()){
                        Integer keyId = iterator.next();
                        isSelected.put(keyId,false);
                    }
                    for (int i=0;i<mdatas.size();i++) {
                        adapter.isCheckedArray[i] = false;
                    }
                }else {
                    cbCheck.setChecked(true);
                    while(iterator.hasNext()){
                        Integer keyId = iterator.next();
                        isSelected.put(keyId,true);
                    }
                    for (int i=0;i<mdatas.size();i++) {
                        adapter.isCheckedArray[i] = true;
                    }
                    }
                //最后别忘了通知数据更新
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
