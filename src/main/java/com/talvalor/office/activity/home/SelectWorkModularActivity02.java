/*
 * Shows a fixed list of 21 work modules, each with an icon and a title, and lets the user add a
 * module to a saved set. That set is a comma-separated string of titles kept in shared
 * preferences; initDate builds every item as not added (type 0), and initDate02 then marks each
 * item whose title appears in the string as added (type 1). Tapping "add" on an unadded row posts
 * the extended string to the server; on success the string is stored locally, the row is marked
 * added, the list redraws and an Intent with action "home" is broadcast. The calls in onCreate run
 * in order because initDate needs lv and initDate02 needs both mList and adapter.
 */
package com.talvalor.office.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectWorkModularActivity02 extends BaseActivity implements View.OnClickListener {
    private ListView lv;
    /**
     * mType, mPhoto and mTitle are parallel arrays: index i of each describes one item, and each
     * holds 21 entries.
     */
    private int[] mType;
    private int[] mPhoto;
    private String[] mTitle;
    /**
     * Passed to the adapter by reference, so later changes to an item's type show after a
     * notifyDataSetChanged.
     */
    private ArrayList<Item> mList = new ArrayList<Item>();

    MyAdapter adapter;

    /**
     * The saved titles after splitting the stored string on commas.
     */
    String[] strLocal;
    TextView tv_title;
    LinearLayout ll_goback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_work_modular02);

        initView();
        initEvent();
        initDate();
        initDate02();
    }

    private void initView() {
        doTitle();

        lv = (ListView) findViewById(R.id.lv);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("管理应用");

        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
    }

    private void initDate() {
        // Every module starts as not added; only initDate02 and a successful submit change an
        // entry to 1.
        mType = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        mPhoto = new int[]{
                R.drawable.work_rc01, R.drawable.work_rw01, R.drawable.work_sq01, R.drawable.work_sp01,
                R.drawable.work_wcdk01, R.drawable.work_kqjl01, R.drawable.work_gzhb01, R.drawable.work_wd01,
                R.drawable.work_hys01, R.drawable.work_gstg01, R.drawable.work_xs01, R.drawable.work_kh01,
                R.drawable.work_ht01, R.drawable.work_cp01, R.drawable.work_phb01, R.drawable.work_ybp01,
                R.drawable.work_xsmb01, R.drawable.work_gjjl01, R.drawable.colleage_group,R.drawable.car_manager, R.drawable.work_jsb
        };

        mTitle = new String[]{
                "日程", "任务", "申请", "审批",
                "外出打卡", "考勤记录", "工作汇报", "文档",
                "会议室", "公司通告", "线索", "客户",
                "合同", "产品", "排行榜", "数据看板",
                "销售目标", "跟进记录", "同事圈","车辆管理", "备忘录"
        };

        // Bounded by mTitle.length, so mPhoto and mType must be at least as long as mTitle or the
        // indexing throws.
        for (int i = 0; i < mTitle.length; i++) {
            Item item = new Item();
            item.title = mTitle[i];
            item.photo = mPhoto[i];
            item.type = mType[i];

            mList.add(item);
        }

        adapter = new MyAdapter(this, mList);
        lv.setAdapter(adapter);

    }

    private void initDate02() {

        String strLocal = SharedPrefUtil.getWorkMoudular();
        // For example "a,b" splits into "a" and "b", and ",a" into "" and "a"; an empty string
        // gives a single empty entry, which matches no title.
        this.strLocal = strLocal.split(",");

        if (this.strLocal.length > 0) {//设置类型
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < this.strLocal.length; j++) {
                    // Exact, case-sensitive match on the whole title; this loop only ever sets 1,
                    // so no item is reset to not added here.
                    if (this.strLocal[j].equals(mList.get(i).title)) {
                        mList.get(i).type = 1;
                    }
                }
            }
        }

        // Passes the same list back, so this only triggers notifyDataSetChanged.
        adapter.update(mList);
    }

    private void submit(final int pos) {
        // The new saved value is the stored string plus a comma and this title, e.g. "a,b" with
        // title "c" gives "a,b,c"; an empty stored string gives ",c", which initDate02 still
        // splits correctly.
        final String str = SharedPrefUtil.getWorkMoudular() + "," + mList.get(pos).title;
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.demo.example/apis/user/modify-extra";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("extra_info", str);
        // Modal wait dialog; both callbacks dismiss it.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // Local storage and the row state change only after the server reports
                        // success, so a rejected or failed request leaves the row showing "add".
                        SharedPrefUtil.setWorkMoudular(str);
                        mList.get(pos).type = 1;

                        adapter.update(mList);

                        sendBroadcast(new Intent("home"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // A network failure shows a toast and leaves the saved string and the row
                // unchanged.
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * type 0 means not added and 1 means added; photo is a drawable resource id.
     */
    public static class Item {
        public String title;
        public int photo;
        public int type;
    }

    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<Item> data;

        MyAdapter(Context context, List<Item> data) {
            this.mContext = context;
            this.data = data;
        }

        /**
         * Swaps the backing list and redraws all visible rows.
         */
        public void update(ArrayList<Item> list) {
            this.data = list;
            notifyDataSetChanged();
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
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            final Item item = (Item) getItem(pos);
            ViewHolder vh = null;

            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_select_work02, null);
                vh = new ViewHolder();

                vh.ll = (LinearLayout) view.findViewById(R.id.item_ll);
                vh.tv_name = (TextView) view.findViewById(R.id.item_tv_name);
                vh.tv_type = (TextView) view.findViewById(R.id.item_tv_type);
                vh.img = (ImageView) view.findViewById(R.id.item_img);

                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            if (pos == 0) {
                view.setVisibility(View.VISIBLE);
            }

            vh.tv_name.setText(item.title);
            vh.img.setImageResource(item.photo);
            // type 0 gets the highlighted "add" button style; any other value gets the plain
            // "added" style.
            if (item.type == 0) {
                vh.tv_type.setBackgroundResource(R.drawable.mainactivity_02_btn_bg04);
                vh.tv_type.setTextColor(getResources().getColor(R.color.product02));
                vh.tv_type.setText("添加");
            } else {
                vh.tv_type.setBackgroundResource(R.color.white);
                vh.tv_type.setTextColor(getResources().getColor(R.color.tv_color_03));
                vh.tv_type.setText("已添加");
            }
            // Rebound on every bind so a recycled row submits its current position; taps on added
            // rows do nothing.
            vh.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.type == 0) {
                        submit(pos);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Holds one row's child views; stored as the row's tag.
     */
    private static class ViewHolder {
        LinearLayout ll;
        TextView tv_name;
        TextView tv_type;

        ImageView img;
    }

    @Override
    public void onClick(View view) {
        // The title-bar back area closes the screen without setting a result.
        switch (view.getId()){
            case R.id.titlebar_left_ll:
                finish();
                break;
        }
    }
}
