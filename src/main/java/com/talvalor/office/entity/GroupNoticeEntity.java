/*
 * Holds a colleague-circle notice list reply: code and message describe the reply, result holds
 * the notices. Each ResultBean carries a type that decides how its item_id is read, a read flag
 * and a flag for showing the detail link. Group invitations and join requests use types 1 and 2;
 * every other type is a post message whose item_id joins two ids with '#'.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * 同事圈通知：circle/message-list 的返回
 */
public class GroupNoticeEntity {

    private int code;
    private String message;
    /**
     * May be null or empty when there are no notices; check before listing.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String id;
        /**
         * Kept as text, so branches compare against "1" and "2"; any other value falls to the
         * post-message case.
         */
        private String type;     // 1 邀请加入小组 2 申请加入小组 其他为说说的消息
        /**
         * For a post message, splitting on '#' gives the parts, for example "12#5" yields post 12
         * and group 5; other types do not use this format.
         */
        private String item_id;  // 说说的消息为 "说说id#小组id"
        private String content;
        private String time;
        /**
         * Text flag, so "1" and "2" are compared as strings to decide bold or normal display.
         */
        private String is_view;  // 1 未读 2 已读
        /**
         * An int, so an unset value reads as 0 and the detail link stays hidden.
         */
        private int is_show_check_detail; // 1 显示查看详情

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIs_view() {
            return is_view;
        }

        public void setIs_view(String is_view) {
            this.is_view = is_view;
        }

        public int getIs_show_check_detail() {
            return is_show_check_detail;
        }

        public void setIs_show_check_detail(int is_show_check_detail) {
            this.is_show_check_detail = is_show_check_detail;
        }
    }
}
