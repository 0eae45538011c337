/*
 * Wraps the plan statistics reply as code, message and one ResultBean, which holds three
 * year-level sums and a list of ListBean rows. Every money value, at both levels, is a string, so
 * totals and comparisons need parsing first. The class only stores values; it does not check that
 * the three sums match the rows.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the plan statistics: the year's sums and one row a month.
 */
public class PlanStatisticEntity {

    private int code;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Sums are text; parse with new BigDecimal("1200.50") to keep cents exact, since
         * Double.parseDouble can round. A field never set reads null, and BigDecimal throws
         * NullPointerException on null and NumberFormatException on non-numeric text.
         */
        private String sum_yu_money;
        private String sum_finsh_money;
        private String no_sum_money;
        /**
         * Rows keep the order in which the list was filled; nothing here adds, removes or sorts
         * them.
         */
        private List<ListBean> list;

        public String getSum_yu_money() {
            return sum_yu_money;
        }

        public void setSum_yu_money(String sum_yu_money) {
            this.sum_yu_money = sum_yu_money;
        }

        public String getSum_finsh_money() {
            return sum_finsh_money;
        }

        public void setSum_finsh_money(String sum_finsh_money) {
            this.sum_finsh_money = sum_finsh_money;
        }

        public String getNo_sum_money() {
            return no_sum_money;
        }

        public void setNo_sum_money(String no_sum_money) {
            this.no_sum_money = no_sum_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * month is text too; sort rows by parsed value, since as strings "10" comes before
             * "9".
             */
            private String month;
            private String yu_money;
            private String finsh_money;
            private String no_money;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getYu_money() {
                return yu_money;
            }

            public void setYu_money(String yu_money) {
                this.yu_money = yu_money;
            }

            public String getFinsh_money() {
                return finsh_money;
            }

            public void setFinsh_money(String finsh_money) {
                this.finsh_money = finsh_money;
            }

            public String getNo_money() {
                return no_money;
            }

            public void setNo_money(String no_money) {
                this.no_money = no_money;
            }
        }
    }
}
