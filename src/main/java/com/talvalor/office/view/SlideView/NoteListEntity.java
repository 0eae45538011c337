/*
 * Plain data holder for note list entries with no logic of its own. ResultBean stores every field
 * as a String with a getter and setter. Callers therefore compare values such as colour as text,
 * and a field missing from the data stays null.
 */
package com.talvalor.office.view.SlideView;

/**
 * 记事本列表（memorandum-list）的条目；colour 为标签颜色的序号
 */
public class NoteListEntity {

    public static class ResultBean {

        private String id;
        private String label_id;
        private String memorandum;
        /**
         * AudioNoteRvAdapter reads "0" through "6" as a tag icon; any other value shows no icon.
         */
        private String colour;
        private String updated_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel_id() {
            return label_id;
        }

        public void setLabel_id(String label_id) {
            this.label_id = label_id;
        }

        public String getMemorandum() {
            return memorandum;
        }

        public void setMemorandum(String memorandum) {
            this.memorandum = memorandum;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
