/*
 * Adds only constructors to the chatui User, so UserDao's chatuidemo objects can be passed
 * wherever the base type is expected.
 */
package com.talvalor.office.hx.chatuidemo.domain;

/**
 * 聊天联系人：聊天账号（手机号）、昵称、头像（与 hx.chatui.domain.User 相同）
 */
public class User extends com.talvalor.office.hx.chatui.domain.User {

    public User() {
    }

    public User(String username) {
        super(username);
    }
}
