/*
 * Wraps the province reply as code, message and a list of ResultBean rows, each pairing ADM_code
 * with a name. All values stay as given; the list and each field read null until set, and code
 * reads 0.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the province list.
 */
public class ProvinceEntity {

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
         * The capitals are kept in getADM_code and setADM_code as well.
         */
        private String ADM_code;
        private String name;

        public String getADM_code() {
            return ADM_code;
        }

        public void setADM_code(String ADM_code) {
            this.ADM_code = ADM_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
