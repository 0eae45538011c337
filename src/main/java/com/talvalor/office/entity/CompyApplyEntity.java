/*
 * Holds one application per ResultBean: the item and user ids, the time and message, the handling
 * state, and the approver's name and time.
 */
package com.talvalor.office.entity;

/**
 * Applications to join the company.
 */
public class CompyApplyEntity {

    public static class ResultBean {

        private String item_id;
        private String user_id;
        private String time;
        private String message;
        /**
         * Compared as text: "0" for pending, "1" for agreed, "2" for refused. Any other value,
         * null included, matches none of them.
         */
        private String manage_status; // 0 pending, 1 agreed, 2 refused
        /**
         * Name and sp_time stay null until set, so show them only after a null check.
         */
        private String name; // 审批人
        private String sp_time; // 审批时间

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getManage_status() {
            return manage_status;
        }

        public void setManage_status(String manage_status) {
            this.manage_status = manage_status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSp_time() {
            return sp_time;
        }

        public void setSp_time(String sp_time) {
            this.sp_time = sp_time;
        }
    }
}
