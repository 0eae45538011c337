/*
 * Response envelope with an int code, a message and a list of ResultBean rows, each row holding
 * customer, lead and contact ids and names plus a creation time as Strings. No accessor ties
 * result to code, and getResult returns null until setResult is called.
 */
package com.talvalor.office.entity;

import java.util.List;

public class NewContractDetailsEntity {

    /**
     * code : 200
     * message : 请求成功
     */

    private int code;
    private String message;
    /**
     * setResult stores the caller's list reference, so later changes to that list show through
     * getResult.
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
     * Static, so rows can be created without an enclosing envelope instance.
     */
    public static class ResultBean {
        /**
         * custorm_id : CrmCustomer84
         * leads_id : CrmLeads174
         * contacts_name : ddddd
         * username :
         * name : dddd
         * contanct_id : CrmContacts18
         * created_at : 2018-01-17 09:28:55
         */

        private String custorm_id;
        /**
         * leads_id and contanct_id are prefixed text ids in the sample, not numbers, so they must
         * be kept as Strings.
         */
        private String leads_id;
        private String contacts_name;
        private String username;
        /**
         * custorm_name is the one field with no entry in the sample list; its accessors behave
         * like the rest.
         */
        private String custorm_name;
        private String name;
        private String contanct_id;
        /**
         * Stored as the date-and-time text seen in the sample; nothing here parses or validates
         * it.
         */
        private String created_at;

        public String getCustorm_id() {
            return custorm_id;
        }

        public void setCustorm_id(String custorm_id) {
            this.custorm_id = custorm_id;
        }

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

        public String getContanct_id() {
            return contanct_id;
        }

        public void setContanct_id(String contanct_id) {
            this.contanct_id = contanct_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
