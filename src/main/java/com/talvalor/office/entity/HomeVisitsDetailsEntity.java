/*
 * Holds a reply of one month's home visits: code and message describe the reply and result lists
 * the visits. Each ResultBean carries the customer id used to open that customer, the customer
 * name, the username and the follow-up time, all as text.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the home visits of one month; each row leads to its customer.
 */
public class HomeVisitsDetailsEntity {

    private int code;
    private String message;
    /**
     * May be null or empty for a month with no visits; callers should check before showing rows.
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

    /**
     * One visit row; custorm_id is the value to pass on when opening the customer.
     */
    public static class ResultBean {

        /**
         * Kept as text and passed on unchanged; the displayed name comes from custorm_name.
         */
        private String custorm_id;
        private String custorm_name;
        /**
         * Stored apart from custorm_name; the two are separate values and nothing here links them.
         */
        private String username;
        /**
         * Time of the visit as text; no format is enforced, so any sorting by date needs parsing
         * first.
         */
        private String follow_time;

        public String getCustorm_id() {
            return custorm_id;
        }

        public void setCustorm_id(String custorm_id) {
            this.custorm_id = custorm_id;
        }

        public String getCustorm_name() {
            return custorm_name;
        }

        public void setCustorm_name(String custorm_name) {
            this.custorm_name = custorm_name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFollow_time() {
            return follow_time;
        }

        public void setFollow_time(String follow_time) {
            this.follow_time = follow_time;
        }
    }
}
