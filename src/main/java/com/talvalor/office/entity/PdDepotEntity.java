/*
 * Carries a depot's id and name as two text values; both stay null until their setters run.
 */
package com.talvalor.office.entity;

/**
 * 删除产品仓库后通过 EventBus 发出
 */
public class PdDepotEntity {

    private String pid;  // 仓库id
    private String pname;  // 仓库名称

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
