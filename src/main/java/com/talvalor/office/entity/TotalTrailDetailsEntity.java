/*
 * Maps a monthly follow-up reply into code, message and a list of ResultBean rows, one per person.
 * Each way of follow-up is a separate String count, so totals or charts must parse them, and the
 * bean adds nothing up and checks nothing. result is null until set, and getResult returns the
 * held list itself.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the follow-ups of one month: one row a person with the count of each way of
 * follow-up (phone, QQ, WeChat, visit, e-mail, SMS).
 */
public class TotalTrailDetailsEntity {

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

        private String user_id;
        private String name;
        /**
         * Despite its name, this field holds the count of phone follow-ups, not a number to dial,
         * and like every count it is text.
         */
        private String phone;
        private String qq;
        private String weixin;
        private String visit;
        private String email;
        /**
         * A row total must be built by parsing all six counts; phone "2", qq "0", weixin "1",
         * visit "3", email "0" and sms "1" give 7, and a null count would throw in
         * Integer.parseInt.
         */
        private String sms;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getVisit() {
            return visit;
        }

        public void setVisit(String visit) {
            this.visit = visit;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSms() {
            return sms;
        }

        public void setSms(String sms) {
            this.sms = sms;
        }
    }
}
