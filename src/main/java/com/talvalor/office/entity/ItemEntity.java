/*
 * Public key and value Strings; the no-argument constructor leaves both null.
 */
package com.talvalor.office.entity;

/**
 * 定义普通列表的展现格式
 */
public class ItemEntity {

    public String key, val;

    public ItemEntity(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public ItemEntity() {
    }


}
