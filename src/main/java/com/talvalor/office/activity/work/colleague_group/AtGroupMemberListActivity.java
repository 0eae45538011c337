/*
 * Lets the user pick a group member to mention. The group's members are fetched, sorted by an
 * upper-case key built from the first character of each name, and shown in a list with a letter
 * side bar for jumping. Tapping a row returns the member's id and an "@name " string to the caller
 * through setResult, then closes the screen. The same response fills the header with the admin's
 * avatar and name. Touching a side-bar letter shows it in an overlay and scrolls to the first
 * matching member; the overlay hides one second after the last touch.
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

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AtGroupNumberAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity1;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.MySideBar;
import com.talvalor.office.utils.colleagueGroup.PinyinGroupMember;
import com.talvalor.office.utils.colleagueGroup.SpellUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AtGroupMemberListActivity extends BaseActivity implements View.OnClickListener, MySideBar.OnTouchingLetterChangedListener {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;        //返回
    @Bind(R.id.
            tv_title)
    TextView mTvTitle;          //标题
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
    @Bind(R.id.iv_number_img)
    ImageView mIvNumberImg;
    @Bind(R.id.tv_member_name)
    TextView mTvMemberName;
    @Bind(R.id.ll_member)
    LinearLayout mLlMember;
    @Bind(R.id.lv_group)
    ListView mLvGroup;
    @Bind(R.id.tvLetter)
    TextView mTvLetter;     //索引li
    @Bind(R.id.myView)
    MySideBar mMyView;      //索引view
    @Bind(R.id.llParent)
    FrameLayout mLlParent;


    private String mUserID;
    private String mCompID;
    private String mGroup_id;
    private int mIs_admin;
    private String mAdd_type;


    /**
     * Backing list shared with the adapter. paint refills it in place, so the adapter keeps the
     * same reference, and item clicks index into it by position.
     */
    private List<GroupDetialMemberEntity1> mList = new ArrayList<>();
    private AtGroupNumberAdapter mAdapter;
    private PinyinGroupMember mPinyinComparator;
    /**
     * A single shared Runnable, so removeCallbacks can cancel the pending hide before a new one is
     * posted.
     */
    private OverlayThread overlayThread = new OverlayThread();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mGroup_id = getIntent().getStringExtra("group_id");
        mAdd_type = getIntent().getStringExtra("add_type");
        // Falls back to -1 when the caller passes no is_admin extra.
        mIs_admin = getIntent().getIntExtra("is_admin", -1);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mAdapter = new AtGroupNumberAdapter(this, mList);
        mLvGroup.setAdapter(mAdapter);
        mPinyinComparator = new PinyinGroupMember();
        loadData();
        // The letter overlay starts hidden and appears only while side-bar letters change.
        mTvLetter.setVisibility(View.INVISIBLE);
        mMyView.setOnTouchingLetterChangedListener(this);
        mTvTitle.setText("组内成员");
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position maps straight onto mList, because the adapter was built on this same
                // list.
                String user_id = mList.get(position).getUser_id();
                String name = mList.get(position).getName();
                intent.putExtra("at_id", user_id);
                // The name gets a leading @ and a trailing space, so a name X is returned as "@X
                // ".
                intent.putExtra("name", "@" + name + " ");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);

        OkHttpUtils.get().url("http://app.workhub.example/apis/circle/group-detail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,"请检查网络",Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            // Only code "200" refreshes the list; any other code leaves it
                            // unchanged and shows no message. A missing code makes equals throw,
                            // and the catch turns that into the server error toast.
                            if(code.equals("200")){
                                String member = JSONObject.parseObject(result).getString("member");
                                // The result's member array is mapped onto
                                // GroupDetialMemberEntity1 objects.
                                List<GroupDetialMemberEntity1> entityMemberList = JSONObject.parseArray(member, GroupDetialMemberEntity1.class);
                                paint(entityMemberList);
                                mAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 码数据
     *
     * @param groupMemberList 群组成员
     */
    protected void paint(List<GroupDetialMemberEntity1> groupMemberList) {
        // Replaces the old contents of the shared list with the fetched members.
        mList.clear();
        for (int i = 0; i < groupMemberList.size(); i++) {
            mList.add(groupMemberList.get(i));
        }
        for (int i = 0; i < mList.size(); i++) {
            // The first character is converted by SpellUtil and upper-cased to form the order key.
            // An empty name makes substring throw, which ends in the caller's server error toast.
            String pinyin = SpellUtil.converterToFirstSpell(mList.get(i).getName().substring(0, 1));
            mList.get(i).setOrder(pinyin.toUpperCase());
        }
        // The list is sorted in place, so alphaIndexer and the item click handler both see the
        // sorted order.
        Collections.sort(mList, mPinyinComparator);
        for (int i = 0; i < mList.size(); i++) {
            final GroupDetialMemberEntity1 itemEntity = mList.get(i);
            // Every member whose is_admin is "1" overwrites the header, so with several admins the
            // last one in sorted order is shown.
            if (itemEntity.getIs_admin().equals("1")) {

                // head_pic is appended to the server base, loaded asynchronously, passed through
                // CircleTransform and put into the header image.
                Picasso.with(this)
                        .load("http://app.workhub.example/" + itemEntity.getHead_pic())
                        .transform(new CircleTransform())
                        .into(mIvNumberImg);
                mTvMemberName.setText(itemEntity.getName());
            }
        }
    }

    /**
     * The annotation lists the three ids whose clicks the binder forwards here.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_member})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:      //邀请成员
                Intent intent = new Intent(this, InviteGroupActivity.class);
                // The group id is passed under the key groupId, which differs from the group_id
                // key this screen reads.
                intent.putExtra("groupId", mGroup_id);
                startActivity(intent);
                break;
            case R.id.ll_member:
                // Clicks on the admin row are received but take no action.
                break;
        }
    }

    //显示的字母
    @Override
    public void onTouchingLetterChanged(String s) {
        mTvLetter.setText(s);
        mTvLetter.setVisibility(View.VISIBLE);
        // Cancelling first restarts the one-second countdown on every letter change, so the
        // overlay hides one second after the last change.
        han.removeCallbacks(overlayThread);
        // 延迟一秒后执行，让overlay为不可见
        han.postDelayed(overlayThread, 1000);


        int position = alphaIndexer(s);
        mLvGroup.setSelection(position);
    }

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity,
     * which for activities is the main thread.
     */
    private Handler han = new Handler() {
    };


    //遍历所有的数据，找到当前点击字母最近的position
    public int alphaIndexer(String s) {
        // Returns the first index whose order key starts with s, or 0 when none matches. For
        // example, touching Z with no Z keys scrolls to the top.
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getOrder();
            if (sortStr.startsWith(s)) {
               position = i;
               break;
            }
        }
        return position;
    }


    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // Runs on the handler's thread, so the view can be changed here.
            mTvLetter.setVisibility(View.GONE);
        }
    }
}
