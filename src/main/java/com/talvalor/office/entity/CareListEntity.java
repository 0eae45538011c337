/*
 * Models a care-list reply: an int status code, a message, and a list of ResultBean rows. Each row
 * is one care, with the sender's id, name, picture and mobile, plus a gift picture, score, remark
 * and creation time. All row fields are strings, so numbers such as score and the type code must
 * be parsed or compared as text by whoever reads them. The accessors only store and return values,
 * and nothing checks that a type-1 row has a gift_pic or that a type-2 row has a score.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply listing the cares (gifts, coins and greetings) sent to the user.
 */
public class CareListEntity {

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

        private String id;
        /**
         * Compared as text, for example "2".equals(getType()) for a coins row.
         */
        private String type; // 1 gift, 2 coins, 3 greeting
        private String send_id;
        private String send_name;
        private String send_pic;
        private String mobile; // sender's mobile
        private String gift_pic;
        /**
         * Numeric text kept as a String. Integer.parseInt on it throws NumberFormatException for a
         * blank or non-numeric value, and a null value fails as well.
         */
        private String score;
        private String remark;
        /**
         * Raw text from the reply; no date parsing happens here.
         */
        private String created_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSend_id() {
            return send_id;
        }

        public void setSend_id(String send_id) {
            this.send_id = send_id;
        }

        public String getSend_name() {
            return send_name;
        }

        public void setSend_name(String send_name) {
            this.send_name = send_name;
        }

        public String getSend_pic() {
            return send_pic;
        }

        public void setSend_pic(String send_pic) {
            this.send_pic = send_pic;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGift_pic() {
            return gift_pic;
        }

        public void setGift_pic(String gift_pic) {
            this.gift_pic = gift_pic;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
