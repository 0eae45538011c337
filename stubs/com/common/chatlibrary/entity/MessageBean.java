// Stand-in for com.common.chatlibrary.entity.MessageBean, the chat message of the original app's
// private chat module: the fields the chat list JSON and the message broadcast carry.
package com.common.chatlibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBean implements Parcelable {

    private String content;
    private String groupName;
    private String group_id;
    private String receiver_id;
    private String user_id;
    /** "0" for a message this user sent, "1" for one received. */
    private String type;

    public MessageBean() {
    }

    protected MessageBean(Parcel in) {
        content = in.readString();
        groupName = in.readString();
        group_id = in.readString();
        receiver_id = in.readString();
        user_id = in.readString();
        type = in.readString();
    }

    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(groupName);
        dest.writeString(group_id);
        dest.writeString(receiver_id);
        dest.writeString(user_id);
        dest.writeString(type);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
