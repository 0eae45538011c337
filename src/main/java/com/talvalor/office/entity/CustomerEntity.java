/*
 * Carries a reply listing customers: code and message describe the reply, result is a list of
 * ResultBean, each pairing a customer id with the name shown for selection.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply listing the customers a contract can be made with.
 */
public class CustomerEntity {

    private int code;
    private String message;
    /**
     * May be null or empty when no customers are returned; callers should check before building a
     * picker.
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
     * One selectable customer; id is what gets sent on, username what is displayed.
     */
    public static class ResultBean {

        /**
         * Kept as text; pass it back unchanged rather than parsing it.
         */
        private String id;
        private String username;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
