/*
 * Lets the user pick participants from the company's member list and hands their user ids back to
 * the caller, joined with commas, as the "IDs" result extra. load fetches the members into mList
 * and builds MyAdapter, then calls initData, which restores the ids passed in through the "IDs"
 * extra. Selection lives in three shared structures that the row, department and select-all
 * handlers keep in step: state (keyed by index in mList), stateDept (keyed by department id) and
 * IDs (the ids that are submitted). The search box swaps in an adapter over a filtered sublist,
 * and rows map back to mList with indexOf, so selection survives filtering.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TaskMemBerBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class TaskSelectMemberActivity extends BaseActivity {
    private ListView listView;
    private MyAdapter adapter;
    private EditText et;
    private CheckBox cb;
    private LinearLayout ll_goback;
    private List<TaskMemBerBean> mList = new ArrayList<>();
    /**
     * Selection per member, keyed by the member's index in mList. A key is present only while that
     * member is selected, so readers test for null rather than reading the value.
     */
    HashMap<Integer,Boolean> state = new HashMap<Integer, Boolean>();
    /**
     * Keyed by the department parsed as an int. An entry means every member of that department is
     * selected, and it drives the checkbox in each department header row.
     */
    HashMap<Integer,Boolean> stateDept = new HashMap<Integer, Boolean>();
    /**
     * User ids returned on submit, in the order they were selected. Department selection passes it
     * through removeDuplicates, and a single member's click adds its id only when the row was
     * unchecked.
     */
    List<String> IDs = new ArrayList();
    /**
     * Mirrors the select-all checkbox. onClick flips it after toggling everything.
     */
    private Boolean isAll = false ;
    private String mUserID;
    private String mCompID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_select_person);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        // initView and initEvent only wire views and listeners. load must come last because its
        // callback builds the adapter that initData attaches.
        initView();
        initEvent();
        load();
    }

    /**
     * Runs only after load() has filled mList, so preselected ids can be matched against real
     * members. A non-numeric id in the "IDs" extra is kept in IDs without matching a member.
     */
    private void initData() {
        String id = getIntent().getStringExtra("IDs");   //上个页面传过来的已选人员
        // A missing extra skips preselection. An empty string passes this check but is stopped by
        // the test below, and in both cases the adapter is still attached.
        if (id != null){
            String[] idStr = id.split(",");
            if (!"".equals(id)){
                // Ids are copied as given, so IDs can hold ids that match no member in mList.
                for (int i = 0; i < idStr.length ; i++) {
                    IDs.add(idStr[i]);  //把选中的人存进IDs集合  便于提交选中的人
                }
                // Every member's department is first marked as fully selected, and the next loop
                // drops any department that has an unselected member. Example: department 3 has
                // members A and B and only A is preselected, so it is added here and removed
                // below.
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < idStr.length ; j++) {
                        if (idStr[j].equals(mList.get(i).getUser_id()) ) {
                            state.put(i,true);
                        }
                    }
                    // A department that isn't an integer makes parseInt throw. Because initData
                    // runs inside load's try block, the exception is only printed and the adapter
                    // is never attached.
                    stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true );
                }
                for (int i = 0; i < mList.size(); i++) {
                    if(state.get(i) == null){
                        stateDept.remove(Integer.parseInt( mList.get(i).getDepartment()));//有未选中成员的部门为未选中
                    }
                }
                // Only the counts are compared, so select-all is shown when the number of passed
                // ids equals the number of members.
                if (IDs.size() == mList.size()){
                    isAll = true ;
                    cb.setChecked(true);
                }
            }
        }
        listView.setAdapter(adapter);
    }

    /**
     * 初始化view控件
     */
    private void initView() {
        doTitle();

        cb = (CheckBox) findViewById(R.id.cb);
        et = (EditText) findViewById(R.id.et);
        listView = (ListView) findViewById(R.id.lv);
        // Submit joins IDs with commas, so ["12","7"] becomes "12,7". An empty selection gets a
        // toast instead.
        findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IDs.size()> 0){
                    String keys = IDs.get(0);
                    for (int i = 1; i < IDs.size() ; i++) {
                        keys+= ","+IDs.get(i);
                    }
                    TaskSelectMemberActivity.this.submit(keys);
                }else{
                    toast("请添加人员");
                }
            }
        });
    }

    private void doTitle() {
        TextView titleTx  = (TextView) findViewById(R.id.titlebar_title);
        titleTx.setText("选择参与人");
        ll_goback  = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        findViewById(R.id.titlebar_right_Txt).setVisibility(View.VISIBLE);
    }

    /**
     * 初始化EditText监听
     */
    private void initEvent() {

        et.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                String keyword = s.toString();
                if(keyword.length() != 0) {
                    keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
                }
                // Pattern.quote makes the keyword match as a literal substring of the member's
                // name, not as a regex. An empty keyword matches every name and so brings back the
                // full list.
                Pattern p = Pattern.compile(Pattern.quote(keyword));
                List<TaskMemBerBean> matches = new ArrayList<TaskMemBerBean>();
                // The adapter is rebuilt on every pass, so after the loop it shows all matches.
                // With an empty mList the loop never runs and the list on screen is left as it is.
                for(int i = 0; i < mList.size(); i++){
                    TaskMemBerBean member = mList.get(i);
                    Matcher matcher = p.matcher(member.getName());//正则
                    if(matcher.find()){
                        matches.add(member);
                    }
                    adapter = new MyAdapter(TaskSelectMemberActivity.this,matches);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * 去除重复的Id
     */
    public void removeDuplicates() {
        // Keeps the first occurrence of each id in order, so ["5","9","5"] becomes ["5","9"]. IDs
        // is then refilled in place rather than replaced.
        List<String> list = new ArrayList();
        for (int i = 0; i < IDs.size(); i++) {
            String str = IDs.get(i);
            if (!list.contains(str)) { // 如果list中不包含str成员的话， 说明此str成员和已存储的成员不重复
                list.add(str);
            }
        }
        IDs.clear();
        IDs.addAll(list);
    }

    private void load() {
        // The dialog is dismissed on both the error path and the response path.
        final ProgressDialog dlg = ProgressDialog.show(TaskSelectMemberActivity.this, "", "请稍等");
        String url1 = "http://app.office-host.example/apis/user-task01/get-company-users";
        // The "users" parameter is sent empty alongside the company id. The reply carries the
        // member array under "result".
        OkHttpUtils.get().url(url1)
                .addParams("users","")
                .addParams("company_id",mCompID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dlg.dismiss();
                Toast.makeText(TaskSelectMemberActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int id) {
                dlg.dismiss();
                try {
                    // A parse failure, or an exception thrown from initData, is caught below and
                    // only printed, which leaves the list without an adapter.
                    String result = JSONObject.parseObject(s).getString("result");
                    // mList is replaced before the adapter is built on it and before initData
                    // reads it. All handlers index into this new list.
                    mList = JSONObject.parseArray(result, TaskMemBerBean.class);
                    adapter = new MyAdapter(TaskSelectMemberActivity.this, mList);
                    initData();
                }catch (Exception e){
                    e.printStackTrace();
                    }
            }
        });
    }


    /**
     * Returns the joined ids to the caller as the "IDs" extra with RESULT_OK, then closes the
     * screen.
     */
    private void submit(String key) {
        Intent intent = new Intent();
        intent.putExtra("IDs", key);
        setResult(RESULT_OK, intent );
        finish();
    }


    /**
     * 按钮监听
     * @param v
     */
    public void onClick(View v){
        // Handles the select-all row and the title bar's back button.
        switch (v.getId()) {
            case R.id.ll_allPerson://全选
                // When everything is already selected, all three selection structures are emptied.
                // Otherwise IDs is rebuilt from mList so it holds each member once, and every row
                // and department is marked.
                if(isAll){
                    IDs.clear();
                    state.clear();
                    stateDept.clear();
                    cb.setChecked(false);  //CheckBox取消全选
                }else {
                    IDs.clear();
                    for (int i = 0; i <mList.size() ; i++) {
                        IDs.add(mList.get(i).getUser_id());
                        state.put(i,true);
                        stateDept.put(Integer.parseInt(mList.get(i).getDepartment()),true);
                    }
                    cb.setChecked(true);  //CheckBox 全选
                }

                // adapter stays null until load's response arrives, so a tap before then updates
                // the state without redrawing.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // isAll flips only after the work above, so the branch reads the state from before
                // the tap.
                isAll = !isAll;
                break;
            case R.id.titlebar_left_ll://返回
                finish();
                overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
                break;
        }

    }


    /**
     *  适配器
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Either mList itself or a filtered sublist built by the search box, so positions here are
         * not positions in mList.
         */
        List<TaskMemBerBean> data;
        Context mContext;
        MyAdapter(Context context , List<TaskMemBerBean> list){
            mContext = context;
            data = list;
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
            // Row ids are simply positions in data.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // Rows are recycled. The first inflation caches the child views in a ViewHolder stored
            // as the tag, and later reuse reads them back.
            ViewHolder holder = null;
            final TaskMemBerBean item = (TaskMemBerBean) getItem(i);
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_select_person, null);
                holder = new ViewHolder();
                holder.llDept = (LinearLayout) convertView.findViewById(R.id.item_llDept);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
                holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                holder.tv_pos= (TextView) convertView.findViewById(R.id.item_tv_pos);
                holder.tv_mood= (TextView) convertView.findViewById(R.id.item_tv_mood);
                holder.img= (ImageCircleView) convertView.findViewById(R.id.item_img);
                holder.img_admin= (ImageView) convertView.findViewById(R.id.item_img_admin);
                holder.cb_dept = (CheckBox) convertView.findViewById(R.id.item_cbDept);  //部门选择框
                holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);  //人员选择框
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            if(i == 0){
                convertView.setVisibility(View.VISIBLE);
            }
            holder.tv_mood.setVisibility(View.GONE);
            holder.tv_name.setText(item.getName() + " (" + item.getPosition_name() + ")");
            holder.tv_dept.setText(item.getDepartment_name());
            holder.img_admin.setVisibility(View.GONE);
            final String dept  = item.getDepartment_name();
            // The department header shows on the first row and wherever the department name
            // differs from the previous row's, so rows are expected in department order. A
            // department split across non-adjacent rows gets more than one header. When the
            // previous row has no department name, visibility is not set here.
            if (i == 0){
                holder.llDept.setVisibility(View.VISIBLE);
            }else if (TextUtils.isEmpty(data.get(i-1).getDepartment_name())){

            }else{
                if(data.get(i-1).getDepartment_name().equals(dept)){
                    holder.llDept.setVisibility(View.GONE);
                }else{
                    holder.llDept.setVisibility(View.VISIBLE);
                }
            }
            //加载图片
            Picasso.with(TaskSelectMemberActivity.this)
                    .load("http://app.office-host.example/" + item.getHead_pic())
                    .into(holder.img);

            // Converts the row back to its index in mList, because state is keyed by mList index
            // even when data is a filtered list.
            final int pos = mList.indexOf(item);
            holder.cb.setChecked(state.get(pos) != null);
            final ViewHolder finalHolder = holder;
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking a member removes its id and state, clears its department's flag
                    // and select-all, then redraws so the header checkbox updates.
                    if(finalHolder.cb.isChecked()){   //人员处于选中
                        finalHolder.cb.setChecked(false);
                        IDs.remove(item.getUser_id());
                        state.remove(pos) ;//非选中状态
                        for (int j = 0; j < mList.size(); j++) {
                            if (item.getDepartment().equals(mList.get(j).getDepartment())) {
                                stateDept.remove(Integer.parseInt((item.getDepartment())));   //部门取消选中
                            }
                        }
                        cb.setChecked(false);   //全选取消选中
                        isAll = false;
                        notifyDataSetChanged();

                    }else{//人员处于未选中
                        finalHolder.cb.setChecked(true);
                        state.put(pos,true);//选中成员状态
                        IDs.add(item.getUser_id());

                        // num counts the members of this department and numOk counts those now
                        // selected. The department becomes fully selected when the two are equal.
                        // Example: a department of 3 with 2 already selected gives num 3 and numOk
                        // 3 after this click.
                        int num = 0; //首先定义一个变量为该部门总人数
                        int numOk = 0;//定义一个变量它的值为此部门的已选中的人数
                        for (int j = 0; j < mList.size(); j++) {
                            if (item.getDepartment().equals(mList.get(j).getDepartment())) {
                                num++;
                            }
                            if(item.getDepartment().equals(mList.get(j).getDepartment()) && state.get(j) != null){
                                numOk++;
                            }
                        }

                        // Compares the sizes of IDs and mList. On a match the select-all box is
                        // checked and isAll is flipped.
                        if (mList.size() == IDs.size()){
                            cb.setChecked(true);
                            isAll = !isAll;
                        }

                        if(num == numOk){
                            stateDept.put(Integer.parseInt(item.getDepartment()),true);
                            // When the department is still incomplete, only this row's checkbox
                            // was set directly and no redraw happens.
                            notifyDataSetChanged();

                        }
                    }
                }
            });

            // Rows without a department get no header handler, which also keeps parseInt below
            // from receiving null.
            if(item.getDepartment() != null){
                holder.cb_dept.setChecked(stateDept.get(Integer.parseInt(item.getDepartment())) != null);
                final ViewHolder finalHolder1 = holder;
                holder.llDept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unchecking a department clears the state and id of every member with the
                        // same department value, plus select-all.
                        if(finalHolder1.cb_dept.isChecked()){   //部门处于选中
                            finalHolder1.cb_dept.setChecked(false);
                            stateDept.remove(Integer.parseInt((item.getDepartment())));   //部门取消选中
                            for (int j = 0; j < mList.size(); j++) {
                                if (item.getDepartment().equals(mList.get(j).getDepartment())) {
                                    state.remove(j)  ;//非选中状态
                                    IDs.remove(mList.get(j).getUser_id());
                                }
                            }
                            cb.setChecked(false);   //全选取消选中
                            isAll = false;
                            notifyDataSetChanged();

                        }else{//部门处于未选中
                            finalHolder1.cb_dept.setChecked(true);
                            stateDept.put(Integer.parseInt(item.getDepartment()),true );//选中部门状态
                            // Checking marks every member of the department and adds their ids.
                            // removeDuplicates runs after each add, which keeps IDs distinct when
                            // some members were already selected one by one.
                            for (int j = 0; j < mList.size(); j++) {
                                if (item.getDepartment().equals(mList.get(j).getDepartment())) {
                                    state.put(j,true)  ;//选中状态
                                    IDs.add(mList.get(j).getUser_id());
                                    removeDuplicates();  //去除重复的Id
                                }
                            }

                            if (mList.size() == IDs.size()){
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

    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder{
        LinearLayout llDept;
        LinearLayout ll;
        TextView tv_dept;
        TextView tv_name;
        TextView tv_pos;
        TextView tv_mood;
        ImageCircleView img;
        ImageView img_admin;
        CheckBox cb_dept;
        CheckBox cb;
    }
}
