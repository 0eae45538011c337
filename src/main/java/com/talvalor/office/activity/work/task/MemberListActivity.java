/*
 * Lets the user pick department members and returns them to the calling task screen. onCreate
 * reads the caller's flag and starts an async fetch of department teams. On success the response
 * is flattened into mList and the list is bound to it. Typing in the search box rebinds the list
 * to the members whose names contain the text. Tapping a row toggles its tick and adds or removes
 * that member's id and name in cueIds and name. The title's right text returns those lists as
 * "idlist" and "name" with result code 500.
 */
package com.talvalor.office.activity.work.task;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AdminNewBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class MemberListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_goback;
    private TextView tv_right_txt;


    private ListView listView;
    // 搜索框
    private EditText et;

    /**
     * This is the full fetched member list; the search builds new lists from it and never changes
     * it.
     */
    private List<AdminNewBean> mList = new ArrayList<AdminNewBean>();

    private MyBaseAdapter adapter;
    /**
     * cueIds and name are changed together by the row click handler: a tick appends to both, and
     * an untick removes the first equal value from each.
     */
    private ArrayList<String> cueIds = new ArrayList<String>();
    private ArrayList<String> name = new ArrayList<String>();
    /**
     * Keyed by list position, not member; the boxes are set from cueIds, so the search filter does
     * not move a tick to another member.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

    //初始化的部门成员列表
    List<JsonUtil.Item> initListnew = new ArrayList<JsonUtil.Item>();

    //flag等于1时返回发送任务页，flag==2时返回编辑任务页
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);

        // The flag is null when the caller sent none, and onClick then sets no target class on the
        // result intent.
        flag = getIntent().getStringExtra("flag");
        // getData only starts the request; its callback arrives on the main thread after onCreate
        // returns, by which time initView has set listView.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        getData();
    }

    private void initView() {
        doTitle();
        et = (EditText) findViewById(R.id.et);
        listView = (ListView) findViewById(R.id.lv);

        adapter = new MyBaseAdapter(this, mList);
        listView.setAdapter(adapter);
    }

    private void doTitle() {

        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.add_person);
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

        // The right-hand text acts as the confirm button that sends the picks back.
        findViewById(R.id.titlebar_right_Txt).setVisibility(View.VISIBLE);
        tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right_txt.setVisibility(View.VISIBLE);
        tv_right_txt.setOnClickListener(this);
    }

    private void initEvent() {


        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在这里根据输入框的变化而更新你的目录列表
                // s 输入框中的内容
                String keyword = s.toString();
                if (keyword.length() != 0)
                    keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
                // Quoting makes the input match literally, so characters such as '.' or '(' match
                // themselves. The match is a case-sensitive substring find: "an" matches "Zhang".
                // An empty box matches every name.
                Pattern p = Pattern.compile(Pattern.quote(keyword));
                List<AdminNewBean> matches = new ArrayList<AdminNewBean>();
                // When mList is empty the loop body never runs and the list keeps its current
                // adapter.
                for (int i = 0; i < mList.size(); i++) {
                    AdminNewBean member = mList.get(i);
                    Matcher matcher = p.matcher(member.getName());
                    if (matcher.find()) {
                        matches.add(member);
                    }
                    adapter = new MyBaseAdapter(MemberListActivity.this,
                            matches);
                    listView.setAdapter(adapter);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
                break;
            case R.id.titlebar_right_Txt:

                Intent intent = new Intent();
                // The ids and names go back in the order they were ticked.
                intent.putStringArrayListExtra("idlist", cueIds);
                intent.putStringArrayListExtra("name", name);

                if ("1".equals(flag)) {
                    intent.setClass(this, CreateTaskActivity.class);
                }else if ("2".equals(flag)){
                    intent.setClass(this, EditTaskActivity.class);
                }
                // The code is 500, not RESULT_OK, so the caller has to test for 500 in its result
                // handler.
                setResult(500, intent);
                finish();
                break;
        }
    }

    private void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://api.example/apis/department/depart-teams";

        // Both request values come from the stored login session.
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());


        // The dialog is dismissed on both the success path and the failure path.
        final ProgressDialog dlg = ProgressDialog
                .show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    // Any exception, including malformed JSON, is only printed, and the list stays
                    // as it was.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // Each parsed item's val holds a JSON array of members for one team, which
                        // paint expands.
                        initListnew = JsonUtil.parse(obj.getString("result"));
                        paint(initListnew);

                    } else {
                        JsonUtil.toastWrongMsg(MemberListActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    private void paint(List<JsonUtil.Item> list) {
        List<AdminNewBean> mmlist = new ArrayList<AdminNewBean>();

        // Teams are appended in order. For example, teams of 3 and 2 members give mList 5 entries,
        // with the first team's members first. mList is appended to, not cleared, so each response
        // adds to what is already there.
        for (int i = 0; i < list.size(); i++) {
            mmlist.clear();
            mmlist = JSONArray.parseArray(list.get(i).val, AdminNewBean.class);
            for (int j = 0; j < mmlist.size(); j++) {
                mList.add(mmlist.get(j));
            }
        }

        // Binding a new adapter over mList replaces any filtered adapter the search box set.
        adapter = new MyBaseAdapter(this, mList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public class MyBaseAdapter extends BaseAdapter {
        List<AdminNewBean> data;
        Context mContext;

        MyBaseAdapter(Context context, List<AdminNewBean> list) {
            mContext = context;
            data = list;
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
            // Row ids are positions, so they change when the search filter changes the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final AdminNewBean item = (AdminNewBean) getItem(position);
            final ViewHolder holder;
            // A row view is inflated only when none is recycled, and its child views are cached in
            // the tag so later binds skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_add_admini, null);
                holder = new ViewHolder();
                holder.tv_dept = (TextView) convertView
                        .findViewById(R.id.item_tv_dept);
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.item_tv_name);
                holder.tv_pos = (TextView) convertView
                        .findViewById(R.id.item_tv_pos);
                holder.img = (ImageView) convertView
                        .findViewById(R.id.item_img);
                holder.cb = (CheckBox) convertView
                        .findViewById(R.id.item_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // tv_pos is INVISIBLE rather than GONE, so it keeps its space; its job text is set
            // below but not shown.
            holder.tv_dept.setVisibility(View.GONE);
            holder.tv_pos.setVisibility(View.INVISIBLE);
            if (position == 0) {
                convertView.setVisibility(View.VISIBLE);
            }

            holder.tv_name.setText(item.getName());
            holder.tv_pos.setText("(" + item.getJobname() + ")");
            // Checked when the member's id is among the picked ids.
            holder.cb.setChecked(cueIds.contains(item.getUser_id()));
            //加了默认状态

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The box was just set from cueIds during this bind, so its state tells
                    // whether this member is already picked. The listener is replaced on each
                    // bind, so a recycled row acts on its current member.
                    if (holder.cb.isChecked()) {
                        holder.cb.setChecked(false);
                        cueIds.remove(item.getUser_id());
                        name.remove(item.getName());
                        // state is keyed by position and is not read when drawing the boxes.
                        state.remove(position);
                    } else {
                        holder.cb.setChecked(true);
                        state.put(position, true);
                        cueIds.add(item.getUser_id());
                        name.add(item.getName());
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Caches one row's child views. It is stored in the row's tag so getView reuses it.
     */
    private static class ViewHolder {

        public ImageView img;
        public TextView tv_dept;
        public TextView tv_name;
        public TextView tv_pos;
        public CheckBox cb;
    }
}
