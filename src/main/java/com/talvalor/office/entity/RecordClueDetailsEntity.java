/*
 * Wraps a clue follow-up reply whose ResultBean extends the customer one, so each record has every
 * field of RecordClentDetailsEntity.ResultBean, follow_img and comments included, plus lead_img.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of a clue's follow-up records, each with its comments. lead_img holds the image
 * paths joined by "#".
 */
public class RecordClueDetailsEntity {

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
     * As a subclass, a clue record can be passed where a customer record is expected; lead_img is
     * then reachable only through a cast.
     */
    public static class ResultBean extends RecordClentDetailsEntity.ResultBean {

        private String lead_img;

        public String getLead_img() {
            return lead_img;
        }

        public void setLead_img(String lead_img) {
            this.lead_img = lead_img;
        }
    }
}
