package com.talvalor.office.chat.entity;

/**
 * A chat of the locally kept chat list.
 */
public class ChatListBean {
}
