package com.talvalor.office.entity;

/**
 * Departments offered in the scope filter of the sales data screens.
 */
public class DataInfoPopDepartEntity {

    public static class ResultBean {

        /**
         * depart_id is text, so compare ids with equals, not ==.
         */
        private String depart_id;
        private String name;

        public String getDepart_id() {
            return depart_id;
        }

        public void setDepart_id(String depart_id) {
            this.depart_id = depart_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
