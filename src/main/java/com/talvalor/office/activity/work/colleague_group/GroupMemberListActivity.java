/*
 * Shows the members of one discussion group in a list ordered by the initial letter of each name,
 * with a side letter bar for jumping and a header for the admin's picture and name. onCreate reads
 * the user and company ids from preferences, and the group id, add_type and is_admin from the
 * launching intent. initView builds the adapter over the shared mList, then initEvent starts
 * loadData, whose response paint copies into mList, sorts and uses for the header. A delete from
 * the adapter calls the remove endpoint and reloads, and tapping a member returns its id and name
 * to the caller.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNumberAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity1;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.MySideBar;
import com.talvalor.office.utils.colleagueGroup.PinyinGroupMember;
import com.talvalor.office.utils.colleagueGroup.SpellUtil;
import com.talvalor.office.utils.colleagueGroup.SwipeListLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class GroupMemberListActivity extends BaseActivity implements View.OnClickListener, MySideBar.OnTouchingLetterChangedListener {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.query)
    AutoCompleteTextView mQuery;
    @Bind(R.id.search_clear)
    ImageButton mSearchClear;
    @Bind(R.id.tv_title_name)
    TextView mTvTitleName;
    @Bind(R.id.ll_member)
    LinearLayout mLlMember;
    @Bind(R.id.lv_group)
    ListView mLvGroup;
    @Bind(R.id.tvLetter)
    TextView mTvLetter;
    @Bind(R.id.myView)
    MySideBar mMyView;
    @Bind(R.id.llParent)
    FrameLayout mLlParent;

    /**
     * Backing list for the adapter. paint always refills it in place, so the adapter, which
     * received this same object, sees the new data after notifyDataSetChanged.
     */
    private List<GroupDetialMemberEntity1> mList = new ArrayList<>();
    private GroupNumberAdapter mAdapter;
    private String mCompID;
    private String mUserID;
    private PinyinGroupMember mPinyinComparator;
    /**
     * A single Runnable instance, so onTouchingLetterChanged can cancel the pending hide before it
     * schedules the next one.
     */
    private OverlayThread overlayThread = new OverlayThread();
    private Handler handler = new Handler();
    private String group_id;
    /**
     * Handed to the adapter together with mList; nothing else in this class reads or writes it
     * after it is created.
     */
    private Set<SwipeListLayout> set;
    private String add_type;
    private int is_admin1;
    @Bind(R.id.iv_number_img)
    ImageView mIvNumberImg;
    @Bind(R.id.tv_member_name)
    TextView mTvMemberName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        group_id = getIntent().getStringExtra("group_id");
        add_type = getIntent().getStringExtra("add_type");
        // Is -1 when the extra is absent, which falls into the non-admin branch of initEvent,
        // since only 1 counts as admin.
        is_admin1 = getIntent().getIntExtra("is_admin", -1);

        initView();
        initEvent();
    }

    private void initView() {
        set = new HashSet<>();
        mAdapter = new GroupNumberAdapter(this, mList, set, group_id);
        mLvGroup.setAdapter(mAdapter);
        mPinyinComparator = new PinyinGroupMember();
        // Only the delete callback does anything here; onAdminName is left empty.
        mAdapter.setOnAdminNameListener(new GroupNumberAdapter.setOnAdminName() {
            @Override
            public void ondelete(String user_id, String group_user_id) {
                deleteNumber(user_id, group_user_id);
            }

            @Override
            public void onAdminName(String useid, String name) {
            }

        });

    }

    private void initEvent() {

        //加载详细成员联系人
        loadData();
        mTvLetter.setVisibility(View.GONE);
        // 设置右侧触摸监听
        mMyView.setOnTouchingLetterChangedListener(this);
        mTvTitle.setText("组内成员");
        // Replaces the debounced listener that the binder put on the back area with this activity
        // itself; both paths end in onClick.
        mRlBack.setOnClickListener(this);
        mTvRight.setText("邀请");
        // Tapping a row hands the member's user id and name back with RESULT_OK and closes the
        // screen. The row position is used directly as an index into mList.
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent();
                String u_id = mList.get(position).getUser_id();
                String userName = mList.get(position).getName();
                intent.putExtra("at_id", u_id);
                intent.putExtra("name", userName);
                setResult(RESULT_OK, intent);
                finish();


            }
        });

        // Decides whether the invite area shows. For an admin it is visible for add_type "1" or
        // "2", so "3" hides it. For anyone else it is hidden for "3" or "1", so "2" shows it.
        if (is_admin1 == 1) {
            if (add_type.equals("1") || add_type.equals("2")) {
                mRlRight.setVisibility(View.VISIBLE);
            } else {
                mRlRight.setVisibility(View.GONE);
            }

        } else {
            if (add_type.equals("3") || add_type.equals("1")) {
                mRlRight.setVisibility(View.GONE);
            } else {
                mRlRight.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Asks the server to remove one member. mUserID is sent as the acting user, user_id as the
     * member being removed, and group_user_id identifies the membership record.
     */
    private void deleteNumber(String user_id, String group_user_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", group_id);  //讨论组id
        params.put("remove_user_id", user_id); //被删除人id
        params.put("group_user_id", group_user_id);//关系表id
        OkHttpUtils
                .get()
                .params(params)
                .url("http://app.workhub.example/apis/circle/remove-group-member")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        ToastUtil.showToast(context,
                                "请检查网络", Toast.LENGTH_SHORT);
                        // A network failure only shows a toast and closes any dialog; mList stays
                        // as it was.
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {

                            String code = JSONObject.parseObject(response)
                                    .getString("code");

                            String message = JSONObject.parseObject(response)
                                    .getString("message");

                            // On success the list is reloaded from the server rather than edited
                            // locally, and RESULT_OK with no data tells the caller that membership
                            // changed. Any other code only shows the server's message.
                            if (code.equals("200")) {
                                loadData();

                                Toast.makeText(GroupMemberListActivity.this, message, Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // A response that cannot be parsed ends up here and shows the generic
                            // server error toast.
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });

    }

    /**
     * Fetches the group detail and takes the member array from result.member. paint and
     * notifyDataSetChanged run only on code "200", so any other code leaves the current list
     * unchanged and shows nothing.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", group_id);  //讨论组id
        OkHttpUtils
                .get()
                .params(params)
                .url("http://app.workhub.example/apis/circle/group-detail")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        ToastUtil.showToast(context,
                                "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {

                            String code = JSONObject.parseObject(response)
                                    .getString("code");
                            String result = JSONObject.parseObject(response)
                                    .getString("result");
                            if (code.equals("200")) {

                                String member = JSONObject.parseObject(result)
                                        .getString("member");
                                List<GroupDetialMemberEntity1> referenceList = JSON
                                        .parseArray(
                                                member,
                                                GroupDetialMemberEntity1.class);
                                paint(referenceList);
                                mAdapter.notifyDataSetChanged();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * The first loop copies the new members into the existing mList. The second stores the
     * uppercased first-spell of the first character of each name as its order, so a first
     * character that converts to "a" is stored as "A". alphaIndexer later matches on that value.
     */
    protected void paint(List<GroupDetialMemberEntity1> referenceList) {
        mList.clear();
        for (int i = 0; i < referenceList.size(); i++) {
            mList.add(referenceList.get(i));
        }
        for (int i = 0; i < mList.size(); i++) {
            // 拼音
            String s = SpellUtil.converterToFirstSpell(mList.get(i).getName()
                    .substring(0, 1));
            mList.get(i).setOrder(s.toUpperCase());
        }
        // 排序
        Collections.sort(mList, mPinyinComparator);
        // Every entity whose is_admin is "1" writes the header, so with several admins the last
        // one in sorted order is shown. If there is none, the header keeps its previous content.
        for (int i = 0; i < mList.size(); i++) {
            GroupDetialMemberEntity1 entity = mList.get(i);
            if (entity.getIs_admin().equals("1")) {
                // The head picture path is appended to the server base. The default circle image
                // serves as both placeholder and error image.
                Picasso.with(this).load("http://app.workhub.example/" + entity.getHead_pic()).placeholder(R.drawable.img_circle_def)
                        .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mIvNumberImg);
                mTvMemberName.setText(entity.getName());
            }
        }

    }

    @Override
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View v) {
        // Back closes the screen. The right-hand area opens InviteGroupActivity, flagged as a
        // group invite and carrying the current group id.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(GroupMemberListActivity.this, InviteGroupActivity.class);
                intent.putExtra("isGroup", true);
                intent.putExtra("groupId", group_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        mTvLetter.setText(s);
        mTvLetter.setVisibility(View.VISIBLE);
        handler.removeCallbacks(overlayThread);
        // 延迟一秒后执行，让overlay为不可见
        handler.postDelayed(overlayThread, 1000);

        int position = alphaIndexer(s);
        mLvGroup.setSelection(position);

    }

    /**
     * Returns the index of the first member whose order starts with s, or 0 when none does.
     * Example: with orders A, B, D, s "D" gives 2, while s "C" gives 0 and sends the list to the
     * top.
     */
    public int alphaIndexer(String s) {
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {

            if (mList.get(i).getOrder().startsWith(s)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * The handler is created together with the activity, so run executes on the main thread and
     * can change the view.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            mTvLetter.setVisibility(View.GONE);
        }
    }

}
