/*
 * Carries only a category name as text, with no id; null until set.
 */
package com.talvalor.office.entity;

/**
 * 产品分类修改后通过 EventBus 发出
 */
public class PuTypeEntity {

    private String pname;  // 产品分类名称

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
