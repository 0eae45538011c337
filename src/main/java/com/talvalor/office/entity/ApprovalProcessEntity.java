/*
 * Reply holder shared by two kinds of list: approval flows, and the two parties of a contract.
 * code and message carry the reply's outcome. Each ResultBean has fields for both kinds. A caller
 * reads only the fields of its own list: the flow id and name, or the ids and names of the two
 * parties.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply listing approval flows, or the two parties of a contract; each caller reads the
 * fields of its own list.
 */
public class ApprovalProcessEntity {

    private int code;
    private String message;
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

        /**
         * Approval flow pair: node_name_id identifies the flow and node_name is its name.
         */
        private String node_name_id; // 审批流程id
        private String node_name; // 审批流程名称
        /**
         * The party fields come in id/name pairs: custorm_id goes with username for the first
         * party (甲方), and follow_user_id goes with name for the second party (乙方). custorm_id
         * keeps that spelling.
         */
        private String custorm_id; // 甲方id
        private String username; // 甲方名称
        private String follow_user_id; // 乙方id
        /**
         * name belongs to the second party while username belongs to the first, so the two are
         * easy to swap when reading them.
         */
        private String name; // 乙方名称

        public String getNode_name_id() {
            return node_name_id;
        }

        public void setNode_name_id(String node_name_id) {
            this.node_name_id = node_name_id;
        }

        public String getNode_name() {
            return node_name;
        }

        public void setNode_name(String node_name) {
            this.node_name = node_name;
        }

        public String getCustorm_id() {
            return custorm_id;
        }

        public void setCustorm_id(String custorm_id) {
            this.custorm_id = custorm_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFollow_user_id() {
            return follow_user_id;
        }

        public void setFollow_user_id(String follow_user_id) {
            this.follow_user_id = follow_user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
