/*
 * Nests ListBean inside ResultBean. Each ListBean is one month row holding the new lead count, the
 * changed lead count and the percent, all as strings.
 */
package com.talvalor.office.entity;

/**
 * Clue conversion report: one row a month, read from result.list.
 */
public class CluesIntoEntity {

    public static class ResultBean {

        public static class ListBean {

            private String month;
            /**
             * The counts are text, so parse them before doing arithmetic; "10" + "5" concatenates
             * to "105".
             */
            private String newLeadCount;
            private String changeLeadCount;
            /**
             * Stored as given; nothing here computes it from the two counts.
             */
            private String percent;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getNewLeadCount() {
                return newLeadCount;
            }

            public void setNewLeadCount(String newLeadCount) {
                this.newLeadCount = newLeadCount;
            }

            public String getChangeLeadCount() {
                return changeLeadCount;
            }

            public void setChangeLeadCount(String changeLeadCount) {
                this.changeLeadCount = changeLeadCount;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }
        }
    }
}
