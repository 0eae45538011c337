/*
 * Shows the company's departments in a list fetched from the department organize-list endpoint,
 * and opens a detail screen for a tapped department or an add screen from the title bar. onResume
 * drives each load: it empties the shared mlist, then orginChite requests the list with the stored
 * user and company ids and appends each parsed entry to mlist. MyOrgAdapter is given that same
 * list object, so it reads whatever mlist holds. Because the fetch runs on every resume, coming
 * back from the detail or add screens reloads the list from the server.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.OrganiztionActivityBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部门列表页面
 */
public class OrgArchiteTwoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout ly_left_back;
    private LinearLayout ly_rigt_add;
    private ListView lv_org_list;
    private TextView tv_title;
    private String departName;
    /**
     * Shared by reference with MyOrgAdapter, filled by orginChite and cleared in onResume, so a
     * list row's position indexes straight into it.
     */
    private List<OrganiztionActivityBean> mlist = new ArrayList<OrganiztionActivityBean>();
    /**
     * Stays null until the first department is parsed in orginChite; onResume only touches it when
     * mlist is non-empty, which can only happen after an adapter was created.
     */
    private MyOrgAdapter madapter;
    private Context mContext;
    private Button btn_complete;
    private View my_view;
    private ImageView btn_img_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_two);
        // Kept so the adapter and the add-team intent can use the activity as their Context.
        mContext = this;
        my_view = (View) findViewById(R.id.my_view);
        // initView must run before setListeners, which uses the title bar fields assigned there.
        initView();
        setListeners();

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.org_architecture);
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);
        ly_rigt_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ly_rigt_add.setVisibility(View.VISIBLE);
        lv_org_list = (ListView) findViewById(R.id.lv_orglist);
        lv_org_list.setOnItemClickListener(this);
    }

    private void setListeners() {
        ly_left_back.setOnClickListener(this);
        ly_rigt_add.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes mlist directly; the detail screen gets the name, the id and flag
        // "2", and is started with request code 200.
        departName = mlist.get(position).getName();
        Intent intent = new Intent();
        intent.setClass(this, DepartAndPostionDetailActivity.class);
        intent.putExtra("departmentName", departName);
        intent.putExtra("departId", mlist.get(position).getId());
        intent.putExtra("flag", "2");
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // orginChite only appends, so clearing first keeps a reload from doubling the rows, and
        // notifying at once empties the visible list while the request is in flight.
        if (mlist.size() != 0) {
            mlist.clear();
            madapter.notifyDataSetChanged();
        }
        // Runs on every resume, including the first one right after onCreate.
        orginChite();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            // 添加组织架构
            case R.id.titlebar_right_ll:
                Intent intent = new Intent();
                intent.setClass(mContext, AddTeamActivity.class);
                startActivityForResult(intent, 500);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                break;
            case 2:

                break;
        }

    }

    /**
     * Draws one department name per row from the list it was given, which it holds by reference,
     * so changes to the activity's mlist show after notifyDataSetChanged.
     */
    class MyOrgAdapter extends BaseAdapter {
        Context mContext;
        List<OrganiztionActivityBean> mlist;

        public MyOrgAdapter(Context context, List<OrganiztionActivityBean> list) {
            mContext = context;
            mlist = list;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHelper helper;
            // Each row is inflated once and its TextView cached in a ViewHelper tag, so recycled
            // views skip the findViewById lookup.
            if (convertView == null) {
                helper = new ViewHelper();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.org_list_item, null);
                helper.departmentName = (TextView) convertView.findViewById(R.id.tv_department);
                convertView.setTag(helper);
            } else {
                helper = (ViewHelper) convertView.getTag();
            }
            // getCount returns mlist.size(), so an empty list asks for no rows; a null entry
            // leaves whatever text the recycled row last showed.
            if (mlist.size() != 0) {
                OrganiztionActivityBean info = mlist.get(position);
                if (info != null) {

                    helper.departmentName.setText(info.getName());
                }
            }
            return convertView;
        }

        private class ViewHelper {
            TextView departmentName;

        }


    }

    /**
     * Builds a new adapter over mlist and attaches it, replacing any adapter set before.
     */
    private void renewalManageSetadapter() {
        madapter = new MyOrgAdapter(mContext, mlist);
        lv_org_list.setAdapter(madapter);
    }

    /**
     * 组织架构
     */
    private void orginChite() {
        // Each call makes a new client and sends a GET with user_id and company_id taken from
        // SharedPrefUtil.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workplace.example/apis/department/organize-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] datas) {
                dlg.dismiss();
                try {
                    // The body must be a JSON object whose result array holds entries with string
                    // name and id; a missing key throws JSONException, which stops the loop and
                    // leaves the entries added so far in mlist.
                    JSONObject obj = new JSONObject(new String(datas));
                    JSONArray result = obj.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject itemObject = result.getJSONObject(i);
                        OrganiztionActivityBean depList = new OrganiztionActivityBean();
                        depList.setName(itemObject.getString("name"));
                        depList.setId(itemObject.getString("id"));

                        mlist.add(depList);
                        Log.e("aaaaaaaaaaaaaaaaaaaaaa", "mlist ====" + mlist.size());

                        renewalManageSetadapter();
                        madapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] datas,
                                  Throwable error) {
                dlg.dismiss();
                try {
                    // On failure the body is read for a message to toast; a body that is not JSON
                    // with a message key throws and is only printed.
                    JSONObject obj = new JSONObject(new String(datas));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
