/*
 * Wraps the product list reply as code, message and a list of ResultBean rows, one per product.
 * Each row keeps its values as text, including et_num, which a caller sets on the same row object,
 * so the typed count lives beside the product's other fields for as long as that row is kept.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of the product list to order from. et_num is not sent by the server: it holds
 * the count typed in for the product.
 */
public class ProductEntity {

    private int code;
    private String message;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String id;
        private String product_name;
        /**
         * number, store and market_price are strings; parse before arithmetic, e.g. new
         * BigDecimal("2.50") times a parsed et_num of "3" gives 7.50.
         */
        private String number;
        private String store;
        private String market_price;
        /**
         * Null until a caller sets it; parse it before use, as Integer.parseInt throws
         * NumberFormatException on non-digit input.
         */
        private String et_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getEt_num() {
            return et_num;
        }

        public void setEt_num(String et_num) {
            this.et_num = et_num;
        }
    }
}
