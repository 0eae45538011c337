/*
 * Inherits every client-record field and adds leads_id, so one object carries both custorm_id and
 * leads_id.
 */
package com.talvalor.office.entity;

/**
 * Follow-up records of clues.
 */
public class ClueRecordEntity {

    public static class ResultBean extends ClientRecordEntity.ResultBean {

        private String leads_id;

        public String getLeads_id() {
            return leads_id;
        }

        public void setLeads_id(String leads_id) {
            this.leads_id = leads_id;
        }
    }
}
