/*
 * Shows the company's meeting rooms in a pull-to-refresh list and opens a room's detail screen
 * when a row is tapped. onCreate reads the user and company ids from stored preferences, binds the
 * views, registers on the EventBus, then sets up the list and the refresh layout. The refresh
 * layout's automatic first refresh calls loadData, which fetches the rooms and refills mList in
 * place. A posted "meeting_fresh" string triggers another load, and admins get a right-hand button
 * that opens the room-creation screen.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.MeetingRoomAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.MeetingRoomEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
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
 * 会议室预定
 */
public class MeetingRoomActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private String mCompany_id;

    private MeetingRoomAdapter mAdapter;
    /**
     * Passed to the adapter at construction and afterwards only cleared and refilled, never
     * reassigned; the row click handler indexes into it.
     */
    private List<MeetingRoomEntity> mList = new ArrayList<>();
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room);
        ButterKnife.bind(this);
        // The ids are read before initPtr so they are already set when the automatic refresh
        // issues the first request.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // Registered here and unregistered in onDestroy, so getEvent is only delivered between the
        // two.
        EventBus.getDefault().register(this);
        initView();
        initPtr();
    }


    private void initView()
    {
        mTvTitle.setText("会议室");
        // Only the stored is_admin value "1" shows the add button; any other value, null included,
        // hides it, since the literal sits on the left of equals.
        if ("1".equals(SharedPutils.getPreferences(context).getIs_admin()))
        {
            mRlRight.setVisibility(View.VISIBLE);
        } else
        {
            mRlRight.setVisibility(View.GONE);
        }

        mIvRight.setBackgroundResource(R.drawable.icon_add);
        mAdapter = new MeetingRoomAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent intent = new Intent(MeetingRoomActivity.this, MeetingRoomDeticalActivity.class);
                // The row position is used directly as an index into mList, and the room's id
                // travels as the "roomID" extra.
                intent.putExtra("roomID", mList.get(i).getId());
                startActivity(intent);
            }
        });

    }

    /**
     * Receives any String posted on the default bus; only "meeting_fresh", which the booking
     * detail screen posts after a successful cancellation, reloads the list.
     */
    @Subscribe
    public void getEvent(String event)
    {
        if (event.equals("meeting_fresh"))
        {
            loadData();
        }
    }

    private void initPtr()
    {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Leaves the pull decision to the default content check rather than adding rules
                // of its own.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout)
            {
                // Both a user pull and the autoRefresh below end here, so every refresh is a full
                // reload.
                loadData();
            }
        });
        // Starts the first load without a user gesture; onCreate never calls loadData directly.
        mPtr.autoRefresh();
    }

    private void loadData()
    {
        // The wait dialog is shown on every load, pull refreshes included, and each callback
        // branch dismisses it first.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        OkHttpUtils.get().url("http://app.meetingsrv.example/apis/meet-room/room-list").params(map).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                dismissDialog();
                // refreshComplete runs on every path so the header is released; on a network
                // failure the list shows its fail state and keeps its previous rows.
                mPtr.refreshComplete();
                mLv.showFailUI();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id)
            {
                dismissDialog();
               showLog(response);
                try
                {
                    // Clearing before the code check means a non-success reply or a parse error
                    // also empties the list; each branch calls notifyDataSetChanged so the cleared
                    // state is shown.
                    mList.clear();
                    // The response is parsed once per field; a body that cannot be parsed ends in
                    // the catch below with the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Success means code equals the SUCCESS_CODE string resource; a missing code
                    // yields null and falls to the else branch.
                    if (getString(R.string.SUCCESS_CODE).equals(code))
                    {
                        String result = JSONObject.parseObject(response).getString("result");
                        mPtr.refreshComplete();
                        List<MeetingRoomEntity> list = JSONObject.parseArray(result, MeetingRoomEntity.class);
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // Zero rooms hides the whole refresh layout and shows mLlEmpty instead; a
                        // later non-empty load swaps them back.
                        if (list.size() == 0)
                        {
                            mLlEmpty.setVisibility(View.VISIBLE);
                            mPtr.setVisibility(View.GONE);
                        } else
                        {
                            mLlEmpty.setVisibility(View.GONE);
                            mPtr.setVisibility(View.VISIBLE);
                        }
                    } else
                    {
                        mPtr.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e)
                {
                    mPtr.refreshComplete();
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Back closes this screen, while the right-hand button, shown only to admins, opens
            // the create screen.
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                startActivity(new Intent(this, CreateMeetingRoomActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
