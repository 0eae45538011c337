/*
 * Shows one level of a company's organization tree: the sub-departments and positions under a
 * department, fetched from the server, with a horizontal breadcrumb of the path taken to reach it.
 * Tapping a sub-department starts another instance of this same screen and hands it the breadcrumb
 * title and id lists, so a stack of these activities mirrors the path; a "finish" broadcast closes
 * every open instance, and result code 200 unwinds them one by one. A row's action icon copies
 * that row into shared fields (item_id, name, parentId, isLeader), which the dialogs and network
 * calls then read, so they must be set before a dialog opens. Adds, edits, deletes and leader
 * changes reload the current level through getData with horlist_id, and when tag is "1" tapping a
 * position assigns it to userID and returns.
 */
package com.talvalor.office.activity.start;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.OrganiztionActivityBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.HorizontalListView;
import com.talvalor.office.view.mListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 组织结构
 */
public class OrganizationalStructureActivity03 extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the department this instance shows, read from the "departid" extra and appended to
     * mlist_id in initData.
     */
    String depart_id = "";
    String title = "";
    /**
     * Both lists are replaced by new parsed lists on each successful getData, and fresh adapters
     * are built over them.
     */
    List<OrganiztionActivityBean> mlist_depart = new ArrayList<>();
    List<OrganiztionActivityBean> mlist_postion = new ArrayList<>();
    /**
     * item_id, name, parentId and isLeader hold the row whose action icon was tapped last. The
     * adapters write them, and dialog, dialogpos, setIslead and deleteDataPos read them instead of
     * taking parameters.
     */
    String item_id = "";
    String name = "";
    String parentId = "";
    String isLeader = "";
    /**
     * mlist_title and mlist_id are parallel breadcrumb lists: entry i of each describes the same
     * level. Index 0 is the root, and the last entry is the level on screen.
     */
    List<String> mlist_title = new ArrayList<>();
    List<String> mlist_id = new ArrayList<>();
    /**
     * Id of the level currently loaded. Reloads use it, and submit sends it as the department of
     * the chosen position.
     */
    String horlist_id = "";
    /**
     * "1" puts the screen in position-picking mode: tapping a position calls submit instead of
     * opening the member screen.
     */
    String tag = "";
    /**
     * User whose position submit updates. It is forwarded unchanged to deeper instances.
     */
    String userID = "";
    private ImageView title_right_img;
    private LinearLayout title_right_ll,ly_pos_data,ly_dep_data;
    private RelativeLayout ly_no_data;
    private LinearLayout ly_left_back;
    private TextView tv_title;
    private mListView lv_dept,lv_pos;
    MyOrgAdapter adapter;
    MyOrgPosAdapter adapter1;
    private Context mContext;
    /**
     * Layout params taken from the first dialog action and reused to stretch the visible action to
     * the full screen width.
     */
    ViewGroup.LayoutParams para;
    int pos;
    /**
     * screenWidth is measured once in onCreate. leader_num is the is_leader value that setIslead
     * sends; dialogpos sets it to 1 for "set leader" and 0 for "cancel leader".
     */
    int screenWidth,leader_num;
    private HorizontalListView listview_hor;
    ScrollView sc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before anything else, so a root breadcrumb tap in any deeper
        // instance can close this one; onDestroy unregisters it. The extras are read before
        // initView because initView shows title, and initData runs last because it needs
        // listview_hor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_structure_new_02);
        mContext = this;
        screenWidth = MathUtil.getPhonePX(this);
        IntentFilter address_Intentfilter = new IntentFilter();
        address_Intentfilter.addAction("finish");
        receiver_area = new MyReceiver();
        registerReceiver(receiver_area, address_Intentfilter);
        depart_id = getIntent().getStringExtra("departid");
        title = getIntent().getStringExtra("title");
        // The breadcrumb lists come from the instance that started this one, and initData appends
        // this level to them.
        mlist_title = (List<String>) getIntent().getSerializableExtra("titleList");
        mlist_id = (List<String>) getIntent().getSerializableExtra("depart_id");
        userID = getIntent().getStringExtra("userID");
        tag = getIntent().getStringExtra("tag");
        initView();
        setListeners();
        initData();
    }

    HorizonalMyAdapter horAdapter;

    /**
     * Appends the current level so the last breadcrumb entry is always the one on screen. Example:
     * opened with titles [A, B], ids [a, b], title C and id c gives [A, B, C] and [a, b, c], with
     * horlist_id = c, which is loaded at once.
     */
    private void initData() {
        mlist_title.add(title);
        mlist_id.add(depart_id);
        horlist_id = mlist_id.get(mlist_id.size() - 1);
        getData(horlist_id);
        horAdapter = new HorizonalMyAdapter(mContext, mlist_title);
        listview_hor.setAdapter(horAdapter);
        listview_hor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Tapping the root sends the "finish" broadcast, and every instance of this screen
                // that is still registered closes.
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.setAction("finish");
                    sendBroadcast(intent);
                } else {
                    tv_title.setText(mlist_title.get(position));
                    // Walks from the end so each removal by index leaves the entries not yet
                    // visited in place, which truncates both lists to position + 1 entries.
                    // Example: with 4 entries and a tap on index 1, indexes 3 and 2 are removed
                    // and [0, 1] remain.
                    for (int i = mlist_title.size() - 1; i >= 0; i--) {
                        if (i > position) {
                            mlist_id.remove(i);
                            mlist_title.remove(i);
                        }
                    }
                    horAdapter.notifyDataSetChanged();
                    // The chosen level is reloaded inside this instance; activities below it in
                    // the stack stay as they are.
                    horlist_id = mlist_id.get(position);
                    getData(horlist_id);
                }
            }
        });
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(title);
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);
        title_right_ll = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        title_right_img = (ImageView) findViewById(R.id.titlebar_right_Img);
        title_right_img.setImageResource(R.drawable.add_white);
        title_right_ll.setVisibility(View.VISIBLE);
        listview_hor = (HorizontalListView) findViewById(R.id.listview_hor);
        sc = (ScrollView) findViewById(R.id.sc);
        lv_dept = (mListView) findViewById(R.id.lv_dept);
        lv_pos = (mListView) findViewById(R.id.lv_pos);
        ly_dep_data = (LinearLayout) findViewById(R.id.ly_dep_data);
        ly_pos_data = (LinearLayout) findViewById(R.id.ly_pos_data);
        ly_no_data = (RelativeLayout) findViewById(R.id.ly_no_data);
    }

    private void setListeners() {
        ly_left_back.setOnClickListener(this);
        title_right_ll.setOnClickListener(this);
    }

    /**
     * Renders the breadcrumb. getView reads mlist_title directly, which is the same list object
     * that initData passes in as mList.
     */
    class HorizonalMyAdapter extends BaseAdapter {
        private List<String> mList;

        private Context mContext;

        public HorizonalMyAdapter(Context context, List<String> list) {
            this.mContext = context;
            this.mList = list;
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
            // Standard holder pattern: the child views are looked up once per inflated row and
            // cached in the tag for recycled rows.
            HolderView holderView = null;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.match_league_round_item, parent, false);
                holderView.textView = (TextView) convertView
                        .findViewById(R.id.textView);
                holderView.img_next = (ImageView) convertView
                        .findViewById(R.id.img_next);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            // The last entry is the current level, so it has no arrow and keeps the layout's own
            // text style. Earlier entries get red text on the white rounded background, plus the
            // arrow.
            if (position == mlist_title.size() - 1) {
                holderView.textView.setText(mlist_title.get(position));
                holderView.img_next.setVisibility(View.GONE);
            } else {
                holderView.textView.setText(mlist_title.get(position));
                holderView.textView
                        .setTextColor(getResources().getColor(R.color.tv_color_red));
                holderView.textView
                        .setBackgroundResource(R.drawable.circle_white_bg_01);
                holderView.img_next.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class HolderView {
            TextView textView;
            ImageView img_next;
        }
    }

    /**
     * GET for the sub-departments and positions of one department in the stored company. A
     * progress dialog blocks the screen until either callback dismisses it. The parameter shadows
     * the field of the same name.
     */
    private void getData(String horlist_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String URL = "http://server.example/apis/department/sub-department-list";
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("id", horlist_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
        client.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                String result = null;
                try {
                    result = new String(bytes);
                    JSONObject obj = new JSONObject(result);
                    // When the response does not count as success, nothing changes apart from the
                    // dialog being dismissed.
                    if (JsonUtil.isSuccess(obj)) {
                        JSONObject res = obj.getJSONObject("result");
                        // The clear calls empty the old lists, which the old adapters still
                        // reference. The parsed lists below are new objects, and the new adapters
                        // are built over them.
                        mlist_depart.clear();
                        mlist_postion.clear();
                        mlist_depart = JSON.parseArray(res.getString("subDepart"), OrganiztionActivityBean.class);
                        mlist_postion = JSON.parseArray(res.getString("comPosition"), OrganiztionActivityBean.class);
                        adapter = new MyOrgAdapter((OrganizationalStructureActivity03.this), mlist_depart);
                        adapter1 = new MyOrgPosAdapter((OrganizationalStructureActivity03.this), mlist_postion);
                        lv_dept.setAdapter(adapter);
                        lv_pos.setAdapter(adapter1);
                        // Each section is hidden when its list is empty. The scroll view is
                        // swapped for the no-data view only when both lists are empty.
                        if (mlist_depart.size() == 0) {
                            ly_dep_data.setVisibility(View.GONE);
                        } else {
                            ly_dep_data.setVisibility(View.VISIBLE);
                        }
                        if (mlist_postion.size() == 0) {
                            ly_pos_data.setVisibility(View.GONE);
                        } else {
                            ly_pos_data.setVisibility(View.VISIBLE);
                        }
                        if (mlist_depart.size() == 0 && mlist_postion.size() == 0) {
                            sc.setVisibility(View.GONE);
                            ly_no_data.setVisibility(View.VISIBLE);
                        } else {
                            sc.setVisibility(View.VISIBLE);
                            ly_no_data.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or JSON error is logged, and the screen keeps its previous
                    // content.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The failure body is parsed as JSON for its "message". A null or non-JSON body
                // throws inside the try, so no toast appears.
                dlg.dismiss();
                try {
                    String result = new String(bytes);
                    JSONObject obj = new JSONObject(result);
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter for sub-department rows. Tapping a row drills into that department, and the action
     * icon opens the edit/delete dialog.
     */
    class MyOrgAdapter extends BaseAdapter {
        List<OrganiztionActivityBean> mlist;
        Context mContext;

        public MyOrgAdapter(Context ministry, List<OrganiztionActivityBean> mlist) {
            this.mContext = ministry;
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return mlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Holder pattern as in the breadcrumb adapter. The listeners below are attached on
            // every call, because a recycled row may now show a different position.
            final ViewHelper helper;
            if (view == null) {
                helper = new ViewHelper();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_depart_listview_new, null);
                helper.tv_depart_icon = (TextView) view.findViewById(R.id.tv_depart_icon);
                helper.tv_depart_name = (TextView) view.findViewById(R.id.tv_depart_name);
                helper.tv_depart_count = (TextView) view.findViewById(R.id.tv_depart_count);
                helper.img_do_thing = (ImageView) view.findViewById(R.id.img_do_thing);
                view.setTag(helper);
            } else {
                helper = (ViewHelper) view.getTag();
            }
            OrganiztionActivityBean item = mlist.get(position);
            if (mlist.size() != 0) {
                if (item != null) {
                    helper.tv_depart_name.setText(item.getName());
                    // The icon background cycles through five drawables by position: 0 gives
                    // org_01, 1 gives org_02 and so on up to 4, then 5 gives org_01 again. The
                    // icon text is the first character of the name.
                    if (position % 5 == 1) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_02);
                    } else if (position % 5 == 2) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_03);
                    } else if (position % 5 == 3) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_04);
                    } else if (position % 5 == 4) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_05);
                    } else if (position % 5 == 0) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_01);
                    }
                    helper.tv_depart_icon.setText(item.getName().substring(0, 1));
                }
                // The member count is hidden when it is exactly "0" and shown as its text
                // otherwise.
                if ("0".equals(item.getUser_count())) {
                    helper.tv_depart_count.setVisibility(View.GONE);
                } else {
                    helper.tv_depart_count.setVisibility(View.VISIBLE);
                    helper.tv_depart_count.setText(item.getUser_count());
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Passes the current breadcrumb lists so the new instance can append its own
                    // level. Request code 200 lets a successful result from deeper down also
                    // finish this instance in onActivityResult.
                    intent.putExtra("departid", mlist.get(position).getId());
                    intent.putExtra("title", mlist.get(position).getName());
                    intent.putExtra("titleList", (Serializable) mlist_title);
                    intent.putExtra("depart_id", (Serializable) mlist_id);
                    intent.putExtra("tag", tag);
                    intent.putExtra("userID", userID);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(OrganizationalStructureActivity03.this, OrganizationalStructureActivity03.class);
                    startActivityForResult(intent, 200);
                }
            });
            helper.img_do_thing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a department, parentId comes from getParent_id; the position adapter
                    // uses getDepartment_id instead.
                    item_id = mlist.get(position).getId();
                    parentId = mlist.get(position).getParent_id();
                    name = mlist.get(position).getName();
                    dialog();
                }
            });
            return view;
        }

        private class ViewHelper {
            TextView tv_depart_icon, tv_depart_name, tv_depart_count;
            ImageView img_do_thing;
        }
    }

    /**
     * Adapter for position rows, with the same layout, icon colours and first-letter icon as the
     * department rows. Its badge shows leader status instead of a member count.
     */
    class MyOrgPosAdapter extends BaseAdapter {
        List<OrganiztionActivityBean> mlist;
        Context mContext;

        public MyOrgPosAdapter(Context ministry, List<OrganiztionActivityBean> mlist) {
            this.mContext = ministry;
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return mlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHelper helper;
            if (view == null) {
                helper = new ViewHelper();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_depart_listview_new, null);
                helper.tv_depart_icon = (TextView) view.findViewById(R.id.tv_depart_icon);
                helper.tv_depart_name = (TextView) view.findViewById(R.id.tv_depart_name);
                helper.tv_depart_count = (TextView) view.findViewById(R.id.tv_depart_count);
                helper.img_do_thing = (ImageView) view.findViewById(R.id.img_do_thing);
                view.setTag(helper);
            } else {
                helper = (ViewHelper) view.getTag();
            }
            OrganiztionActivityBean item = mlist.get(position);
            if (mlist.size() != 0) {
                if (item != null) {
                    helper.tv_depart_name.setText(item.getName());
                    if (position % 5 == 1) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_02);
                    } else if (position % 5 == 2) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_03);
                    } else if (position % 5 == 3) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_04);
                    } else if (position % 5 == 4) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_05);
                    } else if (position % 5 == 0) {
                        helper.tv_depart_icon.setBackgroundResource(R.drawable.org_01);
                    }
                    helper.tv_depart_icon.setText(item.getName().substring(0, 1));
                }
                // "0" hides the badge, and "1" shows it with the label 领导.
                if ("0".equals(item.getIs_leader())) {
                    helper.tv_depart_count.setVisibility(View.GONE);
                } else if ("1".equals(item.getIs_leader())) {
                    helper.tv_depart_count.setVisibility(View.VISIBLE);
                    helper.tv_depart_count.setText("领导");
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In picking mode ("1") the tap assigns this position through submit.
                    // Otherwise it opens the member screen with the position's name, id and the
                    // breadcrumb titles.
                    if ("1".equals(tag)) {
                        submit(mlist.get(position).getId());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("name", mlist.get(position).getName());
                        intent.putExtra("id", mlist.get(position).getId());
                        intent.putExtra("titleList", (Serializable) mlist_title);
                        intent.setClass(OrganizationalStructureActivity03.this, OrganizationMermeryActivity.class);
                        startActivity(intent);
                    }
                }
            });
            helper.img_do_thing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isLeader decides in dialogpos whether "set leader" or "cancel leader" is
                    // offered. parentId here is the position's department id.
                    isLeader = mlist.get(position).getIs_leader();
                    item_id = mlist.get(position).getId();
                    name = mlist.get(position).getName();
                    parentId = mlist.get(position).getDepartment_id();
                    dialogpos();
                }
            });
            return view;
        }

        private class ViewHelper {
            TextView tv_depart_icon, tv_depart_name, tv_depart_count;
            ImageView img_do_thing;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Code 200 means a child instance finished successfully, so
        // this one passes RESULT_OK up and closes, and the whole chain unwinds to its starter.
        // Code 300 comes from the add and edit screens and reloads the current level.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 300:
                    getData(horlist_id);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The left title-bar area closes the screen through ActivityUtil. The right area opens the
        // add menu anchored below it.
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_ll:
                showPopupWindow(view);
                break;
        }
    }

    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_chattype, null);
        // One intent is shared by both menu entries. Each entry only sets its target class, so the
        // add screens receive no extras, and both use request 300 to reload on success.
        final Intent intent = new Intent();
        // The fourth argument makes the popup focusable, which lets a tap outside or the back key
        // dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView Txt01 = (TextView) contentView.findViewById(R.id.tv_add_depart);
        TextView Txt02 = (TextView) contentView.findViewById(R.id.tv_add_pos);
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(mContext, AddDepartmentActivity.class);
                startActivityForResult(intent, 300);
                popupWindow.dismiss();
            }
        });
        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(mContext, AddPostionActivity.class);
                startActivityForResult(intent, 300);
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        // 设置好参数之后再show
        popupWindow.showAsDropDown(view, -110, 10);
    }

    /**
     * Action dialog for a position. "0" (not leader) shows "set leader" and sets leader_num to 1;
     * "1" hides it, shows "cancel leader" and sets leader_num to 0. Both actions call setIslead,
     * which sends leader_num for item_id.
     */
    private void dialogpos() {
        View view = View.inflate(this, R.layout.org_popwindow_dialog, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.tv_setleader);
        TextView Txt02 = (TextView) view.findViewById(R.id.tv_cancel_leader);
        TextView Txt03 = (TextView) view.findViewById(R.id.tv_edit);
        TextView Txt05 = (TextView) view.findViewById(R.id.tv_delete);
        TextView Txt06 = (TextView) view.findViewById(R.id.tv_cancel);
        View v = view.findViewById(R.id.select_Gender_V);
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        if ("0".equals(isLeader)) {
            Txt01.setVisibility(View.VISIBLE);
            Txt01.setLayoutParams(para);
            leader_num = 1;
        } else if ("1".equals(isLeader)) {
            Txt01.setVisibility(View.GONE);
            Txt02.setVisibility(View.VISIBLE);
            Txt02.setLayoutParams(para);
            leader_num = 0;
        }
        // The dialog is shown before the listeners are attached; every action cancels it after
        // starting its work.
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIslead();
                dialog.cancel();
            }
        });
        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIslead();
                dialog.cancel();
            }
        });
        Txt03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the position editor in edit mode (type "1"). The current title-bar text is
                // passed as the parent name, because the row belongs to the level on screen.
                Intent intent = new Intent();
                intent.putExtra("pos_id", item_id);
                intent.putExtra("pos_name", name);
                intent.putExtra("parentId", parentId);
                intent.putExtra("parentName", tv_title.getText().toString().trim());
                intent.putExtra("isLeader", isLeader);
                intent.putExtra("type", "1");
                intent.setClass(OrganizationalStructureActivity03.this, AddPostionActivity.class);
                startActivityForResult(intent, 300);
                dialog.cancel();
            }
        });
        Txt05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 marks the item to delete as a position in deleteDataPos.
                dialogDetelepos(1);
                dialog.cancel();
            }
        });
        Txt06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // The view with id select_Gender_V closes the dialog without an action.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Action dialog for a department. Both leader actions are hidden, so only edit, delete and
     * cancel are offered, and edit is widened to the screen width.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.org_popwindow_dialog, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.tv_setleader);
        TextView Txt02 = (TextView) view.findViewById(R.id.tv_cancel_leader);
        TextView Txt03 = (TextView) view.findViewById(R.id.tv_edit);
        TextView Txt05 = (TextView) view.findViewById(R.id.tv_delete);
        TextView Txt06 = (TextView) view.findViewById(R.id.tv_cancel);
        View v = view.findViewById(R.id.select_Gender_V);
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt01.setVisibility(View.GONE);
        Txt02.setVisibility(View.GONE);
        Txt03.setLayoutParams(para);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        Txt03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the department editor in edit mode (type "1") for item_id. The current
                // title, the level that holds this department, is passed as the parent name.
                Intent intent = new Intent();
                intent.putExtra("depart_id", item_id);
                intent.putExtra("depart_name", name);
                intent.putExtra("parentId", parentId);
                intent.putExtra("parentName", tv_title.getText().toString().trim());
                intent.putExtra("type", "1");
                intent.setClass(OrganizationalStructureActivity03.this, AddDepartmentActivity.class);
                startActivityForResult(intent, 300);
                dialog.cancel();
            }
        });
        Txt05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 marks the item to delete as a department in deleteDataPos.
                dialogDetelepos(2);
                dialog.cancel();
            }
        });
        Txt06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Confirmation step before a delete. type is passed unchanged to deleteDataPos: 1 for a
     * position, 2 for a department. The local tv_title shadows the title-bar field.
     */
    private void dialogDetelepos(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定删除吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDataPos(type);
                dialog.cancel();
            }
        });
    }

    /**
     * POST assigning position pos in department horlist_id to userID. On success this instance
     * sets RESULT_OK with type "1" and finishes, and each parent instance waiting on request 200
     * then does the same.
     */
    private void submit(String pos) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String URL = "http://server.example/apis/address-book/update-position";
        params.put("user_id", userID);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("department", horlist_id);
        params.put("job", pos);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] bsi) {
                dlg.dismiss();
                String result = null;
                try {
                    result = new String(bsi);
                    JSONObject obj = new JSONObject(result);
                    // The parsed response goes to JsonUtil.toastWrongMsg before the success check,
                    // so this runs on every parsed reply.
                    JsonUtil.toastWrongMsg(OrganizationalStructureActivity03.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "1");
                        setResult(RESULT_OK, intent);
                        ActivityUtil.finish(OrganizationalStructureActivity03.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] bytes, Throwable arg3) {
                // Any HTTP failure shows the same network message, and the response body is not
                // read.
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * GET that writes leader_num as the is_leader flag of position item_id, then reloads the
     * current level on success so the badge updates.
     */
    private void setIslead() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String URL = "http://server.example/apis/department/leader-position";
        params.put("id", item_id);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("is_leader", leader_num);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                String result = null;
                try {
                    result = new String(bytes);
                    JSONObject obj = new JSONObject(result);
                    if (JsonUtil.isSuccess(obj)) {
                        getData(horlist_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                try {
                    String result = new String(bytes);
                    JSONObject obj = new JSONObject(result);
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the delete endpoint by type (1 for a position, 2 for a department) and sends item_id
     * with the company id. On success the current level is reloaded so the removed row disappears.
     */
    private void deleteDataPos(final int type) {
        String URL = "";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        if (type == 1) {
            URL = "http://server.example/apis/department/delete-position";
        } else if (type == 2) {
            URL = "http://server.example/apis/department/delete-depart";
        }
        params.put("id", item_id);
        params.put("company_id", SharedPrefUtil.getCompID());
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                String result = null;
                try {
                    result = new String(bytes);
                    JSONObject obj = new JSONObject(result);
                    if (JsonUtil.isSuccess(obj)) {
                        // The response message is passed to toastWrongMsg whether or not it counts
                        // as success; only success triggers the reload.
                        JsonUtil.toastWrongMsg(OrganizationalStructureActivity03.this, obj);
                        getData(horlist_id);
                    } else {
                        JsonUtil.toastWrongMsg(OrganizationalStructureActivity03.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                try {
                    String result = new String(bytes);
                    JSONObject obj = new JSONObject(result);
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receiver registered in onCreate for the "finish" action and released in onDestroy.
     */
    private MyReceiver receiver_area;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so each instance removes only the receiver it
        // added.
        unregisterReceiver(receiver_area);
    }

    /**
     * Closes this instance when the "finish" broadcast arrives. The breadcrumb root tap sends it,
     * which closes the whole chain of organization screens at once.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only the "finish" action, so this check passes for every intent
            // this receiver gets through that registration.
            if (intent.getAction().equals("finish")) {
                finish();
            }
        }
    }
}
