/*
 * Lets the user pick the departments a setting applies to and returns the choice to the calling
 * screen. onCreate reads the company and user ids from preferences, then loadData fetches the
 * company's departments and shows them in a checkbox list. dealData then preselects the rows whose
 * ids arrived in the intent. Row clicks keep the position map state and the parallel depart_IDs
 * and depart_names lists in step. The right title button joins those lists into comma-separated
 * strings and finishes with RESULT_OK.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChooseUseRangeActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv)
    ListView mLv;
    /**
     * Departments from the last successful response; the adapter reads its rows from this list by
     * position.
     */
    private List<Item> initListnew = new ArrayList<Item>();
    private String mCompany_id;
    private String mUserID;
    private MyAdapter adapter;
    /**
     * Keys are list positions; a present key means the row is checked, and getView ticks the box
     * only when the key exists.
     */
    private HashMap<Integer,Boolean> state = new HashMap<Integer,Boolean>();
    /**
     * Keyed by department id parsed as an integer; after dealData it holds the ids of the
     * preselected rows.
     */
    HashMap<Integer,Boolean> stateDept = new HashMap<Integer,Boolean>();
    /**
     * Selected ids and names are kept as parallel lists, so index i of one belongs with index i of
     * the other; the join in onClick relies on this.
     */
    private List<String> depart_IDs = new ArrayList<>();
    private List<String> depart_names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_userange);
        ButterKnife.bind(this);

        // 获取公司id
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // 获取用户id
        mUserID = SharedPutils.getPreferences(context).getUserID(); //登录用户的id

        initView();
        loadData();
    }

    private void loadData(){
        // The wait dialog is dismissed first thing in both callbacks, so it stays up until the
        // request either answers or fails.
        showWaitDialog("",false,null);

        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils.get()
                .url("http://app.oa-server.example/apis/common/all-department-list")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Success is decided by comparing the response's code field with the
                    // SUCCESS_CODE string resource; any other code shows the server's message
                    // instead.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        // fastjson fills Item's public fields from each object of the result
                        // array, matching by field name.
                        initListnew = JSON.parseArray(result, Item.class);
                        adapter = new MyAdapter(context, initListnew);
                        mLv.setAdapter(adapter);
                        // dealData runs only after the list is in place, because it maps
                        // preselected ids onto positions of initListnew.
                        dealData();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initView() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        mTvTitle.setText("适用部门");
    }

    /**
     * Restores the previous selection passed in the comma-separated extras useDeptartIds and
     * useDeptarName. It seeds the two selection lists, marks matching rows in state and sets the
     * adapter again so the list redraws with the checks. For example, ids "3,7" against list ids
     * 3, 5, 7 give state keys 0 and 2, and stateDept keys 3 and 7.
     */
    private void dealData() {
        Intent intent = getIntent();
        String departIds = intent.getStringExtra("useDeptartIds");
        String departNames = intent.getStringExtra("useDeptarName");

        String[] ids = departIds.split(",");
        String[] names = departNames.split(",");
        //遍历所有组的部门，有相同id的设置选中
        if(!"".equals(departIds)){
            for (int i = 0; i < ids.length; i++) {
                depart_IDs.add(ids[i]);
            }
        }
        if(!"".equals(departNames)){
            for (int i = 0; i < names.length; i++) {
                depart_names.add(names[i]);
            }
        }
        for (int i = 0; i < initListnew.size(); i++) {
            for(int j=0;j<ids.length;j++){
                if (ids[j].equals(initListnew.get(i).id)) {
                    state.put(i,true);
                }
            }
            // Every department id goes into stateDept first, and the next loop removes the ones
            // whose rows were not marked; each id must parse as an integer here.
            stateDept.put(Integer.parseInt(initListnew.get(i).id),true);
        }

        for (int i = 0; i < initListnew.size(); i++) {
            if(state.get(i)==null){
                stateDept.remove(Integer.parseInt(initListnew.get(i).id));
            }
        }


        mLv.setAdapter(adapter);
    }



    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // With nothing selected, the screen stays open and shows a prompt.
                if (depart_IDs.size() == 0) {
                    ToastUtil.showToast(context, "请选择部门", Toast.LENGTH_SHORT);
                    return;
                }
                // Joins the parallel lists in order: ids [3, 7] with names [A, B] give "3,7" and
                // "A,B".
                String ids = depart_IDs.get(0);
                String names = depart_names.get(0);
                for (int i = 1; i < depart_IDs.size(); i++) {
                    ids += ("," + depart_IDs.get(i));
                    names += ("," + depart_names.get(i));
                }
                submit(ids, names);
                break;
        }
    }

    /**
     * Hands the joined strings back under the extras key and val.
     */
    private void submit(String ids, String names) {
        Intent intent = new Intent();
        intent.putExtra("key", ids);
        intent.putExtra("val", names);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static class Item {
        public String id;
        public String name;
        public String type;
    }

    private static class vh_schedule {
        TextView tv_name;
        CheckBox cb;
    }

    /**
     * Renders one row per department with its name and a checkbox whose state comes from the
     * position map, reusing recycled rows through the vh_schedule holder kept in the view tag.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<Item> mList;
        MyAdapter(Context mContext, List<Item> list) {
            this.mList = list;
            this.mContext = mContext;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reads from initListnew, which is the same list passed to the constructor in
            // onResponse.
            final Item item = initListnew.get(position);
            vh_schedule viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shortcut_key,
                        null);
                viewHolder = new vh_schedule();
                viewHolder.tv_name = (TextView) convertView
                        .findViewById((R.id.item_tv));
                viewHolder.cb = (CheckBox) convertView
                        .findViewById((R.id.item_cb));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (vh_schedule) convertView.getTag();
            }
            viewHolder.tv_name.setText(item.name);
            // Rows are recycled, so the box is set from state on every call rather than left as
            // the previous row had it.
            viewHolder.cb.setChecked(state.get(position)!=null);
            final vh_schedule viewHolder_ = viewHolder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles on the checkbox's current look and updates state and both selection
                    // lists together; List.remove with an object drops the first equal entry.
                    if (viewHolder_.cb.isChecked()) {
                        viewHolder_.cb.setChecked(false);
                        depart_IDs.remove(item.id);
                        depart_names.remove(item.name);
                        state.remove(position);
                    } else {
                        viewHolder_.cb.setChecked(true);
                        state.put(position, true);
                        depart_names.add(item.name);
                        depart_IDs.add(item.id);
                    }
                }
            });

            return convertView;
        }

    }
}
