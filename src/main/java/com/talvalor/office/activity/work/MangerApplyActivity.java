/*
 * Shows a fixed list of work modules and lets the user add one to their saved set. initDate builds
 * one entity per module from three parallel arrays, marks as added each entity whose title appears
 * in the comma-separated string from SharedPutils, and hands the list to MyAdapter. Tapping the
 * label of an entry not yet added calls savaModel, which posts the extended string to the server.
 * On a 200 reply it stores the string locally, marks the entry, refreshes the list and posts
 * "model" on the default EventBus.
 */
package com.talvalor.office.activity.work;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.MangerApplyEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MangerApplyActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    private SharedPutils sp;
    private List<MangerApplyEntity> mList = new ArrayList<>();
    /**
     * Per-module flag: 0 draws the add label, any other value draws the added label.
     */
    private int[] mType;
    private int[] mPhoto;
    private String[] mTitle;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_mangerapply);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("管理应用");
        initDate();
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // mType, mPhoto and mTitle are parallel, so index i of each describes one module; all
        // three hold 21 entries and must keep equal lengths.
        mType = new int[]{
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
        };

        mPhoto = new int[]{R.drawable.icon_work_rc, R.drawable.icon_work_rw, R.drawable.icon_work_sq,
                R.drawable.icon_work_sp, R.drawable.icon_work_wcdk, R.drawable.icon_work_kqjl,
                R.drawable.icon_work_gzhb, R.drawable.icon_work_wd, R.drawable.icon_work_hys,
                R.drawable.icon_work_gstg,
                R.drawable.icon_work_tsq, R.drawable.icon_work_clgl, R.drawable.icon_work_bwl,
                R.drawable.icon_work_xs,
                R.drawable.icon_work_kh, R.drawable.icon_work_ht, R.drawable.icon_work_cp, R.drawable.icon_work_phb,
                R.drawable.icon_work_sjkb,
                R.drawable.icon_work_xsmb, R.drawable.icon_work_gjjl};

        mTitle = new String[]{"日程", "任务", "申请", "审批", "外出打卡", "考勤记录", "工作汇报", "文档",
                "会议室", "公司通告",
                "同事圈", "车辆管理", "记事本", "线索", "客户", "合同", "产品",
                "排行榜", "数据看板", "销售目标",
                "跟进记录"};

        // The loop is bounded by mTitle.length, so a shorter mPhoto or mType would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitle.length; i++) {
            MangerApplyEntity entity = new MangerApplyEntity();
            entity.title = mTitle[i];
            entity.photo = mPhoto[i];
            entity.type = mType[i];
            mList.add(entity);
        }
        //获取已经添加的模块
        String savedModules = sp.getWorkMoudular();
        // Each piece is matched against every title with exact equals, so extra spaces or other
        // wording leave an entry unmarked; for example "日程,审批" marks the first and fourth entries
        // as added.
        String[] addedTitles = savedModules.split(",");
        if (addedTitles.length > 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < addedTitles.length; j++) {
                    if (addedTitles[j].equals(mList.get(i).title)) {
                        mList.get(i).type = 1;
                    }
                }
            }
        }

        adapter = new MyAdapter(this, mList);
        lv.setAdapter(adapter);
    }

    /**
     * 保存模块
     */

    private void savaModel(final int postion) {
        showWaitDialog("", false, null);
        // The extended string is the saved one plus a comma and this entry's title, for example
        // "日程" and position 1 give "日程,任务"; it is final so the callback can save exactly what was
        // sent.
        final String s = sp.getWorkMoudular() + "," + mList.get(postion).title;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("extra_info", s);
        OkHttpUtils.post().url("http://app.office.example/apis/user/modify-extra").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s1, int i) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s1).getString("code");
                    String msg = JSONObject.parseObject(s1).getString("message");
                    // A reply without a "code" field gives null here, so equals throws and the
                    // catch shows the server error toast.
                    if (code.equals("200")) {
                        // The local string, the entry's flag and the list change only after a 200
                        // reply, so a failed request leaves all three as they were.
                        sp.setWorkMoudular(s);
                        mList.get(postion).type = 1;
                        adapter.update(mList);
                        EventBus.getDefault().post("model");
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Draws each module with its icon, title and add or added label, and starts savaModel from
     * that label.
     */
    class MyAdapter extends SimpleBaseAdapter<MangerApplyEntity> {

        public MyAdapter(Context context, List<MangerApplyEntity> datas) {
            super(context, datas);
        }

        /**
         * Replaces the backing list and redraws; savaModel passes the same mList it has just
         * changed.
         */
        public void update(List<MangerApplyEntity> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row view is inflated and its children cached in a viewHolder tag only when
            // convertView is null; recycled rows reuse the cached holder.
            viewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.work_activity_mangerapply_item, parent, false);
                holder = new viewHolder();
                holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                holder.tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
                holder.img = (ImageView) convertView.findViewById(R.id.item_img);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.tv_name.setText(datas.get(position).title);
            holder.img.setImageResource(datas.get(position).photo);
            // Both branches set background, colour and text, so a recycled row never keeps the
            // look of the entry it showed before.
            if (datas.get(position).type == 0) {
                holder.tv_type.setBackgroundResource(R.drawable.mangerapply_item_shape);
                holder.tv_type.setTextColor(getResources().getColor(R.color.tv_theme_color));
                holder.tv_type.setText("添加");
            } else {
                holder.tv_type.setBackgroundResource(R.color.white);
                holder.tv_type.setTextColor(getResources().getColor(R.color.tv_color_03));
                holder.tv_type.setText("已添加");
            }

            // A new listener is set on every call so it captures the current position, and the
            // type check runs at click time, so already added entries do nothing.
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (datas.get(position).type == 0) {
                        savaModel(position);
                    }
                }
            });


            return convertView;
        }

        class viewHolder {
            LinearLayout ll;
            TextView tv_name, tv_type;
            ImageView img;
        }

    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

}
