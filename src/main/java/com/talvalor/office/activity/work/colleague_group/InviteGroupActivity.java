/*
 * Lets the user pick colleagues to invite into a group: it fetches candidates for the group id
 * passed in the intent, lists them with avatars and checkboxes, filters them by name as the user
 * types, and sends the chosen user ids to the server. Selection lives in the activity rather than
 * in the rows: IDs holds the chosen user ids and isAll tracks the select-all toggle. Both the row
 * clicks in MyAdapter and the select-all case in onClick update them before the list is redrawn.
 * The adapter exists only after a successful load, so search and select-all check it for null.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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
import java.util.Map;

import okhttp3.Call;

public class InviteGroupActivity extends BaseActivity {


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
    private String mUserID;
    private String mCompany_id;
    private MyAdapter adapter;

    /**
     * Replaced wholesale by the parsed response; select-all walks this full list even while a
     * search filter shows fewer rows.
     */
    private List<TaskMemBerEntity> mList = new ArrayList<>();
    /**
     * User ids currently ticked, in tick order; joined with commas on submit and read by getView
     * to draw each checkbox.
     */
    List<String> IDs = new ArrayList<>();
    /**
     * Maps a row position to true while that row is ticked; cleared together with IDs when
     * select-all is turned off.
     */
    HashMap<Integer, Boolean> state = new HashMap<>();
    private InputMethodManager inputMethodManager;
    /**
     * True after select-all has ticked every row, so the next tap on the select-all row clears the
     * selection instead.
     */
    private Boolean isAll = false;
    private String mGroupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_selectmember);
        ButterKnife.bind(this);
        mGroupId = getIntent().getStringExtra("groupId");
        mUserID = SharedPutils.getPreferences(this.context).getUserID();
        mCompany_id = SharedPutils.getPreferences(this.context).getCompany_id();
        // Views must be bound before initView and initEdittext touch them, and loadData only
        // starts the request, so the adapter is still null when this returns.
        initView();
        loadData();
        initEdittext();
    }

    private void initView() {
        mTvTitle.setText("选择成员");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        initEdittext();
    }


    public void removeDuplicates() {
        List<String> tempList = new ArrayList<String>();
        for (int i = 0; i < IDs.size(); i++) {
            String IDsTemp = IDs.get(i);
            if (!tempList.contains(IDsTemp)) {//contains方法 如果找到了就返回 “true”
                tempList.add(IDsTemp);//把新的元素添加到
            }
        }
        IDs.clear();
        IDs.addAll(tempList);
    }

    /**
     * Fetches the users that can be invited into this group; both callbacks dismiss the wait
     * dialog shown here.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("group_id", mGroupId);
        showWaitDialog("", false, null);
        OkHttpUtils
                .get()
                .params(params)
                .url("http://app.workspace.example/apis/circle/yao-user")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(InviteGroupActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        try {
                            // Only code "200" builds the list; any other code leaves it empty
                            // without a message, and a body with no code field throws on equals,
                            // which lands in the catch and shows the server error toast.
                            String code = JSONObject.parseObject(s).getString("code");
                            if (code.equals("200")) {
                                String result = JSONObject.parseObject(s).getString("result");
                                // A fresh adapter is made on each success, so its filter starts
                                // from this new list.
                                mList = JSONObject.parseArray(result, TaskMemBerEntity.class);
                                adapter = new MyAdapter(InviteGroupActivity.this, mList);
                                mLv.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(InviteGroupActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    /**
     * Sends the comma-joined ids as v_user_id; on code "200" it shows the server's message and
     * closes the activity, otherwise the screen stays open for another try.
     */
    private void submit(String userIDs) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("group_id", mGroupId);
        params.put("v_user_id", userIDs);
        OkHttpUtils
                .get()
                .params(params)
                .url("http://app.workspace.example/apis/circle/visit-member")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        showLog(s);
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.search_clear, R.id.ll_allPerson})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Joins IDs in tick order, so ["12", "7", "30"] becomes "12,7,30"; with nothing ticked
            // no request is sent and the user is asked to add people.
            case R.id.rl_right:
                String userID;
                if (IDs.size() > 0) {
                    userID = IDs.get(0);
                    for (int i = 1; i < IDs.size(); i++) {
                        userID = userID + "," + IDs.get(i);
                    }
                    submit(userID);
                } else {
                    ToastUtil.showToast(this, "请添加人员", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.ll_allPerson:
                // When everything is already ticked, a tap clears the whole selection.
                if (isAll) {
                    IDs.clear();
                    state.clear();
                    mCb.setChecked(false);
                } else {
                    // Otherwise every loaded user is ticked, including rows hidden by the current
                    // search text, because this walks mList rather than the adapter's filtered
                    // data.
                    IDs.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        IDs.add(mList.get(i).getUser_id());
                        state.put(i, true);
                    }
                    mCb.setChecked(true);
                }
                // The adapter is null until the load succeeds; redrawing makes each row read its
                // tick from IDs again.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                isAll = !isAll;
                break;
        }
    }

    /**
     * This listener replaces the one ButterKnife bound to the clear button, so clear taps empty
     * the query here instead of reaching onClick.
     */
    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
                // the list may not be loaded yet
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // The clear button shows only while there is text to clear; INVISIBLE keeps its
                // space in the layout.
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
     * Hides the keyboard from whichever view has focus; with no focused view there is no window
     * token to pass, so nothing happens.
     */
    private void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Kept in each row's tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        LinearLayout ll;
        TextView tv_name;
        ImageView img;
        CheckBox cb;
    }

    /**
     * data points at the list currently shown and is swapped by the filter, while each row reads
     * its selection from the activity's IDs.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {
        List<TaskMemBerEntity> data;
        Context mContext;
        private PersonFilter filter;

        MyAdapter(Context mContext, List<TaskMemBerEntity> persons) {
            this.mContext = mContext;
            this.data = persons;
        }

        @Override
        public int getCount() {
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


            final ViewHolder vh;


            final TaskMemBerEntity item = (TaskMemBerEntity) getItem(position);

            // A null convertView means a new row must be inflated; otherwise the recycled row's
            // holder is reused and every field below is reset, since it may still show another
            // person.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_select_person, null);

                vh = new ViewHolder();
                vh.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                vh.img = (ImageView) convertView.findViewById(R.id.item_img);
                vh.cb = (CheckBox) convertView.findViewById(R.id.item_cb);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();


            }
            if (position == 0) {
                convertView.setVisibility(View.VISIBLE);
            }

            vh.tv_name.setText(item.getName());
            // The entity's avatar path is appended to the server base address, and Picasso shows
            // the default circle image while loading and when the load fails.
            String url = "http://app.workspace.example/" + item.getHead_pic();
            Picasso.with(InviteGroupActivity.this)
                    .load(url)
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(vh.img);

            // The tick is recomputed from IDs instead of kept in the row, because a recycled row
            // would otherwise carry the previous person's state.
            vh.cb.setChecked(IDs.contains(item.getUser_id()));

            if (item.getFlag() == 0) {
                vh.cb.setVisibility(View.VISIBLE);
            } else {
                vh.cb.setVisibility(View.GONE);
            }


            vh.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Unticking removes the id and turns select-all off, since not every person is
                    // chosen any more.
                    if (vh.cb.isChecked()) {
                        vh.cb.setChecked(false);
                        IDs.remove(item.getUser_id());
                        state.remove(position);
                        mCb.setChecked(false);
                        isAll = false;
                        notifyDataSetChanged();
                    } else {
                        vh.cb.setChecked(true);
                        IDs.add(item.getUser_id());
                        state.put(position, true);
                        // When the tick count reaches the full list size, the select-all checkbox
                        // is ticked and isAll is flipped.
                        if (mList.size() == IDs.size()) {
                            mCb.setChecked(true);
                            isAll = !isAll;
                        }
                    }
                }
            });

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created once per adapter with the list it held then, so that list stays the source
            // for every later search even after data is narrowed.
            if (filter == null) {
                filter = new PersonFilter(data);
            }
            return filter;
        }

        class PersonFilter extends Filter {
            private List<TaskMemBerEntity> original;

            public PersonFilter(List<TaskMemBerEntity> persons) {
                this.original = persons;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {

                    List<TaskMemBerEntity> temp = new ArrayList<>();
                    for (TaskMemBerEntity person : original) {
                        if (person.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            temp.add(person);
                        }
                    }
                    results.values = temp;
                    results.count = temp.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; the shown list becomes the filtered one, and row
                // positions now refer to it.
                data = (List<TaskMemBerEntity>) results.values;
                notifyDataSetChanged();
            }
        }


    }
}
