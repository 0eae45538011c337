/*
 * Holds one reply to a work report list request: an integer status code, a message and a list of
 * ResultBean rows. Each row describes one report with its author, department, avatar, comment
 * count, creation time, summary, source and read flag. The class only stores and returns what is
 * set on it and parses, checks and converts nothing, so every field keeps the raw form it was
 * given.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of a work report list. flag "0" is unread and "1" read.
 */
public class WorkReportEntity {

    /**
     * An int, so it reads 0 until setCode is called.
     */
    private int code;
    private String message;
    /**
     * Stays null until setResult is called. The setter stores the given list reference itself, so
     * later changes to that list show through getResult.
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
     * One report row. It is static, so rows can be created without an outer reply instance.
     */
    public static class ResultBean {

        private String id;
        private String report_type;
        private String username;
        private String departmentname;
        private String head_pic;
        /**
         * Unlike the other row fields this is an int, so it defaults to 0.
         */
        private int commentnum;
        /**
         * Kept as an unparsed string; turning it into a date or timestamp is left to the code that
         * reads it.
         */
        private String created_at;
        private String summary;
        private String source; // "手机" or "电脑"
        /**
         * Held as a String rather than a boolean, so any test against the documented values is
         * done by the reader.
         */
        private String flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReport_type() {
            return report_type;
        }

        public void setReport_type(String report_type) {
            this.report_type = report_type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDepartmentname() {
            return departmentname;
        }

        public void setDepartmentname(String departmentname) {
            this.departmentname = departmentname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
