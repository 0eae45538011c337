/*
 * Models the company-scale reply: an int code, a message, and a list of key/value rows.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply listing the company scales: key and display value.
 */
public class CompyScaleEntity {

    private int code;
    private String message;
    /**
     * Null until set, so check it before iterating.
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

    public static class ResultBean {

        /**
         * To find the value for a stored key, scan the list for the row whose key equals it. If no
         * row matches, there is nothing to show.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
