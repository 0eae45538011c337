package com.talvalor.office.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.chat.entity.ChatListBean;

import java.util.ArrayList;
import java.util.List;

public class LittleSQL {
    private static final String VECTOR="vector";
    private static final String USERNAME="name";
    private static final String GROUP="group";
    private static final String ISOWNER="is_owner";
    private static final String CHATLIST="chat_list";

    public static void setVector(String key,String value){
        MyApplication.getInstance().getSharedPreferences(VECTOR,Context.MODE_PRIVATE).edit().putString(key,value).apply();
    }

    public static String getVector(String key){
        return MyApplication.getInstance().getSharedPreferences(VECTOR,Context.MODE_PRIVATE).getString(key, "http://app.chat.example/");
    }

    public static void setUserName(String key,String value){
        MyApplication.getInstance().getSharedPreferences(USERNAME,Context.MODE_PRIVATE).edit().putString(key,value).apply();
    }

    public static String getUserName(String key){
        return MyApplication.getInstance().getSharedPreferences(USERNAME,Context.MODE_PRIVATE).getString(key,"");
    }

    public static void setGroupName(String key,String value){
        MyApplication.getInstance().getSharedPreferences(GROUP,Context.MODE_PRIVATE).edit().putString(key,value).apply();
    }

    public static String getGroupName(String key){
        return MyApplication.getInstance().getSharedPreferences(GROUP,Context.MODE_PRIVATE).getString(key,"");
    }

    public static void setGroupOwner(String key,String value){
        MyApplication.getInstance().getSharedPreferences(ISOWNER,Context.MODE_PRIVATE).edit().putString(key,value).apply();
    }

    public static boolean getIsGroupOwner(String key,String owerID){
        String groupOwerID=MyApplication.getInstance().getSharedPreferences(ISOWNER,Context.MODE_PRIVATE).getString(key,"");
       return TextUtils.equals(groupOwerID,owerID);
    }

    public static void setChatList(List<ChatListBean> chatList){
        MyApplication.getInstance().getSharedPreferences(CHATLIST,Context.MODE_PRIVATE).edit().putString(CHATLIST,JSON.toJSONString(chatList)).apply();
    }

    public static List<ChatListBean> getChatList(){
        String stringMessage=MyApplication.getInstance().getSharedPreferences(CHATLIST,Context.MODE_PRIVATE).getString(CHATLIST,"");
        List<ChatListBean> chatListBeanList;
        try{
            chatListBeanList=JSON.parseArray(stringMessage, ChatListBean.class);
        }catch (Exception e){
            chatListBeanList=new ArrayList<>();
        }
        return chatListBeanList;
    }
}
