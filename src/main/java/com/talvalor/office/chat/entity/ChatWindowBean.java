/*
 * Data holder for one conversation row of the message list, with the last message and its time.
 * The field names follow the reply's keys as written, including the spelling reveiver_username.
 * Keep them unchanged wherever the data is bound by name.
 */
package com.talvalor.office.chat.entity;

/**
 * A chat window of the message list with its last message; group_info is set for group
 * chats (is_group 1).
 */
public class ChatWindowBean {

    /**
     * For one-to-one rows, ChatAllHistoryAdapter uses this id as the key to look up the avatar
     * address.
     */
    private String receiver_id;
    private String reveiver_username;
    /**
     * 1 marks a group chat; ChatAllHistoryAdapter treats every other value, including the default
     * 0, as a one-to-one chat.
     */
    private int is_group;
    /**
     * ChatAllHistoryAdapter reads this only for group rows and calls getGroup_name on it directly,
     * so it must be present whenever is_group is 1.
     */
    private GroupInfoBean group_info;
    private String content;
    /**
     * Shown as the row's time text exactly as stored; nothing here parses it.
     */
    private String updated_at;

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReveiver_username() {
        return reveiver_username;
    }

    public void setReveiver_username(String reveiver_username) {
        this.reveiver_username = reveiver_username;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public GroupInfoBean getGroup_info() {
        return group_info;
    }

    public void setGroup_info(GroupInfoBean group_info) {
        this.group_info = group_info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Group details of a group row; ChatAllHistoryAdapter uses group_name from it.
     */
    public static class GroupInfoBean {

        private String group_id;
        private String group_name;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }
}
