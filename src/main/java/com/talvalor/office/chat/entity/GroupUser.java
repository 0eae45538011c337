/*
 * Group member carrying only a user id, made Parcelable so lists of members can travel in Intents
 * or Bundles.
 */
package com.talvalor.office.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a chat group; Parcelable so member lists can be passed in Intents.
 */
public class GroupUser implements Parcelable {

    private String user_id;

    public GroupUser() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them; any added field must be
     * written and read at the same position in both.
     */
    protected GroupUser(Parcel in) {
        user_id = in.readString();
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<GroupUser> CREATOR = new Creator<GroupUser>() {
        @Override
        public GroupUser createFromParcel(Parcel in) {
            return new GroupUser(in);
        }

        @Override
        public GroupUser[] newArray(int size) {
            return new GroupUser[size];
        }
    };
}
