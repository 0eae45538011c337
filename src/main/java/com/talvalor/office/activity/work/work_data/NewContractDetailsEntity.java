/*
 * Models a data board list response: a code, a message and a list of rows. The activities in this
 * package parse only the result array into ResultBean through fastjson. fastjson fills each row by
 * matching JSON keys to the property names of the getter and setter pairs, so those names decide
 * which keys are read.
 */
package com.talvalor.office.activity.work.work_data;

import java.util.List;

public class NewContractDetailsEntity {

    /**
     * Holds the parsed rows. It stays null until setResult is called or the whole response is
     * parsed into this class.
     */
    private List<ResultBean> result;
    /**
     * code : 200
     * message : 成功
     * result : []
     */

    private int code;
    private String message;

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
     * One list row. Keys missing from a row leave the matching field null. The clue list reads
     * leads_id from this type, and the contract list reads contanct_id.
     */
    public static class ResultBean {
        private String contacts_name;
        private String contanct_id;
        private String created_at;
        private String leads_id;
        private String name;
        private String username;

        /**
         * The property name comes from this getter and setter pair, so this spelling decides which
         * JSON key fastjson maps to custorm_id.
         */
        public String getCustorm_id() {
            return custorm_id;
        }

        public void setCustorm_id(String custorm_id) {
            this.custorm_id = custorm_id;
        }

        private String custorm_id;
        private String custorm_name;

        public String getLeads_id() {
            return leads_id;
        }

        public void setLeads_id(String leads_id) {
            this.leads_id = leads_id;
        }

        public String getContacts_name() {
            return contacts_name;
        }

        public void setContacts_name(String contacts_name) {
            this.contacts_name = contacts_name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCustorm_name() {
            return custorm_name;
        }

        public void setCustorm_name(String custorm_name) {
            this.custorm_name = custorm_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Passed as the "item_id" extra when a contract row is tapped.
         */
        public String getContanct_id() {
            return contanct_id;
        }

        public void setContanct_id(String contanct_id) {
            this.contanct_id = contanct_id;
        }

        /**
         * Kept as the raw string from the JSON. No date parsing happens here.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
