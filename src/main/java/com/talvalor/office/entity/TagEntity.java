/*
 * Maps a tags reply into code, message and a list of ResultBean, each tag an id, label and colour
 * held as strings with plain getters and setters.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the note tags; colour is the index of the tag icon.
 */
public class TagEntity {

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

        private String id;
        private String label;
        /**
         * An index held as text, so it must be parsed before use as an array position; for example
         * "2" gives 2, while null or a non-number would throw in Integer.parseInt.
         */
        private String colour;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }
    }
}
