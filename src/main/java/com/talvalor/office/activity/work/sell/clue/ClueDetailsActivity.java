/*
 * Shows one sales lead and its actions. On creation it reads the lead id from the launching intent
 * and sends two requests. The first asks the server what role the current user has on the lead,
 * and the answer decides which action buttons appear. The second loads the contact, latest
 * follow-up, photos, log count and the people in charge of the lead. The people-in-charge grid is
 * fed by listFZR: the main person first, then the others, then an empty trailing entry that acts
 * as the add button. flag switches the grid into an edit mode with delete marks. Actions either
 * close the screen or reload the details on success, and String events from EventBus also trigger
 * a reload or a close.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueFzrEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mGridView;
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
 * ClassName:ClueDetailsActivity
 * Description: 线索详情界面
 */
public class ClueDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.rl_compy_info)
    RelativeLayout rlCompyInfo;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_follow_num)
    TextView tvFollowNum;
    @Bind(R.id.rl_n_record)
    RelativeLayout rlNRecord;
    @Bind(R.id.iv_follow_avatar)
    ImageView ivFollowAvatar;
    @Bind(R.id.tv_follow_name)
    TextView tvFollowName;
    @Bind(R.id.tv_follow_content)
    TextView tvFollowContent;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.ll_img)
    LinearLayout llImg;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.rl_y_record)
    RelativeLayout rlYRecord;
    @Bind(R.id.ll_follow_record)
    LinearLayout llFollowRecord;
    @Bind(R.id.iv_log)
    ImageView ivLog;
    @Bind(R.id.tv_log_num)
    TextView tvLogNum;
    @Bind(R.id.ll_log)
    LinearLayout llLog;
    @Bind(R.id.gv)
    mGridView gv;
    @Bind(R.id.tv_creat)
    TextView tvCreat;

    /**
     * Supplies the current user id and company id sent with every request. It is set in initView
     * before the first request goes out.
     */
    private SharedPutils sp;
    @Bind(R.id.iv_dismiss)
    ImageView ivDismiss;
    @Bind(R.id.ll_remind)
    LinearLayout llRemind;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_remind)
    TextView tvRemind;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    /**
     * Lead id taken from the launching intent. It is sent with every request and passed to every
     * screen opened from here.
     */
    private String clueID = "";
    /**
     * Role code returned by the in-charge check. The values "1", "2" and "3" each select a
     * different set of visible buttons. It is also forwarded to the company info screen.
     */
    private String isFZR = "";
    /**
     * Mobile number from the last successful detail load, used by the dial button. It stays empty
     * until that load returns.
     */
    private String phone = "";
    /**
     * Photo entries of the latest follow-up. The same list is held by the photo adapter and passed
     * to the full-screen preview, so clearing and refilling it changes what both show.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private PhotoViewAdapter mAdapter;
    private String flag = "0";//操作标记 0-非可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_cluedetails);
        // Must come after setContentView, because the binder looks up required views in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registering before the requests lets events posted by screens opened from here reach the
        // subscribers. onDestroy unregisters.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("线索详情");
        clueID = getIntent().getStringExtra("clueID");
        // The role check and the detail load are sent back to back without waiting for each other.
        // Their responses can arrive in either order.
        getIsFzr();
        getClueDetails();
    }

    //编辑成功监听
    @Subscribe
    public void geteditsucess(String key) {
        // EventBus dispatches by parameter type, so every String event reaches both this method
        // and getCluesucess. Each method acts only on its own keys.
        if (key.equals("editsucceed")) {
            finish();
        }
    }

    //写跟进成功回来的监听
    @Subscribe
    public void getCluesucess(String key) {
        // A follow-up or a new person in charge reloads the details. The reload refreshes the
        // follow-up card and rebuilds the people grid.
        if (key.equals("followClueScuess") || key.equals("addClueFzr")) {
            getClueDetails();
        }
    }

    /**
     * Fetches the user's role on this lead and sets the visibility of the follow-up, edit and
     * convert buttons from it.
     */
    private void getIsFzr() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", clueID);
        OkHttpUtils.get().url("http://app.sample.example/apis/crm/leads/is-leads-charge01").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // The body is parsed once per field. A body that is not JSON, or that has no
                    // code, throws; the catch below then shows the server error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        isFZR = JSONObject.parseObject(response).getString("result");
                        // "1" shows all three buttons. "2" shows follow-up and convert but hides
                        // edit. "3" hides all three. Any other value leaves them as the layout set
                        // them.
                        if (isFZR.equals("1")) {
                            tvCreat.setVisibility(View.VISIBLE);
                            tvEdit.setVisibility(View.VISIBLE);
                            rlRight.setVisibility(View.VISIBLE);
                        } else if (isFZR.equals("2")) {
                            tvCreat.setVisibility(View.VISIBLE);
                            tvEdit.setVisibility(View.GONE);
                            rlRight.setVisibility(View.VISIBLE);
                        } else if (isFZR.equals("3")) {
                            tvCreat.setVisibility(View.GONE);
                            tvEdit.setVisibility(View.GONE);
                            rlRight.setVisibility(View.GONE);
                        }
                        // The convert label is set for every role, even when its container is
                        // hidden.
                        tvRight.setText("转化为客户");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private List<ClueFzrEntity> listFZR = new ArrayList<>();

    /**
     * Loads the lead and fills the reminder bar, contact, follow-up card, photos, log count and
     * people grid. It runs on start, on the follow-up and in-charge events, and after a delete.
     */
    private void getClueDetails() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("leads_id", clueID);

        OkHttpUtils.get().url("http://app.sample.example/apis/crm/leads/get-leads-detail01").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        // A blank next contact time hides the bar, but its text is still set on
                        // the next line.
                        if (StringUtils.notBlank(result.getString("next_contact_time"))) {//下次提醒时间
                            llRemind.setVisibility(View.VISIBLE);
                        } else {
                            llRemind.setVisibility(View.GONE);
                        }
                        tvRemind.setText(result.getString("next_contact_time") + "待联系");
                        tvName.setText(result.getString("contacts_name"));//联系人姓名
                        tvCompanyName.setText(result.getString("company_name"));//公司名字
                        phone = result.getString("mobile");//手机号
                        // follow_count is compared as a string. Only "0" counts as no follow-up;
                        // any other value, including a missing one, takes the branch that reads
                        // logs.
                        if ("0".equals(result.getString("follow_count"))) {//未跟进
                            rlNRecord.setVisibility(View.VISIBLE);
                            rlYRecord.setVisibility(View.GONE);
                            tvFollowNum.setVisibility(View.GONE);
                        } else {
                            rlNRecord.setVisibility(View.GONE);
                            rlYRecord.setVisibility(View.VISIBLE);
                            tvFollowNum.setVisibility(View.VISIBLE);
                            // logs holds only the latest follow-up, which is the one shown in the
                            // card.
                            JSONObject logs = result.getJSONObject("logs");
                            tvFollowNum.setText(result.getString("follow_count") + "条");
                            // The server returns relative image paths, which are joined to the
                            // host prefix. The circle placeholder is shown while loading and on
                            // failure.
                            Picasso.with(context).load("http://app.sample.example/" + logs.getString("head_pic"))
                                    .placeholder(R.drawable.img_circle_def)
                                    .error(R.drawable.img_circle_def)
                                    .transform(new CircleTransform()).into(ivFollowAvatar);
                            tvFollowName.setText(logs.getString("name"));//跟进人名字
                            tvFollowContent.setText(logs.getString("remark"));//跟进内容
                            tvState.setText(logs.getString("lianxi_type"));//联系状态
                            if (StringUtils.notBlank(logs.getString("address"))) {
                                llAddress.setVisibility(View.VISIBLE);
                                tvAddress.setText(logs.getString("address"));//地址
                            } else {
                                llAddress.setVisibility(View.GONE);
                            }
                            if (StringUtils.notBlank(logs.getString("lead_img"))) {
                                llImg.setVisibility(View.VISIBLE);
                                // lead_img is a '#'-separated list of relative paths. For example,
                                // "a.jpg#b.jpg" splits into two entries, and the loop adds the
                                // host prefix to each.
                                String[] str = logs.getString("lead_img").split("#");
                                // Clearing first keeps a reload from appending duplicates to the
                                // list that the preview also reads.
                                medias.clear();
                                for (int i = 0; i < str.length; i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath("http://app.sample.example/" + str[i]);
                                    medias.add(localMedia);
                                }
                                // Each load with photos creates a new adapter and a three-column
                                // vertical layout over the refilled list.
                                mAdapter = new PhotoViewAdapter(context, medias);
                                FullyGridLayoutManager manager = new FullyGridLayoutManager(ClueDetailsActivity.this,
                                        3, GridLayoutManager.VERTICAL, false);
                                rvRecycler.setLayoutManager(manager);
                                rvRecycler.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // The preview opens at the tapped position within the full
                                        // photo list.
                                        PictureSelector.create(ClueDetailsActivity.this).externalPicturePreview(position, medias);
                                    }
                                });
                            } else {
                                llImg.setVisibility(View.GONE);
                            }
                            tvTime.setText(logs.getString("follow_time"));//时间
                        }
                        // listFZR is rebuilt from scratch on each load, so reloads do not repeat
                        // people.
                        listFZR.clear();
                        tvLogNum.setText(result.getString("log_count") + "个");
                        // main is the primary person in charge and always goes at position 0. That
                        // is why the adapter never gives position 0 a delete mark.
                        JSONObject main = result.getJSONObject("main");
                        ClueFzrEntity fzrEntity = new ClueFzrEntity();
                        fzrEntity.setName(main.getString("name"));//名字
                        fzrEntity.setUser_id(main.getString("user_id"));//id
                        fzrEntity.setHead_pic(main.getString("head_pic"));//头像
                        listFZR.add(fzrEntity);

                        // others is parsed into entities and appended after main, in the order the
                        // server sends them.
                        List<ClueFzrEntity> list = JSON.parseArray(result.getString("others"), ClueFzrEntity.class);
                        for (int i = 0; i < list.size(); i++) {
                            listFZR.add(list.get(i));
                        }
                        // Empty trailing entry. The adapter treats the last position as the add
                        // button, so this entry must be appended after everyone else.
                        ClueFzrEntity fzrEntity1 = new ClueFzrEntity();
                        fzrEntity1.setHead_pic("");
                        fzrEntity1.setUser_id("");
                        fzrEntity1.setName("");
                        listFZR.add(fzrEntity1);
                        // Each load gives the grid a new adapter over the same listFZR instance.
                        adapter = new MyAdapter(listFZR, context);
                        gv.setAdapter(adapter);
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Asks the server to convert this lead into a customer, with type "1". On success it posts the
     * "clue" event, shows the server's message and closes the screen.
     */
    private void changeClient() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("leads_id", clueID);
        map.put("type", "1");

        OkHttpUtils.get().url("http://app.sample.example/apis/crm/leads/conversion-leads-customer").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // This activity's own String subscribers also receive "clue", but both
                        // ignore it.
                        EventBus.getDefault().post("clue");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private MyAdapter adapter;

    /**
     * Single handler for the nine clickable views. The generated binder wires it with debouncing.
     */
    @OnClick({R.id.iv_call, R.id.rl_back, R.id.rl_right, R.id.rl_compy_info, R.id.ll_follow_record,
            R.id.ll_log, R.id.tv_creat, R.id.iv_dismiss, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // ACTION_DIAL opens the dialer with the number filled in, and it needs no call
                // permission. Before the details load, phone is still empty.
                Uri uri = Uri.parse("tel:" + phone);
                startActivity(new Intent(Intent.ACTION_DIAL, uri));
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right://转化为客户
                changeClient();
                break;
            case R.id.rl_compy_info:
                Intent intent = new Intent(context, ClueInfoDetailsActivity.class);
                intent.putExtra("clueID", clueID);
                // Passes the role code, which is still empty if the role check has not returned
                // yet.
                intent.putExtra("isFZR", isFZR);
                startActivity(intent);
                break;
            case R.id.ll_follow_record:
                Intent intent1 = new Intent(context, RecordDetailsActivity.class);
                intent1.putExtra("clueID", clueID);
                startActivity(intent1);
                break;
            case R.id.ll_log://日志
                Intent intent2 = new Intent(context, ClueLogActivity.class);
                intent2.putExtra("clueID", clueID);
                startActivity(intent2);
                break;
            case R.id.tv_creat://写跟进记录
                Intent intent3 = new Intent(context, WriteFollowActivity.class);
                intent3.putExtra("clueID", clueID);
                startActivity(intent3);
                break;
            case R.id.iv_dismiss:
                // Hides the reminder bar only until the next detail load, which sets its
                // visibility again.
                llRemind.setVisibility(View.GONE);
                break;
            case R.id.tv_edit:
                // Toggles flag between "0" and "1", then update redraws every cell with the new
                // mode. For example, going from "0" to "1" shows delete marks on all cells except
                // the first and last, and turns the last cell into the add icon.
                if ("0".equals(flag)) {
                    tvEdit.setText("取消");
                    flag = "1";
                } else if ("1".equals(flag)) {
                    tvEdit.setText("操作");
                    flag = "0";
                }
                // adapter stays null until the first successful detail load.
                if (adapter != null) {
                    adapter.update(listFZR);
                }
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    //负责人的列表适配
    class MyAdapter extends BaseAdapter {
        /**
         * Holds the list reference it was given. In practice this is listFZR, which the activity
         * clears and refills on each load.
         */
        private List<ClueFzrEntity> mItemList;
        private Context mContext;

        public MyAdapter(List<ClueFzrEntity> mItemList, Context mContext) {
            this.mItemList = mItemList;
            this.mContext = mContext;
        }

        /**
         * Swaps in the list and redraws all cells. The edit toggle calls it so that getView reads
         * the new flag.
         */
        public void update(List<ClueFzrEntity> mItemList) {
            this.mItemList = mItemList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return mItemList != null ? mItemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mItemList != null ? mItemList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because entries carry no stable id of their own.
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            final ClueFzrEntity item = mItemList.get(pos);
            ViewHolder holder;
            // Cells are inflated once and then reused, with their child views cached in the
            // holder. Each branch below must therefore set visibility and image itself, or a
            // reused cell keeps its old state.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Normal mode shows no delete marks. The trailing add entry hides its avatar and shows
            // only its empty name.
            if ("0".equals(flag)) {
                holder.iv_delete.setVisibility(View.GONE);
                // Positions are checked against the activity's listFZR, which is the list this
                // adapter was built with.
                if (pos == listFZR.size() - 1) {
                    holder.iv_avatar.setVisibility(View.GONE);
                } else {
                    holder.iv_avatar.setVisibility(View.VISIBLE);
                    Picasso.with(context).load("http://app.sample.example/" + item.getHead_pic())
                            .placeholder(R.drawable.img_circle_def)
                            .error(R.drawable.img_circle_def)
                            .transform(new CircleTransform()).into(holder.iv_avatar);
                }
            } else {
                // Edit mode never shows a delete mark on the main person at position 0 or on the
                // trailing add entry.
                if (pos == 0 || pos == listFZR.size() - 1) {
                    holder.iv_delete.setVisibility(View.GONE);
                } else {
                    holder.iv_delete.setVisibility(View.VISIBLE);
                }
                holder.iv_avatar.setVisibility(View.VISIBLE);
                // The trailing entry shows the add icon instead of loading an avatar.
                if (pos == listFZR.size() - 1) {
                    holder.iv_avatar.setImageResource(R.drawable.ease_img_chatgroup_add);
                } else {
                    Picasso.with(context).load("http://app.sample.example/" + item.getHead_pic())
                            .placeholder(R.drawable.img_circle_def)
                            .error(R.drawable.img_circle_def)
                            .transform(new CircleTransform()).into(holder.iv_avatar);
                }
            }
            holder.tv_name.setText(item.getName());
            // Listeners are set again on every bind, because a reused cell would otherwise keep
            // the handler for its old position and entry.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the first/last guard, so a tap at those positions does nothing.
                    if (pos == 0 || pos == listFZR.size() - 1) {

                    } else {
                        showDelDialog(item.getUser_id());
                    }
                }
            });
            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the trailing entry reacts to a tap. It opens the add screen with the
                    // user id, the lead id and the whole list as JSON, including the empty
                    // trailing entry.
                    if (pos == listFZR.size() - 1) {
                        Intent intent = new Intent(context, AddFzrActivity.class);
                        intent.putExtra("userID", sp.getUserID());
                        intent.putExtra("clueID", clueID);
                        intent.putExtra("list", JSON.toJSONString(listFZR));
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a cell's child views and is stored as the cell's tag.
         */
        class ViewHolder {
            TextView tv_name;
            ImageView iv_avatar, iv_delete;
            LinearLayout ll_item;
        }
    }

    private void showDelDialog(final String userId) {
        // Only the second button (index 1) sends the delete. The first button, or cancelling the
        // dialog, just closes it.
        showAlertDialog("", "确定删除该负责人吗", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int index, Object param) {
                dialog.dismiss();
                if (index == 1) {
                    delFzr(userId);
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object param) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Removes one person in charge from the lead by user id. Unlike the other requests here, it
     * shows no wait dialog.
     */
    private void delFzr(String userID) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", clueID);
        map.put("follow_user_id", userID);
        OkHttpUtils.get().url("http://app.sample.example/apis/crm/leads/delete-charge").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // Reloads the details rather than editing listFZR locally, so the grid is
                        // rebuilt from the server's current list.
                        getClueDetails();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
