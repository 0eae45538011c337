/*
 * Reply holder for the people who have or have not read a notice. code and message describe the
 * outcome of the request. result holds one ResultBean per person.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * 通告已读、未读人员：admin-notice/notice-read-people
 */
public class AnnounPeopleLookNumBean {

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

    /**
     * Each entry carries only display fields: avatar, user name and department name. It has no
     * user id, so these rows alone cannot be traced back to a user.
     */
    public static class ResultBean {
        private String head_pic;
        private String username;
        private String depart_name;

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDepart_name() {
            return depart_name;
        }

        public void setDepart_name(String depart_name) {
            this.depart_name = depart_name;
        }
    }
}
