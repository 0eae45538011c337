/*
 * Maps a monthly count reply, with code and message on top and result holding the total and a list
 * of ListBean, one per month. Every figure is a String, and the total and the month rows are
 * separate values, so nothing here checks that they agree.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of a monthly count (follow-ups, visits, new clues, customers or contracts): the
 * total and one row a month.
 */
public class TotalTrailEntity {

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
         * The total is kept as given and is not summed from list; months of "3", "5" and "2" would
         * need parsing to reach 10.
         */
        private String sum_count;
        private List<ListBean> list;

        public String getSum_count() {
            return sum_count;
        }

        public void setSum_count(String sum_count) {
            this.sum_count = sum_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String month;
            /**
             * Written in camelCase, unlike the snake_case fields around it, so a mapper that
             * matches by field name looks for totalCount exactly as written.
             */
            private String totalCount;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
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
