/*
 * Holds one follow-up record per ResultBean: the client id, name and head picture, and the
 * record's month, week_time and time as separate strings. ClueRecordEntity.ResultBean extends this
 * ResultBean, so renaming or removing a field here changes the clue records too.
 */
package com.talvalor.office.entity;

/**
 * Follow-up records of clients.
 */
public class ClientRecordEntity {

    public static class ResultBean {

        private String custorm_id;
        private String name;
        private String head_pic;
        private String month;
        /**
         * Month, week_time and time are kept as three separate strings; no field combines them
         * into one date.
         */
        private String week_time;
        private String time;

        public String getCustorm_id() {
            return custorm_id;
        }

        public void setCustorm_id(String custorm_id) {
            this.custorm_id = custorm_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getWeek_time() {
            return week_time;
        }

        public void setWeek_time(String week_time) {
            this.week_time = week_time;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
