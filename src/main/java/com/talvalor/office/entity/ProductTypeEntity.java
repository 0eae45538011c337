/*
 * Wraps a list reply whose ResultBean serves two lists: it has both category_name and store_name,
 * and a row gets only the name its list supplies. The other name stays null, so a caller must read
 * the field that matches the list it asked for.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * 产品分类、仓库列表：crm/product/category-list01、store-list01
 */
public class ProductTypeEntity {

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
        /**
         * id is the only field both kinds of rows share; it is text, so match it with equals.
         */
        private String id;
        private String category_name;  // 分类名称
        private String store_name;  // 仓库名称

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }
}
