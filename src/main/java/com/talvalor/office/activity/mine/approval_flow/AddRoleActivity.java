/*
 * Collects the settings for a new role on an approval flow node and posts them to the server. The
 * node id comes from the launching intent, and on create the bill type list is fetched in the
 * background into typeList. Notice persons and applicable departments are chosen on other screens
 * under request codes 500 and 501, which return ids in "key" and names in "val". Applicable types
 * are picked in a checkbox dialog that keeps parallel id and name lists plus a map of checked
 * positions. The done button requires a department and a type on screen before submitting; success
 * returns RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.mine.approval_flow;

import android.app.Dialog;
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
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddRoleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used by the type adapter to inflate rows.
     */
    Context context;
    private TextView title, title_left, title_right, tv_notice_per, tv_usedept, tv_use_apply;
    /**
     * 通知人Id参数
     */
    String notice_id = "";
    /**
     * 通知人信息参数
     */
    String notice_name = "";
    /**
     * 部门Id参数
     */
    String depart_id = "";
    /**
     * 部门名称参数
     */
    String depart_name = "";
    /**
     * 流程节点
     */
    String node_name_id = "";
    /**
     * 适用类型Id参数
     */
    String useType_id = "";
    /**
     * 适用类型名称参数
     */
    String useName = "";
    /**
     * 适用类型
     */
    List<String> type_IDs = new ArrayList<>();
    /**
     * Kept in step with type_IDs: both are appended and removed together on each checkbox toggle,
     * and the dialog joins them index by index.
     */
    List<String> type_names = new ArrayList<>();
    /**
     * Keys are row positions currently checked; a missing key means unchecked. It outlives each
     * dialog, so checks reappear when the dialog is opened again.
     */
    HashMap<Integer, Boolean> state = new HashMap<>();

    MyAdapter adapter;
    /**
     * Empty until the bill type request succeeds; opening the dialog before then shows no rows.
     */
    List<Item> typeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_role);
        // getStringExtra gives null when the launcher did not put this extra.
        node_name_id = this.getIntent().getStringExtra("node_name_id");
        context = this;
        initView();//控件初始化
        LoadUseType();//适用类型
    }

    private void initView() {
        title_left = (TextView) findViewById(R.id.titlebar_left_Txt);
        title_left.setText("上一步");
        title_left.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("添加角色");
        title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        title_right.setText("完成");
        title_right.setVisibility(View.VISIBLE);
        tv_notice_per = (TextView) findViewById(R.id.tv_notice_per);
        tv_usedept = (TextView) findViewById(R.id.tv_usedept);
        tv_use_apply = (TextView) findViewById(R.id.tv_use_apply);

        tv_notice_per.setOnClickListener(this);
        tv_usedept.setOnClickListener(this);
        tv_use_apply.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }
    /**
     * Runs without a progress dialog; a good reply replaces typeList, and a non-success reply
     * changes nothing and shows nothing.
     */
    private void LoadUseType() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://api.workflow.example/apis/examination-node/bill-type-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    if (JsonUtil.isSuccess(obj)) {
                        typeList = JSON.parseArray(obj.getString("result"), Item.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {
                // If the body is missing or lacks a JSON "message" field, the exception is caught
                // and only printed, so no toast appears.
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //适用类型
    private void typeDialog() {
        // A new dialog and view are built on every tap.
        View view = View.inflate(this, R.layout.dialog_flow_tyep, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // Caps the list at seven 45dp rows: with 10 types the height becomes 7 × 45dp in pixels
        // and the list scrolls; seven or fewer keeps the layout's own height.
        if (typeList.size() > 7) {
            para.height = MathUtil.dip2px(this, 45.0F) * 7;
            lv.setLayoutParams(para);
        }
        // A new adapter over the same typeList and the shared state map, so earlier checks are
        // restored.
        adapter = new MyAdapter(context, typeList);
        lv.setAdapter(adapter);
        TextView tv_complete = (TextView) view.findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins selections in the order they were checked: ids ["3","5"] and names
                // ["A","B"] give useType_id "3,5" and text "A,B". With nothing selected, the
                // earlier text and id stay and the dialog just closes.
                if (type_IDs.size() != 0) {
                    String keys = type_IDs.get(0);
                    String vals = type_names.get(0);
                    for (int i = 1; i < type_IDs.size(); i++) {
                        keys = keys + "," + type_IDs.get(i);
                        vals = vals + "," + type_names.get(i);
                    }
                    tv_use_apply.setText(vals);
                    useType_id = keys;
                }
                dialog.dismiss();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and each branch checks that data is present before reading
        // extras.
        switch (resultCode) {
            case android.app.Activity.RESULT_OK:
                switch (requestCode) {
                    case 500:
                        if (data != null){
                            notice_id=data.getStringExtra("key");
                            notice_name=data.getStringExtra("val");
                            tv_notice_per.setText(notice_name);
                        }
                        break;
                    case 501:
                        if (data != null){
                            depart_id=data.getStringExtra("key");
                            depart_name=data.getStringExtra("val");
                            tv_usedept.setText(depart_name);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_notice_per://通知人员
                // Passes the current selection to the notice person picker under its own extra
                // names.
                intent.putExtra("noticePersonalId", notice_id);
                intent.putExtra("noticePersonalName", notice_name);
                intent.setClass(AddRoleActivity.this, ChooseNoticepersonalActivity.class);
                startActivityForResult(intent, 500);
                break;
            case R.id.tv_usedept://适用部门
                intent.putExtra("useDeptartIds", depart_id);
                intent.putExtra("useDeptarName", depart_name);
                intent.setClass(AddRoleActivity.this, ChooseUseDepartActivity.class);
                startActivityForResult(intent, 501);
                break;
            case R.id.tv_use_apply:
                typeDialog();
                break;
            case R.id.titlebar_left_Txt:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                // Both checks read the displayed text, not the stored ids; a notice person is not
                // required.
                if ("".equals(tv_usedept.getText().toString().trim())) {
                    toast("请选择适用部门");
                    return;
                }
                if (TextUtils.isEmpty(tv_use_apply.getText().toString().trim())) {
                    toast("请选择适用类型");
                    return;
                }
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the collected role; the ids come from the pickers and the type dialog.
     */
    private void submit() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://api.workflow.example/apis/examination-node/add-node-role";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_name_id", node_name_id);
        params.put("departments", depart_id);
        // Empty string when no notice person was chosen.
        params.put("zhihui_id", notice_id);
        // Comma-joined type ids built in the dialog's done handler.
        params.put("types", useType_id);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    if (JsonUtil.isSuccess(obj)) {
                        // The OK result tells the caller that a role was added.
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    String msg = obj.getString("message");
                    // A non-success reply in onSuccess shows nothing; only transport failures
                    // reach this toast.
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * name is what the row shows; type is the value collected into type_IDs when the row is
     * checked.
     */
    public static class Item{
        public String name,type;
    }
    public class MyAdapter extends BaseAdapter{
        Context mContext;
        List<Item> mList;
        MyAdapter(Context c, List<Item> list) {
            mList = list;
            mContext = c;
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
        public Object getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // Reads typeList, the same list this adapter was built with in the dialog.
            final Item item=typeList.get(position);
            final vh_schedule holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_pos_per, null);
                holder = new vh_schedule();
                holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                holder.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                holder.item_ll= (LinearLayout) convertView.findViewById(R.id.item_ll);
                convertView.setTag(holder);
            } else {
                holder = (vh_schedule) convertView.getTag();
            }
            // Only the name text is used; the department view is hidden.
            holder.tv_dept.setVisibility(View.GONE);
            holder.tv_name.setText(item.name);
            // The check is set from the map on every bind, because a recycled row still carries
            // the last row's checkbox state.
            holder.cb.setChecked(state.get(position) != null);
            holder.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the row: List.remove(Object) drops the first equal string from each
                    // list, and the Integer position key is removed from the map. For example,
                    // checking rows 0 and 2 and then unchecking 0 leaves only row 2's type and
                    // name.
                    if (holder.cb.isChecked()) {
                        holder.cb.setChecked(false);
                        type_IDs.remove(item.type);
                        type_names.remove(item.name);
                        state.remove(position);
                    } else {
                        holder.cb.setChecked(true);
                        state.put(position, true);
                        type_names.add(item.name);
                        type_IDs.add(item.type);
                    }
                }
            });
            return convertView;
        }
    }
    private static class vh_schedule{
        TextView tv_dept, tv_name, tv_pos;
        CheckBox cb;
        LinearLayout item_ll;
    }
}
