/*
 * Lets the user check bill types from a list fetched from the server, starting from a selection
 * passed in the intent, and returns the chosen ids and names as comma-joined strings. onCreate
 * reads the user and company ids from preferences and then loads the list. A successful response
 * fills initListnew, installs the adapter and calls dealData, which marks the preselected rows.
 * Row clicks toggle the checkbox, the state map and the parallel type_IDs/type_names lists. The
 * right-hand action joins the two lists and sets them as the result.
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
import com.alibaba.fastjson.JSONException;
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

public class ChooseUseApplyActivity extends BaseActivity {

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
    private String mUserID;
    private String mCompany_id;
    /**
     * Replaced by the parsed server list on success; the adapter's getView reads this field rather
     * than its own mList.
     */
    private List<Item> initListnew=new ArrayList<Item>();
    /**
     * Maps list position to true for each checked row; an unchecked row has no entry at all, never
     * a false value.
     */
    private HashMap<Integer, Boolean> state = new HashMap<>();
    /**
     * Keyed by each item's type parsed as an int; after dealData it holds only the types that were
     * preselected.
     */
    HashMap<Integer,Boolean> stateDept=new HashMap<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_userange);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        loadData();
    }

    private void loadData() {
        // The wait dialog is dismissed in both callbacks, so every outcome of the request closes
        // it.
        showWaitDialog("",false,null);
        Map<String,String> map=new HashMap<>();
        map.put("user_id",mUserID);
        map.put("company_id",mCompany_id);
        OkHttpUtils.get().url("http://app.example/apis/examination-node/bill-type-list").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Success is decided by comparing the "code" field with the SUCCESS_CODE
                    // string resource; otherwise the server's "message" is toasted.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        // fastjson maps each element of the "result" array onto Item's public type
                        // and name fields.
                        initListnew = JSON.parseArray(result,Item.class);
                        adapter = new MyAdapter(context,initListnew);
                        mLv.setAdapter(adapter);
                        // dealData matches the intent's ids against initListnew, so it can only
                        // run after the list has been assigned.
                        dealData();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException | JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initView() {
        mTvTitle.setText("适用申请");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
    }

    private List<String> type_IDs = new ArrayList<>();
    private List<String> type_names = new ArrayList<>();
    /**
     * Called after the list has loaded; it reads the preselection from the "applyIds" and
     * "applyName" extras.
     */
    private void dealData() {
        String applyIds = getIntent().getStringExtra("applyIds");
        String applyNames = getIntent().getStringExtra("applyName");
        // Splitting "" gives a single empty element, which is why the loops below skip an empty
        // extra rather than add "" to the lists.
        String[] ids = applyIds.split(",");
        String[] names = applyNames.split(",");
        // type_IDs and type_names are filled from separate extras, so the two extras must hold the
        // same number of entries for the join in onClick to line up.
        if (!"".equals(applyIds)) {
            for (int i = 0; i < ids.length; i++) {
                type_IDs.add(ids[i]);
            }
        }
        if (!"".equals(applyNames)){
            for (int i = 0; i < names.length; i++) {
                type_names.add(names[i]);
            }
        }
        // Example: with ids "3,7" and list types 1,3,5,7, state ends as {1:true, 3:true}, and
        // stateDept, after the removal loop below, keeps only 3 and 7.
        for (int i = 0; i < initListnew.size(); i++) {
            for (int j = 0; j < ids.length; j++) {
                if (ids[j].equals(initListnew.get(i).type)) {
                    state.put(i, true);
                }
            }
            stateDept.put(Integer.parseInt(initListnew.get(i).type),true);
        }
        for (int i = 0; i < initListnew.size(); i++) {
            if (state.get(i)==null)
                stateDept.remove(Integer.parseInt(initListnew.get(i).type));

        }

        // Setting the adapter again makes the rows redraw and pick up the checked positions just
        // written to state.
        mLv.setAdapter(adapter);
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // With nothing selected, a toast is shown and the screen stays open.
                if(type_IDs.size()==0){
                    ToastUtil.showToast(context, "请选择部门", Toast.LENGTH_SHORT);
                    return;
                }
                String str_names ;
                String str_ids ;
                // The join starts with the first entry and prefixes a comma to each later one; ids
                // [3,7] with names [A,B] give "3,7" and "A,B".
                str_ids = type_IDs.get(0);
                str_names = type_names.get(0);
                for (int i=1;i<type_IDs.size();i++){
                    str_ids += ("," + type_IDs.get(i));
                    str_names += ("," + type_names.get(i));
                }
                submit(str_ids,str_names);
                break;
        }
    }

    /**
     * The result carries the ids under "key" and the names under "val"; setResult has to come
     * before finish for the caller to receive them.
     */
    private void submit(String str_ids, String str_names) {
        Intent it=new Intent();
        it.putExtra("key",str_ids);
        it.putExtra("val",str_names);
        setResult(RESULT_OK,it);
        finish();
    }

    /**
     * Caches a row's checkbox and label so that recycled rows skip findViewById.
     */
    private static class vh_schedule {
        CheckBox cb;
        TextView tv_name;
    }

    /**
     * Built with initListnew itself, so the mList used for the count and the list read in getView
     * are the same object.
     */
    public class MyAdapter extends BaseAdapter {
        List<Item> mList;
        Context mContext;

        MyAdapter(Context context, List<Item> list) {
            mList = list;
            mContext=context;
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
            vh_schedule viewHolder;
            // Reads from the activity's list by position, which matches mList only because the
            // adapter was given that same list.
            final Item item=initListnew.get(position);
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shortcut_key, null);
                viewHolder = new vh_schedule();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.item_tv);
                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (vh_schedule) convertView.getTag();
            }
            viewHolder.tv_name.setText(item.name);
            // Rows are recycled, so the checkbox is reset from the state map every time; the map,
            // not the view, holds the selection.
            viewHolder.cb.setChecked(state.get(position) == null?false:true);
            final vh_schedule finalViewHolder = viewHolder;
            // The whole row toggles. Removing an entry deletes the first equal id and name, and
            // adding one appends to the end, so after the preselected entries the result follows
            // click order.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalViewHolder.cb.isChecked()) {
                        finalViewHolder.cb.setChecked(false);
                        type_IDs.remove(item.type);
                        type_names.remove(item.name);
                        state.remove(position);
                    } else {
                        finalViewHolder.cb.setChecked(true);
                        state.put(position, true);
                        type_names.add(item.name);
                        type_IDs.add(item.type);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Public fields filled by fastjson; type holds a number as text, which dealData parses.
     */
    public static class Item {
        public String type;
        public String name;
    }
}
