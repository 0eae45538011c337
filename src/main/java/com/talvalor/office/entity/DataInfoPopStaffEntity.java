package com.talvalor.office.entity;

/**
 * Staff offered in the scope filter of the sales data screens.
 */
public class DataInfoPopStaffEntity {

    public static class ResultBean {

        /**
         * user_id is text, so compare ids with equals, not ==.
         */
        private String user_id;
        private String name;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
