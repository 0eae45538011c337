/*
 * Models a clue-log reply: an int code, a message, and a list of ResultBean entries. Each entry
 * holds a day, a time, the log content and a head picture. Day and time are separate strings, so
 * grouping entries by day means comparing the day text; no date type is involved.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply holding the log of a clue.
 */
public class ClueLogEntity {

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

        private String day;
        private String time;
        private String content;
        private String head_pic;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }
    }
}
