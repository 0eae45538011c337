/*
 * Models a client-list reply as an int code and a list of ResultBean rows. Each row is one client,
 * with an id, head picture, user name, company, last-contact text and a status code. Fields are
 * stored and returned unchanged, and this reply type has no message field.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the client list.
 */
public class ClientListEntity {

    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String id;
        private String head_pic;
        private String username;
        private String company_name;
        /**
         * Two different values mean no contact yet: a blank string and the literal "0". A check
         * that only tests isEmpty() would show "0" as a real contact.
         */
        private String follow_words; // last contact; blank or "0" means none yet
        /**
         * A numeric code kept as text. Any switch over it needs a default branch for values
         * outside 1 to 6, and for null.
         */
        private String custorm_status; // 1 to 6, see ClientListAdapter

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getFollow_words() {
            return follow_words;
        }

        public void setFollow_words(String follow_words) {
            this.follow_words = follow_words;
        }

        public String getCustorm_status() {
            return custorm_status;
        }

        public void setCustorm_status(String custorm_status) {
            this.custorm_status = custorm_status;
        }
    }
}
