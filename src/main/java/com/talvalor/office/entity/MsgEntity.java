/*
 * Wraps the message tab reply as code, message and one ResultBean, which holds four lists of
 * nested beans and a count for each. Getters and setters only pass values through, and nothing
 * links a count to the size of its list, so each is read on its own. Lists, strings and the
 * wrapped result are null until set, while the int fields start at 0.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the message tab: the newest team, system, care and circle messages and their
 * unread counts.
 */
public class MsgEntity {

    /**
     * Status number of the reply; it is an int, so it reads 0 when never set.
     */
    private int code;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * is_admin is text, so test it with equals against a string value rather than as a
         * boolean.
         */
        private String is_admin;
        /**
         * These three counts are strings and may be null, while circleCount below is an int that
         * defaults to 0; parse the strings, e.g. Integer.parseInt("3"), before adding them to
         * circleCount.
         */
        private String tuanduiCount;
        private String xitongCount;
        private String guanhuaiCount;
        private int circleCount;
        private List<TuanduiBean> tuandui;
        private List<XitongBean> xitong;
        private List<GuanhuaiBean> guanhuai;
        private List<CircleBean> circle;

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getTuanduiCount() {
            return tuanduiCount;
        }

        public void setTuanduiCount(String tuanduiCount) {
            this.tuanduiCount = tuanduiCount;
        }

        public String getXitongCount() {
            return xitongCount;
        }

        public void setXitongCount(String xitongCount) {
            this.xitongCount = xitongCount;
        }

        public String getGuanhuaiCount() {
            return guanhuaiCount;
        }

        public void setGuanhuaiCount(String guanhuaiCount) {
            this.guanhuaiCount = guanhuaiCount;
        }

        public int getCircleCount() {
            return circleCount;
        }

        public void setCircleCount(int circleCount) {
            this.circleCount = circleCount;
        }

        public List<TuanduiBean> getTuandui() {
            return tuandui;
        }

        public void setTuandui(List<TuanduiBean> tuandui) {
            this.tuandui = tuandui;
        }

        public List<XitongBean> getXitong() {
            return xitong;
        }

        public void setXitong(List<XitongBean> xitong) {
            this.xitong = xitong;
        }

        public List<GuanhuaiBean> getGuanhuai() {
            return guanhuai;
        }

        public void setGuanhuai(List<GuanhuaiBean> guanhuai) {
            this.guanhuai = guanhuai;
        }

        public List<CircleBean> getCircle() {
            return circle;
        }

        public void setCircle(List<CircleBean> circle) {
            this.circle = circle;
        }

        public static class TuanduiBean {

            private String message;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        /**
         * Declares no fields, so each element of xitong carries no values of its own; only how
         * many there are can be read.
         */
        public static class XitongBean {
        }

        public static class GuanhuaiBean {

            /**
             * The code is a string, so compare it with "1".equals(type) rather than ==, which
             * tests reference identity.
             */
            private String type; // 1 gift, 2 reward, 3 birthday
            private String send_name;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSend_name() {
                return send_name;
            }

            public void setSend_name(String send_name) {
                this.send_name = send_name;
            }
        }

        public static class CircleBean {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
