/*
 * Plain holder for one chat contact's account name, nickname and avatar, with no checks. UserDao
 * stores these three fields, and chatuidemo.domain.User extends this class.
 */
package com.talvalor.office.hx.chatui.domain;

/**
 * 聊天联系人：聊天账号（手机号）、昵称、头像
 */
public class User {
    private String username;
    private String nick;
    private String avatar;

    public User() {
    }

    /**
     * Sets only the account name; nick and avatar stay null until set.
     */
    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
