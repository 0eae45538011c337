/*
 * Stores one clue per ResultBean as four string fields: id, contact name, company name and latest
 * follow-up time, each returned exactly as set.
 */
package com.talvalor.office.entity;

/**
 * Clues (sales leads) as listed on the clue screen.
 */
public class ClueEntity {

    public static class ResultBean {

        private String id;
        private String contacts_name; // 联系人
        private String company_name;
        /**
         * Kept as text, so sorting by it is a string comparison. Lexical order matches time order
         * only if every value uses one fixed format.
         */
        private String follow_time; // 最近跟进时间

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContacts_name() {
            return contacts_name;
        }

        public void setContacts_name(String contacts_name) {
            this.contacts_name = contacts_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getFollow_time() {
            return follow_time;
        }

        public void setFollow_time(String follow_time) {
            this.follow_time = follow_time;
        }
    }
}
