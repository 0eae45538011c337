package com.talvalor.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.CareListActivity;
import com.talvalor.office.activity.msg.CompyApplyActivity;
import com.talvalor.office.activity.msg.GroupNoticeActivity;
import com.talvalor.office.activity.msg.SysNoticeActivity;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.chat.activity.ChatContactActivity;
import com.talvalor.office.chat.activity.MychatGroupActivity;
import com.talvalor.office.chat.adapter.ChatAllHistoryAdapter;
import com.talvalor.office.chat.callback.ChatWindowCallBack;
import com.talvalor.office.chat.entity.ChatWindowBean;
import com.talvalor.office.chat.utils.ChatNetUtils;
import com.talvalor.office.chat.utils.LittleSQL;
import com.talvalor.office.entity.MsgEntity;
import com.talvalor.office.utils.LoggerUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private SharedPutils sp;
    public ChatAllHistoryAdapter adapter;
    private mListView lv;
    private List<ChatWindowBean> conversationList = new ArrayList<>();
    private RelativeLayout rl_right,rl_approval,rl_group,rl_care,rl_sys;
    private TextView approval_message,sys_message,care_message,group_message,approval_time,
            sys_time,care_time,group_time,approval_unread_msg_number,sys_unread_msg_number,care_unread_msg_number,group_unread_msg_number;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_msg, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        sp=SharedPutils.getPreferences(context);
        lv = (mListView) view.findViewById(R.id.list);
        rl_right=(RelativeLayout)view.findViewById(R.id.rl_right);
        rl_approval=(RelativeLayout)view.findViewById(R.id.rl_approval);
        rl_approval.setOnClickListener(this);
        rl_sys=(RelativeLayout)view.findViewById(R.id.rl_sys);
        rl_sys.setOnClickListener(this);
        rl_care=(RelativeLayout)view.findViewById(R.id.rl_care);
        rl_care.setOnClickListener(this);
        rl_group=(RelativeLayout)view.findViewById(R.id.rl_group);
        rl_group.setOnClickListener(this);
        approval_message=(TextView)view.findViewById(R.id.approval_message);
        approval_time=(TextView)view.findViewById(R.id.approval_time);
        approval_unread_msg_number=(TextView)view.findViewById(R.id.approval_unread_msg_number);
        sys_message=(TextView)view.findViewById(R.id.sys_message);
        sys_time=(TextView)view.findViewById(R.id.sys_time);
        sys_unread_msg_number=(TextView)view.findViewById(R.id.sys_unread_msg_number);
        care_message=(TextView)view.findViewById(R.id.care_message);
        care_time=(TextView)view.findViewById(R.id.care_time);
        care_unread_msg_number=(TextView)view.findViewById(R.id.care_unread_msg_number);
        group_message=(TextView)view.findViewById(R.id.group_message);
        group_time=(TextView)view.findViewById(R.id.group_time);
        group_unread_msg_number=(TextView)view.findViewById(R.id.group_unread_msg_number);
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });

        ChatNetUtils.getChatWindowList(new ChatWindowCallBack() {
            @Override
            public void callBack(final List<ChatWindowBean> conversationlist) {
                conversationList.clear();
                conversationList.addAll(conversationlist);
                adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ChatWindowBean mBean = adapter.getItem(position);
                        String mUserId = mBean.getReceiver_id();
                        String mUsername = mBean.getReveiver_username();
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        if (mBean.getIs_group() == 1) {
                            intent.putExtra("chatType", 2);
                            intent.putExtra("isGroupOwner", LittleSQL.getIsGroupOwner(SharedPutils.getPreferences(MyApplication.getInstance()).getUserID(), mBean.getGroup_info().getGroup_id()));
                            intent.putExtra("groupId", mBean.getGroup_info().getGroup_id());
                            intent.putExtra("groupName", mBean.getGroup_info().getGroup_name());
                        } else {
                            intent.putExtra("getId", mUserId);
                            intent.putExtra("userId", mUsername);
                        }
                        startActivity(intent);
                    }
                });


            }
        });

        registerForContextMenu(lv);
        showWaitDialog("", false, null);
        loadMsg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_approval:
                startActivity(new Intent(context, CompyApplyActivity.class));
                break;
            case R.id.rl_sys:
                startActivity(new Intent(context, SysNoticeActivity.class));
                break;
            case R.id.rl_care:
                startActivity(new Intent(context, CareListActivity.class));
                break;
            case R.id.rl_group:
                startActivity(new Intent(context, GroupNoticeActivity.class));
                break;
        }
    }
    private void loadMsg() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        GetBuilder builder = OkHttpUtils.get().url("http://app.office.example/apis/main-info/new-info");
        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String resp, int i) {
                dismissDialog();
                LoggerUtil.show("LOG",resp);
                try {
                    MsgEntity msgEntity = new Gson().fromJson(resp, MsgEntity.class);
                    if (msgEntity.getCode() == 200) {
                        List<MsgEntity.ResultBean.TuanduiBean> tuandui = msgEntity.getResult().getTuandui();
                        List<MsgEntity.ResultBean.XitongBean> xitong = msgEntity.getResult().getXitong();
                        List<MsgEntity.ResultBean.GuanhuaiBean> guanhuai = msgEntity.getResult().getGuanhuai();
                        List<MsgEntity.ResultBean.CircleBean> circle = msgEntity.getResult().getCircle();
                        if(msgEntity.getResult().getIs_admin().equals("1")){
                            if(tuandui.size()!=0){
                                rl_approval.setVisibility(View.VISIBLE);
                                approval_message.setVisibility(View.VISIBLE);
                                approval_message.setText(tuandui.get(0).getMessage());
                            }else{
                                rl_approval.setVisibility(View.GONE);
                            }
                        }else{
                            rl_approval.setVisibility(View.GONE);
                        }
                        if(xitong.size()!=0){
                            sys_message.setVisibility(View.VISIBLE);
                        }else{
                            sys_message.setVisibility(View.GONE);
                        }
                        if(guanhuai.size()!=0){
                            care_message.setVisibility(View.VISIBLE);
                            if("1".equals(guanhuai.get(0).getType())){
                                care_message.setText("【送礼】"+guanhuai.get(0).getSend_name()+"送你一份礼物");
                            }else if("2".equals(guanhuai.get(0).getType())){
                                care_message.setText("【打赏】"+guanhuai.get(0).getSend_name()+"给你打赏点币");
                            }else if("3".equals(guanhuai.get(0).getType())){
                                care_message.setText("今天是"+guanhuai.get(0).getSend_name()+"的生日,快去送祝福吧！");
                            }
                        }else{
                            care_message.setVisibility(View.GONE);
                        }
                        if(circle.size()!=0){
                            rl_group.setVisibility(View.VISIBLE);
                            group_message.setVisibility(View.VISIBLE);
                            group_message.setText(circle.get(0).getContent());
                        }else{
                            group_message.setVisibility(View.GONE);
                            rl_group.setVisibility(View.GONE);
                        }
                        String tuanduiCount = msgEntity.getResult().getTuanduiCount();//未读申批数
                        if(!"0".equals(tuanduiCount)){
                            if(Integer.parseInt(tuanduiCount)<=99){
                                approval_unread_msg_number.setVisibility(View.VISIBLE);
                                approval_unread_msg_number.setText(tuanduiCount);
                            }else{
                                approval_unread_msg_number.setVisibility(View.VISIBLE);
                                approval_unread_msg_number.setText("99+");
                            }
                        }else{
                            approval_unread_msg_number.setVisibility(View.GONE);
                        }
                        String xitongCount = msgEntity.getResult().getXitongCount();//系统消息
                        if(!"0".equals(xitongCount)){
                            if(Integer.parseInt(xitongCount)<=99){
                                sys_unread_msg_number.setVisibility(View.VISIBLE);
                                sys_unread_msg_number.setText(xitongCount);
                            }else{
                                sys_unread_msg_number.setVisibility(View.VISIBLE);
                                sys_unread_msg_number.setText("99+");
                            }
                        }else{
                            sys_unread_msg_number.setVisibility(View.GONE);
                        }
                        String guanhuaiCount = msgEntity.getResult().getGuanhuaiCount();//关怀
                        if(!"0".equals(guanhuaiCount)){
                            if(Integer.parseInt(guanhuaiCount)<=99){
                                care_unread_msg_number.setVisibility(View.VISIBLE);
                                care_unread_msg_number.setText(guanhuaiCount);
                            }else{
                                care_unread_msg_number.setVisibility(View.VISIBLE);
                                care_unread_msg_number.setText("99+");
                            }
                        }else {
                            care_unread_msg_number.setVisibility(View.GONE);
                        }
                        int circleCount = msgEntity.getResult().getCircleCount();//全联消息数
                        if(circleCount!=0){
                            if(circleCount<=99){
                                group_unread_msg_number.setVisibility(View.VISIBLE);
                                group_unread_msg_number.setText(""+circleCount);
                            }else{
                                group_unread_msg_number.setVisibility(View.VISIBLE);
                                group_unread_msg_number.setText("99+");
                            }
                        }else {
                            group_unread_msg_number.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(context,msgEntity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.ease_pop_msg, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        LinearLayout dl = (LinearLayout) contentView.findViewById(R.id.ll_dl);
        LinearLayout ql = (LinearLayout) contentView.findViewById(R.id.ll_ql);
        dl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(context,ChatContactActivity.class));
            }
        });
        ql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(context,MychatGroupActivity.class));
            }
        });
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        popupWindow.showAsDropDown(view, -100, 10);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean isit = false;
        if (item.getItemId() == R.id.delete_message) {
            isit = true;
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            ChatNetUtils.cleanChatHistory(conversationList.get(menuInfo.position).getReceiver_id(), conversationList.get(menuInfo.position).getGroup_info() == null ? null : conversationList.get(menuInfo.position).getGroup_info().getGroup_id());
        }
        ((MainActivity)getActivity()).loadMsgCount();
        return isit || super.onContextItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(((MainActivity)getActivity()).isConflict){
            outState.putBoolean("isConflict", true);
        }else{
            ((MainActivity)getActivity()).getCurrentAccountRemoved();
        }
    }

    @Subscribe
    public void updateUi(String msg) {
        if (msg.equals("msgUiupdate")) {
            refresh();
        }else if(msg.equals("jpush_msg")){
            loadMsg();
        }else if(msg.equals("redpoint")){
            loadMsg();
        }else if(msg.equals("approve_finish")){
            loadMsg();
        }else if(msg.equals("allread")){
            loadMsg();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        ChatNetUtils.getChatWindowList(new ChatWindowCallBack() {
            @Override
            public void callBack(List<ChatWindowBean> conversationlist) {
                conversationList.clear();
                conversationList.addAll(conversationlist);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
