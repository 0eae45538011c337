/*
 * Lets the user pick task participants from the company's member list and returns the picks to the
 * caller as comma-joined ID and name strings. On create, the activity reads the user and company
 * IDs from preferences, sets up the title bar and search box, then fetches members over HTTP. The
 * response builds the list adapter, and initData applies any preselection passed in the launching
 * intent. Selection lives in shared fields: IDs and names are parallel lists of picked users,
 * state marks picked rows by their index in mList, stateDept marks fully picked departments by
 * numeric department id, and isAll tracks the select-all toggle. Row taps, department-header taps
 * and the select-all row all update these fields, and the submit button joins IDs and names and
 * finishes with RESULT_OK.
 */
package com.talvalor.office.activity.work.office.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SelectMemberActivity extends BaseActivity {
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
    @Bind(R.id.cb)
    CheckBox cb;
    @Bind(R.id.ll_allPerson)
    LinearLayout mLlAllPerson;
    /**
     * Used by hideSoftKeyboard and set in initEdittext, so it is null until initView has run.
     */
    private InputMethodManager inputMethodManager;
    private String mUserID, mCompany_id;
    /**
     * Members as returned by the server, replaced as a whole on each successful load. Indices into
     * this list are the keys of state.
     */
    private List<TaskMemBerEntity> mList = new ArrayList<TaskMemBerEntity>();
    @Bind(R.id.lv)
    ListView mLv;
    private MyAdapter adapter;
    /**
     * Maps a row index in mList to true for each picked member. An absent key, not false, means
     * unpicked, so readers test for null.
     */
    HashMap<Integer, Boolean> state = new HashMap<>();
    /**
     * Maps a department id, parsed as an integer, to true when the whole department is picked. The
     * header checkbox reads whether the key is present.
     */
    HashMap<Integer, Boolean> stateDept = new HashMap<>();
    /**
     * IDs and names are parallel: entry i of names belongs to entry i of IDs, and both are joined
     * in this order on submit.
     */
    List<String> IDs = new ArrayList<>();
    List<String> names = new ArrayList<>();
    /**
     * Mirrors the select-all checkbox. The ll_allPerson branch of onClick reads it to decide
     * whether to clear or fill the selection.
     */
    private Boolean isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_selectmember);
        ButterKnife.bind(this);
        // The company id is a query parameter in loadData, so both values are read before loadData
        // runs.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // The search watcher set up here checks for a null adapter, because the adapter exists
        // only after the load completes.
        initView();
        loadData();

    }

    private void initView() {
        mTvTitle.setText("选择参与人");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        initEdittext();
    }

    /**
     * Fetches the company's users asynchronously behind a wait dialog. The callbacks run later, so
     * adapter and mList stay unset until onResponse succeeds.
     */
    private void loadData() {
        showWaitDialog("", false, null);

        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/user-task01/get-company-users")
                .addParams("users", "")
                .addParams("company_id", mCompany_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure the dialog is closed and a toast is shown; the list
                        // stays empty and no adapter is attached.
                        dismissDialog();
                        ToastUtil.showToast(SelectMemberActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // The body must be a JSON object whose result field holds an array of
                            // member objects. Any exception here, including a non-numeric
                            // department in initData, lands in the catch and shows the
                            // server-error toast.
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String str = jsonObject.getString("result");
                            mList = JSONObject.parseArray(str, TaskMemBerEntity.class);
                            // The adapter wraps the same list instance as mList, so adapter
                            // positions match state keys until a search filter swaps the adapter's
                            // list.
                            adapter = new MyAdapter(SelectMemberActivity.this, mList);
                            // initData attaches the adapter, so the list stays blank if anything
                            // before this call throws.
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(SelectMemberActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Applies a preselection that the caller passes as comma-separated IDs and names extras, in
     * the same format submit returns, and then attaches the adapter. Example: IDs "7,9" and names
     * "Ann,Bo" put both users into the parallel lists and mark in state each mList row whose
     * user_id is 7 or 9.
     */
    private void initData() {

        //更改状态
        String IDStr = getIntent().getStringExtra("IDs");
        String nameStr = getIntent().getStringExtra("names");
        if (IDStr != null) {
            String[] userIDs = IDStr.split(",");
            // nameStr is split without a null check, and userNames is indexed by the ID position,
            // so a caller that sends IDs must also send names with at least as many entries.
            String[] userNames = nameStr.split(",");
            // An empty IDs extra still splits into one empty element, so this check keeps an empty
            // string out of IDs.
            if (!"".equals(IDStr)) {
                //被选人 的ID
                for (int i = 0; i < userIDs.length; i++) {
                    IDs.add(userIDs[i]);
                    names.add(userNames[i]);
                }

                //是否被选人所在的部门 也全部被选上
                for (int i = 0; i < mList.size(); i++) {
                    // Marks row i as picked when its user id is among the preselected ids.
                    for (int j = 0; j < userIDs.length; j++) {
                        if (userIDs[j].equals(mList.get(i).getUser_id())) {
                            state.put(i, true);
                        }
                    }

                    // Every member's department is first marked fully picked. The next pass
                    // removes any department that has an unpicked member. Example: a department
                    // with rows 0 and 1, where only row 0 is preselected, is added here and
                    // removed when row 1 is found unmarked.
                    stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
                }

                for (int i = 0; i < mList.size(); i++) {
                    if (state.get(i) == null) {
                        stateDept.remove(Integer.parseInt(mList.get(i).getDepartment()));
                    }
                }

                // Select-all turns on only when the number of preselected ids equals the member
                // count.
                if (IDs.size() == mList.size()) {
                    isAll = true;
                    cb.setChecked(true);
                }
            }

        }
        // Attached last, so the first layout already shows the preselected state.
        mLv.setAdapter(adapter);
    }

    /**
     * Typing in the search box filters the adapter by name, and the clear button shows only while
     * there is text.
     */
    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This listener replaces the click listener the view binder attached, so a tap on
        // search_clear runs only this code and never reaches onClick.
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuery.getText().clear();
                // Clearing the text fires onTextChanged with an empty sequence, which resets the
                // filter to the full list and hides this button.
                hideSoftKeyboard();
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter is null until the member list loads, so text typed before then is
                // not applied when the list arrives.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles the title-bar back and submit buttons and the select-all row. search_clear is
     * listed, but its bound listener is replaced in initEdittext.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.search_clear, R.id.ll_allPerson})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Submits only when at least one member is picked, and the two joins keep IDs and
                // names aligned. Example: IDs [3, 8] and names [Ann, Bo] give "3,8" and "Ann,Bo".
                if (IDs.size() > 0) {
                    String ID = IDs.get(0);
                    String name = names.get(0);
                    for (int i = 1; i < IDs.size(); i++) {
                        ID = ID + "," + IDs.get(i);
                        name = name + "," + names.get(i);
                    }
                    submit(ID, name);
                } else {
                    ToastUtil.showToast(this, "请添加人员", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.ll_allPerson:

                // With select-all on, all four selection fields are emptied. Otherwise both lists
                // are rebuilt from every member in mList order, which also drops duplicates from
                // earlier picks.
                if (isAll) {
                    names.clear();
                    IDs.clear();
                    state.clear();
                    stateDept.clear();
                    cb.setChecked(false);
                } else {
                    IDs.clear();
                    names.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        names.add(mList.get(i).getName());
                        IDs.add(mList.get(i).getUser_id());
                        state.put(i, true);
                        // Every department is marked, since every member is now picked.
                        stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
                    }
                    cb.setChecked(true);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Flipped after both branches, so it matches the checkbox state just set.
                isAll = !isAll;
                break;
        }
    }

    /**
     * Returns the strings under the same IDs and names extras that initData reads, so a caller can
     * pass them back to reopen the screen with the same picks.
     */
    private void submit(String ID, String name) {
        Intent i = new Intent();
        i.putExtra("IDs", ID);
        i.putExtra("names", name);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * Hides the keyboard only when the window is not already set to keep it hidden and some view
     * has focus, since the window token comes from the focused view.
     */
    private void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows members grouped by department, with a header on each row whose department name differs
     * from the previous row's. Name filtering works by swapping the adapter's data list.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {
        Context mContext;
        /**
         * Starts as the same list as mList. After filtering it holds a subset, so a position here
         * can differ from the member's index in mList.
         */
        List<TaskMemBerEntity> data;

        MyAdapter(Context context, List<TaskMemBerEntity> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids change when the list is filtered.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            final ViewHolder vh;
            final TaskMemBerEntity item = (TaskMemBerEntity) getItem(position);
            if (convertView == null) {
                // Inflating with a null parent means the layout params on the item's root are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_select_person, null);
                vh = new ViewHolder();
                vh.llDept = (LinearLayout) convertView.findViewById(R.id.item_llDept);
                vh.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                vh.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                vh.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                vh.tv_mood = (TextView) convertView.findViewById(R.id.item_tv_mood);
                vh.img = (ImageView) convertView.findViewById(R.id.item_img);
                vh.img_admin = (ImageView) convertView.findViewById(R.id.item_img_admin);
                vh.cb_dept = (CheckBox) convertView.findViewById(R.id.item_cbDept);
                vh.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            if (position == 0) {
                convertView.setVisibility(View.VISIBLE);
            }

            vh.tv_mood.setVisibility(View.GONE);
            vh.tv_name.setText(item.getName() + " (" + item.getPosition_name() + ")");
            vh.tv_dept.setText(item.getDepartment_name());
            vh.img_admin.setVisibility(View.GONE);

            String deptName = item.getDepartment_name();
            // A header shows on position 0 and wherever the previous row has a different
            // department name. Example: rows Sales, Sales, Ops show headers on rows 0 and 2. When
            // the previous row's name is empty, the recycled view's visibility is left as it was.
            if (position == 0) {
                vh.llDept.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(data.get(position - 1).getDepartment_name())) {
                    if (data.get(position - 1).getDepartment_name().equals(deptName)) {
                        vh.llDept.setVisibility(View.GONE);
                    } else {
                        vh.llDept.setVisibility(View.VISIBLE);
                    }
                }
            }

            Picasso.with(SelectMemberActivity.this)
                    .load("http://app.office.example/" + item.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(vh.img);

            //是否被选人
            vh.cb.setChecked(IDs.contains(item.getUser_id()));

            // The row checkbox was just set from IDs membership, so its state tells whether this
            // tap picks or unpicks. state is keyed by the member's index in mList, found with
            // indexOf, not by the adapter position.
            vh.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vh.cb.isChecked()) {
                        vh.cb.setChecked(false);
                        IDs.remove(item.getUser_id());
                        names.remove(item.getName());
                        state.remove(mList.indexOf(item));

                        //移除部门
                        for (int i = 0; i < mList.size(); i++) {
                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                // Any unpick leaves the member's department incomplete, so its
                                // department mark is dropped.
                                stateDept.remove(Integer.parseInt(item.getDepartment()));
                            }
                        }

                        cb.setChecked(false);
                        // Unchecking a row always clears the select-all state.
                        isAll = false;
                        // Refreshes the list so the department header checkbox shows the dropped
                        // mark.
                        notifyDataSetChanged();
                    } else {
                        vh.cb.setChecked(true);
                        state.put(mList.indexOf(item), true);
                        IDs.add(item.getUser_id());
                        names.add(item.getName());

                        //查看该部门是否全都选中了
                        int totalNum = 0;
                        // Counts the department's members and how many of them are marked in
                        // state; equal counts mean the whole department is now picked. Example: a
                        // department of rows 2, 3 and 4, with 2 and 3 already marked and 4 just
                        // picked, gives totalNum 3 and size 3.
                        int size = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                totalNum++;
                            }

                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                if (state.get(i) != null)
                                    size++;
                            }

                        }
                        // Compares counts only, as initData does, to decide whether select-all
                        // turns on.
                        if (mList.size() == IDs.size()) {
                            cb.setChecked(true);
                            isAll = !isAll;
                        }
                        // The list refreshes only when the department becomes complete. Otherwise
                        // only this row's checkbox, set above, changes.
                        if (totalNum == size) {
                            stateDept.put(Integer.parseInt(item.getDepartment()), true);
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            //点击部门标题  选中或取消整个部门
            if (item.getDepartment() != null) {
                // The header checkbox is checked when the department key is present.
                // Integer.parseInt needs a numeric department string.
                vh.cb_dept.setChecked(stateDept.get(Integer.parseInt(item.getDepartment())) != null ? true : false);
                // Toggles the whole department. Unpicking removes each member of the department
                // from state and both lists; picking adds them all and then removes duplicate IDs.
                vh.llDept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vh.cb_dept.isChecked()) {
                            vh.cb_dept.setChecked(false);
                            stateDept.remove(Integer.parseInt(item.getDepartment()));

                            for (int i = 0; i < mList.size(); i++) {
                                if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                    // Here the loop runs over mList, so i is the right state key.
                                    state.remove(i);
                                    IDs.remove(mList.get(i).getUser_id());
                                    names.remove(mList.get(i).getName());
                                }
                            }
                            cb.setChecked(false);
                            isAll = false;
                            notifyDataSetChanged();
                        } else {
                            vh.cb_dept.setChecked(true);
                            stateDept.put(Integer.parseInt(item.getDepartment()), true);

                            for (int i = 0; i < mList.size(); i++) {
                                if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                    state.put(i, true);
                                    IDs.add(mList.get(i).getUser_id());
                                    names.add(mList.get(i).getName());
                                    // Runs after each added member, so a member picked before this
                                    // department tap keeps one entry in IDs and one in names.
                                    removeDuplicates();
                                }
                            }
                            // Uses the same count comparison as a single-row pick to decide
                            // whether select-all turns on.
                            if (mList.size() == IDs.size()) {
                                cb.setChecked(true);
                                isAll = !isAll;
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the row's child views on the row's tag, so recycled rows skip findViewById.
         */
        private class ViewHolder {
            LinearLayout llDept, ll;
            TextView tv_dept, tv_name, tv_mood, tv_pos;
            CheckBox cb_dept;
            CheckBox cb;
            ImageView img, img_admin;
        }

        /**
         * Created on the first getFilter call and then kept, so it filters against the list the
         * adapter held at that moment.
         */
        private PersonFilter filter;

        @Override
        public Filter getFilter() {
            if (filter == null) {
                // The filter keeps the full list as original, so each search runs over every
                // member, not over the previous results.
                filter = new PersonFilter(data);
            }
            return filter;
        }

        class PersonFilter extends Filter {
            private List<TaskMemBerEntity> original;

            public PersonFilter(List<TaskMemBerEntity> datas) {
                this.original = datas;
            }

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                if (prefix != null && prefix.length() != 0) {
                    List<TaskMemBerEntity> nPersonList = new ArrayList<TaskMemBerEntity>();
                    TaskMemBerEntity mObject;
                    for (int i = 0, count = original.size(); i < count; i++) {
                        mObject = original.get(i);
                        if (mObject.getName().toLowerCase()
                                .contains(prefix.toString().toLowerCase())) {
                            nPersonList.add(mObject);
                        }
                    }
                    results.values = nPersonList;
                    results.count = nPersonList.size();
                } else {
                    results.values = original;
                    results.count = original.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Replaces the adapter's list on the UI thread. mList is untouched, so selection
                // marks keyed by mList index remain valid.
                data = (List<TaskMemBerEntity>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes duplicate IDs, keeping first-seen order, and keeps each kept ID's paired name, so
     * the two lists stay the same length.
     */
    public void removeDuplicates() {
        //去重
        List<String> list = new ArrayList<>();
        List<String> listName = new ArrayList<>();
        // Keeps the first occurrence of each ID together with the name at the same index. Example:
        // IDs [4, 7, 4] with names [Ann, Bo, Ann] become [4, 7] and [Ann, Bo].
        for (int i = 0; i < IDs.size(); i++) {
            String str = IDs.get(i);
            if (!list.contains(str)) {
                list.add(str);
                listName.add(names.get(i));
            }
        }
        // Clears and refills the same list objects rather than assigning new ones, so every code
        // path holding IDs or names sees the result.
        IDs.clear();
        IDs.addAll(list);
        names.clear();
        names.addAll(listName);
    }

}
