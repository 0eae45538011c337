/*
 * Lets the user book a meeting room: it shows the room passed in by the caller, collects a date,
 * start and end times, a theme, a remark and a member list, and posts them to the server. onCreate
 * reads the user's identity from shared preferences and the room from intent extras, then initView
 * seeds the member list with the current user. Tapping the grid position after the last member
 * launches MeetingSelectMemberActivity with the members as comma-joined strings, and
 * onActivityResult rebuilds the list from the strings it returns. submit validates the form, sends
 * the request and, on the success code, posts a refresh event and closes.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CreateMeetingPersonAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.AdminEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议室预定申请
 */
public class CreateMeetingApplyActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_meet_room)
    TextView mTvMeetRoom;
    @Bind(R.id.ll_meet_room)
    LinearLayout mLlMeetRoom;
    @Bind(R.id.tv_data)
    TextView mTvData;
    @Bind(R.id.ll_data)
    LinearLayout mLlData;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.et_theme)
    EditText mEtTheme;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.gv_member)
    mGridView mGvMember;
    /**
     * Built on mList itself; onActivityResult clears and refills that same list and then calls
     * notifyDataSetChanged rather than creating a new adapter.
     */
    private CreateMeetingPersonAdapter mAdapter;
    /**
     * Current members in display order; their user ids become join_users on submit, and an empty
     * list blocks submission.
     */
    private List<AdminEntity> mList = new ArrayList<>();

    private String mCompany_id;
    private String mUserID;
    private String mAvatar;
    private String mUserName;
    private String mRoomID;
    private String mRoomName;
    /**
     * Comma-joined ids, names and avatar paths of the members, each ending in a trailing comma;
     * rebuilt from mList on every grid tap and overwritten by the selector's result.
     */
    private String mIDs = "";
    private String names = "";
    private String head_pic = "";
    /**
     * Request code that onActivityResult uses to recognise the member selector's reply.
     */
    private static final int SELECT_MEMBER = 210;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // initView comes after both because it writes to those views.
        setContentView(R.layout.activity_createmeeting_apply);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mAvatar = SharedPutils.getPreferences(context).getNoPreHeadPic();
        mUserName = SharedPutils.getPreferences(context).getUserName();
        // Room id and name come from the launching intent under these keys; missing extras leave
        // them null.
        mRoomID = getIntent().getStringExtra("roomID");
        mRoomName = getIntent().getStringExtra("roomName");
        initView();
    }

    private void initView() {
        mTvTitle.setText("会议室预定");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
        mTvMeetRoom.setText(mRoomName);
        // The list starts with the current user as its only member, built from the preference
        // values read in onCreate.
        AdminEntity model = new AdminEntity();
        model.setUser_id(mUserID);
        model.setHead_pic(mAvatar);
        model.setName(mUserName);
        mList.add(model);
        mAdapter = new CreateMeetingPersonAdapter(this, mList);
        mGvMember.setAdapter(mAdapter);
        mGvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rebuilds the three joined strings from scratch: j == 0 overwrites rather than
                // appends, so repeated taps don't accumulate. For members u1 and u2, mIDs becomes
                // "u1,u2,"; with an empty list the strings keep their previous values.
                for (int j = 0; j < mList.size(); j++) {
                    if (j == 0) {
                        mIDs = mList.get(0).getUser_id() + ",";
                        names = mList.get(0).getName() + ",";
                        head_pic = mList.get(0).getHead_pic() + ",";
                    } else {
                        mIDs = mIDs + mList.get(j).getUser_id() + ",";
                        names = names + mList.get(j).getName() + ",";
                        head_pic = head_pic + mList.get(j).getHead_pic() + ",";
                    }
                }
                // Only the position equal to mList.size(), one past the last member, opens the
                // selector; a tap on a member cell just rebuilds the strings. With two members,
                // position 2 launches it.
                if (mList.size() == i) {
                    Intent intent = new Intent(context, MeetingSelectMemberActivity.class);
                    if (mIDs != null) {
                        intent.putExtra("IDs", mIDs);
                        intent.putExtra("names", names);
                        intent.putExtra("head_pic", head_pic);
                    }
                    // The selector's reply arrives in onActivityResult under SELECT_MEMBER.
                    startActivityForResult(intent, SELECT_MEMBER);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_data, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        // Each case matches one of the five views listed in @OnClick, which the binder wires to
        // this method.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_data:
                // The picked date is kept only as text formatted yyyy-MM-dd, and submit reads it
                // back from mTvData as the date parameter.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date time) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        mTvData.setText(dateFormat.format(time));
                    }
                });
                break;
            case R.id.ll_sDate:
                // Start and end pickers both format as hour:minute and write to mTvStartTime and
                // mTvEndTime, the views submit reads.
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date time) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        mTvStartTime.setText(dateFormat.format(time));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date time) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        mTvEndTime.setText(dateFormat.format(time));
                    }
                });
                break;
        }
    }

    private void submit() {
        String date = mTvData.getText().toString();
        String sDate = mTvStartTime.getText().toString();
        String eDate = mTvEndTime.getText().toString();
        String theme = mEtTheme.getText().toString();
        String remark = mEtRemark.getText().toString();
        // An empty member list skips straight to the final toast before any field is checked.
        if (mList.size() != 0) {
            String joinUsers = "";
            // join_users has the same trailing-comma form as the grid strings: members u1 and u2
            // give "u1,u2,".
            for (int i = 0; i < mList.size(); i++) {
                joinUsers = joinUsers + mList.get(i).getUser_id() + ",";
            }
            // Checks run in the order date, start time, end time, theme, stopping at the first
            // empty one with a toast; the remark may be empty.
            if (TextUtils.isEmpty(date)) {
                ToastUtil.showToast(context, "请选择日期", Toast.LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(sDate)) {
                ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(eDate)) {
                ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(theme)) {
                ToastUtil.showToast(context, "请输入会议主题", Toast.LENGTH_SHORT);
                return;
            }
            // The wait dialog is shown before the request and dismissed first in both callbacks,
            // so each outcome closes it.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("room_id", mRoomID);
            params.put("date", date);
            params.put("begin_time", sDate);
            params.put("end_time", eDate);
            params.put("join_users", joinUsers);
            params.put("theme", theme);
            params.put("remark", remark);
            OkHttpUtils
                    .post()
                    .url("http://api.example/apis/meet-room/order-meet01")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissDialog();
                            showLog(response);
                            try {
                                // The response must be a JSON object carrying code and message; a
                                // body that cannot be read this way ends in the catch and shows
                                // the server error toast.
                                String code = JSONObject.parseObject(response).getString("code");
                                String msg = JSONObject.parseObject(response).getString("message");
                                // Success is judged by comparing code with the SUCCESS_CODE string
                                // resource; any other code shows the server's message.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    // The string "meeting_fresh" is posted on the default EventBus
                                    // before finish, so its subscribers learn of the new booking.
                                    EventBus.getDefault().post("meeting_fresh");
                                    finish();
                                } else {
                                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(context,
                                        getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            ToastUtil.showToast(context, "请选择会议人员", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection returns here and keeps the current members unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_MEMBER) {
            // The list is replaced wholly by the selector's result, so the current user stays a
            // member only if the selector returns them.
            mList.clear();
            mIDs = data.getStringExtra("IDs");
            names = data.getStringExtra("names");
            head_pic = data.getStringExtra("head_pic");
            // The three extras must split to the same count in the same order; names shorter than
            // ids throw ArrayIndexOutOfBoundsException. Trailing commas are dropped by split, so
            // "u1,u2," gives two entries; the avatars keep their empty entries (a member without
            // one has "").
            String[] ids = mIDs.split(",");
            String[] names = this.names.split(",");
            String[] head_pics = head_pic.split(",", -1);
            for (int i = 0; i < ids.length; i++) {
                AdminEntity model = new AdminEntity();
                model.setUser_id(ids[i]);
                model.setName(names[i]);
                model.setHead_pic(head_pics[i]);
                mList.add(model);
            }
            // The adapter holds mList, so notifying it redraws the grid with the rebuilt members.
            mAdapter.notifyDataSetChanged();
        }
    }
}
