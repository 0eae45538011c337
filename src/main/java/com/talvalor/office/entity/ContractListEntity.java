/*
 * Wraps one contract row of the contract list in the nested ResultBean; the outer class has no
 * fields of its own, so callers work with ResultBean directly. Each row carries identifiers, the
 * amount, the application time and the two separate codes for billing and approval.
 */
package com.talvalor.office.entity;

/**
 * Contracts as listed on the contract screens.
 */
public class ContractListEntity {

    /**
     * Static nested class holding one list row; it can be created without an outer instance.
     */
    public static class ResultBean {

        /**
         * Identifier of the contract itself, distinct from user_id and custorm_id, which point to
         * the applicant and the customer.
         */
        private String id;
        private String user_id;
        private String custorm_id;
        private String created_at;
        private String contract_code;
        private String custorm_name;
        /**
         * Amount kept as text, so sorting or summing rows needs parsing first, for example "300"
         * and "45" sort wrongly as strings.
         */
        private String price;
        /**
         * A separate time from created_at; nothing here ties the two together.
         */
        private String apply_time;
        private String status; // 1 未开票, 2 已开票, 3 已回款, 4 已作废
        /**
         * Approval state, independent of status, so both codes must be read to describe a row
         * fully.
         */
        private String examine_status; // 0 待审批, 1 同意, 2 不同意

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCustorm_id() {
            return custorm_id;
        }

        public void setCustorm_id(String custorm_id) {
            this.custorm_id = custorm_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getContract_code() {
            return contract_code;
        }

        public void setContract_code(String contract_code) {
            this.contract_code = contract_code;
        }

        public String getCustorm_name() {
            return custorm_name;
        }

        public void setCustorm_name(String custorm_name) {
            this.custorm_name = custorm_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getExamine_status() {
            return examine_status;
        }

        public void setExamine_status(String examine_status) {
            this.examine_status = examine_status;
        }
    }
}
