/*
 * Shows one meeting room booking and lets the user who made it cancel it. onCreate reads the user
 * id, user name and company id from preferences and the booking id from the "room_time_id" extra,
 * sets up the attendee grid, then calls loadData. A successful reply's result string goes to
 * setData, which fills the texts, the avatar and the attendee list. Tapping cancel asks for
 * confirmation, then submit sends the cancellation; on success it posts "meeting_fresh" on the
 * EventBus and closes.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNumberAllAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议预订详情
 */
public class MeetingRoomApplyDeticalActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.img_head)
    ImageView mImgHead;
    @Bind(R.id.tv_person)
    TextView mTvPerson;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_sTime)
    TextView mTvSTime;
    @Bind(R.id.tv_eTime)
    TextView mTvETime;
    @Bind(R.id.tv_theme)
    TextView mTvTheme;
    @Bind(R.id.tv_note)
    TextView mTvNote;
    @Bind(R.id.GV)
    mGridView mGV;
    @Bind(R.id.view_sc)
    ScrollView mViewSc;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private String mCompany_id;
    private String mRoom_time_id;
    private String mUserID;
    /**
     * Handed to mAdapter in initView and only appended to in setData.
     */
    private List<GroupDetialMemberEntity> mList = new ArrayList<>();
    private GroupNumberAllAdapter mAdapter;
    /**
     * Compared with the booking's name in setData to decide whether the cancel button is shown.
     */
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_apply_detical);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mUserName = SharedPutils.getPreferences(context).getUserName();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // Read once here and reused by loadData and submit, so both requests name the same
        // booking.
        mRoom_time_id = getIntent().getStringExtra("room_time_id");
        initView();
        loadData();
    }

    private void initView()
    {
        mTvTitle.setText("会议预订详情");
        // The adapter must exist before loadData so setData can append to mList and notify it.
        mAdapter = new GroupNumberAllAdapter(this, mList);
        mGV.setAdapter(mAdapter);
    }

    private void loadData()
    {
        // Each callback branch dismisses this wait dialog before anything else.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("room_time_id", mRoom_time_id);
        OkHttpUtils.get().url("http://app.meetingsrv.example/apis/meet-room/order-room-detail").params(map).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id)
            {
                dismissDialog();
                showLog(response);
                try
                {
                    // The response is parsed once per field; any exception here or inside setData
                    // is caught below and shown as a server error.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code))
                    {
                        String result = JSONObject.parseObject(response).getString("result");
                        setData(result);
                    } else
                    {
                        // A non-success code shows the server's message and swaps the scroll view
                        // for the empty view; network errors and exceptions leave the layout as it
                        // is.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mViewSc.setVisibility(View.GONE);
                    }
                } catch (Exception e)
                {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void setData(String result)
    {
        JSONObject object = JSONObject.parseObject(result);
        String name = object.getString("name");
        String room_name = object.getString("room_name");
        String date = object.getString("date");
        String theme = object.getString("theme");
        String remark = object.getString("remark");
        String begin_time = object.getString("begin_time");
        String end_time = object.getString("end_time");
        String head_pic = object.getString("head_pic");
        String create_user_id = object.getString("create_user_id");
        // Cancel is offered when the stored user name equals the booking's name text; the
        // comparison is on names, not on create_user_id.
        if (mUserName.equals(name))
        {
            mTvCancel.setVisibility(View.VISIBLE);
        } else
        {
            mTvCancel.setVisibility(View.GONE);
        }
        // A blank theme or remark leaves the layout's existing text in place instead of clearing
        // it.
        if (!StringUtils.isBlank(theme))
            mTvTheme.setText(theme);
        if (!StringUtils.isBlank(remark))
            mTvNote.setText(remark);
        mTvPerson.setText(name);
        mTvName.setText(room_name);
        // Both times are prefixed with the single date field and a space, so start and end always
        // show the same day.
        mTvSTime.setText(date + " " + begin_time);
        mTvETime.setText(date + " " + end_time);
        // head_pic is appended to the service's base address; the default circle image shows while
        // loading and on failure, and the loaded image passes through CircleTransform.
        Picasso.with(context).load("http://app.meetingsrv.example/" + head_pic).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(mImgHead);
        // Attendees come from the users field parsed as an array, and the grid shows them after
        // the notify below.
        List<GroupDetialMemberEntity> list = JSON.parseArray(object.getString("users"), GroupDetialMemberEntity.class);
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_back, R.id.tv_cancel})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Button index 1 is the confirm label; only that index calls submit, while the
                // other button and a dismiss just close the dialog.
                showAlertDialog("", "您确认要取消预定么？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack()
                {
                    @Override
                    public void onButtonClicked(Dialog dialog, int pos, Object obj)
                    {
                        dialog.dismiss();
                        if (pos == 1)
                        {
                            submit();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object obj)
                    {
                        dialog.dismiss();
                    }
                }, true, true, null);
                break;
            default:
                break;
        }
    }

    private void submit()
    {
        showWaitDialog("", false, null);
        // Sends the same user, company and booking ids that loadData used.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("room_time_id", mRoom_time_id);
        OkHttpUtils.get().url("http://app.meetingsrv.example/apis/meet-room/cancel-room").params(map).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id)
            {
                dismissDialog();
                showLog(response);
                try
                {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code))
                    {

                        // Posting before finish lets any subscriber, such as MeetingRoomActivity's
                        // getEvent, reload its list; nothing is posted when the cancellation
                        // fails.
                        EventBus.getDefault().post("meeting_fresh");
                        finish();
                    } else
                    {
                        // On a non-success code the screen stays open and shows the server's
                        // message, so the user can try again.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e)
                {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

}
