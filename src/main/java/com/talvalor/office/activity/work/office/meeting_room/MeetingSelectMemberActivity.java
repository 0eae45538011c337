/*
 * Lets the user pick meeting members from the company contact list and returns the picked ids,
 * names and avatar paths to the caller. onCreate reads the user and company ids, loadData fetches
 * the list over HTTP and flattens it into mList, and initData preselects people passed in the
 * intent before attaching MyAdapter. Selection is held in three parallel lists plus two maps:
 * state, keyed by mList index, and stateDept, keyed by parsed department id. The row, department
 * and select-all handlers update these together, and submit joins the lists with commas into the
 * result intent. The search box filters the adapter's rows by name.
 */
package com.talvalor.office.activity.work.office.meeting_room;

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
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeetingSelectMemberActivity extends BaseActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate and null before that
     * call.
     */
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
    CheckBox mCb;
    @Bind(R.id.ll_allPerson)
    LinearLayout mLlAllPerson;
    @Bind(R.id.lv)
    ListView mLv;

    /**
     * Both ids come from preferences and are sent as query parameters when the list is loaded.
     */
    private String mUserID;
    /**
     * Replaced when the response arrives; indexes kept in state refer to positions in this list.
     */
    private List<Contactfg1Entity> mList = new ArrayList<>();
    /**
     * Null until the server list has loaded, which is why the search watcher and select-all check
     * it first.
     */
    private MyAdapter adapter;

    /**
     * IDs, names and heads are parallel: entry i of each belongs to the same person, and submit
     * joins them by index.
     */
    private List<String> IDs = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<String> heads = new ArrayList<>();
    private String mCompany_id;
    /**
     * Mirrors mCb; select-all flips it, and any single or department deselection sets it back to
     * false.
     */
    private Boolean isAll = false;
    /**
     * Key is an index into mList; a present key means that person is selected, so code tests only
     * for presence.
     */
    private HashMap<Integer, Boolean> state = new HashMap<>();
    /**
     * Key is a department id parsed to int; a present key makes that department's checkbox show as
     * checked.
     */
    private HashMap<Integer, Boolean> stateDept = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_selectmember);
        ButterKnife.bind(this);
        // Read before loadData because both values go into its request.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // initView runs first so the search watcher exists; until the adapter is created it skips
        // filtering.
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("添加人员");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        initEdittext();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);

        // The dialog is dismissed in both the error and response callbacks.
        showWaitDialog("", false, null);
        OkHttpUtils
                .get()
                .params(params)
                .url("https://app.portal.example/apis/address-book/address-list01")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(MeetingSelectMemberActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // 把分组的数组展开成一个列表
                            String STaskDetail = JSONObject.parseObject(response).getString("result");
                            // Removing every bracket and wrapping the rest once turns grouped
                            // arrays into one flat array, e.g. [[a,b],[c]] becomes [a,b,c], in
                            // server order.
                            STaskDetail = STaskDetail.replace("[", "");
                            STaskDetail = STaskDetail.replace("]", "");
                            STaskDetail = "[" + STaskDetail + "]";

                            // The adapter is built over this same list object, so its rows start
                            // in mList order.
                            mList = JSONObject.parseArray(STaskDetail, Contactfg1Entity.class);
                            adapter = new MyAdapter(MeetingSelectMemberActivity.this, mList);//适配器
                            // initData must run after mList is set because it matches the intent's
                            // ids against it.
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(MeetingSelectMemberActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }

                });
    }

    /**
     * 得到intent中的数据
     */
    private void initData() {

        // The extras are comma-joined strings in the format submit produces, so a returned result
        // can be passed back in.
        String id = getIntent().getStringExtra("IDs");
        String name = getIntent().getStringExtra("names");
        String head_pic = getIntent().getStringExtra("head_pic");

        if (id != null) {
            String[] split = id.split(",");
            String[] split1 = name.split(",");
            // The -1 limit keeps trailing empty avatar entries, so "x.png,," splits into three
            // items and stays aligned with three ids.
            String[] split2 = head_pic.split(",", -1);


            // An empty string would otherwise split into one empty id and add a blank selection.
            if (!"".equals(id)) {
                for (int i = 0; i < split.length; i++) {
                    IDs.add(split[i]);//id
                    names.add(split1[i]); //名字
                    heads.add(split2[i]); //头像
                }
                // Marks each mList index whose user id was passed in, and marks every department
                // seen.
                for (int i = 0; i < mList.size(); i++) {
//mlist服务器数据
                    for (int j = 0; j < split.length; j++) {
                        if (split[j].equals(mList.get(i).getUser_id())) {
                            state.put(i, true);//交集  某个下标存在就true
                        }
                    }
                    stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);//部门
                }
                // Unmarks any department that has at least one unselected member. Example:
                // department 3 has members at indexes 0 and 1 and only index 0 was passed, so
                // index 1 has no state and department 3 is removed.
                for (int i = 0; i < mList.size(); i++) {

                    if (state.get(i) == null) {//去掉不同的部门
                        stateDept.remove(Integer.parseInt(mList.get(i).getDepartment()));
                    }
                }
//                全选
                if (IDs.size() == mList.size()) {
                    // Select-all is decided by comparing counts only.
                    isAll = true;
                    mCb.setChecked(true);
                }
            }
        }
        // The adapter is attached after preselection so the first draw already shows checks; if
        // the request fails, no adapter is set.
        mLv.setAdapter(adapter);//适配器

    }

    //隐藏软键盘
    private InputMethodManager inputMethodManager;

    private void initEdittext() {
        mQuery.setHint("搜索");
        // Kept for hideSoftKeyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 搜索相关
        // 清除搜索关键词
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which resets the filter to the
                // full list and hides this button.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
        // 搜索框监听
        mQuery.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the list loads is not applied once the adapter appears.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // INVISIBLE rather than GONE keeps the button's space, so the search box does not
                // resize.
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

    // 隐藏软键盘
    private void hideSoftKeyboard() {
        // Nothing is done when the window's soft input mode is the hidden state; a focused view is
        // needed for its window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Keeps the first occurrence of each id. names and heads keep an entry only where the same
     * position in the old id list is that id's first occurrence. Example: IDs [a,b,a] gives
     * indexOf(a)=0, not 2, so position 2 is dropped from all three lists. names and heads must not
     * be longer than IDs, or oldIds.get(i) goes out of range.
     */
    public void removeDuplicates() {
        //去掉重复的id
        List<String> oldIds = new ArrayList<>(IDs);
        List<String> newId = new ArrayList<>();
        for (int i = 0; i < IDs.size(); i++) {
            String idd = IDs.get(i);
            if (!newId.contains(idd)) {
                newId.add(idd);
            }
        }
        IDs.clear();
        IDs.addAll(newId);
        //去掉重复的名字
        List<String> newName = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            String namee = names.get(i);
            if (oldIds.indexOf(oldIds.get(i)) == i) {
                newName.add(namee);
            }
        }
        names.clear();
        names.addAll(newName);
        //去掉重复的头像
        List<String> newHead = new ArrayList<>();
        for (int i = 0; i < heads.size(); i++) {
            String head = heads.get(i);
            if (oldIds.indexOf(oldIds.get(i)) == i) {
                newHead.add(head);
            }
        }
        heads.clear();
        heads.addAll(newHead);


    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_allPerson, R.id.search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Joining starts from element 0 so there is no leading comma, e.g. [a,b] gives
                // "a,b"; names and heads must have at least as many entries as IDs.
                if (IDs.size() > 0) {
                    String namesStr = "";
                    String idStr = "";
                    String headStr = "";

                    idStr = IDs.get(0);
                    namesStr = names.get(0);    //名字
                    headStr = heads.get(0);
                    for (int i = 1; i < IDs.size(); i++) {
                        idStr = idStr + "," + IDs.get(i);
                        namesStr = namesStr + "," + names.get(i);   //名字
                        headStr = headStr + "," + heads.get(i);
                    }
                    submit(idStr, namesStr, headStr);
                } else {
                    ToastUtil.showToast(this, "请添加人员", Toast.LENGTH_SHORT);
                }
                break;
            // The branch follows isAll, not the checkbox's current state.
            case R.id.ll_allPerson:   //全选
                // Deselecting clears all five selection collections, including department marks.
                if (isAll) {
                    names.clear();
                    IDs.clear();
                    heads.clear();
                    state.clear();
                    stateDept.clear();
                    mCb.setChecked(false);

                } else {
                    IDs.clear();
                    names.clear();
                    heads.clear();
                    // Rebuilds the lists in mList order, replacing any earlier order, and sets
                    // state keys 0 to size-1.
                    for (int i = 0; i < mList.size(); i++) {
                        names.add(mList.get(i).getName());
                        IDs.add(mList.get(i).getUser_id());
                        heads.add(mList.get(i).getHead_pic());
                        state.put(i, true);
                        stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
                    }

                    mCb.setChecked(true);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Flipped after either branch so the next tap takes the other path.
                isAll = !isAll;
                break;
            // initEdittext replaces the bound listener on this view, so clearing is handled there.
            case R.id.search_clear:
                break;
        }
    }


    /**
     * Uses the same extra keys that initData reads, so reopening the screen with this result
     * preselects the same people.
     */
    private void submit(String id, String name, String headStr) {
        Intent intent = new Intent();
        intent.putExtra("IDs", id);
        intent.putExtra("names", name);   //名字
        intent.putExtra("head_pic", headStr);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Caches a row's subviews in the row's tag so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        CheckBox cb;
        TextView tv_dept;
        TextView tv_name;
        TextView tv_pos;
        TextView tv_mood;
        ImageView img;
        ImageView img_admin;
        LinearLayout llDept;
        LinearLayout ll;
        CheckBox cb_dept;
    }

    /**
     * data starts as mList and is replaced by filter results, so row positions index data, not
     * mList; handlers therefore look items up in mList with indexOf.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {
        Context mContext;
        List<Contactfg1Entity> data;
        private PersonFilter filter;


        MyAdapter(Context mContext, List<Contactfg1Entity> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Shrinks while a search filter is active.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Contactfg1Entity item = (Contactfg1Entity) getItem(position);
            final ViewHolder viewHolder;
            // A row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_select_person, null);
                viewHolder = new ViewHolder();
                viewHolder.llDept = (LinearLayout) convertView.findViewById(R.id.item_llDept);
                viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                viewHolder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                viewHolder.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                viewHolder.tv_mood = (TextView) convertView.findViewById(R.id.item_tv_mood);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.item_img);
                viewHolder.img_admin = (ImageView) convertView.findViewById(R.id.item_img_admin);
                viewHolder.cb_dept = (CheckBox) convertView.findViewById(R.id.item_cbDept);
                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position == 0) {
                convertView.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_mood.setVisibility(View.GONE);
            viewHolder.tv_name.setText(item.getName());
            viewHolder.tv_dept.setText(item.getDepartmentame());
            viewHolder.img_admin.setVisibility(View.GONE);

            String departmentName = item.getDepartmentame();
            // A department header shows on row 0 and wherever the department name differs from the
            // previous row's, e.g. names A, A, B give headers on rows 0 and 2. If the previous
            // name is empty, the recycled row's visibility is kept.
            if (position == 0) {
                viewHolder.llDept.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(data.get(position - 1).getDepartmentame())) {
                    if (departmentName.equals(data.get(position - 1).getDepartmentame())) {
                        viewHolder.llDept.setVisibility(View.GONE);
                    } else {
                        viewHolder.llDept.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The stored avatar path is appended to a fixed base; the placeholder is also used
            // when loading fails, and the image is cropped to a circle.
            Picasso.with(MeetingSelectMemberActivity.this).load("http://app.portal.example/" + item.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform()).into(viewHolder.img);
            // Recycled rows carry the previous row's check state, so the box is reset from the
            // picked ids on every bind.
            viewHolder.cb.setChecked(IDs.contains(item.getUser_id()));


            // The toggle direction comes from the checkbox as currently drawn.
            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.cb.isChecked()) {//true   点击一下取消
                        viewHolder.cb.setChecked(false);//单个取消
                        // remove(Object) drops only the first equal entry from each list.
                        IDs.remove(item.getUser_id());
                        names.remove(item.getName());
                        heads.remove(item.getHead_pic());


                        // State is keyed by the index in mList, not by the row's position.
                        state.remove(mList.indexOf(item));
                        // Any deselection unchecks this person's department, since it is no longer
                        // fully selected.
                        for (int i = 0; i < mList.size(); i++) {//取消group
                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                stateDept.remove((Integer.parseInt(item.getDepartment())));//相对应的部门
                            }
                        }
                        mCb.setChecked(false);//全部取消
                        isAll = false;
                        notifyDataSetChanged();
                    } else {
                        viewHolder.cb.setChecked(true);//保持子选项选择

                        state.put(mList.indexOf(item), true);
                        IDs.add(item.getUser_id());
                        names.add(item.getName());
                        heads.add(item.getHead_pic());


                        // Counts the department's members and how many of them have state, e.g. a
                        // department of 3 with 2 already picked reaches 3 of 3 when the third is
                        // picked.
                        int count = 0;//组的总数
                        int count1 = 0;//组选中的总数
                        for (int i = 0; i < mList.size(); i++) {
                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                count++;
                            }
                            if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                if (state.get(i) != null)
                                    count1++;
                            }
                        }
                        // The all-selected check compares counts.
                        if (mList.size() == IDs.size()) {//所有人全部选中

                            mCb.setChecked(true);
                            isAll = true;
                        }
                        if (count == count1) {
                            stateDept.put(Integer.parseInt(item.getDepartment()), true);
                            // The list is redrawn only when the department mark changes; otherwise
                            // the directly set checkbox already shows the row.
                            notifyDataSetChanged();
                        }

                    }
                }
            });
            if (item.getDepartment() != null) {
                // Integer.parseInt throws if the department id is not numeric.
                viewHolder.cb_dept.setChecked(stateDept.get(Integer.parseInt(item.getDepartment())) != null);//部门全部选中
                viewHolder.llDept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unchecking a department removes every member of it from the maps and
                        // lists.
                        if (viewHolder.cb_dept.isChecked()) {//true
                            viewHolder.cb_dept.setChecked(false);//部门取消

                            stateDept.remove(Integer.parseInt(item.getDepartment()));//相对应的部门
                            for (int i = 0; i < mList.size(); i++) {//取消group
                                if (item.getDepartment().equals(mList.get(i).getDepartment())) {
                                    state.remove(i);//取消子项
                                    IDs.remove(mList.get(i).getUser_id());
                                    names.remove(mList.get(i).getName());
                                    heads.remove(mList.get(i).getHead_pic());
                                }
                            }
                            mCb.setChecked(false);//全部取消
                            isAll = false;
                            notifyDataSetChanged();
                        } else {
                            viewHolder.cb_dept.setChecked(true);//保持部门选择

                            stateDept.put(Integer.parseInt(item.getDepartment()), true);

                            // Checking a department adds all its members. removeDuplicates then drops
                            // anyone who was already selected.
                            for (int i = 0; i < mList.size(); i++) {//选中group
                                if (item.getDepartment().equals(mList.get(i).getDepartment())) {

                                    state.put(i, true);//保持子选项选择
                                    IDs.add(mList.get(i).getUser_id());//id
                                    names.add(mList.get(i).getName());//名字
                                    heads.add(mList.get(i).getHead_pic());//头像
                                    removeDuplicates();//去掉重复的
                                }
                            }

                            // After members are added, select-all is shown checked once the id
                            // count equals the full list size.
                            if (mList.size() == IDs.size()) {//所有人全部选中

                                mCb.setChecked(true);
                                isAll = true;
                            }

                            notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // The filter is created once, over the list the adapter was built with, so each search
            // filters the full list rather than a previous result.
            if (filter == null) {
                filter = new PersonFilter(data);
            }
            return filter;
        }

        class PersonFilter extends Filter {
            private List<Contactfg1Entity> original;

            public PersonFilter(List<Contactfg1Entity> list) {
                original = list;
            }

            /**
             * The Filter base class runs this on a worker thread; the match is a case-insensitive
             * substring of the name, and empty text returns the original list.
             */
            @Override
            protected FilterResults performFiltering(CharSequence chars) {
                FilterResults results = new FilterResults();
                if (chars == null || chars.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {
                    List<Contactfg1Entity> newValues = new ArrayList<>();
                    for (Contactfg1Entity region : original) {
                        if (region.getName().toLowerCase().contains(chars.toString().toLowerCase())) {
                            newValues.add(region);
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence chars, FilterResults results) {
                // Runs on the UI thread and replaces data, so positions afterward index the
                // filtered list.
                data = (List<Contactfg1Entity>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
