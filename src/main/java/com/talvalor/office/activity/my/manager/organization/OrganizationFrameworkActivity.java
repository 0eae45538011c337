/*
 * Browses the company's department tree one level at a time, listing the sub-departments,
 * positions and members of the current department; in admin mode the user can also add, rename or
 * delete departments and add or edit positions. departIds and departNames form a stack of the path
 * down from the top department: loadHead seeds it, tapping a department pushes onto it, back pops
 * it, and each change reloads the top entry through loadSub, which rebuilds mdatas for the
 * adapter. Started with a "userId" extra, the same screen becomes a picker: tapping a position
 * posts that user's new department and job, then closes. Edits made in AddDepartmentActivity or by
 * a picker come back as EventBus strings handled by getEvent.
 */
package com.talvalor.office.activity.my.manager.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 组织架构：逐级查看部门、职位和成员，管理员添加、重命名、删除部门，添加、修改职位，点成员为其调整职位；
 * 传入userId时为给该员工选择职位
 */
public class OrganizationFrameworkActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_path)
    TextView tvPath;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private SharedPutils sp;
    /**
     * Non-blank only when the screen is opened as a position picker for that user; it changes the
     * title, hides the add button and changes what taps and long presses do.
     */
    private String userId;
    //当前所在的部门层级：部门id和名称
    private List<String> departIds = new ArrayList<>();
    private List<String> departNames = new ArrayList<>();
    /**
     * Rows of the current level, each a server JSON object tagged with a "kind" of depart,
     * position or member; the adapter reads this same list.
     */
    private List<JSONObject> mdatas = new ArrayList<>();
    private OrgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_organization_framework);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getEvent only runs while this instance
        // exists.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        userId = getIntent().getStringExtra("userId");
        if (StringUtils.notBlank(userId)) {
            tvTitle.setText("选择职位");
            rlRight.setVisibility(View.GONE);
        } else {
            tvTitle.setText("组织架构");
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("添加");
        }
        adapter = new OrgAdapter(context, mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject item = mdatas.get(position);
                // Departments drill down in both modes; members open a picker for that member only
                // in admin mode; positions are picked only in picker mode. Admin taps on positions
                // and picker taps on members do nothing.
                if ("depart".equals(item.getString("kind"))) {
                    departIds.add(item.getString("id"));
                    departNames.add(item.getString("name"));
                    loadSub();
                } else if ("member".equals(item.getString("kind"))) {
                    if (StringUtils.isBlank(userId)) {
                        // Starts a new instance of this activity with the member's id, so it
                        // begins again at the top department in picker mode.
                        startActivity(new Intent(context, OrganizationFrameworkActivity.class).putExtra("userId", item.getString("id")));
                    }
                } else if (StringUtils.notBlank(userId)) {
                    updatePosition(item.getString("id"));
                }
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled, so nothing happens in picker
                // mode or on member rows.
                if (StringUtils.notBlank(userId)) {
                    return false;
                }
                JSONObject item = mdatas.get(position);
                if ("member".equals(item.getString("kind"))) {
                    return false;
                }
                if ("depart".equals(item.getString("kind"))) {
                    showDepartDialog(item);
                    return true;
                }
                // The remaining kind is a position: the editor opens with type "3" and flag "2",
                // and the current department as parent.
                Intent intent = new Intent(context, AddDepartmentActivity.class);
                intent.putExtra("id", item.getString("id"));
                intent.putExtra("name", item.getString("name"));
                intent.putExtra("type", "3");
                intent.putExtra("flag", "2");
                intent.putExtra("pid", departIds.get(departIds.size() - 1));
                intent.putExtra("isleader", item.getString("is_leader"));
                intent.putExtra("title", "修改职位");
                startActivity(intent);
                return true;
            }
        });
        loadHead();
    }

    /**
     * 公司（顶级部门）
     */
    private void loadHead() {
        // On success both stacks are reset to a single top-department entry before loadSub shows
        // its contents; on failure they stay empty, which onClick and getEvent check before using
        // them.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.corp-server.example/apis/department/head-depart").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    if (code.equals("200")) {
                        JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
                        departIds.clear();
                        departNames.clear();
                        departIds.add(result.getString("id"));
                        departNames.add(result.getString("name"));
                        loadSub();
                    } else {
                        ToastUtil.showToast(context, JSONObject.parseObject(s).getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 当前部门下的子部门和职位
     */
    private void loadSub() {
        // The path is the names joined with " > "; e.g. names [A, B, C] show "A > B > C".
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < departNames.size(); i++) {
            if (i > 0) {
                path.append(" > ");
            }
            path.append(departNames.get(i));
        }
        tvPath.setText(path.toString());
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("company_id", sp.getCompany_id());
        // Reads the last stack entry, so the stack must be non-empty; each caller pushes onto it
        // or checks its size first.
        map.put("id", departIds.get(departIds.size() - 1));
        OkHttpUtils.get().url("http://app.corp-server.example/apis/department/sub-department-list").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    if (code.equals("200")) {
                        JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
                        // Rows are ordered departments, then positions, then members; a missing
                        // array just adds nothing.
                        mdatas.clear();
                        JSONArray departs = result.getJSONArray("subDepart");
                        if (departs != null) {
                            for (int j = 0; j < departs.size(); j++) {
                                JSONObject o = departs.getJSONObject(j);
                                o.put("kind", "depart");
                                mdatas.add(o);
                            }
                        }
                        JSONArray positions = result.getJSONArray("comPosition");
                        if (positions != null) {
                            for (int j = 0; j < positions.size(); j++) {
                                JSONObject o = positions.getJSONObject(j);
                                o.put("kind", "position");
                                mdatas.add(o);
                            }
                        }
                        JSONArray users = result.getJSONArray("users");
                        if (users != null) {
                            for (int j = 0; j < users.size(); j++) {
                                JSONObject o = users.getJSONObject(j);
                                o.put("kind", "member");
                                mdatas.add(o);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty placeholder shows when all three arrays are absent or empty.
                        llEmpty.setVisibility(mdatas.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtil.showToast(context, JSONObject.parseObject(s).getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 设置员工的部门和职位
     */
    private void updatePosition(String job) {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("company_id", sp.getCompany_id());
        // The user is placed in the department being shown, with the tapped position id as the
        // job.
        map.put("department", departIds.get(departIds.size() - 1));
        map.put("job", job);
        OkHttpUtils.post().url("http://app.corp-server.example/apis/address-book/update-position").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    // On 200, "set" is posted before finish; the admin screen underneath reloads
                    // through getEvent, while this picker ignores the event because its userId is
                    // not blank.
                    if (code.equals("200")) {
                        EventBus.getDefault().post("set");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //部门：重命名、删除对话框
    private void showDepartDialog(final JSONObject item) {
        // items serves both as the dialog rows and, for rename, as the editor's title.
        final String[] items = new String[]{"重命名部门", "删除部门"};
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(attrs);
        window.setContentView(R.layout.dialog_common);
        ListView dlv = (ListView) window.findViewById(R.id.lv);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText(item.getString("name"));
        dlv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, items));
        dlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Row 0 opens the editor with type "2" and flag "2", passing the department's id
                // and name plus the current parent's id and name; row 1 sends the delete request
                // straight away.
                if (position == 0) {
                    Intent intent = new Intent(context, AddDepartmentActivity.class);
                    intent.putExtra("id", item.getString("id"));
                    intent.putExtra("name", item.getString("name"));
                    intent.putExtra("type", "2");
                    intent.putExtra("flag", "2");
                    intent.putExtra("pid", departIds.get(departIds.size() - 1));
                    intent.putExtra("pname", departNames.get(departNames.size() - 1));
                    intent.putExtra("title", items[position]);
                    startActivity(intent);
                } else {
                    deleteDepart(item.getString("id"));
                }
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除部门（部门下没有成员和子部门时）
     */
    private void deleteDepart(String id) {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", id);
        OkHttpUtils.get().url("http://app.corp-server.example/apis/department/delete-depart").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    // The server message is toasted either way; on 200 the current level reloads
                    // so the deleted department disappears from the list.
                    ToastUtil.showToast(context, JSONObject.parseObject(s).getString("message"), Toast.LENGTH_SHORT);
                    if (code.equals("200")) {
                        loadSub();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //添加部门、职位对话框
    private void showAddDialog() {
        final String[] items = new String[]{"添加部门", "添加职位"};
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(attrs);
        window.setContentView(R.layout.dialog_common);
        ListView dlv = (ListView) window.findViewById(R.id.lv);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        // Falls back to an empty title when the stack is empty, although onClick only opens this
        // dialog after loadHead has filled it.
        title.setText(departNames.size() > 0 ? departNames.get(departNames.size() - 1) : "");
        dlv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, items));
        dlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Intent intent = new Intent(context, AddDepartmentActivity.class);
                intent.putExtra("type", "1");
                // Both rows open the editor with type "1" and the current department id; flag "0"
                // adds a department and "1" adds a position.
                intent.putExtra("flag", position == 0 ? "0" : "1");
                intent.putExtra("id", departIds.get(departIds.size() - 1));
                intent.putExtra("title", items[position]);
                startActivity(intent);
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //添加、修改部门或职位，调整成员职位后刷新
    @Subscribe
    public void getEvent(String event) {
        // "addsucess" always reloads; "set" reloads only an admin screen, because the picker that
        // posts it is finishing; both require a loaded path, since loadSub reads the stack's last
        // entry.
        if (("addsucess".equals(event) || ("set".equals(event) && StringUtils.isBlank(userId))) && departIds.size() > 0) {
            loadSub();
        }
    }

    @Override
    public void onBackPressed() {
        // Back pops one level while below the top department and closes the screen at the top;
        // rl_back goes through the same path.
        if (departIds.size() > 1) {
            departIds.remove(departIds.size() - 1);
            departNames.remove(departNames.size() - 1);
            loadSub();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_right:
                // The add dialog stays closed until loadHead has succeeded and seeded the stack.
                if (departIds.size() > 0) {
                    showAddDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter over mdatas; the right-hand text depends on each row's kind.
     */
    class OrgAdapter extends SimpleBaseAdapter<JSONObject> {

        public OrgAdapter(Context context, List<JSONObject> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their two TextViews cached in the tag, so recycled views
            // skip findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.my_item_organization, parent, false);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject item = datas.get(position);
            holder.tv_name.setText(item.getString("name"));
            if ("depart".equals(item.getString("kind"))) {
                // Departments show user_count as "N人 >", e.g. "5人 >", or just ">" when it is
                // blank; members show their jobname or "成员"; positions show "领导" when is_leader is
                // "1" and "职位" otherwise.
                holder.tv_count.setText(StringUtils.notBlank(item.getString("user_count")) ? item.getString("user_count") + "人 >" : ">");
            } else if ("member".equals(item.getString("kind"))) {
                holder.tv_count.setText(StringUtils.notBlank(item.getString("jobname")) ? item.getString("jobname") : "成员");
            } else {
                holder.tv_count.setText("1".equals(item.getString("is_leader")) ? "领导" : "职位");
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_name, tv_count;
        }
    }
}
