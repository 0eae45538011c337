/*
 * Maps a notices reply, with code and message at the top and result as a list of ResultBean, one
 * per notice. Each notice holds only strings, so type, item_id and flag are compared as text by
 * whoever reads them, and nothing here turns a type into a screen. result is null until set, and
 * getResult returns the held list itself, so changes made through it show in the bean.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the system notices. type tells which screen a notice opens and item_id what
 * it opens; flag "0" is unread and "1" read.
 */
public class SysNoticeEntity {

    /**
     * An int, so a reply without a code reads as 0.
     */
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
         * This is the notice row's own id, kept separate from item_id, which per the class note
         * names what the notice opens.
         */
        private String record_id;
        private String type;
        private String item_id;
        /**
         * The applicant, work and work user ids are plain text; any of them may be null when not
         * set, and none is checked here.
         */
        private String applicant_user_id;
        private String work_id;
        private String work_user_id;
        private String message;
        private String content;
        /**
         * Text, so test unread with "0".equals(flag); a null flag matches neither "0" nor "1".
         */
        private String flag;

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getApplicant_user_id() {
            return applicant_user_id;
        }

        public void setApplicant_user_id(String applicant_user_id) {
            this.applicant_user_id = applicant_user_id;
        }

        public String getWork_id() {
            return work_id;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }

        public String getWork_user_id() {
            return work_user_id;
        }

        public void setWork_user_id(String work_user_id) {
            this.work_user_id = work_user_id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
