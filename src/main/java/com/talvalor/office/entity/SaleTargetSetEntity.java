/*
 * Wraps a list reply as code, message and a list of ResultBean rows, each a person with id, name,
 * picture path and target, all kept as text. Setters store values unchanged, so the list, and any
 * field never set, reads null.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the people whose sales target can be set, with the current target.
 */
public class SaleTargetSetEntity {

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
         * Keyed user_id here, unlike id in SaleTargetEntity.ResultBean.ListBean.
         */
        private String user_id;
        private String name;
        private String head_pic;
        /**
         * Text, not a number; a row with no target reads null, so check before parsing, e.g. new
         * BigDecimal("3000").
         */
        private String targert_money;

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

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getTargert_money() {
            return targert_money;
        }

        public void setTargert_money(String targert_money) {
            this.targert_money = targert_money;
        }
    }
}
