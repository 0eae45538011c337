/*
 * Lets the user pick one approver from the company address book and saves that choice to the
 * server. onCreate reads the node ids, the current approver and a mode flag from the intent, and
 * initView sets up the title bar before LoadData fetches the list. When the response succeeds, a
 * new adapter is built, which resets every row to unchecked, and initData re-checks the current
 * approver when flag is "1". Each row tap leaves at most one row checked and copies that row's
 * user id into approval_user_id. The confirm button posts approval_user_id to modify the node
 * given by node_id when flag is "1", and otherwise to add a position under node_name_id; on a
 * success response both return RESULT_OK and close.
 */
package com.talvalor.office.activity.mine.approval_flow;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChooseApprovalpersonalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_title;
    private LinearLayout ly_left_img;
    private TextView tv_right;
    ListView mlistView;
    Context mContext;
    MyAdapter adapter;
    List<AddAdminiBean> initListnew = new ArrayList<AddAdminiBean>();
    /**
     * Checked state for each list position. The adapter constructor puts false for every index
     * from 0 to size-1, so getView and the row listener can unbox state.get(position) directly.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    /**
     * After a tap this holds the AddAdminiBean of the checked row, or nothing if the tap unchecked
     * it. It is cleared whenever a new adapter is built.
     */
    List IDs = new ArrayList();
    /**
     * Sent as node_name_id when the user confirms with a flag other than "1".
     */
    String node_name_id = "";
    /**
     * Starts as the "user_id" intent extra and is overwritten with the tapped row's user id on
     * every tap, or with "" when that tap unchecks the row.
     */
    String approval_user_id = "";
    /**
     * Sent as node_id when the user confirms with flag "1".
     */
    String node_id = "";
    /**
     * Mode taken from the intent. With "1" the current approver is preselected and confirm
     * modifies node_id. Any other value, null included, makes confirm require a selection and then
     * add a position under node_name_id.
     */
    String flag ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        node_name_id = getIntent().getStringExtra("node_name_id");
        node_id = getIntent().getStringExtra("node_id");
        approval_user_id = getIntent().getStringExtra("user_id");
        flag = getIntent().getStringExtra("flag");
        mContext = this;
        initView();
    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("选择审批人");
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("确定");
        tv_right.setVisibility(View.VISIBLE);
        ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_img.setVisibility(View.VISIBLE);
        mlistView = (ListView) findViewById(R.id.mlist_view);
        mlistView.setOnItemClickListener(this);
        tv_right.setOnClickListener(this);
        ly_left_img.setOnClickListener(this);
        // The list stays empty until LoadData's response arrives, and all selection state is built
        // from that response.
        LoadData();
    }

    /**
     * Runs only after LoadData has built the adapter, which has already set every state entry to
     * false. For flag "1" it sets each row whose user id equals approval_user_id to true, then
     * sets the adapter again so the check is drawn. Example: approval_user_id "12" and row 3 has
     * user id "12" give state {3=true}, and every other entry stays false.
     */
    private void initData() {
        if ("1".equals(flag)) {
            for (int i = 0; i < initListnew.size(); i++) {
                if (approval_user_id.equals(initListnew.get(i).getUser_id())) {
                    state.put(i, true);
                }
            }
            mlistView.setAdapter(adapter);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_Txt:
                // In edit mode there is no selection check, so whatever approval_user_id holds is
                // sent, including "" after the row was unchecked.
                if("1".equals(flag)){
                    changeApprovalPer();
                }else {
                    // Rejects an empty id, a null id (the "user_id" extra was absent and no row
                    // has been tapped), and the literal text "null". The "".equals test comes
                    // first and cannot throw on null.
                    if("".equals(approval_user_id) || approval_user_id==null || "null".equals(approval_user_id)){
                        toast("请选择审批人");
                    }else{
                        submit();
                    }
                }
                break;


            default:
                break;
        }
    }

    /**
     * Rows are selected by the click listener that MyAdapter.getView sets on each row view, so
     * nothing happens here.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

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
                        // The result may come as an array of arrays. Removing every bracket and
                        // wrapping the text in one pair flattens it into a single array of
                        // objects. Example: [[{a},{b}],[{c}]] becomes [{a},{b},{c}].
                        String str = "[" + json.replace("[", "").replace("]", "") + "]";
                        initListnew = JSON.parseArray(str, AddAdminiBean.class);
                        // Building the adapter resets state to false for every row and clears IDs,
                        // so it has to happen before initData.
                        adapter = new MyAdapter(ChooseApprovalpersonalActivity.this, initListnew);
                        mlistView.setAdapter(adapter);
                        // preselect the current approver once the list has loaded
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Shows the "message" field from the error body. If the body is missing or is not
                // JSON, the exception is printed and no toast appears.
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

    /**
     * Adds approval_user_id as the approver for node_name_id. A progress dialog stays up until
     * either callback runs. On a success response the caller gets RESULT_OK and this screen
     * closes; otherwise JsonUtil shows the server's error.
     */
    private void submit() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.office.example/apis/examination-node/add-node-position";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_name_id", node_name_id);
        params.put("node_user_id", approval_user_id);
        final ProgressDialog dlg = ProgressDialog.show(ChooseApprovalpersonalActivity.this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Dismissing before parsing means a parse failure below cannot leave the dialog on
                // screen.
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        JsonUtil.toastWrongMsg(ChooseApprovalpersonalActivity.this,obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(ChooseApprovalpersonalActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the approver of the existing node node_id with approval_user_id, with no progress
     * dialog. A success response returns RESULT_OK and closes the screen. A non-success response
     * changes nothing, and a transport failure shows the body's "message" if that can be parsed.
     */
    private void changeApprovalPer() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.office.example/apis/examination-node/modify-node-position";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_id", node_id);
        params.put("node_user_id", approval_user_id);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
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


    /**
     * Row view holder kept in the row's tag, so a recycled row reuses the subviews it already
     * looked up.
     */
    private static class vh_schedule {
        CheckBox cb;
        TextView tv_name;
        TextView tv_dept;
        TextView tv_pos;
    }


    /**
     * Draws one row per address-book entry, with each checkbox taken from state. The list it
     * receives is the same initListnew object that getView reads directly.
     */
    public class MyAdapter extends BaseAdapter {
        List<AddAdminiBean> mList;
        Context mContext;

        MyAdapter(Context mContext, List<AddAdminiBean> mList) {
            this.mList = mList;
            this.mContext = mContext;
            inteDate();
        }

        /**
         * Gives every position an explicit false so that unboxing state.get(position) never meets
         * null, and drops any earlier selection from IDs. Keys at or beyond the new size are left
         * in state.
         */
        private void inteDate() {
            for (int i = 0; i < mList.size(); i++) {
                state.put(i, false);
            }
            if (IDs.size() > 0) {
                IDs.clear();
            }
        }

        /**
         * Empties the shared list, which is also initListnew, and redraws through the activity's
         * adapter field.
         */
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
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            vh_schedule vh = null;
            // initListnew is the list this adapter was built with, so indexing it by position
            // matches mList.
            final AddAdminiBean item = initListnew.get(position);
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_pos_per, null);
                vh = new vh_schedule();
                vh.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                vh.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                vh.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(vh);
            } else {
                vh = (vh_schedule) convertView.getTag();
            }
            vh.tv_name.setText(item.getName());
            vh.tv_dept.setText(item.getDepartmentame());

            String dept = "";
            dept = item.getDepartmentame();
            // Row 0 always shows its department label. A later row hides the label when the
            // previous row has the same non-empty department, and shows it when that department
            // differs. Example: Sales, Sales, HR shows the label on rows 0 and 2 and hides it on
            // row 1.
            if (position == 0) {
                vh.tv_dept.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(mList.get(position - 1).getDepartmentame())) {
                    // The previous row's department is non-empty here, so a null department on
                    // this row simply counts as different.
                    if (mList.get(position - 1).getDepartmentame().equals(dept)) {
                        vh.tv_dept.setVisibility(View.GONE);
                    } else {
                        vh.tv_dept.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The listener covers the whole row and is created again on every bind, so it always
            // captures the current position and item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean check;
                    // Toggles the tapped row, then sets every key to false so that only the tapped
                    // row can end up checked. Example: row 2 is checked and row 4 is tapped, so
                    // only row 4 is true and approval_user_id becomes row 4's id. Tapping row 4
                    // again leaves every entry false and approval_user_id "".
                    if (state.get(position)) {
                        check = false;
                    } else {
                        check = true;
                    }
                    Iterator<Integer> it = state.keySet().iterator();
                    while (it.hasNext()) {
                        state.put(it.next(), false);
                    }
                    state.put(position, check);
                    // Other rows' checkboxes changed as well, so the whole list has to redraw, not
                    // just this row.
                    adapter.notifyDataSetChanged();
                    IDs.clear();
                    if (check) {
                        IDs.add(initListnew.get(position));
                    }
                    approval_user_id = check ? item.getUser_id() : "";
                }
            });

            // Set from state on every bind, because a recycled row's checkbox still shows the
            // value from its previous row.
            vh.cb.setChecked(state.get(position));
            return convertView;
        }
    }
}
