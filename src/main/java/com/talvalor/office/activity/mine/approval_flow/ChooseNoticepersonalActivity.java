/*
 * Lets the user pick any number of people to notify from the company address book, and returns the
 * choice to the calling screen without contacting the server on confirm. After LoadData fetches
 * and flattens the list, dealData reads comma-separated ids and names from the intent, adds them
 * to IDs and names, and checks the matching rows. Tapping a row adds its id and name to those two
 * lists or removes them, and state holds a key only for checked positions. The confirm button
 * joins both lists with commas and returns them as the "key" and "val" extras with RESULT_OK.
 */
package com.talvalor.office.activity.mine.approval_flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChooseNoticepersonalActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private LinearLayout ly_left_img;
    private TextView tv_right;
    ListView mlistView;
    Context mContext;
    MyAdapter adapter;
    List<AddAdminiBean> initListnew = new ArrayList<AddAdminiBean>();
    /**
     * A key that is present means the position is checked. Unchecking removes the key, so getView
     * tests for null and never reads the value.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    /**
     * Keyed by numeric user id. After dealData it holds only the user ids of rows that started out
     * checked.
     */
    HashMap<Integer, Boolean> stateDept = new HashMap<Integer, Boolean>();
    /**
     * IDs and names run in parallel: confirm pairs names.get(i) with IDs.get(i), so names must
     * hold at least as many entries as IDs.
     */
    List<String> IDs = new ArrayList<String>();
    List<String> names = new ArrayList<String>();
    String node_name_id = "";
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        node_name_id = getIntent().getStringExtra("node_name_id");
        flag = getIntent().getStringExtra("flag");
        mContext = this;
        initView();
    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("选择知会人");
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("确定");
        tv_right.setVisibility(View.VISIBLE);
        ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_img.setVisibility(View.VISIBLE);
        mlistView = (ListView) findViewById(R.id.mlist_view);
        tv_right.setOnClickListener(this);
        ly_left_img.setOnClickListener(this);
        LoadData();
    }


    private void dealData() {
        // Both extras must be non-null, because split is called on them before the empty checks.
        String setId = getIntent().getStringExtra("noticePersonalId");
        String setName = getIntent().getStringExtra("noticePersonalName");
        final String[]  idStr =  setId.split(",");
        final String[]  nameStr =  setName.split(",");
        // Splitting an empty string gives one empty element, so without this check IDs would gain
        // a single "" entry. Example: "5,9" gives IDs [5, 9], and "" adds nothing.
        if(!"".equals(setId)){
            for(int j=0; j<idStr.length; j++){
                IDs.add(idStr[j]);
            }
        }
        if(!"".equals(setName)){
            for(int j=0; j<nameStr.length; j++){
                names.add(nameStr[j]);
            }
        }

        // Checks each row whose user id appears in idStr. Ids with no matching row stay in IDs and
        // names, and since no row can uncheck them they are returned on confirm.
        for (int i =0; i<initListnew.size();i++){
            for(int j=0;j<idStr.length; j++){
                if(idStr[j].equals(initListnew.get(i).getUser_id())){
                    state.put(i, true);
                }
            }
            // Integer.parseInt throws on a non-numeric user id, which ends dealData; the catch in
            // LoadData's onSuccess prints the exception.
            stateDept.put(Integer.parseInt(initListnew.get(i).getUser_id()), true);
        }

        // Drops the stateDept entries of rows that stayed unchecked. Example: rows with ids 4 and
        // 7 and idStr {"7"} leave stateDept as {7=true}.
        for (int i =0; i<initListnew.size();i++){
            if(null == state.get(i)){
                stateDept.remove(Integer.parseInt(initListnew.get(i).getUser_id()));
            }
        }
        // Setting the adapter again redraws the rows so the checks set above appear.
        mlistView.setAdapter(adapter);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_Txt:
                // Confirm is blocked only when IDs is empty, and preselected ids count as a
                // selection.
                if(IDs.size()==0){
                    toast("请选择知会人");
                    return;
                }
                // Joins the lists in order. Example: IDs [3, 7] and names [Ann, Bo] give "3,7" and
                // "Ann,Bo".
                String IdStr = IDs.get(0);
                String nameStr = names.get(0);
                for(int i=1; i<IDs.size(); i++ ){
                    IdStr = IdStr+","+IDs.get(i);
                    nameStr = nameStr+","+names.get(i);
                }
                submit(IdStr,nameStr);
                break;


            default:
                break;
        }
    }

    /**
     * Returns the joined ids as "key" and the joined names as "val", then closes; nothing is sent
     * to the server here.
     */
    private void submit(String noticePersonalId,String noticePersonalName) {
        Intent inPos = new Intent();
        inPos.putExtra("key", noticePersonalId);
        inPos.putExtra("val", noticePersonalName);
        setResult(RESULT_OK, inPos);
        finish();
    }

    /**
     * Uses the same request and bracket-stripping flattening as the approver picker. dealData runs
     * only after the adapter exists, because it sets that adapter again.
     */
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.office.example/apis/address-book/address-list01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    if (JsonUtil.isSuccess(obj)) {

                        String json = obj.getString("result");
                        String str = "[" + json.replace("[", "").replace("]", "") + "]";
                        initListnew = JSON.parseArray(str, AddAdminiBean.class);
                        adapter = new MyAdapter(ChooseNoticepersonalActivity.this, initListnew);
                        mlistView.setAdapter(adapter);
                        dealData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String error_msg;
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    error_msg = obj.getString("message");
                    toast(error_msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static class vh_schedule {
        CheckBox cb;
        TextView tv_name;
        TextView tv_dept;
        TextView tv_pos;
        LinearLayout item_ll;
    }


    public class MyAdapter extends BaseAdapter {
        List<AddAdminiBean> mList;
        Context mContext;

        /**
         * The constructor leaves state and IDs untouched, so the preselection that dealData adds
         * afterwards is kept.
         */
        MyAdapter(Context mContext, List<AddAdminiBean> mList) {
            this.mList = mList;
            this.mContext = mContext;
        }


        public void clear() {
            mList.clear();
            adapter.notifyDataSetChanged();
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
            vh_schedule vh = null;
            final AddAdminiBean item = initListnew.get(position);
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_pos_per, null);
                vh = new vh_schedule();
                vh.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                vh.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                vh.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                vh.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                convertView.setTag(vh);
            } else {
                vh = (vh_schedule) convertView.getTag();
            }
            vh.tv_name.setText(item.getName());
            vh.tv_dept.setText(item.getDepartmentame());

            String dept = "";
            dept = item.getDepartmentame();
            if (position == 0) {
                vh.tv_dept.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(mList.get(position - 1).getDepartmentame())) {
                    if (mList.get(position - 1).getDepartmentame().equals(dept)) {
                        vh.tv_dept.setVisibility(View.GONE);
                    } else {
                        vh.tv_dept.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Set on every bind, because the checkbox may belong to a recycled row.
            vh.cb.setChecked(null != state.get(position));

            // vh is reassigned above, so the anonymous listener captures this final copy.
            final vh_schedule holder = vh;
            vh.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox's current display decides the toggle. Checking appends the id
                    // and the name. Unchecking removes the first equal id and the first equal name
                    // by value, and drops the state key. Example: IDs [3, 7] with 3 unticked
                    // become [7].
                    if (holder.cb.isChecked()) {
                        holder.cb.setChecked(false);
                        IDs.remove(item.getUser_id());
                        names.remove(item.getName());
                        state.remove(position);
                    }else{
                        holder.cb.setChecked(true);
                        state.put(position, true);
                        names.add(item.getName());
                        IDs.add(item.getUser_id());
                    }
                }
            });
            return convertView;
        }
    }
}
