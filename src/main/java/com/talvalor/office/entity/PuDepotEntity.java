/*
 * Carries only a depot name as text, with no id; it stays null until set.
 */
package com.talvalor.office.entity;

/**
 * 产品仓库修改后通过 EventBus 发出
 */
public class PuDepotEntity {

    private String pname;  // 仓库名称

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
