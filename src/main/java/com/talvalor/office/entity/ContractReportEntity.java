/*
 * Holds the monthly rows of a contract report through the nested ResultBean and ListBean, one
 * ListBean per month with its amount and count as text.
 */
package com.talvalor.office.entity;

/**
 * Contract report: one row a month, read from result.list.
 */
public class ContractReportEntity {

    /**
     * Container level of the report; it declares no fields, so the rows are reached through
     * ListBean.
     */
    public static class ResultBean {

        public static class ListBean {

            private String month;
            /**
             * Amount for the month as text; charts or totals must parse it first.
             */
            private String finsh_money;
            /**
             * Count for the month as text, for example "12", parsed by the caller before use.
             */
            private String totalCount;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getFinsh_money() {
                return finsh_money;
            }

            public void setFinsh_money(String finsh_money) {
                this.finsh_money = finsh_money;
            }

            public String getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(String totalCount) {
                this.totalCount = totalCount;
            }
        }
    }
}
