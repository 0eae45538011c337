package com.talvalor.office.chat.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.chatlibrary.entity.MessageBean;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.chat.callback.ChatHistory;
import com.talvalor.office.chat.callback.ChatWindowCallBack;
import com.talvalor.office.chat.callback.FinishCallBack;
import com.talvalor.office.chat.callback.GetGroupUser;
import com.talvalor.office.chat.callback.GroupListCallback;
import com.talvalor.office.chat.callback.SuccessCallBack;
import com.talvalor.office.chat.entity.ChatWindowBean;
import com.talvalor.office.chat.entity.EMGroup;
import com.talvalor.office.chat.entity.GroupUser;
import com.talvalor.office.utils.LoggerUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChatNetUtils {

    //获取群组列表
    public static void getGroupList(final GroupListCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        OkHttpUtils.get().params(map).url("http://app.chat.example/apis/chat/group-list").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast("加载失败");
            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                    List<EMGroup> emGroupList = JSON.parseArray(JSON.parseObject(s).getString("result"), EMGroup.class);
                    callback.callBack(emGroupList);
                } else {
                    ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                }
            }
        });
    }

    //创建群组
    public static void createGroup(String groupName, final FinishCallBack finishCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        map.put("group_name", groupName);
        OkHttpUtils.post().params(map).url("http://app.chat.example/apis/chat/create-group").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.noNet();
                finishCallBack.callBack();
            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                    ToastUtil.showToast("创建成功");
                } else {
                    ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                }
                finishCallBack.callBack();
            }
        });
    }

    //获取历史聊天记录
    public static void getChatRecord(String receiverId, String groupId, String page, final ChatHistory chatHistory, final FinishCallBack finishCallBack) {
        Map<String, String> map = new HashMap<>();
        final String userID = SharedPutils.getPreferences(MyApplication.getInstance()).getUserID();
        map.put("user_id", userID);
        map.put("receiver_id", receiverId);
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        map.put("group_id", groupId);
        map.put("page", page);
        LoggerUtil.e(userID + "#" + receiverId + "#" + SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id() + "#" + groupId + "#" + page);
        OkHttpUtils.get().params(map).url("http://app.chat.example/apis/chat/get-chat-list").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.noNet();
                finishCallBack.callBack();
            }

            @Override
            public void onResponse(String s, int i) {
                finishCallBack.callBack();
                if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                    List<MessageBean> messageBeanList = JSON.parseArray(JSON.parseObject(s).getString("result"), MessageBean.class);
                    for (int j = 0; j < messageBeanList.size(); j++) {
                        if (messageBeanList.get(j).getUser_id().equals(userID)) {
                            messageBeanList.get(j).setType("0");
                        } else {
                            messageBeanList.get(j).setType("1");
                        }
                    }
                    Collections.reverse(messageBeanList);
                    chatHistory.callBackHistory(messageBeanList);
                } else {
                    ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                }
            }
        });
    }

    //删除聊天记录
    public static void cleanChatHistory(String receiverId, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        if (!TextUtils.isEmpty(receiverId)) {
            map.put("receiver_id", receiverId);
        }
        if (!TextUtils.isEmpty(groupId)) {
            map.put("group_id", groupId);
        }
        OkHttpUtils.post().params(map).url("http://app.chat.example/apis/chat/clear-chat-records").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.noNet();
            }

            @Override
            public void onResponse(String s, int i) {
                if (JSON.parseObject(s).getString("code").equals("200")) {
                    ToastUtil.showToast("删除成功");
                    EventBus.getDefault().post("msgUiupdate");
                } else {
                    ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                }
            }
        });
    }

    //解散群组
    public static void deleteGroup(String groupId, final SuccessCallBack successCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        map.put("group_id", groupId);
        OkHttpUtils.post().params(map).url("http://app.chat.example/apis/chat/delete-group").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.noNet();
            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                    successCallBack.success();
                    ToastUtil.showToast("解散成功");
                    EventBus.getDefault().post("msgUiupdate");
                } else {
                    ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                }
            }
        });
    }

    //邀请或者删除成员
    public static void handleGroupUsers(String groupId, String users, final SuccessCallBack successCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        map.put("group_id", groupId);
        map.put("users", users);
        OkHttpUtils.post().params(map).url("http://app.chat.example/apis/chat/handle-group-users").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.noNet();
            }

            @Override
            public void onResponse(String s, int i) {
                ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                    successCallBack.success();
                }
            }
        });
    }

    //获取群组成员
    public static void getGroupUsers(String groupId, final GetGroupUser getGroupUser) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        map.put("group_id", groupId);
        OkHttpUtils.get().params(map).url("http://app.chat.example/apis/chat/get-group-users").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.noNet();
            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                    List<GroupUser> groupUserList = JSON.parseArray(JSON.parseObject(s).getString("result"), GroupUser.class);
                    getGroupUser.callBack(groupUserList);
                } else {
                    ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                }
            }
        });
    }

    //获取我的群组列表
    public static void getMyGroups(final GroupListCallback groupListCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        OkHttpUtils.get().params(map).url("http://app.chat.example/apis/chat/get-my-groups").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.noNet();
            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                    List<EMGroup> groupUserList = JSON.parseArray(JSON.parseObject(s).getString("result"), EMGroup.class);
                    groupListCallback.callBack(groupUserList);
                } else {
                    ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                }
            }
        });
    }

    //修改群名称
    public static void changeGroupName(final String groupId, final String groupName, final FinishCallBack finishCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        map.put("group_id", groupId);
        map.put("group_name", groupName);
        OkHttpUtils.post().params(map).url("http://app.chat.example/apis/chat/change-group-name").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.noNet();
                finishCallBack.callBack();
            }

            @Override
            public void onResponse(String s, int i) {
                    if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                        ToastUtil.showToast("修改成功");
                        LittleSQL.setGroupName(groupId,groupName);
                    } else {
                        ToastUtil.showToast(JSON.parseObject(s).getString("message"));
                    }
                finishCallBack.callBack();
            }
        });
    }

    //检查是否在群里
    public static void checkInGroup(String groupId, final SuccessCallBack successCallBack){
        Map<String,String> map=new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        map.put("group_id",groupId);
        OkHttpUtils.get().params(map).url("http://app.chat.example/apis/chat/check-group-user").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                if(TextUtils.equals(JSON.parseObject(s).getString("code"), "200")&&TextUtils.equals(JSON.parseObject(JSON.parseObject(s).getString("result")).getString("checked"),"1")){
                    successCallBack.success();
                }
            }
        });
    }

    //清空未读消息
    public static void cleanUnread(String receiverId,String groupId, final SuccessCallBack successCallBack){
        Map<String,String> map=new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        if(!TextUtils.isEmpty(receiverId)){
            map.put("receiver_id",receiverId);
        }
        if(!TextUtils.isEmpty(groupId)){
            map.put("group_id",groupId);
        }
        OkHttpUtils.post().params(map).url("http://app.chat.example/apis/chat/clear-unread").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                if(JSON.parseObject(s).getString("code").equals("200")){
                    successCallBack.success();
                }
            }
        });
    }

    //获取聊天窗口
    public static void getChatWindowList(final ChatWindowCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(MyApplication.getInstance()).getUserID());
        map.put("company_id", SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id());
        OkHttpUtils.get().params(map).url("http://app.chat.example/apis/chat/get-chat-windows").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.equals(JSON.parseObject(s).getString("code"), "200")) {
                    List<ChatWindowBean> chatWindowBeanList = JSON.parseArray(JSON.parseObject(s).getString("result"), ChatWindowBean.class);
                    callBack.callBack(chatWindowBeanList);
                }
            }
        });
    }

    /**
     * 获取当前的时间
     *
     * @return String
     */
    public static String getNowTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }
}
