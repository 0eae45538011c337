/*
 * Shows one meeting room's details and its list of time entries, fetched from the server for the
 * room id passed in the starting intent. onCreate binds the views, registers on the event bus,
 * reads company and user ids from preferences, and builds the list before calling loadData. A
 * successful response is kept raw in mResult and handed to setData, which fills the header and
 * replaces the list contents. String events either reload or close the screen, and clicks open the
 * edit screen (shown only to admins) or the booking screen.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.talvalor.office.adapter.MettingRoomTimeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.MettingRoomTimeEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetingRoomDeticalActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_pos)
    TextView mTvPos;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.lv)
    RecyclerView mLv;
    @Bind(R.id.tv_book)
    TextView mTvBook;
    /**
     * Read once in onCreate from stored preferences and sent with every detail request.
     */
    private String mCompany_id;
    private String mUserID;
    private MettingRoomTimeAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced; item clicks read from it by adapter position.
     */
    private List<MettingRoomTimeEntity> mList = new ArrayList<>();
    private String mRoomID;
    /**
     * Keeps the raw result of the last successful load; it keeps its initial value until then and
     * is what the edit screen receives.
     */
    private String mResult = "";
    /**
     * Set from room_name in setData and passed on to the booking screen; null until the first
     * successful load.
     */
    private String mRoom_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetingroom_detical);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it getEvent never runs.
        EventBus.getDefault().register(this);

        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        mRoomID = getIntent().getStringExtra("roomID");
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("会议室详情");
        // The edit entry appears only when the stored admin flag equals "1"; any other value, null
        // included, hides it.
        if ("1".equals(SharedPutils.getPreferences(context).getIs_admin())) {
            mRlRight.setVisibility(View.VISIBLE);
            mTvRight.setText("编辑");
        }else {
            mRlRight.setVisibility(View.GONE);
        }
        mAdapter = new MettingRoomTimeAdapter(this, mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mLv.setNestedScrollingEnabled(false);
        mLv.setLayoutManager(manager);
        mLv.addItemDecoration(new ApproveDecoration(this));
        mLv.setAdapter(mAdapter);

        // pos indexes mList, the adapter's own list, so the clicked row's room_time_id is what
        // opens in the apply-detail screen.
        mAdapter.setOnItemClickListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int pos) {
                Intent intent = new Intent(context, MeetingRoomApplyDeticalActivity.class);
                intent.putExtra("room_time_id", mList.get(pos).getRoom_time_id());
                startActivity(intent);
            }
        });

    }

    /**
     * Shows a blocking wait dialog, then sends user, company and room ids as query parameters.
     * Each success replaces the list, so calling this again refreshes the whole screen.
     */
    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("room_id", mRoomID);
        OkHttpUtils.get()
                .url("http://app.server.example/apis/meet-room/room-detail01")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Dismissed first so the dialog closes on every outcome, including the
                        // parse failures caught below.
                        dismissDialog();
                        showLog(s);
                        try {
                            // The body is parsed again for each field read; a body that is not
                            // JSON throws here and ends in the server-error toast.
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            // Success means code equals a string resource; any other code, or
                            // none, shows the server's own message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(s).getString("result");
                                // Stored before setData, so the raw result is kept even if setData
                                // throws partway.
                                mResult = result;
                                setData(result);
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * Fills the header from the room fields of result, then swaps the list contents.
     */
    private void setData(String result) {
        JSONObject json = JSONObject.parseObject(result);
        String room_image = json.getString("room_image");
        mRoom_name = json.getString("room_name");
        String room_address = json.getString("room_address");
        String hold_number = json.getString("hold_number");

        // The image path is appended to a fixed server prefix; the same drawable shows while
        // loading and after a failed load.
        Picasso.with(this).load("http://app.server.example/" + room_image) .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def).into(mIvPhoto);
        mTvName.setText(mRoom_name);
        mTvPos.setText(room_address);
        // The count gets a unit suffix appended, so a hold_number of 8 shows as 8人.
        mTvNum.setText(hold_number + "人");

        // clear and addAll keep the list object the adapter holds; notifyDataSetChanged then
        // redraws every row.
        mList.clear();
        List<MettingRoomTimeEntity> list = JSON.parseArray(json.getString("list"), MettingRoomTimeEntity.class);
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Receives plain String events from the default bus: one value reloads the details, another
     * closes the screen, and any other value is ignored.
     */
    @Subscribe
    public void getEvent(String msg) {
        if ("meeting_fresh".equals(msg)) {
            loadData();
        } else if ("meeting_del".equals(msg)) {
            finish();
        }
    }


    /**
     * One handler serves three views, told apart by id. The edit screen gets isEdit, the room id
     * and the cached raw result; booking gets the room id and name.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_book})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                //编辑
                Intent intent = new Intent(this, CreateMeetingRoomActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("roomID", mRoomID);
                intent.putExtra("result", mResult);
                startActivity(intent);
                break;
            case R.id.tv_book:
                Intent intent2 = new Intent(this, CreateMeetingApplyActivity.class);
                intent2.putExtra("roomID", mRoomID);
                intent2.putExtra("roomName", mRoom_name);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Matches the register in onCreate; leaving it out would keep this activity referenced by the
     * bus after it closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
