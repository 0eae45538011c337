/*
 * Wraps a filter reply as a status code, a message and a list of id-and-name pairs. Fields stay
 * null until set and code reads 0; nothing is validated or converted.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the departments to filter reports by.
 */
public class ReportFilterEntity {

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
         * id is text; match it with equals, since == compares references.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
