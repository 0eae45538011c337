/*
 * Carries a product category's id and name as two text values; both stay null until their setters
 * run.
 */
package com.talvalor.office.entity;

/**
 * 删除产品分类后通过 EventBus 发出
 */
public class PdTypeEntity {

    private String pid;  // 产品分类id
    private String pname;  // 产品分类名称

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
