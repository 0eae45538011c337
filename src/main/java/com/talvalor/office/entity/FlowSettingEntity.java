/*
 * Pairs a node's id with its name; both are public fields, so the getters and setters are optional
 * and add no checks.
 */
package com.talvalor.office.entity;

/**
 * 审批流程设置了吧的修改
 */
public class FlowSettingEntity {
    public String node_name_id;

    public String getNode_name_id() {
        return node_name_id;
    }

    public void setNode_name_id(String node_name_id) {
        this.node_name_id = node_name_id;
    }

    /**
     * 节点名称(中文)
     */
    public String node_name;

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }
}
