/*
 * Wraps the sales statement reply as code, message and one ResultBean with year-level finish and
 * target sums, a percent, and a list of ListBean rows, one per month. Every figure is a string,
 * percents included, so any sum, ratio or comparison needs parsing first. The class computes
 * nothing: percent is stored as received, not derived from the two sums.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the sales statement: the year's sums and one row a month.
 */
public class SalesStatementEntity {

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

        private String sum_finsh_money;
        private String sum_target_money;
        /**
         * percent is text whose format is not fixed here; compare parsed values, since as strings
         * "9" ranks above "10".
         */
        private String percent;
        private List<ListBean> list;

        public String getSum_finsh_money() {
            return sum_finsh_money;
        }

        public void setSum_finsh_money(String sum_finsh_money) {
            this.sum_finsh_money = sum_finsh_money;
        }

        public String getSum_target_money() {
            return sum_target_money;
        }

        public void setSum_target_money(String sum_target_money) {
            this.sum_target_money = sum_target_money;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Rows carry their own month and keep the order the list was filled in; sort by parsed
             * month if needed.
             */
            private String month;
            private String target_money;
            private String finsh_money;
            /**
             * The row percent, like the total one, is stored as given; for a row with target
             * "2000" and finish "1500" the ratio is 0.75, but nothing here checks that the stored
             * value matches.
             */
            private String percent;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getTarget_money() {
                return target_money;
            }

            public void setTarget_money(String target_money) {
                this.target_money = target_money;
            }

            public String getFinsh_money() {
                return finsh_money;
            }

            public void setFinsh_money(String finsh_money) {
                this.finsh_money = finsh_money;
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
