/*
 * Wraps the sales target reply as code, message and one ResultBean holding total_money and a list
 * of ListBean rows, one per person. Money fields are strings at both levels, and the class does
 * not check that total_money equals the sum of the rows.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the month's sales targets: the total and one row a person.
 */
public class SaleTargetEntity {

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
         * Parse before summing rows: "1000" and "500.5" as BigDecimal add up to 1500.5.
         */
        private String total_money;
        private List<ListBean> list;

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * The person key here is named id, while SaleTargetSetEntity names its person key
             * user_id; code moving values between them must map one to the other.
             */
            private String id;
            private String name;
            private String head_pic;
            /**
             * Spelled targert_money, matching its getter and setter; renaming it means changing
             * all three.
             */
            private String targert_money;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getTargert_money() {
                return targert_money;
            }

            public void setTargert_money(String targert_money) {
                this.targert_money = targert_money;
            }
        }
    }
}
